// Stand-in for the Baidu mobads SDK's banner view (ad service; not rebuilt): an empty view whose
// load ends in the listener's onAdFailed.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(final a_2 listener) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoFill.MESSAGE);
            }
        });
    }
}
