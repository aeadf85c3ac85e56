/*
 * Shows the logged-in user's favourite novels as a paged list whose rows hold up to three covers,
 * and overlays a login prompt when no user is logged in. Each page request also refreshes the
 * favourite count, which is passed up to the parent bookshelf. Login and logout events only set
 * flags, and applyPendingReload() acts on them when the page is next shown. Edit mode is
 * coordinated with the parent fragment, which supplies the edit and title bars and receives
 * selection counts. Selected novels are deleted in one request and removed from the adapter
 * locally.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.bean.HorizontalThreeNovelListResult;
import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.bean.NovelCollectBeanListResult;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelFavoriteListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 书架收藏列表
 */

public class NovelFavoriteListFragment
        extends BasePageListFragment<List<NovelCollectBean>, HorizontalThreeNovelListResult, NovelCollectBeanListResult>
        implements BookshelfEditablePage, View.OnClickListener, NovelFavoriteListAdapter.OnNovelActionListener, ReloadablePage, BookshelfEditablePage.EditActions {

    /**
     * Static, so a single emission from notifyLoginStateChanged() reaches every live instance that
     * subscribed in onCreate(); each subscription ends at that instance's DESTROY event.
     */
    private static final PublishSubject<Boolean> loginSubject = PublishSubject.create();
    public static NovelFavoriteListFragment newInstance() {
        return new NovelFavoriteListFragment();
    }

    private NovelFavoriteListAdapter favoriteAdapter;
    BookshelfEditablePage.EditListener editListener;
    /**
     * Cached "everything is selected" state; toggleSelectAll() reads it, and onSelectionChanged()
     * and enterEditMode() keep it current.
     */
    private boolean allSelected;
    /**
     * Both views sit in one FrameLayout built in onCreateView(), and exactly one of them is made
     * visible according to the login state.
     */
    private View loggedInView;
    private View loginPromptView;
    /**
     * Last known favourite total, set from the server in loadCollectCount() and reduced locally
     * after a successful delete.
     */
    private int collectCount;
    private boolean isFilterMode = false;

    /**
     * Set by login events and consumed by applyPendingReload(), which clears the list and reloads
     * from page 1.
     */
    private boolean needsReload;
    /**
     * Set when a read mark changes; applyPendingReload() then only redraws, and only when no full
     * reload is pending.
     */
    private boolean needsRefresh;
    /**
     * Makes applyPendingReload() re-evaluate which of the two root views to show.
     */
    private boolean needsLoginRefresh;

    /**
     * The parent fragment must implement both BookshelfEditHost and BookshelfEditablePage.EditListener. The edit listener is taken from it
     * lazily. Entering edit mode registers this fragment and reports zero selected; leaving clears
     * the registration.
     */
    private void setEditMode(boolean isEditMode) {
        // The cast throws ClassCastException if the parent does not implement BookshelfEditHost,
        // and a null parent fails on the next call.
        BookshelfEditHost parent = (BookshelfEditHost) getParentFragment();
        if (isEditMode) {
            parent.showEditBar();
            if (editListener == null) {
                editListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            editListener.onEditModeChanged(this);
            editListener.onSelectionChanged(false, 0);
        } else {
            parent.showTitleBar();
            if (editListener == null) {
                editListener = (BookshelfEditablePage.EditListener) getParentFragment();
            }
            editListener.onEditModeChanged(null);
        }
    }

    /**
     * The count is only forwarded when the parent is a NovelBookShelfFragment; under any other
     * parent it is dropped.
     */
    private void updateBookshelfCount(int number) {
        if (getParentFragment() instanceof NovelBookShelfFragment) {
            ((NovelBookShelfFragment) getParentFragment()).updateFavoriteCount(number);
        }
    }

    public static void notifyLoginStateChanged() {
        loginSubject.onNext(Boolean.TRUE);
    }

    @Override
    public void selectAll() {
        toggleSelectAll();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // The empty layout's bottom padding is replaced with 80dp, while the other three paddings
        // keep their inflated values.
        View layoutView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, parent, false);
        View layoutRoot = layoutView.findViewById(R.id.root);
        layoutRoot.setPadding(layoutRoot.getPaddingLeft(), layoutRoot.getPaddingTop(), layoutRoot.getPaddingRight(), DisplayUtils.dpToPx(getActivity(), 80.0F));
        ImageView imageView = (ImageView) layoutView.findViewById(R.id.empty_img);
        imageView.setImageResource(R.drawable.mkz_default_collnull_new);
        TextView textView = (TextView) layoutView.findViewById(R.id.empty_text);
        textView.setText(R.string.mkz_bookshelf_collect_no_novel_data);
        return layoutView;
    }


    private void markReadChapter(final NovelRecordBean novelRecord) {
        // Runs on the main thread (subscribeOn mainThread) because it changes adapter row objects
        // in place, and the adapter must not be read while that happens.
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer result = 0;
                if (novelRecord != null
                        && !TextUtils.isEmpty(novelRecord.getObject_id())
                        && favoriteAdapter != null
                        && !ListUtils.isEmpty(favoriteAdapter.getRows())) {
                    // The label lets the break leave both loops at the first matching story, so
                    // only that first entry gets the chapter number.
                    A:
                    for (List<NovelCollectBean> novelCollectBeanS : favoriteAdapter.getRows()) {
                        for (NovelCollectBean collectBeen : novelCollectBeanS) {
                            // 匹配当前阅读的小说
                            if (TextUtils.equals(collectBeen.getStory_id(), novelRecord.getObject_id())) {
                                // 设置已读标识
                                collectBeen.setRead_chapter_number(novelRecord.getNumber());
                                // 1 signals that something changed; 0 covers a null record, an
                                // empty id, a missing adapter, empty rows or no match, and in
                                // those cases nothing is redrawn.
                                result = 1;
                                break A;
                            }
                        }
                    }
                }
                return result;
            }
        }).compose(this.<Integer>bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>() {
                    @Override
                    protected void onSuccess(Integer status) {
                        if (favoriteAdapter != null && status == 1) {
                            favoriteAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void handlePage(HorizontalThreeNovelListResult result, boolean refresh) {
        // On refresh the old rows are cleared first, so that getPageList finds no stale last row
        // to top up with the new page's items.
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData()) && refresh) {
            getAdapter().getData().clear();
        }
        super.handlePage(result, refresh);
        // Runs after every page result, like handleError, so the parent's edit state reflects
        // whether the list now has items.
        refreshBookshelf();
    }

    @Override
    protected void handleError(Throwable e, boolean refresh, boolean silent) {
        super.handleError(e, refresh, silent);
        refreshBookshelf();
    }

    @Override
    protected Observable<NovelCollectBeanListResult> createRequest(boolean refresh, int page, int pageSize) {
        // 更新收藏数量
        loadCollectCount();

        UserManager userManager = UserManager.getInstance();
        // Order type 1 is the default and 2 is used in filter mode; setFilterMode() only stores
        // the flag, so it takes effect on the next request.
        int order_type = 1;
        if (isFilterMode) {
            order_type = 2;
        }
        // Asks for three times the page size (6 × 3 = 18 items), which matches rows of three
        // covers per list row.
        return NovelApiClient.getInstance().getFavoriteNovels(userManager.getUid(), userManager.getSign(), order_type, page, pageSize * 3)
                .map(new Func1<List<NovelCollectBean>, NovelCollectBeanListResult>() {
                    @Override
                    public NovelCollectBeanListResult call(List<NovelCollectBean> newEntryBeans) {
                        NovelCollectBeanListResult listResult = new NovelCollectBeanListResult();
                        listResult.setDataList(newEntryBeans);
                        return listResult;
                    }
                });
    }

    private int[] calculateItemSize(int column, int widthRatio, int heightRatio) {
        // Spacing is 15dp on each side of every column, so column + 1 gaps. With a screenWidth of
        // 1080 and a 45-pixel spacing, three columns give (1080 − 4·45) / 3 = 300 wide.
        int spacing = DisplayUtils.dpToPx(getContext(), 15);
        int width = (DeviceInfo.screenWidth - (column + 1) * spacing) / column;
        // A 3:4 ratio then gives 4·300 / 3 = 400 high; the integer division truncates, so a
        // fractional pixel is dropped.
        int height = heightRatio * width / widthRatio;
        return new int[]{width, height};
    }

    @Override
    protected List<List<NovelCollectBean>> getPageList(HorizontalThreeNovelListResult result, int page) {
        // Rows as first produced from the response, before any merging into the list's existing
        // last row.
        List<List<NovelCollectBean>> novelCoverBeen = result.getDataList(page);
        // 超出个数
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData())) {
            int maxCount = 3;
            List<List<NovelCollectBean>> totalEntryBeanList = getAdapter().getData();
            // Only the last existing row can have room left, since every earlier row is treated as
            // full.
            List<NovelCollectBean> totalEntryBeans = totalEntryBeanList.get(totalEntryBeanList.size() - 1);
            List<NovelCollectBean> targetEntryBeans = result.novelCollectBeanThreeListResult.getDataList();

            // Free slots in that last row. For example, 2 items there leave 1 slot, so one item
            // moves from the front of the new list and 4 of 5 remain.
            int size = maxCount - totalEntryBeans.size();
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    if (targetEntryBeans.size() > 0) {
                        totalEntryBeans.add(targetEntryBeans.get(0));
                        targetEntryBeans.remove(0);
                    }
                }
                // The rows are requested again after items were moved out of the underlying list,
                // so the returned rows leave out what went into the old row.
                novelCoverBeen = result.getDataList(page);
                // 直接刷新
                if (novelCoverBeen.size() == 0)
                    getAdapter().notifyDataSetChanged();
            }
        }
        return novelCoverBeen;
    }

    @Override
    protected HorizontalThreeNovelListResult parseResponse(NovelCollectBeanListResult result) {
        // Wraps the flat list; the row grouping that getPageList reads comes from this wrapper.
        return new HorizontalThreeNovelListResult(result);
    }

    private void deleteNovels(final Set<String> ids, final String idstr) {
        // Needs both the id set, which gives the count, and the joined id string that is sent; if
        // either is missing, nothing happens.
        if (ids == null || ids.isEmpty() || TextUtils.isEmpty(idstr)) return;

        // 同步开始
        String message = getString(R.string.mkz_syncing);
        final Dialog progress = DialogUtils.showProgressDialog(getActivity(), message, true, null);
        UserManager um = UserManager.getInstance();
        final String uid = um.getUid();
        final String sign = um.getSign();
        // Captured before the request so that the local count can be reduced by this amount on
        // success.
        final int total = ids.size();

        // Bound until DESTROY, so if the fragment is destroyed mid-request neither callback runs.
        NovelApiClient.getInstance().removeFromBookshelf(idstr, uid, sign)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult value) {
                        DialogUtils.dismissDialog(progress);
                        if (value != null && value.isSuccess()) {
                            // Removes the selected items from the adapter locally instead of
                            // reloading; a full silent reload happens only when nothing is left.
                            favoriteAdapter.removeSelected();
                            if (favoriteAdapter.isEmpty()) reloadPageSilently();
                            // Reduces the count but never below zero: a count of 2 with 3 deleted
                            // gives 0.
                            collectCount = collectCount - total > 0 ? collectCount - total : 0;
                            updateBookshelfCount(NovelFavoriteListFragment.this.collectCount);
                            // Leaves edit mode before refreshBookshelf(), so the parent's edit
                            // state is read after the list has changed.
                            NovelFavoriteListFragment.this.exitEditMode(true);
                            refreshBookshelf();
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_success), false);
                        } else {
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_failed), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(progress);
                        DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_failed), false);
                    }
                });
    }

    @Override
    public boolean canEdit() {
        UserManager um = UserManager.getInstance();
        // Editing is allowed only for a logged-in user with at least one item loaded.
        return um.isLogin() && favoriteAdapter != null && !favoriteAdapter.isEmpty();
    }

    @Override
    public void exitEditMode(boolean isShow) {
        setEditMode(false);
        if (favoriteAdapter != null && favoriteAdapter.isEditMode()) {
            favoriteAdapter.setEditMode(false);
        }
        // Pull-to-refresh is turned back on, and the bottom padding added for the edit bar is
        // removed.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(pullRefreshView.getRefreshableView(), 0);
        }
    }

    @Override
    public void applyPendingReload() {
        // Done before the reload branch, because updateLoginView() chooses which root view is
        // visible and, when logged in, starts loading.
        if (needsLoginRefresh) {
            needsLoginRefresh = false;
            updateLoginView();
        }
        if (needsReload) {
            // 刷新数据
            needsReload = false;
            // Clears the adapter's own state as well as the base list, then loads again from page
            // 1.
            if (favoriteAdapter != null) favoriteAdapter.clearAll();
            clearDataList();
            page = 1;
            startLoading(false);
        } else if (needsRefresh) {
            // 数据发生变化
            needsRefresh = false;
            if (favoriteAdapter != null) favoriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void enterEditMode() {
        if (favoriteAdapter != null) {
            favoriteAdapter.setEditMode(true);
        }
        // The cached flag is reset; selection in the adapter itself is left as it is.
        allSelected = false;
        // Pull-to-refresh is disabled so that the list cannot reload under an active selection.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        setEditMode(true);
        // Pads the list by the bottom bar's height, so the last row can scroll clear of the edit
        // bar.
        if (getParentFragment() instanceof BookshelfBottomBarHost) {
            ((BookshelfBottomBarHost) getParentFragment()).setListBottomPadding(pullRefreshView.getRefreshableView(), ((BookshelfBottomBarHost) getParentFragment()).getBottomBarHeight());
        }
    }

    @Override
    protected BaseListAdapter<List<NovelCollectBean>> createAdapter() {
        // Three columns with a 3:4 width-to-height cover ratio (see calculateItemSize).
        int[] itemSize = calculateItemSize(3, 3, 4);
        favoriteAdapter = new NovelFavoriteListAdapter(getContext(), this, itemSize[0], itemSize[1]);
        return favoriteAdapter;
    }

    @Override
    protected void startLoading(boolean force) {
        UserManager um = UserManager.getInstance();
        // A logged-out user gets no request at all; the login prompt stays visible instead.
        if (um.isLogin())
            super.startLoading(force);
    }

    @Override
    public void delete() {
        // 删除
        deleteSelectedNovels();
    }

    /**
     * 删除选中的小说
     */
    private void deleteSelectedNovels() {
        FragmentActivity activity = getActivity();
        Set<String> selectedNovel = favoriteAdapter.getSelectedIds();
        // An empty selection shows a toast and sends no request.
        if (selectedNovel.isEmpty()) {
            DialogUtils.showToastMessage(activity, R.string.mkz_toast_no_novel, false);
            return;
        }

        // 拼接
        StringBuilder idstr = new StringBuilder();

        // One id is sent as it is; several ids are joined with commas, so {a, b} becomes "a,b"
        // after the trailing comma is removed. The order follows the set's iteration order.
        if (selectedNovel.size() == 1) {
            for (String id : selectedNovel) {
                idstr.append(id);
            }
        } else {
            for (String id : selectedNovel) {
                idstr.append(id).append(',');
            }
            idstr.deleteCharAt(idstr.length() - 1);
        }

        deleteNovels(selectedNovel, idstr.toString());
    }

    public void setFilterMode(boolean isFilterMode){
        this.isFilterMode = isFilterMode;
    }
    /**
     * Clears the selection before the forced load, since the item order can change with the new
     * order type.
     */
    public void setFilterAndReload(boolean isFilterMode){
        this.isFilterMode = isFilterMode;
        if (favoriteAdapter != null) {
            favoriteAdapter.clearSelection();
        }
        startLoading(true);
    }

    public void loadCollectCount() {
        UserManager um = UserManager.getInstance();
        // Without a uid no request is made, and the previous count is kept.
        if (um.isUidEmpty()) return;

        NovelApiClient.getInstance().getFavoriteCount(um.getUid(), um.getSign())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountResult>() {
                    @Override
                    public void call(CountResult value) {
                        if (value != null) {
                            // A null response is ignored, and so are errors, so the last known
                            // count stays in place.
                            collectCount = value.getCount();
                            updateBookshelfCount(collectCount);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the login button in the login prompt view is wired to this listener.
        if (id == R.id.login) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Code 1 and code 2 are handled; every other code is ignored. The subscription lasts until
        // DESTROY, so events that arrive while the view is gone still set the flags.
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Code 1 only sets flags; the reload happens in applyPendingReload() when the page is next shown.
                if (integer == 1) {
                    needsReload = true;
                    needsLoginRefresh = true;
                }
                if (integer == 2) {
                    // 用户退出
                    needsLoginRefresh = true;
                    // Code 2 acts at once, unlike code 1: the parent's edit state is refreshed and
                    // edit mode is left, and only the view swap is deferred.
                    refreshBookshelf();
                    NovelFavoriteListFragment.this.exitEditMode(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        loginSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The reload waits for applyPendingReload(), but the count is fetched at once so
                // the parent's badge updates.
                needsReload = true;
                loadCollectCount();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The FrameLayout stacks the base list view and the login prompt; onViewCreated() and
        // updateLoginView() set which one is visible.
        FrameLayout rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loggedInView = super.onCreateView(inflater, container, savedInstanceState);
        loginPromptView = layoutInflater.inflate(R.layout.mkz_layout_list_login_default_layout_center, rootView, false);
        TextView textView = (TextView) loginPromptView.findViewById(R.id.login);
        // The login button's background is set here in code, replacing the one in the inflated
        // layout.
        textView.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.mkz_bg_novel_green_circle_conner_18dp));
        textView.setOnClickListener(this);
        TextView descriptionView = (TextView) loginPromptView.findViewById(R.id.tv_login_hint);
        descriptionView.setText(R.string.mkz_login_to_get_collect);
        rootView.addView(loggedInView);
        rootView.addView(loginPromptView);

        // 注册监听
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean  msgBean) {
        if (msgBean == null) {
            return;
        }
        int code = msgBean.getCode();
        // Codes 9 and 10 go through the static subject, so every instance schedules a reload, not
        // just this one.
        if (code == 9 || code == 10) {
            NovelFavoriteListFragment.notifyLoginStateChanged();
        } else if (code == 88){
            //标记阅读
            Object msg = msgBean.getMsgBean();
            if(msg instanceof NovelRecordBean){
                // Read marks are applied only for a logged-in user, because only then does the
                // list hold that user's favourites.
                if (UserManager.isLogin()) {
                    markReadChapter(((NovelRecordBean) msg));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows draw their own spacing, so the list divider and selector highlight are removed.
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        UserManager um = UserManager.getInstance();
        // Picks the visible root view for the current login state when the view is created; later
        // changes go through updateLoginView().
        if (um.isLogin()) {
            loggedInView.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
        } else {
            loggedInView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged() {
        if (editListener == null) {
            editListener = (BookshelfEditablePage.EditListener) getParentFragment();
        }
        // Everything counts as selected when the selected-id count equals the adapter's novel
        // count, so 5 of 5 gives true and 4 of 5 gives false.
        int selectedCount = favoriteAdapter.getSelectedIds().size();
        int totalCount = favoriteAdapter.countNovels();
        editListener.onSelectionChanged(selectedCount == totalCount, favoriteAdapter.getSelectedIds().size());
        allSelected = favoriteAdapter.getSelectedIds().size() == favoriteAdapter.countNovels();

    }

    @Override
    public void onReadMarkChanged() {
        // Only marks the page; the redraw waits for applyPendingReload().
        needsRefresh = true;
    }

    /**
     * 选中/取消选中全部
     */
    private void toggleSelectAll() {
        // Uses the cached flag, which onSelectionChanged() keeps in step with manual selection.
        if (allSelected) {
            favoriteAdapter.clearSelection();
        } else {
            favoriteAdapter.selectAll();
        }
        // The flag is flipped after acting on it, and the parent is told the new state together
        // with the actual selected count.
        allSelected = !allSelected;
        if (editListener == null) {
            editListener = (BookshelfEditablePage.EditListener) getParentFragment();
        }
        editListener.onSelectionChanged(allSelected, favoriteAdapter.getSelectedIds().size());
    }

    private void refreshBookshelf() {
        // Static call, so it does not depend on which parent holds this fragment.
        NovelBookShelfFragment.refreshEditState();
    }

    /**
     * 更新用户信息相关视图
     */
    private void updateLoginView() {
        UserManager.getInstance();
        if (UserManager.isLogin()) {
            loggedInView.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.GONE);
            // Clears the old rows and restarts at page 1, so no rows from another user are kept.
            clearDataList();
            page = 1;
            startLoading(false);
        } else {
            loggedInView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNovelOpen(final NovelCollectBean novelCoverBean) {
        if (novelCoverBean != null) {
            final String storyId = novelCoverBean.getStory_id();
            if (!TextUtils.isEmpty(storyId)) {
                // The progress dialog is not cancelable and is dismissed in both onError and
                // onNext.
                final Dialog progressDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
                // The record lookup runs on the io thread, and the result is delivered on the main
                // thread.
                Observable.fromCallable(new Callable<NovelRecordBean>() {
                    @Override
                    public NovelRecordBean call() throws Exception {
                        NovelRecordBean recordBean = null;
                        List<NovelRecordBean> recordBeanList = ReadRecordManager.getInstance().getRecordsByChapterTitle();
                        if (ListUtils.isNotEmpty(recordBeanList)) {
                            // The loop does not break, so when several records match, the last one
                            // in list order is used.
                            for (int i = 0; i < recordBeanList.size(); i++) {
                                if (TextUtils.equals(novelCoverBean.getStory_id(),
                                        recordBeanList.get(i).getObject_id())) {
                                    recordBean = recordBeanList.get(i);
                                }
                            }
                        }
                        return recordBean;
                    }
                }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<NovelRecordBean>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          DialogUtils.dismissDialog(progressDialog);
                      }

                      @Override
                      public void onNext(NovelRecordBean recordBean) {
                          DialogUtils.dismissDialog(progressDialog);
                          if(recordBean!=null){
                              // Opens the reader at the recorded chapter; without a record, an
                              // empty chapter id is passed.
                              RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", recordBean.getObject_id(),recordBean.getChapter_id()));

                          }else{
                              RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", novelCoverBean.getStory_id(),""));
                          }
                          if (favoriteAdapter != null) {
                              // Marks the item read locally after opening, without reloading the
                              // list.
                              favoriteAdapter.markRead(novelCoverBean);
                          }
                      }
                  });
            }
        }
    }

    @Override
    protected int getPageSize() {
        // Six rows per page; createRequest asks for three times this number of items.
        return 6;
    }
}
