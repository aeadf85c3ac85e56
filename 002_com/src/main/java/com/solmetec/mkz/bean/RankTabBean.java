/*
 * Describes one rank tab: a display name, an int rank type, an optional drawable background, a
 * cover string and a selected flag. Equality and hashing use rankType alone. Two tabs with the
 * same type therefore match in lists and hash-based collections even when their names or
 * backgrounds differ.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class RankTabBean implements Serializable {
    @DrawableRes
    private int bgResId;
    private String bgFirstCoverLateral;

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    private String rankName;
    private int rankType;
    /**
     * Starts false, and neither constructor sets it.
     */
    private boolean isSeleted=false;

    public RankTabBean(String rankName, int rankType) {
        this.rankName = rankName;
        this.rankType = rankType;
    }

    /**
     * Unlike the two-argument constructor, this one sets the background; the other leaves bgResId
     * at 0.
     */
    public RankTabBean(String rankName, int rankType, @DrawableRes int bgResId) {
        this.rankName = rankName;
        this.rankType = rankType;
        this.bgResId = bgResId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }
    public String getBgFirstCoverLateral() {
        return bgFirstCoverLateral;
    }

    public void setBgFirstCoverLateral(String bgFirstCoverLateral) {
        this.bgFirstCoverLateral = bgFirstCoverLateral;
    }
    @Override
    public int hashCode() {
        // Seeds with 17 and mixes in only rankType, which keeps it consistent with equals; e.g.
        // rankType 2 gives 31*17+2 = 529.
        int result = 17;
        result = 31 * result + rankType;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this ==obj) return true;
        // Compares exact classes, so a subclass instance never equals a RankTabBean.
        if (obj!= null && RankTabBean.class == obj.getClass()){
            RankTabBean rankTabBean = (RankTabBean)obj;
            return this.rankType == rankTabBean.rankType;
        }else{
            return false;
        }
    }
}
