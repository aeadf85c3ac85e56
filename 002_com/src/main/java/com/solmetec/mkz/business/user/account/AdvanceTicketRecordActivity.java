/*
 * Shows the reading-ticket record list as a full screen. It sets up the status bar, pushes the
 * title bar below the status bar, makes the back button close the screen and places an
 * AdvanceTicketRecordFragment in the content container.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;

/**
 * @类名: 阅读券列表
 */

public class AdvanceTicketRecordActivity extends BaseRxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.mkz_activity_account_record_layout);

        // On API 21 and lower the status bar is tinted with the page colour here. Newer versions
        // skip this call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        // The status bar height becomes the title bar's top padding and the other paddings are
        // kept, so the title is not drawn under the status bar. This must come after
        // setContentView, because findViewById needs the inflated layout.
        final int topPadding = StatusBarUtils.getStatusBarHeight(this);
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setPadding(titleLayout.getPaddingLeft(), topPadding, titleLayout.getPaddingRight(),
                             titleLayout.getPaddingBottom());
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both arguments are 0: the list's progress view gets no extra top padding, and the tab
        // index is 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, AdvanceTicketRecordFragment.newInstance(0, 0))
                .commit();
    }
    private View titleLayout;
}
