/*
 * Runs the lottery screen for advance tickets. It loads the comic groups, then builds one
 * PriorityComicFragment per group inside a pager that is switched through custom tabs. The
 * selected group is kept in currentGroupId, currentGroupTitle and currentGroupIndex, and every
 * later request for comics, draw info, charms and draws reads those three fields. Single and
 * five-draw requests are checked against the user's coin balance using prices from a config
 * request, and the result dialogs then trigger a refresh of funds and draw data. A one-second Rx
 * timer drives the free-draw and fortune countdowns and reloads data when they run out. EventBus
 * messages, a user event stream and returns from ad links also trigger reloads.
 */
package com.solmetec.mkz.business.main.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velneren.MyMarqueeView2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.bean.CharmUsedBean;
import com.solmetec.mkz.bean.priority.DrawContinueResult;
import com.solmetec.mkz.bean.priority.DrawDiamondConfigInfo;
import com.solmetec.mkz.bean.priority.DrawDiamondInfo;
import com.solmetec.mkz.bean.priority.DrawDiamondRecordInfo;
import com.solmetec.mkz.bean.priority.GroupInfo;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.main.preview.record.FristDrawRecordActivity;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.shop.drawagain.MyDrawAgainFragment;
import com.solmetec.mkz.business.shop.mycharm.MyCharmBean;
import com.solmetec.mkz.business.shop.mycharm.MyCharmFragment;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * 抢先券抽奖界面：分组漫画列表、单抽/五连抽、灵符展示、走马灯和广告位
 */
public class PriorityActivity extends BaseRxActivity implements View.OnClickListener, PriorityMarker{
    private TextView rebateText;
    private TextView fiveDrawPriceText;
    private TextView wishCountText;
    private TextView wishText;
    private TextView priceText;//一次抽奖按钮价格
    private FrameLayout activity_titlebar;
    private ImageView activity_back_iv;
    private ImageView help_iv;
    private LinearLayout wishLayout;
    private TextView textView18;
    private TextView textView22;
    private TextView textView23;
    private TextView fortuneStatus;
    private TextView fortuneText;
    private LinearLayout fortuneLayout;
    /**
     * Holds a placeholder message when no queued charms exist; it is emptied whenever
     * showCharmItems renders at least one queued charm.
     */
    TextView drawedNumText;

    private ImageView adImg;
    private TextView freeDrawText;
    /**
     * Container for the queued charm icons; showCharmItems removes all its children and rebuilds
     * them on every call.
     */
    LinearLayout charmLayout;

    TextView drawButton;//再抽按钮
    TextView charmButton;//灵符按钮

    private SmartTabLayout tabLayout;
    NoScrollViewPager viewPager;
    private LinearLayout drawOneLayout, drawFiveLayout;//抽奖布局
    MyMarqueeView2 marqueeView;//走马灯
    /**
     * One fragment per group, in the same order as groups, so currentGroupIndex indexes both
     * lists. setGroups clears and refills this same list object, and ComicPagerAdapter holds a
     * reference to it rather than a copy.
     */
    private List<PriorityComicFragment> tabArticleFragmentList = new ArrayList<>();//漫画列表fragment
    ImageView tipImg;//使用灵符提示
    /**
     * A null or unsubscribed value means no timer is running; startCountdown and stopCountdown
     * both rely on this to avoid starting two timers.
     */
    Subscription timerSubscription; // 倒计时订阅

    /**
     * Tab TextViews in creation order; onPageSelected assumes that entry j belongs to page j when
     * it repaints the tab backgrounds.
     */
    List<View> tabViews;//记录切换分组按钮
    /**
     * Starts as "1" and "" until the group list arrives. After that loadGroups and onPageSelected
     * overwrite these values, and every draw, charm and comic request for the current tab sends
     * them.
     */
    String currentGroupId = "1", currentGroupTitle = ""; // 作用:保存当前漫画列表所在的分组id
    /**
     * Position of the selected group in both groups and tabArticleFragmentList; it must stay below
     * their size, because several methods call get(currentGroupIndex) without a bounds check.
     */
    int currentGroupIndex = 0;
    private TextView titleTextView;
    private ImageView headIconImg;
    private TextView headNameText;
    private TextView apNumText;
    private TextView diamondNumText;
    /**
     * Together with imageMaxHeight this feeds updateBannerVisibility, which decides whether the ad
     * banner is reachable without scrolling.
     */
    int screenHeight;
    NestedScrollView nestedScrollView;

    /**
     * Set to 630dp in pixels in initView and treated by updateBannerVisibility as the content
     * height above the banner.
     */
    int imageMaxHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first so the base Rx activity can set up the lifecycle that
        // bindToDestroy uses further down.
        super.onCreate(savedInstanceState);
        // Resizes the window for the keyboard and keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setTransparentStatusBar(this);//沉浸式
        setContentView(R.layout.mkz_activity_priority);

        // Runs before any data loads, so a first-time user sees the guide dialog while the page is
        // still in its loading state.
        showGuideIfFirst();

        // Paired with the unregister in onDestroy; without it onMainEvent would never receive the
        // refresh codes.
        EventBus.getDefault().register(this);

        // bindToDestroy ends this subscription when the activity is destroyed. Event 3 rewrites
        // the ticket label and event 15 rewrites the coin label from the current fund info. All
        // other codes and all errors are ignored.
        UserManager.getInstance().getEventSubject()
                .compose(bindToDestroy())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(final Integer event) {
                        if (event.intValue() == 3){
                            apNumText.setText("抢先券："+ UserManager.getInstance().getFundInfo().getAdvanceTicketCount());
                        }else if (event.intValue() == 15){
                            diamondNumText.setText("星币："+ UserManager.getInstance().getFundInfo().getDiamond());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        // initView binds every view field, so it has to come before startDrawAnimation and the
        // data loaders, which all write to those views.
        initView();
        startDrawAnimation();//按钮抽一动画
        refreshUserInfo();//加载用户信息
        showContent();//显示加载中页面
        // loadGroups only starts the requests. Its results come back later on the main thread,
        // after onCreate has finished, so intentGroupId and requestParams below are already set
        // when setupTabs and the draw calls read them.
        loadGroups();//加载精选分组信息
        // Replaces the empty map from the field initializer. The result may be null, which is why
        // every later use checks for null first.
        requestParams = PayManager.buildSourceParams();
        Intent intent = getIntent();
        // Read here but used only in setupTabs to pick the starting tab. If it is empty or matches
        // no group, the first group is used.
        intentGroupId = RouterUtils.getParam(intent, "group_id", ""); // 获取intent传递进来的groupId
        String comicId = RouterUtils.getParam(intent, "comicId", ""); // 获取intent传递进来的comicId
        String chapterId = RouterUtils.getParam(intent, "chapterId", ""); // 获取intent传递进来的chapterId
        // The source comic and chapter ids are added only when present. They then go out with
        // every draw request and into the bean that createUmengLookBean builds.
        if (StringUtils2.isNotEmpty(comicId)) {
            if (requestParams != null) {
                requestParams.put("source_comic_id", comicId);
            }
        }
        if (StringUtils2.isNotEmpty(chapterId)) {
            if (requestParams != null) {
                requestParams.put("source_chapter_id", chapterId);
            }
        }

        // 设置新手引导标记key
        SpDataUtils.putAsync("preview_new_status", true);
    }

    /**
     * 注销EventBus并停止倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the bus drops its reference to this activity and stops
        // delivering events to it after destruction.
        EventBus.getDefault().unregister(this); // 取消EventBus注册
        // Ends the one-second timer, so the countdown callbacks stop writing to views once the
        // activity is gone.
        stopCountdown();
    }

    /**
     * 获取EventBus事件
     *
     * @param msgBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // A null message is ignored. Code 78 reloads the draw panel and code 96 reloads the
        // charms. Codes 108 and 109 both go to handleDrawEvent.
        if (msgBean != null && msgBean.getCode() == 78) { // 刷新抽奖数据
            loadDrawData();
        } else if (msgBean != null && msgBean.getCode() == 96) { // 刷新灵符
            loadCharmData();
        } else if (msgBean != null && msgBean.getCode() == 108) { // 继续抽奖
            handleDrawEvent(msgBean);
        } else if (msgBean != null && msgBean.getCode() == 109) { // 继续抽奖
            handleDrawEvent(msgBean);
        }
    }

    /**
     * The message text is passed unchanged as the draw count. The comic id and selected star come
     * from the attached bean only when it is a PriorityComicInfo; otherwise both stay "0". The
     * request runs against the currently selected group.
     */
    private void handleDrawEvent(EventBusMsgBean msgBean) {
        String num = msgBean.getMsg();
        String comicId = "0", selectStar = "0";
        if((msgBean.getMsgBean()!=null)
                && (msgBean.getMsgBean() instanceof  PriorityComicInfo)){
            PriorityComicInfo priorityComicInfo = (PriorityComicInfo)msgBean.getMsgBean();
            comicId = priorityComicInfo.getComic_id();
            selectStar = priorityComicInfo.getSelectStar();
        }
        // The progress dialog is dismissed in both onError and onSuccess, so every finished
        // request closes it.
        final Dialog dialog = DialogUtils.createProgressDialog(this, "正在加载中...", false, null);
        final String drawComicId = comicId;
        final String drawSelectStar = selectStar;
        // On success the result dialog opens only when the first data list is non-empty. The user
        // info and draw data are refreshed either way, so balances and counters update even after
        // an empty result.
        ApiSubscriber<DrawContinueResult> subscriber = new ApiSubscriber<DrawContinueResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtils.showToastMessage(PriorityActivity.this, "抽奖失败", false);
                DialogUtils.dismissDialog(dialog);
            }

            @Override
            protected void onSuccess(DrawContinueResult data) {
                DialogUtils.dismissDialog(dialog);
                if (data != null && ListUtils.isNotEmpty(data.getDataList(0))) {
                    // The dialog is shown on the activity that ActivityHolder reports, which need
                    // not be this one if another screen is on top when the response arrives.
                    Activity activity = ActivityHolder.getInstance().getActivity();
                    PriorityPreviewDialogs.showDrawContinueResultDialog(activity, data, drawComicId, drawSelectStar, currentGroupId, currentGroupTitle);
                }
                // 刷新用户信息
                refreshUserInfo();
                //抽完一次后刷新抽奖数据
                loadDrawData();

            }
        };
        // Work is subscribed on the IO scheduler and observed on the main thread, so the
        // subscriber callbacks may touch views directly. bindToDestroy drops the result if the
        // activity is destroyed first.
        ComicApiClient.getInstance(PriorityActivity.this).drawContinue(
                UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "104",
                currentGroupId, comicId, selectStar, num, SdkInitializer.getVersionName(PriorityActivity.this), requestParams)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume. The null or unsubscribed guard inside startCountdown stops a
        // second timer from starting when the previous one is still running.
        startCountdown();//启动倒计时
    }

    /**
     * 新手引导，第一次使用提示使用弹窗
     */
    void showGuideIfFirst() {
        // When the key is missing the default true applies, so the guide shows exactly once. The
        // flag is then stored as false.
        boolean isFirstUseApp = SpDataUtils.get("PriorityGuide", true);
        if (isFirstUseApp) {
            PriorityPreviewDialogs.showSimpleDialog(this);
            SpDataUtils.putAsync("PriorityGuide", false);
        }
    }

    /**
     * “再抽一次”按钮动画
     */
    void startDrawAnimation() {
        //动画
        drawButton.setBackgroundResource(R.drawable.ic_free_anim);
        // This cast only works because the background was just set to ic_free_anim, which has to
        // be an animation-list drawable. Any other resource would throw a ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable)drawButton.getBackground();
        if(!animationDrawable.isRunning()){
            animationDrawable.start();
        }

        // The charm tip stays visible until the charm button is clicked once, which stores
        // LfUsedTip as false and hides tipImg.
        if (SpDataUtils.get("LfUsedTip", true)) {
            tipImg.setVisibility(View.VISIBLE);
            tipImg.setImageResource(R.drawable.ic_charm_tip);
        } else {
            tipImg.setVisibility(View.INVISIBLE);
        }
    }


    private void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Fades the title bar in as the page scrolls. Below 50 px it is fully transparent, above
        // 120 px it is opaque, and in between alpha grows linearly over 70 px. For example,
        // scrollY 85 gives 1 - 35/70 = 0.5, so the text alpha is 0.5 and the background alpha is
        // 127. titleTextView and activity_titlebar are assigned further down, and the listener
        // only reads them once a scroll happens.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(scrollY < 50){
                titleTextView.setAlpha(0f);
                activity_titlebar.setBackgroundColor(Color.argb(0, 23, 6, 37));
            }else if(scrollY > 120){
                titleTextView.setAlpha(1f);
                activity_titlebar.setBackgroundColor(Color.argb(255, 23, 6, 37));
            }else{
                titleTextView.setAlpha(1-(float) (120-scrollY)/70);
                activity_titlebar.setBackgroundColor(Color.argb((int)(255*(1-(float) (120-scrollY)/70)), 23, 6, 37));
            }
           // Every scroll also re-checks whether the ad banner should now be revealed.
           updateBannerVisibility(scrollY);
        });
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);//状态栏高度
        activity_titlebar = findViewById(R.id.activity_titlebar);
        // The status bar is transparent, so the title bar is padded by the status bar height to
        // keep its content below the system icons.
        activity_titlebar.setPadding(0, statusHeight, 0, 0);

        activity_back_iv = findViewById(R.id.activity_back_iv);
        titleTextView = findViewById(R.id.activity_title_tv);
        help_iv = findViewById(R.id.help_iv);
        activity_back_iv.setOnClickListener(this);
        help_iv.setOnClickListener(this);
        textView22 = findViewById(R.id.textView22);
        textView23 = findViewById(R.id.textView23);
        textView18 = findViewById(R.id.textView18);
        priceText = findViewById(R.id.priceText);
        findViewById(R.id.textView24);
        fiveDrawPriceText = findViewById(R.id.fiveDrawPriceText);
        rebateText = findViewById(R.id.rebateText);

        headIconImg = findViewById(R.id.headIconImg);
        headNameText = findViewById(R.id.headNameText);
        apNumText = findViewById(R.id.apNumText);
        diamondNumText = findViewById(R.id.diamondNumText);
        // This row, the ticket label and the coin label all route to onClick, where each one first
        // checks for login.
        findViewById(R.id.ll_ap_to_diamond).setOnClickListener(this);
        apNumText.setOnClickListener(this);
        diamondNumText.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        drawOneLayout = findViewById(R.id.drawOneLayout);
        drawFiveLayout = findViewById(R.id.drawFiveLayout);
        drawOneLayout.setOnClickListener(this);
        drawFiveLayout.setOnClickListener(this);

        marqueeView = findViewById(R.id.marqueeView);
        freeDrawText = findViewById(R.id.freeDrawText);

        drawedNumText = findViewById(R.id.drawedNumText);

        charmLayout = findViewById(R.id.charmLayout);

        drawButton = findViewById(R.id.drawButton);
        charmButton = findViewById(R.id.charmButton);
        drawButton.setOnClickListener(this);
        charmButton.setOnClickListener(this);

        tipImg = findViewById(R.id.tipImg);

        fortuneLayout = findViewById(R.id.fortuneLayout);
        fortuneStatus = findViewById(R.id.fortuneStatus);
        fortuneText = findViewById(R.id.fortuneText);
        findViewById(R.id.imageView36);

        wishLayout = findViewById(R.id.wishLayout);
        wishCountText = findViewById(R.id.wishCountText);
        wishText = findViewById(R.id.wishText);

        adImg = findViewById(R.id.adImg);
        // 广告图高度按屏幕宽度 375:65 缩放
        int imgHeight=DisplayUtils.getScreenWidth(this)*65/375;
        ViewGroup.LayoutParams adImgLayoutParams = adImg.getLayoutParams();
        adImgLayoutParams.height = imgHeight;
        adImg.setLayoutParams(adImgLayoutParams);

        screenHeight = DisplayUtils.getScreenHeight(getApplicationContext());
        // Must be set before the updateBannerVisibility call below, which uses it to compute the
        // threshold.
        imageMaxHeight = DisplayUtils.dpToPx(630.0F);
        // The value -1 marks the initial call, which decides the banner's starting visibility
        // before any scrolling or ad data.
        updateBannerVisibility(-1);
    }


    /**
     * 切换分组
     */
    void setupTabs() {
        /*找到传递进来的groupId所在的index，如果没有，index默认为0*/
        int index = 0;
        // The loop has no break, so if several groups share the id the last match wins. With no
        // intentGroupId, index stays 0.
        for (int i = 0; i < groups.size(); i++) {
            GroupInfo info = groups.get(i);
            if (StringUtils2.isNotEmpty(intentGroupId) && info.getGroup_id().equals(intentGroupId)) {
                index = i;
            }
        }


        tabViews = new ArrayList<>();
        final int finalIndex = index;
        // Tabs are created when setViewPager runs. At that point currentGroupIndex is still the 0
        // that loadGroups set, so only the first tab starts highlighted until onPageSelected
        // repaints them all.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                View tabView = LayoutInflater.from(PriorityActivity.this).inflate(R.layout.tab_item_with_bg, viewGroup, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                textView.setText(groups.get(i).getTitle());
                if (currentGroupIndex == i) {
                    textView.setBackgroundResource(R.drawable.priority_tab_active);
                }
                // The TextView, not the inflated root, is stored, because only its background is
                // swapped later.
                tabViews.add(textView);
                return tabView;
            }
        });
        tabLayout.setViewPager(viewPager);
        // This listener is attached after setViewPager, so it is in place before setCurrentItem
        // below moves to the requested group.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //不需要重写
            }

            @Override
            public void onPageSelected(int i) {
                // Repaints every tab so that only the selected index shows the active background.
                for (int j = 0; j < tabViews.size(); j++) {
                    if (i == j) {
                        tabViews.get(j).setBackgroundResource(R.drawable.priority_tab_active);
                    } else {
                        tabViews.get(j).setBackgroundResource(R.drawable.priority_tab_norm);
                    }

                }
                //记录当前选中的分组
                currentGroupId = groups.get(i).getGroup_id();
                currentGroupTitle = groups.get(i).getTitle();
                currentGroupIndex = i;
                //加载漫画列表数据
                loadComicsForCurrentTab();
                refreshFortuneInfo();  // 抽奖信息刷新
                loadCharmData();  // 灵符刷新

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //不需要重写
            }
        });
        // Moves to the tab found for intentGroupId. The page-change listener then records that
        // group as the current one.
        viewPager.setCurrentItem(finalIndex);
    }

    /**
     * 设置viewPager
     */
    private void setupViewPager() {
        // A new adapter is built over the shared fragment list every time the groups load.
        ComicPagerAdapter comicPagerAdapter = new ComicPagerAdapter(getSupportFragmentManager(), tabArticleFragmentList);
        viewPager.setAdapter(comicPagerAdapter);
        viewPager.setNoScroll(true);
        setupTabs();
    }

    /**
     * 加载漫画列表数据
     */
    private void loadComicsForCurrentTab() {
        // This acts as a per-tab cache: if the fragment already holds comics, no request is made.
        // It relies on currentGroupIndex being a valid index into tabArticleFragmentList.
        PriorityComicFragment fragment = tabArticleFragmentList.get(currentGroupIndex);
        List<PriorityComicInfo> comicInfoList = fragment.getComicList();
        if (ListUtils.isNotEmpty(comicInfoList)) {
            return;
        }
        ComicApiClient.getInstance(PriorityActivity.this)
                .getGroupPriorityComics(currentGroupId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<PriorityComicInfo>>() {
                    @Override
                    protected void onSuccess(List<PriorityComicInfo> data) {
                        //初始化列表数据
                        if (ListUtils.isNotEmpty(data)) {
                            // An empty or null response leaves the fragment's existing list
                            // untouched.
                            fragment.setComicList(data);
                        }
                    }
                });

    }

    /**
     * 加载精选分组列表数据
     */
    public void loadGroups() {
        ComicApiClient.getInstance(this)
                .getAllGroups()
                .compose(this.bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<GroupInfo>, Observable<List<GroupInfo>>>() {
                    @Override
                    public Observable<List<GroupInfo>> call(List<GroupInfo> groupInfoList) {
                        return Observable.just(groupInfoList);
                    }
                }).subscribe(new ApiSubscriber<List<GroupInfo>>() {
            @Override
            public void onError(Throwable e) {
                // Any network failure replaces the page with the error view. Its retry button
                // calls loadGroups again.
                super.onError(e);
                //网络错误
                showErrorView();
            }

            @Override
            protected void onSuccess(List<GroupInfo> data) {
                // setGroups has to run before loadComicsForCurrentTab and loadDrawData, because
                // both read tabArticleFragmentList.get(currentGroupIndex) and the list is empty
                // until setGroups fills it.
                if (ListUtils.isNotEmpty(data)) {
                    currentGroupId = data.get(0).getGroup_id();
                    currentGroupTitle = data.get(0).getTitle();
                    currentGroupIndex = 0;
                    setGroups(data);
                    loadComicsForCurrentTab();
                    loadDrawData();
                } else {
                    //数据为空显示错误页面
                    showErrorView();
                }
            }
        });
        //加载走马灯数据
        loadDrawRecords();
        //加载广告数据
        loadAds();
    }

    /**
     * 网络异常时的错误页面
     */
    public void showErrorView() {
        // Hides both the loading container and the content, and shows only the error container.
        // The retry and back listeners are attached again on each call.
        findViewById(R.id.priorityContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.error_container).setVisibility(View.VISIBLE);
        FrameLayout errorView = (FrameLayout) findViewById(R.id.error_layout);
        errorView.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
                loadGroups();
            }
        });
        errorView.findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 显示加载中页面
     */
    public void showContent() {
        // Shows the loading container and hides the content and the error view. showContentView is
        // the reverse and is called once draw data arrives.
        findViewById(R.id.priorityContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.error_container).setVisibility(View.INVISIBLE);
    }


    /**
     * 加载走马灯数据
     */
    private void loadDrawRecords() {
        // A failure is treated like an empty result, so the marquee is hidden instead of showing
        // old or partial entries.
        ComicApiClient.getInstance(this)
                .getDrawDiamondRecords(1, 50)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<DrawDiamondRecordInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showDrawRecords(null);
                    }

                    @Override
                    protected void onSuccess(List<DrawDiamondRecordInfo> data) {
                        showDrawRecords(data);
                    }
                });
    }

    /**
     * 走马灯数据
     */
    List<TalkInfo> talkInfos = new ArrayList<>();

    /**
     * 更新走马灯数据
     */
    void showDrawRecords(List<DrawDiamondRecordInfo> data) {
        // A null or empty list hides the marquee but keeps its layout space, since INVISIBLE is
        // used rather than GONE.
        if (ListUtils.isEmpty(data)) {
            marqueeView.setVisibility(View.INVISIBLE);
            return;
        }
        talkInfos.clear();
        for (int i = 0; i < data.size(); i++) {
            // Each record becomes one line of text. For example, nickname A, title B and level 3
            // give "A 抽中《B》3星抢先券".
            TalkInfo entry = new TalkInfo(UserManager.getUserId(),
                    data.get(i).getNickname()
                            + " 抽中《" + data.get(i).getComic_title() + "》"
                            + data.get(i).getLevel() + "星抢先券", "", "-1", "#FFFFECE9");
            talkInfos.add(entry);

        }
        marqueeView.setMarquees(talkInfos);
        // The click listener is attached only once data exists. A click on the marquee opens
        // FristDrawRecordActivity through onClick.
        marqueeView.setOnClickListener(this);
    }

    /**
     * 精选分组列表
     */
    List<GroupInfo> groups = new ArrayList<>();

    /**
     * 初始化分组列表
     */
    void setGroups(List<GroupInfo> data) {

        // Stores the caller's list by reference; tab titles and group ids are later read from it
        // by position.
        this.groups = data;

        // The fragments are rebuilt for the new groups, in the same order, before the adapter and
        // tabs are set up again.
        tabArticleFragmentList.clear();
        for (GroupInfo info : groups) {
            PriorityComicFragment comicFragment = PriorityComicFragment.newInstance(info);
            tabArticleFragmentList.add(comicFragment);
        }
        setupViewPager();
    }

    /**
     * 设置按钮点击事件
     *
     */
    @Override
    public void onClick(View view) {
        // Every draw and account action checks for login first and sends logged-out users to the
        // login route instead.
        switch (view.getId()) {
            case R.id.activity_back_iv: // 点击返回按钮，退出
                finish();
                break;
            case R.id.drawOneLayout: // 点击单抽
                if (!UserManager.isLogin()) { // 如果没有登陆 跳转到登陆界面
                    RouterUtils.startActivity("xmtj://mkz/login");
                    return;
                }
                drawLottery(1);

                break;
            case R.id.drawFiveLayout: // 点击五连抽
                if (!UserManager.isLogin()) { // 如果没有登陆 跳转到登陆界面
                    RouterUtils.startActivity("xmtj://mkz/login");
                    return;
                }
                drawLottery(5); // 抽五次
                break;
            case R.id.marqueeView:
                Intent intent = new Intent(PriorityActivity.this, FristDrawRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.drawButton: // 打开再抽对话框
                showDrawAgainDialog();
                break;
            case R.id.charmButton: // 打开灵符对话框
                SpDataUtils.putAsync("LfUsedTip", false);
                tipImg.setVisibility(View.INVISIBLE);
                openCharmDialog();
                break;
            case R.id.apNumText: // 点击跳转到我的抢先券列表界面
                if (!UserManager.isLogin()) { // 如果没有登陆 跳转到登陆界面
                    RouterUtils.startActivity("xmtj://mkz/login");
                    return;
                }
                RouterUtils.startActivity(String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "1", "0"));
                break;
            case R.id.diamondNumText: // 点击跳转到充值星币界面
                if (!UserManager.isLogin()) { // 如果没有登陆 跳转到登陆界面
                    RouterUtils.startActivity("xmtj://mkz/login");
                    return;
                }
                RouterUtils.startActivity("xmtj://mkz/chargediamond");
                break;
            // For a logged-in user this row does nothing. Its only effect is the login redirect.
            case R.id.ll_ap_to_diamond: // 未登录时跳转到登陆界面
                if (!UserManager.isLogin()) { // 如果没有登陆 跳转到登陆界面
                    RouterUtils.startActivity("xmtj://mkz/login");
                    return;
                }
                break;
            case R.id.help_iv: // 点击跳转到使用帮助界面
                String url = "https://m.comic-help.example/help/10058.html";
                // Opens the help page through the router.
                RouterUtils.startActivity(url);
                break;
            // The wish and fortune layouts have this listener only while their charm is unused,
            // because showCharmItems clears it and sets it again only in that case.
            case R.id.wishLayout: // 点击心愿符布局 打开灵符对话框
                openCharmDialog();
                break;
            case R.id.fortuneLayout: // 点击转运符布局 打开灵符对话框
                openCharmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 打开再抽对话框
     */
    private void showDrawAgainDialog() {
        // Requires login and a loaded comic list for the current tab; otherwise it returns without
        // showing anything. The dialog receives the current single-draw price.
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        List<PriorityComicInfo> list = tabArticleFragmentList.get(currentGroupIndex).getComicList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        MyDrawAgainFragment dialogFragment = MyDrawAgainFragment.newInstance(currentGroupId, list, currentGroupTitle, drawPrice);
        dialogFragment.show(getSupportFragmentManager(), "user_draw");
    }

    /**
     * 抽奖，星币不足时提示充值
     */
    private void drawLottery(int drawCount ) {
        // Returns silently for logged-out users. The click handlers already redirect those users
        // to login before calling this.
        if (!UserManager.isLogin()) {
            return;
        }
        if(drawCount == 5){
            // A five-draw costs continuousDrawPrice times 5, with no discount applied. For
            // example, 40*5 = 200 against a balance of 150 opens the recharge prompt instead of
            // drawing.
            if (continuousDrawPrice * drawCount> UserManager.getInstance().getFundInfo().getDiamond()) {
                DialogHelper.showConfirmTransparentDialog(this, new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        RouterUtils.startActivity("xmtj://mkz/chargediamond");
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onDismiss2(Dialog dialog) {

                    }
                });
                return;
            }
        }else{
            // A single draw costs drawPrice times the discount set by updateDrawPanel. With 50 and
            // 0.5 that is 25, and with a discount of 0 the cost is 0, so the check passes unless
            // the balance is negative.
            if (drawPrice * drawCount * discount > UserManager.getInstance().getFundInfo().getDiamond()) {
                DialogHelper.showConfirmTransparentDialog(this, new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        RouterUtils.startActivity("xmtj://mkz/chargediamond");
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onDismiss2(Dialog dialog) {

                    }
                });
                return;
            }
        }

        // The dialog is created only after both price checks pass, so a short balance never leaves
        // a progress dialog open.
        final Dialog dialog = DialogUtils.createProgressDialog(this, "正在加载中...", false, null);
        ApiSubscriber<List<PriorityComicInfo>> subscriber = new ApiSubscriber<List<PriorityComicInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtils.showToastMessage(PriorityActivity.this, "抽奖失败", false);
                DialogUtils.dismissDialog(dialog);
            }

            @Override
            protected void onSuccess(List<PriorityComicInfo> data) {
                DialogUtils.dismissDialog(dialog);
                // One result opens the single-comic dialog and more than one opens the multi-comic
                // dialog. An empty result shows nothing, but the refreshes below still run.
                if (ListUtils.isNotEmpty(data)) {
                    if (data.size() == 1) {
                        Activity activity = ActivityHolder.getInstance().getActivity();
                        PriorityPreviewDialogs.showSingleComicDialog(activity, data.get(0), currentGroupId, currentGroupTitle);
                    } else {
                        Activity activity = ActivityHolder.getInstance().getActivity();
                        PriorityPreviewDialogs.showMultiComicDialog(activity, data, currentGroupId, currentGroupTitle);
                    }
                }
                // 刷新用户信息
                refreshUserInfo();
                loadDrawData();

            }
        };
        // The draw count goes to the API as a string, together with the current group and the
        // source params gathered in onCreate.
        ComicApiClient.getInstance(PriorityActivity.this).drawPriorityComics(
                UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "104",
                currentGroupId, drawCount + "", SdkInitializer.getVersionName(PriorityActivity.this), requestParams)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 启动倒计时
     */
    void startCountdown() {
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // interval emits its first tick one second after subscription and then every second.
            // Each tick updates both countdowns on the main thread until the activity is destroyed
            // or stopCountdown runs.
            timerSubscription = Observable
                    .interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .compose(bindToDestroy())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long t) {
                            updateFreeDrawCountdown();
                            updateFortuneCountdown();
                        }
                    });
        }
    }

    /**
     * 关闭倒计时
     */
    void stopCountdown() {
        // Unsubscribes only if still active, then sets the field to null so startCountdown sees
        // that no timer is running.
        if (timerSubscription != null) {
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            timerSubscription = null;
        }
    }


    /**
     * The value -1 means no countdown. It is hidden from view for the free draw and skipped for
     * the fortune.
     */
    private long freeCountdownSeconds = -1; // 免费倒计时，时分秒倒计时
    private long fortuneCountdownSeconds = -1; // 转运符倒计时，状态显示"转运中"
    /**
     * Group id from the launching intent; it only affects which tab setupTabs selects first.
     */
    String intentGroupId;
    /**
     * Replaced in onCreate by PayManager.buildSourceParams and then sent with every draw request.
     * It can become null, so each use checks for null.
     */
    public HashMap<String, Object> requestParams = new HashMap<>();

    /**
     * Set only by the initial updateBannerVisibility call; it decides whether showAdBanner reveals
     * the banner right away.
     */
    boolean adBannerVisible = false;
    /**
     * True once an advert has been shown; updateBannerVisibility reveals the banner on scroll only
     * when this is set.
     */
    boolean adLoaded = false;
    /**
     * 免费抽倒计时
     */
    void updateFreeDrawCountdown() {
        // Each tick shows the value and then decrements it, and reloads draw data when the
        // decremented value reaches 0. For example, starting at 2 it shows 2, then shows 1 and
        // reloads. Starting at 0 it shows 0 once and then hides on the next tick without
        // reloading.
        if (freeCountdownSeconds < 0) {
            freeDrawText.setText("");
            freeDrawText.setVisibility(View.INVISIBLE);
        } else {
            freeDrawText.setVisibility(View.VISIBLE);
            freeDrawText.setText(TimeFormatter.formatClock(freeCountdownSeconds--) + " 可免费抽");
            //已经到点时刷新一次接口
            if(0 == freeCountdownSeconds){
                loadDrawData();
            }
        }
    }

    /**
     * 刷新当前分组的抽奖信息
     */
    void refreshFortuneInfo() {
        // Fetches only the user's draw info for the current group, not the price config.
        // updateDrawPanel therefore renders with the prices already stored in the fields.
        ComicApiClient.getInstance(this)
                .drawDiamond("104", currentGroupId, UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DrawDiamondInfo>() {
                    @Override
                    protected void onSuccess(DrawDiamondInfo data) {
                        updateDrawPanel(data);
                    }
                });
    }


    /**
     * 加载广告数据
     */
    void loadAds() {
        // Only the first advert that AdvertFilter adds to the filtered list is shown. A failure or
        // an empty result hides the banner.
        ComicApiClient.getInstance(PriorityActivity.this)
                .getFeedAdverts()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advert>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showAdBanner(null);
                    }

                    @Override
                    protected void onSuccess(List<Advert> data) {
                        List<Advert> filtered = new ArrayList<>();
                        AdvertFilter.getInstance().addAllVisible(data, filtered);
                        if (ListUtils.isEmpty(filtered)) {
                            showAdBanner(null);
                        } else {
                            showAdBanner(filtered.get(0));
                        }
                    }
                });
    }

    /**
     * 打开灵符对话框
     */
    public void openCharmDialog() {
        // Logged-out users are sent to login. Otherwise the charm dialog opens for the current
        // group id and title.
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
        } else {
            MyCharmFragment dialogFragment = MyCharmFragment.newInstanceWithTitle(1, currentGroupId, currentGroupTitle);
            dialogFragment.show(getSupportFragmentManager(), "user_charm");
        }
    }

    /**
     * 加载灵符数据 用户拥有的灵符和已使用的灵符
     */

    private void loadCharmData() {
        // Owned unused charms and the group's charm state are requested separately and combined
        // with zip. The UI work happens inside the zip function, which runs only once both have
        // arrived. Both sources are observed on the main thread, so the function runs there too.
        Observable<List<MyCharmBean>> ofUserObservable = ComicApiClient.getInstance(this)
                .getUnusedRunes(UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<CharmUsedBean> usedObservable = ComicApiClient.getInstance(this)
                .useCharm("104", currentGroupId,UserManager.getInstance().getUid(),UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable
                .zip(ofUserObservable, usedObservable, new Func2<List<MyCharmBean>, CharmUsedBean, CharmUsedBean>() {
                    @Override
                    public CharmUsedBean call(List<MyCharmBean> list, CharmUsedBean used) {
                        showCharmItems(list, buildCharmUsed(list, used));
                        return used;
                    }
                })
                .subscribe(new ApiSubscriber<CharmUsedBean>() {
                    // Success needs no further work, because rendering already happened inside the
                    // zip function. Errors from either request go to ApiSubscriber's default
                    // handling.
                    @Override
                    protected void onSuccess(CharmUsedBean data) {

                    }
                });

    }

    /**
     * 更新灵符
     *
     * @param charmList 用户拥有的灵符
     * @param used       整理后的灵符
     */
    private void showCharmItems(List<MyCharmBean> charmList, CharmUsedBean used) {
        // The queue, fortune and wish come from buildCharmUsed, not from the raw server bean, so
        // the queue holds only type 1 and 2 charms.
        List<MyCharmBean> queue = used.getQueue();
        MyCharmBean fortune = used.getFortune();
        MyCharmBean wish = used.getWish();

        // The icons are rebuilt from scratch so that a reload replaces them instead of adding
        // duplicates.
        charmLayout.removeAllViews();
        if (ListUtils.isNotEmpty(queue)) {
            int length = queue.size();

            drawedNumText.setText("");
            for (int i = 0; i < length; i++) {
                final MyCharmBean charm = queue.get(i);
                // Fortune and wish charms have their own panels, so types 3 and 4 are never drawn
                // as queue icons.
                if (charm.getType() == 3 || charm.getType() == 4) {
                    continue;
                }
                ImageView image = new ImageView(this);
                // Each icon is 28dp square with a 5dp right margin. The images are scaled with
                // FIT_XY to fill that box.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(28.0F), DisplayUtils.dpToPx(28.0F));
                layoutParams.rightMargin = DisplayUtils.dpToPx(5.0F);
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageQualityUtil.loadImageWithFallback(this, ImageQualityUtil.getImageUrl(charm.getIcon(), "!cover-400-x"),
                        -1, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap shows the hint popup for the charm captured by this iteration.
                        new SpellHintPopup().show(PriorityActivity.this, view, charm);
                    }
                });
                charmLayout.addView(image);

            }
        } else {
            drawedNumText.setText("使用灵符后将依次展示在此处");
        }

        // Both panel listeners are cleared first. The branches below attach them again only for an
        // unused charm, so a panel for a used or missing charm stops opening the dialog.
        fortuneLayout.setOnClickListener(null);
        wishLayout.setOnClickListener(null);
        // The four branches cover both charms, fortune only, wish only and neither. A missing
        // charm gets the plain background, purple 13sp text and its bare name.
        if (fortune != null && wish != null) {
            fortuneLayout.setBackgroundResource(R.drawable.priority_luck_charmed);
            wishLayout.setBackgroundResource(R.drawable.priority_wish_charmed);
            //转运符
            fortuneText.setTextColor(Color.WHITE);
            fortuneText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            if (fortune.isUsed()) {
                fortuneStatus.setVisibility(View.VISIBLE);
                fortuneText.setText(fortune.getComic_title());
                // Remaining seconds are the expiry epoch seconds minus the current epoch seconds.
                // For example, an expiry 3600 s ahead gives 3600. An unparseable value becomes 0,
                // which gives a negative count, so no countdown runs.
                fortuneCountdownSeconds = ParseUtils.parseLong(fortune.getExpire_time(), 0L) - (Calendar.getInstance().getTimeInMillis() / 1000);
                // Paints the first countdown value right away instead of waiting a second for the
                // next timer tick.
                updateFortuneCountdown();
            } else {
                fortuneStatus.setVisibility(View.GONE);
                fortuneText.setText("转运符可使用");
                fortuneLayout.setOnClickListener(this);
            }
            //心愿符
            wishText.setTextColor(Color.WHITE);
            wishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            if (wish.isUsed()) {
                wishCountText.setVisibility(View.VISIBLE);
                // Shows how many draws remain before the guaranteed hit. For example, a count of 3
                // reads "再抽3次必中".
                wishCountText.setText(("再抽" + wish.getCount() + "次必中"));
                wishText.setText(wish.getComic_title() + wish.getLevel() + "星券");
            } else {
                wishCountText.setVisibility(View.GONE);
                wishText.setText("心愿符可使用");
                wishLayout.setOnClickListener(this);
            }
        } else if (fortune != null) {
            fortuneLayout.setBackgroundResource(R.drawable.priority_luck_charmed);
            wishLayout.setBackgroundResource(R.drawable.priority_luck_charm);
            //转运符
            fortuneText.setTextColor(Color.WHITE);
            fortuneText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            if (fortune.isUsed()) {
                fortuneStatus.setVisibility(View.VISIBLE);
                fortuneText.setText(fortune.getComic_title());
                fortuneCountdownSeconds = ParseUtils.parseLong(fortune.getExpire_time(), 0L) - (Calendar.getInstance().getTimeInMillis() / 1000);
                updateFortuneCountdown();
            } else {
                fortuneStatus.setVisibility(View.GONE);
                fortuneText.setText("转运符可使用");
                fortuneLayout.setOnClickListener(this);
            }
            wishCountText.setVisibility(View.GONE);
            wishText.setText("心愿符");
            wishText.setTextColor(0xff774b89);
            wishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        } else if (wish != null) {
            wishLayout.setBackgroundResource(R.drawable.priority_wish_charmed);
            fortuneLayout.setBackgroundResource(R.drawable.priority_luck_charm);
            //转运符
            fortuneStatus.setVisibility(View.GONE);
            fortuneText.setText("转运符");
            fortuneText.setTextColor(0xff774b89);
            fortuneText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            wishText.setTextColor(Color.WHITE);
            wishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            if (wish.isUsed()) {
                wishCountText.setVisibility(View.VISIBLE);
                wishCountText.setText(("再抽" + wish.getCount() + "次必中"));
                wishText.setText(wish.getComic_title() + wish.getLevel() + "星券");
            } else {
                wishCountText.setVisibility(View.GONE);
                wishText.setText("心愿符可使用");
                wishLayout.setOnClickListener(this);
            }
        } else {
            fortuneLayout.setBackgroundResource(R.drawable.priority_luck_charm);
            wishLayout.setBackgroundResource(R.drawable.priority_luck_charm);
            //转运符
            fortuneStatus.setVisibility(View.GONE);
            fortuneText.setText("转运符");
            fortuneText.setTextColor(0xff774b89);
            fortuneText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            wishCountText.setVisibility(View.GONE);
            wishText.setText("心愿符");
            wishText.setTextColor(0xff774b89);
            wishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }

    }

    /**
     * Builds the state to display. It takes the first used type 3 as fortune and the first used
     * type 4 as wish, and queues used types 1 and 2 in server order. Owned but unused fortune and
     * wish charms fill only the slots that are still empty. For example, used [1, 3, 2] gives
     * fortune = the type 3 charm and queue = [1, 2].
     */
    private CharmUsedBean buildCharmUsed(List<MyCharmBean> charmList, CharmUsedBean used) {
        CharmUsedBean used2 = new CharmUsedBean();
        List<MyCharmBean> usedList = used.getList();
        List<MyCharmBean> queue = new ArrayList<>();
        MyCharmBean fortune = null;
        MyCharmBean wish = null;
        // Owned charms only count when they match a comic of the current group. If that tab has no
        // comics loaded yet, only the used list contributes.
        List<PriorityComicInfo> comicInfoList = tabArticleFragmentList.get(currentGroupIndex)
                .getComicList();
        if (ListUtils.isNotEmpty(usedList)) {
            // Once fortune or wish is set it is kept, so later charms of the same type in the used
            // list are ignored.
            for (MyCharmBean charm : usedList) {
                //已使用的转运符
                if (fortune == null) {
                    if (charm.getType() == 3) {
                        fortune = charm;
                    }
                }

                //已使用的心愿符
                if (wish == null) {
                    if (charm.getType() == 4) {
                        wish = charm;
                    }
                }

                // 类型1和2的灵符放入展示队列
                if (charm.getType() == 1
                        || charm.getType() == 2) {
                    queue.add(charm);
                }
            }
        }
        // Comics are walked in list order and owned charms inside each. The first match per type
        // wins, so comic order decides which unused charm is shown.
        if (ListUtils.isNotEmpty(charmList) && ListUtils.isNotEmpty(comicInfoList)) {
            for (PriorityComicInfo info : comicInfoList) {
                for (MyCharmBean charm : charmList) {
                    // 当前分组漫画对应的、用户拥有但未使用的转运符和心愿符
                    if (charm.getComic_id().equals(info.getComic_id())) {
                        if (fortune == null) {
                            if (charm.getType() == 3) { // 转运符
                                // The owned charm bean is marked unused in place. showCharmItems
                                // then gives it the "can use" text and a clickable panel.
                                charm.setUsed(false);
                                fortune = charm;
                            }
                        }

                        if (wish == null) {
                            if (charm.getType() == 4) {   // 心愿符
                                charm.setUsed(false);
                                wish = charm;
                            }
                        }
                    }
                }
            }
        }
        used2.setFortune(fortune);
        used2.setWish(wish);
        used2.setQueue(queue);

        return used2;
    }

    void refreshUserInfo() {
        // Nothing is refreshed for logged-out users, since there is no account to refresh.
        if (UserManager.isLogin()) {
            UserManager.getInstance().refreshFundInfo(this);
            UserManager.getInstance().refreshAdvanceTicket(this);

        }
    }

    /**
     * 抽奖价格配置
     */
    private int drawPrice = 50;
    private int continuousDrawPrice = 40;
    private int rebateNum = 50;
    /**
     * Multiplier for the single-draw balance check. It stays at full price until updateDrawPanel
     * reads free or half-price counts from the server.
     */
    private float discount = 1;

    /**
     * 加载当前分组漫画、抽奖配置和用户当前的抽奖信息
     */
    void loadDrawData() {

        // Requires the groups to be loaded, since it indexes tabArticleFragmentList directly.
        // Unlike loadComicsForCurrentTab, it always re-fetches the comics, so draw results are
        // reflected in the list.
        final PriorityComicFragment fragment = tabArticleFragmentList.get(currentGroupIndex);
        ComicApiClient.getInstance(PriorityActivity.this)
                .getGroupPriorityComics(currentGroupId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<PriorityComicInfo>>() {
                    @Override
                    protected void onSuccess(List<PriorityComicInfo> data) {
                        if (ListUtils.isNotEmpty(data)) {
                            fragment.setComicList(data);
                        }

                    }
                });


      Observable<DrawDiamondConfigInfo> diamondConfigObservable = ComicApiClient.getInstance(this)
              .getDrawDiamondConfig().compose(bindToDestroy())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
        Observable<DrawDiamondInfo> userInfoObservable = ComicApiClient.getInstance(this)
                .drawDiamond("104", currentGroupId, UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A logged-out user has no per-user draw info, so only the price config is requested and
        // the panel uses its defaults.
        if (!UserManager.isLogin()) {

            diamondConfigObservable.subscribe(new ApiSubscriber<DrawDiamondConfigInfo>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the panel is still reset to the default texts before the error
                    // view covers the page.
                    updatePriceConfig(null);
                    updateDrawPanel(null);
                    showErrorView();
                }

                @Override
                protected void onSuccess(DrawDiamondConfigInfo data) {
                    updatePriceConfig(data);
                    // 未登录时没有用户抽奖信息
                    updateDrawPanel(null);
                    showContentView();
                }
            });
        } else {//登录
            // zip waits for both responses and applies the config before the user info.
            // updateDrawPanel writes drawPrice and continuousDrawPrice into labels, so it needs
            // the new prices already stored.
            Observable
                    .zip(diamondConfigObservable, userInfoObservable, new Func2<DrawDiamondConfigInfo, DrawDiamondInfo, DrawDiamondInfo>() {
                        @Override
                        public DrawDiamondInfo call(DrawDiamondConfigInfo config, DrawDiamondInfo info) {
                            updatePriceConfig(config);
                            updateDrawPanel(info);
                            return info;
                        }
                    })
                    .subscribe(new ApiSubscriber<DrawDiamondInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure of either request shows the error view, even if groups
                            // loaded fine.
                            showErrorView();
                        }

                        @Override
                        protected void onSuccess(DrawDiamondInfo data) {
                            showContentView();
                        }
                    });
            // Charms are per user, so they are reloaded only on the logged-in path and run at the
            // same time as the draw data.
            loadCharmData();
        }
    }

    public void showContentView() {
        // Shows the content and hides both the loading and the error containers. This is the
        // reverse of showContent.
        findViewById(R.id.priorityContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.error_container).setVisibility(View.INVISIBLE);
    }


    /**
     * 更新用户信息和抽奖信息
     *
     */
    void updateDrawPanel(DrawDiamondInfo info) { // 更新用户当前的抽奖信息,例如星币数量
        // The header reflects the local UserManager state, not the info argument, so it updates
        // even when info is null.
        if (UserManager.isLogin()) {
            ImageQualityUtil.loadImage(this, ImageQualityUtil.getImageUrl(UserManager.getInstance().getUserInfo().getAvatar(), "!banner-600"), headIconImg);
            headNameText.setText(UserManager.getUsername());
            // Each membership flag is checked separately, so more than one badge can be visible at
            // once.
            if(UserManager.getInstance().getFundInfo().isKing()){
                findViewById(R.id.ll_king).setVisibility(View.VISIBLE);
            }  if(UserManager.getInstance().getFundInfo().isDuke()){
                findViewById(R.id.ll_duke).setVisibility(View.VISIBLE);
            }  if(UserManager.getInstance().getFundInfo().isKnight()){
                findViewById(R.id.ll_knight).setVisibility(View.VISIBLE);
            }
            apNumText.setText("抢先券：" + UserManager.getInstance().getFundInfo().getAdvanceTicketCount());
            diamondNumText.setText("星币：" + UserManager.getInstance().getFundInfo().getDiamond());
        } else {
            headNameText.setText("未登录，戳我登录");
            apNumText.setText("抢先券：0");
            diamondNumText.setText("星币：0");
        }
        // With no user info the hints show fixed counts, the free countdown is turned off and the
        // single price is struck through. discount keeps whatever value it had before.
        if (info == null) {
            //上方提示
            String textLess="再抽5次必中2星或3星抢先券";
            SpannableString spannableStringLess = new SpannableString(textLess);
            textView22.setText(spannableStringLess);
            String text = "再抽20次必中3星抢先券" ;
            SpannableString spannableStringMore = new SpannableString(text);
            textView23.setText(spannableStringMore);
            freeCountdownSeconds = -1;
            textView18.setText("免费抽一次");
            priceText.setText(drawPrice + "星币");
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.getPaint().setAntiAlias(true);
            // These texts follow the current price config (defaults 40 × 5 = 200, rebate 50).
            fiveDrawPriceText.setText((continuousDrawPrice*5) + "星币");
            rebateText.setText("送" + rebateNum + "星币");
        } else {
            //上方提示
            String textLess = "再抽" + info.getLow_up() + "次必中2星或3星抢先券" ;
            SpannableString spannableStringLess = new SpannableString(textLess);
            textView22.setText(spannableStringLess);
            String text = "再抽" + info.getHigth_up() + "次必中3星抢先券" ;
            SpannableString spannableStringMore = new SpannableString(text);
            textView23.setText(spannableStringMore);

            // The free-draw cooldown comes as a numeric string of seconds. The one-second timer
            // counts it down from here.
            freeCountdownSeconds = Long.parseLong(info.getFree_times_cd());
            //取免费或半价的次数
            if(info.getFree_times().equals("0")){
                discount = 0f;
                textView18.setText("免费抽一次");
                priceText.setText(drawPrice + "星币");
                priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                priceText.getPaint().setAntiAlias(true);
            } else if(info.getHalf_times().equals("0")){
                discount = 0.5f;
                textView18.setText("半价抽一次");
                // Integer division, so an odd price rounds down. For example, 45/2 shows 22.
                priceText.setText(drawPrice/2 + "星币");
                // Setting the flags to 0 removes the strike-through left over from the free state.
                priceText.getPaint().setFlags(0);
                priceText.getPaint().setAntiAlias(true);
            } else {
                discount = 1f;
                textView18.setText("单抽一次");
                priceText.setText(drawPrice + "星币");
                priceText.getPaint().setFlags(0);
                priceText.getPaint().setAntiAlias(true);
            }
            fiveDrawPriceText.setText((continuousDrawPrice*5) + "星币");
            rebateText.setText("送" + rebateNum + "星币");
        }
    }

    void updatePriceConfig(DrawDiamondConfigInfo info) {
        // A null config keeps the prices already stored, so a failed config request falls back to
        // the defaults or to the last loaded values.
        if (info != null) {
            drawPrice = info.getDraw_price();
            continuousDrawPrice = info.getDraw_continuous_price();
            rebateNum = info.getRebate_num();
        }

    }

    /**
     * 根据滚动距离更新广告banner的显示
     * @param scrollY  滚动距离。-1时为初始化调用，决定广告banner是否直接显示
     */
    void updateBannerVisibility(int scrollY){
        // The threshold is the content height minus the screen height less 100 px. For example,
        // 1890 - (2000 - 100) = -10 means the banner fits without scrolling. With a 1600 px screen
        // the threshold is 390, and the banner appears only after scrolling past 390 px.
        int scrollYThreshold = imageMaxHeight -(this.screenHeight -100);
        //首次进入强制显示或不显示
        if(scrollY == -1){
            // A threshold of 0 or more hides the banner at first. A negative threshold shows it at
            // once and marks it as visible for showAdBanner.
            if(scrollYThreshold < 0){
                adImg.setVisibility(View.VISIBLE);
                adBannerVisible = true;
            }else{
                adImg.setVisibility(View.GONE);
                adBannerVisible = false;
            }
        }
        //滚动超过阈值时显示广告位
        if(scrollYThreshold > 0 && adLoaded){
            if(scrollY > scrollYThreshold){
                adImg.setVisibility(View.VISIBLE);
            }
        }

    }

    void showAdBanner(final Advert advert) { // 广告内容展示
        // With no advert the banner is hidden and adLoaded is cleared, so scrolling cannot reveal
        // an empty image.
        if (advert == null) {
            adLoaded = false;
            adImg.setVisibility(View.GONE);
            return;
        }
        adLoaded = true;
        // The banner is revealed right away only if the initial check found it on screen.
        // Otherwise updateBannerVisibility reveals it after scrolling.
        if(adBannerVisible){
            adImg.setVisibility(View.VISIBLE);
        }
        ImageQualityUtil.loadImageWithFallback(
                this,
                ImageQualityUtil.getImageUrl(advert.getImageUrl(), "!banner-800-x"),
                0,
                adImg
        );
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isLogin()) {
                    // The ad link opens with request code 1001, which onActivityResult watches in
                    // order to refresh the page on return.
                    RouterUtils.startActivityForResult(PriorityActivity.this, advert.getLink(), 1001);
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with code 1001 reloads draw data and user info, whatever the resultCode was.
        if (1001 == requestCode) {
            loadDrawData();
            refreshUserInfo();
        }
    }

    // 更新转运符倒计时
    void updateFortuneCountdown() {
        // Each tick shows the remaining time and then decrements it. When the value passes 0 and
        // reaches -1, the charms are reloaded, and later ticks do nothing until a new expiry is
        // set.
        if (fortuneCountdownSeconds < 0) {
            return;
        }
        fortuneStatus.setText("转运中 " + TimeFormatter.formatCountdownShort(fortuneCountdownSeconds--));
        if(-1 == fortuneCountdownSeconds){
            loadCharmData();
        }
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        // The bean gets the source comic and chapter ids only when onCreate added them to
        // requestParams. The values are cast back to String, which is the type they were stored
        // as.
        UmengLookBean beans = new UmengLookBean();
        if (requestParams != null) {
            if (requestParams.containsKey("source_comic_id")) {
                beans.setComic_id((String) requestParams.get("source_comic_id"));
            }
            if (requestParams.containsKey("source_chapter_id")) {
                beans.setChapter_id((String) requestParams.get("source_chapter_id"));
            }
        }
        return beans;
    }

    /**
     * 分组漫画列表的ViewPager适配器
     */
    private class ComicPagerAdapter extends CachedFragmentPagerAdapter {
        /**
         * The same list object as tabArticleFragmentList, so getCount and getItem always reflect
         * the activity's current fragments.
         */
        private List<PriorityComicFragment> fragments;

        ComicPagerAdapter(FragmentManager manager, List<PriorityComicFragment> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Returns 0 for an empty or missing list, so the pager shows no pages before the
            // groups load.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The body is empty, so pages that scroll out of range are never removed and each fragment
         * keeps its loaded comic list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }

}
