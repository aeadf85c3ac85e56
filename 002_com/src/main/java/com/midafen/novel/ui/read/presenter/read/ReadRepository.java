/*
 * Implements NovelReadApi for one novel. Most calls forward to NovelApiClient with the stored
 * novel id, plus the user id and login account read from UserManager at call time, so a sign-in
 * between calls is picked up on the next call. The chapter list comes through NovelDataManager.
 * Chapter info is served from the local novel cache when a complete copy exists.
 */
package com.midafen.novel.ui.read.presenter.read;

import android.content.Context;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.NovelApiClient;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.HistoryApiClient;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.List;

import rx.Observable;

public class ReadRepository implements NovelReadApi {

    /**
     * Fixed at construction. Calls taking their own novelId parameter (author info, intro,
     * statistics) use that parameter instead.
     */
    public String novelId = "";

    public ReadRepository(Context context, String novelId) {
        this.novelId = novelId;
    }

    @Override
    public Observable<List<NovelChapter>> getChapterList() {
        // Goes through NovelDataManager rather than calling the API client directly.
        return NovelDataManager.getInstance().getChapterList(novelId);
    }

    @Override
    public Observable<BaseResult> buyChapter(String cid, String score, String autobuy) {
        return NovelApiClient.getInstance().buyChapter(novelId, cid, score, autobuy, UserManager.userId, UserManager.getLoginAccount());
    }

    @Override
    public Observable<ReadTicketCountResult> getTicketCount() {
        return NovelApiClient.getInstance().getTicketCount(novelId, UserManager.userId, UserManager.getLoginAccount());
    }

    @Override
    public Observable<NovelChapterInfo> getChapterInfo(String cid) {
        NovelChapterCacheInfo cached = NovelCacheHelper.query(novelId, cid);
        // Local first: the cache is used only when both abort and content are non-blank; otherwise
        // the server is asked. That cache-filled info is what NovelReadPresenter.loadChapter tests
        // for a local entry.
        if (cached != null && StringUtils2.allNotBlank(cached.getAbort(), cached.getContent())) {
            NovelChapterInfo info = new NovelChapterInfo();
            info.fill(cached);
            return Observable.just(info);
        }
        return NovelApiClient.getInstance().getChapterInfo(cid, novelId);
    }

    @Override
    public Observable<NovelChapterContent> getChapterContent(String url) {
        return NovelApiClient.getInstance().getChapterContent(url);
    }

    @Override
    public Observable<NovelReadCheckBean> getReadCheck(String cid) {
        return NovelApiClient.getInstance().checkRead(cid, novelId, UserManager.getUserId(), UserManager.getLoginAccount());
    }

    @Override
    public Observable<AuthorInfoBean> getAuthorInfo(String novelId) {
        return NovelApiClient.getInstance().getAuthorInfo(novelId);
    }

    @Override
    public Observable<BaseResult> submitComment(String cid, String content, String report) {
        return NovelApiClient.getInstance().submitComment(novelId, cid, content, report, UserManager.userId, UserManager.getLoginAccount());
    }

    @Override
    public Observable<BaseResult> setAutoBuy(String check) {
        return NovelApiClient.getInstance().setAutoBuy(novelId, check, UserManager.userId, UserManager.getLoginAccount());
    }

    @Override
    public Observable<NovelIntroBean> getNovelIntro(String novelId) {
        return NovelApiClient.getInstance().getNovelIntro(novelId);
    }

    @Override
    public Observable<BaseResult> giveReward(long timestamp,String chapterId,int adType,long time){
        return NovelApiClient.getInstance().giveReward(UserManager.userId,UserManager.getLoginAccount(),timestamp,chapterId,adType,time);
    }

    @Override
    public Observable<List<ReadTicket>> getReadTickets() {
        return NovelApiClient.getInstance().getReadTickets(novelId, UserManager.userId, "1", "10", UserManager.getLoginAccount());
    }

    @Override
    public Observable<BaseResult> useReadTicket(String cid, String couponId) {
        return NovelApiClient.getInstance().useReadTicket(novelId, cid, couponId , UserManager.userId, UserManager.getLoginAccount());
    }

    @Override
    public Observable<NovelStatisticsBean> getNovelStatistics(String novelId){
        return NovelApiClient.getInstance().getNovelStatistics(novelId);
    }
}
