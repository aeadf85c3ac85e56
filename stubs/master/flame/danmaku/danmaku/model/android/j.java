// Stand-in for DanmakuFlameMaster's spanned-text cache stuffer.
package master.flame.danmaku.danmaku.model.android;

public class j extends b {
}
