package com.solmetec.mkz.view.mine.Setttings.changeBean;

/**
 * The avatar change, sent as the JSON {"avatar": url}.
 */
public class AvatarBean {

    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
