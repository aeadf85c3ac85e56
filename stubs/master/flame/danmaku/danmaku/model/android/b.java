// Stand-in for DanmakuFlameMaster's cache stuffer base and its proxy (obfuscated names kept as callers use them).
package master.flame.danmaku.danmaku.model.android;

import com.umeng.app.pro.TimelineNode;

public abstract class b {

    /** Told before a danmaku is measured, and when it is released. */
    public interface a {
        void a(TimelineNode danmaku, boolean fromWorkerThread);

        void a(TimelineNode danmaku);
    }
}
