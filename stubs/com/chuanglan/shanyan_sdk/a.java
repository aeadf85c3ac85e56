// Stand-in for the Shanyan one-key login SDK's manager (sign-in service; not rebuilt), under the
// name its callers use. This host has no SIM or carrier to sign in with: init and number prefetch
// fail (code 1023), and opening the authorisation page fails (code 1014), each on the main thread.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umzid.pro.b3;
import com.umeng.umzid.pro.r2;
import com.umeng.umzid.pro.u2;
import com.umeng.umzid.pro.v2;
import com.umeng.umzid.pro.x2;
import com.umeng.umzid.pro.y2;

public class a {

    public static final int INIT_FAILED = 1023;
    public static final int OPEN_FAILED = 1014;
    private static final a INSTANCE = new a();
    private final Handler main = new Handler(Looper.getMainLooper());
    private b3 config;
    private r2 actionListener;

    public static a b() {
        return INSTANCE;
    }

    /** Init. */
    public void a(Context context, String appId, final v2 listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.a(INIT_FAILED, "no carrier network");
            }
        });
    }

    /** Phone number prefetch. */
    public void a(final u2 listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.a(INIT_FAILED, "no carrier network");
            }
        });
    }

    /** Opens the authorisation page; the login listener is never reached. */
    public void a(boolean finishOnSuccess, final y2 openListener, x2 loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                openListener.a(OPEN_FAILED, "no carrier network");
            }
        });
    }

    /** The authorisation page's look. */
    public void a(b3 config) {
        this.config = config;
    }

    /** Agreement checkbox and other page actions. */
    public void a(r2 listener) {
        actionListener = listener;
    }

    /** Closes the authorisation page. */
    public void a() {
    }
}
