/*
 * Tinker entry Application that names AppLike, by string, as the delegate holding all real startup
 * logic.
 */
package com.solmetec.mkz;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 启动Tinker，并把实际的应用逻辑交给AppLike。
 */
public class AppComic extends TinkerApplication {
    public AppComic() {
        super(   7,
                "com.solmetec.mkz.AppLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
