/*
 * Models one tab of a novel ranking screen: a display name, a rank type, an optional drawable
 * background and a selected flag. Identity rests on the name and type only. Toggling selection or
 * changing the background therefore leaves equals and hashCode unchanged, so a tab stays findable
 * in a hash set.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class NovelRankTabBean implements Serializable{
    private String rankName;
    private int rankType;
    @DrawableRes private int bgResId;
    private boolean isSeleted = false;

    /**
     * bgResId stays 0 until setBgResId is called.
     */
    public NovelRankTabBean(String rankName,int rankType){
        this.rankName=rankName;
        this.rankType=rankType;
    }

    public NovelRankTabBean(String rankName, int rankType,@DrawableRes int bgResId){
        this.rankName=rankName;
        this.rankType=rankType;
        this.bgResId=bgResId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public String getRankName() {
        return rankName;
    }

    public int getRankType() {
        return rankType;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }


    /**
     * Combines rankName and rankType with the 17/31 scheme. For example, a null name and type 2
     * give 31*(31*17+0)+2 = 16339.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + ((rankName == null) ? 0 : rankName.hashCode());
        result = prime * result + rankType;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class check means subclasses never compare equal.
        if (NovelRankTabBean.class != obj.getClass())
            return false;
        NovelRankTabBean other = (NovelRankTabBean) obj;
        if (rankName == null) {
            if (other.rankName != null)
                return false;
        } else if (!rankName.equals(other.rankName))
            return false;
        if (rankType != other.rankType)
            return false;
        return true;
    }
}
