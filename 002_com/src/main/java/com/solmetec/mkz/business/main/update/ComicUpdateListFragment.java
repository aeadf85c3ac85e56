/*
 * Shows one paged list of comic updates, filling the adapter through the paging base class. Each
 * page comes from four requests zipped into one result, which adds limited-free flags, rank tags
 * and priority flags to the page's comics. Pending comics added from outside are inserted at their
 * own y coordinate after a page loads, unless a logged-in user has purify type 2 available; in
 * that case they are cleared. Which rows are visible is tracked and reported as exposure through
 * two debounced runnables that run after scrolling stops and after loading. A comic click fetches
 * the user's auto-buy flag, falls back through detail and local-cache lookups, and then opens the
 * reader.
 */
package com.solmetec.mkz.business.main.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.UmengEventReporter;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.AnalyticsReporter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the adapter's listener for advert and comic clicks, and as the list's scroll listener so
 * that exposure can be reported when scrolling goes idle.
 */
public class ComicUpdateListFragment extends BasePageListFragment<ComicBean, ComicBeanNoCountResult, ComicBeanNoCountResult> implements ComicUpdateAdapter.OnAdvertClickListener, ComicUpdateAdapter.OnComicItemClickListener, AbsListView.OnScrollListener {

    /**
     * Taken from the arguments. A value of 1 selects getLatestComics in createRequest and any
     * other value selects getComicPageCached; 0 also selects the alternative empty layout; it is
     * also part of the reported page id.
     */
    private int index;
    /**
     * The day of week the parent assigned. startLoading compares it with today's day on each
     * refresh, and setWeekIndex overwrites it.
     */
    private int savedDayOfWeek;
    private int currentDayOfWeek;
    private String weekName = "";
    private ComicUpdateAdapter comicUpdateAdapter;
    private ComicUpdateListFragment.WeekChangeListener weekChangeListener;
    private View headerView;
    /**
     * Set by createRequest and read later in handlePage, so a page handled there knows whether it
     * came from a refresh.
     */
    private boolean isRefreshing;
    /**
     * Collects comics passed to addPendingBean. pendingInsertBeans below is the working list that
     * insertPendingBeans drains; it keeps whatever could not be placed.
     */
    private List<ComicBean> pendingBeans;
    private List<ComicBean> pendingInsertBeans;
    /**
     * Reused as a scratch holder while reportExposure builds each record.
     */
    RecordComicBean currentRecord;

    /**
     * 第一个可见item，相对于listview，adapter的itemcount，而非items
     */
    private int firstVisiblePosition = 0;
    /**
     * Zero means not yet computed. onScroll recomputes it only while it is zero, and
     * updateVisibleRange overwrites it at each exposure report.
     */
    private int visibleCount = 0;
    /**
     * Becomes true in reportUmengLook. Until then updateVisibleCount does not schedule exposure
     * reports.
     */
    boolean hasStarted = false;

    /**
     * Snapshot of the rows found at the previous report. The filter compares it with
     * currentRecords, and a clean report empties it first.
     */
    List<RecordComicBean> lastRecords = new ArrayList();
    List<RecordComicBean> currentRecords = new ArrayList();

    /**
     * A clean report that clears lastRecords before collecting, so the new snapshot is compared
     * against nothing.
     */
    private Runnable delayedRefresh = new Runnable() {
        public void run() {
            ComicUpdateListFragment.this.reportExposure(true);
        }
    };
    /**
     * A non-clean report that keeps lastRecords, so the visible rows are compared against the
     * previous snapshot.
     */
    private Runnable delayedLoad = new Runnable() {
        public void run() {
            ComicUpdateListFragment.this.reportExposure(false);
        }
    };

    /**
     * Does nothing while the parent fragment's user-visible hint is false; a missing parent counts
     * as selected. Otherwise it recomputes the visible range, builds one record per valid row,
     * filters the records against the previous snapshot, stores the current snapshot and reports
     * any records left.
     */
    private void reportExposure(boolean isClean) {
        Fragment fragment = getParentFragment();
        boolean isSelected = fragment == null || fragment.getUserVisibleHint();
        if (!isSelected) {
            return;
        } else {
            updateVisibleRange();

            if (isClean) {
                lastRecords = new ArrayList();
            }

            currentRecords = new ArrayList();
            // Loops over list-view positions, which run one ahead of items. For example, with
            // firstVisiblePosition 0 and visibleCount 3, position 0 is skipped by
            // isInvalidPosition, and positions 1 and 2 read items[0] and items[1] with element
            // orders "0" and "1". A negative visibleCount runs no iterations.
            for (int position = firstVisiblePosition; position < firstVisiblePosition + visibleCount; position++) {
                if (isInvalidPosition(position))
                    continue;
                currentRecord = new RecordComicBean();
                currentRecord.setElementOrder(position - 1 + "");
                currentRecord.setComicId(items.get(position - 1).getComicId());
                currentRecord.setComicName(items.get(position - 1).getComicName());
                currentRecords.add(currentRecord);
            }

            List<RecordComicBean> recordComicBeans;
            // Whatever filterLocalOnlyComics returns is what gets reported. The unfiltered current
            // list then becomes the baseline for the next call.
            recordComicBeans = AnalyticsReporter.filterLocalOnlyComics(lastRecords, currentRecords);
            lastRecords = new ArrayList(currentRecords);

            // Skips reporting when the filter left nothing or no row is fully visible.
            if (ListUtils.isNotEmpty(recordComicBeans) && visibleCount != 0) {
                UmengEventReporter.getInstance().reportRecordUpdate(recordComicBeans, ComicUpdateListFragment.class, weekName);
            }
        }
    }

    private void updateVisibleRange() {
        int firstVisiblePosition = ViewVisibilityUtils.getFirstFullyVisiblePosition(listView);
        // Counts the fully visible rows between the first and the last one. The count is clamped
        // at -1, so first 5 and last -1 gives -1 rather than -5, and the loop in reportExposure
        // then runs zero times.
        int visibleCount = Math.max(-1, ViewVisibilityUtils.getLastFullyVisiblePosition(listView) - firstVisiblePosition + 1);
        this.firstVisiblePosition = firstVisiblePosition;
        this.visibleCount = visibleCount;
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the parent implements it. Otherwise it stays null and
        // startLoading skips the week-change callback.
        if (getParentFragment() instanceof ComicUpdateListFragment.WeekChangeListener) {
            this.weekChangeListener = (ComicUpdateListFragment.WeekChangeListener) getParentFragment();
        }

    }

    //添加记录导入数据
    @Override
    public RecordLookBean assembleRecordBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("2");
        recordLookBean.setPage("1");
        recordLookBean.setSecondary_page("");
        return recordLookBean;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean = super.createUmengBean();
        // Exit depth is the number of screens scrolled, from getScrollOffset. The page id combines
        // the class name, index and weekName, so each day tab is reported separately.
        umengLookBean.setExit_screen(DisplayUtils.calcScreenPages(getActivity(), getScrollOffset()) + "");
        umengLookBean.setCurrent_page_id(ComicUpdateListFragment.class.getName()+"_"+index
                + "@首页更新" + weekName + "子页面");

        return umengLookBean;
    }

    @Override
    protected void reportUmengLook() {
        // Enables later count-driven refreshes, then asks for an initial report. With isLoading
        // true and withClean false this only empties lastRecords when it holds records; otherwise
        // it posts delayedRefresh.
        hasStarted = true;
        scheduleRefresh(true, false);
        super.reportUmengLook();
    }

    /**
     * The three argument keys must match those read back in onCreate.
     */
    public static ComicUpdateListFragment newInstance(int index, int week, String weekName) {
        ComicUpdateListFragment fragment = new ComicUpdateListFragment();
        Bundle args = new Bundle();
        args.putInt("args_index", index);
        args.putInt("args_today_week", week);
        args.putString("args_week_name", weekName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, which keeps onMainEvent
        // subscribed for the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("args_index");
            savedDayOfWeek = getArguments().getInt("args_today_week");
            weekName = getArguments().getString("args_week_name", "");
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). startLoading recomputes this
        // value on every refresh.
        currentDayOfWeek = TimeUtils.getNowCalendar().get(Calendar.DAY_OF_WEEK);

        //用户事件12、13时刷新列表
        UserManager.getInstance().getEventSubject().compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only user events 12 and 13 redraw the adapter. The subscription ends at DESTROY,
                // and its error handler ignores failures.
                if (comicUpdateAdapter != null && (integer == 12 || integer == 13)) {
                    comicUpdateAdapter.refresh();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fully transparent selector, so pressed rows show no list highlight.
        pullRefreshView.getRefreshableView().setSelector(new ColorDrawable(0x0));
        pullRefreshView.setEmptyView(emptyView);
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        // The fragment is passed as both the advert listener and the comic-click listener.
        comicUpdateAdapter = new ComicUpdateAdapter(getContext(), this, this);
        return comicUpdateAdapter;
    }

    /**
     * Left empty: clicks arrive through the adapter callbacks onComicClick, onComicDetailClick and
     * onAdvertClick.
     */
    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
    }

    @Override
    public void onComicClick(ComicBean comic, int position) {
        if (comic == null) {
            return;
        }

        // Reading clicks are recorded with content "009" and detail clicks with "010", both at the
        // adapter position.
        recordClick("009", comic.getComicId(), position);

        // forceRefreshComic is false, so an existing last-read chapter and page are kept and the
        // reader can resume there.
        buyThenRead(comic, false);
        HashMap map = new HashMap();
        map.put("screen_name", "首页更新" + weekName + "子页面");
        map.put("section_type", "");
        map.put("section_style", "");
        map.put("section_name", "");
        map.put("section_id", "");
        map.put("section_num", "");
        // Only the in-section position and the comic identity carry values; the other section
        // fields are sent as empty strings.
        map.put("section_inside_num", position);
        map.put("cid", comic.getComicId());
        map.put("cname", comic.getComicName());
        map.put("click_type", "read");

        EventReporter.getInstance().reportComicClick(map);
    }

    @Override
    public void onComicDetailClick(ComicBean comic, int position) {
        if (comic == null) {
            return;
        }

        recordClick("010", comic.getComicId(), position);

        Intent intent = ComicDetailActivity.getComicIntent(comic.getComicId());
        startActivity(intent);
    }

    @Override
    public void onAdvertClick(ComicBean comic, int position) {
        // The advert needs a uid. Without one the user is sent to login and the route is not
        // opened.
        if (UserManager.getInstance().isUidEmpty()) {
            goToLogin();
            return;
        }
        // Routes through RouterUtils to a deep link whose tab_index is "4" and sub_tab_index is
        // "0".
        RouterUtils.startActivity(String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "4", "0"));
    }

    /**
     * 获取自动购买开关后再阅读
     */
    private void buyThenRead(final ComicBean comic, final boolean forceRefreshComic) {
        // A logged-in user gets a progress dialog that cannot be cancelled while the comic's user
        // info loads; its auto-buy flag goes to openReader. A failed request, or a user who is not
        // logged in, goes to fetchDetailThenRead with autoBuy false. The dialog is dismissed on
        // both the success and the error path.
        UserManager userManager = UserManager.getInstance();
        if (UserManager.isLogin()) {
            final Dialog progressDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
            ComicApiClient.getInstance(getActivity()).getComicUserInfo(comic.getComicId(), userManager.getUid(), userManager.getSign())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicUserInfo>() {
                        @Override
                        public void call(ComicUserInfo info) {
                            DialogUtils.dismissDialog(progressDialog);
                            openReader(comic, info.isAutoBuy(), forceRefreshComic);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(progressDialog);
                            fetchDetailThenRead(comic, false, forceRefreshComic);
                        }
                    });
        } else {
            fetchDetailThenRead(comic, false, forceRefreshComic);
        }

    }

    /**
     * Clears the resume point when forced, then loads the local comic caches on an io thread. If a
     * cached entry has the same comic id, its type is copied onto the comic. The reader is opened
     * whether the load succeeds or fails, so this is the last step of the fallback chain.
     */
    private void checkCacheThenRead(final ComicBean comic, final boolean autoBuy, final boolean forceRefreshComic) {
        if (forceRefreshComic) {
            comic.setLastReadChapterId("");
            comic.setLastPageId("");
        }
//        从本地缓存中取漫画类型
        Observable.fromCallable(new Callable<List<ComicCacheBean>>() {
            @Override
            public List<ComicCacheBean> call() throws Exception {
                return ComicCacheManager.loadComicCaches();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicCacheBean>>() {
                    @Override
                    public void call(List<ComicCacheBean> comicCacheBeans) {
                        if (ListUtils.isNotEmpty(comicCacheBeans)) {
                            for (ComicCacheBean bean : comicCacheBeans) {
                                if (comic.getComicId().equals(bean.getComicId())) {
                                    comic.setType(bean.getType() + "");
                                    break;
                                }
                            }
                        }
                        openReader(comic, autoBuy, forceRefreshComic);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        openReader(comic, autoBuy, forceRefreshComic);
                    }
                });
    }

    private void goToLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Returns without doing anything when the comic or the activity is null, which can happen when
     * an async callback arrives after the fragment has left its activity.
     */
    private void openReader(ComicBean comic, boolean autoBuy, boolean forceRefreshComic) {
        if (comic != null && getActivity() != null) {
            if (forceRefreshComic) {
                comic.setLastReadChapterId("");
                comic.setLastPageId("");
            }
            // A resume point needs both ids. If either one is empty, the reader opens with the
            // intent that has no chapter.
            if (TextUtils.isEmpty(comic.getLastReadChapterId()) || TextUtils.isEmpty(comic.getLastPageId())) { //没有阅读记录
                startActivity(ReadActivity.createIntent(getActivity(), comic, autoBuy));
            } else {
                startActivity(ReadActivity.createIntent(getActivity(), comic, comic.getLastReadChapterId(), comic.getLastPageId(), autoBuy));
            }
        }
    }

    /**
     * The detail result itself is not used. onNext goes straight to openReader, while onError goes
     * through checkCacheThenRead, which also ends in openReader, so either outcome opens the
     * reader.
     */
    private void fetchDetailThenRead(final ComicBean comic, final boolean autoBuy, final boolean forceRefreshComic) {
        String cacheKey = CacheControls.cacheKey(0, 86400);
        ComicApiClient.getInstance(getActivity()).getComicDetailWithHeader(comic.getComicId(), cacheKey)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ComicDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkCacheThenRead(comic, autoBuy, forceRefreshComic);
                    }

                    @Override
                    public void onNext(ComicDetail comicDetail) {
                        openReader(comic, autoBuy, forceRefreshComic);
                    }
                });
    }

    /**
     * Builds the click record with the same module "2" and page "1" as assembleRecordBean, and
     * posts it with event code 13.
     */
    public void recordClick(String content, String comicId, int position) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("2");
        recordClickBean.setPage("1");
        recordClickBean.setSecondary_page("");
        recordClickBean.setClick_content(content);
        recordClickBean.setCategory_location("" + position);
        recordClickBean.setMain_id(comicId);
        recordClickBean.setMain_type("1");
        FormatUtils.postEvent(13, recordClickBean);
    }

    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible child. For
     * example, with first visible position 4, a child height of 200 and top -50, the result is 50
     * + 800 = 850.
     */
    public int getScrollOffset() {
        View c = getListView().getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = getListView().getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        weekChangeListener = null;
    }

    private void insertPendingBeans() {
        // Nothing is inserted into an empty adapter. The pending list stays as it is, and a later
        // call can still place it.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }

        if (ListUtils.isNotEmpty(pendingInsertBeans)) {
            boolean isNotifyDataSetChange = false;
            List<ComicBean> cacheInsertBeans = new ArrayList<>(pendingInsertBeans);

            // Beans are placed in list order, so each insertion shifts the adapter positions seen
            // by later beans. A bean whose y is below the adapter count is inserted at y, one at
            // or past the end is appended, and one with a negative y stays pending. For example,
            // with count 12: y=3 goes to index 3, y=20 is appended, and y=-1 is left.
            for (int i = 0; i < pendingInsertBeans.size(); i++) {
                ComicBean pendingBean = pendingInsertBeans.get(i);
                if (pendingBean.getCoordinateY() >= 0 && getAdapter().getCount() > pendingBean.getCoordinateY()) {
                    getAdapter().getData().add(pendingBean.getCoordinateY(), pendingBean);

                    if (items != null && items.size() > pendingBean.getCoordinateY()) {
                        items.add(pendingBean.getCoordinateY(), pendingBean);
                    }

                    cacheInsertBeans.remove(pendingBean);
                    isNotifyDataSetChange = true;
                } else if (pendingBean.getCoordinateY() >= 0 && getAdapter().getCount() <= pendingBean.getCoordinateY()) {
                    getAdapter().getData().add(pendingBean);
                    items.add(pendingBean);
                    cacheInsertBeans.remove(pendingBean);
                    isNotifyDataSetChange = true;
                }
            }

            // Only the beans that were not placed remain, so a later call does not insert the
            // placed ones twice.
            pendingInsertBeans = cacheInsertBeans;

            if (isNotifyDataSetChange) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * On success, sorts pendingBeans by ComicBean's natural order and copies them into the working
     * list. The insert is attempted whether or not the call succeeded, using whatever the working
     * list already holds.
     */
    public void applySortedList(boolean success) {
        if (success) {
            if (ListUtils.isNotEmpty(pendingBeans)) {
                Collections.sort(pendingBeans);
                pendingInsertBeans = new ArrayList<>(pendingBeans);
            }
        }
        insertPendingBeans();
    }

    @Override
    protected Observable<ComicBeanNoCountResult> createRequest(boolean isRefresh, int page, int pageSize) {
        // A refresh uses the default cache key and a next-page request uses "no-control".
        String controlNoCache = isRefresh ? CacheControls.defaultCacheKey : "no-control";
        isRefreshing = isRefresh;
        // zip emits once all four sources have emitted, and fails if any of them fails, so the
        // page result depends on all four requests. Each source is observed on the main thread, so
        // the combiner runs there.
        return Observable.zip(ComicApiClient.getInstance(getContext()).getLimitedFreeComics("104").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).getComicTags().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).getPriorityComics().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                index == 1 ? ComicApiClient.getInstance(getContext()).getLatestComics(page, pageSize, controlNoCache).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : ComicApiClient.getInstance(getContext()).getComicPageCached(page, pageSize, controlNoCache).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new Func4<List<ComicLimitedFreeBean>, List<ComicTagBean>, List<PriorityComicInfo>, ComicBeanNoCountResult, ComicBeanNoCountResult>() {
                    @Override
                    public ComicBeanNoCountResult call(List<ComicLimitedFreeBean> intro, List<ComicTagBean> comicTagBeans, List<PriorityComicInfo> priorityRes, ComicBeanNoCountResult result) {
                        if (result != null && ListUtils.isNotEmpty(result.getDataList())) {
                            if (ListUtils.isNotEmpty(intro)) {
                                // For each comic, each non-matching free entry sets "0", and a
                                // matching entry that is free now sets "1" and stops the loop. The
                                // final flag is therefore "1" only when such a match exists. An
                                // empty intro list leaves the flags untouched.
                                for (ComicBean comicBean : result.getDataList()) {
                                    for (ComicLimitedFreeBean free : intro) {
                                        if (TextUtils.equals(free.getComic_id(), comicBean.getComicId()) && free.isNowLimitedFree()) {
                                            comicBean.setIs_limit_free("1");
                                            break;
                                        } else {
                                            comicBean.setIs_limit_free("0");
                                        }
                                    }
                                }
                            }
                            if (ListUtils.isNotEmpty(comicTagBeans)) {
                                // Same pattern as the free flag: the first tag title of the
                                // matching tag entry becomes the rank label, and "" is set
                                // otherwise.
                                for (ComicBean comicBean : result.getDataList()) {
                                    for (ComicTagBean comicTagBean : comicTagBeans) {
                                        if (TextUtils.equals(comicTagBean.getComic_id(), comicBean.getComicId()) && ListUtils.isNotEmpty(comicTagBean.getTags()) && comicTagBean.getTags().get(0) != null) {
                                            comicBean.setRankTop(comicTagBean.getTags().get(0).getTitle());
                                            LogUtils.debug("comictag", "comictag " + comicBean.getComicName() +
                                                    ": " + comicTagBean.getTags().get(0).getTitle());
                                            break;
                                        } else {
                                            comicBean.setRankTop("");
                                        }
                                    }
                                }
                            }
                        }

                        if (result != null && ListUtils.isNotEmpty(result.getDataList()) && ListUtils.isNotEmpty(priorityRes)) {
                            // The break stops at the first comic with a matching id, so if an id
                            // appears twice on a page, only its first row is marked.
                            for (PriorityComicInfo info : priorityRes) {
                                for (ComicBean comicBean : result.getDataList()) {
                                    if (TextUtils.equals(info.getComic_id(), comicBean.getComicId())) {
                                        comicBean.setPriority(true);
                                        break;
                                    }
                                }
                            }
                        }
                        return result;
                    }
                });
    }

    @Override
    protected View createFooterView() {
        View footerView = super.createFooterView();
        // Gives the load-more footer a white background.
        footerView.setBackgroundColor(getResources().getColor(R.color.mkz_white));
        return footerView;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View result = null;
        // Index 0 uses a layout with three header slots and stores it in headerView.
        // loadHeaderComics fills those slots when state 3 is entered.
        if (index == 0) {
            headerView = layoutInflater.inflate(R.layout.mkz_layout_empty_hit_collection, parent, false);
            result = headerView;
        } else {
            result = super.createEmptyView(parent);
            TextView emptyText = ((TextView) result.findViewById(R.id.empty_text));
            emptyText.setText(R.string.mkz_load_data_update_empty);
            TextView reload = (TextView) result.findViewById(R.id.btn_action_reload);
            reload.setVisibility(View.VISIBLE);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload click is ignored while a pull refresh is running, so two loads
                    // cannot start together.
                    if (!pullRefreshView.isRefreshing()) {
                        setState(2);
                        onRetry();
                    }
                }
            });
        }
        return result;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View result = layoutInflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        return result;
    }

    /**
     * 1 shows content, 2 shows progress, 3 shows content plus the empty view and loads header
     * comics, 4 shows the error view. State 2 leaves the views as they are while
     * pullRefreshView.isRefreshing() is true.
     */
    @Override
    protected void setState(int state) {
        switch (state) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            case 3:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                // Has an effect only when headerView was inflated, which happens only on the
                // index-0 tab.
                loadHeaderComics();
                break;
            case 2:
                if (!pullRefreshView.isRefreshing()) {
                    contentView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected ComicBeanNoCountResult parseResponse(ComicBeanNoCountResult comicBeanNoCountResult) {
        return comicBeanNoCountResult;
    }

    @Override
    protected void handlePage(ComicBeanNoCountResult result, boolean isRefresh) {
        // After the base class merges the page, a logged-in user with purify type 2 available has
        // the pending comics dropped. Otherwise a refresh replaces the working list with the
        // pending list and inserts them. A clean exposure report is then scheduled in either case.
        super.handlePage(result, isRefresh);
        UserManager userManager = UserManager.getInstance();
        if (UserManager.isLogin() && userManager.getFundInfo() != null && userManager.getFundInfo().getPurifyUseBean() != null
                && userManager.getFundInfo().isPuirfyUseBeanTypeAvailable(2)) {
            clearPendingBeans();
        } else {
            if (isRefreshing) {
                // This assigns the same list object as pendingBeans, but insertPendingBeans
                // replaces the working list with a new copy, so pendingBeans itself is not
                // drained.
                pendingInsertBeans = pendingBeans;
            }
            insertPendingBeans();
        }
        refreshList(true);
    }

    @Override
    protected int getPageSize() {
        // This page size is passed to the list request in createRequest.
        return 12;
    }

    private void loadHeaderComics() {
        if (headerView != null) {
            ComicApiClient.getInstance(getContext()).getUpdateComics(3, 1, 3)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ComicBeanNoCountResult>() {
                        @Override
                        protected void onSuccess(ComicBeanNoCountResult result) {
                            // Up to three comics are bound to the slots item1 to item3 in order.
                            // Slots with no comic keep their inflated state.
                            if (headerView != null && result != null && ListUtils.isNotEmpty(result.getDataList())) {
                                List<ComicBean> datas = result.getDataList();
                                if (datas.size() > 0) {
                                    bindHeaderItem(datas.get(0), headerView.findViewById(R.id.item1));
                                }
                                if (datas.size() > 1) {
                                    bindHeaderItem(datas.get(1), headerView.findViewById(R.id.item2));
                                }
                                if (datas.size() > 2) {
                                    bindHeaderItem(datas.get(2), headerView.findViewById(R.id.item3));
                                }
                            }
                        }
                    });
        }
    }

    private void bindHeaderItem(ComicBean comic, View container) {
        // The comic is stored as the view tag, and the click handler reads it back from the tag to
        // open the detail page.
        container.setVisibility(View.VISIBLE);
        container.setTag(comic);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ComicBean) {
                    Intent intent = ComicDetailActivity.getComicIntent(((ComicBean) v.getTag()).getComicId());
                    startActivity(intent);
                }
            }
        });

        ImageView imageView = (ImageView) container.findViewById(R.id.image);
        TextView name = ((TextView) container.findViewById(R.id.name));

        container.findViewById(R.id.chapter).setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int padding = DisplayUtils.dpToPx(getContext(), 15.0F);
        // Three covers share the screen width, with four 15dp gaps, and are 4:3 tall. For example,
        // on a 1080px screen where 15dp is 45px: width (1080-180)/3 = 300 and height 400.
        int imageWith = (getContext().getResources().getDisplayMetrics().widthPixels - padding * 4) / 3;
        int imageHeight = imageWith * 4 / 3;
        lp.height = imageHeight;
        lp.width = imageWith;
        imageView.setLayoutParams(lp);

        ImageQualityUtil.loadImageWithRatio(getContext(), comic.getCover(), R.drawable.mkz_bg_loading_img_3_4, imageView, imageWith, imageHeight, false, "!cover-400-x");
        name.setText(comic.getComicName());
    }

    /**
     * Leaves both lists non-null and empty, so later callers can use them without null checks.
     */
    public void clearPendingBeans() {
        if (pendingBeans == null) {
            pendingBeans = new ArrayList<>();
        }
        pendingBeans.clear();
        if (pendingInsertBeans == null) {
            pendingInsertBeans = new ArrayList<>();
        }
        pendingInsertBeans.clear();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //可见数量尚未计算时重新计算
        if (visibleCount == 0) {
            // Only computed while the count is still zero.
            updateVisibleCount();
        }
    }

    //重新计算可见范围内条目数量
    void updateVisibleCount() {
        // Estimates the row count from a fixed row height of (screen width - 16dp) * 9/16 + 63dp,
        // plus two. For example, at 3x density on a 1080px screen: (1080-48)*9/16 = 580, plus 189
        // gives 769; a 1600px list gives 1600/769 + 2 = 4. A list of height zero leaves the count
        // unchanged, so onScroll tries again.
        int visibleHeight = listView.getHeight();
        //单个版的高度
        int spillHeight = (getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(getContext(), 16)) * 9 / 16 + DisplayUtils.dpToPx(getContext(), 63);
        //向上取整
        if (visibleHeight > 0) {
            visibleCount = visibleHeight / spillHeight + 1 + 1;
            if (hasStarted) {
                refreshList(false);
            }
        }
    }

    public void refreshList(boolean isLoading) {
        scheduleRefresh(isLoading, true);
    }

    /**
     * Both report paths are debounced by 500 ms on the list view, and the list view must exist.
     * isLoading with withClean posts the clean report. isLoading without withClean only empties
     * lastRecords when it holds records, and posts the clean report otherwise. A false isLoading
     * posts the non-clean report.
     */
    public void scheduleRefresh(boolean isLoading, boolean withClean) {
        if (listView != null) {
            if (isLoading) {
                if (!withClean && ListUtils.isNotEmpty(lastRecords)) {
                    lastRecords = new ArrayList<>();
                } else {
                    // Removing the pending callback before posting it means repeated calls within
                    // 500 ms produce a single report.
                    listView.removeCallbacks(delayedRefresh);
                    listView.postDelayed(delayedRefresh, 500);
                }
            } else {
                listView.removeCallbacks(delayedLoad);
                listView.postDelayed(delayedLoad, 500);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // When scrolling settles, a non-clean report compares the visible rows with the
                // previous snapshot.
                refreshList(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            default:
                break;
        }
    }

    //判断第一条和最后一条，上报数据需要过滤
    boolean isInvalidPosition(int position) {
        if (ListUtils.isEmpty(items)) {
            return true;
        }

        // Valid positions run from 1 to items.size(), matching the position-1 indexing in
        // reportExposure. An empty or null items list rejects every position.
        return position == 0 || position > items.size();
    }

    public void setWeekIndex(int weekIndex) {
        // Reloads only when the day differs from the stored one, and updates both day fields
        // before reloading.
        if (weekIndex != savedDayOfWeek) {
            savedDayOfWeek = weekIndex;
            currentDayOfWeek = weekIndex;
            reloadPageSilently();
        }
    }

    public void removeCollectedBeans() {
        // Removes each pending comic found by equals from the adapter data, and from items when it
        // is present there. It notifies once and always clears the pending lists afterwards, even
        // when nothing was removed.
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData()) && ListUtils.isNotEmpty(pendingBeans)) {
            for (ComicBean comic : pendingBeans) {
                if (getAdapter().getData().contains(comic)) {
                    getAdapter().getData().remove(comic);
                    if (ListUtils.isNotEmpty(items) && items.contains(comic)) {
                        items.remove(comic);
                    }
                }
            }
            getAdapter().notifyDataSetChanged();
        }
        clearPendingBeans();
    }

    @Override
    protected void startLoading(boolean isRefresh) {
        if (isRefresh) {
            // A refresh recomputes today's day. If it differs from the assigned day, the parent is
            // told the tab index and the new day before the load starts.
            currentDayOfWeek = TimeUtils.getNowCalendar().get(Calendar.DAY_OF_WEEK);
            if (savedDayOfWeek != currentDayOfWeek && weekChangeListener != null) {
                weekChangeListener.onWeekChanged(index, currentDayOfWeek);
            }
        }
        super.startLoading(isRefresh);
    }

    public void addPendingBean(ComicBean comic) {
        if (pendingBeans == null) {
            pendingBeans = new ArrayList<>();
        }
        // Beans wait here until applySortedList or a refreshed handlePage moves them into the
        // working list.
        pendingBeans.add(comic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        // Code 1, carrying a purify bean that contains type 2, removes the pending comics for a
        // logged-in user. Code 2 does nothing, and code 71 redraws the adapter. Any other code is
        // ignored.
        if (msg == null) {// 空处理
            return;
        }

        if (msg.getCode() == 1) {
            if (msg.getMsgBean() instanceof PurifyUseBean) {
                if (((PurifyUseBean) msg.getMsgBean()).isContainsPuirfyAdType(2)) {
                    if (UserManager.getInstance().isLogin()) {
                        removeCollectedBeans();
                    }
                }
            }
        } else if (msg.getCode() == 2) {

        } else if (msg.getCode() == 71) {
            if (comicUpdateAdapter != null) {
                comicUpdateAdapter.refresh();
            }
        }
    }

    /**
     * Implemented by the parent so it learns when a refresh finds a different day of week for this
     * tab index.
     */
    public interface WeekChangeListener {
        void onWeekChanged(int index, int day);
    }
}
