/*
 * Handles the chapter-content response for fetchPages. On success, the pages go to
 * ChapterPagesCallback, which fills pageList and releases latch, with ErrorCallback as the
 * fallback. On failure, the latch is counted down here, so the waiting thread continues at once
 * with an empty list.
 */
package com.solmetec.mkz.business.cache;

import rx.functions.Action1;
import com.solmetec.mkz.bean.ComicContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;

class ComicContentCallback implements Action1<ComicContent> {
    final List pageList;
    final CountDownLatch latch;

    ComicContentCallback(CacheService.DownloadThread thread, List list, CountDownLatch countDownLatch) {
        this.pageList = list;
        this.latch = countDownLatch;
    }

    @Override
    public void call(ComicContent comicContent) {
        Map queryComicMap;
        if (comicContent.isSuccess()) {
            queryComicMap = new HashMap();
            queryComicMap.put(comicContent.getKey(), comicContent.getValue());
            Observable.just(comicContent.getPages()).subscribe(new ChapterPagesCallback(this), new ErrorCallback(this));
            return;
        }
        this.latch.countDown();
    }
}
