package com.midafen.hzhan.bean;

/**
 * The answer to creating a post: the new post's id.
 */
public class PostBean {
    private String id;

    public String getId() {
        return id;
    }
}
