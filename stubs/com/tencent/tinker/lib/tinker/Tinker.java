// Stand-in for Tinker's Tinker (hot-fix; not rebuilt): the process's one instance, with no patch loaded.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {

    private static final Tinker instance = new Tinker();

    public static Tinker with(Context context) {
        return instance;
    }
}
