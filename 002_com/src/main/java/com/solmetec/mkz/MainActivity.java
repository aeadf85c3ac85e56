/*
 * Hosts the app's bottom-tab home screen. Four tab views (home, category, bookshelf, mine) each
 * map to a fragment kept in the fragment manager under a tag built from the content frame id and
 * the tab view id; switching tabs hides the current fragment and shows or adds the next. onCreate
 * picks the first tab from the launch link or the network state, then starts background loads; the
 * city list result leads to the start advert, whose step also shows the privacy dialog and starts
 * the update check. Startup dialogs then run as one chain, each step starting the next directly or
 * by posting an EventBus message that onMainEvent handles: update dialog, update-activity awards,
 * collection update, visitor login, promotion notices, then the points-expiry and minor-mode
 * dialogs. Links arriving later through onNewIntent are routed to tabs and sub-tabs by openTabs.
 */
package com.solmetec.mkz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.bean.NovelLabelBean;
import com.midafen.novel.ui.home.NovelHomeActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.app.pro.SkinPrefs;
import com.umeng.app.pro.RedDotHost;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.functions.Func2;
import com.umeng.app.pro.UserTaskHelper;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.StartAdvertManager;
import com.umeng.app.pro.ThemeManager2;
import rx.functions.Action1;
import com.umeng.app.pro.AppContextHolder;
import com.umeng.app.pro.UpdateDialog;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PromotionNotice;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.bean.UpdateActivityAwardReceiveInfo;
import com.solmetec.library.base.bean.UpdateActivityPopup;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.receiver.HomeWatcher;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.AppStateUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.bean.AppStartBean;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.bean.CollectUpdateList;
import com.solmetec.mkz.bean.ComicLabel;
import com.solmetec.mkz.bean.city.City;
import com.solmetec.mkz.bean.update.AppUpdateInfo;
import com.solmetec.mkz.business.cache.CacheService;
import com.solmetec.mkz.business.cache.WifiCacheSettings;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.category.CategoryFragment;
import com.solmetec.mkz.business.category.CategoryFragmentBeifen;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.MainPageFragment;
import com.solmetec.mkz.business.main.bookshelf.BookshelfFragment;
import com.solmetec.mkz.business.main.collect.CollectUpdateDialog;
import com.solmetec.mkz.business.main.mine.MineFragment;
import com.solmetec.mkz.business.main.mine.YountHomeActivity;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.read.ReadPlayerManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.ActivityPopupMatcher;
import com.solmetec.mkz.common.utils.CategoryTabs;
import com.solmetec.mkz.common.utils.DialogHelper;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.utils.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Besides the tab screen, the class is the mine tab's red-dot host, the collection-update action
 * listener, the source of page properties for automatic screen tracking, and the receiver of
 * home-key and bookshelf edit callbacks; the bookshelf edit callbacks at the end have empty
 * bodies.
 */
public class MainActivity extends BaseRxActivity implements View.OnClickListener, RedDotHost<Fragment>,
        CollectUpdateDialog.UpdateActionListener, ScreenAutoTracker, BookshelfEditHost, HomeWatcher.HomeListener, BookshelfEditablePage.EditListener {

    /**
     * Bottom-bar and content views, looked up once in onCreate after setContentView; the skin,
     * title-state and navigation-style code below reads them directly.
     */
    private FrameLayout contentFrame;
    private ImageView taskTipImage;
    private TextView homeLabel;
    private View homeTab;
    private View bookshelfTab;
    private View categoryTab;
    private View mineTab;
    private ImageView homeIcon;
    private ImageView bookshelfIcon;
    private ImageView categoryIcon;
    private ImageView mineIcon;
    private View navBarContainer;
    private View navMineContainer;
    private View bottomBar;
    private TextView mineLabel;
    /**
     * Update-activity popups still to offer, filled in checkAppUpdate's zip step and narrowed by
     * checkUpdateActivityAward; showNextUpdateActivityPopup always takes the head element, so list
     * order is display order.
     */
    List<UpdateActivityPopup> updateActivityPopups;
    /**
     * Kept so the exiting back press can cancel the "press again to exit" toast.
     */
    private Toast exitToast;
    /**
     * Created and registered in onCreate, unregistered in onDestroy; it calls onHomeKey and
     * onRecentApps on this activity.
     */
    private HomeWatcher receiver;
    private View bookshelfLabel;
    private View categoryLabel;
    /**
     * Device id sent with the app-start report; filled by initDeviceId and read again after the
     * phone-state permission result.
     */
    private String imei;
    private TelephonyManager telephonyManager;
    private UserTaskHelper promotionDialogHelper;
    /**
     * Set on the first call to checkShowCollectionDialog; that step is reached from several
     * branches of the popup chain and must run once per activity instance.
     */
    private boolean collectChecked;
    /**
     * Keeps a second code 5 message from starting another promotion-notice request.
     */
    private boolean promotionRequested;
    /**
     * Promotion notices waiting to be shown, sorted by type; showNextPromotionNotice consumes it
     * from index 0.
     */
    private List<PromotionNotice> promotionNotices;
    private View redDot;
    /**
     * The selected bottom tab view; its id also forms the tag of the visible tab's fragment, which
     * onActivityResult, getPageName and getPageTitle look up.
     */
    private View currentTabView;
    UpdateDialog updateDialog;
    /**
     * Number of eligible update-activity popups, counted in checkAppUpdate and passed to the
     * update dialog.
     */
    private int updateAwardCount;
    /**
     * True only on a launch where the stored first-open flag was still true; on that launch a type
     * "2" notice at the queue head clears the whole notice queue.
     */
    private boolean firstOpen;
    /**
     * Fragment shown in the content frame; switchFragment hides it before showing the next and
     * then replaces it.
     */
    private Fragment currentFragment;
    /**
     * Set after handleAppUpdate builds an update dialog; a later call builds another but does not
     * show it.
     */
    private boolean updateDialogShown = false;
    /**
     * Tab index for analytics: 0 home, 1 category, 2 bookshelf, 3 mine, and 4 after a click on the
     * category label; onClick reports a tab click only when this index changes.
     */
    private int currentTab = 0;
    /**
     * Home label state: 0 shows the normal home label, 1 the back-to-top label, 2 is stored when a
     * non-home tab is shown. applyTitleState and setTitleState redraw only when the state changes.
     */
    private int titleState = 0;
    /**
     * While true, a home press with sub-tab 1 scrolled 2500 or more scrolls the recommend fragment
     * back to top. showTabFragment sets it true only after a home press that found sub-tab 1
     * current and false for other tabs, so coming back from another tab first just shows the
     * back-to-top label and the next home press scrolls.
     */
    private boolean skipTabRefresh = true;
    /**
     * Filled by loadCityList's onNext; loadStartAdvert searches it to turn a city name into an
     * area code.
     */
    private List<City> cityList;
    /**
     * Area code found by that search, "0" when nothing matches; sent with the update check and the
     * promotion-notice request.
     */
    private String cityCode;
    /**
     * Time of the last back press that showed the exit toast; zero means none yet.
     */
    private long lastBackPressTime;

    /** Back to the main screen, closing the screens above it (after the older screens' sign-in). */
    public static void returnToMain(Context context) {
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP hands
        // the intent to that instance's onNewIntent instead of recreating it, so its link and tab
        // extras are routed there.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Sets up the tab screen and starts every startup request; the order matters because
     * createLinkFragment chooses currentTabView before the first fragment is committed, and the
     * city list must arrive before loadStartAdvert searches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so onMainEvent can receive the popup chain's messages;
        // onDestroy unregisters first as well.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // In young mode the young home screen is started and this activity is finished.
        if (AppStateUtils.isYoungMode()) {
            startActivity(new Intent(this, YountHomeActivity.class));
            finish();
        }
        // Screen size is cached in DeviceInfo for other code; a failure here only logs and startup
        // carries on.
        try {
            WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DeviceInfo.screenWidth = wm.getDefaultDisplay().getWidth();
            DeviceInfo.screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            Log.d("DataOpt", "MainActivity获取屏幕宽高失败");
        }

        // The flag defaults to true and is cleared asynchronously, so firstOpen is set only on the
        // launch that still finds it true.
        if (SpDataUtils.get("isFirstOpen", true).booleanValue()) {
            firstOpen = true;
            SpDataUtils.putAsync("isFirstOpen", false);
        }
        LogUtils.d("DataOpt", "首页获取channel=" + AnalyticsConfig.getChannel(this));
        LogUtils.d("DataOpt", "brand=" + Build.BRAND);

        // The layout must be inflated before any findViewById below, and the skin and status-bar
        // calls need the window content.
        setContentView(R.layout.mkz_activity_main);
        AppContextHolder.setContext(this);
        SdkInitializer.initBehaviorRecording();
        setupStatusBar();
        enableCollectTip();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.getStatusBarMode(this));

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        contentFrame = findViewById(R.id.content);
        homeLabel = findViewById(R.id.tab_home_label);
        bookshelfLabel = findViewById(R.id.tab_book_label);
        categoryLabel = findViewById(R.id.tab_book_store_label);
        // The category label has its own click case and fragment class, separate from the category
        // tab.
        categoryLabel.setOnClickListener(this);
        navBarContainer = findViewById(R.id.container_nav_bar);
        navMineContainer = findViewById(R.id.navMineContainer);

        mineTab = findViewById(R.id.tab_mine);
        mineTab.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);

        homeTab = findViewById(R.id.tab_home);
        homeTab.setOnClickListener(this);

        categoryTab = findViewById(R.id.tab_book_store);
        categoryTab.setOnClickListener(this);
        bookshelfTab = findViewById(R.id.tab_book);
        bookshelfTab.setOnClickListener(this);

        redDot = findViewById(R.id.mine_red_spot);

        homeIcon = findViewById(R.id.tab_home_icon);
        categoryIcon = findViewById(R.id.tab_book_store_icon);
        bookshelfIcon = findViewById(R.id.tab_book_icon);
        mineIcon = findViewById(R.id.tab_mine_icon);
        mineLabel = findViewById(R.id.tab_mine_label);

        initViews();

        taskTipImage = findViewById(R.id.iv_tip);

        ViewGroup adContainer = findViewById(R.id.ll_tab_incentive);

        ViewGroup adContainer2 = findViewById(R.id.ll_tab_incentive_second);

        ViewGroup adContainer3 = findViewById(R.id.ll_tab_incentive_third);

        ViewGroup adContainer4 = findViewById(R.id.ll_tab_incentive_fourth);

        // createLinkFragment sets currentTabView as a side effect, so it must run before
        // currentTabView is read on the next line; it returns a fragment only for bookshelf and
        // mine links.
        Fragment current = createLinkFragment();
        // Selecting the start tab's view makes its selector drawables show the selected state.
        currentTabView.setSelected(true);

        if (current != null) {
            currentFragment = current;
        } else {
            // Otherwise the fragment is built from the chosen tab view's id; for home this also
            // applies the launch link's sub-tab.
            currentFragment = createFragment(currentTabView.getId());
        }

        // Uses the same tag form as showTabFragment, so later switches to this tab find this
        // instance instead of adding a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, currentFragment, getFragmentTag(currentTabView.getId())).commit();

        loadLabels();

        // When the stored selection-page flag is set, a loading dialog is created and the flag is
        // cleared so this happens once.
        boolean isSelectPage = SpDataUtils.get("key_sex_select_page_select", false).booleanValue();
        if (isSelectPage) {
            DialogUtils.createLoadingDialog(this, DeviceInfo.versionCode, false, null);
            SpDataUtils.putAsync("key_sex_select_page_select", false);
        }

        // Starts the startup chain: the city result, or its failure, leads to the privacy dialog,
        // the start advert and the update check.
        loadCityList();

        initDeviceId();
        initData();
        CompoundConfigManager.getInstance().preload();
        AdvanceManager.getInstance().refreshAdvanceList();
        // 渠道号中 "?" 之后为推广漫画 id，首次启动时直接打开该漫画详情
        if (!PrefsUtils.getDefaultPrefs(this).getBoolean("isLoadPromote", false)) {
            String channel = DeviceInfo.appKey;
            LogUtils.d("apk渠道为：" + channel);
            if (StringUtils2.isNotEmpty(channel) && channel.contains("?")) {
                // Example: an app key of "abc?123" gives params "123" and opens that comic's
                // detail page; a key ending in '?' gives an empty string and nothing opens.
                String params = channel.substring(channel.indexOf('?') + 1);
                if (!TextUtils.isEmpty(params)) {
                    PrefsUtils.getDefaultPrefs(this).edit().putBoolean("isLoadPromote", true).apply();
                    Intent intent = ComicDetailActivity.getComicIntent(params);
                    startActivity(intent);
                    LogUtils.d("进入推广渠道，推广漫画id=" + params.trim());
                }
            }
        }

        // UserManager events: 8 shows the mine red dot, and 3 while young mode is on swaps to the
        // young home screen; errors are ignored and bindToDestroy ends the subscription with the
        // activity.
        UserManager.getInstance().getEventSubject()
                .compose(bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer.intValue() == 8) {
                            redDot.setVisibility(View.VISIBLE);
                        } else if (integer.intValue() == 3 && AppStateUtils.isYoungMode()) {
                            Intent intent = new Intent(MainActivity.this, YountHomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // The home watcher reports home and recent-apps presses through onHomeKey and
        // onRecentApps.
        receiver = new HomeWatcher(this);
        receiver.setListener(this);
        receiver.register();
        registerSkinViews();
        saveInstallationId();
        // Applies the saved theme code at startup, with "0" when none was saved.
        String skinCode = SkinPrefs.getPref(this, "user_theme", "0");
        SkinManager.applySkin(skinCode, null);

        ReadPlayerManager.getInstance().fetchStsInfo();
    }

    public void initData() {
    }

    /**
     * Each bottom-bar icon, the bar background and the tab text colours are passed to addSkinViews
     * with an attribute name and the selector or shape resource to use.
     */
    private void registerSkinViews() {
        addSkinViews(homeIcon, new nt[]{new nt("background", R.drawable.mkz_tab_home_selector)});
        addSkinViews(categoryIcon, new nt[]{new nt("background", R.drawable.mkz_tab_book_store_selector)});
        addSkinViews(bookshelfIcon, new nt[]{new nt("background", R.drawable.mkz_tab_book_selector)});
        addSkinViews(mineIcon, new nt[]{new nt("background", R.drawable.mkz_tab_mine_selector)});
        addSkinViews(bottomBar, new nt[]{new nt("background", R.drawable.mkz_shape_alpha_bottom_bar)});
        addSkinViews(homeLabel, new nt[]{new nt("textColor", R.color.mkz_text_color_bottom_tab_selector)});
        addSkinViews(bookshelfLabel, new nt[]{new nt("textColor", R.color.mkz_text_color_bottom_tab_selector)});
        addSkinViews(navMineContainer, new nt[]{new nt("textColor", R.color.mkz_text_color_bottom_tab_selector)});
        addSkinViews(mineLabel, new nt[]{new nt("textColor", R.color.mkz_text_color_bottom_tab_selector)});
    }

    void initViews() {
    }

    /**
     * Runs on the code 4 message. With neither a user id nor a session id, a visitor login of type
     * 402 starts and its finish callback continues the chain; otherwise the chain continues at
     * once with code 5, which requests promotion notices.
     */
    private void checkVisitorLogin() {
        promotionDialogHelper = new UserTaskHelper();
        promotionDialogHelper.setActivity(this);
        promotionDialogHelper.setCallback(new UserTaskHelper.FinishCallback() {
            @Override
            public void finish() {
                sendCanPromotionNotifyDialog();
            }
        });

        String uId = UserManager.getInstance().getUid();
        String sid = DeviceInfo.sessionId;

        // Both ids must be empty for the visitor login; either one alone is enough to skip it.
        if (StringUtils2.isEmpty(uId) && StringUtils2.isEmpty(sid)) {
            promotionDialogHelper.loginWithType(402);
        } else {
            sendCanPromotionNotifyDialog();
        }
    }

    /**
     * Reports leaving to the desktop (event 43, page "desktop") after 300 ms. onResume clears the
     * look bean; the next read starts a fresh one, which the pages shown since then fill in.
     */
    private void reportDesktopLook() {
        // interval(300 ms).take(1) emits once after the delay on an io thread; the look bean is
        // read at that moment, and a null bean means nothing is reported.
        rx.Observable.interval(300L, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Long>() {
            @Override
            protected void onSuccess(Long data) {
                UmengLookBean bean = BaseApplication.getLookBean();
                if (bean != null) {
                    bean.setGoto_page_id("desktop");
                    FormatUtils.postEvent(43, bean);
                }
            }
        });
    }

    /**
     * Reports the app start with type 2 once the stored flag shows an earlier start succeeded and
     * a session id exists, else with type 1. Only a type 1 success sets that flag and stores the
     * returned device id as the session id, so type 1 repeats on each start until one succeeds.
     * Both branches save the server time on success.
     */
    private void reportAppStart() {
        boolean send = PrefsUtils.getDefaultPrefs(this).getBoolean("have_statistic_in_column", false);
        // Logged-out users report uid "0" and an empty sign.
        String user_id = UserManager.isLogin() ? UserManager.getInstance().getUid() : "0";
        String sid = UserManager.isLogin() ? UserManager.getInstance().getSign() : "";

        if (send && StringUtils2.isNotEmpty(DeviceInfo.sessionId)) {
            ComicApiClient.getInstance(this).reportAppStart(imei, 2, user_id, sid)
                    .compose(bindToDestroy()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<AppStartBean>() {
                        @Override
                        protected void onSuccess(AppStartBean bean) {
                            if (bean != null && bean.isSuccess()) {
                                saveServerTime(bean.getServer_time());
                            }

                        }
                    });
        } else {
            ComicApiClient.getInstance(this).reportAppStart(imei, 1, user_id, sid)
                    .compose(bindToDestroy()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<AppStartBean>() {
                        @Override
                        protected void onSuccess(AppStartBean bean) {
                            // A type 1 success records the flag and the device udid in one apply
                            // call.
                            if (bean.isSuccess()) {
                                saveServerTime(bean.getServer_time());
                                // The editor is from the default preferences, the same store read
                                // at the top of this method.
                                SharedPreferences.Editor edit = PrefsUtils.getDefaultPrefs(MainActivity.this).edit();
                                edit.putBoolean("have_statistic_in_column", true);
                                if (StringUtils2.isNotEmpty(bean.getDevice_udid())) {
                                    DeviceInfo.sessionId = bean.getDevice_udid();
                                    edit.putString("deviceUdid", bean.getDevice_udid());
                                }
                                edit.apply();
                            }
                        }
                    });
        }


    }


    /**
     * On success the list is stored and the start advert is loaded, which also shows the privacy
     * dialog and starts the update check; on failure this handler runs the privacy and update
     * steps itself so the startup chain still continues.
     */
    private void loadCityList() {
        //加载地区列表
        ComicApiClient.getInstance(this).getCities()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //地区列表加载失败也走正常流程
                        if (!SpDataUtils.get("mkz_have_show_privacy_dialog", false).booleanValue()) {
                            // In this path accepting stores the shown flag and starts the update
                            // check with the current cityCode; the dialog's cancel, dismiss and
                            // confirm callbacks do nothing here, unlike loadStartAdvert where
                            // cancelling finishes the activity.
                            DialogHelper.showPrivacyDialog(MainActivity.this, new DialogUtils.ActionCallback() {
                                @Override
                                public void execute() {
                                    SpDataUtils.putAsync("mkz_have_show_privacy_dialog", true);
                                    // The second argument is true only for a user with a uid whose
                                    // collection-update dialog is due.
                                    if (!UserManager.getInstance().isUidEmpty() && CollectUpdateDialog.shouldShow(MainActivity.this)) {
                                        checkAppUpdate(cityCode, true);
                                    } else {
                                        checkAppUpdate(cityCode, false);
                                    }
                                }
                            }, new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onDismiss2(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {

                                }
                            });
                        } else {
                            // Once the privacy dialog has been accepted before, the update check
                            // starts at once with an empty area code.
                            if (!UserManager.getInstance().isUidEmpty() && CollectUpdateDialog.shouldShow(MainActivity.this)) {
                                checkAppUpdate("", true);
                            } else {
                                checkAppUpdate("", false);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<City> cities) {
                        // The list must be set before loadStartAdvert runs, since its search
                        // iterates over it.
                        cityList = cities;
                        loadDefaultStartAdvert();
                    }
                });

    }

    /**
     * After the base class's Q, re-applies the navigation bar style and asks the home, bookshelf
     * and mine fragments, where they already exist, to refresh their themed parts.
     */
    @Override
    public void Q() {
        super.Q();
        applyNavigationBarStyle();
        // Fragments are found by their tab tags, so tabs that were never opened return null and
        // are skipped.
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(homeTab.getId()));
        Fragment nonMainFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(bookshelfTab.getId()));
        Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(mineTab.getId()));
        if (mainFragment != null && mainFragment instanceof MainPageFragment) {
            ((MainPageFragment) mainFragment).refreshTabTheme();
        }
        if (nonMainFragment != null && nonMainFragment instanceof BookshelfFragment) {
            ((BookshelfFragment) nonMainFragment).updateBottomBarMargin();
        }
        if (mineFragment != null && mineFragment instanceof MineFragment) {
            ((MineFragment) mineFragment).updateScanAndSettingIcons();
        }
    }

    /**
     * Sets the collection tip flag to true on every start.
     */
    private void enableCollectTip() {
        SpDataUtils.putAsync("showCollectTip", true);
    }

    /**
     * Posts code 5; onMainEvent answers the first one by requesting promotion notices.
     */
    private void sendCanPromotionNotifyDialog() {
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(5);
        eventBusMsgBean.setMsg("可以弹可以弹活动公告和系统公告弹窗了");
        LogUtils.d("sendCanPromotionNotifyDialog 可以弹可以弹活动公告弹窗了", "sendCanPromotionNotifyDialog 可以弹可以弹活动公告弹窗了");
        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
    }

    /**
     * End of the promotion-notice step: posts code 47 for the mine page's points-expiry dialog and
     * then tries the minor-mode dialog. It also sets the shared DeviceInfo.isTablet flag to true
     * on each call.
     */
    private void sendCanShowIntegralExpireDialog() {
        DeviceInfo.isTablet = true;
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(47);
        eventBusMsgBean.setMsg("我的页面积分有效期弹窗可以弹出了");
        LogUtils.d("sendCanShowIntergralExpireDialog 我的页面积分有效期弹窗可以弹出了", "sendCanShowIntergralExpireDialog 我的页面积分有效期弹窗可以弹出了");
        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
        showYoungModeDialog();
    }

    /**
     * Posts code 4, which onMainEvent turns into checkVisitorLogin.
     */
    private void sendCanShowVisitorDialog() {
        EventBusMsgBean em = new EventBusMsgBean();
        em.setCode(4);
        em.setMsg("可以弹游客弹窗了");
        org.greenrobot.eventbus.EventBus.getDefault().post(em);
    }

    /**
     * Offers the queue head by posting code 6 after removing it, so each notice is posted once; a
     * null or empty queue ends the notice step.
     */
    private void showNextPromotionNotice() {
        if (ListUtils.isEmpty(promotionNotices)) {
            sendCanShowIntegralExpireDialog();
        } else {
            PromotionNotice promotionNotice = promotionNotices.get(0);
            // 首次打开时遇到类型为 "2" 的公告，清空队列不再弹出
            if (TextUtils.equals(promotionNotice.getType(), "2") && firstOpen) {
                // Clearing drops every later notice too, so nothing more is posted from this queue
                // on that launch.
                promotionNotices.clear();
                sendCanShowIntegralExpireDialog();
            } else {
                // Removed before posting, so a dialog that calls back here sees the next notice at
                // index 0.
                promotionNotices.remove(0);
                EventBusMsgBean em = new EventBusMsgBean();
                em.setCode(6);
                em.setMsgBean(promotionNotice);
                em.setMsg("可以弹活动公告弹窗了");
                org.greenrobot.eventbus.EventBus.getDefault().post(em);
            }

        }

    }

    /**
     * Logged-out users or an empty queue go straight to the collection-update step. Otherwise the
     * head popup is removed and posted as code 49; its dialog calls back here on dismiss or after
     * a claim, so the queue drains one popup at a time.
     */
    private void showNextUpdateActivityPopup() {
        if (ListUtils.isEmpty(updateActivityPopups) || !UserManager.isLogin()) {
            checkShowCollectionDialog();
        } else {
            UpdateActivityPopup popup = updateActivityPopups.get(0);
            updateActivityPopups.remove(0);

            EventBusMsgBean em = new EventBusMsgBean();
            em.setCode(49);
            em.setMsgBean(popup);
            em.setMsg("弹出更新活动奖励弹窗");
            org.greenrobot.eventbus.EventBus.getDefault().post(em);
        }
    }

    /**
     * Called from onCreate's base setup through Q, and from onResume; it keys the whole bottom
     * layout off the home skin flag.
     */
    private void applyNavigationBarStyle() {
        boolean isHomeSkin = AppStateUtils.isHomeSkin();
        ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
        // The content frame's bottom margin is 30dp with the home skin and 50dp otherwise, leaving
        // room for the bottom bar; other layout param types are left alone.
        if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, DisplayUtils.dpToPx(isHomeSkin ? 30.0F : 50.0F));
        }
        if (isHomeSkin) {
            navBarContainer.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Navigation bar colour can only be set from API 21; older devices keep their default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ThemeManager2.getInstance().getColor(R
                        .color.mkz_bg_color_theme_home));
            }
        } else {
            navBarContainer.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Shows the close dialog only when the stored export switch equals 1; it runs as the
     * minor-mode dialog's action.
     */
    private void showExportDialog() {
        int exportSwitch = SpDataUtils.get("export_switch", Integer.valueOf(0)).intValue();
        if (exportSwitch == 1) {
            DialogHelper.showCloseDialog(this, null);
        }
    }

    /**
     * Once set, the application-wide reportPaused flag stops this method from showing the
     * minor-mode dialog again.
     */
    private void showYoungModeDialog() {
        if (!BaseApplication.getInstance().reportPaused) {
            DialogHelper.showMinorModeDialog(this, new DialogUtils.ActionCallback() {
                @Override
                public void execute() {
                    showExportDialog();
                }
            });
            SpDataUtils.putAsync("young_show", "1");
            BaseApplication.getInstance().reportPaused = true;
        }
    }


    /**
     * Tries the new and then the old analytics IMEI lookups, then ReadingUtils.getDeviceId.
     * reportAppStart runs when one of the first two gives an id, or when all three leave it empty;
     * a non-empty id from getDeviceId means no report from here.
     */
    private void initDeviceId() {
        imei = DeviceConfig.getImeiNew(this);
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceConfig.getImei(this);
        }
        if (TextUtils.isEmpty(imei)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    imei = ReadingUtils.getDeviceId(this);
                    if (TextUtils.isEmpty(imei)) {
                        reportAppStart();
                    }
                } else {
                    imei = ReadingUtils.getDeviceId(this);
                    if (TextUtils.isEmpty(imei)) {
                        reportAppStart();
                    }
                }
            } else {
                imei = ReadingUtils.getDeviceId(this);
                if (TextUtils.isEmpty(imei)) {
                    reportAppStart();
                }
            }
        } else {
            // Reached only when one of the analytics lookups returned an id.
            reportAppStart();
        }
    }

    /**
     * 若当前是wifi并且开启了wifi自动缓存功能，则启动缓存服务
     */
    private void startWifiCache() {
        // Called only when handleAppUpdate reports no update, so caching does not start alongside
        // an update prompt.
        if (WifiCacheSettings.isWifiAutoCache(this) && NetworkUtils.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
            startService(CacheService.createIntent(this));
        }
    }

    /**
     * 在内部存储中额外存储一份唯一码（INSTALLATION 文件）
     */
    private void saveInstallationId() {
        // The channel string is written once; an existing file is kept, an empty channel writes
        // nothing, and any write error is ignored.
        String uniqueStr = DeviceInfo.channel;
        File uniqueFile = new File(FileUtils.getCacheDirectory(BaseApplication.getInstance()), "INSTALLATION");
        try {
            if (StringUtils2.isNotEmpty(uniqueStr)) {
                if (!uniqueFile.exists()) {
                    FileUtils.writeStringToFile(uniqueFile, uniqueStr);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Home and recent-apps presses both report leaving to the desktop after the short delay in
     * reportDesktopLook.
     */
    @Override
    public void onHomeKey() {
        reportDesktopLook();
    }

    @Override
    public void onRecentApps() {
        reportDesktopLook();
    }

    /**
     * Opens bookshelf sub-tab 1 unless the bookshelf is already current. Example: [2, 1] picks
     * bottom tab 2 with the "tabs" argument [1].
     */
    @Override
    public void onMoreClicked() {
        if (currentFragment instanceof BookshelfFragment) {
            return;
        }
        openTabs(new ArrayList<Integer>(Arrays.asList(2, 1)));
    }


    /**
     * Chooses the start tab from the launch intent's link and sets currentTabView. Collection,
     * history and buy links give a bookshelf fragment with its sub-tab in the arguments, the user
     * link gives the mine fragment, and other links return null so createFragment builds the tab.
     * Without such a link, home is chosen when online or when no comics are cached, otherwise the
     * bookshelf.
     */
    private Fragment createLinkFragment() {
        Fragment main = null;
        String link = RouterUtils.getParam(getIntent(), "link", "");
        // The three prefixes are joined as a regex alternation, so the whole link must equal one
        // of them and their text is read as regex syntax.
        if (link.matches(RouterUtils.collectionPrefix + "|" + RouterUtils.historyPrefix + "|" + RouterUtils.buyPrefix)) {
            main = new BookshelfFragment();
            currentTabView = bookshelfTab;
            LogUtils.d("DataOpt", "获取link=" + link);

            Bundle bundle = new Bundle();
            ArrayList<Integer> tabs = new ArrayList<>();
            appendLinkTabs(link, tabs);
            bundle.putIntegerArrayList("tabs", tabs);
            main.setArguments(bundle);
        } else if (RouterUtils.userPrefix.equals(link)) {
            currentTabView = mineTab;
            main = new MineFragment();
        } else {
            // Offline with cached comics, the app opens on the bookshelf instead of the home feed.
            if (NetworkUtils.isConnected(MainActivity.this) || !ComicCacheManager.hasComicCaches()) {
                currentTabView = homeTab;
            } else {
                currentTabView = bookshelfTab;
            }
        }
        return main;
    }

    /**
     * Receives the single-top relaunch used by returnToMain. The link is routed first; a "tabs"
     * extra then picks the bottom tab and sub-tabs, and a null or empty list is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("postBjEvent", "reportBjLookEvent Main onNewIntent::: ");
        handleLink(RouterUtils.getParam(intent, "link", ""));

        // Both a link and a tabs extra can be present; the tabs extra is applied last and wins.
        if (intent.hasExtra("tabs")) {
            ArrayList<Integer> tabs = intent.getIntegerArrayListExtra("tabs");
            if (tabs == null || tabs.isEmpty()) {
                return;
            }
            openTabs(tabs);
        }
    }

    /**
     * Clears the look bean and applies the navigation style before super.onResume, and reads the
     * splash flag before it too. With no splash ad shown, the first resume shows interaction ad
     * slot 0; later resumes show slot 2 only while the home page's current sub-tab holds the
     * recommend fragment.
     */
    @Override
    protected void onResume() {
        // Cleared on every return to this screen, so the desktop report after a home press covers
        // only pages shown since then.
        BaseApplication.setLookBean(null);
        if (contentFrame != null) {
            applyNavigationBarStyle();
        }
        // Read before super.onResume so the value seen is the one from before this resume.
        boolean splashAdShown = BaseApplication.getInstance().splashAdShown;
        super.onResume();
        if (!splashAdShown) {
            if (!BaseApplication.getInstance().trackingActive) {
                BaseApplication.getInstance().getGdmmAdLoader().showInteractionAd(0, "4717");
            } else {
                if (currentFragment != null && currentFragment instanceof MainPageFragment) {
                    MainPageFragment mainPageFragment = (MainPageFragment) currentFragment;
                    if (mainPageFragment.getTabFragment(mainPageFragment.getCurrentTab()) instanceof RecommendTabFragment) {
                        BaseApplication.getInstance().getGdmmAdLoader().showInteractionAd(2, "4719");
                    }
                }
            }
        }
        // Marks tracking as active, so every later resume takes the recommend-tab branch above.
        BaseApplication.getInstance().trackingActive = true;
    }

    /**
     * Maps bookshelf links to the bookshelf's sub-tab indexes: history 0, favourites 1, bought 3.
     * Any other link adds nothing.
     */
    private void appendLinkTabs(String link, ArrayList<Integer> tabs) {
        if (RouterUtils.collectionPrefix.equals(link)) {
            tabs.add(1);
        } else if (RouterUtils.historyPrefix.equals(link)) {
            tabs.add(0);
        } else if (RouterUtils.buyPrefix.equals(link)) {
            tabs.add(3);
        }
    }

    /**
     * Routes a link through openTab and openTabs: recommend, daily, stack and gallery open home
     * sub-tabs 0, 1, 2 and 3; the three category links open category tab lists; the user link
     * opens tab 3; the novel link starts its own screen; anything else goes to the router. An
     * empty link does nothing.
     */
    private void handleLink(String link) {
        if (StringUtils2.isNotEmpty(link)) {
            LogUtils.d("DataOpt", "获取link=" + link);
            if (RouterUtils.recommendPrefix.equals(link)) {
                openTab(0, 0);
            } else if ("app://gallery/".equals(link)) {
                openTab(0, 3);
            } else if ("app://vipCategory/".equals(link)) {
                openVipCategory();
            } else if ("app://category/fee/".equals(link)) {
                openFeeCategory();
            } else if ("app://category/".equals(link)) {
                openCategory();
            } else if (RouterUtils.dailyPrefix.equals(link)) {
                openTab(0, 1);
            } else if (RouterUtils.novelPrefix.equals(link)) {
                startActivity(new Intent(this, NovelHomeActivity.class));
            } else if (RouterUtils.stackPrefix.equals(link)) {
                openTab(0, 2);
            } else if (link.matches(RouterUtils.collectionPrefix + "|" + RouterUtils.historyPrefix + "|" + RouterUtils.buyPrefix)) {
                ArrayList<Integer> tabs = new ArrayList<>();
                tabs.add(2);
                appendLinkTabs(link, tabs);
                openTabs(tabs);
            } else if (RouterUtils.userPrefix.equals(link)) {
                ArrayList<Integer> tabs = new ArrayList<>();
                tabs.add(3);
                openTabs(tabs);
            } else {
                // Unknown links are passed to RouterUtils to open whatever screen it maps them to.
                RouterUtils.startActivity(link);
            }
        }
    }


    /**
     * Example: openTab(0, 3) builds [0, 3], the home tab with the "tabs" argument [3].
     */
    public void openTab(int index, int tab) {
        openTabs(new ArrayList<Integer>(Arrays.asList(index, tab)));
    }

    /**
     * The category helpers pass the preset lists from CategoryTabs, whose first element picks the
     * bottom tab.
     */
    private void openVipCategory() {
        openTabs(CategoryTabs.vipTabs);
    }

    private void openFeeCategory() {
        openTabs(CategoryTabs.feeTabs);
    }

    private void openCategory() {
        openTabs(CategoryTabs.allTabs);
    }

    /**
     * The first element picks the bottom tab (0 home, 1 category, 2 bookshelf, 3 mine) and the
     * rest become that tab's "tabs" argument; other first values select nothing. The list must be
     * non-empty because get(0) is read unconditionally. Example: [3] opens mine with an empty
     * bundle.
     */
    private void openTabs(ArrayList<Integer> tabs) {
        // This local shadows the homeTab field, which is why the field is read as this.homeTab
        // below.
        int homeTab = tabs.get(0);
        ArrayList<Integer> leftTabs = new ArrayList<>();
        // subList is copied into a new list because the bundle needs an ArrayList and the view
        // would track the caller's list.
        if (tabs.size() > 1) {
            leftTabs.addAll(tabs.subList(1, tabs.size()));
        }
        Bundle bundle = new Bundle();
        // An empty bundle is passed rather than null, so reused fragments still get
        // onBundleReceived with no "tabs" key.
        if (!leftTabs.isEmpty()) {
            bundle.putIntegerArrayList("tabs", leftTabs);
        }
        switch (homeTab) {
            case 0:
                selectNavView(this.homeTab);
                showTabFragment(this.homeTab, bundle);
                break;
            case 1:
                selectNavView(categoryTab);
                showTabFragment(categoryTab, bundle);
                break;
            case 2:
                selectNavView(bookshelfTab);
                showTabFragment(bookshelfTab, bundle);
                break;
            case 3:
                selectNavView(this.mineTab);
                showTabFragment(this.mineTab, bundle);
                break;
        }
    }

    /**
     * Requests comic and novel labels in parallel; each result goes to its helper and errors are
     * ignored.
     */
    private void loadLabels() {
        ComicApiClient.getInstance(this).getComicLabels()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ComicLabel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ComicLabel> comicLabels) {
                        CategoryTabs.setupLabelTabs(comicLabels);
                    }
                });
        NovelApiClient.getInstance().getLabels()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NovelLabelBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NovelLabelBean bean) {
                        NovelLabelHelper.updateLabels(bean);
                    }
                });

    }

    /**
     * Called once the city list is loaded; passes an empty city name to loadStartAdvert.
     */
    private void loadDefaultStartAdvert() {
        loadStartAdvert("");
    }


    /**
     * Builds a new fragment for a tab view id; ids outside the five cases give null. For home,
     * recommend, daily, gallery and stack links set sub-tab 0, 1, 3 or 2 as the "tabs" argument,
     * the novel link starts the novel screen, and other links go through handleLink.
     */
    private Fragment createFragment(int id) {
        switch (id) {
            case R.id.tab_home:
                // The link is read from the launch intent each time, so a home fragment built
                // later for the same activity applies the same link again.
                String link = RouterUtils.getParam(getIntent(), "link", "");
                MainPageFragment mainPageFragment = new MainPageFragment();
                if (StringUtils2.isNotEmpty(link)) {
                    if (RouterUtils.recommendPrefix.equals(link)) {
                        LogUtils.d("DataOpt", "获取link=" + link);
                        Bundle bundle = new Bundle();
                        ArrayList<Integer> tabs = new ArrayList<>();
                        tabs.add(0);
                        bundle.putIntegerArrayList("tabs", tabs);
                        mainPageFragment.setArguments(bundle);
                    } else if (RouterUtils.dailyPrefix.equals(link)) {
                        LogUtils.d("DataOpt", "获取link=" + link);
                        Bundle bundle = new Bundle();
                        ArrayList<Integer> tabs = new ArrayList<>();
                        tabs.add(1);
                        bundle.putIntegerArrayList("tabs", tabs);
                        mainPageFragment.setArguments(bundle);
                    } else if ("app://gallery/".equals(link)) {
                        LogUtils.d("DataOpt", "获取link=" + link);
                        Bundle bundle = new Bundle();
                        ArrayList<Integer> tabs = new ArrayList<>();
                        tabs.add(3);
                        bundle.putIntegerArrayList("tabs", tabs);
                        mainPageFragment.setArguments(bundle);
                    } else if (RouterUtils.novelPrefix.equals(link)) {
                        LogUtils.d("DataOpt", "获取link=" + link);
                        startActivity(new Intent(this, NovelHomeActivity.class));

                    } else if (RouterUtils.stackPrefix.equals(link)) {
                        LogUtils.d("DataOpt", "获取link=" + link);
                        Bundle bundle = new Bundle();
                        ArrayList<Integer> tabs = new ArrayList<>();
                        tabs.add(2);
                        bundle.putIntegerArrayList("tabs", tabs);
                        mainPageFragment.setArguments(bundle);
                    } else {
                        handleLink(link);
                    }

                }
                // The listener swaps the home label to back-to-top once sub-tab 1 has scrolled far
                // enough.
                mainPageFragment.setTabListener(new MainPageFragment.TabListener() {
                    @Override
                    public void onTabChanged(int index, int offset) {
                        // Example: index 1 with offset 3000 gives state 1; offset 2499, or any
                        // other index, gives state 0.
                        if (index == 1 && offset >= 2500) {
                            setTitleState(1);
                        } else {
                            setTitleState(0);

                        }
                    }
                });
                return mainPageFragment;
            // The category label and the category tab build different fragment classes under their
            // own tags, so both can exist at once.
            case R.id.tab_book_store_label:
                return new CategoryFragmentBeifen();
            case R.id.tab_book_store:
                return new CategoryFragment();
            case R.id.tab_book:
                return new BookshelfFragment();
            case R.id.tab_mine:
                return new MineFragment();
        }
        return null;
    }

    /**
     * Fetches reader adverts with the given cache header and stores them as JSON under
     * "code_advert"; the result is handled on an io thread and errors are ignored.
     */
    public void cacheReadAdvert(final Context context, final String cacheControl) {
        rx.Observable<List<ReadAdvert>> observable;

        // App keys containing either of two channel names use the read-page advert endpoint; all
        // others use the general one.
        if (StringUtils2.isNotEmpty(DeviceInfo.appKey) && (DeviceInfo.appKey.contains("vivo") || DeviceInfo.appKey.contains("huawei"))) {
            observable = ComicApiClient.getInstance(this).getReadPageAdverts(cacheControl);
        } else {
            observable = ComicApiClient.getInstance(this).getReadAdverts(cacheControl);
        }
        observable.compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<ReadAdvert>>() {
                    @Override
                    public void call(List<ReadAdvert> readAdverts) {
                        // Gson turns a null list into "null", which is stored as it is.
                        String advertString = new Gson().toJson(readAdverts);
                        SpDataUtils.putAsync("code_advert", advertString);
                        LogUtils.d("startAd", "startAd put：" + (TextUtils.isEmpty(advertString) ? "" : advertString));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The city-to-code search, the privacy dialog and the update check run inside flatMap on the
     * main thread because of subscribeOn(mainThread); the start-advert request inside it moves to
     * io, and its result is handled on io.
     */
    private void loadStartAdvert(final String city) {
        final String cacheControl;
        // A null city is treated as an empty name so the equals checks in the search cannot fail
        // on it.
        final String cityName = city == null ? "" : city;
        LogUtils.d("getStartAdvert 当前城市：" + cityName);

        // One max-age header of 300 is shared by the reader-advert and start-advert requests.
        cacheControl = CacheControls.maxAgeHeader(300);
        final Context context = getApplicationContext();
        //缓存阅读页广告
        cacheReadAdvert(context, cacheControl);
        // just(cityName) lets the search and dialogs run as part of the same subscription as the
        // advert request, so bindToDestroy cancels both.
        rx.Observable.just(cityName)
                .flatMap(new Func1<String, rx.Observable<StartAdvert>>() {
                    @Override
                    public rx.Observable<StartAdvert> call(String s) {
                        // Starts at "0" so a failed search leaves the default code.
                        cityCode = "0";
                        //查询城市对应的地区码
                        outer:
                        for (City c : cityList) {
                            // A city without children matches on its own name; for a city with
                            // children, a child's name match takes the parent's id and break outer
                            // ends both loops. Example: a child named X under a parent with id 12
                            // gives "12".
                            if (ListUtils.isEmpty(c.getChildList())) {
                                if (s.equals(c.getName())) {
                                    cityCode = "" + c.getId();
                                    break;
                                }
                            } else {
                                // Only child names are compared here; the parent's own name is not
                                // checked when it has children.
                                for (City cc : c.getChildList()) {
                                    if (s.equals(cc.getName())) {
                                        cityCode = "" + c.getId();
                                        break outer;
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(cityCode)) {
                            cityCode = "0";
                        }
                        // The code is kept in DeviceInfo.phoneType and preferences for other code
                        // that reads them.
                        DeviceInfo.phoneType = cityCode;
                        SpDataUtils.putAsync("city_code", cityCode);
                        // The first time, the privacy dialog must be accepted before the update
                        // check starts; cancelling it finishes the activity.
                        if (!SpDataUtils.get("mkz_have_show_privacy_dialog", false).booleanValue()) {
                            DialogHelper.showPrivacyDialog(MainActivity.this, new DialogUtils.ActionCallback() {
                                @Override
                                public void execute() {
                                    SpDataUtils.putAsync("mkz_have_show_privacy_dialog", true);
                                    if (!UserManager.getInstance().isUidEmpty() && CollectUpdateDialog.shouldShow(MainActivity.this)) {
                                        checkAppUpdate(cityCode, true);
                                    } else {
                                        checkAppUpdate(cityCode, false);
                                    }
                                }
                            }, new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    finish();
                                }

                                @Override
                                public void onDismiss2(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {

                                }
                            });
                        } else {
                            if (!UserManager.getInstance().isUidEmpty() && CollectUpdateDialog.shouldShow(MainActivity.this)) {
                                checkAppUpdate(cityCode, true);
                            } else {
                                checkAppUpdate(cityCode, false);
                            }
                        }
                        // The advert request starts as soon as the dialog is shown or the update
                        // check is started, not after the user answers.
                        return ComicApiClient.getInstance(context).getStartAdvert(cacheControl).subscribeOn(Schedulers.io());
                    }
                })
                .compose(bindToDestroy())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<StartAdvert>() {
                    @Override
                    public void call(StartAdvert ad) {
                        // Stores the new advert and clears stale show counts, both on an io
                        // thread.
                        StartAdvertManager.updateAdvert(context, ad);
                        StartAdvertManager.clearOldShowCounts(context);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Returns false when there is no update to offer: compareVersions did not return 2, the
     * download URL is empty, or the device filter rejects the update; each of these moves on to
     * the update-activity awards. Otherwise it returns true, even when no dialog is shown this
     * time.
     */
    private boolean handleAppUpdate(String currentVersion, AppUpdateInfo data, boolean check) {
        boolean show = false;
        int compareResult = ReadingUtils.compareVersions(currentVersion, data.getLatestVersionName());
        boolean canUpdate = compareResult == 2 && !TextUtils.isEmpty(data.getDownloadUrl());
        if (!canUpdate) {
            checkUpdateActivityAward();
            return false;
        }
        // A condition object from the server limits the update to matching devices; a null object
        // applies no limit.
        JsonObject filterObj = data.getMeetConditionJson();
        if (filterObj != null && !ReadingUtils.matchesDeviceFilter(filterObj)) {
            checkUpdateActivityAward();

            return false;
        }
        // The mine red dot shows for any update that passes the checks, whether or not the dialog
        // shows.
        redDot.setVisibility(View.VISIBLE);
        // Forced updates show on each check outside debug builds and are not recorded in
        // preferences.
        if (data.isForceUdpate() && !BuildFlags.debug) {
            show = true;
        } else {
            if (data.showUpdate()) {
                final SharedPreferences sp = PrefsUtils.getDefaultPrefs(this);
                // Example: current version "3.1.0" gives key pref_update_dialog_3.1.0, so an
                // optional update dialog appears once for each installed version.
                String key = String.format("pref_update_dialog_%s", currentVersion);
                show = !sp.getBoolean(key, false);
                if (show) {
                    SharedPreferences.Editor e = sp.edit();
                    e.putBoolean(key, true);
                    e.apply();
                }
            }
        }

        if (show) {
            // A new dialog is built on each call; the award count must be set before the update
            // info.
            updateDialog = new UpdateDialog(this);
            updateDialog.setCallback(updateCallback);
            updateDialog.setAwardCount(updateAwardCount);
            updateDialog.setUpdateInfo(data);
            if (!updateDialogShown) {
                updateDialog.show();
            }
            // Dismissing the update dialog continues the chain with the award step.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    checkUpdateActivityAward();
                }
            });
            // Later calls in this activity build the dialog but skip show().
            updateDialogShown = true;
        } else {
            checkUpdateActivityAward();
        }
        return true;
    }

    /**
     * An install request from the update dialog first checks the unknown-sources permission.
     */
    UpdateDialog.Callback updateCallback = new UpdateDialog.Callback() {
        @Override
        public void onInstallRequested() {
            checkInstallPermission();
        }
    };


    /**
     * 检测版本更新，同时获取更新活动奖励弹窗列表
     */
    private void checkAppUpdate(final String cityCode, final boolean collectUpdateExist) {
        // "104" is parsed as a base 10 int and sent with the current version string; the
        // NumberFormatException catch covers this parse.
        int codeInt = 0;
        final String currentVersion = DeviceInfo.osVersion;
        try {
            codeInt = Integer.valueOf("104", 10);
            // zip waits for both the update info and the popup list; an error from either request
            // goes to onError, which skips to the collection-update step.
            rx.Observable.zip(ComicApiClient.getInstance(MainActivity.this).checkAppUpdate(codeInt, currentVersion)
                            .compose(bindToDestroy())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread()),
                    ComicApiClient.getInstance(MainActivity.this).getUpdateActivityPopups()
                            .compose(bindToDestroy())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread()),
                    new Func2<AppUpdateInfo, List<UpdateActivityPopup>, AppUpdateInfo>() {
                        @Override
                        public AppUpdateInfo call(AppUpdateInfo data, List<UpdateActivityPopup> list) {
                            // The combiner runs off the main thread; it writes the popup list and
                            // count before onNext reads them on the main thread.
                            updateActivityPopups = new ArrayList<>();
                            ActivityPopupMatcher.getInstance().collectVisiblePopups(currentVersion, list, updateActivityPopups);
                            ActivityPopupMatcher.getInstance().sortByType(updateActivityPopups);
                            updateAwardCount = ActivityPopupMatcher.getInstance().countEligiblePopups(currentVersion, list);
                            LogUtils.d("update", "update updateAwardCount = " + updateAwardCount);
                            LogUtils.d("update", "update  Observable.zip call Thread name : " + Thread.currentThread().getName());
                            return data;
                        }
                    }

            ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AppUpdateInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On any failure the update and award steps are skipped and the chain resumes
                    // at the collection-update step.
                    checkShowCollectionDialog();
                }

                @Override
                public void onNext(AppUpdateInfo appUpdateInfo) {
                    LogUtils.d("update", "update  Observable.zip onNext Thread name : " + Thread.currentThread().getName());
                    // A reply that is not a success skips the update dialog and goes to the award
                    // step; when handleAppUpdate finds nothing to offer, the Wi-Fi cache may
                    // start.
                    if (appUpdateInfo.isSuccess()) {
                        boolean hasUpdate = handleAppUpdate(currentVersion, appUpdateInfo, collectUpdateExist);
                        if (!hasUpdate) {
                            startWifiCache();
                        }
                    } else {
                        checkUpdateActivityAward();
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 26 the install runs at once. From API 26 canRequestPackageInstalls must be true;
     * otherwise the user is sent to this package's unknown-sources settings with request 0x3355,
     * and a RESULT_OK there calls this method again. A null update dialog skips the install.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (updateDialog == null) {
                return;
            }
            updateDialog.install();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            // Read from the application's package manager each time, so a permission granted in
            // settings is seen on the retry.
            boolean allow = pm.canRequestPackageInstalls();
            if (allow) {
                if (updateDialog == null) {
                    return;
                }
                updateDialog.install();
            } else {
                DialogUtils.showConfirmDialog(MainActivity.this, "", "安装应用需要打开未知来源权限，请去设置中开启权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The "package:" URI opens the unknown-sources setting for this app only.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 0x3355);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

            }
        }
    }

    /**
     * 检查并弹出收藏更新弹窗，只检查一次
     */
    private void checkShowCollectionDialog() {
        if (collectChecked) {
            return;
        }
        // Set before any request, so a second caller returns even while the first request is still
        // running.
        collectChecked = true;

        UserManager uManager = UserManager.getInstance();
        // No uid, or a dialog that is not due, skips the request and continues with the visitor
        // step.
        if (uManager.isUidEmpty() || !CollectUpdateDialog.shouldShow(this)) {
            sendCanShowVisitorDialog();
        } else {
            ComicApiClient.getInstance(this).getCollectionUpgrade(uManager.getUid(), uManager.getSign())
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<CollectUpdateList>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("checkShowCollectionDialog 收藏更新弹窗 onError", e.getMessage());
                            sendCanShowVisitorDialog();

                        }

                        @Override
                        public void onNext(CollectUpdateList data) {
                            LogUtils.d("checkShowCollectionDialog 收藏更新弹窗", "活收藏更新弹窗获取成功");

                            // A null reply, a count of zero or less, or an empty list means
                            // nothing to show.
                            if (data == null || data.getCount() <= 0 || data.getList().isEmpty()) {

                                sendCanShowVisitorDialog();
                            } else {
                                showCollectUpdateDialog(data);
                            }

                        }
                    });
        }
    }

    /**
     * Asks the server about each queued popup in order, one request at a time through concatMap,
     * collects the replies with toList, keeps the popups whose award can be received and starts
     * showing them. Logged-out users and an empty queue go to the collection-update step, as does
     * any request error.
     */
    private void checkUpdateActivityAward() {
        if (UserManager.isLogin() && !ListUtils.isEmpty(updateActivityPopups)) {
            // concatMap keeps replies in queue order, which filterReceivable receives alongside
            // the queue.
            rx.Observable.from(updateActivityPopups).concatMap(new Func1<UpdateActivityPopup, rx.Observable<UpdateActivityAwardReceiveInfo>>() {
                @Override
                public rx.Observable<UpdateActivityAwardReceiveInfo> call(UpdateActivityPopup item) {
                    return ComicApiClient.getInstance(MainActivity.this)
                            .receiveUpdateActivityAward(AppStateUtils.getUserId(), AppStateUtils.getUserToken(), item.getPopup_id());
                }
            })
                    .compose(bindToDestroy())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<List<UpdateActivityAwardReceiveInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            checkShowCollectionDialog();
                        }

                        @Override
                        public void onNext(List<UpdateActivityAwardReceiveInfo> receiveInfoList) {
                            // The filtered list replaces the queue, so only receivable popups are
                            // offered.
                            updateActivityPopups = ActivityPopupMatcher.getInstance().filterReceivable(updateActivityPopups, receiveInfoList);
                            showNextUpdateActivityPopup();
                        }
                    });
        } else {
            checkShowCollectionDialog();
        }
    }

    private void showCollectUpdateDialog(CollectUpdateList data) {
        boolean shown = false;
        // The dialog shows only while the activity is resumed and the home page's current sub-tab
        // holds the recommend fragment; otherwise the chain continues at once and the dialog is
        // not marked shown.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && currentFragment instanceof MainPageFragment) {
            MainPageFragment mainPageFragment = (MainPageFragment) currentFragment;
            if (mainPageFragment.getTabFragment(mainPageFragment.getCurrentTab()) instanceof RecommendTabFragment) {
                CollectUpdateDialog dialog = CollectUpdateDialog.newInstance(data);
                dialog.setDismissCallback(new CollectUpdateDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        LogUtils.d("CollectUpdateDialog 监听到关闭收藏弹窗", "监听到关闭收藏弹窗");
                        sendCanShowVisitorDialog();
                    }
                });
                // Reports the dialog display to analytics before showing it.
                UmengEventReporter.getInstance().reportFocusNum("006", "", "首页");
                dialog.show(getSupportFragmentManager(), "collect_update");
                shown = true;
                CollectUpdateDialog.markShown(this);
            }
        }
        if (!shown) {
            sendCanShowVisitorDialog();
        }
    }

    /**
     * The base class delivers results to the fragments that started the requests, and the result
     * is also forwarded to the current tab's fragment, found by its tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current tab's fragment gets the result too, after the base class has delivered it.
        String fragmentTag = getFragmentTag(currentTabView.getId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // 0x3355 is the request started from checkInstallPermission; only RESULT_OK retries the
        // install check.
        if (requestCode == 0x3355 && resultCode == Activity.RESULT_OK) {
            checkInstallPermission();
        }
    }

    /**
     * While the bookshelf is in edit mode, back only leaves edit mode. Otherwise two presses
     * within 3500 ms exit.
     */
    @Override
    public void onBackPressed() {
        // 书架处于编辑状态时，先交给书架处理
        if (currentFragment instanceof BookshelfFragment) {
            if (((BookshelfFragment) currentFragment).isEditing()) {
                ((BookshelfFragment) currentFragment).exitEditMode();
                return;
            }
        }

        //退出
        if (lastBackPressTime == 0 || (TimeUtils.getNowMillis() - lastBackPressTime) > 3500.0) {
            // Example: presses at 0 ms and 2000 ms exit; a second press at 4000 ms restarts the
            // window and shows the toast again.
            lastBackPressTime = TimeUtils.getNowMillis();
            exitToast = DialogUtils.makeToast(this, Integer.valueOf(R.string.mkz_exit_app_tip), true);
            exitToast.show();
        } else {
            //退出APP
            if (exitToast != null) {
                exitToast.cancel();
            }
            // Leaving through back reports a desktop look, as the home key does.
            reportDesktopLook();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before the base teardown, then unregisters the home watcher
        // and exits the ad SDK context.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister();
        }
        BaiduXAdSDKContext.exit();
    }

    /**
     * Dispatches the popup chain by message code: 4 visitor check, 5 promotion request, 49
     * update-activity award dialog, 6 one promotion notice, 16 a once-only dialog, 106 finishes
     * the activity. Null beans and other codes, including 47, do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null && bean.getCode() == 4) {//游客弹窗
            checkVisitorLogin();
        } else if (bean != null && bean.getCode() == 5) {
            // Only the first code 5 starts a request; later ones return at once.
            if (promotionRequested) {
                return;
            }
            promotionRequested = true;

            getPromotionNotice();
        } else if (bean != null && bean.getCode() == 49) {//开始弹更新弹窗
            if (bean.getMsgBean() instanceof UpdateActivityPopup) {
                showUpdateActivityAwardDialog((UpdateActivityPopup) bean.getMsgBean());
            }
        } else if (bean != null && bean.getCode() == 6) {
            if (bean.getMsgBean() instanceof PromotionNotice) {
                // 禁止重复弹窗
                PromotionNotice popup = (PromotionNotice) bean.getMsgBean();
                // A notice whose id was shown before is skipped and the next one is offered.
                // Otherwise type "1" shows the notice dialog, type "2" the promotion dialog and
                // other types move straight on; in all three cases the id is recorded and the
                // notice is removed from the stored queue.
                List<String> showedIds = getShownNoticeIds();
                if (ListUtils.isNotEmpty(showedIds) && showedIds.contains(popup.getNotice_id())) {
                    showNextPromotionNotice();
                } else {
                    if ("1".equals(popup.getType())) {
                        showNoticeDialog(popup);
                    } else if ("2".equals(popup.getType())) {
                        showPromotionDialog(popup);
                    } else {
                        showNextPromotionNotice();
                    }
                    // Recording happens right after the dialog is opened, not when it closes.
                    saveShownPromotionNotice(popup.getNotice_id());
                    removePromotionNotice(popup);
                }
            }
        } else if (bean != null && bean.getCode() == 16) {
            DialogHelper.showOnceDialog(this);
        } else if (bean != null && bean.getCode() == 106) {
            finish();
        }

    }

    /**
     * Returns null for an empty stored string; the list from Arrays.asList has a fixed size and is
     * only read.
     */
    private List<String> getShownNoticeIds() {
        String shownNoticeIds = SpDataUtils.get("mkz_have_show_promotion_notice", "");
        List<String> shownList = null;
        if (!TextUtils.isEmpty(shownNoticeIds)) {
            try {
                // Example: "a,b" gives [a, b]; split drops trailing empty strings.
                shownList = Arrays.asList(shownNoticeIds.split(","));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shownList;
    }

    /**
     * 活动通知弹窗
     */
    private void getPromotionNotice() {
        String osVersion = DeviceInfo.osVersion;
        String currentCityCode = cityCode;
        // An empty area code, as before the city search has run, is sent as "0".
        if (TextUtils.isEmpty(currentCityCode)) {
            currentCityCode = "0";
        }

        // Without a version string the request is skipped and the chain goes to the points-expiry
        // step.
        if (TextUtils.isEmpty(osVersion)) {
            sendCanShowIntegralExpireDialog();
            return;
        }

        // Sends the same "104" value that checkAppUpdate sends, with the version string and area
        // code.
        AdvertApiClient.getAdvertApi().getPromotionNotices("104", osVersion, currentCityCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<PromotionNotice>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("getPromotionNotice 活动公告弹窗", e.getMessage());


                sendCanShowIntegralExpireDialog();
            }

            @Override
            public void onNext(List<PromotionNotice> dialogInfaceList) {
                LogUtils.d("getPromotionNotice 活动公告弹窗", "活动公告弹窗获取成功, 列表数据" + (ListUtils.isNotEmpty(dialogInfaceList) ? "不为空" : "为空"));

                List<PromotionNotice> canShowNoticeList = null;
                //从缓存中获取需要展示的弹窗信息
                String canShowListData = SpDataUtils.get("mkz_need_show_promotion_notice", "");
                if (!TextUtils.isEmpty(canShowListData)) {
                    try {

                        canShowNoticeList = new Gson().fromJson(canShowListData, new TypeToken<List<PromotionNotice>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Saved notices go first and server notices after, so the saved copy wins when
                // duplicates are removed.
                List<PromotionNotice> tempList = new ArrayList<>();
                if (ListUtils.isNotEmpty(canShowNoticeList)) {
                    tempList.addAll(canShowNoticeList);
                }
                if (ListUtils.isNotEmpty(dialogInfaceList)) {
                    tempList.addAll(dialogInfaceList);
                }
                //去重
                LinkedHashSet<PromotionNotice> uniqueNotices = new LinkedHashSet<>(tempList);
                tempList.clear();
                tempList.addAll(uniqueNotices);
                // An empty merged list goes straight to the points-expiry step.
                if (ListUtils.isNotEmpty(tempList)) {
                    if (promotionNotices == null) {
                        promotionNotices = new ArrayList<>();
                    }
                    promotionNotices.clear();
                    // AdvertFilter copies the valid notices into the queue, which was cleared just
                    // before.
                    AdvertFilter.getInstance().addValidNotices(tempList, promotionNotices);
                    if (ListUtils.isNotEmpty(promotionNotices)) {
                        // Sorts by numeric type ascending, so type "1" notices come before type
                        // "2"; a null notice or empty type counts as 0. Example: types [2, 1, 0]
                        // become [0, 1, 2]. A non-numeric type makes Integer.valueOf throw
                        // NumberFormatException.
                        Collections.sort(promotionNotices, new Comparator<PromotionNotice>() {
                            @Override
                            public int compare(PromotionNotice m1, PromotionNotice m2) {
                                int t1 = Integer.valueOf(m1 != null && !TextUtils.isEmpty(m1.getType()) ? m1.getType() : "0");
                                int t2 = Integer.valueOf(m2 != null && !TextUtils.isEmpty(m2.getType()) ? m2.getType() : "0");
                                return t1 - t2;
                            }
                        });
                        try {
                            // The sorted queue is saved so notices not shown this time carry over
                            // to the next launch.
                            SpDataUtils.putAsync("mkz_need_show_promotion_notice", new Gson().toJson(promotionNotices));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts showing from the sorted head; each dialog's callback continues
                        // the queue.
                        showNextPromotionNotice();
                    } else {
                        sendCanShowIntegralExpireDialog();
                    }
                } else {
                    sendCanShowIntegralExpireDialog();
                }


            }
        });
    }

    /**
     * For request 1 with the first permission granted, the device id is read again and, if it is
     * still empty, the app start is reported. Every call then reads the subscriber id when
     * phone-state permission is held, without using the value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (requestCode == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = ReadingUtils.getDeviceId(this);
                    if (TextUtils.isEmpty(imei)) {
                        reportAppStart();
                    }
                }
            }
        }

        // The permission check comes first because getSubscriberId needs phone-state permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.getSubscriberId();
        }
    }

    /**
     * Handles bottom-bar clicks. The home, category and mine tabs close bookshelf edit mode,
     * analytics fire only when currentTab changes, and then the tab's fragment is shown and its
     * view selected.
     */
    @Override
    public void onClick(View view) {
        String eventValue = "category";
        // eventValue starts as "category", which the category tab and label keep; unknown ids set
        // it to null and skip all analytics below.
        switch (view.getId()) {
            case R.id.tab_home:
                closeBookshelfEdit();
                if (currentTab != 0) {
                    reportFocusEvent("007");
                    FormatUtils.recordClick("001");
                    UmengEventReporter.getInstance().reportHomepageClick(view, "首页", DeviceInfo.versionCode, MainActivity.class);
                }
                currentTab = 0;
                eventValue = "home";
                break;
            case R.id.tab_book_store:
                closeBookshelfEdit();
                if (currentTab != 1) {
                    reportFocusEvent("008");
                    FormatUtils.recordClick("002");
                    UmengEventReporter.getInstance().reportHomepageClick(view, "分类", DeviceInfo.versionCode, MainActivity.class);
                }
                currentTab = 1;
                break;
            // The category label switches fragments but does not close bookshelf edit mode or send
            // the focus event, and sets index 4.
            case R.id.tab_book_store_label:
                if (currentTab != 1) {
                    FormatUtils.recordClick("002");
                    UmengEventReporter.getInstance().reportHomepageClick(view, "分类", DeviceInfo.versionCode, MainActivity.class);
                }
                currentTab = 4;
                break;
            case R.id.tab_book:
                if (currentTab != 2) {
                    reportFocusEvent("009");
                    FormatUtils.recordClick("003");
                    UmengEventReporter.getInstance().reportHomepageClick(view, "书架", DeviceInfo.versionCode, MainActivity.class);
                }
                currentTab = 2;
                eventValue = "bookshelf";
                break;
            case R.id.tab_mine:
                closeBookshelfEdit();
                if (currentTab != 3) {
                    reportFocusEvent("010");
                    FormatUtils.recordClick("004");
                    UmengEventReporter.getInstance().reportHomepageClick(view, "我的", DeviceInfo.versionCode, MainActivity.class);
                }
                currentTab = 3;
                // Opening the mine tab records that task tips were seen and hides the tip image.
                PrefsUtils.getDefaultPrefs(this).edit().putBoolean("has_show_task_tips", true).apply();
                taskTipImage.setVisibility(View.GONE);
                eventValue = "my";
                break;
            default:
                eventValue = null;
                break;
        }
        // showTabFragment reads currentTabView only through the view passed in, so it may run
        // before selectNavView.
        showTabFragment(view, null);
        selectNavView(view);
        if (!TextUtils.isEmpty(eventValue)) {
            MobclickAgent.onEvent(this, eventValue);
            // For index 4 both name and title are empty, so no pair event is recorded.
            String currentPageName = getPageName(currentTab);
            String currentPageTitle = getPageTitle(currentTab);

            if (!TextUtils.isEmpty(currentPageTitle)) {
                RecordUserBehavior.getInstance().recordPairEvent(currentPageTitle, currentPageName);
            }
        }
    }

    /**
     * Reports the focus number with the page id that PageIdManager currently holds.
     */
    private void reportFocusEvent(String focusNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", PageIdManager.getInstance().getPageId());
        map.put("focus_num", focusNum);
        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

    private void closeBookshelfEdit() {
        if (currentFragment instanceof BookshelfFragment) {
            if (((BookshelfFragment) currentFragment).isEditing()) {
                ((BookshelfFragment) currentFragment).exitEditMode();
            }
        }
    }


    /**
     * Supplies page name, title and the stored sex choice for screen tracking; an exception leaves
     * the object with whatever keys were already put.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            String pageName = getPageName(currentTab);
            String pageTitle = getPageTitle(currentTab);
            jsonObject.put("screen_name", pageName);
            jsonObject.put("title", pageTitle);
            // The stored int defaults to 1 and is sent as a string.
            jsonObject.put("sex", Integer.toString(PrefsUtils.getDefaultPrefs(this).getInt("mkz_choice_sex", 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Home's name depends on its sub-tab: 0, 1 and 2 give the recommend, update and find names,
     * any other sub-tab gives "". Index 4 and unknown indexes also give "".
     */
    private String getPageName(int currentTab) {
        String pageName = "";
        if (currentTab == 0) {
            // The fragment is found through currentTabView, not through the index passed in.
            String fragmentTag = getFragmentTag(currentTabView.getId());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof MainPageFragment) {
                int subTabIndex = ((MainPageFragment) fragment).getCurrentTab();
                if (subTabIndex == 0) {
                    pageName = "homeRecommend";
                } else if (subTabIndex == 1) {
                    pageName = "homeUpdate";
                } else if (subTabIndex == 2) {
                    pageName = "homeFind";
                }
            }
        } else if (currentTab == 1) {
            pageName = "CategoryFragment";
        } else if (currentTab == 2) {
            pageName = "BookshelfFragment";
        } else if (currentTab == 3) {
            pageName = "MineFragment";
        }
        return pageName;
    }

    /**
     * Also looks the fragment up through currentTabView; when its class does not match the index,
     * the result is "". Mine always gives "mine".
     */
    private String getPageTitle(int currentTab) {
        String fragmentTagOfMain = getFragmentTag(currentTabView.getId());
        Fragment fragmentOfMain = getSupportFragmentManager().findFragmentByTag(fragmentTagOfMain);
        if (currentTab == 0) {
            if (fragmentOfMain != null && fragmentOfMain instanceof MainPageFragment) {
                return ((MainPageFragment) fragmentOfMain).getCurrentTabName();
            }
        } else if (currentTab == 1) {
            if (fragmentOfMain != null && fragmentOfMain instanceof CategoryFragment) {
                return ((CategoryFragment) fragmentOfMain).getSubtitle();
            }
        } else if (currentTab == 2) {
            if (fragmentOfMain != null && fragmentOfMain instanceof BookshelfFragment) {
                return ((BookshelfFragment) fragmentOfMain).getTabTitle();
            }
        } else if (currentTab == 3) {
            return "mine";
        }
        return "";
    }

    /**
     * Reuses the fragment found by tag or creates one with args. The home tab updates the
     * back-to-top label and may scroll the recommend fragment to top, while the other tabs set
     * title state 2. After switching, a fragment that is already added and is a BaseRxFragment
     * also gets args through onBundleReceived, which is how a reused tab receives new sub-tabs.
     */
    private void showTabFragment(View view, Bundle args) {

        String fragmentTag = getFragmentTag(view.getId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // A new fragment takes args as its arguments; it is not added until the commit runs, so it
        // does not also get onBundleReceived.
        if (fragment == null) {
            fragment = createFragment(view.getId());
            fragment.setArguments(args);
        }

        if (fragment == null) {
            return;
        }

        int id = view.getId();
        switch (id) {
            case R.id.tab_home:
                if (fragment instanceof MainPageFragment) {
                    MainPageFragment homeFragment = (MainPageFragment) fragment;
                    int currentHomeChildTab = homeFragment.getCurrentTab();
                    // With home sub-tab 0 current, the fragment at index 1 is told about the home
                    // press when it is a recommend fragment.
                    if (currentHomeChildTab == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            View bottomBar = homeFragment.bottomBar;
                            boolean isVisable = bottomBar.getVisibility() == View.VISIBLE;
                        }
                        Fragment subFragment = homeFragment.getTabFragment(1);
                        if (subFragment instanceof RecommendTabFragment) {
                            RecommendTabFragment recommendTabFragment = (RecommendTabFragment) subFragment;
                            recommendTabFragment.onHomeTabClicked();
                        }
                    }
                    // The recommend fragment is looked up at index 1 for the scroll check below.
                    Fragment homeRecommendFragment = homeFragment.getTabFragment(1);
                    boolean isRecommend = homeRecommendFragment instanceof RecommendTabFragment;
                    int recommendTabShown = 0;

                    // Scroll distance of that recommend fragment, 0 when index 1 holds another
                    // type.
                    int pagerTranslateY = isRecommend ? ((RecommendTabFragment) homeRecommendFragment).getScrollDistance() : 0;
                    // Example: sub-tab 1 scrolled 3000 sets state 1 and, with skipTabRefresh true,
                    // scrolls to top; scrolled 1000 sets state 0.
                    if (homeFragment.getCurrentTab() == 1) {
                        Fragment subFragment = homeFragment.getTabFragment(1);
                        if (isRecommend) {
                            //当前已滚动距离
                            if (pagerTranslateY >= 2500) {
                                //显示置顶按钮
                                applyTitleState(1);
                                // True only when the previous home press also found sub-tab 1
                                // current.
                                if (skipTabRefresh) {
                                    ((RecommendTabFragment) subFragment).scrollToTop();
                                }
                            } else {
                                applyTitleState(0);
                            }
                        } else {
                            applyTitleState(0);
                        }
                    } else {
                        applyTitleState(0);
                    }
                    // Stores whether sub-tab 1 was current, for the next home press.
                    if (homeFragment.getCurrentTab() == 1) {
                        recommendTabShown = 1;
                    }
                    if (recommendTabShown == 1) {
                        skipTabRefresh = true;
                    } else {
                        skipTabRefresh = false;
                    }
                }
                break;
            // Non-home tabs reset the scroll flag and set state 2, so returning to home redraws
            // its label.
            case R.id.tab_book_store:
            case R.id.tab_mine:
                skipTabRefresh = false;
                applyTitleState(2);
                break;
            case R.id.tab_book:
                skipTabRefresh = false;
                applyTitleState(2);
        }
        // The switch happens after the title state is set, so the label is updated even for a
        // reused fragment.
        switchFragment(fragment, fragmentTag);
        // isAdded is true only for fragments already attached before this call.
        if (fragment.isAdded() && fragment instanceof BaseRxFragment) {
            BaseRxFragment mkzFragment = (BaseRxFragment) fragment;
            mkzFragment.onBundleReceived(args);
        }

    }

    /**
     * Selects the category tab and hands it tabBean under "tab_info": a new fragment gets it
     * through newInstance, an existing one gets new arguments and is told to reload from them.
     */
    public void switchToCategoryTab(CategoryTabBean tabBean) {
        LogUtils.d("switchToCategoryTab");
        selectNavView(categoryTab);

        String fragmentTag = getFragmentTag(categoryTab.getId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        // Unlike showTabFragment, this always targets the category tab fragment, not the category
        // label's.
        if (fragment == null) {
            LogUtils.d("CategoryFragment creat1");
            fragment = CategoryFragment.newInstance(tabBean);
        } else {
            LogUtils.d("CategoryFragment creat2");
            Bundle bundle = new Bundle();
            bundle.putSerializable("tab_info", tabBean);
            fragment.setArguments(bundle);
        }
        switchFragment(fragment, fragmentTag);
        // A new fragment is not attached until the commit runs, so only an existing one reloads
        // here.
        if (fragment.isAdded() && fragment instanceof CategoryFragment) {
            LogUtils.d("refreshCategory");
            CategoryFragment categoryFragment = (CategoryFragment) fragment;
            categoryFragment.reloadTabFromArguments(true);
        }
    }

    /**
     * Example: content frame id 100 and tab id 200 give "android:switcher:100:200"; every tab
     * lookup and add uses this form.
     */
    private String getFragmentTag(int viewId) {
        return "android:switcher:" + contentFrame.getId() + ":" + viewId;
    }

    /**
     * Deselects the previous tab view unless it is the same view, then selects the new one and
     * makes it currentTabView.
     */
    private void selectNavView(View view) {
        if (currentTabView != null && currentTabView.getId() != view.getId()) {
            currentTabView.setSelected(false);
        }
        view.setSelected(true);
        currentTabView = view;
    }

    /**
     * Used by showTabFragment. State 1 shows the back-to-top icon and text; any other state
     * restores the tab selector icon and home text. With the home skin only the text changes. The
     * state is stored even when unchanged.
     */
    private void applyTitleState(int state) {
        if (titleState != state) {
            if (state == 1) {
                if (!AppStateUtils.isHomeSkin()) {
                    homeIcon.setBackgroundResource(R.drawable.mkz_ic_tab_home_back_top);
                }
                homeLabel.setText(getText(R.string.mkz_back_top));

            } else {
                if (!AppStateUtils.isHomeSkin()) {
                    homeIcon.setBackgroundResource(R.drawable.mkz_tab_home_selector);
                }
                homeLabel.setText(getText(R.string.mkz_tab_home));
            }
        }
        titleState = state;
    }

    /**
     * Used by the home scroll listener. Back-to-top is drawn only while the home label is
     * selected; otherwise the selected home icon and home text are drawn. titleState stores the
     * requested state even when state 1 was not drawn.
     */
    private void setTitleState(int state) {
        if (titleState != state) {
            if (state == 1 && homeLabel.isSelected()) {
                if (!AppStateUtils.isHomeSkin()) {
                    homeIcon.setBackgroundResource(R.drawable.mkz_ic_tab_home_back_top);
                }
                homeLabel.setText(getText(R.string.mkz_back_top));

            } else {
                if (!AppStateUtils.isHomeSkin()) {
                    homeIcon.setBackgroundResource(R.drawable.mkz_ic_tab_home_selected);
                }
                homeLabel.setText(getText(R.string.mkz_tab_home));
            }
        }
        titleState = state;
    }

    /**
     * Hides the current fragment, then shows the target if it is added or adds it under tag. Menu
     * visibility and user-visible hints move to the target only when it differs from the current
     * one.
     */
    private void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(contentFrame.getId(), fragment, tag);
        }
        // Setting the hints lets fragments that check getUserVisibleHint know which tab is on
        // screen, since hide and show alone do not change that hint.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
        }
        // commitAllowingStateLoss lets a switch run after the activity state was saved, accepting
        // that the switch is lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Server time is parsed as a long into BaseApplication.startupTime and stored; a non-numeric
     * value makes Long.valueOf throw.
     */
    private void saveServerTime(String serverTime) {
        if (!TextUtils.isEmpty(serverTime)) {
            BaseApplication.startupTime = Long.valueOf(serverTime);
            SpDataUtils.putAsync("server_time", serverTime);
            LogUtils.d("SystemTime", "获取服务器时间:" + serverTime);
        }
    }

    /**
     * Removes the shown notice from the saved queue, matched by PromotionNotice equals; invalid
     * JSON leaves the stored value as it was.
     */
    private void removePromotionNotice(PromotionNotice popup) {
        String oldCanShowData = SpDataUtils.get("mkz_need_show_promotion_notice", "");
        if (!TextUtils.isEmpty(oldCanShowData)) {
            try {
                List<PromotionNotice> canShowList = new Gson().fromJson(oldCanShowData, new TypeToken<List<PromotionNotice>>() {
                }.getType());

                // Rewritten only when the notice was found, so a missing notice causes no write.
                if (ListUtils.isNotEmpty(canShowList) && canShowList.contains(popup)) {
                    canShowList.remove(popup);
                    SpDataUtils.putAsync("mkz_need_show_promotion_notice", new Gson().toJson(canShowList));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录已弹出的公告 id，最多保留最近 30 个
     */
    private void saveShownPromotionNotice(String noticeId) {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }
        String shownNoticeIds = SpDataUtils.get("mkz_have_show_promotion_notice", "");
        if (!TextUtils.isEmpty(shownNoticeIds)) {
            String copy = shownNoticeIds;
            try {
                // Example: stored "a,b" with new id "a" gives "a,b,a"; deduplication keeps [a, b].
                // The trimmed, deduplicated string is written back only when there are more than
                // 30 distinct ids; otherwise the joined string is stored as built.
                copy = copy + "," + noticeId;
                List<String> shownList = Arrays.asList(copy.split(","));
                List<String> uniqueIds = new ArrayList<>(shownList);
                LinkedHashSet<String> set = new LinkedHashSet<>(uniqueIds);
                uniqueIds.clear();
                uniqueIds.addAll(set);
                // Example: 31 distinct ids give begin 1, so the oldest id is dropped and the
                // newest 30 are kept in order.
                if (uniqueIds.size() > 30) {
                    int begin = uniqueIds.size() - 30;
                    uniqueIds = uniqueIds.subList(begin, uniqueIds.size());
                    copy = "";
                    for (int j = 0; j < uniqueIds.size(); j++) {
                        if (j == uniqueIds.size() - 1) {
                            copy = copy + uniqueIds.get(j);
                        } else {
                            copy = copy + uniqueIds.get(j) + ",";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an exception copy still holds the joined string, which is then stored.
            shownNoticeIds = copy;
        } else {
            shownNoticeIds = noticeId;
        }
        SpDataUtils.putAsync("mkz_have_show_promotion_notice", shownNoticeIds);
    }

    /**
     * Shows the mine red dot; hideRedDot hides it.
     */
    @Override
    public void showRedDot(Fragment fragment) {
        redDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRedDot(Fragment fragment) {
        // INVISIBLE keeps the dot's space in the layout.
        redDot.setVisibility(View.INVISIBLE);
    }

    /**
     * The countdown dialog's action moves on to the next notice in the queue.
     */
    private void showNoticeDialog(PromotionNotice popup) {
        LogUtils.d("showNoticeDialog 公告弹窗弹出", "系统公告弹窗弹出");

        DialogHelper.showTitleDialogWithCountdown(this, popup.getContent(), new DialogUtils.ActionCallback() {
            @Override
            public void execute() {
                showNextPromotionNotice();
            }
        });
    }

    /**
     * The promotion dialog's action ends the notice step, so notices still queued after it are not
     * offered on this launch.
     */
    private void showPromotionDialog(PromotionNotice popup) {
        LogUtils.d("showPromotionDialog 活动弹窗弹出", "活动公告弹窗弹出");
        //活动公告弹窗埋点
        UmengEventReporter.getInstance().reportFocusNum("001", popup.getNotice_id(), "首页");
        DialogHelper.showPromotionDialog(this, popup, new DialogUtils.ActionCallback() {
            @Override
            public void execute() {
                sendCanShowIntegralExpireDialog();
            }
        });
    }

    /**
     * Dismissing moves to the next popup; confirming claims the award, and the claim result also
     * moves on.
     */
    private void showUpdateActivityAwardDialog(final UpdateActivityPopup popup) {
        LogUtils.d("showUpdateActivityAwardDialog 更新/活动奖励弹窗弹出", "更新/活动奖励弹窗弹出");

        DialogHelper.showUpdateActivityDialog(this, popup, new DialogUtils.DialogCallback() {
            @Override
            public void onDismiss2(Dialog dialog) {
                showNextUpdateActivityPopup();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                claimUpdateAward(popup, dialog);
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
    }

    /**
     * Claims the award with the user id and token. On a reply, user info is refreshed when it
     * succeeded, the dialog is closed, the server message is toasted and the next popup is
     * offered. Errors are ignored, so the dialog stays open.
     */
    private void claimUpdateAward(UpdateActivityPopup popup, final Dialog dialog) {
        ComicApiClient.getInstance(this).receiveSignAward(AppStateUtils.getUserId(), AppStateUtils.getUserToken(), popup.getPopup_id())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult data) {
                        if (data.isSuccess()) {
                            UserManager.getInstance().refreshUserInfo(MainActivity.this);
                        }
                        // The dialog may already have been closed, so it is dismissed only while
                        // it is showing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        DialogUtils.showToast(MainActivity.this, data.getMessage(), false);
                        showNextUpdateActivityPopup();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The bookshelf edit callbacks and the host's title and edit bar requests take no action in
     * this activity.
     */
    @Override
    public void onEditModeChanged(BookshelfEditablePage.EditActions editable) {

    }

    @Override
    public void onSelectionChanged(boolean isSelectedAll, int selectCount) {

    }

    @Override
    public void showTitleBar() {

    }

    @Override
    public void showEditBar() {

    }
}
