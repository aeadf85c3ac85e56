/*
 * Builds the reader's state in onCreate from the intent extras, or from route parameters when no
 * comic was passed. It then wires the presenters and views and either loads the chapter list or
 * hands over the one it was given. ReadPresenter and ReadPresenterData are shared by all the steps
 * that follow: presenter callbacks fill a single RecyclerView adapter through showPages,
 * appendChapterPages and replaceChapterPages. Every scroll step runs onPageShown, which moves the
 * presenter, title and status bar to the first visible page and asks for the next chapter at the
 * end of the loaded pages. finish returns the chapter list and auto-buy state to the caller, and
 * onDestroy saves the read record.
 */
package com.solmetec.mkz.business.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.app.pro.PageClickListener;
import com.umeng.app.pro.ReadChapterAdapter;
import com.umeng.app.pro.ReadEventListener;
import com.umeng.app.pro.ReelViewHolder;
import com.umeng.app.pro.TalkPresenterImpl;
import com.umeng.app.pro.UmengTracker;
import com.solmetec.library.DataCallback;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.cache.StartCacheActivity;
import com.solmetec.mkz.business.detail.directory.ForeStallDialogFragment;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.read.views.ReadSettingView;
import com.solmetec.mkz.business.read.views.ReadSettingViewLandscape;
import com.solmetec.mkz.business.read.views.ReadStatusView;
import com.solmetec.mkz.business.read.views.ReadTitleView;
import com.solmetec.mkz.business.read.views.ReadVideoSettingView;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.common.views.ReadDirectoryPopup;
import com.solmetec.mkz.common.views.ReadSettingWindow;
import com.solmetec.mkz.common.views.ScaleRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The chapter reader. Every screen opens it through one of the createIntent forms: a comic alone
 * (its last read chapter, else the first), a comic at a chapter and page, or a comic with its
 * chapter list already loaded. The pages come from ReadPresenter, which calls back through
 * ReadOverlayView; the page adapter reports taps and purchases through PageClickListener.
 */
public class ReadActivity extends BaseRxActivity implements ReadOverlayView, ReadEventListener,
        ReadFavoriteView, PageClickListener, ReadQualityDialogFragment.QualityChangeListener {

    /**
     * These keys are shared by createIntent and onCreate; the route form reuses EXTRA_CHAPTER_ID's
     * value as its query parameter name, and finish writes its auto-buy result under the same
     * string as EXTRA_AUTO_BUY.
     */
    static final String EXTRA_COMIC = "extra_comic";
    static final String EXTRA_CHAPTER_ID = "extra_chapter_id";
    static final String EXTRA_PAGE_ID = "extra_page_id";
    static final String EXTRA_CHAPTERS = "extra_chapters";
    static final String EXTRA_RELATED = "extra_related";
    static final String EXTRA_AUTO_BUY = "extra_auto_buy";

    /**
     * Counts the readers alive, so that the players of one reader keep apart from another's.
     */
    public static int instanceCount;

    /**
     * The presenter is also stored in chapterCallback under its ReadPresenterView type, and taps
     * on the pages reach it through that field.
     */
    ReadPresenter readPresenter;
    ReadFavoritePresenter otherDataPresenter;
    ReadPresenterView chapterCallback;
    ComicBean comicBean;
    DataCallback recordCallback;
    ReadSettingWindow optionsPopup;
    ChapterPage pendingChapterPage;
    ReadSettingView settingView;
    ReadSettingViewLandscape landscapeSettingView;
    ReadVideoSettingView videoSettingView;
    ReadTitleView titleView;
    ReadStatusView statusView;
    ScaleRecyclerView scaleRecyclerView;
    final List<ForeStallDialogFragment> forestallFragments = new ArrayList<>();
    boolean isLikeRequested;
    boolean isForestallShowing;
    boolean settingChanged;
    boolean isVideoCommentPending;
    /**
     * Starts at -1, which no chapter index reaches, because currentChapter only returns a chapter
     * for an index of zero or more; so the first page shown always sets the title.
     */
    int lastChapterIndex = -1;

    /**
     * Stays null until showPages first runs; setReadMode clears it so that the next showPages
     * builds a new adapter in the current mode.
     */
    private ReadChapterAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TalkPresenterImpl talkPresenter;
    private View loadingView;
    private View errorView;
    private boolean menuVisible;
    private boolean settingPopupShowing;
    private boolean chapterListChanged;
    private boolean autoScrolling;

    /**
     * Starts at the chapter and page saved on the comic itself.
     */
    public static Intent createIntent(Context context, ComicBean comic, boolean autoBuy) {
        return createIntent(context, comic, comic.getLastReadChapterId(), comic.getLastPageId(), autoBuy);
    }

    /**
     * Chapters is null here, so whatever autoBuy is, no chapter list goes into the intent and
     * onCreate loads it through the presenter.
     */
    public static Intent createIntent(Context context, ComicBean comic, String chapterId, String pageId, boolean autoBuy) {
        return createIntent(context, comic, autoBuy, null, chapterId, pageId, null, autoBuy);
    }

    /**
     * The second argument only says that the comic came with its chapters; autoBuy is the last.
     */
    public static Intent createIntent(Context context, ComicBean comic, boolean withChapters, List<ChapterInfo> chapters,
                                      String chapterId, String pageId, List<ComicBean> related, boolean autoBuy) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_COMIC, comic);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_PAGE_ID, pageId);
        // A chapter list goes in only when both the flag is set and the list is given. The copy
        // into an ArrayList gives putExtra a Serializable value, and onCreate reads it back as
        // one.
        if (withChapters && chapters != null) {
            intent.putExtra(EXTRA_CHAPTERS, new ArrayList<>(chapters));
        }
        if (related != null) {
            intent.putExtra(EXTRA_RELATED, new ArrayList<>(related));
        }
        intent.putExtra(EXTRA_AUTO_BUY, autoBuy);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decremented in onDestroy, so the count covers only readers between those two calls.
        instanceCount++;
        setContentView(R.layout.mkz_activity_read);
        Intent intent = getIntent();
        // Without a comic extra, one is built from the route and written back into the intent, so
        // every later read below takes the same path as the other entry forms.
        if (intent.getSerializableExtra(EXTRA_COMIC) == null) {
            // The route mkzread://read?id=&extra_chapter_id=&extra_last_page_id=: a comic of only its id, whose
            // detail and chapters the presenter loads.
            ComicBean comic = new ComicBean();
            comic.setComicId(RouterUtils.getParam(intent, "id", ""));
            intent.putExtra(EXTRA_COMIC, comic).putExtra(EXTRA_CHAPTER_ID, RouterUtils.getParam(intent, EXTRA_CHAPTER_ID, ""))
                    .putExtra(EXTRA_PAGE_ID, RouterUtils.getParam(intent, "extra_last_page_id", ""));
        }
        comicBean = (ComicBean) intent.getSerializableExtra(EXTRA_COMIC);
        // Paired with removeComic in onDestroy, so the tracker holds the comic only while this
        // reader is alive.
        UmengTracker.getInstance().cacheComic(comicBean);
        List<ChapterInfo> chapters = (List<ChapterInfo>) intent.getSerializableExtra(EXTRA_CHAPTERS);
        List<ComicBean> related = (List<ComicBean>) intent.getSerializableExtra(EXTRA_RELATED);
        String chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID);

        ReadPresenterData data = new ReadPresenterData();
        data.comicId = comicBean.getComicId();
        data.comicBean = comicBean;
        data.isAutoBuy = intent.getBooleanExtra(EXTRA_AUTO_BUY, false);
        data.lastReadPageId = intent.getStringExtra(EXTRA_PAGE_ID);
        data.recommendList = related;
        // The stored reading mode, which setReelMode writes back when the reader switches it.
        data.isReelMode = ReadConfig.isReadMode(this);
        // An empty list stands in for a missing chapter extra, so the presenter never receives
        // null; chapterId tells it where to start.
        readPresenter = new ReadPresenter(new ChapterRepository(this, data.comicId), this, data,
                chapters == null ? Collections.<ChapterInfo>emptyList() : chapters, chapterId, related);
        chapterCallback = readPresenter;
        talkPresenter = new TalkPresenterImpl(new ReadTalkApi(this, data.comicId), this, data, data.comicId);
        readPresenter.setReadRecord(talkPresenter);
        otherDataPresenter = new ReadFavoritePresenter(this, new ReadUserApiImpl(this, data.comicId), new ReadOtherData());
        optionsPopup = new ReadSettingWindow(this, true, data.isReelMode, true, this);
        // The menu's taps are recorded as reading clicks, as the novel reader records its own.
        recordCallback = new DataCallback() {
            @Override
            public <T> void onData(T data, String msg) {
            }

            // The click id arrives through onError and onData does nothing; each click posts a
            // RecordClickBean with fixed module and type values, keyed to this comic's id.
            @Override
            public void onError(String clickId) {
                RecordClickBean bean = new RecordClickBean();
                bean.setModule("9");
                bean.setClick_content(clickId);
                bean.setMain_id(comicBean.getComicId());
                bean.setMain_type("1");
                FormatUtils.postEvent(13, bean);
            }
        };

        scaleRecyclerView = findViewById(R.id.read_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        scaleRecyclerView.setLayoutManager(layoutManager);
        // Runs on every scroll step, so onPageShown is called many times during a fling.
        scaleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onPageShown();
            }
        });
        // Only a confirmed single tap is handled, passing its coordinates to the presenter; double
        // taps, scaling and long presses return false and are not handled here.
        scaleRecyclerView.setOnGestureListener(new ScaleRecyclerView.OnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                chapterCallback.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onLongPress2(MotionEvent e) {
                return false;
            }
        });
        loadingView = findViewById(R.id.read_loading);
        errorView = findViewById(R.id.read_error);
        // A tap on the error view reloads the current chapter through the presenter.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPresenter.reloadChapter();
            }
        });
        titleView = findViewById(R.id.read_title_view);
        titleView.setMoreData(comicBean, this, false);
        // Action codes map as follows: 5 closes the reader through finish, so the result is still
        // set; 7 opens the directory popup; 8 toggles favorite; 2 opens caching for this comic; 3
        // shares it. Codes 4 and 6 are passed to the menu listener as items 10 and 5.
        titleView.setClickListener(new ReadTitleView.ActionCallback() {
            @Override
            public void onAction(View view, int actionCode) {
                if (actionCode == 5) {
                    finish();
                } else if (actionCode == 7) {
                    showMoreMenu();
                } else if (actionCode == 8) {
                    otherDataPresenter.toggleFavorite(false);
                } else if (actionCode == 2) {
                    startActivity(StartCacheActivity.createIntentForComic(ReadActivity.this, comicBean.getComicId(), false, false));
                } else if (actionCode == 3) {
                    ShareHelper.shareComicWithParams(ReadActivity.this, comicBean, null, "");
                } else if (actionCode == 4 || actionCode == 6) {
                    // The menu's 评论 and 设置 items.
                    new ReadMenuListener(ReadActivity.this).onItemClick(view, actionCode == 4 ? 10 : 5);
                }
            }
        });
        settingView = findViewById(R.id.read_setting_view);
        settingView.setClickListener(new ReadMenuListener(this));
        statusView = findViewById(R.id.read_status_view);
        // The title and setting views start hidden; a single tap or a menu action shows them.
        setMenuVisible(false);

        // With no chapters passed in, the presenter fetches the list first; otherwise it works
        // from the given list straight away.
        if (ListUtils.isEmpty(chapters)) {
            readPresenter.loadChapterList(true);
        } else {
            readPresenter.setChapterList(chapters, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The read record is saved before super.onDestroy, while the presenter and its current
        // page are still available.
        instanceCount--;
        saveLastPageId();
        UmengTracker.getInstance().removeComic(comicBean);
        super.onDestroy();
    }

    /**
     * Hands the changed chapter list and the auto-buy state back to the screen that opened the
     * reader.
     */
    @Override
    public void finish() {
        // The chapter list itself is not put into the intent: it is placed in WeakObjectCache
        // under the comic id, and only a true flag goes into the result.
        Intent result = new Intent();
        if (chapterListChanged || readPresenter.getData().hasChangeChapterList) {
            WeakObjectCache.getInstance().put(comicBean.getComicId(), readPresenter.getChapterList());
            result.putExtra("extra_chapter_change_status", true);
        }
        result.putExtra("extra_auto_buy", readPresenter.getData().isAutoBuy);
        // Null when no page has been shown yet, in which case no last-read chapter is returned.
        ChapterInfo chapter = currentChapter();
        if (chapter != null) {
            result.putExtra("extra_last_read_chapter", chapter);
        }
        setResult(RESULT_OK, result);
        super.finish();
    }

    // ----- reading position -----

    ReadChapterAdapter currentAdapter() {
        return adapter;
    }

    RecyclerView currentRecyclerView() {
        return scaleRecyclerView;
    }

    /**
     * An empty new list when there is no adapter yet, so callers can size and index it without a
     * null check.
     */
    List<ChapterPage> currentPageList() {
        return adapter == null ? new ArrayList<ChapterPage>() : adapter.getData();
    }

    /**
     * LinearLayoutManager gives -1 when nothing is laid out; currentPage range-checks for that
     * case.
     */
    int currentPageIndex() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    ChapterPage currentPage() {
        int index = currentPageIndex();
        List<ChapterPage> pages = currentPageList();
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /**
     * The chapter is found through the page's chapter index into the presenter's list; a missing
     * page, a missing list or an index out of range gives null.
     */
    private ChapterInfo currentChapter() {
        ChapterPage page = readPresenter.getCurrentPage();
        List<ChapterInfo> chapters = readPresenter.getChapterList();
        if (page == null || chapters == null || page.getChapterIndex() < 0 || page.getChapterIndex() >= chapters.size()) {
            return null;
        }
        return chapters.get(page.getChapterIndex());
    }

    /**
     * Keeps the presenter's page and chapter on the first visible page, preloads ahead of it, and
     * asks for the chapter after it once the last page of the loaded window shows.
     */
    private void onPageShown() {
        ChapterPage page = currentPage();
        if (page == null) {
            return;
        }
        ReadPresenterData data = readPresenter.getData();
        data.chapterPage = page;
        // Preloads the pages ahead, and the page list of the next free chapter.
        readPresenter.preloadNextPages();
        // lastIndex only grows: after reading chapter 4 and scrolling back into chapter 3, it
        // stays 4.
        data.lastIndex = Math.max(data.lastIndex, page.getChapterIndex());
        ChapterInfo chapter = currentChapter();
        if (chapter != null) {
            readPresenter.setCurrentChapter(chapter);
            // The title changes only when the chapter changes, while the status bar is updated on
            // every call. Example: chapter index 2 of a 10-chapter list shows position 3 of 10.
            if (page.getChapterIndex() != lastChapterIndex) {
                lastChapterIndex = page.getChapterIndex();
                titleView.setChapterInfo(chapter.getTitle(), page.getChapterIndex() + 1, data.chapterInfoList.size());
            }
            statusView.updateChapterInfo(chapter.getTitle(), true, page.getTotalPageCount(), page.getPageIndex());
        }
        // Example: with 20 pages loaded, a last visible position of 19 asks for the next chapter;
        // this check runs again on each scroll step while that page is in view.
        if (layoutManager.findLastVisibleItemPosition() >= currentPageList().size() - 1 && readPresenter.hasNextChapter()) {
            readPresenter.requestNextChapter(false);
        }
    }

    /**
     * Writes the read record (chapter and page) that the history shelf and "continue" buttons use.
     */
    public void saveLastPageId() {
        // Nothing is saved until both a current chapter and a current page exist, so a reader
        // closed before its first page leaves the record as it was.
        ChapterInfo chapter = currentChapter();
        ChapterPage page = readPresenter == null ? null : readPresenter.getCurrentPage();
        if (chapter != null && page != null) {
            BookshelfManager.getInstance().saveReadRecord(comicBean, chapter, page.getPageId(), chapter.getTitle());
        }
    }

    void uploadReadRecord() {
        saveLastPageId();
    }

    /**
     * Both firstIndex and lastIndex are set to the target chapter, and the saved page id is
     * cleared so the reload is not steered to the page the reader was opened at.
     */
    public void jumpToChapter(int position) {
        ReadPresenterData data = readPresenter.getData();
        data.firstIndex = data.lastIndex = position;
        data.lastReadPageId = null;
        readPresenter.reloadChapter();
    }

    boolean isReelMode() {
        return readPresenter.getData().isReelMode;
    }

    // ----- ReadOverlayView -----

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Streams bound here end when the activity is destroyed; createTransformer hands out the same
     * binding.
     */
    @Override
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public <T> Observable.Transformer<T, T> createTransformer() {
        return bindLifecycle();
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showToastMessage(this, message, false);
    }

    @Override
    public Dialog showLoadingDialog(String message) {
        return DialogUtils.showProgressDialog(this, message, true, null);
    }

    @Override
    public void dismissDialog(Dialog dialog) {
        DialogUtils.dismissDialog(dialog);
    }

    /**
     * State 0 shows the loading view, state 3 shows the error view, and any other state hides
     * both; showPages uses 1.
     */
    @Override
    public void setLoadState(int state) {
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChapterPages(List<ChapterPage> pages, int pageIndex) {
        showPages(pageIndex, pages, true);
    }

    /**
     * pageIndex counts from 1. The first call creates the adapter from a copy of the pages, and
     * later calls replace its data.
     */
    @Override
    public void showPages(int pageIndex, List<ChapterPage> pages, boolean fromContent) {
        if (adapter == null) {
            // The adapter's mode argument is 0 in reel mode and 1 otherwise, fixed for this
            // adapter's life, which is why a mode change rebuilds it.
            adapter = new ReadChapterAdapter(this, new ArrayList<>(pages), 0, readPresenter.isReelMode() ? 0 : 1,
                    readPresenter.getData().isAutoBuy, comicBean, false, talkPresenter);
            adapter.setListener(this);
            scaleRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(pages);
        }
        setLoadState(1);
        // Example positions: pageIndex 1 scrolls to 0, pageIndex 0 is clamped to 0, and pageIndex
        // 30 with 12 pages scrolls to the last page, 11; an empty list also ends at 0.
        layoutManager.scrollToPositionWithOffset(Math.max(0, Math.min(pageIndex - 1, pages.size() - 1)), 0);
        // Posted, because the layout manager reports the new visible positions only after the next
        // layout pass.
        scaleRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onPageShown();
            }
        });
    }

    /**
     * Before any adapter exists, appended pages are shown as a fresh list starting at page 1;
     * after that, atEnd decides where the adapter adds them.
     */
    @Override
    public void appendChapterPages(List<ChapterPage> pages, boolean atEnd, boolean isSwipe) {
        if (adapter == null) {
            showPages(1, pages, true);
        } else {
            adapter.addData(pages, atEnd);
        }
    }

    /**
     * One page is swapped for a run of pages. Example: 10 pages with position 3 replaced by 2
     * pages gives 11. An out-of-range position is ignored, and with no adapter the list is empty,
     * so the method returns before adapter is used.
     */
    @Override
    public void replaceChapterPages(int position, List<ChapterPage> pages, boolean reset) {
        List<ChapterPage> data = new ArrayList<>(currentPageList());
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        data.addAll(position, pages);
        adapter.setData(data);
    }

    @Override
    public void showVideoChapter(int pageIndex, List<ChapterPage> pages) {
        replaceChapterPages(pageIndex, pages, false);
    }

    /**
     * pageIndex is counted from 0 here, so it gets +1 for showPages; clearing the adapter makes
     * showPages build a new one in the presenter's current mode.
     */
    @Override
    public void setReadMode(int orientation, List<ChapterPage> pages, int pageIndex) {
        adapter = null;
        showPages(pageIndex + 1, pages, false);
    }

    /**
     * The new mode is stored before the rebuild, so the next reader opened starts in it too.
     */
    @Override
    public void setReelMode(boolean isLongReel, List<ChapterPage> pages, int pageIndex) {
        ReadConfig.setReadMode(this, isLongReel);
        setReadMode(readPresenter.getData().orientation, pages, pageIndex);
    }

    @Override
    public void showErrorPage(int state) {
        setLoadState(state);
    }

    /**
     * The target is clamped to the last loaded page, while turnToPrevPage stops at the first.
     */
    @Override
    public void turnToNextPage() {
        scaleRecyclerView.smoothScrollToPosition(Math.min(currentPageIndex() + 1, currentPageList().size() - 1));
    }

    @Override
    public void turnToPrevPage() {
        scaleRecyclerView.smoothScrollToPosition(Math.max(currentPageIndex() - 1, 0));
    }

    @Override
    public void scrollPage(int dy) {
        scaleRecyclerView.smoothScrollBy(0, dy);
    }

    @Override
    public void resetPage() {
        layoutManager.scrollToPositionWithOffset(currentPageIndex(), 0);
    }

    @Override
    public void loadNextChapter() {
        readPresenter.requestNextChapter(false);
    }

    @Override
    public void resetNextLoadState() {
    }

    @Override
    public void resetPrevLoadState() {
    }

    @Override
    public void showNextLoadFailed() {
        showToast(getString(R.string.mkz_get_chapter_fail_for_read));
    }

    @Override
    public void showPrevLoadFailed() {
        showToast(getString(R.string.mkz_get_chapter_fail_for_read));
    }

    @Override
    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * Only the title and setting views follow this flag; the status view stays as it is.
     */
    @Override
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        settingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void updateMenuVisibility(boolean visible) {
        setMenuVisible(visible);
    }

    /**
     * A locked chapter is bought only on the reader's confirmation; the price comes from the page.
     */
    @Override
    public void showChapterBuy(final ChapterInfo chapter, final ChapterPage page, ComicLimitedFreeBean limitedFree) {
        DialogUtils.showConfirmDialog(this, chapter.getTitle(),
                getString(R.string.mkz_read_buy_chapter_confirm, page.getPrice()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        readPresenter.buyChapter(readPresenter.getData().isAutoBuy, currentPageList().indexOf(page),
                                page.getChapterIndex(), page.getPrice());
                    }
                }, null);
    }

    void showChapterLimit(ChapterInfo chapter, ChapterPage page) {
        readPresenter.showChapterBuy(chapter, page);
    }

    @Override
    public void onAutoBuyEnabled() {
        showToast(getString(R.string.mkz_read_buy_auto_tip));
    }

    /**
     * super.finish is called directly, skipping this class's finish, so no result is set for the
     * opener.
     */
    @Override
    public void showComicOffline() {
        startActivity(new Intent(this, ComicUnshelvesActivity.class));
        super.finish();
    }

    @Override
    public void updateComic(ComicBean comic) {
        comicBean = comic;
    }

    @Override
    public void showRecommend(List<ComicBean> comicBeans) {
        readPresenter.getData().recommendList = comicBeans;
    }

    @Override
    public void showComments(List<CommentBean> comments) {
    }

    @Override
    public void showCommentCount(String count) {
    }

    @Override
    public void updateCommentLike(boolean like, String commentId) {
        isLikeRequested = like;
    }

    @Override
    public void onAdvertsLoaded() {
    }

    @Override
    public void onChapterLikesLoaded() {
    }

    /**
     * Read by finish, which then hands the refreshed chapter list back.
     */
    @Override
    public void onChapterListRefreshed() {
        chapterListChanged = true;
    }

    @Override
    public void onVideoChapterLoaded() {
    }

    @Override
    public void hideMenu() {
        setMenuVisible(false);
    }

    // ----- PageClickListener: taps on the pages -----

    @Override
    public void onAnyClick() {
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onInsufficientBalance(View v) {
        showToast(getString(R.string.mkz_gold_not_enough));
    }

    @Override
    public void onBuyChapter(View v, boolean autoBuy, int position, ChapterPage page, int price) {
        readPresenter.buyChapter(autoBuy, position, page.getChapterIndex(), price);
    }

    @Override
    public void onReloadChapter(int chapterIndex) {
        jumpToChapter(chapterIndex);
    }

    /**
     * The chapter comes from the page's chapter index, and the position is the page's current
     * place in the adapter's list.
     */
    @Override
    public void onRetryLoad(ChapterPage page) {
        readPresenter.loadChapterPage(readPresenter.getChapterList().get(page.getChapterIndex()), page, currentPageList().indexOf(page));
    }

    @Override
    public void onLoadDummy(int chapterIndex) {
        jumpToChapter(chapterIndex);
    }

    /**
     * The two-argument form offers the chapter for purchase through the presenter; the
     * three-argument form spends a read ticket on the page at that position.
     */
    @Override
    public void onChapterClick(View v, ChapterPage page) {
        showChapterLimit(readPresenter.getChapterList().get(page.getChapterIndex()), page);
    }

    @Override
    public void onChapterClick(View v, ChapterPage page, int position) {
        readPresenter.useReadTicket(page, position);
    }

    @Override
    public void onAdClick(View v, int type, int position, ChapterPage page) {
    }

    @Override
    public void onCloseClick(ChapterPage page, int position) {
    }

    @Override
    public int getLoadFailureCount() {
        return 0;
    }

    // ----- ReadEventListener / ReadFavoriteView -----

    @Override
    public void onPageMessage(String message) {
    }

    @Override
    public void onPageEvent(String event, String msg) {
    }

    @Override
    public BaseRxActivity getActivity() {
        return this;
    }

    @Override
    public void showDialog(Dialog dialog) {
        DialogUtils.dismissDialog(dialog);
    }

    @Override
    public String getResourceString(int resId) {
        return getString(resId);
    }

    /**
     * Status 1 hides the download action.
     */
    @Override
    public void updateFavoriteStatus(int status) {
        titleView.hideDownloadIfCollected(status == 1);
    }

    @Override
    public void updateFavoriteCheckbox(boolean isLiked) {
        isLikeRequested = isLiked;
    }

    @Override
    public void showScore(ScoreInfo score) {
    }

    @Override
    public void showConfirmDialog(String msg, DialogInterface.OnClickListener onConfirmListener) {
        DialogUtils.showConfirmDialog(this, "", msg, onConfirmListener, null);
    }

    @Override
    public Dialog createDialog(String message) {
        return DialogUtils.showProgressDialog(this, message, true, null);
    }

    @Override
    public void showLoginPrompt() {
        RouterUtils.startActivityForResult(this, "xmtj://mkz/login", 103);
    }

    // ----- menu actions used by ReadMenuListener and its callbacks -----

    void trackMenuClick(View v, String name, String target) {
    }

    void setLandscape(boolean landscape) {
    }

    ReadSettingView settingViewForMode() {
        return settingView;
    }

    void recordReadStopTime() {
    }

    void sendMessagePage(String code) {
    }

    /**
     * Steps one chapter from the current page's chapter, or from lastIndex when no page is
     * current. Example: at chapter 0, stepping back gives -1, which is ignored, as is any step
     * past the last chapter.
     */
    void seekChapter(boolean next) {
        ChapterPage page = readPresenter.getCurrentPage();
        int index = (page == null ? readPresenter.getData().lastIndex : page.getChapterIndex()) + (next ? 1 : -1);
        if (index >= 0 && index < readPresenter.getChapterList().size()) {
            jumpToChapter(index);
        }
    }

    void showMoreMenu() {
        new ReadDirectoryPopup(this, readPresenter, comicBean).show();
    }

    /**
     * Toggles the title and setting views.
     */
    void showMenuPanel(View v) {
        setMenuVisible(!menuVisible);
    }

    void updateReadActivityUI(View v, boolean animate) {
    }

    void setSettingPopupShowing(boolean showing) {
        settingPopupShowing = showing;
    }

    /**
     * Scrolls by one view height once and sets the flag; stopAutoScroll clears it and halts any
     * scroll still running.
     */
    void startAutoScroll() {
        autoScrolling = true;
        scaleRecyclerView.smoothScrollBy(0, scaleRecyclerView.getHeight());
    }

    void stopAutoScroll() {
        autoScrolling = false;
        scaleRecyclerView.stopScroll();
    }

    /**
     * A page whose image has come in takes the image's height. Binding the row again would put
     * back its placeholder and load the image once more.
     */
    public void refreshItem(int position) {
        // A row that is not laid out gives null, which the instanceof check skips, so off-screen
        // pages take their height when they are next bound.
        RecyclerView.ViewHolder holder = scaleRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ReelViewHolder) {
            ((ReelViewHolder) holder).container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.requestLayout();
        }
    }

    /** The pages are drawn again in the quality just chosen. */
    @Override
    public void onQualityChanged() {
        // Before any pages are shown there is no adapter, and nothing needs redrawing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only records the stop time; the share itself starts elsewhere.
     */
    public void onShareClick() {
        recordReadStopTime();
    }
}
