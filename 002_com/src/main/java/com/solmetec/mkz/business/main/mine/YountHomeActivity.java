/*
 * Home screen of the young mode, built on BaseSwipeRefreshActivity. It lists comics from the
 * youth-home request in a RecyclerView with a footer and opens the reader when an item is tapped.
 * The base class drives loading through createObservable and hands results to onDataReceived,
 * which adds them to the adapter. Back must be pressed twice within 3500 ms to leave, and an
 * EventBus event with code 107 closes the screen.
 */
package com.solmetec.mkz.business.main.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.YountHomeResult;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 青少年模式
 */
public class YountHomeActivity extends BaseSwipeRefreshActivity<YountHomeResult> {
    /**
     * Passed to the adapter when it is built in onViewInitialized.
     */
    private ArrayList<ComicBean> comicList;
    private MineComicAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime;
    private Toast exitToast;


    /**
     * 上报端内浏览页面
     */
    private void reportDesktopVisit() {

        // interval followed by take(1) emits a single value 300 ms after subscription on the io
        // scheduler, so the report runs once and off the main thread.
        Observable.interval(300L, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Long>() {
            @Override
            protected void onSuccess(Long data) {
                UmengLookBean bean = BaseApplication.getLookBean();
                // No report is sent when the application has no look bean.
                if (bean != null) {
                    bean.setGoto_page_id("desktop");
                    FormatUtils.postEvent(43, bean);
                }
            }
        });
    }

    @Override
    protected void onViewInitialized() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        // Top padding takes the status bar height, and the other paddings are kept as they were.
        this.rootLayout2.setPadding(rootLayout2.getPaddingLeft(), statusBarHeight, rootLayout2.getPaddingRight(), rootLayout2.getPaddingBottom());
        refreshLayout.setPullToRefreshEnabled(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.comics_list_rv);
        recyclerView.setNestedScrollingEnabled(false);
        comicList = new ArrayList<>();
        adapter = new MineComicAdapter(comicList, this);
        com.solmetec.library.views.rvheadview.HeaderFooterAdapter footAdapter = new com.solmetec.library.views.rvheadview.HeaderFooterAdapter(adapter);

        // The adapter is wrapped so a footer view can follow the comics; the wrapper, not the
        // adapter, is set on the RecyclerView.
        footAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(footAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ComicBean>() {
            @Override
            public void onItemClick3(final ComicBean entity, int position) {
                // Logged-in users first fetch the comic's user info behind a progress dialog,
                // which is used only for its auto-buy flag. In every path the reader resumes at
                // the last chapter and page when both ids are present and otherwise opens from the
                // start; auto-buy comes from the result only on success and is false on error or
                // when logged out.
                if (UserManager.isLogin()) {
                    final Dialog dialog = DialogUtils.showProgressDialog(YountHomeActivity.this, "", false, null);
                    ComicApiClient.getInstance(YountHomeActivity.this).getComicUserInfo(entity.getComicId(), UserManager.getCurrentUid(), UserManager.getLoginAccount()).compose(bindToDestroy())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicUserInfo>() {
                        @Override
                        public void call(ComicUserInfo result) {
                            DialogUtils.dismissDialog(dialog);
                            if (!TextUtils.isEmpty(entity.getLastReadChapterId()) && !TextUtils.isEmpty(entity.getLastPageId())) {
                                startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, entity.getLastReadChapterId(), entity.getLastPageId(), result.isAutoBuy()));
                            } else {
                                startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, false));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable result) {
                            // The dialog is dismissed on error as well, and the reader still
                            // opens.
                            DialogUtils.dismissDialog(dialog);
                            if (!TextUtils.isEmpty(entity.getLastReadChapterId()) && !TextUtils.isEmpty(entity.getLastPageId())) {
                                startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, entity.getLastReadChapterId(), entity.getLastPageId(), false));
                            } else {
                                startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, false));
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(entity.getLastReadChapterId()) && !TextUtils.isEmpty(entity.getLastPageId())) {
                        startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, entity.getLastReadChapterId(), entity.getLastPageId(), false));
                    } else {
                        startActivity(ReadActivity.createIntent(YountHomeActivity.this, entity, false));
                    }
                }
            }
        });
    }

    @Override
    protected void onDataReceived(@Nullable YountHomeResult data, boolean success) {
        // Nothing is added for a null result or for an empty list on the current page.
        if (data != null && ListUtils.isNotEmpty(data.getDataList(page))) {
            adapter.addData(data.getDataList(page));
        }
    }

    @Override
    protected Observable<YountHomeResult> createObservable(boolean isRefresh) {
        // Page 2 returns a new YountHomeResult without any request, while every other page calls
        // getYouthHome; e.g. page 1 loads from the server and page 2 adds nothing from the server.
        if (page == 2) {
            return Observable.just(new YountHomeResult());
        }
        return ComicApiClient.getInstance(this).getYouthHome();
    }


    @Override
    public void onBackPressed() {
        // The first press, or one more than 3500 ms after the stored time, only shows the exit
        // toast and stores the time; e.g. presses at 10000 and 12000 ms leave on the second press,
        // while presses at 10000 and 14000 ms show the toast again.
        if (lastBackPressTime == 0 || TimeUtils.getNowMillis() - lastBackPressTime > 3500) {
            lastBackPressTime = TimeUtils.getNowMillis();
            exitToast = DialogUtils.makeToast(this, com.aliyun.svideo.common.R.string.mkz_exit_app_tip, true);
            exitToast.show();
        } else {
            // Before leaving, the toast is cancelled and the page visit is reported.
            if (exitToast != null) {
                exitToast.cancel();
            }

            reportDesktopVisit();
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_layout_swipe_recycler_view;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout id passed in is ignored: the view at index 2 of rootLayout is removed when
        // there is one, and the young-mode home layout is always inflated into rootLayout instead.
        if (this.rootLayout != null && this.rootLayout.getChildCount() > 2) {
            this.rootLayout.removeViewAt(2);
        }
        View.inflate(this, R.layout.ll_young_mode_home, this.rootLayout);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the code 107 handler
        // is active for the screen's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        getToolbar().setVisibility(View.GONE);
        findViewById(R.id.switch_normal_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only routes away and does not finish this screen.
                RouterUtils.startActivity("");
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean == null) return;
        // Code 107 is posted by YoungModePasswordActivity.setPassword after a successful server
        // result, so that flow closes this home screen.
        if (msgBean.getCode() == 107) {
            finish();
        }
    }

    @Override
    protected void onLoadFailed(Throwable e) {
    }
}
