/*
 * Shows the signed-in user's collected shakes as a paged list, and lets the user select and delete
 * them in an edit mode. loadData runs three stages: it fetches a page of collected ids, turns each
 * id into gallery info plus statistics, and then attaches the uploader's user info before
 * handlePage receives the page. A static PublishSubject lets requestRefresh mark every live
 * instance for reload, and login-state events mark a login check. applyPendingReload acts on those
 * flags later. Deletes go out as one request per id or as one comma-joined request, then update
 * totalCount, the static count listener and the host activity.
 */
package com.midafen.shake.ui.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeCollectBean;
import com.midafen.shake.bean.ShakeCollectListResult;
import com.midafen.shake.bean.ShakeInfo;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ShakeCollectAdapter;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeIdBean;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

/**
 * Serves as the paged list, the bookshelf edit page, the click handler for the login and edit-bar
 * buttons, the adapter's selection listener and a reloadable page. Paging state such as page,
 * pageSize, items, subscription, loadingMore and refreshing comes from BasePageListFragment.
 */
public class ShakeCollectListFragment extends BasePageListFragment<ShakeCollectBean, ShakeCollectListResult, ShakeCollectListResult> implements BookshelfEditablePage, View.OnClickListener, ShakeCollectAdapter.OnSelectionChangeListener
        ,ReloadablePage{

    /**
     * Tracks whether the edit bar shows its unselect-all state. enterEditMode resets it to false,
     * toggleSelectAll flips it, and onSelectionChanged recomputes it from the adapter.
     */
    private boolean allSelected;
    /**
     * Login prompt stacked over the list in onCreateView. It is visible instead of listContentView
     * whenever there is no user id.
     */
    private View loginView;

    /**
     * Needs both the user id and the login account. If either is empty, no request is sent and
     * totalCount keeps its previous value. Errors are ignored, and the lifecycle binding stops
     * delivery once the fragment is torn down.
     */
    public void fetchCount() {
        String uid = UserManager.getUserId();
        String gallery_id = UserManager.getLoginAccount();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gallery_id))
            return;
        MainApiClient.getApi()
                .getCollectionCount(uid, gallery_id)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onNext(CountResult result) {
                        // A null result leaves both totalCount and the listener untouched.
                        if (result != null) {
                            // This server total is the base that the delete paths decrement
                            // locally.
                            totalCount = result.getCount();
                        }
                        if (countListener != null && result != null) {
                            countListener.onCountChanged(result.getCount());
                        }
                    }
                });
    }


    /**
     * Called with the collection total after each count fetch and after each successful delete.
     */
    public static interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * Set by login-state events and cleared by applyPendingReload, which then runs
     * updateLoginState.
     */
    private boolean pendingLoginCheck = false;
    /**
     * Set by refreshSubject. applyPendingReload clears the list and loads page 1 when it sees this
     * flag.
     */
    private boolean pendingReload = false;
    /**
     * Checked only when no reload is pending. In that case applyPendingReload just redraws the
     * adapter.
     */
    private boolean pendingNotify = false;
    /**
     * First-stage request for a page of ids. Each loadData cancels it before starting a new one.
     */
    private Subscription idRequestSubscription;
    /**
     * Second-stage request that turns ids into beans. It is also cancelled at the start of each
     * loadData.
     */
    private Subscription resolveSubscription;
    /**
     * Static, so one requestRefresh reaches every instance that subscribed in onCreate. A
     * PublishSubject delivers only to current subscribers, so a request made while no instance is
     * alive is lost.
     */
    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    /**
     * Starts at 0. fetchCount sets it and each successful delete subtracts one per id.
     */
    private int totalCount;

    /**
     * This is static, so one listener serves every instance. setCountListener on any instance
     * replaces it, and it is held until it is replaced or the instance that set it is destroyed.
     */
    private static OnCountChangeListener countListener;
    /**
     * Records the listener this instance set, so onDestroy clears the static slot only when no
     * other instance has replaced it.
     */
    private OnCountChangeListener ownCountListener;
    private View listContentView;
    private TextView selectAllText;
    private TextView selectedCountText;
    /**
     * Created in createAdapter and null until the base class calls that method, which is why later
     * uses check it for null.
     */
    private ShakeCollectAdapter collectAdapter;

    /**
     * Passes no arguments; the fragment reads everything it needs from UserManager at load time.
     */
    public static ShakeCollectListFragment newInstance() {
        ShakeCollectListFragment f = new ShakeCollectListFragment();
        return f;
    }


    /**
     * Writes the listener to the shared static slot and also to this instance's own field, which
     * onDestroy compares against.
     */
    public void setCountListener(OnCountChangeListener l) {
        countListener = l;
        ownCountListener = l;
    }

    @Override
    protected BaseListAdapter<ShakeCollectBean> createAdapter() {
        // Registers this fragment as the adapter's selection listener, so selection changes come
        // back through onSelectionChanged.
        collectAdapter = new ShakeCollectAdapter(getActivity(), this);
        collectAdapter.setFragment(this);
        return collectAdapter;
    }



    // true when a logged-in user has collected shakes to manage
    @Override
    public boolean canEdit() {
        return !TextUtils.isEmpty(UserManager.getUserId()) && this.collectAdapter != null && !this.collectAdapter.isEmpty();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate rather than in the view callbacks, so a refresh request is still
        // recorded while the view is destroyed and recreated.
        refreshSubject
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean bool) {
                        // A refresh request only marks the list for reload, and applyPendingReload() performs that
                        // reload later. The count is fetched straight away.
                        pendingReload = true;
                        fetchCount();
                    }
                });
        // A login or logout while this page exists marks the login check for applyPendingReload().
        com.solmetec.mkz.business.user.UserManager.getInstance().getEventSubject()
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer loginState) {
                        // Other state values are ignored. Setting the flag has no effect until
                        // applyPendingReload runs.
                        if (loginState == 1 || loginState == 2) {
                            pendingLoginCheck = true;
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both the list from the base class and the login prompt fill the same FrameLayout cell,
        // and visibility decides which one shows.
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listContentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against root only to get FrameLayout layout params. It is not attached here;
        // addView below attaches it.
        loginView = layoutInflater.inflate(R.layout.mkz_layout_list_login_default, root, false);
        loginView.findViewById(R.id.login).setOnClickListener(this);
        root.addView(listContentView);
        // Added after the list, so the login prompt draws on top.
        root.addView(loginView);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        // Allows only pull-down refresh. enterEditMode disables pulling and exitEditMode restores
        // this mode.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The initial visibility depends on whether a user id exists. updateLoginState repeats
        // this check after login changes.
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            listContentView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            listContentView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Reuses the base empty view and relies on it containing empty_img and empty_text. Only
        // the image, text, color and 16sp size are changed.
        View emptyView = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_ic_shake_collect_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_have_no_shake_collect);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        return emptyView;
    }

    @Override
    protected void startLoading(boolean refresh) {
        // Without a user id nothing loads, so the logged-out page sends no list requests.
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            super.startLoading(refresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK triggers a silent reload. Any other result is
        // ignored.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                reloadPageSilently();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login button opens the login route through RouterUtils. The select-all and delete
        // ids belong to the edit bar that showEditBar wires to this listener.
        if (v.getId() == R.id.login) {
            RouterUtils.startActivity("xmtj://mkz/login");
        } else if (v.getId() == R.id.btn_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.btn_delete) {
            deleteSelected();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // An instance created later may have replaced the static listener; comparing against
        // ownCountListener keeps that newer listener in place.
        if (countListener == ownCountListener) {
            countListener = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null) {
            if (bean.getCode() == 27 || bean.getCode() == 27) {
                requestRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static so that code holding no instance can mark all collect lists for reload.
     */
    public static void requestRefresh() {
        refreshSubject.onNext(true);
    }

    // called by the adapter when the selection changes
    @Override
    public void onSelectionChanged() {
        // The selected count is formatted into mkz_delete_count. For example, 2 selected ids give
        // red text built with "2", and 0 gives the grey plain delete label.
        String selectCount = String.valueOf(collectAdapter.getSelectedIds().size());
        // True when the number of selected ids equals the adapter's getSelectedCount().
        allSelected = collectAdapter.getSelectedIds().size() == collectAdapter.getSelectedCount();
        if (allSelected) {
            selectAllText.setText(R.string.mkz_cache_unselect_all2);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_on, 0, 0, 0);
        } else {
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_off, 0, 0, 0);
        }

        if (collectAdapter.getSelectedIds().size() > 0) {
            selectedCountText.setTextColor(getActivity().getResources().getColor(R.color.mkz_red));
            selectedCountText.setText(getString(R.string.mkz_delete_count, selectCount));
        } else {
            selectedCountText.setTextColor(getActivity().getResources().getColor(R.color.mkz_color_d0d0d0));
            selectedCountText.setText(getText(R.string.mkz_delete));
        }
    }


    @Override
    protected void loadData(final boolean refresh) {
        // Cancels the previous subscriptions of every stage so an older page cannot land after
        // this request.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (idRequestSubscription != null && !idRequestSubscription.isUnsubscribed()) {
            idRequestSubscription.unsubscribe();
        }
        if (resolveSubscription != null && !resolveSubscription.isUnsubscribed()) {
            resolveSubscription.unsubscribe();
        }

        if (refresh) {
            // A refresh restarts at page 1. A load-more keeps the page number that the base class
            // advanced.
            page = 1;
        }

        // Captured before the async work starts, so the callbacks use the page as it was when the
        // request was made.
        final boolean isFirstPage = page == 1;
        isFooterShown();
        trackEvent("loadData");

        // Runs alongside every page load, including load-more, so the total is refetched each
        // time.
        fetchCount();

        // These values are not checked here; the user-id guard is in startLoading.
        String uid = UserManager.getUserId();
        String gallery_id = UserManager.getLoginAccount();

        // pageSize comes from the base class, and getPageSize returns 6.
        idRequestSubscription = MainApiClient.getApi()
                .getUserCollections(uid, gallery_id, page, pageSize)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ShakeIdBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadingMore = false;
                        // Passes the base refreshing field and the captured isFirstPage.
                        handleError(t, refreshing, isFirstPage);
                    }

                    @Override
                    public void onNext(List<ShakeIdBean> result) {
                        // isFirstPage later becomes the refresh argument of handlePage, and
                        // refresh is carried along as withRefreshing.
                        resolveShakeIds(isFirstPage, refresh, result);
                    }
                });

    }

    /**
     * Third stage. concatMap requests user info for one bean at a time and keeps the order, so
     * beans A, B, C come out as A, B, C. toList emits once, after every lookup ends, and a single
     * failure fails the whole page through onError. The result is stored in the base subscription
     * field, which loadData cancels.
     */
    private void fillCollectList(final boolean firstPage, final boolean withRefreshing, final List<ShakeCollectBean> collectBeans) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.from(collectBeans).concatMap(new Func1<ShakeCollectBean, Observable<ShakeCollectBean>>() {
            @Override
            public Observable<ShakeCollectBean> call(final ShakeCollectBean shakeCollectBean) {
                // Reads the uid from the shakeInfo built in resolveShakeIds, which may have copied
                // that uid from the id record.
                return MainApiClient.getApi().getOtherUserInfo(shakeCollectBean.shakeInfo.getUid()).map(new Func1<OtherUserInfo, ShakeCollectBean>() {
                    @Override
                    public ShakeCollectBean call(OtherUserInfo otherUserInfo) {
                        // Updates the same bean in place and passes it on, so no copy is made.
                        shakeCollectBean.setOtherUserInfo(otherUserInfo);
                        return shakeCollectBean;
                    }
                });
            }
        }).compose(bindToLifecycle()).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ShakeCollectBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingMore = false;
                handleError(e, refreshing, firstPage);
            }

            @Override
            public void onNext(List<ShakeCollectBean> shakeCollectBeans) {
                // Cleared before handlePage so another load-more can start.
                loadingMore = false;
                ShakeCollectListResult shakeCollectListResult = new ShakeCollectListResult();
                shakeCollectListResult.setDataList(shakeCollectBeans);
                // firstPage decides whether handlePage replaces the data or appends to it.
                handlePage(shakeCollectListResult, firstPage);
            }
        });
    }

    @Override
    protected void handlePage(ShakeCollectListResult result, boolean refresh) {
        if (getAdapter() != null) {
            if (ListUtils.isNotEmpty(getAdapter().getData()) && refresh) {
                getAdapter().getData().clear();
            }
        }
        if (ListUtils.isNotEmpty(items) && refresh) {
            items.clear();
        }
        super.handlePage(result, refresh);
        updateParentActivity();
    }

    @Override
    protected void handleError(Throwable error, boolean isRefreshMode, boolean firstPage) {
        super.handleError(error, isRefreshMode, firstPage);
        updateParentActivity();
    }

    private void updateParentActivity() {
        // Static call on the activity class, so it needs no reference to the current activity.
        ShakeCollectListActivity.refreshCollectList();
    }


    /**
     * Second stage. For each id, zip pairs the gallery-info and statistics responses into one
     * bean, and concatMap keeps the ids in order. The list is emitted only after every id
     * resolves, and any single failure goes to onError instead of fillCollectList.
     */
    private void resolveShakeIds(final boolean firstPage, final boolean withRefreshing, List<ShakeIdBean> idList) {
        resolveSubscription = Observable.from(idList).concatMap(new Func1<ShakeIdBean, Observable<ShakeCollectBean>>() {
            @Override
            public Observable<ShakeCollectBean> call(final ShakeIdBean shakeIdBean) {
                Observable<ShakeInfo> oShakeInfo = MainApiClient.getApi().getGalleryInfo(shakeIdBean.getGallery_id());
                String userId = UserManager.getUserId();
                String userAccount = UserManager.getLoginAccount();
                Observable<ShakeStatisticsInfo> oShakeStatistics = MainApiClient.getApi().getGalleryInfoCount(shakeIdBean.getGallery_id());
                return Observable.zip(oShakeInfo, oShakeStatistics, new Func2<ShakeInfo, ShakeStatisticsInfo, ShakeCollectBean>() {
                    @Override
                    public ShakeCollectBean call(ShakeInfo shakeInfo, ShakeStatisticsInfo shakeStatisticsInfo) {
                        ShakeCollectBean shakeCollectBean = new ShakeCollectBean();
                        // When the gallery info has no uid but the id record does, the record's
                        // uid is copied in so that fillCollectList can look up the uploader.
                        if (shakeInfo != null && StringUtils2.isEmpty(shakeInfo.getUid()) && StringUtils2.isNotEmpty(shakeIdBean.getUid())) {
                            shakeInfo.setUid(shakeIdBean.getUid());
                        }
                        shakeCollectBean.setShakeInfo(shakeInfo);
                        shakeCollectBean.setShakeStatisticsInfo(shakeStatisticsInfo);
                        // The gallery id and status come from the id record, not from the gallery
                        // response.
                        shakeCollectBean.setGallery_id(shakeIdBean.getGallery_id());
                        shakeCollectBean.setStatus(shakeIdBean.getStatus());
                        return shakeCollectBean;
                    }
                });
            }
        }).compose(bindToLifecycle()).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ShakeCollectBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingMore = false;
                handleError(e, refreshing, firstPage);
            }

            @Override
            public void onNext(List<ShakeCollectBean> shakeCollectBeans) {
                // Runs on the main thread. fillCollectList subscribes again on the io scheduler
                // for its own requests.
                fillCollectList(firstPage, withRefreshing, shakeCollectBeans);
            }
        });
    }

    @Override
    protected ShakeCollectListResult parseResponse(ShakeCollectListResult shakeCollectListResult) {
        // The result is already in the list type, so it is returned unchanged.
        return shakeCollectListResult;
    }

    @Override
    protected Observable<ShakeCollectListResult> createRequest(boolean refresh, int page, int pageSize) {
        return null;
    }

    @Override
    protected int getPageSize() {
        // Each page asks for 6 ids, which leads to up to 6 gallery/statistics pairs and then up to
        // 6 user-info requests.
        return 6;
    }


    // applies the refreshes that were requested while the page was not shown
    @Override
    public void applyPendingReload() {
        if (pendingLoginCheck) {
            pendingLoginCheck = false;
            updateLoginState();
        }

        // A pending reload takes precedence over a pending notify, and in that case pendingNotify
        // stays set for a later call.
        if (pendingReload) {
            pendingReload = false;
            if (collectAdapter != null) {
                collectAdapter.clear();
            }
            clearDataList();
            page = 1;
            startLoading(false);
        } else if (pendingNotify) {
            pendingNotify = false;
            if (collectAdapter != null) {
                collectAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Created lazily by showEditBar and added to the base container. It is kept and reused across
     * edit sessions.
     */
    private View editBar;

    /**
     * Does nothing if the bar was never created or is already gone. When animated, visibility
     * becomes GONE only after the slide-out ends, so the bar stays visible while it slides.
     */
    private void hideEditBar(boolean animated) {
        if (editBar != null && editBar.getVisibility() != View.GONE) {
            if (!animated) {
                editBar.setVisibility(View.GONE);
            } else {
                Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.mkz_menu_bottom_slide_out);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        editBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }
                });
                editBar.startAnimation(a);
            }
        }
    }

    /**
     * Sends the local count to whichever listener currently holds the static slot, which may have
     * been set by another instance.
     */
    private void notifyCountChanged(int count){
        if(countListener != null){
            countListener.onCountChanged(count);
        }
    }

    /**
     * The host activity must implement BookshelfEditHost, or the cast throws ClassCastException. The bar is
     * inflated once and pinned to the bottom of container over the list. Later calls only reset
     * the select-all label.
     */
    private void showEditBar() {
        ((BookshelfEditHost) getActivity()).showEditBar();
        if (editBar == null) {
            // inflate with a root and no attach flag returns that root, so view is the new
            // FrameLayout wrapping the inflated layout, and the findViewById calls below search
            // inside it.
            View view = layoutInflater.inflate(R.layout.mkz_layout_bookself_mange, new FrameLayout(getContext()));
            // Alpha 200 out of 255 keeps the bar slightly see-through over the list.
            view.setBackgroundColor(Color.argb(200, 255, 255, 255));
            view.findViewById(R.id.btn_select_all).setOnClickListener(this);
            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            selectAllText = (TextView) view.findViewById(R.id.tv_select_all);
            selectedCountText = (TextView) view.findViewById(R.id.tv_cache_selected);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            container.addView(view, params);
            editBar = view;
        } else {
            // On reuse, the label is reset to the select-all state, which matches enterEditMode
            // setting allSelected to false.
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_book_choose_off_n, 0, 0, 0);
        }
        editBar.setVisibility(View.VISIBLE);
    }

    // leaves edit mode
    @Override
    public void exitEditMode(boolean showing) {
        ((BookshelfEditHost) getActivity()).showTitleBar();
        // Edit mode is turned off on the adapter only when it is on. Pull-to-refresh is restored
        // because enterEditMode() disables it.
        if (collectAdapter != null && collectAdapter.isEditMode()) {
            // Ends edit mode on the adapter only when it is currently on.
            collectAdapter.setEditMode(false);
        }
        // The showing argument chooses between the animated and the immediate hide.
        hideEditBar(showing);
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    // enters edit mode
    @Override
    public void enterEditMode() {
        if(collectAdapter != null){
            // The adapter may still be null; the bar and pull mode are updated either way.
            collectAdapter.setEditMode(true);
        }
        allSelected = false;
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        showEditBar();
    }
    /**
     * Logged in: shows the list, clears it and loads page 1. Logged out: only swaps visibility,
     * and the old rows stay in the hidden list.
     */
    private void updateLoginState() {
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            listContentView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            this.clearDataList();
            this.page = 1;
            this.startLoading(false);
        } else {
            listContentView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleSelectAll() {
        // Acts on the value before the flip: when everything is selected it clears the selection,
        // and otherwise it selects all.
        if (allSelected) {
            collectAdapter.clearSelection();
        } else {
            collectAdapter.selectAll();
        }

        allSelected = !allSelected;
        if (allSelected) {
            selectAllText.setText(R.string.mkz_cache_unselect_all2);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_on, 0, 0, 0);
        } else {
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_off, 0, 0, 0);
        }

        // onSelectionChanged recomputes allSelected from the adapter, so the adapter's counts have
        // the final say over the flip above.
        onSelectionChanged();
    }

    /**
     * An empty selection shows a toast and stops. One id uses the per-id path, and several are
     * joined with commas. For example, {a, b, c} gives "a,b,c" in the set's iteration order after
     * the trailing comma is removed.
     */
    private void deleteSelected() {
        final Activity activity = getActivity();
        final Set<String> ids = collectAdapter.getSelectedIds();
        if (ids.isEmpty()) {
            DialogUtils.showToastMessage(activity, R.string.mkz_toast_select_no_shake, false);
            return;
        }
        final StringBuilder builder = new StringBuilder();
        if (ids.size() == 1) {
            deleteShakesEach(ids);
        } else {
            for (String id : ids) {
                builder.append(id);
                builder.append(',');
            }
            // Removes the trailing comma added by the last loop pass.
            builder.deleteCharAt(builder.length() - 1);

            deleteShakesBatch(ids, builder.toString());
        }
    }


    /**
     * Sends one request per id and tracks the outstanding ids in itemsSet. When the last success
     * arrives, it closes the dialog, calls collectAdapter.f() and leaves edit mode. Every success
     * decrements totalCount, notifies the listener and shows a toast. Any failure closes the
     * shared dialog. The callbacks live until DESTROY, not until the view is destroyed.
     */
    private void deleteShakesEach(final Set<String> ids) {
        final Dialog waitingDialog = DialogUtils.showProgressDialog(getActivity(), getString(R.string.mkz_syncing), true, null);
        final String uid = UserManager.getUserId();
        final String pass = UserManager.getLoginAccount();
        // Works on a copy, so removing finished ids does not change the adapter's selection set.
        final Set<String> itemsSet = new HashSet<>(ids);
        for (final String id : ids) {
            MainApiClient.getApi()
                    .cancelCollection(uid, pass, id)
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            // Each successful request removes only its own id. The cleanup block
                            // runs once, when the set becomes empty.
                            if (result.isSuccess()) {
                                itemsSet.remove(id);
                                if (itemsSet.isEmpty()) {
                                    DialogUtils.dismissDialog(waitingDialog);
                                    collectAdapter.removeSelected();
                                    if (collectAdapter.isEmpty()) {
                                        setState(3);
                                    }
                                    exitEditMode(true);
                                    updateParentActivity();
                                }

                                // Every success counts down, the last one included. With 2 ids and
                                // a total of 5, the listener sees 4 and then 3.
                                totalCount--;
                                notifyCountChanged(totalCount);
                                EventBusPoster.postCancelFavorite();
                                DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_success), false);
                                // If the list is now empty, it is cleared and page 1 is loaded
                                // again.
                                if (collectAdapter.getCount() <= 0) {
                                    clearDataList();
                                    page = 1;
                                    startLoading(false);
                                }
                            } else {
                                // A failed result closes the shared dialog, but the other requests
                                // keep running and may still succeed.
                                DialogUtils.dismissDialog(waitingDialog);
                                DialogUtils.showToast(getActivity(), result.getMessage(), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(waitingDialog);
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_failed), false);
                        }
                    });
        }
    }

    /**
     * Deletes every selected id in one request. On success, totalCount drops once per id, so 3 ids
     * with a total of 10 leave 7. f() and exitEditMode(true) run once, after the last id leaves itemsSet.
     */
    private void deleteShakesBatch(final Set<String> ids, final String idsStr) {
        final Dialog waitingDialog = DialogUtils.showProgressDialog(getActivity(), getString(R.string.mkz_syncing), true, null);
        final String uid = UserManager.getUserId();
        final String pass = UserManager.getLoginAccount();
        // Copied so that emptying it leaves the adapter's selected set unchanged.
        final Set<String> itemsSet = new HashSet<>(ids);

        MainApiClient.getApi()
                .cancelCollection(uid, pass, idsStr)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (result.isSuccess()) {
                            // Goes through the original set. itemsSet becomes empty only on the
                            // final pass, which is when that cleanup runs.
                            Iterator<String> itrer = ids.iterator();
                            while (itrer.hasNext()) {
                                String oid = itrer.next();
                                itemsSet.remove(oid);
                                if (itemsSet.isEmpty()) {
                                    collectAdapter.removeSelected();
                                    if (collectAdapter.isEmpty()) {
                                        setState(3);
                                    }
                                    exitEditMode(true);
                                    updateParentActivity();
                                }
                                totalCount--;
                            }
                            // The dialog closes after the loop, and the listener receives only the
                            // final count.
                            DialogUtils.dismissDialog(waitingDialog);
                            notifyCountChanged(totalCount);
                            EventBusPoster.postCancelFavorite();
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_success), false);

                            // If no rows are left, the list is cleared and reloaded from page 1.
                            if (collectAdapter.getCount() <= 0) {
                                clearDataList();
                                page = 1;
                                startLoading(false);
                            }

                        } else {
                            // A failed result shows the server's message and leaves the selection
                            // and edit mode as they were.
                            DialogUtils.dismissDialog(waitingDialog);
                            DialogUtils.showToast(getActivity(), result.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport error closes the dialog and shows the generic delete-failed
                        // toast.
                        DialogUtils.dismissDialog(waitingDialog);
                        DialogUtils.showToast(getActivity(), getString(R.string.mkz_delete_failed), false);
                    }
                });
    }
}
