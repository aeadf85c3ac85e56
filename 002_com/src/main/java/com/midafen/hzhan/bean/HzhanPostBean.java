/*
 * Holds one post: its author's avatar, pendant, nickname, uid and membership type; its text and
 * image; its like, comment, read and hot counts; and the stacks it belongs to. It also keeps two
 * local flags for whether the viewer likes the post or follows its author. Each setter stores its
 * argument as is and each getter returns the stored value, so the lists are shared by reference.
 * Adapters read these fields when binding rows.
 */
package com.midafen.hzhan.bean;

import java.util.List;

public class HzhanPostBean {

    /**
     * The counters are primitive longs, so a post that was never filled in reads 0 and never null.
     */
    private long like_count;
    private int vip_type;
    private String avatar;
    private String uid;
    private String nickname;
    /**
     * This is stored as a raw long. Nothing here converts it or fixes its unit.
     */
    private long create_time;
    private long comment_count;
    private String avatar_pendant;
    private String post_id;
    private String content;
    private long hot_value;
    private String image;
    private long read_count;
    /**
     * This stays null until setStack_list is called, so callers must check for null before
     * iterating it.
     */
    private List<StackListBean> stack_list;
    /**
     * This defaults to false. It changes only through setLike, and the getter is isLike.
     */
    private boolean isLike;

    /**
     * This is set to false explicitly, which is the same as the boolean default. It changes only
     * through setFollow.
     */
    private boolean isFollow = false;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public long getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getHot_value() {
        return hot_value;
    }

    public String getImage() {
        return image;
    }

    public long getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPost_id() {
        return post_id;
    }

    public long getRead_count() {
        return read_count;
    }

    /**
     * This returns the stored list itself, so adding or removing entries through it changes the
     * list this post holds.
     */
    public List<StackListBean> getStack_list() {
        return stack_list;
    }

    public String getUid() {
        return uid;
    }

    public int getVip_type() {
        return vip_type;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    public void setComment_count(long comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setHot_value(long hot_value) {
        this.hot_value = hot_value;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setRead_count(long read_count) {
        this.read_count = read_count;
    }

    public void setStack_list(List<StackListBean> stack_list) {
        this.stack_list = stack_list;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * Each entry links the post to one stack by its id and its display title.
     */
    public static class StackListBean {

        private String stack_id;
        private String stack_title;

        public String getStack_id() {
            return stack_id;
        }

        public String getStack_title() {
            return stack_title;
        }

        public void setStack_id(String stack_id) {
            this.stack_id = stack_id;
        }

        public void setStack_title(String stack_title) {
            this.stack_title = stack_title;
        }
    }
}
