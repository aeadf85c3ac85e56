// Stand-in for DanmakuFlameMaster's loader interface (the library is not served on Maven Central).
package master.flame.danmaku.danmaku.loader;

import com.umeng.app.pro.DanmakuCache;

public interface ILoader {
    DanmakuCache<?> getDataSource();

    void load(String uri) throws IllegalDataException;
}
