/*
 * Holds one comic id in serializable form; it can be read, but only reflection or deserialization
 * sets it.
 */
package com.solmetec.mkz.bean.task;

import java.io.Serializable;

public class RecomTask implements Serializable {
    private String comic_id;

    public String getComic_id() {
        return comic_id;
    }
}
