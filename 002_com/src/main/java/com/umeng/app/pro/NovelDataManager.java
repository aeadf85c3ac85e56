package com.umeng.app.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Action1;

/**
 * Keeps, per novel id, what the reader and the detail pages share: intro, author, the user's info
 * on the novel, statistics, chapter list, read tickets; plus the user's "watch an ad to read"
 * task. Listeners hear about changes.
 */
public class NovelDataManager {
    private static final NovelDataManager instance = new NovelDataManager();

    private final List<NovelDataView> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, NovelIntroBean> intros = new HashMap<>();
    private final Map<String, AuthorInfoBean> authors = new HashMap<>();
    private final Map<String, MyNovelInfo> myNovelInfos = new HashMap<>();
    private final Map<String, NovelStatisticsBean> statistics = new HashMap<>();
    private final Map<String, List<NovelChapter>> chapters = new HashMap<>();
    private final Map<String, List<ReadTicket>> readTickets = new HashMap<>();
    private final Map<String, Integer> ticketCounts = new HashMap<>();
    private String adTaskStatus = "";
    private int readCount;
    private int totalCount;

    public static NovelDataManager getInstance() {
        return instance;
    }

    public void addListener(NovelDataView listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NovelDataView listener) {
        listeners.remove(listener);
    }

    /** Everything kept, as when the reader opens afresh. */
    public synchronized void clearCache() {
        intros.clear();
        authors.clear();
        statistics.clear();
        chapters.clear();
        clearUserData();
    }

    public synchronized void clearChapters() {
        chapters.clear();
    }

    /** What belongs to the signed-in user, dropped when the user changes. */
    public synchronized void clearUserData() {
        myNovelInfos.clear();
        readTickets.clear();
        ticketCounts.clear();
    }

    public synchronized NovelIntroBean getIntroBean(String novelId) {
        return intros.get(novelId);
    }

    public synchronized void saveNovelIntro(String novelId, NovelIntroBean intro) {
        intros.put(novelId, intro);
    }

    public synchronized AuthorInfoBean getAuthorInfo(String authorId) {
        return authors.get(authorId);
    }

    /** Authors are kept by author id, which the novel's intro gives. */
    public synchronized void saveAuthorInfo(String novelId, AuthorInfoBean author) {
        NovelIntroBean intro = intros.get(novelId);
        authors.put(intro != null ? intro.getAuthor_id() : novelId, author);
    }

    public synchronized MyNovelInfo getMyNovelInfo(String novelId) {
        return myNovelInfos.get(novelId);
    }

    public void saveMyNovelInfo(String novelId, MyNovelInfo info) {
        synchronized (this) {
            myNovelInfos.put(novelId, info);
        }
        for (NovelDataView listener : listeners) {
            listener.onMyNovelInfoUpdated(novelId, info);
        }
    }

    /** Marks the novel collected or not in the user's info; notify tells the listeners. */
    public void updateCollectState(String novelId, boolean collected, boolean notify) {
        MyNovelInfo info;
        synchronized (this) {
            info = myNovelInfos.get(novelId);
            if (info == null) {
                info = new MyNovelInfo();
                myNovelInfos.put(novelId, info);
            }
            info.setIs_collection(collected ? "1" : "0");
        }
        if (notify) {
            for (NovelDataView listener : listeners) {
                listener.onMyNovelInfoUpdated(novelId, info);
            }
        }
    }

    public synchronized NovelStatisticsBean getStatistics(String novelId) {
        return statistics.get(novelId);
    }

    public void saveStatistics(String novelId, NovelStatisticsBean bean) {
        synchronized (this) {
            statistics.put(novelId, bean);
        }
        for (NovelDataView listener : listeners) {
            listener.onStatisticsUpdated(novelId, bean);
        }
    }

    /**
     * The chapter list, from memory when kept, else from the service (and then kept). It arrives on
     * the caller's worker thread, so it is kept without telling the listeners, whose views belong
     * to the main thread; each caller shows the list it gets.
     */
    public Observable<List<NovelChapter>> getChapterList(final String novelId) {
        List<NovelChapter> kept;
        synchronized (this) {
            kept = chapters.get(novelId);
        }
        if (kept != null) {
            return Observable.just((List<NovelChapter>) new ArrayList<>(kept));
        }
        return NovelApiClient.getInstance().getChapterList(novelId).doOnNext(new Action1<List<NovelChapter>>() {
            @Override
            public void call(List<NovelChapter> list) {
                synchronized (NovelDataManager.this) {
                    chapters.put(novelId, new ArrayList<>(list));
                }
            }
        });
    }

    public void saveChapters(List<NovelChapter> list, String novelId) {
        List<NovelChapter> copy = new ArrayList<>(list);
        synchronized (this) {
            chapters.put(novelId, copy);
        }
        for (NovelDataView listener : listeners) {
            listener.onChapterListUpdated(novelId, new ArrayList<>(copy));
        }
    }

    /** The chapter was bought: the kept copy is marked so. */
    public synchronized void saveChapter(String novelId, NovelChapter chapter) {
        NovelChapter kept = findChapter(novelId, chapter);
        if (kept != null) {
            kept.setHasBought(true);
        }
        chapter.setHasBought(true);
    }

    public synchronized void saveChapterContent(String novelId, String content, NovelChapter chapter) {
        NovelChapter kept = findChapter(novelId, chapter);
        if (kept != null) {
            kept.setContent(content);
        }
    }

    public synchronized void saveChapterAbort(String novelId, String abort, NovelChapter chapter) {
        NovelChapter kept = findChapter(novelId, chapter);
        if (kept != null) {
            kept.setAbort(abort);
        }
    }

    private NovelChapter findChapter(String novelId, NovelChapter chapter) {
        List<NovelChapter> list = chapters.get(novelId);
        int index = list == null ? -1 : list.indexOf(chapter);
        return index < 0 ? null : list.get(index);
    }

    public synchronized List<ReadTicket> getReadTickets(String novelId) {
        return readTickets.get(novelId);
    }

    public synchronized void saveReadTickets(String novelId, List<ReadTicket> tickets) {
        readTickets.put(novelId, tickets);
    }

    public synchronized int getTicketCount(String novelId) {
        Integer count = ticketCounts.get(novelId);
        return count == null ? 0 : count;
    }

    public synchronized void setTicketCount(String novelId, int count) {
        ticketCounts.put(novelId, count);
    }

    /** Whether the novel lets a chapter be read by watching an ad ("is_ad" of its intro). */
    public synchronized boolean isAdEnabled(String novelId) {
        NovelIntroBean intro = intros.get(novelId);
        return intro != null && intro.isSupportAd();
    }

    /** Whether the novel takes read tickets ("is_read_card" of its intro). */
    public synchronized boolean isReadTicketEnabled(String novelId) {
        NovelIntroBean intro = intros.get(novelId);
        return intro != null && intro.isSupportReadTicket();
    }

    public synchronized boolean isAdCountUsedUp() {
        return readCount >= totalCount;
    }

    /** Whether today's ad task has been taken ("1"). */
    public synchronized boolean isAdTaskReceived() {
        return "1".equals(adTaskStatus);
    }

    public synchronized void setAdTaskStatus(String status) {
        adTaskStatus = status;
    }

    public synchronized void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public synchronized void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
