/*
 * Holds one star-coupon row's texts, count and star level for the coupon list. Equality and hash
 * use starLevel alone, so two coupons with the same level count as equal in lists, maps and sets,
 * whatever their texts or counts.
 */
package com.solmetec.mkz.business.detail.directory;

import java.util.ArrayList;

public class CouponInfo {

    private String title;
    private String note;
    private String subtitle;
    private int count;
    private int starLevel;
    /**
     * Created empty and handed out by getItems with no setter, so callers fill this list directly.
     */
    private ArrayList<String> items = new ArrayList<>();

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getCountLabel() {
        // For example a count of 3 gives "共3张".
        return "共" +count + "张";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CouponInfo){
            CouponInfo info = (CouponInfo) obj;
            return starLevel == info.getStarLevel();
        }
        // Any non-CouponInfo argument, including null, falls back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return starLevel;
    }
}
