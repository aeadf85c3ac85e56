/*
 * Base for bitmap reference factories. Both getBitmapReference overloads end in the abstract
 * createBitmapReference with the same width, height and config, so a subclass only has to
 * implement that one method.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

import javax.annotation.Nullable;

public abstract class BitmapReferenceFactory {

    public com.facebook.common.references.a<Bitmap> getBitmapReference(int width, int height, Bitmap.Config bitmapConfig) {
        // Delegates with a null caller context.
        return this.getBitmapReference(width, height, bitmapConfig, null);
    }

    public com.facebook.common.references.a<Bitmap> getBitmapReference(int width, int height, Bitmap.Config bitmapConfig, @Nullable Object callerContext) {
        return this.createBitmapReference(width, height, bitmapConfig);
    }

    public abstract com.facebook.common.references.a<Bitmap> createBitmapReference(int width, int height, Bitmap.Config bitmapConfigs);
}
