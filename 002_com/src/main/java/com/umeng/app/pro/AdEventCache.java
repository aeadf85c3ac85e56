/*
 * Process-wide cache that maps a chapter id to the ad event stored for that chapter's page. Values
 * are stored and looked up by a ChapterPage or by an id string that matches a chapter id.
 */
package com.umeng.app.pro;

import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.HashMap;
import java.util.Map;

public class AdEventCache {

    private Map<String, AdEventBean> adEvents;
    private static AdEventCache instance;

    private AdEventCache() {
        adEvents = new HashMap<>();
    }

    /**
     * Synchronized so that the first calls from several threads still create only one instance.
     */
    public synchronized static AdEventCache getInstance() {
        if (instance == null) {
            instance = new AdEventCache();
        }
        return instance;
    }


    /**
     * 缓存广告事件
     */
    public void putAdEvent(ChapterPage page, AdEventBean adEvent) {
        // A later put for the same chapter id replaces the earlier event.
        adEvents.put(page.getChapterId(), adEvent);
    }

    /**
     * 获取广告事件
     */
    public AdEventBean getAdEventById(String adId) {
        // The keys are chapter ids, so adId must match a chapter id to find an event.
        return adEvents.get(adId);
    }

    /**
     * 获取广告事件
     */
    public AdEventBean getAdEventByPage(ChapterPage page) {
        // Returns null for a null page instead of reading its chapter id.
        if (page == null) {
            return null;
        }
        return adEvents.get(page.getChapterId());
    }

    public void clear() {
        adEvents.clear();
    }

    // 不做任何处理
    public void putAdEventById(String adId, AdEventBean adEvent) {}
}
