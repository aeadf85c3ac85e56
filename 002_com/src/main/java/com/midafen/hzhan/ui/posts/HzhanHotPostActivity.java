/*
 * Shows a pull-to-refresh, paged list of hot posts under a collapsing app bar whose header shows a
 * post count and a participant count. createRefreshView builds the list and adapters, and
 * onViewInitialized wires scrolling and the header fade. For each page, createObservable chains
 * requests: the count, then ten posts, then each post's like state for a logged-in user, then the
 * follow list used to mark followed authors. onDataReceived appends each page's posts to the
 * adapter, and loadFirstPage empties it first so a refresh starts over. A scroll listener asks for
 * the next page once the list comes to rest on its last row.
 */
package com.midafen.hzhan.ui.posts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.HotPostAdapter;
import com.midafen.hzhan.adapter.HotPostPullToRefreshCoordinatorLayout;
import com.midafen.hzhan.bean.HzhanHotPostCountBean;
import com.midafen.hzhan.bean.HzhanHotPostResultBean;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.UserPostInfoBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.MomentApiClient;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseSwipeCoordActivity;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Base class is parameterised with the combined result bean that createObservable emits and
 * onDataReceived consumes.
 */
public class HzhanHotPostActivity extends BaseSwipeCoordActivity<HzhanHotPostResultBean> implements View.OnClickListener{

    private HotPostAdapter postAdapter;
    private HotPostPullToRefreshCoordinatorLayout hotPullCoord;

    private TextView hotNumText;
    private TextView peopleNumText;
    private LinearLayoutManager layoutManager;
    /**
     * Last visible adapter position, refreshed on every scroll so the idle-state check can tell
     * whether the bottom was reached.
     */
    private int lastVisiblePos;
    private HeaderFooterAdapter headerAdapter;
    private View fixTopView;
    private View topView;
    private View titleBackView;

    private int statusBarHeight;
    /**
     * Absolute collapse distance of the app bar in pixels, kept up to date by the offset listener.
     */
    private int appBarOffset;
    /**
     * Snapshot of appBarOffset taken on the first scroll event after a zero-delta event, then
     * reset when dy is zero again.
     */
    private int savedOffset;

    @Override
    protected View createRefreshView() {
        // Inflated without a parent, so the base class is responsible for attaching the returned
        // root.
        View rootView = inflater.inflate(R.layout.mkz_hzhan_hot_post_activity, null);
        hotPullCoord = rootView.findViewById(R.id.hot_pull_coord);
        // Must run after hotPullCoord is assigned, because createRefreshLayout simply returns that
        // field.
        refreshLayout = createRefreshLayout();
        hotNumText = hotPullCoord.contentView.findViewById(R.id.hot_tv_num);
        peopleNumText = hotPullCoord.contentView.findViewById(R.id.hot_tv_people_num);
        hotPullCoord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layoutManager = new LinearLayoutManager(this);
        hotPullCoord.recyclerView.setLayoutManager(layoutManager);
        // The list starts empty and the adapter holds this backing list, which onDataReceived
        // grows and loadFirstPage clears.
        postAdapter = new HotPostAdapter(new ArrayList(), this, 3);
        // The post adapter is wrapped so a footer row can follow the posts, and the RecyclerView
        // is given the wrapper rather than postAdapter.
        headerAdapter = new HeaderFooterAdapter(postAdapter);
        headerAdapter.addFooterView(createFootView(hotPullCoord.recyclerView));
        hotPullCoord.recyclerView.setAdapter(headerAdapter);
        postAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<HzhanPostBean>() {
            @Override
            public void onItemClick3(HzhanPostBean data, int position) {
                // Records a click for the post. The request runs off the main thread, and its
                // result is ignored.
                Observable<?> viewOb = MomentApiClient.getService()
                        .addPostClick(UserManager.getUserId(),UserManager.getLoginAccount(),data.getPost_id())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
                // Success does nothing, and a failure is only logged, so navigation below goes
                // ahead whether or not the click was recorded.
                viewOb.subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debug("DataOpt", "addPostClick failed: " + throwable);
                    }
                });
                RouterUtils.startActivity(String.format("xmtj://mkz/post/detail?postId=%s", data.getPost_id()));
            }
        });
        return rootView;
    }

    @Override
    protected PullToRefreshBase createRefreshLayout() {
        return hotPullCoord;
    }

    @Override
    protected void onViewInitialized() {
        // Status bar height is read once and used as top padding, so the three top views start
        // below the status bar.
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        refreshView.findViewById(R.id.hzhan_iv_publish).setOnClickListener(this);
        fixTopView = refreshView.findViewById(R.id.fix_top_view);
        View topTitleText = refreshView.findViewById(R.id.top_title_tv);
        topView = refreshView.findViewById(R.id.top_view);
        titleBackView = refreshView.findViewById(R.id.back_view);
        titleBackView.setOnClickListener(this);
        fixTopView.setPadding(fixTopView.getPaddingLeft(),statusBarHeight,fixTopView.getPaddingRight(),fixTopView.getPaddingBottom());
        topView.setPadding(topView.getPaddingLeft(),statusBarHeight,topView.getPaddingRight(),topView.getPaddingBottom());
        titleBackView.setPadding(titleBackView.getPaddingLeft(),statusBarHeight,titleBackView.getPaddingRight(),titleBackView.getPaddingBottom());
        // Only on Lollipop and earlier is the status bar explicitly tinted with the page
        // background colour.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        // The fixed top bar fades in while the app bar collapses between these offsets
        final int fadeStart = DisplayUtils.dpToPx(this,20.0F);
        // Both bounds are in pixels. At density 2, fadeStart is 40 and fadeEnd is 180.
        final int fadeEnd = DisplayUtils.dpToPx(this,90.0F);
        hotPullCoord.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.debug("DataOpt", "当前滑动状态是：" + newState);
                // Paging is checked only when scrolling stops, not on every scroll event, so one
                // fling produces at most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Compares with the wrapping adapter's count, so the last row counted here
                    // includes the footer as well as the posts.
                    if (lastVisiblePos == headerAdapter.getItemCount()-1) {
                        // The shared loading flag is set before loadData runs, so repeated idle
                        // events at the bottom do not start overlapping page loads.
                        if (!loading) {
                            LogUtils.debug("滑到底部了");
                            loading = true;
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the size of the vertical move is kept. Direction is lost before onScrolled2
                // receives it.
                int offset = Math.abs(dy);
                if (savedOffset == 0) {
                    savedOffset = appBarOffset;
                }
                if (offset == 0) {
                    savedOffset = 0;
                }
                LogUtils.debug("DataOpt" ,"onScrolled="+ offset);
                // Cached for onScrollStateChanged, which runs later and has no access to the
                // layout position itself.
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                onScrolled2(recyclerView, dx, offset);

            }
        });


        hotPullCoord.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int abs = Math.abs(verticalOffset);
                LogUtils.debug("DataOpt" ,"onOffsetChanged="+ abs);
                // Stored so the RecyclerView scroll listener can snapshot the current collapse in
                // savedOffset.
                appBarOffset = abs;
                LogUtils.debug("onOffsetChanged        " + verticalOffset);
                int absChange = Math.abs(verticalOffset);
                // Below fadeStart the bar is hidden. Between the bounds alpha grows linearly. From
                // fadeEnd up the bar is fully opaque white with a fully visible title.
                if (absChange < fadeStart) {
                    fixTopView.setVisibility(View.GONE);
                }else if(absChange < fadeEnd){
                    fixTopView.setVisibility(View.VISIBLE);
                    // Worked example at density 2, with an offset of 110: (110 - 40) / (180 - 40)
                    // * 255 = 127.5. The colour alpha becomes 127, and the title alpha is 0.5.
                    float alpha = ((float)absChange - fadeStart)/((float)fadeEnd - fadeStart) * 255F;
                    if (alpha > 255F) {
                        alpha = 255f;
                    }
                    int color = Color.argb((int)alpha,255,255,255);
                    fixTopView.setBackgroundColor(color);
                    topTitleText.setAlpha(alpha/255F);
                }else if(absChange >= fadeEnd){
                    fixTopView.setVisibility(View.VISIBLE);
                    int color = Color.argb(255,255,255,255);
                    fixTopView.setBackgroundColor(color);
                    topTitleText.setAlpha(1.F);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back view closes this screen, and the publish icon opens the post creation screen.
        if(view.getId() == R.id.back_view){
            finish();
        }else if (view.getId() == R.id.hzhan_iv_publish) {
            startActivity(new Intent(this, HZhanCreatePostsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar setup runs before super.onCreate, ahead of the base class's own
        // initialisation.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this,StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        // The base toolbar is hidden because the layout supplies its own top bars and back view.
        getToolbarLayout().setVisibility(View.GONE);
    }

    @Override
    protected Observable<HzhanHotPostResultBean> createObservable(boolean disableCache) {
        String cacheMode;
        // When online, the cache value maxAgeZero is sent. When offline, forceCache is sent, so a
        // page can still come from the HTTP cache.
        cacheMode = NetworkUtils.isConnected(this) ? CacheControls.maxAgeZero : CacheControls.forceCache;
        final String finalCacheMode = cacheMode;
        // The count request comes first, and the posts request runs inside concatMap so the count
        // bean is in scope to be paired with that page's posts.
        return MomentApiClient.getService().getHotPostCount(finalCacheMode)
                .concatMap(new Func1<HzhanHotPostCountBean, Observable<HzhanHotPostResultBean>>() {
                    @Override
                    public Observable<HzhanHotPostResultBean> call(final HzhanHotPostCountBean hzhanHotPostCountBean) {
                        // Uses the base class's current page number and a fixed page size of 10.
                        return MomentApiClient.getService().getHotPosts(finalCacheMode, page,10).map(new Func1<List<HzhanPostBean>, HzhanHotPostResultBean>() {
                            @Override
                            public HzhanHotPostResultBean call(List<HzhanPostBean> hzhanPostBeans) {
                                HzhanHotPostResultBean hzhanHotPostResultBean = new HzhanHotPostResultBean();
                                hzhanHotPostResultBean.setHzhanHotPostCountBean(hzhanHotPostCountBean);
                                hzhanHotPostResultBean.setHzhanPostBeans(hzhanPostBeans);
                                return hzhanHotPostResultBean;
                            }
                        });
                    }
                }).concatMap(new Func1<HzhanHotPostResultBean, Observable<HzhanHotPostResultBean>>() {
                    @Override
                    public Observable<HzhanHotPostResultBean> call(final HzhanHotPostResultBean hzhanHotPostResultBean) {
                        // Logged-out users, a null result, or an empty post list skip the per-post
                        // requests entirely and pass the result through unchanged.
                        if (!UserManager.isLogin() || hzhanHotPostResultBean == null || !ListUtils.isNotEmpty(hzhanHotPostResultBean.getHzhanPostBeans())) {
                            return Observable.just(hzhanHotPostResultBean);
                        }
                        // Fill in the like state of every post for the logged-in user
                        return Observable.range(0, hzhanHotPostResultBean.getHzhanPostBeans().size(), Schedulers.trampoline()).concatMap(new Func1<Integer, Observable<UserPostInfoBean>>() {
                            @Override
                            public Observable<UserPostInfoBean> call(Integer integer) {
                                final HzhanPostBean hzhanPostBean = hzhanHotPostResultBean.getHzhanPostBeans().get(integer);
                                Observable<UserPostInfoBean> postInfoOb = MomentApiClient.getService()
                                        .getUserPostInfo(UserManager.getUserId(), UserManager.getLoginAccount(), hzhanPostBean.getPost_id())
                                        .map(new Func1<UserPostInfoBean, UserPostInfoBean>() {
                                            @Override
                                            public UserPostInfoBean call(UserPostInfoBean userPostInfoBean) {
                                                // The like flag is written straight into the post
                                                // object already held by the result bean, so the
                                                // later emission carries the change.
                                                hzhanPostBean.setLike(userPostInfoBean.isLike());
                                                return userPostInfoBean;
                                            }
                                        });
                                return postInfoOb;
                            }
                        }).toList().map(new Func1<List<UserPostInfoBean>, HzhanHotPostResultBean>() {
                            @Override
                            public HzhanHotPostResultBean call(List<UserPostInfoBean> userPostInfoBeans) {
                                return hzhanHotPostResultBean;
                            }
                        }).subscribeOn(Schedulers.trampoline());
                    }
                }).flatMap(new Func1<HzhanHotPostResultBean, Observable<HzhanHotPostResultBean>>() {
                    @Override
                    public Observable<HzhanHotPostResultBean> call(final HzhanHotPostResultBean postResultBean) {
                        // Mark the posts whose authors are in the user's follow list
                        return com.solmetec.library.network.MomentApiClient.getMomentApi().getUserFollowList(UserManager.getUserId(), UserManager.getLoginAccount(), 1, 100).map(new Func1<UserFollowerListResult, HzhanHotPostResultBean>() {
                            @Override
                            public HzhanHotPostResultBean call(UserFollowerListResult userFollowerListResult) {
                                List<UserFollower> followerArrayList = userFollowerListResult.getDataList(0);
                                if (ListUtils.isNotEmpty(followerArrayList) && postResultBean != null && postResultBean.getHzhanPostBeans() != null) {
                                    for (HzhanPostBean postBean : postResultBean.getHzhanPostBeans()) {
                                        // A throwaway UserFollower carrying only the author uid is
                                        // used as the lookup key, so matching depends on how
                                        // UserFollower defines equality.
                                        UserFollower userFollower = new UserFollower();
                                        userFollower.setUid(postBean.getUid());
                                        // Each post is set to true or false by this check, so a
                                        // post whose author is not matched ends up marked not
                                        // followed.
                                        boolean isFollow = followerArrayList.contains(userFollower);
                                        postBean.setFollow(isFollow);
                                    }
                                }
                                return postResultBean;
                            }
                        });
                    }
                });
    }

    @Override
    protected View createProgressView(ViewGroup container) {
        View progressView = super.createProgressView(container);
        // The base progress view is reused with its loading layout centred.
        MkzListLoadingLayout loadingLayout = progressView.findViewById(R.id.loading_layout);
        loadingLayout.setGravity(Gravity.CENTER);
        return progressView;
    }

    @Override
    protected void onDataReceived(@Nullable HzhanHotPostResultBean bean) {
        // State is set before the bean is inspected, so it is applied even when the bean is null.
        setState(1);
        if (bean != null) {
            if (bean.getHzhanHotPostCountBean() != null) {
                // The header counts are rewritten on every page, so the last page received decides
                // the numbers shown.
                hotNumText.setText(bean.getHzhanHotPostCountBean().getCount() + "热帖");
                peopleNumText.setText(FormatUtils.formatCountLocalized(bean.getHzhanHotPostCountBean().getJoin_count()) + "人参与↑");
            }
            if (ListUtils.isNotEmpty(bean.getHzhanPostBeans())) {
                // New posts go after the existing ones. With 10 posts shown and 10 new, the
                // notification covers positions 10 through 19 of postAdapter.
                int posOffset = postAdapter.getData().size();
                postAdapter.getData().addAll(bean.getHzhanPostBeans());
                postAdapter.notifyItemRangeInserted(posOffset, bean.getHzhanPostBeans().size());
            }
        }
    }

    @Override
    protected void loadFirstPage() {
        // Posts are appended in onDataReceived, so a refresh clears them before page one comes again.
        postAdapter.clear2();
        // The adapter must be cleared before the base first-page load, or refreshed posts would be
        // appended after the old ones.
        super.loadFirstPage();
    }

    /**
     * Overrides the base failure hook with an empty body, so a failed load changes nothing on this
     * screen.
     */
    @Override
    protected void onLoadFailed(Throwable e) {

    }
}
