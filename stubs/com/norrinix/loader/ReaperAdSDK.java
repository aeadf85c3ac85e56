// Stand-in for the Reaper ad aggregation SDK's entry point (ad service; not rebuilt). Nothing in
// the app initialises it, so isInited() stays false; a load that is asked for anyway ends in the
// listener's onFailed with "no ad".
package com.norrinix.loader;

public class ReaperAdSDK {

    private static final ReaperLoadManager LOAD_MANAGER = new ReaperLoadManager();
    private static boolean inited;

    public static boolean isInited() {
        return inited;
    }

    public static ReaperLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
