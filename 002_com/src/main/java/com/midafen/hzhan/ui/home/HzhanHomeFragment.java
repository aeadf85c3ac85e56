/*
 * Builds a home screen with an advert banner, a row of topics, three avatar slots with a hot-post
 * count, and a list of posts that grows page by page, all inside a pull-to-refresh scroll view.
 * onCreate reads the top spacing from the arguments, and onCreateView pads the content, binds the
 * views and creates the loader, in that order. createObservable hands the loader the shared
 * loadCount, this fragment and the current page. onDataReceived fills the header sections only on
 * the first page and appends each page of posts to the list adapter.
 */
package com.midafen.hzhan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.HzhanPostAdapter;
import com.midafen.hzhan.adapter.TopicAdapter;
import com.midafen.hzhan.bean.HzhanHotPostCountBean;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.HzhanRecommendResult;
import com.midafen.hzhan.ui.posts.HZhanCreatePostsActivity;
import com.midafen.hzhan.ui.posts.HzhanHotPostActivity;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.umzid.pro.HzhanRecommendLoader;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.autopage.HzhanHomeAutoBanner;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HzhanHomeFragment extends BaseSwipePageFragment<HzhanRecommendResult> implements HzhanHomeAutoBanner.BannerClickListener, View.OnClickListener {

    /**
     * Height taken from the "arg_space_height" argument; onCreateView adds it to a 44dp top
     * padding on the content view.
     */
    private int spaceHeight;

    private HzhanHomeAutoBanner banner;
    private RecyclerView postRecycler;
    private RecyclerView topicRecycler;
    private HzhanPostAdapter postAdapter;
    private TopicAdapter topicAdapter;
    private ImageView avatarNo1;
    private ImageView avatarNo2;
    private ImageView avatarNo3;
    private TextView hotNumText;

    /**
     * Shared with the loader through createObservable; onDataReceived treats a value of 0 as a
     * signal to switch to state 4 and render nothing.
     */
    protected final AtomicInteger loadCount = new AtomicInteger();
    /**
     * Created in initData, which runs after bindViews in onCreateView, so createObservable needs
     * onCreateView to have run first.
     */
    private HzhanRecommendLoader homeDataLoader;

    /**
     * Needs the inflated home layout, since each view is looked up by id and a missing id would
     * fail on the first listener or layout call.
     */
    private void bindViews(View view) {
        banner = (HzhanHomeAutoBanner)view.findViewById(R.id.hzhan_home_banner);
        avatarNo1 = (ImageView) view.findViewById(R.id.iv_avatar_no1);
        avatarNo2 = (ImageView) view.findViewById(R.id.iv_avatar_no2);
        avatarNo3 = (ImageView) view.findViewById(R.id.iv_avatar_no3);
        hotNumText = (TextView) view.findViewById(R.id.home_tv_hot_num);
        hotNumText.setOnClickListener(this);
        topicRecycler = (RecyclerView) view.findViewById(R.id.hzhan_home_rv_topic);
        postRecycler = (RecyclerView) view.findViewById(R.id.hzhan_home_rv_post);
        // banner keeps a 345:138 aspect ratio inside 15dp side margins
        int bannerHeight = (DeviceInfo.screenWidth - DisplayUtils.dpToPx(30.0F)) * 138 / 345;
        // With DeviceInfo.screenWidth 1080 and 30dp = 90px, the height is (1080 - 90) * 138 / 345
        // = 396px, with integer division truncating.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        // The same 15dp is used for the left, top and right margins, with no bottom margin, which
        // matches the 30dp subtracted from the width above.
        int margin = DisplayUtils.dpToPx(15.0F);
        lp.setMargins(margin, margin, margin, 0);
        banner.setLayoutParams(lp);
        banner.setBannerClickListener(this);
        view.findViewById(R.id.hzhan_home_rl_hot).setOnClickListener(this);

        // Ten posts per page for the paging that the base class drives.
        this.pageSize = 10;
        // Both lists sit inside the outer scroll view, so turning off nested scrolling makes them
        // scroll with the page instead of on their own.
        postRecycler.setNestedScrollingEnabled(false);
        topicRecycler.setNestedScrollingEnabled(false);
        postAdapter = new HzhanPostAdapter(new ArrayList<HzhanPostBean>(), getContext(), 0);
        // postAdapter holds the posts, and the wrapper adds one footer row after them.
        HeaderFooterAdapter hheadAdapter = new HeaderFooterAdapter(postAdapter);
        hheadAdapter.addFooterView(createFootView(postRecycler));
        postRecycler.setAdapter(hheadAdapter);
        postAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<HzhanPostBean>() {
            @Override
            public void onItemClick3(HzhanPostBean data, int position) {
                // Records the click in the background with empty success and error handlers, so a
                // failed request is dropped and never blocks the navigation below.
                MomentApiClient.getService().addPostClick(UserManager.getUserId(), UserManager.getLoginAccount(), data.getPost_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, throwable -> { });
                RouterUtils.startActivity(String.format("xmtj://mkz/post/detail?postId=%s", data.getPost_id()));
            }
        });

        topicAdapter = new TopicAdapter(new ArrayList<HZhanInfoBean>(), getContext());
        topicRecycler.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<HZhanInfoBean>() {
            @Override
            public void onItemClick3(HZhanInfoBean data, int position) {
                RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/detail?stack_id=%s",data.getStack_id()));
            }
        });

    }

    private void initData() {
        homeDataLoader = new HzhanRecommendLoader();
    }

    /**
     * Stores the height under the same key that onCreate reads back.
     */
    public static HzhanHomeFragment newInstance(int height) {
        HzhanHomeFragment fragment = new HzhanHomeFragment();
        Bundle args = new Bundle();
        args.putInt("arg_space_height", height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Same view as createErrorView: the back button is hidden and a tap anywhere switches to
        // state 2 and reloads.
        View view = inflater.inflate(R.layout.mkz_layout_error_default2, parent, false);
        view.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        view.setOnClickListener(v -> {
                    switchState(2);
                    reload();
                }
        );
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.mkz_layout_error_default2, parent, false);
        view.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        view.setOnClickListener(v -> {
                    switchState(2);
                    reload();
                }
        );
        return view;
    }

    @Override
    protected View createRefreshContent() {
        // Puts the item layout inside the refreshable scroll view and allows pulling from the top
        // only; when pullEnabled is false it returns a separate new inflation of the item layout
        // instead of this wrapper.
        View view = inflater.inflate(R.layout.mkz_layout_hzhan_home_content, contentFrame, false);
        refreshLayout = (MkzPullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh);
        scrollView = refreshLayout.getRefreshableView();
        scrollView.addView(inflater.inflate(getItemLayoutId(), null));
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setScrollViewListener(this);
        view.findViewById(R.id.hzhan_iv_publish).setOnClickListener(this);
        return !pullEnabled ? inflater.inflate(getItemLayoutId(), null) : view;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View view = super.createProgressView(parent);
        ((MkzListLoadingLayout) view.findViewById(R.id.loading_layout)).setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_hzhan_fragment_tab_home;
    }

    @Override
    public void onClick(View v) {
        // Three ids lead to three screens: the hot-topic row opens the topic list, the publish
        // icon opens post creation, and the count text opens the hot-post list.
        if (v.getId() == R.id.hzhan_home_rl_hot) {
            startActivity(new Intent(getContext(), HzhanTopicListActivity.class));
        } else if (v.getId() == R.id.hzhan_iv_publish) {
            startActivity(new Intent(getContext(), HZhanCreatePostsActivity.class));
        } else if (v.getId() == R.id.home_tv_hot_num) {
            startActivity(new Intent(getContext(), HzhanHotPostActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            spaceHeight = getArguments().getInt("arg_space_height");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Example: with spaceHeight 60 and 44dp = 132px, the top padding is 60 + 132 = 192px.
        contentView.setPadding(0,spaceHeight+DisplayUtils.dpToPx(getContext(),44.0F), 0, 0);
        // bindViews needs the view returned by super, and initData must follow so the loader
        // exists before any load.
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner is null until bindViews has run in onCreateView.
        if (banner != null) {
            banner.setAutoScrollEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.setAutoScrollEnabled(false);
        }
    }

    @Override
    protected void onRequestError(Throwable error) {

    }

    @Override
    protected void onDataReceived(@Nullable HzhanRecommendResult result, boolean isRefresh, boolean containsData) {
        // When the count is zero, nothing from the result is applied, even if the result is
        // non-null.
        if (loadCount.get() == 0) {
            switchState(4);
            return;
        }
        switchState(1);
        if (result != null) {
            // The header sections refresh when page - 1 is 1, or when it is 0 and topics came
            // back. Example: page 2 gives 1, so the banner, topics and avatars update; page 3
            // gives 2, so posts are only appended.
            int pageCount = page - 1;
            if (pageCount == 1 || (pageCount == 0 && ListUtils.isNotEmpty(result.getHZhanInfoBeans()))) {
                if (ListUtils.isNotEmpty(result.getAdvert())) {
                    banner.setData(result.getAdvert());
                }

                if (ListUtils.isNotEmpty(result.getHZhanInfoBeans())) {
                    List<HZhanInfoBean> hZhanInfoBeans = result.getHZhanInfoBeans();
                    topicAdapter.setData2(hZhanInfoBeans);
                }

                if (result.getHotPostResultBean() != null) {
                    List<HzhanPostBean> hzhanPostBeans = result.getHotPostResultBean().getHzhanPostBeans();
                    HzhanHotPostCountBean hzhanHotPostCountBean = result.getHotPostResultBean().getHzhanHotPostCountBean();
                    if (ListUtils.isNotEmpty(hzhanPostBeans)) {
                        // The slots are filled in order, so a list of two posts fills the first
                        // and second avatars and leaves the third unchanged.
                        if (hzhanPostBeans.size() > 0) {
                            ImageQualityUtil.loadImageWithSize(getContext(), ImageQualityUtil.getImageUrl(hzhanPostBeans.get(0).getAvatar(), "!banner-600"), avatarNo1, 0, 0);
                        }

                        if (hzhanPostBeans.size() > 1) {
                            ImageQualityUtil.loadImageWithSize(getContext(), ImageQualityUtil.getImageUrl(hzhanPostBeans.get(1).getAvatar(), "!banner-600"), avatarNo2, 0, 0);
                        }

                        if (hzhanPostBeans.size() > 2) {
                            ImageQualityUtil.loadImageWithSize(getContext(), ImageQualityUtil.getImageUrl(hzhanPostBeans.get(2).getAvatar(), "!banner-600"), avatarNo3, 0, 0);
                        }
                    }
                    // The count line is hidden when no count object came back, so an earlier count
                    // does not stay on screen.
                    if (hzhanHotPostCountBean != null) {
                        hotNumText.setVisibility(View.VISIBLE);
                        hotNumText.setText(hzhanHotPostCountBean.getCount() + "热帖讨论中");
                    } else {
                        hotNumText.setVisibility(View.GONE);
                    }
                }
            }
            // A refresh empties the list first, so the new page replaces the old posts instead of
            // adding to them.
            if(isRefresh){
                postAdapter.clear2();
            }
            if (ListUtils.isNotEmpty(result.getHzhanPostBeans())) {
                // The old size is read before addAll so the new rows are reported at the right
                // positions. Example: with 10 posts shown and 10 new ones, this notifies 10 items
                // inserted from position 10.
                int endPosition = postAdapter.getData().size();
                postAdapter.getData().addAll(result.getHzhanPostBeans());
                postAdapter.notifyItemRangeInserted(endPosition, result.getHzhanPostBeans().size());
            }
        }
    }

    @Override
    protected rx.Observable<HzhanRecommendResult> createObservable(boolean isRefresh) {
        // Reads page at call time, so the loader sees the page the base class has currently set.
        return homeDataLoader.load(isRefresh, loadCount, this, page);
    }

    @Override
    public void onBannerClick(int position, AutoBannerBean banner) {
        RouterUtils.startActivity(banner.getLink());
    }

}
