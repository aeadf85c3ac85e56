/*
 * Serializable holder for a list of ChapterCacheInfo records, returned unchanged by getChapterList
 * so it can be passed as one object.
 */
package com.solmetec.mkz.business.cache.data;

import com.solmetec.library.greendao_bean.ChapterCacheInfo;

import java.io.Serializable;
import java.util.List;

public class ChapterCacheInfoList implements Serializable {

    List<ChapterCacheInfo> chapterList;

    public ChapterCacheInfoList(List<ChapterCacheInfo> chapterList) {
        this.chapterList = chapterList;
    }

    public List<ChapterCacheInfo> getChapterList() {
        return chapterList;
    }
}
