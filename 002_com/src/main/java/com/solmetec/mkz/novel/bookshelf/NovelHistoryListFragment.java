/*
 * Shows the user's novel reading history as a paged, pull-to-refresh list and lets the user select
 * and delete entries while the parent NovelBookShelfFragment is in edit mode. Each page comes from
 * createRequest. It combines the stored records in ReadRecordManager with records newer than the
 * time kept in ReadHistoryStore, each refreshed through NovelApiClient, and hands the result to
 * handlePage. A refresh while logged in first replaces the whole local table with the server's
 * history. Edit state is shared with the parent through selectionListener, BookshelfEditHost and
 * BookshelfBottomBarHost, and EventBus messages, received between onCreateView and onDestroyView,
 * trigger reloads.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelHistoryListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import com.umeng.app.pro.ReadHistoryStore;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.NovelRecordResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.HistoryApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class NovelHistoryListFragment extends BasePageListFragment<NovelRecordBean, NovelRecordResult, NovelRecordResult>
        implements BookshelfEditablePage, View.OnClickListener, NovelHistoryListAdapter.OnSelectionChangeListener, BookshelfEditablePage.EditActions,
        NovelHistoryListAdapter.OnItemClickListener, NovelHistoryListAdapter.OnContinueReadListener, ReloadablePage {

    /**
     * Flipped by toggleSelectAll, reset to false by enterEditMode, and recomputed in
     * onSelectionChanged as "selected count equals adapter.getCount()", so the next toggle either
     * clears or selects everything.
     */
    private boolean selectAllMode;
    private NovelHistoryListAdapter adapter;

    /**
     * Reloaded from ReadHistoryStore on every createRequest call with a default of 0L, so before
     * any time has been saved every stored record counts as newer than it.
     */
    public long lastReadTime = 0;
    /**
     * Taken lazily from getParentFragment() by a cast the first time it is needed, then kept for
     * later calls.
     */
    BookshelfEditablePage.EditListener selectionListener;
    ListView listView;
    /**
     * Inflated in onCreateView and placed above the base list. Only updateEmptyView, enterEditMode
     * and setState change its visibility.
     */
    LinearLayout emptyLayout;
    /**
     * Filled from the adapter at the start of deleteSelected and read again later, when the local
     * delete callable runs on an io thread.
     */
    Set<String> selectedIds;

    /**
     * Returns early when there is no adapter, when nothing is selected, or when there is no
     * network (after a toast). Otherwise it shows a progress dialog. A logged-in user's entries
     * are deleted on the server first and locally only if the server reports success. A logged-out
     * user's entries are deleted only locally. Every result path that is handled dismisses the
     * dialog.
     */
    private void deleteSelected() {

        FragmentActivity context = getActivity();
        if (adapter == null) return;
        selectedIds = adapter.getSelectedIds();
        if (selectedIds.isEmpty()) return;
        boolean hasNetwork = NetworkUtils.isNetworkConnected(getContext());
        if (!hasNetwork) {
            DialogUtils.showToast(getContext(),
                    getString(com.aliyun.svideo.common.R.string.mkz_toast_no_network), false);
            return;
        }
        UserManager um = UserManager.getInstance();
        final Dialog dialog = DialogUtils.showProgressDialog(context,
                this.getString(com.aliyun.svideo.common.R.string.mkz_syncing), true, null);
        List<NovelRecordBean> deleteList = adapter.getSelectedRecords();
        // Compares against adapter.getRecords() before the async work starts; e.g. 4 selected of 4 gives
        // true, 3 of 4 gives false.
        boolean allSelected = deleteList.size() == adapter.getRecords().size();

        // An effectively final copy of allSelected, so the anonymous subscriber below can read it
        // after the method returns.
        final boolean finalIsSelectAll = allSelected;
        // The selected records are sent to deleteHistory as a single JSON string.
        String deleteStr = new Gson().toJson(deleteList);
        // Nothing is deleted locally until this observable is subscribed. In the logged-in branch
        // that happens only through the flatMap below, after the server has replied.
        rx.Observable selectDeletedObservable = rx.Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                // The ids are copied into a new list when the callable runs, so it deletes
                // whatever selectedIds holds at that moment.
                final List<String> idsSnapshot = new ArrayList<>(selectedIds);
                ReadRecordManager.getInstance()
                        .deleteRecords(idsSnapshot);
                return true;
            }
        });
        // Used only in the logged-in branch below. The logged-out path never calls deleteHistory.
        Observable apiDeleteObservable = HistoryApiClient.getHistoryApi()
                .deleteHistory(um.getUid(), um.getSign(), deleteStr)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (UserManager.isLogin()) {
            apiDeleteObservable.flatMap(new Func1<BaseResult, Observable<Boolean>>() {

                @Override
                public Observable<Boolean> call(BaseResult baseResult) {
                    // On a server success the local delete runs and emits true. On a failure
                    // result it emits false, which leads to the delete-failed toast and leaves
                    // local records untouched.
                    if (baseResult.isSuccess()) {
                        return selectDeletedObservable;
                    } else {
                        return rx.Observable.just(false);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber<Boolean>() {

                        @Override
                        protected void onSuccess(Boolean result) {
                            DialogUtils.dismissDialog(dialog);

                            // Edit mode is closed whether the delete succeeded or failed.
                            exitEditMode(false);
                            if (result) {
                                // When every row was deleted, the adapter and items are emptied,
                                // page goes back to 1 and loadData(false) reloads. After a partial
                                // delete the list is rebuilt from the local table instead.
                                if (finalIsSelectAll) {
                                    setState(2);
                                    adapter.setRecords(new ArrayList<NovelRecordBean>());
                                    updateDataList(new ArrayList<NovelRecordBean>());
                                    page = 1;
                                    loadData(false);
                                } else {
                                    loadLocalHistory();
                                }
                            } else {
                                DialogUtils.showToast(getContext(),
                                        getString(com.aliyun.svideo.common.R.string.mkz_delete_failed), false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A request that fails, such as on a timeout, is reported the same way.
                            DialogUtils.dismissDialog(dialog);
                            DialogUtils.showToast(getContext(),
                                    getString(com.aliyun.svideo.common.R.string.mkz_delete_failed), false);
                        }
                    });
        } else {
            // The logged-out path always shows the success toast, because the callable returns
            // true whenever deleteRecords does not throw. This subscriber adds no onError handling
            // of its own.
            selectDeletedObservable.observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber() {

                        @Override
                        protected void onSuccess(Object result) {
                            DialogUtils.dismissDialog(dialog);
                            DialogUtils.showToast(getContext(),
                                    getString(com.aliyun.svideo.common.R.string.mkz_delete_success), false);

                            exitEditMode(false);
                            loadLocalHistory();
                        }
                    });
        }

    }

    public static NovelHistoryListFragment newInstance() {

        return new NovelHistoryListFragment();
    }

    /**
     * Reads every local record, ordered by read time, on an io thread. On the main thread it
     * empties the adapter and items, then passes the whole list to handlePage as one result with
     * canLoadMore true, and asks NovelBookShelfFragment to refresh its edit state. The empty
     * onError means a failed read leaves the shown list as it was.
     */
    private void loadLocalHistory() {

        Observable.fromCallable(new Callable<List<NovelRecordBean>>() {

            @Override
            public List<NovelRecordBean> call() throws Exception {

                return ReadRecordManager.getInstance()
                        .getRecordsByReadTime();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NovelRecordBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NovelRecordBean> records) {

                        adapter.setRecords(new ArrayList<NovelRecordBean>());
                        updateDataList(new ArrayList<NovelRecordBean>());
                        NovelRecordResult result = new NovelRecordResult();
                        result.setDataList(records);
                        handlePage(result, true);
                        NovelBookShelfFragment.refreshEditState();
                    }
                });
    }

    /**
     * emptyLayout is visible only when logged out, adapter exists, adapter.isEditMode() is false and
     * adapter.getRecords() is not empty. In every other case it is hidden.
     */
    private void updateEmptyView() {

        UserManager.getInstance();
        if (UserManager.isLogin() || adapter == null || adapter.isEditMode() || ListUtils.isEmpty(adapter.getRecords())) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: with 3 rows and selectAllMode false, every row is selected, the flag becomes true
     * and the listener receives (true, 3). A second call clears the selection and reports (false,
     * 0).
     */
    private void toggleSelectAll() {

        if (adapter == null) return;
        if (selectAllMode) {
            adapter.clearSelection();
        } else {
            adapter.selectAll();
        }
        selectAllMode = !selectAllMode;
        // The parent fragment must implement BookshelfEditablePage.EditListener, or this cast throws ClassCastException.
        if (selectionListener == null) selectionListener = (BookshelfEditablePage.EditListener) getParentFragment();
        selectionListener.onSelectionChanged(selectAllMode, adapter.getSelectedIds()
                .size());
    }

    /**
     * Does nothing without a view. Otherwise it empties the adapter's record list in place, leaves
     * edit mode and switches to state 3, which fills the empty view. The local records in
     * ReadRecordManager are left as they are.
     */
    private void clearHistory() {

        if (getView() == null) return;
        if (adapter != null && adapter.getRecords() != null) {
            adapter.getRecords().clear();
            exitEditMode(false);
            setState(3);
        }
    }

    /**
     * True only when the adapter exists and holds at least one record.
     */
    @Override
    public boolean canEdit() {

        return adapter != null && ListUtils.isNotEmpty(adapter.getRecords());
    }

    /**
     * Order of work: the adapter switches to checkbox mode, the list gets bottom padding equal to
     * the host's bottom-bar height, then the parent is told through setEditMode. The empty layout
     * is hidden and pull-to-refresh is disabled, so the list cannot reload while rows are being
     * selected.
     */
    @Override
    public void enterEditMode() {

        if (adapter != null) adapter.setEditMode(true);
        if (this.getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView,
                    ((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }

        this.selectAllMode = false;
        setEditMode(true);
        emptyLayout.setVisibility(View.GONE);
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * A retry only restarts loading for a logged-in user. When logged out it does nothing.
     */
    @Override
    protected void onRetry() {

        UserManager.getInstance();
        if (UserManager.isLogin()) {
            setState(2);
            startLoading(true);
        }
    }

    /**
     * Returns the field, which stays null until onViewCreated builds the adapter.
     */
    @Override
    protected BaseListAdapter<NovelRecordBean> createAdapter() {

        return adapter;
    }

    /**
     * Replaces items only when it currently holds something. With items empty or null, dataList is
     * ignored. Every caller in this class passes a new empty list, so the effect is to leave items
     * empty.
     */
    void updateDataList(List<NovelRecordBean> dataList) {

        if (ListUtils.isNotEmpty(items)) {
            items.clear();
            items = new ArrayList<>();
            items.addAll(dataList);
        }
    }

    @Override
    public void delete() {

        deleteSelected();
    }

    /**
     * On refresh, page is reset to 1. A logged-out user is sent back through loadData(false) with
     * no server call. A logged-in user's server history is fetched and written into the local
     * table on an io thread, and the subscriber then runs on the main thread.
     */
    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
        if (refresh) {
            page = 1;

            if (!UserManager.isLogin()) {
                loadData(false);
                return;
            }
            // The third argument is passed as the string form of 401.
            HistoryApiClient.getHistoryApi()
                    .getHistory(UserManager.getInstance()
                            .getUid(),
                            UserManager.getInstance()
                                    .getSign(),
                            String.valueOf(401))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<List<HistoryBean>, rx.Observable<Object>>() {

                        @Override
                        public Observable<Object> call(List<HistoryBean> historyBeans) {
                            // All local records are deleted before the converted server list is
                            // inserted, so afterward the table holds exactly the server's entries.
                            // If the insert throws, the table stays empty and onError posts the
                            // failure event.
                            ReadRecordManager.getInstance()
                                    .deleteAllRecords();
                            ReadRecordManager.getInstance()
                                    .insertRecords(NovelRecordBean.convert(historyBeans));
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onCompleted() {
                            // The shown items, if any, are dropped here, on the main thread that
                            // renders them.
                            if (items != null) {
                                items.clear();
                            }
                            items = new ArrayList<>();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed sync is reported to EventBus subscribers as a message with
                            // code 93.
                            EventBusMsgBean bus = new EventBusMsgBean();
                            bus.setCode(93);
                            org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(bus);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Empties the adapter's record list in place, so old rows are not kept
                            // alongside the synced data.
                            if (adapter != null) {
                                adapter.getRecords().clear();
                            }

                        }
                    });
        }
    }

    /**
     * The parent must be a NovelBookShelfFragment and implement BookshelfEditablePage.EditListener. Entering passes this
     * fragment to the listener with zero selected; leaving passes null.
     */
    public void setEditMode(boolean isEditMode) {

        // The cast requires the parent to be a NovelBookShelfFragment. The edit bar or the title
        // bar is switched before the listener is told.
        BookshelfEditHost parent = (NovelBookShelfFragment) getParentFragment();
        if (isEditMode) {
            parent.showEditBar();
            if (selectionListener == null) {
                selectionListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            selectionListener.onEditModeChanged(this);
            // The listener's count is reset to zero each time edit mode is entered, because no
            // rows are selected yet.
            selectionListener.onSelectionChanged(false, 0);
        } else {
            parent.showTitleBar();
            if (selectionListener == null) {
                selectionListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            selectionListener.onEditModeChanged(null);
        }
    }

    /**
     * State 1 re-evaluates emptyLayout. State 3 fills the base class's empty view, and the login
     * check picks its image, text, button background and button label. In state 3 emptyLayout is
     * hidden, so only that empty view is shown. Other states only reach the base class.
     */
    @Override
    protected void setState(int state) {
        super.setState(state);
        switch (state) {
            case 1:
                updateEmptyView();
                break;
            case 3:
                ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                emptyText.setText(com.aliyun.svideo.common.R.string.mkz_bookshelf_please_look_novel);
                TextView emptyBtn = (TextView) emptyView.findViewById(R.id.btn_action);
                emptyBtn.setText(com.aliyun.svideo.common.R.string.mkz_bookshelf_goto_hotest_novel);
                UserManager.getInstance();
                if (UserManager.isLogin()) {
                    emptyImg.setImageResource(R.drawable.pig);
                    emptyText.setText(com.aliyun.svideo.common.R.string.mkz_bookshelf_please_look_comic1);
                    emptyBtn.setText(com.aliyun.svideo.common.R.string.mkz_bookshelf_goto_hotest_comic);
                    emptyBtn.setBackgroundResource(com.aliyun.svideo.common.R.drawable.novel_bg_history_null_btn);
                } else {
                    emptyImg.setImageResource(com.aliyun.svideo.common.R.drawable.mkz_default_colllogin);
                    emptyText.setText(com.aliyun.svideo.common.R.string.mkz_bookshelf_hsitory_not_login_no_data);
                    emptyBtn.setBackgroundResource(com.aliyun.svideo.common.R.drawable.mkz_bg_conner_18dp_color_2cccb2);
                    emptyBtn.setText(com.aliyun.svideo.common.R.string.mkz_login_now);

                }
                emptyLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id, so the login text, the select-all and delete buttons,
        // and the empty view's action button all share this listener.
        if (v.getId() == R.id.login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.getId() == R.id.btn_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.btn_delete) {
            deleteSelected();
        } else if (v.getId() == R.id.btn_action) {
            // A logged-in user goes to the rank page for the current DeviceInfo.versionCode.
            if (UserManager.isLogin()) {
                RouterUtils.startActivity(
                        "xmtj://mkz/novel/rank?gender=" + DeviceInfo.versionCode + "&index=1");
            } else {
                // without history records, the empty view leads to login
                if (adapter == null) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else if (adapter != null && ListUtils.isEmpty(adapter.getRecords())) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoaded = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The root is a vertical LinearLayout with emptyLayout added before the base fragment's
        // view, so the empty layout sits above the list.
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.mkz_layout_divider_1dp_list_empty,
                container, false);
        emptyLayout = (LinearLayout) inflater.inflate(R.layout.mkz_layout_novel_history_empty_view, rootView,
                false);
        rootView.addView(emptyLayout);
        rootView.addView(super.onCreateView(inflater, container, savedInstanceState));
        // The adapter is still null here, so this call always hides emptyLayout.
        updateEmptyView();
        // This must follow super.onCreateView, which creates pullRefreshView.
        listView = pullRefreshView.getRefreshableView();
        // Registration here is paired with the unregister in onDestroyView, so events are received
        // only while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault()
                .register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault()
                .unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. Code 88 reloads from the local table, and code 90 switches to state
     * 2 and loads with refresh false. Codes 78 and 79 both reset page to 1 and re-evaluate the
     * empty layout, and 79 also clears the shown history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        if (eventBusMsgBean == null) return;
        if (eventBusMsgBean.getCode() == 88) {
            loadLocalHistory();
        } else if (eventBusMsgBean.getCode() == 90) {
            setState(2);
            loadData(false);
        } else if (eventBusMsgBean.getCode() == 78) {
            page = 1;
            updateEmptyView();
        } else if (eventBusMsgBean.getCode() == 79) {
            page = 1;
            updateEmptyView();
            clearHistory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always ends edit mode, so returning shows the normal list with
        // pull-to-refresh restored.
        exitEditMode(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is passed three times, as the selection, item-click and continue-read
        // listener.
        adapter = new NovelHistoryListAdapter(getContext(), new ArrayList<NovelRecordBean>(), this, this, this);
        TextView login = (TextView) view.findViewById(R.id.login);
        login.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 5));
        login.setOnClickListener(this);
        // The adapter now exists but has no records, so emptyLayout stays hidden.
        updateEmptyView();
    }

    /**
     * Example: with 2 of 5 rows selected, the listener gets (false, 2) and selectAllMode becomes
     * false. With 5 of 5 it gets (true, 5) and selectAllMode becomes true, so the next toggle
     * clears the selection.
     */
    @Override
    public void onSelectionChanged() {
        if (selectionListener == null) {
            selectionListener = (BookshelfEditablePage.EditListener) getParentFragment();
        }
        selectionListener.onSelectionChanged(adapter.getSelectedIds()
                .size() == adapter.getCount(), adapter.getSelectedIds()
                .size());
        selectAllMode = adapter.getSelectedIds()
                .size() == adapter.getCount();
    }

    @Override
    public void selectAll() {
        // Delegates to toggleSelectAll, so a second call deselects every row.
        toggleSelectAll();
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        // Gives the empty view 80dp of bottom padding and a visible action button. Its clicks come
        // back to onClick as btn_action.
        View contentView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, container, false);
        View emptyView = contentView.findViewById(R.id.root);
        emptyView.setPadding(emptyView.getPaddingLeft(), emptyView.getPaddingTop(), emptyView.getPaddingRight(), DisplayUtils.dpToPx(getActivity(), 80));
        ImageView emptyImg = (ImageView) contentView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.pig);
        TextView emptyText = (TextView) contentView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_bookshelf_please_look_comic1);
        TextView emptyBtn = (TextView) contentView.findViewById(R.id.btn_action);
        emptyBtn.setText(R.string.mkz_bookshelf_goto_hotest_comic);
        emptyBtn.setVisibility(View.VISIBLE);
        emptyBtn.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected int getPageSize() {
        // Each request is made with a page size of 10.
        return 10;
    }

    /**
     * The full local list, read only for page 1, is zipped with the records newer than
     * lastReadTime after each has been refreshed from the server. Page 2 and later contribute no
     * local rows. The merged NovelRecordResult is what handlePage receives.
     */
    @Override
    protected Observable<NovelRecordResult> createRequest(final boolean refresh, int page, int pageSize) {
        Observable<List<NovelRecordBean>> newLocalObservable;
        if (page == 1) {
            newLocalObservable = Observable.fromCallable(new Callable<List<NovelRecordBean>>() {

                @Override
                public List<NovelRecordBean> call() throws Exception {

                    return ReadRecordManager.getInstance()
                            .getRecordsByReadTime();
                }
            });
        } else {
            // A single null item, so the zip below still emits once. The combiner then sees an
            // empty local side and adds nothing.
            newLocalObservable = Observable.just(null);
        }
        lastReadTime = ReadHistoryStore.getHistoryTime(getContext(), 0L);
        // This query runs at once on the calling thread when the request is built, not when it is
        // subscribed.
        List<NovelRecordBean> localList = ReadRecordManager.getInstance()
                .queryAfter(lastReadTime);
        rx.Observable<NovelRecordResult> localObservable;
        if (ListUtils.isEmpty(localList)) {
            // When nothing is newer than lastReadTime, a blank result stands in, so no lookups are
            // made.
            localObservable = rx.Observable.just(new NovelRecordResult());
        } else {
            localObservable = rx.Observable.from(localList)
                    .concatMap(new Func1<NovelRecordBean, Observable<NovelRecordBean>>() {

                        @Override
                        public Observable<NovelRecordBean> call(final NovelRecordBean recordBean) {

                            Observable storyObservable = NovelApiClient.getInstance().getNovelIntro(recordBean.getObject_id())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                            Observable chapterObservable = NovelApiClient.getInstance().getChapterInfo(recordBean.getChapter_id(), recordBean.getObject_id())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                            // Each record needs both its novel intro and its chapter info. zip
                            // pairs the two replies into one rebuilt record.
                            return Observable.zip(storyObservable, chapterObservable,
                                    new Func2<NovelIntroBean, NovelChapterInfo, NovelRecordBean>() {

                                        @Override
                                        public NovelRecordBean call(NovelIntroBean novelIntroBean,
                                                NovelChapterInfo novelChapterInfo) {
                                            // The novel id, title, covers, latest-chapter fields,
                                            // status and finish come from the intro. Chapter title
                                            // and number come from the chapter info. Chapter id,
                                            // page id, read time, type, uid and look time are kept
                                            // from the local record.
                                            NovelRecordBean data = new NovelRecordBean();
                                            data.setObject_id(novelIntroBean.getStory_id());
                                            data.setTitle(novelIntroBean.getTitle());
                                            data.setChapter_id(recordBean.getChapter_id());
                                            data.setChapterTitle(novelChapterInfo.getTitle());
                                            data.setNumber(novelChapterInfo.getNum());
                                            data.setPage_id(recordBean.getPage_id());
                                            data.setCover(novelIntroBean.getCover());
                                            data.setCover_lateral(novelIntroBean.getCover_lateral());
                                            data.setLastChapterTitle(novelIntroBean.getChapter_title());
                                            data.setLastChapterId(novelIntroBean.getChapter_id());
                                            data.setLastChapterStartTime(novelIntroBean.getChapter_start_time());
                                            data.setStatus(novelIntroBean.getStatus());
                                            data.setReadTime(recordBean.getReadTime());
                                            data.setType(recordBean.getType());
                                            data.setFinish(novelIntroBean.getFinish());
                                            data.setUid(recordBean.getUid());
                                            data.setLook_time(recordBean.getLook_time());
                                            return data;
                                        }
                                    });
                        }
                    })
                    .toList()
                    .map(new Func1<List<NovelRecordBean>, NovelRecordResult>() {

                        @Override
                        public NovelRecordResult call(List<NovelRecordBean> novelRecordResult) {

                            NovelRecordResult result = new NovelRecordResult();
                            result.setDataList(novelRecordResult);
                            if (ListUtils.isNotEmpty(novelRecordResult)) {
                                // The read time of the last rebuilt entry is saved as the new
                                // threshold. The rebuilt records then replace their local copies,
                                // so the next request only looks up records read after that time.
                                ReadHistoryStore.saveHistoryTime(getContext(),
                                        novelRecordResult.get(novelRecordResult.size() - 1)
                                                .getReadTime());
                                ReadRecordManager.getInstance()
                                        .replaceRecords(novelRecordResult);
                            }
                            return result;
                        }
                    });
        }
        // Each side emits a single item, so the zip produces exactly one NovelRecordResult per
        // request.
        Observable<NovelRecordResult> resultObservable = rx.Observable.zip(newLocalObservable, localObservable,
                new Func2<List<NovelRecordBean>, NovelRecordResult, NovelRecordResult>() {

                    @Override
                    public NovelRecordResult call(List<NovelRecordBean> novelRecordBeens,
                            NovelRecordResult novelRecordResult) {

                        // Local records go before the looked-up ones, less the novels looked up
                        // (one row a novel); e.g. 2 looked-up and 5 local give 5 entries.
                        if (ListUtils.isNotEmpty(novelRecordBeens)) novelRecordBeens.removeAll(novelRecordResult.getDataList());
                        // The looked-up records come first, and the local entries left after
                        // removeAll are appended after them.
                        if (ListUtils.isNotEmpty(novelRecordBeens)) novelRecordResult.addDataList(
                                novelRecordBeens);
                        return novelRecordResult;
                    }
                });
        return resultObservable;
    }

    @Override
    protected NovelRecordResult parseResponse(NovelRecordResult response) {
        return response;
    }

    @Override
    protected void handlePage(NovelRecordResult result, boolean canLoadMore) {
        super.handlePage(result, canLoadMore);
        // onSelectionChanged() is skipped for empty results, because 0 selected of 0 items would count as
        // select-all.
        if (result != null && ListUtils.isNotEmpty(result.getDataList())) {
            onSelectionChanged();
        }
    }

    /**
     * Always tells the parent that edit mode has ended, even if it was not active. It also
     * restores pull-from-start refreshing and sets the list's bottom padding back to 0.
     */
    @Override
    public void exitEditMode(boolean show) {
        setEditMode(false);
        if (adapter != null && adapter.isEditMode()) {
            adapter.setEditMode(false);
            updateEmptyView();
        }
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(listView, 0);
        }
    }

    @Override
    public void applyPendingReload() {

    }

    @Override
    public void onContinueRead(NovelRecordBean bean) {
        // Opens the reader route, with the record's novel id and chapter id formatted into it.
        RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                bean.getObject_id(),
                bean.getChapter_id()));
    }

    @Override
    public void onItemClick(final NovelRecordBean dataBean, int position) {
        // Clicks past the end of adapter.getRecords() are ignored.
        if (position >= adapter.getRecords().size()) return;
        // In edit mode a tap toggles the row's novel id in the adapter's selection set. The
        // listener is then updated and the list redrawn, so the checkbox matches. Outside edit
        // mode a tap opens the detail route for that novel id.
        if (adapter.isEditMode()) {
            // change selection
            String novelId = dataBean.getObject_id();
            Set<String> selectedIds = adapter.getSelectedIds();
            if (selectedIds.contains(novelId)) {
                selectedIds.remove(novelId);
            } else {
                selectedIds.add(novelId);
            }
            adapter.setSelectedIds(selectedIds);
            onSelectionChanged();
            adapter.notifyDataSetChanged();
        } else {
            RouterUtils.startActivity(
                    String.format("xmtj://novel/detail?novelId=%s", dataBean.getObject_id()));
        }
    }

}
