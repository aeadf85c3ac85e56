/*
 * Shows a paged, two-column list of books with an optional advert image as the list header, in one
 * of three list modes read from the "type" argument. On page 1 each load first fetches the header
 * advert and stores it in advert, then fetches the books for the current mode; handlePage then
 * decides whether to show the header. Visible books are reported for exposure after a 500 ms
 * debounce. Book taps are logged and open the detail screen, and a set of EventBus codes triggers
 * a silent reload.
 */
package com.solmetec.mkz.booklist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.xmtj.book.httpresult.BookListResult;
import com.midafen.xmtj.book.httpresult.HorizontalBookListResult;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.ui.ExposureTracker;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class BookListFragment1 extends BasePageListFragment<List<BookBean>, HorizontalBookListResult, BookListResult> implements BookAdapter.OnBookClickListener {
    /**
     * Type codes passed to getHotBooks: modeSpecial uses "1" and modeCategory uses "4", while
     * modeDirect calls getRecommendBooks instead.
     */
    public static String typeCodeOne = "1";
    public static String typeCodeFour = "4";
    /**
     * List modes that bookListType can hold; createBookListObservable picks the request from them,
     * and any value other than modeSpecial or modeDirect falls through to the modeCategory
     * request.
     */
    public static int modeDirect = 1;
    public static int modeSpecial = 0;
    public static int modeCategory = 2;
    public int bookListType = modeSpecial;
    /**
     * Set only in createAdapter; the exposure report reads its rows and skips reporting while it
     * is still null.
     */
    BookPairAdapter bookPairAdapter;
    /**
     * headerView and headerImage are created in onCreateView, so showHeaderAd must not run before
     * the view exists.
     */
    ImageView headerImage;
    /**
     * First visible advert from the latest page-1 request, or null when there is none;
     * createRequest writes it, and handlePage, showHeaderAd and the header click read it.
     */
    Advert advert;
    View headerView;

    /**
     * Stores the mode under "type"; onCreateView copies it into bookListType.
     */
    public static BookListFragment1 newInstance(int bookListType) {
        BookListFragment1 fragment = new BookListFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("type", bookListType);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 书籍列表曝光埋点
    ExposureTracker exposureHelper = new ExposureTracker<>();

    /**
     * Gives the tracker the mode, the list view and the adapter's current rows, then reports; does
     * nothing if the adapter has not been created yet.
     */
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (bookPairAdapter != null) {
                exposureHelper.setSource(bookListType);
                exposureHelper.setListView(getListView());
                exposureHelper.setData(bookPairAdapter.getData());
                exposureHelper.reportExposure();
            }
        }
    };

    /**
     * Debounces exposure reports: each call cancels the pending runnable and posts it again, so
     * calls less than 500 ms apart produce a single report 500 ms after the last one. Only the
     * three known modes report, and nothing happens while there is no list view.
     */
    private void scheduleReport() {
        if (bookListType == modeDirect || bookListType == modeSpecial || bookListType == modeCategory) {
            ListView list = getListView();
            if (list != null) {
                list.removeCallbacks(reportRunnable);
                list.postDelayed(reportRunnable, 500 /* msec */);
            }
        }
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        // The page id carries the mode, e.g. mode 0 gives "...BookListFragment_0"; onBookClick
        // builds the same id for its event.
        bean.setCurrent_page_id("com.solmetec.mkz.booklist.BookListFragment_" + bookListType);
        return bean;
    }

    @Override
    protected BaseListAdapter<List<BookBean>> createAdapter() {
        //两列，封面宽高比3:2
        int[] coverWidthHeight = computeCoverSize(2, 3, 2);
        // Two columns whose covers keep a 3:2 width:height ratio; the adapter receives the cover
        // size in pixels.
        bookPairAdapter = new BookPairAdapter(getContext(), coverWidthHeight[0], coverWidthHeight[1]);
        bookPairAdapter.setOnBookClickListener(this);
        return bookPairAdapter;
    }

    @Override
    protected View createErrorView(ViewGroup rootView) {
        View errorView = layoutInflater.inflate(com.aliyun.svideo.common.R.layout.mkz_layout_error_default_lr, rootView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        return errorView;
    }

    @Override
    protected View createProgressView(ViewGroup rootView) {
        return super.createProgressView(rootView);
    }

    @Override
    protected int getPageSize() {
        // Six rows per page; createBookListObservable asks the server for twice this many books.
        return 6;
    }

    public void showHeaderAd() {
        // Without an advert the header image is hidden, so a refresh that finds no advert removes
        // an image shown earlier.
        if (advert == null) {
            headerImage.setVisibility(View.GONE);
            return;
        }
        headerImage.setVisibility(View.VISIBLE);
        String imageUrl = advert.getImage();
        //头图大小 w375 h40
        int[] size = {375, 40};
        // Header height scales with screen width at 40/375, e.g. a 1080 px screen gives 40 / 375 *
        // 1080 = 115.2, stored as 115 px.
        if (size[0] != 0 && size[1] != 0) {
            float screenWidth = DeviceInfo.screenWidth;
            float screenHeight = (float) size[1] / size[0] * screenWidth;
            ViewGroup.LayoutParams params = headerImage.getLayoutParams();
            params.width = (int) screenWidth;
            params.height = (int) screenHeight;
            headerImage.setLayoutParams(params);
        }
        //加载头图
        ImageQualityUtil.loadImageWithFallback(getActivity(), ImageQualityUtil.getImageUrl(imageUrl, "!cover-600-x"), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, headerImage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate. onDestroyView unregisters and onCreateView registers
        // again when needed, so a fragment whose view is recreated keeps receiving events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // 曝光“完全可见”判定
        exposureHelper.setUseFullVisibility(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when "type" is absent, which is the same value as modeSpecial.
            bookListType = getArguments().getInt("type");
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setBackgroundColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_white));

        headerView = inflater.inflate(R.layout.mkz_header_booklist_one, null);
        headerImage = (ImageView) headerView.findViewById(com.umeng.umcrash.R.id.image);
        //点击进入活动页
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when there is no advert or its link is empty.
                if (advert != null && !TextUtils.isEmpty(advert.getLink())) {
                    RouterUtils.startActivity(advert.getLink());
                }
            }
        });

        // The header stays in the list even when no advert exists; showHeaderAd only toggles the
        // image's visibility.
        getListView().addHeaderView(headerView);

        // On first creation onCreate has already registered, but after onDestroyView the
        // subscriber must register again; the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The pull view's record-check callback also queues a debounced exposure report.
        pullRefreshView.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                scheduleReport();
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreate and onCreateView; events posted while no view
        // exists are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Code 34 is posted by MkzBookDetailActivity after a book is deleted. It and the other
        // listed codes reload the list silently, and any other code is ignored.
        if (msgBean != null) {
            switch (msgBean.getCode()) {
                case 34:
                case 84:
                case 85:
                case 86:
                case 35:
                case 36:
                    reloadPageSilently();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setDividerHeight(0);
        getListView().setSelector(com.aliyun.svideo.common.R.color.mkz_transparent);
        getListView().setVerticalScrollBarEnabled(false);
    }

    //根据list类型请求书籍列表
    protected Observable<BookListResult> createBookListObservable(boolean forceRefresh, int currentPage, int pageSize) {
        // Each mode requests twice getPageSize() books for the given page, 12 with the current
        // size of 6. All three run on the IO scheduler, deliver on the main thread and stop with
        // the fragment's lifecycle.
        if (bookListType == modeSpecial) {
            return ComicApiClient.getInstance(getContext())
                    .getHotBooks(BookListFragment1.typeCodeOne, currentPage, pageSize * 2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (bookListType == modeDirect) {
            return ComicApiClient.getInstance(getContext())
                    .getRecommendBooks(currentPage, pageSize * 2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return ComicApiClient.getInstance(getContext())
                    .getHotBooks(BookListFragment1.typeCodeFour, currentPage, pageSize * 2)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected View createEmptyView(ViewGroup rootView) {
        View emptyView = super.createEmptyView(rootView);
        ImageView emptyImgView = (ImageView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_img);
        emptyImgView.setImageResource(com.aliyun.svideo.common.R.drawable.mkz_ic_comic_offline_null);
        TextView emptyText = (TextView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_text);
        emptyText.setText(com.aliyun.svideo.common.R.string.mkz_no_message_describe);
        TextView emptyActionText = (TextView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_action_text);
        emptyActionText.setText(com.aliyun.svideo.common.R.string.mkz_book_tip_describe);
        return emptyView;
    }

    //创建请求 先获取广告贴片
    @Override
    protected Observable<BookListResult> createRequest(boolean forceRefresh, final int currentPage, final int pageSize) {
        // The cache strategy applies only to the header advert request; the book list request is
        // built without it.
        String cacheStrategy;
        if (NetworkUtils.isConnected(getContext())) {
            // Online the advert request uses CacheControls.cacheKey(0, 600); offline it is served
            // from the cache only.
            cacheStrategy = CacheControls.cacheKey(0, 600);
        } else {
            cacheStrategy = CacheControls.forceCache;
        }

        //获取书籍列表
        final Observable<BookListResult> bookListMap = this.createBookListObservable(forceRefresh, currentPage, pageSize);
        //请求头图
        final Observable<List<Advert>> advertObservable = ComicApiClient.getInstance(getContext()).getHeaderAdverts(cacheStrategy)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Only the first page fetches the advert, and it does so before the books. flatMap waits
        // for the adverts, sets advert, then subscribes to the book list, so advert is current
        // when handlePage runs for that page. An error from the advert request fails the whole
        // first page, and later pages keep the advert from page 1.
        if (currentPage == 1) {
            //首页请求广告头图
            return advertObservable.flatMap(new Func1<List<Advert>, Observable<BookListResult>>() {
                @Override
                public Observable<BookListResult> call(List<Advert> adverts) {
                    List<Advert> adList = new ArrayList<>();
                    // Adverts that AdvertFilter does not add as visible are dropped, and only the
                    // first remaining one is kept.
                    AdvertFilter.getInstance().addAllVisible(adverts, adList);
                    if (ListUtils.isEmpty(adList)) {
                        advert = null;
                    } else {
                        advert = adList.get(0);
                    }
                    return bookListMap;
                }
            });
        } else {
            return bookListMap;
        }
    }

    //请求成功
    @Override
    protected void handlePage(HorizontalBookListResult result, boolean refresh) {
        // The base handling runs before the header check below, which reads the adapter's data.
        super.handlePage(result, refresh);
        // The header is only shown on a refresh that returned books and found an advert, and is
        // hidden on a refresh that found none.
        if (refresh && (advert == null || ListUtils.isNotEmpty(getAdapter().getData()))) {
            // A refresh that found an advert but returned no books skips this call, so the header
            // keeps its previous visibility.
            showHeaderAd();
        }
    }

    /**
     * Splits the screen width into columnCount equal columns, after a 15 dp gap between columns
     * and 15 dp of padding on each side. The height then follows from
     * numeratorRatio:denominatorRatio taken as width:height.
     */
    private int[] computeCoverSize(int columnCount, int numeratorRatio, int denominatorRatio) {
        int verticalSpace = DisplayUtils.dpToPx(getContext(), 15.0F);// 列与列之间的间距
        int horizotalSpace = DisplayUtils.dpToPx(getContext(), 15.0F) * 2;// 左右两边padding和
        // Example for a 1080 px screen at 3 px per dp: the gap is 45 px and the padding 90 px, so
        // width = (1080 - 45 - 90) / 2 = 472 after integer division, and height = 2 * 472 / 3 =
        // 314.
        int coverWidth = (DeviceInfo.screenWidth - verticalSpace * (columnCount - 1) - horizotalSpace) / columnCount;
        int coverHeignt = denominatorRatio * coverWidth / numeratorRatio;
        return new int[]{coverWidth, coverHeignt};
    }

    @Override
    protected HorizontalBookListResult parseResponse(BookListResult result) {
        // Every parsed response queues a debounced exposure report. The 500 ms delay makes it run
        // later on the list's message queue, not during parsing.
        scheduleReport();
        return new HorizontalBookListResult(result);
    }

    @Override
    public void onBookClick(BookBean book) {
        // Logs a click event with the page id, the book's position and the book id, then opens the
        // detail screen for that book.
        Map<String, String> extension = new HashMap<>();
        extension.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.BookListFragment_" + bookListType));
        extension.put("section_num", book.getPosition() + "");
        extension.put("sid", book.getBook_id());//书ID
        extension.put("event_id", "602");
        extension.put("event_name", "Section_Click");
        UmengEventReporter.getInstance().reportAdvertEvent(extension);
        // MkzBookDetailActivity reads the book id and author id from this intent.
        startActivity(MkzBookDetailActivity.newIntent(getActivity(), book));
    }
}
