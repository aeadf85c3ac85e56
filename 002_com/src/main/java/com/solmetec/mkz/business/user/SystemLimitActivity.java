/*
 * Screen that lists system permission rows under a toolbar. A tap on any row opens the system's
 * app-details settings page for this package, where the user changes permissions.
 */
package com.solmetec.mkz.business.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;

/**
 * @desc  系统权限汇总
 */

public class SystemLimitActivity extends BaseToolBarActivity implements View.OnClickListener{

    /**
     * The clicked view is never checked, so all five registered rows lead to the same settings
     * page.
     */
    @Override
    public void onClick(View v) {

        // The "package" scheme URI with this app's package name points the details page at this
        // app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK lets the settings page start as its own task, outside this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar and toolbar are configured before setContentView, using the base activity's
        // toolbar helpers.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(com.aliyun.svideo.common.R.drawable.mkz_ic_read_nav_return);
        setTitle("系统权限设置");
        setDividerShown(false);
        // Adds the status bar height as top padding so the toolbar content sits below the status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
        setContentView(R.layout.activity_system_limit);



        // Every row shares this activity as its listener. See onClick for why the id doesn't
        // matter.
        findViewById(R.id.rl_phone_record).setOnClickListener(this);
        findViewById(R.id.rl_storage).setOnClickListener(this);
        findViewById(R.id.rl_location).setOnClickListener(this);
        findViewById(R.id.rl_xm_limit).setOnClickListener(this);
        findViewById(R.id.rl_all).setOnClickListener(this);

    }
}
