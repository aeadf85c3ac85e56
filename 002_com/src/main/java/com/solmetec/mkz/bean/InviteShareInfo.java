/*
 * Serializable pair of share texts: a title and a smaller title.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class InviteShareInfo implements Serializable {
    private String title;
    private String small_title;

    public String getTitle() {
        return title;
    }

    public String getSmall_title() {
        return small_title;
    }
}
