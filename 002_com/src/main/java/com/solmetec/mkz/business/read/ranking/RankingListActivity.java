/*
 * Screen that lists a chapter's top users for one of two rankings, read or vote, chosen by the
 * type extra. onCreate reads the comic, chapter and type from the intent built by newIntent, binds
 * the views and calls initData. initData picks the request, feeds the result to the adapter and to
 * CurrentUserRankView, and shows the empty view on failure. initData runs again on a tap on the
 * empty view, on pull-down and on an EventBus message with code 55. Scrolling fades in the colored
 * header according to the computed scroll distance.
 */
package com.solmetec.mkz.business.read.ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.functions.Action1;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.UserRankAdapter2;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.read.views.ComicLevelOrderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingListActivity extends BaseRxActivity {

    /**
     * Intent extra keys. EXTRA_COMIC_ID carries a serialized ComicBean, not an id string.
     */
    public static String EXTRA_TYPE = "arg_type";
    public static String EXTRA_CHAPTER_ID = "arg_chapter_id";
    public static String EXTRA_COMIC_ID = "arg_comic_id";
    TextView titleView;
    ImageView backButton, ruleButton;

    String chapterId;
    ComicBean comicBean;
    int rankType;

    PullToRefreshRecyclerView mPullRefreshRv;
    UserRankAdapter2 adapter;
    View emptyView;
    CurrentUserRankView currentUserRankView;
    LinearLayout layout;

    /**
     * Creates the adapter once, hides the error view and fetches the list for rankType. A type
     * other than the two modes sets no title and sends no request.
     */
    private void initData() {
        setupAdapter();
        emptyView.setVisibility(View.GONE);

        currentUserRankView.setUserInfo(rankType);

        // For the read ranking, setPreViewData computes the user's own row locally from the
        // fetched list.
        if (rankType == ComicLevelOrderView.READ_RANK_MODE) {
            titleView.setText("抢先阅读榜");

            ComicApiClient.getInstance(this).getTopChapterReaders(chapterId, comicBean.getComicId())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToDestroy())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserRankInfo>>() {
                @Override
                public void call(List<UserRankInfo> list) {
                    onRankDataLoaded(list);
                    currentUserRankView.setPreViewData(list);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Stops the refresh indicator before showing the error view, so a later
                    // pull-down starts from a finished state.
                    mPullRefreshRv.onRefreshComplete();
                    showLoadError();
                }
            });
            // Returning here keeps the vote branch from also running.
            return;
        }
        // For the vote ranking, setAutherData sends a further request for the user's own totals
        // before the tip is filled.
        if (rankType == ComicLevelOrderView.VOTE_RANK_MODE) {
            titleView.setText("投喂作者榜");
            ComicApiClient.getInstance(this).getTopPlayers(chapterId, comicBean.getComicId(), "0")
                    .subscribeOn(Schedulers.io())
                    .compose(bindToDestroy())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<UserRankInfo>>() {
                        @Override
                        public void call(List<UserRankInfo> list) {
                            onRankDataLoaded(list);
                            currentUserRankView.setAutherData(comicBean, chapterId, list);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mPullRefreshRv.onRefreshComplete();
                            showLoadError();
                        }
                    });
        }
    }

    /**
     * Resets the color on each call, then sets its alpha from the distance clamped to 0..50. For
     * example, dy 25 gives 255*25/50 = 127, dy 80 gives 255 and a negative dy gives 0.
     */
    private void updateHeaderAlpha(int dy) {
        layout.setBackgroundColor(Color.parseColor(rankType == ComicLevelOrderView.READ_RANK_MODE ? "#3D7EF9" : "#FF620E"));
        int tempDy = 0;
        if (dy > 50) {
            tempDy = 50;
        } else {
            tempDy = dy;
        }
        // fade in over the first 50 px of scrolling
        int alpha = 255 * Math.max(tempDy, 0) / 50;
        layout.getBackground().setAlpha(alpha);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        // Registered here and unregistered in onDestroy, so onMainEvent receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);


        comicBean = (ComicBean) getIntent().getSerializableExtra(EXTRA_COMIC_ID);
        chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
        // Defaults to 1 when the intent has no type extra.
        rankType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        mPullRefreshRv = (PullToRefreshRecyclerView) findViewById(R.id.reward_list);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.txt_title);
        ruleButton = (ImageView) findViewById(R.id.iv_reward_rule_more);
        emptyView = findViewById(R.id.rl_activity_empty);
        currentUserRankView = (CurrentUserRankView) findViewById(R.id.currentRankView);
        currentUserRankView.setComicbean(comicBean, chapterId);

        int statusHeight = StatusBarUtils.getStatusBarHeight((Context) this);

        layout = (LinearLayout) findViewById(R.id.layoutHead);
        // The header and the list are both padded by the status bar height, so their content
        // starts below the status bar.
        layout.setPadding(0, statusHeight, 0, 0);
        mPullRefreshRv.setPadding(0, statusHeight, 0, 0);

        // Called only after every view is bound, because initData touches the adapter, the empty
        // view and the rank view.
        initData();


        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Each scroll event recomputes the distance from the first visible item instead of summing
        // dy values.
        mPullRefreshRv.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.debug("dy = " + getScrolledDistance());
                updateHeaderAlpha(getScrolledDistance());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://m.comic-site.example/help/10060.html";
                String title = "章节榜单规则";
                Intent intent = WebViewActivity.createWebIntentWithToolBar(url, title, true);
                startActivity(intent);
            }
        });


        mPullRefreshRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                LogUtils.debug("mPullRefreshRv.onRefresh");
            }
        });
        // Only pull-down reloads the data; pull-up just logs.
        mPullRefreshRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //下拉
                LogUtils.debug("mPullRefreshRv.onPullDownToRefresh");
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //上拉
                LogUtils.debug("mPullRefreshRv.onPullUpToRefresh");
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        // A code of 55 triggers a full reload, while null events and other codes are ignored.
        if (event != null) {
            int code = event.getCode();
            if (code == 55) {
                initData();
            }
        }
    }

    /**
     * Always stops the refresh indicator. An empty result leaves the adapter's previous rows in
     * place; otherwise the list is copied before being passed to setData2.
     */
    private void onRankDataLoaded(List<UserRankInfo> userRankInfoList) {
        mPullRefreshRv.onRefreshComplete();
        if (ListUtils.isNotEmpty(userRankInfoList)) {
            List<UserRankInfo> infoList = new ArrayList<>();
            infoList.addAll(userRankInfoList);
            adapter.setData2(infoList);
        }

    }

    private void setupAdapter() {
        // The null guard makes this run once, so reloads reuse the adapter and its
        // RankingListHeadView header, which sits at position 0 of the wrapping
        // HeaderFooterAdapter.
        if (this.adapter == null) {
            this.adapter = new UserRankAdapter2(new ArrayList<UserRankInfo>(), this, rankType);
            HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
            RankingListHeadView headerView = new RankingListHeadView(this);
            headerView.setData(rankType, comicBean);
            headerAdapter.addHeaderView(headerView);
            mPullRefreshRv.getRefreshableView().setAdapter(headerAdapter);
            mPullRefreshRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Builds the launch intent and puts the ComicBean in as a Serializable under EXTRA_COMIC_ID.
     */
    public static Intent newIntent(Context context, String chapterId, ComicBean comicBean, int type) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_COMIC_ID, comicBean);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    private void showLoadError() {
        emptyView.setVisibility(View.VISIBLE);
        // A white background hides the list behind the error view.
        emptyView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Scroll distance of the list, estimated from the first visible item.
     */
    public int getScrolledDistance() {
        // Treats every row above as tall as the first visible one. For example, position 2, height
        // 120 and top -30 give 2*120+30 = 270. The header row can have a different height from the
        // list rows.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (mPullRefreshRv.getRefreshableView().getLayoutManager());
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstPosition);
        int itemHeight = firstVisiableChildView.getHeight();
        return (firstPosition) * itemHeight - firstVisiableChildView.getTop();
    }


}
