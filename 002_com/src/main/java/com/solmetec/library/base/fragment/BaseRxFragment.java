/*
 * Provides a base fragment that mirrors each lifecycle callback into a BehaviorSubject.
 * lifecycle(), bindUntilEvent and bindToLifecycle read that subject, so Rx streams can be held
 * while the fragment is stopped and ended on DESTROY. The same class tracks page visibility for
 * analytics. onResume and setUserVisibleHint store a RecordLookBean in BaseApplication and
 * schedule a delayed Umeng look report. onPause and onInvisible write the view duration, and
 * onStop and onInvisible post a page-view record. These steps share lastResumeTime: 0 means the
 * fragment has never resumed, -1 means the span was already reported, and a positive value marks
 * the start of the current visible span. Window and status-bar helpers are also included.
 */
package com.solmetec.library.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.ActivityMarker;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.StatusRootLinearLayout;
import com.solmetec.skin.base.BaseSkinFragment;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * <p>处理生命周期的Fragment</p>
 */

public abstract class BaseRxFragment extends BaseSkinFragment implements ActivityMarker {


    /**
     * When true, wrapWithStatusBar adds only the content view and leaves out the status-bar
     * spacer.
     */
    protected boolean noStatusPadding = false;

    /**
     * Set true on every visible hint and false on the first invisible hint that follows. onResume
     * records analytics only while this is true.
     */
    public boolean isPageVisible;

    /**
     * Time of the last page-view attempt that passed the 1000 ms throttle in reportPageView; 0
     * means no attempt yet.
     */
    protected long lastReportTime;
    /**
     * Page id used in Umeng beans. reportUmengLook and updateUmengLookEvent fill it with the class
     * name when it is empty.
     */
    protected String pageId;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so withLatestFrom in
     * bindToLifecycle learns the current state as soon as it subscribes.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /** 页面恢复可见的时间，-1表示已上报 */
    protected long lastResumeTime = 0;

    /**
     * Spacer created by wrapWithStatusBar and sized to the status-bar height.
     */
    private View statusBarView;

    /**
     * Starts true. It gates the page-view report in onStop and decides whether a parent forwards
     * visibility hints to this child. setMenuVisibility(true) on a sibling sets it false here
     * directly, without calling this fragment's setMenuVisibility.
     */
    private boolean menuVisible = true;
    /**
     * Hook for the Umeng bean of this page. updateUmengLookEvent calls it twice and keeps both
     * results, so each call should return a new instance.
     */
    protected UmengLookBean createUmengBean() {
        return new UmengLookBean();
    }

    /**
     * Hook for the page record stored in BaseApplication and posted by reportPageView; the default
     * is an empty bean.
     */
    public RecordLookBean assembleRecordBean() {
        return new RecordLookBean();
    }

    public void onBundleReceived(Bundle bundle) {}

    /**
     * 当前页面是否上报埋点
     */
    public boolean shouldRecord(){
        // Defaults to false, so no record bean is written and no page view is posted unless a
        // subclass overrides this.
        return false;
    }

    /**
     * 获取页面的类名，用于上报
     */
    public String getPageClassName(){
        String name = this.getClass().getName();
        return TextUtils.isEmpty(name)? "":name;
    }

    /**
     * @return the lifecycle of the fragment
     */
    public final Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject, so callers can listen to events but cannot push them.
        return lifecycleSubject.asObservable();
    }

    /**
     * @param event
     * @param <T>
     * @return a transformer that completes on the given lifecycle event
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The returned transformer ends the stream when the subject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Each item is paired with the latest lifecycle event. Items arriving during START, RESUME or
     * PAUSE pass at once; any other item is held until the next START. Items that arrive before
     * the subject has emitted anything are dropped by withLatestFrom. Every stream ends on
     * DESTROY. For example, an item that arrives after STOP waits until the fragment starts again
     * and is then emitted.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // share() lets the per-item subscriptions made inside delay join the connection
                // opened by withLatestFrom, instead of each subscribing to the subject again.
                final Observable<FragmentEvent> lifecycleEvents = lifecycle().share();
                // Items move to the main thread first and are then paired, held and unwrapped. The
                // final compose cuts the stream off on DESTROY, which also drops any item still
                // waiting for START.
                return source
                        .observeOn(AndroidSchedulers.mainThread())
                        .withLatestFrom(lifecycleEvents, new Func2<T, FragmentEvent, Pair<T, FragmentEvent>>() {
                            @Override
                            public Pair<T, FragmentEvent> call(T o, FragmentEvent fragmentEvent) {
                                return new Pair<>(o, fragmentEvent);
                            }
                        })
                        .delay(new Func1<Pair<T, FragmentEvent>, Observable<FragmentEvent>>() {
                            @Override
                            public Observable<FragmentEvent> call(Pair<T, FragmentEvent> pair) {
                                // This relies on FragmentEvent's declaration order (ATTACH,
                                // CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, …). The range
                                // START ≤ event < STOP therefore covers START, RESUME and PAUSE.
                                if (pair.second.compareTo(FragmentEvent.START) >= 0
                                        && pair.second.compareTo(FragmentEvent.STOP) < 0) {
                                    // emit the event
                                    return Observable.just(FragmentEvent.START);
                                } else {
                                    // else drop this data then wait for the next start
                                    return lifecycleEvents
                                            .filter(new Func1<FragmentEvent, Boolean>() {
                                                @Override
                                                public Boolean call(FragmentEvent lifecycleEvent) {
                                                    // Only a new START releases a held item, and take(1)
                                                    // ends the delay at the first one.
                                                    return lifecycleEvent == FragmentEvent.START;
                                                }
                                            })
                                            .take(1);
                                }
                            }
                        })
                        .map(new Func1<Pair<T, FragmentEvent>, T>() {
                            @Override
                            public T call(Pair<T, FragmentEvent> pair) {
                                // Drops the lifecycle event and passes only the original item
                                // downstream.
                                return pair.first;
                            }
                        })
                        .compose(BaseRxFragment.this.bindUntilEvent(FragmentEvent.DESTROY));
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }
    /**
     * This overload only calls super; the ATTACH event comes from the Context overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("DataOpt", getPageClassName() + "    onCreate");
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }
    @Override
    public void onResume() {
        // Analytics run only if a visible hint was received and the parent is absent or visible. A
        // child inside a hidden parent page therefore records nothing here.
        super.onResume();
        LogUtils.debug("DataOpt", getPageClassName() + "    onResume");

        Fragment parentFragment = getParentFragment();
        RecordLookBean lastLookEvent = BaseApplication.getInstance().getLookRecord();

        if(isPageVisible && (parentFragment == null || parentFragment.getUserVisibleHint())) {
            LogUtils.debug("DataOpt", "记录当前页面：" + getPageClassName() + "的埋点数据");
            if(shouldRecord()) {
                // Saves the application's current record as previousRecord before this page
                // replaces it.
                if(BaseApplication.getInstance().previousRecord != lastLookEvent) {
                    BaseApplication.getInstance().previousRecord = lastLookEvent;
                }
                BaseApplication.getInstance().setLookRecord(assembleRecordBean());
                LogUtils.debug("ReportRecord", "zhaoming Fragment onResume：BaseApplication.getInstance().currentPageType = assembleReportData()");
            }

            // Schedules the Umeng report, which fires 500 ms later, after the stamp below.
            reportUmengLook();
        }


        // Stamped on every resume, visible or not. This starts the view span used for durations
        // and lets setUserVisibleHint do its work.
        lastResumeTime = Calendar.getInstance().getTimeInMillis();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }
    @Override
    public void onPause() {
        LogUtils.debug("DataOpt", getPageClassName() + "    onPause");
        // PAUSE is emitted before super, so bound streams react while the fragment is still in its
        // resumed state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();

        // Runs after super and writes the view duration measured from lastResumeTime.
        updateUmengLookEvent();
    }
    @Override
    public void onStop() {
        // STOP is emitted first, so bindToLifecycle starts holding items before any reporting
        // runs.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        LogUtils.debug("DataOpt", getPageClassName() + "    onStop");

        FragmentManager childFragmentManager = getChildFragmentManager();
        if(childFragmentManager != null){

            List<Fragment> fragments = childFragmentManager.getFragments();

            // 忽略Glide添加的SupportRequestManagerFragment
            if(fragments !=null && fragments.size() > 0  ){
                // Glide adds a SupportRequestManagerFragment as a child. It is removed from the
                // list so that it alone does not count as a child page.
                if(fragments.get(fragments.size() - 1 )instanceof SupportRequestManagerFragment ) {
                    fragments.remove(fragments.size() - 1);
                }
            }

            // A fragment with real children leaves page-view reporting to them and skips its own
            // report.
            if (ListUtils.isNotEmpty(fragments)){
                super.onStop();
                return;
            }
        }

        // Only the menu-visible fragment reports. A nested one reports only while its parent's
        // hint is visible.
        if(menuVisible) {
            if (getParentFragment() != null) {
                if (getParentFragment().getUserVisibleHint()) {
                    LogUtils.debug("DataOpt", getPageClassName() + "    onStop 浏览上报");
                    reportPageView();
                }
            } else {
                LogUtils.debug("DataOpt", getPageClassName() + "    onStop 浏览上报");
                reportPageView();
            }
        }

        super.onStop();
    }
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When this fragment becomes menu-visible, every other BaseRxFragment in the same manager
        // is marked not visible. Only this one then reports on stop and receives forwarded hints.
        super.setMenuVisibility(menuVisible);
        LogUtils.debug("DataOpt", getPageClassName() + "    setMenuVisibility=" + menuVisible);
        if (menuVisible) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (ListUtils.isNotEmpty(fragments)) {
                    for (Fragment fragment :
                        fragments) {
                        if (fragment != this) {
                            if (fragment instanceof BaseRxFragment) {
                                ((BaseRxFragment) fragment).menuVisible = false;
                            }
                        }
                    }
                }
            }
        }
        this.menuVisible = menuVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skipped until the first onResume has stamped lastResumeTime. Only children still marked
        // menu-visible receive the hint.
        if(lastResumeTime != 0){
            try {
                // Any exception from reaching the child manager is logged and swallowed, so the
                // visibility handling below still runs.
                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager != null) {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    if (ListUtils.isNotEmpty(fragments)) {
                        for (Fragment fragment :
                                fragments) {
                            if (fragment instanceof BaseRxFragment) {
                                if(((BaseRxFragment) fragment).menuVisible) {
                                    fragment.setUserVisibleHint(isVisibleToUser);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.debug("getChildFragmentManager异常，需要查看场景修复");
            }
        }

        // Analytics run here only after a first resume (lastResumeTime not 0). This mirrors
        // onResume and then restarts the view span.
        if (getUserVisibleHint()) {
            if(lastResumeTime != 0 ) {

                LogUtils.debug("DataOpt", "记录当前页面：" + getPageClassName() + "的埋点数据");
                if(shouldRecord()) {

                    if (BaseApplication.getInstance().previousRecord != BaseApplication.getInstance().getLookRecord()) {
                        BaseApplication.getInstance().previousRecord = BaseApplication.getInstance().getLookRecord();
                    }

                    RecordLookBean record = assembleRecordBean();
                    // Inside this block shouldRecord() is true, so the stored record is always
                    // flagged for recording.
                    record.isRecordLookEvent = shouldRecord();
                    BaseApplication.getInstance().setLookRecord(record);
                    LogUtils.debug("ReportRecord", "zhaoming Fragment setUserVisibleHint：BaseApplication.getInstance().currentPageType = assembleReportData()");
                }


                reportUmengLook();

                lastResumeTime = Calendar.getInstance().getTimeInMillis();
            }

            if(lastResumeTime < 0){
                lastResumeTime = Calendar.getInstance().getTimeInMillis();
            }

            // Runs on every visible hint, even if the page was already visible, so onVisible can
            // fire repeatedly.
            isPageVisible = true;
            onVisible();
        } else {
            // onInvisible fires only on a visible-to-invisible change, so repeated false hints do
            // not report twice.
            if(isPageVisible) {

                isPageVisible = false;
                onInvisible();
            }
        }
    }

    /**
     * 可见
     */
    protected void onVisible(){
        LogUtils.debug("DataOpt", getPageClassName() + "    onVisible");
    }

    /**
     * 不可见
     */
    protected void onInvisible(){
        LogUtils.debug("DataOpt", getPageClassName() + "   onInvisible");
        // The duration is written first, then the page view is posted.
        updateUmengLookEvent();
        reportPageView();
    }

    /**
     * 上报页面浏览数据
     */
    public void reportPageView(){
        // Reports at most once per visible span, and only after a throttle. For example, with
        // lastReportTime 10000, a call at 10800 (800 ms) is skipped and a call at 11200 continues.
        if(shouldRecord()) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

            long durationTime = currentTimeMillis - lastReportTime;

            LogUtils.debug("DataOpt", getPageClassName() + "当前系统时间:+" + currentTimeMillis + " -----------时间戳：" + durationTime);


            // 两次上报间隔需大于1000毫秒
            if(lastReportTime == 0 || durationTime > 1000){
                // Updated even when the span check below fails, so the throttle counts from any
                // attempt that passed it.
                lastReportTime = currentTimeMillis;
                // The page must have been visible for more than 1000 ms since the last stamp. A -1
                // from an earlier report blocks this until the next resume or visible hint stamps
                // a new time.
                if(lastResumeTime > 0 && (currentTimeMillis - lastResumeTime)  > 1000) {

                    RecordLookBean record = assembleRecordBean();
                    record.pageClassName = getPageClassName();
                    record.setStart_time(lastResumeTime + "");

                    if (BaseApplication.getInstance().getLookRecord() != null) {
                        // Copies the start time and page name into the application's current
                        // record.
                        BaseApplication.getInstance().getLookRecord().setStart_time(record.getStart_time());
                        BaseApplication.getInstance().getLookRecord().pageClassName = record.pageClassName;
                    }

                    // Posts the record with event code 12; lastResumeTime is then set to -1 to
                    // mark this span as reported.
                    FormatUtils.postEvent(12, record);

                    lastResumeTime = -1;
                }
            }
        }
        // Runs whether or not recording is on. It stamps the application's current record with
        // this page's flag and name.
        RecordLookBean lastLookEvent = BaseApplication.getInstance().getLookRecord();
        if(lastLookEvent != null) {
            lastLookEvent.isRecordLookEvent = shouldRecord();
            lastLookEvent.pageClassName = getPageClassName();
        }

    }

    /**
     * 新建Fragment
     *
     * @param clazz  Fragment
     * @param bundle 默认参数
     */
    public static <T extends Fragment> T newFragment(Class clazz, Bundle bundle) {
        // clazz needs an accessible no-argument constructor, and the result is cast unchecked to
        // the T the caller expects.
        Fragment fragment = null;
        try {
            fragment = (Fragment) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        fragment.setArguments(bundle);
        return (T) fragment;
    }



    /**
     * 延迟上报友盟埋点数据，含有子Fragment时不上报
     */
    protected void reportUmengLook() {
        if (StringUtils2.isEmpty(pageId)) {
            pageId = getClass().getName();
        }

        // interval(...).take(1) acts as a one-shot 500 ms timer whose result is delivered on the
        // main thread.
        Observable.interval(500L, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Long>() {
            @Override
            protected void onSuccess(Long aLong) {

                try {
                    // A page with children other than Glide's helper does not report; its children
                    // report instead.
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if (childFragmentManager != null) {

                        List<Fragment> fragments = childFragmentManager.getFragments();

                        if (fragments != null && fragments.size() > 0) {
                            if (fragments.get(fragments.size() - 1) instanceof SupportRequestManagerFragment) {
                                fragments.remove(fragments.size() - 1);
                            }
                        }
                        if (ListUtils.isNotEmpty(fragments)) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debug("getChildFragmentManager异常，需要查看场景修复");
                }

                LogUtils.debug("DataOpt", "上报：" +  getClass().getName() + "的友盟埋点数据");

                // The application's current look bean stands for the previous page. This page
                // becomes its goto target.
                final UmengLookBean lastLookEvent = BaseApplication.getLookBean();
                UmengLookBean bean = createUmengBean();
                // Returns early when the subclass's bean opts out of reporting.
                if (bean.isNotReport()) {
                    return;
                }

                // The activity id is read before the page id default is applied, so it shows
                // whether the subclass set one.
                String pageActivityId = bean.getCurrent_page_activity_id();

                if (StringUtils2.isEmpty(bean.getCurrent_page_id())) {
                    bean.setCurrent_page_id(pageId);
                }

                // The bean is added to the recent list only if the fragment is still visible when
                // the timer fires.
                if (isVisible()) {
                    BaseApplication.getInstance().addRecentLook(bean);
                    LogUtils.debug("heyangUmeng399", "UmengLookBean " + bean.getCurrent_page_id());
                }
                lastLookEvent.setGoto_page_id(bean.getCurrent_page_id());

                // The hosting activity's class name is used only when the bean has no activity id
                // of its own.
                if (StringUtils2.isEmpty(pageActivityId) && getActivity() != null) {
                    lastLookEvent.setGoto_page_activity_id(getActivity().getClass().getName());
                }

                // Posts the previous page's bean with event code 43.
                FormatUtils.postEvent(43, lastLookEvent);
            }
        });


    }


    /**
     * 钩子方法，更新当前页面对应的埋点数据
     */
    protected void updateUmengLookEvent() {
        // bean becomes the new application-wide look bean. pageIdBean exists only to compare page
        // ids.
        final UmengLookBean lastLookEvent = BaseApplication.getLookBean();
        UmengLookBean bean = createUmengBean();
        if (bean.isNotReport()) {
            return;
        }

        if (StringUtils2.isEmpty(pageId)) {
            pageId = getClass().getName();
        }

        UmengLookBean pageIdBean = createUmengBean();
        if(StringUtils2.isEmpty(pageIdBean.getCurrent_page_id())){
            pageIdBean.setCurrent_page_id(pageId);
        }

        // The duration is updated only if the current look bean belongs to this page. It is given
        // in seconds: resumed at 5000 and paused at 12500 gives 7.5.
        if (pageIdBean.getCurrent_page_id().equals(lastLookEvent.getCurrent_page_id())) {
            bean.setView_duration((float) (Calendar.getInstance().getTimeInMillis() - lastResumeTime) / 1000.0f);
            LogUtils.debug("postBjLookEvent","reportBjLookEvent fragment updateUmengLookEvent setView_duration::: " +  String.valueOf(bean.getView_duration()) );
            // Keeps the ids already stored in the application's bean rather than the ones from
            // createUmengBean.
            bean.setCurrent_page_id(lastLookEvent.getCurrent_page_id());
            bean.setCurrent_page_activity_id(lastLookEvent.getCurrent_page_activity_id());
            BaseApplication.setLookBean(bean);
        }

    }



    /**
     * Replaces the class-name default that the report methods would otherwise use.
     */
    public void setPageId(String pageId){
        this.pageId = pageId;
    }

    /**
     * 刘海屏适配及状态栏设置
     */
    public void applyWindowInsets() {
        // On a notch screen, flags change only on API 28+ when a cutout is reported. The window
        // then draws into the short-edge cutout area. Notch screens below P, or without cutout
        // info, keep their flags. Every path then applies the status-bar mode and clears
        // translucency.
        if(DisplayUtils.isNotchScreen(getActivity())){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets windowInsets = getActivity().getWindow().getDecorView().getRootWindowInsets();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getActivity().getWindow().setAttributes(layoutParams);
                    setSystemUiFlags(true);
                }
            }
        }else{
            setSystemUiFlags(true);
        }
        StatusBarModeUtils.setStatusBarMode(getActivity(), StatusBarModeUtils.applyStatusBarMode(getActivity()));
        StatusBarUtils.clearStatusBarTranslucent(getActivity(),false);

    }

    /**
     * @param desiredFitSystemWindows
     */
    protected void setSystemUiFlags(boolean desiredFitSystemWindows) {
        // True sets SYSTEM_UI_FLAG_FULLSCREEN and false sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
        // setSystemUiVisibility replaces all earlier flags. The fragment must be attached, because
        // getActivity() is dereferenced.
        View decor = getActivity().getWindow().getDecorView();
        if( desiredFitSystemWindows ) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public View wrapWithStatusBar(View view) {

        // Builds a vertical root with the spacer above view. The spacer takes its color from the
        // first child's background. It uses the ColorDrawable's color if there is one, and the
        // same drawable otherwise. If the child has no background, it uses the view's own
        // ColorDrawable color, and stays transparent if that is missing too.
        statusBarView = new View(getContext());
        setStatusBarHeight(statusBarView);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);

        StatusRootLinearLayout fragmentRoot = new StatusRootLinearLayout(getContext());
        fragmentRoot.setOrientation(LinearLayout.VERTICAL);
        if(view instanceof ViewGroup){
            ViewGroup parent = (ViewGroup) view;
            View itemFirstView = parent.getChildAt(0);
            if(itemFirstView != null && itemFirstView.getBackground() != null && itemFirstView.getBackground() instanceof ColorDrawable){
                statusBarView.setBackgroundColor(((ColorDrawable)itemFirstView.getBackground()).getColor());
            }else if(itemFirstView != null && itemFirstView.getBackground() != null){
                statusBarView.setBackgroundDrawable(itemFirstView.getBackground());
            }else if(parent.getBackground() != null && parent.getBackground() instanceof ColorDrawable){
                statusBarView.setBackgroundColor(((ColorDrawable)parent.getBackground()).getColor());
            }
        }

        if(!noStatusPadding) {
            fragmentRoot.addView(statusBarView);
        }
        fragmentRoot.addView(view);
        return fragmentRoot;
    }


    /**
     * Uses LinearLayout params, so the spacer must be placed in a LinearLayout such as the root
     * from wrapWithStatusBar.
     */
    public void setStatusBarHeight(View statusBarView) {
        int statusHeight = DisplayUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        statusBarView.setLayoutParams(params);

    }

}
