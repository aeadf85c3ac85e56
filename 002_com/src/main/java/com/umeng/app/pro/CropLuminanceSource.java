/*
 * Exposes a rectangular window of a larger luminance buffer to ZXing, using one byte per pixel and
 * dataWidth bytes per row. Window pixel (x, y) sits at index (top + y) * dataWidth + left + x, and
 * getRow, getMatrix and renderCroppedBitmap all step through the buffer row by row from there.
 * crop nests windows by adding offsets, so every window shares the one data array.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 ** Describe:图像裁剪类
 */
public final class CropLuminanceSource extends LuminanceSource {

    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top,
                               int width, int height) {
        super(width, height);
        // Only the right and bottom edges are checked. For example, dataWidth 640 with left 600
        // and width 50 throws, because 650 > 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    public Bitmap renderCroppedBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = yuv[inputOffset + x] & 0xff;
                // Multiplying by 0x00010101 copies the grey byte into red, green and blue: grey
                // 0x80 gives 0x808080, and the OR adds full alpha to make 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (((grey * 0x00010101)));
            }
            inputOffset += dataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (width == dataWidth && height == dataHeight) {
            // A full-size window returns the backing array itself, so writing to the result
            // changes this source.
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;
        // A window spanning whole rows starts at column zero, so its rows are contiguous and one
        // copy is enough.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's row buffer is reused when it is long enough; otherwise a fresh buffer of
        // exactly width bytes is returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new CropLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top,
                width, height);
    }

}
