/*
 * Keeps lists of comment-like beans in one process-wide LRU cache keyed by string, reached through
 * a lazily created singleton; callers put and read lists by key, and clearCache drops them all at
 * once.
 */
package com.umeng.app.pro;

import android.support.v4.util.LruCache;

import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.utils.LogUtils;

import java.util.List;

public class CommentLikeCache {
    private LruCache<String, List<CommentLikeBean>> cache;


    /**
     * The holder class is only initialised on the first getInstance call, so the instance is
     * created then, with thread safety coming from class initialisation.
     */
    private static class SingletonHolder {
        private static CommentLikeCache INSTANCE = new CommentLikeCache();
    }

    public static CommentLikeCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<CommentLikeBean> getCommentLikeBeans(String cacheKey) {
        LogUtils.debug("getCommentLikeBeanList key =" + cacheKey);
        // Returns null for a key that was never stored or has already been evicted.
        return cache.get(cacheKey);
    }

    private CommentLikeCache() {
        // With the default sizeOf, the limit of 512 counts lists rather than beans, so putting a
        // 513th key evicts the least recently used list.
        cache = new LruCache<>(512);
    }

    public void putCommentLikeBeans(String cacheKey, List<CommentLikeBean> likeBeanList) {
        LogUtils.debug("putCommentLikeBeanList key =" + cacheKey);
        cache.put(cacheKey, likeBeanList);
    }


    /**
     * 清空缓存
     */
    public void clearCache() {
        cache.evictAll();
    }
}
