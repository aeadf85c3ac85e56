/*
 * Process-wide in-memory cache of comment lists and comment counts, each keyed by a caller-chosen
 * string and bounded by an LruCache of 1024 entries. addTalkInfo builds a comment from the current
 * UserManager user and adds it to the cached list for the key. The next getTalkInfos call for that
 * key then includes the new comment.
 */
package com.umeng.app.pro;

import android.support.v4.util.LruCache;

import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.PageTalkInfo;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class TalkInfoCache2 {
    public static TalkInfoCache2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TalkInfoCache2() {
        // LruCache's default size is one per entry, so each cache holds at most 1024 keys before
        // evicting the least recently used.
        talkInfosCache = new LruCache<>(1024);
        talkCountCache = new LruCache<>(1024);
    }

    /**
     * 评论列表的缓存
     */
    private LruCache<String , List<TalkInfo>> talkInfosCache;

    public boolean hasTalkCount(String key) {
        LogUtils.debug("getTalkInfos key =" + key);
        PageTalkInfo talkCount = talkCountCache.get(key);
        // False when nothing is cached, when the count is the string 0, or when it is empty.
        if (talkCount == null || "0".equals(talkCount.getTalkCount()) || !StringUtils2.isNotEmpty(talkCount.getTalkCount())) {
            return false;
        }
        return true;
    }

    /**
     * 获取缓存的评论列表
     * @param key
     * @return
     */
    public List<TalkInfo> getTalkInfos(String key) {
        LogUtils.debug("getTalkInfos key =" + key);
        return talkInfosCache.get(key);
    }

    public void putTalkInfos(String key, List<TalkInfo> talkInfos) {
        LogUtils.debug("putTalkInfos key =" + key);
        talkInfosCache.put(key, talkInfos);
    }

    public void putTalkCount(String key, PageTalkInfo pageTalkInfo) {
        LogUtils.debug("putTalkInfoCounts key =" + key);
        talkCountCache.put(key, pageTalkInfo);
    }

    public TalkInfo addTalkInfo(String key , String chapterId,String talkContent) {
        UserManager userManager = UserManager.getInstance();
        TalkInfo talkInfo = new TalkInfo(userManager.getUid(), chapterId,
                userManager.getFundInfo().getIsVip(), userManager.getUserInfo().getAvatar(), talkContent);
        LogUtils.debug("putTalkInfos key =" + key);
        // A missing or empty list is replaced with a new one; otherwise the comment is appended in
        // place to the cached list, which any caller holding that list also sees.
        if (ListUtils.isEmpty(talkInfosCache.get(key))) {
            List<TalkInfo> talkInfos = new ArrayList<>();
            talkInfos.add(talkInfo);
            putTalkInfos(key, talkInfos);
        } else {
            talkInfosCache.get(key).add(talkInfo);
        }
        return talkInfo;
    }

    /**
     * Lazy holder: the instance is built on the first getInstance call.
     */
    private static class SingletonHolder {
        private static TalkInfoCache2 INSTANCE = new TalkInfoCache2();
    }

    private LruCache<String , PageTalkInfo> talkCountCache;
}
