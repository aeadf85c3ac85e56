/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by reading every pixel once in the
 * constructor, then serving single rows and the whole matrix from that one byte array.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    private byte[] Luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.Luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // The narrowing cast keeps only the low eight bits of each ARGB pixel, which is the
            // blue channel; for example, 0xFF336699 becomes 0x99.
            this.Luminances[i] = (byte) pixels[i];
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y starts at offset y * width, so with a width of 100, row 2 copies bytes 200 to 299
        // into row.
        System.arraycopy(this.Luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return this.Luminances;
    }
}
