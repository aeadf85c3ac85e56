// Stand-in for Tinker's TinkerApplication (hot-fix; not rebuilt): a plain Application that
// loads no patch.
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class TinkerApplication extends Application {

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
    }
}
