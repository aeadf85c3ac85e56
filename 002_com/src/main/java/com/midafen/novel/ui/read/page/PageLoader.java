/*
 * Turns a book's chapter list into pages and moves the reader between them. Subclasses open and
 * paginate chapter text. This class keeps page lists for the previous, current and next chapter,
 * plus the current page, and rotates them as chapters load or as a turn is cancelled. A turn that
 * leaves the chapter only asks the ReaderListener for that chapter. The load methods
 * (loadNextChapter, loadPrevChapter, loadCurrentChapter and the skip methods) take the check
 * result, fill the lists, set pageState and redraw. A status layer goes on the view's background
 * bitmap, a body layer is chosen by pageState and page flags, and a touch listener hit-tests the
 * drawers' overlay areas.
 */
package com.midafen.novel.ui.read.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.midafen.novel.R;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.umeng.app.pro.ReadSettingsManager;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.SoldOutPageRenderer;
import com.umeng.app.pro.ReadAdManager;
import com.umeng.app.pro.ChapterErrorView;
import com.umeng.app.pro.NovelCoverDrawer;
import com.umeng.app.pro.StyleFactory;
import com.umeng.app.pro.UmengTracker;
import com.umeng.app.pro.PageStatusPainter;
import com.umeng.app.pro.PayPageDrawer;
import com.umeng.app.pro.ReadPageAd;
import com.umeng.app.pro.TextPageDrawer;
import com.umeng.app.pro.ReaderListener;
import com.umeng.app.pro.PagePainter;
import com.umeng.app.pro.NovelDataView;
import com.umeng.app.pro.ChapterListener;
import com.umeng.app.pro.ActionCallback;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面加载器
 */

public abstract class PageLoader implements NovelDataView {
    public TextPageDrawer textDrawer;             // 文本绘制类
    /**
     * Holds the pay-bar hit areas (top, right, left, bottom, extra and middle rects) that the
     * touch listener tests. It is built with the page mode taken from the settings.
     */
    private PagePainter touchAreas;                       // 付费类
    private NovelCoverDrawer coverDrawer;            // 封面绘制类
    private ChapterErrorView chapterErrorDrawer;   // 章节错误绘制类
    private SoldOutPageRenderer soldOutDrawer;           // 章节售罄绘制类
    /**
     * Draws the feed-ad page and exposes closeRect and adRect for hit tests.
     */
    public ReadPageAd feedAdDrawer;           // 章节广告绘制类
    private PageView pageView;                    // 绘制页面的View
    protected ChapterListener pageChangeListener;
    /**
     * Receives chapter requests, load results and book-boundary events (1 for the end, 0 for the
     * start).
     */
    private ReaderListener chapterListener;
    /**
     * Receives user actions from the touch listener (buy, login, ads, tickets, feedback, cover
     * buttons) and page-mode changes.
     */
    ActionCallback readListener;

    // 上一章、当前章、下一章的页面
    private List<NovelPage> prePages;
    /**
     * Pages of the chapter at chapterIndex, or null after a failed load. The swap methods move
     * this list into prePages or nextPages instead of parsing the chapter again.
     */
    private List<NovelPage> pages;
    private List<NovelPage> nextPages;
    /**
     * Page reported as showing in scroll mode. In SCROLL mode its chapter, not chapterIndex,
     * decides getChapterIndex and turnToNextChapter.
     */
    private NovelPage scrollPage;

    // 当前的状态
    protected int pageState = STATUS_LOADING;
    protected int chapterIndex = 0;
    /**
     * revertPage compares this with chapterIndex to tell whether the last chapter load moved
     * forward or back.
     */
    private int prevChapterIndex = 0;//记录上一次加载的章节下标
    /**
     * Page shown before the latest turn. revertPage restores it when a turn inside the same
     * chapter is cancelled, and the swaps clear it.
     */
    private NovelPage prevCurPage;
    private NovelPage curPage;

    // 书籍绘制对象
    public Context context;
    /**
     * Resolved from the active style, or from the night style, in setPageStyle.
     */
    private int bgColor;
    /**
     * Style background bitmap, drawn behind the page text in drawPageBody.
     */
    private int bgBitmapRes;
    private int batteryLevel;

    // 配置参数
    private PageStyle pageStyle;
    private PageMode pageMode;
    private ReadSettingsManager readConfig;
    private boolean isNightMode;//是否为夜间模式

    // data
    protected NovelBean novelBean;
    protected List<NovelChapter> chapters;//章节列表
    /**
     * release sets this to false. While it is false, canTurnPage and jumpToPage refuse and
     * loadCurrentChapter only draws the loading state.
     */
    protected boolean isLoaded;//是否加载完成
    /**
     * The right pay area toggles it, and MyNovelInfo updates overwrite it.
     */
    private boolean isAutoBuy = false;//是否是自动购买

    /**
     * Order matters here. initComponents creates readConfig and the drawers that initFontStyle
     * uses, and setPageStyle (inside initFontStyle) fills bgColor before applyPageSettings hands
     * it to the view.
     */
    public PageLoader(PageView pageView, NovelBean novelBean, String novelChapterId) {
        this.pageView = pageView;
        this.context = pageView.getContext();

        // 初始化书籍
        this.novelBean = novelBean;
        this.chapters = new ArrayList<>(1);

        initData();
        // Registers for chapter-list and MyNovelInfo callbacks. release unregisters it.
        NovelDataManager.getInstance().addListener(this);

        // 获取配置
        initComponents();
        initFontStyle();
        applyPageSettings();

        setChapterById(novelChapterId);
        pageView.setOnTouchListener(touchListener);
        // Seeds isAutoBuy from the cached info. It stays false when nothing is cached for this
        // book.
        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getMyNovelInfo(this.novelBean.getStory_id());
        if (myNovelInfo != null) {
            isAutoBuy = myNovelInfo.isAutoBuy();
        }
    }


    private void initData() {
    }

    private void initComponents() {
        readConfig = ReadSettingsManager.getInstance();
        touchAreas = new PayPageDrawer(readConfig.getPageMode());
        textDrawer = new PageStatusPainter();
        soldOutDrawer = new SoldOutPageRenderer();
        chapterErrorDrawer = new ChapterErrorView();
        feedAdDrawer = new ReadPageAd(this);
        coverDrawer = new NovelCoverDrawer(novelBean.getStory_id());
        pageMode = readConfig.getPageMode();
        pageStyle = readConfig.getPageStyle();
        setBgIndex(readConfig.getTextSize());
    }

    /**
     * Passes the value on as the text drawer's font size. The callers give it the text size from
     * the settings.
     */
    private void setBgIndex(int bgIndex) {
        textDrawer.setFontSize(bgIndex);
    }

    private void initFontStyle() {
        setPageStyle(readConfig.getPageStyle());
    }

    private void applyPageSettings() {
        pageView.setPageMode(pageMode);
        pageView.setBgColor(bgColor);
    }

    private boolean canTurnPage() {
        if (!isLoaded) {
            return false;
        }
        // 状态 5、6 下不能翻页
        if (pageState == 6 || pageState == 5) {
            return false;
        }
        // A turn from STATUS_ERROR is allowed, and the state drops back to loading so the turn
        // retries the chapter load.
        if (pageState == STATUS_ERROR) {
            pageState = STATUS_LOADING;
        }
        return true;
    }

    /**
     * A probe NovelChapter holding only the id is located with indexOf, so the match goes through
     * NovelChapter.equals. An id that is not found falls back to chapter 0. prevChapterIndex is
     * set equal to chapterIndex, so revertPage sees no direction yet.
     */
    private void setChapterById(String novelChapterId) {
        NovelChapter novelChapter = new NovelChapter();
        novelChapter.setChapter_id(novelChapterId);
        chapterIndex = getChapters().indexOf(novelChapter);
        if (chapterIndex == -1) {
            chapterIndex = 0;
        }
        prevChapterIndex = chapterIndex;
    }

    /**
     * The redraw is skipped while the view reports a running animation, and the new level appears
     * at the next draw.
     */
    public void setBatteryLevel(int level) {
        batteryLevel = level;
        if (!pageView.isRunning()) {
            pageView.drawCurPage(true);
        }
    }

    public void refreshStatus() {
        if (!pageView.isRunning()) {
            pageView.drawCurPage(true);
        }
    }

    public void setPageStyle(PageStyle pageStyle) {
        // NIGHT is never stored in pageStyle or in the settings, so leaving night mode can reapply
        // the saved day style.
        if (pageStyle != PageStyle.NIGHT) {
            this.pageStyle = pageStyle;
            readConfig.setPageStyle(pageStyle);
        }
        // While night mode is on, a chosen day style is only remembered, not drawn. The night
        // colors stay until setNightMode(false) applies it.
        if (isNightMode && pageStyle != PageStyle.NIGHT) {
            return;
        }

        bgColor = ContextCompat.getColor(context, pageStyle.getBgColor());
        textDrawer.setTextColor(ContextCompat.getColor(context, pageStyle.getFontColor()));
        bgBitmapRes = pageStyle.getBitmapRes();
        pageView.drawCurPage(false);
    }

    public void setChapterListener(ReaderListener listener) {
        chapterListener = listener;
    }

    public NovelPage getCurPage() {
        return curPage;
    }

    public int getPageState() {
        return pageState;
    }

    /**
     * Reverses the shared list in place when the first two chapter numbers are descending, so
     * every caller indexing through this method sees ascending order. For example, chapters
     * numbered 5, 4, 3 become 3, 4, 5. An index taken before a reversal points at a different
     * chapter afterwards.
     */
    public List<NovelChapter> getChapters() {
        if (isChapterReversed(chapters)) {
            Collections.reverse(chapters);
        }
        return chapters;
    }

    public int getChapterIndex() {
        // In scroll mode the index comes from the scroll page's chapter. A chapter missing from
        // the list reports the last index, so with 10 chapters the result is 9.
        if (pageMode == PageMode.SCROLL && getScrollPage() != null) {
            int chapterIndex = getChapters().indexOf(getScrollPage().getCurrentChapter());
            if (chapterIndex == -1) {
                chapterIndex = getChapters().size() - 1;
            }
            return chapterIndex;
        } else {
            return this.chapterIndex;
        }
    }

    /**
     * Only records the index and asks chapterListener for that chapter; no pages are built here.
     * The index must be inside the list, or get throws.
     */
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        if (chapterListener != null) {
            chapterListener.onRequestChapter(getChapters().get(this.chapterIndex));
        }
    }

    /**
     * Opens the chapter at index from its first page: the neighbour caches belong to the old
     * position and are dropped, the loading state is drawn, and the listener is asked for the
     * chapter (as setChapterIndex does). An index outside the list is ignored.
     */
    public void skipToChapter(int index) {
        if (index < 0 || index >= getChapters().size()) {
            return;
        }
        prePages = null;
        nextPages = null;
        pageState = STATUS_LOADING;
        pageView.drawCurPage(false);
        setChapterIndex(index);
    }

    /** Opens the current chapter again (after a failed or stale load). */
    public void openChapter() {
        skipToChapter(chapterIndex < 0 ? 0 : chapterIndex);
    }

    public int getPagePosition() {
        // Returns -1 until a current page exists.
        return curPage == null ? -1 : curPage.getPosition();
    }

    public NovelPage getScrollPage() {
        return scrollPage;
    }

    public void setScrollPage(NovelPage scrollPage) {
        this.scrollPage = scrollPage;
    }

    public List<NovelPage> getPages() {
        return pages;
    }

    public NovelChapter getCurChapter() {
        // chapterIndex can be -1 after setCurChapter with a chapter that is not in the list. A
        // blank NovelChapter is returned in that case instead of throwing.
        if (chapterIndex == -1) {
            return new NovelChapter();
        }
        return getChapters().get(chapterIndex);
    }

    public void setCurChapter(NovelChapter novelChapter) {
        this.chapterIndex = getChapters().indexOf(novelChapter);
        // The neighbour caches belonged to the old position, so they are dropped.
        prePages = null;
        nextPages = null;
    }

    public boolean hasNextChapter() {
        // Reads chapters directly rather than through getChapters, so no reorder happens here.
        return chapterIndex + 1 < chapters.size();
    }

    private boolean hasPreChapter() {
        return chapterIndex - 1 >= 0;
    }

    public NovelBean getNovelBean() {
        return novelBean;
    }

    public void refreshCover() {
        if (coverDrawer != null) {
            coverDrawer.onReset();
        }
    }

    /**
     * 加载上一章节，显示最后一页
     */
    public void loadPrevChapter(int chapterIndex, NovelReadCheckBean checkResult) {
        // Used when turning back past a chapter's first page. loadChapterAt moves the old pages to
        // nextPages and loads the chapter, and then its last page is shown. onLoadCurrentPage
        // fires only when the check succeeded, while onLoadScrollPage fires with PRE either way.
        // On failure a blank NovelPage is made current so later reads of curPage do not hit null.
        if (loadChapterAt(chapterIndex, checkResult)) {
            // 获取显示最后一页的状态
            curPage = getLastPage();
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(curPage.getPosition());
            }
            //章节切换
            if (checkResult.isSuccess()) {
                chapterListener.onLoadCurrentPage(getChapters().get(this.chapterIndex), curPage);
            }
            chapterListener.onLoadScrollPage(getChapters().get(this.chapterIndex), curPage, checkResult, LoadDirection.PRE);

        } else {
            curPage = new NovelPage();
        }
        //重新绘制当前页面
        pageView.drawNextPage();
    }

    /**
     * Undoes a turn that did not complete. At page 0 of a chapter reached going forward, the
     * reader returns to the previous chapter's last page, from prePages if cached, otherwise
     * through onPageSkipped. At the last page of a chapter reached going back, or with no pages at
     * all, the reader returns to the next chapter through nextPages or onPageTurned. Any other
     * case restores the page shown before the turn.
     */
    void revertPage() {
        // For example, with prevChapterIndex 3, chapterIndex 4 and position 0, swapToPreChapter
        // makes chapterIndex 3 and prevChapterIndex 4, puts chapter 4's pages in nextPages and
        // shows chapter 3's last page.
        if (curPage.getPosition() == 0 && chapterIndex > this.prevChapterIndex) {
            if (prePages != null) {
                swapToPreChapter();
                return;
            } else {
                if (chapterListener != null) {
                    chapterListener.onPageSkipped(chapterIndex - 1);
                }
                return;
            }
        } else if (pages == null
                || (curPage.getPosition() == pages.size() - 1 && chapterIndex < this.prevChapterIndex)) {
            if (nextPages != null) {
                swapToNextChapter();
                return;
            } else {
                if (chapterListener != null) {
                    chapterListener.onPageTurned(chapterIndex + 1);
                }
                return;
            }
        }
        curPage = prevCurPage;
    }

    /**
     * The two indices are swapped rather than decremented, so the reader lands on exactly the
     * chapter that was left. The page lists rotate one step, so no parsing is needed. prevCurPage
     * is cleared so a later revert cannot restore a page from the other chapter.
     */
    private void swapToPreChapter() {
        // 重置状态
        int temp = this.prevChapterIndex;
        this.prevChapterIndex = this.chapterIndex;
        this.chapterIndex = temp;

        nextPages = pages;
        pages = prePages;
        prePages = null;

        notifyPageCount();

        // 获取显示最后一页的状态
        curPage = getLastPage();

        prevCurPage = null;
    }

    /**
     * Mirror of swapToPreChapter: the current list becomes prePages, the cached next list becomes
     * current, and its first page is shown.
     */
    private void swapToNextChapter() {
        // 重置状态
        int temp = this.prevChapterIndex;
        this.prevChapterIndex = this.chapterIndex;
        this.chapterIndex = temp;

        prePages = pages;
        pages = nextPages;
        nextPages = null;

        notifyPageCount();
        // 获取第一页
        curPage = getPageAt(0);
        prevCurPage = null;
    }

    /**
     * Reports the chapter index and the page count together. A null page list counts as 0 pages.
     */
    private void notifyPageCount() {
        if (pageChangeListener != null) {
            pageChangeListener.onChapterChanged(chapterIndex);
            pageChangeListener.onPageCountChanged(pages != null ? pages.size() : 0);
        }
    }

    public boolean nextPage() {
        if (!canTurnPage()) {
            return false;
        }

        // 加载下一页
        if (pageState == STATUS_FINISH && pageMode != PageMode.SCROLL) {
            NovelPage nextPage = getNextPage();
            //下一页不为空
            if (nextPage != null) {
                prevCurPage = curPage;
                curPage = nextPage;
                chapterListener.onLoadCurrentPage(getChapters().get(chapterIndex), curPage);
                pageView.drawNextPage();
                return true;
            }
        }

        // At the last chapter, the listener gets boundary 1 and the turn reports false.
        if (!hasNextChapter()) {
            chapterListener.onBookBoundary(1);
            return false;
        }

        //加载下一章节
        prevCurPage = curPage;
        int nextChapter = chapterIndex + 1;
        if (chapterListener != null) {
            final NovelChapter loadNextChapter = getChapters().get(nextChapter);
            chapterListener.onLoadNextChapter(loadNextChapter);
        }
        return true;
    }

    public boolean prePage() {

        if (!canTurnPage()) {
            return false;
        }

        // Mirror of nextPage toward the start of the book. At chapter 0 the listener gets boundary
        // 0.
        if (pageState == STATUS_FINISH && pageMode != PageMode.SCROLL) {
            NovelPage nextPage = getPrevPage();
            if (nextPage != null) {
                prevCurPage = curPage;
                curPage = nextPage;
                chapterListener.onLoadCurrentPage(getChapters().get(chapterIndex), curPage);
                pageView.drawNextPage();
                return true;
            }
        }

        // 加载前一章节
        if (!hasPreChapter()) {
            chapterListener.onBookBoundary(0);
            return false;
        }

        prevCurPage = curPage;
        int prevChapter = chapterIndex - 1;
        if (chapterListener != null) {
            final NovelChapter loadPrevChapter = getChapters().get(prevChapter);
            chapterListener.onLoadPreChapter(loadPrevChapter);
        }
        return true;

    }

    public void turnToNextChapter() {
        if (!hasNextChapter()) {
            if (chapterListener != null) {
                chapterListener.onBookBoundary(1);
            }
            return;
        }
        // In scroll mode the base is the scroll page's chapter. An indexOf of -1 makes the sum 0,
        // and the check below replaces it with chapterIndex + 1. For example, chapterIndex 2 with
        // an unknown scroll chapter gives 3.
        int nextChapter = (pageMode == PageMode.SCROLL && getScrollPage() != null
                ? getChapters().indexOf(getScrollPage().getCurrentChapter()) : chapterIndex) + 1;
        if (nextChapter == 0) {
            nextChapter = chapterIndex + 1;
        }
        if (chapterListener != null) {
            chapterListener.onSkipNextChapter(getChapters().get(nextChapter));
        }
    }

    public void turnToPreChapter() {
        if (!hasPreChapter()) {
            if (chapterListener != null) {
                chapterListener.onBookBoundary(0);
            }
            return;
        }
        int prevChapter;
        if (pageMode == PageMode.SCROLL) {
            prevChapter = getChapters().indexOf(getScrollPage().getCurrentChapter());
        } else {
            prevChapter = chapterIndex;
        }
        prevChapter--;
        // The range check drops the request when the scroll chapter is the first one or is not
        // found (-1 minus 1 gives -2).
        if (chapterListener != null && prevChapter >= 0 && prevChapter < getChapters().size()) {
            chapterListener.onSkipPreChapter(getChapters().get(prevChapter));
        }
    }

    public boolean isPageTouching() {
        return pageView.isTouching();
    }

    public boolean isPageScrolling() {
        return pageView.isScrolling();
    }

    /**
     * The status layer always goes on the view's background bitmap. With createNext false, the
     * page body is also drawn into the given bitmap. The view is invalidated either way.
     */
    void drawToBitmap(Bitmap bitmap,final boolean createNext) {
        drawBitmapContent(pageView.getBgBitmap(),createNext);
        if(!createNext) {
            drawPageBody(bitmap);
        }

        pageView.invalidate();
    }

    private void drawBitmapContent( Bitmap bitmap,final boolean createNext) {

        Canvas canvas = new Canvas(bitmap);
        if(!createNext) {
            canvas.drawColor(bgColor);
            // Title choice: before the chapter finishes loading, the chapter title (once
            // isLoaded). On a finished first page, the book title from the intro, the chapter
            // title on an error page, or empty when there is no intro. On any other page, the
            // page's own title.
            if (!chapters.isEmpty()) {
                if (pageState != STATUS_FINISH) {
                    if (isLoaded) {
                        textDrawer.drawTitle(canvas, getChapters().get(chapterIndex).getTitle());
                    }
                } else {
                    if (curPage.getPosition() == 0) {
                        NovelIntroBean bookInfoBean = NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
                        String title = bookInfoBean != null ? bookInfoBean.getTitle() : "";
                        if (bookInfoBean != null && curPage.isChapterError()) {
                            NovelChapter currentChapter = curPage.getCurrentChapter();
                            if (currentChapter != null) {
                                title = currentChapter.getTitle();
                            }
                        }
                        textDrawer.drawTitle(canvas, title);
                    } else {
                        textDrawer.drawTitle(canvas, curPage.getTitle());
                    }
                }
            }
        } else {
            // With createNext only the header is redrawn; the background fill and the title are
            // left as they are.
            textDrawer.drawHeader(canvas,bgColor);
        }

        textDrawer.drawProgress(canvas,bgColor);
        // 绘制页码
        if (pageState == STATUS_FINISH && pageMode != PageMode.SCROLL) {
            textDrawer.drawBackground(canvas, curPage.getPosition(), pages.size());
        }
        textDrawer.drawFooter(canvas, batteryLevel);

    }

    /**
     * Redraws the status layer for the page and page count the caller passes. It does nothing
     * until the view has a background bitmap. On the first page it shows the book title from the
     * intro, or an empty title.
     */
    public void drawScrollPageStatus(NovelPage page, int pageCount) {
        Bitmap bgBitmap = pageView.getBgBitmap();
        if (bgBitmap != null) {
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawColor(bgColor);
            textDrawer.drawHeader(canvas, bgColor);
            if (page.getPosition() == 0) {
                NovelIntroBean bookInfoBean = NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
                if (bookInfoBean != null) {
                    textDrawer.drawTitle(canvas, bookInfoBean.getTitle());
                } else {
                    textDrawer.drawTitle(canvas, "");
                }
            } else {
                textDrawer.drawTitle(canvas, page.getTitle());
            }
            textDrawer.drawBackground(canvas, page.getPosition(), pageCount);
            textDrawer.drawFooter(canvas, batteryLevel);
            pageView.invalidate();
        }
    }


    /**
     * 绘制当前的缓冲内容
     */
    private void drawPageBody(Bitmap bitmap) {

        Canvas canvas = new Canvas(bitmap);
        // Only scroll mode fills the background color here before the body is drawn.
        if (pageMode == PageMode.SCROLL) {
            canvas.drawColor(bgColor);
        }

        // Only FINISH and LOADING act here. The error, empty and category-empty states leave the
        // body bitmap unchanged.
        switch (pageState) {
            case STATUS_FINISH:
                textDrawer.drawBackground(canvas, bgBitmapRes);
                // Error pages skip the text and get the error view further down.
                if(!curPage.isChapterError()) {
                    textDrawer.drawPage(canvas, curPage, pageMode);
                }
                // At most one overlay is drawn per page, checked in this order: sold out, buy bar,
                // feed ad, cover, chapter error.
                if (curPage.isChapterSlodOut()) {
                    soldOutDrawer.draw(canvas, bgColor, curPage.getTitle());
                } else if (curPage.isShowBuy()) {
                    // Failures while reading purchase data are printed and swallowed, so the rest
                    // of the frame still draws.
                    try {
                        boolean isTicketBuyed = NovelDataManager.getInstance().isAdEnabled(novelBean.getStory_id());
                        boolean isVipBuyed = NovelDataManager.getInstance().isReadTicketEnabled(novelBean.getStory_id());
                        int ticketCount = NovelDataManager.getInstance().getTicketCount(novelBean.getStory_id());
                        touchAreas.drawPayBar(canvas, curPage, ticketCount, bgColor, this.isAutoBuy, isTicketBuyed, isVipBuyed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(curPage.isFeedAd()) {
                    feedAdDrawer.drawAd(canvas, pageView, bgColor);
                    // An impression is tracked every time the ad page is drawn with an advert
                    // present.
                    ReadAdvert curAdvert = feedAdDrawer.getAdvert();
                    if(curAdvert != null) {
                        UmengTracker.getInstance().trackAdvView(curAdvert,null,novelBean.getStory_id(),NovelReadFragment.class);
                    }
                }
                else if(curPage.isCover()) {
                    coverDrawer.draw(canvas,bgColor);
                } else if(curPage.isChapterError()) {
                    chapterErrorDrawer.drawErrorView(canvas,bgColor,curPage.getTitle());
                }
                break;
            case STATUS_LOADING:
                // Nothing is painted in the loading state; the page-change listener is told
                // onLoadComplete.
                if (pageChangeListener != null) pageChangeListener.onLoadComplete();
                break;
        }
    }

    private NovelPage getPrevPage() {
        // The current page's position field is used as its index in pages, so positions must match
        // list indices. Returns null at position 0 without notifying the listener.
        int pos = curPage.getPosition() - 1;
        if (pos < 0) {
            return null;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(pos);
        }
        return pages.get(pos);
    }

    public NovelPage getNextPage() {
        // Returns null past the last page. Otherwise the listener hears the new position before
        // the page is returned.
        int pos = curPage.getPosition() + 1;
        if (pos >= pages.size()) {
            return null;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(pos);
        }
        return pages.get(pos);
    }

    private NovelPage getLastPage() {
        // Needs a non-empty list. loadChapterContent adds a blank page to an empty chapter, so any
        // non-null loaded list has at least one page.
        int pos = pages.size() - 1;
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(pos);
        }
        return pages.get(pos);
    }

    public static final int STATUS_LOADING = 1;       // 正在加载
    public static final int STATUS_FINISH = 2;        // 加载完成
    public static final int STATUS_ERROR = 3;         // 加载错误
    public static final int STATUS_EMPTY = 4;         // 正文内容为空
    public static final int STATUS_CATEGORY_EMPTY = 7; // 章节目录为空


    /**
     * Acts only on ACTION_UP, and the first matching area in the order below wins. Returning true
     * consumes the tap; returning false leaves the event to the view's own handling.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Called on every release so the view's click and accessibility events still
                    // fire while this listener handles touches.
                    pageView.performClick();
                    if (isBuyHit(touchAreas.topRect, x, y)) {  //购买本章节
                        // A release that ends a drag is not treated as a tap; returning false
                        // passes it on so the view can finish the move.
                        if (pageView.isMoving) {
                           return  false;
                        };
                        // Without a user id, the login flow starts with a source string instead of
                        // the purchase.
                        if(TextUtils.isEmpty(UserManager.userId)) {
                            if(readListener != null) {
                                readListener.onLogin("10");
                                return true;
                            }
                        } else {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            // The purchase goes ahead when UserManager.lastSyncTime is at least
                            // the chapter price. Otherwise onChargeMoney() is called instead.
                            if (UserManager.lastSyncTime >= chapter.getPrice()) {
                                if (readListener != null) {
                                    readListener.onBuyChapter(chapter, novelBean.getStory_id(), PageLoader.this.isAutoBuy);
                                    return true;
                                }
                            } else {
                                if (readListener != null) {
                                    readListener.onChargeMoney();
                                    return true;
                                }
                            }
                        }
                    } else if (isBuyHit(touchAreas.rightRect, x, y)) {  //自动购买
                        if (pageView.isMoving) {
                            return false;
                        };
                        if (readListener != null) {
                            // Auto-buy is toggled locally, the pay bar is redrawn to show the new
                            // state, and the listener is told.
                            isAutoBuy = !isAutoBuy;
                            pageView.drawCurPage(false);
                            readListener.onAlertChanged(isAutoBuy);
                            return true;
                        }
                    } else if (isBuyHit(touchAreas.leftRect, x, y)) {  //动漫版
                        if (pageView.isMoving) {
                            return false;
                        }
                        AppLauncher.openComicApp(BaseApplication.getInstance());
                        return true;
                    } else if (isBuyHit(touchAreas.bottomRect, x, y)) {
                        // A logged-in user gets onChargeVip only while UserManager.isInitialized
                        // is false. Otherwise the tap reaches the final return false.
                        if(TextUtils.isEmpty(UserManager.userId)) {
                            if (readListener != null) {
                                readListener.onLogin("7");
                                return true;
                            }
                        } else {
                            if(!UserManager.isInitialized) {
                                if (readListener != null) {
                                    readListener.onChargeVip();
                                    return true;
                                }
                            }
                        }
                    } else if (isSoldOutHit(soldOutDrawer.feedbackButton, x, y)) {
                        if (readListener != null) {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            readListener.onFeedback(chapter);
                            return true;
                        }
                    } else if (isSoldOutHit(soldOutDrawer.homeButton, x, y)) {
                        if (readListener != null) {
                            readListener.onGoHome();
                            return true;
                        }
                    }
                    else if(isBuyHit(touchAreas.extraRect, x, y)) {
                        if(TextUtils.isEmpty(UserManager.userId)) {
                            if (readListener != null) {
                                readListener.onLogin("8");
                                return true;
                            }
                        } else {
                            boolean isVipBuyed = NovelDataManager.getInstance().isReadTicketEnabled(novelBean.getStory_id());
                            if (readListener != null && isVipBuyed) {
                                NovelChapter currentChapter = getChapters().get(chapterIndex);
                                int ticketCount = NovelDataManager.getInstance().getTicketCount(novelBean.getStory_id());
                                if(ticketCount > 0) {
                                    readListener.onUseTicket(currentChapter);
                                } else {
                                    readListener.onGetTickets(currentChapter);
                                }
                                return true;
                            }
                        }
                    }
                    else if(isBuyHit(touchAreas.middleRect, x, y)) {
                        boolean isTicketBuyed = NovelDataManager.getInstance().isAdEnabled(novelBean.getStory_id());
                        if(TextUtils.isEmpty(UserManager.userId)) {
                            if (readListener != null) {
                                readListener.onLogin("9");
                                return true;
                            }
                        } else {
                            // Once the daily ad count is used up, a toast is shown and the tap is
                            // consumed without opening an ad.
                            if(NovelDataManager.getInstance().isAdCountUsedUp()) {
                                if(context != null) {
                                    DialogUtils.showToast(context,context.getString(R.string.mkz_today_read_ad_count_is_used_up),false);
                                }
                                return true;
                            }
                            if (readListener != null && isTicketBuyed) {
                                NovelChapter currentChapter = getChapters().get(chapterIndex);
                                readListener.onWatchAd(currentChapter);
                                return true;
                            }
                        }
                    }
                    else if(isFeedAdHit(feedAdDrawer.closeRect,x,y)) {
                        if (readListener != null) {
                            NovelChapter currentChapter = getChapters().get(chapterIndex);
                            if(TextUtils.isEmpty(UserManager.userId)) {
                                if(readListener != null) {
                                    readListener.onLogin("");
                                }
                            } else {
                                if(readListener != null ) {
                                    readListener.onMyTickets(currentChapter);
                                }
                            }
                            return true;
                        }
                    }
                    else if(isFeedAdHit(feedAdDrawer.adRect,x,y)) {
                        if (readListener != null) {
                            NovelChapter currentChapter = getChapters().get(chapterIndex);
                            // The tap is forwarded to the advert's primary button view so its own
                            // click handling runs, then the click is tracked.
                            if(feedAdDrawer.getPrimaryButton() != null) {
                                feedAdDrawer.getPrimaryButton().performClick();
                            }
                            UmengTracker.getInstance().trackAdvClick(feedAdDrawer.getAdvert(),null,novelBean.getStory_id(), NovelReadFragment.class);
                            readListener.onChapterEndShown(currentChapter);
                            return true;
                        }
                    }
                    else if(isCoverHit(coverDrawer.collectRect,x,y)) {
                        if(readListener != null) {
                            readListener.onCollect(novelBean.getStory_id());
                        }
                        return true;
                    }
                    else if(isCoverHit(coverDrawer.moreRect,x,y)) {
                        NovelIntroBean introBean =  NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
                        if(readListener != null && introBean != null) {
                            // Carriage returns and line feeds are removed from the notice before
                            // it is shown.
                            String message = introBean.getNotice().replace("\r","").replace("\n","");
                            readListener.onShowNovel(message);
                        }
                        return true;
                    }
                    else if(isChapterErrorHit(chapterErrorDrawer.refreshButtonRect,x,y)) {
                        if(readListener != null) {
                            final NovelChapter chapter = getChapters().get(chapterIndex);
                            readListener.onReloadChapter(chapter);
                        }
                        return true;
                    }
                    else if(isChapterErrorHit(chapterErrorDrawer.feedbackButtonRect,x,y)) {
                        if(readListener != null ) {
                            final NovelChapter chapter = getChapters().get(chapterIndex);
                            readListener.onFeedback(chapter);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Each hit helper requires a non-null area, the point inside it, no running animation, and the
     * current page carrying the matching flag. An area therefore responds only while its overlay
     * is on the current page.
     */
    boolean isChapterErrorHit(RectF rect, int x, int y) {
        if (rect == null) {
            return false;
        }
        if (rect.contains(x, y) && !pageView.isRunning() && curPage.isChapterError()) {
            return true;
        }
        return false;
    }
    boolean isCoverHit(RectF rect, int x, int y) {
        if (rect == null) {
            return false;
        }
        if (rect.contains(x, y) && !pageView.isRunning() && curPage.isCover()) {
            return true;
        }
        return false;
    }

    boolean isBuyHit(RectF rect, int x, int y) {
        if (rect == null) {
            return false;
        }
        if (rect.contains(x, y) && !pageView.isRunning() && curPage.isShowBuy()) {
            return true;
        }
        return false;
    }

    boolean isFeedAdHit(RectF rect, int x, int y) {
        if (rect == null) {
            return false;
        }
        if (rect.contains(x, y) && !pageView.isRunning() && curPage.isFeedAd()) {
            return true;
        }
        return false;
    }

    boolean isSoldOutHit(RectF rect, int x, int y) {
        if (rect == null) {
            return false;
        }
        if (rect.contains(x, y) && !pageView.isRunning() && curPage.isChapterSlodOut()) {
            return true;
        }
        return false;
    }

    /**
     * ***************************************** view api **********************************************
     */

    void onSizeChanged(int width, int height) {
        // The context is cast to Activity, so the page view must belong to an Activity. All
        // drawers are resized before the redraw at the end.
        boolean isFullScreen = DisplayUtils.isFullScreen((Activity) this.context);
        touchAreas.setSize(width, height, isFullScreen);
        textDrawer.setSize(width, height, isFullScreen);
        soldOutDrawer.setSize(width, height, isFullScreen);
        feedAdDrawer.setSize(width,height,isFullScreen);
        coverDrawer.setSize(width,height,isFullScreen);
        chapterErrorDrawer.setSize(width,height,isFullScreen);
        // Reports the unchanged mode as both old and new, then reapplies it to the view.
        readListener.onPageModeChanged(pageMode, pageMode);
        pageView.setPageMode(pageMode);
        pageView.drawCurPage(false);

    }

    /**
     * 加载章节内容
     */
    public void loadChapterContent(int chapterIndex, final NovelReadCheckBean checkResult) {
        NovelChapter curChapter = getChapters().get(chapterIndex);
        // The chapter is flagged from the check result before its pages are built.
        markChapterState(curChapter, checkResult);
        try {
            pages = loadChapterPages(curChapter, checkResult);
            // The outcomes are as follows. A null result (chapter not ready) gives LOADING. An
            // empty list gives EMPTY, with one blank page added so index 0 exists. Any pages give
            // FINISH. An exception gives ERROR with pages null. In every case the listener hears
            // the new count.
            if (pages != null) {
                if (pages.isEmpty()) {
                    pageState = STATUS_EMPTY;
                    NovelPage emptyPage = new NovelPage();
                    emptyPage.setLines(new ArrayList<>(1));
                    pages.add(emptyPage);
                } else {
                    pageState = STATUS_FINISH;
                }
            } else {
                pageState = STATUS_LOADING;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pages = null;
            pageState = STATUS_ERROR;
        }
        notifyPageCount();
    }

    public void markChapterState(NovelChapter currentChapter, NovelReadCheckBean checkResult) {
        // On success, the feed-ad flag is set only when the ad manager's type-one list contains
        // type 9. A sold-out result sets the sold-out flag, and any other failure sets the buy
        // flag. This method only sets flags to true; it never clears them.
        if(checkResult.isSuccess()) {
            ReadAdManager manager = StyleFactory.createStyle(5);
            List<ReadAdvert> adverts = manager.getTypeOneAds();
            if (adverts != null && manager.hasAdvertOfType(adverts, 9)) {
                if(checkResult.isSuccess()) {
                    currentChapter.setFeedAd(true);
                }
            }
        } else if(checkResult.isSlodOut()) {
            currentChapter.setChapterSlodOut(true);
        } else {
            currentChapter.setShowBuy(true);
        }
    }

    public List<NovelPage> loadChapterPages(NovelChapter curChapter, NovelReadCheckBean checkResult) throws Exception {
        // Returns null without opening a reader when the subclass reports the chapter as not
        // ready.
        if (isChapterReady(curChapter)) {
            BufferedReader reader = openChapterReader(curChapter);
            return parsePages(curChapter, reader,checkResult);
        }
        return null;
    }

    /**
     * Errors thrown here reach loadChapterContent, which turns them into STATUS_ERROR.
     */
    protected abstract BufferedReader openChapterReader(NovelChapter curChapter) throws Exception;

    public abstract boolean isChapterReady(NovelChapter curChapter);

    public abstract List<NovelPage> parsePages(NovelChapter curChapter, BufferedReader reader, NovelReadCheckBean checkResult);

    public abstract void reorderChapters(List<NovelChapter> chapters, NovelChapter chapter);

    /**
     * Tag passed to onLoadScrollPage telling which load produced the page.
     */
    public enum LoadDirection {
        PRE, NEXT, CURRENT, SKIPNEXT,SKIPPRE
    }

    public void setNightMode(boolean isNightMode) {
        // Entering night mode applies NIGHT without overwriting the saved style; leaving it
        // reapplies the saved style.
        readConfig.setNightMode(isNightMode);
        this.isNightMode = isNightMode;
        if (this.isNightMode) {
            setPageStyle(PageStyle.NIGHT);
        } else {
            setPageStyle(pageStyle);
        }
    }


    public void setLoadError() {
        pageState = STATUS_ERROR;
        pageView.drawCurPage(false);
    }

    /**
     * The next-chapter cache becomes a single error page titled with that chapter. A later swap
     * into it shows the error view with its refresh and feedback buttons.
     */
    public void setNextChapterError(NovelChapter chapter) {
        NovelPage errorPage = new NovelPage();
        errorPage.setCurrentChapter(chapter);
        errorPage.setChapterError(true);
        errorPage.setTitle(chapter.getTitle());
        nextPages = new ArrayList<>();
        nextPages.add(errorPage);
        pageView.drawCurPage(false);
    }


    /**
     * 加载指定章节，显示第一页
     */
    public void loadFirstPage(int chapterIndex, NovelReadCheckBean response) {
        // Shows the first page without notifying listeners or redrawing. loadChapterForNext moves
        // the old pages into prePages.
        if (loadChapterForNext(chapterIndex,response)) {
            curPage = pages.get(0);
        } else {
            curPage = new NovelPage();
        }
    }

    /**
     * 加载指定章节，显示最后一页
     */
    public void loadLastPage(int chapterIndex, NovelReadCheckBean response) {
        // Shows the last page without notifying listeners or redrawing. loadChapterAt moves the
        // old pages into nextPages.
        if (loadChapterAt(chapterIndex, response)) {
            curPage = getLastPage();
        } else {
            curPage = new NovelPage();
        }
    }

    public void loadNextChapter(int nextChapter, NovelReadCheckBean checkResult) {
        // Forward counterpart of loadPrevChapter: opens the first page, notifies with NEXT and
        // animates with drawNextPage. A failed load leaves a blank current page.
        if (loadChapterForNext(nextChapter, checkResult)) {// 提取 下一章节
            // 获取第一页
            curPage = pages.get(0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(curPage.getPosition());
            }
            //章节切换
            if(checkResult.isSuccess()){
                chapterListener.onLoadCurrentPage(getChapters().get(chapterIndex), curPage);
            }
            chapterListener.onLoadScrollPage(getChapters().get(chapterIndex), curPage, checkResult, LoadDirection.NEXT);
        } else {
            curPage = new NovelPage();
        }
        //刷新界面
        LogUtils.debug("loadNextChapter" + " " + " nextChapter = " + nextChapter + " mCurPage  = " + curPage.getTitle());
        pageView.drawNextPage();
    }

    public void preloadNextChapter(NovelChapter nextChapter,NovelReadCheckBean checkResult) {
        //请求成功再预加载
        if(checkResult.isSuccess()) {
            LogUtils.debug("loadNextChapter" + " " + " \u9884\u52a0\u8f7d\u7684\u4e0b\u4e00\u7ae0\u8282" + nextChapter.getTitle());
            if(hasNextChapter()) {
                try {
                    if (isChapterReady(nextChapter)) {
                        final int chapterPos = getChapters().indexOf(nextChapter);
                        List<NovelPage> preChap = loadChapterPages(getChapters().get(chapterPos),checkResult);
                        nextPages = preChap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    boolean loadChapterForNext(int nextChapter,NovelReadCheckBean checkResult) {
        // prevChapterIndex takes the old index so revertPage sees a forward move, and the old
        // pages become prePages. An empty chapter still returns true, because loadChapterContent
        // adds a blank page.
        prevChapterIndex = this.chapterIndex;
        this.chapterIndex = nextChapter;

        prePages = pages;

        loadChapterContent(nextChapter, checkResult);
        return (pages != null && pages.size() > 0);

    }


    boolean loadCurrentChapterPages(NovelReadCheckBean checkResult) {
        // Reloads the current index without touching the caches or prevChapterIndex.
        loadChapterContent(this.chapterIndex, checkResult);
        return pages != null && pages.size() > 0;
    }

    @Override
    public void onChapterListUpdated(String novelId,List<NovelChapter> booksChapters) {
        if(novelId.equals(novelBean.getStory_id())) {
            // The list is copied, so the in-place reversal in getChapters never touches the
            // sender's list. Updates for other books are ignored.
            this.chapters = new ArrayList<>(booksChapters);
        }
    }

    @Override
    public void onMyNovelInfoUpdated(String novelId,MyNovelInfo info) {
        // Ignores other books and null info.
        if(novelId.equals(novelBean.getStory_id()) && info != null) {
            this.isAutoBuy = info.isAutoBuy();
        }
    }

    public void setReadListener(ActionCallback readListener) {
        this.readListener = readListener;
    }

    public void reloadTheme(NovelReadCheckBean checkResult) {
        // Only reapplies the saved text size to the text drawer; the pages are not rebuilt.
        int tag = readConfig.getTextSize();
        applyBgIndex(tag);
    }

    public void reloadChapter(int tag, NovelReadCheckBean checkResult) {
        // A new text size changes pagination, so both neighbour caches are dropped. The current
        // chapter is rebuilt only when it was fully loaded.
        readConfig.setTextSize(tag);
        applyBgIndex(tag);
        prePages = null;
        nextPages = null;
        if (isLoaded && pageState == STATUS_FINISH) {
            //重新加载当前章节，章节下标不变
            loadChapterContent(chapterIndex,checkResult);
            // 如果这一页不存在
            if (curPage.getPosition() >= pages.size()) {
                curPage.setPosition(pages.size() - 1);
            }
            curPage = pages.get(curPage.getPosition());
        }
        pageView.drawCurPage(false);
    }

    private void applyBgIndex(int pageTag) {
        setBgIndex(pageTag);
    }

    public void skipToPreChapter(int chapterIndex,NovelReadCheckBean checkResult) {
        // Loads through loadChapterAt (old pages go to nextPages) but opens at the first page,
        // then redraws in place with SKIPPRE.
        if (loadChapterAt(chapterIndex,checkResult)) {
            curPage = getPageAt(0);
        } else {
            curPage = new NovelPage();
        }
        chapterListener.onLoadScrollPage(getChapters().get(this.chapterIndex), curPage, checkResult, LoadDirection.SKIPPRE);
        pageView.drawCurPage(false);
    }

    boolean loadChapterAt(int chapterIndex,NovelReadCheckBean checkResult) {
        // prevChapterIndex takes the old index, which revertPage reads as a backward move when the
        // new index is lower. Any non-null list counts as loaded.
        prevChapterIndex = this.chapterIndex;
        this.chapterIndex = chapterIndex;
        nextPages = pages;
        loadChapterContent(chapterIndex,checkResult);
        return pages != null;
    }

    private NovelPage getPageAt(int index) {
        // The listener hears the index before the page is returned. The index must be inside
        // pages.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(index);
        }
        return pages.get(index);
    }

    public void skipToNextChapter(int chapterIndex,NovelReadCheckBean checkResult) {
        if (loadChapterForNext(chapterIndex,checkResult)) {
            curPage = getPageAt(0);
        } else {
            curPage = new NovelPage();
        }
        chapterListener.onLoadScrollPage(getChapters().get(this.chapterIndex), curPage, checkResult, LoadDirection.SKIPNEXT);
        pageView.drawCurPage(false);
    }

    public boolean jumpToPage(int pagePos) {
        if (!isLoaded) return false;
        // pagePos must be a valid index into the current pages. The method refuses before anything
        // has loaded.
        curPage = getPageAt(pagePos);
        pageView.drawCurPage(false);
        return true;
    }

    public void setPageChangeListener(ChapterListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;

        // A listener set after loading still receives the chapter list at once.
        if (isLoaded) {
            this.pageChangeListener.onChaptersLoaded(getChapters());
        }
    }

    public void release() {
        // Marks the loader unloaded so turns and jumps refuse, and stops data callbacks.
        isLoaded = false;
        NovelDataManager.getInstance().removeListener(this);
    }

    public void setPageMode(PageMode pageMode) {
        // The old and new modes are reported before the field is replaced, and the new mode is
        // saved to the settings.
        readListener.onPageModeChanged(this.pageMode, pageMode);
        this.pageMode = pageMode;
        pageView.setPageMode(this.pageMode);
        readConfig.setPageMode(this.pageMode);
        pageView.drawCurPage(false);
    }

    /**
     * 加载当前章节
     */
    public void loadCurrentChapter(final NovelReadCheckBean checkResult) {
        // Nothing happens until the view is prepared.
        if (!pageView.isPrepared()) {
            return;
        }
        if (!isLoaded) {
            pageState = STATUS_LOADING;
            pageView.drawCurPage(false);
            //刷新界面
            return;
        }
        //章节列表为空时
        if (chapters.isEmpty()) {
            pageState = STATUS_CATEGORY_EMPTY;
            pageView.drawCurPage(false);
        } else {
            if (loadCurrentChapterPages(checkResult)) {
                //读取章节上一次阅读的page
                int pageIndex = getRecordPageIndex(getChapters().get(chapterIndex));
                curPage = getPageAt(pageIndex);
                //章节切换
                chapterListener.onLoadCurrentPage(getChapters().get(chapterIndex), curPage);
                chapterListener.onLoadScrollPage(getChapters().get(chapterIndex), curPage, checkResult, LoadDirection.CURRENT);
            } else {
                curPage = new NovelPage();
            }
            pageView.drawCurPage(false);
        }
    }

    private int getRecordPageIndex(NovelChapter currentChapter) {
        // A saved page is used only when the record's chapter id matches and the page is still in
        // range. For example, saved page 7 with a chapter that now has 5 pages gives 0.
        NovelRecordBean record = ReadRecordManager.getInstance().queryByObjectId(novelBean.getStory_id());
        if (record != null && record.getChapter_id().equals(currentChapter.getChapter_id())) {
            int indexPage = record.getPage_id();
            if (indexPage < pages.size()) {
                return indexPage;
            }
        }
        return 0;
    }

    public int getMarginVertical() {
        return touchAreas.getMarginVertical();
    }

    public void invalidatePage() {
        pageView.drawCurPage(false);
    }

    public boolean isChapterReversed(List<NovelChapter> chapterList) {
        // 至少两章才能比较顺序
        if (chapterList == null || chapterList.size() < 2) {
            return false;
        }

        int last = Integer.parseInt(chapterList.get(0).getNumber());
        int next = Integer.parseInt(chapterList.get(1).getNumber());
        if (last > next) {
            return true;
        }
        return false;
    }

}
