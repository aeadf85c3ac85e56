/*
 * Base activity that pushes each lifecycle event into a BehaviorSubject for Rx binding, times how
 * long a page stays in front for analytics, and manages status-bar layout and a brightness
 * overlay. onResume swaps the application's look records, posts a page-enter event and starts the
 * timer. onPause writes the view duration into the shared look bean, and onStop posts an exit
 * record if the page was in front for more than a second. Both reporting paths first drop Glide's
 * request-manager fragments and then stop early when fragments remain and none is a
 * BottomSheetDialogFragment. Brightness is stored in default preferences and shown by tinting a
 * full-window overlay view black.
 */
package com.solmetec.library.base.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BrightnessListener;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.record.SingletonAudioPlayer;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.StatusRootLinearLayout;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.skin.base.BaseSkinActivity;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public abstract class BaseRxActivity extends BaseSkinActivity implements ActivityMarker {

    protected boolean fullScreen = false;//标记当前是否处于全屏模式
    /**
     * Set true by setupStatusBar in the non-fullscreen branch at every API level.
     */
    protected boolean statusBarTinted = false;
    /**
     * When true, wrapStatusBar returns at once.
     */
    protected boolean statusBarWrapped = false;
    /**
     * Filled with the class name by reportUmengLook if empty. Two fixed class names bypass the
     * fragment checks.
     */
    protected String pageName;
    /**
     * When true, the analytics agent's onPause and onResume calls are skipped.
     */
    public boolean skipUmengReport = false;
    /**
     * Milliseconds at the last onResume; 0 means no timed visit, and reportPageExit resets it to
     * 0.
     */
    protected long startTime = 0;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so bindToDestroy sees the
     * current state as soon as it subscribes.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Posts nothing unless isRecordingLook is overridden to return true. Either way, startTime is
     * reset to 0 at the end, so a second flush without a new resume cannot post again.
     */
    private void reportPageExit() {
        if (this.isRecordingLook()) {

            RecordLookBean lookbean = createRecordLookBean();
            lookbean.setStart_time("" + startTime);
            lookbean.pageClassName = getPageClassName();

            // The application's current record is updated in place, so code that already holds
            // that object sees the start time and class name.
            if (BaseApplication.getInstance().getLookRecord() != null) {
                BaseApplication.getInstance().getLookRecord().setStart_time(lookbean.getStart_time());
                BaseApplication.getInstance().getLookRecord().pageClassName = lookbean.pageClassName;
            }
            // Posts event code 12 with the new bean, not with the application's record.
            FormatUtils.postEvent(12, lookbean);
        }


        // 退出时清零
        startTime = 0;

    }

    /**
     * 界面展示的时间
     */
    protected void recordViewDuration(long exitTime) {

        // Except on the two named pages, Glide's SupportRequestManagerFragment entries are removed
        // from the list first. If any fragment is left and none is a BottomSheetDialogFragment,
        // the method returns without touching the shared bean. An empty list falls through to
        // reporting.
        FragmentManager manager = getSupportFragmentManager();
        if (!"com.midafen.novel.ui.detail.activity.NovelDetailActivity2".equals(pageName) &&
                !"com.solmetec.mkz.business.main.search.SearchActivity".equals(pageName) &&
                manager != null) {
            List<Fragment> fragments = manager.getFragments();
            if (ListUtils.isNotEmpty(fragments)) {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    //过滤glide管理类离屏fragment
                    if (it.next() instanceof SupportRequestManagerFragment)
                        it.remove();
                }
            }

            boolean flag = false;
            if (ListUtils.isNotEmpty(fragments)) {
                for (int index = 0; index < fragments.size(); index++) {
                    Fragment fragment = fragments.get(index);
                    if (fragment instanceof BottomSheetDialogFragment) {
                        flag = true;
                    }
                }
                if (!flag) {
                    //判断是否需要处理fragment 一般过滤BottomSheetDialogFragment
                    return;
                }
            }

        }
        // Subclasses can override createUmengLookBean to supply page data; isNotReport lets them
        // opt out of reporting.
        UmengLookBean lookbean = createUmengLookBean();
        if (lookbean.isNotReport()) {
            return;
        }
        if (StringUtils2.isEmpty(lookbean.getCurrent_page_id())) {
            lookbean.setCurrent_page_id(getClass().getName());
        }


        // Converts to seconds as a float. For example, a start at 10,000 ms and an exit at 12,500
        // ms gives 2.5.
        lookbean.setView_duration((exitTime - startTime) / 1000.0f);
        LogUtils.debug("postBjLookEvent", "reportBjLookEvent activity updateUmengLookEvent setView_duration::: " + lookbean.getView_duration());
        // Replaces the application's shared bean, which the next resumed activity reads in
        // reportUmengLook and fills with its goto page id.
        BaseApplication.setLookBean(lookbean);

    }

    public BaseRxActivity() {
        Settings.System.getUriFor("screen_brightness_mode");
        Settings.System.getUriFor("screen_brightness");
        Settings.System.getUriFor("screen_auto_brightness_adj");
    }

    /**
     * Stays null until addOverlayView runs, so setBrightness does nothing before that.
     */
    ImageView overlayView;

    /**
     * The null check means repeated calls add only one overlay. bringChildToFront keeps it above
     * the content already in the decor.
     */
    public void addOverlayView() {
        if (overlayView == null) {
            overlayView = new ImageView(this);
            ViewGroup v = (ViewGroup) getWindow().getDecorView();
            LogUtils.debug("添加view " + " view = " + v.getChildCount());
            v.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.bringChildToFront(overlayView);
        }
    }

    public void setBrightness(int brightness) {
        // 利用 view 的不透明度实现明度覆盖
        if (overlayView != null) {
            // Assumes brightness is from 0 to 100 and does not clamp it. 100 gives alpha 0, which
            // is no dimming; 40 gives alpha 60 out of 255 black.
            int alpha = 100 - brightness;
            int color = Color.argb(alpha, 0, 0, 0);
            overlayView.setBackgroundColor(color);
        }
    }

    public RecordLookBean createRecordLookBean() {
        return new RecordLookBean();
    }

    protected UmengLookBean createUmengLookBean() {
        return new UmengLookBean();
    }

    /**
     * An IllegalStateException thrown by the default back handling is swallowed, and that press
     * then does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The stream completes when the subject emits the given event.
     */
    public final <T> Observable.Transformer<T, T> bindUntilEvent(final ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * RxLifecycle picks the ending event from the latest one; for example, a subscription made
     * after RESUME ends at PAUSE.
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return com.trello.rxlifecycle.android.RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Off by default; subclasses return true to enable the record-bean handling in onResume and
     * onStop.
     */
    public boolean isRecordingLook() {
        return false;
    }

    /**
     * Applies the value and saves it under the key that applyBrightnessSetting reads back on every
     * resume.
     */
    public BrightnessListener brightnessObserver = new BrightnessListener() {
        @Override
        public void onBrightnessChanged(int value) {
            setBrightness(value);
            PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).edit().putInt("key_bright_setting_revision_new", value).apply();
        }
    };

    public <T> Observable.Transformer<T, T> bindToDestroy() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // share lets withLatestFrom and the delay selector use one subscription to the
                // subject.
                final Observable<ActivityEvent> activityEventObservable = lifecycleObservable().share();
                return observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .withLatestFrom(activityEventObservable, new Func2<T, ActivityEvent, Pair<T, ActivityEvent>>() {
                            @Override
                            public Pair<T, ActivityEvent> call(T data, ActivityEvent lifecycleEvent) {
                                return new Pair<T, ActivityEvent>(data, lifecycleEvent);
                            }
                        })
                        .delay(new Func1<Pair<T, ActivityEvent>, Observable<ActivityEvent>>() {
                            @Override
                            public Observable<ActivityEvent> call(Pair<T, ActivityEvent> dataLifecyclePair) {
                                // In enum order CREATE, START, RESUME, PAUSE, STOP, DESTROY, the
                                // events START, RESUME and PAUSE let an item through at once. An
                                // item that arrives after STOP waits for the next START.
                                if (dataLifecyclePair.second.compareTo(ActivityEvent.START) >= 0 && dataLifecyclePair.second.compareTo(ActivityEvent.STOP) < 0) {
                                    return Observable.just(ActivityEvent.START);
                                }
                                // take(1) ends the delay at the first START, which releases the
                                // held item. Items emitted before any lifecycle event are dropped
                                // by withLatestFrom.
                                return activityEventObservable.filter(new Func1<ActivityEvent, Boolean>() {
                                    @Override
                                    public Boolean call(ActivityEvent event) {
                                        return event == ActivityEvent.START;
                                    }
                                }).take(1);
                            }
                        })
                        .map(new Func1<Pair<T, ActivityEvent>, T>() {
                            @Override
                            public T call(Pair<T, ActivityEvent> dataLifecyclePair) {
                                return dataLifecyclePair.first;
                            }
                        })
                        .compose(bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }


    /***
     * 获取页面的类名
     * @return 类名路径
     */
    public String getPageClassName() {
        final String pageClassName = getClass().getName();
        return TextUtils.isEmpty(pageClassName) ? "" : pageClassName;
    }

    /**
     * In full screen, requestFeature must run before content is added, so call this before
     * setContentView.
     */
    @SuppressLint("NewApi")
    protected void setupStatusBar() {
        Window window = getWindow();
        if (fullScreen) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        } else {
            //设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // On API 23 and above the content is laid out under the status bar, the bar gets
                // dark icons, and its colour is set transparent.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                statusBarTinted = true;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                statusBarTinted = true;
            }

            // Also makes the bar transparent on API 21 and 22; below 21 no colour is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 改变颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait unless it overrides setPortraitOrientation.
        setPortraitOrientation();

        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {

        // DESTROY is emitted before super.onDestroy, so bound streams end while the activity is
        // still intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        VoicePlayView voicePlayView;
        // The player's view is held by a reference whose get() may return null, so each step is
        // checked before stopPlay is called.
        if (SingletonAudioPlayer.initPlayer() != null && SingletonAudioPlayer.initPlayer().getVoiceView() != null &&
                (voicePlayView = (VoicePlayView) SingletonAudioPlayer.initPlayer().getVoiceView().get()) != null) {
            voicePlayView.stopPlay();
        }

        long exitTime = Calendar.getInstance().getTimeInMillis();
        // The duration is recorded only when a resume has started the timer since the last reset.
        if (startTime > 0) {
            recordViewDuration(exitTime);
        }

        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

        // The analytics agent is not called in debug mode or when skipUmengReport is set.
        if (!skipUmengReport && !LogUtils.isDebug()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("DataOpt", getClass().getName() + "onResume");
        if (isRecordingLook()) {
            LogUtils.debug("DataOpt", "记录当前页面：" + getClass().getName() + "的埋点数据");
            // The current record moves to previousRecord, and then a fresh record from
            // createRecordLookBean becomes current.
            if (BaseApplication.getInstance().previousRecord != BaseApplication.getInstance().getLookRecord()) {
                BaseApplication.getInstance().previousRecord = BaseApplication.getInstance().getLookRecord();
            }
            BaseApplication.getInstance().setLookRecord(createRecordLookBean());
        }
        // Runs before startTime is set, so reporting the enter event never depends on this visit's
        // timer.
        reportUmengLook();


        startTime = Calendar.getInstance().getTimeInMillis();

        lifecycleSubject.onNext(ActivityEvent.RESUME);
        if (!skipUmengReport && !LogUtils.isDebug()) {
            MobclickAgent.onResume(this);
        }
        // Reapplies the saved brightness; the default of 100 leaves the overlay transparent.
        applyBrightnessSetting();
    }

    @Override
    protected void onStart() {
        super.onStart();

        lifecycleSubject.onNext(ActivityEvent.START);

    }

    @Override
    protected void onStop() {
        LogUtils.debug("DataOpt", getClass().getName() + "onStop");
        lifecycleSubject.onNext(ActivityEvent.STOP);

        // 在这里进行计数
        flushLookRecord();
        super.onStop();
    }

    public Observable<ActivityEvent> lifecycleObservable() {
        return lifecycleSubject.asObservable();
    }


    public void flushLookRecord() {
        long exitTime = Calendar.getInstance().getTimeInMillis();
        // Posts the exit record only for visits longer than one second. An 800 ms visit posts
        // nothing, and startTime stays as it is until the next resume overwrites it.
        if (startTime > 0 && (exitTime - startTime) > 1000L) {
            reportPageExit();
        }

        RecordLookBean bean = BaseApplication.getInstance().getLookRecord();
        if (bean != null) {
            // Marks the application's current record with whether this page records looks.
            bean.isRecordLookEvent = isRecordingLook();
        }
    }

    protected void reportUmengLook() {
        if (StringUtils2.isEmpty(pageName)) {
            pageName = getClass().getName();
        }
        FragmentManager manager = getSupportFragmentManager();
        if (!"com.midafen.novel.ui.detail.activity.NovelDetailActivity2".equals(pageName) &&
                !"com.solmetec.mkz.business.main.search.SearchActivity".equals(pageName) &&
                manager != null) {
            List<Fragment> fragments = manager.getFragments();
            if (ListUtils.isNotEmpty(fragments)) {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    //过滤glide管理类离屏fragment
                    if (it.next() instanceof SupportRequestManagerFragment)
                        it.remove();
                }
            }
            // When shouldHandleFragments returns false, all fragment checks are skipped and the
            // page always reports.
            if (ListUtils.isNotEmpty(fragments) && shouldHandleFragments()) {
                boolean flag = false;
                // With exactly one fragment, flag stays false and the method returns after marking
                // it visible, even if that fragment is a bottom sheet.
                if (fragments.size() == 1) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof BaseRxFragment) {
                        BaseRxFragment baseRxFragment = (BaseRxFragment) fragment;
                        baseRxFragment.isPageVisible = true;
                    }
                } else {
                    for (int index = 0; index < fragments.size(); index++) {
                        Fragment fragment = fragments.get(index);
                        if (fragment instanceof BottomSheetDialogFragment) {
                            flag = true;
                        }
                        if ("com.solmetec.mkz.business.detail.comment.CommentReplyListActivity".equals(pageName)) {
                            if ("com.solmetec.mkz.business.detail.comment.CommentReplyListFragment".equals(fragment.getClass().getName())) {
                                // The cast assumes the fragment with that class name extends
                                // BaseRxFragment.
                                BaseRxFragment baseRxFragment = (BaseRxFragment) fragment;
                                baseRxFragment.isPageVisible = true;
                            }
                        }
                    }
                }
                if (!flag) {
                    //判断是否需要处理fragment 一般过滤BottomSheetDialogFragment
                    return;
                }
            }

        }
        // The shared bean carries the page being left, set by the previous activity's
        // recordViewDuration or by the application's cold-start bean.
        UmengLookBean ulookBean = BaseApplication.getLookBean();
        UmengLookBean lookBean = createUmengLookBean();
        if (lookBean.isNotReport()) {
            return;
        }
        if (StringUtils2.isEmpty(lookBean.getCurrent_page_id())) {
            lookBean.setCurrent_page_id(pageName);
        }
        // The new bean is added to the application's recent looks before the event is posted.
        BaseApplication.getInstance().addRecentLook(lookBean);
        LogUtils.debug("devUmeng", "UmengLookBean " + lookBean.getCurrent_page_id());
        // The shared bean, not the new one, is posted as event 43, with this page as its
        // destination. For example, on cold start it goes from "desktopCold" to this page's id.
        ulookBean.setGoto_page_id(lookBean.getCurrent_page_id());
        String h5Url = lookBean.getH5_url();
        if (StringUtils2.isNotEmpty(h5Url)) {
            ulookBean.setGoto_url(h5Url);
        }

        FormatUtils.postEvent(43, ulookBean);
    }

    protected void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setStatusBarHeight(View status) {
        int statusHeight = DisplayUtils.getStatusBarHeight(this);
        // LinearLayout params suit the StatusRootLinearLayout that wrapStatusBar adds this view
        // to.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        status.setLayoutParams(params);

    }

    /**
     * Assumes the decor's first child has a child at index 1, whose first child's first child is
     * the top view. Any other structure throws inside the try and is only printed, the content
     * left as it was. The StatusRootLinearLayout check stops a second wrap.
     */
    protected void wrapStatusBar() {
        try {
            if (statusBarWrapped) return;
            ViewGroup v = (ViewGroup) getWindow().getDecorView();
            ViewGroup viewGroup = (ViewGroup) v.getChildAt(0);
            if (viewGroup instanceof StatusRootLinearLayout) {
                return;
            }

            // A spacer the height of the status bar. It stays transparent unless a colour is found
            // below.
            View view = new View(this);
            setStatusBarHeight(view);
            view.setBackgroundColor(Color.TRANSPARENT);

            StatusRootLinearLayout status = new StatusRootLinearLayout(this);
            status.setOrientation(LinearLayout.VERTICAL);
            ViewGroup vgl = (ViewGroup) viewGroup.getChildAt(1);
            ViewGroup parenView = (ViewGroup) vgl.getChildAt(0);
            View topview = parenView.getChildAt(0);
            // Checks the top view's ColorDrawable colour first, then any other drawable of the top
            // view, which is shared as is, then the parent's ColorDrawable colour.
            if (topview.getBackground() != null && topview.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(((ColorDrawable) topview.getBackground()).getColor());
            } else if (topview != null && topview.getBackground() != null) {
                view.setBackgroundDrawable(topview.getBackground());
            } else if (parenView.getBackground() != null && parenView.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(((ColorDrawable) parenView.getBackground()).getColor());
            }

            status.addView(view);
            // The content must leave the decor first, because a view with a parent cannot be added
            // to StatusRootLinearLayout. Only here, once the lookups above have passed, so a
            // structure that throws leaves the content in place.
            v.removeView(viewGroup);
            status.addView(viewGroup);
            // The wrapper is added as the last child of the decor, holding the spacer above the
            // original content.
            v.addView(status);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 改变亮度
     */
    public void applyBrightnessSetting() {
        // When nothing has been saved yet, the default of 100 means no dimming.
        setBrightness(PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new", 100));

    }

    /**
     * 在打开界面时，是否处理Fragment相关的统计
     * 该方法可以根据所要统计的界面重写
     *
     * @return 默认为 true
     */
    public boolean shouldHandleFragments() {
        // Overriding this to return false makes reportUmengLook skip its fragment checks.
        return true;
    }
}
