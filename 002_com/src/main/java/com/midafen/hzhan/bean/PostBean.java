package com.midafen.hzhan.bean;

/**
 * The answer to creating a post: the new post's id.
 */
public class PostBean {
    private String post_id;

    public String getId() {
        return post_id;
    }
}
