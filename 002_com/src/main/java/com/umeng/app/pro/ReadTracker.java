/*
 * Tracks one comic's reading session and reports it to several back ends. Callers pass each
 * displayed page to onPageChanged, which detects chapter switches, keeps the first, lowest and
 * highest page index of the current chapter, collects distinct page ids and sends read logs for
 * chapters the user may read (bought, free, or VIP for a VIP user). On a chapter switch the old
 * chapter's page count and timing are sent before the counters restart. Paused time the caller
 * accumulates through addPausedTime is subtracted from the chapter duration, and each chapter
 * report or timer restart clears it.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.record.RecordResponse;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class ReadTracker {

    private final Context context;
    private final ComicBean comic;
    /**
     * Distinct page ids seen since the last flush or chapter switch; its size is the page count
     * that recordPages sends.
     */
    private final Set<String> pageIds;
    private String comicId;
    /**
     * Set once, on the first page, and sent as start_ts in every chapter report.
     */
    private long sessionStartTime;
    /**
     * Start of timing for the current chapter in milliseconds; 0 while the chapter is locked or
     * not yet timed, and reportChapterRead sends nothing while it is 0.
     */
    private long chapterStartTime;
    private ChapterInfo currentChapter;
    private int startChapterPage; //章节开始页码
    private int endChapterPage;//章节结束页码
    private int maxChapterPage;//章节最大页码
    private int minChapterPage;//章节最小页码

    /**
     * 阅读类型
     */
    private String readType = "read";
    /**
     * Milliseconds to subtract from the chapter duration; reset to 0 whenever the chapter timer
     * restarts.
     */
    private long pausedTime = 0;

    /**
     * Start of the current page-count window; stays 0 until the first page, which keeps
     * reportReadTime silent.
     */
    private long pageStartTime;
    private ChapterPage currentPage;
    /**
     * Most recent page, which supplies the end page and chapter id for reports, so
     * reportChapterRead and recordPages need at least one onPageChanged call first.
     */
    private ChapterPage lastPage;

    public ReadTracker(Context context, ComicBean comic) {
        this.context = context;
        this.comic = comic;
        pageIds = new HashSet<>();
        comicId = comic.getComicId();
    }

    private void markPageStart() {
        pageStartTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Sends the page count gathered so far and opens a new window without ending the chapter; does
     * nothing before the first page.
     */
    public void flushPages() {
        if (currentPage != null) {
            recordPages(pageIds.size());
            pageIds.clear();
            markPageStart();
        }
    }

    public void setChapterStartTime(long chapterStartTime) {
        this.chapterStartTime = chapterStartTime;
    }


    public void reportReadTime() {
        if (pageStartTime <= 0) return;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Whole seconds, truncated: 2900 ms since the window opened gives 2.
        long readTime = (currentTime - pageStartTime) / 1000L;
        MmtjData mmtjData = MmtjData.build().setUid(UserManager.getInstance().getUid())
                .setCid(this.comicId)//漫画ID
                .setBeginTime(pageStartTime)//开始时间
                .setChapterNum(String.valueOf(1))//条数
                .setReadTime(readTime);//阅读时间

		String chapterId = "";
        if (currentChapter != null) {
            chapterId = currentChapter.getChapterId();
        }
        RecordUserBehavior.getInstance().recordMmtjWith(mmtjData, comicId, chapterId);
    }

    /**
     * Called for each page displayed. The first call opens the session, a page from the same
     * chapter only widens the page range, and a different chapter closes the old one before
     * switching to the new one.
     */
    public void onPageChanged(ChapterInfo chapter, ChapterPage page) {
        currentPage = page;

        if (currentChapter == null) {
            currentChapter = chapter;
            recordPageRead(page.getChapterIndex());
            markPageStart();
            // Session start is fixed once; chapter timing starts with it only if the chapter can
            // already be read, otherwise 0 leaves it untimed.
            if (sessionStartTime <= 0L) {
                sessionStartTime = Calendar.getInstance().getTimeInMillis();
                chapterStartTime = (chapter.hasBought() || chapter.getPrice() == 0 || (chapter.isVip() && UserManager.getInstance().isVip())) ? sessionStartTime : 0;
            }

            if (chapterStartTime == 0 && (currentChapter.hasBought() || currentChapter.getPrice() == 0 || (currentChapter.isVip() && UserManager.getInstance().isVip()))) {
                if (!chapter.isVideo()) {
                    chapterStartTime = Calendar.getInstance().getTimeInMillis();
                    setPausedTime(0);
                    LogUtils.debug("chapterStartTime", "chapterStartTime解锁=" + chapterStartTime);
                }
            }
            //记录起始，最小，最大页码
            maxChapterPage = startChapterPage = minChapterPage = page.getPageIndex();

            // Read logs go only to chapters the user may read: bought, free, or VIP content for a
            // VIP user.
            if (chapter.hasBought() || chapter.getPrice() == 0) {
                recordReadLog(chapter);
            } else if (chapter.isVip() && UserManager.getInstance().isVip()) {
                recordReadLog(chapter);
            }

            // Cleared before the add at the end, so the set then holds exactly this page.
            pageIds.clear();
        } else {
            // A page counts as the same chapter only inside ReadActivity; in any other context
            // every page takes the switch branch and closes the chapter.
            if (currentChapter.getChapterId().equals(chapter.getChapterId()) && context instanceof ReadActivity) {
                if (currentChapter.hasBought() || currentChapter.getPrice() == 0 || (currentChapter.isVip() && UserManager.getInstance().isVip())) {
                    // A chapter that became readable while open starts its timer at the next page
                    // seen after that, except for video chapters.
                    if (chapterStartTime == 0) {
                        if (!chapter.isVideo()) {
                            chapterStartTime = Calendar.getInstance().getTimeInMillis();
                            setPausedTime(0);
                            LogUtils.debug("chapterStartTime", "chapterStartTime解锁=" + chapterStartTime);
                        }
                    }
                }

                //保存最大，最小页码
                int pageIndex = page.getPageIndex();
                if (pageIndex < minChapterPage)
                    minChapterPage = pageIndex;
                if (pageIndex > maxChapterPage)
                    maxChapterPage = pageIndex;
            } else {//记录页码
                // The old chapter is reported while currentChapter still points at it, since both
                // reports read it.
                recordPages(pageIds.size());
                reportChapterRead();

                if (chapter.hasBought() || chapter.getPrice() == 0) {
                    recordReadLog(chapter);
                } else {
                    if (chapter.isVip() && UserManager.getInstance().isVip()) {
                        recordReadLog(chapter);
                    } else {
                        // reportChapterRead has just restarted the timer; a locked new chapter
                        // gets 0 so that its time is never sent.
                        chapterStartTime = 0;
                    }
                }
                setPausedTime(0);
                markPageStart();

                //记录起始，最小，最大页码
                maxChapterPage = startChapterPage = minChapterPage = page.getPageIndex();

                currentChapter = chapter;
                pageIds.clear();
            }
        }
        // A set, so revisiting a page does not raise the count.
        pageIds.add(page.getPageId());
        lastPage = page;
    }

    /**
     * 章节阅读计时上报
     */
    public void reportChapterRead() {
        // Relies on lastPage and currentChapter having been set by an earlier onPageChanged call.
        endChapterPage = lastPage.getPageIndex();
        if (currentChapter.hasBought() || currentChapter.getPrice() == 0 ||
                (currentChapter.isVip() && UserManager.getInstance().isVip())) {
            int chapterPageNum = currentChapter.getPageSize();
            long lastChapterReadTime = chapterStartTime;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            //如果起始页码 - 0，结束页码 - 0 or > 总页码， 则不上报
            if (lastChapterReadTime > 0 && startChapterPage > 0 && endChapterPage > 0 && chapterPageNum > 0 &&
                    maxChapterPage > 0 && minChapterPage > 0 &&
                    startChapterPage <= chapterPageNum && endChapterPage <= chapterPageNum
                    && maxChapterPage <= chapterPageNum && minChapterPage <= chapterPageNum
                    && !currentChapter.isVideo()) {
                HashMap<String, Object> objMap = new HashMap<>();
                objMap.put("uid", com.solmetec.library.utils.UserManager.getUserId());
                objMap.put("device_id", DeviceInfo.sessionId);
                objMap.put("channel", DeviceInfo.channel);
                objMap.put("os", "android");
                objMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
                objMap.put("app_version", DeviceInfo.versionName);
                objMap.put("access_session_id", DeviceInfo.versionName);
                objMap.put("event_id", "54");
                objMap.put("event_name", "app_chapter_read");
                objMap.put("comic_id", comicId);
                objMap.put("comic_name", comic.getComicName());
                objMap.put("read_type", readType);
                objMap.put("screen_name", readType.equals("read") ? "漫画阅读页" : "阅读浮层");
                objMap.put("start_ts", sessionStartTime);//页面开始时间
                objMap.put("ts", String.valueOf(currentTime));//页面结束时间
                objMap.put("chapter_start_ts", lastChapterReadTime);//阅读章节开始时间
                objMap.put("chapter_id", currentChapter.getChapterId());
                objMap.put("chapter_name", currentChapter.getTitle());
                objMap.put("start_chapter_page", startChapterPage);//阅读章节开始时页码
                objMap.put("end_chapter_page", endChapterPage);//阅读章节结束时页码
                objMap.put("chapter_pages_num", chapterPageNum);//该章节总页码
                objMap.put("max_chapter_page", maxChapterPage);//阅读该章节最大页码
                objMap.put("min_chapter_page", minChapterPage);//阅读该章节最小页码
                objMap.put("is_paid_content", currentChapter.getPrice() == 0 ? "0" : "1");
                // Elapsed time minus paused time, rounded up to whole seconds: 61500 ms elapsed
                // with 2000 ms paused gives ceil(59.5) = 60. Zero or negative results are sent as
                // 1.
                long readDuration = (long) Math.ceil((currentTime - lastChapterReadTime - pausedTime) / 1000.0);
                objMap.put("read_duration", readDuration > 0L ? readDuration : 1L);
                // Nothing is done with the response.
                ShakeApiHolder.getApi().readChapter(objMap).subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                    }
                });
            }
            // The timer restarts whether or not a report was sent, so the next report covers only
            // time after this point.
            chapterStartTime = currentTime;
            setPausedTime(0);
            LogUtils.debug("chapterStartTime", "chapterStartTime正常=" + chapterStartTime);
        } else {
            // A locked chapter stays untimed until onPageChanged sees it become readable.
            chapterStartTime = 0;
            setPausedTime(0);
            LogUtils.debug("chapterStartTime", "chapterStartTime付费=" + chapterStartTime);
        }
    }

    /**
     * Sends the page count for the window from pageStartTime to now under lastPage's chapter, then
     * the leave event with the same end time. Errors from the record call are ignored.
     */
    private void recordPages(int numberOfPages) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        RecordReporter.getInstance(context)
                .reportComicRead(comic.getComicId(), comic.getComicName(),
                        String.valueOf(lastPage.getChapterId()), numberOfPages,
                        pageStartTime, currentTime, "1", "1")
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RecordResponse>() {
                    @Override
                    public void call(RecordResponse recordResponse) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordResponse.code=%s", recordResponse.code));
                            LogUtils.debug(String.format("recordResponse.msg=%s", recordResponse.message));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        reportReadLeave(currentTime);
    }

    /**
     * 记录阅读时间段
     */
    public void reportReadLeave(long currentTime) {
        Map<String, Object> map = new HashMap<>();
        String pageType;
        if (context instanceof ReadActivity) {
            map.put("read_referrer", BaseApplication.getInstance().getCurrentPageName());
            pageType = "read";
        } else {
            map.put("read_referrer", "首页推荐子页面");
            pageType = "float";
        }

        map.put("read_type", pageType);
        map.put("leave_type", pageType);
        map.put("begintime", pageStartTime);
        if (currentTime != 0) {
            map.put("leavetime", currentTime);
        }
        if (currentChapter != null) {
            map.put("chapter_id", String.valueOf(currentChapter.getChapterId()));
        }
        map.put("cid", comic.getComicId());
        EventReporter.getInstance().reportComicRead(map);
    }

    public void setPausedTime(long pausedTime) {
        this.pausedTime = pausedTime;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }

    /**
     * Sends a click for the chapter index of the first page; it is called only from the first
     * onPageChanged call.
     */
    private void recordPageRead(int index) {
        RecordReporter.getInstance(context)
                .reportComicClick(comic.getComicId(), comic.getComicName(), String.valueOf(index))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RecordResponse>() {
                    @Override
                    public void call(RecordResponse recordResponse) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordResponse.code=%s", recordResponse.code));
                            LogUtils.debug(String.format("recordResponse.msg=%s", recordResponse.message));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void recordReadLog(ChapterInfo chapter) {
        String uid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        // A missing uid is sent as "0" and a missing sign as an empty string.
        uid = TextUtils.isEmpty(uid) ? "0" : uid;
        sign = TextUtils.isEmpty(sign) ? "" : sign;
        String vip = chapter.isVip() ? "1" : "0";
        ComicApiClient.getInstance(context)
                .recordChapterRead(uid, sign, comicId,
                        chapter.getChapterId(), vip, chapter.getPrice())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RecordResponse>() {
                    @Override
                    public void call(RecordResponse recordResponse) {
                        //打卡
                        UserDailyTasks.checkTaskStatus((BaseRxActivity) context, UserDailyTasks.TaskType.READ);

                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordReadLogResponse.code=%s", recordResponse.code));
                            LogUtils.debug(String.format("recordReadLogResponse.msg=%s", recordResponse.message));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * The caller adds each pause length in milliseconds; reportChapterRead subtracts the total and
     * then clears it.
     */
    public void addPausedTime(long pausedTime) {
        this.pausedTime += pausedTime;
    }

    public long getPausedTime() {
        return pausedTime;
    }
}
