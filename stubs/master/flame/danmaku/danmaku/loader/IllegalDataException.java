// Stand-in for DanmakuFlameMaster's loader exception.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
}
