/*
 * Declares a factory that creates a bitmap of the given width, height and config.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

public interface BitmapCreator {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);
}
