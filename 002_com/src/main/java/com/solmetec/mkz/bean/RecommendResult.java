/*
 * Collects the data for a recommendation page. It holds one comic list per section, jsonids and
 * style, title and id strings tied to some sections, advert lists, and two lists of HomeSzCmsBean
 * blocks. The jsonid getters turn null or empty into "", and the two HomeSzCmsBean getters return
 * a new empty list rather than null. The dynamic list grows by appending, so a refresh needs
 * clearSzCmsDynamicBookPart before new data is set, or the new blocks land after the old ones.
 */
package com.solmetec.mkz.bean;

import android.text.TextUtils;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no constructor or parsing logic; every field starts null until a setter fills it.
 */
public class RecommendResult {
    /**
     * 精选
     */
    private List<ComicBean> recommendFineItem;
    /**
     * 热血
     */
    private List<ComicBean> bloodItem;
    /**
     * 恋爱
     */
    private List<ComicBean> loveItem;
    /**
     * 总榜
     */
    private List<ComicBean> ascensionItem;
    /**
     * VIP专区
     */
    private List<ComicBean> vipItem;
    /**
     * 独家原创
     */
    private List<ComicBean> exclusiveItem;
    /**
     * Read through getExclusiveJsonID, which never returns null.
     */
    private String exclusiveJsonID;
    /**
     * 最新上架
     */
    private List<ComicBean> latestItem;
    /**
     * Read through getLatestJsonID, which turns null or empty into "".
     */
    private String latestJsonID;
    /**
     * 顶上推荐
     */
    private List<ComicBean> topRecomItem;
    /**
     *  官方推荐
     */
    private List<ComicBean> recommendBookItem;
    /**
     * This field and the next two go with recommendBookItem. Unlike the jsonid getters, their
     * getters can return null.
     */
    private String recommendBookStyle;
    private String recommendBookTitle;
    private String recommendBookId;

    public List<ComicBean> getRecommendBookItem2() {
        return recommendBookItem2;
    }

    public void setRecommendBookItem2(List<ComicBean> recommendBookItem2) {
        this.recommendBookItem2 = recommendBookItem2;
    }

    public String getRecommendBookId2() {
        return recommendBookId2;
    }

    public String getRecommendBookId3() {
        return recommendBookId3;
    }

    public void setRecommendBookId3(String recommendBookId3) {
        this.recommendBookId3 = recommendBookId3;
    }

    public void setRecommendBookId2(String recommendBookId2) {
        this.recommendBookId2 = recommendBookId2;
    }

    public String getRecommendBookStyle2() {
        return recommendBookStyle2;
    }

    public String getRecommendBookStyle3() {
        return recommendBookStyle3;
    }

    public void setRecommendBookStyle3(String recommendBookStyle3) {
        this.recommendBookStyle3 = recommendBookStyle3;
    }

    public void setRecommendBookStyle2(String recommendBookStyle2) {
        this.recommendBookStyle2 = recommendBookStyle2;
    }

    public String getRecommendBookTitle2() {
        return recommendBookTitle2;
    }

    public void setRecommendBookTitle2(String recommendBookTitle2) {
        this.recommendBookTitle2 = recommendBookTitle2;
    }

    public String getRecommendBookTitle3() {
        return recommendBookTitle3;
    }

    public void setRecommendBookTitle3(String recommendBookTitle3) {
        this.recommendBookTitle3 = recommendBookTitle3;
    }

    /**
     * Second and third recommend-book groups, paired by suffix with the id, style and title fields
     * below.
     */
    private List<ComicBean> recommendBookItem2;
    private List<ComicBean> recommendBookItem3;

    private String recommendBookId2 ;
    private String recommendBookId3 ;

    private String recommendBookStyle2;
    private String recommendBookStyle3 ;

    private String recommendBookTitle2;
    private String recommendBookTitle3;
    /**
     * 联合运营
     */
    private List<ComicBean> cooperationItem;
    /**
     * 广告位图片
     */
    private List<Advert> advert;
    /**
     * vip 跳转jsonId
     */
    private String vipJsonID;

    /**
     * Read and written through getCooperationAdvert and setCooperationAdvert.
     */
    private List<CooperationAdvert> cooperationAdverts;
    /**
     * 活动位数据源
     */
    private List<HomeSzCmsBean> szCmsBookPart;
    /**
     * 动态数据，追加累积
     */
    private List<HomeSzCmsBean> szCmsDynamicBookPart;



    public List<ComicBean> getRecommendFineItem() {
        return recommendFineItem;
    }

    public void setRecommendFineItem(List<ComicBean> recommendFineItem) {
        this.recommendFineItem = recommendFineItem;
    }

    public List<ComicBean> getBloodItemItem() {
        return bloodItem;
    }

    /**
     * Writes the field that getBloodItemItem returns.
     */
    public void setBloodItem(List<ComicBean> bloodItemItem) {
        this.bloodItem = bloodItemItem;
    }

    public List<ComicBean> getLoveItem() {
        return loveItem;
    }

    public void setLoveItem(List<ComicBean> loveItem) {
        this.loveItem = loveItem;
    }

    public List<ComicBean> getAscensionItem() {
        return ascensionItem;
    }

    public void setAscensionItem(List<ComicBean> ascensionItem) {
        this.ascensionItem = ascensionItem;
    }

    public List<ComicBean> getVipItem() {
        return vipItem;
    }

    /**
     * Returns "" for null or empty, so callers get a non-null string even before the value is set.
     */
    public String getVipJsonID() {
        if (TextUtils.isEmpty(vipJsonID)){
            return "";
        }
        return vipJsonID;
    }

    public void setVipJsonID(String vipJsonID) {
        this.vipJsonID = vipJsonID;
    }

    public void setVipItem(List<ComicBean> vipItem) {
        this.vipItem = vipItem;
    }

    public List<ComicBean> getExclusiveItem() {
        return exclusiveItem;
    }

    public void setExclusiveItem(List<ComicBean> exclusiveItem) {
        this.exclusiveItem = exclusiveItem;
    }

    /**
     * Same null-to-empty rule as getVipJsonID.
     */
    public String getExclusiveJsonID() {
        if (TextUtils.isEmpty(exclusiveJsonID)){
            return "";
        }
        return exclusiveJsonID;
    }

    public void setExclusiveJsonID(String exclusiveJsonID) {
        this.exclusiveJsonID = exclusiveJsonID;
    }

    public List<ComicBean> getLatestItem() {
        return latestItem;
    }

    public void setLatestItem(List<ComicBean> latestItem) {
        this.latestItem = latestItem;
    }

    /**
     * Same null-to-empty rule as getVipJsonID.
     */
    public String getLatestJsonID() {
        if (TextUtils.isEmpty(latestJsonID)){
            return "";
        }
        return latestJsonID;
    }

    public void setLatestJsonID(String latestJsonID) {
        this.latestJsonID = latestJsonID;
    }

    public List<ComicBean> getTopRecomItem() {
        return topRecomItem;
    }

    public void setTopRecomItem(List<ComicBean> topRecomItem) {
        this.topRecomItem = topRecomItem;
    }

    public List<ComicBean> getRecommendBookItem() {
        return recommendBookItem;
    }

    public String getRecommendBookStyle() {
        return recommendBookStyle;
    }

    public void setRecommendBookStyle(String recommendBookStyle) {
        this.recommendBookStyle = recommendBookStyle;
    }

    public String getRecommendBookTitle() {
        return recommendBookTitle;
    }

    public void setRecommendBookTitle(String recommendBookTitle) {
        this.recommendBookTitle = recommendBookTitle;
    }

    public void setRecommendBookItem(List<ComicBean> recommendBookItem) {
        this.recommendBookItem = recommendBookItem;
    }


    public String getRecommendBookId() {
        return recommendBookId;
    }

    public void setRecommendBookId(String recommendBookId) {
        this.recommendBookId = recommendBookId;
    }

    public List<ComicBean> getCooperationItem() {
        return cooperationItem;
    }

    public void setCooperationItem(List<ComicBean> cooperationItem) {
        this.cooperationItem = cooperationItem;
    }

    public List<Advert> getAdvert() {
        return advert;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public List<CooperationAdvert> getCooperationAdvert() {
        return cooperationAdverts;
    }

    public void setCooperationAdvert(List<CooperationAdvert> recommendCooperationAdvert) {
        this.cooperationAdverts = recommendCooperationAdvert;
    }
    /**
     * When the stored list is null or empty, a new ArrayList is returned on each call, so items
     * added to it are not kept. A non-empty list is returned as the stored object itself, so
     * changes to it are kept.
     */
    public List<HomeSzCmsBean> getSzCmsBookPart() {
        if(ListUtils.isEmpty(szCmsBookPart)){
            return new ArrayList<>();
        }
        return szCmsBookPart;
    }

    /**
     * Replaces the stored list outright by keeping the given reference, unlike
     * setSzCmsDynamicBookPart, which appends.
     */
    public void setSzCmsBookPart(List<HomeSzCmsBean> szCmsBookPart) {
        this.szCmsBookPart = szCmsBookPart;
    }

    /**
     * Clears the existing list in place, so a reference obtained earlier from
     * getSzCmsDynamicBookPart also empties; a null list stays null.
     */
    public void clearSzCmsDynamicBookPart() {
        if(ListUtils.isEmpty(szCmsDynamicBookPart)){
            return;
        }
        szCmsDynamicBookPart.clear();
    }

    /**
     * Appends rather than replaces: after setting [a, b] and then [c], the list holds [a, b, c]. A
     * null or empty argument adds nothing. A null or empty stored list is first swapped for a new
     * ArrayList.
     */
    public void setSzCmsDynamicBookPart(List<HomeSzCmsBean> szCmsBookPart) {
        if(ListUtils.isEmpty(szCmsDynamicBookPart)){
            szCmsDynamicBookPart= new ArrayList<>();
        }
        if(ListUtils.isEmpty(szCmsBookPart)){
            return;
        }
        szCmsDynamicBookPart.addAll(szCmsBookPart);
    }

    /**
     * Follows the same rule as getSzCmsBookPart: a fresh empty list when nothing is stored,
     * otherwise the live accumulated list.
     */
    public List<HomeSzCmsBean> getSzCmsDynamicBookPart() {
        if(ListUtils.isEmpty(szCmsDynamicBookPart)){
            return new ArrayList<>();
        }
        return szCmsDynamicBookPart;
    }


}
