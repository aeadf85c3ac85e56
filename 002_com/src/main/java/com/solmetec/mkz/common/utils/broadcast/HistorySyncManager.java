/*
 * Pulls the logged-in user's comic and novel reading history from the server and pushes back local
 * records that the server lacks or holds older. scheduleSync waits one second on a new thread,
 * checks login, then starts both syncs. Each sync's network callback runs on an io thread and may
 * start one more upload request. The comic path moves records kept under the guest account onto
 * the current uid and uploads them merged with the server list. The novel path compares local and
 * remote read times per object id. Every request ends in empty onError and onNext handlers, so
 * results and failures are not reported back to callers.
 */
package com.solmetec.mkz.common.utils.broadcast;

import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.HistoryApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.Bean;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class HistorySyncManager {
    /**
     * Lazily created instance shared by every caller; the class keeps no other fields.
     */
    private static HistorySyncManager instance;

    /**
     * The null check and creation both run under the class lock, so two threads cannot each build
     * an instance.
     */
    public static HistorySyncManager getInstance() {
        synchronized (HistorySyncManager.class) {
            if (instance == null) {
                instance = new HistorySyncManager();
            }
        }
        return instance;
    }

    public void scheduleSync(){
        // The one-second timer and everything it triggers run on a fresh thread, so the caller
        // returns at once.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        try {
                            LogUtils.debug("切换网络后 同步历史记录");
                            // Guests are skipped because both requests need the user's uid and
                            // sign. The catch only sees exceptions thrown while starting the two
                            // requests; failures inside their network streams go to their own
                            // handlers.
                            if(UserManager.getInstance().isLogin()){
                                //漫画
                                syncComicHistory();
                                //小说
                                syncNovelHistory();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void syncComicHistory(){
        UserManager manager = UserManager.getInstance();
        // Requests history with type code 101 using the current user's uid and sign; both the
        // request and this onNext handler run on io threads.
        ComicApiClient.getInstance(BaseApplication.getInstance())
                .getReadHistory(manager.getUid(), manager.getSign(), "101")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(List<HistoryBean> historyBeans) {
                        //首先获取保存的历史记录
                        List<ComicRecordBean> localRecords = BookshelfManager.getInstance().getGuestRecords();
                        //对接口返回的历史记录进行保存
                        BookshelfManager.getInstance().syncHistory(historyBeans);
                        //然后与保存的历史记录进行合并
                        if(ListUtils.isNotEmpty(localRecords)){
                            // Guest records are re-owned by the logged-in user before they are
                            // saved. The list was read before syncHistory stored the server
                            // records, so it holds only what existed locally at the start.
                            for (ComicRecordBean comicRecordBean : localRecords) {
                                comicRecordBean.setUid(UserManager.getInstance().getUid());
                            }
                            //保存本地历史记录
                            BookshelfManager.getInstance().saveRecords(localRecords);
                            // Merging and upload happen only when guest records exist, so a user
                            // without any uploads nothing from this path.
                            List<HistoryMergeBean> localMergeHistory = BookshelfManager.mergeHistory(historyBeans, localRecords);
                            //上传本地历史记录
                            if(ListUtils.isNotEmpty(localMergeHistory)){
                                uploadMergedHistory(localMergeHistory);
                            }
                        }
                    }
                });
    }

    private void syncNovelHistory(){
        UserManager manager = UserManager.getInstance();
        // Requests history with type code 401. The comparison below runs inside fromCallable on an
        // io thread, and its result is observed on the main thread by empty handlers.
        HistoryApiClient.getHistoryApi().getHistory(manager.getUid(), manager.getSign(), String.valueOf(401))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final List<HistoryBean> historyList) {

                        // Conversion, comparison and the upload call all run in this callable; an
                        // exception here ends in the empty onError below.
                        Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                //将接口返回的历史记录转换为本地记录
                                List<NovelRecordBean> recordBeanList = NovelRecordBean.convert(historyList);

                                //获取所有的本地记录
                                List<NovelRecordBean> recordBeans = ReadRecordManager.getInstance().getRecordsByReadTime();

                                //用来保存需要上传的记录：比远端读取时间晚的，或远端没有的
                                List<NovelRecordBean> uploadDataList = new ArrayList<>();
                                // Worked case: local A (read 50), B (30), C (10) against remote A
                                // (40), B (30) gives the upload list A, C. A is newer, B is equal
                                // so it is skipped, and C has no remote match. The list keeps the
                                // order that getRecordsByReadTime returned.
                                for (NovelRecordBean recordBean : recordBeans) {
                                    // Starts true so that a record with no matching object id on
                                    // the server is uploaded.
                                    boolean isUpload = true;
                                    for (NovelRecordBean novelRecordBean : recordBeanList) {
                                        //需要 ID相同，并且本地读取时间大于远端读取数据时
                                        if(recordBean.getObject_id().equals(novelRecordBean.getObject_id()) &&
                                                recordBean.getReadTime() > novelRecordBean.getReadTime()){
                                            // The matched record is added here and the flag is
                                            // cleared, so the check below cannot add it a second
                                            // time.
                                            uploadDataList.add(recordBean);
                                            isUpload = false;
                                            break;
                                        }else if(recordBean.getObject_id().equals(novelRecordBean.getObject_id())){
                                            isUpload = false;
                                            break;
                                        }
                                    }
                                    if(isUpload){
                                        uploadDataList.add(recordBean);
                                    }
                                }

                                // Runs on this io thread; an empty list returns without making a
                                // request.
                                uploadNovelHistory(uploadDataList);
                                return true;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                                                                @Override
                                                                public void onCompleted() {

                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                                @Override
                                                                public void onNext(Boolean b) {

                                                                }
                                                            }
                                );
                    }
                });
    }


    /**
     * 上传合并之后的历史记录
     */
    private void uploadMergedHistory(List<HistoryMergeBean> mergeHistoryBeans) {
        // With nothing to send, no request is made.
        if (ListUtils.isEmpty(mergeHistoryBeans)) {
            return;
        }

        UserManager manager = UserManager.getInstance();
        Gson gson = new Gson();
        // The merged list is sent as a single JSON string; the response is observed on the main
        // thread and discarded.
        ComicApiClient.getInstance(BaseApplication.getInstance()).syncHistory(manager.getUid(), manager.getSign(), gson.toJson(mergeHistoryBeans))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bean mergeReadHistoryBean) {
            }
        });
    }

    /**
     * 上传本地的阅读记录
     */
    private void uploadNovelHistory(List<NovelRecordBean> localRecords) {
        if(ListUtils.isEmpty(localRecords)){
            return;
        }

        // Records first pass through modifyPageIdZero, then are turned into the same
        // HistoryMergeBean shape the comic upload uses, and are serialized with Gson.
        List<HistoryMergeBean> beans = NovelRecordBean.convertToHistoryMergeBean(NovelRecordBean.modifyPageIdZero(localRecords));

        UserManager manager = UserManager.getInstance();
        Gson gson = new Gson();
        HistoryApiClient.getHistoryApi().mergeHistory(manager.getUid(),
                manager.getSign(),
                gson.toJson(beans))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                    }
                });
    }

}
