// Stand-in for the Alipay SDK's log helper (payment SDK, not rebuilt): it logs the throwable.
package com.alipay.sdk.util;

import android.util.Log;

public class e {

    public static void a(Throwable t) {
        Log.w("alipay", t);
    }
}
