/*
 * Serializable holder for one gallery id, whose equality and hash depend on that id alone.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShakeBean implements Serializable{
    private String gallery_id;


    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)return true;
        if(obj ==null)return false;
        // The class must match exactly, so a subclass instance is never equal to a ShakeBean.
        if(obj.getClass()!=ShakeBean.class){
            return false;
        }
        ShakeBean data= (ShakeBean) obj;
        if(gallery_id.equals(data.gallery_id)){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares; gallery_id must be non-null for both this
        // method and equals.
        return gallery_id.hashCode();
    }
}
