/*
 * Shows the agreement screen, where the back image finishes the activity. Tapping the
 * test-agreement text five times within one second opens AppInfoActivity; the mHints ring of tap
 * times decides when that happens.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;

public class AgreementActivity extends BaseActivity {
    public static final String AgreementActivity_START_TAG = "AgreementActivity";
    private ImageView iv_back;
    private TextView tv_test_agreement;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_test_agreement = (TextView) findViewById(R.id.tv_test_agreement);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void addListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_test_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisplaySettingButton();
            }
        });
    }

    @Override
    public void init() {

    }


    /**
     * Uptime stamps of the last five taps on the test-agreement text, oldest first; every slot
     * starts at 0.
     */
    long[] mHints = new long[5];

    /**
     * Shifts out the oldest stamp and appends the current uptime. It opens AppInfoActivity when
     * the oldest of the five is at most 1000 ms old. For example, taps at 100, 300, 500, 700 and
     * 900 ms give 900 - 100 = 800, so the fifth tap opens it, while a pause that stretches the
     * span to 1200 does not.
     */
    public void onDisplaySettingButton() {
        // 将mHints数组内的所有元素左移一个位置
        System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
        // 获得当前系统已经启动的时间
        mHints[mHints.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHints[0] <= 1000) {
            Intent intent = new Intent(this, AppInfoActivity.class);
            startActivity(intent);
        }
    }
}
