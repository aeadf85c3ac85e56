/*
 * Category filter tab, identified by a key and a themeId pair. The four-argument constructor
 * derives that pair from finish and price filters. Tabs can also be built from a CategoryTheme,
 * with the platform string as key. equals and hashCode use only key and themeId, so tabs with
 * different names or filters but the same pair compare equal.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.base.bean.CategoryTheme;

import java.io.Serializable;

@Keep
public class CategoryTabBean implements Serializable{
//    title: 标签标题
//    key: 标签对应的识别key
//    themeId: 标签对应的主题ID
//    合集名   key    themeId
//    全部 all 1
//    连载 finish 1
//    完结 finish 2
//    免费 is_free 1

    @SerializedName(alternate = "title",value = "tabName")
    private String tabName = "";

    private String key = "";

    /**
     * Gson accepts "value" as well as "themeId" when reading.
     */
    @SerializedName(alternate = "value",value = "themeId")
    private int themeId = -1;
    private String url;

    private int finishType = 0;  //0 全部，1 连载，2 完结
    private int priceType = 0;  //0 全部，1 免费 ，2，季卡 ，3 vip

    //是否被选中
    private boolean isSeleted = false;

    public CategoryTabBean(String tabName, String key, int themeId) {
        this.tabName = tabName;
        this.themeId = themeId;
        this.key = key;
    }

    /**
     * The first matching rule wins, with finishType checked before priceType. For example
     * finishType 0 and priceType 2 gives key "is_fee" and themeId 1. If both types are 0 and
     * themeId is not 0, key stays "" and themeId is kept as passed.
     */
    public CategoryTabBean(String tabName, int themeId,int finishType,int priceType) {
        this.tabName = tabName;
        this.themeId = themeId;
        this.finishType = finishType;
        this.priceType = priceType;
        if(this.finishType == 1){
            key = "finish";
            this.themeId = 1;
        }else if(this.finishType == 2){
            key = "finish";
            this.themeId = 2;
        }else if(priceType == 1){
            key = "is_free";
            this.themeId = 1;
        }else if(priceType == 2){
            key = "is_fee";
            this.themeId = 1;
        }else if(priceType == 3){
            key = "is_vip";
            this.themeId = 1;
        }else if(this.themeId == 0 && finishType == 0 && priceType == 0){
            key = "all";
            this.themeId = 1;
        }

    }

    /**
     * A null bean or an empty platform gives a blank tab with key "" and themeId 0. Otherwise an
     * id that cannot be parsed gives themeId 0.
     */
    public static CategoryTabBean converToCategoryTabBean(CategoryTheme bean,String platform){
        if(bean == null || TextUtils.isEmpty(platform)){
            return new CategoryTabBean("","",0);
        }
        CategoryTabBean tab = new CategoryTabBean(bean.getTitle(),platform,ParseUtils.parseIntOrDefault(bean.getId(), 0));
        tab.setUrl(bean.getUrl());
        return tab;
    }

    public String getTabName() {
        return tabName;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }

    public int getFinishType() {
        return finishType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj == null || obj.getClass() != CategoryTabBean.class){
            return false;
        }
        CategoryTabBean bean = (CategoryTabBean)obj;
        if(bean.themeId != this.themeId){
            return false;
        }
        // key must be non-null here and in hashCode; the constructors never leave it null, but
        // setKey can.
        return this.key.equals(bean.key);
    }
    //计算hash值
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tabs get equal hashes.
        return key.hashCode()*31+themeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
