// Stand-in for DanmakuFlameMaster's drawing cache of one danmaku.
package master.flame.danmaku.danmaku.model.android;

public class f {
    private final g holder = new g();

    public void a(int w, int h, int density, boolean checkSizeEquals, int quality) {
        holder.a(w, h);
    }

    public g get() {
        return holder.a == null ? null : holder;
    }
}
