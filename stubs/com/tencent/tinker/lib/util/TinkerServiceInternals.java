// Stand-in for Tinker's service helper (hot-fix; not rebuilt): there is no patch process.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {

    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
