/*
 * Shows the signed-in user's favorited comics as a paged grid of three per row, with an edit mode,
 * run together with the parent bookshelf fragment, for selecting and deleting them. Each page is
 * requested in createRequest. parseResponse then records the server total and passes it to the
 * parent, and getPageList tops up the last existing row before the base class renders the new
 * rows. Login changes, the static reload subject and the adapter's update callback only set flags,
 * and applyPendingReload later turns them into a full reload or a redraw. Deletion sends the
 * selected ids to the server; only on success are they removed from the adapter, the count lowered
 * and edit mode left.
 */
package com.solmetec.mkz.business.main.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicShelfAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.category.CategoryComicPageData;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteListFragment extends BasePageListFragment<List<ComicBean>, CategoryComicPageData, ComicBeanListResult>
        implements BookshelfEditablePage, View.OnClickListener, ComicShelfAdapter.ShelfListener, ReloadablePage, BookshelfEditablePage.EditActions {

    /**
     * Comics per grid row; it also multiplies the page size in requests and is the target length
     * when getPageList fills the last row.
     */
    private static final int COLUMN_COUNT = 3;
    /**
     * Static, so requestReload() from anywhere reaches every instance subscribed in onCreate until
     * that instance is destroyed.
     */
    private static final PublishSubject<Boolean> reloadSubject = PublishSubject.create();
    /**
     * Set by reloadSubject or by login state 1, and cleared when applyPendingReload consumes it.
     */
    private boolean needReload;
    /**
     * Cast from the parent fragment the first time it is needed, by setEditMode,
     * onSelectionChanged or toggleSelectAll.
     */
    BookshelfEditablePage.EditListener editModeListener;
    private ComicShelfAdapter shelfAdapter;
    /**
     * Set by onUpdated; applyPendingReload acts on it only when no full reload is pending.
     */
    private boolean needNotifyDataChanged;
    /**
     * Cached result of the last selection check, used by toggleSelectAll to decide whether to
     * clear or select everything.
     */
    private boolean allSelected;
    private View contentView;
    private View loginPromptView;
    /**
     * Set on either login state change so that applyPendingReload re-checks login and swaps
     * between the list and the login prompt.
     */
    private boolean needReloadOnLogin;
    /**
     * Server-reported total, lowered locally after deletes, reset to 0 on login state 2 and never
     * stored below zero by the delete path.
     */
    private int totalCount;
    /**
     * Chooses the type value sent by createRequest: 2 when true, 1 otherwise.
     */
    private boolean secondaryMode = false;
    /**
     * Lets setSecondaryModeAndReload skip loading before the views exist.
     */
    private boolean viewCreated = false;

    private void setEditMode(boolean isEditMode) {
        // The parent must implement BookshelfEditHost and BookshelfEditablePage.EditListener; the casts throw otherwise. The listener is cached
        // on first use.
        BookshelfEditHost parentFragment = (BookshelfEditHost) getParentFragment();
        if (isEditMode) {
            parentFragment.showEditBar();
            if (editModeListener == null) {
                editModeListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            // Entering edit mode reports nothing selected, so the parent's selection display
            // starts at zero.
            editModeListener.onEditModeChanged(this);
            editModeListener.onSelectionChanged(false, 0);
        } else {
            parentFragment.showTitleBar();
            if (editModeListener == null) {
                editModeListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            // Passing null tells the parent that no page is in edit mode.
            editModeListener.onEditModeChanged(null);
        }
    }

    private void updateParentCount(int totalCount) {
        // Only a BookshelfFragment parent receives the count; with any other parent the count is
        // dropped without error.
        if (getParentFragment() instanceof BookshelfFragment) {
            ((BookshelfFragment) getParentFragment()).updateFavoriteCount(totalCount);
        }
    }

    public static void requestReload() {
        // Loads nothing by itself: subscribers only set needReload, and the load runs at the next
        // applyPendingReload.
        reloadSubject.onNext(true);
    }

    @Override
    protected BaseListAdapter<List<ComicBean>> createAdapter() {
        // Items use a 3:4 width-to-height ratio; see computeGridItemSize for the arithmetic.
        int[] size = computeGridItemSize(COLUMN_COUNT, 3, 4);
        shelfAdapter = new ComicShelfAdapter(getContext(), this, size[0], size[1]);
        return shelfAdapter;
    }

    public void setSecondaryMode(boolean secondaryMode) {
        this.secondaryMode = secondaryMode;
    }

    /**
     * Unlike setSecondaryMode, this drops the selection and reloads with a progress indicator once
     * the view exists; before that, only the flag changes and the first load picks it up.
     */
    public void setSecondaryModeAndReload(boolean secondaryMode) {
        this.secondaryMode = secondaryMode;
        if (viewCreated) {
            if (shelfAdapter != null) {
                shelfAdapter.clearSelection();
            }
            startLoading(true);
        }
    }

    private int[] computeGridItemSize(int columnCount, int ratioWidth, int ratioHeight) {
        int paddingLR = DisplayUtils.dpToPx(getContext(), 15F);
        int[] result = new int[2];
        // The screen width minus columnCount+1 gutters of 15dp is split evenly. Example: a 1080px
        // screen at density 3 gives 45px gutters, so (1080 - 45*4) / 3 = 300px wide and 300*4/3 =
        // 400px high; integer division truncates both.
        result[0] = (DeviceInfo.screenWidth - paddingLR * (columnCount + 1)) / columnCount;
        result[1] = result[0] * ratioHeight / ratioWidth;
        return result;
    }

    @Override
    public boolean canEdit() {
        // Editing is offered only to a signed-in user whose list holds at least one item.
        return UserManager.getInstance().isLogin() && (shelfAdapter != null && !shelfAdapter.isEmpty());
    }

    @Override
    public void applyPendingReload() {
        // The login check runs first, so the list and the prompt match the current login state
        // before any reload starts.
        if (needReloadOnLogin) {
            needReloadOnLogin = false;
            refreshLoginState();
        }
        if (needReload) {
            needReload = false;
            if (shelfAdapter != null) {
                shelfAdapter.clear();
            }
            // The adapter, the base data list and the page number are all reset, so loading
            // restarts at page 1 instead of appending.
            clearDataList();
            page = 1;
            startLoading(false);
        } else if (needNotifyDataChanged) {
            needNotifyDataChanged = false;
            if (shelfAdapter != null) {
                shelfAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void enterEditMode() {
        if (shelfAdapter != null) {
            shelfAdapter.setEditMode(true);
        }
        allSelected = false;
        // Pull-to-refresh stays off until exitEditMode restores PULL_FROM_START.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        setEditMode(true);
        // Pads the bottom of the list by the bar height; exitEditMode sets the padding back to 0.
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment())
                    .setListBottomPadding(pullRefreshView.getRefreshableView(), ((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }
    }

    /**
     * 删除选中收藏
     */
    private void deleteSelected() {
        FragmentActivity attachActivity = getActivity();
        //删除项目ID集合
        final Set<String> collection = shelfAdapter.getSelectedIds();
        // An empty selection shows a toast and sends no request.
        if (collection.isEmpty()) {
            DialogUtils.showToastMessage(attachActivity, R.string.mkz_toast_no_comic, false);

            return;
        }

        // Builds a comma-separated id string. One id is appended without a comma; for more ids,
        // the trailing comma is removed, so two ids "a" and "b" give "a,b" in the set's iteration
        // order.
        StringBuilder ids = new StringBuilder();
        if (collection.size() == 1) {
            for (String id : collection) {
                ids.append(id);
            }
        } else {
            for (String id : collection) {
                ids.append(id);
                ids.append(',');
            }
            ids.deleteCharAt(ids.length() - 1);
        }
        syncDeleteFavorites(collection, ids.toString());
    }

    private void syncDeleteFavorites(Set<String> collection, String ids) {
        // A null or empty set or id string does nothing, with no dialog and no request.
        if (collection != null && !collection.isEmpty() && !TextUtils.isEmpty(ids)) {
            final int count = collection.size();
            FragmentActivity attachActivity = getActivity();
            // The progress dialog is dismissed in both the success and the error callback.
            final Dialog dialog = DialogUtils.showProgressDialog(attachActivity, getString(R.string.mkz_syncing), true, null);
            UserManager manager = UserManager.getInstance();
            String uid = manager.getUid();
            String sign = manager.getSign();
            // Copy of the selected ids taken before the request; after a successful result it is
            // turned into a list and passed to RecordUserBehavior.
            final Set<String> deletedIds = new HashSet<>(collection);
            //单个删除与批量删除使用不同接口
            (count == 1 ? ComicApiClient.getInstance(attachActivity).collectChapter(uid, sign, ids) : ComicApiClient.getInstance(attachActivity).deleteCollections(uid, sign, ids))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
                @Override
                public void call(BaseResult result) {
                    ArrayList<String> list = new ArrayList<>(deletedIds);
                    DialogUtils.dismissDialog(dialog);
                    // Only a non-null successful result removes items locally; on any other result
                    // the adapter keeps them and a failure toast is shown.
                    if (result != null && result.isSuccess()) {
                        shelfAdapter.deleteSelected();
                        if (shelfAdapter.isEmpty()) {
                            handleEmptyData();
                        }
                        // Clamped at zero: a total of 5 with 2 deleted gives 3, and a total of 1
                        // with 3 deleted gives 0.
                        totalCount = totalCount - count > 0 ? totalCount - count : 0;
                        updateParentCount(totalCount);
                        // Leaving edit mode restores pull-to-refresh and resets the bottom
                        // padding.
                        FavoriteListFragment.this.exitEditMode(true);
                        refreshBookshelf();
                        DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_delete_success), false);
                        RecordUserBehavior.getInstance().recordUserIds(list, false);
                    } else {
                        DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_delete_failed), false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.dismissDialog(dialog);
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_delete_failed), false);
                }
            });
        }
    }

    @Override
    public void onSelectionChanged() {
        if (editModeListener == null) {
            editModeListener = (BookshelfEditablePage.EditListener) getParentFragment();
        }
        // All-selected means the selected count equals countComics, so an empty list with nothing
        // selected reports true.
        editModeListener.onSelectionChanged(shelfAdapter.getSelectedIds().size() == shelfAdapter.countComics(),
                shelfAdapter.getSelectedIds().size());
        allSelected = shelfAdapter.getSelectedIds().size() == shelfAdapter.countComics();
    }

    private void toggleSelectAll() {
        // Flips according to the cached flag rather than a recount, then tells the parent the new
        // flag and the selected count.
        if (allSelected) {
            shelfAdapter.clearSelection();
        } else {
            shelfAdapter.selectAll();
        }

        allSelected = !allSelected;
        if (editModeListener == null) {
            editModeListener = (BookshelfEditablePage.EditListener) getParentFragment();
        }

        editModeListener.onSelectionChanged(allSelected, shelfAdapter.getSelectedIds().size());

    }

    @Override
    public void onUpdated() {
        // Only marks the list; the redraw happens in applyPendingReload.
        needNotifyDataChanged = true;
    }

    @Override
    public void selectAll() {
        toggleSelectAll();
    }

    @Override
    public void delete() {
        deleteSelected();
    }

    @Override
    public void onClick(View v) {
        // Only the login button inside the prompt view has this listener attached.
        if (v.getId() == R.id.login) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听登录状态变化的事件
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer loginState) {
                // State 1 only sets flags; the actual reload runs later in applyPendingReload().
                if (loginState == 1) {
                    needReload = true;
                    needReloadOnLogin = true;
                }
                // State 2 zeroes the count, asks the bookshelf to refresh and leaves edit mode
                // immediately; unlike state 1, it does not set needReload, only the login
                // re-check.
                if (loginState == 2) {
                    totalCount = 0;
                    updateParentCount(totalCount);
                    needReloadOnLogin = true;
                    BookshelfFragment.requestRefresh();
                    FavoriteListFragment.this.exitEditMode(false);
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the login subject are ignored.
            @Override
            public void call(Throwable throwable) {

            }
        });
        //当收藏列表发生变化时，重新刷新收藏列表
        reloadSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aVoid) {
                // Any value pushed, true or false, marks the list for reload.
                needReload = true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list and the login prompt are stacked in one FrameLayout; onViewCreated and
        // refreshLoginState always show one and hide the other.
        FrameLayout flRoot = new FrameLayout(getContext());
        flRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        loginPromptView = layoutInflater
                .inflate(R.layout.mkz_layout_list_login_default_layout_center, flRoot, false);
        loginPromptView.findViewById(R.id.login).setOnClickListener(this);
        ((TextView) loginPromptView.findViewById(R.id.tv_login_hint)).setText(R.string.mkz_login_to_get_collect);
        flRoot.addView(contentView);
        flRoot.addView(loginPromptView);
        return flRoot;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call at the end of onViewCreated, so events are received only
        // while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 更新章节信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Acts only on code 71 carrying a ComicRecordBean, while signed in and after the adapter
        // exists.
        if (adapter != null && eventBusMsgBean.getCode() == 71
                && eventBusMsgBean.getMsgBean() instanceof ComicRecordBean && UserManager.isLogin()) {
            updateRecordProgress((ComicRecordBean) eventBusMsgBean.getMsgBean());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);

        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Initial visibility follows login state; refreshLoginState applies the same rule later,
        // when a login change is consumed.
        if (UserManager.getInstance().isLogin()) {
            contentView.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
        }
        viewCreated = true;
        // Registered after viewCreated is set; onMainEvent can run from here until onDestroyView
        // unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, parent, false);
        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.drawable.mkz_default_collnull_new);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.mkz_bookshelf_collect_no_data);
        return emptyView;
    }

    @Override
    protected void startLoading(boolean showProgress) {
        // When signed out, loading is skipped without any message, so every reload path here
        // depends on login.
        if (UserManager.getInstance().isLogin()) {
            super.startLoading(showProgress);
        }
    }

    private void updateRecordProgress(final ComicRecordBean bean) {
        rx.Observable<Integer> deleteObserver = rx.Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Searches the rows for the first comic whose id matches and sets its last read
                // chapter. It returns 1 on a match and 0 otherwise, including for a null bean, an
                // empty id or empty data; the search runs on the io scheduler and changes the
                // items in place.
                boolean isEisist = false;
                int updateNUm = 0;
                if (null != bean && !TextUtils.isEmpty(bean.getComic_id()) && null != adapter &&
                        !ListUtils.isEmpty(adapter.getData())) {
                    for (List<ComicBean> data : adapter.getData()) {
                        for (ComicBean expensebean : data) {
                            if (TextUtils.equals(expensebean.getComicId(), bean.getComic_id())) {
                                expensebean.setLastReadChapter(bean.getLastReadChapterNum());
                                updateNUm = 1;
                                isEisist = true;
                                break;
                            }
                        }
                        if (isEisist) {
                            break;
                        }
                    }
                }
                return updateNUm;
            }
        });
        deleteObserver.compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new ApiSubscriber<Integer>() {
            @Override
            protected void onSuccess(Integer object) {
                // Redraws on the main thread only when an item was changed.
                if (null != adapter && object == 1) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void exitEditMode(boolean showing) {
        setEditMode(false);
        // The adapter is switched back only if it is still in edit mode; parent notification and
        // pull mode are reset in all cases.
        if (shelfAdapter != null && shelfAdapter.isEditMode()) {
            shelfAdapter.setEditMode(false);
        }
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(pullRefreshView.getRefreshableView(), 0);
        }
    }

    @Override
    protected void handlePage(CategoryComicPageData dataList, boolean isEmpty) {
        boolean isFirstPage = page == 1;
        // An empty response clears the rows still in the adapter, so old favorites are not left on
        // screen.
        if (null != getAdapter() && ListUtils.isNotEmpty(getAdapter().getData()) && isEmpty) {
            getAdapter().getData().clear();
        }
        super.handlePage(dataList, isEmpty);

        // After a first-page load, the list scrolls back to the top.
        if (isFirstPage && null != getListView() && getListView().getCount() > 0) {
            getListView().setSelection(0);
        }
        // Every page result, like every error in handleError, asks the bookshelf to refresh.
        refreshBookshelf();

        //如果是第一页数据，加载到数据后，刷新编辑状态
        if (null != dataList && ListUtils.isNotEmpty(dataList.getDataList(1))) {
            // Rechecks all-selected against the new item count, so a select-all made earlier is
            // reported correctly once more comics arrive.
            onSelectionChanged();
        }
    }

    @Override
    protected int getPageSize() {
        // Counted in rows: createRequest multiplies it by COLUMN_COUNT, so each request asks for
        // 18 comics.
        return 6;
    }

    private void refreshBookshelf() {
        BookshelfFragment.requestRefresh();
    }

    @Override
    protected void handleError(Throwable e, boolean isEmpty, boolean userAction) {
        super.handleError(e, isEmpty, userAction);

        refreshBookshelf();
    }

    @Override
    protected rx.Observable<ComicBeanListResult> createRequest(boolean isRefresh, int page, int pageSize) {
        UserManager manager = UserManager.getInstance();
        // Type is 2 in secondary mode and 1 otherwise, sent together with uid and sign.
        int type = secondaryMode ? 2 : 1;
        return ComicApiClient
                .getInstance(getContext())
                .getCollectedComics(manager.getUid(), manager.getSign(), type, page, pageSize * COLUMN_COUNT);
    }


    private void refreshLoginState() {
        // When signed in, shows the list and restarts loading from page 1; when signed out, only
        // the prompt is shown and no request is made.
        if (UserManager.getInstance().isLogin()) {

            contentView.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
            clearDataList();
            page = 1;
            startLoading(false);
        } else {
            contentView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取记录看过的数据
     */
    @Override
    public RecordLookBean assembleRecordBean() {
        // Returns a new bean with the same fixed module and page values on every call.
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("3");
        recordLookBean.setPage("2");
        return recordLookBean;
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    @Override
    protected CategoryComicPageData parseResponse(ComicBeanListResult result) {
        // A null result keeps the previous total, but CategoryComicPageData is still built from
        // it.
        if (result != null) {
            totalCount = result.getCount();
            updateParentCount(result.getCount());
        }

        return new CategoryComicPageData(result);
    }

    @Override
    protected List<List<ComicBean>> getPageList(CategoryComicPageData parsed,
                                                int targetPage) {
        List<List<ComicBean>> page = parsed.getDataList(targetPage);
        // When rows already exist, the last row is topped up to COLUMN_COUNT from the front of the
        // raw response list before the new page is read again. Example: a last row of 2 and a
        // response of 5 moves one comic into that row and leaves 4 in the list.
        if (null != getAdapter() && ListUtils.isNotEmpty(getAdapter().getData())) {
            List<List<ComicBean>> oldPartData = getAdapter().getData();
            List<ComicBean> lastChildData = oldPartData.get(oldPartData.size() - 1);
            List<ComicBean> newData = parsed.result.getDataList();
            int canAddOldData = COLUMN_COUNT - lastChildData.size();
            if (canAddOldData > 0) {
                //用新数据补齐已有列表的最后一行
                for (int i = 0; i < canAddOldData && newData.size() > 0; i++) {
                    lastChildData.add(newData.get(0));
                    newData.remove(0);
                }
                page = parsed.getDataList(targetPage);
                // If every new comic went into the old row, no new rows come back, so the adapter
                // is redrawn here to show the filled row.
                if (page.size() == 0) {
                    //则刷新界面
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
        return page;
    }

}
