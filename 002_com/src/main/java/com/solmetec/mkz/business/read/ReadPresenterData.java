/*
 * Serializable state the read presenter keeps for the open comic: the loaded chapter range,
 * loading and failure flags, orientation and page mode, recommendations, likes and the chapter
 * list.
 */
package com.solmetec.mkz.business.read;

import android.content.res.Configuration;
import android.util.SparseArray;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.bean.ComicChapterLikeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadPresenterData implements Serializable {
    public static final long DEFAULT_GOLD = -1000;

    public String comicId;
    public ComicBean comicBean;
    public String quality;
    public ChapterInfo chapterInfo;
    public ChapterPage chapterPage;
    public String firstChapterId; //当前加载的第一个章节信息
    public String lastChapterId; //当前加载最后一个章节信息
    public boolean isLoadingPreChapter; //是否正在加载前一章节数据
    public boolean isLoadingNextChapter; //是否正在加载后一章节数据
    public boolean isNetWorkAvailable = true; //网络是否可用
    public String lastReadPageId;  // 上次阅读到的Page
    public int orientation = Configuration.ORIENTATION_PORTRAIT; //屏幕方向
    public boolean isReelMode = true;  // 是否使用卷轴模式  true卷轴模式 false 翻页模式
    public boolean hasChangeChapterList;//是否刷新过目录列表
    public List<ComicBean> recommendList;
    public List<ComicChapterLikeBean> chapterLikeList;
    public int firstIndex, lastIndex, currentIndex, currentFirstIndex, currentLastIndex;//当前叠加内容的起始页码
    public boolean canShowPage = true;//是否可以显示下章内容
    /**
     * ReadSettingCallback.onStatusBarChanged writes this from the saved bottom-tip setting.
     */
    public boolean showSettingStatus = true;//是否显示底部信息
    /**
     * Transient fields are skipped by serialization, and their initializers do not run on
     * deserialization, so both are null on a restored object.
     */
    public transient SparseArray<List<String>> chapterUrlMap = new SparseArray<>();
    public transient List<String> chapterIdMap = new ArrayList<>();
    /**
     * ReadSettingCallback reads the current chapter from this list at lastIndex.
     */
    public List<ChapterInfo> chapterInfoList;

    public boolean isPreChapterLoadFail;
    public boolean isNextChapterLoadFail;

    public boolean isAutoBuy;

}
