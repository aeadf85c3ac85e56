/*
 * Hosts the detail fragment for one stack and drives a custom title bar from that fragment's
 * events. onCreate reads stack_id from the launching URI and attaches the fragment, then wires the
 * bar. The bar stays hidden until the fragment reports loaded info through the info callback,
 * which stores it, sets the title and reveals the bar and its buttons. The fragment's scroll
 * listener shows the title and a solid background once scrolling passes 70dp. The callbacks read
 * button fields that initView assigns, so they rely on initView having run before they fire.
 */
package com.midafen.hzhan.ui.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.hzhan.R;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;

public class HZhanDetailActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Stays null when the intent carries no data URI; the fragment and the create-post link then
     * receive null.
     */
    String   stackId;
    private ImageView backButton;
    private TextView  titleText;
    private ImageView shareButton;
    private ImageView addButton;
    private HZhanDetailFragment detailFragment;
    private HZhanInfoBean       hzhanInfo;


    private void initTitleBar() {
        View navBar = findViewById(R.id.ll_title);
        navBar.setVisibility(View.GONE);
        navBar.setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
        // The status bar is made transparent in onCreate, so top padding of its height keeps the
        // bar's contents below it.
        navBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        StatusBarUtils.addStatusBarHeight(navBar);

        detailFragment.setInfoCallback(new Action1<HZhanInfoBean>() {
            @Override
            public void call(HZhanInfoBean detailBean) {
                hzhanInfo = detailBean;
                shareButton.setVisibility(View.VISIBLE);
                titleText.setText("#" + detailBean.getTitle());
                navBar.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        });

        detailFragment.setScrollListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At density 3 the threshold is 210px, so scrollY 250 shows the title and
                // background, and scrollY 150 hides them again.
                if (scrollY > DisplayUtils.dpToPx( HZhanDetailActivity.this,70.0F)) {
                    titleText.setVisibility(View.VISIBLE);
                    navBar.setBackground(getResources().getDrawable(R.drawable.bg_hzht_navbg));

                } else {
                    titleText.setVisibility(View.INVISIBLE);
                    navBar.setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
                }
            }
        });
    }

    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_hzhan_title);
        shareButton = findViewById(R.id.iv_share);
        addButton = findViewById(R.id.iv_add_hzhan);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.iv_back == i) {
            onBackPressed();
        } else if (R.id.iv_share == i) {
            // Sharing needs the loaded info, so taps before the info callback has fired are
            // ignored.
            if (hzhanInfo == null) return;
            ListenerManager.getInstance().getListener().openHZhanAd(this, hzhanInfo, null);
        }else if (i == R.id.iv_add_hzhan) {
            // The title is URL-encoded so that spaces or ampersands in it stay inside the
            // stack_title query value.
            RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/posts/create?stack_id=%s&stack_title=%s",stackId,Uri.encode(hzhanInfo.getTitle())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_hzhan_detail);
        StatusBarUtils.setTransparentStatusBar(this);
        if (getIntent() != null && getIntent().getData() != null) {
            stackId = getIntent().getData().getQueryParameter("stack_id");
        }
        // The fragment must exist before initTitleBar registers callbacks on it;
        // commitAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        detailFragment = HZhanDetailFragment.newInstance(stackId);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, detailFragment).commitAllowingStateLoss();

        initTitleBar();
        initView();
    }
}
