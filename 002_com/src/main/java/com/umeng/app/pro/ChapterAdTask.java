/*
 * Loads a reader-page ad for a chapter or a story slot and ties its outcome to the reader. A
 * failed ad hides the chapter ad view, and a prepared ad shows it. When the next advert is
 * requested, the ad is hidden and the chapter saved by loadChapterAd is loaded. For the story
 * slot, ad task info is also fetched if it has not yet been received. loadAdInfo copies the
 * fetched task status and counts into NovelDataManager.
 */
package com.umeng.app.pro;

import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * Class notes: 阅读页/章节广告和故事广告
 */
public class ChapterAdTask extends AdLoader3 {
    ReaderCallback reader;
    /**
     * Set by loadChapterAd and reloaded by requestNextAdvert, so loadChapterAd must run first or
     * null is passed to loadChapter.
     */
    NovelChapter chapter;
    public ChapterAdTask(ReaderCallback callback, ActivityPresenter2 adPlatformLoader, int adIndex) {
        this.reader = callback;
        this.adPlatformLoader = adPlatformLoader;
        this.adIndex = adIndex;
        // The context comes from adPlatformLoader.host, so adPlatformLoader must be non-null.
        this.context = adPlatformLoader.host;
    }

    public void loadChapterAd(String advert_id, NovelChapter chapter) {
        this.chapter = chapter;
        // The chapter is saved before the load starts so requestNextAdvert can reopen it after the
        // ad.
        loadAdvert(1, advert_id, 4, AdEventReporter.AD_TYPE_202);
    }

    @Override
    public void onAdFailed() {
        reader.hideChapterAd();
    }

    @Override
    public void prepareAdView() {
        reader.showChapterAd();
    }

    /**
     * With forceLoadAd false the task is fetched unconditionally. With true it is fetched only
     * while isAdTaskReceived is false. On success, status, read_count and total are written to
     * NovelDataManager before the callback, which may be null.
     */
    public void loadAdInfo(final boolean forceLoadAd, final ResultCallback callback) {
        if(!forceLoadAd){
            adPlatformLoader.fetchAdTask(new ResultCallback<AdTaskInfo>() {
                @Override
                public void onSuccess(AdTaskInfo adTaskInfo) {
                    NovelDataManager.getInstance().setAdTaskStatus(adTaskInfo.status);
                    NovelDataManager.getInstance().setReadCount(adTaskInfo.read_count);
                    NovelDataManager.getInstance().setTotalCount(adTaskInfo.total);
                    if(callback!=null){
                        callback.onSuccess(adTaskInfo);
                    }
                }
                @Override
                public void onError(String msg) {
                    if(callback!=null){
                        callback.onError(msg);
                    }
                }
            });
            return;
        }
        // In this path an already-received task returns without invoking the callback at all.
        if(NovelDataManager.getInstance().isAdTaskReceived()) return;
        adPlatformLoader.fetchAdTask(new ResultCallback<AdTaskInfo>() {
            @Override
            public void onSuccess(AdTaskInfo adTaskInfo) {
                NovelDataManager.getInstance().setAdTaskStatus(adTaskInfo.status);
                NovelDataManager.getInstance().setReadCount(adTaskInfo.read_count);
                NovelDataManager.getInstance().setTotalCount(adTaskInfo.total);
                if(callback!=null){
                    callback.onSuccess(adTaskInfo);
                }
            }
            @Override
            public void onError(String msg) {
                if(callback!=null){
                    callback.onError(msg);
                }
            }
        });
    }

    @Override
    public void requestNextAdvert() {
        //如果广告是故事广告，没有领取，则去领取
        if(adIndex == ReadAdController.TYPE_STORY && !NovelDataManager.getInstance().isAdTaskReceived()){
            // The null callback means the result only updates NovelDataManager.
            loadAdInfo(false,null);
        }
        // The ad is hidden before the chapter reload so the reader returns to plain content.
        reader.hideChapterAd();
        reader.loadChapter(chapter);
    }
}
