/*
 * Resolves app storage directories and reports storage sizes. The cache directory is a "cache"
 * folder under the internal files directory. The app directory is ".mkzhan" on external storage
 * when that is mounted and write permission is granted, and under the internal files directory
 * otherwise.
 */
package com.umeng.umzid.pro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.os.EnvironmentCompat;

import java.io.File;

public final class StorageUtils {
    // Free space of the "cache" directory, made first: a missing directory reports 0.
    public static long getCacheFreeSpace(Context context) {
        File dir = getCacheDir(context);
        dir.mkdirs();
        return dir.getFreeSpace();
    }

    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), "cache");
    }

    // Total size of the external storage, or of the internal files dir when it is not mounted.
    public static long getTotalSpace(Context context) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        if(Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(sdCardDir))) {
            StatFs sf = new StatFs(sdCardDir.getAbsolutePath());
            long blockCount;
            long blockSize;
            // API 18 and later expose the long getters. Older versions only offer the int ones,
            // which are widened to long before multiplying.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockCount = sf.getBlockCountLong();
                blockSize = sf.getBlockSizeLong();
            } else {
                blockCount = (long)sf.getBlockCount();
                blockSize = (long)sf.getBlockSize();
            }

            // Total bytes is blocks times block size. For example, 1,000,000 blocks of 4096 bytes
            // gives 4,096,000,000.
            return blockCount * blockSize;
        } else {
            return context.getFilesDir().getTotalSpace();
        }
    }

    public static File getAppDir(Context context) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        // Checks the permission against this package, so external storage is chosen only when this
        // app may write there.
        boolean sdCardWritePermission = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        File dir;
        if(Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(sdCardDir)) && sdCardWritePermission) {
            dir = new File(sdCardDir, ".mkzhan");
            dir.mkdirs();
        } else {
            // Only the external branch creates the directory here. The internal path is returned
            // without mkdirs and may not exist yet.
            dir = new File(context.getFilesDir(), ".mkzhan");
        }

        return dir;
    }
}
