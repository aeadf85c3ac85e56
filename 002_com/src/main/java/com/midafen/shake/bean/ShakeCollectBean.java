/*
 * Model for one collected shake gallery, linking its id with the shake details, the other user's
 * info, statistics and an integer status. @Keep stops code shrinking from removing or renaming the
 * class, which reflection-based JSON mapping of its fields depends on. Equality and hash code
 * depend only on gallery_id.
 */
package com.midafen.shake.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;

@Keep
public class ShakeCollectBean {

   private String gallery_id;
    /**
     * shakeInfo and shakeStatisticsInfo are public and also have accessors; both routes reach the
     * same field.
     */
    public ShakeInfo shakeInfo;
    private OtherUserInfo otherUserInfo;
    public ShakeStatisticsInfo shakeStatisticsInfo;
    private int status;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Classes must match exactly and gallery_id decides the rest; for example, two entries
        // with id "5" count as one in a set even when their shakeInfo differs.
        if (obj == null || obj.getClass() != ShakeCollectBean.class) {
            return false;
        }
        return gallery_id.equals(((ShakeCollectBean) obj).gallery_id);
    }

    @Override
    public int hashCode() {
        return gallery_id.hashCode();
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public void setShakeInfo(ShakeInfo shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    public OtherUserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public ShakeStatisticsInfo getShakeStatisticsInfo() {
        return shakeStatisticsInfo;
    }

    public void setShakeStatisticsInfo(ShakeStatisticsInfo shakeStatisticsInfo) {
        this.shakeStatisticsInfo = shakeStatisticsInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
