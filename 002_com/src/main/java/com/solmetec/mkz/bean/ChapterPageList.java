/*
 * Wraps the list of chapter pages; getData returns the field itself, or null if it was never
 * filled.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.io.Serializable;
import java.util.List;

@Keep
public class ChapterPageList implements Serializable {

    List<ChapterPage> list;

    public List<ChapterPage> getData() {
        return list;
    }
}
