/*
 * Runs a novel reading screen that shows chapters either as pages drawn by a PageLoader inside a
 * PageView or, in scroll mode, as a RecyclerView of NovelPage items fed by NovelPageAdapter2.
 * onViewCreated finds the views, reads the story and chapter ids from the arguments, builds the
 * presenter and the chapter ad task, attaches listeners and asks the presenter for the chapter
 * list. The presenter answers through the ReadView methods at the end, which open the first
 * chapter, and the PageLoader then reports chapter and page events through pageEventListener and
 * readActionListener. The list previewedChapters records which chapters already have pages in the
 * scroll adapter, so jumps can scroll to known positions instead of reloading. Menus, night mode,
 * the directory drawer, the progress seek bar and reading-history reporting all read and write
 * this shared state.
 */
package com.midafen.novel.ui.read.fragment;

import com.solmetec.library.utils.FormatUtils;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.SystemUiUtils;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.animation.NightModeAnimator;
import com.midafen.novel.ui.read.page.PageLoader;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.PageStyle;
import com.midafen.novel.ui.read.page.PageView;
import com.midafen.novel.ui.read.presenter.read.NovelReadPresenter;
import com.midafen.novel.ui.read.presenter.read.ReadRepository;
import com.midafen.novel.ui.read.presenter.read.ReadView;
import com.midafen.novel.ui.read.view.NovelCoverIntroDialog;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.app.pro.ActionCallback;
import com.umeng.app.pro.BrightnessListener;
import com.umeng.app.pro.ActivityPresenter2;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.ChapterAdTask;
import com.umeng.app.pro.ChapterDirectoryAdapter;
import com.umeng.app.pro.ChapterListener;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.NovelDataView;
import com.umeng.app.pro.NovelDownloadPopup;
import com.umeng.app.pro.NovelPageAdapter2;
import com.umeng.app.pro.NovelReadMoreDialog;
import com.umeng.app.pro.StyleFactory;
import com.umeng.app.pro.ReadTimeTracker;
import com.umeng.app.pro.ReadSettingDialog;
import com.umeng.app.pro.ReadSettingsManager;
import com.umeng.app.pro.ReaderCallback;
import com.umeng.app.pro.ReaderListener;
import com.umeng.app.pro.ResultCallback;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ThemeListener;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.DataCallback;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.midafen.novel.ui.read.NovelReadService;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.MkzLoadingLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

/**
 * Serves as the ReadView for NovelReadPresenter, the ReaderCallback for ChapterAdTask, a
 * NovelDataView listener on NovelDataManager and a ThemeManager listener. Most fields are view
 * references filled by initViews and must not be used before onViewCreated has run it.
 */
public class NovelReadFragment extends BaseDetailFragment implements ReadView, ThemeManager.ThemeChangeListener, NovelDataView, ReaderCallback {
    /**
     * Request code sent with the login route. onActivityResult reloads the data only when this
     * code comes back with result code 32; the field is static and not final, so any change
     * affects every instance.
     */
    public static int loginRequestCode = 16;
    /**
     * Request code for the ticket shop page opened by onGetTickets; a RESULT_OK (-1) answer
     * refreshes the account and redraws the current page.
     */
    public static int integralRequestCode = 17;
    DrawerLayout drawerLayout;
    private ReadSettingDialog settingsDialog;
    AppBarLayout appBarLayout;
    private NovelReadMoreDialog moreDialog;
    PageView pageView;
    BrightnessListener pageSettingListener;
    TextView pageTipView;
    public PageLoader pageLoader;
    ImageView moreIcon;
    private Animation topInAnim;
    LinearLayout bottomMenu;
    private Animation topOutAnim;
    ImageView collectIcon;
    private Animation bottomInAnim;
    View bottomCornerView;
    private Animation bottomOutAnim;
    ImageView preChapterIcon;
    private NightModeAnimator themeSwitchAnim;
    SeekBar chapterSeekBar;
    public ChapterDirectoryAdapter chapterAdapter;
    ImageView nextChapterIcon;
    TextView progressPercentView;
    TextView progressTitleView;
    View rootView;
    LinearLayout progressRoot;
    DividerItemDecoration dividerDecoration;
    MkzLoadingLayout emptyLoadingLayout;
    TextView categoryView;
    /**
     * Built from the "chapterId" argument with only its id set, and later replaced by
     * setCurrentChapter whenever the presenter reports a loaded chapter. openFirstChapter looks it
     * up by indexOf, the share actions build links from its id, and assembleRecordBean falls back
     * to it when the loader has no chapters.
     */
    public NovelChapter initialChapter;
    TextView nightModeView;
    TextView chapterCountView;
    TextView sortAscView;
    TextView sortDescView;
    TextView settingView;
    /**
     * Built in initData with only the story id from the "novelId" argument; that id keys nearly
     * every NovelDataManager, API, history and presenter call in this class.
     */
    public NovelBean novelBean;
    TextView progressMenuView;
    TextView shareView;
    ImageView downloadIcon;
    ImageView shareIcon;
    RelativeLayout moreLayout;
    LinearLayout guideLayout;
    RelativeLayout dayNightSwitchRoot;
    ImageView dayNightSwitchBg;
    /**
     * Direction of the directory list as the sort buttons see it; set once in initReader and
     * flipped only by the two sort buttons, which then reverse the adapter list so the flag and
     * the list change together.
     */
    private boolean sortDescending;
    ImageView dayNightSwitchImage;
    Toolbar toolbar;
    View readErrorView;
    private View headerLoadingView;
    FrameLayout errorBackView;
    private View footerLoadingView;
    TextView errorActionView;
    RecyclerView contentRecycler;
    FrameLayout errorRoot;

    /**
     * Last value passed to setCollected, kept so later setEndData calls in onBookBoundary and
     * setPreviewInfo pass the same collect state to the adapter's end page.
     */
    boolean collected;

    Dialog loadingDialog;
    ReadCallback readCallback;
    NovelChapterPreviewInfo chapterPreviewInfo;
    NovelStatisticsBean statisticsInfo;
    NovelIntroBean introBean;
    NovelReadEndViews.NovelReadEndCallback readEndListener;
    NovelPageAdapter2 pageAdapter;

    LinearLayout loadingLayout;
    ProgressBar loadingProgress;

    public NovelReadPresenter presenter;
    TextView loadingText;
    public ThemeListener readerCallback;

    RecyclerView categoryRecycler;
    public ChapterAdTask dataPresenter;
    LinearLayout categoryDrawer;
    public long openTime;
    ImageView coverImage;
    /**
     * One-shot flag for checkCoverPage: once set, no further cover check is scheduled, so the menu
     * opens at most once per fragment on a cover page.
     */
    private boolean endReported;
    TextView bookNameView;
    private LinearLayoutManager categoryLayoutManager;
    TextView introView;
    View toolLayout;
    View toolLine;
    /**
     * 电池信息的广播
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                pageLoader.setBatteryLevel(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageLoader.refreshStatus();
            }
        }
    };

    /**
     * Receives chapter and page events from the PageLoader. The scroll-mode handlers keep the
     * adapter's page list and previewedChapters in step: a chapter is added to previewedChapters
     * at the moment its pages go into the adapter.
     */
    ReaderListener pageEventListener = new ReaderListener() {
        @Override
        public void onLoadCurrentPage(NovelChapter novelChapter, NovelPage novelPage) {
            LogUtils.d("novelread", "loadCurrentPage");
            LogUtils.d("novelread", "一页的总字数 = " + novelPage.getTotalWordCount());
            // Pages left counting the current one. For example 10 pages with the current page at
            // position 7 gives 3, which starts the preload of the next chapter; the test is for
            // exactly 3, so it fires once as the reader passes that page.
            int nextToread = pageLoader.getPages().size() - novelPage.getPosition();
            if (nextToread == 3)
                presenter.preLoadNextChapter();
        }

        @Override
        public void onLoadPreChapter(NovelChapter preChapter) {
            // A feed ad is cached for the previous chapter only when its content is not yet held
            // and the reader is in paged mode; scroll mode inserts feed ads through its own page
            // list.
            if (!presenter.hasChapterContent(preChapter)) {
                if (ReadSettingsManager.getInstance().getPageMode() != PageMode.SCROLL) {
                    cacheFeedAd(preChapter);
                }
            }
            LogUtils.d("novelread", "loadPreChapter    chapterid =  " + preChapter.getTitle());
            presenter.loadPreChapter(preChapter);
            // History is saved before reportReading, so openTime has just been reset by
            // saveReadHistory when the reading record is sent.
            saveReadHistory(preChapter);
            reportReading(true, null);
        }

        @Override
        public void onLoadNextChapter(NovelChapter chapter) {
            LogUtils.d("novelread_", "loadNextChapter    chapterid =  " + chapter.getTitle());
            presenter.loadNextChapter(chapter);
            saveReadHistory(chapter);
            reportReading(true, null);
        }

        @Override
        public void onRequestChapter(NovelChapter chapter) {
            presenter.loadChapter(chapter);
        }

        @Override
        public void onSkipNextChapter(NovelChapter chapter) {
            // In scroll mode a chapter already in previewedChapters has its pages in the adapter,
            // so the jump is a local scroll and no load is requested.
            if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                if (!previewedChapters.contains(chapter)) {
                    presenter.loadSkipNextChapter(chapter);
                } else {
                    hideLoading();
                    NovelChapter nextChapter = findCurrentChapter();
                    if (nextChapter != null) {
                        // Adapter index of the current page minus its position inside the chapter
                        // gives the chapter's first page, and adding the chapter's page count
                        // gives the first page after it. Example: current page at index 12,
                        // position 2, chapter of 5 pages gives 12 + 5 - 2 = 15. The chapter comes
                        // from findCurrentChapter, so it is the current one despite the variable
                        // name.
                        int nextScrollIndex = pageAdapter.getData().indexOf(pageLoader.getCurPage()) + nextChapter.getPageSize() - pageLoader.getCurPage().getPosition();
                        scrollToPage(nextScrollIndex);
                    }
                }
            } else {
                presenter.loadSkipNextChapter(chapter);
            }
            // Passing the chapter lets reportReading skip the call when the same chapter was
            // reported last.
            reportReading(true, chapter);
        }

        @Override
        public void onLoadScrollPage(NovelChapter chapter, NovelPage page, NovelReadCheckBean readCheckBean, PageLoader.LoadDirection direction) {
            LogUtils.d("novelread", "loadCurrentScrollModelPage");
            // The adapter and its LinearLayoutManager are created lazily the first time any scroll
            // page is loaded, with the background and page style chosen from the current night
            // mode.
            if (pageAdapter == null) {
                ArrayList<NovelPage> pageList = new ArrayList<>();
                pageAdapter = new NovelPageAdapter2(getActivity(), pageList, novelBean);
                pageAdapter.setActionCallback(readActionListener);
                //scroll模式适配夜间模式
                if (ReadSettingsManager.getInstance().isNightMode()) {
                    contentRecycler.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),
                            PageStyle.NIGHT.getBgColor()));
                    pageAdapter.setPageStyle(PageStyle.NIGHT);
                } else {
                    contentRecycler.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),
                            ReadSettingsManager.getInstance().getPageStyle().getBgColor()));
                    pageAdapter.setPageStyle(ReadSettingsManager.getInstance().getPageStyle());
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                contentRecycler.setLayoutManager(layoutManager);
                contentRecycler.setAdapter(pageAdapter);
            }
            //如果章节是第一次进入
            if (!previewedChapters.contains(chapter)) {
                List<NovelPage> pageListTmp = new ArrayList<>();
                try {
                    List<NovelPage> tmp = pageLoader.loadChapterPages(chapter, readCheckBean);
                    if (tmp != null)
                        chapter.setPageSize(tmp.size());
                    pageListTmp.addAll(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                previewedChapters.add(chapter);
                // PRE prepends and notifies the inserted range so existing rows shift down and the
                // visible page stays where it was; NEXT appends at the end.
                if (direction == PageLoader.LoadDirection.PRE) {
                    pageAdapter.getData().addAll(0, pageListTmp);
                    pageAdapter.notifyItemRangeInserted(0, pageListTmp.size());
                } else if (direction == PageLoader.LoadDirection.NEXT) {
                    pageAdapter.getData().addAll(pageListTmp);
                    pageAdapter.notifyItemInserted(pageAdapter.getData().size() - 1);
                } else if (direction == PageLoader.LoadDirection.SKIPPRE) {
                    pageAdapter.getData().addAll(0, pageListTmp);
                    pageAdapter.notifyItemRangeInserted(0, pageListTmp.size());
                    //加载完自动跳到第一页
                    scrollToPage(0);
                    //计算一下当前页
                    updateScrollPage();
                } else if (direction == PageLoader.LoadDirection.SKIPNEXT) {
                    pageAdapter.getData().addAll(pageListTmp);
                    pageAdapter.notifyItemInserted(pageAdapter.getData().size() - 1);
                    //加载完自动跳过去
                    int skipIndex = pageAdapter.getData().size() - pageListTmp.size();
                    scrollToPage(skipIndex);
                } else {
                    // Any other direction replaces pages starting at the given page's index, or
                    // fills the list when it is empty, as on the first chapter opened.
                    if (pageAdapter.getData().size() > 0) {
                        int index = pageAdapter.getData().indexOf(page);
                        if (index != -1) {
                            pageAdapter.replacePages(index, pageListTmp);
                        }
                    } else {
                        pageAdapter.getData().addAll(pageListTmp);
                        pageAdapter.notifyDataSetChanged();
                    }
                }
            } else {//第二次进入
                // A chapter seen before is not added again; only a rebind of the existing rows is
                // requested.
                pageAdapter.notifyDataSetChanged();
            }
            checkCoverPage(page);
        }

        @Override
        public void onPageSkipped(int goProgress) {
            // A jump passes true to refreshPage, while a normal turn in onPageTurned passes false.
            presenter.refreshPage(goProgress, true);
        }

        @Override
        public void onBookBoundary(int nextToread) {
            hideLoading();
            hideMenus();
            // A boundary value of 1 adds an end page in scroll mode or calls setTextSize(1) on the
            // host's ThemeListener in paged mode; any other value shows the mkz_novel_no_pre
            // toast.
            if (nextToread == 1) {
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    List<NovelPage> pages = pageAdapter.getData();
                    // The isEnd check on the last row stops a second end page being added when the
                    // boundary is reached again.
                    if (!pages.get(pages.size() - 1).isEnd()) {
                        //添加尾页
                        NovelPage endPage = new NovelPage();
                        endPage.setEnd(true);
                        pageAdapter.setEndData(collected, relatedRecomList, chapterPreviewInfo, statisticsInfo,
                                introBean, readEndListener);
                        pageAdapter.getData().add(endPage);
                        pageAdapter.notifyItemInserted(pageAdapter.getData().size() - 1);
                    }
                } else {
                    if (readerCallback != null) {
                        readerCallback.setTextSize(1);
                    }
                }
            } else {
                DialogUtils.showToastMessage(getActivity(), BaseApplication.getInstance().getString(R.string.mkz_novel_no_pre),
                        false);
            }
        }

        @Override
        public void onSkipPreChapter(NovelChapter chapter) {
            if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                if (!previewedChapters.contains(chapter)) {
                    presenter.loadSkipPreChapter(chapter);
                } else {
                    hideLoading();
                    int index = pageAdapter.getData().indexOf(pageLoader.getCurPage());
                    LogUtils.d("scrollnovelread  cal 前 index = " + index);
                    // Index of the first page of the previous chapter: the current page's index,
                    // minus its position in its chapter, minus the previous chapter's stored page
                    // count. Example: index 30, position 4, previous chapter of 8 pages gives 30 -
                    // 4 - 8 = 18.
                    int skipIndex = index - pageLoader.getCurPage().getPosition() - previewedChapters.get(previewedChapters.indexOf(chapter)).getPageSize();
                    scrollToPage(skipIndex);
                    LogUtils.d("scrollnovelread SKIPPRE cal 后 index = " + skipIndex);
                }
            } else {
                presenter.loadSkipPreChapter(chapter);
            }
            reportReading(true, chapter);
        }

        @Override
        public void onPageTurned(int position) {
            presenter.refreshPage(position, false);
        }
    };
    /**
     * One decimal place with no forced leading digit, so 50 prints as "50.0" and 0.5 as ".5".
     */
    DecimalFormat percentFormat = new DecimalFormat(".0");
    List<NovelRelatedRecomBean> relatedRecomList = new ArrayList<>();
    //当前显示的所有章节
    List<NovelChapter> previewedChapters = new ArrayList<>();
    /**
     * Stays empty in this class and is only handed to ChapterDirectoryAdapter; the chapterId read
     * in initData is a local that shadows it.
     */
    String chapterId = "";
    /**
     * Page count of the current chapter from onPageCountChanged, used as the seek bar size in
     * paged mode.
     */
    private int pageCount = 0;
    private boolean nightMode = false;
    /**
     * Stays false in this class, so showSystemUi shows only the status bar.
     */
    private boolean showNavigationBar = false;

    /**
     * Handles actions raised from pages in both modes; it is given to the PageLoader and to the
     * scroll adapter. Most purchase and ad actions first log a click id through clickRecorder,
     * then open a route or call the presenter.
     */
    ActionCallback readActionListener = new ActionCallback() {
        @Override
        public void onChargeMoney() {
            clickRecorder.onError("5");
            RouterUtils.startActivity("xmtj://mkz/chargeMoney");
        }

        @Override
        public void onChargeVip() {

            clickRecorder.onError("7");
            RouterUtils.startActivity("xmtj://mkz/chargeVip");
        }

        @Override
        public void onLogin(String clickId) {
            clickRecorder.onError(clickId);
            RouterUtils.startActivityForResult(getActivity(), "xmtj://mkz/login", loginRequestCode);
        }

        // Dropping the chapter from previewedChapters makes scroll mode rebuild its pages when
        // skipToChapter loads it again.
        @Override
        public void onReloadChapter(NovelChapter chapter) {
            int index = pageLoader.getChapters().indexOf(chapter);
            removePreviewedChapter(chapter);
            pageLoader.skipToChapter(index);
        }

        @Override
        public void onFeedback(NovelChapter chapter) {
            // A JSONException while filling the payload is only printed, and the feedback page
            // still opens with whatever fields were put.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("story_id", novelBean.getStory_id());
                jsonObject.put("chapter_id", pageLoader.getCurChapter().getChapter_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RouterUtils.startActivity(String.format("xmtj://mkz/feedback?from=%s&from_detail=%s", "110", jsonObject.toString()));
        }

        @Override
        public void onGetTickets(NovelChapter chapter) {
            clickRecorder.onError("8");
            RouterUtils.startActivityForResult(getActivity(),
                    "https://m.reader-shop.example/shop/integral/#/?showToolBar=1&anchor=yueduquan&backRefresh=true",
                    integralRequestCode);
        }

        @Override
        public void onUseTicket(NovelChapter chapter) {
            clickRecorder.onError("8");
            // The first ticket returned for this story is spent; an empty or null list shows a
            // toast and nothing is bought.
            List<ReadTicket> ticketList = NovelDataManager.getInstance().getReadTickets(novelBean.getStory_id());
            if (ticketList != null && ticketList.size() > 0) {
                presenter.buyWithTicket(chapter, ticketList.get(0));
            } else {
                DialogUtils.showToastMessage(getActivity(), "没有足够的阅读券", false);
            }
        }

        @Override
        public void onWatchAd(NovelChapter chapter) {
            clickRecorder.onError("9");
            // One-second debounce. lastClickTime is updated before the network check, so a second
            // tap within a second after the no-network toast is also ignored.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    DialogUtils.showToastMessage(getActivity(), getResources().getString(R.string.no_available_network_prompt_toast), false);
                    return;
                }
                // The request body is a JSON string of user, app, story and chapter ids; a
                // JSONException only prints, and the partial object is still sent.
                String postData = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", UserManager.userId);
                    jsonObject.put("app_id", "YOUR_APP_ID");
                    jsonObject.put("app_version", DeviceInfo.osVersion);
                    jsonObject.put("story_id", novelBean.getStory_id());
                    jsonObject.put("chapter_id", chapter.getChapter_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postData = jsonObject.toString();
                dataPresenter.loadChapterAd(postData, chapter);
            }
        }

        @Override
        public void onMyTickets(NovelChapter chapter) {
            if (UserManager.isLogin()) {
                RouterUtils.startActivity(String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "4", "0"));
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        }

        @Override
        public void onGoHome() {
            RouterUtils.startActivity("mkzhan://home?link=app://novel/");
        }

        @Override
        public void onShowNovel(String host) {
            showNovelDialog(host);
        }

        @Override
        public void onBuyChapter(NovelChapter chapter, String storyID, boolean closeAd) {
            clickRecorder.onError("6");
            presenter.buyChapter(chapter, closeAd);
        }

        @Override
        public void onPageModeChanged(PageMode formMode, PageMode toMode) {
            // Entering scroll mode shows the list and scrolls to the loader's scroll page, or to
            // the last row when that page is not in the adapter.
            if (toMode == PageMode.SCROLL) {
                contentRecycler.setVisibility(View.VISIBLE);
                NovelPage page = pageLoader.getScrollPage();
                if (pageAdapter != null && pageAdapter.getData() != null) {
                    int index = pageAdapter.getData().indexOf(page);
                    if (index == -1) {
                        index = pageAdapter.getData().size() - 1;
                    }
                    scrollToPage(index);
                }
            } else {
                // Leaving scroll mode reads the adapter's current row and reloads its chapter in
                // the paged view at the same page position, falling back to the last chapter when
                // the page carries none; the list is hidden afterwards in either case.
                if (formMode == PageMode.SCROLL && toMode != PageMode.SCROLL) {
                    NovelPageAdapter2 adapter = pageAdapter;
                    final int pos = adapter.getCurrentPosition();
                    final NovelPage scrollCurrentPage = adapter.getItem(pos);
                    final NovelChapter currentChapter = scrollCurrentPage.getCurrentChapter() != null
                            ? scrollCurrentPage.getCurrentChapter() :
                            pageLoader.getChapters().get(pageLoader.getChapters().size() - 1);
                    presenter.refreshChapter(currentChapter);
                    presenter.setCurrentPage(scrollCurrentPage.getPosition());
                    cacheFeedAd(currentChapter);
                }
                contentRecycler.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCollect(String msg) {
            // The collect action from a page is forwarded to the host's end-page callback with a
            // null view, as the toolbar collect icon does.
            if (readEndListener != null) {
                readEndListener.onActionClick(null);
            }
        }

        @Override
        public void onAlertChanged(boolean showAlert) {
        }

        @Override
        public void onChapterEndShown(NovelChapter chapter) {
        }

        @Override
        public void onError(String clickId) {
            recordClick(clickId);
        }
    };
    /**
     * Time of the last accepted watch-ad tap, for the one-second debounce in onWatchAd.
     */
    private long lastClickTime = 0L;
    /**
     * Tap detection for scroll mode: the down point and whether the finger has passed the touch
     * slop since then.
     */
    private boolean moved = false;
    private int downX = 0;
    private int downY = 0;

    /**
     * Last chapter given to reportReading; a repeat call with the same chapter returns early. A
     * null argument never matches, so calls with null always run and reset this to null.
     */
    NovelChapter currentChapter = null;
    //信息流广告
    long lastFeedAdTime = 0L;

    /**
     * Used as a click logger: onError forwards the click id to recordClick, and onData does
     * nothing.
     */
    DataCallback clickRecorder = new DataCallback() {
        @Override
        public void onError(String clickID) {
            recordClick(clickID);
        }

        @Override
        public <T> void onData(T t, String clickChapterID) {

        }
    };

    /**
     * Colours the active sort button with the chosen colour and the other with the plain colour,
     * from sortDescending and the current night resources.
     */
    private void refreshSortColors() {
        if (sortDescending) {
            sortDescView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_choose_text_color)));
            sortAscView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_text_color)));
        } else {
            sortAscView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_choose_text_color)));
            sortDescView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_text_color)));
        }
    }

    /**
     * Needs the presenter to exist, since loadDiscounts may pass a free end time to it; initReader
     * creates the presenter first. The adapter starts empty and is filled by onChaptersLoaded.
     */
    private void initCategory() {
        categoryLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        dividerDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerDecoration.setDrawable(getResources().getDrawable(ThemeManager.getNightResource(R.drawable.novel_list_divider)));
        categoryRecycler.addItemDecoration(dividerDecoration);
        chapterAdapter = new ChapterDirectoryAdapter(getActivity(), chapterId, new ArrayList<>(), 17);
        categoryRecycler.setAdapter(chapterAdapter);
        loadDiscounts();
    }

    /**
     * Shows the status bar, and the navigation bar only when showNavigationBar is set.
     */
    private void showSystemUi() {
        SystemUiUtils.showStatusBar(getActivity());
        if (showNavigationBar) {
            SystemUiUtils.showNavigationBar(getActivity());
        }
    }

    /**
     * Reverses the adapter's own list in place and sets it back, then recolours the sort buttons.
     */
    private void reverseChapters() {
        List<NovelChapter> data = chapterAdapter.getData();
        Collections.reverse(data);
        chapterAdapter.setData(data);
        refreshSortColors();
    }

    /**
     * Re-resolves every themed colour and drawable through ThemeManager.getNightResource. It
     * touches settingsDialog, dividerDecoration and chapterAdapter, so it may only run after
     * initReader has built them; applyNightMode(true) is called there after both.
     */
    private void applyTheme() {
        refreshToolbarBg();
        moreIcon.setImageResource(ThemeManager.getNightResource(R.drawable.ic_xs_nav_gd));
        toolbar.setNavigationIcon(ThemeManager.getNightResource(R.drawable.mkz_ic_novel_read_back));
        collectIcon.setImageResource(ThemeManager.getNightResource(R.drawable.novel_read_collect));
        refreshProgressTheme();
        categoryView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        categoryView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.ic_xs_ml), 0, 0);
        settingView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        settingView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.ic_xs_sz), 0, 0);
        progressMenuView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        progressMenuView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.ic_xs_jd), 0, 0);
        shareView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        shareView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.mkz_ic_novel_share), 0, 0);
        nightModeView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        nightModeView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.ic_xs_yj), 0, 0);
        categoryDrawer.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_title_bg_color)));
        toolLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_bg_read_ml));
        toolLine.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_color3)));
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            coverImage.setAlpha(0.5F);
        } else {
            coverImage.setAlpha(1.0F);
        }
        bookNameView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_color1)));
        introView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_color2)));
        chapterCountView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_text_color)));
        // Here the active button follows the actual order of the directory list as judged by the
        // loader, not the sortDescending flag.
        if (!pageLoader.isChapterReversed(chapterAdapter.getData())) {
            sortAscView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_choose_text_color)));
            sortDescView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_text_color)));
        } else {
            sortDescView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_choose_text_color)));
            sortAscView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_text_color)));
        }
        loadingProgress.setIndeterminateDrawable(getResources().getDrawable(ThemeManager.getNightResource(R.drawable.loading_anim)));
        loadingText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_loading_tv_color)));
        refreshErrorTheme();
        refreshProgressTheme();
        settingsDialog.applyTheme();
        dividerDecoration.setDrawable(getResources().getDrawable(ThemeManager.getNightResource(R.drawable.novel_list_divider)));
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Called when the menu opens. In scroll mode the seek bar is sized to the current chapter's
     * stored page count and set to the page's position; in paged mode only the size is set, since
     * onPageChanged keeps the position.
     */
    private void refreshProgress() {
        if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
            NovelChapter chapter = findCurrentChapter();
            if (chapter != null) {
                setProgressMax(chapter.getPageSize());
                setProgress(pageLoader.getCurPage().getPosition());
            }
        } else {
            setProgressMax(pageCount);
        }
    }

    /**
     * Registers with NovelDataManager and the event bus and builds the starting chapter and book
     * from the arguments; without arguments both stay empty. The isRegistered check avoids
     * registering twice, which the event bus rejects.
     */
    private void initData() {
        NovelDataManager.getInstance().addListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            String novelId = getArguments().getString("novelId");
            String chapterId = getArguments().getString("chapterId");
            initialChapter = new NovelChapter();
            novelBean = new NovelBean();
            initialChapter.setChapter_id(chapterId);
            novelBean.setStory_id(novelId);
        } else {
            initialChapter = new NovelChapter();
            novelBean = new NovelBean();
        }
        // Only the download and share icons are switched here; the rest of the night theme is
        // applied by applyNightMode in initReader.
        nightMode = ReadSettingsManager.getInstance().isNightMode();
        if (nightMode) {
            downloadIcon.setImageResource(R.drawable.mkz_ic_novel_download_read_night);
            shareIcon.setImageResource(R.drawable.mkz_ic_novel_share_night);
        }
    }

    /**
     * Colours the toolbar and the bottom corner from the page style, or a fixed night colour. The
     * corner view's background must be a GradientDrawable or the cast fails.
     */
    private void refreshToolbarBg() {
        PageStyle style = ReadSettingsManager.getInstance().getPageStyle();
        GradientDrawable background = (GradientDrawable) bottomCornerView.getBackground();
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            background.setColor(getResources().getColor(R.color.novel_read_tool_bg_night));
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.novel_read_tool_bg_night));
        } else {
            background.setColor(getResources().getColor(style.getToolBgColor()));
            appBarLayout.setBackgroundColor(getResources().getColor(style.getToolBgColor()));
        }
    }

    /**
     * Loads the free-reading rule for this story off the main thread and delivers it on the main
     * thread, bound to the fragment lifecycle. A failure sets discount type 0 in the directory.
     */
    private void loadDiscounts() {
        NovelApiClient.getInstance().getDiscounts(novelBean.getStory_id()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NovelDiscountsBean>() {
            @Override
            public void onNext(NovelDiscountsBean bean) {
                chapterAdapter.setDiscountType(getDiscountType(bean));
                if (bean != null && bean.getFree() != null && bean.getFree().getRule() != null) {
                    Long endTime = bean.getFree().getRule().getEnd_time();
                    presenter.setFreeEndTime(endTime.longValue());
                }
            }

            @Override
            public void onError(Throwable e) {
                chapterAdapter.setDiscountType(0);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Returns the copy held in previewedChapters, which carries the page count stored when its
     * pages were built, or null when the current page's chapter has no pages in the scroll list,
     * as in paged mode.
     */
    private NovelChapter findCurrentChapter() {
        NovelChapter currentChapter = pageLoader.getCurPage().getCurrentChapter();
        int index = previewedChapters.indexOf(currentChapter);
        return index != -1 ? previewedChapters.get(index) : null;
    }

    /**
     * Returns true when it closed the menu or the settings dialog, which PageView's onTouch uses
     * to swallow that touch; system bars are hidden either way.
     */
    private boolean hideMenus() {
        hideSystemUi();
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (settingsDialog.isShowing()) {
            settingsDialog.dismiss();
            return true;
        }
        return false;
    }

    private void hideSystemUi() {
        SystemUiUtils.exitImmersive(getActivity());
    }

    /**
     * In full screen the bottom menu is lifted by the navigation bar height so it is not drawn
     * under the bar; otherwise the margin is reset to 0.
     */
    private void adjustBottomMenu() {
        if (ReadSettingsManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight();
            bottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bottomMenu.setLayoutParams(layoutParams);
        }
    }

    /**
     * Loads the four menu animations once, using topInAnim as the loaded marker, and shortens both
     * exit animations to 200 ms.
     */
    private void initAnimations() {
        if (topInAnim != null) {
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        topOutAnim.setDuration(200L);
        bottomOutAnim.setDuration(200L);
    }

    /**
     * From KitKat on the top bar is padded by the status bar height so its content sits below the
     * status bar.
     */
    private void adjustTopPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appBarLayout.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Looks up every view from rootView, so createContentView must have run first; onViewCreated
     * calls this before anything else.
     */
    private void initViews() {
        headerLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_read_reel_header_loading, null);
        // Each loading row fills the width and wraps its height.
        headerLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_read_reel_header_loading, null);
        footerLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.read_scroll_recycleview);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.read_dl_slide);
        moreIcon = (ImageView) rootView.findViewById(R.id.read_more_icon);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.read_abl_top_menu);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.read_more);
        downloadIcon = (ImageView) rootView.findViewById(R.id.novel_read_iv_download);
        shareIcon = (ImageView) rootView.findViewById(R.id.novel_read_iv_share);
        guideLayout = (LinearLayout) rootView.findViewById(R.id.novel_read_guide);
        dayNightSwitchBg = (ImageView) rootView.findViewById(R.id.day_night_switch_bg);
        dayNightSwitchRoot = (RelativeLayout) rootView.findViewById(R.id.day_night_switch_root);
        dayNightSwitchImage = (ImageView) rootView.findViewById(R.id.day_night_switch_img);
        pageView = (PageView) rootView.findViewById(R.id.read_pv_page);
        pageTipView = (TextView) rootView.findViewById(R.id.read_tv_page_tip);
        bottomMenu = (LinearLayout) rootView.findViewById(R.id.read_ll_bottom_menu);
        collectIcon = (ImageView) rootView.findViewById(R.id.collect_iv);
        bottomCornerView = rootView.findViewById(R.id.bottom_conner_view);
        preChapterIcon = (ImageView) rootView.findViewById(R.id.read_tv_pre_chapter);
        chapterSeekBar = (SeekBar) rootView.findViewById(R.id.read_sb_chapter_progress);
        nextChapterIcon = (ImageView) rootView.findViewById(R.id.read_tv_next_chapter);
        progressPercentView = (TextView) rootView.findViewById(R.id.dialog_read_progress);
        progressTitleView = (TextView) rootView.findViewById(R.id.dialog_read_progress_title);
        LinearLayout progressParentBg = (LinearLayout) rootView.findViewById(R.id.read_progress_parent_bg);
        progressRoot = (LinearLayout) rootView.findViewById(R.id.dialog_read_progress_root);
        categoryView = (TextView) rootView.findViewById(R.id.read_tv_category);
        nightModeView = (TextView) rootView.findViewById(R.id.read_tv_night_mode);
        settingView = (TextView) rootView.findViewById(R.id.read_tv_setting);
        progressMenuView = (TextView) rootView.findViewById(R.id.read_tv_progress);
        shareView = (TextView) rootView.findViewById(R.id.read_tv_share);
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.mkz_novel_read_category);
        categoryDrawer = (LinearLayout) rootView.findViewById(R.id.novel_category_drawer);
        coverImage = (ImageView) rootView.findViewById(R.id.dir_image);
        bookNameView = (TextView) rootView.findViewById(R.id.dir_name);
        introView = (TextView) rootView.findViewById(R.id.dir_introduction);
        RelativeLayout drawerTitleBg = (RelativeLayout) rootView.findViewById(R.id.novel_category_drawer_title_bg);
        toolLayout = rootView.findViewById(R.id.read_ll_tool);
        toolLine = rootView.findViewById(R.id.read_line_tool);
        chapterCountView = (TextView) rootView.findViewById(R.id.read_chapters_total_number);
        sortAscView = (TextView) rootView.findViewById(R.id.novel_sort_asc);
        sortDescView = (TextView) rootView.findViewById(R.id.novel_sort_desc);
        View statusView = rootView.findViewById(R.id.full_view_status);
        // From KitKat on the filler view is hidden and the drawer is padded instead; on older
        // versions the filler is shown in black at status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.GONE);
            categoryDrawer.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(R.color.mkz_black2);
            statusView.getLayoutParams().height = DisplayUtils.getStatusBarHeight();
        }
        //目录抽屉占屏幕宽度的 84%
        ViewGroup.LayoutParams layoutParams = categoryDrawer.getLayoutParams();
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The directory drawer is sized to 84% of the screen width, for example 1080 px gives
        // (int) 907.2 = 907 px.
        layoutParams.width = (int) (screenWidth * 0.84);
        categoryDrawer.setLayoutParams(layoutParams);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.mkz_loading);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.mkz_loading_pb);
        loadingText = (TextView) rootView.findViewById(R.id.mkz_loading_tv);
    }

    /**
     * Builds the loader, presenter, ad task and settings dialog and registers the broadcast
     * receiver. The order matters: the presenter must exist before initCategory, and
     * settingsDialog and dividerDecoration before applyNightMode(true), which applies the theme to
     * both.
     */
    private void initReader() {
        // The chapter id saved by the read service tells the loader where to start.
        String readChapterId = NovelReadService.getInstance().getReadChapterId(novelBean.getStory_id());
        pageLoader = pageView.getPageLoader(novelBean, readChapterId);
        pageLoader.setNightMode(nightMode);
        presenter = new NovelReadPresenter(new ReadRepository(getActivity(), novelBean.getStory_id()), this, new ReadTimeTracker(true), pageLoader, novelBean.getStory_id());
        // The host activity must be a BaseRxActivity or this cast fails.
        dataPresenter = new ChapterAdTask(this, new ActivityPresenter2((BaseRxActivity) getActivity(), ReadAdController.TYPE_STORY), ReadAdController.TYPE_STORY);
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.setFocusableInTouchMode(false);
        settingsDialog = new ReadSettingDialog(getActivity(), pageLoader);
        settingsDialog.setBrightnessListener(pageSettingListener);
        settingsDialog.setOnSettingChangeListener(new ReadSettingDialog.OnSettingChangeListener() {
            @Override
            public void onPageStyleChanged(PageStyle style) {
                // Picking any page style while in night mode first switches back to day with the
                // animation and tells the loader and the host.
                if (nightMode) {
                    themeSwitchAnim.animateToDay(dayNightSwitchImage, dayNightSwitchBg, dayNightSwitchRoot);
                    nightMode = false;
                    applyNightMode(false);
                    pageLoader.setNightMode(nightMode);
                    if (readerCallback != null) {
                        readerCallback.setTheme(ThemeManager.getThemeMode());
                    }
                }
                refreshToolbarBg();
                contentRecycler.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),
                        style.getBgColor()));
                if (pageAdapter != null) {
                    pageAdapter.setPageStyle(style);
                }
            }

            @Override
            public void onTextSizeChanged(int size) {
                // The new text size goes to the presenter for paged mode and to the adapter for
                // scroll mode.
                presenter.setTextSize(size);
                if (pageAdapter != null) {
                    pageAdapter.setTextSize(size);
                }
            }
        });
        initCategory();
        themeSwitchAnim = new NightModeAnimator(getActivity());
        // true applies the theme at once without the day/night animation.
        applyNightMode(true);
        sortDescending = !pageLoader.isChapterReversed(chapterAdapter.getData());
        refreshSortColors();
        initStatusBar();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered on the activity, so it must be unregistered in onDestroy with the same
        // activity.
        getActivity().registerReceiver(batteryReceiver, filter);
        // Posted so the system bars are hidden after the page view is attached and laid out.
        pageView.post(() -> hideSystemUi());
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //本次拖动累计的纵向滑动距离
            private int scrollDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideMenus();
                LogUtils.d("novelread title  onScrollStateChanged");
                // The inner test can only pass on idle. Entering dragging or settling
                // resets scrollDy. At idle it holds only the distance scrolled since the last such
                // change.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        updateScrollPage();
                        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        // dy is the distance scrolled since the last drag or settle began;
                        // positive means the content moved toward later pages.
                        int dy = scrollDy;
                        if (dy > 0) {
                            // Preloads when the last visible row is within three of the end but
                            // not the last row. Example: 20 rows and last visible 17 gives 17 + 3
                            // >= 20 and 18 < 20, so preload; at 19 the next branch turns to the
                            // next chapter.
                            if (lastPosition + 3 >= pageAdapter.getItemCount()
                                    && lastPosition + 1 < pageAdapter.getItemCount()) {
                                presenter.preLoadNextChapter();
                            }
                            if (lastPosition + 1 >= pageAdapter.getItemCount()
                                    && ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                                pageLoader.turnToNextChapter();
                            }
                        } else if (dy >= 0) {
                            if (!contentRecycler.canScrollVertically(1)) {
                                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                                    Log.d("novelread_", "滚动到底部");
                                    pageLoader.turnToNextChapter();
                                }
                            } else if (!contentRecycler.canScrollVertically(-1)) {
                                pageLoader.turnToPreChapter();
                            }
                        }
                    }
                } else {
                    scrollDy = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds each step to the drag total read when scrolling stops, and refreshes the
                // current page on every step.
                scrollDy += dy;
                updateScrollPage();
            }
        });
        adjustTopPadding();
        adjustBottomMenu();
        // Only a logged-in user has the account refreshed and the ad info loaded at start.
        if (!TextUtils.isEmpty(UserManager.userId)) {
            presenter.refreshAccount((ResultCallback) null);
            dataPresenter.loadAdInfo(true, null);
        }
    }

    /**
     * Opens the chapter named by initialChapter, found by indexOf, or index 0 when it has no id;
     * then preloads a feed ad for it and sets state 1. An empty chapter list shows the open-failed
     * toast instead.
     */
    private void openFirstChapter() {
        NovelChapter chapter = initialChapter;
        int index = chapter != null && !TextUtils.isEmpty(chapter.getChapter_id()) ? pageLoader.getChapters().indexOf(initialChapter) : 0;
        if (pageLoader.getChapters() != null && pageLoader.getChapters().size() > 0) {
            pageLoader.skipToChapter(index);
            preloadFeedAd(pageLoader.getCurChapter());
            setState(1);
        } else {
            DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_novel_open_failed), false);
        }
    }

    /**
     * Treats the last visible row as the current page: it sets the adapter's position and the
     * loader's scroll page, updates the title and seek bar size, reports the chapter and draws the
     * page status. Requires pageAdapter to exist.
     */
    private void updateScrollPage() {
        RecyclerView.LayoutManager layoutManager = contentRecycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastPosition = manager.findLastVisibleItemPosition();
            View lastView = manager.findViewByPosition(lastPosition);
            pageAdapter.setCurrentPosition(lastPosition);
            manager.findFirstVisibleItemPosition();
            NovelPage item = pageAdapter.getItem(lastPosition);
            pageLoader.setScrollPage(item);
            updateChapterTitle();
            NovelChapter chapter = findCurrentChapter();
            if (chapter != null) {
                setProgressMax(chapter.getPageSize());
            }
            int index = chapterAdapter.getData().indexOf(item.getCurrentChapter());
            // End pages are skipped, and the chapter must be in the directory list for reporting
            // and status drawing.
            if (index != -1 && !item.isEnd()) {
                NovelChapter shownChapter = chapterAdapter.getData().get(index);
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    reportReading(true, shownChapter);
                }
                // The status line is drawn only when DisplayUtils.isViewVisible accepts the last
                // row with the value 20.
                if (DisplayUtils.isViewVisible(lastView, 20)) {
                    pageLoader.drawScrollPageStatus(item, shownChapter.getPageSize());
                }
            }
        }
    }

    /**
     * Wires every control. The guide overlay consumes its first touch, hides itself and stores a
     * flag so onLoadResult does not show it again.
     */
    private void initListeners() {
        guideLayout.setOnTouchListener((view, event) -> {
            SpDataUtils.putBoolean("sp_read_novel_guide", true);
            guideLayout.setVisibility(View.GONE);
            loadingLayout.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("event", "小说阅读页缓存按钮点击");
                MobclickAgent.onEvent(BaseApplication.getInstance(), "novelReadCacheClick", map);
                // Network type 0 shows the no-network toast; otherwise the intro is fetched and
                // the download popup opens. A failed fetch does nothing.
                if (NetworkUtils.getNetworkType(getContext()) == 0) {
                    DialogUtils.showToastMessage(getContext(), R.string.mkz_toast_no_network, false);
                } else {
                    NovelApiClient.getInstance().getNovelIntro(novelBean.getStory_id()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<NovelIntroBean>() {
                                @Override
                                public void onNext(NovelIntroBean bean) {
                                    new NovelDownloadPopup((BaseRxActivity) getContext(), bean).show();
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                }
            }
        });
        // The share link is built from the intro's story id and initialChapter's id, or null when
        // that chapter has no id; nothing happens until setIntroBean has given an intro.
        shareIcon.setOnClickListener(view -> {
            if (getActivity() != null && introBean != null) {
                NovelChapter chapter = initialChapter;
                if (chapter != null) {
                    String shareUrl = chapter != null && !TextUtils.isEmpty(chapter.getChapter_id())
                            ? String.format("https://share.reader-shop.example/%s/%s.html",
                            introBean.getStory_id(), initialChapter.getChapter_id())
                            : null;
                    NovelReadService.getInstance().shareNovel(getActivity(), introBean, shareUrl);
                }
            }
        });
        // The empty click listeners and the touch listener returning true make the loading and
        // guide overlays consume taps so they do not reach the reader beneath.
        loadingLayout.setOnClickListener(view -> {
        });
        guideLayout.setOnClickListener(view -> {
        });
        loadingLayout.setOnTouchListener((view, event) -> true);
        pageLoader.setReadListener(readActionListener);
        pageLoader.setChapterListener(pageEventListener);
        // Receives chapter list and page index changes from the loader and keeps the directory and
        // seek bar in step.
        pageLoader.setPageChangeListener(new ChapterListener() {
            @Override
            public void onChaptersLoaded(List<NovelChapter> list) {
                for (NovelChapter chapter : list) {
                    chapter.setTitle(chapter.getTitle());
                }
                NovelIntroBean bean = NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
                if (bean != null) {
                    // A finish value of "1" picks the mkz_status_serialize2 string and anything
                    // else mkz_end; the count is appended, for example "<status>(120)" for 120
                    // chapters. Author and statistics load only when the intro is cached.
                    String status = getString("1".equals(bean.getFinish())
                            ? R.string.mkz_status_serialize2 : R.string.mkz_end);
                    chapterCountView.setText(String.valueOf(status + "(" + list.size() + ")"));
                    presenter.loadAuthorInfo(bean.getAuthor_id());
                    presenter.loadStatistics(bean.getStory_id());
                }
                // A copy is given to the directory so its reversal does not reorder the loader's
                // list.
                chapterAdapter.setData(new ArrayList<>(list));
            }

            @Override
            public void onPageCountChanged(int count) {
                pageCount = count;
                setProgressMax(count);
            }

            @Override
            public void onChapterChanged(int position) {
                // Highlights the chapter at the loader's index in the directory.
                chapterAdapter.setCurrentChapterId(pageLoader.getChapters().get(position).getChapter_id());
            }

            @Override
            public void onPageChanged(int position) {
                // Only paged mode moves the seek bar here; scroll mode sets it in refreshProgress.
                if (ReadSettingsManager.getInstance().getPageMode() != PageMode.SCROLL) {
                    setProgress(position);
                }
            }

            @Override
            public void onLoadComplete() {
            }
        });
        //滚动模式下点击（非滑动）时切换菜单
        contentRecycler.setOnTouchListener((view, event) -> {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int action = event.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        if (!moved) {
                            float slop = touchSlop;
                            moved = Math.abs(downX - event.getX()) > slop || Math.abs(downY - event.getY()) > slop;
                        }
                    }
                } else if (!moved) {
                    toggleMenu(true);
                }
            } else {
                downX = x;
                downY = y;
                moved = false;
            }
            return false;
        });
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // A touch that closed a menu or the settings dialog returns false.
                return !hideMenus();
            }

            @Override
            public void onCenterClick() {
                toggleMenu(true);
            }

            @Override
            public void checkScrollable() {
                if (readerCallback != null) {
                    LogUtils.d("noScroll = " + (loadingLayout.getVisibility() == View.GONE));
                    // Passes true only when the loading overlay is hidden and the page view
                    // reports it can scroll.
                    readerCallback.setNightMode(loadingLayout.getVisibility() == View.GONE && pageView.isScrollable());
                }
            }

            @Override
            public void onPageTurned() {
            }

            @Override
            public void cancel() {
            }
        });
        // Choosing a chapter in the directory empties the scroll list and previewedChapters so
        // pages are rebuilt around the chosen chapter, then reloads through the presenter.
        chapterAdapter.setItemClickListener((view, chapter) -> {
            drawerLayout.closeDrawer(3);
            previewedChapters.clear();
            if (pageAdapter != null && pageAdapter.getData() != null) {
                pageAdapter.getData().clear();
            }
            presenter.refreshChapter(chapter);
        });
        collectIcon.setOnClickListener(view -> {
            if (readEndListener != null) {
                readEndListener.onActionClick(null);
            }
        });
        categoryView.setOnClickListener(view -> {
            if (chapterAdapter.getItemCount() > 0) {
                // Scrolls the directory so the loader's current chapter is at the top before the
                // drawer opens.
                int index = chapterAdapter.getData().indexOf(pageLoader.getChapters().get(pageLoader.getChapterIndex()));
                if (categoryLayoutManager != null) {
                    categoryLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
            toggleMenu(true);
            drawerLayout.openDrawer(3);
        });
        settingView.setOnClickListener(view -> {
            clickRecorder.onError("2");
            toggleMenu(false);
            settingsDialog.show();
        });
        shareView.setOnClickListener(view -> {
            if (getActivity() != null && introBean != null) {
                NovelChapter chapter = initialChapter;
                if (chapter != null) {
                    String shareUrl = chapter != null && !TextUtils.isEmpty(chapter.getChapter_id())
                            ? String.format("https://share.reader-shop.example/%s/%s.html",
                            introBean.getStory_id(), initialChapter.getChapter_id())
                            : null;
                    NovelReadService.getInstance().shareNovel(getActivity(), introBean, shareUrl);
                }
            }
            toggleMenu(false);
        });
        progressMenuView.setOnClickListener(view -> toggleMenu(false));
        // Flips night mode and applies it in order: adapter page style and icons, animated theme
        // change, the host's ThemeListener, then the loader.
        nightModeView.setOnClickListener(view -> {
            if (nightMode) {
                nightMode = false;
                if (pageAdapter != null) {
                    pageAdapter.setPageStyle(ReadSettingsManager.getInstance().getPageStyle());
                }
                downloadIcon.setImageResource(R.drawable.mkz_ic_novel_download_read);
                shareIcon.setImageResource(R.drawable.mkz_ic_novel_share);
            } else {
                downloadIcon.setImageResource(R.drawable.mkz_ic_novel_download_read_night);
                shareIcon.setImageResource(R.drawable.mkz_ic_novel_share_night);
                nightMode = true;
                if (pageAdapter != null) {
                    pageAdapter.setPageStyle(PageStyle.NIGHT);
                }
            }
            applyNightMode(false);
            if (readerCallback != null) {
                readerCallback.setTheme(ThemeManager.getThemeMode());
            }
            pageLoader.setNightMode(nightMode);
        });
        settingsDialog.setOnDismissListener(dialog -> hideSystemUi());
        // Each sort button only acts when the order actually changes, so a repeat tap does not
        // reverse the list back.
        sortAscView.setOnClickListener(view -> {
            if (sortDescending) {
                sortDescending = false;
                reverseChapters();
            }
        });
        sortDescView.setOnClickListener(view -> {
            if (!sortDescending) {
                sortDescending = true;
                reverseChapters();
            }
        });
        moreLayout.setOnClickListener(view -> {
            clickRecorder.onError("1");
            toggleMenu(false);
            showMoreDialog();
        });
        initProgressListeners();
    }

    private void initProgressListeners() {
        // Both chapter buttons show the loading overlay first; it is hidden when the loader
        // reports the new chapter.
        preChapterIcon.setOnClickListener(view -> {
            showLoading();
            pageLoader.turnToPreChapter();
        });
        nextChapterIcon.setOnClickListener(view -> {
            showLoading();
            pageLoader.turnToNextChapter();
        });
        chapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pageTipView.setVisibility(View.GONE);
                updateChapterTitle();
                // Percent is (progress + 1) / (max + 1) * 100. Example: 10 pages give max 9, and
                // progress 4 gives 5 / 10 * 100 = 50, shown as "50.0%".
                String percent = percentFormat.format(Float.parseFloat("" + (progress + 1))
                        / Float.parseFloat("" + (seekBar.getMax() + 1)) * 100.0F);
                progressPercentView.setText(percent + "%");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scroll mode scrolls the list by the change in page position: target = adapter
                // index of the current page + progress - its position. Example: index 40, position
                // 3, progress 7 gives 44. Paged mode sets the page through the presenter.
                int progress = seekBar.getProgress();
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    NovelPage page = pageLoader.getCurPage();
                    if (progress != page.getPosition()) {
                        int targetIndex = pageAdapter.getData().indexOf(page) + progress - page.getPosition();
                        scrollToPage(targetIndex);
                    }
                } else if (progress != pageLoader.getPagePosition()) {
                    presenter.setCurrentPage(progress);
                }
                pageTipView.setVisibility(View.GONE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Removes every feed-ad row from the scroll list; i is stepped back after each removal so the
     * row that moved into that slot is checked too.
     */
    private void removeFeedAds() {
        if (pageAdapter != null) {
            List<NovelPage> data = pageAdapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isFeedAd()) {
                        pageAdapter.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public void showError() {
        setState(4);
    }

    /**
     * After the account is refreshed the current chapter's check data is cleared and it is dropped
     * from previewedChapters, so its pages are rebuilt with the new account state; a failure only
     * hides the loading overlay.
     */
    public void refreshAfterLogin() {
        showLoading();
        presenter.refreshAccount(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                presenter.clearCheckBeans();
                NovelChapter chapter = pageLoader.getCurChapter();
                removePreviewedChapter(chapter);
                presenter.loadChapter(chapter);
            }

            @Override
            public void onError(String message) {
                hideLoading();
            }
        });
    }

    /**
     * Both this and showLoading set the page view's loading flag together with the overlay, and
     * checkScrollable reads the overlay's visibility.
     */
    public void hideLoading() {
        Log.d("pageview", "hideLoading()");
        pageView.setLoading(false);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public void showLoading() {
        Log.d("pageview", "showLoading()");
        pageView.setLoading(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens the current chapter only when the loader's page state is 1.
     */
    public void reopenIfNeeded() {
        PageLoader loader = pageLoader;
        if (loader != null && loader.getPageState() == 1) {
            pageLoader.openChapter();
        }
    }

    public void onChapterTitleChanged() {
        updateChapterTitle();
    }

    @Override
    public RecordLookBean assembleRecordBean() {
        RecordLookBean bean = new RecordLookBean();
        PageLoader loader = pageLoader;
        if (loader != null && loader.getChapters() != null && pageLoader.getChapters().size() > 0 && pageLoader.getCurChapter() != null) {
            NovelChapter chapter = pageLoader.getCurChapter();
            bean.setChapter_id(chapter.getChapter_id());
            bean.setChapterPageNumber(chapter.getNumber());
            if (BaseApplication.getInstance().getLookRecord() != null) {
                BaseApplication.getInstance().getLookRecord().setChapterPageNumber(bean.getChapterPageNumber());
            }
        } else {
            bean.setChapter_id(initialChapter.getChapter_id());
        }
        if (StringUtils2.isNotEmpty(novelBean.getTitle())) {
            bean.setComicTitle(novelBean.getTitle());
            if (BaseApplication.getInstance().getLookRecord() != null) {
                BaseApplication.getInstance().getLookRecord().setComicTitle(novelBean.getTitle());
            }
        }
        bean.setMain_id(novelBean.getStory_id());
        bean.setMain_type("2");
        bean.setModule("9");
        bean.setUrl("");
        bean.setPage("");
        bean.setSecondary_page("");
        return bean;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        bean.setComic_id(novelBean.getStory_id());
        if (introBean != null) {
            bean.setComic_name(introBean.getTitle());
        }
        return bean;
    }

    @Override
    protected void onRetry() {
        loadData(false);
    }

    /** A touch on the reader: reading time keeps counting while the reader is in use. */
    private static HistoryBean historyOf(String storyId, String chapterId, String page) {
        // Builds the history entry that callers turn into JSON with Gson: story id as object id,
        // chapter id and a page number as a string.
        HistoryBean bean = new HistoryBean();
        bean.setObject_id(storyId);
        bean.setChapter_id(chapterId);
        bean.setPage_id(page);
        return bean;
    }

    public void markReading() {
        // Safe to call before initReader has built the presenter.
        if (presenter != null) {
            presenter.recordReadTime();
        }
    }

    public void refreshData() {
        presenter.refresh();
    }

    /**
     * With the menu open and not in full screen the menu is hidden; with the menu open in full
     * screen nothing happens. Otherwise an open settings dialog is dismissed, or else the drawer
     * is closed.
     */
    public void handleBack() {
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            if (!ReadSettingsManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
                return;
            }
            if (drawerLayout.isDrawerOpen(3)) {
                drawerLayout.closeDrawer(3);
            }
        }
    }

    public void updateChapterTitle() {
        PageLoader loader = pageLoader;
        // The index is bounds-checked against the chapter list before the title is read.
        if (loader != null && !ListUtils.isEmpty(loader.getChapters()) && pageLoader.getChapterIndex() >= 0
                && pageLoader.getChapterIndex() <= pageLoader.getChapters().size() - 1) {
            String title = pageLoader.getChapters().get(pageLoader.getChapterIndex()).getTitle();
            LogUtils.d("novelread title = " + title);
            progressTitleView.setText(title);
        }
    }

    public void refreshProgressTheme() {
        if (progressRoot != null) {
            preChapterIcon.setImageResource(ThemeManager.getNightResource(R.drawable.ic_xs_read_l));
            nextChapterIcon.setImageResource(ThemeManager.getNightResource(R.drawable.ic_xs_read_r));
            // The new progress drawable would start with empty bounds and not draw until the next
            // layout, so the old bounds are copied onto it.
            Rect bounds = chapterSeekBar.getProgressDrawable().getBounds();
            chapterSeekBar.setThumb(ContextCompat.getDrawable(getActivity(), ThemeManager.getNightResource(R.drawable.novel_ic_seek_thumb)));
            chapterSeekBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), ThemeManager.getNightResource(R.drawable.seekbar_bg)));
            chapterSeekBar.getProgressDrawable().setBounds(bounds);
            progressPercentView.setTextColor(getActivity().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
            progressTitleView.setTextColor(getActivity().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        }
    }

    public void showMoreDialog() {
        // A new dialog is built on each call with the current intro.
        moreDialog = new NovelReadMoreDialog(getActivity(), this, introBean);
        moreDialog.setListener(new NovelReadMoreDialog.ReadMenuListener() {
            @Override
            public void onRecommendClick(String novelId) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", novelId));
            }

            @Override
            public void onCommentClick(String objectId) {
                RouterUtils.startActivity(String.format("xmtj://comment/list?type=%s&objectId=%s", "401", objectId));
            }

            @Override
            public void onBookshelfClick(String value) {
                RouterUtils.startActivity("xmtj://mkz/novel/bookshelf");
            }

            @Override
            public void onDetailClick(String value) {
                // The reader is closed before the detail page opens.
                getActivity().finish();
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s",
                        novelBean.getStory_id()));
            }

            @Override
            public void onFeedbackClick(String value) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("story_id", novelBean.getStory_id());
                    jsonObject.put("chapter_id", pageLoader.getCurChapter().getChapter_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RouterUtils.startActivity(String.format("xmtj://mkz/feedback?from=%s&from_detail=%s", "110", jsonObject.toString()));
            }
        });
        moreDialog.show();
    }

    public void refreshCollectState() {
        if (novelBean == null) {
            return;
        }
        MyNovelInfo info = NovelDataManager.getInstance().getMyNovelInfo(novelBean.getStory_id());
        if (info != null) {
            // The collect icon is shown only while the story is not collected; without cached info
            // it is left as it is.
            boolean isCollected = "1".equals(info.getIs_collection());
            collectIcon.setVisibility(!isCollected ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshCurrentPage() {
        // Redraws the paged view and rebinds the first scroll row.
        pageLoader.invalidatePage();
        if (pageAdapter != null) {
            pageAdapter.notifyItemChanged(0);
        }
    }

    public void setProgress(int progress) {
        SeekBar seekBar = chapterSeekBar;
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public void setProgressMax(int count) {
        SeekBar seekBar = chapterSeekBar;
        if (seekBar != null) {
            // Positions are 0-based, so the maximum is count - 1, for example 10 pages give 0 to
            // 9; 0 or 1 page gives 0. The bar is disabled while the loader's page state is 1 or 3.
            seekBar.setMax(Math.max(0, count - 1));
            if (pageLoader.getPageState() != 1 && pageLoader.getPageState() != 3) {
                chapterSeekBar.setEnabled(true);
            } else {
                chapterSeekBar.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed to the share API first so its callbacks complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == loginRequestCode && resultCode == 32) {
            showLoading();
            // After a login the cache is cleared and ad info reloaded, and the data is reloaded
            // whether that succeeds or fails.
            NovelDataManager.getInstance().clearCache();
            dataPresenter.loadAdInfo(false, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    loadData(true);
                }

                @Override
                public void onError(String message) {
                    loadData(true);
                }
            });
        } else if (requestCode == integralRequestCode && resultCode == -1) {
            presenter.refreshAccount(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    pageLoader.invalidatePage();
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver, theme and event bus registrations, then releases the loader and
        // clears the field, so code running after this must check pageLoader for null.
        getActivity().unregisterReceiver(batteryReceiver);
        ThemeManager.removeListener(this);
        EventBus.getDefault().unregister(this);
        pageLoader.release();
        pageLoader.release();
        pageLoader = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the addListener in initData, which runs from onViewCreated.
        NovelDataManager.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null && bean.getCode() == 1) {
            PurifyUseBean msgBean = (PurifyUseBean) bean.getMsgBean();
            if (msgBean.isAvailable() && msgBean.isContainsPuirfyAdType(1)) {
                int nextIndex = pageLoader.getChapterIndex() + 1;
                if (nextIndex < pageLoader.getChapters().size()) {
                    presenter.loadNextChapter(pageLoader.getChapters().get(nextIndex));
                }
                removeFeedAds();
            }
        } else if (bean != null && bean.getCode() == 9) {
            if (bean.getMsgBean() instanceof String) {
                if (introBean != null && TextUtils.equals(introBean.getStory_id(), (CharSequence) bean.getMsgBean())) {
                    collectIcon.setVisibility(View.GONE);
                }
            }
        } else if (bean != null && bean.getCode() == 10) {
            if (bean.getMsgBean() instanceof String) {
                if (introBean != null && TextUtils.equals(introBean.getStory_id(), (CharSequence) bean.getMsgBean())) {
                    collectIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean != null && bean.getCode() == 83 && getActivity() != null && introBean != null) {
            NovelChapter chapter = initialChapter;
            if (chapter != null) {
                String shareUrl = chapter != null && !TextUtils.isEmpty(chapter.getChapter_id())
                        ? String.format("https://share.reader-shop.example/%s/%s.html", introBean.getStory_id(), initialChapter.getChapter_id())
                        : null;
                NovelReadService.getInstance().shareNovel(getActivity(), introBean, shareUrl);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dataPresenter.pauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reading timer restarts and the page is redrawn in case settings changed while
        // paused.
        presenter.startReading();
        dataPresenter.resumeAd();
        ReadSettingsManager.getInstance().getPageMode();
        pageLoader.invalidatePage();
        hideSystemUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopReading();
        // Runs unless the page position is -1. The saved page is 1-based, for example position 4
        // is stored as "5".
        if (pageLoader.getPagePosition() + 1 != 0) {
            reportReading(true, null);
            String history = new Gson()
                    .toJson(historyOf(novelBean.getStory_id(), pageLoader.getCurChapter().getChapter_id(), String.valueOf(pageLoader.getPagePosition() + 1)));
            presenter.saveHistory(history);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // Order matters: views first, then arguments, then the reader parts that use both, then
        // listeners on those parts, and only then the chapter list request whose answer opens the
        // first chapter.
        super.onViewCreated(view, bundle);
        initViews();
        initData();
        initReader();
        setupToolbar(toolbar);
        initListeners();
        presenter.loadChapterList(false);
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showToast(getActivity(), message, false);
    }

    private void saveReadHistory(NovelChapter chapter) {
        // Resets openTime, which the next recordReading measures from, and stores page 1 of the
        // new chapter; reportReading(false, null) updates the history without sending a reading
        // record.
        openTime = Calendar.getInstance().getTimeInMillis();
        String history = new Gson().toJson(historyOf(novelBean.getStory_id(), chapter.getChapter_id(), String.valueOf(1)));
        reportReading(false, null);
        presenter.saveHistory(history);
    }

    private void preloadFeedAd(NovelChapter chapter) {
        // A feed ad is cached for the chapter only when the ad source returns at least one ad and
        // the reader is in paged mode.
        StyleFactory.createStyle(5).loadAds(new ResultCallback<List<ReadAdvert>>() {
            @Override
            public void onSuccess(List<ReadAdvert> list) {
                if (list != null && list.size() > 0) {
                    LogUtils.d("novelread , getAdData  缓存信息流广告");
                    if (ReadSettingsManager.getInstance().getPageMode() != PageMode.SCROLL) {
                        cacheFeedAd(chapter);
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * immediately 为 true 时直接刷新主题，否则播放日夜切换动画
     */
    private void applyNightMode(boolean immediately) {
        // ThemeManager's mode is set first so applyTheme or the animation sees the new mode;
        // immediately chooses between an instant apply and the day/night animation.
        if (nightMode) {
            nightModeView.setText(StringUtils2.getString(R.string.novel_mode_morning));
            ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
            if (!immediately) {
                themeSwitchAnim.animateToNight(dayNightSwitchImage, dayNightSwitchBg, dayNightSwitchRoot);
            } else {
                applyTheme();
            }
        } else {
            nightModeView.setText(StringUtils2.getString(R.string.novel_mode_night));
            ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
            if (!immediately) {
                themeSwitchAnim.animateToDay(dayNightSwitchImage, dayNightSwitchBg, dayNightSwitchRoot);
            } else {
                applyTheme();
            }
        }
    }

    @Override
    protected View createProgressView(ViewGroup group) {
        // The progress view is padded by the status bar height, and its back button closes the
        // activity.
        View view = layoutInflater.inflate(R.layout.mkz_layout_progress_default, group, false);
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        ImageView backView = (ImageView) view.findViewById(R.id.mkz_progress_default_back);
        backView.setImageResource(R.drawable.mkz_ic_novel_read_back);
        emptyLoadingLayout = (MkzLoadingLayout) view.findViewById(R.id.mkz_loading_layout);
        emptyLoadingLayout.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    /**
     * The collect icon is shown only when not collected, and the adapter's end page is rebuilt
     * with the new state.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
        LogUtils.d("readerdev setCollect " + collected);
        collectIcon.setVisibility(collected ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            pageAdapter.setEndData(collected, relatedRecomList, chapterPreviewInfo, statisticsInfo, introBean, readEndListener);
            pageAdapter.notifyDataSetChanged();
        }
    }

    private void showNovelDialog(String host) {
        new NovelCoverIntroDialog(getActivity(), host).show();
    }

    /**
     * Shows or hides both menus with their animations. The flag only matters when hiding, where it
     * also hides the system bars; showing always shows them and registers for theme changes.
     */
    private void toggleMenu(boolean hideSystemBars) {
        initAnimations();
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            appBarLayout.startAnimation(topOutAnim);
            bottomMenu.startAnimation(bottomOutAnim);
            appBarLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            pageTipView.setVisibility(View.GONE);
            if (hideSystemBars) {
                hideSystemUi();
            }
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            // The seek bar is refreshed before the menu slides in so it shows the current
            // position.
            refreshProgress();
            appBarLayout.startAnimation(topInAnim);
            bottomMenu.startAnimation(bottomInAnim);
            ThemeManager.addListener(this);
            showSystemUi();
        }
    }

    public void onChapterPurchased(NovelChapter chapter) {
        // The bought chapter is saved locally and dropped from previewedChapters, so its scroll
        // pages are rebuilt from the new content.
        showLoading();
        NovelDataManager.getInstance().saveChapter(novelBean.getStory_id(), chapter);
        removePreviewedChapter(chapter);
        presenter.refreshChapter(chapter);
    }

    public void hideLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        Dialog dialog = loadingDialog;
        // The progress dialog is created on first use and reshown afterwards.
        if (dialog == null) {
            loadingDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
        } else {
            dialog.show();
        }
    }

    private void scrollToPage(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecycler.getLayoutManager();
        if (layoutManager != null) {
            // Offset 0 puts the top of the page at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            contentRecycler.scrollToPosition(position);
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> getThreadTransformer() {
        // Returns only the lifecycle binding; callers choose their own schedulers.
        return bindToLifecycle();
    }

    @Override
    protected View createContentView(ViewGroup group) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_fragment_novel_read, group, false);
        return rootView;
    }

    public void setRelatedRecommends(List<NovelRelatedRecomBean> list) {
        // Replaces the contents of the same list instance that is passed to the adapter's end
        // page.
        relatedRecomList.clear();
        relatedRecomList.addAll(list);
    }

    public void onChapterListLoaded(List<NovelChapter> list) {
        // Guests have the chapter list saved locally. The loader gets its own copy, reordered
        // around initialChapter, before the first chapter opens.
        if (TextUtils.isEmpty(UserManager.userId)) {
            NovelDataManager.getInstance().saveChapters(list, novelBean.getStory_id());
        }
        ArrayList<NovelChapter> chapters = new ArrayList<>(list);
        pageLoader.getNovelBean().setNovelChapters(chapters);
        pageLoader.reorderChapters(chapters, initialChapter);
        openFirstChapter();
    }

    public void recordClick(String clickContent) {
        // Posts event 13 with module "9" and main type "2", matching assembleRecordBean.
        RecordClickBean bean = new RecordClickBean();
        bean.setModule("9");
        bean.setClick_content(clickContent);
        bean.setMain_id(novelBean.getStory_id());
        bean.setMain_type("2");
        FormatUtils.postEvent(13, bean);
    }

    public void loadData(boolean refresh) {
        presenter.loadData(refresh);
    }

    public static NovelReadFragment newInstance(String chapterId, String novelId) {
        // The argument keys must match the ones initData reads.
        NovelReadFragment fragment = new NovelReadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chapterId", chapterId);
        bundle.putString("novelId", novelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createErrorView(ViewGroup group) {
        // The retry button sets state 2 before retrying, and onRetry calls loadData(false).
        readErrorView = layoutInflater.inflate(R.layout.mkz_layout_error_default2, group, false);
        errorBackView = (FrameLayout) readErrorView.findViewById(R.id.btn_error_back);
        errorRoot = (FrameLayout) readErrorView.findViewById(R.id.error_root);
        errorActionView = (TextView) readErrorView.findViewById(R.id.btn_action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            errorRoot.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
        refreshErrorTheme();
        errorBackView.setOnClickListener(view -> getActivity().finish());
        errorActionView.setOnClickListener(view -> {
            setState(2);
            onRetry();
        });
        return readErrorView;
    }

    public void cacheFeedAd(NovelChapter chapter) {
        long currentTimeMillis = System.currentTimeMillis();
        // Two-second throttle. Example: a call at 10000 ms, then one at 11500 ms returns, and one
        // at 12100 ms goes on. The time is stored before the chapter checks, so a null or repeated
        // chapter also restarts the window.
        if (currentTimeMillis - lastFeedAdTime < 2000L) {
            return;
        }
        lastFeedAdTime = currentTimeMillis;
        // A chapter whose id is already the drawer's source tag is not loaded again; after a load
        // the page is redrawn only if the loader's scroll page is a feed ad.
        if (chapter != null && !chapter.getChapter_id().equals(pageLoader.feedAdDrawer.getSourceTag())) {
            pageLoader.feedAdDrawer.setSourceTag(chapter.getChapter_id());
            pageLoader.feedAdDrawer.setBookId(novelBean.getStory_id());
            pageLoader.feedAdDrawer.setButtons(new Button(getActivity()), new Button(getActivity()));
            LogUtils.d("novelread", "cacheFeedAdBitmap");
            pageLoader.feedAdDrawer.loadAd(pageView, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (pageLoader.getScrollPage() != null && pageLoader.getScrollPage().isFeedAd()) {
                        pageLoader.invalidatePage();
                    }
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    public void refreshChapter(NovelChapter chapter) {
        PageLoader loader = pageLoader;
        if (loader != null) {
            // Marks the chapter as failed in the loader; does nothing once the loader has been
            // released.
            loader.setNextChapterError(chapter);
        }
    }

    private void removePreviewedChapter(NovelChapter chapter) {
        int index = previewedChapters.indexOf(chapter);
        if (index != -1) {
            previewedChapters.remove(index);
        }
    }

    public void setThemeListener(ThemeListener listener) {
        readerCallback = listener;
    }

    public void setStatistics(NovelStatisticsBean statisticsInfo) {
        this.statisticsInfo = statisticsInfo;
    }

    public void setIntroBean(NovelIntroBean introBean) {
        this.introBean = introBean;
        refreshCollectState();
        if (introBean != null) {
            // The cover is loaded with a size suffix and a placeholder; the intro line shows the
            // author's title when the author is already cached.
            ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(introBean.getCover(), "!cover-200-x"),
                    R.drawable.mkz_bg_loading_img_3_4, coverImage);
            bookNameView.setText(introBean.getTitle());
            AuthorInfoBean bean = NovelDataManager.getInstance().getAuthorInfo(introBean.getAuthor_id());
            if (bean != null) {
                introView.setText(bean.getTitle());
            }
        }
    }

    public void notifyChapterChanged(NovelChapter chapter) {
        // The chapter's index in the loader's list is passed to the adapter as the row to rebind.
        int index = pageLoader.getChapters().indexOf(chapter);
        if (pageAdapter != null) {
            pageAdapter.notifyItemChanged(index);
        }
    }

    public void setReadEndListener(NovelReadEndViews.NovelReadEndCallback readEndListener) {
        this.readEndListener = readEndListener;
    }

    public void setBrightnessListener(BrightnessListener listener) {
        pageSettingListener = listener;
    }

    //首次显示封面页时自动展开菜单
    private void checkCoverPage(NovelPage page) {
        // Waits 200 ms before reading the page; only the first timer to fire acts, and it opens
        // the menu only when that page is a cover.
        if (endReported) {
            return;
        }
        Observable.timer(200L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long value) {
                if (!endReported) {
                    endReported = true;
                    if (page != null && page.isCover()) {
                        toggleMenu(true);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
            }
        });
    }

    /**
     * Returns true when the key was used. Back only logs click "4" and returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean volumeFlip = ReadSettingsManager.getInstance().isVolumeFlip();
        // Back is only recorded as a click and returns false, so the back press goes on to be
        // handled elsewhere.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volumeFlip) {
                    if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                        // Volume down and volume up turn pages only when volume flip is on, and
                        // return false otherwise so the system still changes the volume. In scroll
                        // mode the content scrolls instead. Down moves half a screen, for example
                        // 960 px on a 1920 px screen.
                        contentRecycler.smoothScrollBy(0, DeviceInfo.screenHeight / 2);
                        return true;
                    }
                    return pageLoader.nextPage();
                }
            } else if (volumeFlip) {
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    // Up scrolls back two fifths of a screen with integer division, for example
                    // 1920 / 5 * 2 = 768 px.
                    contentRecycler.smoothScrollBy(0, -DeviceInfo.screenHeight / 5 * 2);
                    return true;
                }
                return pageLoader.prePage();
            }
        } else {
            clickRecorder.onError("4");
        }
        return false;
    }

    /**
     * Returns 1 for an active free offer that needs login, 2 for an active one that does not, and
     * 0 otherwise. Active means status "1" and a start time in seconds already passed, for example
     * now 1000000 s and start 999000 s.
     */
    private int getDiscountType(NovelDiscountsBean bean) {
        if (bean != null && bean.getFree() != null && bean.getFree().getRule() != null) {
            boolean started = Calendar.getInstance().getTimeInMillis() / 1000L - bean.getFree().getRule().getStart_time() > 0L;
            if (StringUtils2.isNotEmpty(bean.getFree().getStatus()) && bean.getFree().getStatus().equals("1") && started) {
                if (StringUtils2.isNotEmpty(bean.getFree().getRule().getIs_login()) && bean.getFree().getRule().getIs_login().equals("1")) {
                    return 1;
                }
                return 2;
            }
        }
        return 0;
    }

    public void onChapterUnlocked(NovelChapter chapter) {
        // After 200 ms the chapter is marked bought and ad-viewed, dropped from previewedChapters,
        // reloaded the way the current mode needs, and saved locally.
        Observable.timer(200L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Long>() {
            @Override
            protected void onSuccess(Long value) {
                chapter.setHasBought(true);
                chapter.setViewAdOrBuy(true);
                removePreviewedChapter(chapter);
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    presenter.refreshChapter(chapter);
                } else {
                    presenter.loadChapter(chapter);
                }
                NovelDataManager.getInstance().saveChapter(novelBean.getStory_id(), chapter);
            }
        });
    }

    protected ActionBar setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setTitle("");
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setElevation(0.0F);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0.0F);
        }
        toolbar.setNavigationOnClickListener(view -> {
            clickRecorder.onError("3");
            getActivity().finish();
        });
        return supportActionBar;
    }

    @Override
    public void onChapterListUpdated(String storyId, List<NovelChapter> list) {
        // Updates for other stories are ignored. The incoming list is reversed in place to match
        // the directory's current order, so the user's sort choice survives the update.
        if (storyId.equals(novelBean.getStory_id())) {
            if (pageLoader.isChapterReversed(chapterAdapter.getData())) {
                if (!pageLoader.isChapterReversed(list)) {
                    Collections.reverse(list);
                }
            } else if (pageLoader.isChapterReversed(list)) {
                Collections.reverse(list);
            }
            chapterAdapter.setData(new ArrayList<>(list));
        }
    }

    @Override
    public void onStatisticsUpdated(String storyId, NovelStatisticsBean bean) {
        storyId.equals(novelBean.getStory_id());
    }

    @Override
    public void onMyNovelInfoUpdated(String storyId, MyNovelInfo info) {
        storyId.equals(novelBean.getStory_id());
    }

    public void reportReading(boolean record, NovelChapter chapter) {
        // Repeated reports for the same chapter return here before anything is recorded.
        if (currentChapter != null && currentChapter.equals(chapter)) {
            return;
        }
        currentChapter = chapter;
        int chapterPos = pageLoader.getChapterIndex();
        // The loader's chapter index is bounds-checked before its chapter is read.
        if (chapterPos >= 0 && chapterPos < pageLoader.getChapters().size()) {
            NovelChapter readChapter = pageLoader.getChapters().get(pageLoader.getChapterIndex());
            if (record) {
                // Scroll mode records only when a chapter is given, using its stored page count;
                // paged mode records the loader's chapter with the loader's page count.
                if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    if (chapter != null) {
                        presenter.recordReading(novelBean, chapter, openTime, chapter.getPageSize());
                    }
                } else {
                    PageLoader loader = pageLoader;
                    if (loader != null && loader.getPages() != null) {
                        presenter.recordReading(novelBean, readChapter, openTime, pageLoader.getPages().size());
                    }
                }
            }
            if (chapter != null) {
                readChapter = chapter;
            }
            NovelIntroBean bean = NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
            String userId = UserManager.userId;
            // Guests are saved as "visitor"; the page position comes from the loader's scroll
            // page, or 0 when there is none.
            String reader = TextUtils.isEmpty(userId) ? "visitor" : userId;
            int pagePos = pageLoader.getScrollPage() != null ? pageLoader.getScrollPage().getPosition() : 0;
            // History is written only when the story's intro is cached.
            if (readChapter != null && bean != null) {
                NovelReadService.getInstance()
                        .saveReadHistory(readChapter.getTitle(), readChapter.getNumber(), readChapter.getChapter_id(), bean.getStatus(),
                                bean.getTitle(), bean.getStory_id(), bean.getCover(), bean.getCover_lateral(),
                                bean.getChapter_id(), bean.getChapter_start_time(), bean.getChapter_title(), bean.getFinish(),
                                reader, pagePos);
            }
        }
    }

    public void setCurrentChapter(NovelChapter chapter) {
        initialChapter = chapter;
    }

    public void setReadCallback(ReadCallback readCallback) {
        this.readCallback = readCallback;
    }

    public void onLoadResult(boolean failed, String message) {
        // A failure hides the loading overlay, sets state 1 and tells the host, so setReadCallback
        // must have been called. On success the guide shows until its flag is stored.
        if (failed) {
            hideLoading();
            setState(1);
            readCallback.onLoadFailed(message);
            return;
        }
        if (!SpDataUtils.getBoolean("sp_read_novel_guide", false).booleanValue()) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    public void setAuthorInfo(AuthorInfoBean bean) {
        if (introView != null && bean != null) {
            introView.setText(bean.getTitle());
        }
    }

    public void setPreviewInfo(NovelChapterPreviewInfo chapterPreviewInfo) {
        this.chapterPreviewInfo = chapterPreviewInfo;
        // A missing preview is replaced with an empty one so the end page always gets an object,
        // and the adapter is updated only if it already holds pages.
        if (this.chapterPreviewInfo == null) {
            this.chapterPreviewInfo = new NovelChapterPreviewInfo();
        }
        this.chapterPreviewInfo.contentIsBind = true;
        if (pageAdapter != null && ListUtils.isNotEmpty(pageAdapter.getData())) {
            pageAdapter.setEndData(collected, relatedRecomList, this.chapterPreviewInfo, statisticsInfo, introBean, readEndListener);
            pageAdapter.notifyDataSetChanged();
        }
    }

    private void refreshErrorTheme() {
    }

    public void initStatusBar() {
    }

    /**
     * Always reports that the fragment fits full screen.
     */
    public boolean fitsFullScreen() {
        return true;
    }

    // ---- ReadView (NovelReadPresenter's calls) ----
    @Override
    public void showChapters(List<NovelChapter> chapters) {
        onChapterListLoaded(chapters);
    }

    @Override
    public void showIntro(boolean failed, String title) {
        onLoadResult(failed, title);
    }

    @Override
    public void refreshChapterList() {
        reopenIfNeeded();
    }

    @Override
    public void onChapterLoadFail(NovelChapter chapter) {
        refreshChapter(chapter);
    }

    @Override
    public void showAuthorInfo(AuthorInfoBean authorInfo) {
        setAuthorInfo(authorInfo);
    }

    @Override
    public void refreshAutoBuyView() {
        refreshCurrentPage();
    }

    @Override
    public void onSkipChapter() {
        onChapterTitleChanged();
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void showNetworkError() {
        showError();
    }

    @Override
    public void onChapterBought(NovelChapter chapter) {
        onChapterPurchased(chapter);
    }

    @Override
    public void showLoadError() {
        showError();
    }

    @Override
    public void onChapterChanged(NovelChapter chapter) {
        notifyChapterChanged(chapter);
    }

    @Override
    public void onChapterNext(NovelChapter chapter) {
        cacheFeedAd(chapter);
    }

    @Override
    public void onChapterLoaded(NovelChapter chapter) {
        setCurrentChapter(chapter);
    }

    // ---- ReaderCallback (ChapterAdTask's calls) ----
    @Override
    public void showChapterAd() {
        showLoadingDialog();
    }

    @Override
    public void hideChapterAd() {
        hideLoadingDialog();
    }

    @Override
    public void loadChapter(NovelChapter chapter) {
        onChapterUnlocked(chapter);
    }

    /**
     * Implemented by the host; set through setReadCallback and told when loading fails with the
     * presenter's message.
     */
    public interface ReadCallback {
        void onLoadFailed(String message);
    }
}
