package com.umeng.app.pro;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.page.PageLoader;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * Callbacks from the reader view. onPageLoadCheck runs before a scroll load in the given
 * PageLoader.LoadDirection and carries the check bean. The download, purchase and login callbacks
 * each pass the affected chapter.
 */
public interface ReaderListener {
    /**
     * 阅读页面发生改变
     *
     * @param position 发生变化的位置
     */
    void onPageChanged(int position);

    /**
     * 阅读页面中章节选择
     *
     * @param chapter 要跳转到的章节
     */
    void onChapterSelected(NovelChapter chapter);

    /**
     * 页面加载完成
     *
     * @param chapter 当前章节
     * @param page    当前页
     */
    void onPageLoaded(NovelChapter chapter, NovelPage page);

    /**
     * 上下滑动之前的check
     *
     * @param chapter 当前章节
     * @param page    当前页
     */
    void onPageLoadCheck(NovelChapter chapter, NovelPage page, NovelReadCheckBean dialogBean, PageLoader.LoadDirection status);

    /**
     * 阅读页面发生滑动
     *
     * @param position 当前页
     */
    void onPageTurned(int position);

    /**
     * 阅读章节发生变化
     *
     * @param chapter 发生变化后的章节
     */
    void onChapterLoadStart(NovelChapter chapter);

    /**
     * 亮度发生变化
     *
     * @param brightness 亮度
     */
    void onBrightnessChanged(int brightness);

    /**
     * 下载章节成功
     *
     * @param chapter 所下载的章节
     */
    void onChapterDownloaded(NovelChapter chapter);

    /**
     * 购买章节成功
     *
     * @param chapter 所购买的章节
     */
    void onChapterBought(NovelChapter chapter);

    /**
     * 触发登录，去登录页面
     *
     * @param chapter 需要登录的章节
     */
    void onChapterLoginRequired(NovelChapter chapter);
}
