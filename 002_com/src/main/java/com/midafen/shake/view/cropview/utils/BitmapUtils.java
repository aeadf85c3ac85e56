package com.midafen.shake.view.cropview.utils;

import android.graphics.Bitmap;

import com.solmetec.library.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a cropped picture to a file so that it can be uploaded.
 */
public class BitmapUtils {

    /**
     * Saves the bitmap as a JPEG in the app's cache folder; returns its path, or null when it
     * could not be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        File file = new File(BaseApplication.getInstance().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
