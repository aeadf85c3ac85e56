/*
 * Declares the story endpoints as a Retrofit interface: each method is one HTTP call whose
 * relative path is resolved against the base URL of the Retrofit instance that builds it, and each
 * returns an RxJava Observable that makes the call when subscribed. @Query and @QueryMap values go
 * into the URL; @FormUrlEncoded methods send their @Field values as a form body. Public lists take
 * a per-call Cache-Control header, while user-bound reads set no-cache in the annotation.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.midafen.novel.bean.NovelBuyBean;
import com.midafen.novel.bean.NovelCategoryListBean;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import com.midafen.novel.bean.NovelRankInfo;
import com.midafen.novel.bean.NovelRankListBean;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelRecomBean;
import com.midafen.novel.bean.NovelRelatedResult;
import com.solmetec.library.base.bean.NovelSearchResult;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.bean.RecomNovelTaskListResult;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The novel (story) service. Lists take page_num and page_size; calls made for a user take its
 * uid and sign.
 */
public interface NovelApi {

    // ---- lists of the novel home, channels and category

    @GET("story/featured/")
    Observable<NovelRecomBean> getFeaturedNovels(@Header("Cache-Control") String cacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * cacheControl is sent as the Cache-Control request header; Retrofit leaves the header out
     * when the value is null.
     */
    @GET("story/new/")
    Observable<NovelRecomBean> getNewNovels(@Header("Cache-Control") String cacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/sell/")
    Observable<NovelRecomBean> getSellNovels(@Header("Cache-Control") String cacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Overload on the same path: this one adds a type filter, the other sends none; Retrofit tells
     * them apart only by the Java signature.
     */
    @GET("story/sell/")
    Observable<NovelRecomBean> getSellNovels(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * No page_num is sent here, so the caller sets only the size of the list.
     */
    @GET("story/update/")
    Observable<NovelRecomBean> getUpdateNovels(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("page_size") int pageSize);

    @GET("story/search/hot/")
    Observable<NovelRecomBean> getHotSearchNovels(@Header("Cache-Control") String cacheControl);

    /**
     * Recommendations for one novel, keyed by story_id; unlike the other list calls it takes no
     * Cache-Control header.
     */
    @GET("story/recommend/")
    Observable<NovelRecomBean> getRecommendNovels(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("story_id") String storyId);

    /**
     * Same path keyed by a type instead of a story id; Retrofit drops any query parameter whose
     * value is null, so a null storyId above is simply not sent.
     */
    @GET("story/recommend/")
    Observable<NovelRecomBean> getRecommendNovels(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /** Free-for-a-time novels; type 104 is the limited-free list. */
    @GET("story/free/")
    Observable<List<NovelFreeBean>> getFreeNovels(@Header("Cache-Control") String cacheControl, @Query("type") String type);

    /**
     * Without the header, caching follows the client's and server's defaults.
     */
    @GET("story/free/")
    Observable<List<NovelFreeBean>> getFreeNovels(@Query("type") String type);

    /**
     * Paged form of the free list, with no type sent.
     */
    @GET("story/free/")
    Observable<List<NovelFreeBean>> getFreeNovels(@Header("Cache-Control") String cacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The label list takes no parameters at all.
     */
    @GET("story/label/")
    Observable<NovelLabelBean> getLabels();

    @GET("story/filter/config/")
    Observable<List<NovelFliterBean>> getFilters();

    /** Novels matching the chosen filters: theme_id, words, finish, order... */
    @GET("story/filter/")
    Observable<NovelCategoryListBean> filterNovels(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @QueryMap Map<String, Integer> filters);

    // ---- ranks: gender, then time_type

    @GET("story/top/popular/")
    Observable<NovelRankBeanNoCountResult> getPopularRank(@Query("gender") int gender, @Query("time_type") int timeType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The rank calls share one shape and differ only in path: gender and time_type pick the list,
     * page_num and page_size the page.
     */
    @GET("story/top/collection/")
    Observable<NovelRankBeanNoCountResult> getCollectionRank(@Query("gender") int gender, @Query("time_type") int timeType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/top/sell/")
    Observable<NovelRankBeanNoCountResult> getSellRank(@Query("gender") int gender, @Query("time_type") int timeType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/top/ticket/")
    Observable<NovelRankBeanNoCountResult> getTicketRank(@Query("gender") int gender, @Query("time_type") int timeType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/top/reward/")
    Observable<NovelRankBeanNoCountResult> getRewardRank(@Query("gender") int gender, @Query("time_type") int timeType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /** The novels of one ranking list, by its book id. */
    @GET("story/top/list/")
    Observable<List<NovelRankListBean>> getRankList(@Query("book_id") String bookId);

    /** The best place the novel holds in a ranking list. */
    @GET("story/top/info/")
    Observable<NovelRankInfo> getRankInfo(@Query("story_id") String storyId);

    // ---- search

    @GET("story/search/")
    Observable<NovelSearchResult> searchNovels(@Query("keyword") String keyword, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Hot search novels from the keyword path; recordSearchKeyword posts to its add/ sub-path.
     */
    @GET("story/search/keyword/")
    Observable<NovelBeanNoCountResult> getHotNovels();

    /**
     * has_result goes as a String, so its text is exactly what the caller passes; both values
     * travel in the form body.
     */
    @FormUrlEncoded
    @POST("story/search/keyword/add/")
    Observable<BaseResult> recordSearchKeyword(@Field("keyword") String keyword, @Field("has_result") String hasResult);

    // ---- one novel

    @GET("story/info/")
    Observable<NovelIntroBean> getNovelIntro(@Query("story_id") String storyId);

    /**
     * Under HTTP no-cache a stored response may only be reused after the server revalidates it.
     */
    @GET("story/info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelStatisticsBean> getNovelStatistics(@Query("story_id") String storyId);

    @GET("story/author/")
    Observable<AuthorInfoBean> getAuthorInfo(@Query("story_id") String storyId);

    /**
     * Unlike most lists, page_num and page_size go as Strings here, so their text is sent as
     * given.
     */
    @GET("story/related/")
    Observable<NovelRelatedResult> getNovelRelated(@Query("page_num") String pageNum, @Query("page_size") String pageSize, @Query("story_id") String storyId);

    @GET("story/discount/")
    Observable<NovelDiscountsBean> getDiscounts(@Query("story_id") String storyId);

    /**
     * The whole chapter list of a novel in one unpaged response.
     */
    @GET("story/chapter/")
    Observable<List<NovelChapter>> getChapterList(@Query("story_id") String storyId);

    @GET("story/chapter/info/")
    Observable<NovelChapterInfo> getChapterInfo(@Query("chapter_id") String chapterId, @Query("story_id") String storyId);

    /** Whether the user may read the chapter; when it may, url is where its text is. */
    @GET("story/chapter/check/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelReadCheckBean> checkRead(@Query("chapter_id") String chapterId, @Query("story_id") String storyId, @Query("uid") String uid, @Query("sign") String sign);

    @GET
    Observable<NovelChapterContent> getChapterContent(@Url String url);

    // ---- the user and a novel

    @GET("story/user/")
    @Headers("Cache-Control: no-cache")
    Observable<MyNovelInfo> getMyNovelInfo(@Query("uid") String uid, @Query("story_id") String storyId, @Query("sign") String sign);

    /**
     * Form POST; uid and sign identify the user as in the other user calls.
     */
    @FormUrlEncoded
    @POST("story/collection/add/")
    Observable<BaseResult> addToBookshelf(@Field("story_id") String storyId, @Field("uid") String uid, @Field("sign") String sign);

    /** storyIds is one id or several joined by commas. */
    @FormUrlEncoded
    @POST("story/collection/cancel/")
    Observable<BaseResult> removeFromBookshelf(@Field("story_id") String storyIds, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Paged bookshelf sorted by order_type; the overload below on collection/all/ returns every
     * entry without paging.
     */
    @GET("story/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<List<NovelCollectBean>> getFavoriteNovels(@Query("uid") String uid, @Query("sign") String sign, @Query("order_type") int orderType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Unpaged: the whole bookshelf comes in one response.
     */
    @GET("story/collection/all/")
    @Headers("Cache-Control: no-cache")
    Observable<List<NovelCollectBean>> getFavoriteNovels(@Query("uid") String uid, @Query("sign") String sign);

    @GET("story/collection/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getFavoriteCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Novels the user bought, paged, never reused from a cache without revalidation.
     */
    @GET("story/buy/")
    @Headers("Cache-Control: no-cache")
    Observable<List<NovelBuyBean>> getBoughtNovels(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("story/autobuy/set/")
    Observable<BaseResult> setAutoBuy(@Field("story_id") String storyId, @Field("auto_buy") String autoBuy, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * price and auto_buy are Strings, sent in the form exactly as the caller formats them; uid and
     * sign come last, as in setAutoBuy.
     */
    @FormUrlEncoded
    @POST("story/chapter/buy/")
    Observable<BaseResult> buyChapter(@Field("story_id") String storyId, @Field("chapter_id") String chapterId, @Field("price") String price,
                                      @Field("auto_buy") String autoBuy, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Page values are Strings here too, and sign comes after them rather than after uid.
     */
    @GET("story/readcard/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ReadTicket>> getReadTickets(@Query("story_id") String storyId, @Query("uid") String uid, @Query("page_num") String pageNum,
                                                @Query("page_size") String pageSize, @Query("sign") String sign);

    /**
     * The ticket count for this user and novel, always revalidated with the server.
     */
    @GET("story/readcard/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getTicketCount(@Query("story_id") String storyId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Spends the ticket named by coupon_id on one chapter of the novel.
     */
    @FormUrlEncoded
    @POST("story/readcard/use/")
    Observable<BaseResult> useReadTicket(@Field("story_id") String storyId, @Field("chapter_id") String chapterId, @Field("coupon_id") String couponId,
                                         @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Tells the service a chapter was cached; here uid and sign lead the parameter list.
     */
    @FormUrlEncoded
    @POST("story/chapter/cache/add/")
    Observable<BaseResult> reportChapterCached(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId, @Field("chapter_id") String chapterId);

    @FormUrlEncoded
    @POST("story/share/add/")
    Observable<BaseResult> shareNovel(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId);

    /**
     * Score information for a novel as seen by this user, revalidated on every call.
     */
    @GET("story/score/")
    @Headers("Cache-Control: no-cache")
    Observable<ScoreInfo> getScoreInfo(@Query("story_id") String storyId, @Query("uid") String uid, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("story/comment/add/")
    Observable<BaseResult> submitComment(@Field("story_id") String storyId, @Field("chapter_id") String chapterId, @Field("content") String content,
                                         @Field("report") String report, @Field("uid") String uid, @Field("sign") String sign);

    // ---- tickets and gifts

    @FormUrlEncoded
    @POST("story/vote/add/")
    Observable<BaseResult> voteTicket(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId, @Field("vote_num") int number);

    /**
     * The gift list is paged but sends no story id and no user.
     */
    @GET("gift/")
    Observable<MkzGiftCountListResult> getGiftList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("story/gift/play/add/")
    Observable<BaseResult> sendGift(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId, @Field("gift_id") String giftId,
                                    @Field("gift_num") int giftNum, @Field("amount") int amount);

    /**
     * Paged task recommendations; no user is sent.
     */
    @GET("story/task/recommend/")
    Observable<RecomNovelTaskListResult> getRecomNovelTasks(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /** Reward for a watched reading video advert (ReadRepository.giveReward). */
    @FormUrlEncoded
    @POST("story/read/reward/")
    Observable<BaseResult> giveReward(@Field("uid") String uid, @Field("sign") String sign, @Field("timestamp") long timestamp,
                                      @Field("chapter_id") String chapterId, @Field("ad_type") int adType, @Field("time") long time);
}
