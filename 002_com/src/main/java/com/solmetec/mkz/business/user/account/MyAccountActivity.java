/*
 * Hosts the account screen by placing a MyAccountFragment into the content container of a shared
 * layout. It reports module "4", page "3" for look recording, which is switched on, and applies
 * the status bar styling before the layout is set.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Build;
import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;

public class MyAccountActivity extends BaseRxActivity {

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        recordLookBean.setPage("3");
        return recordLookBean;
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_account_title);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this,StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.mkz_activity_content);
        // On API 21 and below the status bar color is set explicitly from mkz_choice_bg after the
        // content view is in place.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MyAccountFragment()).commit();
    }
}
