/*
 * ReadAdController bound to a host activity and an ad type at construction.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.activity.BaseRxActivity;

public class RxActivityTask extends ReadAdController {

    public RxActivityTask(BaseRxActivity host, int adType) {
        super.host = host;
        super.adType = adType;
    }

}
