/*
 * Builds UmengClickBean analytics events for advert clicks, advert views and comic read clicks,
 * and posts each through FormatUtils.postEvent with code 44. Comic read events depend on an
 * in-memory cache keyed by comic id: cacheComic must have stored the comic before trackComicRead
 * is called, and removeComic drops it. The page kind is told apart by comparing either the given
 * page class name or the current page in BaseApplication's look bean with fixed activity class
 * names.
 */
package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker {
    static UmengTracker instance = null;
    /**
     * Holds the first ComicBean cached for each comic id; later beans with the same id are ignored
     * until removeComic deletes the entry.
     */
    private Map<String, ComicBean> comicCache = new HashMap<>();

    public UmengTracker() {
        System.out.print("UmengComicReadPage");
    }

    public static UmengTracker getInstance() {
        if (instance == null) {
            synchronized (UmengTracker.class) {
                instance = new UmengTracker();
            }
        }
        return instance;
    }

    public void cacheComic(ComicBean comicBean) {
        if (comicBean != null && !this.comicCache.containsKey(comicBean.getComicId())) {
            this.comicCache.put(comicBean.getComicId(), comicBean);
        }
    }

    public void trackAdvClick(ReadAdvert readAdvert, View view, String contentId, Class pageClass) {
        LogUtils.debug("" + readAdvert.getTitle());
        UmengClickBean umengClickBean = new UmengClickBean();
        // The read activity class gets the content id as a comic id, and any other page class gets
        // it as a novel id.
        if ("com.solmetec.mkz.business.read.ReadActivity".equals(pageClass.getName())) {
            umengClickBean.setComic_id(contentId);
            umengClickBean.setPage_channel("");
        } else {
            umengClickBean.setNovel_id(contentId);
            umengClickBean.setPage_channel("");
        }
        umengClickBean.setAdv_name(readAdvert.getTitle());
        // adv_id is filled from the advert's link.
        umengClickBean.setAdv_id(readAdvert.getLink());
        umengClickBean.setAdv_type(toAdvType(readAdvert.getAdvertiser()));
        umengClickBean.setLogin_type("");
        umengClickBean.setEventId(UmengClickBean.EVENT_ADV_CLICK);
        FormatUtils.postEvent(44, umengClickBean);
    }

    public void trackComicRead(String comicId, View view, String elementText, Class pageClass) {
        ComicBean comicBean = this.comicCache.get(comicId);
        // Nothing is posted for a comic that is not in the cache or for text that shouldTrack
        // rejects.
        if (comicBean == null || !shouldTrack(elementText)) {
            return;
        }
        LogUtils.debug("" + elementText);
        UmengClickBean umengClickBean = new UmengClickBean();
        umengClickBean.setLogin_type("");
        umengClickBean.setCurrent_page_id(pageClass.getName());
        umengClickBean.setComic_id(comicBean.getComicId());
        umengClickBean.setComic_name(comicBean.getComicName());
        umengClickBean.setElement_text(elementText);
        umengClickBean.setEventId(UmengClickBean.EVENT_COMIC_READ_CLICK);
        FormatUtils.postEvent(44, umengClickBean);
    }

    /**
     * advertiser must be non-null, because hashCode is called on it. The first switch matches by
     * hash code, since a one-character string hashes to its char code, so "2" is 50 and "5" is 53;
     * equals then confirms the match, and 65535 marks no match. Every branch of the second switch
     * returns the same literal, so the result does not depend on advertiser.
     */
    public static String toAdvType(String advertiser) {
        char c;
        switch (advertiser.hashCode()) {
            case 50:
                if (advertiser.equals("2")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 51:
                if (advertiser.equals("3")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 52:
                if (advertiser.equals("4")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 53:
                if (advertiser.equals("5")) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
                return "";
            default:
                return "";
        }
    }

    public void trackAdvView(ReadAdvert readAdvert, View view, String contentId, Class pageClass) {
        LogUtils.debug("\u5f53\u524d\u6d4f\u89c8\u7684\u70b9\u662f = " + readAdvert.getTitle());
        UmengClickBean umengClickBean = new UmengClickBean();
        if ("com.solmetec.mkz.business.read.ReadActivity".equals(pageClass.getName())) {
            umengClickBean.setComic_id(contentId);
            umengClickBean.setPage_channel("");
        } else {
            umengClickBean.setNovel_id(contentId);
            umengClickBean.setPage_channel("");
        }
        umengClickBean.setAdv_name(readAdvert.getTitle());
        umengClickBean.setAdv_id(readAdvert.getLink());
        umengClickBean.setAdv_type(toAdvType(readAdvert.getAdvertiser()));
        umengClickBean.setLogin_type("");
        // Unlike trackAdvClick, the view event also records the page class name as
        // current_page_id.
        umengClickBean.setCurrent_page_id(pageClass.getName());
        umengClickBean.setEventId(UmengClickBean.EVENT_ADV_VIEW);
        FormatUtils.postEvent(44, umengClickBean);
    }

    public boolean shouldTrack(String elementText) {
        char c;
        // Texts matched by the first switch are tracked only when the look bean's current page is
        // the read or login activity, and every other text is tracked. elementText must be
        // non-null, because hashCode is called on it.
        switch (elementText.hashCode()) {
            case 930757:
                if (elementText.equals("")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 673928557:
                if (elementText.equals("")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1101431957:
                if (elementText.equals("")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
            case 1:
            case 2:
                UmengLookBean lookBean = BaseApplication.getLookBean();
                return "com.solmetec.mkz.business.read.ReadActivity".equals(lookBean.getCurrent_page_id()) || "com.solmetec.mkz.business.user.LoginActivity".equals(lookBean.getCurrent_page_id());
            default:
                return true;
        }
    }

    public void removeComic(ComicBean comicBean) {
        if (comicBean != null) {
            // Removing the entry lets a later cacheComic store a new bean for the same id.
            this.comicCache.remove(comicBean.getComicId());
        }
    }
}
