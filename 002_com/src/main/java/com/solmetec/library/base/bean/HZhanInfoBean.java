/*
 * A serializable record of one topic circle. Every field, the counts included, is a String, so
 * join_count and post_count must be parsed before they are compared or added.
 */
package com.solmetec.library.base.bean;

/**
 * A topic circle: its title, cover, description and how many joined and posted.
 */
public class HZhanInfoBean implements java.io.Serializable {
    private String stack_id;
    private String uid;
    private String title;
    private String cover;
    private String content;
    /**
     * The counts are text; Integer.parseInt throws NumberFormatException on null or on text that
     * is not digits.
     */
    private String join_count;
    private String post_count;

    public String getStack_id() {
        return stack_id;
    }

    public void setStack_id(String stack_id) {
        this.stack_id = stack_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJoin_count() {
        return join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }
}
