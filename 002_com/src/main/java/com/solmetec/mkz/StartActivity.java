/*
 * Runs the launch screen. On first run it shows a privacy dialog, asks for storage permission and
 * then shows a welcome fragment. On later runs it waits one second and then picks a third-party
 * SDK splash ad, the app's own start advert fragment, or going straight on. Every path ends in
 * enterMain, and the started flag makes sure the many callers (ad callbacks, the skip timer,
 * fragment close, onResume, the timer error handler) navigate only once. showAdByAdvertiser sets
 * ad state in fields that adListener reads, and an EventBus message with code 107 lets a
 * youth-mode dialog send the user on to MainActivity.
 */
package com.solmetec.mkz;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.app.pro.AdListener;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengOpenAdTracker;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.WelfareTaskManager;
import com.umeng.app.pro.AdLoader3;
import com.umeng.app.pro.StartAdvertManager;
import rx.functions.Action1;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.ad.factory.adload.ZcSdkAdLoader;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.AppStateUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.business.cache.ComicCacheManager;
import com.solmetec.mkz.business.main.mine.YountHomeActivity;
import com.solmetec.mkz.business.main.search.SearchActivity;
import com.solmetec.mkz.business.main.signin.SignActivity;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.MyAccountFragment;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Acts as the ResourceHandle whose close() the start fragments call to leave the splash.
 */
public class StartActivity extends BaseRxActivity implements ResourceHandle {
    /**
     * Set by the first enterMain call and never cleared, so every later call does nothing.
     */
    private boolean started;

    private FrameLayout adContainer;
    private TextView skipButton;

    private AdLoadSource adSource;

    private Dialog youngModeDialog;

    /**
     * Index of the chosen cached ad within the filtered list, kept as a string and sent with every
     * ad tracking event; stays empty when no SDK ad is picked.
     */
    private String adPosition = "";
    private String advertiserName = "";
    /**
     * Set only by onAdError when the SDK reports an empty error code; while it is true, a click on
     * the ad no longer leaves the splash.
     */
    private boolean adLoadFailed;

    private StartAdvert startAdvert;

    /**
     * Raised by onStop and by onAdError; the next onResume then leaves the splash, for example
     * when the user returns from an ad's landing page.
     */
    private boolean shouldEnterMain;

    private void decideLaunch() {
        BaseUserFundInfo vipPrivileges = UserManager.getInstance().getFundInfo();
        boolean firstLaunch = SpDataUtils.get("mkz_first_start_new", true);
        // The first-run flag is cleared synchronously before the welcome fragment is shown, so a
        // restart at this point does not show the welcome again.
        if (firstLaunch) {
            SpDataUtils.putSync("mkz_first_start_new", false);
            showWelcome();
        } else {
            startAdvert = StartAdvertManager.readStartAdvert(this);
            String cachedAdListJson = SpDataUtils.get("code_advert", "");
            boolean canShowAd = AppStateUtils.isAdAllowed(this);
            int advertPrior = SpDataUtils.get("advert_start_prior", 1);
            boolean isShowCodeAd = false;
            boolean hasStartAdvert = startAdvert != null
                    && StartAdvertManager.shouldShowAdvert(this, startAdvert)
                    && ListUtils.isNotEmpty(startAdvert.getContent());
            // Logged-in users who have purify privilege type 4 available never get SDK code ads.
            boolean hasPurifyPrivilege = UserManager.isLogin()
                    && vipPrivileges != null
                    && vipPrivileges.getPurifyUseBean() != null
                    && vipPrivileges.isPuirfyUseBeanTypeAvailable(4);
            if (canShowAd && StringUtils2.isNotEmpty(cachedAdListJson)
                    && !hasPurifyPrivilege) {
                isShowCodeAd = true;
            }
            // && binds tighter than ||, so an SDK ad is tried when ads are allowed and either the
            // priority is 1 or there is no start advert. Example: with priority 2 and a valid
            // start advert, this is skipped and the start advert branch sets priority back to 1,
            // so the two kinds alternate between launches.
            if (advertPrior == 1 && isShowCodeAd || (isShowCodeAd && !hasStartAdvert)) {
                List<ReadAdvert> cachedAdList = new Gson().fromJson(cachedAdListJson,
                        new TypeToken<List<ReadAdvert>>() {
                        }.getType());
                List<ReadAdvert> canShowAdList = new ArrayList<>();
                // Keeps only the parsed entries that the filter passes; an empty result falls
                // through to the start advert or to enterMain.
                AdvertFilter.getInstance().addAllVisible(cachedAdList, canShowAdList);
                if (ListUtils.isNotEmpty(canShowAdList)) {
                    SpDataUtils.putAsync("advert_start_prior", 2);
                    // Picks uniformly among the visible ads; with three entries the index is 0, 1
                    // or 2, and that number becomes adPosition.
                    int index = new Random().nextInt(canShowAdList.size());
                    ReadAdvert advert = canShowAdList.get(index);
                    adPosition = index + "";
                    LogUtils.debug("DataOpt", "展示代码广告："+advert.getTitle());
                    showAdByAdvertiser(advert);
                    // Returning here hands navigation to the ad listener, the skip timer or
                    // onResume.
                    return;
                }
            }
            if (hasStartAdvert) {
                SpDataUtils.putAsync("advert_start_prior", 1);
                showStartAd();
                // The count is raised after the fragment is committed, so shouldShowAdvert can
                // limit how often it appears on later launches.
                StartAdvertManager.incrementShowCount(this);

            } else {
                enterMain();
            }
        }
    }

    private void showWelcome() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new WelcomeFragment()).commitAllowingStateLoss();
    }

    /**
     * Synchronized together with the started flag so two callers arriving at almost the same time
     * cannot both start an activity. Users without a saved gender choice go to ChoiceSexActivity
     * in a new cleared task; otherwise youth mode chooses YountHomeActivity and everyone else gets
     * MainActivity.
     */
    private synchronized void enterMain() {
        if (!started) {
            started = true;
            SharedPreferences sharedPreferences = PrefsUtils.getDefaultPrefs(this);
            if (sharedPreferences.getBoolean("mkz_gender_has_selected", false)) {
                if (UserManager.isYouthMode()) {
                    int code = TimeUtils.getYoungShowState(this);
                    // A non-zero state means youth-mode use is limited right now. The limit dialog
                    // is shown instead and the activity stays open, with started already true,
                    // until the code 107 event arrives; the dialog's button routes to the password
                    // page with pwd_type=2.
                    if (code != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                youngModeDialog = DialogHelper.createMinorLimitDialog(StartActivity.this, null, code, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RouterUtils.startActivity("xmtj://mkz/young/pwd?pwd_type=2");
                                    }
                                });
                            }
                        });
                        return;
                    }
                    // Earlier days' youth-mode display records are cleared only when entry is
                    // allowed, just before the youth home opens.
                    TimeUtils.clearYoungShowTimesBeforeToday(this);
                    startActivity(new Intent(this, YountHomeActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                Intent intent = new Intent(this, ChoiceSexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Reached after permission handling on first run, or straight from onCreate on later runs. The
     * one-second timer is bound to destruction, so decideLaunch never runs on a destroyed screen,
     * and a timer error goes straight to enterMain.
     */
    private void initAndLoadSplash() {
        BaseApplication.getInstance().getGdmmAdLoader().showInteractionAd(0, "4717");
        UserManager.getInstance().refreshVipDiscount(this);
        UserManager.getInstance().fetchVipRights(this);
        // The layout has to be in place before decideLaunch and showAdByAdvertiser look up
        // fl_content and the skip button.
        setContentView(R.layout.mkz_activity_start);
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        decideLaunch();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        enterMain();
                    }
                });
        ComicCacheManager.syncCachedComics(getApplicationContext());
    }

    private void showStartAd() {
        StartAdFragment fragment = StartAdFragment.newInstance(startAdvert);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    /**
     * Called by the start fragments to leave the splash.
     */
    @Override
    public void close() {
        enterMain();
    }

    /**
     * Back presses are swallowed, so the user cannot leave the splash before navigation is
     * decided.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code passed to requestStoragePermission; if permission is still
        // missing, the activity finishes instead of continuing.
        if (requestCode == 333) {
            if (PermissionUtils.hasStoragePermission(this)) {
                initAndLoadSplash();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; registration is needed for the code 107
        // youth-mode event.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        MyAccountFragment.adClosed = false;
        BaseApplication.getInstance().trackingActive = false;
        setFullScreen();
        createShortcuts();
        // If the app already has a task and the launcher starts this activity again, it simply
        // finishes, so the running task is not restarted with a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        SharedPreferences sharedPreferences = PrefsUtils.getDefaultPrefs(this);
        sharedPreferences.edit().putBoolean(PushTagManager.startAppDateTagKey, true).apply();
        // On first run, skipUmengReport stops onResume from navigating while the privacy and
        // permission flow runs. Confirming the first dialog, or accepting the follow-up dialog,
        // leads to requestPermissionsThenInit; choosing exit finishes the activity.
        if (SpDataUtils.get("mkz_first_start_new", true)) {
            skipUmengReport = true;
            //弹出用户协议弹窗
            DialogHelper.showPrivacyDialog(this, null, new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    requestPermissionsThenInit();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    DialogUtils.showCommonDialog(StartActivity.this, "温馨提示",
                            "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。如果您仍不同意本隐私政策，很遗憾我们将无法为您提供服务且会退出APP  ",
                            false, "退出", "同意并使用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissionsThenInit();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onDismiss2(Dialog dialog) {
                }
            });
        } else {
            initAndLoadSplash();
        }
        FaceUtils.getInstance().loadFromAssets();
        WelfareTaskManager.getInstance().refreshSignTasks();
    }

    /**
     * Timeout started along with each SDK ad. Ticks arrive about once a second with roughly 10000,
     * 9000 and so on remaining. The integer division gives 1 when between 1000 and 1999 ms remain,
     * so the splash is left about nine seconds after the load began, even if the SDK never calls
     * back.
     */
    CountDownTimer skipTimer = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished / 1000 == 1) {
                enterMain();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops a pending tick from calling enterMain after the activity is gone. Only
        // the ZC loader is kept in adSource, which is why only its splash ad is recycled here.
        skipTimer.cancel();
        if (adSource instanceof ZcSdkAdLoader) {
            if (((ZcSdkAdLoader) adSource).getSplashAd() != null && !((ZcSdkAdLoader) adSource).getSplashAd().isRecycled()) {
                ((ZcSdkAdLoader) adSource).getSplashAd().recycle();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Reacts only while the youth-mode limit dialog exists. It clears the youth-mode display
        // counts and opens MainActivity directly, bypassing enterMain, whose started flag is
        // already set.
        if (msgBean != null && msgBean.getCode() == 107) {
            if (youngModeDialog != null) {
                youngModeDialog.dismiss();
                TimeUtils.clearYoungShowTimes(this);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Shared by every SDK loader below; each callback reports the adPosition chosen in
     * decideLaunch.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdViewReady(LoadAdFactory.PLATFORM platform, View view) {
            String advertiserType = getPlatformName(platform);
            UmengOpenAdTracker.getInstance().trackOpenAdExposure(adPosition,
                    advertiserType, "", "");
            // The container is normally set by showAdByAdvertiser; it is looked up here if this
            // callback arrives before that.
            if (adContainer == null) {
                adContainer = (FrameLayout) findViewById(R.id.fl_content);
            }
            if (view != null && adContainer != null) {
                // Clears earlier content such as a fragment's views, so only the ad view shows, on
                // a white background.
                adContainer.removeAllViews();
                adContainer.setBackgroundColor(Color.WHITE);
                adContainer.addView(view);
            }
        }

        @Override
        public void onAdClicked() {
            if (!adLoadFailed) {
                enterMain();
            }
        }

        @Override
        public void onAdShown() {
            if (TextUtils.isEmpty(advertiserName)) {
                advertiserName = "";
            }

        }

        @Override
        public void onAdLoaded(LoadAdFactory.PLATFORM platform) {
            String advertiserType = getPlatformName(platform);
            UmengOpenAdTracker.getInstance().trackOpenAdExposure(adPosition,
                    advertiserType, "", "");
        }

        @Override
        public void onAdError(LoadAdFactory.PLATFORM platform, String code, String message) {
            // A blank code or message is replaced by an empty string before reporting; only a
            // blank code marks the load as failed.
            if (TextUtils.isEmpty(code)) {
                code = "";
                adLoadFailed = true;
            }

            if (TextUtils.isEmpty(message)) {
                message = "";
            }

            String advertiserType = getPlatformName(platform);
            UmengOpenAdTracker.getInstance().trackOpenAdClick(adPosition, advertiserType,
                    code, message);
            // Stops the timeout and leaves navigation to the next onResume.
            skipTimer.cancel();
            shouldEnterMain = true;
        }
    };

    /**
     * Builds a Uri that has only a query, such as "?index=1" for the sign-in shortcut.
     */
    private Uri buildLinkUri(String key, String value) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter(key, value);
        return builder.build();
    }

    /**
     * Maps three SDK platforms to report labels; any other platform, such as ZCSDK or JUHE, gives
     * an empty string.
     */
    private String getPlatformName(LoadAdFactory.PLATFORM platform) {
        String advertiserType = "";
        switch (platform) {
            case BAIDU:
                advertiserType = "百度SDK";
                break;
            case TENCENT:
                advertiserType = "广点通SDK";
                break;
            case BYTEDANCE:
                advertiserType = "头条SDK";
                break;
        }
        return advertiserType;
    }

    /**
     * Unlike the other loaders, this one is stored in adSource so onDestroy can recycle its splash
     * ad.
     */
    private void loadZcAd(ReadAdvert advert) {
        adSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK, AdEventReporter.AD_TYPE_301);
        // The SDK receives the advert's link value, the container and the skip button that
        // showAdByAdvertiser found.
        adSource.loadSplash(advert.getLink(), adContainer, skipButton, adListener);
    }

    private void loadTencentAd(ReadAdvert advert) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.AD_TYPE_301)
                .loadSplash(advert.getLink(), adContainer, skipButton, adListener);
    }

    private void loadByteDanceAd(ReadAdvert advert) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.AD_TYPE_301)
                .loadSplash(advert.getLink(), adContainer, skipButton, adListener);
    }

    private void loadBaiduAd(ReadAdvert advert) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.AD_TYPE_301)
                .loadSplash(advert.getLink(), adContainer, skipButton, adListener);
    }

    private void loadJuheAd(ReadAdvert advert) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.JUHE, AdEventReporter.AD_TYPE_301)
                .loadSplash(advert.getLink(), adContainer, skipButton, adListener);
    }

    @Override
    protected void onResume() {
        LogUtils.debug("startAd", "onResume：");
        // On first run, skipUmengReport keeps this from navigating while the dialogs are up.
        if (shouldEnterMain && !skipUmengReport) {
            enterMain();
        }
        super.onResume();

    }

    @Override
    protected void onStop() {
        LogUtils.debug("startAd", "onStop");
        super.onStop();
        // Leaving the screen, for example for an ad landing page or a permission screen, marks the
        // splash as done so the splash moves on when the user comes back.
        shouldEnterMain = true;
    }

    /**
     * Dispatches on the advert's advertiser value, compared against AdLoader3 constants; an
     * unknown value enters main at once. The timer starts before loading so that a stalled SDK
     * still leads forward.
     */
    private void showAdByAdvertiser(ReadAdvert advert) {
        adContainer = findViewById(R.id.fl_content);
        skipButton = findViewById(com.aliyun.svideo.common.R.id.btn_skip);
        String advertiser = advert.getAdvertiser();
        skipTimer.start();
        if (advertiser.equals(AdLoader3.advertTypeTwo)) {
            advertiserName = "头条SDK";
            loadByteDanceAd(advert);
            return;
        } else if (advertiser.equals(AdLoader3.advertTypeEmpty)) {
            advertiserName = "广点通SDK";
            loadTencentAd(advert);
            return;
        } else if (advertiser.equals(AdLoader3.advertTypeFour)) {
            advertiserName = "百度SDK";
            loadBaiduAd(advert);
            return;
        } else if (advertiser.equals(AdLoader3.advertTypeTen)) {
            advertiserName = "光立星辉广告";
            loadJuheAd(advert);
            return;
        } else if (advertiser.equals(AdLoader3.advertTypeEleven)) {
            advertiserName = "中传聚合SDK";
            loadZcAd(advert);
            return;
        } else {
            enterMain();
        }
    }

    public void setFullScreen() {
        int sysVersion = Build.VERSION.SDK_INT;
        // Only SDK versions strictly between Honeycomb and KitKat get hide-navigation and
        // fullscreen alone; all other versions, older ones included, also get immersive sticky.
        if (sysVersion > Build.VERSION_CODES.HONEYCOMB && sysVersion < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Records that the privacy dialog was shown and starts the SDKs only after consent. The
     * permission callback ignores its result, so initAndLoadSplash runs whether or not storage is
     * granted; code 333 matches onActivityResult.
     */
    public void requestPermissionsThenInit() {
        SpDataUtils.putAsync("mkz_have_show_privacy_dialog", true);
        SdkInitializer.initAll(BaseApplication.getInstance());
        SdkInitializer.initJPush(BaseApplication.getInstance());
        PermissionUtils.requestStoragePermission(StartActivity.this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(Boolean result) {
                initAndLoadSplash();
            }
        }, 333);
    }

    public void createShortcuts() {
        // Dynamic shortcuts need API 25. setDynamicShortcuts replaces the whole set on every
        // launch, so repeated launches do not add duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            // 打开我的收藏界面
            Intent favoriteIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MainActivity.class);
            // The collection and daily-update shortcuts both open MainActivity and differ only in
            // their link query value.
            favoriteIntent.setData(StartActivity.this.buildLinkUri("link", RouterUtils.collectionPrefix));
            // 打开签到
            Intent signIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, SignActivity.class);
            signIntent.setData(StartActivity.this.buildLinkUri("index", "1"));
            // 打开最新更新
            Intent dailyUpdateIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MainActivity.class);
            dailyUpdateIntent.setData(StartActivity.this.buildLinkUri("link", RouterUtils.dailyPrefix));
            Intent searchIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, SearchActivity.class);
            shortcutManager.setDynamicShortcuts(Arrays.asList(
                    createShortcut("id4", "搜索漫画", R.drawable.mkz_shortcut_search, searchIntent),
                    createShortcut("id3", "每日更新", R.drawable.mkz_shortcut_daily, dailyUpdateIntent),
                    createShortcut("id2", "每日签到", R.drawable.mkz_shortcut_sign, signIntent),
                    createShortcut("id1", "我的收藏", R.drawable.mkz_shortcut_favorite, favoriteIntent)
            ));
        }

    }

    /**
     * Because the ids stay the same across launches, each call replaces the same shortcuts; the
     * name is used as both the short and the long label.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private ShortcutInfo createShortcut(String id, String name, int iconId, Intent target) {
        return new ShortcutInfo.Builder(this, id)
                .setShortLabel(name)
                .setLongLabel(name)
                .setDisabledMessage("Disabled")
                .setIcon(Icon.createWithResource(this, iconId))
                .setIntent(target)
                .build();
    }
}
