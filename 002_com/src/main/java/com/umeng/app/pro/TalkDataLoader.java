/*
 * Keeps one lazily created, shared instance holding a TalkInfoListHolder. load swaps in a newly
 * constructed holder, ignoring talkId. getDataSource returns the current holder, or null before
 * the first load.
 */
package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.TalkInfo;

import java.util.List;

import master.flame.danmaku.danmaku.loader.IllegalDataException;

/**
 * 评论信息加载
 */

public class TalkDataLoader implements master.flame.danmaku.danmaku.loader.a {
    private TalkInfoListHolder talkSource;

    /**
     * volatile lets getInstance's double-checked locking publish a fully constructed instance to
     * other threads.
     */
    private static volatile TalkDataLoader instance;

    TalkDataLoader() {
    }

    public static TalkDataLoader getInstance() {
        if (instance == null) {
            synchronized (TalkDataLoader.class) {
                if (instance == null) {
                    instance = new TalkDataLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public DanmakuCache<List<TalkInfo>> getDataSource() {
        return talkSource;
    }

    @Override
    public void load(String talkId) throws IllegalDataException {
        try {
            // A constructor failure is printed and swallowed, leaving the previous holder in
            // place.
            talkSource = new TalkInfoListHolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
