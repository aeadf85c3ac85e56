// Stand-in for the Baidu mobads SDK's splash ad, under the name its callers use (ad service; not
// rebuilt): the request ends in the listener's onAdFailed.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class f_2 {

    public f_2(Context context, ViewGroup container, final g_2 listener, String adPlaceId, boolean canClick) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoFill.MESSAGE);
            }
        });
    }
}
