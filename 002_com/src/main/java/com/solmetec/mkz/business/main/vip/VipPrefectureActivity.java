/*
 * Hosts the VIP area screen. onCreate sets the layout, puts a VipPrefectureFragment into the
 * content container, and wires the back and search views to onClick. The back view and the
 * hardware back key both open MainActivity. The toolbar view is found in onCreate and later
 * recolored by setToolbarAlpha. Page-view recording is switched on, with module, page and
 * secondary page all set to "2".
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;

public class VipPrefectureActivity extends BaseRxActivity implements View.OnClickListener {
    @Override
    public boolean isRecordingLook() {
        return true;
    }

    public void setToolbarAlpha(float alpha) {
        // Alpha 0 to 1 maps to 0 to 255 with truncation, so 0.5 gives 127 over the fixed dark
        // color. This must run after onCreate, because toolbarView is null until then.
        toolbarView.setBackgroundColor(Color.argb((int) (255 * alpha), 38, 46, 59));
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("2");
        recordLookBean.setPage("2");
        recordLookBean.setSecondary_page("2");
        return recordLookBean;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            startActivity(new Intent(this, MainActivity.class));

        } else if (i == R.id.imgv_search) {
            // Search opens through the router with a scheme URI rather than an explicit Intent.
            RouterUtils.startActivity("xmtj://mkz/search");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_advert_more);
        getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, new VipPrefectureFragment()).commit();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.imgv_search).setOnClickListener(this);
        toolbarView = findViewById(com.aliyun.svideo.common.R.id.toolbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key starts MainActivity and returns false without calling super.onKeyDown. This
        // method itself does not finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, MainActivity.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assigned in onCreate and read by setToolbarAlpha.
     */
    ImageView toolbarView;
}
