// Stand-in for the Bugly upgrade SDK's Beta (crash-report and hot-fix service; not rebuilt).
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker() {
    }
}
