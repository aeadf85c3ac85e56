// Stand-in for the Xiaomi push SDK's MiPushClient (push service; not rebuilt): no registration.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
