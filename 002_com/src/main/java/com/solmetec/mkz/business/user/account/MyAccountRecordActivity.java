/*
 * Hosts the account-record screen: it sets the title and status bar, inflates a shared content
 * layout, then puts a MyAccountRecordFragment into its content container, passing on the starting
 * tab read from the launching intent.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Build;
import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

/**
 * 我的账户记录
 */

public class MyAccountRecordActivity extends BaseRxActivity {

    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改标题
        setTitle(com.aliyun.svideo.common.R.string.mkz_account_title);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(com.aliyun.svideo.common.R.layout.mkz_activity_content);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP){
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_choice_bg), this);
        }
        if (null != getIntent()) {
            // If the extra is missing, the first tab (0) is used; the fragment stores the value
            // under the same key in its own arguments.
            tabIndex = getIntent().getIntExtra("args_tab_index", 0);
        }
        // This must come after setContentView, because the replace targets a container that exists
        // only once that layout is inflated.
        getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, MyAccountRecordFragment.newInstance(tabIndex)).commit();
    }
}
