/*
 * Serializable holder with a single read-only title.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class LimitUseBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
