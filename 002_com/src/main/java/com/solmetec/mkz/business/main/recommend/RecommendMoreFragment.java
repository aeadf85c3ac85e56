/*
 * Paged fragment listing the comics of one recommendation section in a two-column grid with a
 * footer. createObservable picks an API call by recommendType and zips it with the comic tag list,
 * which is fetched once and then reused. It also copies the last-read chapter and page from local
 * bookshelf records into each comic, and onDataReceived appends each page to the adapter. Reaching
 * the bottom of the enclosing scroll view requests the next page. A click opens the detail screen
 * or starts reading, remembers the comic and reports analytics; onResume then reloads that comic's
 * reading record so its card shows current progress.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.EventReporter;
import rx.functions.Func1;
import com.umeng.app.pro.ExposureTracker;
import rx.functions.Func2;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicRecomBean;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.RecommendComicBeans;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class RecommendMoreFragment extends BaseSwipePageFragment<ComicRecomBean> {

    RelativeLayout headerLayout;

    RecyclerView recyclerView;

    LinearLayout tagContainer;

    private ReadItemDelegate adapter;

    /**
     * Chooses the API in createObservable. It is read in onCreate with a default of 2 when the key
     * is missing, and stays 0 when there are no arguments at all.
     */
    private int recommendType;
    private String bookId;
    private String bookTitle;
    private String bookStyle;

    private int sexChoice;

    /**
     * Zero-second cache key sent with the section, type and gender requests; types 1 and 2 get the
     * cacheControl value from createObservable instead.
     */
    String requestKey = CacheControls.cacheControlForSeconds(0L);

    /**
     * Filled from the first tag response and reused afterwards, so later pages reuse it instead of
     * requesting tags again.
     */
    List<ComicTagBean> tagBeans = new ArrayList<>();

    ScrollViewListener scrollViewListener;

    /**
     * Set on every item click and reset to null by refreshLastReadState, so only the most recent
     * click gets its record refreshed.
     */
    private ComicBean clickedComic;

    private ExposureTracker shareHelper;

    /**
     * Lazily creates the tracker, so both initViews and onDestroy share one instance.
     */
    private ExposureTracker getShareHelper(){
        if (shareHelper == null){
            shareHelper = ExposureTracker.newInstance();
        }
        return shareHelper;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_recommend_more;
    }

    @Override
    protected void resetAndRefresh() {
        // On the first page the adapter is cleared before the base refresh, so reloaded results
        // replace the old items instead of being appended after them.
        if (1 == page) {
            if (null != adapter) {
                adapter.clear2();
            }
        }
        super.resetAndRefresh();
    }

    /*刷新点击的最后一个漫画的阅读记录*/
    void refreshLastReadState(){
        // The bookshelf lookup runs on the io scheduler and the adapter is updated on the main
        // thread. The callable returns null when nothing was clicked, and onSuccess ignores that
        // case.
        Observable.fromCallable(new Callable<ComicBean>() {
            @Override
            public ComicBean call() throws Exception {
                ComicBean comic = null;
                if (null != clickedComic){
                    comic = ComicRecordBean.covertToComicBean(BookshelfManager.getInstance().findFirstByComicId(clickedComic.getComicId()));
                    clickedComic = null;
                }
                return comic;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ComicBean>() {
                    @Override
                    protected void onSuccess(ComicBean comicBean) {
                        if (null != comicBean){
                            // indexOf relies on ComicBean.equals to find the adapter item matching
                            // the record; only the last-read chapter and page are copied over
                            // before the item is redrawn.
                            int index = adapter.getData().indexOf(comicBean);
                            adapter.getData().get(index).setLastReadChapterId(comicBean.getLastReadChapterId());
                            adapter.getData().get(index).setLastPageId(comicBean.getLastPageId());
                            adapter.notifyItemChanged(index);
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Keys match those written by newInstance.
            recommendType = getArguments().getInt(ARGS_RECOMMEND_TYPE, 2);
            bookId = getArguments().getString("id");
            bookTitle = getArguments().getString("title");
            bookStyle = getArguments().getString("display");
            Log.d("mkz_log","recommendType : "+recommendType);

        }
        // sexChoice comes from the default preferences (key mkz_choice_sex, default 1) and is sent
        // with every list request.
        sexChoice = PrefsUtils.getDefaultPrefs(getContext()).getInt("mkz_choice_sex", 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cached exposure ids are removed under the same screen-name string that initViews uses
        // when sending exposure events.
        getShareHelper();
        ExposureTracker.removeCachedIds("首页推荐子页面书单更多页面（" + bookTitle +"）");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail or reader screen updates the card of
        // the comic that was clicked.
        refreshLastReadState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }


    /**
     * elementOrder is stored as a 1-based string: position 0 becomes "1".
     */
    private RecordComicBean buildRecordBean(ComicBean comicBean,int position){
        RecordComicBean recordBean = new RecordComicBean();
        recordBean.setParentBookId(bookId);
        recordBean.setParentBookName(bookTitle);
        recordBean.setParentBookStyle(bookStyle);
        recordBean.setElementOrder(position + 1 + "");
        recordBean.setComicId(comicBean.getComicId());
        recordBean.setCover(comicBean.getCover());
        return recordBean;
    }

    /**
     * Adds the real comic name to the shared record and reports it with RecommendMoreActivity as
     * the source class.
     */
    private void reportRecommendClick(ComicBean comicBean, int position){
        RecordComicBean recordBean = buildRecordBean(comicBean, position);
        recordBean.setComicName(comicBean.getComicName());

        UmengEventReporter.getInstance().reportComicClick(recordBean, RecommendMoreActivity.class);
        Log.d("mkz_log",String.format("recommend fragment click item : postion = %d ,comicId = %s, comicName = %s",position,comicBean.getComicId(),comicBean.getComicName()));
    }


    /**
     * Must run before any data arrives: onDataReceived and refreshLastReadState use the adapter
     * created here.
     */
    private void initViews(View view) {
        LinearLayout toolbar = (LinearLayout) view.findViewById(R.id.root);
        headerLayout = (RelativeLayout) view.findViewById(R.id.content_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);

        // Two columns, vertical; the footer is widened to both columns by the span lookup below.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        tagContainer.setPadding(DisplayUtils.dpToPx(7.5f), 0, DisplayUtils.dpToPx(7.5f), 0);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling is handled by the enclosing scrollView, whose offset also drives load-more
        // below, not the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the status bar height is added as top padding so the header
            // content starts below the status bar.
            headerLayout.setPadding(headerLayout.getPaddingLeft(), statusBarHeight, headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
        }

        adapter = new ReadItemDelegate(new ArrayList<ComicBean>(), getActivity());
        final HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        View footView = createFootView(recyclerView);
        headerAdapter.addFooterView(footView);
        recyclerView.setAdapter(headerAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header or footer positions take the full span count (2); every comic cell takes
                // one column.
                return headerAdapter.isHeaderOrFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick3(Object t, int position) {

                // t is either the ComicBean itself for a detail click, or a View whose tag holds
                // the ComicBean for a read click.
                boolean isDetailClick = t instanceof ComicBean;
                if (isDetailClick) {
                    ComicBean clickBean = (ComicBean)t;
                    clickedComic = clickBean;
                    startActivity(ComicDetailActivity.getComicIntent(clickBean.getComicId()));
                    if (null != clickBean){
                        reportRecommendClick(clickBean, position);
                    }
                } else if (t instanceof View) {
                    ComicBean clickBean = (ComicBean) (((View) t).getTag());
                    clickedComic = clickBean;
                    checkBuyAndRead(clickBean, position);
                }

                // Runs after either branch; clickedComic has just been set in both, and
                // section_inside_num is the 0-based position, unlike the 1-based elementOrder.
                HashMap<String, Object> params = new HashMap<>();
                params.put("screen_name", "首页推荐子页面书单更多页面（" + bookTitle +"）");
                params.put("section_id", bookId);
                params.put("section_inside_num", position);
                params.put("cid", clickedComic.getComicId());
                params.put("cname", clickedComic.getComicName());
                if (isDetailClick) {
                    params.put("click_type", "comicdetail");
                } else {
                    params.put("click_type", "read");
                }
                EventReporter.getInstance().reportComicClick(params);
                RecordUserBehavior.getInstance().recordComicClick(clickedComic);
            }
        });
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
                if (null != scrollViewListener){
                    scrollViewListener.onScrollChanged(view, x,y,oldX,oldY);
                }
                // Distance from the visible bottom to the content's bottom. For example, a child
                // bottom of 3000 with a height of 1800 and scrollY 1200 gives 0, which means the
                // end has been reached.
                int offsetY = view.getChildAt(0).getBottom() - (view.getHeight() + view.getScrollY());
                if (offsetY == 0) {
                    LogUtils.debug("滑到底部了");
                    // loadingMore stops repeated scroll events at the bottom from requesting the
                    // same next page several times.
                    if (!loadingMore) {
                        loadingMore = true;
                        refresh(false);
                    }
                }
            }
        });
        getShareHelper()
                .setup(scrollView, recyclerView, new ExposureTracker.ExposureListener() {
                    @Override
                    public void onItemsExposed(List<Integer> positions) {
                        //曝光
                        HomeSzCmsBean cmsBean = new HomeSzCmsBean();
                        cmsBean.setBook_id(bookId);
                        getShareHelper().sendExposureEvent(cmsBean,adapter.getData(), positions, "首页推荐子页面书单更多页面（" + bookTitle +"）", "首页推荐子页面书单更多页面（" + bookTitle +"）");
                        // The same exposed positions are also handed to RecordUserBehavior.
                        RecordUserBehavior.getInstance().recordComicIds(adapter.getData(),positions);

                    }
                });


    }

    @Override
    protected View createErrorView(ViewGroup container) {
        // The error layout's back button is hidden; tapping anywhere on the view switches state
        // and calls reload().
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        View back = errorView.findViewById(R.id.btn_error_back);
        back.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchState(2);
                reload();
            }
        });
        return errorView;
    }

    @Override
    protected Observable<ComicRecomBean> createObservable(boolean isCache) {
        String noCache = "no-control";
        String cacheControl =  isCache ? CacheControls.defaultCacheKey : noCache;
        // Built first as the fallback, so any recommendType outside 1–5, such as 0 when no
        // arguments were given, still loads the section for bookId.
        Observable<ComicBeanNoCountResult> recommendObservable = ComicApiClient.getInstance(getContext()).getSectionComics(requestKey,sexChoice, bookId, page, pageSize); //默认请求
        // Types 1 to 4 ignore bookId and ask for the current page.
        if (recommendType == 1){
            recommendObservable = ComicApiClient.getInstance(getContext()).getRecommendComics(page, pageSize, cacheControl,sexChoice);
        }else if (recommendType == 5){
            recommendObservable = ComicApiClient.getInstance(getContext()).getSectionComics(requestKey,sexChoice, bookId, page, pageSize);
        }else if (recommendType == 2){
            // The type-2 response has its own bean class and is converted into the common result
            // type so the zip below gets one shape.
            recommendObservable = ComicApiClient.getInstance(getContext()).getRecommendComicBeans(1, page, pageSize, cacheControl, sexChoice)
                    .flatMap(new Func1<RecommendComicBeans, Observable<ComicBeanNoCountResult>>() {
                        @Override
                        public Observable<ComicBeanNoCountResult> call(RecommendComicBeans comicBeans) {

                            return Observable.just(comicBeans.ConverToComicBeanNoCountResult());
                        }
                    });
        }else if (recommendType == 3){
            recommendObservable = ComicApiClient.getInstance(getContext()).getRecommendTypeComics(requestKey,1, page, pageSize, sexChoice);
        }else if (recommendType == 4){
            recommendObservable = ComicApiClient.getInstance(getContext()).getRecommendGenderComics(requestKey,1, page, pageSize, sexChoice);
        }



        // An empty tag cache triggers a network request; otherwise the cached list is re-emitted
        // at once.
        Observable<List<ComicTagBean>> tagObservable = ListUtils.isEmpty(tagBeans) ? ComicApiClient.getInstance(getContext()).getComicTags() : Observable.just(tagBeans);
        // zip emits only after both sources emit, so one failing request fails the whole page.
        Observable<ComicRecomBean> observable = Observable.zip(tagObservable, recommendObservable, new Func2<List<ComicTagBean>, ComicBeanNoCountResult, ComicRecomBean>() {
            @Override
            public ComicRecomBean call(List<ComicTagBean> comicTagBeen, ComicBeanNoCountResult comicBeanList) {
                // Guards the cache so a later page cannot add the tags a second time.
                if (tagBeans.isEmpty()) {
                    tagBeans.addAll(comicTagBeen);
                }
                ComicRecomBean result = new ComicRecomBean();
                result.setCount(comicBeanList.getCount());
                // Bookshelf records are reloaded on every page. Each fetched comic that equals a
                // record takes its last page and chapter, which lets a read click resume where the
                // user stopped.
                List<ComicBean> records = ComicRecordBean.convertToComicBeanList(BookshelfManager.getInstance().getRecordsByComicId());
                List<ComicBean> tempComics = comicBeanList.getDataList();
                for (int i = 0; i < tempComics.size(); i++) {
                    ComicBean comic = tempComics.get(i);
                    if (records.contains(comic)) {
                        int index = records.indexOf(comic);
                        ComicBean tempComic = records.get(index);
                        comic.setLastPageId(tempComic.getLastPageId());
                        comic.setLastReadChapterId(tempComic.getLastReadChapterId());
                    }
                }
                result.setList(tempComics);
                return result;
            }
        });
        return observable;
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View view = super.createEmptyView(container);
        view.setPadding(0, DisplayUtils.dpToPx(getContext(), 100), 0, 0);
        return view;
    }

    /**
     * Only reports a read-start event, using a fixed label in place of the comic name. The caller
     * starts the reader separately.
     */
    public void recordAndOpenRead(int index,ComicBean comicBean){
        RecordComicBean recordBean = buildRecordBean(comicBean,index);
        recordBean.setComicName("开始阅读");
        UmengEventReporter.getInstance().reportComicClick(recordBean,RecommendMoreFragment.class);
    }

    public static final String ARGS_RECOMMEND_TYPE = "args_recommend_type";

    /**
     * Stores the type and the three strings in the arguments read back by onCreate.
     */
    public static RecommendMoreFragment newInstance(int recommendType,String id,String title,String display,int sexChoice){
        RecommendMoreFragment fragment = new RecommendMoreFragment();

        Bundle args = new Bundle();
        args.putInt(ARGS_RECOMMEND_TYPE, recommendType);
        args.putString("id", id);
        args.putString("title", title);
        args.putString("display", display);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener gets each scroll event first, before the bottom check for loading more.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a first-page failure switches the screen state; failures on later pages leave the
        // loaded list as it is.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable ComicRecomBean data, boolean isFailed, boolean empty) {
        // A null or empty page adds nothing; otherwise the tag list is passed to the adapter again
        // before the new comics are appended.
        if (data != null && ListUtils.isNotEmpty(data.getList())) {
            adapter.setTagList(tagBeans);
            adapter.addData(data.getList());
        }
    }

    private void startReadPage(ComicBean comicBean, boolean isAutoBuy) {
        Intent intent;
        // Resumes at the saved chapter and page only when both are non-empty; otherwise the reader
        // opens without a position.
        if (!TextUtils.isEmpty(comicBean.getLastReadChapterId()) && !TextUtils.isEmpty(comicBean.getLastPageId())) {
            intent = ReadActivity.createIntent(getActivity(), comicBean, comicBean.getLastReadChapterId(), comicBean.getLastPageId(), isAutoBuy);
        } else {
            intent = ReadActivity.createIntent(getActivity(), comicBean, isAutoBuy);
        }
        startActivity(intent);
    }


    /**
     * Logged-in users first fetch their per-comic info so the reader gets their auto-buy setting,
     * and only that path reports the read event. If the request fails, or the user is not logged
     * in, reading starts with auto-buy off.
     */
    private void checkBuyAndRead(final ComicBean comicBean, final int location) {
        UserManager userManager = UserManager.getInstance();
        if (UserManager.isLogin()) {
            ComicApiClient.getInstance(getActivity())
                    .getComicUserInfo(comicBean.getComicId(), userManager.getUid(), userManager.getSign())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicUserInfo>() {
                        @Override
                        public void call(ComicUserInfo comicUserInfo) {
                            recordAndOpenRead(location,comicBean);
                            startReadPage(comicBean, comicUserInfo.isAutoBuy());

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            startReadPage(comicBean, false);
                        }
                    });
        } else {
            startReadPage(comicBean, false);
        }
    }
}
