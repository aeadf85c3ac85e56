/*
 * Shows one stack's header and a paged list of its posts, with list-area states for loading, empty
 * and failure. createObservable does the fetching: on the first load it requests the stack info,
 * binds the header, tells the host through infoCallback, and then chains into the post request.
 * Later loads, once hzhanInfo is set, go straight to posts. For a logged-in user, each post's like
 * flag is fetched one at a time and written onto the post before the page is emitted. Once the
 * info is known, switchState only toggles views inside the list area, and scroll events are passed
 * on to the host's listener.
 */
package com.midafen.hzhan.ui.detail;

import android.os.Bundle;
import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.HzhanPostAdapter;
import com.midafen.hzhan.bean.HZHanDetailPageData;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.UserPostInfoBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import com.umeng.app.pro.ForumApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HZhanDetailFragment extends BaseSwipePageFragment<HZHanDetailPageData> implements View.OnClickListener {
    /**
     * These views live inside the list container and are toggled by showState; they are separate
     * from the base class's own progress and error views.
     */
    View                       failView, loadView, emptyView2;
    private RecyclerView               recyclerView;
    private HzhanPostAdapter           adapter;
    private String                     stackId;
    private View                       headerView;
    /**
     * Null until the first info request succeeds. It decides both which observable
     * createObservable builds and how switchState behaves.
     */
    private HZhanInfoBean              hzhanInfo;
    private NestedScrollView.OnScrollChangeListener scrollListener;
    private Action1<HZhanInfoBean> infoCallback;

    /**
     * Arguments are restored when the fragment is recreated, so onCreate reads stack_id back from
     * them rather than relying on a field set here.
     */
    public static HZhanDetailFragment newInstance(String stackId) {
        HZhanDetailFragment detailFragment = new HZhanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stack_id", stackId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }
    private void initViews(View rootView) {
        // Only pulling from the end triggers a load, which is how further pages are fetched; there
        // is no pull-to-refresh at the top.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        headerView = rootView.findViewById(R.id.fl_hzhan_detail_header);
        // The header is 200dp plus the status bar height. At density 3 with a 72px status bar,
        // that gives 600 + 72 = 672px at full screen width.
        int hzhanTitleBarHeight = DisplayUtils.dpToPx(getContext(), 200.0F) + DisplayUtils.getStatusBarHeight();
        headerView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(getContext()), hzhanTitleBarHeight));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_hzhan_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not scroll by itself, so the outer scroll view moves the header and list
        // together and reports the offsets forwarded in onScrollChanged.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HzhanPostAdapter(new ArrayList<HzhanPostBean>(), getContext(), 1);
        adapter.setTopMarginDp(getContext(), 2);
        // The post adapter is wrapped so a footer from createFootView can follow the items; data
        // still goes into the inner adapter.
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        headerAdapter.addFooterView(createFootView(recyclerView));

        recyclerView.setAdapter(headerAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<HzhanPostBean>() {
            @Override
            public void onItemClick3(HzhanPostBean data, int position) {
                ForumApi service = MomentApiClient.getService();
                // The click is recorded fire-and-forget: both result and error are discarded, and
                // navigation does not wait for it.
                service.addPostClick(UserManager.getUserId(), UserManager.getLoginAccount(), data.getPost_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> { }, throwable -> { });
                RouterUtils.startActivity(String.format("xmtj://mkz/post/detail?postId=%s",data.getPost_id()));
            }
        });

        FrameLayout contentHZhan = (FrameLayout) rootView.findViewById(R.id.fl_hzhan_list);
        loadView = contentHZhan.findViewById(R.id.load_view);
        emptyView2 = contentHZhan.findViewById(R.id.empty_view);

        // Looked up from the root view, and then restyled so the empty state shows this screen's
        // own tip and image.
        TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_hzhan_detail_empty_tip);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emptyText.setTextColor(getResources().getColor(R.color.mkz_color_999999));
        ImageView empty_img = (ImageView) rootView.findViewById(R.id.empty_img);
        empty_img.setImageResource(R.drawable.pic_fsb_list_null);

        failView = contentHZhan.findViewById(R.id.fail_view);
        failView.setOnClickListener(this);
    }

    @Override
    protected View createProgressView(ViewGroup container) {
        View progressView = super.createProgressView(container);
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) progressView.findViewById(R.id.loading_layout);
        loadingLayout.setGravity(Gravity.CENTER);
        return progressView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_hzhan_detail_fragment;
    }

    @Override
    protected void switchState(int state) {
        // Before the info loads, the base class handles states for the whole page. Afterwards only
        // the list area changes, so the header stays visible during loading or failure.
        if (hzhanInfo != null) {
            showState(state);
        } else {
            super.switchState(state);
        }
    }

    // 1: list, 2: loading, 3: empty, 4: failed
    public void showState(int state) {
        // Values other than 1 to 4 leave every view unchanged.
        switch (state) {
            case 1:
                recyclerView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                emptyView2.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                break;
            case 2:
                recyclerView.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                emptyView2.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                break;
            case 3:
                recyclerView.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                emptyView2.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                break;
            case 4:
                recyclerView.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                emptyView2.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.fail_view == i) {
            // The loading state is shown first, so the failure view is gone while reload runs.
            switchState(2);
            reload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stackId = getArguments().getString("stack_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    public void bindHeader(final HZhanInfoBean info) {
        RoundedImageView iconHead = (RoundedImageView) headerView.findViewById(R.id.iv_hz_img);
        TextView headerTxtTitle = (TextView) headerView.findViewById(R.id.tv_hz_name);
        TextView countText = (TextView) headerView.findViewById(R.id.tv_hz_data);
        TextView headerTxtContent = (TextView) headerView.findViewById(R.id.tv_hz_content);
        // Asks for a sized variant of the cover, falling back to a placeholder image.
        String imageUrl = ImageQualityUtil.getImageUrl(info.getCover(), "!cover-400-x");
        ImageQualityUtil.loadImageWithFallback(getActivity(), imageUrl, R.drawable.mkz_bg_loading_img_1_1,
                iconHead);
        headerTxtTitle.setText(String.format("#%s", info.getTitle()));
        // Counts that don't parse become 0 before compact formatting; the join count fills the
        // first slot of the string and the post count the second.
        String readCount = FormatUtils.formatCountCompact(ParseUtils.parseIntOrDefault(info.getJoin_count(), 0));
        String collectCount = FormatUtils.formatCountCompact(ParseUtils.parseIntOrDefault(info.getPost_count(), 0));
        countText.setText(StringUtils2.getString(R.string.mkz_hzhan_detail_data, readCount, collectCount));
        headerTxtContent.setText(info.getContent());
        // Limits the description to one line with a coloured link; tapping it passes the full
        // title and content to the global listener.
        TextHelper.setEllipsizedText(headerTxtContent, getString(R.string.mkz_all_content), getResources().getColor
                (R.color.mkz_color_ff620e), 1, new TextHelper.ClickListener() {
            @Override
            public void onClick(Object view) {
                ListenerManager.getInstance().getListener().showIconAd(getActivity(), info.getTitle(), info.getContent(), R.drawable.bg_hz_jj);
            }
        });
    }

    @Override
    protected Observable<HZHanDetailPageData> createObservable(final boolean isRefresh) {
        // Built on every call but used only while hzhanInfo is still null.
        Observable<HZhanInfoBean> observableInfo = MomentApiClient.getService().getStackInfo(stackId);

        // page and pageSize come from the base class and are read when the observable is created.
        final Observable<HZHanDetailPageData> observablePost = MomentApiClient.getService().getStackPosts(stackId, page, pageSize)
                .concatMap(new Func1<List<HzhanPostBean>, Observable<HZHanDetailPageData>>() {
                    @Override
                    public Observable<HZHanDetailPageData> call(final List<HzhanPostBean> list) {
                        final HZHanDetailPageData result = new HZHanDetailPageData();
                        result.setList(list);
                        // Example with 3 posts: range emits 0, 1 and 2. concatMap issues three
                        // user-post-info requests in order, each one after the last finishes, and
                        // each map sets that post's like flag. toList then waits for all three,
                        // and its list is discarded in favour of result, whose beans now carry the
                        // flags. An error in any one request fails the whole page.
                        if (UserManager.isLogin() && list != null && ListUtils.isNotEmpty(list)) {
                            return Observable.range( 0, list.size(), Schedulers.trampoline())
                                    .concatMap(new Func1<Integer, Observable<UserPostInfoBean>>() {
                                        @Override
                                        public Observable<UserPostInfoBean> call(Integer postion) {
                                            final HzhanPostBean postBean = list.get(postion);
                                            return MomentApiClient.getService().getUserPostInfo(UserManager.getUserId(), UserManager.getLoginAccount(), postBean.getPost_id())
                                                    .map(new Func1<UserPostInfoBean, UserPostInfoBean>() {
                                                        @Override
                                                        public UserPostInfoBean call(UserPostInfoBean userPostInfoBean) {
                                                            postBean.setLike(userPostInfoBean.isLike());
                                                            return userPostInfoBean;
                                                        }
                                                    });
                                        }
                                    })
                                    .toList()
                                    .map(new Func1<List<UserPostInfoBean>, HZHanDetailPageData>() {
                                        @Override
                                        public HZHanDetailPageData call(List<UserPostInfoBean> modelRanks) {
                                            return result;
                                        }
                                    })
                                    .subscribeOn(Schedulers.trampoline());
                        }
                        // For a guest or an empty page, the posts are emitted at once with their
                        // like flags untouched.
                        return Observable.just(result);
                    }
                });

        // observeOn puts the flatMap below on the main thread, because it touches views;
        // subscribeOn runs the info request on the io scheduler.
        if (null != hzhanInfo) return observablePost;
        else return observableInfo.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HZhanInfoBean, Observable<HZHanDetailPageData>>() {
                    @Override
                    public Observable<HZHanDetailPageData> call(HZhanInfoBean detailBean) {
                        // Info without a uid counts as a failure. The null page that is emitted is
                        // skipped by onDataReceived.
                        if (null == detailBean || StringUtils2.isEmpty(detailBean.getUid())) {
                            switchState(4);
                            return Observable.just((HZHanDetailPageData) null);
                        } else {
                            // This runs while hzhanInfo is still null, so it reaches the base
                            // class and shows the page content. Once hzhanInfo is assigned,
                            // showState(2) shows loading only in the list area until the posts
                            // arrive.
                            switchState(1);
                            hzhanInfo = detailBean;
                            bindHeader(hzhanInfo);
                            // This is called without a null check, so setInfoCallback must be
                            // called before the first load.
                            infoCallback.call(hzhanInfo);
                            showState(2);
                            return observablePost;
                        }
                    }
                });
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        // Replaces the base error view with one offering a back button and tap-to-retry.
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        errorView.findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is cleared first, so a second tap does not call finish again.
                v.setOnClickListener(null);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        errorView.setOnClickListener(v -> {
            switchState(2);
            reload();
        });
        return errorView;
    }


    @Override
    protected void onRequestError(Throwable e) {
        // Before the info loads, this lands in the base class's failure handling. After that it
        // shows failView inside the list area, which retries when tapped.
        switchState(4);
    }

    @Override
    protected void onDataReceived(@Nullable HZHanDetailPageData pageData, boolean isRefresh, boolean isCache) {
        if (null != pageData) {
            // New posts are appended. isRefresh is not checked, so existing items are never
            // cleared here.
            adapter.addData(pageData.getDataList(page));
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
        super.onScrollChanged(view, x, y, oldx, oldy);
        // The base class's scroll events are handed to the host's listener as a NestedScrollView,
        // which drives the title bar fading in and out.
        if (scrollListener!=null) {
            scrollListener.onScrollChange(view,x,y,oldx,oldy);
        }
    }

    public void setInfoCallback(Action1<HZhanInfoBean> infoCallback) {
        this.infoCallback = infoCallback;
    }

    /**
     * Only the most recently set listener is kept; passing null stops the forwarding.
     */
    public void setScrollListener(NestedScrollView.OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
