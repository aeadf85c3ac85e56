/*
 * Holds eight groups of VIP content: one cooperation advert plus separate lists of comics, novels
 * and adverts, each filled through its setter. Most getters return the stored list as is. The two
 * ascension getters and the latest-first getter index into their lists, so those lists must be set
 * and long enough before anything reads them.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.NovelListBean;

import java.util.List;

public class VipFeatureResult {
    private CooperationAdvert cooperationAdvert;
    private List<ComicBean> vipPopularItem;
    private List<Advert> vipAdvert;
    private List<ComicBean> vipAscensionItem;
    private List<ComicBean> vipFinishItem;
    private List<ComicBean> vipLatestItem;
    private List<NovelListBean> vipNovelItem;
    private List<Advert> vipPerOneAdvert;

    public CooperationAdvert getCooperationAdvert() {
        return cooperationAdvert;
    }

    public void setCooperationAdvert(CooperationAdvert cooperationAdvert) {
        this.cooperationAdvert = cooperationAdvert;
    }
    public List<ComicBean> getPopularItem() {
        return vipPopularItem;
    }

    public List<Advert> getVipAdvert() {
        return vipAdvert;
    }

    public void setVipAdvert(List<Advert> vipAdvert) {
        this.vipAdvert = vipAdvert;
    }

    /**
     * Requires vipAscensionItem to be set and non-empty, otherwise get(0) throws. It pairs with
     * getVipAscensionItem, which starts at index 1, so the first entry is kept apart from the
     * rest.
     */
    public ComicBean getVipAscensionFirstItem() {
        return vipAscensionItem.get(0);
    }

    /**
     * Returns entries 1 to 3 as a view backed by the stored list, not a copy. A list of fewer than
     * four items makes subList throw IndexOutOfBoundsException, and a list of ten still yields
     * only three.
     */
    public List<ComicBean> getVipAscensionItem() {
        return vipAscensionItem.subList(1, 4);
    }

    public List<ComicBean> getVipFinishItem() {
        return vipFinishItem;
    }

    /**
     * Needs a non-empty list. Unlike the ascension pair, getVipLatestItem returns the whole list,
     * so this first entry also appears there.
     */
    public ComicBean getVipLatestFirstItem() {
        return vipLatestItem.get(0);
    }

    public List<ComicBean> getVipLatestItem() {
        return vipLatestItem;
    }

    public List<NovelListBean> getVipNovelItem() {
        return vipNovelItem;
    }

    public List<Advert> getVipPerOneAdvert() {
        return vipPerOneAdvert;
    }

    public void setVipAscensionItem(List<ComicBean> vipAscensionItem) {
        this.vipAscensionItem = vipAscensionItem;
    }

    public void setVipFinishItem(List<ComicBean> vipFinishItem) {
        this.vipFinishItem = vipFinishItem;
    }

    public void setVipLatestItem(List<ComicBean> vipLatestItem) {
        this.vipLatestItem = vipLatestItem;
    }

    public void setVipNovelItem(List<NovelListBean> vipNovelItem) {
        this.vipNovelItem = vipNovelItem;
    }

    public void setVipPerOneAdvert(List<Advert> vipPerOneAdvert) {
        this.vipPerOneAdvert = vipPerOneAdvert;
    }

    public void setVipPopularItem(List<ComicBean> vipPopularItem) {
        this.vipPopularItem = vipPopularItem;
    }
}
