/*
 * Lists the comics held in the local cache, joins them with bookshelf records, and shows the used
 * and free cache space in a footer bar. Loading runs loadCacheList, then showCacheList, then
 * loadComicDetails. Each step does its work on an I/O thread and hands the result back to the main
 * thread. The adapter built there is the shared state that selection, deletion, progress updates
 * and record refreshes all read. Reloads come from the static refresh subject, user events, an
 * EventBus message and CacheService progress, and some of them wait in needRefresh until
 * applyPendingReload runs. The parent fragment drives edit mode through the edit-action methods
 * and gets selection changes back through a lazily cast listener.
 */
package com.solmetec.mkz.business.main.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BookshelfBottomBarHost;
import rx.functions.Func1;
import com.umeng.app.pro.ComicCacheListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.umzid.pro.StorageUtils;
import rx.functions.Action1;
import com.umeng.app.pro.CacheQuota;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.business.cache.CacheDetailActivity;
import com.solmetec.mkz.business.cache.CacheService;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Bookshelf tab listing cached comics, with an edit mode for multi-select deletion and a footer
 * showing disk usage. The parent fragment must implement BookshelfEditablePage.EditListener, or the lazy casts to it throw
 * ClassCastException.
 */
public class CacheListFragment extends BaseDetailFragment implements BookshelfEditablePage, View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadablePage, BookshelfEditablePage.EditActions {
    /**
     * Static, so requestRefresh from any class reaches every instance that subscribed in onCreate;
     * a PublishSubject does not replay, so a request sent while no instance is subscribed is lost.
     */
    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    /**
     * Null until showCacheList builds one for a non-empty list, and set back to null when the list
     * comes back empty, which is why most methods check it first.
     */
    private ComicCacheListAdapter cacheAdapter;
    /**
     * Set by refresh requests and by user state 1; only applyPendingReload clears it and acts on
     * it.
     */
    private boolean needRefresh;
    /**
     * Built once in onViewCreated and attached to the list only while at least 4 caches are shown.
     */
    private View footerView;
    private ListView listView;
    private TextView diskUsageText, diskRemainText;
    /**
     * Flipped by toggleSelectAll and recomputed by updateSelectionState and the adapter callback,
     * so taps and the select-all button stay in step.
     */
    private boolean allSelected;
    private LinearLayout editBar;
    /**
     * Cast from getParentFragment the first time it is needed rather than at attach time.
     */
    BookshelfEditablePage.EditListener listener;


    /**
     * Reads the quota usage and the free space on an I/O thread, then writes both labels on the
     * main thread. The Context is captured up front because the free-space lookup needs it off the
     * main thread. bindToLifecycle drops results that arrive after the fragment is torn down, and
     * a detached fragment returns before any work starts.
     */
    private void updateDiskUsage() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                String[] diskUsages = new String[2];
                long usedSize = 0;
                // If no quota exists for 2, usedSize stays 0 and the label shows the 0KB text.
                CacheQuota bucket = CacheQuota.get(2);
                if (bucket != null) {
                    usedSize = bucket.getUsedSize();
                }
                long freeSize = StorageUtils.getCacheFreeSpace(context);

                // For example, 1023 bytes takes the first branch, while 1024 bytes goes through
                // formatFileSize.
                String used = usedSize < 1024 ? "0KB" : FileUtils.formatFileSize(usedSize); //小于1KB时显示0KB
                String free = FileUtils.formatFileSize(freeSize);
                // Slot 0 holds the used size and slot 1 the free size, which is the order the
                // subscriber reads them in.
                diskUsages[0] = used;
                diskUsages[1] = free;
                return diskUsages;
            }
        })
                .compose(this.<String[]>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String[]>() {
            @Override
            public void call(String[] diskUsages) {
                diskUsageText.setText(getString(R.string.mkz_disk_usage, diskUsages[0]));
                diskRemainText.setText(getString(R.string.mkz_disk_remain, diskUsages[1]));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Each subscribed instance sets needRefresh, but it reloads at once only if it is visible.
     */
    public static void requestRefresh() {
        refreshSubject.onNext(true);
    }

    /**
     * The footer shows only its no-more view, with the loading and error views hidden, so it acts
     * as a fixed end marker.
     */
    private View createLoadingFooter() {
        View loadingView = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        loadingView.findViewById(R.id.loading).setVisibility(View.GONE);
        loadingView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.loading_error).setVisibility(View.GONE);
        return loadingView;
    }

    /**
     * Order matters here. Rows leave the adapter first so the screen updates at once. Then one
     * CacheService delete intent is sent per comic, and the stored records are deleted on an I/O
     * thread. An empty selection only shows a toast and leaves edit mode on.
     */
    private void deleteSelected() {
        if (cacheAdapter==null) return;

        List<ComicCacheBean> selectedList = cacheAdapter.getSelected();
        if (selectedList.isEmpty()) {
            DialogUtils.showToastMessage(getActivity(), R.string.mkz_toast_no_comic, false);
            return;
        }
        //先删除界面上的信息，同时删除缓存
        cacheAdapter.removeSelected();
        DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_delete_success), false);
        // When the removal emptied the list, this switches to state 3, the same state
        // showCacheList sets for an empty list, and leaves edit mode before the deletes start.
        if (cacheAdapter.isEmpty()) {
            setState(3);
            setEditMode(false);
            BookshelfFragment.requestRefresh();
        }

        // Uses the selection captured before removeSelected, so every chosen comic gets its own
        // delete intent.
        Context context = getActivity();
        for (ComicCacheBean cache : selectedList) {
            Intent intent = CacheService.createDeleteIntent(context, cache.getComicId());
            context.startService(intent);
        }

        //界面没有漫画了，则直接删除桶里的
        if (cacheAdapter.isEmpty()) {
            //暂停缓存服务
            CacheService.setPaused(true);
        }

        // Read on the main thread right after the rows are dropped, so the background worker
        // decides from that moment rather than from the adapter at a later time.
        final boolean clearBucket = cacheAdapter.isEmpty();
        // There is no observeOn, so onNext runs on the I/O thread, and each updateDiskUsage call
        // there schedules its own background read.
        Observable.just(selectedList).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ComicCacheBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ComicCacheBean> comicCacheBeen) {
                        // Refreshes the disk labels after each delete, so the used size shrinks
                        // step by step; for 3 comics that is 3 refreshes, plus one more if the
                        // bucket is cleared.
                        for (ComicCacheBean comicCacheBean : comicCacheBeen) {
                            ComicCacheManager.delete(comicCacheBean);
                            updateDiskUsage();
                        }
                        // The bucket is cleared only when the list was empty right after the
                        // rows were dropped.
                        if (clearBucket) {
                            CacheQuota.get(2).clear(); //删除桶
                            updateDiskUsage();
                        }
                        // Resumes the service whether or not it was paused above.
                        CacheService.setPaused(false);
                    }
                });
        // Runs right away, without waiting for the background deletes. When the list emptied,
        // BookshelfFragment.requestRefresh is sent twice in this method.
        exitEditMode(true);
        BookshelfFragment.requestRefresh();
    }

    /**
     * The error path sets state 4 only when nothing is shown yet, so a failed reload keeps the
     * rows already on screen.
     */
    private void loadCacheList() {
        Observable.fromCallable(new Callable<List<ComicCacheBean>>() {
            @Override
            public List<ComicCacheBean> call() throws Exception {
                return ComicCacheManager.loadComicCaches();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicCacheBean>>() {
                    @Override
                    public void call(List<ComicCacheBean> comicCacheBeen) {
                        showCacheList(comicCacheBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (cacheAdapter == null || cacheAdapter.isEmpty()) {
                            setState(4);
                        }
                    }
                });
    }

    /**
     * Reports the adapter's all-selected flag and the selected count to the parent. The local flag
     * is recomputed by count, for example 5 of 5 selected sets it true and 4 of 5 sets it false.
     */
    private void updateSelectionState() {
        if (cacheAdapter==null)return;
        if (listener ==null){
            listener =(BookshelfEditablePage.EditListener) getParentFragment();
        }
        listener.onSelectionChanged(cacheAdapter.isAllSelected(),cacheAdapter.getSelected().size());
        allSelected = cacheAdapter.getSelected().size() == cacheAdapter.getCount();
    }

    /**
     * Listens to chapter progress until the fragment's DESTROY event and handles it on the main
     * thread. Every event goes to updateChapterCache, which ignores statuses other than 50. Status
     * 50 also refreshes the disk labels.
     */
    private void subscribeCacheProgress() {
        LifecycleTransformer<ChapterCacheInfo> transformer = RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.DESTROY);
        CacheService.observeChapters()
                .compose(transformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChapterCacheInfo>() {
                    @Override
                    public void call(ChapterCacheInfo info) {
                        updateChapterCache(info);
                        if (info.getStatus() == 50) {
                            LogUtils.debug("DataOpt","缓存的进度更新："+info.getShowNumber());
                            updateDiskUsage();
                        }
                    }
                });
    }

    /**
     * Chooses between select all and clear from the local flag. For example, after tapping 3 of 5
     * rows the flag is false, so this selects all 5 and sets the flag to true.
     */
    private void toggleSelectAll(){
        if (cacheAdapter==null)return;
        if (!allSelected){
            cacheAdapter.selectAll();
        }else {
            cacheAdapter.clearSelection();
        }
        allSelected = !allSelected;
        if (listener ==null){
            listener =(BookshelfEditablePage.EditListener) getParentFragment();
        }
        listener.onSelectionChanged(allSelected,cacheAdapter.getSelected().size());
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    @Override
    public RecordLookBean assembleRecordBean() {
        RecordLookBean recordLookBean =new RecordLookBean();
        recordLookBean.setModule("3");
        recordLookBean.setPage("3");
        return recordLookBean;
    }

    @Override
    protected void onRetry() {
        loadCacheList();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = layoutInflater.inflate(
                R.layout.mkz_layout_empty_default_layout_center, parent, false);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText(R.string.mkz_bookshelf_no_cache_tip);
        return emptyView;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        refreshSubject.compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The flag is set even when the fragment is hidden; applyPendingReload() performs the
                        // deferred reload later.
                        needRefresh = true;
                        // A visible instance reloads through applyPendingReload, which also clears
                        // the flag it just set.
                        if (isVisible()) {
                            applyPendingReload();
                        }
                    }
                });
        //登录状态触发漫画详情的请求
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer state) {
                        // State 1 only defers a reload until applyPendingReload() is called. State 2 reloads
                        // immediately.
                        if (state == 1) {
                            needRefresh = true;
                        } else if (state == 2) {
                            loadCacheList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout wrap = (LinearLayout) inflater.inflate(R.layout.mkz_fragment_cache_list, container, false);
        editBar = (LinearLayout) inflater.inflate(R.layout.mkz_bar_cache, wrap, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(getContext(), 18.0F));
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(getContext(), 5.0F));
        wrap.addView(editBar, layoutParams);
        wrap.addView(view);
        return wrap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (position >= cacheAdapter.getCaches().size()) {
            return; //防止点击footer
        }
        ComicCacheBean comicCacheBean = cacheAdapter.getItem(position);
        if (cacheAdapter.isSelectMode()) {
            List<ComicCacheBean> selectedList;
            // With no selection a new list is built; otherwise the list returned by getSelected is
            // edited and passed back through setSelected.
            if (cacheAdapter.getSelected().isEmpty()) {
                selectedList = new ArrayList<>();
            } else {
                selectedList = cacheAdapter.getSelected();
            }
            if (selectedList.contains(comicCacheBean)) {
                selectedList.remove(comicCacheBean);
            } else {
                selectedList.add(comicCacheBean);
            }
            cacheAdapter.setSelected(selectedList);
            // Reports the new count to the parent before the rows are redrawn with their checked
            // state.
            updateSelectionState();
            cacheAdapter.notifyDataSetChanged();
        } else {
            Intent intent = CacheDetailActivity.newIntent(activity, comicCacheBean);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean){
        // Only code 71 is handled, and it refreshes the bookshelf records in the existing adapter
        // without reloading the caches.
        switch (eventBusMsgBean.getCode()){
            case 71:
                loadBookshelfRecords();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels on every resume, so they show space used while the fragment was not
        // resumed.
        updateDiskUsage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnItemClickListener(this);
        diskUsageText = (TextView) view.findViewById(R.id.disk_usage_text);
        diskRemainText = (TextView) view.findViewById(R.id.disk_remain_text);
        footerView = createLoadingFooter();

        //加载缓存列表
        loadCacheList();
        subscribeCacheProgress();
    }

    @Override
    public void selectAll() {
        toggleSelectAll();
    }

    @Override
    public void delete() {
        deleteSelected();
    }


    /**
     * Loads bookshelf records on an I/O thread, then builds the list on the main thread. For an
     * empty cache list it sets state 3, drops the adapter and clears bucket 2 while the cache
     * service is paused. For a detached fragment it does nothing except request a bookshelf
     * refresh.
     */
    private void showCacheList(final List<ComicCacheBean> chapterCaches) {
        Observable.fromCallable(new Callable<List<ComicBean>>() {
            @Override
            public List<ComicBean> call() throws Exception {
                return ComicRecordBean.convertToComicBeanList(BookshelfManager.getInstance().getRecordsByName());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ComicBean>>() {
                    @Override
                    protected void onSuccess(List<ComicBean> comicBeen) {
                        Context context = getContext();
                        if (ListUtils.isEmpty(chapterCaches) || context == null) {
                            if (context != null) {
                                setState(3);
                                cacheAdapter = null;
                                CacheService.setPaused(true);
                                CacheQuota.get(2).clear(); //列表为空时清空缓存桶
                                updateDiskUsage();
                                CacheService.setPaused(false);
                            }
                        } else {
                            setState(1);
                            // For example, 5 caches attach the footer and 3 caches remove it
                            // below. It is added before setAdapter, so the list wraps the adapter
                            // with the footer from the start.
                            if (chapterCaches.size() >= 4) {
                                if (listView.getFooterViewsCount() == 0) {
                                    listView.addFooterView(footerView);
                                }
                            }
                            // A new adapter is built on every load, so any selection held in the
                            // old one is lost.
                            ComicCacheListAdapter adapter = new ComicCacheListAdapter(getContext(), false);
                            adapter.setCaches(chapterCaches);
                            adapter.setRecords(comicBeen);
                            cacheAdapter = adapter;
                            adapter.setListView(listView);
                            listView.setAdapter(adapter);
                            // Starts fetching server details only after the adapter is set,
                            // because updateComicStatus looks rows up in it.
                            loadComicDetails(chapterCaches);
                            if (listView.getFooterViewsCount() > 0) {
                                if (chapterCaches.size() < 4) {
                                    listView.removeFooterView(footerView);
                                }
                            }
                        }
                        // Runs in every branch, including when the fragment is detached.
                        BookshelfFragment.requestRefresh();
                    }
                });

    }

    /**
     * Sends one detail request per cache and merges them with flatMap, so replies can arrive in
     * any order. With RxJava an error in any one request ends the whole stream, and state 4 is
     * shown only if no rows are on screen.
     */
    private void loadComicDetails(List<ComicCacheBean> chapterCaches) {
        //检查状态
        Observable.from(chapterCaches)
                .flatMap(new Func1<ComicCacheBean, Observable<ComicDetail>>() {
                    @Override
                    public Observable<ComicDetail> call(ComicCacheBean chapterCache) {
                        // getContext is called on the I/O thread when each inner request is
                        // created.
                        return ComicApiClient.getInstance(getContext()).getComicDetail(chapterCache.getComicId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicDetail>() {
                    @Override
                    public void call(ComicDetail detail) {
                        updateComicStatus(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (cacheAdapter == null || cacheAdapter.isEmpty()) {
                            setState(4);
                        }
                    }
                });
    }

    /**
     * Rereads the stored record for the finished comic and swaps it into the adapter. A missing
     * record or a missing adapter leaves the list unchanged.
     */
    private void updateChapterCache(final ChapterCacheInfo info) {
        //确保只有缓存完成时刷新
        if (info.getStatus() != 50) {
            return;
        }
        Observable.fromCallable(new Callable<ComicCacheBean>() {
            @Override
            public ComicCacheBean call() throws Exception {
                return ComicCacheManager.findComicCache(info.getComicId());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicCacheBean>() {
                    @Override
                    public void call(ComicCacheBean comicCacheBean) {
                        if (comicCacheBean != null && cacheAdapter != null) {
                            cacheAdapter.update(comicCacheBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Casts the parent straight to BookshelfFragment. Turning edit mode on hides this page's bar,
     * shows the parent's edit bar and tells the listener this page is editing with nothing
     * selected. Turning it off reverses this and passes null.
     */
    private void setEditMode(boolean isEdit) {
        BookshelfFragment parent = (BookshelfFragment) getParentFragment();
        if (isEdit) {
            editBar.setVisibility(View.GONE);
            parent.showEditBar();
            if (listener==null){
                listener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            listener.onEditModeChanged(this);
            listener.onSelectionChanged(false, 0);
        } else {
            editBar.setVisibility(View.VISIBLE);
            parent.showTitleBar();
            if (listener==null){
                listener= (BookshelfEditablePage.EditListener) getParentFragment();
            }
            listener.onEditModeChanged(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; any other id is ignored.
        if (v.getId() == R.id.btn_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.btn_delete) {
            deleteSelected();
        }
    }

    /**
     * Copies the server status onto the cached bean with the same comic id and redraws it. Ids the
     * adapter does not hold are ignored.
     */
    private void updateComicStatus(ComicDetail comicDetail) {
        ComicCacheBean cacheBean = cacheAdapter.findCache(comicDetail.getComicId());
        if (cacheBean != null) {
            cacheBean.setStatus(comicDetail.getStatus());
            cacheAdapter.update(cacheBean);
        }
    }

    @Override
    public void exitEditMode(boolean isShowing) {
        BookshelfFragment parent = (BookshelfFragment) getParentFragment();
        parent.showTitleBar();

        if (cacheAdapter != null) {
            if (cacheAdapter.isSelectMode()) {
                cacheAdapter.setSelectMode(false,null);
            }
        }
        if (listView.getFooterViewsCount() > 0) {
            if (cacheAdapter == null || cacheAdapter.getCaches().size() < 4) {
                listView.removeFooterView(footerView);
            }
        }

        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView, 0);
        }

        setEditMode(false);
    }

    @Override
    public boolean canEdit() {
        return !(cacheAdapter == null || cacheAdapter.isEmpty());
    }

    @Override
    public void applyPendingReload() {
        if (needRefresh) {
            needRefresh = false;
            loadCacheList();
        }
    }

    @Override
    public void enterEditMode() {
        if (cacheAdapter!=null) {
            cacheAdapter.setSelectMode(true, new ComicCacheListAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged() {
                    if (listener ==null){
                        listener =(BookshelfEditablePage.EditListener) getParentFragment();
                    }
                    listener.onSelectionChanged(cacheAdapter.isAllSelected(),cacheAdapter.getSelected().size());
                    allSelected = cacheAdapter.isAllSelected();
                }
            });
        }
        allSelected = false;
        setEditMode(true);
        if (getParentFragment() instanceof BookshelfBottomBarHost){
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView,((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }
    }

    /**
     * Reloads only the bookshelf records. It is skipped when there is no adapter or no records, so
     * an empty result keeps the old records on screen.
     */
    private void loadBookshelfRecords(){
        Observable.fromCallable(new Callable<List<ComicBean>>() {
            @Override
            public List<ComicBean> call() throws Exception {
                return ComicRecordBean.convertToComicBeanList(BookshelfManager.getInstance().getRecordsByName());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ComicBean>>() {
                    @Override
                    protected void onSuccess(List<ComicBean> comicBeen) {
                        if (cacheAdapter==null || ListUtils.isEmpty(comicBeen))return;
                        cacheAdapter.setRecords(comicBeen);
                        cacheAdapter.notifyDataSetChanged();
                    }
                });
    }
}
