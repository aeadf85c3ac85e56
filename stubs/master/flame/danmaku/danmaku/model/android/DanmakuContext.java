// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings of one danmaku view
// (obfuscated setter names kept as the callers use them).
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

public class DanmakuContext {
    /** Marks cache rebuilds around layout (a(w, h, factor) and a() start one, b() ends it). */
    public final Global q = new Global();
    float scrollSpeedFactor = 1f;
    float textScale = 1f;
    int margin;
    b stuffer;
    b.a stufferProxy;
    Map<Integer, Integer> maxLines;
    Map<Integer, Boolean> preventOverlapping;

    public static DanmakuContext i() {
        return new DanmakuContext();
    }

    /** Display time of one danmaku in milliseconds, slower with a bigger speed factor. */
    public long getDuration() {
        return (long) (3800 * scrollSpeedFactor);
    }

    public DanmakuContext a(int style, float[] values) {
        return this;
    }

    public DanmakuContext a(boolean duplicateMergingEnabled) {
        return this;
    }

    public DanmakuContext c(float speedFactor) {
        scrollSpeedFactor = speedFactor;
        return this;
    }

    public DanmakuContext b(float scale) {
        textScale = scale;
        return this;
    }

    public DanmakuContext a(b stuffer, b.a proxy) {
        this.stuffer = stuffer;
        this.stufferProxy = proxy;
        return this;
    }

    public DanmakuContext b(Map<Integer, Integer> maxLinesPair) {
        maxLines = maxLinesPair;
        return this;
    }

    public DanmakuContext a(Map<Integer, Boolean> overlappingPair) {
        preventOverlapping = overlappingPair;
        return this;
    }

    public DanmakuContext a(int danmakuMargin) {
        margin = danmakuMargin;
        return this;
    }

    public class Global {
        boolean rebuilding;

        public void a(int width, int height, float factor) {
            rebuilding = true;
        }

        public void a() {
            rebuilding = true;
        }

        public void b() {
            rebuilding = false;
        }

        /** A new scrolling danmaku (the type the callers pass, 1, scrolls right to left). */
        public com.umeng.app.pro.TimelineNode a(int type) {
            return new com.umeng.app.pro.OffsetAnimator(new com.umeng.app.pro.ScaledLong(getDuration()));
        }
    }
}
