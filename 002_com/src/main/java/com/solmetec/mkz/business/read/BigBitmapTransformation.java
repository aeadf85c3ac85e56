/*
 * Glide bitmap transformation that shrinks images taller than a fixed maximum height, keeping
 * their width-to-height ratio, and returns shorter ones unchanged. equals, hashCode and the disk
 * cache key all depend on maxHeight, so Glide caches results for different limits separately.
 */
package com.solmetec.mkz.business.read;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide超大bitmap的裁剪
 */

public class BigBitmapTransformation extends BitmapTransformation {

    private static final Paint DEFAULT_PAINT = new Paint(Paint.DITHER_FLAG | Paint
            .FILTER_BITMAP_FLAG);
    /**
     * Height limit in pixels, and part of this transformation's identity for caching.
     */
    private int maxHeight;


    public BigBitmapTransformation(int maxHeight) {
        this.maxHeight = maxHeight;
    }
    private static final byte[] ID_BYTES = "BigBitmapTransformation".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof BigBitmapTransformation
                && ((BigBitmapTransformation) o).maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return "BigBitmapTransformation".hashCode() * 31 + maxHeight;
    }

    /**
     * Glide's requested outWidth and outHeight are not used here. Example: a 1000x6000 bitmap with
     * maxHeight 3000 gives width 1000*3000/6000 = 500, so centerCrop targets 500x3000; integer
     * division truncates the width.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int
            outWidth,
                               int
                                       outHeight) {
        if (toTransform.getHeight() > maxHeight) {
            int initialWidth = toTransform.getWidth();
            int initialHeight = toTransform.getHeight();
            int width = initialWidth * maxHeight / initialHeight;
            return TransformationUtils.centerCrop(pool, toTransform, width, maxHeight);
        }
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends maxHeight as four big-endian bytes after the ID bytes so each limit gets its own
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(maxHeight).array());
    }
}
