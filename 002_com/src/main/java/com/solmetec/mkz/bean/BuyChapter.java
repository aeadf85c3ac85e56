/*
 * Read-only pair of chapter id and type, kept from code shrinking by @Keep.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

@Keep
public class BuyChapter{
    private String chapter_id ;
    private String type ;

    public String getChapterId() {
        return chapter_id;
    }

    public String getType() {
        return type;
    }
}
