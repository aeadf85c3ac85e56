// Stand-in helper for the Baidu mobads SDK (ad service; not rebuilt): runs a no-fill answer on
// the main thread, as the SDK answers loads.
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    public static final String MESSAGE = "no ad";

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
