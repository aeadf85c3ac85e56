/*
 * Once a logged-in user is known, this started service pushes local reading history to the server
 * for two content kinds, comics and novels. Each start command waits one second, then runs two
 * independent chains on background threads. Each chain fetches the server's list, compares it with
 * the local list by item id and read time, and uploads only the local entries the server lacks or
 * holds an older read time for. The only state the chains share is the uid and token read from the
 * UserManager singleton. On Android 8.0 and above, onCreate also promotes the service to the
 * foreground.
 */
package com.solmetec.mkz.common.utils.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.HistoryApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.Bean;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 历史同步服务
 */
public class HistorySyncService extends Service {

    /**
     * Binding is not supported, so the service can only be used through startService or
     * startForegroundService.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every start command schedules a fresh sync pass, so repeated starts each trigger their own
     * fetch and upload.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The timer fires once, after one second, and its callback runs off the main thread.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // This catch only covers the login check and the work of starting the two
                        // chains. Failures inside the network chains are delivered to their own
                        // onError callbacks instead.
                        try {
                            // Both syncs need the uid and token, so nothing runs while logged out.
                            // The two calls only subscribe, so comic and novel syncing proceed
                            // concurrently.
                            if (UserManager.getInstance().isLogin()) {
                                syncComicHistory();
                                syncNovelHistory();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and above a service started with startForegroundService must call
        // startForeground soon after creation or the system stops it; older versions skip this.
        // From 8.0 on the notification must name a channel, or the system rejects it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id passed here must match the one given to the Notification.Builder
            // below, or the notification has no valid channel.
            NotificationChannel channel = new NotificationChannel("3", "历史同步", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            // startForeground requires a non-zero notification id.
            startForeground(1, new Notification.Builder(this, "3").build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void syncComicHistory() {
        final UserManager user = UserManager.getInstance();
        // Fetches the server's comic history for this user with a fixed type string. Because it
        // both subscribes and observes on the io scheduler, onNext and the local read inside it
        // run on a background thread.
        ComicApiClient.getInstance(getApplicationContext()).getReadHistory(user.getUid(), user.getToken(), "101")
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(List<HistoryBean> remoteBeans) {
                        // Remote entries are converted to ComicBean so they can be compared field
                        // for field with local entries. The numeric type becomes a string by
                        // concatenation.
                        List<ComicBean> newBeans = new ArrayList<>();
                        for (HistoryBean bean : remoteBeans) {
                            ComicBean newBean = new ComicBean();
                            newBean.setComicId(bean.getObject_id());
                            newBean.setType(bean.getType() + "");
                            newBean.setLastReadChapterId(bean.getChapter_id());
                            newBean.setStatus(bean.getStatus());
                            newBean.setReadTime(bean.getRead_time());
                            newBean.setComic_look_time(bean.getLook_time());
                            newBean.setLastPageId(bean.getPage_id());

                            newBeans.add(newBean);
                        }

                        // The nested loops below require this list to be non-null, since iterating
                        // over null throws.
                        List<ComicBean> dbBeans = ReadConfig.getHistoryComics(getApplicationContext());
                        List<ComicBean> uploadBeans = new ArrayList<>();

                        // Merge rule, traced: local comic A read at 200 against remote A read at
                        // 150 is uploaded. Local A at 100 against remote A at 150 is skipped, and
                        // equal times are also skipped. Local comic B with no remote match keeps
                        // needUpload true and is uploaded. The inner loop stops at the first id
                        // match, so each local entry is added at most once.
                        for (ComicBean dbBean : dbBeans) {
                            boolean needUpload = true;
                            for (ComicBean newBean : newBeans) {
                                if (dbBean.getComicId().equals(newBean.getComicId())
                                        && dbBean.getReadTime() > newBean.getReadTime()) {
                                    needUpload = false;
                                    uploadBeans.add(dbBean);
                                    break;
                                }
                                if (dbBean.getComicId().equals(newBean.getComicId())) {
                                    needUpload = false;
                                    break;
                                }
                            }

                            if (needUpload) {
                                uploadBeans.add(dbBean);
                            }
                        }

                        // The list may be empty here; the upload method checks for that before
                        // sending anything.
                        uploadComicHistory(uploadBeans);
                    }
                });
    }

    /**
     * Converts the chosen entries to HistoryMergeBean and sends them as one Gson-encoded JSON
     * string. No request is made when ListUtils.isEmpty reports the list empty.
     */
    private void uploadComicHistory(List<ComicBean> comicBeans) {
        if (!ListUtils.isEmpty(comicBeans)) {
            List<HistoryMergeBean> historyMergeBeans = ComicBean.convertToHistoryMergeBean(comicBeans);
            final UserManager userManager = UserManager.getInstance();
            Gson jsonEncoder = new Gson();
            // The response is not read; the request is only fired.
            ComicApiClient.getInstance(getApplicationContext()).syncHistory(userManager.getUid(), userManager.getToken(),
                    jsonEncoder.toJson(historyMergeBeans)).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Bean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onNext(Bean result) {
                        }
                    });
        }
    }

    /**
     * Follows the same pattern as the comic sync, but the merge runs inside its own fromCallable
     * chain instead of directly in onNext.
     */
    private void syncNovelHistory() {
        UserManager user = UserManager.getInstance();
        // Requests novel history with a fixed type, passed as a string.
        HistoryApiClient.getHistoryApi().getHistory(user.getUid(), user.getToken(), String.valueOf(401))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onNext(final List<HistoryBean> historyList) {
                        // Wrapping the merge in fromCallable runs it on the io scheduler. Any
                        // exception from the conversion or the local record read reaches the empty
                        // onError below instead of being thrown. The Boolean result exists only to
                        // give the Observable a value.
                        Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                List<NovelRecordBean> remoteBeans = NovelRecordBean.convert(historyList);
                                // The order these records come back in sets the order of the
                                // upload list, but not which records are chosen, because each
                                // local record is checked on its own.
                                List<NovelRecordBean> dbBeans = ReadRecordManager.getInstance().getRecordsByReadTime();
                                List<NovelRecordBean> uploadBeans = new ArrayList<>();

                                // Applies the same rule as the comic merge, keyed on object_id:
                                // upload when the local read time is strictly newer, or when the
                                // server has no record with that id.
                                for (NovelRecordBean dbBean : dbBeans) {
                                    boolean needUpload = true;
                                    for (NovelRecordBean remoteBean : remoteBeans) {
                                        if (dbBean.getObject_id().equals(remoteBean.getObject_id())
                                                && dbBean.getReadTime() > remoteBean.getReadTime()) {
                                            needUpload = false;
                                            uploadBeans.add(dbBean);
                                            break;
                                        }
                                        if (dbBean.getObject_id().equals(remoteBean.getObject_id())) {
                                            needUpload = false;
                                            break;
                                        }
                                    }

                                    if (needUpload) {
                                        uploadBeans.add(dbBean);
                                    }
                                }
                                // Called inside the callable, so the upload request is started
                                // from the io thread.
                                uploadNovelHistory(uploadBeans);
                                return true;
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable th) {
                                    }

                                    @Override
                                    public void onNext(Boolean result) {
                                    }
                                });
                    }
                });
    }

    private void uploadNovelHistory(List<NovelRecordBean> records) {
        if (!ListUtils.isEmpty(records)) {
            // The list returned by NovelRecordBean.modifyPageIdZero replaces the parameter, and
            // only that returned list is converted and sent.
            records = NovelRecordBean.modifyPageIdZero(records);
            List<HistoryMergeBean> historyMergeBeans = NovelRecordBean.convertToHistoryMergeBean(records);
            UserManager user = UserManager.getInstance();
            Gson jsonEncoder = new Gson();
            // The merge payload is one JSON string of HistoryMergeBean entries; the BaseResult
            // reply is not inspected.
            HistoryApiClient.getHistoryApi().mergeHistory(user.getUid(), user.getToken(), jsonEncoder.toJson(historyMergeBeans))
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onNext(BaseResult result) {
                        }
                    });
        }
    }
}
