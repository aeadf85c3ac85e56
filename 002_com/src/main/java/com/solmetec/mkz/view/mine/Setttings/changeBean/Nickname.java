package com.solmetec.mkz.view.mine.Setttings.changeBean;

/**
 * The nickname change, sent as the JSON {"nickname": ...}.
 */
public class Nickname {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
