package com.midafen.novel.ui.read;

import android.app.Activity;

import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ListenerManager;

/**
 * The reader's novel services (ServiceManager.getInstance().getNovelService()): the chapter last read from the local reading
 * record, sharing through the app's ReadAdvertActions listener, and writing the reading record.
 */
public final class NovelReadService {

    private static final NovelReadService INSTANCE = new NovelReadService();

    public static NovelReadService getInstance() {
        return INSTANCE;
    }

    private NovelReadService() {
    }

    /** The chapter id of the local reading record of the novel, or "" when there is none. */
    public String getReadChapterId(String storyId) {
        NovelRecordBean record = ReadRecordManager.getInstance().queryByObjectId(storyId);
        return record == null || record.getChapter_id() == null ? "" : record.getChapter_id();
    }

    public void shareNovel(Activity activity, NovelIntroBean intro, String shareUrl) {
        ListenerManager.getInstance().getListener().openNovelIntro(activity, intro, shareUrl);
    }

    /** Writes (or replaces) the novel's reading record, newest first by read time. */
    public void saveReadHistory(String chapterTitle, String chapterNumber, String chapterId, String status,
                                String title, String storyId, String cover, String coverLateral,
                                String lastChapterId, long lastChapterStartTime, String lastChapterTitle,
                                String finish, String uid, int pagePosition) {
        NovelRecordBean record = ReadRecordManager.getInstance().queryByObjectId(storyId);
        if (record == null) {
            record = new NovelRecordBean();
        }
        record.setObject_id(storyId);
        record.setChapter_id(chapterId);
        record.setChapterTitle(chapterTitle);
        record.setNumber(chapterNumber);
        record.setStatus(status);
        record.setTitle(title);
        record.setCover(cover);
        record.setCover_lateral(coverLateral);
        record.setLastChapterId(lastChapterId);
        record.setLastChapterStartTime(lastChapterStartTime);
        record.setLastChapterTitle(lastChapterTitle);
        record.setFinish(finish);
        record.setUid(uid);
        record.setPage_id(pagePosition);
        record.setType("2");
        record.setReadTime(System.currentTimeMillis());
        ReadRecordManager.getInstance().addRecord(record);
    }
}
