/*
 * Serializable record of a view type, a pid, a pname, a section count, and two lists of poster ids
 * and per-section numbers. Both lists start empty. Equality and hashing use pid and pname only,
 * and copy moves over the four scalar fields while leaving this object's lists as they were.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ShakeHomeRecordBean implements Serializable {

    private String viewType;
    private String pid;
    private String pname;
    private int picturesection_num;
    private ArrayList<String> posters_id=new ArrayList<>();
    private ArrayList<Integer> picturesection_inside_num=new ArrayList<>();


    public ArrayList<Integer> getPicturesection_inside_num() {
        return picturesection_inside_num;
    }

    public int getPicturesection_num() {
        return picturesection_num;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public ArrayList<String> getPosters_id() {
        return posters_id;
    }

    public String getViewType() {
        return viewType;
    }

    public void setPicturesection_inside_num(ArrayList<Integer> picturesection_inside_num) {
        this.picturesection_inside_num = picturesection_inside_num;
    }

    public void setPicturesection_num(int picturesection_num) {
        this.picturesection_num = picturesection_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPosters_id(ArrayList<String> posters_id) {
        this.posters_id = posters_id;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }


    /**
     * Overwrites viewType, pid, pname and picturesection_num from bean; posters_id and
     * picturesection_inside_num are not copied.
     */
    public void copy(ShakeHomeRecordBean bean) {
        setViewType(bean.getViewType());
        setPid(bean.getPid());
        setPname(bean.getPname());
        setPicturesection_num(bean.getPicturesection_num());
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)return true;
        if(obj ==null)return false;
        if(obj.getClass()!=ShakeHomeRecordBean.class){
            return false;
        }
        ShakeHomeRecordBean data= (ShakeHomeRecordBean) obj;
        // viewType, the count and both lists are ignored here, so records with matching pid and
        // pname are equal. pid and pname must be non-null.
        if(pid.equals(data.pid)){
            if(pname.equals(data.pname)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31*h(pid)+h(pname). For example, pid "a" (97) and pname "b" (98)
        // give 31*97+98 = 3105, and large values wrap around in int.
        int hashcode=31*pid.hashCode();
        hashcode+=pname.hashCode();
        return hashcode;
    }
}
