package com.umeng.app.pro;

import com.solmetec.library.utils.LogUtils;

/**
 * The log delegate LogManager makes when none is set (written from LogManager): it logs through
 * the app's LogUtils, which writes at once, while the app logs.
 */
class DefaultLogDelegate implements LogManager.LogDelegate {

    @Override
    public void log(String log) {
        LogUtils.debug("LogManager", log);
    }

    @Override
    public boolean isEnabled() {
        return LogUtils.isDebug();
    }

    @Override
    public void flush() {
    }
}
