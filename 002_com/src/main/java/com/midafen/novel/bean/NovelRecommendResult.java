/*
 * Holds the novel lists and advert data of one recommendation response, each reached through a
 * plain getter and setter. Only the update list takes part in paging: getCount and getDataList
 * both read it. The other lists and the adverts are carried for callers that read them through
 * their getters.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * 小说推荐列表结果
 *
 */
public class NovelRecommendResult implements PageData {

    /**
     * 更新小说列表
     */
    private List<NovelListBean> updateNovelList;

    /**
     * 广告列表
     */
    private List<Advert> advert;

    /**
     * 热门广告
     */
    private ReadAdvert advertHot;

    /**
     * 免费小说列表
     */
    private List<NovelFreeBean> freeNovelList;

    /**
     * 新书列表
     */
    private List<NovelListBean> newNovelList;

    /**
     * 热门列表
     */
    private List<NovelListBean> hotNovelList;

    /**
     * This list and saleNovelList are held like the other lists, but neither getCount nor
     * getDataList reads them.
     */
    private List<NovelListBean> compileNovelList;

    private List<NovelListBean> saleNovelList;

    /**
     * 热搜 列表
     */
    private List<NovelListBean> hotSearchNovelList;

    public List<Advert> getAdvert() {
        return advert;
    }

    public ReadAdvert getAdvertHot() {
        return advertHot;
    }

    public List<NovelListBean> getCompileNovelList() {
        return compileNovelList;
    }

    /**
     * Counts only the update list, and a null or empty list gives 0. A response that carries only
     * the other lists therefore reports no pageable items.
     */
    @Override
    public int getCount() {
        if(ListUtils.isNotEmpty(updateNovelList)){
            return updateNovelList.size();
        }
        return 0;
    }

    /**
     * The page argument is ignored, so every page gets the same update list, which may be null.
     * The raw List type matches the unparameterized PageData this class implements.
     */
    @Override
    public List getDataList(int page) {
        return updateNovelList;
    }

    public List<NovelFreeBean> getFreeNovelList() {
        return freeNovelList;
    }

    public List<NovelListBean> getHotNovelList() {
        return hotNovelList;
    }

    public List<NovelListBean> getHotSearchNovelList() {
        return hotSearchNovelList;
    }

    public List<NovelListBean> getNewNovelList() {
        return newNovelList;
    }

    public List<NovelListBean> getSaleNovelList() {
        return saleNovelList;
    }

    /**
     * Returns the same field that getDataList hands out for paging.
     */
    public List<NovelListBean> getUpdateNovelList() {
        return updateNovelList;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public void setAdvertHot(ReadAdvert advertHot) {
        this.advertHot = advertHot;
    }

    public void setCompileNovelList(List<NovelListBean> compileNovelList) {
        this.compileNovelList = compileNovelList;
    }

    public void setFreeNovelList(List<NovelFreeBean> freeNovelList) {
        this.freeNovelList = freeNovelList;
    }

    public void setHotNovelList(List<NovelListBean> hotNovelList) {
        this.hotNovelList = hotNovelList;
    }

    public void setHotSearchNovelList(List<NovelListBean> hotSearchNovelList) {
        this.hotSearchNovelList = hotSearchNovelList;
    }

    public void setNewNovelList(List<NovelListBean> newNovelList) {
        this.newNovelList = newNovelList;
    }

    public void setSaleNovelList(List<NovelListBean> saleNovelList) {
        this.saleNovelList = saleNovelList;
    }

    public void setUpdateNovelList(List<NovelListBean> updateNovelList) {
        this.updateNovelList = updateNovelList;
    }
}
