/*
 * Splits a comic's chapter list into normal chapters and advance chapters (those whose start time
 * is not before BaseApplication.startupTime), then flags the advance ones for the directory UI.
 * groupChapters and arrangeChapters follow the same steps. They detect the list's order with
 * isDescending and scan from the newest end until the first older chapter. They then rank the
 * first five advance chapters 1 to 5 and put them back in the original order, dropping any further
 * advance chapters from the arranged list. markAdvanceBought and markChapterLimit set per-chapter
 * flags in place on the same ChapterInfo objects.
 */
package com.solmetec.mkz.business.detail.directory;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.ComicChapterLimitBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChapterListHelper {

    /**
     * 整理章节列表，返回整理后的列表（data）和提前阅读的章节（foredata）
     */
    public static HashMap<String, List<ChapterInfo>> groupChapters(List<ChapterInfo> data) {
        // Returns an empty map, with neither key, when ListUtils.isNotEmpty rejects data;
        // otherwise both "data" and "foredata" are put.
        HashMap<String, List<ChapterInfo>> hashMap = new HashMap<>();
        if (ListUtils.isNotEmpty(data)) {
            boolean isDes = false;
            List<ChapterInfo> arrange = new ArrayList<>();
            List<ChapterInfo> foredata = new ArrayList<>();
            // Works on a copy so the caller's list is not reordered, but the ChapterInfo objects
            // themselves are shared and get mutated below.
            List<ChapterInfo> list = new ArrayList<>(data);
            int size = list.size();


            // The scan starts at the newest chapter and stops at the first one that started before
            // startupTime, so only a contiguous run of advance chapters at the newest end is
            // found.
            if (isDescending(list)) {
                isDes = true;
                for (int i = 0; i < size; i++) {
                    ChapterInfo chapterInfo = list.get(i);
                    if (chapterInfo.getStartTime() < BaseApplication.startupTime) {//startTime不早于该时间的为提前阅读的章节
                        break;
                    }
                    foredata.add(chapterInfo);
                }
            } else {
                isDes = false;
                // Example: ascending numbers 1..10 with 8, 9 and 10 not yet started become 10..1;
                // the loop collects 10, 9, 8 and breaks at 7.
                Collections.reverse(list);//排序变降序
                for (int i = 0; i < size; i++) {
                    ChapterInfo chapterInfo = list.get(i);
                    if (chapterInfo.getStartTime() < BaseApplication.startupTime) {
                        break;
                    }
                    foredata.add(chapterInfo);
                }
                // Restored so that the normal chapters copied into arrange below keep ascending
                // order.
                Collections.reverse(list);//排序还原为升序
            }

            if (foredata.size() > 0) {
                // Matches through ChapterInfo's equals, which decides which chapters leave the
                // normal list.
                list.removeAll(foredata);
                arrange.addAll(list);
                // Continuing the example, foredata becomes 8, 9, 10 and the loop gives them star
                // ranks 1, 2, 3, so rank 1 is the earliest advance chapter.
                Collections.reverse(foredata);//foredata去除的是降序，所以将foredata降序变为升序
                // Only indices 0 to 4 are ranked and re-inserted; a sixth or later advance chapter
                // stays in foredata but is left out of arrange.
                for (int i = 0; i < foredata.size(); i++) {
                    //只保留并标记前5个提前阅读的章节
                    if (i < 5) {
                        //根据是升序还是降序添加入原列表
                        ChapterInfo info = foredata.get(i);
                        info.setStarStr((i + 1));
                        info.setForeStall(true);
                        // Descending example: starting from 10..1 with 8, 9, 10 removed, inserting
                        // 8, then 9, then 10 at position 0 yields 10, 9, 8, 7, ..., 1.
                        if (isDes) {
                            // 如果是降序，foredata已为升序，逐个插入到0位置，最终依旧是降序
                            arrange.add(0, info);
                        } else {
                            //如果是升序，foredata已为升序，逐个添加到末尾，最终依旧是升序
                            arrange.add(info);
                        }
                    }
                }
            } else {
                arrange.addAll(list);
            }

            hashMap.put("data", arrange);
            // foredata holds every advance chapter found, in ascending order, including any beyond
            // the first five that were not flagged.
            hashMap.put("foredata", foredata);
        }
        return hashMap;
    }

    /**
     * 整理章节列表，标记提前阅读的章节（最多5个），保持原有的升降序
     */
    public static List<ChapterInfo> arrangeChapters(List<ChapterInfo> data) {
        // Same arrangement as groupChapters but returns only the arranged list; data must not be
        // null because it is copied straight away, and an empty list gives an empty result.
        List<ChapterInfo> arrange = new ArrayList<>();
        List<ChapterInfo> foredata = new ArrayList<>();
        List<ChapterInfo> list = new ArrayList<>(data);
        int size = list.size();

        boolean isDes = false;
        if (isDescending(list)) {//判断升序是降序
            isDes = true;
            for (int i = 0; i < size; i++) {
                ChapterInfo chapterInfo = list.get(i);
                //startTime不早于该时间的为提前阅读的章节
                if (chapterInfo.getStartTime() < BaseApplication.startupTime) {
                    break;
                }
                foredata.add(chapterInfo);
            }
        } else {
            isDes = false;
            Collections.reverse(list);//排序变降序
            for (int i = 0; i < size; i++) {
                ChapterInfo chapterInfo = list.get(i);
                if (chapterInfo.getStartTime() < BaseApplication.startupTime) {
                    break;
                }
                foredata.add(chapterInfo);
            }
            Collections.reverse(list);//排序还原为升序
        }

        if (foredata.size() > 0) {
            list.removeAll(foredata);
            arrange.addAll(list);
            Collections.reverse(foredata);//foredata去除的是降序，所以将foredata降序变为升序
            for (int i = 0; i < foredata.size(); i++) {
                //只保留并标记前5个提前阅读的章节
                if (i < 5) {
                    //根据是升序还是降序添加入原列表
                    ChapterInfo info = foredata.get(i);
                    info.setStarStr((i + 1));
                    info.setForeStall(true);
                    if (isDes) {
                        // 如果是降序，foredata已为升序，逐个插入到0位置，最终依旧是降序
                        arrange.add(0, info);
                    } else {
                        //如果是升序，foredata已为升序，逐个添加到末尾，最终依旧是升序
                        arrange.add(info);
                    }
                }
            }
        } else {
            arrange.addAll(list);
        }

        return arrange;
    }

    /**
     * 当前列表是否降序
     */
    public static boolean isDescending(List<ChapterInfo> data) {
        // True only for two or more chapters whose first number is greater than the second; an
        // empty or one-element list counts as ascending, and for one element the reverse-scan
        // branch gives the same result anyway.
        return data.size() > 1 && data != null && data.size() != 0 && data.get(0).getNumber() > data.get(1).getNumber();
    }


    /**
     * 将提前阅读的章节标记为已购买
     */
    public static void markAdvanceBought(List<ChapterInfo> dataSet, List<AdvanceChapter> result) {
        // Chapter ids from result used as a lookup set; duplicate ids collapse into one entry.
        Map<String, Boolean> info = new HashMap<>();
        for (AdvanceChapter chapter : result) {
            info.put(chapter.getChapter_id(), true);
        }
        // Only chapters found in result are set to bought; the rest keep whatever advance-bought
        // flag they already had.
        Iterator<ChapterInfo> iterator = dataSet.iterator();
        while (iterator.hasNext()) {
            ChapterInfo chapterInfo = iterator.next();
            if (info.containsKey(chapterInfo.getChapterId())) {
                chapterInfo.setAcvanceBuy(info.get(chapterInfo.getChapterId()));
            }
        }
    }


    /**
     * 标记限时免费的章节
     */
    public static void markChapterLimit(List<ChapterInfo> dataSet, ComicChapterLimitBean bean) {
        // Unless bean, its free part and a free status of "1" are all present, the method does
        // nothing and existing chapterLimit flags stay as they were.
        if (bean != null && bean.getFree() != null && bean.getFree().getStatus().equals("1")) {  //有免费设置
            ComicChapterLimitBean.FreeBean.RuleBean ruleBean = bean.getFree().getRule();
            // The rule must have type "2", a platform string containing "104", a non-empty chapter
            // list, and startupTime strictly between the rule's start and end times.
            if (ruleBean != null && ruleBean.getType() != null && ruleBean.getPlatform().contains("104")
                    && ruleBean.getType().equals("2") && ListUtils.isNotEmpty(ruleBean.getChapters())
                    && BaseApplication.startupTime > ruleBean.getStart_time()
                    && BaseApplication.startupTime < ruleBean.getEnd_time()) {//部分免费章节

                Iterator<ChapterInfo> iterator = dataSet.iterator();
                while (iterator.hasNext()) {
                    ChapterInfo chapterInfo = iterator.next();
                    ComicChapterLimitBean.FreeBean.RuleBean.ChaptersBean temp = new ComicChapterLimitBean
                            .FreeBean.RuleBean.ChaptersBean();
                    // The probe carries only the chapter id, so contains and indexOf find a rule
                    // entry through ChaptersBean's own equals.
                    temp.setChapter_id(chapterInfo.getChapterId());
                    // Reset first, so a chapter with no matching entry, or whose entry window does
                    // not contain startupTime, ends up unflagged.
                    chapterInfo.setChapterLimit(false);
                    if (ruleBean.getChapters().contains(temp)) {
                        int index = ruleBean.getChapters().indexOf(temp);
                        ComicChapterLimitBean.FreeBean.RuleBean.ChaptersBean rule = ruleBean.getChapters().get
                                (index);
                        // Both bounds are strict: a startupTime equal to the entry's start or end
                        // time leaves the chapter unflagged.
                        if (BaseApplication.startupTime > rule.getStart_time() && BaseApplication.startupTime <
                                rule.getEnd_time()) {
                            chapterInfo.setChapterLimit(true);
                        }
                    }
                }

            }
        }
    }

}
