/*
 * Serializable result of a feedback submission: a success flag, a message and an id.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class FeedBackResult implements Serializable {
    private String message;
    private boolean success;
    private String id;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }
}
