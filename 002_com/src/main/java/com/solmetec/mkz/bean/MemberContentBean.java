/*
 * Carries one member's display data: a portrait URL, a user name, a level string and a follow
 * flag, read and written through plain accessors.
 */
package com.solmetec.mkz.bean;

public class MemberContentBean {

    /**
     * portrailUrl : 头像
     * isFocus : 是否关注
     */

    private String portrailUrl;
    private String userName;
    private String level;
    /**
     * The boolean is named isFocus, but its accessors are isFocus() and setFocus(), so the bean
     * property name is focus. It defaults to false until set.
     */
    private boolean isFocus;

    public String getLevel() {
        return level;
    }

    public String getPortrailUrl() {
        return portrailUrl;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPortrailUrl(String portrailUrl) {
        this.portrailUrl = portrailUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints all four fields, with unset strings shown as null and the flag as true or false.
        return "MemberContentBean{" +
                "portrailUrl='" + portrailUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", level='" + level + '\'' +
                ", isFocus=" + isFocus +
                '}';
    }
}
