/*
 * Declares the Retrofit endpoints the app calls on its comic back end. Each abstract method maps
 * one HTTP request: Retrofit builds it from the annotations, then converts the response body into
 * the declared bean with whatever converter the Retrofit instance was built with. Methods return
 * RxJava 1 Observables, so a request goes out only when a caller subscribes. Many user-scoped
 * calls carry a uid and sign pair. Reads pin Cache-Control: no-cache, take a Cache-Control value
 * from the caller, or send none, and that choice decides whether an HTTP cache may answer them.
 * Several paths are declared more than once, so picking the method picks the parameters and the
 * result type for the same response.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.midafen.xmtj.book.bean.CreatBookResult;
import com.midafen.xmtj.book.httpresult.BookComicListResult;
import com.midafen.xmtj.book.httpresult.BookDetailResult;
import com.midafen.xmtj.book.httpresult.BookListResult;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.base.bean.ActionInfo;
import com.solmetec.library.base.bean.AdvanceCompoundBean;
import com.solmetec.library.base.bean.AdvanceResolveBean;
import com.solmetec.library.base.bean.AdvanceTicketBean;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AppealInfo;
import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.CategoryTheme;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.DiamondGoods;
import com.solmetec.library.base.bean.GoodsFirstChargeStatus;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.LuckResolveResult;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.base.bean.RightBean;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.library.base.bean.UpdateActivityAwardReceiveInfo;
import com.solmetec.library.base.bean.UpdateActivityPopup;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.record.RecordResponse;
import com.solmetec.mkz.BuyComicListResult;
import com.solmetec.mkz.bean.AppStartBean;
import com.solmetec.mkz.bean.AuthorComicResult;
import com.solmetec.mkz.bean.BaseConvertResult;
import com.solmetec.mkz.bean.Bean;
import com.solmetec.mkz.bean.BuyChapter;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.bean.ChapterSizeInfo;
import com.solmetec.mkz.bean.ChapterStatusInfo;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;
import com.solmetec.mkz.bean.CollectUpdateList;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicChapterLikeBean;
import com.solmetec.mkz.bean.ComicChapterLimitBean;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.bean.ComicLabel;
import com.solmetec.mkz.bean.ComicRewardBean;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.bean.DiamondRecord;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.bean.ExchangeBean;
import com.solmetec.mkz.bean.FeedBackResult;
import com.solmetec.mkz.bean.FirstCardGroupBean;
import com.solmetec.mkz.bean.FirstRightBean;
import com.solmetec.mkz.bean.FirstVipBean;
import com.solmetec.mkz.bean.GuessYouLikeComicBeans;
import com.solmetec.mkz.bean.InviteRecordBean;
import com.solmetec.mkz.bean.InviteShareInfo;
import com.solmetec.mkz.bean.LimitBean;
import com.solmetec.mkz.bean.LimitUseBean;
import com.solmetec.mkz.bean.LuckRecord;
import com.solmetec.mkz.bean.MessageCount;
import com.solmetec.mkz.bean.MkzGoods;
import com.solmetec.mkz.bean.ModifyPasswordResult;
import com.solmetec.mkz.bean.MyPushMessage;
import com.solmetec.mkz.bean.NobleRecord;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.PageTalkInfo;
import com.solmetec.mkz.bean.PendantBean;
import com.solmetec.mkz.bean.PurifyBean;
import com.solmetec.mkz.bean.ReadTicketBean;
import com.solmetec.mkz.bean.RecommendComicBeans;
import com.solmetec.mkz.bean.RecommentHomeBookBean;
import com.solmetec.mkz.bean.RenginVideo;
import com.solmetec.mkz.bean.SignAwardListBean;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.ThemeBean;
import com.solmetec.mkz.bean.TopicBean;
import com.solmetec.mkz.bean.TopicStatisticsBean;
import com.solmetec.mkz.bean.UserChapterInfo;
import com.solmetec.mkz.bean.UserFeedbackResult;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.bean.VIPBean;
import com.solmetec.mkz.bean.VisitorAwardInfo;
import com.solmetec.mkz.bean.YountHomeResult;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.bean.auth.RegisterGetNumBean;
import com.solmetec.mkz.bean.city.City;
import com.solmetec.mkz.bean.find.FindBean;
import com.solmetec.mkz.bean.find.FindConfigBean;
import com.solmetec.mkz.bean.find.LikeBean;
import com.solmetec.mkz.bean.find.LikeCountBean;
import com.solmetec.mkz.bean.pay.OrderInfo;
import com.solmetec.mkz.bean.pay.PaymentMoney;
import com.solmetec.mkz.bean.priority.DrawContinueResult;
import com.solmetec.mkz.bean.priority.DrawDiamondConfigInfo;
import com.solmetec.mkz.bean.priority.DrawDiamondInfo;
import com.solmetec.mkz.bean.priority.DrawDiamondRecordInfo;
import com.solmetec.mkz.bean.priority.GroupInfo;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.bean.record.ChargeVipRecord;
import com.solmetec.mkz.bean.record.GoldRecord;
import com.solmetec.mkz.bean.record.IntegralRecord;
import com.solmetec.mkz.bean.record.MonthTicketRecord;
import com.solmetec.mkz.bean.record.ReadTicketRecord;
import com.solmetec.mkz.bean.task.EquityStatus;
import com.solmetec.mkz.bean.task.MkzTaskBean;
import com.solmetec.mkz.bean.task.RecomTaskListResult;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.bean.update.AppUpdateInfo;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.detail.directory.AdvanceChapter;
import com.solmetec.mkz.business.detail.directory.ComicAdvance;
import com.solmetec.mkz.business.shop.mycharm.MyCharmBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

public interface ComicApi {

    /**
     * Sends only the uid and sign pair as a form body to user/appeal/add/. getAppealInfo reads the
     * user/appeal/info/ path in the same family and returns AppealInfo.
     */
    @FormUrlEncoded
    @POST("user/appeal/add/")
    Observable<BaseResult> submitAppeal(@Field("uid") String uid, @Field("sign") String sign);

    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("popup/receive/")
    Observable<BaseResult> receiveSignAward(@Field("uid") String uid, @Field("sign") String sign, @Field("popup_id") String popupId);

    /**
     * The leading slash resolves /discount/count/used/ from the host root. It shares
     * ReadTicketCountResult with the other count calls, so a caller can read all of them through
     * one bean type.
     */
    @GET("/discount/count/used/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getReadCardTotal(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts task_id to task/award/taken/. clickTask posts the same three fields to task/click/, so
     * the two calls differ only by path.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("task/award/taken/")
    Observable<BaseResult> finishTask(@Field("uid") String uid, @Field("sign") String sign, @Field("task_id") String taskId);

    /**
     * /purify/count/ resolves from the host root and is parsed as CountResult. The discount and
     * coupon counts use ReadTicketCountResult instead, so callers read this result through a
     * different type.
     */
    @GET("/purify/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getCreateCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Returns one ChapterSizeInfo per entry for the comic. width goes out as a String query, and
     * the caller supplies Cache-Control: passing null leaves the header out, so any cache falls
     * back to the response's own headers.
     */
    @GET("chapter/size/")
    Observable<List<ChapterSizeInfo>> getChapterSizes(@Query("comic_id") String comicId, @Query("width") String width,
                                  @Header("Cache-Control") String cacheControl);

    /**
     * discount/count/ is relative to the base URL. getDiscountCount uses /discount/count/ from the
     * host root. Both resolve to the same URL only when the base URL has no path segment.
     */
    @GET("discount/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getReadCardCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Returns a list of first-charge statuses, one per goods entry, for the given app_id. no-cache
     * makes a response cache revalidate with the server before this is used.
     */
    @GET("diamond/buy/first/status/")
    @Headers("Cache-Control: no-cache")
    Observable<List<GoodsFirstChargeStatus>> getFirstChargeStatus(@Query("uid") String uid, @Query("sign") String sign, @Query("app_id") String appId);

    /**
     * Reads sign/award/issued/ for the current user. getSignAwards lists sign/award/v2/ keyed only
     * by vip_type and without the uid and sign pair.
     */
    @GET("sign/award/issued/")
    @Headers("Cache-Control: no-cache")
    Observable<List<SignAwardListBean>> getIssuedSignAwards(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts feedback_id to feedback/read/ with the uid and sign pair and expects a plain
     * BaseResult.
     */
    @FormUrlEncoded
    @POST("feedback/read/")
    Observable<BaseResult> deleteFeedback(@Field("uid") String uid, @Field("sign") String sign, @Field("feedback_id") String feedbackId);

    /**
     * Takes no uid or sign, so the goods list depends only on app_id and device_utm.
     * getGoldPayments sends the same pair to gold/.
     */
    @GET("ticket/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MkzGoods>> getTicketGoods(@Query("app_id") String appId, @Query("device_utm") String deviceUtm);

    /**
     * Same path as joinActivity(bookId, uid, sign), with book_id last here instead of first.
     */
    @FormUrlEncoded
    @POST("share/commit/")
    Observable<BaseResult> likeBook(@Field("uid") String uid, @Field("sign") String sign, @Field("book_id") String bookId);

    /**
     * Fetches ActionInfo from user/action/info/ with no-cache, so each subscription reaches the
     * server or revalidates.
     */
    @GET("user/action/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ActionInfo> getActionInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * app_id is a String here.
     */
    @GET("app/config/")
    @Headers("Cache-Control: no-cache")
    Observable<FindConfigBean> getFindConfig(@Query("app_id") String appId, @Query("app_version") String appVersion, @Query("device_utm") String deviceUtm);

    /**
     * /discount/count/expire/ resolves from the host root, like the other discount counts that
     * start with a slash.
     */
    @GET("/discount/count/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getExpiredDiscountCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * read_card_id comes first here. Form fields are written in parameter order, so the body reads
     * read_card_id, uid, sign; a server that reads by name is not affected.
     */
    @FormUrlEncoded
    @POST("readcard/use/")
    Observable<LimitUseBean> useLimitCard(@Field("read_card_id") String readCardId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * sign is declared before uid, so the query string is built in that order, for example
     * sign=s&uid=u. Callers must still pass the arguments in the declared order, because both are
     * Strings and a swap would compile.
     */
    @GET("sign/info/")
    @Headers("Cache-Control: no-cache")
    Observable<SignBean> getSignInfo(@Query("sign") String sign, @Query("uid") String uid);

    /**
     * Posts the mobile number to mobile/bind/code/ and is parsed as BaseConvertResult, the same
     * type bindMobile returns for mobile/bind/.
     */
    @FormUrlEncoded
    @POST("mobile/bind/code/")
    Observable<BaseConvertResult> checkBindMobile(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String mobile);

    /**
     * Like getSignInfo, this takes sign before uid. Two String parameters in a row compile either
     * way, so the order at the call site has to follow this declaration.
     */
    @GET("invitation/record/")
    @Headers("Cache-Control: no-cache")
    Observable<List<InviteRecordBean>> getInviteRecords(@Query("sign") String sign, @Query("uid") String uid);

    /**
     * Posts a type field to sign/add/. addMotivateSign posts to sign/add/motivate/ with only sign
     * and uid, in that order.
     */
    @FormUrlEncoded
    @POST("sign/add/")
    Observable<BaseResult> gainHonourRights(@Field("uid") String uid, @Field("sign") String sign, @Field("type") String type);

    /**
     * Sends chapter_id and comic_id with no user fields, so the ranking list depends only on those
     * two ids. no-cache is fixed.
     */
    @GET("activity/top/chapter/read/")
    @Headers("Cache-Control: no-cache")
    Observable<List<UserRankInfo>> getTopChapterReaders(@Query("chapter_id") String chapterId, @Query("comic_id") String comicId);

    /**
     * Posts a password field to young/cancel/. The young/ family here has five posts: open, set,
     * check, change/password and cancel. Each sends uid and sign plus one or two password fields.
     */
    @FormUrlEncoded
    @POST("young/cancel/")
    Observable<BaseResult> deleteBook(@Field("uid") String uid, @Field("sign") String sign, @Field("password") String password);

    /**
     * Lists ThemeBean for the user from member/theme/. getThemes reads base/theme/ by app_id and
     * sets no cache header.
     */
    @GET("member/theme/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ThemeBean>> getMemberThemes(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * A GET that passes purify_id as a query and is parsed as PurifyUseBean, the same type
     * getPurifyUseInfo returns for purify/info/.
     */
    @GET("purify/enable//")
    @Headers("Cache-Control: no-cache")
    Observable<PurifyUseBean> enablePurify(@Query("purify_id") String purifyId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts only sign and uid, sign first, to sign/add/motivate/.
     */
    @FormUrlEncoded
    @POST("sign/add/motivate/")
    Observable<BaseResult> addMotivateSign(@Field("sign") String sign, @Field("uid") String uid);

    /**
     * A GET on honour/rights/gain/ with honour_type first. getEquityStatus reads
     * honour/rights/gain/status/ with only the uid and sign pair and returns EquityStatus.
     */
    @GET("honour/rights/gain/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseResult> likeChapter(@Query("honour_type") String honourType, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * rune/unuse/ is parsed as a list of MyCharmBean, the type from the shop mycharm package.
     */
    @GET("rune/unuse/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyCharmBean>> getUnusedRunes(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * user/info/ is declared four times in this interface. This one sends comic_id and parses
     * ScoreInfo. getComicUserInfo sends the same three queries and parses ComicUserInfo.
     * getUserBookDetail sends book_id. getUserInfo sends no extra id.
     */
    @GET("user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ScoreInfo> getScoreInfo(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Lists the user's pendants from member/pendant/. getPendants reads base/pendant/ with no
     * parameters.
     */
    @GET("member/pendant/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PendantBean>> getMemberPendants(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * activity/top/play/v1/ takes a String type and returns a bare list of UserRankInfo.
     * getComicFans on activity/top/play/ takes paging and an int type and returns
     * ComicFansListResult.
     */
    @GET("activity/top/play/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<UserRankInfo>> getTopPlayers(@Query("chapter_id") String chapterId, @Query("comic_id") String comicId, @Query("type") String type);

    /**
     * Lists DiscountBean entries from discount/ticket/ without paging. getDiscountTicketPage reads
     * the paged discount/ path.
     */
    @GET("discount/ticket/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiscountBean>> getDiscountTickets(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts book_id first to book/delete/. The uid and sign pair follows, so the body is written
     * as book_id, uid, sign.
     */
    @FormUrlEncoded
    @POST("book/delete/")
    Observable<BaseResult> removeBookComic(@Field("book_id") String bookId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Parsed as UserDailyTasks. getTasks reads task/ as a plain list of MkzTaskBean.
     */
    @GET("task/novice/")
    @Headers("Cache-Control: no-cache")
    Observable<UserDailyTasks> getNoviceTasks(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Same path and same three queries as getScoreInfo. Only the declared result type differs, so
     * the same JSON is mapped onto ComicUserInfo instead of ScoreInfo.
     */
    @GET("user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicUserInfo> getComicUserInfo(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Reads purify/info/ as PurifyUseBean with no-cache and no id, so it reports the user's
     * current state rather than one card.
     */
    @GET("purify/info/")
    @Headers("Cache-Control: no-cache")
    Observable<PurifyUseBean> getPurifyUseInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts topic_id to topic/like/add/. getTopics lists topic/like/list/ for the same user.
     */
    @FormUrlEncoded
    @POST("topic/like/add/")
    Observable<BaseResult> submitTopic(@Field("uid") String uid, @Field("sign") String sign, @Field("topic_id") String topicId);

    /**
     * The caller chooses Cache-Control here. getDetailCount reads detail/count/, a different path,
     * into the same ComicDetailCount type with no header at all.
     */
    @GET("comic/info/count/")
    Observable<ComicDetailCount> getComicInfoCount(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl);

    /**
     * Posts a password field to young/open/. Retrofit form-encodes the value, so characters such
     * as & or = in the password are escaped rather than splitting the body.
     */
    @FormUrlEncoded
    @POST("young/open/")
    Observable<BaseResult> openYoungMode(@Field("uid") String uid, @Field("sign") String sign, @Field("password") String password);

    /**
     * /readcard/count/ resolves from the host root. getPurifyCardCount uses readcard/count/
     * relative to the base URL. Both share one result type, and they reach the same URL only when
     * the base URL has no path.
     */
    @GET("/readcard/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getAdvanceTicketCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts book_id to collection/cancel/. This path is declared four times: cancelCollection with
     * book_id, deleteCollection with comic_id, and collectChapter and deleteCollections with
     * comic_ids.
     */
    @FormUrlEncoded
    @POST("collection/cancel/")
    Observable<BaseResult> cancelCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("book_id") String bookId);

    /**
     * Relative readcard/count/, parsed as ReadTicketCountResult like the other read-card counts.
     */
    @GET("readcard/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getPurifyCardCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts pendant_id to member/pendant/set/. buyPendant posts pendant_id with an integral value
     * to order/pendant/buy/.
     */
    @FormUrlEncoded
    @POST("member/pendant/set/")
    Observable<BaseResult> setMemberPendant(@Field("uid") String uid, @Field("sign") String sign, @Field("pendant_id") String pendantId);

    /**
     * Unlike the other mkz/top/v3 calls, gender is a String here, so null leaves the query out. It
     * is also the only one of them with a fixed no-cache header.
     */
    @GET("mkz/top/v3/sim")
    @Headers("Cache-Control: no-cache")
    Observable<HomeSzCmsBean> getSimilarHomeComics(@Query("cid") String cid, @Query("gender") String gender);

    /**
     * Lists AdvanceChapter entries for comic_id. getComicAdvances reads advance/ with the same
     * three queries and parses ComicAdvance.
     */
    @GET("advance/chapter/")
    @Headers("Cache-Control: no-cache")
    Observable<List<AdvanceChapter>> getAdvanceChapters(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Chapter list for comic_id. Cache-Control comes from the caller, so a stored copy can be
     * served when the caller allows it.
     */
    @GET("chapter/v1/")
    Observable<List<ChapterInfo>> getChapterList(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl);

    /**
     * 手机注册
     */
    @FormUrlEncoded
    @POST("register/account/")
    Observable<AccountInfo> registerAccount(@Field("mobile") String mobile,
                        @Field("code") String code,
                        @Field("password") String password);

    /**
     * advance/ is declared twice. Here it is sent without comic_id and parsed as
     * AdvanceTicketBean. getComicAdvances adds comic_id and parses ComicAdvance.
     */
    @GET("advance/")
    @Headers("Cache-Control: no-cache")
    Observable<List<AdvanceTicketBean>> getAdvanceTickets(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Reads AppealInfo for the user. It shares the user/appeal/ prefix with submitAppeal.
     */
    @GET("user/appeal/info/")
    @Headers("Cache-Control: no-cache")
    Observable<AppealInfo> getAppealInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * /readcard/count/used/ resolves from the host root, like the other slash-prefixed read-card
     * counts.
     */
    @GET("/readcard/count/used/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getUsedLimitTicketCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Takes no arguments and fixes no-cache, so every subscription asks the server or revalidates.
     */
    @GET("base/pendant/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PendantBean>> getPendants();

    /**
     * Paged by two ints, with no user or gender filter. With page_num=1 and page_size=20 the URL
     * ends recom/search/app/?page_num=1&page_size=20.
     */
    @GET("recom/search/app/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBeanNoCountResult> getComicPage(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * top/popular/vip/ is declared three times. This form sends type, page_num and page_size with
     * no header. getNovels sends gender first and type last and parses NovelBeanNoCountResult.
     * getRecommendGenderComics adds gender and a caller header.
     */
    @GET("top/popular/vip/")
    Observable<ComicBeanNoCountResult> getFinishedComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Same path as getFinishedComics, but the response is parsed as NovelBeanNoCountResult.
     * Queries are written in parameter order: gender, page_num, page_size, type.
     */
    @GET("top/popular/vip/")
    Observable<NovelBeanNoCountResult> getNovels(@Query("gender") int gender, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Query("type") int type);

    /**
     * category/exclusive/ with a caller header. The header's place among the parameters does not
     * change the query order type, page_num, page_size.
     */
    @GET("category/exclusive/")
    Observable<ComicBeanNoCountResult> getComicsByTypeCached(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * gender comes after the Cache-Control header. getRankComics(type, page_num, page_size) reaches the same
     * path without gender and without a header.
     */
    @GET("top/ascension/")
    Observable<ComicBeanNoCountResult> getComicsByGender(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl, @Query("gender") int gender);

    /**
     * daily/today/ with paging and a caller header. getComicPageCached reads daily/ with the same
     * parameters.
     */
    @GET("daily/today/")
    Observable<ComicBeanNoCountResult> getLatestComics(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * gender comes after the header, but the query still reads page_num, page_size, gender,
     * because headers take no part in the URL.
     */
    @GET("recom/fine/")
    Observable<ComicBeanNoCountResult> getRecommendComics(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl, @Query("gender") int gender);

    /**
     * The map's entries are appended after page_num and page_size. With {"a": "1"}, pages 1 and 20
     * give search/filter/?page_num=1&page_size=20&a=1. Retrofit throws if the map or any of its
     * values is null. A key that repeats page_num is sent twice, not replaced.
     */
    @GET("search/filter/")
    Observable<ComicBeanListResult> filterComics(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                @Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> params);

    /**
     * oauth_id is an int. registerOauth(int, String) posts the same pair to register/oauth/.
     */
    @FormUrlEncoded
    @POST("login/oauth/")
    Observable<AccountInfo> loginOauth(@Field("oauth_id") int oauthId, @Field("oauth_data") String oauthData);

    /**
     * No Cache-Control is set here. getComicDetailWithHeader(comicId, cacheControl) reaches the same path with a caller
     * header.
     */
    @GET("comic/info/")
    Observable<ComicDetail> getComicDetail(@Query("comic_id") String comicId);

    /**
     * No paging: only gender and a caller Cache-Control are sent to recom/poster/app/.
     */
    @GET("recom/poster/app/")
    Observable<ComicBeanNoCountResult> getHomeRecommendComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender);

    /**
     * Retrofit URL-encodes the keyword, so spaces and non-ASCII text are escaped in the query. A
     * null keyword is dropped from the URL.
     */
    @GET("search/keyword/")
    Observable<SearchResult> searchComics(@Query("keyword") String keyword, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * activity/top/vote/ is parsed as ComicFansListResult, the same type as activity/top/ and
     * activity/top/play/. The paths differ only in their last segment and in whether type is sent.
     */
    @GET("activity/top/vote/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicFansListResult> getComicFansByType(@Query("comic_id") String comicId, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                @Query("type") int type);

    /**
     * The header comes first and four ints follow. getNewComics(type, page_num, page_size) hits the same path
     * without gender or header.
     */
    @GET("top/latest/")
    Observable<ComicBeanNoCountResult> getRecommendTypeComics(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("page_num") int pageNum,
                                   @Query("page_size") int pageSize, @Query("gender") int gender);

    /**
     * Related comics from rengine/related/ for comic_id, paged, with a caller header.
     */
    @GET("rengine/related/")
    Observable<ComicBeanNoCountResult> getSimilarComics(@Query("comic_id") String comicId, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * Relative user/comic/ with book_id and paging. getBoughtComics reads /user/comic/ from the
     * host root without book_id and parses BuyComicListResult. The two reach the same URL only
     * when the base URL has no path segment.
     */
    @GET("user/comic/")
    @Headers("Cache-Control: no-cache")
    Observable<BookComicListResult> getBookComicsByOrder(@Query("book_id") String bookId, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                @Query("uid") String uid, @Query("sign") String sign);

    /**
     * book_list/all has no trailing slash, and Retrofit sends the path as written. gender is an
     * int, so it is always present; uid may be null and is then omitted.
     */
    @GET("book_list/all")
    Observable<RecommentHomeBookBean> getRecommendHomeBooks(@Header("Cache-Control") String cacheControl, @Query("gender") int gender, @Query("uid") String uid);

    /**
     * mkz/top/v3/more adds book_id and paging to the gender and caller header shared with the
     * other mkz/top/v3 reads.
     */
    @GET("mkz/top/v3/more")
    Observable<ComicBeanNoCountResult> getSectionComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender,
                                   @Query("book_id") String bookId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 初始化app
     */
    @FormUrlEncoded
    @POST("app/start/")
    Observable<AppStartBean> reportAppStart(@Field("device_imei") String deviceImei, @Field("type") int type, @Field("uid") String uid,
                         @Field("sign") String sign);

    /**
     * Sends keyword and status with no user fields, so the report is not tied to an account by
     * this call.
     */
    @FormUrlEncoded
    @POST("search/keyword/add/")
    Observable<BaseResult> reportSearch(@Field("keyword") String keyword, @Field("status") String status);

    /**
     * The only difference from addShare(uid, sign, comicId) on share/add/ is an int third
     * argument.
     */
    @FormUrlEncoded
    @POST("message/read/all/")
    Observable<BaseResult> setUserSetting(@Field("uid") String uid, @Field("sign") String sign, @Field("type") int type);

    /**
     * Paged feedback for a signed-in user from user/feedback/v1/. getFeedbackPage reads
     * guest/feedback/ into the same UserFeedbackResult without user fields.
     */
    @GET("user/feedback/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<UserFeedbackResult> getUserFeedbacks(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * user/collection/ is declared twice. This one sends order_type and parses
     * ComicBeanListResult. getCollectedBooks omits order_type and parses BookListResult.
     */
    @GET("user/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBeanListResult> getCollectedComics(@Query("uid") String uid, @Query("sign") String sign, @Query("order_type") int orderType,
                                @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * message/interact/, message/notification/ and message/activity/ share one parameter shape:
     * paging, an int read_status and a long time. They return lists of the same MyPushMessage
     * type.
     */
    @GET("message/interact/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyPushMessage>> getCommentMessages(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                @Query("page_size") int pageSize, @Query("read_status") int readStatus, @Query("time") long time);

    /**
     * Parsed as PageDataList, and the caller sets Cache-Control. honour_type is an int here, while
     * likeChapter sends its honour_type as a String.
     */
    @GET("honour/logs/")
    Observable<PageDataList<NobleRecord>> getNobleRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("honour_type") int honourType,
                                      @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Same path as getMessageCountPage(uid, sign, readStatus, type), but the caller sets Cache-Control instead of
     * the fixed no-cache.
     */
    @GET("message/count/")
    Observable<MessageCount> getMessageCountByType(@Query("uid") String uid, @Query("sign") String sign, @Query("read_status") int readStatus,
                         @Query("type") int type, @Header("Cache-Control") String cacheControl);

    /**
     * oauth_id is an int and oauth_data a String, the same pair loginOauth and registerOauth send.
     * unbindOauth posts the same four fields to oauth/unbind/.
     */
    @FormUrlEncoded
    @POST("oauth/bind/")
    Observable<BaseResult> bindOauth(@Field("uid") String uid, @Field("sign") String sign, @Field("oauth_id") int oauthId,
                       @Field("oauth_data") String oauthData);

    /**
     * read_time and time_length are longs, so they are written as whole decimal numbers. options
     * is a String that Retrofit form-encodes. The result is parsed as Bean.
     */
    @FormUrlEncoded
    @POST("history/add/")
    Observable<Bean> uploadReadRecord(@Field("uid") String uid, @Field("sign") String sign, @Field("read_time") long readTime,
                 @Field("options") String options, @Field("type") int type, @Field("time_length") long timeLength);

    /**
     * Posts comic_id to share/add/. setUserSetting has the same first two fields but an int third
     * field on a different path.
     */
    @FormUrlEncoded
    @POST("share/add/")
    Observable<BaseResult> addShare(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId);

    /**
     * amount is an int, so it is always written to the body, even when it is 0.
     */
    @FormUrlEncoded
    @POST("vote/add/")
    Observable<BaseResult> rewardComic(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
                       @Field("amount") int amount);

    /**
     * The extra map is merged into the same form body after the named fields. Retrofit turns each
     * value into a String, with toString by default, and throws on a null map, a null key or a
     * null value. A key that repeats a named field adds a second field rather than replacing the
     * first.
     */
    @FormUrlEncoded
    @POST("ticket/payment/")
    Observable<OrderInfo> createGoodsOrderWithDiscount(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("order_num") int orderNum, @Field("goods_id") String goodsId, @Field("discount_id") String discountId,
                      @FieldMap Map<String, Object> extra);

    /**
     * Same shape as createGoodsOrderWithDiscount without discount_id, posted to honour/payment/.
     * order_num is an int here; the vip and gold payments send it as a String.
     */
    @FormUrlEncoded
    @POST("honour/payment/")
    Observable<OrderInfo> createGoodsOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("order_num") int orderNum, @Field("goods_id") String goodsId, @FieldMap Map<String, Object> extra);

    /**
     * 章节点赞
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("chapter/like/add/")
    Observable<BaseResult> updateBook(@Field("comic_id") String comicId,
                       @Field("chapter_id") String chapterId,
                       @Field("uid") String uid,
                       @Field("sign") String sign);

    /**
     * Three int flags (order_fee, is_auto, buy_type) are always written to the body, so 0 reaches
     * the server as "0" rather than being left out.
     */
    @FormUrlEncoded
    @POST("chapter/buy/add/")
    Observable<ChapterBuyResult> buyChapter(@Field("uid") String uid,
                             @Field("sign") String sign,
                             @Field("comic_id") String comicId,
                             @Field("chapter_id") String chapterId,
                             @Field("order_fee") int orderFee,
                             @Field("is_auto") int isAuto, @Field("buy_type") int buyType);

    /**
     * time and type are Strings, so either can be left out by passing null. Paging ints and a
     * caller Cache-Control follow.
     */
    @GET("diamond/logs/")
    Observable<PageDataList<DiamondRecord>> getDiamondRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("time") String time,
                                        @Query("type") String type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                        @Header("Cache-Control") String cacheControl);

    /**
     * Posts coupon_id and chapter_id for a comic to chapter/exchange/add/ and expects only a
     * BaseResult.
     */
    @FormUrlEncoded
    @POST("chapter/exchange/add/")
    Observable<BaseResult> likeTalk(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
                       @Field("coupon_id") String couponId, @Field("chapter_id") String chapterId);

    /**
     * is_vip goes as a String and price as an int. The response is parsed as RecordResponse from
     * the record package rather than BaseResult.
     */
    @FormUrlEncoded
    @POST("chapter/read/add/")
    Observable<RecordResponse> recordChapterRead(@Field("uid") String uid,
                           @Field("sign") String sign,
                           @Field("comic_id") String comicId,
                           @Field("chapter_id") String chapterId,
                           @Field("is_vip") String isVip,
                           @Field("price") int price);

    /**
     * gift_num and amount are ints and are always sent. The comic, chapter and gift ids are
     * Strings and are left out if null.
     */
    @FormUrlEncoded
    @POST("gift/play/add/")
    Observable<BaseResult> sendGift(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("comic_id") String comicId,
                       @Field("chapter_id") String chapterId,
                       @Field("gift_id") String giftId,
                       @Field("gift_num") int giftNum,
                       @Field("amount") int amount);

    /**
     * app_id and app_version lead the body, then the uid and sign pair, comic_id and the int
     * source_level and order_num. The extra map is merged last under the same rules as the payment
     * calls.
     */
    @FormUrlEncoded
    @POST("advance/compound/")
    Observable<AdvanceCompoundBean> compoundAdvance(@Field("app_id") String appId, @Field("app_version") String appVersion, @Field("uid") String uid,
                                @Field("sign") String sign, @Field("comic_id") String comicId, @Field("source_level") int sourceLevel,
                                @Field("order_num") int orderNum, @FieldMap Map<String, Object> extra);

    /**
     * Posts code, do_type and type next to the mobile number. checkBindMobile posts only the
     * mobile to mobile/bind/code/, and both are parsed as BaseConvertResult.
     */
    @FormUrlEncoded
    @POST("mobile/bind/")
    Observable<BaseConvertResult> bindMobile(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String mobile,
                              @Field("code") String code, @Field("do_type") String doType, @Field("type") String type);

    /**
     * 发布弹幕
     */
    @FormUrlEncoded
    @POST("https://talk.service.example/talk/add/")
    Observable<BaseTalkInfo> sendTalk(@Field("uid") String uid,
                         @Field("sign") String sign,
                         @Field("comic_id") String comicId,
                         @Field("chapter_id") String chapterId,
                         @Field("page_id") String pageId,
                         @Field("content") String content,
                         @Field("x") int x,
                         @Field("y") int y,
                         @Field("color_type") String colorType,
                         @Field("type") String type);

    /**
     * Seven queries, all Strings: comic_id, chapter_id, quality, uid, sign, type and format. Any
     * null one is dropped. no-cache is fixed, so content is not served from a cache without asking
     * the server.
     */
    @GET("chapter/content/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicContent> getChapterContentSigned(@Query("comic_id") String comicId, @Query("chapter_id") String chapterId, @Query("quality") String quality,
                         @Query("uid") String uid, @Query("sign") String sign, @Query("type") String type, @Query("format") String format);

    /**
     * rune/consume/ takes comic_id and level first, then the uid and sign pair, then type, group,
     * app_id and app_version, written in that order.
     */
    @FormUrlEncoded
    @POST("rune/consume/")
    Observable<BaseResult> exchangeGoods(@Field("comic_id") String comicId, @Field("level") String level, @Field("uid") String uid,
                       @Field("sign") String sign, @Field("type") String type, @Field("group") String group, @Field("app_id") String appId,
                       @Field("app_version") String appVersion);

    /**
     * Every target field is a String. target_comic_id, target_star and target_draw_num can each be
     * left out with null. The extra map is merged last.
     */
    @FormUrlEncoded
    @POST("draw/diamond/continuous/")
    Observable<DrawContinueResult> drawContinue(@Field("uid") String uid, @Field("sign") String sign, @Field("app_id") String appId,
                               @Field("group") String group, @Field("target_comic_id") String targetComicId,
                               @Field("target_star") String targetStar, @Field("target_draw_num") String targetDrawNum,
                               @Field("app_version") String appVersion, @FieldMap Map<String, Object> extra);

    /**
     * order_num is a String here, and discount_id comes before goods_id. Callers must keep that
     * order, since all three are Strings and a swap would compile.
     */
    @FormUrlEncoded
    @POST("vip/payment/")
    Observable<OrderInfo> createGoodsDiscountOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("order_num") String orderNum, @Field("discount_id") String discountId, @Field("goods_id") String goodsId,
                      @FieldMap Map<String, Object> extra);

    /**
     * params and options travel as single String fields. Any structure inside them is built by the
     * caller before the call.
     */
    @FormUrlEncoded
    @POST("loovee/payment/")
    Observable<OrderInfo> createActivityOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("params") String params, @Field("options") String options, @FieldMap Map<String, Object> extra);

    /**
     * honour/sign/ takes goods_id with no order_num. The extra map is merged last.
     */
    @FormUrlEncoded
    @POST("honour/sign/")
    Observable<OrderInfo> createThemeOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("goods_id") String goodsId, @FieldMap Map<String, Object> extra);

    /**
     * Every entry in params becomes a form field next to uid and sign. Retrofit throws if the map
     * or one of its values is null, so callers must drop unset keys before the call.
     */
    @FormUrlEncoded
    @POST("user/update/")
    Observable<BaseResult> updateUserProfile(@Field("uid") String uid, @Field("sign") String sign, @FieldMap Map<String, String> params);

    @POST
    Observable<UploadImageResult> uploadImage(@Url String url, @Body okhttp3.MultipartBody body, @QueryMap Map<String, String> params);

    /**
     * Same path as submitFeedback(uid, sign, params), with the map as the only source of fields.
     */
    @FormUrlEncoded
    @POST("feedback/add/")
    Observable<FeedBackResult> submitGuestFeedback(@FieldMap Map<String, String> params);

    /**
     * user/create/count/ is parsed as CountResult with no-cache.
     */
    @GET("user/create/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getMessageUnreadCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * No parameters and no cache header, so whether a stored copy is reused depends only on the
     * server's response headers.
     */
    @GET("comic/tags/")
    Observable<List<ComicTagBean>> getComicTags();

    /**
     * Paged recommended books with fixed no-cache, parsed as BookListResult.
     */
    @GET("book/recommend/")
    @Headers("Cache-Control: no-cache")
    Observable<BookListResult> getRecommendBooks(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * top/ticket/ uses the same type, page_num, page_size shape as the other top/ lists without a
     * header.
     */
    @GET("top/ticket/")
    Observable<ComicBeanNoCountResult> getBoyComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Query order follows the parameters: gender, type, page_num, page_size.
     */
    @GET("top/popular/finish/vip/")
    Observable<ComicBeanNoCountResult> getSortedComics(@Query("gender") int gender, @Query("type") int type, @Query("page_num") int pageNum,
                                   @Query("page_size") int pageSize);

    /**
     * type comes after paging here, and the caller sets the header.
     */
    @GET("top/cooperation/")
    Observable<ComicBeanNoCountResult> getComicsByType(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("type") int type,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * Parsed as RecommendComicBeans, while getExclusiveComics(type, page_num, page_size) on the same path yields
     * ComicBeanNoCountResult.
     */
    @GET("top/exclusive/")
    Observable<RecommendComicBeans> getRecommendComicBeans(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                @Header("Cache-Control") String cacheControl, @Query("gender") int gender);

    /**
     * daily/ with paging and a caller header. getLatestComics reads daily/today/ with the same
     * parameters.
     */
    @GET("daily/")
    Observable<ComicBeanNoCountResult> getComicPageCached(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * 第三方注册
     */
    @FormUrlEncoded
    @POST("register/oauth/")
    Observable<AccountInfo> registerOauth(@Field("oauth_id") int oauthId,
                        @Field("oauth_data") String oauthData);

    /**
     * Looked up by nid, with no signed user fields. person/collection/, person/create/ and
     * person/create/count/ take the same nid.
     */
    @GET("person/info/")
    @Headers("Cache-Control: no-cache")
    Observable<OtherUserInfo> getOtherUserInfo(@Query("nid") String nid);

    /**
     * order is a String that is left out when null. Paging ints are always sent.
     */
    @GET("book/")
    @Headers("Cache-Control: no-cache")
    Observable<BookListResult> getHotBooks(@Query("order") String order, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * activity/top/play/ with paging and an int type. getTopPlayers reads the v1 path and returns
     * a bare list.
     */
    @GET("activity/top/play/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicFansListResult> getComicFans(@Query("comic_id") String comicId, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                @Query("type") int type);

    /**
     * Third declaration of top/popular/vip/. Queries read type, page_num, page_size, gender; the
     * header is set by the caller.
     */
    @GET("top/popular/vip/")
    Observable<ComicBeanNoCountResult> getRecommendGenderComics(@Header("Cache-Control") String cacheControl, @Query("type") int type, @Query("page_num") int pageNum,
                                   @Query("page_size") int pageSize, @Query("gender") int gender);

    /**
     * Returns a list of HomeSzCmsBean modules. gender is an int and always sent; uid is left out
     * when null.
     */
    @GET("mkz/top/v3/homepage")
    Observable<List<HomeSzCmsBean>> getHomeCmsModules(@Query("uid") String uid, @Query("gender") int gender, @Header("Cache-Control") String cacheControl);

    /**
     * Adds udid to the gender and uid pair. The caller's Cache-Control is sent with the request.
     */
    @GET("mkz/homepage/v3/personal")
    Observable<GuessYouLikeComicBeans> getGuessYouLikeComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender, @Query("uid") String uid,
                                   @Query("udid") String udid);

    /**
     * /discount/count/ from the host root. getReadCardCount uses discount/count/ relative to the
     * base URL.
     */
    @GET("/discount/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getDiscountCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * coupon/expire/ is paged and returns ReadTicketBean, the same type as coupon/used/ and
     * coupon/v1/.
     */
    @GET("coupon/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ReadTicketBean>> getExpiredReadTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                 @Query("page_size") int pageSize);

    /**
     * Same parameters as getCommentMessages on message/notification/. time is a long, so a
     * millisecond timestamp fits without overflow.
     */
    @GET("message/notification/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyPushMessage>> getSystemMessages(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                @Query("page_size") int pageSize, @Query("read_status") int readStatus, @Query("time") long time);

    /**
     * advance/logs/ returns a plain list, while the other log reads wrap their records in
     * PageDataList, so the caller gets no paging wrapper here.
     */
    @GET("advance/logs/")
    Observable<List<ReadTicketRecord>> getTicketRecordsByType(@Query("uid") String uid, @Query("sign") String sign, @Query("type") int type,
                                   @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Paged discount records wrapped in PageDataList, with a caller header.
     */
    @GET("discount/logs/")
    Observable<PageDataList<ReadTicketRecord>> getDiscountRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                           @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Same four fields as bindOauth, posted to oauth/unbind/.
     */
    @FormUrlEncoded
    @POST("oauth/unbind/")
    Observable<BaseResult> unbindOauth(@Field("uid") String uid, @Field("sign") String sign, @Field("oauth_id") int oauthId,
                       @Field("oauth_data") String oauthData);

    /**
     * like/cancel/ and like/add/ take the same article_id and both are parsed as Bean.
     */
    @FormUrlEncoded
    @POST("like/cancel/")
    Observable<Bean> unlikeArticle(@Field("uid") String uid, @Field("sign") String sign, @Field("article_id") String articleId);

    /**
     * pay_type is an int here, while the payment calls send it as a String. data is a single
     * String field built by the caller.
     */
    @FormUrlEncoded
    @POST("resolve/advance/")
    Observable<LuckResolveResult> resolveLuck(@Field("uid") String uid, @Field("sign") String sign, @Field("data") String data,
                              @Field("pay_type") int payType);

    /**
     * Same field shape as createGoodsOrder, posted to diamond/payment/ with order_num as an int.
     */
    @FormUrlEncoded
    @POST("diamond/payment/")
    Observable<OrderInfo> createCharmOrder(@Field("uid") String uid,
                      @Field("sign") String sign,
                      @Field("pay_type") String payType,
                      @Field("order_num") int orderNum,
                      @Field("goods_id") String goodsId,
                      @FieldMap Map<String, Object> extra);

    /**
     * Four String queries with fixed no-cache. getChapterContent has the same shape on another
     * path.
     */
    @GET("user/info/chapter/")
    @Headers("Cache-Control: no-cache")
    Observable<UserChapterInfo> getUserChapterInfo(@Query("comic_id") String comicId,
                            @Query("chapter_id") String chapterId,
                            @Query("uid") String uid,
                            @Query("sign") String sign);

    /**
     * Posts type and order_id with no goods or extra map, so only the order already named by
     * order_id is involved.
     */
    @FormUrlEncoded
    @POST("order/payment/")
    Observable<OrderInfo> createChargeOrder(@Field("uid") String uid,
                      @Field("sign") String sign,
                      @Field("pay_type") String payType,
                      @Field("type") String type,
                      @Field("order_id") String orderId);

    /**
     * book/update/ takes title, cover and intro before the uid and sign pair, in the same order as
     * createBook.
     */
    @FormUrlEncoded
    @POST("book/update/")
    Observable<BaseResult> addBookComics(@Field("book_id") String bookId, @Field("title") String title, @Field("cover") String cover,
                       @Field("intro") String intro, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * rune/payment/ writes pay_type and store_id first, then the uid and sign pair, then goods_id,
     * group, app_id, app_version and the extra map.
     */
    @FormUrlEncoded
    @POST("rune/payment/")
    Observable<BaseResult> submitAdvanceResolve(@Field("pay_type") String payType, @Field("store_id") String storeId, @Field("uid") String uid,
                       @Field("sign") String sign, @Field("goods_id") String goodsId, @Field("group") String group,
                       @Field("app_id") String appId, @Field("app_version") String appVersion, @FieldMap Map<String, Object> extra);

    /**
     * draw_times is a String. The response is a list of PriorityComicInfo. The extra map follows
     * the named fields.
     */
    @FormUrlEncoded
    @POST("draw/diamond/")
    Observable<List<PriorityComicInfo>> drawPriorityComics(@Field("uid") String uid, @Field("sign") String sign, @Field("app_id") String appId,
                                    @Field("group") String group, @Field("draw_times") String drawTimes, @Field("app_version") String appVersion,
                                    @FieldMap Map<String, Object> extra);

    /**
     * vip/baron/payment/ sends order_num and discount_id with no goods_id.
     */
    @FormUrlEncoded
    @POST("vip/baron/payment/")
    Observable<OrderInfo> createDiscountOrder(@Field("uid") String uid,
                      @Field("sign") String sign,
                      @Field("pay_type") String payType,
                      @Field("order_num") String orderNum, @Field("discount_id") String discountId, @FieldMap Map<String, Object> extra);

    /**
     * rune/refresh/ takes app_id and group before the user fields, then the extra map.
     */
    @FormUrlEncoded
    @POST("rune/refresh/")
    Observable<BaseResult> submitCompound(@Field("app_id") String appId, @Field("group") String group, @Field("uid") String uid,
                       @Field("sign") String sign, @FieldMap Map<String, Object> extra);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("report/add/")
    Observable<BaseResult> updateUserInfo(@Field("uid") String uid, @Field("sign") String sign,
                       @FieldMap Map<String, String> params);

    /**
     * Fund balances for the user, parsed as BaseUserFundInfo, with no-cache.
     */
    @GET("user/funds/info/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseUserFundInfo> getFundsInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * No parameters, with no-cache.
     */
    @GET("draw/diamond/config/")
    @Headers("Cache-Control: no-cache")
    Observable<DrawDiamondConfigInfo> getDrawDiamondConfig();

    /**
     * Paged guest feedback with no user fields.
     */
    @GET("guest/feedback/")
    @Headers("Cache-Control: no-cache")
    Observable<UserFeedbackResult> getFeedbackPage(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * top/ascension/vip/, with no header and no gender.
     */
    @GET("top/ascension/vip/")
    Observable<ComicBeanNoCountResult> getSerialComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * 获取更新信息
     */
    @GET("version/info/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<AppUpdateInfo> checkAppUpdate(@Query("app_id") int appId, @Query("app_version") String appVersion);

    /**
     * Only author_id and no cache header. getAuthorComics reads search/author/ for the same id.
     */
    @GET("author/info/")
    Observable<AuthorInfo> getAuthorInfo(@Query("author_id") String authorId);

    /**
     * Paged gifts for a comic from gift/play/. sendGift posts to gift/play/add/.
     */
    @GET("gift/play/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ComicRewardBean>> getComicRewards(@Query("comic_id") String comicId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Third-party binding state for the user, parsed as UserThridPartBindInfo.
     */
    @GET("user/oauth/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UserThridPartBindInfo> getOauthInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Same path as getMessageCountByType, with Cache-Control fixed to no-cache.
     */
    @GET("message/count/")
    @Headers("Cache-Control: no-cache")
    Observable<MessageCount> getMessageCountPage(@Query("uid") String uid, @Query("sign") String sign, @Query("read_status") int readStatus,
                         @Query("type") int type);

    /**
     * Same parameters as the other message lists, on message/activity/.
     */
    @GET("message/activity/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyPushMessage>> getLikeMessages(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                @Query("page_size") int pageSize, @Query("read_status") int readStatus, @Query("time") long time);

    /**
     * Paged coupon logs wrapped in PageDataList, with a caller header.
     */
    @GET("coupon/logs/")
    Observable<PageDataList<ReadTicketRecord>> getReadTicketRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                           @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * action is an int and always sent. uid, device_id and tab are Strings and are left out when
     * null.
     */
    @GET("request/")
    @Headers("Cache-Control: no-cache")
    Observable<FindBean> getFindList(@Query("uid") String uid, @Query("device_id") String deviceId, @Query("action") int action,
                     @Query("tab") String tab);

    /**
     * Posts one data String to history/merge/. deleteHistory sends the same field to
     * history/delete/.
     */
    @FormUrlEncoded
    @POST("history/merge/")
    Observable<Bean> syncHistory(@Field("uid") String uid, @Field("sign") String sign, @Field("data") String data);

    /**
     * This advert call names its city query citycode. getChannelAdverts names it city_code, so the
     * spelling must match the endpoint being called.
     */
    @GET("advert/app/detail/ticket/v3/")
    Observable<List<Advert>> getPositionAdverts(@Query("app_id") String appId, @Query("app_version") String appVersion, @Query("citycode") String cityCode,
                         @Query("gender") String gender);

    /**
     * book/create/ is parsed as CreatBookResult. addBookComics posts the same title, cover and
     * intro to book/update/ with book_id first.
     */
    @FormUrlEncoded
    @POST("book/create/")
    Observable<CreatBookResult> createBook(@Field("title") String title, @Field("cover") String cover,
                            @Field("intro") String intro, @Field("uid") String uid,
                            @Field("sign") String sign);

    /**
     * gold/payment/ sends order_num, discount_id and options as Strings, then the extra map.
     */
    @FormUrlEncoded
    @POST("gold/payment/")
    Observable<OrderInfo> createOptionsOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                      @Field("order_num") String orderNum, @Field("discount_id") String discountId, @Field("options") String options,
                      @FieldMap Map<String, Object> extra);

    /**
     * Named uid and sign fields come first, then every entry of params. Null entries make Retrofit
     * throw.
     */
    @FormUrlEncoded
    @POST("feedback/add/")
    Observable<FeedBackResult> submitFeedback(@Field("uid") String uid, @Field("sign") String sign, @FieldMap Map<String, String> params);

    /**
     * The fixed max-age of 604800 seconds is 7 days (7 × 86400). A configured cache may serve this
     * list for a week without asking the server. getCategoryThemes reads the same path.
     */
    @GET("config/theme/")
    @Headers("Cache-Control: public, max-age=604800")
    Observable<List<ComicLabel>> getComicLabels();

    /**
     * Paged records from draw/diamond/advance/, with no user fields.
     */
    @GET("draw/diamond/advance/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DrawDiamondRecordInfo>> getDrawDiamondRecords(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * top/score/, with the three-int paging shape and no header.
     */
    @GET("top/score/")
    Observable<ComicBeanNoCountResult> getFreeComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Counts for topic_id, with no-cache.
     */
    @GET("topic/info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<TopicStatisticsBean> getTopicStatistics(@Query("topic_id") String topicId);

    /**
     * comic/ for a book_id, paged. getBookComicsByOrder reads user/comic/ and adds uid and sign.
     */
    @GET("comic/")
    @Headers("Cache-Control: no-cache")
    Observable<BookComicListResult> getBookComics(@Query("book_id") String bookId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * /purify/overdue/count/ from the host root, parsed as CountResult.
     */
    @GET("/purify/overdue/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getFeedbackUnreadCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * purify/use/ is paged. getUsedPurifyCards reads purify/ and getExpiredPurifyCards reads
     * purify/overdue/, all into PurifyBean.
     */
    @GET("purify/use/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PurifyBean>> getPurifyCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                             @Query("page_size") int pageSize);

    /**
     * Paged read-card logs wrapped in PageDataList, with a caller header.
     */
    @GET("readcard/logs/")
    Observable<PageDataList<ReadTicketRecord>> getLimitCardRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                           @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * type is a String, so null leaves it out of the URL.
     */
    @GET("history/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<HistoryBean>> getReadHistory(@Query("uid") String uid,
                              @Query("sign") String sign, @Query("type") String type);

    /**
     * rune/ takes app_id and group before uid and sign, and is parsed as CharmShopInfo.
     */
    @GET("rune/")
    @Headers("Cache-Control: no-cache")
    Observable<CharmShopInfo> getCharmShopInfo(@Query("app_id") String appId, @Query("group") String group, @Query("uid") String uid,
                          @Query("sign") String sign);

    @GET("https://talk.service.example/talk/")
    Observable<PageDataList<TalkInfo>> getTalkList(@Query("comic_id") String comicId,
                                   @Query("chapter_id") String chapterId,
                                   @Query("page_id") String pageId,
                                   @Query("type") String type,
                                   @Header("Cache-Control") String cacheControl);

    /**
     * No parameters, with no-cache.
     */
    @GET("honour/rights/")
    @Headers("Cache-Control: no-cache")
    Observable<List<FirstRightBean>> getFirstRights();

    /**
     * top/latest/vip/, with the three-int paging shape.
     */
    @GET("top/latest/vip/")
    Observable<ComicBeanNoCountResult> getVipComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Only type, with no user fields, parsed as a VIPBean list.
     */
    @GET("vip/baron/")
    @Headers("Cache-Control: no-cache")
    Observable<List<VIPBean>> getVipPackages(@Query("type") String type);

    /**
     * Paged collection of the user named by nid.
     */
    @GET("person/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBeanListResult> getUserCollectedComics(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Topic likes for the signed-in user.
     */
    @GET("topic/like/list/")
    @Headers("Cache-Control: no-cache")
    Observable<List<TopicBean>> getTopics(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged discount/ list. getDiscountTickets reads discount/ticket/ without paging.
     */
    @GET("discount/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiscountBean>> getDiscountTicketPage(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * Paged VIP charge logs wrapped in PageDataList.
     */
    @GET("vip/logs/")
    Observable<PageDataList<ChargeVipRecord>> getChargeVipRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                          @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * collection/add/ is declared twice: here with comic_id and in addBookCollection with book_id.
     */
    @FormUrlEncoded
    @POST("collection/add/")
    Observable<BaseResult> addCollection(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("comic_id") String comicId);

    /**
     * Posts book_id and comic_id to comic/delete/. scoreComic posts the same four fields to
     * comic/add/.
     */
    @FormUrlEncoded
    @POST("comic/delete/")
    Observable<BaseResult> addBookComic(@Field("book_id") String bookId, @Field("comic_id") String comicId,
                       @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Posts chapter_id, comic_id and advance_id to advance/chapter/consume/, then the uid and sign
     * pair.
     */
    @FormUrlEncoded
    @POST("advance/chapter/consume/")
    Observable<BaseResult> reportTalk(@Field("chapter_id") String chapterId, @Field("comic_id") String comicId, @Field("advance_id") String advanceId,
                       @Field("uid") String uid, @Field("sign") String sign);

    /**
     * No parameters, with no-cache.
     */
    @GET("advance/resolve/config/")
    @Headers("Cache-Control: no-cache")
    Observable<List<AdvanceResolveBean>> getAdvanceResolves();

    /**
     * Same path as getComicsByGender, without gender or a header.
     */
    @GET("top/ascension/")
    Observable<ComicBeanNoCountResult> getRankComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * book/count/ is parsed as BookDetailResult, the same type as book/info/ and the user/info/
     * call with book_id.
     */
    @GET("book/count/")
    @Headers("Cache-Control: no-cache")
    Observable<BookDetailResult> getBookDetail(@Query("book_id") String bookId);

    /**
     * Paged books created by the user named by nid.
     */
    @GET("person/create/")
    @Headers("Cache-Control: no-cache")
    Observable<BookListResult> getUserBooks(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Only comic_id and chapter_id. With no header, caching follows the response headers.
     */
    @GET("chapter/info/")
    Observable<ChapterStatusInfo> getChapterInfo(@Query("comic_id") String comicId, @Query("chapter_id") String chapterId);

    /**
     * /user/comic/ from the host root, paged, parsed as BuyComicListResult.
     */
    @GET("/user/comic/")
    @Headers("Cache-Control: no-cache")
    Observable<BuyComicListResult> getBoughtComics(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * Paged gold logs wrapped in PageDataList.
     */
    @GET("gold/logs/")
    Observable<PageDataList<GoldRecord>> getGoldRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                     @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Posts one data String to history/delete/.
     */
    @FormUrlEncoded
    @POST("history/delete/")
    Observable<BaseResult> deleteHistory(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("data") String data);

    /**
     * auto_status is a String, so null leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("comic/autobuy/set/")
    Observable<BaseResult> setAutoBuy(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("comic_id") String comicId,
                       @Field("auto_status") String autoStatus);

    /**
     * register/code/afs has no trailing slash. session_id, token and sig go with the country code
     * and mobile number.
     */
    @FormUrlEncoded
    @POST("register/code/afs")
    Observable<RegisterGetNumBean> requestRegisterCode(@Field("country_code") String countryCode,
                               @Field("mobile") String mobile,
                               @Field("session_id") String sessionId,
                               @Field("token") String token,
                               @Field("sig") String sig);

    /**
     * proiority/ is declared twice. This one is parsed as a PriorityComicInfo list;
     * getGuessComics(cacheControl) parses it as ComicBean.
     */
    @GET("proiority/")
    Observable<List<PriorityComicInfo>> getPriorityComics();

    /**
     * top/collection/, with the three-int paging shape.
     */
    @GET("top/collection/")
    Observable<ComicBeanNoCountResult> getUpdateComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * vip/v1/ by type, parsed as a VIPBean list like vip/baron/.
     */
    @GET("vip/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<VIPBean>> getNobleVipPackages(@Query("type") String type);

    /**
     * A page of HomeSzCmsBean sections. The header comes first, then gender and page_num.
     */
    @GET("mkz/top/v3/book_list")
    Observable<List<HomeSzCmsBean>> getHomeCmsSections(@Header("Cache-Control") String cacheControl, @Query("gender") int gender, @Query("page_num") int pageNum);

    /**
     * /readcard/count/expire/ from the host root.
     */
    @GET("/readcard/count/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getLimitTicketCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged expired discounts into DiscountBean.
     */
    @GET("discount/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiscountBean>> getExpiredDiscountTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * Returns a plain list, not PageDataList, with a caller header.
     */
    @GET("integral/logs/")
    Observable<List<IntegralRecord>> getIntegralRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                 @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Posts article_id to like/add/ and is parsed as Bean.
     */
    @FormUrlEncoded
    @POST("like/add/")
    Observable<Bean> likeArticle(@Field("uid") String uid, @Field("sign") String sign, @Field("article_id") String articleId);

    /**
     * vip/sign/v1/ takes only goods_id beside the user and pay fields, with no extra map.
     */
    @FormUrlEncoded
    @POST("vip/sign/v1/")
    Observable<OrderInfo> createVipOrder(@Field("uid") String uid,
                      @Field("sign") String sign,
                      @Field("pay_type") String payType,
                      @Field("goods_id") String goodsId);

    /**
     * unionid comes first, then the user fields, type and app_id, posted to
     * login/qrcode/status/set/.
     */
    @FormUrlEncoded
    @POST("login/qrcode/status/set/")
    Observable<BaseResult> receiveGoodsAward(@Field("unionid") String unionId, @Field("uid") String uid, @Field("sign") String sign,
                       @Field("type") String type, @Field("app_id") String appId);

    /**
     * The fixed max-age of 2592000 seconds is 30 days (30 × 86400), so a configured cache may
     * serve the city list for a month.
     */
    @GET("config/area/")
    @Headers("Cache-Control: public, max-age=2592000")
    Observable<List<City>> getCities();

    /**
     * top/gratuity/, with the three-int paging shape.
     */
    @GET("top/gratuity/")
    Observable<ComicBeanNoCountResult> getGirlComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Posts only the mobile number to register/code/.
     */
    @FormUrlEncoded
    @POST("register/code/")
    Observable<RegisterGetNumBean> requestBindCode(@Field("mobile") String mobile);

    /**
     * The header comes first, then paging.
     */
    @GET("gift/")
    Observable<MkzGiftCountListResult> getGiftRanking(@Header("Cache-Control") String cacheControl, @Query("page_num") int pageNum,
                                   @Query("page_size") int pageSize);

    /**
     * advance/count/ is parsed as CountResult.
     */
    @GET("advance/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getCharmCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged readcard/ list into LimitBean, the same type as the used and expire variants.
     */
    @GET("readcard/")
    @Headers("Cache-Control: no-cache")
    Observable<List<LimitBean>> getLimitCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                            @Query("page_size") int pageSize);

    /**
     * Paged month-ticket logs wrapped in PageDataList.
     */
    @GET("ticket/logs/")
    Observable<PageDataList<MonthTicketRecord>> getMonthTicketRecords(@Query("uid") String uid, @Query("sign") String sign,
                                            @Query("page_num") int pageNum, @Query("page_size") int pageSize,
                                            @Header("Cache-Control") String cacheControl);

    /**
     * A GET on popup/info/ with popup_id, parsed as UpdateActivityAwardReceiveInfo.
     * receiveSignAward posts the same popup_id to popup/receive/.
     */
    @GET("popup/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UpdateActivityAwardReceiveInfo> receiveUpdateActivityAward(@Query("uid") String uid, @Query("sign") String sign,
                                           @Query("popup_id") String popupId);

    /**
     * Bought chapters for comic_id, with a caller header.
     */
    @GET("user/chapter/")
    Observable<List<BuyChapter>> getChapterBuyList(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign,
                             @Header("Cache-Control") String cacheControl);

    /**
     * config/category/recommend/ with no parameters. getAppCategoryTabs reads config/category/app/
     * by app_id into the same type.
     */
    @GET("config/category/recommend/")
    @Headers("Cache-Control: no-cache")
    Observable<List<CategoryTabBean>> getCategoryTabs();

    /**
     * Same path as getRecommendComicBeans, without gender or a header.
     */
    @GET("top/exclusive/")
    Observable<ComicBeanNoCountResult> getExclusiveComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Count for nid, parsed as CountResult.
     */
    @GET("person/create/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getBookCollectCount(@Query("nid") String nid);

    /**
     * Paged comics for author_id.
     */
    @GET("search/author/")
    @Headers("Cache-Control: no-cache")
    Observable<AuthorComicResult> getAuthorComics(@Query("author_id") String authorId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Chapter limit data for comic_id, with a caller header.
     */
    @GET("comic/info/limit/")
    Observable<ComicChapterLimitBean> getComicChapterLimit(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl);

    /**
     * Paged used coupons into ReadTicketBean.
     */
    @GET("coupon/used/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ReadTicketBean>> getUsedReadTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                 @Query("page_size") int pageSize);

    /**
     * Paged luck logs wrapped in PageDataList.
     */
    @GET("lucky/logs/")
    Observable<PageDataList<LuckRecord>> getLuckRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                     @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * Posts comic_ids to collection/cancel/. deleteCollections declares the same fields on the
     * same path.
     */
    @FormUrlEncoded
    @POST("collection/cancel/")
    Observable<BaseResult> collectChapter(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_ids") String comicIds);

    /**
     * Posts book_id and comic_id to comic/add/.
     */
    @FormUrlEncoded
    @POST("comic/add/")
    Observable<BaseResult> scoreComic(@Field("book_id") String bookId, @Field("comic_id") String comicId,
                       @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Same path as getComicLabels() but parsed as CategoryTheme and sent with no-cache. The two methods differ
     * only by name and declared type.
     */
    @GET("config/theme/")
    @Headers("Cache-Control: no-cache")
    Observable<List<CategoryTheme>> getCategoryThemes();

    /**
     * top/popular/pay/, with the three-int paging shape.
     */
    @GET("top/popular/pay/")
    Observable<ComicBeanNoCountResult> getHotComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Groups for comic_id under proiority/comic/group/.
     */
    @GET("proiority/comic/group/")
    Observable<List<GroupInfo>> getGroups(@Query("comic_id") String comicId);

    /**
     * Paged activity/top/ without a type, parsed as ComicFansListResult.
     */
    @GET("activity/top/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicFansListResult> getActivityTop(@Query("comic_id") String comicId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * coupon/count/used/ is relative, with no leading slash.
     */
    @GET("coupon/count/used/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getUsedReadCardCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged advance/used/ into AdvanceTicketBean.
     */
    @GET("advance/used/")
    @Headers("Cache-Control: no-cache")
    Observable<List<AdvanceTicketBean>> getAdvanceTicketPage(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                    @Query("page_size") int pageSize);

    /**
     * Paged purify logs wrapped in PageDataList.
     */
    @GET("purify/logs/")
    Observable<PageDataList<ReadTicketRecord>> getPurifyRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                           @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl);

    /**
     * user/info/ with book_id, parsed as BookDetailResult.
     */
    @GET("user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<BookDetailResult> getUserBookDetail(@Query("book_id") String bookId,
                             @Query("uid") String uid,
                             @Query("sign") String sign);

    /**
     * Posts password and password_new to young/change/password/.
     */
    @FormUrlEncoded
    @POST("young/change/password/")
    Observable<BaseResult> useCoupon(@Field("uid") String uid, @Field("sign") String sign, @Field("password") String password,
                       @Field("password_new") String newPassword);

    /**
     * No parameters, with no-cache.
     */
    @GET("invitation/config/")
    @Headers("Cache-Control: no-cache")
    Observable<InviteShareInfo> getInviteShareInfo();

    /**
     * Same path as getRecommendTypeComics, with no gender and no caller-set header.
     */
    @GET("top/latest/")
    Observable<ComicBeanNoCountResult> getNewComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Same path as getPriorityComics(), parsed as a ComicBean list, with Cache-Control from the caller.
     */
    @GET("proiority/")
    Observable<List<ComicBean>> getGuessComics(@Header("Cache-Control") String cacheControl);

    /**
     * Plain list of MkzTaskBean for the user.
     */
    @GET("task/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MkzTaskBean>> getTasks(@Query("uid") String uid,
                              @Query("sign") String sign);

    /**
     * Paged readcard/expire/ into LimitBean.
     */
    @GET("readcard/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<List<LimitBean>> getExpiredLimitCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                            @Query("page_size") int pageSize);

    /**
     * Adds comic_id after paging and is parsed as ReadTicketListResult rather than a bare list.
     */
    @GET("coupon/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketListResult> getComicReadTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                 @Query("page_size") int pageSize, @Query("comic_id") String comicId);

    /**
     * Posts rights_id to member/rights/receive/.
     */
    @FormUrlEncoded
    @POST("member/rights/receive/")
    Observable<BaseResult> receiveVipRight(@Field("uid") String uid, @Field("sign") String sign, @Field("rights_id") String rightsId);

    /**
     * integral is a String here, as in buyPendant.
     */
    @FormUrlEncoded
    @POST("order/theme/buy/")
    Observable<BaseResult> buyTheme(@Field("uid") String uid,
                       @Field("sign") String sign, @Field("theme_id") String themeId, @Field("integral") String integral);

    /**
     * Same path as getAllGroups(), parsed as FirstCardGroupBean instead of GroupInfo.
     */
    @GET("proiority/group/")
    Observable<List<FirstCardGroupBean>> getFirstCardGroups();

    /**
     * top/popular/, with the three-int paging shape.
     */
    @GET("top/popular/")
    Observable<ComicBeanNoCountResult> getPopularComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Posts a single login_token and returns AccountInfo, like the other login calls.
     */
    @FormUrlEncoded
    @POST("login/flash253/")
    Observable<AccountInfo> loginFlash253(@Field("login_token") String loginToken);

    /**
     * coupon/count/expire/ is relative.
     */
    @GET("coupon/count/expire/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getExpiredReadCardCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged readcard/used/ into LimitBean.
     */
    @GET("readcard/used/")
    @Headers("Cache-Control: no-cache")
    Observable<List<LimitBean>> getUsedLimitCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                            @Query("page_size") int pageSize);

    /**
     * Posts cdkey before the user fields to exchange/add/.
     */
    @FormUrlEncoded
    @POST("exchange/add/")
    Observable<BaseResult> exchangeCdkey(@Field("cdkey") String cdKey,
                       @Field("uid") String uid, @Field("sign") String sign);

    /**
     * A GET on rune/work/, parsed as CharmUsedBean.
     */
    @GET("rune/work/")
    @Headers("Cache-Control: no-cache")
    Observable<CharmUsedBean> useCharm(@Query("app_id") String appId, @Query("group") String group, @Query("uid") String uid,
                          @Query("sign") String sign);

    /**
     * No parameters, with no-cache.
     */
    @GET("popup/")
    @Headers("Cache-Control: no-cache")
    Observable<List<UpdateActivityPopup>> getUpdateActivityPopups();

    /**
     * Tabs by app_id, with no-cache.
     */
    @GET("config/category/app/")
    @Headers("Cache-Control: no-cache")
    Observable<List<CategoryTabBean>> getAppCategoryTabs(@Query("app_id") String appId);

    /**
     * Posts only uid and sign to user/cancellation/.
     */
    @FormUrlEncoded
    @POST("user/cancellation/")
    Observable<BaseResult> logoutAccount(@Field("uid") String uid, @Field("sign") String sign);

    /**
     * Paged purify/ into PurifyBean.
     */
    @GET("purify/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PurifyBean>> getUsedPurifyCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                             @Query("page_size") int pageSize);

    /**
     * An absolute URL on the talk host. chapter_id comes before comic_id, and the caller sets
     * Cache-Control.
     */
    @GET("https://talk.service.example/talk/count/")
    Observable<List<PageTalkInfo>> getTalkCount(@Query("chapter_id") String chapterId,
                               @Query("comic_id") String comicId,
                               @Header("Cache-Control") String cacheControl);

    /**
     * Names its city query city_code and puts it first.
     */
    @GET("advert/app/user/sign/slide/v3/")
    Observable<List<Advert>> getChannelAdverts(@Query("city_code") String cityCode, @Query("app_id") String appId, @Query("app_version") String appVersion,
                         @Query("gender") String gender);

    /**
     * No parameters and no header.
     */
    @GET("recom/young/")
    Observable<YountHomeResult> getYouthHome();

    /**
     * getRelatedComics(groupId) reaches the same path and parses it as ComicBean.
     */
    @GET("proiority/group/lists/")
    Observable<List<PriorityComicInfo>> getGroupPriorityComics(@Query("group_id") String groupId);

    /**
     * Collection update data for the user, with no-cache.
     */
    @GET("collection/upgrade/")
    @Headers("Cache-Control: no-cache")
    Observable<CollectUpdateList> getCollectionUpgrade(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Second user/collection/ declaration, parsed as BookListResult with no order_type.
     */
    @GET("user/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<BookListResult> getCollectedBooks(@Query("uid") String uid,
                           @Query("sign") String sign, @Query("page_num") int pageNum,
                           @Query("page_size") int pageSize);

    /**
     * Posts msg_id to message/read/.
     */
    @FormUrlEncoded
    @POST("message/read/")
    Observable<BaseResult> markMessageRead(@Field("uid") String uid, @Field("sign") String sign, @Field("msg_id") String msgId);

    /**
     * A GET on draw/diamond/count/ with app_id and group before the user fields.
     */
    @GET("draw/diamond/count/")
    @Headers("Cache-Control: no-cache")
    Observable<DrawDiamondInfo> drawDiamond(@Query("app_id") String appId, @Query("group") String group, @Query("uid") String uid,
                            @Query("sign") String sign);

    /**
     * No parameters, with no-cache.
     */
    @GET("rengine/video/")
    @Headers("Cache-Control: no-cache")
    Observable<List<RenginVideo>> getRenginVideos();

    /**
     * Only vip_type, with no user fields.
     */
    @GET("sign/award/v2/")
    @Headers("Cache-Control: no-cache")
    Observable<List<SignAwardListBean>> getSignAwards(@Query("vip_type") String vipType);

    /**
     * Related books for comic_id, with a caller header.
     */
    @GET("recom/related/book/")
    Observable<List<RelatedBook>> getRelatedBooks(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl);

    /**
     * Paged user/create/ for the signed-in user.
     */
    @GET("user/create/")
    @Headers("Cache-Control: no-cache")
    Observable<BookListResult> getMyBooks(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                           @Query("page_size") int pageSize);

    /**
     * Same path and queries as getAdvanceTickets plus comic_id, parsed as ComicAdvance.
     */
    @GET("advance/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ComicAdvance>> getComicAdvances(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts old_password and new_password and is parsed as ModifyPasswordResult.
     */
    @FormUrlEncoded
    @POST("user/password/update/")
    Observable<ModifyPasswordResult> modifyPassword(@Field("uid") String uid, @Field("sign") String sign, @Field("old_password") String oldPassword,
                                 @Field("new_password") String newPassword);

    /**
     * No parameters, with no-cache.
     */
    @GET("base/rights/")
    @Headers("Cache-Control: no-cache")
    Observable<List<VipRightBean>> getVipRights();

    /**
     * detail/count/ into ComicDetailCount, with no header.
     */
    @GET("detail/count/")
    Observable<ComicDetailCount> getDetailCount(@Query("comic_id") String comicId);

    /**
     * coupon/count/ is relative, with no-cache.
     */
    @GET("coupon/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ReadTicketCountResult> getCouponCount(@Query("uid") String uid,
                                  @Query("sign") String sign);

    /**
     * Paged purify/overdue/ into PurifyBean.
     */
    @GET("purify/overdue/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PurifyBean>> getExpiredPurifyCards(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                             @Query("page_size") int pageSize);

    /**
     * book_id comes first here, so the body reads book_id, uid, sign.
     */
    @FormUrlEncoded
    @POST("share/commit/")
    Observable<BaseResult> joinActivity(@Field("book_id") String bookId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * 章节点赞取消
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("chapter/like/cancel/")
    Observable<BaseResult> unlockAdvanceChapter(@Field("comic_id") String comicId,
                       @Field("chapter_id") String chapterId,
                       @Field("uid") String uid,
                       @Field("sign") String sign);

    /**
     * proiority/group/ is parsed as a GroupInfo list.
     */
    @GET("proiority/group/")
    Observable<List<GroupInfo>> getAllGroups();

    /**
     * Only article_id, with no-cache.
     */
    @GET("info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<LikeCountBean> getLikeCount(@Query("article_id") String articleId);

    /**
     * Same path as getComicDetail(comicId), but here the caller chooses Cache-Control.
     */
    @GET("comic/info/")
    Observable<ComicDetail> getComicDetailWithHeader(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl);

    /**
     * Paged coupon/v1/ into ReadTicketBean.
     */
    @GET("coupon/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ReadTicketBean>> getReadTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                                 @Query("page_size") int pageSize);

    /**
     * Posts a single comic_id to collection/cancel/.
     */
    @FormUrlEncoded
    @POST("collection/cancel/")
    Observable<BaseResult> deleteCollection(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("comic_id") String comicId);

    /**
     * Reports that the user has seen the comic, which clears its update badge.
     */
    @FormUrlEncoded
    @POST("comic/look/set/")
    Observable<BaseResult> setComicLook(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId);

    /**
     * Same parameter shape as getUserChapterInfo(comicId, chapterId, uid, sign) for user/info/chapter/. Only the
     * method name picks this endpoint.
     */
    @GET("chapter/video/play/auth/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicContent> getChapterContent(@Query("comic_id") String comicId, @Query("chapter_id") String chapterId, @Query("uid") String uid,
                         @Query("sign") String sign);

    /**
     * No parameters, with no-cache.
     */
    @GET("advance/compound/config/")
    @Headers("Cache-Control: no-cache")
    Observable<List<CompoundConfig>> getCompoundConfigs();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("forgot/code/")
    Observable<RegisterGetNumBean> requestForgotCode(@Field("mobile") String mobile);

    /**
     * Read with only the uid and sign pair.
     */
    @GET("honour/rights/gain/status/")
    @Headers("Cache-Control: no-cache")
    Observable<EquityStatus> getEquityStatus(@Query("uid") String uid,
                         @Query("sign") String sign);

    /**
     * Paged exchange/ records into ExchangeBean.
     */
    @GET("exchange/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ExchangeBean>> getExchangeRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * Posts book_id to collection/add/.
     */
    @FormUrlEncoded
    @POST("collection/add/")
    Observable<BaseResult> addBookCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("book_id") String bookId);

    /**
     * content and score are Strings and are form-encoded, so free text is escaped.
     */
    @FormUrlEncoded
    @POST("app/appraise/")
    Observable<BaseResult> submitReport(@Field("uid") String uid,
                       @Field("sign") String sign,
                       @Field("content") String content,
                       @Field("score") String score);

    /**
     * book/info/ into BookDetailResult.
     */
    @GET("book/info/")
    @Headers("Cache-Control: no-cache")
    Observable<BookDetailResult> getBookInfo(@Query("book_id") String bookId);

    /**
     * Rights for the user, parsed as RightBean.
     */
    @GET("member/rights/")
    @Headers("Cache-Control: no-cache")
    Observable<List<RightBean>> getUserRights(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged discount/used/ into DiscountBean.
     */
    @GET("discount/used/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiscountBean>> getUsedDiscountTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
                               @Query("page_size") int pageSize);

    /**
     * Posts mobile, code and password to forgot/reset/, with no user fields.
     */
    @FormUrlEncoded
    @POST("forgot/reset/")
    Observable<BaseResult> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Posts pendant_id with a String integral.
     */
    @FormUrlEncoded
    @POST("order/pendant/buy/")
    Observable<BaseResult> buyPendant(@Field("uid") String uid,
                       @Field("sign") String sign, @Field("pendant_id") String pendantId, @Field("integral") String integral);

    /**
     * Only a caller Cache-Control.
     */
    @GET("recom/task/")
    Observable<RecomTaskListResult> getRecommendTasks(@Header("Cache-Control") String cacheControl);

    /**
     * Read with the uid and sign pair, with no-cache.
     */
    @GET("tourist/vip/info/")
    @Headers("Cache-Control: no-cache")
    Observable<VisitorAwardInfo> getVisitorAward(@Query("uid") String uid,
                             @Query("sign") String sign);

    /**
     * Chapter likes for comic_id, with the user fields.
     */
    @GET("user/chapter/like/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ComicChapterLikeBean>> getChapterLikes(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Only app_id, with no-cache.
     */
    @GET("comic/recom/limit/free/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ComicLimitedFreeBean>> getLimitedFreeComics(@Query("app_id") String appId);

    /**
     * Fourth user/info/ declaration, with only uid and sign, parsed as UserInfo.
     */
    @GET("user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UserInfo> getUserInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * type, is_first_sign_pay and app_id, all Strings.
     */
    @GET("goods/vip/")
    @Headers("Cache-Control: no-cache")
    Observable<List<VIPBean>> getVipGoods(@Query("type") String type, @Query("is_first_sign_pay") String isFirstSignPay, @Query("app_id") String appId);

    /**
     * base/theme/ by app_id, with no header.
     */
    @GET("base/theme/")
    Observable<List<ThemeBean>> getThemes(@Query("app_id") String appId);

    /**
     * VIP discounts for the user.
     */
    @GET("discount/vip/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiscountBean>> getVipDiscounts(@Query("uid") String uid,
                               @Query("sign") String sign);

    /**
     * Posts a password to young/set/.
     */
    @FormUrlEncoded
    @POST("young/set/")
    Observable<BaseResult> useDiscountTicket(@Field("uid") String uid, @Field("sign") String sign, @Field("password") String password);

    /**
     * Diamond goods by app_id, with no-cache.
     */
    @GET("goods/diamond/")
    @Headers("Cache-Control: no-cache")
    Observable<List<DiamondGoods>> getDiamondGoods(@Query("app_id") String appId);

    /**
     * /purify/use/count/ from the host root.
     */
    @GET("/purify/use/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getInviteCount(@Query("uid") String uid,
                        @Query("sign") String sign);

    /**
     * Same fields as finishTask, on task/click/.
     */
    @FormUrlEncoded
    @POST("task/click/")
    Observable<BaseResult> clickTask(@Field("uid") String uid,
                       @Field("sign") String sign, @Field("task_id") String taskId);

    /**
     * Only honour_type, as a String.
     */
    @GET("honour/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<List<FirstVipBean>> getFirstVipPackages(@Query("honour_type") String honourType);

    /**
     * Likes for the user, with no-cache.
     */
    @GET("like/")
    @Headers("Cache-Control: no-cache")
    Observable<List<LikeBean>> getLikes(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Posts a password to young/check/.
     */
    @FormUrlEncoded
    @POST("young/check/")
    Observable<BaseResult> activateVip(@Field("uid") String uid, @Field("sign") String sign, @Field("password") String password);

    /**
     * Same path as getGroupPriorityComics(groupId), parsed as a ComicBean list.
     */
    @GET("proiority/group/lists/")
    Observable<List<ComicBean>> getRelatedComics(@Query("group_id") String groupId);

    /**
     * gold/ with app_id and device_utm, with no-cache.
     */
    @GET("gold/")
    @Headers("Cache-Control: no-cache")
    Observable<List<PaymentMoney>> getGoldPayments(@Query("app_id") String appId, @Query("device_utm") String deviceUtm);

    /**
     * Posts theme_id to member/theme/set/.
     */
    @FormUrlEncoded
    @POST("member/theme/set/")
    Observable<BaseResult> setMemberTheme(@Field("uid") String uid, @Field("sign") String sign, @Field("theme_id") String themeId);

    /**
     * Posts account and password and returns AccountInfo.
     */
    @FormUrlEncoded
    @POST("login/account/")
    Observable<AccountInfo> loginAccount(@Field("account") String account, @Field("password") String password);

    /**
     * Same fields as collectChapter, posted to collection/cancel/.
     */
    @FormUrlEncoded
    @POST("collection/cancel/")
    Observable<BaseResult> deleteCollections(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_ids") String comicIds);
}
