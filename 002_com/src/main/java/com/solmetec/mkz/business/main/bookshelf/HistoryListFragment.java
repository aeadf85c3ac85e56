/*
 * Shows the user's comic reading history as a paged list inside the bookshelf, with a login banner
 * above the list and an empty view below it. Rows come from BookshelfManager's local store: the
 * first page also holds every stored record, and each page adds stored records enriched with comic
 * detail and chapter info fetched from ComicApiClient and written back. An edit mode, driven by
 * the parent fragment through BookshelfEditablePage, lets the user select rows and delete them,
 * remotely and then locally when logged in, or only locally otherwise. EventBus messages,
 * resume-time syncs and scroll-idle exposure reports act on the same historyAdapter, items and
 * page state.
 */
package com.solmetec.mkz.business.main.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ExposureTracker;
import rx.functions.Func2;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.ComicHistoryListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.BookshelfEditablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicRecordResult;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.bean.ChapterStatusInfo;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicHistoryBean;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.rank.RankActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Bookshelf page for history. It is its own adapter listener for selection changes and row
 * actions, and its own click listener for the banner's login button and the empty view's action
 * button.
 */
public class HistoryListFragment extends BasePageListFragment implements BookshelfEditablePage, View.OnClickListener, ComicHistoryListAdapter.OnSelectionChangeListener,BookshelfEditablePage.EditActions,ComicHistoryListAdapter.OnItemActionListener{

    /**
     * Taken from pullRefreshView in onCreateView and used for header counts, visibility checks and
     * bottom padding.
     */
    ListView historyListView;
    /**
     * Null until onViewCreated builds it, so several methods check it before use.
     */
    ComicHistoryListAdapter historyAdapter;
    LinearLayout loginLayout;
    /**
     * Progress dialog shown while deleteSelected runs and dismissed in each of its callbacks.
     */
    Dialog deleteDialog;
    /**
     * Progress dialog shown during the auto-buy lookup in checkAutoBuyAndRead; onDestroyView also
     * dismisses it.
     */
    private Dialog loadingDialog;

    private ExposureTracker analyticsManager;

    /**
     * Creates the tracker on first use and hands back the same instance on every later exposure
     * report.
     */
    private ExposureTracker getAnalyticsManager() {
        if (analyticsManager == null) {
            analyticsManager = ExposureTracker.newInstance();
        }
        return analyticsManager;
    }

    /**
     * Returns the field as it stands, so it is null until onViewCreated assigns the adapter and
     * installs it with setAdapter.
     */
    @Override
    protected BaseListAdapter<ComicRecordBean> createAdapter() {
        return historyAdapter;
    }

    /**
     * Resolved lazily by casting the parent fragment on first use in onSelectionChanged,
     * toggleSelectAll and setEditMode.
     */
    BookshelfEditablePage.EditListener listener;
    /**
     * Page id set in onViewCreated and sent as the screen name with both exposure and focus
     * events.
     */
    private String screenName;

    /**
     * The banner is shown only when the user is logged out, historyAdapter exists,
     * historyAdapter.isEditMode() is false and the list has rows. In every other case it is hidden.
     */
    void updateLoginView(){
        if(!UserManager.getInstance().isLogin()&&historyAdapter!=null&&!historyAdapter.isEditMode()&& ListUtils.isNotEmpty(historyAdapter.getRecords())){
            loginLayout.setVisibility(View.VISIBLE);
        }else{
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root layout takes two children in order: the banner first, then the base class's
        // list view.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.mkz_fragment_record_list, container,false);
        // The banner is inflated with attachToRoot false and added by hand below, so it can be
        // given its own fixed size.
        loginLayout = (LinearLayout) inflater.inflate(R.layout.mkz_layout_login, layout, false);//登录提醒栏
        // Fixes the banner at full width and 45dp high, converted to pixels for the current
        // screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(),45));
        layout.addView(loginLayout, layoutParams);
        // The base view is added after the banner, so the banner sits before the list in the root.
        layout.addView(super.onCreateView(inflater, container, savedInstanceState));
        // Read only after super.onCreateView has run, because pullRefreshView comes from that base
        // view.
        historyListView = pullRefreshView.getRefreshableView();

        return layout;

    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        // Builds the empty view with the logged-in texts; setState(3) rewrites these fields each
        // time the list turns empty.
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, container, false);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_img);
		imageView.setImageResource(R.drawable.rr_no_history);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText(R.string.mkz_bookshelf_please_look_comic1);
        TextView actionButton = (TextView) emptyView.findViewById(R.id.btn_action);
        actionButton.setText(R.string.mkz_bookshelf_goto_hotest_comic);
        actionButton.setVisibility(View.VISIBLE);
        // The button's taps go to onClick under the btn_action id.
        actionButton.setOnClickListener(this);
        return emptyView;
    }

    @Override
    protected void setState(int state) {
        // The base class switches views first; this method then adjusts the banner and the empty
        // view on top of that.
        super.setState(state);
        switch (state) {
            case 1:
                // In state 1 the banner is re-checked, because the row count or login state may
                // have changed.
                updateLoginView();
                break;
            case 3:
                // In state 3 the empty view is rebuilt from the default texts and then restyled
                // for the current login state.
                ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_img);
                TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
                textView.setText(R.string.mkz_bookshelf_please_look_comic1);
                TextView actionButton = (TextView) emptyView.findViewById(R.id.btn_action);
                actionButton.setText(R.string.mkz_bookshelf_goto_hotest_comic);
                if (UserManager.getInstance().isLogin()) {
                    imageView.setImageResource(R.drawable.rr_no_history);
                    textView.setText(R.string.mkz_bookshelf_please_look_comic1);
                    actionButton.setText(R.string.mkz_bookshelf_goto_hotest_comic);
                    actionButton.setBackgroundResource(R.drawable.bg_history_null_btn);
                } else {
                    // A logged-out user sees a login picture and a login-now button, which onClick
                    // sends to the login screen.
                    imageView.setImageResource(R.drawable.mkz_default_colllogin);
                    textView.setText(R.string.mkz_bookshelf_hsitory_not_login_no_data);
                    actionButton.setBackgroundResource(R.drawable.mkz_empty_btn_bg_new);
                    actionButton.setText(R.string.mkz_login_now);
                }
                // The banner is hidden while the empty view shows, because the empty view's own
                // button already offers login.
                loginLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with an empty list and this fragment as its selection listener.
        historyAdapter = new ComicHistoryListAdapter(getContext(), new ArrayList<>(),this);
        historyAdapter.setItemListener(this);
        setAdapter(historyAdapter);
        // Registers for the events handled in onMainEvent; onDestroyView unregisters, so each
        // registration lasts only while the view exists.
        EventBus.getDefault().register(this);
        getListView().setSelector(R.color.mkz_transparent);

        // Runs before any rows are loaded, so the banner starts hidden until data arrives and
        // setState(1) checks it again.
        updateLoginView();
        TextView loginButton = (TextView) loginLayout.findViewById(R.id.login);
        // 5dp, converted to pixels, between the login button's text and its compound drawable.
        loginButton.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 5));
        loginButton.setOnClickListener(this);

        // Set here and not in onCreate, so the screen name is only ready once the view exists.
        screenName = PageIdManager.getInstance().getDisplayPageId(HistoryListFragment.class.getName());
    }

    @Override
    public boolean canEdit() {
        // Edit mode is offered only when there are rows to select.
        return historyAdapter != null && !historyAdapter.isEmpty();
    }

    @Override
    public void enterEditMode() {
        if (historyAdapter != null) {
            historyAdapter.setEditMode(true);
        }
        // Pads the list bottom by the bottom bar's height so the last rows are not covered while
        // the bar is shown.
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(historyListView, ((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }
        // Cleared so that the first selectAll after entering edit mode selects every row instead
        // of clearing.
        allSelected = false;
        setEditMode(true);
        loginLayout.setVisibility(View.GONE);
        // Pull-to-refresh is turned off during editing and turned back on in exitEditMode.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void exitEditMode(boolean show) {
        // Runs even when the adapter was not in edit mode, so the host bars and listener are
        // always switched back.
        setEditMode(false);
        if(historyAdapter!=null &&historyAdapter.isEditMode()){
            historyAdapter.setEditMode(false);
            updateLoginView();
            // After leaving edit mode, exposure is checked again because reportExposure skips
            // reports while editing.
            scheduleScrollCheck();
        }
        // Restores the pull-from-start refresh that enterEditMode turned off.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(getParentFragment() instanceof BookshelfBottomBarHost){//edit取消或完成后将列表滚动至顶部
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(historyListView,0);
        }
    }

    @Override
    public void onSelectionChanged() {
        if (listener == null) {
            // The parent fragment must implement BookshelfEditablePage.EditListener. Any other parent throws ClassCastException
            // here.
            listener = (BookshelfEditablePage.EditListener) getParentFragment();
        }
        // Reports whether every row is selected and how many are: 3 of 3 selected sends true and
        // 3, while 2 of 3 sends false and 2.
        listener.onSelectionChanged(historyAdapter.getSelectedIds().size()==historyAdapter.getCount(), historyAdapter.getSelectedIds().size());
        // Keeps the cached flag in step with manual taps so toggleSelectAll flips the right way.
        allSelected = historyAdapter.getSelectedIds().size() == historyAdapter.getCount();

    }

    /**
     * Snapshot of the selection taken in deleteSelected and read later by the background local
     * delete.
     */
    Set<String> selectedIds;
    @Override
    public void selectAll() {
        toggleSelectAll();
    }

    @Override
    public void delete() {
        deleteSelected();
    }

    /**
     * True when the last known selection covered every row; set by onSelectionChanged and
     * toggleSelectAll, reset by enterEditMode.
     */
    private boolean allSelected;
    /**
     * Flips between historyAdapter.clearSelection() and historyAdapter.selectAll() based on the cached allSelected
     * flag, then reports the new flag and the selection count to the parent.
     */
    private void toggleSelectAll(){
        if(allSelected){
            historyAdapter.clearSelection();
        }else{
            historyAdapter.selectAll();
        }
        allSelected=!allSelected;
        if(listener==null){
            listener= (BookshelfEditablePage.EditListener) getParentFragment();
        }
        listener.onSelectionChanged(allSelected,historyAdapter.getSelectedIds().size());
    }

    /**
     * Deletes the selected rows. It stops early with no adapter, no selection, or no network
     * (after a toast); otherwise a logged-out user gets only a local delete, and a logged-in user
     * gets a server delete followed by the local one.
     */
    private void deleteSelected() {
        if (historyAdapter == null) {
            return;
        }

        // Stored in the field so the deferred local delete sees the same set even if the adapter's
        // selection changes later.
        selectedIds = historyAdapter.getSelectedIds();
        if (selectedIds.isEmpty()) {
            return;
        }

        // 无网络，不处理
        if (!NetworkUtils.isConnected(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }
        deleteDialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.mkz_history_delete), true, null);

        // The selection as ComicBean objects, which is what is serialized for the server request.
        List<ComicBean> selectedItems = historyAdapter.getSelectedComics();
        // Taken before deleting: selecting 5 of 5 records gives true and later takes the
        // full-reset path, while 2 of 5 gives false and takes reloadHistory.
        boolean allSelected1 = selectedItems.size() == historyAdapter.getRecords().size();
        // The selected comics go to the server as one JSON array string.
        String requestParams = new Gson().toJson(selectedItems);
        // Built here but subscribed only in the logged-in branch below.
        Observable<BaseResult> remote = ComicApiClient.getInstance(getContext())
                .deleteHistory(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io());


        // fromCallable defers the store change until subscription, so local rows are removed only
        // when this is subscribed: directly when logged out, or inside flatMap after the server
        // reports success.
        final Observable<Boolean> localDelete = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                BookshelfManager.getInstance().removeByComicIds(selectedIds);
                return true;
            }
        });
        // Logged out, the history lives only locally, so no server call is made.
        if (!UserManager.isLogin()) {
            localDelete.observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onSuccess(Object response) {
                            DialogUtils.dismissDialog(deleteDialog);

                            // The success toast is shown only on this logged-out path; the
                            // logged-in path shows a toast only on failure.
                            DialogUtils.showToastMessage(getContext(), R.string.mkz_delete_success, false);
                            HistoryListFragment.this.exitEditMode(false);
                            // The list is rebuilt from what is left in the store.
                            reloadHistory();
                        }
                    });
            return;
        }

        // Final copy so the anonymous subscriber below can read the value worked out before the
        // delete.
        final boolean allSelected = allSelected1;
        remote.flatMap(new Func1<BaseResult, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResult baseResult) {
                // A failed server result emits false without touching the store, so local and
                // remote stay the same.
                return baseResult.isSuccess() ? localDelete : Observable.just(false);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean response) {
                        DialogUtils.dismissDialog(deleteDialog);
                        // Edit mode ends whether or not the delete worked; onError below leaves
                        // edit mode as it is.
                        HistoryListFragment.this.exitEditMode(false);
                        if (response) {
                            // With everything deleted, the adapter and items are emptied and
                            // paging restarts at page 1 instead of re-reading the store.
                            if (allSelected) {
                                setState(2);
                                historyAdapter.setRecords(new ArrayList<ComicRecordBean>());
                                resetDataList(new ArrayList<ComicRecordBean>());
                                page=1;
                                // loadData(false) runs the base load again without the server sync
                                // that newData would start.
                                loadData(false);
                            } else {
                                reloadHistory();
                            }
                        } else {
                            // Reached when the server result was not a success and the local
                            // delete was skipped.
                            DialogUtils.showToastMessage(getContext(), R.string.mkz_delete_failed, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error only closes the dialog and shows the
                        // failure toast; the selection and edit mode stay.
                        DialogUtils.dismissDialog(deleteDialog);
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_delete_failed, false);
                    }
                });
    }

    /**
     * Replaces items with a fresh list holding datalist, but only when items already has rows; a
     * null or empty items is left as it is.
     */
    void resetDataList(List<ComicRecordBean> datalist){
        if(ListUtils.isNotEmpty(items)){
            items.clear();
            items=new ArrayList<>();
            items.addAll(datalist);
        }

    }

    /**
     * Reads every stored record off the main thread, then on the main thread empties the list and
     * feeds the records through setHistoryResult as a new first page. onError does nothing, so a
     * failed read leaves the list as it was.
     */
    private void reloadHistory(){
        Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
            @Override
            public List<ComicRecordBean> call() throws Exception {
                return BookshelfManager.getInstance().getRecordsByName();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ComicRecordBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ComicRecordBean> comicRecordBeen) {
                        setState(1);
                        // The adapter and items are emptied first so the records from the store
                        // replace the shown rows instead of being added to them.
                        historyAdapter.setRecords(new ArrayList<ComicRecordBean>());
                        resetDataList(new ArrayList<ComicRecordBean>());
                        ComicRecordResult comicRecordResult = new ComicRecordResult();
                        comicRecordResult.setDataList(comicRecordBeen);
                        setHistoryResult(comicRecordResult,true);
                        final ComicHistoryListAdapter adapter1 = historyAdapter;
                        // The scroll check is scheduled only when historyAdapter exists and
                        // historyAdapter.isEditMode() is false.
                        if(adapter1==null||adapter1.isEditMode()){

                        }else{
                            scheduleScrollCheck();
                        }
                    }
                });
    }

    @Override
    protected void loadData(boolean newData) {

        // The base load runs first on every call; the code below adds a server sync only for
        // newData.
        super.loadData(newData);
        if (newData) {
            page = 1;
            // Logged out there is no server history, so this calls loadData(false), which runs the
            // base load a second time with newData false and does nothing else.
            if (!UserManager.isLogin()) {
                loadData(false);
                return;
            }

            // Both the server call and the store rewrite in flatMap run on the io scheduler; only
            // the result goes to the main thread.
            ComicApiClient.getInstance(getContext()).getReadHistory(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "101")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).flatMap(new Func1<List<HistoryBean>, Observable<String>>() {

                @Override
                public Observable<String> call(List<HistoryBean> records) {


                    // Stored records are cleared before the server list is written, so records
                    // missing from the server list do not survive the sync.
                    BookshelfManager.getInstance().clearRecords();
                    BookshelfManager.getInstance().syncHistory(records);
                    // Emits a single null so onNext runs once after the store has been rewritten.
                    return Observable.just((String)null);

                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Event code 76 reaches onMainEvent, which turns it into setState(4).
                            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                            eventBusMsgBean.setCode(76);
                            EventBus.getDefault().post(eventBusMsgBean);
                        }

                        @Override
                        public void onNext(String o) {
                            // items is emptied here, on the main thread that reads it. It is null
                            // while nothing has been shown yet.
                            if (ListUtils.isNotEmpty(items)) {
                                items.clear();
                            }
                            items = new ArrayList<>();
                            if (historyAdapter != null) {
                                // The adapter's own record list is cleared too, so it does not
                                // keep rows that items no longer holds.
                                historyAdapter.getRecords().clear();
                            }
                        }
                    });
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The empty view's button opens RankActivity when logged in; logged out, it opens the
        // login route only when there are no rows.
        if(id == R.id.btn_action){
            if(UserManager.isLogin()){
                startActivity(new Intent(getContext(),RankActivity.class));
            }else{
                if(historyAdapter==null||(historyAdapter!=null&& ListUtils.isEmpty(historyAdapter.getRecords()))){
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        }else if(id == R.id.login){
            RouterUtils.startActivity("xmtj://mkz/login");
        }

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, pairing with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        // Closes the auto-buy progress dialog if it is still showing when the view goes away.
        DialogUtils.dismissDialog(loadingDialog);
        super.onDestroyView();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Sets the base class's dataLoaded flag to true right after creation, before any view
        // exists.
        dataLoaded=true;

    }

    /**
     * Delivered on the main thread. Codes 71 and 77 reload from the store, 73 reloads page data,
     * 78 resets the page and banner, 79 does both of those, 76 shows state 4, and 75 and any other
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean.getCode() == 71 || msgBean.getCode() == 77) {
            reloadHistory();
        } else if (msgBean.getCode() == 73) {
            // State 2 is set before loading, the same as in the full-delete path of
            // deleteSelected.
            setState(2);
            loadData(false);
        } else if (msgBean.getCode() == 75) {
            // 不处理
        }else if(msgBean.getCode()==78){
            // Resetting page to 1 makes the next load start from the first page.
            page=1;
            updateLoginView();
        }else if(msgBean.getCode() == 79){
            page=1;
            updateLoginView();
            reloadHistory();
        } else if (msgBean.getCode() == 76) {
            // Code 76 is posted by this class when a server history fetch fails.
            setState(4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts syncHistory.
        syncHistory();

    }

    /**
     * In the background, clears ReadConfig's read history if it holds any comics and continues
     * only when it did and the user is logged in. It then fetches the server history and merges it
     * into the store with syncHistory, without clearing the store first as loadData does and
     * without refreshing the shown list.
     */
    void syncHistory() {

        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (ListUtils.isNotEmpty(ReadConfig.getHistoryComics(getContext()))) {
                    // The ReadConfig history is cleared even when logged out; only the server
                    // fetch depends on login.
                    ReadConfig.clearReadHistory(getContext());
                    if (UserManager.isLogin()) {
                        return true;
                    }
                }
                return false;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Subscribed and observed on io, so both the request and the store
                            // write in onNext stay off the main thread.
                            ComicApiClient.getInstance(getContext()).getReadHistory(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "101")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io()).subscribe(new Observer<List<HistoryBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed fetch posts the same 76 code as loadData, which
                                    // onMainEvent turns into setState(4).
                                    EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                                    eventBusMsgBean.setCode(76);
                                    EventBus.getDefault().post(eventBusMsgBean);

                                }

                                @Override
                                public void onNext(List<HistoryBean> historyBeen) {
                                    BookshelfManager.getInstance().syncHistory(historyBeen);

                                }
                            });
                        }
                    }
                });
    }

	/**
	 * Runs onScrollIdle once, 500 ms later on the main thread, so exposure is checked after new
	 * rows or an edit-mode change without waiting for the user to scroll.
	 */
	public void scheduleScrollCheck() {
		Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
						onScrollIdle();
                    }
                });
	}

	@Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Converts adapter positions, which count header views, into data positions kept in
        // firstVisible and visibleCount.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        int headerViewsCount = historyListView.getHeaderViewsCount();
        // With no headers the positions are used as given.
        if (headerViewsCount <= 0) {
            firstVisible = firstVisibleItem;
            visibleCount = visibleItemCount;
        } else if (firstVisibleItem >= headerViewsCount) {
            // Once the headers are scrolled past, only the offset changes: with 1 header and
            // firstVisibleItem 3, firstVisible becomes 2.
            firstVisible = firstVisibleItem - headerViewsCount;
            visibleCount = visibleItemCount;
        } else {
            // While headers still show, the data starts at 0 and the visible headers are not
            // counted: 1 header, firstVisibleItem 0 and 6 visible give visibleCount 5.
            firstVisible = 0;
            visibleCount = visibleItemCount - (headerViewsCount - firstVisibleItem);
        }
    }

    /**
     * Latest data-position window, written by onScroll and onScrollIdle.
     */
    int firstVisible;
    int visibleCount;
    /**
     * Start and count handed to reportVisibleItems; -1 in both slots marks a list that is
     * scrolling.
     */
    int[] visibleRange = new int[2];
    /**
     * Posted when scrolling stops and removed when scrolling starts again, so onScrollIdle runs
     * only after the list has rested for 500 ms.
     */
    Runnable scrollIdleRunnable = new Runnable() {
        @Override
        public void run() {
            onScrollIdle();
        }
    };

    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        int headerViewsCount = historyListView.getHeaderViewsCount();
        // On idle, the pending check is posted and the last onScroll window is recorded right
        // away.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            historyListView.postDelayed(scrollIdleRunnable, 500);
            visibleRange[0] = firstVisible;
            visibleRange[1] = visibleCount;
        } else {
            // Any other scroll state cancels the pending check and marks the range with -1, which
            // reportVisibleItems treats as nothing visible.
            historyListView.removeCallbacks(scrollIdleRunnable);
            visibleRange[0] = -1;
            visibleRange[1] = -1;
        }
    }

    /**
     * Works out the window from fully visible rows, not the partly visible ones onScroll counts,
     * and reports them.
     */
    public void onScrollIdle()  {
        int headerViewsCount = historyListView.getHeaderViewsCount();
        int firstVisibleItem = ViewVisibilityUtils.getFirstFullyVisiblePosition(historyListView);
        // The count is last minus first plus one, never below -1: fully visible positions 2 to 6
        // give 5.
        int visibleItemCount = Math.max(-1, ViewVisibilityUtils.getLastFullyVisiblePosition(historyListView) - firstVisibleItem + 1);


        if (headerViewsCount <= 0) {
            firstVisible = firstVisibleItem;
            visibleCount = visibleItemCount;
        } else if (firstVisibleItem >= headerViewsCount) {
            firstVisible = firstVisibleItem - headerViewsCount;
            visibleCount = visibleItemCount;
        } else {
            // Header rows among the fully visible ones are taken off: 1 header with positions 0 to
            // 4 gives firstVisible 0 and visibleCount 4.
            firstVisible = 0;
            visibleCount = visibleItemCount - (headerViewsCount - firstVisibleItem);
        }

        visibleRange[0] = firstVisible;
        visibleRange[1] = visibleCount;
        reportVisibleItems();

    }
    /**
     * Expands the start and count into explicit data positions: a range of start 2, count 3 gives
     * 2, 3 and 4.
     */
    public void reportVisibleItems() {
        ArrayList<Integer> visibleItems = new ArrayList<>();
        // A -1 in either slot, or a count of zero or less, leaves the list empty, and the empty
        // list is still passed on.
        if (visibleRange[0] != -1 && visibleRange[1] != -1) {
            int i = 0;
            while (i < (visibleRange[1])) {
                visibleItems.add(i + visibleRange[0]);
                i++;
            }
        }
        // reportExposure decides whether anything is actually sent.
        reportExposure(visibleItems);
    }
    private void reportExposure(List<Integer> visibleItems) {
        // No report is made while historyAdapter.isEditMode() is true or before the adapter exists.
        if (historyAdapter != null&&!historyAdapter.isEditMode()) {
            // Every report converts the adapter's full record list to ComicBean objects; the
            // visible positions tell the tracker which of them were seen.
            final ExposureTracker analyticsManager = getAnalyticsManager();
            HomeSzCmsBean homeSzCmsBean = new HomeSzCmsBean();
            final List<ComicBean> comicBeanList = ComicRecordBean.convertToComicBeanList(historyAdapter.getRecords());
            // The screen name fills both page fields, with an empty HomeSzCmsBean and the same
            // "605" tag that onItemOpen sends.
            analyticsManager.sendExposureEvent(homeSzCmsBean, comicBeanList, visibleItems, screenName, screenName, 1,"605");
        }

    }

    @Override
    public void onItemOpen(ComicRecordBean comicBean, int position) {
        // Only records the tap; this method starts no navigation.
        trackEvent("605",comicBean.getComic_id(),position);
    }



    @Override
    public void onContinueRead(ComicRecordBean comicBean, int position) {
        trackEvent("606",comicBean.getComic_id(),position);
        // The record is turned into a ComicBean because the reader and the auto-buy check take
        // that type.
        ComicBean comicBean1 = ComicRecordBean.covertToComicBean(comicBean);
        checkAutoBuyAndRead(comicBean1);
    }



    /**
     * Builds the focus event payload; the position is sent as a string.
     */
    private void trackEvent(String num, String comicId,int position) {
        HashMap<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("screen_name", screenName);
        eventArgs.put("focus_num",num);
        eventArgs.put("cid", comicId);
        eventArgs.put("section_inside_num", String.valueOf(position));
        UmengEventReporter.getInstance().reportFocusEvent(eventArgs);
    }

    /**
     * Every path ends in openReader. A logged-in user waits behind a progress dialog while the
     * comic's auto-buy setting is fetched, and a failed fetch falls back to false; a logged-out
     * user goes straight on with false.
     */
    private void checkAutoBuyAndRead(final ComicBean comicBean) {
        UserManager user = UserManager.getInstance();
        if (user.isLogin()) {
            loadingDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
            ComicApiClient.getInstance(getActivity()).getComicUserInfo(comicBean.getComicId(), user.getUid(), user.getSign())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicUserInfo>() {
                        @Override
                        public void call(ComicUserInfo userInfo) {
                            DialogUtils.dismissDialog(loadingDialog);
                            openReader(comicBean, userInfo.isAutoBuy());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(loadingDialog);
                            openReader(comicBean, false);
                        }
                    });
        } else {
            openReader(comicBean, false);
        }
    }

    @Override
    protected PageData parseResponse(Object result) {
        // Casts to ComicRecordResult, so a response of any other type throws ClassCastException
        // here.
        return parseResponse((ComicRecordResult)result);
    }

    protected ComicRecordResult parseResponse(ComicRecordResult result) {
        // Passes the result through unchanged.
        return result;
    }

    @Override
    protected void handleResponse(Object result, boolean newData) {
        // Routed through setHistoryResult so that network pages and reloadHistory's store reads
        // are handled the same way.
        setHistoryResult((ComicRecordResult)result,newData);
    }

    protected void setHistoryResult(ComicRecordResult result, boolean newData) {
        super.handleResponse(result, newData);
        // The bookshelf is asked to refresh on every result, including empty ones. onSelectionChanged() needs rows,
        // so it runs only when the result has data.
        BookshelfFragment.requestRefresh();
        if (result != null && ListUtils.isNotEmpty(result.getDataList())) {
            onSelectionChanged();
        }
    }

    @Override
    protected void handlePage(PageData result, boolean newData) {
        // Casts the page and hands it to onHistoryLoaded, which adds the scroll check.
        onHistoryLoaded((ComicRecordResult) result, newData);
    }

    /**
     * After a new-data load, the exposure check is scheduled only when historyAdapter exists and
     * historyAdapter.isEditMode() is false.
     */
    protected void onHistoryLoaded(ComicRecordResult result, boolean newData) {
        super.handlePage(result, newData);
        if (newData) {
            if (historyAdapter != null && !historyAdapter.isEditMode()) {
                scheduleScrollCheck();
            }
        }
    }

    /**
     * Casts the parent to BookshelfFragment to swap its title bar and edit bar, then tells the
     * listener which page is editing, or null when editing stops.
     */
    public void setEditMode(boolean edit) {
        BookshelfFragment fragment= (BookshelfFragment) getParentFragment();
        if (edit) {
            fragment.showEditBar();
            if(listener==null){
                listener= (BookshelfEditablePage.EditListener) getParentFragment();
            }
            listener.onEditModeChanged(this);
            // Entering edit mode starts from an empty selection, so the host is told nothing is
            // selected.
            listener.onSelectionChanged(false,0);

        } else {
            fragment.showTitleBar();
            if(listener==null){
                listener= (BookshelfEditablePage.EditListener) getParentFragment();
            }
            listener.onEditModeChanged(null);
        }
    }

    @Override
    protected int getPageSize() {
        // Ten rows per page.
        return 10;
    }


    /**
     * Zips two sources into one result. The first holds every stored record on page 1, or a single
     * null on later pages. The second holds stored records from getRecordsPage, each enriched from
     * the server, or an empty result when there are none.
     */
    @Override
    protected Observable<ComicRecordResult> createRequest(boolean newData, int currentPage, int pageSize) {

        Observable observable1;
        if (currentPage == 1) {
             // fromCallable defers the store read until the request is subscribed.
             observable1 =Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
                @Override
                public List<ComicRecordBean> call() throws Exception {
                return BookshelfManager.getInstance().getRecordsByName();

                }
            });
        }else{
            // A single null still gives zip one item to pair with, and the combiner skips it
            // because the list is empty.
            observable1=Observable.just((Object)null);
        }


        // Both the update time and the page of records are read right away on the calling thread,
        // when the request is built and not when it is subscribed.
        long updateTime = BookshelfManager.getInstance().getUpdateTime();
        final List<ComicRecordBean> recordsPage = BookshelfManager.getInstance().getRecordsPage(updateTime);

        Observable<ComicRecordResult> observable2=Observable.just(new ComicRecordResult());

        if (ListUtils.isNotEmpty(recordsPage)) {
            // concatMap fetches one record at a time and keeps their order, so result i below
            // matches recordsPage.get(i).
            observable2=Observable.from(recordsPage).concatMap(new Func1<ComicRecordBean, Observable<ComicHistoryBean>>() {
                @Override
                public Observable<ComicHistoryBean> call(final ComicRecordBean comicRecordBean) {
                    // Each record needs both its detail and its chapter info; if either request
                    // fails, zip fails and so does the whole request.
                    return Observable.zip(ComicApiClient.getInstance(getContext()).getComicDetailWithHeader(comicRecordBean.getComic_id(), CacheControls.defaultCacheKey),
                            ComicApiClient.getInstance(getContext()).getChapterInfo(comicRecordBean.getComic_id(), comicRecordBean.getLastReadChapterId()),
                            new Func2<ComicDetail, ChapterStatusInfo, ComicHistoryBean>() {
                                @Override
                                public ComicHistoryBean call(ComicDetail detail, ChapterStatusInfo statusInfo) {
                                    return new ComicHistoryBean(detail, statusInfo);
                                }
                            });
                }
            }).compose(bindToLifecycle()).toList().map(new Func1<List<ComicHistoryBean>, ComicRecordResult>() {
                @Override
                public ComicRecordResult call(java.util.List<com.solmetec.mkz.bean.ComicHistoryBean> historyBeans) {
                    List<ComicRecordBean> comicRecordBeans = new ArrayList<ComicRecordBean>();
                    for (int i = 0; i < historyBeans.size(); i++) {
                        ComicRecordBean comicRecordBeanItem = recordsPage.get(i);
                        ComicHistoryBean comicHistoryBean = historyBeans.get(i);
                        comicRecordBeanItem.setCover(comicHistoryBean.comicDetail.getCover());
                        comicRecordBeanItem.setCoverLateral(comicHistoryBean.comicDetail.getCoverLateral());
                        comicRecordBeanItem.setComicName(comicHistoryBean.comicDetail.getComicName());
                        comicRecordBeanItem.setAuthor_title(comicHistoryBean.comicDetail.getAuthorName());
                        // A finished comic is stored as "2" and any other as "1".
                        comicRecordBeanItem.setFinish(comicHistoryBean.comicDetail.isFinish() ? "2" : "1");
                        comicRecordBeanItem.setIs_video(comicHistoryBean.comicDetail.getIs_video());
                        comicRecordBeanItem.setStatus(comicHistoryBean.comicDetail.getStatus() + "");
                        comicRecordBeanItem.setFeature(comicHistoryBean.comicDetail.getFeature());
                        comicRecordBeanItem.setLatestChapterTitle(comicHistoryBean.comicDetail.getChapterTitle());
                        // The latest chapter's start time is parsed to a long, with 0 passed as
                        // the fallback value.
                        comicRecordBeanItem.setLatest_start_time(ParseUtils.parseLong(comicHistoryBean.comicDetail.getChapter_start_time(), 0L));
                        comicRecordBeanItem.setLastReadChapterNum(comicHistoryBean.chapterStatusInfo.getTitle());
                        // Each enriched record is stamped with the current user's uid before it is
                        // saved.
                        comicRecordBeanItem.setUid(UserManager.getInstance().getUid());
                        comicRecordBeans.add(comicRecordBeanItem);
                    }
                    ComicRecordResult comicRecordResult = new ComicRecordResult();
                    comicRecordResult.setDataList(comicRecordBeans);
                    if (ListUtils.isNotEmpty(comicRecordBeans)) {
                        // The enriched records are written back, then the update time moves to the
                        // last record's read_time, so the next request's getRecordsPage call gets
                        // that value.
                        BookshelfManager.getInstance().saveRecords(comicRecordBeans);
                        BookshelfManager.getInstance().setUpdateTime(comicRecordBeans.get(comicRecordBeans.size() - 1).getRead_time());
                    }
                    return comicRecordResult;
                }
            });
        }


        return Observable.zip(observable1,observable2,new Func2<List<ComicRecordBean>, ComicRecordResult, ComicRecordResult>() {
            @Override
            public ComicRecordResult call(List<ComicRecordBean> comicRecordResult, ComicRecordResult comicRecordResult2) {
                if(ListUtils.isNotEmpty(comicRecordResult)){
                    // The stored records from the first source are added to the enriched result
                    // with addDataList.
                    comicRecordResult2.addDataList(comicRecordResult);
                }

                return comicRecordResult2;
            }
        });


    }

    /**
     * Opens the reader with fresh comic details. The detail request's cache key uses 24 * 60 * 60,
     * which is 86400; on error it falls back to readComic with the bean it already has.
     */
    private void openReader(ComicBean comicBean, boolean isAutoBuy) {



        String apiChapterCacheKey = CacheControls.cacheKey(0, 24 * 60 * 60);
        ComicApiClient.getInstance(getContext()).getComicDetailWithHeader(comicBean.getComicId(), apiChapterCacheKey)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ComicDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
					readComic(comicBean, isAutoBuy);
                    }

                    @Override
                    public void onNext(ComicDetail response) {
                        // The reader opens at the record's last chapter and page, carrying the
                        // auto-buy flag.
                        startActivity(ReadActivity.createIntent(getContext(),response, comicBean.getLastReadChapterId(),comicBean.getLastPageId(), isAutoBuy));
                    }

                });


    }
    /**
     * Looks through the locally cached comics for the first one whose id matches and copies its
     * type onto the bean as a string, then opens the reader. If the cache load fails, the reader
     * still opens with the bean unchanged.
     */
    private void readComic(final ComicBean comicBean, final boolean isAutoBuy) {
        Observable.fromCallable(new Callable<List<ComicCacheBean>>() {
           @Override
           public List<ComicCacheBean> call() throws Exception {
               List<ComicCacheBean> comicCaches = ComicCacheManager.loadComicCaches();
               return comicCaches;
           }
       }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicCacheBean>>() {
                    @Override
                    public void call(List<ComicCacheBean> caches) {
                        if (ListUtils.isNotEmpty(caches)) {
                            for (ComicCacheBean item : caches) {
                                if (comicBean.getComicId().equals(item.getComicId())) {
                                    comicBean.setType("" + item.getType());
                                    break;
                                }
                            }
                        }

                        startActivity(ReadActivity.createIntent(getContext(),comicBean,comicBean.getLastReadChapterId(),comicBean.getLastPageId(),isAutoBuy));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        startActivity(ReadActivity.createIntent(getContext(),comicBean,comicBean.getLastReadChapterId(),comicBean.getLastPageId(),isAutoBuy));
                    }
                });
    }



}
