/*
 * Its constructor sets the inherited host activity and ad type, and it adds no behavior of its
 * own.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.activity.BaseRxActivity;

public class ActivityPresenter extends ReadAdController {

    public ActivityPresenter(BaseRxActivity activity, int adType) {
        this.host = activity;
        this.adType = adType;
    }
}
