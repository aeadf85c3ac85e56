/*
 * Shows one paged recommendation list, picked by the recommend type from the arguments: comics for
 * types 1 to 5 and free novels for type 6, under a top banner and a see-through title bar. The
 * base refresh fragment calls getObservable for the first page; its callbacks refill the shared
 * comics list or the novel adapter and signal through a subject, and onLoadSuccess then shows the
 * list. After that, reaching the bottom of the scroll view calls loadMore, which asks for the next
 * page and appends it. Two flags and a page counter gate loadMore, and a footer view shows
 * loading, no more data or an error with retry.
 */
package com.solmetec.mkz.business.main.recommend;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.net.NovelApiClient;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.net.CacheControlUtils;
import com.solmetec.library.record.ReadRecordManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LinkUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.NestedListView;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RecommendComicBeans;
import com.solmetec.mkz.bean.RecommendResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.net.ApiConstants;
import com.solmetec.mkz.common.net.ComicApi;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.common.views.autopager.AutoBanner;

import rx.Observable;
import rx.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

//推荐板块适用
public class RecommendSystemFragment extends BaseRefreshDetailFragment<RecommendResult> implements View.OnClickListener,
        AdapterView.OnItemClickListener, ScrollViewListener, RecommendComicAdapter.ComicClickListener,AutoBanner.AutoBannerListener {

    /**
     * Title bar that stays visible while the page is scrolled less than 145 pixels;
     * onScrollChanged hides it past that.
     */
    private LinearLayout topTitleLayout;
    private FrameLayout topBannerContainer;
    private ImageView topBanner;

    private LinearLayout listContainer;
    private NestedListView listView;
    private View footerView;

    /**
     * Optional host callback told whether the title should be transparent; each use checks it for
     * null.
     */
    private TitleStateListener titleListener;

    private RecommendComicAdapter comicAdapter;
    private NovelAdapter novelAdapter;
    private ObservableScrollView scrollView;

    private ImageView backButton;

    private int recommendType;
    private String bookId;
    private String bookTitle;
    private String bookDisplay;

    /**
     * Backing list shared with comicAdapter: a refresh clears and refills it, loadMore appends to
     * it, and notifyDataSetChanged then redraws it.
     */
    private List<ComicBean> comics = new ArrayList<>();

    /**
     * Cleared while a load-more request is in flight so repeated bottom-of-scroll callbacks do not
     * send duplicate requests; set again after a successful page or a refresh.
     */
    private boolean canLoadMore = true;
    /**
     * Set once a page comes back empty or short; onScrollChanged then stops calling loadMore until
     * resetLoadFlags clears it on the next successful refresh.
     */
    private boolean noMoreData = false;

    private int pageSize = 15;
    /**
     * Next page to request; a refresh sets it to 1 and onLoadSuccess raises it to 2, and each
     * load-more result raises it by one more.
     */
    private int page = 1;

    /**
     * Cache-control value built once and sent with every load-more request and with the type 3, 4
     * and 5 refresh requests.
     */
    private final String userKey = ApiConstants.getCacheControl(0L);

    private AnimationDrawable loadingAnimation;

    private int choiceSex;//性别选择

    /**
     * Last vertical scroll offset, kept so onLoadSuccess can decide whether the title bar should
     * stay opaque.
     */
    private int scrollY;

    /**
     * Read from the "arg_scroll_height" argument, which newInstance never puts, so a fragment
     * built there gets 0.
     */
    private int scrollHeight;

    /**
     * Adds the status bar height as top padding to the base root view, so content starts below the
     * status bar while the other paddings stay as they were.
     */
    @Override
    protected View createRootView(ViewGroup container) {
        int statusH = StatusBarUtils.getStatusBarHeight(getContext());
        View view = super.createRootView(container);
        //为状态栏留出顶部间距
        view.setPadding(view.getPaddingLeft(), statusH, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    /**
     * Records a read from the list item at pos, tagged with the parent book id, name and style
     * from the arguments. The element order is 1-based, so pos 0 is stored as "1", and the label
     * "开始阅读" is stored in place of the comic name.
     */
    @Override
    public void onReadClick(int pos, ComicBean comicBean) {
        RecordComicBean record = new RecordComicBean();
        record.setParentBookId(bookId);
        record.setParentBookName(bookTitle);
        record.setParentBookStyle(bookDisplay);
        record.setElementOrder((pos +1)+"");
        record.setComicId(comicBean.getComicId());
        record.setComicName("开始阅读");
        record.setCover(comicBean.getCover());
        ReadRecordManager.getInstance().record(record, RecommendSystemActivity.class);
    }

    /**
     * Lets the host screen switch its own title between transparent and opaque as this fragment
     * scrolls or loads.
     */
    public static interface TitleStateListener {
        public void onTransparencyChanged(boolean isTransparent);
    }

    public void setTitleListener(TitleStateListener listener) {
        titleListener = listener;
    }

    /**
     * Packs the type and the parent book id, title and display style into the argument bundle;
     * onCreate reads them back under the same keys.
     */
    public static RecommendSystemFragment newInstance(int recommendType, String id, String title, String display) {
        RecommendSystemFragment fragment = new RecommendSystemFragment();
        Bundle args = new Bundle();
        args.putInt("args_recommend_type", recommendType);
        args.putString("id", id);
        args.putString("title", title);
        args.putString("display", display);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before any view exists, so initViews and the requests can branch on
     * recommendType. A missing type falls back to 2 (exclusive comics), and the gender choice
     * falls back to 1 if the preference was never saved.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            scrollHeight = args.getInt("arg_scroll_height");
            recommendType = args.getInt("args_recommend_type", 2);
            bookId = args.getString("id");
            bookTitle = args.getString("title");
            bookDisplay = args.getString("display");
            Log.d("mkz_log", "recommendType : " + recommendType);
        }
        choiceSex = PrefsUtils.getDefaultPrefs(getContext()).getInt("mkz_choice_sex", 1);
    }

    /**
     * initViews must run first because it builds the footer and adapters that the scroll callbacks
     * use. The scroll view comes from the base class's pull-to-refresh view, so it must be an
     * ObservableScrollView for the listener to work.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        //显示透明标题栏
        showTopTitle();
        //添加监听事件
        scrollView = (ObservableScrollView) pullToRefreshView.getRefreshableView();
        scrollView.setScrollViewListener(this);
    }

    /**
     * Toggles the title bar at 145 pixels of scroll and detects the bottom of the content. Bottom
     * means the first child's bottom edge equals viewport height plus scroll offset. For example,
     * a child bottom of 2000 with a height of 1200 and a scroll of 800 gives diff 0, which starts
     * loadMore when more data is allowed and no request is pending.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        scrollY = y;
        if (scrollY < 145) {
            topTitleLayout.setVisibility(View.VISIBLE);
            if (titleListener != null)
                titleListener.onTransparencyChanged(false);
        } else {
            topTitleLayout.setVisibility(View.GONE);
            if (titleListener != null)
                titleListener.onTransparencyChanged(true);
        }
        Log.d("mkz_log", String.format("onScrollChanged : x = %d, y = %d , oldx = %d , oldy = %d ", x,y,oldX,oldY));
        // An empty scroll view has no child, so the bottom check is skipped.
        View view = scrollView.getChildAt(0);
        if (view != null) {
            int diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            Log.d("mkz_log", "diff= " + diff + ",view.getBottom()=" + view.getBottom() + ",this.getHeight()=" + scrollView.getHeight() + ",this.getScrollY()=" + scrollView.getScrollY());
            if (diff == 0) {
                Log.d("mkz_log", "滑到底部了");
                if (!noMoreData && canLoadMore) {
                    loadMore();
                }
            } else if (scrollView.getScrollY() == 0) {
                Log.d("mkz_log", "滑到顶部了");
            }
        }
    }

    //加载更多
    private void loadMore() {
        Log.d("mkz_log", "loadMore");
        canLoadMore = false;
        // The footer may not be attached yet on the first load-more, so it is added before being
        // set to the loading state.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            setFooterState(1);
            Log.d("mkz_log", "listView.smoothScrollBy");
        } else {
            setFooterState(1);
        }
        switch (recommendType) {
            case 1:
                ComicApi.getInstance(getContext()).getFineComics(page, pageSize, userKey, choiceSex)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult beans) {
                                onComicsLoaded(beans);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadMoreFailed(throwable);
                            }
                        });
                break;
            case 2:
                // The exclusive API returns its own bean type, which is converted so all comic
                // branches share onComicsLoaded.
                ComicApi.getInstance(getContext()).getExclusiveComics(1, page, pageSize, userKey, choiceSex)
                        .compose(bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<RecommendComicBeans>() {
                            @Override
                            public void call(RecommendComicBeans beans) {
                                onComicsLoaded(beans.ConverToComicBeanNoCountResult());
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadMoreFailed(throwable);
                            }
                        });
                break;
            case 3:
                ComicApi.getInstance(getContext()).getLatestComics(userKey, 1, page, pageSize, choiceSex)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult beans) {
                                onComicsLoaded(beans);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadMoreFailed(throwable);
                            }
                        });
                break;
            case 4:
                ComicApi.getInstance(getContext()).getVipComics(userKey, 1, page, pageSize, choiceSex)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult comicBeanNoCountResult) {
                        onComicsLoaded(comicBeanNoCountResult);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadMoreFailed(throwable);
                    }
                });
                break;
            case 5:
                // A missing parent book id is sent as an empty string rather than null.
                if (bookId == null)
                    bookId = "";
                ComicApi.getInstance(getContext()).getBookComics(userKey, choiceSex, bookId, page, pageSize)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult beans) {
                                onComicsLoaded(beans);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadMoreFailed(throwable);
                            }
                        });
                break;
            case 6:
                String url = CacheControlUtils.create(0, 0x258);
                // Novels come from a separate client; a full Observer is used here, and
                // onCompleted has nothing to do.
                NovelApiClient.getInstance()
                        .getFreeNovels(url, page, pageSize)
                        .compose(lifecycleTransformer()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NovelFreeBean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                onLoadMoreFailed(throwable);
                            }

                            @Override
                            public void onNext(List<NovelFreeBean> novelFreeBeans) {
                                onNovelsLoaded(novelFreeBeans);
                            }
                        });
                break;
        }
    }

    /**
     * Makes the title bar visible at start, before any scroll event has set it.
     */
    private void showTopTitle() {
        topTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the views and picks a banner image per type. Type 5 sets no banner; it moves the
     * pull-to-refresh view down by the status bar height plus 54dp and removes the list
     * container's top margin. These casts assume a FrameLayout parent and a RelativeLayout parent
     * respectively. Both adapters are created for every type, but only the comic adapter is
     * installed here.
     */
    private void initViews(View root) {
        topTitleLayout = (LinearLayout) root.findViewById(R.id.ll_top_transparent_title);
        topBannerContainer = (FrameLayout) root.findViewById(R.id.fl_top_banner);
        topBanner = (ImageView) root.findViewById(R.id.iv_top_banner);
        listContainer = (LinearLayout) root.findViewById(R.id.ll_listview);
        switch (recommendType) {
            case 1:
                topBanner.setImageDrawable(getResources().getDrawable(R.drawable.mkz_ic_fine_banner));
                break;
            case 2:
                topBanner.setImageDrawable(getResources().getDrawable(R.drawable.mkz_ic_exclusive_banner));
                break;
            case 3:
                topBanner.setImageDrawable(getResources().getDrawable(R.drawable.mkz_ic_latest_banner));
                break;
            case 4:
                topBanner.setImageDrawable(getResources().getDrawable(R.drawable.mkz_ic_vip_banner));
                break;
            case 5:
                //改一下距离
                ((FrameLayout.LayoutParams) (pullToRefreshView.getLayoutParams())).topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + DisplayUtils.dpToPx(54.0F);
                ((RelativeLayout.LayoutParams) (listContainer.getLayoutParams())).topMargin = 0;
                break;
            case 6:
                topBanner.setImageDrawable(getResources().getDrawable(R.drawable.mkz_pic_page_xsmf));
                break;
        }

        backButton = (ImageView) root.findViewById(R.id.iv_white_back);
        backButton.setOnClickListener(this);

        // The divider is drawn with a transparent color drawable, so rows have no visible line
        // between them.
        listView = (NestedListView) root.findViewById(R.id.listview);
        listView.setDivider(getResources().getDrawable(R.color.mkz_transparent));

        footerView = createFooterView();

        // Computes the item image size once, and the two results are handed to the comic adapter
        // for every row.
        int[] size = DisplayUtils.calcImageSize(getContext(), 30, 0, 1, 16, 9);
        comicAdapter = new RecommendComicAdapter(getActivity(), this, recommendType, comics, size[0], size[1]);
        // Created for every type even though only type 6 shows it, because onStop and onResume
        // call it unconditionally.
        novelAdapter = new NovelAdapter(getActivity(), recommendType, new ArrayList<NovelFreeBean>());
        listView.setAdapter(comicAdapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * Appends a load-more page of comics. A non-empty page is added and shown, and a page that is
     * empty or whose count is below pageSize marks the end and switches the footer to "no more".
     * For example, with pageSize 15 a count of 15 keeps loading open, while 9 ends it. The page
     * counter advances even for an empty page.
     */
    private void onComicsLoaded(ComicBeanNoCountResult result) {
        Log.d("mkz_log", "load more successed, 但是不一定有数据");
        if (ListUtils.isNotEmpty(result.getDataList())) {
            comics.addAll(result.getDataList());//加载更多
            comicAdapter.notifyDataSetChanged();
            listContainer.setVisibility(View.VISIBLE);
            //没有添加过,加上
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
                setFooterState(1);
            }
        }
        //如果没有数据了
        if (ListUtils.isEmpty(result.getDataList()) || result.getCount() < pageSize) {
            Log.d("mkz_log", "load more successed, 确定没有更多数据了");
            noMoreData = true;
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            setFooterState(2);
        }
        canLoadMore = true;
        page++;
    }

    /**
     * Appends a page of novels after the adapter filters it. If the raw page had items but none
     * survive the filter, the next page is fetched at once. For example, with pageSize 15 a full
     * page of 15 that is all filtered out chains another loadMore, while 10 filtered-out items set
     * noMoreData and stop. The end test uses the raw size, not the filtered size.
     */
    private void onNovelsLoaded(List<NovelFreeBean> result) {
        boolean loadNext = false;
        if (ListUtils.isNotEmpty(result)) {
            List<NovelFreeBean> filterResult = novelAdapter.filter(result);
            if (ListUtils.isNotEmpty(filterResult)) {
                novelAdapter.addData(filterResult);//加载更多
                listContainer.setVisibility(View.VISIBLE);
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                    setFooterState(1);
                }
            } else {
                //这次没有数据,拉取下一次
                loadNext = true;
            }
        }
        //如果没有数据了
        if (ListUtils.isEmpty(result) || result.size() < pageSize) {
            Log.d("mkz_log", "load more successed, 确定没有更多数据了");
            noMoreData = true;
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            setFooterState(2);
        }
        // canLoadMore and page must be updated before the chained loadMore so it requests the next
        // page and is not blocked by its own flag.
        canLoadMore = true;
        page++;
        if (loadNext && !noMoreData) {
            loadMore();
        }
    }

    /**
     * Keeps the footer attached and shows its error view, whose tap retries through loadMore.
     */
    private void onLoadMoreFailed(Throwable throwable) {
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
        setFooterState(3);
        Log.d("mkz_log", "load more  failed : " + throwable.getMessage());
    }

    /**
     * Inflates the shared footer; its error view retries a load on tap. The loading text's first
     * compound drawable, the left one, is kept if it is an AnimationDrawable so setFooterState can
     * start and stop it.
     */
    protected View createFooterView() {
        View footerView = inflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        footerView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFooterState(1);
                loadMore();
            }
        });
        Drawable[] drawables = ((TextView) footerView.findViewById(R.id.loading))
                .getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable dr = drawables[0];
            if (dr instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) dr;
            }
        }
        return footerView;
    }

    /**
     * Footer states: 1 loading with animation, 2 no more data, 3 error with retry, 4 nothing
     * shown. The animation is stopped first for every state and restarted only for state 1, so it
     * never runs behind the other views. Any other number only stops the animation.
     */
    private void setFooterState(int state) {
        if (loadingAnimation != null)
            loadingAnimation.stop();
        switch (state) {
            case 1:
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 2:
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 3:
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                break;
            case 4://啥都不显示
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inflates the page layout the base class places inside its refreshable container; initViews
     * looks up its views.
     */
    @Override
    protected View createContentView() {
        return inflater.inflate(R.layout.mkz_fragment_recommend_system, null);
    }

    /**
     * Starts the first-page request at once and returns a subject that the request callbacks feed.
     * On success each branch sets page to 1, replaces the list content and emits an empty
     * RecommendResult used only as a signal; on failure the error goes to the subject. A
     * PublishSubject does not replay, so only observers subscribed when a callback fires see it.
     * The fromCache choice applies only to the fine and exclusive branches; the other comic
     * branches send userKey.
     */
    @Override
    protected Observable<RecommendResult> getObservable(boolean fromCache) {
        Log.d("mkz_log", "getObservable");
        final AtomicInteger flag = new AtomicInteger(1);
        final rx.subjects.PublishSubject<RecommendResult> subject = rx.subjects.PublishSubject.create();
        final RecommendResult data = new RecommendResult();

        String control;
        if (fromCache) {
            control = ApiConstants.CACHE_CONTROL;
        } else {
            control = "no-control";
        }

        switch (recommendType) {
            case 1:
                ComicApi.getInstance(getContext()).getFineComics(1, pageSize, control, choiceSex)
                        .compose(bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult comicBeanNoCountResult) {
                                page = 1;//设置新的起始页
                                List<ComicBean> datas = comicBeanNoCountResult.getDataList();
                                // Clearing before adding makes a refresh replace the list rather
                                // than grow it.
                                comics.clear();
                                comics.addAll(datas);
                                subject.onNext(data);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subject.onError(throwable);
                            }
                        });
                break;
            case 2:
                ComicApi.getInstance(getContext()).getExclusiveComics(1, 1, pageSize, control, choiceSex)
                        .compose(bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<RecommendComicBeans>() {
                            @Override
                            public void call(RecommendComicBeans recommendComicBeans) {
                                ComicBeanNoCountResult beans = recommendComicBeans.ConverToComicBeanNoCountResult();
                                page = 1;//设置新的起始页
                                List<ComicBean> datas = beans.getDataList();
                                comics.clear();
                                comics.addAll(datas);
                                subject.onNext(data);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subject.onError(throwable);
                            }
                        });
                break;
            case 3:
                ComicApi.getInstance(getContext()).getLatestComics(userKey, 1, 1, pageSize, choiceSex)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult beans) {
                                page = 1;//设置新的起始页
                                List<ComicBean> datas = beans.getDataList();
                                comics.clear();
                                comics.addAll(datas);
                                subject.onNext(data);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subject.onError(throwable);
                            }
                        });
                break;
            case 4:
                ComicApi.getInstance(getContext()).getVipComics(userKey, 1, 1, pageSize, choiceSex)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult beans) {
                                page = 1;//设置新的起始页
                                List<ComicBean> datas = beans.getDataList();
                                comics.clear();
                                comics.addAll(datas);
                                subject.onNext(data);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subject.onError(throwable);
                            }
                        });
                break;
            case 5:
                if (bookId == null)
                    bookId = "";
                ComicApi.getInstance(getContext()).getBookComics(userKey, choiceSex, bookId, 1, pageSize)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<ComicBeanNoCountResult>() {
                            @Override
                            public void call(ComicBeanNoCountResult comicBeanNoCountResult) {
                                page = 1;//设置新的起始页
                                List<ComicBean> datas = comicBeanNoCountResult.getDataList();
                                comics.clear();
                                comics.addAll(datas);
                                subject.onNext(data);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subject.onError(throwable);
                            }
                        });
                break;
            case 6:
                String url = CacheControlUtils.create(0, 0x258);
                NovelApiClient.getInstance()
                        .getFreeNovels(url, 1, pageSize)
                        .compose(lifecycleTransformer())
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NovelFreeBean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                subject.onError(throwable);
                            }

                            @Override
                            public void onNext(List<NovelFreeBean> novelFreeBeans) {
                                page = 1;//设置新的起始页

                                // For novels the list view switches to the novel adapter here, and
                                // it must do so before setData so the new rows are shown by the
                                // adapter now in place.
                                listView.setAdapter(novelAdapter);//先设置adapter

                                listView.setDividerHeight(20);
                                novelAdapter.setData(novelFreeBeans);
                                subject.onNext(data);
                            }
                        });
                break;
        }

        return subject.asObservable();
    }

    /**
     * Pauses and resumes the novel adapter along with the fragment; it runs for all types, since
     * the adapter always exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        novelAdapter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        novelAdapter.resume();
    }

    /**
     * Rereads the saved gender choice so the next refresh uses the latest value, and asks the host
     * for a transparent title.
     */
    @Override
    protected void onLoadFailed(Throwable throwable) {
        Log.d("mkz_log", "onLoadFailed : " + throwable.getMessage());
        choiceSex = PrefsUtils.getDefaultPrefs(getContext()).getInt("mkz_choice_sex", 1);
        if (titleListener != null)
            titleListener.onTransparencyChanged(true);
    }

    /**
     * Runs after getObservable's subject emits. It reopens load-more, shows the list and attaches
     * the footer in the loading state, then redraws whichever adapter the type uses. It raises
     * page from the refresh's 1 to 2, so the first loadMore asks for page 2. The title is made
     * opaque only while the scroll is under 145 pixels, as in onScrollChanged.
     */
    @Override
    protected void onLoadSuccess(RecommendResult data) {
        Log.d("mkz_log", "onLoadSuccess");
        if (titleListener != null && scrollY < 145) {
            titleListener.onTransparencyChanged(false);
        }

        resetLoadFlags();
        //显示listview
        listContainer.setVisibility(View.VISIBLE);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
            setFooterState(1);
        }
        if (recommendType == 6) {
            novelAdapter.notifyDataSetChanged();
        } else {
            comicAdapter.notifyDataSetChanged();
        }
        page = page + 1;
    }

    /**
     * Only the white back button is wired to this listener; it closes the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_white_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Called on a successful refresh so a list that had reached its end, or had a request still
     * marked pending, can page again.
     */
    private void resetLoadFlags() {
        canLoadMore = true;
        noMoreData = false;
    }


    /**
     * Opens the banner's link through the shared link helper.
     */
    @Override
    public void onBannerClick(int position, AutoBannerBean banner) {
        LinkUtils.openLink(getActivity(), banner.getLink());
    }

    /**
     * Ignored for novels. For comics it records the click like onReadClick, with the real comic
     * name and a 1-based position, then opens the comic detail screen. With a footer attached,
     * parent.getAdapter() is the ListView's header/footer wrapper, and a footer added by view
     * alone returns null from getItem, so the null check skips footer taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (recommendType == 6) {
            return;
        }
        ComicBean comicBean = (ComicBean) parent.getAdapter().getItem(position);
        if (comicBean != null) {
            RecordComicBean record = new RecordComicBean();
            record.setParentBookId(bookId);
            record.setParentBookName(bookTitle);
            record.setParentBookStyle(bookDisplay);
            record.setElementOrder((position +1)+"");
            record.setComicId(comicBean.getComicId());
            record.setComicName(comicBean.getComicName());
            record.setCover(comicBean.getCover());
            ReadRecordManager.getInstance().record(record, RecommendSystemActivity.class);
            startActivity(ComicDetailActivity.getComicIntent(comicBean.getComicId()));
            Log.d("mkz_log", String.format("recommend fragment click item : postion = %d ,comicId = %s, comicName = %s",
                    position, comicBean.getComicId(), comicBean.getComicName()));
        }
    }

    /**
     * Scrolls the fragment's root view back to the top whenever the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getView().scrollTo(0, 0);
        }
    }

    //绑定到Fragment生命周期
    public <T> Observable.Transformer<T, T> lifecycleTransformer() {
        return bindToLifecycle();
    }
}
