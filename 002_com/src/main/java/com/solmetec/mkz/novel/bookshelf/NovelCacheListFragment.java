/*
 * Lists the locally cached novels in a bookshelf page, shows how much disk the cache uses and how
 * much space is free, and lets the user read, start, pause or delete each cache. The cache list is
 * read on an IO thread, each novel's chapter counts are pushed into the adapter, and the data is
 * then set on the main thread. Edit mode is coordinated with the parent fragment, which must be
 * both BookshelfEditHost and EditListener: enterEditMode turns on adapter selection and reports
 * selection changes through manageCallback, and exitEditMode reverses it. EventBus messages,
 * registered in onCreateView and unregistered in onDestroy, refresh chapter counts, cache
 * statuses, the whole list or the disk figures. The views bound in onCreateView and onViewCreated
 * must exist before updateDiskUsage or exitEditMode run.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.ui.NovelCacheService;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.umzid.pro.NovelCacheListAdapter;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.umzid.pro.StorageUtils;
import rx.functions.Action1;
import com.umeng.app.pro.CacheQuota;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.business.cache.CacheService;
import com.solmetec.mkz.business.main.bookshelf.BookshelfFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class NovelCacheListFragment extends BaseDetailFragment implements BookshelfEditablePage,
        View.OnClickListener, BookshelfEditablePage.EditActions {
    /**
     * Tracks whether every item is selected: toggleSelectAll flips it, enterEditMode resets it to
     * false, and the adapter's selection listener copies it from the adapter.
     */
    private boolean allSelected = true;
    /**
     * Inflated in onCreateView and placed above the base content; setManageMode hides it during
     * edit mode and shows it again afterwards.
     */
    private LinearLayout editBar;
    /**
     * Built in onViewCreated; exitEditMode removes it when the list holds fewer than four items.
     */
    private View footerView;
    /**
     * Set when a pause is requested (action 10) and cancelled when an event with code 18 is not
     * it, only code 19.
     */
    private Dialog loadingDialog;
    private TextView diskUsageText;
    private TextView diskRemainText;
    private ListView listView;
    /**
     * Created in createContentView, so several methods check it for null before the content view
     * exists.
     */
    NovelCacheListAdapter cacheAdapter;
    /**
     * Cast lazily from the parent fragment on first use and then reused.
     */
    BookshelfEditablePage.EditListener manageCallback;

    /**
     * Computes the total cache size and free space on an IO thread, formats both as text, and
     * writes them to the two labels on the main thread. Returns at once when there is no context,
     * for example when the fragment is not attached.
     */
    private void updateDiskUsage() {
        // Read here because the callable below runs on another thread and uses this context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                String[] text = new String[2];

                int cachSize = NovelCacheHelper.getTotalMemorySize();
                long remain = StorageUtils.getCacheFreeSpace(context);

                // Values below 1024 are shown as "0KB" instead of being formatted, so 512 becomes
                // "0KB" while 2048 goes through formatFileSize.
                String cacheSizeStr = cachSize < 1024 ? "0KB" : FileUtils.formatFileSize(cachSize);

                String remainStr = FileUtils.formatFileSize(remain);

                text[0] = cacheSizeStr;
                text[1] = remainStr;
                return text;
            }
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] text) {
                        // text[0] holds the cache size and text[1] the free space; each fills a
                        // format string resource.
                        diskUsageText.setText(getString(R.string.mkz_disk_usage, text[0]));
                        diskRemainText.setText(getString(R.string.mkz_disk_remain, text[1]));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, so the labels keep their previous text.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Passing true hides the edit bar and registers this fragment with the parent's callback;
     * false shows the bar and clears the callback with null. The parent must implement both BookshelfEditHost and
     * BookshelfEditablePage.EditListener, or the casts fail.
     */
    private void setManageMode(boolean manageMode) {
        BookshelfEditHost container = (BookshelfEditHost) getParentFragment();
        if (manageMode) {
            editBar.setVisibility(View.GONE);
            container.showEditBar();
            if (manageCallback == null) {
                manageCallback = ((BookshelfEditablePage.EditListener) getParentFragment());
            }
            manageCallback.onEditModeChanged(this);
            // Reports false and a count of 0 so the parent starts the edit session with nothing
            // selected.
            manageCallback.onSelectionChanged(false, 0);
        } else {
            editBar.setVisibility(View.VISIBLE);
            container.showTitleBar();
            if (manageCallback == null) {
                manageCallback = ((BookshelfEditablePage.EditListener) getParentFragment());
            }
            manageCallback.onEditModeChanged(null);
        }
    }

    /**
     * Inflates the shared list footer with only its no-more view visible; it is inflated without a
     * parent, so the ListView supplies layout params when it is added.
     */
    private View createFooterView() {
        View view = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        view.findViewById(R.id.loading).setVisibility(View.GONE);
        view.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
        view.findViewById(R.id.loading_error).setVisibility(View.GONE);
        return view;
    }

    /**
     * Shows a toast when nothing is selected; otherwise the adapter removes the items at once. If
     * the list is now empty, the page switches to the empty state and the cache service is paused.
     * A background task then sends the delete intent for the removed ids, after which the page
     * leaves edit mode and asks the bookshelf to refresh.
     */
    private void deleteSelected() {
        if (cacheAdapter == null) {
            return;
        }
        // Taken before the adapter deletes, so the background task still has the removed beans and
        // their story ids.
        List<NovelCacheBean> selectedList = cacheAdapter.getSelectedBeans();
        if (selectedList.isEmpty()) {
            DialogUtils.showToastMessage(getActivity(), R.string.mkz_toast_no_novel, false);
            return;
        }
        cacheAdapter.deleteSelected();
        DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_success), false);
        if (cacheAdapter.isEmpty()) {
            // State 3 is the same state loadCacheList sets when it finds no caches.
            setState(3);
            setManageMode(true);
            BookshelfFragment.requestRefresh();
        }
        //列表已清空时暂停缓存服务
        if (cacheAdapter.isEmpty()) {
            // Paused while the delete intent is sent; onNext below sets it back to false.
            CacheService.setPaused(true);
        }
        // Emits the selected list once on an IO thread; onCompleted and onError do nothing, so a
        // failure here is silent.
        Observable.just(selectedList)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<NovelCacheBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NovelCacheBean> novelCacheBeansList) {

                        //删除的时候，只当前删除的缓存要被停止
                        StringBuilder idStr = new StringBuilder();
                        // Joins the story ids with commas and no leading comma, so ids 12, 34 and
                        // 56 become "12,34,56".
                        for (int i = 0; i < novelCacheBeansList.size(); i++) {
                            if (i == 0)
                                idStr.append(novelCacheBeansList.get(i).getStory_id());
                            else
                                idStr.append("," + novelCacheBeansList.get(i).getStory_id());
                        }

                        BaseApplication.getInstance().startService(NovelCacheService.createIntent(BaseApplication.getInstance(), idStr.toString(), "com.solmetec.mkz.cache.ACTION_DELETE"));
                        // Checked again after the intent is sent; when nothing remains, quota
                        // entry 2 is cleared and the disk figures are recomputed.
                        if (cacheAdapter.isEmpty()) {
                            CacheQuota.get(2).clear();
                            updateDiskUsage();
                        }
                        //删除缓存完毕后，缓存服务重新开始工作
                        CacheService.setPaused(false);
                    }
                });
        // Called even when the list was emptied, so the selection mode always ends and the title
        // bar returns.
        exitEditMode(true);
        BookshelfFragment.requestRefresh();
    }

    /**
     * Reads every cache bean on an IO thread and, before returning them, stores each novel's
     * cached and uncached chapter counts in the adapter. On the main thread, a non-empty result
     * sets state 1 and fills the adapter, and an empty or null result sets state 3.
     */
    private void loadCacheList() {
        Observable.fromCallable(new Callable<List<NovelCacheBean>>() {
            @Override
            public List<NovelCacheBean> call() throws Exception {
                return NovelCacheHelper.listAllCacheBeans();
            }
        })
                .map(new Func1<List<NovelCacheBean>, List<NovelCacheBean>>() {
                    @Override
                    public List<NovelCacheBean> call(List<NovelCacheBean> novelCacheBeans) {
                        for (int i = 0; i < novelCacheBeans.size(); i++) {
                            NovelCacheBean novelCacheBean = novelCacheBeans.get(i);
                            // Both counts come back as Long and are converted with intValue when
                            // passed to the adapter.
                            Long cachedCounts = NovelCacheHelper.countCachedChapters(novelCacheBean.getStory_id());
                            Long totalCounts = NovelCacheHelper.countUncachedChapters(novelCacheBean.getStory_id());
                            cacheAdapter.setChapterCounts(novelCacheBean.getStory_id(), cachedCounts.intValue(), totalCounts.intValue(), false);
                        }
                        return novelCacheBeans;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NovelCacheBean>>() {
                    @Override
                    public void call(List<NovelCacheBean> novelCacheBeans) {
                        if (!ListUtils.isEmpty(novelCacheBeans)) {
                            setState(1);
                            // The read records are handed to the adapter before the bean list
                            // itself.
                            cacheAdapter.setRecords(ReadRecordManager.getInstance().getRecordsByChapterTitle());
                            cacheAdapter.setData(novelCacheBeans);
                            LogUtils.debug("novelcache缓存列表重新设置了所有数据");
                            //如果没有服务在运行，则开始后台下载服务
                            if (!ActivityHolder.getInstance().isServiceRunning(BaseApplication.getInstance(), "com.midafen.novel.ui.NovelCacheService")) {
                                for (NovelCacheBean bean : novelCacheBeans) {
                                    if (bean.getCacheStatus() == 10)
                                        getActivity().startService(NovelCacheService.createIntent(BaseApplication.getInstance(), bean.getStory_id().toString(), "com.solmetec.mkz.cache.ACTION_START"));
                                }
                            }
                        } else {
                            setState(3);
                        }

                    }
                }, new Action1<Throwable>() {
                    // Load errors are swallowed, so the view stays in whatever state it had.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public static NovelCacheListFragment newInstance() {
        return new NovelCacheListFragment();
    }

    /**
     * If not everything is selected, selects all items; otherwise clears the selection. It then
     * flips the flag and reports it with the real selected count. With 3 items and the flag false,
     * it selects all, sets the flag to true and reports (true, 3).
     */
    private void toggleSelectAll() {
        if (cacheAdapter == null) {
            return;
        }
        if (!allSelected) {
            cacheAdapter.selectAll();
        } else {
            cacheAdapter.clearSelection();
        }
        allSelected = !allSelected;
        if (manageCallback == null) {
            manageCallback = ((BookshelfEditablePage.EditListener) getParentFragment());
        }
        manageCallback.onSelectionChanged(allSelected, cacheAdapter.getSelectedBeans().size());
    }

    @Override
    public boolean canEdit() {
        // Editing is offered only once the adapter exists and holds at least one item.
        return cacheAdapter != null && !cacheAdapter.isEmpty();
    }

    @Override
    public void enterEditMode() {
        if (cacheAdapter != null) {
            // On each selection change, the listener reports whether all items are selected and
            // how many are, and copies that state into allSelected.
            cacheAdapter.setSelectMode(true, new NovelCacheListAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged() {
                    if (manageCallback == null) {
                        manageCallback = ((BookshelfEditablePage.EditListener) getParentFragment());
                    }
                    manageCallback.onSelectionChanged(cacheAdapter.isAllSelected(), cacheAdapter.getSelectedBeans().size());
                    allSelected = cacheAdapter.isAllSelected();
                }
            });
        }
        // Reset so that the first select-all tap selects every item rather than clearing them.
        allSelected = false;
        setManageMode(true);
        // Only when the parent is a BookshelfBottomBarHost does the list get bottom padding equal
        // to the bar height; exitEditMode sets it back to 0.
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView, ((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }

    }

    //为条目设置监听事件
    NovelCacheListAdapter.OnItemActionListener itemClickListener = new NovelCacheListAdapter.OnItemActionListener() {
        // Handles row actions from the adapter. Action 40 opens the reader; 50 and 5 set status 10
        // and send ACTION_START; 10 shows a progress dialog, sets status 5 and sends ACTION_PAUSE.
        // Any other action value does nothing.
        @Override
        public void onItemAction(NovelCacheBean novelCacheBean, NovelRecordBean novelRecordBean, int action) {
            LogUtils.debug("novelcache缓存列表点击事件Fragment中的NovelCacheListAdapter.onItemClick onclick方法");
            switch (action) {
                //阅读
                case 40:
                    // The chapter id comes from the read record, so this action needs a non-null
                    // record.
                    RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", novelCacheBean.getStory_id(), novelRecordBean.getChapter_id()));
                    break;
                //开始下载
                case 50:
                case 5:
                    // The status is changed locally and the row updated before the intent is sent,
                    // so the row changes without waiting for the service.
                    novelCacheBean.setCacheStatus(10);
                    cacheAdapter.updateCacheStatus(novelCacheBean);
                    LogUtils.debug("cachedbg开始下载");
                    getActivity().startService(NovelCacheService.createIntent(BaseApplication.getInstance(), novelCacheBean.getStory_id().toString(), "com.solmetec.mkz.cache.ACTION_START"));
                    break;
                //暂停
                case 10:
                    // The dialog is kept in the field so that onMainEvent can cancel it when an
                    // event with code 19 arrives.
                    loadingDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
                    novelCacheBean.setCacheStatus(5);
                    cacheAdapter.updateCacheStatus(novelCacheBean);
                    LogUtils.debug("cachedbg" + "开始暂停");
                    getActivity().startService(NovelCacheService.createIntent(BaseApplication.getInstance(), novelCacheBean.getStory_id().toString(), "com.solmetec.mkz.cache.ACTION_PAUSE"));
                    break;
            }
        }
    };

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // The empty layout gets 80dp of padding, and the value named paddingHorizontal is applied
        // only as bottom padding.
        View view = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, parent, false);
        View emptyContentRoot = view.findViewById(R.id.root);
        int paddingHorizontal = DisplayUtils.dpToPx(getActivity(), 80);
        emptyContentRoot.setPadding(emptyContentRoot.getPaddingLeft(), emptyContentRoot.getPaddingTop(),
                emptyContentRoot.getPaddingRight(), paddingHorizontal);
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.mkz_bookshelf_no_cache_novel_tip);
        return view;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Builds the ListView in code with no dividers and an adapter over an empty list. Clicks
        // go through the adapter's item listener, not the ListView's OnItemClickListener.
        listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cacheAdapter = new NovelCacheListAdapter(new ArrayList<NovelCacheBean>(), getContext());
        cacheAdapter.setClickListener(itemClickListener);
        listView.setOnItemClickListener(null);
        listView.setAdapter(cacheAdapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The disk labels come from the layout inflated in onCreateView and must be bound before
        // any updateDiskUsage result arrives.
        diskUsageText = (TextView) view.findViewById(R.id.disk_usage);
        diskRemainText = (TextView) view.findViewById(R.id.disk_remain);
        footerView = createFooterView();
        loadCacheList();

    }

    /**
     * Shows the title bar, ends adapter selection, removes the footer for short lists, resets the
     * bottom padding, and then restores the edit bar through setManageMode(false). The manageMode
     * argument is not read.
     */
    @Override
    public void exitEditMode(boolean manageMode) {
        ((BookshelfEditHost) getParentFragment()).showTitleBar();
        if (cacheAdapter != null && cacheAdapter.isSelectMode()) {
            cacheAdapter.setSelectMode(false, null);
        }
        // With a footer present, 3 items causes the footer to be removed, while 4 or more keep it.
        if (listView.getFooterViewsCount() > 0) {
            final int dataCount = 4;
            if (cacheAdapter.getData().size() < dataCount) {
                listView.removeFooterView(footerView);
            }
        }
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView, 0);
        }
        setManageMode(false);

    }

    @Override
    public void selectAll() {
        // Both EditActions entry points call the same helpers as the button clicks in onClick.
        toggleSelectAll();
    }

    @Override
    public void delete() {
        deleteSelected();

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id: select all toggles the selection and delete removes
        // the selected items.
        if (v.getId() == R.id.btn_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.btn_delete) {
            deleteSelected();
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is a vertical stack: the edit bar goes first, 18dp high with a 5dp bottom
        // margin, and the base class view is added below it.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.mkz_fragment_bookshelf_novel_cache, container, false);
        editBar = (LinearLayout) inflater.inflate(R.layout.mkz_layout_cache_manager_bar, view, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(getContext(), 18));
        params.setMargins(0, 0, 0, DisplayUtils.dpToPx(getContext(), 5));
        view.addView(editBar, params);
        view.addView(super.onCreateView(inflater, container, savedInstanceState));
        // Guarded because onCreateView can run again while the fragment lives on, and registering
        // the same subscriber twice throws; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Code 18 with chapter info updates that novel's counts; codes
     * 18 and 21 refresh disk usage. Code 20 updates a known bean's status or reloads the list for
     * a new one. Code 19 closes the pause dialog and sets status 50 on the matching novel. Codes
     * 88 and 90 reload everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        LogUtils.debug("cachedbg", event.getCode() + ",msg = " + event.getMsg());
        if (event.getCode() == 18) {
            if (event.getMsgBean() instanceof NovelChapterCacheInfo) {
                NovelChapterCacheInfo info = (NovelChapterCacheInfo) event.getMsgBean();
                cacheAdapter.loadChapterCounts(info);
            }
            updateDiskUsage();
        } else if (event.getCode() == 21) {
            updateDiskUsage();
        } else if (event.getCode() == 20) {
            if (event.getMsgBean() instanceof NovelCacheBean) {
                NovelCacheBean bean = (NovelCacheBean) event.getMsgBean();
                // A bean already in the list only gets its status updated; an unknown one causes a
                // full reload plus a disk refresh.
                if (cacheAdapter.containsBean(bean)) {
                    cacheAdapter.updateCacheStatus(bean);
                } else {
                    LogUtils.debug("novelcache缓存列表增加新的小说下载");
                    loadCacheList();
                    updateDiskUsage();
                }
            }
        }else if (event.getCode() == 19) {
            loadingDialog.cancel();
            if(event.getMsgBean() instanceof String) {
                for (int i = 0; i < cacheAdapter.getData().size(); i++) {
                    NovelCacheBean bean = (NovelCacheBean) cacheAdapter.getData().get(i);
                    if(bean == null) continue;
                    // The String message is matched against each row's story id with equals.
                    if ((event.getMsgBean().toString()).equals(bean.getStory_id())) {
                        ((NovelCacheBean) cacheAdapter.getData().get(i)).setCacheStatus(50);
                    }
                }
            }
            // Runs for every code 19 event, even when the message is not a String.
            cacheAdapter.notifyDataSetChanged();
            /*刷新界面*/
        } else if (event.getCode() == 88 || event.getCode() == 90) {
            loadCacheList();
            updateDiskUsage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disk figures are refreshed each time the page returns to the foreground.
        updateDiskUsage();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Edit mode is left whenever the fragment stops, so the page comes back in its normal
        // state.
        exitEditMode(true);
    }
}
