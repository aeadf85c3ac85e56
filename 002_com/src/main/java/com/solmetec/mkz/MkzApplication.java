/*
 * Prepares each process at launch. It installs an RxJava IO scheduler backed by a thread pool
 * sized from the processor count, starts SDKs and registers itself with the default EventBus. In
 * the main process only, it also restores the user, registers activity lifecycle callbacks and
 * starts a once-a-second clock. The reportEnabled flag links two of these: onTrimMemory sets it
 * when the UI is hidden, and the next onActivityResumed reports an app start, shows an interaction
 * ad and clears it. onRecordEvent sends analytics events, chosen by a numeric code, to reporters
 * off the main thread.
 */
package com.solmetec.mkz;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.aliyun.player.source.StsInfo;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.tencent.bugly.beta.Beta;
import com.umeng.app.pro.ClickSceneRecorder;
import com.umeng.app.pro.FeatureFlags;
import com.umeng.app.pro.NovelReadBridge;
import com.umeng.app.pro.EventReporter;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MkzApplication extends BaseApplication {

    public static long launchTimestamp;

    public MkzApplication() {
        new StsInfo();
    }

    /**
     * Seeds startupTime, in seconds, with the larger of the saved server_time and the current
     * clock, or the clock alone when nothing is saved. It then adds one each second and saves the
     * value every tenth tick. For example, a saved 1000 against a clock of 900 starts at 1000, and
     * after ten ticks 1010 is written back.
     */
    private void startServerTimeTicker() {
        String startTimeStr = SpDataUtils.get("server_time", "");
        if (TextUtils.isEmpty(startTimeStr)) {
            startTimeStr = String.valueOf(System.currentTimeMillis() / 1000);
        } else {
            long currentTimeSecond = System.currentTimeMillis() / 1000;
            if (currentTimeSecond > Long.valueOf(startTimeStr)) {
                startTimeStr = String.valueOf(currentTimeSecond);
            }
        }
        startupTime = Long.valueOf(startTimeStr);

        // Only the size of this list is used, as a count of ticks since the last save; clearing it
        // at ten keeps it from growing further.
        final List<Long> ticks = new ArrayList<>();

        // 每秒递增一次，每10次持久化一次
        rx.Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        // interval emits one value at a time, so these increments and list updates
                        // never overlap, even on a computation thread.
                        startupTime++;
                        ticks.add(aLong);
                        if (ticks.size() >= 10) {
                            ticks.clear();
                            SpDataUtils.putAsync("server_time", String.valueOf(startupTime));
                        }
                        LogUtils.debug("SystemTime", "当前系统时间:" + startupTime);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context that super.attachBaseContext has just set, and
        // has to run before any class in a secondary dex file is loaded.
        MultiDex.install(this);
        Beta.installTinker();
    }

    /**
     * Finds this pid among the running processes and compares that process's name with the package
     * name. If the pid is not listed, the name stays empty and the result is false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processInfos) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName.equals(getPackageName());
    }

    /**
     * Time in milliseconds of the last locked-screen report from onActivityStopped. It is zero
     * until the first report and is used to skip reports that come less than a second apart.
     */
    private long lastKeyguardCheckTime;

    @Override
    public void onCreate() {
        // Registered before super.onCreate so it is in place before the base class starts any
        // work. A hook read before this point (by a late task of an earlier application in the
        // same process, as in the tests) is dropped first; in the app nothing has read it yet.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            @Override
            public rx.Scheduler getIOScheduler() {
                int processor = Runtime.getRuntime().availableProcessors();
                // Keeps both pool sizes above zero if the runtime reports no processors.
                if (processor <= 0) {
                    processor = 4;
                }
                LogUtils.debug("RxJavaPlugins", "processors=" + processor);
                // With 4 processors this gives 8 core threads. When they are all busy, new tasks
                // wait in an unbounded queue, so none is dropped.
                ThreadPoolExecutor executor =
                        new ThreadPoolExecutor(processor * 2,
                                processor * 10,
                                60, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>(),
                                new ThreadPoolExecutor.DiscardPolicy());
                return Schedulers.from(executor);
            }
        });

        super.onCreate();

        LogUtils.init(this);

        // The flag defaults to true, so on a first start with nothing stored these SDKs are not
        // started here.
        if (!SpDataUtils.get("mkz_first_start_new", true)) {
            SdkInitializer.initSdks(this);
        }

        // Registered in every process, not just the main one, so onRecordEvent handles events
        // posted in any of them; onTerminate undoes this.
        EventBus.getDefault().register(this);

        if (isMainProcess()) {

            // Runs in the main process on every start, while the SDK step below it waits until the
            // first-start flag is false.
            SdkInitializer.initMainProcess(this);


            if (!SpDataUtils.get("mkz_first_start_new", true)) {
                SdkInitializer.initMainProcessSdks(this);
            }


            UserManager.getInstance().restoreFromPrefs(this);


            ListenerManager.getInstance().setListener(new NovelReadBridge());

            // When the flag is on, onCreate returns here, so neither the lifecycle callbacks nor
            // the server time ticker are set up.
            if (FeatureFlags.isFeatureEnabled(this)) {
                return;
            }
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Marks the started activity as the front page for click scenes;
                    // onActivityDestroyed clears it again.
                    ClickSceneRecorder.getInstance().setFrontPage(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // onTrimMemory sets reportEnabled when the UI is hidden, so this branch runs
                    // on the first resume after the app comes back.
                    if (reportEnabled) {
                        AnalyticsReporter.reportAppStart();

                        UmengLookBean userClickBean = getLookBean();
                        if (userClickBean != null) {
                            String current_page_id = userClickBean.getCurrent_page_id();
                            // An empty page id, or one without desktop, is replaced so that the
                            // current page reads as desktop after a return.
                            if (StringUtils2.isEmpty(current_page_id) || !current_page_id.contains("desktop")) {
                                userClickBean.setCurrent_page_id("desktop");
                            }
                        }

                        ActivityHolder.getInstance().setActivity(activity);
                        getGdmmAdLoader().showInteractionAd(1, "4718");
                        // Cleared after the ad request, so later resumes only store the activity,
                        // as in the else branch.
                        reportEnabled = false;
                    } else {
                        ActivityHolder.getInstance().setActivity(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    try {
                        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                        // Reports only when the screen is locked and either no report has been
                        // made or more than 1000 ms have passed since the last one. For example,
                        // stops at 5000 and 5600 ms give one report, and a stop at 6100 ms gives a
                        // second.
                        if ((lastKeyguardCheckTime == 0 || currentTimeMillis - lastKeyguardCheckTime > 1000)
                                && km != null && km.isKeyguardLocked()) {
                            // Updated only when a report is sent, so skipped stops do not push the
                            // next allowed time back.
                            lastKeyguardCheckTime = currentTimeMillis;
                            // 判断是否锁屏
                            LogUtils.debug("DataOpt", "应用锁屏了");

                            AnalyticsReporter.reportEnterBackground();

                            //锁屏时，补发goto_page_id为"desktop"的跳转页面埋点
                            UmengLookBean userClickBean = getLookBean();
                            if (userClickBean != null) {
                                userClickBean.setGoto_page_id("desktop");
                                AnalyticsReporter.reportLookEvent(userClickBean);
                            }

                        }
                    } catch (Exception e) {
                        // Any exception from the keyguard lookup or the reporting is caught here,
                        // so it never escapes the lifecycle callback.
                        LogUtils.error("获取锁屏状态异常了");
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ClickSceneRecorder.getInstance().clearFrontPage(activity);
                }
            });

            startServerTimeTicker();
        }

    }

    /**
     * With BACKGROUND mode, EventBus calls this on the posting thread when that is not the main
     * thread, and otherwise on its own background thread, so reporting stays off the main thread.
     * Each code selects one reporter and unknown codes are ignored; most branches drop a payload
     * that is null or of the wrong type.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRecordEvent(EventBusMsgBean msgBean) {
        // Page-destroy records from the novel read fragment and ReadActivity are skipped; any
        // other page, including one with an empty class name, is marked as shifted and reported.
        if (msgBean.getCode() == 12) {//页面销毁回调
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof RecordLookBean) {
                RecordLookBean lookBean = (RecordLookBean) msgBean.getMsgBean();
                if (StringUtils2.isNotEmpty(lookBean.pageClassName)) {
                    if (lookBean.pageClassName.equals(NovelReadFragment.class.getName()) ||
                            lookBean.pageClassName.equals(ReadActivity.class.getName())) {
                        return;
                    }
                }
                LogUtils.debug("DataOpt", "页面销毁回调=" + lookBean.pageClassName);
                lookBean.setIs_shift("1");
                AnalyticsReporter.reportRecordLookEvent(lookBean);
            }
        } else if (msgBean.getCode() == 13) {
            // Codes 13 to 15 pass the payload on without any null or type check.
            AnalyticsReporter.reportRecordClickEvent(msgBean.getMsgBean());
        } else if (msgBean.getCode() == 14) {
            AnalyticsReporter.reportLoginRegisterResult(msgBean.getMsgBean());
        } else if (msgBean.getCode() == 15) {
            AnalyticsReporter.reportCategoryChannelChange(msgBean.getMsgBean());
        } else if (msgBean.getCode() == 43) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof UmengLookBean) {
                AnalyticsReporter.reportLookEvent((UmengLookBean) msgBean.getMsgBean());
            }
        } else if (msgBean.getCode() == 44) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof UmengClickBean) {
                AnalyticsReporter.reportUmengClickEvent((UmengClickBean) msgBean.getMsgBean());
            }
        } else if (msgBean.getCode() == 54) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                // instanceof can test only the raw HashMap type, so the String key and value types
                // in this cast are not checked at runtime.
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                AnalyticsReporter.reportComicExposureEvent((HashMap) infos);
            }
        } else if (msgBean.getCode() == 57) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                EventReporter.getInstance().reportStoryClick(infos);
            }
        } else if (msgBean.getCode() == 58) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                EventReporter.getInstance().reportFocusClick(infos);
            }
        } else if (msgBean.getCode() == 59) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                EventReporter.getInstance().reportLogin(infos);
            }
        } else if (msgBean.getCode() == 68) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                AnalyticsReporter.reportStoryExposureEvent((HashMap) infos);
            }
        } else if (msgBean.getCode() == 69) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                AnalyticsReporter.reportPictureExposureEvent((HashMap) infos);
            }
        } else if (msgBean.getCode() == 70) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                AnalyticsReporter.reportFocusExposureEvent((HashMap) infos);
            }
        } else if (msgBean.getCode() == 61) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                EventReporter.getInstance().reportUserVisit(infos);
            }
        } else if (msgBean.getCode() == 62) {
            if (msgBean.getMsgBean() != null && msgBean.getMsgBean() instanceof HashMap) {
                HashMap<String, String> infos = (HashMap<String, String>) msgBean.getMsgBean();
                EventReporter.getInstance().reportUserAction(infos);
            }
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.debug("DataOpt", "level=" + level);
        // Only TRIM_MEMORY_UI_HIDDEN, sent when all of the app's UI leaves the screen, leads to
        // reporting; other levels are only logged.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            LogUtils.debug("LoadGDMMAd", "应用锁屏了");
            reportEnabled = true;
            // Unlike onActivityStopped, this path has no keyguard or one-second check, so every
            // UI_HIDDEN call reports entering the background.
            AnalyticsReporter.reportEnterBackground();

            //锁屏时，补发goto_page_id为"desktop"的跳转页面埋点
            UmengLookBean userClickBean = getLookBean();
            if (userClickBean != null) {
                userClickBean.setGoto_page_id("desktop");
                AnalyticsReporter.reportLookEvent(userClickBean);
            }

        }
    }

    @Override
    public void onTerminate() {
        LogUtils.debug("DataOpt", "应用已退出");
        // Removes the EventBus registration made in onCreate, so no further events reach this
        // object.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    @Override
    public void onBrightnessChanged(int mBrightness) {
        super.onBrightnessChanged(mBrightness);
        // Uses whatever activity ActivityHolder holds, which onActivityResumed keeps up to date,
        // as the host for the charge dialog that receives the new brightness.
        Activity activity = ActivityHolder.getInstance().getActivity();
        new PayManager(activity).showChargeDialog("", mBrightness);
    }
}
