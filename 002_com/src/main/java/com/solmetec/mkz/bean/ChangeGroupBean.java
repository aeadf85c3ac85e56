/*
 * Plain data holder for a group's title, avatar, description and is_apply value, with one getter
 * and setter per field and a toString.
 */
package com.solmetec.mkz.bean;

public class ChangeGroupBean {
    private String title;
    private String avatar;
    private String description;
    private int is_apply;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * String fields are wrapped in single quotes and print as null when unset. is_apply appears as
     * a bare number, which is 0 if it was never set.
     */
    @Override
    public String toString() {
        return "ChangeGroupBean{" +
                "title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", description='" + description + '\'' +
                ", is_apply=" + is_apply +
                '}';
    }
}
