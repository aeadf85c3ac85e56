package com.umeng.app.pro;

import com.midafen.novel.ui.NovelCacheService;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues chapters of a novel for the offline cache: the novel is stored as waiting, each chosen
 * chapter not yet cached gets a row, and NovelCacheService is started to fetch them. Chapters to
 * buy need the user's balance to cover their price.
 */
public class ChapterCacheTask {
    /** A chapter row waiting to be fetched; the service stores 50 once its text is kept. */
    static final int CHAPTER_WAITING = 10;

    private final NovelCacheBean cacheBean;
    private final List<NovelChapter> allChapters;
    private Callback callback;

    private ChapterCacheTask(NovelCacheBean cacheBean, List<NovelChapter> allChapters) {
        this.cacheBean = cacheBean;
        this.allChapters = allChapters;
    }

    public static ChapterCacheTask of(NovelCacheBean cacheBean, List<NovelChapter> allChapters) {
        return new ChapterCacheTask(cacheBean, allChapters);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param chapters   the chosen chapters
     * @param toBuy      those of them that must be bought first
     * @param totalPrice what buying them costs
     */
    public void download(List<NovelChapter> chapters, List<NovelChapter> toBuy, int totalPrice) {
        if (chapters == null || chapters.isEmpty()) {
            callback.onMessage("请选择要缓存的章节");
            callback.onCancel();
            return;
        }
        if (toBuy != null && !toBuy.isEmpty() && totalPrice > UserManager.balance) {
            callback.onMessage("余额不足，请先充值");
            callback.onPurchaseRequired();
            return;
        }
        cacheBean.setCacheStatus(NovelCacheBean.STATUS_PENDING);
        cacheBean.setCacheTime(System.currentTimeMillis());
        NovelCacheHelper.saveCacheBean(cacheBean);
        List<NovelChapterCacheInfo> rows = new ArrayList<>();
        for (NovelChapter chapter : chapters) {
            if (chapter.isDownload()) {
                continue;
            }
            NovelChapterCacheInfo row = new NovelChapterCacheInfo();
            row.setStory_id(cacheBean.getStory_id());
            row.setChapter_id(chapter.getChapter_id());
            row.setTitle(chapter.getTitle());
            row.setNumber(Integer.parseInt(chapter.getNumber()));
            row.setPrice(chapter.getPriceStr());
            row.setType(chapter.getType());
            row.setIs_vip(chapter.getIs_vip());
            row.setCacheStatus(CHAPTER_WAITING);
            NovelChapterCacheInfo kept = NovelCacheHelper.query(row.getStory_id(), row.getChapter_id());
            if (kept != null) {
                row.setId(kept.getId());
            }
            rows.add(row);
        }
        NovelCacheHelper.saveChapterCacheInfoList(rows);
        BaseApplication app = BaseApplication.getInstance();
        app.startService(NovelCacheService.createIntent(app, cacheBean.getStory_id(), "com.solmetec.mkz.cache.ACTION_START"));
        callback.onMessage("已加入缓存，共" + rows.size() + "章");
        callback.onCancel();
    }

    public interface Callback {
        void onMessage(String msg);

        /** The chosen chapters cost more than the user's balance. */
        void onPurchaseRequired();

        /** Done here: the waiting dialog can go. */
        void onCancel();
    }
}
