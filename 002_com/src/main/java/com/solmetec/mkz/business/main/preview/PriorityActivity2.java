package com.solmetec.mkz.business.main.preview;

import com.umeng.app.pro.qq;
import com.umeng.app.pro.rq;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.ui.BaseMvpActivity;

/**
 * Activity paired with qq through the rq interface; getContext hands back the activity itself.
 */
public class PriorityActivity2 extends BaseMvpActivity<qq> implements rq {
    @Override
    public BaseRxActivity getContext() {
        return this;
    }

    @Override
    protected qq reportPageExit() {
        return null;
    }
}
