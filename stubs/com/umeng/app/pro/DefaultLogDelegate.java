// Stand-in for the default log delegate of the SDK that LogManager comes from (not served;
// LogManager makes it when none is set): it logs through the app's LogUtils, which writes at once,
// while the app logs.
package com.umeng.app.pro;

import com.solmetec.library.utils.LogUtils;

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
