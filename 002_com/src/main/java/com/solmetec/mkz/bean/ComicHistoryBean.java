/*
 * Pairs a comic's detail with its chapter status. Both are public, mutable fields set by the
 * constructor.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ComicHistoryBean implements Serializable {

    public ComicDetail comicDetail;

    public ChapterStatusInfo chapterStatusInfo;

    public ComicHistoryBean(ComicDetail comicDetail, ChapterStatusInfo chapterStatusInfo) {
        this.comicDetail = comicDetail;
        this.chapterStatusInfo = chapterStatusInfo;
    }
}
