/*
 * Implements every ComicApi call by handing it to one of several Retrofit instances, each bound to
 * its own backend host, so the choice of delegate decides which server receives a request. The
 * constructor builds those instances once; the private service helpers turn the matching instance
 * into a ComicApi proxy, and the public methods forward their arguments unchanged and return the
 * resulting RxJava Observable. Five recommendation methods pick the host at call time from a
 * stored "recom_switch" preference, and one detail lookup answers an empty comic id locally.
 * Methods without @Override reach separate advert and moment clients through their static
 * accessors. Callers share one lazily created instance.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.midafen.xmtj.book.bean.CreatBookResult;
import com.midafen.xmtj.book.httpresult.BookComicListResult;
import com.midafen.xmtj.book.httpresult.BookDetailResult;
import com.midafen.xmtj.book.httpresult.BookListResult;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.base.DeviceInfo;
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
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.DiamondGoods;
import com.solmetec.library.base.bean.GoodsFirstChargeStatus;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.LuckResolveResult;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.base.bean.RightBean;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.base.bean.UpdateActivityAwardReceiveInfo;
import com.solmetec.library.base.bean.UpdateActivityPopup;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserActiveEventList;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ConverterFactories;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.network.RetrofitFactory;
import com.solmetec.library.record.RecordResponse;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Final with a private constructor, so getInstance is the only way to obtain it. Implementing
 * ComicApi lets callers use this wrapper and the generated Retrofit proxies through the same
 * interface.
 */
public final class ComicApiClient extends RetrofitFactory implements ComicApi {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it, a thread
     * that skips the synchronized block could see a non-null reference to an object whose Retrofit
     * fields are not yet written.
     */
    private static volatile ComicApiClient instance;
    /**
     * Each of the thirteen Retrofit fields from here down is assigned exactly once, in the
     * constructor, and is never reassigned. Each one serves the matching private service helper.
     */
    private Retrofit apiRetrofit;
    private Retrofit bookRetrofit;
    private Retrofit comicRetrofit;
    private Retrofit baseRetrofit;
    private Retrofit informationRetrofit;
    private Retrofit historyRetrofit;
    private Retrofit memberRetrofit;
    private Retrofit topicRetrofit;
    private Retrofit storyRetrofit;
    private Retrofit operateRetrofit;
    private Retrofit recommendRetrofit;
    private Retrofit articleRetrofit;
    private Retrofit taskRetrofit;

    /**
     * Runs only inside getInstance's synchronized block, so no two threads can build the Retrofit
     * set at the same time. The context goes to the inherited createRetrofit for every host.
     */
    private ComicApiClient(Context context) {
        // Each assignment ties a field to one host. The helper methods read these fields directly,
        // so a field left unassigned here would make its helper throw NullPointerException on the
        // first call that routes to it.
        this.apiRetrofit = createRetrofit(context, "https://api.readapp.example/");
        createMapRetrofit(context);
        createRetrofit(context, "http://changyan.sohu.com/");
        this.memberRetrofit = createRetrofit(context, "https://member.readapp.example/");
        this.comicRetrofit = createRetrofit(context, "https://comic.readapp.example/");
        this.storyRetrofit = createRetrofit(context, "https://story.readapp.example/");
        createRetrofit(context, "https://auth.readapp.example/");
        this.baseRetrofit = createRetrofit(context, "https://base.readapp.example/");
        this.historyRetrofit = createRetrofit(context, "https://history.readapp.example/");
        this.taskRetrofit = createRetrofit(context, "https://task.readapp.example/");
        this.recommendRetrofit = createRetrofit(context, "https://recommend.readapp.example/");
        this.informationRetrofit = createRetrofit(context, "https://information.readapp.example/");
        this.bookRetrofit = createRetrofit(context, "https://book.readapp.example/");
        this.articleRetrofit = createRetrofit(context, "https://article.readapp.example/");
        this.topicRetrofit = createRetrofit(context, "https://topic.readapp.example/");
        this.operateRetrofit = createRetrofit(context, "https://operate.readapp.example/");
    }

    /**
     * Every call asks Retrofit for a fresh ComicApi implementation bound to the article host.
     * Nothing is cached in this class, so the per-call cost is creating the proxy.
     */
    private ComicApi articleService() {
        return articleRetrofit.create(ComicApi.class);
    }

    /**
     * Returns a ComicApi bound to the base host. Every method on the interface can be called
     * through it, but only the endpoints this class routes here are meant for that server.
     */
    private ComicApi baseService() {
        return baseRetrofit.create(ComicApi.class);
    }

    private ComicApi bookService() {
        return bookRetrofit.create(ComicApi.class);
    }

    private ComicApi comicService() {
        return comicRetrofit.create(ComicApi.class);
    }

    /**
     * Builds a Retrofit whose RxJava adapter subscribes each call on the io scheduler, so requests
     * made through it run off the caller's thread. The converter factory is given the application
     * context rather than the context that was passed in.
     */
    private Retrofit createMapRetrofit(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(ConverterFactories.getConverterFactory(context.getApplicationContext()));
        builder.baseUrl("http://api.map.baidu.com");
        return builder.build();
    }

    private ComicApi historyService() {
        return historyRetrofit.create(ComicApi.class);
    }

    private ComicApi informationService() {
        return informationRetrofit.create(ComicApi.class);
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the lock stops two racing first callers from each building a client. Only the
     * context passed on the very first call is used; later contexts are ignored.
     */
    public static ComicApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ComicApiClient.class) {
                if (instance == null) {
                    instance = new ComicApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Used for pendant, theme, VIP-right, limited-free, share and user-right calls. All of them go
     * to the general api host rather than the member host.
     */
    private ComicApi apiService() {
        return apiRetrofit.create(ComicApi.class);
    }

    /**
     * Member is the busiest route in this class: accounts, login, tickets, cards, messages,
     * feedback and most order creation all resolve against this host.
     */
    private ComicApi memberService() {
        return memberRetrofit.create(ComicApi.class);
    }

    private ComicApi operateService() {
        return operateRetrofit.create(ComicApi.class);
    }

    private ComicApi recommendService() {
        return recommendRetrofit.create(ComicApi.class);
    }

    private ComicApi storyService() {
        return storyRetrofit.create(ComicApi.class);
    }

    private ComicApi taskService() {
        return taskRetrofit.create(ComicApi.class);
    }

    private ComicApi topicService() {
        return topicRetrofit.create(ComicApi.class);
    }

    /**
     * Goes to the member host. Uid and sign are passed straight through, so the caller must
     * already hold a valid authentication pair; this method does not check either value.
     */
    @Override
    public Observable<BaseResult> addMotivateSign(String uid, String sign) {
        return memberService().addMotivateSign(uid, sign);
    }

    @Override
    public Observable<ScoreInfo> getScoreInfo(@Query("comic_id") String comicId, @Query("uid") String uid, @Query("sign") String sign) {
        return comicService().getScoreInfo(comicId, uid, sign);
    }

    /**
     * All four pendant calls (this one, setMemberPendant, buyPendant and getPendants) route to the
     * api host, so moving one to another host would split pendant data across servers.
     */
    @Override
    public Observable<List<PendantBean>> getMemberPendants(String uid, String sign) {
        return apiService().getMemberPendants(uid, sign);
    }

    /**
     * Book deletion uses the book host. The argument order uid, sign, bookId must match the
     * ComicApi declaration exactly, because the values are forwarded by position.
     */
    @Override
    public Observable<BaseResult> deleteBook(String uid, String sign, String bookId) {
        return bookService().deleteBook(uid, sign, bookId);
    }

    /**
     * Per-user comic state comes from the comic host. Here the auth pair precedes the comic id,
     * whereas getScoreInfo takes the comic id first. Keep the order when changing either method.
     */
    @Override
    public Observable<ComicUserInfo> getComicUserInfo(String uid, String sign, String comicId) {
        return comicService().getComicUserInfo(uid, sign, comicId);
    }

    /**
     * Reads the state of the purify feature from the member host. enablePurify returns the same
     * PurifyUseBean type, so callers can refresh the same view with either result.
     */
    @Override
    public Observable<PurifyUseBean> getPurifyUseInfo(String uid, String sign) {
        return memberService().getPurifyUseInfo(uid, sign);
    }

    /**
     * The cache-control string is forwarded untouched, so the caller decides whether a cached
     * response is acceptable. getDetailCount reaches a similar count without any cache argument.
     */
    @Override
    public Observable<ComicDetailCount> getComicInfoCount(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl) {
        return comicService().getComicInfoCount(comicId, cacheControl);
    }

    /**
     * This and getReadCardTotal share an argument list and a result type but call separate
     * interface methods on the member host, so they are separate endpoints.
     */
    @Override
    public Observable<ReadTicketCountResult> getReadCardCount(String uid, String sign) {
        return memberService().getReadCardCount(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getReadCardTotal(String uid, String sign) {
        return memberService().getReadCardTotal(uid, sign);
    }

    /**
     * Only a uid is sent, with no sign, and the call goes to the recommend host rather than the
     * comic host used by getSimilarComics.
     */
    @Override
    public Observable<HomeSzCmsBean> getSimilarHomeComics(String comicId, String uid) {
        return recommendService().getSimilarHomeComics(comicId, uid);
    }

    /**
     * Chapter lists for a comic come from the comic host. The cache-control value lets callers
     * request a cached list, for example when reopening a comic they have already loaded.
     */
    @Override
    public Observable<List<ChapterInfo>> getChapterList(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl) {
        return comicService().getChapterList(comicId, cacheControl);
    }

    /**
     * Does not use this client's Retrofit instances: the request goes through MomentApiClient's
     * static accessor as addFollow, so its host, converters and threading are set by that client.
     * unfollowUser maps to cancelFollow in the same way.
     */
    public Observable<FollowResult> followUser(@Field("uid") String uid, @Field("sign") String sign, @Field("other_uid") String otherUid) {
        return MomentApiClient.getMomentApi().addFollow(uid, sign, otherUid);
    }

    /**
     * Appeal status is read from the member host. submitAppeal sends the same two values to a
     * separate endpoint there.
     */
    @Override
    public Observable<AppealInfo> getAppealInfo(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().getAppealInfo(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getUsedReadCardCount(String uid, String sign) {
        return memberService().getUsedReadCardCount(uid, sign);
    }

    /**
     * Created-book counts come from the book host, not the comic host, because book lists are a
     * separate resource in this client.
     */
    @Override
    public Observable<CountResult> getCreateCount(String uid, String sign) {
        return bookService().getCreateCount(uid, sign);
    }

    /**
     * Fund balances come from the member host. The result type comes from the shared base library,
     * not from the comic bean package.
     */
    @Override
    public Observable<BaseUserFundInfo> getFundsInfo(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().getFundsInfo(uid, sign);
    }

    /**
     * Type, page number and page size are forwarded unchanged; no range check is made here, so a
     * zero or negative page value reaches the server as given. The same holds for every paged list
     * below.
     */
    @Override
    public Observable<ComicBeanNoCountResult> getNewComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getNewComics(type, pageNum, pageSize);
    }

    /**
     * Same two arguments as getUserInfo, but this reaches the moment client's getUserInfo, not the
     * member host. The result type differs as well (UserRelationInfo, not UserInfo).
     */
    public Observable<UserRelationInfo> getUserRelation(@Field("uid") String uid, @Field("sign") String sign) {
        return MomentApiClient.getMomentApi().getUserInfo(uid, sign);
    }

    /**
     * One of a family of comic-host list calls with the signature (type, pageNum, pageSize)
     * returning ComicBeanNoCountResult. Members of the family differ only in which interface
     * method, and so which endpoint, they call.
     */
    @Override
    public Observable<ComicBeanNoCountResult> getFinishedComics(int type, int pageNum, int pageSize) {
        return comicService().getFinishedComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getFreeComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getFreeComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getUpdateComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getUpdateComics(type, pageNum, pageSize);
    }

    /**
     * Home CMS sections use the recommend host. The section id is a String, while type in the
     * comic-host list family is an int.
     */
    @Override
    public Observable<List<HomeSzCmsBean>> getHomeCmsSections(String sectionId, int pageNum, int pageSize) {
        return recommendService().getHomeCmsSections(sectionId, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getBoyComics(int type, int pageNum, int pageSize) {
        return comicService().getBoyComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getGirlComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getGirlComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getSerialComics(int type, int pageNum, int pageSize) {
        return comicService().getSerialComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getExclusiveComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getExclusiveComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getPopularComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getPopularComics(type, pageNum, pageSize);
    }

    /**
     * The chapter id comes before the comic id here, the reverse of getTalkList. The values are
     * forwarded by position, so swapping the arguments at a call site sends each id in the other's
     * field.
     */
    @Override
    public Observable<List<PageTalkInfo>> getTalkCount(@Query("chapter_id") String chapterId, @Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl) {
        return comicService().getTalkCount(chapterId, comicId, cacheControl);
    }

    /**
     * Marks one message read on the member host. The message id is sent as the caller gives it,
     * with no check for empty.
     */
    @Override
    public Observable<BaseResult> markMessageRead(@Field("uid") String uid, @Field("sign") String sign, @Field("msg_id") String msgId) {
        return memberService().markMessageRead(uid, sign, msgId);
    }

    /**
     * Takes no arguments and no auth pair, so the response does not depend on the user.
     */
    @Override
    public Observable<List<RenginVideo>> getRenginVideos() {
        return comicService().getRenginVideos();
    }

    /**
     * The same comic count as getComicInfoCount but without a cache-control argument, so caching
     * follows the interface defaults.
     */
    @Override
    public Observable<ComicDetailCount> getDetailCount(@Query("comic_id") String comicId) {
        return comicService().getDetailCount(comicId);
    }

    @Override
    public Observable<ComicDetail> getComicDetailWithHeader(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl) {
        // An empty id never reaches the network. Observable.just emits one freshly constructed
        // ComicDetail and then completes, so subscribers see a default bean instead of an error.
        // getComicDetail has no such guard.
        if (StringUtils2.isEmpty(comicId)) {
            return Observable.just(new ComicDetail());
        }
        // Reached only when StringUtils2.isEmpty reports the id as non-empty.
        return comicService().getComicDetailWithHeader(comicId, cacheControl);
    }

    /**
     * Needs only the mobile number and no uid, so it can run before any login. requestBindCode
     * takes the same single argument.
     */
    @Override
    public Observable<RegisterGetNumBean> requestForgotCode(@Field("mobile") String mobile) {
        return memberService().requestForgotCode(mobile);
    }

    /**
     * Uses AdvertApiClient's static accessor, not the Retrofit instances built here. Device fields
     * are read from DeviceInfo at each call, and versionCode is turned into text with
     * String.valueOf, so a code of 57 is sent as "57".
     */
    public Observable<List<Advert>> getHomeAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getUserSlide2Adverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Same four device arguments as getHomeAdverts but mapped to getSuspendAdverts. These wrapper
     * names differ from the advert-client methods they call, so check the mapping before renaming
     * either side.
     */
    public Observable<List<Advert>> getSplashAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getSuspendAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getAdvanceAdverts with the same four device values read from DeviceInfo at call
     * time.
     */
    public Observable<List<Advert>> getFeedAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getAdvanceAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getDiamondAdverts. getCooperationAdverts below calls a method named
     * getBannerAdverts, which is separate from this wrapper of the same name.
     */
    public Observable<List<Advert>> getBannerAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getDiamondAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getVipViscountAdverts, with the advert-client name used as it stands.
     */
    public Observable<List<Advert>> getTopAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getVipViscountAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getVipBaronAdverts with the same fixed argument shape.
     */
    public Observable<List<Advert>> getMidAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getVipBaronAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getUserRightAdverts. This wrapper's name does not match the advert-client method it
     * calls.
     */
    public Observable<List<Advert>> getBottomAdverts() {
        return AdvertApiClient.getAdvertApi()
                .getUserRightAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Unlike the wrappers above, this one passes the cache-control string as the first argument,
     * ahead of the device fields.
     */
    public Observable<List<Advert>> getHeaderAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getBookAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Returns CooperationAdvert items instead of Advert, through the advert client's
     * getBannerAdverts. The cache-control value is forwarded first.
     */
    public Observable<List<CooperationAdvert>> getCooperationAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getBannerAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getVipSlideAdverts. The cache-control argument is forwarded unchanged.
     */
    public Observable<List<Advert>> getAdvertsV2(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getVipSlideAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Fetches a moment profile by nid with no auth pair, through MomentApiClient's getPersonInfo.
     */
    public Observable<UserRelationInfo> getMomentUser(@Query("nid") String nid) {
        return MomentApiClient.getMomentApi().getPersonInfo(nid);
    }

    /**
     * The only advert wrapper that omits versionCode. It sends cache-control, phone type, the
     * fixed app value and OS version.
     */
    public Observable<StartAdvert> getStartAdvert(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi().getStartAdvert(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion);
    }

    public Observable<List<ReadAdvert>> getReadAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getReadAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    public Observable<List<ReadAdvert>> getReadPageAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getReadVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Passes the cache-control string to getUpdateAdverts, together with the usual DeviceInfo
     * fields read at call time.
     */
    public Observable<List<ReadAdvert>> getReadBottomAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getUpdateAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getVipRecomAdverts, with cache-control first and the device fields after it.
     */
    public Observable<List<Advert>> getFlowAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getVipRecomAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Maps to getSlideAdverts, with the same argument layout as getFlowAdverts.
     */
    public Observable<List<Advert>> getAdverts(@Header("Cache-Control") String cacheControl) {
        return AdvertApiClient.getAdvertApi()
                .getSlideAdverts(cacheControl, DeviceInfo.phoneType, "104", DeviceInfo.osVersion,
                String.valueOf(DeviceInfo.versionCode));
    }

    /**
     * Chapter reader ranking takes only the comic and chapter ids, with no auth pair, from the
     * comic host.
     */
    @Override
    public Observable<List<UserRankInfo>> getTopChapterReaders(String comicId, String chapterId) {
        return comicService().getTopChapterReaders(comicId, chapterId);
    }

    /**
     * Activates one purify item by id on the member host. The response is a PurifyUseBean, the
     * same type getPurifyUseInfo returns.
     */
    @Override
    public Observable<PurifyUseBean> enablePurify(String uid, String sign, String id) {
        return memberService().enablePurify(uid, sign, id);
    }

    /**
     * The honour type is passed as a String and not validated here. The member host decides which
     * rights are granted.
     */
    @Override
    public Observable<BaseResult> gainHonourRights(String uid, String sign, String type) {
        return memberService().gainHonourRights(uid, sign, type);
    }

    /**
     * Returns MyCharmBean items from the member host. The bean lives in a shop package rather than
     * the shared bean package.
     */
    @Override
    public Observable<List<MyCharmBean>> getUnusedRunes(String uid, String sign) {
        return memberService().getUnusedRunes(uid, sign);
    }

    /**
     * Player ranking for one comic from the comic host. Here the comic id comes first, ahead of
     * uid and sign.
     */
    @Override
    public Observable<List<UserRankInfo>> getTopPlayers(String comicId, String uid, String sign) {
        return comicService().getTopPlayers(comicId, uid, sign);
    }

    /**
     * Unpaged discount-ticket list. getDiscountTicketPage is the paged version of this list, and
     * getUsedDiscountTickets and getExpiredDiscountTickets are paged lists by status.
     */
    @Override
    public Observable<List<DiscountBean>> getDiscountTickets(String uid, String sign) {
        return memberService().getDiscountTickets(uid, sign);
    }

    /**
     * Novice tasks come from the task host, as do clickTask, finishTask and getTasks;
     * getRecommendTasks is the exception and uses the comic host.
     */
    @Override
    public Observable<UserDailyTasks> getNoviceTasks(@Field("uid") String uid, @Field("sign") String sign) {
        return taskService().getNoviceTasks(uid, sign);
    }

    /**
     * Topic submission and getTopics go to the topic host. getTopicStatistics uses the same host
     * but needs no auth pair.
     */
    @Override
    public Observable<BaseResult> submitTopic(String uid, String sign, String topicId) {
        return topicService().submitTopic(uid, sign, topicId);
    }

    /**
     * The password is forwarded exactly as given; no hashing or length check happens in this
     * class.
     */
    @Override
    public Observable<BaseResult> openYoungMode(String uid, String sign, String password) {
        return memberService().openYoungMode(uid, sign, password);
    }

    /**
     * Removes a book from the user's collection on the book host. Comic collections use
     * deleteCollection on the comic host instead.
     */
    @Override
    public Observable<BaseResult> cancelCollection(String uid, String sign, String bookId) {
        return bookService().cancelCollection(uid, sign, bookId);
    }

    @Override
    public Observable<BaseResult> setMemberPendant(String uid, String sign, String pendantId) {
        return apiService().setMemberPendant(uid, sign, pendantId);
    }

    /**
     * Advance chapters are listed on the comic host, while advance tickets (getAdvanceTickets)
     * come from the member host, so a screen that shows both needs two requests.
     */
    @Override
    public Observable<List<AdvanceChapter>> getAdvanceChapters(String uid, String sign, String comicId) {
        return comicService().getAdvanceChapters(uid, sign, comicId);
    }

    /**
     * Registration forwards mobile, code and password by position to the member host. No field is
     * checked for empty here.
     */
    @Override
    public Observable<AccountInfo> registerAccount(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password) {
        return memberService().registerAccount(mobile, code, password);
    }

    @Override
    public Observable<List<AdvanceTicketBean>> getAdvanceTickets(String uid, String sign) {
        return memberService().getAdvanceTickets(uid, sign);
    }

    /**
     * Routes to MomentApiClient's cancelFollow, the counterpart of followUser's addFollow, and
     * returns the same FollowResult type.
     */
    public Observable<FollowResult> unfollowUser(@Field("uid") String uid, @Field("sign") String sign, @Field("other_uid") String otherUid) {
        return MomentApiClient.getMomentApi().cancelFollow(uid, sign, otherUid);
    }

    @Override
    public Observable<UserThridPartBindInfo> getOauthInfo(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().getOauthInfo(uid, sign);
    }

    /**
     * Takes five values, forwarded in the order comic, chapter, page, type, cache-control. The
     * type is a String, not an int.
     */
    @Override
    public Observable<PageDataList<TalkInfo>> getTalkList(@Query("comic_id") String comicId, @Query("chapter_id") String chapterId,
            @Query("page_id") String pageId, @Query("type") String type, @Header("Cache-Control") String cacheControl) {
        return comicService().getTalkList(comicId, chapterId, pageId, type, cacheControl);
    }

    /**
     * Comic collection lives on the comic host, while addBookCollection adds books on the book
     * host. The two are separate lists.
     */
    @Override
    public Observable<BaseResult> addCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId) {
        return comicService().addCollection(uid, sign, comicId);
    }

    /**
     * Chapter status comes from the comic host without the user's auth pair, so it does not
     * reflect the user's purchases.
     */
    @Override
    public Observable<ChapterStatusInfo> getChapterInfo(@Query("comic_id") String comicId, @Query("chapter_id") String chapterId) {
        return comicService().getChapterInfo(comicId, chapterId);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getVipComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getVipComics(type, pageNum, pageSize);
    }

    /**
     * Purchase options for a chapter are listed with the user's auth pair, so the server can
     * tailor the list to that user.
     */
    @Override
    public Observable<List<BuyChapter>> getChapterBuyList(String uid, String sign, String comicId, String chapterId) {
        return comicService().getChapterBuyList(uid, sign, comicId, chapterId);
    }

    @Override
    public Observable<ComicChapterLimitBean> getComicChapterLimit(String comicId, String chapterId) {
        return comicService().getComicChapterLimit(comicId, chapterId);
    }

    /**
     * Paged fan activity ranking for one comic. The page arguments are ints, forwarded unchanged.
     */
    @Override
    public Observable<ComicFansListResult> getActivityTop(@Query("comic_id") String comicId, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return comicService().getActivityTop(comicId, pageNum, pageSize);
    }

    /**
     * A moment timeline paged by nid, through MomentApiClient's getPersonTimeline. No auth pair is
     * sent.
     */
    public Observable<UserActiveEventList> getUserEvents(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return MomentApiClient.getMomentApi().getPersonTimeline(nid, pageNum, pageSize);
    }

    /**
     * One-step login from a token only; the member host returns the same AccountInfo as
     * loginAccount and loginOauth.
     */
    @Override
    public Observable<AccountInfo> loginFlash253(@Field("login_token") String loginToken) {
        return memberService().loginFlash253(loginToken);
    }

    /**
     * The typed variant of getCategoryTabs. The type string is forwarded to a separate endpoint on
     * the comic host.
     */
    @Override
    public Observable<List<CategoryTabBean>> getAppCategoryTabs(String type) {
        return comicService().getAppCategoryTabs(type);
    }

    @Override
    public Observable<CollectUpdateList> getCollectionUpgrade(String uid, String sign) {
        return comicService().getCollectionUpgrade(uid, sign);
    }

    /**
     * Related books for a comic are fetched from the comic host, not the book host, with an
     * optional cache-control value.
     */
    @Override
    public Observable<List<RelatedBook>> getRelatedBooks(@Query("comic_id") String comicId, @Header("Cache-Control") String cacheControl) {
        return comicService().getRelatedBooks(comicId, cacheControl);
    }

    @Override
    public Observable<ReadTicketCountResult> getCouponCount(String uid, String sign) {
        return memberService().getCouponCount(uid, sign);
    }

    /**
     * Book collection on the book host. It takes a book id where addCollection takes a comic id.
     */
    @Override
    public Observable<BaseResult> addBookCollection(String uid, String sign, String bookId) {
        return bookService().addBookCollection(uid, sign, bookId);
    }

    /**
     * Takes the same three arguments as registerAccount (mobile, code, password) but calls the
     * reset endpoint; mixing up the two at a call site is not detected here.
     */
    @Override
    public Observable<BaseResult> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password) {
        return memberService().resetPassword(mobile, code, password);
    }

    /**
     * Follower list by uid and sign through MomentApiClient's getUserFansList. getFollowerList is
     * the public variant, keyed by nid.
     */
    public Observable<UserFollowerListResult> getFollowerListByUid(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return MomentApiClient.getMomentApi().getUserFansList(uid, sign, pageNum, pageSize);
    }

    /**
     * The member-host profile. getUserRelation takes the same two arguments but reaches the moment
     * client.
     */
    @Override
    public Observable<UserInfo> getUserInfo(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().getUserInfo(uid, sign);
    }

    @Override
    public Observable<List<DiscountBean>> getVipDiscounts(String uid, String sign) {
        return memberService().getVipDiscounts(uid, sign);
    }

    /**
     * Records that a task was clicked on the task host. finishTask is a separate endpoint with the
     * same argument layout.
     */
    @Override
    public Observable<BaseResult> clickTask(@Field("uid") String uid, @Field("sign") String sign, @Field("task_id") String taskId) {
        return taskService().clickTask(uid, sign, taskId);
    }

    /**
     * Like lists are served by the article host, together with likeArticle, unlikeArticle and
     * getLikeCount.
     */
    @Override
    public Observable<List<LikeBean>> getLikes(String uid, String sign) {
        return articleService().getLikes(uid, sign);
    }

    @Override
    public Observable<List<PaymentMoney>> getGoldPayments(String uid, String sign) {
        return memberService().getGoldPayments(uid, sign);
    }

    /**
     * Password login sends account and password with no uid or sign, since none exists before
     * login.
     */
    @Override
    public Observable<AccountInfo> loginAccount(@Field("account") String account, @Field("password") String password) {
        return memberService().loginAccount(account, password);
    }

    @Override
    public Observable<BaseResult> submitAppeal(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().submitAppeal(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getExpiredReadCardCount(String uid, String sign) {
        return memberService().getExpiredReadCardCount(uid, sign);
    }

    /**
     * The display width is sent as a String. Callers convert pixel widths themselves before
     * calling.
     */
    @Override
    public Observable<List<ChapterSizeInfo>> getChapterSizes(@Query("comic_id") String comicId, @Query("width") String width,
            @Header("Cache-Control") String cacheControl) {
        return comicService().getChapterSizes(comicId, width, cacheControl);
    }

    /**
     * Several goods ids travel as one String. Joining them is the caller's job; this class adds no
     * separator.
     */
    @Override
    public Observable<List<GoodsFirstChargeStatus>> getFirstChargeStatus(String uid, String sign, String goodsIds) {
        return memberService().getFirstChargeStatus(uid, sign, goodsIds);
    }

    /**
     * Issued sign awards need uid and sign, while getSignAwards sends only the uid to a separate
     * endpoint.
     */
    @Override
    public Observable<List<SignAwardListBean>> getIssuedSignAwards(String uid, String sign) {
        return memberService().getIssuedSignAwards(uid, sign);
    }

    @Override
    public Observable<List<MkzGoods>> getTicketGoods(String uid, String sign) {
        return memberService().getTicketGoods(uid, sign);
    }

    @Override
    public Observable<ActionInfo> getActionInfo(@Field("uid") String uid, @Field("sign") String sign) {
        return memberService().getActionInfo(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getExpiredDiscountCount(String uid, String sign) {
        return memberService().getExpiredDiscountCount(uid, sign);
    }

    /**
     * Sign-in state, followed by receiveSignAward to claim one award by id; both go to the member
     * host.
     */
    @Override
    public Observable<SignBean> getSignInfo(String uid, String sign) {
        return memberService().getSignInfo(uid, sign);
    }

    @Override
    public Observable<BaseResult> receiveSignAward(String uid, String sign, String id) {
        return memberService().receiveSignAward(uid, sign, id);
    }

    @Override
    public Observable<BaseResult> useDiscountTicket(String uid, String sign, String id) {
        return memberService().useDiscountTicket(uid, sign, id);
    }

    /**
     * Member themes are read from the api host, as are getThemes, setMemberTheme and buyTheme;
     * only createThemeOrder goes to the member host.
     */
    @Override
    public Observable<List<ThemeBean>> getMemberThemes(String uid, String sign) {
        return apiService().getMemberThemes(uid, sign);
    }

    /**
     * The extra map is passed along as the same reference; this class adds no entries and does not
     * read it. The named fields and the map are combined by the interface declaration.
     */
    @Override
    public Observable<OrderInfo> createOptionsOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
            @Field("order_num") String orderNum, @Field("discount_id") String discountId, @Field("options") String options,
            @FieldMap Map<String, Object> map) {
        return memberService().createOptionsOrder(uid, sign, payType, orderNum, discountId, options, map);
    }

    /**
     * History reads, deletion, sync and upload all go to the history host, so history never
     * touches the comic host.
     */
    @Override
    public Observable<List<HistoryBean>> getReadHistory(String uid, String sign, String type) {
        return historyService().getReadHistory(uid, sign, type);
    }

    /**
     * Collected comics of any user by nid, without auth. getCollectedComics gets the signed-in
     * user's own list by uid and sign, with a sort order.
     */
    @Override
    public Observable<ComicBeanListResult> getUserCollectedComics(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getUserCollectedComics(nid, pageNum, pageSize);
    }

    /**
     * Besides the mobile number it forwards session, token and sig values as given; this class
     * neither creates nor checks them.
     */
    @Override
    public Observable<RegisterGetNumBean> requestRegisterCode(@Field("country_code") String countryCode, @Field("mobile") String mobile,
            @Field("session_id") String sessionId, @Field("token") String token, @Field("sig") String sig) {
        return memberService().requestRegisterCode(countryCode, mobile, sessionId, token, sig);
    }

    /**
     * The smallest order builder: no order number and no extra map, only pay type and goods id
     * with the auth pair.
     */
    @Override
    public Observable<OrderInfo> createVipOrder(String uid, String sign, String payType, String goodsId) {
        return memberService().createVipOrder(uid, sign, payType, goodsId);
    }

    @Override
    public Observable<RegisterGetNumBean> requestBindCode(@Field("mobile") String mobile) {
        return memberService().requestBindCode(mobile);
    }

    /**
     * Single-comic removal. deleteCollections takes several ids in one String, and
     * cancelCollection removes a book on the book host.
     */
    @Override
    public Observable<BaseResult> deleteCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId) {
        return comicService().deleteCollection(uid, sign, comicId);
    }

    @Override
    public Observable<BaseResult> setComicLook(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId) {
        return comicService().setComicLook(uid, sign, comicId);
    }

    @Override
    public Observable<List<CategoryTheme>> getCategoryThemes() {
        return comicService().getCategoryThemes();
    }

    /**
     * Ticket list for one comic. The comic id comes last, after the page arguments, and all values
     * are forwarded by position.
     */
    @Override
    public Observable<ReadTicketListResult> getComicReadTickets(String uid, String sign, int pageNum, int pageSize, String comicId) {
        return comicService().getComicReadTickets(uid, sign, pageNum, pageSize, comicId);
    }

    /**
     * The code comes first, ahead of uid and sign, which is the reverse of most member calls here.
     * Keep this order at call sites.
     */
    @Override
    public Observable<BaseResult> exchangeCdkey(@Field("cdkey") String cdkey, @Field("uid") String uid, @Field("sign") String sign) {
        return memberService().exchangeCdkey(cdkey, uid, sign);
    }

    /**
     * Public follower list keyed by nid, through MomentApiClient's getPersonFansList. No auth pair
     * is sent.
     */
    public Observable<UserFollowerListResult> getFollowerList(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return MomentApiClient.getMomentApi().getPersonFansList(nid, pageNum, pageSize);
    }

    /**
     * The user's own books, paged, from the book host. getUserBooks lists another user's books by
     * uid alone.
     */
    @Override
    public Observable<BookListResult> getMyBooks(String uid, String sign, int pageNum, int pageSize) {
        return bookService().getMyBooks(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<List<SignAwardListBean>> getSignAwards(String uid) {
        return memberService().getSignAwards(uid);
    }

    @Override
    public Observable<List<PurifyBean>> getPurifyCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getPurifyCards(uid, sign, pageNum, pageSize);
    }

    /**
     * Reports go to the base host with type and content as plain Strings, without checks for
     * length or empty.
     */
    @Override
    public Observable<BaseResult> submitReport(String uid, String sign, String type, String content) {
        return baseService().submitReport(uid, sign, type, content);
    }

    @Override
    public Observable<List<DiscountBean>> getDiscountTicketPage(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getDiscountTicketPage(uid, sign, pageNum, pageSize);
    }

    /**
     * Although it returns task data, this call goes to the comic host with only a uid, not to the
     * task host.
     */
    @Override
    public Observable<RecomTaskListResult> getRecommendTasks(String uid) {
        return comicService().getRecommendTasks(uid);
    }

    public Observable<UserFollowerListResult> getFollowingListByUid(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return MomentApiClient.getMomentApi().getUserFollowList(uid, sign, pageNum, pageSize);
    }

    /**
     * Theme catalogue by type from the api host. It needs no auth pair, unlike getMemberThemes.
     */
    @Override
    public Observable<List<ThemeBean>> getThemes(String type) {
        return apiService().getThemes(type);
    }

    @Override
    public Observable<CountResult> getMessageUnreadCount(String uid, String sign) {
        return memberService().getMessageUnreadCount(uid, sign);
    }

    /**
     * VIP package lists are keyed by app id on the member host; getVipGoods sends a similar
     * request to the base host.
     */
    @Override
    public Observable<List<FirstVipBean>> getFirstVipPackages(String appId) {
        return memberService().getFirstVipPackages(appId);
    }

    @Override
    public Observable<BaseResult> setMemberTheme(String uid, String sign, String themeId) {
        return apiService().setMemberTheme(uid, sign, themeId);
    }

    /**
     * Several comic ids travel in one String; the format of the list is the caller's
     * responsibility.
     */
    @Override
    public Observable<BaseResult> deleteCollections(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_ids") String comicIds) {
        return comicService().deleteCollections(uid, sign, comicIds);
    }

    /**
     * Activity joining is one of the operate-host calls, along with popups, diamond draws, the
     * visitor award and createActivityOrder.
     */
    @Override
    public Observable<BaseResult> joinActivity(String uid, String sign, String activityId) {
        return operateService().joinActivity(uid, sign, activityId);
    }

    @Override
    public Observable<BaseResult> finishTask(String uid, String sign, String taskId) {
        return taskService().finishTask(uid, sign, taskId);
    }

    @Override
    public Observable<CountResult> getFeedbackUnreadCount(String uid, String sign) {
        return memberService().getFeedbackUnreadCount(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getAdvanceTicketCount(String uid, String sign) {
        return memberService().getAdvanceTicketCount(uid, sign);
    }

    @Override
    public Observable<BaseResult> deleteFeedback(@Field("uid") String uid, @Field("sign") String sign, @Field("feedback_id") String feedbackId) {
        return memberService().deleteFeedback(uid, sign, feedbackId);
    }

    @Override
    public Observable<BaseResult> removeBookComic(String uid, String sign, String bookId) {
        return bookService().removeBookComic(uid, sign, bookId);
    }

    /**
     * Discovery config comes from the base host, but the discovery feed itself (getFindList) comes
     * from the information host.
     */
    @Override
    public Observable<FindConfigBean> getFindConfig(String uid, String sign, String type) {
        return baseService().getFindConfig(uid, sign, type);
    }

    @Override
    public Observable<LimitUseBean> useLimitCard(String uid, String sign, String id) {
        return memberService().useLimitCard(uid, sign, id);
    }

    /**
     * Checks a mobile number against the signed-in account before binding. bindMobile then sends
     * the code and binding types.
     */
    @Override
    public Observable<BaseConvertResult> checkBindMobile(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String mobile) {
        return memberService().checkBindMobile(uid, sign, mobile);
    }

    @Override
    public Observable<List<InviteRecordBean>> getInviteRecords(String uid, String sign) {
        return memberService().getInviteRecords(uid, sign);
    }

    /**
     * The map is forwarded as a plain parameter. How its entries are encoded is decided by the
     * ComicApi declaration, not by this override, which has no annotation on it.
     */
    @Override
    public Observable<FeedBackResult> submitFeedback(@Field("uid") String uid, @Field("sign") String sign, Map<String, String> map) {
        return memberService().submitFeedback(uid, sign, map);
    }

    @Override
    public Observable<List<ComicLabel>> getComicLabels() {
        return comicService().getComicLabels();
    }

    @Override
    public Observable<PageDataList<ChargeVipRecord>> getChargeVipRecords(@Query("uid") String uid, @Query("sign") String sign,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getChargeVipRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * History deletion takes a String of comic ids, so the caller can delete one entry or several
     * in one call.
     */
    @Override
    public Observable<BaseResult> deleteHistory(String uid, String sign, String comicIds) {
        return historyService().deleteHistory(uid, sign, comicIds);
    }

    @Override
    public Observable<List<IntegralRecord>> getIntegralRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getIntegralRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * The city list is static reference data from the base host, with no arguments.
     */
    @Override
    public Observable<List<City>> getCities() {
        return baseService().getCities();
    }

    @Override
    public Observable<List<CategoryTabBean>> getCategoryTabs() {
        return comicService().getCategoryTabs();
    }

    /**
     * One of several record pages returning PageDataList of ReadTicketRecord (limit cards,
     * discounts, purify, read tickets), each from its own member endpoint.
     */
    @Override
    public Observable<PageDataList<ReadTicketRecord>> getLimitCardRecords(String uid, String sign, int pageNum, int pageSize, String cacheControl) {
        return memberService().getLimitCardRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<List<LimitBean>> getLimitCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getLimitCards(uid, sign, pageNum, pageSize);
    }

    public Observable<UserFollowerListResult> getFollowingList(@Query("nid") String nid, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return MomentApiClient.getMomentApi().getPersonFollowList(nid, pageNum, pageSize);
    }

    @Override
    public Observable<List<PurifyBean>> getUsedPurifyCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getUsedPurifyCards(uid, sign, pageNum, pageSize);
    }

    /**
     * Priority comics for one group. getPriorityComics returns the list with no group filter.
     */
    @Override
    public Observable<List<PriorityComicInfo>> getGroupPriorityComics(String groupId) {
        return comicService().getGroupPriorityComics(groupId);
    }

    /**
     * Both passwords are forwarded as given; the server compares the old one, and nothing is
     * checked locally.
     */
    @Override
    public Observable<ModifyPasswordResult> modifyPassword(@Field("uid") String uid, @Field("sign") String sign,
            @Field("old_password") String oldPassword, @Field("new_password") String newPassword) {
        return memberService().modifyPassword(uid, sign, oldPassword, newPassword);
    }

    @Override
    public Observable<BaseResult> likeBook(String uid, String sign, String bookId) {
        return bookService().likeBook(uid, sign, bookId);
    }

    /**
     * Unsigned chapter content. getChapterContentSigned adds cache-control, event and sign-type
     * values to call a separate endpoint.
     */
    @Override
    public Observable<ComicContent> getChapterContent(String uid, String sign, String comicId, String chapterId) {
        return comicService().getChapterContent(uid, sign, comicId, chapterId);
    }

    @Override
    public Observable<List<ExchangeBean>> getExchangeRecords(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getExchangeRecords(uid, sign, pageNum, pageSize);
    }

    /**
     * Three book lookups exist: this one and getBookInfo by id alone, and getUserBookDetail, which
     * also sends uid and sign, all on the book host.
     */
    @Override
    public Observable<BookDetailResult> getBookDetail(String bookId) {
        return bookService().getBookDetail(bookId);
    }

    @Override
    public Observable<VisitorAwardInfo> getVisitorAward(String uid, String sign) {
        return operateService().getVisitorAward(uid, sign);
    }

    /**
     * VIP goods come from the base host with the auth pair and an app id; getVipPackages reaches
     * the member host with only an app id.
     */
    @Override
    public Observable<List<VIPBean>> getVipGoods(String uid, String sign, String appId) {
        return baseService().getVipGoods(uid, sign, appId);
    }

    @Override
    public Observable<BaseResult> activateVip(String uid, String sign, String id) {
        return memberService().activateVip(uid, sign, id);
    }

    /**
     * Diamond goods need only an app id and come from the base host.
     */
    @Override
    public Observable<List<DiamondGoods>> getDiamondGoods(String appId) {
        return baseService().getDiamondGoods(appId);
    }

    @Override
    public Observable<BaseResult> receiveVipRight(String uid, String sign, String id) {
        return memberService().receiveVipRight(uid, sign, id);
    }

    @Override
    public Observable<List<ComicBean>> getGuessComics(String comicId) {
        return comicService().getGuessComics(comicId);
    }

    /**
     * Feedback paging without a uid, unlike getUserFeedbacks, which pages the signed-in user's own
     * feedback.
     */
    @Override
    public Observable<UserFeedbackResult> getFeedbackPage(@Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return memberService().getFeedbackPage(pageNum, pageSize);
    }

    @Override
    public Observable<PageDataList<ReadTicketRecord>> getDiscountRecords(String uid, String sign, int pageNum, int pageSize, String cacheControl) {
        return memberService().getDiscountRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<List<DiscountBean>> getUsedDiscountTickets(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getUsedDiscountTickets(uid, sign, pageNum, pageSize);
    }

    /**
     * Purchased comics, paged, from the comic host. BuyComicListResult comes from a package other
     * than the other comic beans.
     */
    @Override
    public Observable<BuyComicListResult> getBoughtComics(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return comicService().getBoughtComics(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<List<DiscountBean>> getExpiredDiscountTickets(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getExpiredDiscountTickets(uid, sign, pageNum, pageSize);
    }

    /**
     * The month-ticket record page forwards the cache-control value last, like the other member
     * record pages.
     */
    @Override
    public Observable<PageDataList<MonthTicketRecord>> getMonthTicketRecords(@Query("uid") String uid, @Query("sign") String sign,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getMonthTicketRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * An author's comics are paged by author id with no auth pair. getAuthorInfo fetches the
     * author profile from the same host.
     */
    @Override
    public Observable<AuthorComicResult> getAuthorComics(@Query("author_id") String authorId, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return comicService().getAuthorComics(authorId, pageNum, pageSize);
    }

    @Override
    public Observable<ReadTicketCountResult> getLimitTicketCount(String uid, String sign) {
        return memberService().getLimitTicketCount(uid, sign);
    }

    @Override
    public Observable<List<MkzTaskBean>> getTasks(String uid, String sign) {
        return taskService().getTasks(uid, sign);
    }

    @Override
    public Observable<ReadTicketCountResult> getUsedLimitTicketCount(String uid, String sign) {
        return memberService().getUsedLimitTicketCount(uid, sign);
    }

    /**
     * Update-activity popups need no arguments. receiveUpdateActivityAward then claims an award by
     * activity id on the same host.
     */
    @Override
    public Observable<List<UpdateActivityPopup>> getUpdateActivityPopups() {
        return operateService().getUpdateActivityPopups();
    }

    /**
     * Diamond drawing sends comic id and type to the operate host. The draw config and draw
     * records come from that host as well.
     */
    @Override
    public Observable<DrawDiamondInfo> drawDiamond(String uid, String sign, String comicId, String type) {
        return operateService().drawDiamond(uid, sign, comicId, type);
    }

    @Override
    public Observable<BookListResult> getCollectedBooks(String uid, String sign, int pageNum, int pageSize) {
        return bookService().getCollectedBooks(uid, sign, pageNum, pageSize);
    }

    /**
     * VIP rights come from the api host, while receiveVipRight claims one on the member host.
     */
    @Override
    public Observable<List<VipRightBean>> getVipRights() {
        return apiService().getVipRights();
    }

    @Override
    public Observable<BaseResult> likeChapter(String uid, String sign, String chapterId) {
        return comicService().likeChapter(uid, sign, chapterId);
    }

    @Override
    public Observable<EquityStatus> getEquityStatus(String uid, String sign) {
        return memberService().getEquityStatus(uid, sign);
    }

    @Override
    public Observable<BaseResult> buyTheme(String uid, String sign, String themeId, String integral) {
        return apiService().buyTheme(uid, sign, themeId, integral);
    }

    @Override
    public Observable<List<ComicChapterLikeBean>> getChapterLikes(String uid, String sign, String comicId) {
        return comicService().getChapterLikes(uid, sign, comicId);
    }

    /**
     * The limited-free list is keyed by app id as a String, whereas checkAppUpdate takes an int
     * app id.
     */
    @Override
    public Observable<List<ComicLimitedFreeBean>> getLimitedFreeComics(@Query("app_id") String appId) {
        return apiService().getLimitedFreeComics(appId);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getRecommendComics(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl, @Query("gender") int gender) {
        // the stored "recom_switch" value 1 routes the request to the recommend service
        if (SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue() == 1) {
            // The preference is read on every call, so changing the stored value reroutes the next
            // request without rebuilding the client.
            return recommendService().getRecommendComics(pageNum, pageSize, cacheControl, gender);
        }
        // Any stored value other than 1, such as 0 (also the default when nothing is stored), 2 or
        // -1, lands here. Both hosts receive the same four arguments in the same order.
        return comicService().getRecommendComics(pageNum, pageSize, cacheControl, gender);
    }

    /**
     * History sync returns the plain Bean type, like uploadReadRecord and the article like calls.
     */
    @Override
    public Observable<Bean> syncHistory(String uid, String sign, String comicId) {
        return historyService().syncHistory(uid, sign, comicId);
    }

    @Override
    public Observable<List<PurifyBean>> getExpiredPurifyCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getExpiredPurifyCards(uid, sign, pageNum, pageSize);
    }

    /**
     * Renaming a book sends only the new title; this class does not check it for empty.
     */
    @Override
    public Observable<BaseResult> updateBook(String uid, String sign, String bookId, String title) {
        return bookService().updateBook(uid, sign, bookId, title);
    }

    /**
     * The auto-buy flag is a String here, while buyChapter sends its is_auto flag as an int.
     */
    @Override
    public Observable<BaseResult> setAutoBuy(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("is_auto") String isAuto) {
        return comicService().setAutoBuy(uid, sign, comicId, isAuto);
    }

    @Override
    public Observable<ReadTicketCountResult> getPurifyCardCount(String uid, String sign) {
        return memberService().getPurifyCardCount(uid, sign);
    }

    /**
     * Gift ranking is paged by comic id. Its result type comes from the novel bean package,
     * although it is served by the comic host.
     */
    @Override
    public Observable<MkzGiftCountListResult> getGiftRanking(String comicId, int pageNum, int pageSize) {
        return comicService().getGiftRanking(comicId, pageNum, pageSize);
    }

    @Override
    public Observable<PageDataList<LuckRecord>> getLuckRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getLuckRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * The paged variant of getAdvanceTickets, on the same member host.
     */
    @Override
    public Observable<List<AdvanceTicketBean>> getAdvanceTicketPage(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getAdvanceTicketPage(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<InviteShareInfo> getInviteShareInfo() {
        return memberService().getInviteShareInfo();
    }

    @Override
    public Observable<List<LimitBean>> getUsedLimitCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getUsedLimitCards(uid, sign, pageNum, pageSize);
    }

    /**
     * Logout forwards the auth pair; any local session clearing must happen in the caller.
     */
    @Override
    public Observable<BaseResult> logoutAccount(@Query("uid") String uid, @Query("sign") String sign) {
        return memberService().logoutAccount(uid, sign);
    }

    @Override
    public Observable<YountHomeResult> getYouthHome() {
        return comicService().getYouthHome();
    }

    @Override
    public Observable<List<ComicAdvance>> getComicAdvances(String uid, String sign, String comicId) {
        return comicService().getComicAdvances(uid, sign, comicId);
    }

    /**
     * Unlocks one advance chapter on the comic host; the matching ticket counts are read from the
     * member host.
     */
    @Override
    public Observable<BaseResult> unlockAdvanceChapter(String uid, String sign, String comicId, String chapterId) {
        return comicService().unlockAdvanceChapter(uid, sign, comicId, chapterId);
    }

    @Override
    public Observable<List<ReadTicketBean>> getReadTickets(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getReadTickets(uid, sign, pageNum, pageSize);
    }

    /**
     * Compound configuration needs no user arguments; submitCompound and compoundAdvance then send
     * the user's choice.
     */
    @Override
    public Observable<List<CompoundConfig>> getCompoundConfigs() {
        return memberService().getCompoundConfigs();
    }

    @Override
    public Observable<List<RightBean>> getUserRights(@Query("uid") String uid, @Query("sign") String sign) {
        return apiService().getUserRights(uid, sign);
    }

    /**
     * The cache-control value comes first here, ahead of gender and uid, which differs from
     * getHomeCmsSections.
     */
    @Override
    public Observable<List<HomeSzCmsBean>> getHomeCmsModules(String cacheControl, int gender, String uid) {
        return recommendService().getHomeCmsModules(cacheControl, gender, uid);
    }

    /**
     * The inside version is sent as a String; comparing versions is left to the server.
     */
    @Override
    public Observable<AppUpdateInfo> checkAppUpdate(@Query("app_id") int appId, @Query("inside_version") String insideVersion) {
        return baseService().checkAppUpdate(appId, insideVersion);
    }

    @Override
    public Observable<CountResult> getCharmCount(String uid, String sign) {
        return memberService().getCharmCount(uid, sign);
    }

    @Override
    public Observable<List<VIPBean>> getVipPackages(String appId) {
        return memberService().getVipPackages(appId);
    }

    @Override
    public Observable<PageDataList<GoldRecord>> getGoldRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getGoldRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * Article likes go to the article host. unlikeArticle sends the same three values to reverse
     * the like.
     */
    @Override
    public Observable<Bean> likeArticle(String uid, String sign, String id) {
        return articleService().likeArticle(uid, sign, id);
    }

    @Override
    public Observable<List<LimitBean>> getExpiredLimitCards(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getExpiredLimitCards(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<List<ReadTicketBean>> getUsedReadTickets(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getUsedReadTickets(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<BookDetailResult> getUserBookDetail(String uid, String sign, String bookId) {
        return bookService().getUserBookDetail(uid, sign, bookId);
    }

    @Override
    public Observable<BaseResult> buyPendant(String uid, String sign, String pendantId, String type) {
        return apiService().buyPendant(uid, sign, pendantId, type);
    }

    @Override
    public Observable<List<FirstCardGroupBean>> getFirstCardGroups() {
        return comicService().getFirstCardGroups();
    }

    /**
     * Unlike the AdvertApiClient wrappers, the caller supplies all four device values here, and
     * the request goes to the base host.
     */
    @Override
    public Observable<List<Advert>> getPositionAdverts(String phoneType, String appId, String osVersion, String versionCode) {
        return baseService().getPositionAdverts(phoneType, appId, osVersion, versionCode);
    }

    @Override
    public Observable<LikeCountBean> getLikeCount(String id) {
        return articleService().getLikeCount(id);
    }

    @Override
    public Observable<RecommendComicBeans> getRecommendComicBeans(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl, @Query("gender") int gender) {
        // Same preference switch as getRecommendComics: a stored 1 sends the five arguments to the
        // recommend host, and any other value sends them to the comic host.
        if (SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue() == 1) {
            return recommendService().getRecommendComicBeans(type, pageNum, pageSize, cacheControl, gender);
        }
        return comicService().getRecommendComicBeans(type, pageNum, pageSize, cacheControl, gender);
    }

    @Override
    public Observable<AuthorInfo> getAuthorInfo(@Query("author_id") String authorId) {
        return comicService().getAuthorInfo(authorId);
    }

    /**
     * Unauthenticated comic list of a book. getBookComicsByOrder adds uid and sign after the page
     * arguments.
     */
    @Override
    public Observable<BookComicListResult> getBookComics(String bookId, int pageNum, int pageSize) {
        return bookService().getBookComics(bookId, pageNum, pageSize);
    }

    @Override
    public Observable<List<TopicBean>> getTopics(String uid, String sign) {
        return topicService().getTopics(uid, sign);
    }

    @Override
    public Observable<BookDetailResult> getBookInfo(String bookId) {
        return bookService().getBookInfo(bookId);
    }

    @Override
    public Observable<List<VIPBean>> getNobleVipPackages(String appId) {
        return memberService().getNobleVipPackages(appId);
    }

    @Override
    public Observable<CountResult> getInviteCount(String uid, String sign) {
        return memberService().getInviteCount(uid, sign);
    }

    @Override
    public Observable<BaseResult> addBookComic(String uid, String sign, String bookId, String comicId) {
        return bookService().addBookComic(uid, sign, bookId, comicId);
    }

    /**
     * Groups filtered by type; getAllGroups takes no filter. Both come from the comic host.
     */
    @Override
    public Observable<List<GroupInfo>> getGroups(String type) {
        return comicService().getGroups(type);
    }

    /**
     * Share recording goes to the api host rather than the comic host, even though it carries a
     * comic id.
     */
    @Override
    public Observable<BaseResult> addShare(String uid, String sign, String comicId) {
        return apiService().addShare(uid, sign, comicId);
    }

    /**
     * Charm use binds a charm to a comic on the member host and returns a CharmUsedBean.
     */
    @Override
    public Observable<CharmUsedBean> useCharm(String uid, String sign, String charmId, String comicId) {
        return memberService().useCharm(uid, sign, charmId, comicId);
    }

    @Override
    public Observable<List<GroupInfo>> getAllGroups() {
        return comicService().getAllGroups();
    }

    /**
     * Section comics always use the recommend host; there is no preference switch here, unlike the
     * recommendation methods.
     */
    @Override
    public Observable<ComicBeanNoCountResult> getSectionComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender,
            @Query("section_id") String sectionId, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return recommendService().getSectionComics(cacheControl, gender, sectionId, pageNum, pageSize);
    }

    @Override
    public Observable<PageDataList<ReadTicketRecord>> getReadTicketRecords(@Query("uid") String uid, @Query("sign") String sign,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getReadTicketRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<TopicStatisticsBean> getTopicStatistics(String topicId) {
        return topicService().getTopicStatistics(topicId);
    }

    @Override
    public Observable<List<FirstRightBean>> getFirstRights() {
        return memberService().getFirstRights();
    }

    @Override
    public Observable<BookListResult> getUserBooks(String uid, int pageNum, int pageSize) {
        return bookService().getUserBooks(uid, pageNum, pageSize);
    }

    /**
     * Five values are forwarded by position; comicId, type and id are all Strings, so swapped
     * arguments are not caught at compile time.
     */
    @Override
    public Observable<BaseResult> receiveGoodsAward(String uid, String sign, String comicId, String type, String id) {
        return memberService().receiveGoodsAward(uid, sign, comicId, type, id);
    }

    @Override
    public Observable<UpdateActivityAwardReceiveInfo> receiveUpdateActivityAward(String uid, String sign, String activityId) {
        return operateService().receiveUpdateActivityAward(uid, sign, activityId);
    }

    @Override
    public Observable<CountResult> getBookCollectCount(String bookId) {
        return bookService().getBookCollectCount(bookId);
    }

    /**
     * Coupon use takes the type before the comic id, the same layout as the other member-host
     * actions on one comic.
     */
    @Override
    public Observable<BaseResult> useCoupon(String uid, String sign, String type, String comicId) {
        return memberService().useCoupon(uid, sign, type, comicId);
    }

    @Override
    public Observable<List<ComicBean>> getRelatedComics(String comicId) {
        return comicService().getRelatedComics(comicId);
    }

    /**
     * Home books come from the recommend host with gender and uid; cache-control is forwarded
     * first.
     */
    @Override
    public Observable<RecommentHomeBookBean> getRecommendHomeBooks(@Header("Cache-Control") String cacheControl, @Query("gender") int gender,
            @Query("uid") String uid) {
        return recommendService().getRecommendHomeBooks(cacheControl, gender, uid);
    }

    /**
     * Message counts, paged. getMessageCountByType adds a type string after the page arguments.
     */
    @Override
    public Observable<MessageCount> getMessageCountPage(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getMessageCountPage(uid, sign, pageNum, pageSize);
    }

    /**
     * Diamond draw records are paged without a uid, so the list is not tied to one user.
     */
    @Override
    public Observable<List<DrawDiamondRecordInfo>> getDrawDiamondRecords(int pageNum, int pageSize) {
        return operateService().getDrawDiamondRecords(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResult> reportTalk(String uid, String sign, String comicId, String talkId, String reason) {
        return comicService().reportTalk(uid, sign, comicId, talkId, reason);
    }

    @Override
    public Observable<List<AdvanceResolveBean>> getAdvanceResolves() {
        return memberService().getAdvanceResolves();
    }

    @Override
    public Observable<List<PriorityComicInfo>> getPriorityComics() {
        return comicService().getPriorityComics();
    }

    @Override
    public Observable<ComicBeanNoCountResult> getHomeRecommendComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender) {
        // A stored 1 selects the recommend host; any other value, including the default 0, selects
        // the comic host with the same two arguments.
        if (SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue() == 1) {
            return recommendService().getHomeRecommendComics(cacheControl, gender);
        }
        return comicService().getHomeRecommendComics(cacheControl, gender);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getComicsByType(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("type") int type,
            @Header("Cache-Control") String cacheControl) {
        return comicService().getComicsByType(pageNum, pageSize, type, cacheControl);
    }

    /**
     * The long time value is forwarded with type and paging; the comment and like message lists
     * use the same six-value layout.
     */
    @Override
    public Observable<List<MyPushMessage>> getSystemMessages(String uid, String sign, int type, int pageNum, int pageSize, long time) {
        return memberService().getSystemMessages(uid, sign, type, pageNum, pageSize, time);
    }

    @Override
    public Observable<CharmShopInfo> getCharmShopInfo(String uid, String sign, String type, String id) {
        return memberService().getCharmShopInfo(uid, sign, type, id);
    }

    @Override
    public Observable<List<ComicTagBean>> getComicTags() {
        return comicService().getComicTags();
    }

    @Override
    public Observable<List<ComicRewardBean>> getComicRewards(String comicId, int pageNum, int pageSize) {
        return comicService().getComicRewards(comicId, pageNum, pageSize);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getLatestComics(int pageNum, int pageSize, String cacheControl) {
        return comicService().getLatestComics(pageNum, pageSize, cacheControl);
    }

    /**
     * Book creation forwards title, description and cover as plain Strings to the book host.
     */
    @Override
    public Observable<CreatBookResult> createBook(String uid, String sign, String title, String description, String cover) {
        return bookService().createBook(uid, sign, title, description, cover);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getComicsByTypeCached(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl) {
        return comicService().getComicsByTypeCached(type, pageNum, pageSize, cacheControl);
    }

    /**
     * Guess-you-like sends a device udid along with the uid, so the list can be requested before
     * login.
     */
    @Override
    public Observable<GuessYouLikeComicBeans> getGuessYouLikeComics(@Header("Cache-Control") String cacheControl, @Query("gender") int gender,
            @Query("uid") String uid, @Query("udid") String udid) {
        return recommendService().getGuessYouLikeComics(cacheControl, gender, uid, udid);
    }

    @Override
    public Observable<FindBean> getFindList(String uid, String sign, int pageNum, String type) {
        // The only method that uses the information host.
        return informationService().getFindList(uid, sign, pageNum, type);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getComicsByGender(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl, @Query("gender") int gender) {
        return comicService().getComicsByGender(type, pageNum, pageSize, cacheControl, gender);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getRecommendTypeComics(@Header("Cache-Control") String cacheControl, @Query("type") int type,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("gender") int gender) {
        // The same preference switch: a stored 1 picks the recommend host; anything else,
        // including the default 0, picks the comic host with identical arguments.
        if (SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue() == 1) {
            return recommendService().getRecommendTypeComics(cacheControl, type, pageNum, pageSize, gender);
        }
        return comicService().getRecommendTypeComics(cacheControl, type, pageNum, pageSize, gender);
    }

    /**
     * Channel adverts, like getPositionAdverts, take caller-supplied device values and go to the
     * base host.
     */
    @Override
    public Observable<List<Advert>> getChannelAdverts(String phoneType, String appId, String osVersion, String versionCode) {
        return baseService().getChannelAdverts(phoneType, appId, osVersion, versionCode);
    }

    /**
     * App start reports send a device id, an int type and the auth pair to the base host.
     */
    @Override
    public Observable<AppStartBean> reportAppStart(@Field("device_imei") String deviceImei, @Field("type") int type, @Field("uid") String uid,
            @Field("sign") String sign) {
        return baseService().reportAppStart(deviceImei, type, uid, sign);
    }

    @Override
    public Observable<DrawDiamondConfigInfo> getDrawDiamondConfig() {
        return operateService().getDrawDiamondConfig();
    }

    /**
     * Filters arrive in the query map; this class passes it by reference without adding or reading
     * entries.
     */
    @Override
    public Observable<ComicBeanListResult> filterComics(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> queryMap) {
        return comicService().filterComics(pageNum, pageSize, cacheControl, queryMap);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getComicPageCached(@Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl) {
        return comicService().getComicPageCached(pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getHotComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getHotComics(type, pageNum, pageSize);
    }

    /**
     * The price is an int and isVip a String; both are forwarded as given when a chapter read is
     * recorded.
     */
    @Override
    public Observable<RecordResponse> recordChapterRead(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("chapter_id") String chapterId, @Field("is_vip") String isVip, @Field("price") int price) {
        return comicService().recordChapterRead(uid, sign, comicId, chapterId, isVip, price);
    }

    /**
     * Sorted lists add an int order argument between type and paging; valid values are up to the
     * server.
     */
    @Override
    public Observable<ComicBeanNoCountResult> getSortedComics(int type, int order, int pageNum, int pageSize) {
        return comicService().getSortedComics(type, order, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResult> reportSearch(@Field("keyword") String keyword, @Field("status") String status) {
        return comicService().reportSearch(keyword, status);
    }

    /**
     * Same argument list as getComicFans but a separate interface method, so the two reach
     * different endpoints on the comic host.
     */
    @Override
    public Observable<ComicFansListResult> getComicFansByType(@Query("comic_id") String comicId, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Query("type") int type) {
        return comicService().getComicFansByType(comicId, pageNum, pageSize, type);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getRankComics(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getRankComics(type, pageNum, pageSize);
    }

    @Override
    public Observable<UserChapterInfo> getUserChapterInfo(String uid, String sign, String comicId, String chapterId) {
        return comicService().getUserChapterInfo(uid, sign, comicId, chapterId);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getRecommendGenderComics(@Header("Cache-Control") String cacheControl, @Query("type") int type,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("gender") int gender) {
        // The last of the five methods gated by "recom_switch". A stored 1 sends all five
        // arguments to the recommend host, any other value to the comic host.
        if (SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue() == 1) {
            return recommendService().getRecommendGenderComics(cacheControl, type, pageNum, pageSize, gender);
        }
        return comicService().getRecommendGenderComics(cacheControl, type, pageNum, pageSize, gender);
    }

    /**
     * Oauth login, registration, binding and unbinding all send an int provider id and the
     * provider data string to the member host.
     */
    @Override
    public Observable<AccountInfo> loginOauth(@Field("oauth_id") int oauthId, @Field("oauth_data") String oauthData) {
        return memberService().loginOauth(oauthId, oauthData);
    }

    @Override
    public Observable<BaseResult> bindOauth(@Field("uid") String uid, @Field("sign") String sign, @Field("oauth_id") int oauthId,
            @Field("oauth_data") String oauthData) {
        return memberService().bindOauth(uid, sign, oauthId, oauthData);
    }

    /**
     * Discount order with an extra map. The map is forwarded as the same reference and not
     * modified here.
     */
    @Override
    public Observable<OrderInfo> createDiscountOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
            @Field("order_num") String orderNum, @Field("discount_id") String discountId, @FieldMap Map<String, Object> map) {
        return memberService().createDiscountOrder(uid, sign, payType, orderNum, discountId, map);
    }

    /**
     * The only method that uses the story host.
     */
    @Override
    public Observable<NovelBeanNoCountResult> getNovels(int type, int gender, int pageNum, int pageSize) {
        return storyService().getNovels(type, gender, pageNum, pageSize);
    }

    /**
     * The order number is an int here, while createOptionsOrder and createDiscountOrder take it as
     * a String.
     */
    @Override
    public Observable<OrderInfo> createGoodsOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
            @Field("order_num") int orderNum, @Field("goods_id") String goodsId, @FieldMap Map<String, Object> map) {
        return memberService().createGoodsOrder(uid, sign, payType, orderNum, goodsId, map);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getComicPage(@Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getComicPage(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResult> updateUserInfo(@Field("uid") String uid, @Field("sign") String sign, Map<String, String> map) {
        return memberService().updateUserInfo(uid, sign, map);
    }

    /**
     * Search forwards the keyword unchanged; an empty keyword is not blocked here.
     */
    @Override
    public Observable<SearchResult> searchComics(@Query("keyword") String keyword, @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().searchComics(keyword, pageNum, pageSize);
    }

    @Override
    public Observable<OrderInfo> createChargeOrder(String uid, String sign, String payType, String orderNum, String goodsId) {
        return memberService().createChargeOrder(uid, sign, payType, orderNum, goodsId);
    }

    /**
     * No empty-id guard here, unlike getComicDetailWithHeader, so an empty id is sent to the comic
     * host.
     */
    @Override
    public Observable<ComicDetail> getComicDetail(@Query("comic_id") String comicId) {
        return comicService().getComicDetail(comicId);
    }

    /**
     * Another user's profile by nid from the member host, with no auth pair.
     */
    @Override
    public Observable<OtherUserInfo> getOtherUserInfo(@Query("nid") String nid) {
        return memberService().getOtherUserInfo(nid);
    }

    @Override
    public Observable<ComicFansListResult> getComicFans(@Query("comic_id") String comicId, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Query("type") int type) {
        return comicService().getComicFans(comicId, pageNum, pageSize, type);
    }

    @Override
    public Observable<PageDataList<ReadTicketRecord>> getPurifyRecords(String uid, String sign, int pageNum, int pageSize, String cacheControl) {
        return memberService().getPurifyRecords(uid, sign, pageNum, pageSize, cacheControl);
    }

    /**
     * Ten values forwarded by position, including the x and y position of the comment as ints and
     * a colour type as a String.
     */
    @Override
    public Observable<BaseTalkInfo> sendTalk(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("chapter_id") String chapterId, @Field("page_id") String pageId, @Field("content") String content,
            @Field("x") int x, @Field("y") int y, @Field("color_type") String colorType, @Field("type") String type) {
        return comicService().sendTalk(uid, sign, comicId, chapterId, pageId, content, x, y, colorType, type);
    }

    /**
     * Returns a plain List, unlike the other record methods, which return PageDataList wrappers.
     */
    @Override
    public Observable<List<ReadTicketRecord>> getTicketRecordsByType(@Query("uid") String uid, @Query("sign") String sign, @Query("type") int type,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return memberService().getTicketRecordsByType(uid, sign, type, pageNum, pageSize, cacheControl);
    }

    /**
     * The signed content request adds cache-control, event and sign-type Strings after the chapter
     * id.
     */
    @Override
    public Observable<ComicContent> getChapterContentSigned(String uid, String sign, String comicId, String chapterId, String cacheControl,
            String event, String signType) {
        return comicService().getChapterContentSigned(uid, sign, comicId, chapterId, cacheControl, event, signType);
    }

    @Override
    public Observable<List<MyPushMessage>> getCommentMessages(String uid, String sign, int type, int pageNum, int pageSize, long time) {
        return memberService().getCommentMessages(uid, sign, type, pageNum, pageSize, time);
    }

    @Override
    public Observable<ComicBeanNoCountResult> getSimilarComics(@Query("comic_id") String comicId, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize, @Header("Cache-Control") String cacheControl) {
        return comicService().getSimilarComics(comicId, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<List<ReadTicketBean>> getExpiredReadTickets(String uid, String sign, int pageNum, int pageSize) {
        return memberService().getExpiredReadTickets(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<AccountInfo> registerOauth(@Field("oauth_id") int oauthId, @Field("oauth_data") String oauthData) {
        return memberService().registerOauth(oauthId, oauthData);
    }

    @Override
    public Observable<ReadTicketCountResult> getDiscountCount(String uid, String sign) {
        return memberService().getDiscountCount(uid, sign);
    }

    /**
     * Unbinding needs the same provider id and data as binding, sent with the auth pair.
     */
    @Override
    public Observable<BaseResult> unbindOauth(@Field("uid") String uid, @Field("sign") String sign, @Field("oauth_id") int oauthId,
            @Field("oauth_data") String oauthData) {
        return memberService().unbindOauth(uid, sign, oauthId, oauthData);
    }

    /**
     * Adds several comics at once and sets the book's title and description in the same request.
     */
    @Override
    public Observable<BaseResult> addBookComics(String uid, String sign, String bookId, String comicIds, String title, String description) {
        return bookService().addBookComics(uid, sign, bookId, comicIds, title, description);
    }

    @Override
    public Observable<OrderInfo> createGoodsDiscountOrder(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
            @Field("order_num") String orderNum, @Field("discount_id") String discountId, @Field("goods_id") String goodsId,
            @FieldMap Map<String, Object> map) {
        // Discount id comes before goods id here; createGoodsOrderWithDiscount takes them in the
        // opposite order.
        return memberService().createGoodsDiscountOrder(uid, sign, payType, orderNum, discountId, goodsId, map);
    }

    @Override
    public Observable<BookListResult> getRecommendBooks(int pageNum, int pageSize) {
        return bookService().getRecommendBooks(pageNum, pageSize);
    }

    @Override
    public Observable<OrderInfo> createActivityOrder(String uid, String sign, String payType, String orderNum, String goodsId, Map<String, Object> map) {
        // The only order builder routed to the operate host; every other create-order method uses
        // the member host.
        return operateService().createActivityOrder(uid, sign, payType, orderNum, goodsId, map);
    }

    @Override
    public Observable<BookListResult> getHotBooks(String type, int pageNum, int pageSize) {
        // Hot books by a String type, paged, from the book host.
        return bookService().getHotBooks(type, pageNum, pageSize);
    }

    @Override
    public Observable<OrderInfo> createGoodsOrderWithDiscount(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
            @Field("order_num") int orderNum, @Field("goods_id") String goodsId, @Field("discount_id") String discountId,
            @FieldMap Map<String, Object> map) {
        // Goods id comes before discount id, the reverse of createGoodsDiscountOrder, and the
        // order number is an int.
        return memberService().createGoodsOrderWithDiscount(uid, sign, payType, orderNum, goodsId, discountId, map);
    }

    @Override
    public Observable<Bean> unlikeArticle(String uid, String sign, String id) {
        return articleService().unlikeArticle(uid, sign, id);
    }

    @Override
    public Observable<FeedBackResult> submitGuestFeedback(Map<String, String> map) {
        // Guest feedback carries only the map, with no uid or sign, so it works without login.
        return memberService().submitGuestFeedback(map);
    }

    @Override
    public Observable<LuckResolveResult> resolveLuck(String uid, String sign, String id, int count) {
        // Luck resolution goes to the base host with an int count, while the other compound and
        // resolve calls use the member host.
        return baseService().resolveLuck(uid, sign, id, count);
    }

    @Override
    public Observable<UserFeedbackResult> getUserFeedbacks(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum,
            @Query("page_size") int pageSize) {
        return memberService().getUserFeedbacks(uid, sign, pageNum, pageSize);
    }

    @Override
    public Observable<List<PriorityComicInfo>> drawPriorityComics(String uid, String sign, String comicId, String signType, String chapterId,
            String pageId, @FieldMap Map<String, Object> map) {
        // Seven values plus a map go to the operate host; the map is not read or changed in this
        // class.
        return operateService().drawPriorityComics(uid, sign, comicId, signType, chapterId, pageId, map);
    }

    @Override
    public Observable<Bean> uploadReadRecord(String uid, String sign, long time, String comicId, int chapterPage, long deviceTimestamp) {
        // Two long values, time and device timestamp, are forwarded unchanged together with an int
        // page number.
        return historyService().uploadReadRecord(uid, sign, time, comicId, chapterPage, deviceTimestamp);
    }

    @Override
    public Observable<BaseResult> submitCompound(String uid, String sign, String id, String count, Map<String, Object> map) {
        // The count is a String here, while compoundAdvance sends its count as an int.
        return memberService().submitCompound(uid, sign, id, count, map);
    }

    @Override
    public Observable<ComicBeanListResult> getCollectedComics(@Query("uid") String uid, @Query("sign") String sign, @Query("order_type") int orderType,
            @Query("page_num") int pageNum, @Query("page_size") int pageSize) {
        return comicService().getCollectedComics(uid, sign, orderType, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResult> submitAdvanceResolve(String uid, String sign, String id, String type, String count, String comicId,
            String chapterId, String ticketIds, Map<String, Object> map) {
        // The ticket ids travel in one String; the extra map is forwarded unchanged.
        return memberService().submitAdvanceResolve(uid, sign, id, type, count, comicId, chapterId, ticketIds, map);
    }

    @Override
    public Observable<BaseResult> rewardComic(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("amount") int amount) {
        // The reward amount is an int passed without bounds checks to the comic host.
        return comicService().rewardComic(uid, sign, comicId, amount);
    }

    @Override
    public Observable<BaseResult> sendGift(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("chapter_id") String chapterId, @Field("gift_id") String giftId, @Field("gift_num") int giftNum,
            @Field("amount") int amount) {
        // Gift id, gift count and amount are forwarded as given; nothing checks here that the
        // amount matches the count.
        return comicService().sendGift(uid, sign, comicId, chapterId, giftId, giftNum, amount);
    }

    @Override
    public Observable<ChapterBuyResult> buyChapter(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId,
            @Field("chapter_id") String chapterId, @Field("order_fee") int orderFee, @Field("is_auto") int isAuto,
            @Field("buy_type") int buyType) {
        // Fee, auto-buy and buy type are ints forwarded by position to the comic host.
        return comicService().buyChapter(uid, sign, comicId, chapterId, orderFee, isAuto, buyType);
    }

    @Override
    public Observable<UploadImageResult> uploadImage(@Url String url, @Body okhttp3.MultipartBody body, @QueryMap Map<String, String> queryMap) {
        // With Retrofit's @Url, an absolute url replaces the member host and a relative one is
        // resolved against it; the multipart body is passed as is.
        return memberService().uploadImage(url, body, queryMap);
    }

    @Override
    public Observable<BaseResult> updateUserProfile(@Field("uid") String uid, @Field("sign") String sign, @FieldMap Map<String, String> map) {
        return memberService().updateUserProfile(uid, sign, map);
    }

    @Override
    public Observable<BaseConvertResult> bindMobile(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String mobile,
            @Field("code") String code, @Field("do_types") String doTypes, @Field("type") String type) {
        // Mobile binding forwards the code and both type Strings; checkBindMobile is the separate
        // check before binding.
        return memberService().bindMobile(uid, sign, mobile, code, doTypes, type);
    }

    @Override
    public Observable<PageDataList<DiamondRecord>> getDiamondRecords(@Query("uid") String uid, @Query("sign") String sign,
            @Query("time") String time, @Query("type") String type, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl) {
        // Diamond records filter by a String time and a String type before the paging values.
        return memberService().getDiamondRecords(uid, sign, time, type, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<PageDataList<NobleRecord>> getNobleRecords(@Query("uid") String uid, @Query("sign") String sign,
            @Query("honour_type") int honourType, @Query("page_num") int pageNum, @Query("page_size") int pageSize,
            @Header("Cache-Control") String cacheControl) {
        // Noble records filter by an int honour type; cache-control is forwarded last.
        return memberService().getNobleRecords(uid, sign, honourType, pageNum, pageSize, cacheControl);
    }

    @Override
    public Observable<BaseResult> setUserSetting(@Field("uid") String uid, @Field("sign") String sign, @Field("type") int type) {
        // A single int setting type is sent with the auth pair to the member host.
        return memberService().setUserSetting(uid, sign, type);
    }

    @Override
    public Observable<MessageCount> getMessageCountByType(String uid, String sign, int pageNum, int pageSize, String type) {
        return memberService().getMessageCountByType(uid, sign, pageNum, pageSize, type);
    }

    @Override
    public Observable<List<MyPushMessage>> getLikeMessages(String uid, String sign, int type, int pageNum, int pageSize, long time) {
        return memberService().getLikeMessages(uid, sign, type, pageNum, pageSize, time);
    }

    @Override
    public Observable<BaseResult> collectChapter(String uid, String sign, String chapterId) {
        return comicService().collectChapter(uid, sign, chapterId);
    }

    @Override
    public Observable<BaseResult> likeTalk(String uid, String sign, String comicId, String chapterId, String talkId) {
        return comicService().likeTalk(uid, sign, comicId, chapterId, talkId);
    }

    /**
     * Unlike getBookComics, this sends uid and sign, placed after the page arguments.
     */
    @Override
    public Observable<BookComicListResult> getBookComicsByOrder(String bookId, int pageNum, int pageSize, String uid, String sign) {
        return bookService().getBookComicsByOrder(bookId, pageNum, pageSize, uid, sign);
    }

    @Override
    public Observable<List<PendantBean>> getPendants() {
        return apiService().getPendants();
    }

    @Override
    public Observable<OrderInfo> createCharmOrder(String uid, String sign, String payType, int orderNum, String goodsId, Map<String, Object> map) {
        // The charm order takes an int order number and an extra map, both forwarded unchanged.
        return memberService().createCharmOrder(uid, sign, payType, orderNum, goodsId, map);
    }

    @Override
    public Observable<OrderInfo> createThemeOrder(String uid, String sign, String payType, String goodsId, Map<String, Object> map) {
        return memberService().createThemeOrder(uid, sign, payType, goodsId, map);
    }

    @Override
    public Observable<DrawContinueResult> drawContinue(String uid, String sign, String comicId, String chapterId, String pageId, String content,
            String signKey, String signType, Map<String, Object> map) {
        // Nine values including a sign key and sign type go to the operate host; nothing is
        // computed locally.
        return operateService().drawContinue(uid, sign, comicId, chapterId, pageId, content, signKey, signType, map);
    }

    @Override
    public Observable<AdvanceCompoundBean> compoundAdvance(String uid, String sign, String comicId, String chapterId, String ticketIds, int count,
            int type, Map<String, Object> map) {
        // Ticket ids in one String, plus int count and type, are forwarded to the member host.
        return memberService().compoundAdvance(uid, sign, comicId, chapterId, ticketIds, count, type, map);
    }

    @Override
    public Observable<BaseResult> exchangeGoods(String uid, String sign, String goodsId, String name, String mobile, String address,
            String remark, String type) {
        // The contact fields are passed as plain Strings with no format checks before they are
        // sent.
        return memberService().exchangeGoods(uid, sign, goodsId, name, mobile, address, remark, type);
    }

    @Override
    public Observable<BaseResult> scoreComic(String uid, String sign, String comicId, String score) {
        // The score is forwarded as a String; range checks, if any, happen on the comic host.
        return comicService().scoreComic(uid, sign, comicId, score);
    }
}
