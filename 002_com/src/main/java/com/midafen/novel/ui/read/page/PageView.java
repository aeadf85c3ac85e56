/*
 * Renders a reading page from a background color and two bitmaps that the PageLoader fills through
 * drawCurPage; the bitmaps exist only after onSizeChanged. Each gesture starts at ACTION_DOWN,
 * where the TouchListener may refuse it. Moves past the touch slop make it a swipe, and ACTION_UP
 * either turns a page through the loader or reports a center tap, then tells the listener whether
 * the page turned.
 */
package com.midafen.novel.ui.read.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.greendao_bean.NovelBean;

import java.util.List;

/**
 * 绘制页面的View: shows the page that its PageLoader draws, and turns pages on a tap at either
 * side or a horizontal swipe. A tap in the middle third goes to the TouchListener.
 */
public class PageView extends View {

    private PageLoader pageLoader;
    private TouchListener touchListener;
    private PageMode pageMode = PageMode.SIMULATION;
    private int bgColor;
    private Bitmap bgBitmap;
    private Bitmap pageBitmap;
    /**
     * While true every turn is refused, so taps and swipes end in the listener's cancel.
     */
    private boolean loading;
    private boolean touching;
    /**
     * Decided afresh on each ACTION_DOWN; when false, the rest of that gesture is swallowed.
     */
    private boolean canTouch = true;
    private int downX;
    private int downY;
    private final int touchSlop;
    public boolean isMoving;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Makes the loader on first use; it draws into this view's bitmaps.
     */
    public PageLoader getPageLoader(NovelBean novelBean, String chapterId) {
        // Created once: later calls return the same loader and ignore their arguments. If the view
        // was already sized, onSizeChanged ran before the loader existed, so the size is handed
        // over here.
        if (pageLoader == null) {
            pageLoader = new ChapterPageLoader(this, novelBean, chapterId);
            if (isPrepared()) {
                pageLoader.onSizeChanged(getWidth(), getHeight());
            }
        }
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero or negative width or height, so an empty layout
        // leaves the old bitmaps in place.
        if (w <= 0 || h <= 0) {
            return;
        }
        bgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (pageLoader != null) {
            pageLoader.onSizeChanged(w, h);
        }
    }

    public boolean isPrepared() {
        return pageBitmap != null;
    }

    /** The page modes draw a page's background and its body on one bitmap, so each page starts clean. */
    public Bitmap getBgBitmap() {
        // In SCROLL mode the background bitmap is returned; every other mode draws on the page
        // bitmap.
        return pageMode == PageMode.SCROLL ? bgBitmap : pageBitmap;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Redraws the page on screen; with isUpdate only its status layer (title, page number,
     * battery) is drawn again.
     */
    public void drawCurPage(boolean isUpdate) {
        if (pageLoader != null && isPrepared()) {
            pageLoader.drawToBitmap(pageBitmap, isUpdate);
        }
    }

    /**
     * Draws the page the loader has just turned to.
     */
    public void drawNextPage() {
        drawCurPage(false);
    }

    /** Pages change at once, with no animation left running. */
    public boolean isRunning() {
        return false;
    }

    public boolean isTouching() {
        return touching;
    }

    public boolean isScrolling() {
        return touching && isMoving;
    }

    /**
     * True on the last page of the last chapter, where a swipe leaves the reader for the end page.
     */
    public boolean isScrollable() {
        if (pageLoader == null || pageLoader.hasNextChapter()) {
            return false;
        }
        NovelPage page = pageLoader.getCurPage();
        List<NovelPage> pages = pageLoader.getPages();
        // A missing page or list counts as the end; otherwise only the last index does, e.g.
        // position 4 of 5 pages.
        return page == null || pages == null || page.getPosition() >= pages.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers bottom to top: color, background bitmap, page bitmap; transparent pixels let
        // lower layers show.
        canvas.drawColor(bgColor);
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, 0, 0, null);
        }
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // ACTION_DOWN always passes this check, so a refused gesture never blocks the next one; up
        // or cancel still clear the flags.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touching = false;
                isMoving = false;
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isMoving = false;
                touching = true;
                canTouch = touchListener == null || touchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoving) {
                    // Once either axis passes the slop, the gesture stays a move until the next
                    // down, even if the finger comes back.
                    isMoving = Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                boolean turned;
                if (isMoving) {
                    // A swipe turns only if its horizontal distance passes the slop: moving left
                    // (x below downX) goes to the next page, right to the previous. A mainly
                    // vertical drag turns nothing.
                    turned = Math.abs(x - downX) > touchSlop && turn(x < downX);
                } else {
                    // Splits the width in thirds: with 1080 px the third is 360, so x = 500 is a
                    // center tap, x = 900 (at least 720) turns forward and x = 100 turns back.
                    // Exactly 360 is not center and turns back.
                    int third = getWidth() / 3;
                    if (x > third && x < getWidth() - third) {
                        if (touchListener != null) {
                            touchListener.onCenterClick();
                        }
                        // A center tap returns before the turn callbacks, so onPageTurned, cancel
                        // and checkScrollable do not run.
                        return true;
                    }
                    turned = turn(x >= getWidth() - third);
                }
                if (touchListener != null) {
                    if (turned) {
                        touchListener.onPageTurned();
                    } else {
                        touchListener.cancel();
                    }
                    touchListener.checkScrollable();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                isMoving = false;
                break;
        }
        return true;
    }

    private boolean turn(boolean next) {
        // Turns are refused while loading; otherwise the loader's own boolean says whether a next
        // or previous page existed.
        if (pageLoader == null || loading) {
            return false;
        }
        return next ? pageLoader.nextPage() : pageLoader.prePage();
    }

    public interface TouchListener {
        boolean onTouch();

        void onCenterClick();

        void checkScrollable();

        void onPageTurned();

        void cancel();
    }
}
