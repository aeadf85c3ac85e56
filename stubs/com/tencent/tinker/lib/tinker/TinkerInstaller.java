// Stand-in for Tinker's TinkerInstaller (hot-fix; not rebuilt): no patch is applied.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class TinkerInstaller {

    /** Starts Tinker for the delegate's application; there is no patch to load. */
    public static Tinker install(DefaultApplicationLike applicationLike) {
        return Tinker.with(applicationLike.getApplication());
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
