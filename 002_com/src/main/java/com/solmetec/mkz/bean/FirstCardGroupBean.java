/*
 * Serializable, read-only pair: a group id and its title.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class FirstCardGroupBean implements Serializable {
    private String group_id;
    private String title;

    public String getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }
}
