/*
 * Second cancellation screen: the user must open the asset detail screen and confirm it before
 * next leads to the final step. The detail screen is started for a result. When it returns the
 * matching result code, onActivityResult switches the banner to its finished look, hides the
 * detail entry, relabels next and sets detailViewed.
 */
package com.solmetec.mkz.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.mkz.R;

/**
 * 注销账户：第二步，展示账户内的资产
 */
public class CancelStep2Activity extends BaseToolBarActivity implements View.OnClickListener {

    private RelativeLayout bannerLayout;        //banner布局
    private ImageView bannerIcon;              //banner上的小图标
    private LinearLayout detailLayout;          //查看详细账户内容的布局
    private TextView nextButton;
    /**
     * Only set in onActivityResult; until then, next just closes this screen.
     */
    private boolean detailViewed = false;      //标记是否已经查看了资产详单


    private void initView() {
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_cancel_banner_layout);
        bannerIcon = (ImageView) findViewById(R.id.iv_cancel_banner);
        detailLayout = (LinearLayout) findViewById(R.id.ll_cancel_detail);
        nextButton = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match the request code used in onClick and the value
        // CancelStep2DetailActivity passes to setResult, or the UI never switches and next never
        // reaches step 3.
        if (requestCode == 11111 && resultCode == 11112) {
            //查看详单已执行完毕，修改ui
            bannerLayout.setBackgroundResource(R.drawable.mkz_banner_bg_finished);
            bannerIcon.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            nextButton.setText(R.string.mkz_next_step);
            detailViewed = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cancel_detail) {
            startActivityForResult(new Intent(CancelStep2Activity.this, CancelStep2DetailActivity.class), 11111);
        } else if (v.getId() == R.id.tv_next) {
            //如果查看详单了，可以进入下一步
            if (detailViewed) {
                startActivity(new Intent(CancelStep2Activity.this, CancelStep3Activity.class));
            }
            // Runs whether or not the detail was viewed, so pressing next without viewing closes
            // the flow instead of waiting.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_cancel_step2);
        setTitle(R.string.mkz_cancel_account);

        initView();

        // Listeners are attached after initView because the fields are null before it runs.
        detailLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

}
