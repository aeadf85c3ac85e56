/*
 * Builds the novel home tab: a pull-to-refresh scroll page with seven item sections (hot search,
 * editor picks, limited-time free, popular, new, newly listed and recent updates), four navigation
 * entries and an advert image. onCreateView runs bindViews, which finds the views, before
 * initData, which creates each section's adapter, click handlers and the exposure check. Data
 * comes from createObservable through NovelRecommendLoader. onDataReceived fills the fixed
 * sections only on one page value, appends recent updates on every page, then schedules an
 * exposure check one second later. Clicks and exposures go through several analytics paths, and
 * the section index 0 to 6 links adapters, item clicks and exposure records.
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelRecommendResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.NovelSimilarAdapter;
import com.umeng.app.pro.NovelFreeAdapter;
import com.umeng.app.pro.NovelListAdapter;
import com.umeng.app.pro.NovelRecommendSaleAdapter;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.umzid.pro.NovelRecommendLoader;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.NovelHomeExposure;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.CommonProTitleView;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.autopage.AutoNovelBanner1;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * Fragment on a swipe-page base typed on NovelRecommendResult. It is its own click listener for
 * title bars and navigation entries, its own banner click listener, and its own scroll listener
 * for the inner ObservableScrollView.
 */
public class NovelHomeFragment extends BaseSwipePageFragment<NovelRecommendResult> implements View.OnClickListener, AutoNovelBanner1.OnNovelBanner1ClickListener,ScrollViewListener {

    private RecyclerView hotSearchRecycler;
    //热搜
    protected NovelListAdapter hotSearchAdapter;

    private CommonProTitleView xbTitleView;
    //小编推荐
    private RecyclerView xbRecycler;
    protected NovelListAdapter compileAdapter;
    private CommonProTitleView rqTitleView;
    //热门小说推荐
    protected NovelSimilarAdapter hotAdapter;
    //热门小说推荐
    private RecyclerView rqRecycler;
    private CommonProTitleView newTitleView;
    //新作推荐
    private RecyclerView newRecycler;
    protected NovelListAdapter newAdapter;

    private CommonProTitleView sellTitleView;
    //最新上架
    private RecyclerView sellRecycler;
    protected NovelRecommendSaleAdapter saleAdapter;

    // 最近更新
    private RecyclerView updateRecycler;
    protected NovelListAdapter updateAdapter;
    /**
     * Shared with the loader through createObservable. onDataReceived treats a value of zero as no
     * usable data and shows state 4 instead of filling sections.
     */
    protected final AtomicInteger pageCounter = new AtomicInteger();
    private NovelRecommendLoader dataLoader;

    // 滚动起来的导航
    private View bookshelfView;   //书架
    /**
     * Each navigation entry is bound in bindViews, and onClick disables it temporarily after it is
     * tapped.
     */
    private View rankView;     //排行
    private View freeView;     //限免
    private View categoryView; //分类

    private RecyclerView freeRecycler;
    private NovelFreeAdapter freeAdapter; // 限免数据

    private ImageView rqAdvertImage;
    private ImageView moreImage;

    /**
     * Advert from the latest page that carried one. It is read only when rqAdvertImage is tapped,
     * and the image is hidden whenever a fixed-section page arrives without an advert.
     */
    private ReadAdvert advertHot;

    private ObservableScrollView scrollView2;
    /**
     * Last y reported by onScrollChanged. createUmengBean turns it into the number of screens
     * scrolled when the page is left.
     */
    private int scrollY;
    /**
     * Receives scroll offsets from onScrollChanged and header pulls from the head listener. Both
     * calls are skipped while it is null.
     */
    private ScrollCallback scrollCallback;

    /**
     * Items recorded by the previous exposure check. setupRecordCheck replaces it with the new
     * buffer only after all seven sections are processed.
     */
    private StringBuilder recordBuffer = new StringBuilder(128);
    // 书架入口当前是否可见
    private boolean advertVisible = false;

    /**
     *  滑动监听回调
     */
    public interface ScrollCallback{

        /**
         * Gets the absolute value of the header pull offset, so a pull of -120 arrives as 120.
         */
        void onHeadScroll(int scrollY);
        /**
         * Gets the raw y of the inner scroll view on every scroll change.
         */
        void onScroll(int scrollY);
    }


    /**
     * Installs the callback that refreshLayout runs for exposure checks; onDataReceived also
     * triggers it one second after each page. nowRecordBuffer collects this pass's items while
     * recordBuffer still holds the last pass. sb and sz are passed to all seven sections, and each
     * section is tagged by its index string.
     */
    private void setupRecordCheck() {
        refreshLayout.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                StringBuilder nowRecordBuffer = new StringBuilder(128);
                StringBuilder sb = new StringBuilder(128);
                StringBuilder sz = new StringBuilder(64);

                // 书架入口刚变为可见时上报曝光
                boolean flag = advertVisible;
                // flag keeps the previous visibility, so the event fires only on a change from
                // hidden to visible. False then true reports once, and true then true reports
                // nothing. True then false resets the state, so a later return reports again.
                advertVisible = ViewVisibilityUtils.isBelowTitleBar(bookshelfView);
                if(advertVisible && !flag){
                    // Sends focus 200, the same number the bookshelf click sends through
                    // reportFocusNum, but here the reporter gets the screen name as its third
                    // argument.
                    UmengEventReporter.getInstance().reportFocusNum("200","","首页小说子页面");
                }

                // 热搜
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "0", hotSearchRecycler, hotSearchAdapter.getData());
                // Each section is collected and reported in turn, with its index string in every
                // tag argument. Free is section 2 here and also in its item click handler.
                NovelHomeExposure.report(sb, sz, "0", "0");

                // 小编推荐
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "1", xbRecycler, compileAdapter.getData());
                NovelHomeExposure.report(sb, sz, "1", "1");

                // 免费
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "2", freeRecycler, freeAdapter.getData());
                NovelHomeExposure.report(sb, sz, "2", "2");

                // 热门小说
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "3", rqRecycler, hotAdapter.getData());
                NovelHomeExposure.report(sb, sz, "3", "3");

                // 新作推荐
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "4", newRecycler, newAdapter.getData());
                NovelHomeExposure.report(sb, sz, "4", "4");

                // 最新上架
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "5", sellRecycler, saleAdapter.getData());
                NovelHomeExposure.report(sb, sz, "5", "5");

                // 最近更新
                NovelHomeExposure.collectNewItems(NovelHomeFragment.this, recordBuffer, nowRecordBuffer, sb, sz, "6", updateRecycler, updateAdapter.getData());
                NovelHomeExposure.report(sb, sz, "6", "6");

                // The fresh buffer becomes the baseline for the next check. Each check compares
                // the items visible now against those recorded by the previous check, through NovelHomeExposure,
                // rather than against an empty buffer.
                recordBuffer = nowRecordBuffer;
            }
        });
    }

    /**
     * Requires bindViews to have run, because every recycler configured here is assigned there.
     * Each adapter starts with an empty list that onDataReceived fills later. The click listeners
     * pass section indexes 0 to 6 to openNovelDetail, the same indexes the exposure check uses.
     */
    private void initData() {
        freeRecycler.addItemDecoration(new ItemSpacingDecoration(10, DisplayUtils.dpToPx(13), false));
        freeAdapter = new NovelFreeAdapter(new ArrayList<>(), getContext());
        freeRecycler.setAdapter(freeAdapter);

        //热搜
        hotSearchAdapter = new NovelListAdapter(new ArrayList(), getContext(),5,15,15,3,105,140);
        hotSearchRecycler.addItemDecoration(new ItemSpacingDecoration(3, DisplayUtils.dpToPx(15),false));
        hotSearchRecycler.setAdapter(hotSearchAdapter);

        //小编推荐
        compileAdapter = new NovelListAdapter(new ArrayList(), getContext(),6,15,13,4,76,102);
        // Editor picks is the only section whose layout manager is set here: four columns. The
        // adapter receives the manager so it can set its span sizes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        xbRecycler.setLayoutManager(gridLayoutManager);
        xbRecycler.addItemDecoration(new ItemSpacingDecoration(4, DisplayUtils.dpToPx(13),false,1,0));
        compileAdapter.setSpanSizeLookup(gridLayoutManager);
        xbRecycler.setAdapter(compileAdapter);

        //热门小说推荐
        hotAdapter = new NovelSimilarAdapter(new ArrayList(), getContext());
        rqRecycler.addItemDecoration(new ItemSpacingDecoration(2, DisplayUtils.dpToPx(13),false));
        rqRecycler.setAdapter(hotAdapter);

        //新作推荐
        newAdapter = new NovelListAdapter(new ArrayList(), getContext(),1,15,12,4,76,102);
        newRecycler.addItemDecoration(new ItemSpacingDecoration(4, DisplayUtils.dpToPx(13),false));
        newRecycler.setAdapter(newAdapter);
        //最新上架
        saleAdapter = new NovelRecommendSaleAdapter(new ArrayList(), getContext());
        sellRecycler.setAdapter(saleAdapter);
        //最近更新
        updateAdapter = new NovelListAdapter(new ArrayList(), getContext(),2);
        // The footer comes from wrapping the list in a HeaderFooterAdapter. updateAdapter still
        // holds the data and is the adapter notified in onDataReceived.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(updateAdapter);
        adapter.addFooterView(createFootView(updateRecycler));
        updateRecycler.setAdapter(adapter);

        hotSearchAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                openNovelDetail(data,0,position);
            }
        });

        compileAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                // Editor picks, popular, new and newly listed items also post a location click.
                // Each uses the same category code as its title bar in onClick.
                reportCategoryLocationClick("2", data.getStory_id(), position);
                openNovelDetail(data,1,position);
            }
        });

        freeAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                openNovelDetail(data,2,position);
            }
        });

        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                reportCategoryLocationClick("3", data.getStory_id(), position);
                openNovelDetail(data,3,position);
            }
        });

        newAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                reportCategoryLocationClick("5", data.getStory_id(), position);
                openNovelDetail(data,4,position);
            }
        });

        saleAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                reportCategoryLocationClick("6", data.getStory_id(), position);
                openNovelDetail(data,5,position);
            }
        });

        updateAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                openNovelDetail(data,6,position);
            }
        });

        // Title bars and the advert image route through onClick. The navigation entries and the
        // more image get the same listener in bindViews.
        xbTitleView.setOnClickListener(this);
        rqTitleView.setOnClickListener(this);
        newTitleView.setOnClickListener(this);
        sellTitleView.setOnClickListener(this);
        rqAdvertImage.setOnClickListener(this);

        dataLoader = new NovelRecommendLoader();

        // Installed last, once every adapter exists, because each check reads data from all of
        // them.
        setupRecordCheck();
    }

    /**
     * Stores the given height in the arguments under arg_space_height. A fragment built by the
     * constructor alone has no arguments set.
     */
    public static NovelHomeFragment newInstance(int spaceHeight) {
        NovelHomeFragment fragment = new NovelHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_space_height", spaceHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 曝光潜在用户
    private void reportFocusNum(int id){
        HashMap<String,Object> map = new HashMap<>();
        map.put("screen_name","首页小说子页面");
        map.put("focus_num",String.valueOf(id));
        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

    @Override
    public RecordLookBean assembleRecordBean() {
        // Gives the page record module 2 and page 3, the same pair every click record in this
        // class uses.
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("2");
        bean.setPage("3");
        return bean;
    }


    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean =super.createUmengBean();
        // scrollY is the last offset seen by onScrollChanged. Leaving without any scroll reports
        // whatever calcScreenPages returns for 0.
        int pages = DisplayUtils.calcScreenPages(getActivity(), scrollY);
        umengLookBean.setExit_screen(pages + "");
        return umengLookBean;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_novel_fragment_tab_home;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each title bar posts its category code with click content 011 and opens the matching
        // channel list. The codes 2, 3, 5 and 6 match those sent for item clicks in the same
        // sections.
        if (id == R.id.novel_pro_xb) {    // 小编推荐
            reportCategoryClick("2", "011");
            RouterUtils.startActivity("xmtj://mkz/novel/channel?channelType=0");

        } else if (id == R.id.novel_pro_rq) { // 热门小说推荐
            reportCategoryClick("3", "011");
            RouterUtils.startActivity("xmtj://mkz/novel/channel?channelType=1");

        } else if (id == R.id.novel_pro_new) { // 新作推荐
            reportCategoryClick("5", "011");
            RouterUtils.startActivity("xmtj://mkz/novel/channel?channelType=2");

        } else if (id == R.id.novel_pro_sell) { // 最新上架
            reportCategoryClick("6", "011");
            RouterUtils.startActivity("xmtj://mkz/novel/channel?channelType=3");

        } else if (id == R.id.ll_sj) {  // 书架
            // Each navigation entry reports its focus number, and some also send a click code. It
            // then opens the route and calls disableClickTemporarily on the entry that was tapped.
            reportFocusNum(200);
            reportClick("009");
            RouterUtils.startActivity("xmtj://mkz/novel/bookshelf");
            ViewVisibilityUtils.disableClickTemporarily(bookshelfView);

        } else if (id == R.id.ll_ph) {  // 排行
            reportFocusNum(202);
            RouterUtils.startActivity("xmtj://mkz/novel/rank?gender=2&index=1");
            ViewVisibilityUtils.disableClickTemporarily(rankView);

        } else if (id == R.id.ll_fl) {  // 分类
            reportFocusNum(201);
            reportClick("010");
            RouterUtils.startActivity("xmtj://mkz/novel/rank?gender=2&index=0");
            ViewVisibilityUtils.disableClickTemporarily(categoryView);

        } else if (id == R.id.ll_xm) {  // 限免
            reportFocusNum(203);
            RouterUtils.startActivity("xmtj://novel/free");
            ViewVisibilityUtils.disableClickTemporarily(freeView);

        } else if (id == R.id.novel_iv_rq_advert) { // 广告
            // When no advert has been loaded, the tap does nothing. Otherwise the analytics event
            // is sent only for detail links, and it carries an empty map when the link has no
            // novelId marker after its first character.
            if (advertHot != null) {
                String resolveUrl = RouterUtils.resolveUrl(advertHot.getLink());
                if (StringUtils2.isNotEmpty(resolveUrl)) {
                    if (resolveUrl.contains("novel/detail")) {
                        // 小说广告信息
                        HashMap<String, String> hashMap = new HashMap();
                        int novelIdPos = resolveUrl.indexOf("novelId=");
                        if (novelIdPos > 0) {
                            // Takes every character after novelId= to the end of the URL, so
                            // ...?novelId=123 gives 123. Location -1 makes reportMainClick send an
                            // empty location.
                            String novelId = resolveUrl.substring(novelIdPos + "novelId=".length());
                            hashMap.put("novelId", novelId);
                            reportMainClick("4", "012", novelId, -1);
                        }
                            MobclickAgent.onEvent(getContext(), "Noveltodetail",hashMap);
                    }
                }
                // The raw link is opened even when the resolved URL is empty or is not a detail
                // link.
                RouterUtils.startActivity(advertHot.getLink());
            }

        } else if (id == R.id.novel_iv_more) {
            RouterUtils.startActivity("xmtj://novel/free");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // refreshLayout is read right after this call, by setupRecordCheck and the listener lines
        // below, so it must be ready once the base view exists. bindViews must come before
        // initData because initData uses the fields it sets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        initData();

        scrollView2 = refreshLayout.getRefreshableView();
        scrollView2.setScrollViewListener(this);

        refreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {
            @Override
            public void onHeadScroll(int scrollY) {
                if(scrollCallback!=null){
                    // Head offsets are passed on as absolute values, so the callback never sees a
                    // negative pull.
                    scrollCallback.onHeadScroll(Math.abs(scrollY));
                }
            }
        });

        return view;
    }

    /**
     * 阅读统计——上报小说阅读信息
     * : storysection_type      默认传 2
     * : storysection_id        小说所在板块
     * : storysection_num       小说所在板块
     * : storysection_inside_num         在板块内的位置
     */
    private void reportStoryLook(NovelListBean novelListBean,int sectionNum,int sectionSize){
        // openNovelDetail passes the section index 0 to 6 as sectionNum and the item position as
        // sectionSize. The same index therefore lands in both storysection_id and
        // storysection_num.
        HashMap<String,Object> map = new HashMap<>();
        map.put("screen_name","首页小说子页面");
        map.put("storysection_type","2");
        map.put("storysection_id", String.valueOf(sectionNum));
        map.put("storysection_num",String.valueOf(sectionNum));
        map.put("storysection_inside_num",String.valueOf(sectionSize));
        map.put("sid",novelListBean.getStory_id());
        map.put("sname",novelListBean.getTitle());
        UmengEventReporter.getInstance().reportSectionExposure(map);
    }

    /**
     * Finds every view the fragment keeps and attaches click listeners to the navigation entries
     * and the more image. initData relies on all of these fields being set.
     */
    private void bindViews(View view) {
        ImageLoader.loadGifResource((ImageView) view.findViewById(R.id.novel_iv_limit), R.drawable.mkz_ic_xssy_xm, 0);
        FrameLayout bannerLayout = (FrameLayout) view.findViewById(R.id.banner_layout);
        getArguments();

        hotSearchRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_rs);
        xbTitleView = (CommonProTitleView) view.findViewById(R.id.novel_pro_xb);
        xbRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_xb);
        rqTitleView = (CommonProTitleView) view.findViewById(R.id.novel_pro_rq);
        rqRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_rq);
        rqAdvertImage = (ImageView) view.findViewById(R.id.novel_iv_rq_advert);
        newTitleView = (CommonProTitleView) view.findViewById(R.id.novel_pro_new);
        newRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_new);
        sellTitleView = (CommonProTitleView) view.findViewById(R.id.novel_pro_sell);
        sellRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_sell);
        updateRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_update);

        bookshelfView = view.findViewById(R.id.ll_sj);
        rankView = view.findViewById(R.id.ll_ph);
        freeView = view.findViewById(R.id.ll_xm);
        categoryView = view.findViewById(R.id.ll_fl);
        bookshelfView.setOnClickListener(this);
        rankView.setOnClickListener(this);
        freeView.setOnClickListener(this);
        categoryView.setOnClickListener(this);

        moreImage = (ImageView) view.findViewById(R.id.novel_iv_more);
        moreImage.setOnClickListener(this);

        freeRecycler = (RecyclerView) view.findViewById(R.id.novel_rv_free);

        // Nested scrolling is turned off on all seven lists, so the enclosing pull-to-refresh
        // scroll view scrolls the whole page.
        hotSearchRecycler.setNestedScrollingEnabled(false);
        xbRecycler.setNestedScrollingEnabled(false);
        rqRecycler.setNestedScrollingEnabled(false);
        newRecycler.setNestedScrollingEnabled(false);
        sellRecycler.setNestedScrollingEnabled(false);
        updateRecycler.setNestedScrollingEnabled(false);
        freeRecycler.setNestedScrollingEnabled(false);

        // Sets the inherited pageSize to 10.
        pageSize = 10;
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        // Reuses the library's default error layout with its back button hidden. Tapping anywhere
        // on it switches to state 2 and then calls reload.
        View errorView = inflater.inflate(com.solmetec.library.R.layout.mkz_layout_error_default2, container, false);
        errorView.findViewById(com.solmetec.library.R.id.btn_error_back).setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            switchState(2);
            reload();
        });

        return errorView;
    }

    @Override
    protected View createProgressView(ViewGroup container) {
        // Keeps the base progress view and only centres its loading layout.
        View progressView = super.createProgressView(container);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) progressView.findViewById(R.id.loading_layout);
        loadingLayout.setGravity(Gravity.CENTER);
        return progressView;
    }

    @Override
    protected void onRequestError(Throwable error) {

    }

    /**
     * Posts a click record with only the click content set, under the same module and page as the
     * other records. onClick sends 009 for the bookshelf and 010 for categories.
     */
    public void reportClick(String click_content) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("2");
        recordClickBean.setPage("3");
        recordClickBean.setClick_content(click_content);
        FormatUtils.postEvent(13,recordClickBean);
    }

    @Override
    protected Observable<NovelRecommendResult> createObservable(boolean isPullToRefresh) {
        // 第 6 页时直接返回空结果
        if (page == 6) {
            return Observable.just(new NovelRecommendResult());
        } else {
            return dataLoader.load(isPullToRefresh, pageCounter, this, page);
        }

    }

    @Override
    public void onBannerClick(int pos, AutoBannerBean bean) {
        // Follows the same steps as the advert branch of onClick. The difference is that a found
        // novelId is reported as a category 1 location click at the banner position pos.
        String resolveUrl = RouterUtils.resolveUrl(bean.getLink());
        if (StringUtils2.isNotEmpty(resolveUrl)) {
            if (resolveUrl.contains("novel/detail")) {
                // 小说广告信息
                HashMap<String, String> hashMap = new HashMap();
                int novelIdPos = resolveUrl.indexOf("novelId=");
                if (novelIdPos > 0) {
                    String novelId = resolveUrl.substring(novelIdPos + "novelId=".length());
                    hashMap.put("novelId", novelId);
                    reportCategoryLocationClick("1", novelId, pos);
                }
                MobclickAgent.onEvent(getContext(), "Noveltodetail",hashMap);
            }
        }
        RouterUtils.startActivity(bean.getLink());
    }

    /**
     * Keeps only items whose window holds the current time, compared in seconds with strict
     * bounds. With start 100 and end 200, a time of 150 keeps the item, while 100 or 200 drops it.
     * An empty input gives an empty list.
     */
    private List<NovelFreeBean> filterFreeNovels(List<NovelFreeBean> data) {
        List<NovelFreeBean> freeBeans = new ArrayList<>();
        for (NovelFreeBean b : data) {
            if (b.getStart_time() < Calendar.getInstance().getTimeInMillis() / 1000 &&
                    b.getEnd_time() > Calendar.getInstance().getTimeInMillis() / 1000) {
                freeBeans.add(b);
            }
        }
        return freeBeans;
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View errorView = inflater.inflate(com.solmetec.library.R.layout.mkz_layout_error_default2, container, false);
        errorView.findViewById(com.solmetec.library.R.id.btn_error_back).setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            switchState(2);
            reload();
        });

        return errorView;
    }


    private void openNovelDetail(NovelListBean novelBean, int num, int size){
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("novelId", novelBean.getStory_id());
        MobclickAgent.onEvent(getContext(), "Noveltodetail",hashMap);

        reportStoryLook(novelBean,num,size);
        RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", novelBean.getStory_id()));
    }


    @Override
    protected void onDataReceived(@Nullable NovelRecommendResult data, boolean isFirstPage, boolean hasMore) {
        // While pageCounter is 0, the fragment switches to state 4 and ignores the data. The fixed
        // sections are filled only when page is 2 at this point. Each of their lists is replaced
        // only when the new one is non-empty, so an empty list leaves the old items on screen.
        if (pageCounter.get() == 0) {
            switchState(4);
            return;
        }

        if (data != null) {
            if (page-1 == 1) {
                if (ListUtils.isNotEmpty(data.getCompileNovelList())) {
                    compileAdapter.setData2(data.getCompileNovelList());
                }
                if (ListUtils.isNotEmpty(data.getHotSearchNovelList())) {
                    hotSearchAdapter.setData2(data.getHotSearchNovelList());
                }

                if (ListUtils.isNotEmpty(data.getFreeNovelList())) {    // 限时免费
                    // The free list is filtered down to current offers. If none is running, the
                    // adapter gets an empty list.
                    freeAdapter.setData2(filterFreeNovels(data.getFreeNovelList()));
                }
                if (ListUtils.isNotEmpty(data.getHotNovelList())) { // 热门小说推荐
                    hotAdapter.setData2(data.getHotNovelList());
                }
                if (data.getAdvertHot() != null) {
                    rqAdvertImage.setVisibility(View.VISIBLE);
                    advertHot = data.getAdvertHot();

                    // The advert spans the screen minus 30 dp and keeps a 10:3 shape. On a 1080 px
                    // screen at density 3, width is 1080 - 90 = 990 and height is 990 * 3 / 10 =
                    // 297 by integer division.
                    int width = DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(), 30);
                    int height = width*3/10;
                    ViewGroup.LayoutParams lp = rqAdvertImage.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    rqAdvertImage.setLayoutParams(lp);
                    ImageQualityUtil.loadImageWithRatio(getContext(), advertHot.getImage(), R.color.mkz_gray1, rqAdvertImage, width, height,false, "!banner-600-x");
                } else {
                    rqAdvertImage.setVisibility(View.GONE);
                }
                if (ListUtils.isNotEmpty(data.getNewNovelList())) { // 新作推荐
                    newAdapter.setData2(data.getNewNovelList());
                }
                if (ListUtils.isNotEmpty(data.getSaleNovelList())) { // 最新上架
                    saleAdapter.setData2(data.getSaleNovelList());
                }
            }

            // Recent updates are cleared only on the first page. Later pages append to what is
            // already shown.
            if (isFirstPage) {
                updateAdapter.clear2();
            }

            // Items are appended to the adapter's own list, then only the new range is announced.
            // With 10 items shown and 10 arriving, the size becomes 20, so the range starts at 20
            // - 10 = 10 with a count of 10.
            if (ListUtils.isNotEmpty(data.getUpdateNovelList())) { // 最近更新
                updateAdapter.getData().addAll(data.getUpdateNovelList());
                updateAdapter.notifyItemRangeInserted(updateAdapter.getData().size() - data.getUpdateNovelList().size(), data.getUpdateNovelList().size());
            }

            // The exposure check runs one second after the data arrives, and only when
            // refreshLayout exists and holds the callback from setupRecordCheck. refreshLayout is
            // read again when the runnable fires.
            if(NovelHomeFragment.this.refreshLayout != null && NovelHomeFragment.this.refreshLayout.recordCheckCallBack!=null) {
                NovelHomeFragment.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NovelHomeFragment.this.refreshLayout.recordCheckCallBack.onRecordCheck();

                    }
                },1000);
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Calls the base handler first. It then stores y for createUmengBean and forwards it to
        // scrollCallback when one is set.
        super.onScrollChanged(scrollView,x,y,oldX,oldY);
        // 这里的y是滚动的y值
        scrollY = y;
        if (scrollCallback != null) {
            scrollCallback.onScroll(scrollY);
        }
    }

    /**
     * Posts a click record with a category and click content but no item id or location.
     */
    public void reportCategoryClick(String category, String click_content) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("2");
        recordClickBean.setPage("3");
        recordClickBean.setCategory(category);
        recordClickBean.setClick_content(click_content);
        FormatUtils.postEvent(13, recordClickBean);
    }

    /**
     * Posts an item click of main type 2 with empty click content. A negative location becomes an
     * empty string, so 3 is sent as 3 and -1 as nothing.
     */
    public void reportCategoryLocationClick(String category, String main_id, int location) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("2");
        recordClickBean.setPage("3");
        recordClickBean.setCategory(category);
        if (location >= 0) {
            recordClickBean.setCategory_location(location + "");
        } else {
            recordClickBean.setCategory_location("");
        }
        recordClickBean.setClick_content("");
        recordClickBean.setMain_id(main_id);

        recordClickBean.setMain_type("2");
        FormatUtils.postEvent(13, recordClickBean);
    }

    /**
     * Works like reportCategoryLocationClick but takes the click content from the caller. The
     * advert branch of onClick calls it with category 4, content 012 and location -1, so its
     * location is empty.
     */
    public void reportMainClick(String category, String click_content, String mainId, int location) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("2");
        recordClickBean.setPage("3");
        recordClickBean.setCategory(category);
        if (location >= 0) {
            recordClickBean.setCategory_location(location + "");
        } else {
            recordClickBean.setCategory_location("");
        }
        recordClickBean.setClick_content(click_content);
        recordClickBean.setMain_id(mainId);
        recordClickBean.setMain_type("2");

        FormatUtils.postEvent(13, recordClickBean);
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }
}
