package com.solmetec.mkz.tinker.listener;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's messages, written to logcat under Tinker's tags.
 */
public class TinkerListener implements TinkerLog.TinkerLogImp {

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
