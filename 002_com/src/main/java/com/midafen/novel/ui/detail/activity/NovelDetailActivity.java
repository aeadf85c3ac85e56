/*
 * Shows one novel's detail screen: a header with cover, title, status line, price or promotion tip
 * and rank, bottom actions for collecting, commenting and reading, and a two-page pager that holds
 * a detail fragment and a directory fragment. onCreate reads the novel id from the launching URI,
 * builds the views, registers for EventBus messages, shows the loading state and then posts
 * loadData, which fires a series of presenter requests. The presenter answers through the view
 * callbacks, which bind the header and pass data on to the two fragments; complete() then reveals
 * the content and stops the refresh spinner. Whether pull-to-refresh is enabled depends on three
 * pieces of shared state: currentPage, scrollEnabled and refreshMode. The app bar offset listener
 * and the fragments' scroll callbacks each combine this state to decide. Collection state is kept
 * in isCollected and collectCount, which are changed by the statistics answer, by EventBus code 9
 * and by the collect result callbacks.
 */
package com.midafen.novel.ui.detail.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRankInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.fragment.NovelDetailFragment;
import com.midafen.novel.ui.detail.fragment.NovelDirectoryFragment;
import com.midafen.novel.ui.rank.NovelRankListActivity;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.NovelDetailView2;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.HomeView;
import com.umeng.app.pro.NovelDetailPresenter2;
import com.umeng.app.pro.NovelDetailScrollListener;
import com.umeng.app.pro.NovelDownloadPopup;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.ui.BaseMvpActivity;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.library.views.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 小说详情页
 */
public class NovelDetailActivity extends BaseMvpActivity<HomeView> implements NovelDetailView2, View.OnClickListener, NovelDetailScrollListener {

    /**
     * Adapter built over the shared fragment list in initTabs; it never removes pages, so both
     * fragments stay alive while the user switches tabs.
     */
    private DetailPagerAdapter pagerAdapter;

    private FrameLayout backButton;
    private TextView titleText;
    private FrameLayout shareButton;
    private FrameLayout downloadButton;
    private RelativeLayout titleLayout;
    private ImageView topTitleImage;

    private TextView novelTitleText;
    private LinearLayout rankLayout;
    private TextView rankText;
    private TextView rankTitleText;
    private TextView authorNameText;
    private TextView statusText;
    private TextView priceText;

    private TextView vipTagText;
    private ImageView limitTagImage;
    private SelectableRoundedImageView coverImage;
    private LinearLayout tipLayout;
    private ImageView tipImage;
    private TextView tipTitleText;
    private TextView tipTimeText;
    private TextView tipLoginText;

    private LinearLayout collectLayout;
    private ImageView collectIconImage;
    private TextView collectCountText;
    private TextView collectText;

    private LinearLayout commentLayout;
    private TextView commentCountText;

    private TextView readText;

    private LinearLayout removeLayout;

    private SmartTabLayout tabLayout;
    private TextView detailTabText;
    private TextView directoryTabText;
    private ImageView fastReturnImage;
    private NoScrollViewPager viewPager;
    /**
     * Pull-to-refresh container. Its enabled state is recomputed by the app bar offset listener,
     * onDirectoryAtTop and onDetailScrolled, and whichever of them runs last decides.
     */
    SwipeRefreshLayout swipeRefresh;


    /**
     * Both fragments are created in initFragments before loadData runs, because most presenter
     * callbacks forward their data straight to them.
     */
    NovelDetailFragment detailFragment;
    NovelDirectoryFragment directoryFragment;
    /**
     * Kept at index 0 for the detail page and index 1 for the directory page, matching the values
     * of currentPage. The adapter keeps a reference to this same list.
     */
    private List<Fragment> fragments;
    /**
     * Taken from the novelId query parameter of the launching URI and passed to every presenter
     * request.
     */
    String novelId;
    /**
     * Null until showIntro stores the first answer. The share and download clicks check for null;
     * showOffShelf runs only from showIntro, after the field has been set.
     */
    NovelIntroBean novelIntro;
    /**
     * Chapter id handed to the reader by the read button; refreshReadProgress sets it to the last
     * read chapter, or to empty when there is no reading record.
     */
    private String chapterId = "";
    /**
     * Copy of the last chapter list from showChapters. refreshReadProgress searches it for a title
     * when the reading record has none.
     */
    List<NovelChapter> chapters = new ArrayList<>();
    /**
     * Last value reported by onDirectoryAtTop; while false on the directory page, refresh stays
     * disabled.
     */
    boolean scrollEnabled = true;
    /**
     * Last progress reported by onDetailScrolled; any value other than 0 blocks refresh while the
     * detail page is shown.
     */
    int refreshMode = 0;
    boolean isCollected = false;
    int collectCount = 0;
    /**
     * End of the limited-free period in seconds since the epoch, since updateCountdown compares it
     * with the current milliseconds divided by 1000.
     */
    private long limitEndTime;


    /**
     * Reached only from the download click, after novelIntro has been checked for null and a
     * status of "1". A network type of 0 counts as offline: a toast is shown and no popup opens.
     */
    private void downloadNovel() {
        if (NetworkUtils.getNetworkType(this) == 0) {
            DialogUtils.showToastMessage(this, R.string.mkz_toast_no_network, false);
            return;
        }

        NovelDownloadPopup popup = new NovelDownloadPopup(this, novelIntro);
        popup.show();
    }

    /**
     * Compares the end time with the current epoch seconds. With 3700 seconds left, the remaining
     * span is formatted and shown in parentheses; once the end is reached, the whole tip layout is
     * hidden. updatePriceInfo calls this once directly, and the countdown timer calls it on every
     * tick after that.
     */
    private void updateCountdown() {
        if (limitEndTime > Calendar.getInstance().getTimeInMillis() / 1000) {
            tipTimeText.setText("(" + TimeFormatter.formatCountdownDhmsAlt(limitEndTime - Calendar.getInstance().getTimeInMillis() / 1000) + ")");
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The count text comes from collectCount, which callers must adjust first: zero shows an empty
     * label instead of "0". After that the flag, label, icon and text colour are switched to match
     * the collected or uncollected state.
     */
    private void updateCollectState(boolean status) {
        if (collectCount == 0) {
            this.collectCountText.setText("");
        } else {
            this.collectCountText.setText(collectCount + "");
        }
        this.isCollected = status;
        if (status) {
            this.collectText.setText("已追");
            this.collectIconImage.setImageResource(R.drawable.mkz_ic_xsread_sc_on);
            this.collectText.setTextColor(getResources().getColor(R.color.mkz_color_989fa0));
        } else {
            this.collectText.setText(R.string.mkz_collect);
            this.collectIconImage.setImageResource(R.drawable.mkz_ic_xsread_sc_off);
            this.collectText.setTextColor(getResources().getColor(R.color.mkz_black1));
        }
    }

    /**
     * Sends the requests one after another without waiting. The results arrive later through the
     * view callbacks. Runs from onCreate (posted), from pull-to-refresh, from the error page's
     * retry button and from EventBus codes 78 and 79.
     */
    void loadData() {
        presenter.showPage(5);
        presenter.showTag(novelId);
        presenter.showTitle(novelId);
        presenter.showFooter(novelId);
        presenter.showAuthor(novelId);
        presenter.showIntro(novelId);
        presenter.showBanner(novelId);
    }

    /**
     * Each of the three page states shows exactly one of the progress, content and error
     * containers and makes the other two invisible.
     */
    public void showContent() {
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_error).setVisibility(View.INVISIBLE);
    }

    /**
     * The retry and back listeners are attached again on every call, replacing the earlier ones.
     * Retry goes back to the loading state and reruns loadData; back closes the screen.
     */
    public void showError() {
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.fl_error).setVisibility(View.VISIBLE);
        FrameLayout errorLayout = (FrameLayout) findViewById(R.id.error);
        errorLayout.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadData();
            }
        });
        errorLayout.findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showLoading() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.fl_error).setVisibility(View.INVISIBLE);
    }

    /**
     * Called back by the presenter or fragments; it re-requests the cover data for the same novel
     * id.
     */
    @Override
    public void reloadDetail() {
        presenter.showCover(novelId);
    }

    /**
     * Swaps the status line for an off-shelf label plus word count. It hides the tabs, read button
     * and operation row, and locks pager swiping. A collected novel keeps the bottom bar so the
     * remove button can be shown; otherwise the whole bar is hidden. Needs novelIntro to be set.
     */
    public void showOffShelf() {
        statusText.setText("已下架" + "·" + " " + FormatUtils.formatCount(novelIntro.getWords()) + "字");
        findViewById(R.id.view_smartTabLayout).setVisibility(View.GONE);
        viewPager.setNoScroll(true);
        readText.setVisibility(View.GONE);
        findViewById(R.id.tab_layout_ll).setVisibility(View.GONE);
        findViewById(R.id.view_operation).setVisibility(View.GONE);
        if (novelIntro.isCollect()) {
            findViewById(R.id.view_remove).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_bottom).setVisibility(View.GONE);
        }
        detailFragment.showSoldOut();
    }

    /**
     * Final step of a load or refresh: shows the content and ends the pull-to-refresh spinner.
     */
    @Override
    public void complete() {
        showContent();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Finds every view and wires the click listeners, which all go to onClick except fast-return.
     * It also creates the fragments list, which initFragments fills, so it must run before
     * initTitleLayout and initFragments.
     */
    void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setDefaultView(true);
        swipeRefresh.setTargetScrollWithLayout(true);
        // Only pull-down refresh is used; load-more is switched off in both of its settings.
        swipeRefresh.setCanLoadMore(false);
        swipeRefresh.setLoadMore(false);
        swipeRefresh.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                loadData();
            }
        });
        topTitleImage = (ImageView) findViewById(R.id.top_title_view);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_view);


        backButton = (FrameLayout) findViewById(R.id.bt_back);
        shareButton = (FrameLayout) findViewById(R.id.bt_share);
        downloadButton = (FrameLayout) findViewById(R.id.bt_download);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        novelTitleText = (TextView) findViewById(R.id.novel_title);
        rankLayout = (LinearLayout) findViewById(R.id.novel_rank_view);
        rankText = (TextView) findViewById(R.id.novel_rank);
        rankTitleText = (TextView) findViewById(R.id.novel_rank_title);
        authorNameText = (TextView) findViewById(R.id.novel_author_name);
        statusText = (TextView) findViewById(R.id.novel_status);
        LinearLayout priceLayout = (LinearLayout) findViewById(R.id.novel_price_view);
        priceText = (TextView) findViewById(R.id.novel_price);
        vipTagText = (TextView) findViewById(R.id.novel_vip_tag);
        limitTagImage = (ImageView) findViewById(R.id.novel_limit_tag);
        coverImage = (SelectableRoundedImageView) findViewById(R.id.novel_cover);

        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        tipImage = (ImageView) findViewById(R.id.tip_image);
        tipTitleText = (TextView) findViewById(R.id.tv_tip_title);
        tipTimeText = (TextView) findViewById(R.id.tv_tip_time);
        tipLoginText = (TextView) findViewById(R.id.tv_tip_login);
        tipLoginText.setOnClickListener(this);

        collectLayout = (LinearLayout) findViewById(R.id.view_collect);
        collectIconImage = (ImageView) findViewById(R.id.iv_collect);
        collectCountText = (TextView) findViewById(R.id.tv_collect_count);
        collectText = (TextView) findViewById(R.id.tv_collect);

        commentLayout = (LinearLayout) findViewById(R.id.view_comment);
        ImageView commentIconImage = (ImageView) findViewById(R.id.iv_comment);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        readText = (TextView) findViewById(R.id.view_read);
        removeLayout = (LinearLayout) findViewById(R.id.view_remove);
        collectLayout.setOnClickListener(this);
        readText.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        fastReturnImage = (ImageView) findViewById(R.id.fast_return_top);
        // The fast-return button is visible only on the directory page; it scrolls the directory
        // back to the current chapter.
        fastReturnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                directoryFragment.scrollToCurrentChapter();
            }
        });


        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layot);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        fragments = new ArrayList<>();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.debug("onOffsetChanged        " + verticalOffset);
                // The offset is zero when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value is used from here on.
                verticalOffset = Math.abs(verticalOffset);
                int total = appBarLayout.getTotalScrollRange();
                LogUtils.debug("onOffsetChanged=" + verticalOffset);
                // The tab strip gets a white background while the tip is visible or the bar is
                // fully collapsed, and the tip-coloured background otherwise.
                if (tipLayout.getVisibility() == View.VISIBLE) {
                    tabLayout.setBackgroundResource(R.color.mkz_white);
                } else {

                    if (verticalOffset >= total) {
                        tabLayout.setBackgroundResource(R.color.mkz_white);
                    } else {
                        tabLayout.setBackgroundResource(R.drawable.mkz_bg_detail_limit_tip);
                    }
                }
                // 标题栏在滚动超过 120 后于 30 像素内渐显
                float alpha = ((verticalOffset < 120 ? 120 : verticalOffset) - 120) / 30f;
                // Worked values: an offset of 100 gives alpha 0, 135 gives (135 - 120) / 30 = 0.5,
                // and 150 gives 1.
                titleText.setAlpha(alpha);
                topTitleImage.setAlpha(alpha);
                // Refresh is off on the directory page when the directory is not at its top, and
                // off on the detail page when the detail fragment reports scrolling. In all other
                // cases it is on only while the app bar is fully expanded (offset 0).
                if (!scrollEnabled && currentPage == 1) {
                    swipeRefresh.setEnabled(false);
                } else {
                    if (refreshMode != 0 && currentPage == 0) {
                        swipeRefresh.setEnabled(false);
                    } else {
                        if (verticalOffset == 0) {
                            swipeRefresh.setEnabled(true);
                        } else {
                            swipeRefresh.setEnabled(false);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setComic_id(novelId);
        if (this.novelIntro != null)
            umengLookBean.setComic_name(novelIntro.getTitle());
        return umengLookBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            presenter.showNotice(novelId);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_tip_login) {
            // The tip button's text, set in updatePriceInfo, decides the route: "开通有礼" opens the
            // VIP purchase for result 1001, and any other text opens login.
            String string = tipLoginText.getText().toString().trim();
            if (string.equals("开通有礼")) {
                RouterUtils.startActivityForResult(this, "xmtj://mkz/chargeVip", 1001);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else if (id == R.id.bt_back) {
            finish();
        } else if (id == R.id.bt_share) {
            // Share runs only after the intro has loaded. The share address is built from the
            // story id and passed to the app-wide listener.
            if (this.novelIntro != null) {
                String shareUrl = String.format("https://novel.example/%s", this.novelIntro.getStory_id());
                ListenerManager.getInstance().getListener().openNovelIntro(this, novelIntro, shareUrl);
            }
            ViewVisibilityUtils.disableClickTemporarily(shareButton);
        } else if (id == R.id.bt_download) {
            // Download is offered only for status "1", the same value showIntro treats as on
            // shelf; anything else shows the offline toast.
            if (this.novelIntro != null && "1".equals(this.novelIntro.getStatus())) {
                downloadNovel();
            } else {
                DialogUtils.showToastMessage(getContext(), getContext().getResources().getText(com.solmetec.library.R.string.mkz_comic_offline2), false);
            }
            ViewVisibilityUtils.disableClickTemporarily(downloadButton);
        } else if (id == R.id.view_read) {
            // The directory's scrolling is stopped before the reader opens. The reader receives
            // the novel id and chapterId, which is empty when there is no reading record.
            directoryFragment.stopScrolling();
            String pureUrl = String.format("xmtj://novel/read?novelId=%s&chapterId=%s", this.novelId, this.chapterId);
            RouterUtils.startActivity(pureUrl);
            ViewVisibilityUtils.disableClickTemporarily(readText);
        } else if (id == R.id.view_collect) {
            // When logged in, the presenter gets the current collected flag together with the
            // novel id; otherwise the user is sent to login.
            if (UserManager.isLogin()) {
                presenter.showLoadState(isCollected, novelId);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
            ViewVisibilityUtils.disableClickTemporarily(collectLayout);
        } else if (id == R.id.view_comment) {
            String pureUrl = String.format("xmtj://comment/list?type=%s&objectId=%s", "401", novelId);
            RouterUtils.startActivity(pureUrl);
            ViewVisibilityUtils.disableClickTemporarily(commentLayout);
        } else if (id == R.id.view_remove) {
            if (UserManager.isLogin()) {
                presenter.showLoadState(isCollected, novelId);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
            findViewById(R.id.view_bottom).setVisibility(View.GONE);
            ViewVisibilityUtils.disableClickTemporarily(collectLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.mkz_layout_detail);
        // The launching intent must carry a data URI. Its novelId parameter becomes the key for
        // every request on this screen.
        Uri uri = this.getIntent().getData();
        this.novelId = uri.getQueryParameter("novelId");
        // initView must run first: the title layout and fragments use the views and list it
        // creates. EventBus is registered before loading, so events that arrive during the first
        // load are handled. The answers bind into the pager's pages, so loading waits until the
        // pager has laid them out.
        initView();
        initTitleLayout();
        initFragments();
        EventBus.getDefault().register(this);
        showLoading();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        if (event == null)
            return;
        if (event.getCode() == 88 || event.getCode() == 89) {
            refreshReadProgress();
        }
        if (event.getCode() == 78 || event.getCode() == 79) {
            loadData();
        }
        if (event != null && event.getCode() == 9) {
            if (event.getMsgBean() instanceof String) {
                String novelId = (String) event.getMsgBean();
                if (TextUtils.equals(this.novelId, novelId)) {
                    collectCount++;
                    updateCollectState(true);
                }
            }
        } else if (event != null) {
            event.getCode();
        }
    }

    /**
     * Read by the countdown's takeWhile on every tick. onStop clears it, so the next tick ends the
     * interval, and startCountdown sets it again. After a stop, the countdown does not resume
     * until updatePriceInfo runs again.
     */
    boolean timerRunning = true;

    @Override
    public void onStop() {
        super.onStop();
        timerRunning = false;

    }

    /**
     * Reads the reading record on an io thread and applies it on the main thread. A record with a
     * chapter title shows "续看" plus that title. A record without one has its title looked up in
     * the loaded chapters by id; if no chapter matches, the button keeps its text. Either way the
     * directory marks the chapter and chapterId stores it. With no record, the button reads "开始阅读"
     * and chapterId is cleared. Errors are ignored, so the button keeps its current text.
     */
    void refreshReadProgress() {
        Observable.fromCallable(new Callable<NovelRecordBean>() {
            @Override
            public NovelRecordBean call() throws Exception {
                return ReadRecordManager.getInstance().queryByObjectId(NovelDetailActivity.this.novelId);
            }
        }).subscribeOn(Schedulers.io())//
            .observeOn(AndroidSchedulers.mainThread())//
            .subscribe(new Observer<NovelRecordBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(NovelRecordBean item) {
                    if (item != null) {
                        if (StringUtils2.isEmpty(item.getChapterTitle())) {
                            for (NovelChapter novelChapter : chapters) {
                                if (novelChapter.getChapter_id().equals(item.getChapter_id())) {
                                    readText.setText("续看 " + novelChapter.getTitle());
                                    break;
                                }
                            }
                        } else {
                            readText.setText("续看 " + item.getChapterTitle());
                        }
                        directoryFragment.setCurrentChapter(item.getChapter_id());
                        NovelDetailActivity.this.chapterId = item.getChapter_id();
                    } else {
                        readText.setText("开始阅读");
                        NovelDetailActivity.this.chapterId = "";
                    }
                }
            });
    }

    Observer<Long> timerSubscriber;
    Observable<Long> timerObservable;

    /**
     * The interval's first tick comes one second after subscribing, which is why updatePriceInfo
     * calls updateCountdown once directly before starting it. Ticks are delivered on the main
     * thread and continue while timerRunning is true.
     */
    public void startCountdown() {
        timerRunning = true;
        timerObservable = Observable.interval(1L, TimeUnit.SECONDS).takeWhile(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                return timerRunning;
            }
        });
        timerSubscriber = new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                updateCountdown();
            }
        };
        timerObservable.subscribeOn(Schedulers.io())//
            .observeOn(AndroidSchedulers.mainThread())//
            .subscribe(timerSubscriber);
    }

    /**
     * The list is cleared before refilling so that it holds exactly the detail fragment at 0 and
     * the directory fragment at 1. The activity is registered as the scroll listener of both. Tabs
     * are built only after the list is filled.
     */
    void initFragments() {
        fragments.clear();
        detailFragment = NovelDetailFragment.newInstance(novelId);
        detailFragment.setScrollListener(this);
        directoryFragment = NovelDirectoryFragment.newInstance(novelId);
        directoryFragment.setScrollListener(this);
        fragments.add(detailFragment);
        fragments.add(directoryFragment);
        initTabs();
    }

    /**
     * 0 is the detail page and 1 is the directory page. It is read by the offset listener and by
     * onDetailScrolled(int) and onDirectoryAtTop(boolean) to decide whether refresh is allowed.
     */
    private int currentPage = 0;

    /**
     * Builds the adapter over the shared list, enables swiping and supplies custom tab views. It
     * then listens for page changes, which update currentPage, the fast-return button and the bold
     * tab.
     */
    void initTabs() {
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
                View view = LayoutInflater.from(NovelDetailActivity.this).inflate(R.layout.mkz_layout_detail_tab, viewGroup, false);
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                // Position 0 becomes the bold "详情" tab and every other position the "目录" tab. Both
                // text views are kept for the page listener, which checks them for null.
                if (position == 0) {
                    detailTabText = textView;
                    detailTabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    detailTabText.setText("详情");
                } else {
                    directoryTabText = textView;
                    directoryTabText.setText("目录");
                }
                return view;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Leaving the directory stops its scrolling and hides fast-return; going to the
                // directory shows fast-return. The selected tab's text is bold and the other tab's
                // text is normal.
                if (position == 0) {
                    directoryFragment.stopScrolling();
                    fastReturnImage.setVisibility(View.GONE);
                    if (detailTabText != null) {
                        detailTabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                    if (directoryTabText != null) {
                        directoryTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                } else {
                    fastReturnImage.setVisibility(View.VISIBLE);
                    if (directoryTabText != null) {
                        directoryTabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                    if (detailTabText != null) {
                        detailTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setCustomTabView so the tab strip is built with the custom tab views, then
        // the pager is moved to currentPage, which is 0 on first launch.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
    }

    void initTitleLayout() {
        // The status bar is made transparent in onCreate, so the title bar is padded down by its
        // height. The background image is 44dp plus that height: at density 3 with a 72px status
        // bar, that is 132 + 72 = 204px.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        titleLayout.setPadding(0, statusHeight, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(44) + statusHeight);
        topTitleImage.setLayoutParams(params);
    }

    /**
     * Chooses one of four exclusive cases: limited-free, VIP, paid when the total price is above
     * zero, and free. In the first three, the price per chapter is the total price divided by the
     * chapter count and then by 100; for example, 5000 over 100 chapters gives 0.50元/章.
     */
    void updatePriceInfo(NovelIntroBean novel) {
        if (novel.isIs_limit()) {
            // The directory's first position is set to 1 when the limited-free offer requires
            // login and to 2 when it does not.
            if (novel.getLimit_is_login()) {
                directoryFragment.setFirstPosition(1);
            } else {
                directoryFragment.setFirstPosition(2);
            }
            tipLayout.setVisibility(View.VISIBLE);
            priceText.setText(String.format("%.2f", (novel.getTotalprice() / novel.getPrice_count() / 100f)) + "元/章");
            priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            priceText.setTextColor(0xffafb8ba);
            limitTagImage.setVisibility(View.VISIBLE);
            vipTagText.setVisibility(View.GONE);
            // The login button is shown only when the offer requires login and the user is not
            // logged in.
            if (novel.getLimit_is_login() && !UserManager.isLogin()) {
                tipLoginText.setVisibility(View.VISIBLE);
            } else {
                tipLoginText.setVisibility(View.GONE);
            }
            tipLayout.setBackgroundResource(R.drawable.mkz_bg_limit_rectangle_fef1ea_redius_16);
            tipImage.setBackgroundResource(R.drawable.mkz_pic_detail_xm);
            tipTitleText.setText("该小说限时免费中");
            tipTitleText.setTextColor(0xffff4343);
            tipTimeText.setVisibility(View.VISIBLE);
            if (novel.getLimit_is_login() && !UserManager.isLogin()) {
                tipLoginText.setVisibility(View.VISIBLE);
            } else {
                tipLoginText.setVisibility(View.GONE);
            }
            tipLoginText.setText("登录免费看");
            // The end time is stored, shown at once and then refreshed every second by the
            // countdown.
            limitEndTime = novel.getLimit_end_time();
            updateCountdown();
            startCountdown();
        } else if (novel.isVip()) {
            priceText.setText(String.format("%.2f", (novel.getTotalprice() / novel.getPrice_count() / 100f)) + "元/章");
            limitTagImage.setVisibility(View.GONE);
            // A logged-in, initialized user sees the struck-through price with a "VIP免费看" tag and
            // no tip. Anyone else sees the open-VIP tip, whose button text tells onClick whether
            // to open the purchase page or login.
            if (UserManager.isLogin() && UserManager.isInitialized) {
                priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                priceText.setTextColor(0xffafb8ba);
                vipTagText.setVisibility(View.VISIBLE);
                vipTagText.setText("VIP免费看");
                tipLayout.setVisibility(View.GONE);
            } else {
                priceText.setTextColor(0xffffffff);
                vipTagText.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                tipLayout.setBackgroundResource(R.drawable.mkz_bg_rectangle_ffd5be_redius_16);
                tipImage.setBackgroundResource(R.drawable.mkz_pic_detail_ktvip);
                tipTitleText.setText("开通VIP免费阅读该小说");
                tipTitleText.setTextColor(0xffcc6026);
                tipTimeText.setVisibility(View.INVISIBLE);
                if (UserManager.isLogin()) {
                    tipLoginText.setText("开通有礼");
                } else {
                    tipLoginText.setText("去登录");
                }
                tipLoginText.setVisibility(View.VISIBLE);
            }
        } else if (novel.getTotalprice() > 0) {
            // Parses the formatted discount as a whole number, such as 8 from a discount of 8.
            int vipDesc = Integer.parseInt(DecimalUtils.formatFloat(UserManager.getVipDiscount()));
            // Rounded to two decimals with Locale.ROOT, so the dot decimal separator always parses
            // back into a double whatever the device locale.
            double price = Double.parseDouble(String.format(Locale.ROOT, "%.2f", (novel.getTotalprice() / novel.getPrice_count() / 100f)));
            priceText.setText(price + "元/章");
            limitTagImage.setVisibility(View.GONE);
            priceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            priceText.setTextColor(0xffafb8ba);
            vipTagText.setVisibility(View.VISIBLE);
            if (UserManager.isLogin() && UserManager.isInitialized) {
                // A logged-in, initialized user sees the price multiplied by
                // UserManager.vipDiscount, and the tip is hidden.
                vipTagText.setText("VIP价 " + (String.format("%.2f", price * UserManager.vipDiscount)) + "元/章");
                tipLayout.setVisibility(View.GONE);
            } else {
                // Guest case: the price is multiplied by the discount and divided by 10. At 0.50
                // with a discount of 8, that gives 0.40; the open-VIP tip is also shown.
                vipTagText.setText("VIP价 " + (String.format("%.2f", price * vipDesc / 10)) + "元/章");
                tipLayout.setBackgroundResource(R.drawable.mkz_bg_rectangle_ffd5be_redius_16);
                tipImage.setBackgroundResource(R.drawable.mkz_pic_detail_ktvip);
                tipTitleText.setText("开通VIP阅读付费小说打" + DecimalUtils.formatFloat(UserManager.getVipDiscount()) + "折");
                tipTitleText.setTextColor(0xffcc6026);
                tipTimeText.setVisibility(View.INVISIBLE);
                tipLoginText.setText("开通有礼");
                tipLoginText.setVisibility(View.VISIBLE);
            }
        } else {
            // Free novels show a plain white "免费" label with no tip, limit tag or VIP tag.
            priceText.setText("免费");
            priceText.setTextColor(0xffffffff);
            tipLayout.setVisibility(View.GONE);
            limitTagImage.setVisibility(View.GONE);
            vipTagText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean collected) {
        updateCollectState(collected);
    }

    @Override
    public void showComments(List<CommentBean> data) {
        detailFragment.bindComments(data);
    }

    @Override
    public void hideLoading() {
        showError();
    }

    @Override
    protected HomeView createPresenter() {
        return new NovelDetailPresenter2();
    }

    @Override
    public void onDirectoryAtTop(boolean success) {
        // This only ever disables refresh. Enabling again is left to the offset listener and
        // onDetailScrolled(int).
        scrollEnabled = success;
        if (!scrollEnabled && currentPage == 1) {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void showIntro(NovelIntroBean data) {
        novelIntro = data;
        detailFragment.bindNovelIntro(data);
        directoryFragment.setStatus(data.getFinish());
        presenter.showSubtitle(data.getAuthor_id());
        String imageUrl = ImageQualityUtil.getImageUrl(data.getCover(), "!cover-400-x");
        ImageQualityUtil.loadImageWithFallback(this, imageUrl, R.drawable.mkz_bg_loading_img_3_4, coverImage);
        novelTitleText.setText(data.getTitle());
        titleText.setText(data.getTitle());
        String isEnd = (data.getFinish().equals("2")) ? getText(R.string.mkz_novel_have_finished).toString() : getText(R.string.mkz_status_serialize2).toString();
        String text = FormatUtils.formatCount(data.getView_count()) + "人气" + "·" + isEnd + "·" + FormatUtils.formatCount(data.getWords()) + "字";
        statusText.setText(text);
        updatePriceInfo(data);
        // A status of "1" leaves the screen as it is. Any other status, including an empty one,
        // switches it to the off-shelf layout.
        if (!StringUtils2.isEmpty(data.getStatus()) && data.getStatus().equals("1")) {

        } else {
            showOffShelf();
        }
    }

    @Override
    public void showNovelList(List<NovelListBean> data) {
        detailFragment.bindRecommend(data);
    }

    @Override
    public void showAuthorInfo(AuthorInfoBean data) {
        authorNameText.setText(data.getTitle());
    }

    @Override
    public void showRefreshError(boolean success, String msg) {
        if (success) {
            // The add's event (code 9) has counted it already.
            updateCollectState(true);
        }
        DialogUtils.showToastMessage(this, msg, false);
    }

    @Override
    public void showStatistics(NovelStatisticsBean data) {
        collectCount = data.getCollection_count();
        if (collectCount == 0) {
            this.collectCountText.setText("");
        } else {
            this.collectCountText.setText(collectCount + "");
        }
        detailFragment.bindStatistics(data);
        if (data.getComment_count() != 0) {
            this.commentCountText.setText(data.getComment_count() + "");
        } else {
            this.commentCountText.setText("");
        }
    }

    @Override
    public void showChapterPreview(NovelChapterPreviewInfo previewInfo) {
        detailFragment.bindChapter(previewInfo);
    }

    @Override
    public void showChapters(String tag, List<NovelChapter> data) {
        chapters = new ArrayList<>(data);
        refreshReadProgress();
        directoryFragment.setChapters(data);
    }

    @Override
    public void showRankInfo(final NovelRankInfo rankInfo) {
        if (rankInfo == null || StringUtils2.isEmpty(rankInfo.getBook_id())) {
            rankLayout.setVisibility(View.GONE);
            return;
        }
        rankLayout.setVisibility(View.VISIBLE);
        rankText.setTypeface(TextHelper.loadFont(getContext()));
        String sort = (rankInfo.getSort() < 10) ? "0" + rankInfo.getSort() : "" + rankInfo.getSort();
        rankText.setText(sort);
        rankTitleText.setText(rankInfo.getBook_title() + "第" + rankInfo.getSort() + "名");
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(NovelRankListActivity.createIntent(NovelDetailActivity.this, rankInfo.getBook_id(), rankInfo.getBook_title()), 10001);
            }
        });
    }

    @Override
    public void onDetailScrolled(int progress) {
        this.refreshMode = progress;
        if (progress == 0 && currentPage == 0) {
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void showLoadMoreError(boolean success, String msg) {
        if (success) {
            collectCount--;
            updateCollectState(false);
        }
        DialogUtils.showToastMessage(this, msg, false);
    }

    @Override
    public BaseRxActivity getContext() {
        return this;
    }

    @Override
    public boolean shouldHandleFragments() {
        return false;
    }

    /**
     * Pages come from the shared list, and a null or empty list gives a count of 0. destroyItem
     * does nothing and does not call super, so a page moved off screen keeps its fragment and
     * view.
     */
    private class DetailPagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;


        DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁任何view
        }

    }


}
