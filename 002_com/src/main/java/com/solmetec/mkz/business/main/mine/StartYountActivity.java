/*
 * Screen that offers to turn on the young mode. Its one button routes the user onward according to
 * login and minor status. It listens on EventBus and closes itself on an event with code 106,
 * which YoungModePasswordActivity posts after entering the young mode; registration in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开启青少年模式
 */
public class StartYountActivity extends BaseToolBarActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(com.aliyun.svideo.common.R.drawable.mkz_ic_read_nav_return);
        setTitle("");
        setDividerShown(false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        // Padding the toolbar by the status bar height keeps it below the status bar.
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
        setContentView(R.layout.ll_start_yount_layout);

        findViewById(R.id.open_yount_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users are routed by whether they are minors; a user who is not logged
                // in is routed elsewhere and this screen is finished.
                if(UserManager.isLogin()) {
                    if(UserManager.isMinor()) {
                        RouterUtils.startActivity("");
                    } else {
                        RouterUtils.startActivity("");
                    }

                } else {
                    RouterUtils.startActivity("");
                    StartYountActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy () {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        if (msg == null) return;
        if (msg.getCode() == 106) {
            finish();
        }
    }

}
