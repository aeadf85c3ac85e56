/*
 * Serializable gallery id, status and uid, compared and hashed by gallery id alone.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShakeIdBean implements Serializable {

    private String gallery_id;
    private int status;
    private String uid;

    public String getGallery_id() {
        return gallery_id;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setGallery_id(String gallery_id) {

        this.gallery_id = gallery_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)return true;
        if(obj ==null)return false;
        if(obj.getClass()!=ShakeIdBean.class){
            return false;
        }
        ShakeIdBean data= (ShakeIdBean) obj;
        // status and uid are ignored, so two beans for one gallery with different status are
        // equal, and a HashSet keeps only the first one added.
        if(gallery_id.equals(data.gallery_id)){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; gallery_id must be non-null before hashing.
        return gallery_id.hashCode();
    }
}
