package com.solmetec.mkz.business.read;

import android.content.Context;

import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.PageTalkInfo;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.TalkApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The danmaku requests of one comic's reader, as TalkPresenterImpl makes them, answered by the
 * comic API: per-page talk counts of a chapter, the talks of one page, and sending a talk.
 */
class ReadTalkApi implements TalkApi {
    private final ComicApiClient client;
    private final String comicId;

    ReadTalkApi(Context context, String comicId) {
        this.client = ComicApiClient.getInstance(context);
        this.comicId = comicId;
    }

    /** Called with the chapter id and a cache control. */
    @Override
    public Observable<List<PageTalkInfo>> getPageTalks(String chapterId, String cacheControl) {
        return client.getTalkCount(chapterId, comicId, cacheControl);
    }

    /** Called with the page id, the chapter id, the talk type and a cache control. */
    @Override
    public Observable<List<TalkInfo>> getTalkList(String pageId, String chapterId, String type, String cacheControl) {
        return client.getTalkList(comicId, chapterId, pageId, type, cacheControl)
                .map(new Func1<PageDataList<TalkInfo>, List<TalkInfo>>() {
                    @Override
                    public List<TalkInfo> call(PageDataList<TalkInfo> page) {
                        return page.getDataList();
                    }
                });
    }

    @Override
    public Observable<BaseTalkInfo> postTalk(String userId, String token, String comicId, String chapterId, String description,
                                             String pageId, int imgWidth, int imgHeight, String imgPath, String content) {
        return client.sendTalk(userId, token, comicId, chapterId, pageId, content, imgWidth, imgHeight, description, imgPath);
    }
}
