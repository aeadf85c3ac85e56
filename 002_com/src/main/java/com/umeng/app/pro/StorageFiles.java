/*
 * Resolves and creates storage locations. The database directory is placed under a prefix folder,
 * on external storage when it is mounted and otherwise in the app's cache directory, and it is
 * computed once and then reused. getOrCreateFile makes an empty file in a given directory when
 * none exists.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.os.Environment;

import com.solmetec.library.base.BaseApplication;

import java.io.File;

class StorageFiles {
    /**
     * Filled on the first getDatabaseDir call and reused afterwards, so later changes in storage
     * state do not move it.
     */
    private static File cachedDir = null;
    private static Context context = null;
    private static final String separator = File.separator;

    public static File getDatabaseDir() {
        if (cachedDir == null) {
            cachedDir = createStorageDir(BaseApplication.getInstance(), getFolderPrefix() + separator + "database");
        }
        return cachedDir;
    }

    /**
     * 获取存储相关的目录
     *
     * @param context    全局上下文
     * @param folderName 缓存目录
     * @return 返回缓存文件存储的根目录
     */
    private static File createStorageDir(Context context, String folderName) {
        File storageDir;
        // Any state other than MEDIA_MOUNTED, for example removed or shared, falls back to the
        // internal cache directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = new File(context.getCacheDir(), folderName);
        } else {
            storageDir = new File(Environment.getExternalStorageDirectory(), folderName);
        }
        if (!storageDir.exists()) {
            // mkdirs also creates any missing parent folders.
            storageDir.mkdirs();
        }

        return storageDir;
    }

    public static File getOrCreateFile(File dir, String fileName) {
        File newFile = new File(dir, fileName);
        try {
            if (!newFile.exists()) {
                // Exceptions are printed and swallowed, and the File object is returned whether or
                // not creation succeeded.
                newFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFile;
    }

    private static String getFolderPrefix() {
        String prefix = "chuanglan_shanyan";
        // The folder prefix depends only on whether the static context field is non-null.
        if (context != null) {
            prefix = "chuanglan";
        }
        return prefix;
    }
}
