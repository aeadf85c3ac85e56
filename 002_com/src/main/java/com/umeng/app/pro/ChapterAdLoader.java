/*
 * Adapts AdLoader3 to a reading-page ad slot. loadAd remembers the page and chapter, then starts
 * loading. prepareAdView and onAdFailed are forwarded to the ChapterAdListener. requestNextAdvert
 * hands the page and chapter back, tagged with the loader's adIndex. For the comic type it may
 * first refresh welfare task progress through fetchAdTask, storing status, read count and total in
 * WelfareTaskManager.
 */
package com.umeng.app.pro;

import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

public class ChapterAdLoader extends AdLoader3 {
    public ChapterAdListener listener;
    int pageIndex;
    ChapterPage chapterPage;

    /**
     * Fills the inherited fields from the task, and the task's host becomes the context. adIndex
     * fixed here later selects the branch in requestNextAdvert.
     */
    public ChapterAdLoader(RxActivityTask task, ChapterAdListener listener, int adIndex) {
        adPlatformLoader = task;
        this.listener = listener;
        this.adIndex = adIndex;
        context = task.host;
    }

    /**
     * The page and chapter are stored before loadAdvert so requestNextAdvert can return them. The
     * index argument passed down is fixed at 1, while the adIndex field keeps the constructor's
     * value.
     */
    public void loadAd(int adId, String code, int pageIndex, ChapterPage chapterPage) {
        this.chapterPage = chapterPage;
        this.pageIndex = pageIndex;
        loadAdvert(adId, code, 1, AdEventReporter.AD_TYPE_201);
    }

    /**
     * Unlike loadAd, this leaves pageIndex and chapterPage untouched, so requestNextAdvert reports
     * those from an earlier loadAd call, or 0 and null if there was none.
     */
    public void loadAdByType(int adType, String code, int adIndex, String adLocation) {
        loadAdvert(adType, code, adIndex, adLocation);
    }

    @Override
    public void prepareAdView() {
        listener.onPrepareAdView();
    }

    @Override
    public void onAdFailed() {
        listener.onAdFailed();
    }

    /**
     * With async false the task info is always fetched. With async true it is fetched only while
     * WelfareTaskManager has no status yet. Errors are ignored, so the manager keeps its old
     * values.
     */
    public void loadAdTaskInfo(boolean async) {
        if (!async) {
            adPlatformLoader.fetchAdTask(new ResultCallback<AdTaskInfo>() {
                @Override
                public void onSuccess(AdTaskInfo result) {
                    WelfareTaskManager.getInstance().setTask208Status(result.status);
                    WelfareTaskManager.getInstance().onTaskIndexChanged(result.read_count);
                    WelfareTaskManager.getInstance().onTaskCountChanged(result.total);
                }

                @Override
                public void onError(String msg) {}
            });
        }else if (WelfareTaskManager.getInstance().getTask208Status() == null){
            adPlatformLoader.fetchAdTask(new ResultCallback<AdTaskInfo>() {
                @Override
                public void onSuccess(AdTaskInfo result) {
                    WelfareTaskManager.getInstance().setTask208Status(result.status);
                    WelfareTaskManager.getInstance().onTaskIndexChanged(result.read_count);
                    WelfareTaskManager.getInstance().onTaskCountChanged(result.total);
                }

                @Override
                public void onError(String msg) {}
            });
        }
    }

    @Override
    public void requestNextAdvert() {
        // Only the comic type refreshes task info, and only when the status is not "2". The
        // listener is notified at once, without waiting for that fetch. An adIndex matching none
        // of the five types notifies nothing.
        if (adIndex == ReadAdController.TYPE_COMIC) {
            if (!"2".equals(WelfareTaskManager.getInstance().getTask208Status())){
                loadAdTaskInfo(false);
            }
            listener.onNextAdvert(ReadAdController.TYPE_COMIC, pageIndex, chapterPage);
        } else if (adIndex == ReadAdController.TYPE_DEFAULT) {
            listener.onNextAdvert(ReadAdController.TYPE_DEFAULT, pageIndex, chapterPage);
        } else if (adIndex == ReadAdController.TYPE_TASK_RECORD) {
            listener.onNextAdvert(ReadAdController.TYPE_TASK_RECORD, pageIndex, chapterPage);
        } else if (adIndex == ReadAdController.TYPE_RECORD) {
            listener.onNextAdvert(ReadAdController.TYPE_RECORD, pageIndex, chapterPage);
        } else if (adIndex == ReadAdController.TYPE_NONE) {
            listener.onNextAdvert(ReadAdController.TYPE_NONE, pageIndex, chapterPage);
        }
    }
}
