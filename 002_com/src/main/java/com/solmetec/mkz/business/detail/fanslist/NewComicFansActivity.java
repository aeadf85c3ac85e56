/*
 * Shows a comic's fan rankings as three swipeable tabs, each a NewComicFansFragment built from the
 * ComicDetail in the launching intent. The pager, the tab indicator and a three-color palette
 * share one index, so swiping blends the header tint between adjacent tabs. On creation the
 * activity fetches adverts, the user's standing for this comic and the sign-task counts, and
 * pushes each result into every fragment. User info is fetched again after login changes from
 * UserManager and after certain EventBus codes. watchAdForTicket checks the daily quota before
 * loading a reward video, and onNextAdvert counts each finished one.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.app.pro.ChapterAdListener;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.StyleFactory;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.WelfareTaskManager;
import rx.functions.Action1;
import com.umeng.app.pro.RxActivityTask;
import com.umeng.app.pro.ChapterAdLoader;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.ColorUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漫画粉丝榜TAB
 */

public class NewComicFansActivity extends BaseRxActivity implements ChapterAdListener {

    /**
     * Intent key for the serializable ComicDetail; the newIntent helpers write it and onCreate
     * reads it.
     */
    public static String comicDetailKey = "comicDetail";

    /**
     * Intent key for the starting tab; onCreate falls back to 0 when the extra is missing.
     */
    public static String tabIndexKey = "tabIndex";

    private ComicDetail comicDetail;

    /**
     * Text of the tab shown as selected; onPageSelected dims it before pointing it at the new tab.
     */
    TextView selectedTabText;

    /**
     * Fragments kept in the same order as the indicator tabs and the colors array, so one position
     * indexes all three.
     */
    private List<NewComicFansFragment> fragments;

    private MkzPageIndicatorLayout1 pageIndicator;

    /**
     * Daily quota and finished count of the sign task. Both stay 0 until loadVideoTaskCounts
     * succeeds, so watchAdForTicket refuses until then.
     */
    int frequency, completeNum;

    private int scrollState;

    private int initialTab = 0;

    /**
     * Requests the adverts for this position off the main thread and delivers them on it, tied to
     * the activity's destroy through bindToDestroy. Only the first visible advert is used, and
     * every fragment gets the same one. An empty result leaves the fragments untouched.
     */
    private void loadAdverts() {
        ComicApiClient.getInstance(this)
                .getPositionAdverts("104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.phoneType),
                        String.valueOf(DeviceInfo.versionCode))
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advert>>() {
                    @Override
                    protected void onSuccess(List<Advert> adverts) {
                        List<Advert> visibleList = new ArrayList<>();
                        // Copies into visibleList only the adverts the filter lets through.
                        AdvertFilter.getInstance().addAllVisible(adverts, visibleList);
                        if (ListUtils.isNotEmpty(visibleList)) {
                            Advert advert = visibleList.get(0);
                            for (NewComicFansFragment fragment : fragments) {
                                fragment.setAdvert(advert);
                            }
                        }

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate, ahead of the base activity's own
        // setup.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        // Registration happens before the null-intent check, and onDestroy unregisters in both
        // cases.
        EventBus.getDefault().register(this);
        setContentView(R.layout.mkz_activity_new_comic_fans);
        if (getIntent() == null) {
            finish();
            return;
        }
        comicDetail = (ComicDetail) getIntent().getSerializableExtra(comicDetailKey);
        initialTab = getIntent().getIntExtra(tabIndexKey, 0);

        // Pushes the content below the status bar by using its height as the top margin.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.view_content).getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        View tintView = findViewById(R.id.tv_tint_view);
        pageIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.lay_pager_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
        pageIndicator.addTab(getString(R.string.mkz_activity_list), 0);
        pageIndicator.addTab(getString(R.string.mkz_reward_list), 0);
        pageIndicator.addTab(getString(R.string.mkz_month_ticket_list), 0);
        // The selected-text reference starts at tab 0, whatever initialTab is.
        MkzPageIndicatorLayout1.TabView tabView = (MkzPageIndicatorLayout1.TabView) pageIndicator.getTabLayout().getChildAt(0);
        selectedTabText = tabView.getTextView();
        fragments = new ArrayList<>();
        // Type codes 1, 2 and 3 follow the tab order added above.
        fragments.add(NewComicFansFragment.newInstance(comicDetail, 1));
        fragments.add(NewComicFansFragment.newInstance(comicDetail, 2));
        fragments.add(NewComicFansFragment.newInstance(comicDetail, 3));
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // One tint per tab, indexed like fragments.
        final int[] colors = {
                getResources().getColor(R.color.mkz_color_FF7E56),
                getResources().getColor(R.color.mkz_color_DE586A),
                getResources().getColor(R.color.mkz_color_FFB24D)};
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("onPageScrolled:" + "position=" + position + "      positionOffset=" + positionOffset + "        positionOffsetPixels=" + positionOffsetPixels);
                // blend the header color between the current and the next page while swiping
                int color;
                // On the last page there is no next page, so the target is clamped to the same
                // index. For example, position 0 at offset 0.5 mixes colors[0] and colors[1] half
                // and half, while position 2 blends colors[2] with itself.
                int finalPosition = position >= colors.length - 1 ? position : position + 1;
                color = ColorUtils.blendColors(colors[position], colors[finalPosition], positionOffset);
                tintView.setBackgroundColor(color);
                // Both the leaving and the arriving fragment get the same blended color, so their
                // toolbars match the header during the swipe.
                NewComicFansFragment startFragment = fragments.get(position);
                NewComicFansFragment endFragment = fragments.get(finalPosition);
                startFragment.setToolbarBackground(color);
                endFragment.setToolbarBackground(color);
            }

            @Override
            public void onPageSelected(int position) {
                // The old tab goes back to 0.7 alpha and the new one becomes fully opaque.
                selectedTabText.setAlpha(0.7f);
                MkzPageIndicatorLayout1.TabView tabView = (MkzPageIndicatorLayout1.TabView) pageIndicator.getTabLayout().getChildAt(position);
                selectedTabText = tabView.getTextView();
                selectedTabText.setAlpha(1);
                LogUtils.debug("onPageScrolled:" + "onPageSelected=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug("onPageScrolled:" + "state=" + state);
                scrollState = state;
            }
        });
        // A limit of 3 covers the other two pages from any position, so all three fragments stay
        // in the pager.
        viewPager.setOffscreenPageLimit(3);
        pageIndicator.setViewPager(viewPager);
        // Moves the pager to the tab requested in the intent.
        pageIndicator.setCurrentItem(initialTab);
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("https://m.comic-site.example/fans_booster");
            }
        });

        // These loads run independently; each one pushes its own result into the fragments when it
        // arrives.
        refreshUserInfo();
        loadAdverts();
        loadVideoTaskCounts();
        StyleFactory.createStyle(8).loadAds(null);

        UserManager.getInstance().getEventSubject()
                .compose(bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer t) {
                        // 1: login state changed
                        if (t == 1) {
                            refreshUserInfo();
                            // Each fragment also redraws its user header after a login change.
                            for (NewComicFansFragment fragment : fragments) {
                                fragment.refreshUserHeader();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the event subject are swallowed, so a failure here does not
                    // crash the screen.
                    @Override
                    public void call(Throwable t) {
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusBean) {
        if (eventBusBean != null) {
            // Only these three codes trigger a user info refresh; every other event is ignored.
            if (eventBusBean.getCode() == 37
                    || eventBusBean.getCode() == 55
                    || eventBusBean.getCode() == 56) {
                refreshUserInfo();
            }
        }
    }

    void loadVideoTaskCounts() {
        WelfareTaskManager.getInstance().loadTaskList(new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // The sign task is read after the task list has loaded. Both strings go through
                // Integer.parseInt, which throws NumberFormatException on non-numeric text.
                AdTaskBean signTask = WelfareTaskManager.getInstance().getSignTask();
                completeNum = Integer.parseInt(signTask.complete_num);
                frequency = Integer.parseInt(signTask.frequency);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void watchAdForTicket() {
        // With frequency 3 and completeNum 3 the toast is shown and no ad loads. The check uses
        // the local counters, which onNextAdvert keeps current.
        if (frequency <= completeNum) {
            DialogUtils.showToastMessage(this, "看视频得月票任务今日次数已用完，请明日再来", false);
            return;
        }
        // The activity is passed as the listener, so finished ads come back through onNextAdvert.
        ChapterAdLoader loader = new ChapterAdLoader(new RxActivityTask(this, ReadAdController.TYPE_RECORD), this,
                ReadAdController.TYPE_RECORD);
        JSONObject js = new JSONObject();
        // If a put throws, the exception is only printed and the JSON is still sent with the
        // fields added so far.
        try {
            js.put("uid", UserManager.getInstance().getUid());
            js.put("app_id", "104");
            js.put("app_version", DeviceInfo.osVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loader.loadAdByType(1, js.toString(), 8, AdEventReporter.AD_TYPE_208);
    }

    public void refreshUserInfo() {
        UserManager um = UserManager.getInstance();
        // When logged out, nothing is requested and the fragments keep whatever info they already
        // hold.
        if (UserManager.isLogin()) {
            ComicApiClient.getInstance(this)
                    .getComicUserInfo(comicDetail.getComicId(), um.getUid(), um.getSign())
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ComicUserInfo>() {
                        @Override
                        protected void onSuccess(ComicUserInfo comicUserInfo) {
                            // Every fragment gets the same ComicUserInfo object.
                            for (NewComicFansFragment fragment : fragments) {
                                fragment.setUserInfo(comicUserInfo);
                            }
                        }
                    });
        }
    }

    /**
     * Without a tab extra, the activity opens on tab 0.
     */
    public static Intent newIntent(Context context, ComicDetail comic) {
        Intent intent = new Intent(context, NewComicFansActivity.class);
        intent.putExtra(comicDetailKey, comic);
        return intent;
    }

    /**
     * tab is a pager index from 0 to 2, matching the order of the fragments.
     */
    public static Intent newIntentWithTab(Context context, ComicDetail comic, int tab) {
        Intent intent = new Intent(context, NewComicFansActivity.class);
        intent.putExtra(comicDetailKey, comic);
        intent.putExtra(tabIndexKey, tab);
        return intent;
    }

    /**
     * Failure and prepare callbacks are deliberately left empty.
     */
    @Override
    public void onAdFailed() {

    }

    @Override
    public void onPrepareAdView() {

    }

    @Override
    public void onNextAdvert(int adCode, int optId, ChapterPage pageBean) {
        // Only record-type ads count. completeNum is raised locally so the quota check stays
        // current without reloading the task list, and fund info is refreshed to show the reward.
        if (adCode == ReadAdController.TYPE_RECORD) {
            UserManager.getInstance().refreshFundInfo(this);
            completeNum++;
        }
    }
}
