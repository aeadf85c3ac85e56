// Stand-in for DanmakuFlameMaster's DanmakuView (the library is not served on Maven Central): a view that
// plays a parser's danmakus as text moving right to left over their display time, one row each in turn.
// Obfuscated member names are kept as the callers use them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.app.pro.DanmakuHandler;
import com.umeng.app.pro.DanmakuList;
import com.umeng.app.pro.DanmakuParser;
import com.umeng.app.pro.DanmakuView2;
import com.umeng.app.pro.TimelineNode;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Keeps its own play clock: time since n() on the uptime clock, with each pause added back by l().
 * It redraws every 16 ms until paused, and places each visible danmaku by how far it is through
 * its display time.
 */
public class DanmakuView extends View implements DanmakuView2 {
    private static final int ROWS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuClickListener clickListener;
    private DanmakuHandler.Callback callback;
    private DanmakuList danmakus;
    private DanmakuContext context;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long startUptime;
    private long pausedAt;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
    }

    public void setOnDanmakuClickListener(DanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public DanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    public void setCallback(DanmakuHandler.Callback callback) {
        this.callback = callback;
    }

    /** Prepares the danmakus of the parser, then tells the callback. */
    public void a(DanmakuParser parser, DanmakuContext context) {
        this.context = context;
        danmakus = parser.getDanmakus();
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && prepared) {
                    callback.onPrepared();
                }
            }
        });
    }

    /** Shows the frame rate: not kept here. */
    public void b(boolean showFps) {
    }

    /** Draws through a cache: this stand-in always draws directly. */
    public void a(boolean enableDrawingCache) {
    }

    public boolean g() {
        return prepared;
    }

    /** Start. */
    public void n() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Pause. */
    public void i() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    /** Resume. */
    public void l() {
        if (paused) {
            startUptime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    /** Hide. */
    public void f() {
        shown = false;
        invalidate();
    }

    /** Show. */
    public void m() {
        shown = true;
        invalidate();
    }

    /** Release. */
    public void j() {
        prepared = false;
        started = false;
        danmakus = null;
        invalidate();
    }

    /** Redraws one danmaku whose text has changed. */
    public void a(TimelineNode danmaku, boolean remeasure) {
        postInvalidate();
    }

    /** The play position in milliseconds. */
    public long getCurrentTime() {
        return playTime();
    }

    /** Adds one danmaku to what this view plays. */
    public void b(TimelineNode danmaku) {
        if (danmakus == null) {
            danmakus = new DanmakuList();
        }
        danmakus.add(danmaku);
        postInvalidate();
    }

    private long playTime() {
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startUptime;
    }

    @Override
    public DanmakuList getCurrentVisibleDanmakus() {
        DanmakuList visible = new DanmakuList();
        if (danmakus == null || !started || !shown) {
            return visible;
        }
        long now = playTime();
        for (TimelineNode danmaku : danmakus.items()) {
            if (now >= danmaku.getBaseTime() && now < danmaku.getBaseTime() + context.getDuration()) {
                visible.add(danmaku);
            }
        }
        return visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DanmakuList visible = getCurrentVisibleDanmakus();
        if (visible.first() == null) {
            return;
        }
        long now = playTime();
        float rowHeight = paint.getTextSize() * 1.5f;
        int row = 0;
        for (TimelineNode danmaku : visible.items()) {
            String text = String.valueOf(danmaku.text);
            float width = paint.measureText(text);
            float progress = (now - danmaku.getBaseTime()) / (float) context.getDuration();
            float x = getWidth() - progress * (getWidth() + width);
            canvas.drawText(text, x, rowHeight * (row++ % ROWS + 1), paint);
        }
        if (!paused) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub, a tap delivers every visible danmaku whatever the touch point.
        // DanmakuFlameMaster instead hit-tests the tap and hands the listener only the danmakus
        // under it.
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            DanmakuList visible = getCurrentVisibleDanmakus();
            if (visible.first() != null) {
                return clickListener.onDanmakuClick(visible);
            }
            return clickListener.onViewClick(this);
        }
        return true;
    }

    @Override
    public float getXOff() {
        // This stub always gives 0. The library returns the x and y offsets passed along with the
        // click listener.
        return 0;
    }

    @Override
    public float getYOff() {
        return 0;
    }
}
