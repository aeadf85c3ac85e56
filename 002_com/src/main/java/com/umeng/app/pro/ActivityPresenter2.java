/*
 * Binds a ReadAdController to a host activity and an ad type by assigning the inherited fields
 * directly.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.activity.BaseRxActivity;

public class ActivityPresenter2 extends ReadAdController {
    public ActivityPresenter2(BaseRxActivity baseRxActivity, int type) {
        host = baseRxActivity;
        adType = type;
    }
}
