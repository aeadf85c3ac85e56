// Stand-in for Tinker's TinkerInstaller (hot-fix; not rebuilt): no patch is applied.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
