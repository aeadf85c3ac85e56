/*
 * Supplies Recorder's base path: an app_audio folder on external storage, created if missing, plus
 * the time in milliseconds of the first getFilePath call.
 */
package com.solmetec.library.record;

import android.os.Environment;

import com.solmetec.library.utils.StringUtils2;

import java.io.File;

/**
 * 存储录音的路径
 */

public class StoragePathRecorder extends Recorder {
    /**
     * Set on the first getFilePath call and never changed afterwards, so one instance always
     * records to the same file.
     */
    String path;

    /**
     * 返回音频文件的保存路径
     * @return
     */
    @Override
    public String getFilePath() {
        File floder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app_audio");
        if (!floder.exists())
            floder.mkdirs();
        if (StringUtils2.isEmpty(path)){
            path = floder.getAbsolutePath() + "/" + System.currentTimeMillis();
        }
        return path;
    }
}
