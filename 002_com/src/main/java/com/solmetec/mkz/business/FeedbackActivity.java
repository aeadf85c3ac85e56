/*
 * Hosts a two-page feedback screen: page 0 holds SubmitFeedbackFragment, built with the origin
 * values and prefilled text read in onCreate, and page 1 holds MyFeedbackFragment. onCreate reads
 * those values from the intent extras, lets query parameters of the intent's data URI replace the
 * two origin values, and chooses the first tab from the "index" parameter. currentTab is the
 * single piece of tab state: the tab clicks set it, and showCurrentTab moves the pager and
 * restyles the tab texts and panels to match. createIntent builds the extras that onCreate reads.
 */
package com.solmetec.mkz.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.NoAnimationViewPager;
import com.solmetec.mkz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * 0 selects the submit page and 1 the history page; updateTabStyle treats every value other
     * than 0 as page 1.
     */
    private int currentTab = 0;

    private TextView submitTab, myFeedbackTab;
    private View submitPanel, myFeedbackPanel;
    private NoAnimationViewPager viewPager;
    //` 提交反馈参数
    private String from;
    private String fromDetail;
    private String feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//` 注册EventBus
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            fromDetail = getIntent().getStringExtra("from_detail");
            feedbackContent = getIntent().getStringExtra("feedback");
        }
        // Query parameters win over the extras for from and fromDetail, and a parameter missing
        // from the URI overwrites the extra with null. feedbackContent comes from the extras only.
        Uri uri = getIntent().getData();
        if (uri != null) {
            from = uri.getQueryParameter("from");
            fromDetail = uri.getQueryParameter("from_detail");
        }

        setContentView(R.layout.mkz_activity_feedback);
        findViewById(R.id.btn_back).setOnClickListener(this);
        submitTab = (TextView) findViewById(R.id.submit_tab);
        submitTab.setOnClickListener(this);
        myFeedbackTab = (TextView) findViewById(R.id.my_feedback_tab);
        myFeedbackTab.setOnClickListener(this);
        submitPanel = findViewById(R.id.submit_panel);
        myFeedbackPanel = findViewById(R.id.my_feedback_panel);

        Intent intent = getIntent();
        if (intent != null) {
            // Only an index of exactly 1 opens the history page; a missing parameter (default 0)
            // or any other value keeps page 0.
            int index = RouterUtils.getParam(intent, "index", 0);
            if (index == 1) {
                currentTab = 1;
            }
        }
        // Styles the tabs and panels before the pager exists. showCurrentTab repeats this once the
        // pager is set.
        updateTabStyle();

        viewPager = (NoAnimationViewPager) findViewById(R.id.feedback_pager);
        // With two pages, a limit of 1 keeps the page beside the current one alive, so both
        // fragments stay created while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // The page count of 2 must match the positions getItem can build.
        viewPager.setAdapter(new FeedbackPagerAdapter(getSupportFragmentManager(), 2));
        showCurrentTab();
    }

    private void showCurrentTab() {
        viewPager.setCurrentItem(currentTab);
        updateTabStyle();
    }

    /**
     * Both branches set the same text size; only the colours and which panel is visible swap
     * between the tabs.
     */
    private void updateTabStyle() {
        if (currentTab == 0) {
            submitTab.setTextColor(getResources().getColor(R.color.mkz_red));
            submitTab.setTextSize(18);
            myFeedbackTab.setTextColor(getResources().getColor(R.color.mkz_black1));
            myFeedbackTab.setTextSize(18);
            submitPanel.setVisibility(View.VISIBLE);
            myFeedbackPanel.setVisibility(View.GONE);
        } else {
            submitTab.setTextColor(getResources().getColor(R.color.mkz_black1));
            submitTab.setTextSize(18);
            myFeedbackTab.setTextColor(getResources().getColor(R.color.mkz_red));
            myFeedbackTab.setTextSize(18);
            submitPanel.setVisibility(View.GONE);
            myFeedbackPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        // Fixed module and page codes for the view record; HelpActivity reports the same module
        // with page "9".
        recordLookBean.setModule("4");
        recordLookBean.setPage("8");
        return recordLookBean;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setNotReport(true);
        return umengLookBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Hides the keyboard of the focused view, if any, before the activity closes.
                hideKeyboard(this);
                finish();
                break;
            case R.id.submit_tab:
                currentTab = 0;
                showCurrentTab();
                break;
            case R.id.my_feedback_tab:
                currentTab = 1;
                showCurrentTab();
                break;
        }
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    /**
     * 反馈页面的ViewPager适配器
     */
    public class FeedbackPagerAdapter extends CachedFragmentPagerAdapter {

        public int pageCount = 2;


        public FeedbackPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            pageCount = count;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment receives the outer activity's field values at the time the pager asks
            // for this page, which is after onCreate has filled them.
            if (position == 0) {
                return SubmitFeedbackFragment.newInstance(from, fromDetail, feedbackContent);
            } else if (position == 1) {
                return new MyFeedbackFragment();
            }
            // Not reached while pageCount is 2; any position above 1 would get null.
            return null;
        }

        /**
         * Empty override: the superclass's destroyItem is not called, so pages released by the
         * pager are not torn down here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {

        // With no focused view there is no window token to pass, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 创建提交反馈的 Intent
     */
    public static Intent createIntent(Context context, String from, String fromDetail) {
        // Passes an empty string as the feedback extra.
        return createIntent(context, from, fromDetail, "");
    }

    /**
     * 创建提交反馈的 Intent
     */
    public static Intent createIntent(Context context, String from, String fromDetail, String feedback) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("from_detail", fromDetail);
        intent.putExtra("feedback", feedback);
        return intent;
    }

}
