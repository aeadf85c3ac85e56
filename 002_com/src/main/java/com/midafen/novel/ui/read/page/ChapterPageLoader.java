/*
 * Splits one chapter's text into screen pages for the reader. openChapterReader opens the
 * chapter's content as a line reader, or its abort text when the content is empty. parsePages then
 * measures the title and each paragraph with the drawer's paints, filling lines until the
 * available height runs out and then starting a new NovelPage. A chapter whose read check failed
 * keeps a single flagged page for buying, sold-out or error display. Afterwards a feed-ad page may
 * be appended, and for the first chapter of the list a cover page is inserted at position 0.
 */
package com.midafen.novel.ui.read.page;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.umeng.app.pro.ReadAdManager;
import com.umeng.app.pro.StyleFactory;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.IoUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取章节分页
 */
public class ChapterPageLoader extends PageLoader {
    public ChapterPageLoader(PageView pageView, NovelBean homeBook, String story_id) {
        super(pageView, homeBook, story_id);
    }

    /**
     * 实时调整章节数据
     */
    @Override
    public void reorderChapters(List<NovelChapter> list, NovelChapter mCurrentChapter) {
        // Copies the list, so later changes to the caller's list do not alter chapters; listeners
        // receive this copy.
        chapters = new ArrayList<>(list);
        //更新目录
        if (pageChangeListener != null) {
            pageChangeListener.onChaptersLoaded(chapters);
        }
        isLoaded =true;
        // The position comes from List.indexOf, so it depends on NovelChapter equality, and a
        // chapter not in the list yields -1. A null or id-less chapter starts reading at 0.
        if (mCurrentChapter != null && StringUtils2.isNotEmpty(mCurrentChapter.getChapter_id())) {
            chapterIndex = getChapters().indexOf(mCurrentChapter);
        } else {
            chapterIndex = 0;
        }
    }

    /**
     * 章节是否已有正文或 abort 内容
     */
    @Override
    public boolean isChapterReady(NovelChapter chapter) {
        // Ready means that either text is non-empty, which matches the fallback order used by
        // openChapterReader.
        return !TextUtils.isEmpty(chapter.getAbort()) || !TextUtils.isEmpty(chapter.getContent());
    }

    /**
     * These three overrides only forward to PageLoader with the same arguments.
     */
    @Override
    boolean loadChapterForNext(int thisChapter, NovelReadCheckBean novelReadCheckBean) {
        return super.loadChapterForNext(thisChapter, novelReadCheckBean);
    }

    @Override
    boolean loadChapterAt(int chapterPos, NovelReadCheckBean novelReadCheckBean) {
        return super.loadChapterAt(chapterPos, novelReadCheckBean);
    }

    @Override
    boolean loadCurrentChapterPages(NovelReadCheckBean novelReadCheckBean) {
        return super.loadCurrentChapterPages(novelReadCheckBean);
    }

    @Override
    protected BufferedReader openChapterReader(NovelChapter chapter) throws Exception {
        ByteArrayInputStream mApkFileInputStream;
        //正文为空时读取 abort 内容
        if (TextUtils.isEmpty(chapter.getContent())) {
            // Both String.getBytes and InputStreamReader use the platform default charset, so the
            // text decodes back as it was.
            mApkFileInputStream = new ByteArrayInputStream(chapter.getAbort().getBytes());
        } else {
            mApkFileInputStream = new ByteArrayInputStream(chapter.getContent().getBytes());
        }
        return new BufferedReader(new InputStreamReader(mApkFileInputStream));
    }

    @Override
    public List<NovelPage> parsePages(NovelChapter chapter, BufferedReader chapterContent, NovelReadCheckBean novelReadCheckBean) {
        BufferedReader mChapterContent = chapterContent;
        int mVisibleHeight = textDrawer.getContentHeight();
        int mVisibleWidth = textDrawer.getContentWidth();
        int mTitleSize = textDrawer.titleTextSize;
        TextPaint mTitlePaint = textDrawer.titlePaint;
        TextPaint mTextPaint = textDrawer.textPaint;
        int mTitleSpacing = textDrawer.titleSpacing;
        int mTextSpacing = textDrawer.textSpacing;
        int mTextSize = textDrawer.textSize;
        List<NovelPage> pages = new ArrayList<>();

        //每个页面的所有行
        List<String> lines = new ArrayList<>();
        int rHeight = mVisibleHeight;
        // The cast requires context to be an Activity. The status bar height is taken off only
        // while the bar is showing.
        if (StatusBarUtils.isStatusBarVisible((Activity) context)) {
            rHeight = rHeight - DisplayUtils.getStatusBarHeight();
        }
        // 不能加载的章节使用另一种可用高度
        if (!novelReadCheckBean.isSuccess()) {
            // For a failed check the height is recomputed as content height minus footer,
            // replacing the status-bar adjustment above. It applies only until the first page is
            // made, since later resets use the status-bar formula.
            rHeight = textDrawer.getContentHeight() - textDrawer.getFooterHeight();
        }
        int titleLinesNumber = 0;
        boolean isTitle = true;
        //使用流的方式加载
        String paragraph = chapter.getTitle();//默认展示标题
        try {
            // The first pass handles the title already held in paragraph without reading. After
            // that, each readLine supplies one paragraph until the stream ends.
            while (isTitle || (paragraph = mChapterContent.readLine()) != null) {
                if (!isTitle) {
                    // All whitespace is removed, including inside the line. Blank lines are
                    // skipped, and the rest gets a two-space indent and a trailing newline before
                    // being passed to StringUtils.toFullWidth.
                    paragraph = paragraph.replaceAll("\\s", "");
                    // 如果只有空白字符，那么就不执行
                    if (paragraph.equals("")) continue;
                    // 重新拼接段落
                    paragraph = StringUtils.toFullWidth("  " + paragraph + "\n");
                } else {
                    // 设置 title 的顶部间距
                    rHeight -= mTitleSize;
                }

                int wordCount;
                String subStr;
                while (paragraph.length() > 0) {
                    float textH = isTitle ? mTitlePaint.getTextSize() : mTextPaint.getTextSize();
                    // Each line's height is charged before the check. If that leaves nothing, the
                    // lines gathered so far become a page and the same line is tried again against
                    // the reset height.
                    rHeight -= textH;
                    if (rHeight <= 0) {
                        //创建Page
                        NovelPage page = new NovelPage();
                        page.setCurrentChapter(chapter);
                        page.setPosition(pages.size());
                        page.setTitle(chapter.getTitle());
                        page.setLines(new ArrayList<>(lines));
                        page.setTitleLines(titleLinesNumber);
                        if (novelReadCheckBean.isSuccess()) {//如果是能够加载的章节，则直接加入page
                            pages.add(page);
                            lines.clear();
                            rHeight = mVisibleHeight - (StatusBarUtils.isStatusBarVisible((Activity) context) ? DisplayUtils.getStatusBarHeight() : 0);
                            titleLinesNumber = 0;
                            // continue reruns the inner loop, so the pending line is charged to
                            // the new page instead of being dropped.
                            continue;
                        } else {//如果是不能加载的章节，只在还没有页面时加入一页
                            // A failed chapter keeps only its first page, flagged sold out first,
                            // then chapter error, else buy. break then leaves the paragraph;
                            // because the height is no longer reset, every later paragraph breaks
                            // at once too, so no second page is made.
                            if (pages.size() == 0) {
                                page.setPrice(chapter.getPrice());
                                page.setIs_vip(chapter.isVip());
                                if (novelReadCheckBean.isSlodOut()) {
                                    page.setChapterSlodOut(true);
                                } else if (novelReadCheckBean.isChapterError()) {
                                    page.setChapterError(true);
                                } else {
                                    page.setShowBuy(true);
                                }
                                pages.add(page);
                                lines.clear();
                                rHeight = mVisibleHeight - (StatusBarUtils.isStatusBarVisible((Activity) context) ? DisplayUtils.getStatusBarHeight() : 0);
                                titleLinesNumber = 0;
                            }
                            //无法加载的章节 跳出当前段落的分行
                            break;
                        }
                    }
                    // 标题一行能放下的字数
                    if (isTitle) {
                        // breakText measures forward and returns how many characters fit within
                        // the content width. The line is cut there and the remainder loops.
                        wordCount = mTitlePaint.breakText(paragraph, true, mVisibleWidth, null);
                    } else {
                        // 正文一行能放下的字数
                        wordCount = mTextPaint.breakText(paragraph, true, mVisibleWidth, null);
                    }
                    subStr = paragraph.substring(0, wordCount);
                    // A piece that is only the trailing newline is not stored as a line and takes
                    // no spacing.
                    if (!subStr.equals("\n")) {
                        // 将一行字节，存储到lines中
                        lines.add(subStr);
                        // 设置行间距
                        if (isTitle) {
                            // titleLinesNumber tells the page how many of its leading lines belong
                            // to the title.
                            titleLinesNumber++;
                            rHeight -= mTitleSpacing;
                        } else {
                            rHeight -= mTextSpacing;
                        }
                    }
                    paragraph = paragraph.substring(wordCount);
                }

                // Adds paragraph spacing of text size minus line spacing, since one line spacing
                // was already charged for the last line.
                if (!isTitle && lines.size() != 0) {
                    // 增加段落的间距
                    rHeight = rHeight - mTextSize + mTextSpacing;
                }

                if (isTitle) {
                    rHeight = rHeight - mTitleSize + mTitleSpacing;
                    isTitle = false;
                }
            }

            //剩余的行不为空时创建最后一页；不能加载的章节只在还没有页面时加入
            if (lines.size() != 0 && novelReadCheckBean.isSuccess()
                    || lines.size() != 0 && pages.size() == 0) {
                //创建Page
                NovelPage page = new NovelPage();
                // Leftover lines form the last page when the chapter loaded, or when a failed
                // chapter has no page yet. The second case gives a short failed chapter its single
                // page, flagged in the same order as above.
                page.setCurrentChapter(chapter);
                page.setPosition(pages.size());
                page.setTitle(chapter.getTitle());
                page.setLines(new ArrayList<>(lines));
                page.setTitleLines(titleLinesNumber);
                if (!novelReadCheckBean.isSuccess()) {
                    page.setPrice(chapter.getPrice());
                    page.setIs_vip(chapter.isVip());
                    if (novelReadCheckBean.isSlodOut()) {
                        page.setChapterSlodOut(true);
                    } else if (novelReadCheckBean.isChapterError()) {
                        page.setChapterError(true);
                    } else {
                        page.setShowBuy(true);
                    }
                }
                pages.add(page);
                lines.clear();
            }
        } catch (FileNotFoundException e) {
            // A read failure is only logged. Pages built so far are still returned, and the
            // finally block closes the reader in every case.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(chapterContent);
        }


        // An ad page is appended only when the chapter loaded, the network is up (otherwise the
        // list is emptied) and this manager's list holds an advert of type 9. The page carries no
        // lines and sits after the last text page.
        ReadAdManager readAdManager = StyleFactory.createStyle(5);
        List<ReadAdvert> adverts = readAdManager.getTypeOneAds();
        //当前网络不可用的时候清空列表
        if (adverts != null && !NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            adverts.clear();
        }
        if (adverts != null && readAdManager.hasAdvertOfType(adverts, 9) && novelReadCheckBean.isSuccess()) {//加入信息流广告
            NovelPage page = new NovelPage();
            page.setCurrentChapter(chapter);
            page.setFeedAd(true);
            page.setTitle(chapter.getTitle());
            page.setPosition(pages.size());
            page.setLines(new ArrayList<>());
            pages.add(page);
        }

        // For the chapter at index 0 of the list, every page moves one position later, the ad page
        // included, and an empty cover page takes position 0.
        if (getChapters().indexOf(chapter) == 0) {
            //更新所有页面的位置
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).setPosition(pages.get(i).getPosition() + 1);
            }
            NovelPage page = new NovelPage();
            page.setCurrentChapter(chapter);
            page.setTitle(chapter.getTitle());
            page.setPosition(0);
            page.setLines(new ArrayList<>());
            page.setCover(true);
            pages.add(0, page);
        }

        return pages;
    }

    @Override
    public void onStatisticsUpdated(String story_id, NovelStatisticsBean bean) {
        story_id.equals(novelBean.getStory_id());
    }
}
