/*
 * Shows one home sub-page: a rotating advert banner over a three-tab gallery list with
 * pull-to-refresh and load-more. createObservable zips the banner adverts with the list pipeline
 * in loadShakeList, which fetches a page for the selected tab and then adds status, pages and
 * owner info to each item one at a time. onDataReceived rebuilds the banner only on a pull refresh
 * and appends the items to the adapter. Scroll, app bar and pull callbacks update scrollOffset,
 * slide the right-side icons and pass offsets to the ScrollListener. EventBus messages and tab
 * clicks update the list or trigger a refresh, and exposure and click events are reported
 * throughout.
 */
package com.midafen.shake.ui.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeRecommendResult;
import com.midafen.shake.bean.ShakeStatusBean;
import com.midafen.shake.view.BaseSwipeCoordFragment;
import com.midafen.shake.view.LoopRotarySwitchView;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.umeng.app.pro.ShakeAdapter;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.functions.Func2;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.ShakeHomeRecordBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 首页抖漫子页面
 */
public class ShakeHomeFragment extends BaseSwipeCoordFragment<ShakeRecommendResult> implements View.OnClickListener, LoopRotarySwitchView.OnItemClickListener {

    /**
     * Gets the app bar's absolute offset, the accumulated list scroll distance and the pull-head
     * distance. Every call is guarded, so it may stay null.
     */
    private ScrollListener scrollListener;
    /**
     * Adverts in the banner, set by setupBanner; the select and click listeners index into it by
     * banner position.
     */
    private List<Advert> adverts;
    /**
     * Blurred banner backgrounds keyed by advert image URL, so selecting a banner item again
     * reuses its bitmap instead of loading and blurring it again.
     */
    private Map<String, Bitmap> bannerBitmapCache = new HashMap<>();
    /**
     * Set by a code 42 event; onResume clears it and fires a single refresh.
     */
    private boolean needsRefresh = false;
    /**
     * Sum of absolute scroll movement since the last reset, seeded from appBarOffset; feeds the
     * exit-screen count and the scroll listener.
     */
    private int scrollOffset;
    //下拉刷新布局
    private ShakePullToRefreshCoordinatorLayout coordRefreshLayout;
    //抖漫列表适配器
    private ShakeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll; compared with the wrapper's last index when scrolling stops to
     * detect the bottom.
     */
    private int lastVisiblePosition;
    private RelativeLayout bannerLayout;
    private FrameLayout bannerFrame;
    private LoopRotarySwitchView bannerSwitch;
    /**
     * Space height argument plus 44dp; stays 0 when the fragment has no arguments.
     */
    private int toolbarHeight = 0;
    private View toolbarEmptyView;
    private ImageView myCollectionView;
    private ImageView myShakeView;
    private HeaderFooterAdapter headerAdapter;
    private View shakeProgressView;
    private View shakeErrorView;
    /**
     * Selected tab as dataTabPosition: 1 picks the latest endpoint, 2 the quality one, anything
     * else the hot one. Offset by 2 for picture and exposure tracking and by 400 for tab focus.
     */
    private int tabIndex = 0;
    /**
     * Indicator of the selected tab; swapped on each tab click so only one is visible.
     */
    private View tabIndicator;
    /**
     * Items seen at the last exposure check; replaced after each check and cleared when the tab
     * changes.
     */
    private List<ShakeHomeRecordBean> recordList = new ArrayList<>();

    /**
     * Stores the clicked position as the adapter's selected index, which onMainEvent later uses to
     * find the item to update. It then tracks the click under section type tabIndex + 2 and opens
     * the detail route for the gallery id.
     */
    private void initData() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ShakeHomeBean>() {
            @Override
            public void onItemClick3(ShakeHomeBean item, int position) {
                adapter.selectedIndex = position;
                trackPicture(item.getGallery_id(), item.getTitle(), tabIndex + 2, position);
                RouterUtils.startActivity(String.format("xmtj://shake/detail?shakeId=%s", item.getGallery_id()));
            }
        });
    }

    /**
     * On page 1 the header switches to the loading state before the request is built. The page
     * request goes to the endpoint for tabIndex, and each returned item is then completed by three
     * requests in turn.
     */
    private Observable<List<ShakeHomeBean>> loadShakeList() {
        if (1 == page) showState(2);
        return (tabIndex == 1 ? MainApiClient.getApi().getLatestGalleries(1, page, pageSize) :
                tabIndex == 2 ? MainApiClient.getApi().getQualityGalleries(page, pageSize) :
                        MainApiClient.getApi().getHotGalleries(page, pageSize))
                .concatMap(new Func1<List<ShakeHomeBean>, Observable<List<ShakeHomeBean>>>() {
                    @Override
                    public Observable<List<ShakeHomeBean>> call(List<ShakeHomeBean> beans) {
                        // concatMap waits for each item's requests to finish before starting the
                        // next, so items keep server order and requests run one at a time. An
                        // empty page emits no indices and toList yields an empty list.
                        return Observable.range(0, beans.size(), Schedulers.trampoline())//逐条发射抖漫下标，依次补全每条抖漫的信息
                                .concatMap(new Func1<Integer, Observable<ShakeHomeBean>>() {
                                    @Override
                                    public Observable<ShakeHomeBean> call(Integer integer) {
                                        final ShakeHomeBean shakeHomeBean = beans.get(integer);
                                        LogUtils.debug("DataOpt", "\u5f00\u59cb\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u64cd\u4f5c\u4fe1\u606f");
                                        // First step: fetch the current user's status object for
                                        // this gallery; its like flag is what onMainEvent later
                                        // flips.
                                        return MainApiClient.getApi()
                                                .getUserGalleryStatus(shakeHomeBean.getGallery_id(), UserManager.getUserId(), UserManager.getLoginAccount())//请求抖漫操作状态接口
                                                .map(new Func1<ShakeStatusBean, ShakeHomeBean>() {
                                                    @Override
                                                    public ShakeHomeBean call(ShakeStatusBean shakeStatusBean) {
                                                        LogUtils.debug("DataOpt", "\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u64cd\u4f5c\u4fe1\u606f\u6210\u529f");
                                                        shakeHomeBean.setStatusBean(shakeStatusBean);
                                                        return shakeHomeBean;
                                                    }
                                                });
                                    }
                                })
                                .concatMap(new Func1<ShakeHomeBean, Observable<ShakeHomeBean>>() {//请求抖漫的图片列表
                                    @Override
                                    public Observable<ShakeHomeBean> call(final ShakeHomeBean shakeHomeBean) {
                                        LogUtils.debug("DataOpt", "\u5f00\u59cb\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u56fe\u7247\u5217\u8868");
                                        // If the current user owns the gallery, pages come from
                                        // the user-scoped endpoint with login details; other
                                        // galleries use the plain endpoint.
                                        return (shakeHomeBean.getUid().equals(UserManager.getUserId()) ?
                                                MainApiClient.getApi().getUserGalleryPages(shakeHomeBean.getGallery_id(), UserManager.getUserId(), UserManager.getLoginAccount())
                                                : MainApiClient.getApi().getGalleryPages(shakeHomeBean.getGallery_id())).map(new Func1<List<ShakeHomePageBean>, ShakeHomeBean>() {
                                            @Override
                                            public ShakeHomeBean call(List<ShakeHomePageBean> shakeHomePageBeen) {
                                                LogUtils.debug("DataOpt", "\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u56fe\u7247\u5217\u8868\u6210\u529f");
                                                // More than ten pages are cut to the first ten plus
                                                // one marker entry with item type 1, so 14 pages
                                                // become 11 entries. Ten or fewer, or an empty list,
                                                // pass unchanged.
                                                if (ListUtils.isNotEmpty(shakeHomePageBeen) && shakeHomePageBeen.size() > 10) {
                                                    shakeHomePageBeen = shakeHomePageBeen.subList(0, 10);
                                                    ShakeHomePageBean shakeHomePageBean = new ShakeHomePageBean();
                                                    shakeHomePageBean.setItemType(1);
                                                    shakeHomePageBeen.add(shakeHomePageBean);
                                                }
                                                shakeHomeBean.setHomePages(shakeHomePageBeen);
                                                return shakeHomeBean;
                                            }
                                        });
                                    }
                                })
                                .concatMap(new Func1<ShakeHomeBean, Observable<ShakeHomeBean>>() {
                                    @Override
                                    public Observable<ShakeHomeBean> call(final ShakeHomeBean shakeHomeBean) {
                                        LogUtils.debug("DataOpt", "\u5f00\u59cb\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u7528\u6237\u4fe1\u606f");
                                        // Last step: attach the owner's profile, fetched by the
                                        // gallery's uid.
                                        return MainApiClient.getApi()
                                                .getOtherUserInfo(shakeHomeBean.getUid())
                                                .map(new Func1<OtherUserInfo, ShakeHomeBean>() {
                                                    @Override
                                                    public ShakeHomeBean call(OtherUserInfo user) {
                                                        LogUtils.debug("DataOpt", "\u8bf7\u6c42\u6296\u6f2b:" + shakeHomeBean.getTitle() + "\u7684\u7528\u6237\u4fe1\u606f\u6210\u529f");
                                                        shakeHomeBean.setOtherUserInfo(user);
                                                        return shakeHomeBean;
                                                    }
                                                });
                                    }
                                })
                                .toList()
                                .subscribeOn(Schedulers.trampoline());
                    }
                });
    }


    /**
     * 组装页面浏览记录数据
     *
     * @return RecordLookBean 浏览记录数据
     */
    @Override
    public RecordLookBean assembleRecordBean() {
        // Fixed module and page values identify this page in the browse record.
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("2");
        bean.setPage("4");
        return bean;
    }

    /**
     * 初始化埋点必要参数
     *
     * @return UmengLookBean 埋点数据
     */
    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        // Adds the exit screen: DisplayUtils.calcScreenPages turns the accumulated scrollOffset
        // into a number of screens.
        bean.setExit_screen(String.valueOf(DisplayUtils.calcScreenPages(getActivity(), scrollOffset)));
        return bean;
    }


    @Override
    protected View createRefreshView() {
        // Registered here, so like, unlike and refresh events reach onMainEvent once the content
        // view is built.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.mkz_shake_fragment_home_content, contentLayout, false);

        coordRefreshLayout = view.findViewById(R.id.shake_pull_coord);
        coordRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        layoutManager = new LinearLayoutManager(getContext());
        coordRefreshLayout.recyclerView.setLayoutManager(layoutManager);
        // createAdapter assigns the adapter field. The wrapper adds a footer, so layout manager
        // positions are wrapper positions, which is why the bottom check uses headerAdapter's
        // count.
        headerAdapter = new HeaderFooterAdapter(createAdapter());
        headerAdapter.addFooterView(createFootView(coordRefreshLayout.recyclerView));

        coordRefreshLayout.recyclerView.setAdapter(headerAdapter);

        // The right-side icons slide by up to 40dp. currentTranslation equal to translationRange
        // means the icons are fully back in place.
        translationRange = DisplayUtils.dpToPx(40.0F);
        currentTranslation = translationRange;
        coordRefreshLayout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            ObjectAnimator scrollAnimator;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.debug("DataOpt", "\u5f53\u524d\u6ed1\u52a8\u72b6\u6001\u662f\uff1a" + newState);
                //滚动状态改变时，根据当前滚动状态决定动画方向
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//手指拖动时，取消未完成的回弹动画，并将右侧图标平移出去
                    // Cancels only while the idle slide-back is still running, so the slide-out
                    // starts from where the icons stopped.
                    if (scrollAnimator != null && currentTranslation < translationRange) {
                        scrollAnimator.cancel();
                    }
                    // The slide-out starts at the current position and takes the remaining share
                    // of 250ms. With a range of 120px and currentTranslation 30, startX is 90 and
                    // duration is 250 - 90*250/120 = 62ms after truncation; fully shown icons give
                    // startX 0 and 250ms.
                    float startX = translationRange - currentTranslation;
                    //动画时长取决于当前右侧图标已经移动的距离
                    long duration = (long) (250 - startX * 250 / translationRange);
                    LogUtils.debug("onAnimationUpdate", "startX=" + startX);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rightContainer, "translationX", startX, translationRange);
                    animator.setDuration(duration);
                    animator.start();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the icons slide back from translationRange to 0 over
                    // 500ms. currentTranslation follows the animation, so a drag that interrupts
                    // it knows how far they got.
                    scrollAnimator = ObjectAnimator.ofFloat(rightContainer, "translationX", translationRange, 0);
                    scrollAnimator.setDuration(500);
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float translationX = (float) animation.getAnimatedValue();
                            currentTranslation = translationRange - translationX;
                            LogUtils.debug("onAnimationUpdate", "onAnimationUpdate=" + currentTranslation);
                        }
                    });
                    scrollAnimator.start();

                    // Loads the next page only when the last visible wrapper position is the last
                    // one and no load is running. Setting loadingMore first blocks repeat triggers
                    // from later idle states.
                    if (lastVisiblePosition == headerAdapter.getItemCount() - 1 && !loadingMore) {//判断是否已经滑到底部
                        LogUtils.debug("\u6ed1\u5230\u5e95\u90e8\u4e86");
                        loadingMore = true;
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is made absolute, so scrollOffset grows with movement in both directions.
                dy = Math.abs(dy);
                // A zero total is seeded with the current app bar offset, and a zero-distance
                // callback resets the total before onScrolled3 adds dy.
                if (scrollOffset == 0) {
                    scrollOffset = appBarOffset;
                }
                if (dy == 0) {
                    scrollOffset = 0;
                }
                LogUtils.debug("DataOpt", "onScrolled=" + dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                onScrolled3(recyclerView, dx, dy);
            }
        });

        //监听appbarlayout偏移量变化，同步刷新父fragment的标题栏
        coordRefreshLayout.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets are negative while the bar collapses; the absolute value is stored and
                // passed on.
                verticalOffset = Math.abs(verticalOffset);
                LogUtils.debug("DataOpt", "onOffsetChanged=" + verticalOffset);
                appBarOffset = verticalOffset;
                if (scrollListener != null) scrollListener.onScrollOffset(verticalOffset);
            }
        });

        // Runs after coordRefreshLayout is assigned, because newRefreshLayout returns that field.
        super.createRefreshView();
        return view;
    }

    @Override
    protected PullToRefreshBase newRefreshLayout() {
        return coordRefreshLayout;
    }

    @Override
    protected boolean isDataEmpty() {
        // Only a null result counts as empty; a result with empty lists is still data.
        return data == null;
    }

    @Override
    protected void refreshData() {
        // When a tab switch has set loadingMore and page is 1, the list scrolls to the top (only
        // if it has items) and is cleared. This keeps the new tab's items from being appended to
        // the old tab's list.
        if (1 == page && adapter != null && loadingMore) {
            if (adapter.getData().size() > 0) {
                coordRefreshLayout.recyclerView.scrollToPosition(0);
            }
            adapter.clear2();
        }
        super.refreshData();
    }

    protected RecyclerView.Adapter createAdapter() {
        adapter = new ShakeAdapter(new ArrayList<ShakeHomeBean>(), getContext());

        return adapter;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void onClick(View v) {
        // Each icon tracks a focus number (702 collection, 701 own galleries). Logged-out users
        // are sent to the login route instead.
        if (v.getId() == R.id.shake_iv_my_collection) {
            trackTabFocus("702");
            if (UserManager.isLogin()) {
                RouterUtils.startActivity("xmtj://shake/collect");
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else if (v.getId() == R.id.shake_iv_my_shake) {
            trackTabFocus("701");
            if (UserManager.isLogin()) {
                // Opens the current user's profile as a non-author, on tab index 1.
                String url = String.format("xmtj://mkz/user?uid=%s&is_author=%s", UserManager.getUserId(), false);
                RouterUtils.startActivity(url.concat("&tab_index=1"));
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews and initData read coordRefreshLayout, refreshContainer and adapter, so they
        // run only after the base view is created.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        initData();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Codes 40 and 41 set the like flag to "1" or "0". The change applies only to the item at
        // the adapter's selected index, and only when the message carries that item's gallery id.
        // Other items stay as they are.
        if (msgBean.getCode() == 40) {//点赞后更新状态
            if (adapter != null) {
                ShakeHomeBean bean = adapter.getItemSafe(adapter.selectedIndex);
                if (bean != null && msgBean.getMsg().equals(bean.getGallery_id())) {
                    bean.getStatusBean().setIs_like("1");
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
            }
        } else if (msgBean.getCode() == 41) {//取消点赞后更新状态
            if (adapter != null) {
                ShakeHomeBean bean = adapter.getItemSafe(adapter.selectedIndex);
                if (bean != null && msgBean.getMsg().equals(bean.getGallery_id())) {
                    bean.getStatusBean().setIs_like("0");
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
            }
        } else if (msgBean.getCode() == 42) {
            // Code 42 only marks the page; the refresh is deferred until onResume.
            needsRefresh = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner rotation while the page is paused; onResume restarts it.
        if (bannerSwitch != null) {
            bannerSwitch.stopAutoRotation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerSwitch != null) {
            bannerSwitch.startAutoRotation();
        }
        // Fires the refresh listener directly, just as a pull would, and only once per event.
        if (needsRefresh) {
            needsRefresh = false;
            refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
        }
    }

    private void initViews(View view) {

        // Banner, progress and error views live inside the collapsing header, not in the list.
        bannerLayout = coordRefreshLayout.headerView.findViewById(R.id.shake_banner_rl);
        bannerFrame = coordRefreshLayout.headerView.findViewById(R.id.shake_banner_fl);
        shakeProgressView = coordRefreshLayout.headerView.findViewById(R.id.shake_layout_progress);
        shakeErrorView = coordRefreshLayout.headerView.findViewById(R.id.shake_layout_error);
        // Tapping the error view runs the same refresh as a pull.
        shakeErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
            }
        });
        toolbarEmptyView = coordRefreshLayout.headerView.findViewById(R.id.toolbar_empty_view);
        MkzPageIndicatorLayout1 tabLayout = coordRefreshLayout.headerView.findViewById(R.id.shake_tab_layout);
        coordRefreshLayout.headerView.findViewById(R.id.tab_layout_ll);
        // Builds three tabs in order hot, latest, quality. Only the first starts with a visible
        // indicator and is stored in tabIndicator.
        for (int i = 0; i < 3; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_shake_tab_item, null, false);
            TextView title = tabView.findViewById(R.id.tab_tv);
            View indicator = tabView.findViewById(R.id.tab_indicator);
            if (i == 0) {
                tabIndicator = indicator;
                tabIndicator.setVisibility(View.VISIBLE);
                title.setText(R.string.mkz_category_hot);
            } else if (i == 1) {
                title.setText(R.string.mkz_category_latest);
            } else if (i == 2) {
                title.setText(R.string.mkz_best_choose);
            }
            tabLayout.addCustomTab(tabView, title);
        }
        tabLayout.setOnTabClickListener(new MkzPageIndicatorLayout1.OnTabClickListener() {
            @Override
            public void onTabClick(MkzPageIndicatorLayout1.TabView tabView, int realTabPosition, int dataTabPosition) {
                // Hides the old indicator, shows the clicked one and stores it for the next
                // switch. The adapter also gets the tab type.
                tabIndex = dataTabPosition;
                tabIndicator.setVisibility(View.GONE);
                View indicator = tabView.getChildAt(0).findViewById(R.id.tab_indicator);
                indicator.setVisibility(View.VISIBLE);
                tabIndicator = indicator;
                if (adapter != null) {
                    adapter.setTabType(tabIndex);
                }
                trackTabFocus(String.valueOf(tabIndex + 400));
                // loadingMore set before the refresh makes refreshData clear the old list and
                // makes onDataReceived skip rebuilding the banner.
                loadingMore = true;
                refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
            }
        });
        tabLayout.setCurrentItem(0);

        // The banner sits below the space height plus 50dp with 15dp side margins. With height
        // 60px at density 3, the top margin is 210px and the toolbar spacer 192px.
        if (getArguments() != null) {
            int height = getArguments().getInt("arg_space_height");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerFrame.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPx(getContext(), 15),
                    DisplayUtils.dpToPx(getContext(), 50) + height,
                    DisplayUtils.dpToPx(getContext(), 15), 0);
            ViewGroup.LayoutParams layoutParams = toolbarEmptyView.getLayoutParams();
            toolbarHeight = height + DisplayUtils.dpToPx(getContext(), 44);
            layoutParams.height = toolbarHeight;
        }

        // The container whose translationX the scroll listener animates.
        rightContainer = refreshContainer.findViewById(R.id.shake_ll_right);
        myCollectionView = refreshContainer.findViewById(R.id.shake_iv_my_collection);
        myShakeView = refreshContainer.findViewById(R.id.shake_iv_my_shake);

        myShakeView.setOnClickListener(this);
        myCollectionView.setOnClickListener(this);
        refreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {
            @Override
            public void onHeadScroll(int scrollDistance) {
                if (scrollListener != null) {
                    scrollListener.onHeadScroll(Math.abs(scrollDistance));
                }
            }
        });
        refreshLayout.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                // Screen id for exposure: hot 2, latest 3, quality 4, the same values trackPicture
                // gets for list items.
                String iosScreen = String.valueOf(tabIndex + 2);
                if (!TextUtils.equals(iosScreen, lastTabTag)) {
                    recordList.clear();
                }
                lastTabTag = iosScreen;
                ArrayList<ShakeHomeRecordBean> result = new ArrayList<>();
                ArrayList<ShakeHomeRecordBean> visible = new ArrayList<>();
                // reportVisibleExposure fills visible and result from the current list and
                // recordList. result is reported, and visible becomes the record for the next
                // check.
                ShakeHomeExposure.reportVisibleExposure(ShakeHomeFragment.this, iosScreen, coordRefreshLayout, adapter.getData(), recordList, visible, result);
                ShakeHomeExposure.reportExposureList(result, iosScreen);
                recordList = visible;
            }
        });
    }

    public static ShakeHomeFragment newInstance(int spaceHeight) {
        ShakeHomeFragment fragment = new ShakeHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_space_height", spaceHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * State 1 shows the list, 2 the loading view and 4 the error view; other values change
     * nothing. Nothing happens until all four views exist.
     */
    private void showState(int state) {
        if (shakeErrorView == null || shakeProgressView == null || coordRefreshLayout == null || coordRefreshLayout.recyclerView == null) {
            return;
        }
        switch (state) {
            case 1://显示列表
                shakeErrorView.setVisibility(View.GONE);
                shakeProgressView.setVisibility(View.GONE);
                coordRefreshLayout.recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2://显示加载动画
                coordRefreshLayout.recyclerView.setVisibility(View.GONE);
                shakeErrorView.setVisibility(View.GONE);
                shakeProgressView.setVisibility(View.VISIBLE);
                break;
            case 4://显示错误界面
                coordRefreshLayout.recyclerView.setVisibility(View.GONE);
                shakeProgressView.setVisibility(View.GONE);
                shakeErrorView.setVisibility(View.VISIBLE);
                break;
        }
    }


    private View rightContainer;
    private float translationRange;
    /**
     * Its real starting value is assigned in createRefreshView, together with translationRange.
     */
    float currentTranslation = translationRange;
    /**
     * Last absolute app bar offset; used to seed scrollOffset.
     */
    int appBarOffset;
    /**
     * Screen id of the previous exposure check, used to detect a tab change.
     */
    String lastTabTag;

    /**
     * 创建加载动画
     */
    @Override
    protected View createProgressView(ViewGroup container) {
        // Centers the inherited loading animation.
        View view = super.createProgressView(container);
        MkzListLoadingLayout loadingLayout = view.findViewById(R.id.loading_layout);
        loadingLayout.setGravity(Gravity.CENTER);
        return view;
    }


    /**
     * Reports a focus event for this screen with the given number.
     */
    private void trackTabFocus(String focus_num) {
        HashMap<String, Object> eventKey = new HashMap<String, Object>();
        eventKey.put("screen_name", "\u9996\u9875\u6296\u6f2b\u5b50\u9875\u9762");
        eventKey.put("focus_num", focus_num);
        UmengEventReporter.getInstance().reportFocusEvent(eventKey);
    }

    private void setupBanner(List<Advert> advertList) {
        // Stops and empties any previous switch before a new one replaces it, so only one rotation
        // runs.
        if (bannerSwitch != null) {
            bannerSwitch.stopAutoRotation();
            bannerSwitch.removeAllViews();
            bannerSwitch = null;
        }
        bannerSwitch = new LoopRotarySwitchView(getContext());
        // The cache is kept only if its size equals the new advert count; since entries are added
        // on selection, any mismatch clears it.
        if (bannerBitmapCache.size() != advertList.size()) {
            bannerBitmapCache.clear();
        }
        for (Advert advert : advertList) {
            View banner = inflater.inflate(R.layout.shake_layout_item_home_banner, null);
            ImageView imageView = banner.findViewById(R.id.shake_banner_img);
            TextView textView = banner.findViewById(R.id.shake_banner_tv);
            textView.setText(advert.getTitle());
            // Each item shows the advert title and loads the image in the banner variant with an
            // 8dp corner value.
            String imageUrl = ImageQualityUtil.getImageUrl(advert.getImage(), "!banner-600-x");
            ImageLoader.loadImageWithListener(imageView, imageUrl,
                    R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4,
                    null, DisplayUtils.dpToPx(8F));
            bannerSwitch.addView(banner);
        }
        // For a 1920px screen at density 3, 195dp is 585px, and 585*1.2 = 702, so the banner
        // height is 1218.
        float bannerHeight = (int) (DeviceInfo.screenHeight - DisplayUtils.dpToPx(195.0F) * 1.2);
        bannerSwitch.setBannerHeight(bannerHeight).setAutoRotation(true)//设置是否自动轮播
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)//设置自动轮播的方向
                .setAutoRotationTime(2000L);//设置自动轮播的时间间隔
        adverts = advertList;
        bannerFrame.removeAllViews();
        bannerFrame.addView(bannerSwitch);
        bannerSwitch.setOnItemSelectedListener(new LoopRotarySwitchView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int realPosition, View itemView) {
                LogUtils.debug("DataOpt", "\u5f53\u524dbanner+shake:" + realPosition);
                // The selected position indexes adverts, which holds the list this switch was
                // built from.
                Advert advert = adverts.get(realPosition);
                final String url = advert.getImageUrl();
                if (bannerBitmapCache.containsKey(url)) {
                    bannerLayout.setBackground(new BitmapDrawable(getActivity().getResources(), bannerBitmapCache.get(url)));
                } else {
                    // A cache miss loads the banner-sized image through Glide. The result is
                    // blurred, set as the header background and cached under the unmodified URL.
                    Glide.with(getContext()).asBitmap().load(ImageQualityUtil.getImageUrl(url, "!banner-600-x"))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    //缩小后模糊处理作为背景
                                    Bitmap finalBg = new BlurUtils().blur(Bitmap.createScaledBitmap(resource, resource.getWidth() / 20,
                                            resource.getHeight() / 20, false), 5f);
                                    bannerLayout.setBackground(new BitmapDrawable(getActivity().getResources(), finalBg));
                                    bannerBitmapCache.put(url, finalBg);
                                }
                            });
                }
                // Each selection reports exposure with the page visibility and whether the banner
                // is below the title bar.
                ShakeHomeExposure.reportAdvertExposure(realPosition, isPageVisible, ViewVisibilityUtils.isBelowTitleBar(bannerSwitch), advert);
            }
        });
        // Banner clicks arrive in onItemClick of this fragment.
        bannerSwitch.setOnItemClickListener(this);
    }

    @Override
    protected void onRequestError(Throwable error) {
        // Only a failed first page replaces the list with the error view; a failed load-more
        // leaves the shown items.
        if (1 == page) {
            showState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable ShakeRecommendResult data) {
        // Shows the list before applying data, so even a null result clears the loading view.
        showState(1);
        if (data != null) {
            List<Advert> advertList = data.getAdverts();
            if (ListUtils.isNotEmpty(advertList)) {
                // Only a pull refresh rebuilds the banner; load-more pages and tab switches keep
                // it.
                if (!loadingMore) {//下拉刷新才会设置banner
                    setupBanner(advertList);
                }
            }
            if (ListUtils.isNotEmpty(data.getDataList(0))) {
                // New items are appended; refreshData clears the old list when a tab switch
                // requires it.
                adapter.addData(data.getDataList(0));
            }
            if (refreshLayout != null && refreshLayout.recordCheckCallBack != null) {
                // The exposure check runs one second later, after the adapter has taken the new
                // items.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.recordCheckCallBack.onRecordCheck();
                    }
                }, 1000);
            }
        } else {
            LogUtils.debug("DataOpt", "\u6570\u636e\u4e3anull");
        }
    }

    @Override
    public void onItemClick(int position, View itemView) {
        // Ignores positions outside the advert list. Clicks are tracked as section type 1, with
        // the placeholder id "ffff_url" when no gallery id can be read from the link, and then the
        // link is opened.
        if (ListUtils.isNotEmpty(adverts) && position < adverts.size()) {
            ReadAdvert advert = adverts.get(position);
            String id = RouterUtils.extractGalleryId(advert.getLink());
            trackPicture(StringUtils2.isEmpty(id) ? "ffff_url" : id, advert.getTitle(), 1, position);
            RouterUtils.startActivity(adverts.get(position).getLink());
        }
    }

    /**
     * Reports a picture event: type 1 for the banner, tabIndex + 2 for list items, and the
     * position within that type.
     */
    private void trackPicture(String pid, String title, int picturesection_type, int picturesection_num) {
        HashMap<String, Object> eventKey = new HashMap<String, Object>();
        eventKey.put("screen_name", "\u9996\u9875\u6296\u6f2b\u5b50\u9875\u9762");
        eventKey.put("picturesection_type", String.valueOf(picturesection_type));//图片类型，1为banner位，其余为列表item
        eventKey.put("picturesection_num", String.valueOf(picturesection_num));//类型下当前图片的位置索引下标

        eventKey.put("pid", pid);//操作的抖漫id
        UmengEventReporter.getInstance().reportAdvertEvent(eventKey);
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrolled3(RecyclerView rvContent, int dx, int offset) {
        super.onScrolled3(rvContent, dx, offset);
        scrollOffset += offset;
        if (scrollListener != null) scrollListener.onScrollOffset(scrollOffset);
    }

    @Override
    protected Observable<ShakeRecommendResult> createObservable(boolean pullDown) {
        // zip emits one result only after both the advert request and the whole enriched list have
        // emitted, so an error in either one fails the load.
        return Observable.zip(AdvertApiClient.getAdvertApi().getGallerySlideAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)),
                loadShakeList(),
                new Func2<List<Advert>, List<ShakeHomeBean>, ShakeRecommendResult>() {
                    @Override
                    public ShakeRecommendResult call(List<Advert> adverts, List<ShakeHomeBean> beens) {
                        LogUtils.debug("DataOpt", "\u5b8c\u6210\u5168\u90e8\u8bf7\u6c42\uff0c\u5408\u5e76\u6296\u6f2b\u6570\u636e");
                        ShakeRecommendResult result = new ShakeRecommendResult();
                        List<Advert> adList = new ArrayList<>();//广告列表
                        // Only adverts that AdvertFilter passes are copied into the result.
                        AdvertFilter.getInstance().addAllVisible(adverts, adList);
                        result.setAdverts(adList);//漫画的广告列表
                        result.setList(beens);
                        return result;
                    }
                });
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    /**
     * Implemented by the host to follow this page's scroll: onScrollOffset gets app bar or
     * accumulated list offsets, and onHeadScroll gets the absolute pull distance.
     */
    public interface ScrollListener {

        void onScrollOffset(int offset);

        void onHeadScroll(int scrollHeight);

    }

}
