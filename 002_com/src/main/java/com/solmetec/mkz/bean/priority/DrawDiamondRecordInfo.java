/*
 * Holds one draw record as read-only serializable data: group id, title, a nickname and avatar,
 * the comic's title and level, and the creation time. Every field is text, level included, and
 * only reflection or deserialization fills it.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;

public class DrawDiamondRecordInfo implements Serializable {
    private String group_id;
    private String title;
    private String nickname;
    private String comic_title;
    private String level;
    private String avatar;
    private String create_time;

    public String getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComic_title() {
        return comic_title;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }
}
