/*
 * Holds one theme as serializable data: ids, link and url, images and cover, text, integral costs
 * at three levels, a use count, the timing flags, and a success flag with a message. Six setters
 * cover image, title, remark, theme_id, type and use_count, so a caller can build a theme by hand;
 * every other field is filled only by reflection or deserialization. Equality and hashing read
 * theme_id alone, so a hand-built theme that has only an id matches a filled one with the same id.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ThemeBean implements Serializable {
    private String rights_id;
    private int value;
    private String theme_id;
    private String link;
    /**
     * baron and viscount are held as text, while the integral costs for those levels
     * (integral_baron, integral_viscount) are numbers.
     */
    private String baron;
    private String viscount;
    /**
     * A number, unlike cover and images, which are text; setImage is the only writer of this field
     * in the class.
     */
    private int image;
    private String cover;
    private String title;
    private String remark;
    private String type;
    private int integral_civilians;
    private int integral_baron;
    private int integral_viscount;
    private int use_count;
    private String url;
    private String images;
    private boolean success;
    private String message;
    private boolean afterEndTime;
    private boolean noStart;
    private boolean betweenFree;

    public String getRights_id() {
        return rights_id;
    }

    public int getValue() {
        return value;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getLink() {
        return link;
    }

    public String getBaron() {
        return baron;
    }

    public String getViscount() {
        return viscount;
    }

    public int getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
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

    public void setImage(int image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public String getUrl() {
        return url;
    }

    public String getImages() {
        return images;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getUse_count() {
        return use_count;
    }

    public boolean isAfterEndTime() {
        return afterEndTime;
    }

    public boolean isNoStart() {
        return noStart;
    }

    public boolean isBetweenFree() {
        return betweenFree;
    }

    /** The same theme: ThemeDetailActivity.isOwned finds a theme among the user's by its id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ThemeBean && java.util.Objects.equals(theme_id, ((ThemeBean) other).theme_id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null theme_id hashes to 0, and any two themes without an id are equal.
        return java.util.Objects.hashCode(theme_id);
    }
}
