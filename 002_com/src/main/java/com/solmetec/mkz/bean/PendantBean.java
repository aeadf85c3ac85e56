/*
 * Holds one pendant as serializable data: what it is, its integral cost at three levels, whether
 * its window has started or ended, and its use count. Only title, type and pendant_id have
 * setters; every other field gets its value only by reflection or deserialization, since no
 * constructor or setter writes it. Identity rests on pendant_id alone, so two beans match whatever
 * else they hold.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class PendantBean implements Serializable {
    private int type;
    private String link;
    private String title;
    private int use_count;
    private String remark;
    private boolean betweenFree;
    private int integral_civilians;
    private int integral_baron;
    private int integral_viscount;
    private String pendant_id;
    private boolean afterEndTime;
    private boolean noStart;
    private String url;

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getUse_count() {
        return use_count;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isBetweenFree() {
        return betweenFree;
    }

    public int getIntegral_civilians() {
        return integral_civilians;
    }

    public int getIntegral_baron() {
        return integral_baron;
    }

    public int getIntegral_viscount() {
        return integral_viscount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPendant_id(String pendant_id) {
        this.pendant_id = pendant_id;
    }

    public String getPendant_id() {
        return pendant_id;
    }

    public boolean isAfterEndTime() {
        return afterEndTime;
    }

    public boolean isNoStart() {
        return noStart;
    }

    public String getUrl() {
        return url;
    }

    /** The same pendant: PendantPresenter2.isOwned finds a pendant among the user's by its id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof PendantBean && java.util.Objects.equals(pendant_id, ((PendantBean) other).pendant_id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans share a hash. A null
        // id hashes to 0, and two beans whose ids are both null count as equal.
        return java.util.Objects.hashCode(pendant_id);
    }
}
