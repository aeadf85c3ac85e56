/*
 * Bundles a comic's detail, its chapter list and related comics into one Serializable result. The
 * constructor sets those three. The original chapter list is a separate field that stays null
 * until setOriginChapterInfoList is called, so it can be kept apart from chapterInfoList.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 漫画详情 + 章节列表 + 相关推荐
 */
public class ComicDetailResult implements Serializable {

    // 漫画详情
    private ComicDetail comicDetail;

    /**
     * Not set by the constructor, so it is null until its setter runs.
     */
    private List<ChapterInfo> originChapterInfoList;

    // 章节列表
    private List<ChapterInfo> chapterInfoList;

    // 相关推荐
    private List<ComicBean> comicRelatedList;

    /**
     * Stores the given objects and lists as they are, without copying them.
     */
    public ComicDetailResult(ComicDetail detail, List<ChapterInfo> chapterInfoList,
                             List<ComicBean> recommend) {
        this.comicDetail = detail;
        this.chapterInfoList = chapterInfoList;
        this.comicRelatedList = recommend;
    }

    public List<ChapterInfo> getChapterInfoList() {
        return chapterInfoList;
    }

    public ComicDetail getComicDetail() {
        return comicDetail;
    }

    public List<ComicBean> getComicRelatedList() {
        return comicRelatedList;
    }

    public List<ChapterInfo> getOriginChapterInfoList() {
        return originChapterInfoList;
    }

    public void setChapterInfoList(List<ChapterInfo> chapterInfoList) {
        this.chapterInfoList = chapterInfoList;
    }

    public void setComicDetail(ComicDetail comicDetail) {
        this.comicDetail = comicDetail;
    }

    public void setComicRelatedList(List<ComicBean> comicRelatedList) {
        this.comicRelatedList = comicRelatedList;
    }

    public void setOriginChapterInfoList(List<ChapterInfo> originChapterInfoList) {
        this.originChapterInfoList = originChapterInfoList;
    }
}
