/*
 * Downloads comics for offline reading as an Android service. Start, pause and delete intents from
 * the static factories reach onStartCommand, which updates chapter and comic records through
 * ComicCacheManager and then starts or signals one DownloadThread. The thread picks each comic
 * from ComicCacheManager.loadFinishedComicCaches that it has not handled yet. For each one it
 * fetches the cover, each chapter's page list and the pages through Glide, saving each status
 * change and publishing saved chapters on chapterSubject. Threads share the static downloadThread
 * reference, replaced under the class lock, and the static paused flag; the thread clears the
 * reference and stops the service when no work is left.
 */
package com.solmetec.mkz.business.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.functions.Action1;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ChapterCachePage;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.business.main.bookshelf.CacheListFragment;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CacheService extends Service {

    /**
     * The one worker for all instances of the service; it is created, replaced and cleared only
     * while holding the CacheService.class lock.
     */
    private static DownloadThread downloadThread;

    /**
     * Emits each chapter record that notifyChapterStatus saves; being a PublishSubject, it gives
     * an observer only the events sent after it subscribes.
     */
    private static final PublishSubject<ChapterCacheInfo> chapterSubject = PublishSubject.create();

    /**
     * Global pause switch set through setPaused; the worker reads it before each queue pass,
     * before each page and right after each page request is submitted.
     */
    private static boolean paused = false;

    private NotificationManager notificationManager;


    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the life of the service; every notification the worker shows or cancels goes
        // through it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: nothing binds to it, and every request arrives as a start intent.
        return null;
    }

    /**
     * Read-only view of chapterSubject for screens that show chapter progress; events are emitted
     * on the worker thread that saved the chapter.
     */
    public static Observable<ChapterCacheInfo> observeChapters() {
        return chapterSubject.asObservable();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which is how the system restarts a sticky service, or an intent with no
        // action, only makes sure the worker is running.
        String action = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(action)) {
            // A thread that has set running to false but not yet reached its exit block is
            // replaced here; its exit block then sees it is no longer downloadThread and leaves
            // the service alone.
            synchronized (CacheService.class) {
                if (downloadThread == null || !downloadThread.isRunning()) {
                    downloadThread = new DownloadThread();
                    downloadThread.start();
                }
            }

        } else {
            if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_START")) {
                LogUtils.debug("DataOpt", "下载服务启动    onStartCommand =ACTION_START");
                final String comicId = intent.getStringExtra("comic");
                final String chapterId = intent.getStringExtra("chapter");
                // The start work queries and saves records, so it runs on a new thread; the empty
                // error handler drops any exception thrown by startCache.
                Observable<Void> voidObservable = Observable.fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        startCache(comicId, chapterId);
                        return null;
                    }
                });
                voidObservable.subscribeOn(Schedulers.newThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

            } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_PAUSE")) {
                final String comicId = intent.getStringExtra("comic");
                final String chapterId = intent.getStringExtra("chapter");
                // Pause work is moved to a new thread in the same way, and its errors are also
                // ignored.
                Observable<Void> voidObservable = Observable.fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        pauseCache(comicId, chapterId);
                        return null;
                    }
                });
                voidObservable.subscribeOn(Schedulers.newThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_DELETE")) {
                String comicId = intent.getStringExtra("comic");
                // Delete only signals a running worker, and abortComic acts only if this comic is
                // the one being downloaded; this branch changes no records.
                if (downloadThread != null && downloadThread.isRunning()) {
                    downloadThread.abortComic(comicId);
                }

            }
        }

        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand with a null intent, which lands in the empty-action branch above.
        return START_STICKY;
    }

    /**
     * Whole-comic start: with no chapter extra, startCache queues every unfinished chapter not
     * already at status 50.
     */
    public static Intent createComicStartIntent(Context context, String comicId) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra("comic", comicId);
        intent.setAction("com.solmetec.mkz.cache.ACTION_START");
        return intent;
    }

    /**
     * An intent with no action only starts the worker on whatever the records already hold.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CacheService.class);
        return intent;
    }

    /**
     * Single-chapter start: startCache marks only this chapter 10, and only if it is not already
     * 50.
     */
    public static Intent createChapterStartIntent(Context context, String comicId, String chapterId) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra("comic", comicId);
        intent.putExtra("chapter", chapterId);
        intent.setAction("com.solmetec.mkz.cache.ACTION_START");
        return intent;
    }


    /**
     * Global for every worker: while it is true, a new worker exits at once and a running one
     * stops after its current page. Clearing it starts nothing by itself; a start intent must
     * follow.
     */
    public static void setPaused(boolean paused) {
        CacheService.paused = paused;
    }

    /**
     * Leaving chapterId null pauses every unfinished chapter of the comic.
     */
    public static Intent createChapterPauseIntent(Context context, String comicId, String chapterId) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra("comic", comicId);
        intent.putExtra("chapter", chapterId);
        intent.setAction("com.solmetec.mkz.cache.ACTION_PAUSE");
        return intent;
    }

    /**
     * 暂停漫画的缓存
     */
    private void pauseCache(String comicId, String chapterId) {
        //0.检查漫画
        if (TextUtils.isEmpty(comicId)) {
            return;
        }
        // A comic with no cache record has nothing to pause.
        ComicCacheBean comicCacheBean = ComicCacheManager.query(comicId);
        if (comicCacheBean == null) {
            return;
        }
        //1.章节id为空，说明是要暂停所有章节
        if (TextUtils.isEmpty(chapterId)) {
            //如果下载线程不为空
            if (downloadThread != null && downloadThread.isRunning()) {
                // The worker's in-memory chapter list drives its loops, so it is also marked 30
                // here, in addition to the records saved below; the page loop stops before the
                // next page once the current chapter reads 30.
                downloadThread.pauseAllChapters(comicCacheBean);
            } else {
                LogUtils.debug("DataOpt", "下载线程的成员变量被系统清除了-----cacheThread == null?   " + (downloadThread == null));
            }
            //2.将这部漫画所有没有缓存完成的章节改成暂停
            List<ChapterCacheInfo> unFinishedChapterCacheList = ComicCacheManager.getUnfinishedChapterCaches(comicCacheBean);
            for (ChapterCacheInfo chapterCacheInfo : unFinishedChapterCacheList) {
                if (chapterCacheInfo.getStatus() != 50) { //不用暂停已经下载完成的章节
                    chapterCacheInfo.setStatus(30);
                    ComicCacheManager.saveChapterCache(chapterCacheInfo); // 保存暂停任务
                    LogUtils.debug("DataOpt", "暂停章节：" + chapterCacheInfo.getShowNumber());
                }

            }

        } else {
            //章节id不为空，说明是要单章节暂停,先从数据库中拿到对应的那个章节
            ChapterCacheInfo chapterCacheInfo = ComicCacheManager.query(comicCacheBean, chapterId);
            // An unknown chapter id pauses nothing.
            if (chapterCacheInfo == null) {
                return;
            }
            if (chapterCacheInfo.getStatus() != 50) { //不暂停缓存完成的章节
                chapterCacheInfo.setStatus(30); //将章节状态改为暂停
                ComicCacheManager.saveChapterCache(chapterCacheInfo); //然后将当前章节保存在数据库中
                //如果下载线程不为空
                if (downloadThread != null && downloadThread.isRunning()) {
                    // The database record is saved first; then the same chapter in the worker's
                    // list is marked, so a download in progress stops before its next page.
                    downloadThread.pauseChapter(chapterCacheInfo);
                }
            }
        }

    }

    public static Intent createDeleteIntent(Context context, String comicId) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra("comic", comicId);
        intent.setAction("com.solmetec.mkz.cache.ACTION_DELETE");
        return intent;
    }


    /**
     * 开始漫画缓存
     */
    private void startCache(String comicId, String chapterId) {
        // With no comic id or no stored comic record, nothing is queued.
        if (TextUtils.isEmpty(comicId)) {
            return;
        }
        ComicCacheBean comicCacheBean = ComicCacheManager.query(comicId);
        if (comicCacheBean == null) {
            return;
        }
        if (TextUtils.isEmpty(chapterId)) { //如果为空，就是整部全缓存
            // Each unfinished chapter except those at 50 goes back to 10, paused (30) and failed
            // (40) ones included, so a whole-comic start also resumes and retries them.
            List<ChapterCacheInfo> unFinishedChapterCacheList = ComicCacheManager.getUnfinishedChapterCaches(comicCacheBean);
            for (ChapterCacheInfo chapterCacheInfo : unFinishedChapterCacheList) {
                if (chapterCacheInfo.getStatus() != 50) { //不缓存已经下载完成的章节
                    chapterCacheInfo.setStatus(10);
                    ComicCacheManager.saveChapterCache(chapterCacheInfo);
                }
            }
            //更新漫画的下载任务
            if (comicCacheBean.getCacheStatus() != 10) {
                comicCacheBean.setCacheTime(System.currentTimeMillis());//更改缓存时间戳
                comicCacheBean.setCacheStatus(0);
                ComicCacheManager.saveComicCache(comicCacheBean);
            }
            // If a worker is running and this is its current comic, the flag makes it read the
            // chapter list again after its first pass, which picks up the chapters just marked 10;
            // with no running worker, a new one is started.
            synchronized (CacheService.class) {
                if (downloadThread != null && downloadThread.isRunning()) {
                    downloadThread.requestComicPause(comicCacheBean);
                } else {
                    downloadThread = new DownloadThread();
                    downloadThread.start();
                }
            }
        } else { //章节id不为空，说明是单独的某一章开始缓存
            ChapterCacheInfo chapterCacheInfo = ComicCacheManager.query(comicCacheBean, chapterId);
            if (chapterCacheInfo == null) {
                return;
            }
            // A finished chapter is not reset, but the worker is still signalled or started below.
            if (chapterCacheInfo.getStatus() != 50) {
                chapterCacheInfo.setStatus(10); //首先将数据库中对应的章节状态改为开始任务
                ComicCacheManager.saveChapterCache(chapterCacheInfo); //然后将当前章节保存在数据库中
                if (comicCacheBean.getCacheStatus() != 10) {
                    comicCacheBean.setCacheTime(System.currentTimeMillis());
                    comicCacheBean.setCacheStatus(0);
                    ComicCacheManager.saveComicCache(comicCacheBean);
                }
            }

            // Same hand-off to the worker as in the whole-comic case.
            synchronized (CacheService.class) {
                if (downloadThread != null && downloadThread.isRunning()) {
                    downloadThread.requestComicPause(comicCacheBean);
                } else {
                    downloadThread = new DownloadThread();
                    downloadThread.start();
                }
            }
        }
    }


    /**
     * Posts one comic's notification under the given id, replacing any earlier one with that id;
     * the id is also the PendingIntent request code, so each comic keeps its own tap intent, and
     * FLAG_UPDATE_CURRENT refreshes its extras.
     */
    private void showNotification(int id, ComicCacheBean comicCacheBean, String contentText, ChapterCacheInfo chapterCacheInfo) {
        Context context = getApplicationContext();
        String title; //进度条通知标题
        boolean ongoing; //是否显示下载进度
        Intent intent = CacheDetailActivity.newIntent(context, comicCacheBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivities(context, id, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only comic status 10 gets the formatted in-progress title and a progress bar; 20, 30 and
        // every other status use the plain comic name and no bar.
        if (comicCacheBean.getCacheStatus() == 10) {
            title = getString(R.string.mkz_caching_comic, comicCacheBean.getComicName());
            ongoing = true;
        } else if (comicCacheBean.getCacheStatus() == 20) {
            title = comicCacheBean.getComicName();
            ongoing = false;
        } else if (comicCacheBean.getCacheStatus() == 30) {
            title = comicCacheBean.getComicName();
            ongoing = false;
        } else {
            title = comicCacheBean.getComicName();
            ongoing = false;
        }

        // The builder starts with a null channel id; on Android 8.0 and later it is set below,
        // because there a notification must belong to a channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), null)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.mkz_icon_notification)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Android 8.0 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A silent channel (no lights, vibration or sound) is created on every call; creating
            // a channel whose id already exists does not reset the user's settings for it.
            String channelId = "2";
            String channelName = "mkz";
            NotificationChannel chan = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH
            );
            chan.setDescription("漫画下载");
            chan.enableLights(false);
            chan.enableVibration(false);
            chan.setSound(null, null);
            chan.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(chan);
            builder.setChannelId(channelId);
        }

        if (ongoing) {
            if (chapterCacheInfo != null) {
                // Determinate bar counted in pages: a chapter of 12 pages with 3 cached shows 3 of
                // 12.
                builder.setProgress(chapterCacheInfo.getPageSize(), chapterCacheInfo.getCachedPage(), false);
            } else {
                // With no chapter the bar is indeterminate, and in that mode the 10-of-10 values
                // are ignored.
                builder.setProgress(10, 10, true);
            }
        }
        Notification notification = builder.build();
        notificationManager.notify(id, notification);
    }

    private void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    private void cancelNotifications() {
        notificationManager.cancelAll();
    }

    /**
     * Downloads queued comics one at a time. Its non-volatile fields are written on this thread
     * and read by pauseChapter, requestComicPause, pauseAllChapters and abortComic from the
     * service's request threads.
     */
    class DownloadThread extends Thread {

        /**
         * Set only in start and cleared when the queue runs dry, so a finished worker is replaced
         * by a new one, never restarted.
         */
        private volatile boolean running; //用于判断线程是否还在运行

        /**
         * Starts at 80 in each worker and rises by one per comic, so each comic a worker handles
         * gets its own notification.
         */
        private int notificationId;

        private ComicCacheBean currentComic;

        private List<ChapterCacheInfo> currentChapters;

        private ChapterCacheInfo currentChapter;

        /**
         * True once any page request of the current comic has been attempted; if it stays false,
         * the comic's end-of-download notification is not shown, and processQueue removes its
         * start notification.
         */
        private boolean progressNotified;

        /**
         * Set by abortComic for the current comic; checked between chapters and between pages,
         * then read by downloadComic to restart or drop the comic.
         */
        private volatile boolean chapterAbortRequested; //是否取消了整部漫画

        /**
         * Set by requestComicPause when a start request arrives for the comic being downloaded; it
         * makes downloadChapters read the chapter list again after its first pass.
         */
        private volatile boolean comicPauseRequested;

        /**
         * 本线程中已经处理过的漫画
         */
        private final Set<String> finishedComicIds;

        public DownloadThread() {
            super("cache");
            // A daemon thread, so it does not by itself keep the process alive.
            setPriority(Thread.MAX_PRIORITY);
            setDaemon(true);
            finishedComicIds = new HashSet<>();
        }

        @Override
        public void run() {
            // Each pass downloads one comic; the loop ends when processQueue finds no unhandled
            // comic or when the global pause is set.
            while (running && !paused) {
                this.processQueue();
            }
            if (paused) {
                //取消所有通知
                notificationManager.cancelAll();
            }
            // Cleared before stopSelf, so the next start intent creates a fresh thread. A thread
            // that has already been replaced leaves the reference and the service to the new one.
            synchronized (CacheService.class) {
                if (downloadThread == this) {
                    downloadThread = null;
                    stopForeground(true);
                    stopSelf();
                }
            }
        }

        @Override
        public synchronized void start() {
            this.running = true;
            // Each new worker numbers its notifications from 80 again and clears those left by
            // earlier workers.
            this.notificationId = 80;
            cancelNotifications();
            // Started last: run() ends at once unless running is already set.
            super.start();
        }

        private void processQueue() {
            String uid = UserManager.getInstance().getUid();

            // Read again on every pass, so comics added or removed while the worker runs are seen
            // on the next pass.
            List<ComicCacheBean> comicCacheList = ComicCacheManager.loadFinishedComicCaches();

            if (comicCacheList.isEmpty()) {
                this.running = false;
                return;
            }

            // Takes the first comic this worker has not handled yet: with comics A, B and C and A
            // already handled, B is downloaded now and C on the next pass.
            boolean found = false;
            //遍历漫画列表
            for (ComicCacheBean comicCache : comicCacheList) {
                //跳过已经处理过的漫画
                if (!this.finishedComicIds.contains(comicCache.getComicId())) {
                    found = true;
                    downloadComic(comicCache);
                    // No page request was attempted for this comic, so its start notification is
                    // removed instead of being left as a result.
                    if (!progressNotified) {
                        cancelNotification(notificationId);
                    }
                    notificationId++;
                    break;
                }
            }
            // Each comic is handled at most once per worker, so once every listed comic is in
            // finishedComicIds the worker stops.
            if (!found) {
                this.running = false;
            }

        }


        /**
         * Marks the comic 10, announces it, then downloads. On abort the comic is re-read. If a
         * record still exists, the comic starts over recursively; otherwise the comic's own
         * notification is cancelled.
         */
        private void downloadComic(ComicCacheBean comicCacheBean) {
            LogUtils.debug("DataOpt", "下载任务开始cacheComic=retartCurrentComic：" + chapterAbortRequested);
            // Status 10 is saved and announced before any chapter starts; the flags are reset so a
            // pause or abort meant for an earlier comic does not carry over.
            this.currentComic = comicCacheBean;
            currentComic.setCacheStatus(10);
            updateComicNotification(currentComic);
            this.comicPauseRequested = false;
            this.chapterAbortRequested = false;
            this.progressNotified = false;

            boolean success = downloadChapters(currentComic);
            if (this.chapterAbortRequested) {
                String uid = currentComic.getUid();
                ComicCacheBean temp = ComicCacheManager.findComicCache(currentComic.getComicId());
                if (temp == null) {
                    notificationManager.cancel(notificationId);
                } else {
                    downloadComic(temp);
                }
                return;
            }
            if (success) {
                // Comic status from the outcome: with no attempted chapter failing, 10 of 10
                // chapters cached gives 40 and 8 of 10 gives 30; a failed chapter or a missing
                // cover gives 20.
                if (currentComic.getCachedChapter() == currentComic.getTotalChapter()) {
                    currentComic.setCacheStatus(40);
                } else {
                    currentComic.setCacheStatus(30);
                }
            } else {
                currentComic.setCacheStatus(20);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateComicNotification(currentComic);
            // Recorded only on this path, so an aborted comic counts as handled only once its
            // restart ends.
            this.finishedComicIds.add(currentComic.getComicId());
            currentComic = null;
            currentChapter = null;
            currentChapters = null;
        }

        /**
         * Blocks this thread until Glide has the cover file; an interrupt or a load error returns
         * false.
         */
        private boolean downloadCover(ComicCacheBean comicCacheBean) {
            String cover = comicCacheBean.getCover();
            String value = StringUtils2.toSimplifiedChinese(ImageQualityUtil.buildUrl(cover, "!cover-200-x", true));
            Future<File> future = Glide.with(CacheService.this).download(value).submit();

            File file = null;
            try {
                file = future.get();
            } catch (InterruptedException | ExecutionException e) {

            }
            return file != null && file.exists();
        }


        private boolean downloadChapters(ComicCacheBean comicCacheBean) {
            // Without the cover no chapter is attempted, and the comic ends at status 20.
            if (!downloadCover(comicCacheBean)) {
                return false;
            }

            boolean success = true; //标识整部漫画的下载是否成功

            //从数据库中查找这部漫画中还未下载完成的章节
            this.currentChapters = ComicCacheManager.getUnfinishedChapterCaches(comicCacheBean);

            // First pass over the list just read: chapters at 10, 20 or 40 are downloaded, and 30
            // and 50 ones are skipped. A failed chapter does not stop the loop; every eligible
            // chapter is tried.
            for (ChapterCacheInfo chapter : currentChapters) {
                if (this.chapterAbortRequested) {
                    break; //只有当要取消整部漫画时才会跳出循环
                }
                int status = chapter.getStatus();
                //只下载状态为 10 20 40 的章节，其他的跳过
                if (status == 10 || status == 20 || status == 40) {
                    boolean chapterSuccess = downloadChapter(chapter); //开始下载
                    success = success && chapterSuccess;
                }
            }

            if (this.chapterAbortRequested) {
                return false;
            }

            // Start requests made during the first pass marked more chapters 10 in the database;
            // this second read downloads those and any at 40, but not chapters left at 20.
            if (this.comicPauseRequested) {
                currentChapters = ComicCacheManager.getUnfinishedChapterCaches(comicCacheBean);
                for (ChapterCacheInfo chapter : currentChapters) {
                    if (chapter.getStatus() == 10 || chapter.getStatus() == 40) {
                        if (this.chapterAbortRequested) { //如果要取消整部漫画的下载，也在这里取消
                            return false;
                        }
                        boolean chapterSuccess = downloadChapter(chapter); //开始下载
                        success = success && chapterSuccess;
                    }
                }
            }

            return success;
        }


        /**
         * 下载这个章节的图片
         *
         * @param chapter
         * @return
         */
        private boolean downloadChapter(final ChapterCacheInfo chapter) {
            // The chapter becomes the current one and is marked 20, which notifyChapterStatus
            // saves and shows as in progress.
            currentChapter = chapter;
            currentChapter.setStatus(20);

            //数据库中已有的图片缓存记录
            List<ChapterCachePage> pageCacheList = ComicCacheManager.getPageCaches(chapter);
            // Every page row is kept, finished ones at status 30, the page list that the reader
            // opens offline; a resumed chapter skips the finished ones and fetches the others
            // again. An empty list means the whole page list is fetched again.
            if (pageCacheList.isEmpty()) {
                /** 首次下载这个章节 */

                List<ChapterCachePage> chapterPageCacheList = fetchPages(chapter);
                // No page list arrived within fetchPages' wait: the chapter fails at 40 and no
                // page rows are written, so the next attempt requests the list again.
                if (chapterPageCacheList.isEmpty()) {
                    currentChapter.setStatus(40);
                    notifyChapterStatus(currentChapter);
                    return false;
                }
                // The page rows are held in memory and saved before the page loop, so a resumed
                // chapter finds them; setting pageSize gives cachedPage the target it must reach
                // for status 50.
                pageCacheList.addAll(chapterPageCacheList);
                ComicCacheManager.saveChapterPages(chapterPageCacheList);
                // 更新章节的总图片数
                currentChapter.setPageSize(chapterPageCacheList.size());
                notifyChapterStatus(currentChapter);
            } else {
                /** 继续下载这一章 */
                notifyChapterStatus(currentChapter);
            }
            // An abort during the page-list request ends the chapter before any page is fetched.
            if (this.chapterAbortRequested) {
                return false;
            }

            boolean success = true;
            //遍历当前章节的图片缓存信息
            for (ChapterCachePage chapterCachePage : pageCacheList) {
                if (this.chapterAbortRequested) {
                    return false;
                }
                // The global pause is turned into a chapter pause, so the chapter ends at 30
                // rather than 40.
                if (paused) {
                    currentChapter.setStatus(30); //全局暂停时，当前章节按暂停处理
                }
                if (currentChapter.getStatus() == 30) {
                    break; //如果章节状态暂停，就跳出页缓存图片的循环
                }
                // Pages at 30 were fetched on an earlier attempt and already counted in
                // cachedPage, because downloadPage sets the two together.
                if (chapterCachePage.getStatus() == 30) {
                    continue; //跳过已下载的图片
                }
                boolean downResult = downloadPage(currentChapter, chapterCachePage);
                progressNotified = true;
                // The first failed page ends the chapter; the pages after it wait for a later
                // attempt.
                if (!downResult) { //如果有失败的
                    break;
                }
            }

            // Complete only when every page is counted, e.g. 12 of 12; 11 of 12 falls to the pause
            // or failure branch below.
            if (currentChapter.getCachedPage() == currentChapter.getPageSize()) {
                currentChapter.setStatus(50);
                // The comic's cached-chapter count rises only if the chapter record still exists
                // and is not at 0.
                if (notifyChapterStatus(currentChapter)) {
                    //缓存完成章节+1
                    currentComic.increaseCachedChapter();
                    ComicCacheManager.saveComicCache(currentComic);
                }
            } else {
                // A paused chapter keeps 30 and returns true, so a pause never makes the comic
                // fail.
                if (currentChapter.getStatus() == 30) {
                    currentChapter.setStatus(30);
                    notifyChapterStatus(currentChapter);

                } else {
                    // Neither complete nor paused, e.g. a page failed: the chapter becomes 40 and
                    // the comic will end at 20.
                    success = false;
                    currentChapter.setStatus(40);
                    notifyChapterStatus(currentChapter);
                }
            }
            return success;
        }


        /**
         * Marks the matching entry of the worker's list (matched by equals): if it is the current
         * chapter, its page loop stops; otherwise the first pass skips it when it reaches it.
         */
        public void pauseChapter(ChapterCacheInfo chapter) {
            if (chapter == null) {
                return;
            }

            if (currentChapters == null) {
                return;
            }
            for (ChapterCacheInfo item : currentChapters) {
                if (chapter.equals(item)) {
                    item.setStatus(30);
                    break;
                }
            }
        }


        /**
         * Only the comic being downloaded is flagged; a request for any other comic does nothing
         * here.
         */
        public void requestComicPause(ComicCacheBean comicCacheBean) {
            if (comicCacheBean.equals(currentComic)) {
                this.comicPauseRequested = true;
            }
        }

        /**
         * Marks every unfinished chapter in the worker's list 30: the current chapter, whose page
         * loop then stops, and the chapters the first pass has not reached yet.
         */
        public void pauseAllChapters(ComicCacheBean comicCacheBean) {
            if (comicCacheBean == null || currentComic == null || !comicCacheBean.equals(currentComic)) {
                LogUtils.debug("DataOpt", "下载线程的成员变量被系统清除了-----currentComic=null");
                return;
            }
            //说明这部漫画当前正在下载
            if (currentChapters == null) {
                LogUtils.debug("DataOpt", "下载线程的成员变量被系统清除了-----currentChapterList=null");
                return;
            }
            LogUtils.debug("DataOpt", "下载线程暂停所有章节:pauseCache");
            for (ChapterCacheInfo chapter : currentChapters) {
                if (chapter.getStatus() != 50) { //不要暂停缓存完成的章节
                    chapter.setStatus(30);
                }
            }
        }

        public boolean isRunning() {
            return running;
        }


        /**
         * Fetches one page through Glide at the page's own quality and blocks until the file is
         * ready.
         */
        private boolean downloadPage(ChapterCacheInfo chapter, ChapterCachePage chapterCachePage) {

            String cachedPath = chapterCachePage.getImage(); //图片的路径
            String imageQuality = chapterCachePage.getImageQuality(); //图片画质
            String cachePath = StringUtils2.toSimplifiedChinese(ImageQualityUtil.buildUrl(cachedPath, imageQuality, true));

            // Status 10 marks the page as in flight in memory only; it is not saved here.
            chapterCachePage.setStatus(10);
            com.solmetec.library.utils.LogUtils.d("CacheLog", "缓存的路径 " + cachePath);
            Future<File> fileFuture = Glide.with(CacheService.this).download(cachePath).submit();

            if (paused) {
                notificationManager.cancel(notificationId);
                return true;
            }
            File file = null;
            try {
                // An interrupt or a load error cancels the request and leaves file null, which
                // counts as a failed page below.
                file = fileFuture.get();
            } catch (InterruptedException e) {
                fileFuture.cancel(true);
            } catch (ExecutionException e) {
                fileFuture.cancel(true);
            }


            // A failed page's row is kept for the next try and the chapter marked 40. A chapter
            // the user paused meanwhile keeps 30, so a pause is never reported as a failure.
            if (file == null) {
                chapterCachePage.setStatus(20);
                if (chapter.getStatus() != 30) {
                    chapter.setStatus(40);
                    notifyChapterStatus(chapter);
                }
                return false;
            } else {
                // A page that finishes after its chapter was paused is neither counted nor
                // marked, so it is fetched again on resume.
                if (chapter.getStatus() != 30) {
                    chapterCachePage.setStatus(30);
                    ComicCacheManager.saveChapterPages(Collections.singletonList(chapterCachePage));
                    //已下载的图片数+1
                    chapter.setCachedPage(chapter.getCachedPage() + 1);
                    notifyChapterStatus(chapter);
                }
                return true;
            }
        }


        /**
         * 从接口获取章节的图片列表，最多等待两秒
         *
         * @param chapter
         * @return
         */
        private List<ChapterCachePage> fetchPages(ChapterCacheInfo chapter) {
            Context context = CacheService.this;
            final List list = new ArrayList<>();
            // Released by ComicContentCallback, ChapterPagesCallback or the error handler below,
            // whichever ends the request first.
            final CountDownLatch latch = new CountDownLatch(1);
            final String cacheControl = CacheControls.defaultCacheKey;
            // Pages are requested at the quality set for the reader.
            String readQuality = ReadConfig.getReadQuality(context).getQualitySizeNumber();
            ComicApiClient bApi = ComicApiClient.getInstance(context);
            rx.Observable<ComicContent> observable = bApi.getChapterContentSigned(chapter.getComicId(), chapter.getChapterId(), readQuality, UserManager.getInstance().getUid(),
                    UserManager.getInstance().getSign(), "2", "1");
            observable.subscribe(new ComicContentCallback(this, list, latch), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    latch.countDown();
                }
            });

            // A timeout or interrupt is not treated as an error: whatever the list holds by then
            // is used.
            try {
                //最多等两秒
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }


            // An empty result makes downloadChapter fail the chapter at 40.
            if (list.isEmpty()) {
                return Collections.emptyList();
            }

            final List<ChapterCachePage> pageCacheList = new ArrayList<>();

            for (Object page : list) {
                ChapterPage chapterPage = (ChapterPage) page;
                // Each page row takes the chapter's user, comic and chapter ids, and the chapter's
                // image quality, so downloadPage requests every page at that same quality.
                ChapterCachePage chapterCachePage = ChapterCachePage.create(chapter.getUid(),
                        chapter.getComicId(), chapter.getChapterId(), chapterPage);
                chapterCachePage.setImageQuality(chapter.getImageQuality()); //保持与章节一致
                pageCacheList.add(chapterCachePage);

            }
            return pageCacheList;
        }


        /**
         * 保存章节状态，并根据状态更新通知栏
         *
         * @param chapterCacheInfo
         */
        private boolean notifyChapterStatus(ChapterCacheInfo chapterCacheInfo) {
            // Reads the stored record instead of trusting the in-memory one: if the record is
            // missing or its stored status is 0, nothing is saved, shown or published, and false
            // is returned.
            ChapterCacheInfo latestChapterInfo = ComicCacheManager.query(chapterCacheInfo.getComicId(), chapterCacheInfo.getChapterId());
            if (latestChapterInfo == null) {
                return false;
            }
            if (latestChapterInfo.getStatus() == 0) {
                return false;
            }
            ComicCacheManager.saveChapterCache(chapterCacheInfo);
            //根据章节状态，更新通知栏
            if (chapterCacheInfo.getStatus() == 20) {

                showNotification(notificationId, currentComic, getString(R.string.mkz_cacheing_for) + chapterCacheInfo.getShowNumber() + getString(R.string.topic), chapterCacheInfo);

            } else if (chapterCacheInfo.getStatus() == 40) {
                showNotification(notificationId, currentComic, getString(R.string.mkz_cache_for) + chapterCacheInfo.getShowNumber() + getString(R.string.mkz_topic_fail), chapterCacheInfo);

            } else if (chapterCacheInfo.getStatus() == 50) {
                showNotification(notificationId, currentComic, getString(R.string.mkz_cache_for) + chapterCacheInfo.getShowNumber() + getString(R.string.mkz_topic_finish), chapterCacheInfo);
            }

            //通知观察者
            chapterSubject.onNext(chapterCacheInfo);
            return true;
        }


        /**
         * Called from onStartCommand on the main thread; the worker reads the flag between
         * chapters and between pages.
         */
        public void abortComic(String comicId) {
            if (TextUtils.isEmpty(comicId)) {
                return;
            }
            // Deleting a comic that is not being downloaded sets nothing here.
            if (currentComic != null && TextUtils.equals(currentComic.getComicId(), comicId)) {
                this.chapterAbortRequested = true;
            }
        }

        /**
         * 更新漫画缓存的通知栏
         *
         * @param comicCacheBean
         */
        private void updateComicNotification(ComicCacheBean comicCacheBean) {
            //保存漫画缓存信息
            ComicCacheManager.saveComicCache(comicCacheBean);
            // Status 10 is always announced; the end states 20, 30 and 40 are shown only after a
            // page request, otherwise processQueue removes the notification.
            if (comicCacheBean.getCacheStatus() == 10) {
                showNotification(notificationId, comicCacheBean, getString(R.string.mkz_cache_begin), null);

            } else if (comicCacheBean.getCacheStatus() == 30) {
                if (progressNotified) {
                    showNotification(notificationId, comicCacheBean, getString(R.string.mkz_cache_success), null);

                }

            } else if (comicCacheBean.getCacheStatus() == 20) {
                if (progressNotified) {
                    showNotification(notificationId, comicCacheBean, getString(R.string.mkz_cache_failure), null);
                }
            } else if (comicCacheBean.getCacheStatus() == 40) {
                if (progressNotified) {
                    showNotification(notificationId, comicCacheBean, getString(R.string.mkz_cache_success), null);
                }
            }
            //刷新缓存列表
            CacheListFragment.requestRefresh();
        }
    }


}
