// Stand-in for Tinker's DefaultApplicationLike (hot-fix; not rebuilt): holds the Application
// that the app's logic runs in.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {

    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
