/*
 * Hosts the VIP code redemption screen. It applies the status bar mode before the base onCreate,
 * inflates its layout and places a VipExchangeFragment in the content container. It also opts into
 * look recording with a fixed module and page value.
 */
package com.solmetec.mkz.business.user.vipexchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.StatusBarModeUtils;

/***
 * 我要兑换VIP页面
 */
public class VipExchangeActivity extends BaseRxActivity {


    public static Intent createIntent(Context context) {
        return new Intent(context, VipExchangeActivity.class);
    }

    /**
     * Module "4" and page "7" are fixed strings, so every recorded look for this screen carries
     * the same pair.
     */
    @Override public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        recordLookBean.setPage("7");
        return recordLookBean;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mkz_activity_exchange);

        if (getIntent() != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(com.umeng.umcrash.R.id.content, VipExchangeFragment.newInstance(), "fragment_vip_exchange")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Always true, so look recording is on for every instance of this screen.
     */
    @Override
    public boolean isRecordingLook() {
        return true;
    }
}
