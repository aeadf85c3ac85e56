/*
 * Runs as a started, unbindable service that fetches novel chapters and stores them through
 * NovelCacheHelper, driven by start, pause and delete intents built by createIntent. Each intent
 * handler updates the novel's stored cache row on an io thread and reports through EventBus, and
 * start also launches a CacheThread when none is active. The thread walks the stored novel list
 * one novel at a time; for each pending chapter it checks read access, downloads the content and
 * fetches chapter details in sequence, then saves the chapter and posts progress events. The
 * currentNovel field is shared between the handlers and the thread: pause and delete set its
 * status to 50, and the thread reads that status before each chapter to stop and restart. Numeric
 * status codes on rows and event codes on messages carry the state between these parts.
 */
package com.midafen.novel.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;

/**
 * 小说缓存后台服务
 */
public class NovelCacheService extends Service
{

    /**
     * Novel the cache thread is working on. The thread writes it, and the pause and delete
     * handlers flag it from io threads, so a status of 50 set here reaches the thread's
     * per-chapter check.
     */
    private NovelCacheBean currentNovel;
    /**
     * Single download worker. It is replaced, under the service's lock, only when the previous
     * thread is neither alive nor has its running flag set.
     */
    private CacheThread cacheThread;

    /**
     * Returning null means the service can only be started with intents, not bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed, possibly with a null
     * intent. The action is then null, handleAction matches no branch, and nothing happens.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String action = intent == null ? null : intent.getAction();
        handleAction(intent, action);
        return START_STICKY;
    }

    /**
     * The "novel" extra holds one story id for start and pause, or a comma-separated list of ids
     * for delete.
     */
    public static Intent createIntent(Context context, String novel, String action)
    {
        Intent intent = new Intent(context, NovelCacheService.class);
        intent.putExtra("novel", novel);
        intent.setAction(action);
        return intent;
    }

    /**
     * 根据不同的操作执行不同的动作
     */
    private void handleAction(Intent intent, String action)
    {
        // Start writes status 5 and the current time to the stored row on an io thread, then makes
        // sure a worker runs. If no row exists, null reaches onSuccess, which skips only the log
        // and still checks the worker.
        if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_START"))
        {
            if (intent == null)
            {
                return;
            }
            final String storyId = intent.getStringExtra("novel");
            Observable.fromCallable(new Callable<NovelCacheBean>()
            {
                @Override
                public NovelCacheBean call() throws Exception
                {
                    NovelCacheBean cacheBean = NovelCacheHelper.query(storyId);
                    if (cacheBean == null)
                    {
                        return null;
                    }
                    cacheBean.setCacheStatus(5);
                    cacheBean.setCacheTime(System.currentTimeMillis());
                    NovelCacheHelper.saveCacheBean(cacheBean);
                    return cacheBean;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<NovelCacheBean>()
            {
                @Override
                protected void onSuccess(NovelCacheBean novelCacheBean)
                {
                    if (novelCacheBean != null)
                    {
                        LogUtils.debug("DataOpt", "小说: " + novelCacheBean.getTitle() + "  =======" + "开始");
                    }

                    // The lock stops two start callbacks that arrive together from each creating a
                    // worker. The check uses both isAlive and the running flag.
                    synchronized (NovelCacheService.this)
                    {
                        if (cacheThread == null || !(cacheThread.isAlive() || cacheThread.isRunning()))
                        {
                            cacheThread = new CacheThread();
                            cacheThread.start();
                        }
                    }
                }
            });
        } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_PAUSE"))
        {
            if (intent == null)
            {
                return;
            }
            final String storyId = intent.getStringExtra("novel");

            Observable.fromCallable(new Callable<NovelCacheBean>()
            {
                @Override
                public NovelCacheBean call() throws Exception
                {
                    // The in-memory novel is flagged first, so the worker's per-chapter check sees
                    // the pause even before the row below is rewritten.
                    if (currentNovel != null && currentNovel.getStory_id().equals(storyId))
                    {
                        currentNovel.setCacheStatus(50);
                    }
                    NovelCacheBean cacheBean = NovelCacheHelper.query(storyId);
                    if (cacheBean != null)
                    {
                        LogUtils.debug("DataOpt", "小说：  " + cacheBean.getTitle() + "====暂停下载");
                    }
                    if (cacheBean == null)
                    {
                        return null;
                    }
                    // Status 50 in the row also makes the worker skip this novel when a chain
                    // reaches it or re-reads the list.
                    cacheBean.setCacheStatus(50);
                    NovelCacheHelper.saveCacheBean(cacheBean);
                    return cacheBean;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<NovelCacheBean>()
            {
                @Override
                protected void onSuccess(NovelCacheBean novelCacheBean)
                {
                    if (novelCacheBean != null)
                    {
                        EventBusMsgBean msgBean = new EventBusMsgBean();
                        // Code 19 tells subscribers the pause took effect; the payload is the
                        // story id.
                        msgBean.setCode(19);
                        msgBean.setMsg("小说" + novelCacheBean.getTitle() + "暂停成功");
                        msgBean.setMsgBean(novelCacheBean.getStory_id());
                        EventBus.getDefault().post(msgBean);
                        LogUtils.debug("DataOpt", "小说: " + novelCacheBean.getTitle() + "  =======" + "暂停");
                    }
                }
            });
        } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_DELETE"))
        {
            if (intent == null)
            {
                return;
            }
            final String storyId = intent.getStringExtra("novel");
            Observable.fromCallable(new Callable<Void>()
            {
                @Override
                public Void call()
                {
                    // Example: "a,,b" splits into "a", "" and "b". The empty piece is skipped, and
                    // the rows for a and b are deleted if they exist.
                    if (StringUtils2.isNotEmpty(storyId))
                    {
                        String[] novelIds = storyId.split(",");
                        for (String storyId : novelIds)
                        {
                            if (!TextUtils.isEmpty(storyId))
                            {
                                // Marking the running novel 50 makes the worker stop it at the
                                // next chapter, just as a pause does.
                                if (currentNovel != null && currentNovel.getStory_id().equals(storyId))
                                {
                                    currentNovel.setCacheStatus(50);
                                }
                                NovelCacheBean cacheBean = NovelCacheHelper.query(storyId);
                                if (cacheBean != null)
                                {
                                    NovelCacheHelper.deleteCacheBean(cacheBean);
                                }
                            }
                        }
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Void>()
            {
                @Override
                protected void onSuccess(Void o)
                {
                    // Code 21 is posted once per intent with the whole id string, even when some
                    // ids had no row.
                    EventBusMsgBean msgBean = new EventBusMsgBean();
                    msgBean.setCode(21);
                    msgBean.setMsg("小说批量删除成功");
                    msgBean.setMsgBean(storyId);
                    EventBus.getDefault().post(msgBean);
                    LogUtils.debug("DataOpt", "小说: " + storyId + "  =======" + "删除成功");
                }
            });
        }
    }

    /**
     * Worker thread that processes cached novels one after another. Its running flag stays true
     * from the start of a chain until restart clears it.
     */
    private class CacheThread extends Thread
    {

        private volatile boolean running = false;

        private Subscription subscription;

        @Override
        public void run()
        {
            // When the helper returns no rows, the thread ends without setting running, so a later
            // start creates a fresh worker.
            final List<NovelCacheBean> novelCacheBeans = NovelCacheHelper.listCompletedCacheBeans();
            if (ListUtils.isEmpty(novelCacheBeans))
            {
                return;
            }

            if (running)
            {
                return;
            }
            // The copy gives the index-based lookups below a fixed snapshot for this chain.
            final List<NovelCacheBean> cacheList = new ArrayList<>(novelCacheBeans);
            running = true;
            // The outer range emits one index per novel. concatMap waits for each novel's chapter
            // chain to finish before taking the next index, so novels are processed in list order.
            subscription = Observable.range(0, cacheList.size()).concatMap(new Func1<Integer, Observable<NovelChapterCacheInfo>>()
            {
                @Override
                public Observable<NovelChapterCacheInfo> call(Integer index)
                {
                    // The snapshot entry is kept in currentNovel even when the novel is skipped,
                    // and the completion check in onCompleted relies on this.
                    currentNovel = cacheList.get(index);
                    // The row is read again when the novel's turn comes, so a novel paused or
                    // deleted after the snapshot was taken is passed over.
                    NovelCacheBean storedNovel = NovelCacheHelper.query(currentNovel.getStory_id());
                    if (storedNovel == null || storedNovel.getCacheStatus() == 50)
                    {
                        return Observable.empty();
                    }
                    currentNovel = storedNovel;
                    LogUtils.debug("DataOpt", "开始下载小说：" + currentNovel.getTitle() + ":" + currentNovel.getStory_id());
                    // Status 10 is saved and posted with event code 20, whose payload is the bean,
                    // before any chapter request is made.
                    currentNovel.setCacheStatus(10);
                    NovelCacheHelper.saveCacheBean(currentNovel);
                    EventBusMsgBean novelCacheBean = new EventBusMsgBean();
                    novelCacheBean.setCode(20);
                    novelCacheBean.setMsg("小说" + currentNovel.getTitle() + "开始缓存");
                    novelCacheBean.setMsgBean(currentNovel);
                    EventBus.getDefault().post(novelCacheBean);

                    // Only the chapters returned here are processed. An empty list makes the inner
                    // range complete at once, and doOnCompleted then marks the novel 40.
                    final List<NovelChapterCacheInfo> chapterList = NovelCacheHelper.listPendingChapters(currentNovel.getStory_id());
                    // Three chained concatMaps run for each chapter in order: access check,
                    // content download, details download. Each step passes the same chapter object
                    // on; a failed step marks the novel 20 and forwards the chapter without a
                    // request.
                    return Observable.range(0, chapterList.size(), Schedulers.trampoline()).concatMap(new Func1<Integer, Observable<NovelChapterCacheInfo>>()
                    {
                        @Override
                        public Observable<NovelChapterCacheInfo> call(Integer chapterIndex)
                        {
                            final NovelChapterCacheInfo chapterInfo = chapterList.get(chapterIndex);

                            // A pause or delete sets 50 on this object. The chain is then
                            // unsubscribed, and restart re-reads the list, where the saved 50
                            // makes the new chain skip this novel.
                            if (currentNovel.getCacheStatus() == 50)
                            {
                                LogUtils.debug("DataOpt", "小说：  " + currentNovel.getTitle() + "====暂停下载");
                                currentNovel.setCacheStatus(50);
                                NovelCacheHelper.saveCacheBean(currentNovel);
                                if (subscription != null)
                                {
                                    subscription.unsubscribe();
                                    restart();
                                }
                            }

                            LogUtils.debug("DataOpt", "开始检查权限：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                            //检查权限
                            return NovelApiClient.getInstance().checkRead(chapterInfo.getChapter_id(), chapterInfo.getStory_id(), UserManager.userId, UserManager.openId).map(new Func1<NovelReadCheckBean, NovelChapterCacheInfo>()
                            {
                                @Override
                                public NovelChapterCacheInfo call(NovelReadCheckBean novelReadCheckBean)
                                {
                                    chapterInfo.setUrl(novelReadCheckBean.getUrl());
                                    return chapterInfo;
                                }
                            });
                        }
                    }).concatMap(new Func1<NovelChapterCacheInfo, Observable<NovelChapterCacheInfo>>()
                    {
                        @Override
                        public Observable<NovelChapterCacheInfo> call(final NovelChapterCacheInfo chapterInfo)
                        {
                            if (TextUtils.isEmpty(chapterInfo.getUrl()))
                            {
                                LogUtils.debug("DataOpt", "章节权限检查失败：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                                //检查权限失败
                                currentNovel.setCacheStatus(20);
                                // A chapter forwarded here has no content, so the next step and
                                // onSuccess also treat it as failed.
                                return Observable.just(chapterInfo);
                            } else
                            {
                                LogUtils.debug("DataOpt", "开始章节下载：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                                //下载
                                return NovelApiClient.getInstance().getChapterContent(chapterInfo.getUrl()).map(new Func1<NovelChapterContent, NovelChapterCacheInfo>()
                                {
                                    @Override
                                    public NovelChapterCacheInfo call(NovelChapterContent novelChapterContent)
                                    {
                                        chapterInfo.setContent(novelChapterContent.getContent());
                                        return chapterInfo;
                                    }
                                });
                            }
                        }
                    }).concatMap(new Func1<NovelChapterCacheInfo, Observable<NovelChapterCacheInfo>>()
                    {
                        @Override
                        public Observable<NovelChapterCacheInfo> call(final NovelChapterCacheInfo chapterInfo)
                        {
                            // This check also catches chapters forwarded from a failed access
                            // check, because their content was never set.
                            if (TextUtils.isEmpty(chapterInfo.getContent()))
                            {
                                LogUtils.debug("DataOpt", "章节基本信息下载失败：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                                //下载内容失败
                                currentNovel.setCacheStatus(20);
                                return Observable.just(chapterInfo);
                            } else
                            {
                                LogUtils.debug("DataOpt", "开始章节详情下载：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                                return NovelApiClient.getInstance().getChapterInfo(chapterInfo.getChapter_id(), chapterInfo.getStory_id())
                                        .map(new Func1<NovelChapterInfo, NovelChapterCacheInfo>()
                                        {
                                            @Override
                                            public NovelChapterCacheInfo call(NovelChapterInfo novelChapterInfo)
                                            {
                                                LogUtils.debug("DataOpt", "章节详情下载完成：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                                                // The details response value is copied onto the
                                                // chapter before the chapter reaches onSuccess.
                                                chapterInfo.setAbort(novelChapterInfo.getAbout());
                                                return chapterInfo;
                                            }
                                        });
                            }
                        }
                    }).doOnCompleted(new Action0()
                    {
                        @Override
                        public void call()
                        {
                            LogUtils.debug("DataOpt", "小说下载完成" + currentNovel.getTitle());

                            // Example: if chapter 1 succeeds and chapter 2 gets no URL, the
                            // novel's in-memory status is 20 at this point, so it is not marked
                            // 40.
                            if (currentNovel.getCacheStatus() == 20)
                            {
                                LogUtils.debug("DataOpt", "有章节检查权限失败或下载失败!" + currentNovel.getTitle());
                            } else
                            {
                                currentNovel.setCacheStatus(40);
                                NovelCacheHelper.saveCacheBean(currentNovel);
                            }
                        }
                    });
                }
            }).subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline()).subscribe(new ApiSubscriber<NovelChapterCacheInfo>()
            {
                @Override
                public void onCompleted()
                {
                    super.onCompleted();
                    String currentStoryId = currentNovel.getStory_id();
                    if (currentStoryId.equals(cacheList.get(cacheList.size() - 1).getStory_id()))
                    {
                        LogUtils.debug("DataOpt", "所有章节下载完成");
                        EventBusMsgBean msgBean = new EventBusMsgBean();
                        msgBean.setCode(80);
                        EventBus.getDefault().post(msgBean);
                        restart();
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    // An error from any request ends the whole chain, and restart begins a new
                    // chain from a freshly read list.
                    super.onError(e);
                    LogUtils.debug("下载出现异常=====:" + e.getMessage());
                    restart();
                }

                @Override
                protected void onSuccess(NovelChapterCacheInfo chapterInfo)
                {
                    // Empty content means an earlier step failed. The chapter is not saved, and
                    // the novel's status becomes 20.
                    if (TextUtils.isEmpty(chapterInfo.getContent()))
                    {
                        LogUtils.debug("DataOpt", "章节下载失败：" + chapterInfo.getStory_id() + "的章节:" + chapterInfo.getTitle());
                        currentNovel.setCacheStatus(20);
                    } else
                    {
                        LogUtils.debug("DataOpt", "章节下载完成:" + chapterInfo.getStory_id() + "=====" + chapterInfo.getTitle());

                        //下载章节成功后，汇报接口
                        NovelApiClient.getInstance().reportChapterCached(UserManager.userId, UserManager.openId, chapterInfo.getStory_id(), chapterInfo.getChapter_id()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<BaseResult>()
                        {
                            @Override
                            protected void onSuccess(BaseResult baseResult)
                            {
                                LogUtils.debug("DataOpt", "添加章节日志成功:" + chapterInfo.getStory_id() + "======" + chapterInfo.getStory_id());
                            }
                        });

                        // Chapter status 50 and its size are saved along with the content.
                        // Example: content "abc" gives a memory size of 3, the byte count in the
                        // platform default charset.
                        chapterInfo.setCacheStatus(50);
                        chapterInfo.setMemorySize(chapterInfo.getContent().getBytes().length);
                        NovelCacheHelper.saveChapterCacheInfo(chapterInfo);
                        EventBusMsgBean novelChapterCacheInfo = new EventBusMsgBean();
                        // Code 18 carries the saved chapter to listeners.
                        novelChapterCacheInfo.setCode(18);
                        novelChapterCacheInfo.setMsg("小说缓存成功");
                        novelChapterCacheInfo.setMsgBean(chapterInfo);
                        EventBus.getDefault().post(novelChapterCacheInfo);
                    }
                }
            });
        }

        /**
         * Clearing the flag lets run()'s guard accept a new chain, and run() is then called again
         * on this same thread. If the list is empty, it returns and the thread can end.
         */
        private void restart()
        {
            running = false;
            run();
        }

        /**
         * The start handler reads this together with isAlive to decide whether a new worker is
         * needed.
         */
        public boolean isRunning()
        {
            return running;
        }
    }
}
