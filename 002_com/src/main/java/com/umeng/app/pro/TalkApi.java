/*
 * Declares talk operations as RxJava Observables: fetching the talks for each page of a chapter,
 * listing one page's talks by page number, and posting a talk with its image size and path.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.mkz.bean.PageTalkInfo;

import java.util.List;

public interface TalkApi {
    rx.Observable<List<PageTalkInfo>> getPageTalks(String comicId, String chapterId);

    rx.Observable<List<TalkInfo>> getTalkList(String comicId, String chapterId, String pageId, String pageNum);

    rx.Observable<BaseTalkInfo> postTalk(String userId, String token, String comicId, String chapterId, String description,
            String pageId, int imgWidth, int imgHeight, String imgPath, String content);
}
