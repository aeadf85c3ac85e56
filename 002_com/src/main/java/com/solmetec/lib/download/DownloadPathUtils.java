package com.solmetec.lib.download;

import android.os.Environment;

/**
 * Where downloaded chapters live: one folder per chapter under mkz/comic/ on the external storage,
 * the folder whose size the download screens show as used.
 */
public class DownloadPathUtils {

    public static String getChapterPath(int comicId, int chapterId) {
        return Environment.getExternalStorageDirectory() + "/mkz/comic/" + comicId + "/" + chapterId + "/";
    }
}
