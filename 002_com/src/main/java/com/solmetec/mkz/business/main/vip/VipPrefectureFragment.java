/*
 * Builds a VIP area screen with a user header, an auto-scrolling banner and several comic, novel
 * and advert grids, all refreshed through the base refresh fragment. createRequest starts seven
 * parallel network requests that each write one part of a single VipFeatureResult and count down a
 * shared counter; the request that brings the counter to zero emits the filled result through a
 * PublishSubject, and showData then binds it, reusing adapters that already exist. Exposure
 * reporting is debounced through postExposureCheck, which is triggered after binding, on banner
 * page changes and on pull-to-refresh record checks. EventBus messages filter or restore the
 * adverts from the last stored result, and clicks open detail pages and send analytics events.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.ui.ExposureTracker;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.business.main.vip.RecommendVIPTopView;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.AutoVipBanner;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.VipFeatureResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own widgets: tab and button clicks, banner clicks, grid item
 * clicks, scroll changes and the horizontal popular list's item callback.
 */
public class VipPrefectureFragment extends BaseRefreshDetailFragment<VipFeatureResult> implements View.OnClickListener,
        AutoVipBanner.OnVipBannerClickListener, AdapterView.OnItemClickListener, ScrollViewListener, ComicClickAdapter.OnItemClickListener {

    /**
     * Assigned only in refreshUserInfo; the other methods call UserManager.getInstance() directly.
     */
    private UserManager userManager;
    private ImageView avatarView;
    private TextView nameView, expireView;
    private TextView vipButton;

    /**
     * Only serializeTab, newWorksTab and ascensionTab get click listeners in initTabs; finishTab
     * and novelTab are only shown or hidden.
     */
    private View serializeTab, newWorksTab, ascensionTab, finishTab, novelTab;
    private RecyclerView popularList;
    private GridView latestGrid;
    private GridView ascensionGrid;
    private GridView finishGrid;
    private GridView advertGrid;
    private GridView novelGrid;
    private AutoVipBanner banner;
    private FrameLayout bannerContainer;
    private ObservableScrollView scrollView;
    /**
     * The last data passed to showData. The EventBus handlers rebuild the banner from it without a
     * new request, so it stays null until the first load succeeds.
     */
    private VipFeatureResult result;
    /**
     * Set in onViewCreated. postExposureCheck and the exposure runnable do nothing while it is
     * null.
     */
    private View rootView;


    /**
     * Bound in showData and looked up in initGrids. Its click handler reads a comic id from the
     * view's tag.
     */
    private RecommendVIPTopView recommendTopView;

    @Override
    protected View createStaticContent() {
        return layoutInflater.inflate(R.layout.mkz_frag_vip_prefecture_v2, null);
    }

    @Override
    protected void showError(Throwable e) {
    }

    @Override
    protected void showData(VipFeatureResult data) {
        // Stored before the view check, so the EventBus handlers can still use the newest data
        // even if it arrived while no view existed.
        result = data;

        UserManager.getInstance().getFundInfo();
        // Without a view, the grid fields may point at views that are no longer shown, so binding
        // stops here.
        if (getView() == null) {
            return;
        }
        // Every section follows the same pattern. If the grid already holds the expected adapter
        // type, only its data is replaced. Otherwise an adapter is created once, sized by
        // computeItemSize.
        if (advertGrid.getAdapter() instanceof AdvertAdapter) {
            ((AdvertAdapter) advertGrid.getAdapter()).setData(data.getVipPerOneAdvert());
        } else {
            // Two columns at a 16:9 ratio. This matches setNumColumns(2) in initGrids and the cap
            // of four adverts in createRequest, which gives at most two rows.
            int[] size = computeItemSize(2, 16, 9);
            advertGrid.setAdapter(new AdvertAdapter(getContext(), data.getVipPerOneAdvert(), size[0], size[1]));
        }

        // An empty list hides both the section title and its list, so no header is left with
        // nothing under it.
        if (ListUtils.isEmpty(data.getPopularItem())) {
            serializeTab.setVisibility(View.GONE);
            popularList.setVisibility(View.GONE);
        } else {
            serializeTab.setVisibility(View.VISIBLE);
            popularList.setVisibility(View.VISIBLE);
            // The listener is set again on every refresh as well as when the adapter is created,
            // so the reused adapter always reports clicks to onItemClick6.
            if (popularList.getAdapter() instanceof ComicClickAdapter) {
                ((ComicClickAdapter) popularList.getAdapter()).setData2(data.getPopularItem());
                ((ComicClickAdapter) popularList.getAdapter()).setOnItemClickListener(this);
            } else {
                int[] size = computeItemSize(3, 3, 4);
                ComicClickAdapter adapter = new ComicClickAdapter(data.getPopularItem(), getContext());
                adapter.setOnItemClickListener(this);
                popularList.setAdapter(adapter);
            }
        }
        // Unlike the other sections, the latest grid has no empty check and is never hidden here;
        // an empty list simply gives the adapter nothing to show.
        if (latestGrid.getAdapter() instanceof NumberedComicAdapter) {
            ((NumberedComicAdapter) latestGrid.getAdapter()).setData(data.getVipLatestItem());
        } else {
            int[] size = computeItemSize(3, 3, 4);
            latestGrid.setAdapter(new NumberedComicAdapter(getContext(), data.getVipLatestItem(), size[0], size[1], true));
        }
        if (ListUtils.isEmpty(data.getVipAscensionItem())) {
            ascensionTab.setVisibility(View.GONE);
            ascensionGrid.setVisibility(View.GONE);
        } else {
            // The top recommendation view is shown or hidden only inside the non-empty ascension
            // branch. When the ascension list is empty, this view keeps its previous visibility.
            if (data.getVipLatestFirstItem() != null) {
                recommendTopView.setVisibility(View.VISIBLE);
                recommendTopView.bind(data.getVipAscensionFirstItem());
            } else {
                recommendTopView.setVisibility(View.GONE);
            }
            // The ascension tab is looked up again by id rather than through the ascensionTab
            // field.
            getView().findViewById(R.id.vip_prefecture_tab_ascension).setVisibility(View.VISIBLE);
            ascensionGrid.setVisibility(View.VISIBLE);
            if (ascensionGrid.getAdapter() instanceof NumberedComicAdapter) {
                ((NumberedComicAdapter) ascensionGrid.getAdapter()).setData(data.getVipAscensionItem());
            } else {
                int[] size = computeItemSize(3, 3, 4);
                ascensionGrid.setAdapter(new NumberedComicAdapter(getContext(), data.getVipAscensionItem(), size[0], size[1]));
            }
        }
        if (ListUtils.isEmpty(data.getVipFinishItem())) {
            finishTab.setVisibility(View.GONE);
            finishGrid.setVisibility(View.GONE);
        } else {
            finishTab.setVisibility(View.VISIBLE);
            finishGrid.setVisibility(View.VISIBLE);
            if (finishGrid.getAdapter() instanceof ComicCoverAdapter) {
                ((ComicCoverAdapter) finishGrid.getAdapter()).setData(data.getVipFinishItem());
            } else {
                // Same two-column 16:9 sizing as the advert grid, matching finishGrid's two
                // columns.
                int[] size = computeItemSize(2, 16, 9);
                finishGrid.setAdapter(new ComicCoverAdapter(getContext(), data.getVipFinishItem(), size[0], size[1]));
            }
        }
        if (ListUtils.isEmpty(data.getVipNovelItem())) {
            novelTab.setVisibility(View.GONE);
            novelGrid.setVisibility(View.GONE);
        } else {
            novelTab.setVisibility(View.VISIBLE);
            novelGrid.setVisibility(View.VISIBLE);
            if (novelGrid.getAdapter() instanceof NovelListAdapter) {
                ((NovelListAdapter) novelGrid.getAdapter()).setData(data.getVipNovelItem());
            } else {
                // Three columns at 3:4, matching novelGrid's three columns.
                int[] size = computeItemSize(3, 3, 4);
                novelGrid.setAdapter(new NovelListAdapter(getContext(), data.getVipNovelItem(), size[0], size[1]));
            }
        }

        // The banner container is looked up by id on each call; it is the same view held in
        // bannerContainer.
        if (ListUtils.isEmpty(data.getVipAdvert())) {
            getView().findViewById(R.id.rl_vip_prefecture_banner).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.rl_vip_prefecture_banner).setVisibility(View.VISIBLE);
            banner.setData(data.getVipAdvert());
        }
        // Runs after all sections are bound, so items that have just become visible are counted
        // once layout settles.
        postExposureCheck();
    }

    @Override
    protected rx.Observable<VipFeatureResult> createRequest(boolean forceRefresh) {
        // Starts at 7 because exactly seven requests follow, and each success decrements it once.
        // Adding or removing a request without changing this number means the result is either
        // emitted early or never emitted.
        final AtomicInteger integer = new AtomicInteger(7);
        // A hot subject drops values sent before anyone subscribes. The callbacks observe on the
        // Android main thread, which posts them as later messages, so none can run before the
        // current main-thread call that invoked this method has returned.
        final PublishSubject subject = PublishSubject.create();
        // This local shadows the field. Each callback fills a different part of it, and all
        // callbacks run on the main thread, so the writes never overlap.
        final VipFeatureResult result = new VipFeatureResult();
        // Only the two advert requests take this value. A forced refresh passes a 30-second cache
        // control; otherwise the literal string is sent. The five comic and novel requests take no
        // cache argument.
        String cacheControl = forceRefresh ? CacheControls.cacheControlForSeconds(30L) : "no-control";
        // banner 广告图
        ComicApiClient.getInstance(getContext())
                .getAdvertsV2(cacheControl)
                .compose(this.<List<Advert>>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Advert>>() {
                    @Override
                    public void call(List<Advert> advertList) {
                        // An empty response leaves the banner adverts unset but still counts down,
                        // so one empty section does not block the page.
                        if (ListUtils.isNotEmpty(advertList)) {
                            List<Advert> visibleList = new ArrayList<>();
                            // addAllVisible copies the visible adverts into visibleList. If that
                            // copy comes out empty, the unfiltered list is kept instead, so
                            // filtering alone never empties the banner.
                            AdvertFilter.getInstance().addAllVisible(advertList, visibleList);
                            if (!visibleList.isEmpty()) {
                                advertList = visibleList;
                            }
                            BaseUserFundInfo userInfo = UserManager.getInstance().getFundInfo();
                            List<Advert> data = new ArrayList<>();
                            // When the user is logged in and the purify type 6 check passes, only
                            // adverts whose type is "1" are kept. For example, types [1, 2, 1]
                            // give two adverts. In every other case all adverts pass through.
                            if (UserManager.isLogin() && userInfo != null && userInfo.getPurifyUseBean() != null && userInfo.isPuirfyUseBeanTypeAvailable(6)) {
                                for (Advert readAdvert : advertList) {
                                    if (readAdvert.getType().equals("1")) {
                                        data.add(readAdvert);
                                    }
                                }
                            } else {
                                data.addAll(advertList);
                            }
                            result.setVipAdvert(data);
                        }
                        // Whichever of the seven callbacks finishes last publishes the shared
                        // result. The callbacks can finish in any order.
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The first failure fails the whole page. After onError the subject is
                        // terminated, so later successes cannot emit a result.
                        subject.onError(throwable);
                    }
                });
        ComicApiPerOneAdvert:
        ComicApiClient.getInstance(getContext())
                .getFlowAdverts(cacheControl)
                .compose(this.<List<Advert>>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Advert>>() {
                    @Override
                    public void call(List<Advert> advertList) {
                        if (ListUtils.isNotEmpty(advertList)) {
                            List<Advert> visibleList = new ArrayList<>();
                            AdvertFilter.getInstance().addAllVisible(advertList, visibleList);
                            if (!visibleList.isEmpty()) {
                                advertList = visibleList;
                            }
                            BaseUserFundInfo userInfo = UserManager.getInstance().getFundInfo();
                            List<Advert> data = new ArrayList<>();
                            // Same rule as the banner, but it depends on purify type 7 and feeds
                            // the per-one advert grid instead.
                            if (UserManager.isLogin() && userInfo != null && userInfo.getPurifyUseBean() != null && userInfo.isPuirfyUseBeanTypeAvailable(7)) {
                                for (Advert readAdvert : advertList) {
                                    if (readAdvert.getType().equals("1")) {
                                        data.add(readAdvert);
                                    }
                                }
                            } else {
                                data.addAll(advertList);
                            }
                            // Caps the grid at four adverts. For example, six adverts keep the
                            // first four, which fill two rows of the two-column grid. subList
                            // returns a view backed by data.
                            if (data.size() > 4) {
                                result.setVipPerOneAdvert(data.subList(0, 4));
                            } else {
                                result.setVipPerOneAdvert(data);
                            }
                        }
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
        ComicApiClient.getInstance(getContext())
                .getSerialComics(1, 1, 6)
                .compose(this.<ComicBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult comicNoCountList) {
                        // The serial-comics response fills the ascension section, not the popular
                        // one.
                        result.setVipAscensionItem(comicNoCountList.getDataList(6));
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
        // 人气连载
        ComicApiClient.getInstance(getContext())
                .getFinishedComics(1, 1, 6)
                .compose(this.<ComicBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult comicsResult) {
                        // The finished-comics response is stored as the popular item list that
                        // feeds the horizontal popular RecyclerView.
                        result.setVipPopularItem(comicsResult.getDataList(6));
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
        ComicApiClient.getInstance(getContext())
                .getVipComics(1, 1, 6)
                .compose(this.<ComicBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult comicNoCountList) {
                        // The VIP comics response fills the latest grid.
                        result.setVipLatestItem(comicNoCountList.getDataList(6));
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });

        ComicApiClient.getInstance(getContext())
                .getSortedComics(DeviceInfo.versionCode, 1, 1, 6)
                .compose(this.<ComicBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(final ComicBeanNoCountResult comicNoCountList) {
                        // The sorted-comics response, requested with the app's version code, fills
                        // the two-column finish grid.
                        result.setVipFinishItem(comicNoCountList.getDataList(6));
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
        // 小说推荐
        ComicApiClient.getInstance(getContext())
                .getNovels(DeviceInfo.versionCode, 1, 6, 1)
                .compose(this.<NovelBeanNoCountResult>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NovelBeanNoCountResult>() {
                    @Override
                    public void call(NovelBeanNoCountResult novelBeanNoCountResult) {
                        // The novel response is trimmed through getDataListSubList(6) before it is
                        // stored for the novel grid.
                        result.setVipNovelItem(novelBeanNoCountResult.getDataListSubList(6));
                        if (integer.decrementAndGet() == 0) {
                            subject.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
        // Callers get a read-only view of the subject, so they cannot push their own values into
        // it.
        return subject.asObservable();
    }

    /**
     * Shared by the exposure runnable and the click handlers. The click handlers use getGridId to
     * turn a grid's tag into the section id they report.
     */
    ExposureTracker exposureTracker = new ExposureTracker<>();
    /**
     * Reads rootView when it runs, not when it is posted, so a view set later is still used.
     */
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView != null) {
                exposureTracker.setRootView(rootView);
                exposureTracker.reportExposure();
            }
        }
    };

    /**
     * 递交曝光校验请求
     */
    private void postExposureCheck() {
        if (rootView == null) return;
        // Removing the pending run before posting a new one debounces the check. Scroll events at
        // 0, 200 and 400 ms produce one report, at 900 ms.
        rootView.removeCallbacks(exposureRunnable);
        rootView.postDelayed(exposureRunnable, 500L);
    }

    /**
     * 初始化用户中心界面组件
     */
    private void initUserViews(View contentView) {
        avatarView = contentView.findViewById(R.id.iv_vip_details_avatar);
        nameView = contentView.findViewById(R.id.tv_vip_details_name);
        expireView = contentView.findViewById(R.id.tv_vip_details_expire);
        vipButton = contentView.findViewById(R.id.tv_vip_details_vip);
        vipButton.setOnClickListener(this);
    }

    /**
     * 初始化 banner
     *
     * @param contentView
     */
    private void initBanner(View contentView) {
        // Sizes the banner from the screen width and hooks its clicks and page changes into this
        // fragment.
        banner = contentView.findViewById(R.id.banner_vip_prefecture);
        bannerContainer = contentView.findViewById(R.id.rl_vip_prefecture_banner);
        banner.setBannerClickListener(this);

        //布局宽高调整
        int width = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(getActivity(), 30F);
        // The banner is the screen width minus 30dp, with a 73:41 aspect ratio. On a 1080px screen
        // at density 3 this gives a width of 990 and a height of 990*41/73 = 556 after truncation.
        int height = width * 41 / 73;
        // The container spans the full screen width at the banner's height. The centered banner
        // therefore leaves 15dp on each side.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, height);
        bannerContainer.setLayoutParams(containerParams);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(width, height);
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
        banner.setLayoutParams(bannerParams);
        banner.setScrollCallBack(new AutoScrollViewPager.OnScrollCallBack() {
            @Override
            public void onScroll() {
                // Each page change can bring a new advert into view, so it schedules another
                // exposure check.
                postExposureCheck();
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo() {
        // Shows one of three header states: guest, logged-in user without VIP, or VIP with an
        // expiry date. The black gold check comes first, so its icon wins if both VIP checks pass.
        userManager = UserManager.getInstance();
        if (UserManager.isLogin()) {
            String imageUrl = userManager.getUserInfo().getAvatar();
            ImageQualityUtil.loadImage(getContext(), ImageQualityUtil.getImageUrl(imageUrl, "!avatar-100"), avatarView);
            UserInfo userInfo = userManager.getUserInfo();
            nameView.setText(userInfo.getUsername());
            if (userManager.getFundInfo() != null && userManager.getFundInfo().isBlackGoldVip()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_hjvip, 0);
                nameView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
                // getVipEndTime is treated as seconds and multiplied by 1000 for Date, which
                // expects milliseconds. For example, 86400 becomes 86400000.
                long time = userManager.getFundInfo().getVipEndTime();
                Date date = new Date(time * 1000);
                String befor_date = TimeUtils.createDateFormat("yyyy-MM-dd").format(date);
                expireView.setText(befor_date + "过期");
                vipButton.setText("续费VIP");
            } else if (userManager.getFundInfo() != null && userManager.getFundInfo().isPtGoldVip()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_bjvip, 0);
                nameView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
                long time = userManager.getFundInfo().getVipEndTime();
                Date date = new Date(time * 1000);
                String befor_date = TimeUtils.createDateFormat("yyyy-MM-dd").format(date);
                expireView.setText(befor_date + "过期");
                vipButton.setText("续费VIP");
            } else {
                // The non-VIP state clears the icon. The earlier drawable padding stays, but it
                // has no effect without a drawable.
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText("开通VIP尊享专属特权");
                vipButton.setText("开通VIP");
            }
        } else {
            // The guest state resets the texts only. The avatar keeps whatever image was loaded
            // before.
            nameView.setText("游客");
            expireView.setText("登录后同步VIP特权");
            vipButton.setText("开通VIP");
        }
    }

    /**
     * 监听用户升级事件
     */
    private void subscribeVipChange() {
        // Only event 6 refreshes the header; every other value is ignored. The empty error action
        // keeps RxJava from raising an error-not-implemented exception, but the subscription still
        // ends on the first error.
        UserManager.getInstance()
                .getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer event) {
                        switch (event) {
                            case 6: {
                                refreshUserInfo();
                                break;
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. rootView is set before anything can post an exposure check,
        // initUserViews must run before refreshUserInfo writes to those views, and initGrids must
        // run before recommendTopView gets its listener.
        super.onViewCreated(view, savedInstanceState);
        exposureTracker.setUseFullVisibility(true);
        rootView = view;
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.common_color_2c3745));
        initUserViews(view);
        refreshUserInfo();
        initBanner(view);
        initTabs(view);
        initGrids(view);
        subscribeVipChange();
        // refreshView comes from the base fragment. Its scrollable child reports scroll changes to
        // onScrollChanged, which drives the toolbar alpha.
        scrollView = refreshView.getRefreshableView();
        scrollView.setScrollViewListener(this);
        refreshView.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                postExposureCheck();
            }
        });
        recommendTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comic id comes from the view's tag. A null or empty tag makes the click do
                // nothing.
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    // Position -1 is passed with section "15", and trackSectionClick adds one for
                    // that section, so it is reported as 0.
                    trackSectionClick("15", id, -1);
                    RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", id));
                }
            }
        });
    }

    private void hideAdvertGrid() {
        advertGrid.setVisibility(View.GONE);
    }

    private void showAdvertGrid() {
        advertGrid.setVisibility(View.VISIBLE);
    }

    /**
     * One titleView variable is reused for every tab. Only the serialize title is resized to 17sp;
     * the rest keep their layout size.
     */
    private void initTabs(View contentView) {
        serializeTab = contentView.findViewById(R.id.ll_vip_prefecture_tab_serialize);
        TextView titleView = serializeTab.findViewById(R.id.tab_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setText(R.string.mkz_vip_serialize2);
        newWorksTab = contentView.findViewById(R.id.vip_prefecture_tab_newest);
        titleView = newWorksTab.findViewById(R.id.tab_title);
        titleView.setText(R.string.mkz_new_works2);
        ascensionTab = contentView.findViewById(R.id.vip_prefecture_tab_ascension);
        titleView = ascensionTab.findViewById(R.id.tab_title);
        titleView.setText(R.string.mkz_ascension_fast2);
        finishTab = contentView.findViewById(R.id.vip_prefecture_tab_finish);
        titleView = finishTab.findViewById(R.id.tab_title);
        titleView.setText(R.string.mkz_ascension_finish);
        novelTab = contentView.findViewById(R.id.ll_vip_prefecture_tab_novel);
        titleView = novelTab.findViewById(R.id.tab_title);
        titleView.setText(R.string.mkz_recommend_novel);
        serializeTab.setOnClickListener(this);
        newWorksTab.setOnClickListener(this);
        ascensionTab.setOnClickListener(this);
    }

    /**
     * 根据图片比例和列数平分屏幕宽度，计算item宽高
     */
    private int[] computeItemSize(int columnCount, int itemWidth, int itemHeight) {
        // Despite their names, itemWidth and itemHeight are only the aspect ratio terms, 16:9 or
        // 3:4. columnCount must be positive, since it is a divisor; every caller passes 2 or 3.
        int grid_spacing = DisplayUtils.dpToPx(getContext(), 8);
        // Splits the base width, less 30dp of margin and 8dp between columns, into equal columns.
        // The height then follows the itemWidth:itemHeight ratio. Example with
        // a screen 1080px wide and density 3: three columns at 3:4 give (1080 - 90 -
        // 2*24) / 3 = 314 wide and 4*314/3 = 418 high. Two columns at 16:9 give (1080 - 90 - 24) /
        // 2 = 483 wide and 9*483/16 = 271 high. Integer division truncates both.
        int width = (getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(getContext(), 30) - (columnCount - 1) * grid_spacing) / columnCount;
        int height = itemHeight * width / itemWidth;
        return new int[]{width, height};
    }

    /**
     * Column counts here must agree with the computeItemSize calls in showData: two for the advert
     * and finish grids, three for the others. The popular list is a horizontal RecyclerView whose
     * clicks arrive through onItemClick6, not onItemClick.
     */
    private void initGrids(View contentView) {
        advertGrid = contentView.findViewById(R.id.vip_prefecture_per_one_advert_grid);
        advertGrid.setNumColumns(2);
        popularList = contentView.findViewById(R.id.vip_prefecture_popular_item_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        popularList.setLayoutManager(layoutManager);

        latestGrid = contentView.findViewById(R.id.vip_prefecture_latest_item_grid);
        latestGrid.setNumColumns(3);
        ascensionGrid = contentView.findViewById(R.id.vip_prefecture_ascension_item_grid);
        ascensionGrid.setNumColumns(3);
        finishGrid = contentView.findViewById(R.id.vip_prefecture_finish_item_grid);
        finishGrid.setNumColumns(2);

        novelGrid = contentView.findViewById(R.id.vip_prefecture_novel_grid);
        novelGrid.setNumColumns(3);

        // All five grids share onItemClick, which chooses its branch by adapter type rather than
        // by which grid was clicked.
        advertGrid.setOnItemClickListener(this);
        latestGrid.setOnItemClickListener(this);
        ascensionGrid.setOnItemClickListener(this);
        finishGrid.setOnItemClickListener(this);
        novelGrid.setOnItemClickListener(this);
        recommendTopView = contentView.findViewById(R.id.mkz_recommend_top_comic);
    }

    @Override
    public void onClick(View v) {
        // The three clickable tabs all open the same VIP category link. The finish and novel tabs
        // never reach this method because they have no listener.
        switch (v.getId()) {
            case R.id.vip_prefecture_tab_newest:
            case R.id.vip_prefecture_tab_ascension:
            case R.id.ll_vip_prefecture_tab_serialize:
                RouterUtils.startActivity("mkzhan://home?link=app://vipCategory/");
                break;

            case R.id.tv_vip_details_vip:
                // Opens the purchase screen first, then reports the focus event with the value
                // "810".
                openChargeVip();
                trackVipPageShow();
                break;
            default:
                break;
        }
    }

    private void trackVipPageShow() {
        HashMap<String, Object> params = new HashMap<>();
        // The screen name is looked up from the activity's class name given as a string, so
        // renaming that activity changes what this lookup receives.
        params.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
        params.put("focus_num", "810");
        UmengEventReporter.getInstance().reportFocusEvent(params);
    }

    private void openChargeVip() {
        FragmentActivity context = getActivity();
        startActivity(new Intent(context, ChargeVipActivity.class));
        // Records a named analytics event with the host activity as context.
        MobclickAgent.onEvent(context, "myChargeVIP");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, longer than the view. Events can
        // therefore arrive while getView() is null.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.setAutoScroll(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.setAutoScroll(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Code 1 carries a PurifyUseBean. When type 6 applies, the banner is filtered and the method
     * returns, so type 7 is not checked for the same message. When only type 7 applies, the advert
     * grid is hidden. Code 2 restores both the banner and the grid from the stored result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean != null && msgBean.getCode() == 1) {
            if (msgBean.getMsgBean() instanceof PurifyUseBean
                    && ((PurifyUseBean) msgBean.getMsgBean()).isTypeAvailable(6)
                    && UserManager.getInstance().isLogin()) {
                showFilteredAdverts();
                return;
            }
            if (msgBean.getMsgBean() instanceof PurifyUseBean
                    && ((PurifyUseBean) msgBean.getMsgBean()).isTypeAvailable(7)
                    && UserManager.getInstance().isLogin()) {
                hideAdvertGrid();
            }
        } else if (msgBean != null && msgBean.getCode() == 2) {
            showAdvertBanner();
            showAdvertGrid();
        }
    }

    @Override
    public void onBannerClick(int position, AutoBannerBean bean) {
        // The banner reports section "6" with an id taken from its link, then opens that link.
        trackSectionClick("6", extractLinkId(bean.getLink()), position);
        IntentUtils.openUri(getActivity(), bean.getLink());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item's id comes from the adapter's item at the clicked position. Detail pages open
        // only for non-empty ids, and the section id comes from the tracker's mapping of the
        // grid's tag.
        if (parent.getAdapter() instanceof NumberedComicAdapter) {
            String cid = ((NumberedComicAdapter) parent.getAdapter()).getItem(position).getComicId();
            if (!TextUtils.isEmpty(cid)) {
                startActivity(ComicDetailActivity.getComicIntent(cid));
                trackSectionClick(exposureTracker.getGridId(parent.getTag().toString()), cid, position);
            }
        } else if (parent.getAdapter() instanceof AdvertAdapter) {
            // Advert clicks open the link without an emptiness check and report the id extracted
            // from it.
            String uriString = ((AdvertAdapter) parent.getAdapter()).getItem(position).getLink();
            IntentUtils.openUri(getActivity(), uriString);
            trackSectionClick(exposureTracker.getGridId(parent.getTag().toString()), extractLinkId(uriString), position);
        } else if (parent.getAdapter() instanceof RankComicAdapter) {
            String cid = ((RankComicAdapter) parent.getAdapter()).getItem(position).getComicId();
            if (!TextUtils.isEmpty(cid)) {
                startActivity(ComicDetailActivity.getComicIntent(cid));
                trackSectionClick(exposureTracker.getGridId(parent.getTag().toString()), cid, position);
            }
        } else if (parent.getAdapter() instanceof ComicCoverAdapter) {
            String cid = ((ComicCoverAdapter) parent.getAdapter()).getItem(position).getComicId();
            if (!TextUtils.isEmpty(cid)) {
                startActivity(ComicDetailActivity.getComicIntent(cid));
                trackSectionClick(exposureTracker.getGridId(parent.getTag().toString()), cid, position);
            }
        } else if (parent.getAdapter() instanceof NovelListAdapter) {
            // Novel clicks go to the novel detail route and are reported through the separate
            // novel tracker.
            String novelId = ((NovelListAdapter) parent.getAdapter()).getItem(position).getStory_id();
            if (!TextUtils.isEmpty(novelId)) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", novelId));
                trackNovelClick(novelId, position);
            }
        }
    }

    /**
     * Rebuilds the banner from the stored result without a network call. When no result or no
     * banner adverts exist, the container is hidden.
     */
    private void showAdvertBanner() {
        if (result != null && !ListUtils.isEmpty(result.getVipAdvert())) {
            getView().findViewById(R.id.rl_vip_prefecture_banner).setVisibility(View.VISIBLE);
            banner.setData(result.getVipAdvert());

        } else {
            getView().findViewById(R.id.rl_vip_prefecture_banner).setVisibility(View.GONE);
        }
    }


    /**
     * Keeps every stored banner advert except those whose type is "2". For example, types [1, 2]
     * leave one advert. The constant comes first in equals, so adverts with a null type are kept.
     */
    private void showFilteredAdverts() {
        if (result != null && ListUtils.isNotEmpty(result.getVipAdvert())) {
            List<Advert> data = new ArrayList<>();
            for (Advert readAdvert : result.getVipAdvert()) {
                if (!"2".equals(readAdvert.getType())) {
                    data.add(readAdvert);
                }
            }
            // When filtering removes every advert, only the container background changes. Its
            // visibility and the banner's current data stay as they were.
            if (ListUtils.isEmpty(data)) {
                getView().findViewById(R.id.rl_vip_prefecture_banner).setBackgroundResource(R.drawable.mkz_bg_loading_img);
            } else {
                getView().findViewById(R.id.rl_vip_prefecture_banner).setVisibility(View.VISIBLE);
                banner.setData(data);
            }
        }
    }

    /**
     * 尝试从广告的uri中，提取可用于事件统计的id
     */
    private String extractLinkId(String adLink) {
        if (adLink.startsWith("app://")) {
            try {
                return Pattern.compile("[^0-9]").matcher(adLink).replaceAll("").trim();
            } catch (Exception ignored) {
            }
        }
        return "ffff_" + adLink;
    }


    /**
     * 组件点击数据上报
     *
     * @param section       组件
     * @param identity      漫画id或类型
     * @param sectionNumber 组件内位置
     */
    private void trackSectionClick(String section, String identity, int sectionNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
        params.put("section_type", section);// 页面组件类型
        // Section "15" reports a one-based position and every other section reports the position
        // unchanged. A click at position 2 is sent as 3 for section "15" and as 2 otherwise.
        params.put("section_inside_num", "15".equals(section) ? sectionNumber + 1 : sectionNumber); // 组件内位置
        params.put("click_type", "comicdetail");
        params.put("cid", identity);
        EventReporter.getInstance().reportComicClick(params);
    }

    private void trackNovelClick(String identity, int sectionNumber) {
        // Novel clicks use their own field names and fixed section values, and the position is
        // reported unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
        params.put("storysection_type", 2);// 页面组件类型
        params.put("section_inside_num", sectionNumber); // 组件内位置
        params.put("section_id", 10);
        params.put("sid", identity);

        EventReporter.getInstance().reportStoryClick(params);
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int lastY, int oldX, int oldY) {
        // The toolbar fades in over the first 50dp of scroll. At density 3 that is 150px, so lastY
        // 0 gives alpha 0, lastY 75 gives 1 - 75/150 = 0.5, and anything at or past 150 gives 1.
        // The host activity must be a VipPrefectureActivity, or the cast fails.
        float scrollY = DisplayUtils.dpToPx(50);
        VipPrefectureActivity activity = (VipPrefectureActivity) getActivity();
        float value = lastY <= scrollY ? 1 - (scrollY - lastY) / scrollY : 1;
        activity.setToolbarAlpha(value);
    }

    @Override
    public void onItemClick6(int position, ComicBean bean) {
        // Popular list clicks report section "13" and open the comic through the router. Unlike
        // the grid branches, there is no check for an empty comic id.
        trackSectionClick("13", bean.getComicId(), position);
        RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", bean.getComicId()));
    }
}
