/*
 * Builds one fan leaderboard page for a comic, in one of three modes chosen by rankType: 1 for
 * activity, 2 for rewards and 3 for monthly votes. onCreateView reads the comic and mode from the
 * arguments, then createRefreshView inflates the layout and fills the comic header, the signed-in
 * user's card, the period tabs and a paged RecyclerView. createObservable picks the API call for
 * the mode and period, and onDataReceived appends each page to the adapter. The tab clicks, the
 * end-of-list scroll and the retry view all re-enter the inherited refresh and load cycle.
 * setAdvert and setUserInfo can be called before the view exists; they store their value and apply
 * it once the views are there.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.view.BaseSwipeCoordFragment;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.ComicFansPageData;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.views.CollectionPopup;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;

/**
 * Fragment for one leaderboard mode. Its status views are found inside its own inflated layout
 * rather than created separately, so createRefreshView must run before the create*View overrides.
 */
public class NewComicFansFragment extends BaseSwipeCoordFragment<ComicFansPageData> implements View.OnClickListener {


    /**
     * The pull-to-refresh layout. It owns the RecyclerView and AppBarLayout used below, and
     * newRefreshLayout hands it to the base class.
     */
    private FansPullToRefreshCoordinatorLayout pullRefreshLayout;
    private TextView userNameText;
    private TextView valueText;
    private TextView actionButton;
    /**
     * The user's own rank on the board. A local variable with the same name holds the comic's rank
     * inside createRefreshView.
     */
    private TextView rankText;
    private ImageView avatarView;
    /**
     * The progress_container view, returned by createProgressView.
     */
    private View emptyView3;
    /**
     * The load_more_container view, returned by createErrorView as a tap-to-retry view.
     */
    private View loadMoreView;
    /**
     * The network_error_container view, returned by createEmptyView.
     */
    private View errorView4;
    private FansRecyclerAdapter fansAdapter;
    private String comicId;
    private ComicDetail comicDetail;
    /**
     * Board mode read from the arguments. Values other than 2 and 3 fall into the default branch
     * of every switch, which behaves like 1.
     */
    private int rankType = 1;

    private MkzPageIndicatorLayout1 pageIndicator;

    /**
     * Tab index applied in onViewCreated.
     */
    private int selectedTab = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll and compared with the fan count when scrolling stops, to detect the
     * end of the list.
     */
    private int lastVisiblePosition;
    private Toolbar toolbar;
    private ImageView bannerView;
    /**
     * True while the app bar is scrolled at least 20dp, when the toolbar shows its solid color.
     * setToolbarBackground respects this flag.
     */
    private boolean toolbarVisible = false;

    private Advert advert;
    /**
     * Tab id of the chosen period, set on tab click. For mode 2 it is passed straight to the API;
     * for mode 3 it is mapped to a vote type. In setUserInfo, 0 selects the total or month rank
     * and anything else selects the weekly rank.
     */
    private int rankPeriod = 0;
    private ComicUserInfo userInfo;


    /**
     * Used only by the action button in mode 1 when the user is signed in. It passes the current
     * comic and the last stored user info.
     */
    private void showComicInfoDialog() {
        CollectionPopup popup = new CollectionPopup((BaseRxActivity) getActivity(), comicDetail, userInfo);
        popup.showAtBottom();
    }


    @Override
    protected View createRefreshView() {
        // comicDetail and rankType must already be set by onCreateView, because the header below
        // reads both.
        View view = inflater.inflate(R.layout.mkz_new_comic_fans_activity, contentLayout, false);
        pullRefreshLayout = (FansPullToRefreshCoordinatorLayout) view.findViewById(R.id.pullRefreshLayout);
        final LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        ImageView coverView = (ImageView) view.findViewById(R.id.comic_cover_img);
        bannerView = (ImageView) view.findViewById(R.id.bannerImg);
        TextView nameText = (TextView) view.findViewById(R.id.comic_name_text);
        TextView popularityText = (TextView) view.findViewById(R.id.popularity_text);
        TextView rankHintText = (TextView) view.findViewById(R.id.rank_hint);
        // This local holds the comic's rank in the header. It shadows the field, which is why the
        // user rank view is assigned through this.rankText.
        TextView rankText = (TextView) view.findViewById(R.id.rank_text);
        TextView rankUnitText = (TextView) view.findViewById(R.id.rank_unit_text);
        userNameText = (TextView) view.findViewById(R.id.user_name_text);
        valueText = (TextView) view.findViewById(R.id.value_text);

        actionButton = (TextView) view.findViewById(R.id.action_button);
        this.rankText = (TextView) view.findViewById(R.id.user_rank_text);
        this.avatarView = (ImageView) view.findViewById(R.id.avatar_img);
        emptyView3 = view.findViewById(R.id.progress_container);
        loadMoreView = view.findViewById(R.id.load_more_container);
        errorView4 = view.findViewById(R.id.network_error_container);
        final TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
        final View rankLayout = view.findViewById(R.id.rank_layout);
        rankLayout.setOnClickListener(this);


        Typeface typeFace = TextHelper.loadFont(getContext());
        rankText.setTypeface(typeFace);

        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(comicDetail.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, coverView);
        nameText.setText(comicDetail.getComicName());
        pullRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // recyclerView-----------------------------------------------------------
        layoutManager = new LinearLayoutManager(getContext());
        pullRefreshLayout.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty. It is wrapped so a footer row can follow the fans, and
        // onDataReceived appends to it page by page.
        fansAdapter = new FansRecyclerAdapter(new ArrayList<>(), getContext(), rankType);
        HeaderFooterAdapter headAdapter = new HeaderFooterAdapter(fansAdapter);
        headAdapter.addFooterView(createFootView(pullRefreshLayout.recyclerView));
        pullRefreshLayout.recyclerView.setAdapter(headAdapter);

        // 头部滑动效果
        pullRefreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {
            @Override
            public void onHeadScroll(int scrollY) {
                LogUtils.debug("scrollY=" + scrollY);
                // Pads the header top by the pull distance, so the header moves down as the list
                // is pulled, whichever sign scrollY has.
                headerLayout.setPadding(0, Math.abs(scrollY), 0, 0);
            }
        });


        // 榜单类型-----------------------------------------------------------

        pageIndicator = (MkzPageIndicatorLayout1) pullRefreshLayout.findViewById(R.id.pageIndicatorLayout);

        toolbar = (Toolbar) pullRefreshLayout.findViewById(R.id.toolbar);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // Adds the status bar height to the toolbar's top padding, so its content sits below the
        // status bar while the other paddings are kept.
        toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        // Must run before the mode switch. For signed-out users in modes 2 and 3, the switch then
        // overwrites the name and value lines that this call leaves alone.
        refreshUserHeader();
        // Reapplies an advert stored before the banner view existed.
        setAdvert(advert);
        bannerView.setOnClickListener(this);

        int toolbarColor = 0;
        switch (rankType) {
            default:
            case 1:
                pageIndicator.addTab("总榜", "NewComicFansFragment" + rankType);
                toolbarColor = R.color.mkz_color_FF7E56;
                emptyText.setText("空无一人，快来应援作者大大吧~");
                popularityText.setText("本周人气值 " + FormatUtils.formatCount(comicDetail.getPopularity_week()));
                // With an empty prefix, formatRank returns "01" for rank 1 and "- -" when the rank
                // is empty or not positive. The checks below therefore pick the top, unranked or
                // other hint. For example, rank 7 gives "07" and the "one step away" hint.
                String popularityRank = formatRank(comicDetail.getPopularity_rank(), "", "- -");
                if (popularityRank.equals("01")) {
                    rankHintText.setText("已登顶本周榜首");
                } else if (popularityRank.equals("- -")) {
                    rankHintText.setText("未上榜，点击还要加油哟");
                } else {
                    rankHintText.setText("距上一名，就差您的点击");
                }
                rankText.setText(popularityRank);
                rankLayout.setBackgroundResource(R.drawable.mkz_circle_top3d_background);
                actionButton.setBackgroundResource(R.drawable.mkz_rank_circle_ff7e56_2);
                break;
            case 2:
                pageIndicator.addTab("总榜", "NewComicFansFragment" + rankType);
                pageIndicator.addTab("周榜", "NewComicFansFragment" + rankType);
                toolbarColor = R.color.mkz_color_DE586A;
                emptyText.setText("空无一人，快来打赏一波作者大大吧~");
                popularityText.setText("本周打赏数 " + FormatUtils.formatCountCompact(comicDetail.getPlay_week()));
                String rewardRank = formatRank(comicDetail.getPlay_rank(), "", "- -");
                if (rewardRank.equals("01")) {
                    rankHintText.setText("已登顶本周榜首");
                } else if (rewardRank.equals("- -")) {
                    rankHintText.setText("未上榜，打赏继续加油");
                } else {
                    rankHintText.setText("距上一名，就差您的打赏");
                }
                rankText.setText(rewardRank);
                rankLayout.setBackgroundResource(R.drawable.mkz_reward_rank_bg);
                rankText.setTextColor(Color.parseColor("#F3314B"));
                rankUnitText.setTextColor(Color.parseColor("#F3314B"));
                actionButton.setBackgroundResource(R.drawable.mkz_btn_reward_bg);
                if (UserManager.isLogin()) {
                    actionButton.setText("打赏一波");
                } else {
                    userNameText.setText("登录后为作者打赏");
                    valueText.setText("快来打赏作者大大吧");
                }
                break;
            case 3:
                pageIndicator.addTab("月榜", "NewComicFansFragment" + rankType);
                pageIndicator.addTab("周榜", "NewComicFansFragment" + rankType);
                toolbarColor = R.color.mkz_color_FFB24D;
                emptyText.setText("空无一人，快来为作者大大投票吧~");

                popularityText.setText("本周月票数 " + FormatUtils.formatCountCompact(comicDetail.getVote_week()));
                String voteRank = formatRank(comicDetail.getVote_rank(), "", "- -");
                if (voteRank.equals("01")) {
                    rankHintText.setText("已登顶本周榜首");
                } else if (voteRank.equals("- -")) {
                    rankHintText.setText("未上榜，加油拉票吧");
                } else {
                    rankHintText.setText("距上一名，就差您的月票");
                }
                rankText.setText(voteRank);
                rankLayout.setBackgroundResource(R.drawable.mkz_rank_top3e_background);
                rankText.setTextColor(Color.parseColor("#E78200"));
                rankUnitText.setTextColor(Color.parseColor("#E78200"));
                actionButton.setBackgroundResource(R.drawable.mkz_rank_circle_f9a015_2);
                if (UserManager.isLogin()) {
                    actionButton.setText("投月票");
                } else {
                    userNameText.setText("登录后为作者投月票");
                    valueText.setText("快来投月票吧");
                }
                break;
        }

        // Reapplies user info stored before the views existed, now that the mode texts are set.
        setUserInfo(userInfo);

        pageIndicator.setCurrentItem(0);
        pageIndicator.setOnTabClickListener(new MkzPageIndicatorLayout1.OnTabClickListener() {
            @Override
            public void onTabClick(MkzPageIndicatorLayout1.TabView tab, int position, int id) {
                // Stores the tab id, then refreshes the user's rank for the new period and starts
                // a new load through the inherited refresh listener.
                rankPeriod = id;
                setUserInfo(userInfo);
                refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
            }

        });
        // toolbarColor is reassigned in the switch, so the listener captures a final copy instead.
        final int tempColor = toolbarColor;
        pullRefreshLayout.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int distance = Math.abs(verticalOffset);
                int maxScroll = appBarLayout.getTotalScrollRange();
                LogUtils.debug("onOffsetChanged=" + distance);
                // Once the offset reaches the total scroll range, the bar is fully collapsed and
                // the tabs get a plain white background.
                if (distance >= maxScroll) {
                    pageIndicator.setBackgroundResource(R.color.mkz_white);
                } else {
                    pageIndicator.setBackgroundResource(R.drawable.mkz_fans_list_top_background);
                }

                // The toolbar turns solid at 20dp of scroll, for example 60px at density 3, and
                // goes transparent again below that.
                if (distance >= DisplayUtils.dpToPx(20.0F)) {
                    toolbarVisible = true;
                    toolbar.setBackgroundResource(tempColor);
                } else {
                    toolbarVisible = false;
                    toolbar.setBackgroundResource(R.color.transparent);
                }
            }
        });

        pullRefreshLayout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last visible position
                // equals the fan count and no load is running. That position is the row just after
                // the last fan, where the footer sits. Setting loadingMore first blocks a repeat
                // load before this one finishes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == fansAdapter.getItemCount() && !loadingMore) {
                    LogUtils.debug("滑到底部了");
                    //加载更多
                    loadingMore = true;
                    loadData(false);
                }
            }
        });


        actionButton.setOnClickListener(this);
        // Runs base setup after pullRefreshLayout is assigned, because newRefreshLayout returns
        // that field. Its return value is ignored in favour of the inflated view.
        super.createRefreshView();

        return view;
    }

    @Override
    protected PullToRefreshBase newRefreshLayout() {
        // Returns null if called before createRefreshView.
        return pullRefreshLayout;
    }

    @Override
    protected void refreshData() {
        // onDataReceived only appends, so a first-page refresh clears the old rows first. The null
        // check covers a refresh before the view is built.
        if (1 == page) {
            if (null != fansAdapter) {
                fansAdapter.clear2();
            }
        }
        super.refreshData();
    }

    /**
     * Safe to call before the view exists; it does nothing until userNameText is set. When signed
     * in it fills the avatar, name and mode action label, otherwise it shows the login label.
     */
    public void refreshUserHeader() {
        if (userNameText != null) {
            if (UserManager.isLogin()) {
                UserManager userManager = UserManager.getInstance();
                ImageQualityUtil.loadImage(getContext(), ImageQualityUtil.getImageUrl(userManager.getUserInfo().getAvatar(), "!avatar-100"), avatarView);
                userNameText.setText(userManager.getUserInfo().getUsername());
                switch (rankType) {
                    default:
                    case 1:
                        actionButton.setText("+活跃值");
                        break;
                    case 2:
                        actionButton.setText("打赏一波");
                        break;
                    case 3:
                        actionButton.setText("投月票");
                        break;
                }
            } else {
                actionButton.setText("立即登录");
            }
        }

    }


    @Override
    protected void setStatus(int status) {
        // The status views live inside the refresh layout's own view tree, so the container is
        // kept visible once all four exist. Hiding it would hide them too.
        super.setStatus(status);
        if (refreshContainer != null && progressView != null && emptyView != null && errorView != null)
            refreshContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The argument is passed to setBackgroundColor, so it is used as a color value. It has no
     * effect while the toolbar is transparent, so the scroll state decides when it shows.
     */
    public void setToolbarBackground(int resId) {
        if (toolbar != null && toolbarVisible) {
            toolbar.setBackgroundColor(resId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_layout:
                switch (rankType) {
                    default:
                    case 1:
                        // Opens the rank screen with current_tab 0, 6 or 2 for modes 1, 2 and 3.
                        RouterUtils.startActivity("xmtj://mkz/rank?current_tab=0");
                        break;
                    case 2:
                        RouterUtils.startActivity("xmtj://mkz/rank?current_tab=6");
                        break;
                    case 3:
                        RouterUtils.startActivity("xmtj://mkz/rank?current_tab=2");
                        break;
                }
                break;

            case R.id.action_button:
                // Signed-in users get the mode's action: the collection popup, the reward dialog
                // or the vote dialog, each given the current comic. Everyone else is sent to
                // login.
                if (UserManager.isLogin()) {
                    switch (rankType) {
                        default:
                        case 1:
                            showComicInfoDialog();
                            break;
                        case 2:
                            RewardFragment.newInstance(comicDetail).show(getActivity().getSupportFragmentManager(), "dialog");
                            break;
                        case 3:
                            ComicVoteFragment.newInstance(comicDetail).show(getActivity().getSupportFragmentManager(), "dialog");
                            break;
                    }
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
                break;

            // The cast requires the host activity to be NewComicFansActivity.
            case R.id.bannerImg:
                if (UserManager.isLogin()) {
                    ((NewComicFansActivity) getActivity()).watchAdForTicket();
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
                break;
        }

    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must hold a ComicDetail under comicDetailKey, as newInstance stores it.
        // The mode defaults to 1 when absent.
        comicDetail = (ComicDetail) getArguments().getSerializable(NewComicFansActivity.comicDetailKey);
        rankType = getArguments().getInt("args_rank_type", 1);
        comicId = comicDetail.getComicId();
        LogUtils.debug("comicId=" + comicId + "    rankType=" + rankType);
        View view = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        this.inflater = inflater;
        contentLayout = (FrameLayout) view.findViewById(R.id.content);
        // createRefreshView must run before the three calls below, because they return views it
        // found. createErrorView also dereferences loadMoreView.
        refreshContainer = createRefreshView();
        progressView = createProgressView(contentLayout);
        emptyView = createEmptyView(contentLayout);
        errorView = createErrorView(contentLayout);
        backView = createBackView(contentLayout);
        // Only the refresh container and the back view are added to the content. The status views
        // already sit inside the container's layout.
        contentLayout.addView(refreshContainer);
        contentLayout.addView(backView);
        backView.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies selectedTab after base setup, overriding the tab 0 set during view creation.
        pageIndicator.setCurrentItem(selectedTab);
    }


    @Override
    protected Observable<ComicFansPageData> createObservable(boolean fromNetOnly) {
        // The default branch shares case 1, so observable is always set before map is called.
        Observable<ComicFansListResult> observable = null;
        switch (rankType) {
            default:
            case 1:
                observable = ComicApiClient.getInstance(getContext()).getActivityTop(comicId, page, pageSize);
                break;
            case 2:
                observable = ComicApiClient.getInstance(getContext()).getComicFans(comicId, page, pageSize, rankPeriod);
                break;
            case 3:
                // tab 0 (month) maps to type 2, tab 1 (week) to type 1
                int voteType = 5 % (rankPeriod + 3);
                observable = ComicApiClient.getInstance(getContext()).getComicFansByType(comicId, page, pageSize, voteType);
                break;

        }
        // Wraps each page's list in ComicFansPageData; onDataReceived reads it back at index 0.
        return observable.map(new Func1<ComicFansListResult, ComicFansPageData>() {
            @Override
            public ComicFansPageData call(ComicFansListResult comicFansListResult) {
                return new ComicFansPageData(comicFansListResult.getList());
            }
        });

    }

    @Override
    protected void onRequestError(Throwable throwable) {

    }

    @Override
    protected View createErrorView(ViewGroup viewGroup) {
        // Tapping retries: it sets status 2 and then calls the inherited reload.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
                reload();
            }
        });
        return loadMoreView;
    }

    /**
     * Stores the comic and mode under the keys onCreateView reads. The comic must be a
     * ComicDetail, since it is cast back on creation.
     */
    public static NewComicFansFragment newInstance(Serializable comicDetail, int rankType) {
        final NewComicFansFragment pane = new NewComicFansFragment();
        Bundle args = new Bundle();
        args.putSerializable(NewComicFansActivity.comicDetailKey, comicDetail);
        args.putInt("args_rank_type", rankType);
        pane.setArguments(args);
        return pane;
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        return errorView4;
    }

    @Override
    protected View createProgressView(ViewGroup viewGroup) {
        return emptyView3;
    }

    @Override
    protected void onDataReceived(@Nullable ComicFansPageData comicFansPageData) {
        // Appends the page's list at index 0 to the adapter; a first-page refresh has already
        // cleared old rows in refreshData.
        fansAdapter.addData(comicFansPageData.getDataList(0));
    }

    public void setAdvert(Advert advert) {
        // Stored first so createRefreshView can reapply it. The banner is shown only when both the
        // advert and the view exist.
        this.advert = advert;
        if (advert != null && bannerView != null) {
            int imageWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 30.0F);
            // Multiplying before dividing keeps precision. For example, a 1080px screen minus 90px
            // (30dp at density 3) gives 990, and 990 * 80 / 345 = 229px.
            int imageHeight = imageWidth * 80 / 345;
            bannerView.setVisibility(View.VISIBLE);
            ImageQualityUtil.loadImageWithRatio(getContext(), advert.getImageUrl(), R.drawable.mkz_bg_loading_img_2_1, bannerView, imageWidth, imageHeight, false, "!banner-600-x");
        }
    }

    public void setUserInfo(ComicUserInfo userInfo) {
        // Stored even when the views are absent, so createRefreshView and tab clicks can reapply
        // it.
        this.userInfo = userInfo;
        if (userInfo != null) {
            if (valueText != null) {
                switch (rankType) {
                    default:
                    case 1:
                        valueText.setText("已贡献 " + userInfo.getActivity_value() + " 活跃值");
                        rankText.setText(formatRank(userInfo.getActivity_ranking(), "No.", "未上榜"));
                        break;
                    case 2:
                        valueText.setText("已打赏 " + userInfo.getPlay());
                        if (rankPeriod == 0) {
                            rankText.setText(formatRank(userInfo.getPlay_ranking(), "No.", "未上榜"));
                        } else {
                            rankText.setText(formatRank(userInfo.getPlay_ranking_week(), "No.", "未上榜"));
                        }
                        break;
                    case 3:
                        valueText.setText("已投 " + userInfo.getVote() + " 张月票");
                        if (rankPeriod == 0) {
                            rankText.setText(formatRank("" + userInfo.getVote_ranking_month(), "No.", "未上榜"));
                        } else {
                            rankText.setText(formatRank(userInfo.getVote_ranking_week(), "No.", "未上榜"));
                        }
                        break;
                }
            }
        }
    }

    private String formatRank(String value, String prefix, String defaultValue) {
        // Empty values count as 0. Any other value must parse as an integer, or Integer.valueOf
        // throws NumberFormatException.
        Integer rank = Integer.valueOf(StringUtils2.isEmpty(value) ? "0" : value);
        // Ranks of 0 or below give defaultValue, or "--" when defaultValue is empty.
        if (rank <= 0) {
            if (StringUtils2.isNotEmpty(defaultValue)) {
                return defaultValue;
            }
            return "--";
        }
        // Single-digit ranks get a leading zero, for example 3 with prefix "No." gives "No.03",
        // while 12 gives "No.12".
        if (rank <= 9) {
            return prefix + "0" + rank;
        }
        return prefix + rank;
    }
}
