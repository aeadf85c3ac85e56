/*
 * Declares a single callback that receives a decoded bitmap once it has been loaded.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
