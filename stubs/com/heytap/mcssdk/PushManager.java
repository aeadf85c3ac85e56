// Stand-in for the OPPO (heytap) push SDK's PushManager (push service; not rebuilt): this host
// does not support that push, and has no registration.
package com.heytap.mcssdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public String getRegisterID() {
        return null;
    }
}
