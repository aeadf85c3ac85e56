/*
 * Bundles a UserInfo and an AuthorInfo so both come from one object. Either one stays null until
 * it is set.
 */
package com.solmetec.library.base.bean;

/**
 * A user's profile together with their author page.
 */
public class MyUserInfo {
    private UserInfo userInfo;
    private AuthorInfo authorInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }
}
