/*
 * Shows a fixed about screen from the activity_about layout with no presenter; the back image
 * finishes the activity, and init adds nothing further.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;

public class AboutActivity extends BaseActivity {
    public static final String AboutActivity_START_TAG = "AboutActivity";
    private ImageView iv_back;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void addListeners() {
       iv_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                finish();
           }
       });
    }

    @Override
    public void init() {

    }
}
