/*
 * Shows a card with up to ten top users for one comic chapter, as either the chapter-readers
 * ranking or the reward-voters ranking. setUiData stores the mode, chapter and comic, applies the
 * matching icon, title and colours, and starts a ComicApiClient request. The request runs on the
 * io scheduler, and its result comes back on the main thread, where it switches the empty state
 * and rebuilds the grid. Taps on the card, the more link or a user open the full ranking, or the
 * login route for logged-out users. The reward link opens a reward dialog whose callback reloads
 * the vote ranking. setUiData must run before any click, because every click handler reads the
 * stored chapterPage and comicBean.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.UserRankAdapter;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.solmetec.library.views.shadowlayout.CommonShadowLayout;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.business.detail.OnTabSelectListener;
import com.solmetec.mkz.business.detail.reward.ComicRewardHorizontalFragment;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.read.ranking.RankingListActivity;
import com.solmetec.mkz.business.read.views.readfooter.ReadEndView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ComicLevelOrderView extends FrameLayout implements View.OnClickListener {


    /**
     * The mode is passed on to RankingListActivity, so the full ranking opens on the same list the
     * card shows.
     */
    private int displayMode = READ_RANK_MODE;
    /**
     * These are non-final statics compared with ==. A mode equal to neither one is still stored by
     * setUiData, but no style is applied and nothing is loaded.
     */
    public static int READ_RANK_MODE = 1;
    public static int VOTE_RANK_MODE = 2;

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvMore;
    RecyclerView rvRanks;
    TextView tvEmpty;
    TextView tvReward;
    CommonShadowLayout shadowLayout;
    ComicBean comicBean;
    ChapterPage chapterPage;

    public ComicLevelOrderView(@NonNull Context context) {
        super(context);
        initViews();

    }

    /**
     * Holds the decoration currently on rvRanks so setRvData can remove it before adding a new
     * one. Without that, every reload would stack another spacing decoration.
     */
    ItemSpacingDecoration itemDecoration;

    /**
     * When the reward dialog reports a selection, the vote ranking is fetched again with the
     * stored chapter and comic so the card reflects the new reward.
     */
    OnTabSelectListener rewardCallback = new OnTabSelectListener() {
        @Override
        public void onTabSelected(int position, String title) {
            loadVoteRank(chapterPage, comicBean);
        }
    };


    private void initViews() {
        // Because attachToRoot is true, the returned view is this FrameLayout, and every
        // findViewById below searches the inflated card.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.score_rank_item, this, true);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        rvRanks = (RecyclerView) view.findViewById(R.id.rv_ranks);
        RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvReward = (TextView) view.findViewById(R.id.tv_reward);
        // The shadow layout is the card's root, so the listener set on it makes the whole card
        // clickable. showEmptyState toggles that later.
        shadowLayout = (CommonShadowLayout) view.findViewById(R.id.root);
        tvReward.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);


    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Stores the arguments first, because later clicks and the reward callback reuse them. Each
     * call also issues a fresh network request.
     */
    public void setUiData(int mode, ChapterPage chapterPage, ComicBean comicBean) {
        this.displayMode = mode;
        this.comicBean = comicBean;
        this.chapterPage = chapterPage;
        if (mode == READ_RANK_MODE) {
            showReadRankStyle();
            loadReadRank(chapterPage, comicBean);
        } else if (mode == VOTE_RANK_MODE) {
            showVoteRankStyle();
            loadVoteRank(chapterPage, comicBean);
        }
    }

    private void showVoteRankStyle() {
        ivIcon.setBackgroundResource(R.drawable.mkz_ic_comic_vote_ranking);
        tvTitle.setText("投喂作者榜");
        tvReward.setVisibility(VISIBLE);
        shadowLayout.setShadowColor(Color.parseColor("#FF0000"));
        shadowLayout.setStrokeColor(Color.parseColor("#FFEFE8"));
    }

    private void showReadRankStyle() {
        ivIcon.setBackgroundResource(R.drawable.mkz_ic_comic_read_ranking);
        tvTitle.setText("抢先阅读榜");
        tvReward.setVisibility(GONE);
        shadowLayout.setShadowColor(Color.parseColor("#0000FF"));
        shadowLayout.setStrokeColor(Color.parseColor("#E8F0FF"));
    }

    /**
     * Does nothing unless the context is a FragmentActivity. When logged in, landscape uses the
     * horizontal reward fragment and portrait uses RewardFragment, and any other orientation value
     * shows nothing. Both dialogs get rewardCallback.
     */
    private void showRewardDialog() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (UserManager.getInstance().isLogin()) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ComicRewardHorizontalFragment
                            .newInstance(new ComicDetail().getComicDetail(comicBean), chapterPage.getChapterId(), "readEndVote")
                            .setListener(rewardCallback).show(activity.getSupportFragmentManager(), "");
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    RewardFragment.newInstanceWithChapter(new ComicDetail().getComicDetail(comicBean), chapterPage.getChapterId()).setRewardListener(rewardCallback)
                            .show(activity.getSupportFragmentManager(), "dialog");
                }
            } else {
                RouterUtils.startActivityForResult((Activity) getContext(), "xmtj://mkz/login", ReadEndView.defaultHeight);
            }
        }
    }

    public ComicLevelOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }


    /**
     * The error path shows the empty state but leaves whatever adapter the grid already had.
     */
    private void loadVoteRank(ChapterPage chapterPage, ComicBean comicBean) {
        ComicApiClient.getInstance(getContext()).
                getTopPlayers(chapterPage.getChapterId(), comicBean.getComicId(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserRankInfo>>() {
                    @Override
                    public void call(List<UserRankInfo> userRankInfos) {
                        showEmptyState("还没有人打赏，赶快行动吧~", ListUtils.isEmpty(userRankInfos));
                        setRvData(userRankInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showEmptyState("还没有人打赏，赶快行动吧~", true);

                    }
                });
    }

    public ComicLevelOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * In the empty state both the more link and card clicks are turned off, so an empty ranking
     * cannot be opened. The non-empty branch restores them without changing the text of tvEmpty.
     */
    private void showEmptyState(String tips, boolean show) {
        if (show) {
            rvRanks.setVisibility(GONE);
            tvEmpty.setVisibility(VISIBLE);
            tvEmpty.setText(tips);
            tvMore.setVisibility(GONE);
            shadowLayout.setClickable(false);
        } else {
            rvRanks.setVisibility(VISIBLE);
            tvEmpty.setVisibility(GONE);
            tvMore.setVisibility(VISIBLE);
            shadowLayout.setClickable(true);
        }
    }

    private void loadReadRank(ChapterPage chapterPage, ComicBean comicBean) {
        ComicApiClient.getInstance(getContext())
                .getTopChapterReaders(chapterPage.getChapterId(), comicBean.getComicId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserRankInfo>>() {
                    @Override
                    public void call(List<UserRankInfo> userRankInfos) {
                        showEmptyState("还没有人阅读过该章节，赶快行动吧~", ListUtils.isEmpty(userRankInfos));
                        setRvData(userRankInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        showEmptyState("还没有人阅读过该章节，赶快行动吧~", true);

                    }
                });
    }


    /**
     * Copies at most the first ten entries into a new list. A null or empty input gives an empty
     * list, which the adapter receives as is.
     */
    private void setRvData(List<UserRankInfo> userRankInfos) {
        List<UserRankInfo> data = new ArrayList<>();
        if (ListUtils.isNotEmpty(userRankInfos)) {
            data.addAll(userRankInfos.size() > 10 ? userRankInfos.subList(0, 10) : userRankInfos);
        }

        int spanCount;
        // In portrait the ten columns are each 30dp wide inside a width reduced by 30dp on each
        // side. The leftover is split into nine gaps. For example, with a 1080px-wide screen where
        // 30dp is 60px: 1080 - 120 = 960, then 960 - 600 = 360, and 360 / 9 = 40px per gap.
        float width = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(30) * 2;
        float space = width - DisplayUtils.dpToPx(30) * 10;
        LogUtils.debug("BaseConfig.width = " + DeviceInfo.screenHeight + ",BaseDisPlayUtils.dip2px(30) * 2 =" + DisplayUtils.dpToPx(30) * 2 + ",BaseDisPlayUtils.dip2px(30f) * 10 = " + DisplayUtils.dpToPx(30) * 10 + "space = " + space);
        space = space / 9;
        LogUtils.debug("space = " + space);
        // On narrow screens the leftover goes negative, for example when 30dp is 90px: 1080 - 180
        // - 900 = 0. Below zero, the gap is clamped to 0.
        if (space < 0) {
            space = 0;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvRanks.getLayoutParams();

        // In landscape, each user gets its own column, so every entry sits on one centred row that
        // wraps its content, with a fixed 10dp gap.
        if (isLandscape()) {
            // 至少一列，空列表时 GridLayoutManager 不接受 0
            spanCount = Math.max(1, data.size());
            // 横屏

            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            if (itemDecoration != null) {
                rvRanks.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new ItemSpacingDecoration(10, DisplayUtils.dpToPx(10), false);
            rvRanks.addItemDecoration(itemDecoration);
        } else {
            // 竖屏
            spanCount = 10;
            // In portrait the grid always has ten columns and fills the parent's width, using the
            // gap computed above.
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            if (itemDecoration != null) {
                rvRanks.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new ItemSpacingDecoration(10, (int) space, false);
            rvRanks.addItemDecoration(itemDecoration);

        }

        // A new layout manager and adapter are created on every load, which replaces the previous
        // list outright.
        rvRanks.setLayoutManager(new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false));
        BaseRecyclerAdapter2<UserRankInfo> adapter = new UserRankAdapter(data, getContext());
        rvRanks.setAdapter(adapter);
        // Tapping any user opens the full ranking rather than anything specific to that user.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick3(Object item, int position) {
                openRanking();
            }
        });

    }

    @Override
    public void onClick(View v) {
        ViewVisibilityUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            // The card root and the more link share one action.
            case R.id.root:
            case R.id.tv_more:
                openRanking();
                break;

            case R.id.tv_reward:
                showRewardDialog();
                break;


        }
    }

    /**
     * Logged-in users go to RankingListActivity with the chapter, comic and current mode. Others
     * are sent to the login route, which requires the context to be an Activity.
     */
    private void openRanking() {
        if (UserManager.getInstance().isLogin()) {
            getContext().startActivity(RankingListActivity.newIntent(getContext(), chapterPage.getChapterId(), comicBean, displayMode));
        } else {
            RouterUtils.startActivityForResult((Activity) getContext(), "xmtj://mkz/login", ReadEndView.defaultHeight);
        }
    }
}
