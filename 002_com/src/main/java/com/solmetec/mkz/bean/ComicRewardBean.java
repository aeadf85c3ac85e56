/*
 * Serializable reward entry, read through getters: a user name and a title.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ComicRewardBean implements Serializable {
    private String username;
    private String title;

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }
}
