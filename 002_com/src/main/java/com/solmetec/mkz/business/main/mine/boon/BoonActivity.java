/*
 * Shows the activity center: an auto-scrolling banner at the top, a horizontal list of topic
 * adverts and a second list of other adverts, where tapping any item routes to the advert's link.
 * The base swipe-refresh activity drives loading. createObservable fetches all three advert lists
 * at once and merges them into one BoonBeanResult, and onDataReceived hands each list to its view.
 * onViewInitialized must have run before data arrives, since it creates the adapters and finds the
 * banner that onDataReceived writes to.
 */
package com.solmetec.mkz.business.main.mine.boon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func3;
import com.umeng.app.pro.BannerAdvertAdapter;
import com.umeng.app.pro.AdvertAdapter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.BoonBeanResult;
import com.solmetec.mkz.common.views.autopager.BoonCenterAutoBanner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BoonActivity extends BaseSwipeRefreshActivity<BoonBeanResult> {

    /**
     * These views are kept as fields because onDataReceived fills them after the load finishes.
     */
    private BoonCenterAutoBanner bannerView;
    private AdvertAdapter advertAdapter;
    private BannerAdvertAdapter bannerAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.mine_boon_activity;
    }

    @Override
    protected void onViewInitialized() {
        // The user cannot pull to refresh this screen, so retrying goes through the error view
        // instead.
        refreshLayout.setPullToRefreshEnabled(false);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // A top margin equal to the status bar height keeps the toolbar below the status bar
        // instead of under it.
        layoutParams.topMargin = statusBarHeight;

        applyDefaultNavIcon();
        setNavIcon(R.mipmap.search_icon_back_black);
        setTitle("活动中心");
        setDividerShown(false);

        RecyclerView topic = (RecyclerView) findViewById(R.id.boon_topic_list);
        RecyclerView other = (RecyclerView) findViewById(R.id.boon_other_list);

        topic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Both adapters start with empty lists, and onDataReceived later replaces their contents
        // through setData2.
        advertAdapter = new AdvertAdapter(new ArrayList<Advert>(), this);
        topic.setAdapter(advertAdapter);
        bannerAdapter = new BannerAdvertAdapter(new ArrayList<Advert>(), this);
        // Nested scrolling is turned off on both lists so they do not take part in nested
        // scrolling with a scrolling parent.
        topic.setNestedScrollingEnabled(false);
        other.setNestedScrollingEnabled(false);
        other.setAdapter(bannerAdapter);

        bannerView = (BoonCenterAutoBanner) findViewById(R.id.banner);
        // The banner and the header get the same box: the screen width wide and 13/23 of
        // that tall. For example, 1080 gives 1080 * 13 / 23 = 610.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams bannerL = new FrameLayout.LayoutParams(screenWidth, screenWidth * 13 / 23);
        bannerView.setLayoutParams(bannerL);
        View viewById = findViewById(R.id.boon_top_header);
        LinearLayout.LayoutParams headerL = new LinearLayout.LayoutParams(screenWidth, screenWidth * 13 / 23);
        viewById.setLayoutParams(headerL);
        // All three click paths open the advert's link through RouterUtils.
        advertAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<Advert>() {
            @Override
            public void onItemClick3(Advert data, int position) {
                RouterUtils.startActivity(data.getLink());
            }
        });
        bannerAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<Advert>() {
            @Override
            public void onItemClick3(Advert data, int position) {
                RouterUtils.startActivity(data.getLink());
            }
        });
        bannerView.setBannerClickListener(new BoonCenterAutoBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, Advert advert) {
                RouterUtils.startActivity(advert.getLink());
            }
        });
    }

    @Override
    protected void onCreate(Bundle state) {
        // Status bar setup and mode run before super.onCreate, so they take effect before any
        // creation work in the base class.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(state);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.setAutoPlay(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.setAutoPlay(false);
        }
    }

    @Override
    protected void onLoadFailed(Throwable e) {

    }

    @Override
    protected Observable<BoonBeanResult> createObservable(boolean refresh) {
        // Observable.zip subscribes to all three advert requests and emits one BoonBeanResult only
        // after each request has emitted. If any request errors, the zipped observable errors too.
        return Observable.zip(AdvertApiClient.getAdvertApi().getWelfareBannerAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)),
                AdvertApiClient.getAdvertApi().getWelfareTopicAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)),
                AdvertApiClient.getAdvertApi().getWelfareCartoonAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)), new Func3<List<Advert>, List<Advert>, List<Advert>, BoonBeanResult>() {

                    @Override
                    public BoonBeanResult call(List<Advert> adverts, List<Advert> topic, List<Advert> other) {
                        BoonBeanResult boonBeanResult = new BoonBeanResult();
                        boonBeanResult.bannerAdverts = adverts;
                        boonBeanResult.topicAdverts = topic;
                        boonBeanResult.otherAdverts = other;
                        return boonBeanResult;
                    }
                });
    }

    @Override
    protected void onDataReceived(@Nullable BoonBeanResult data, boolean refresh) {
        // Each list is applied only when ListUtils.isNotEmpty accepts it. A rejected list leaves
        // that view showing what it showed before, so one empty response does not blank its
        // section.
        if (ListUtils.isNotEmpty(data.bannerAdverts)) {
            bannerView.setData(data.bannerAdverts);
        }
        if (ListUtils.isNotEmpty(data.topicAdverts)) {
            advertAdapter.setData2(data.topicAdverts);
        }
        if (ListUtils.isNotEmpty(data.otherAdverts)) {
            bannerAdapter.setData2(data.otherAdverts);
        }
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = inflater.inflate(com.aliyun.svideo.common.R.layout.mkz_layout_error_default_lr, parent, false);
        // The whole error view acts as a retry button: a tap sets the state first and then calls
        // reload.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setState(2);
                reload();
            }
        });
        return view;
    }

}
