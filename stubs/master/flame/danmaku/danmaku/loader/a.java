// Stand-in for DanmakuFlameMaster's loader type that the app's loader implements (obfuscated name kept).
package master.flame.danmaku.danmaku.loader;

public interface a extends ILoader {
}
