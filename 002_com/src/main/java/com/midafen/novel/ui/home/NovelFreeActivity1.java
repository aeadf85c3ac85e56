/*
 * Shows the free-novel list as a single NovelFreeFragment1 placed in R.id.content. The status bar
 * is set up before super.onCreate, as in the other screens.
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;
import android.view.View;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.StatusBarModeUtils;

/**
 * 免费小说
 */

public class NovelFreeActivity1 extends BaseRxActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_free1);
        NovelFreeFragment1 fragment =NovelFreeFragment1.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either of the two back ids finishes the activity. Any other id is ignored.
        if (id == R.id.back_iv || id == R.id.fix_back_iv) {
            finish();
        }
    }




}
