// Stand-in helper for the GDT (Tencent ads) SDK (ad service; not rebuilt): delivers the SDK's
// no-fill error (5004) on the main thread.
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public final class NoFill {

    public static final int NO_FILL = 5004;

    public interface Target {
        void onNoAD(AdError error);
    }

    public static void post(final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNoAD(new AdError(NO_FILL, "no ad"));
            }
        });
    }
}
