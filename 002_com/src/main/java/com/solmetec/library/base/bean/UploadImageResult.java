/*
 * Holds a single url string, readable through getUrl; the class has no setter.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class UploadImageResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
