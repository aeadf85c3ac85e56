/*
 * Declares the Retrofit endpoints for advert lists, advert read-task info, task and read
 * callbacks, a face config and an audio play report. Retrofit turns each method into one HTTP
 * request whose converted response is emitted by an RxJava 1 Observable, so the Retrofit instance
 * needs an RxJava 1 call adapter. Most advert GETs send city_code, app_id, app_version and gender
 * as query parameters. Some let the caller choose the Cache-Control header for each call, some fix
 * it to no-cache, and some send none. Paths resolve against the client's base URL unless a method
 * gives a full URL, which Retrofit then uses unchanged.
 */
package com.solmetec.library.network;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.PromotionNotice;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.utils.FaceUtils;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdvertApi {

    @GET("advert/app/start/code/v3/") rx.Observable<List<ReadAdvert>> getStartCodeAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Same parameters and ReadAdvert element type as getStartCodeAdverts, requested from the vivo
     * form of the path.
     */
    @GET("advert/app/start/code/vivo/v3/") rx.Observable<List<ReadAdvert>> getStartCodeVivoAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Unlike the other start endpoints it sends no gender and emits a single StartAdvert rather
     * than a list.
     */
    @GET("advert/app/start/v2/") rx.Observable<StartAdvert> getStartAdvert(
            @Header("Cache-Control") String public_marchange,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version);

    /**
     * The caller chooses Cache-Control and the usual four query parameters follow; each element
     * decodes as Advert.
     */
    @GET("advert/app/slide/v3/") rx.Observable<List<Advert>> getSlideAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * The only endpoint here whose elements decode as CooperationAdvert. Its parameters match
     * getSlideAdverts.
     */
    @GET("advert/app/banner/v3/") rx.Observable<List<CooperationAdvert>> getBannerAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Same request shape as getSlideAdverts, sent to the book path.
     */
    @GET("advert/app/book/v3/") rx.Observable<List<Advert>> getBookAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    /**
     * The fixed no-cache header replaces the caller-chosen one, so a stored reply must be
     * revalidated before reuse and the method takes only the four query parameters.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/read/bottom/vivo/v3/") rx.Observable<List<ReadAdvert>> getReadBottomVivoAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * This interface adds no Cache-Control header here, so only the four query parameters are
     * sent.
     */
    @GET("advert/app/suspend/v3/") rx.Observable<List<Advert>> getSuspendAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Same shape as getStartCodeAdverts, sent to the update path.
     */
    @GET("advert/app/update/v3/") rx.Observable<List<ReadAdvert>> getUpdateAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    /**
     * Adds a fifth query parameter, vip_type, after gender. Passing null for it drops the
     * parameter from the URL.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/read/banner/v3/") rx.Observable<List<ReadAdvert>> getReadBannerAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender,
            @Query("vip_type") String vip_type);

    /**
     * No header parameter; the Java parameter order matches the query order city_code, app_id,
     * app_version, gender.
     */
    @GET("advert/app/vip/baron/v3/") rx.Observable<List<Advert>> getVipBaronAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Caller-chosen Cache-Control, as in getSlideAdverts, on the vip slide path.
     */
    @GET("advert/app/vip/slide/v3/") rx.Observable<List<Advert>> getVipSlideAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    /**
     * Forced no-cache; elements decode as ReadAdvert rather than Advert.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/user/sign/v3/") rx.Observable<List<ReadAdvert>> getUserSignAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    /**
     * The vivo counterpart of getUserSignAdverts, with identical parameters and caching.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/user/sign/vivo/v3/") rx.Observable<List<ReadAdvert>> getUserSignVivoAdverts(@Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Plain GET with no Cache-Control header of its own.
     */
    @GET("advert/app/diamond/v3/") rx.Observable<List<Advert>> getDiamondAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Same shape as getVipBaronAdverts on the viscount path.
     */
    @GET("advert/app/vip/viscount/v3/") rx.Observable<List<Advert>> getVipViscountAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Plain GET with the four usual query parameters and no header.
     */
    @GET("advert/app/user/slide2/v3/") rx.Observable<List<Advert>> getUserSlide2Adverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Same shape as getUserSlide2Adverts on the user right path.
     */
    @GET("advert/app/user/right/v3/") rx.Observable<List<Advert>> getUserRightAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * The four task endpoints share one signature and the no-cache header, and differ only in
     * path: with or without motivate and with or without vivo.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/task/vivo/v3/") rx.Observable<List<ReadAdvert>> getTaskVivoAdverts(@Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/task/v3/") rx.Observable<List<ReadAdvert>> getTaskAdverts(@Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/task/motivate/vivo/v3/") rx.Observable<List<ReadAdvert>> getTaskMotivateVivoAdverts(@Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/task/motivate/v3/") rx.Observable<List<ReadAdvert>> getTaskMotivateAdverts(@Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Sends the uid and sign pair as query parameters on an uncached GET and decodes a single
     * AdTaskInfo. getStoryAdTaskInfo does the same against a full URL.
     */
    @Headers("Cache-Control: no-cache")
    @GET("user/advert/read/info/") rx.Observable<AdTaskInfo> getAdTaskInfo(
            @Query("uid") String uid,
            @Query("sign") String sign);

    /**
     * The city query key here is citycode, not city_code, and it comes last, after app_id and
     * app_version.
     */
    @Headers("Cache-Control: no-cache")
    @GET("notice/") rx.Observable<List<PromotionNotice>> getPromotionNotices(
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("citycode") String city_code);

    /**
     * Form-encoded POST to a full URL, so the client's base URL is ignored. It sends uid, sign,
     * task_id and record_id as body fields, and Retrofit drops a field whose value is null.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("https://task.api.example/task/award/motivate/") rx.Observable<BaseResult> postTaskAward(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("task_id") String task_id,
            @Field("record_id") String record_id);

    /**
     * Reports a task record by record_id, with uid and sign, to a path on the base URL.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("advert/callback/task/") rx.Observable<BaseResult> postTaskCallback(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("record_id") String record_id);

    /**
     * Full-URL POST that carries only uid and sign.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("https://operate.api.example/pebble/task/watch/callback/") rx.Observable<BaseResult> postWatchCallback(
            @Field("uid") String uid,
            @Field("sign") String sign);

    /**
     * Sends comic_id, chapter_id and record_id as form fields together with uid and sign.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("advert/callback/read/") rx.Observable<BaseResult> postReadCallback(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("comic_id") String comic_id,
            @Field("chapter_id") String chapter_id,
            @Field("record_id") String record_id);

    /**
     * Same fields as postTaskCallback, sent to the ticket callback path.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("advert/callback/ticket/") rx.Observable<BaseResult> postTicketCallback(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("record_id") String record_id);

    /**
     * The read, read vivo and read bottom2 GETs share this signature, the no-cache header and
     * ReadAdvert elements.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/read/v3/") rx.Observable<List<ReadAdvert>> getReadAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    @Headers("Cache-Control: no-cache")
    @GET("advert/app/read/vivo/v3/") rx.Observable<List<ReadAdvert>> getReadVivoAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    @Headers("Cache-Control: no-cache")
    @GET("advert/app/read/bottom2/v3/") rx.Observable<List<ReadAdvert>> getReadBottom2Adverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Caller-chosen Cache-Control. The last Java parameter is named gener, but it is still sent
     * under the gender key.
     */
    @GET("advert/app/vip/recom/v3/") rx.Observable<List<Advert>> getVipRecomAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gener);
    /**
     * The four story read GETs mirror the comic read ones: same parameters, forced no-cache and
     * ReadAdvert elements.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/read/bottom/vivo/v3/") rx.Observable<List<ReadAdvert>> getStoryReadBottomVivoAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/read/bottom/v3/") rx.Observable<List<ReadAdvert>> getStoryReadBottomAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/read/vivo/v3/") rx.Observable<List<ReadAdvert>> getStoryReadVivoAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/read/v3/") rx.Observable<List<ReadAdvert>> getStoryReadAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Full URL, with the city sent under the citycode key instead of city_code; the caller also
     * chooses Cache-Control.
     */
    @GET("https://base.api.example/advert/app/stack/banner/v3/") rx.Observable<List<Advert>> getStackBannerAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("citycode") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * No header; the gener parameter is sent as gender.
     */
    @GET("advert/app/user/advance/v3/") rx.Observable<List<Advert>> getAdvanceAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gener);

    /**
     * Parameter order differs from the other methods: app_id, app_version, then citycode, then
     * gender. Callers must pass the city as the third argument.
     */
    @GET("advert/app/detail/ticket/motivate/v3/") rx.Observable<List<ReadAdvert>> getDetailTicketMotivateAdverts(
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("citycode") String city_code,
            @Query("gender") String gender);

    /**
     * The three welfare GETs and the gallery slide GET use full URLs, add no Cache-Control header
     * and decode Advert lists.
     */
    @GET("https://base.api.example/advert/app/welfare/banner/v3/") rx.Observable<List<Advert>> getWelfareBannerAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @GET("https://base.api.example/advert/app/welfare/cartoon/v3/") rx.Observable<List<Advert>> getWelfareCartoonAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @GET("https://base.api.example/advert/app/welfare/topic/v3/") rx.Observable<List<Advert>> getWelfareTopicAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    @GET("https://base.api.example/advert/gallery/slide/v3/") rx.Observable<List<Advert>> getGallerySlideAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);

    /**
     * Full-URL story counterpart of postReadCallback, sending story_id where that method sends
     * comic_id.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("https://story.api.example/advert/callback/read/") rx.Observable<BaseResult> postStoryReadCallback(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("story_id") String story_id,
            @Field("chapter_id") String chapter_id,
            @Field("record_id") String record_id);
    /**
     * Full URL with a caller-chosen Cache-Control header, like getStackBannerAdverts but using the
     * city_code key.
     */
    @GET("https://base.api.example/advert/app/story/banner/v3/") rx.Observable<List<Advert>> getStoryBannerAdverts(
            @Header("Cache-Control") String public_marchage,
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    /**
     * The story detail GET and its vivo variant share parameters, no-cache and ReadAdvert
     * elements.
     */
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/detail/v3/") rx.Observable<List<ReadAdvert>> getStoryDetailAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("advert/app/story/detail/vivo/v3/") rx.Observable<List<ReadAdvert>> getStoryDetailVivoAdverts(
            @Query("city_code") String city_code,
            @Query("app_id") String app_id,
            @Query("app_version") String app_version,
            @Query("gender") String gender);
    @Headers("Cache-Control: no-cache")
    @GET("https://story.api.example/user/advert/read/info/") rx.Observable<AdTaskInfo> getStoryAdTaskInfo(
            @Query("uid") String uid,
            @Query("sign") String sign);


    /**
     * The fixed header sets max-age=604800, which is 604800 / 86400 = 7 days, during which a cache
     * may serve the stored response. The method takes no parameters.
     */
    @GET("config/face/") @Headers("Cache-Control: public, max-age=604800")
    rx.Observable<FaceUtils.FaceResult> getFaceConfig();

    /**
     * Form-encoded report of an audio_id with uid and sign. The response is typed as Object, so
     * Gson decodes it into generic maps and lists rather than a bean.
     */
    @POST("audio/play/")
    @FormUrlEncoded @Headers("Cache-Control: no-cache")
    rx.Observable<Object> postAudioPlay(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("audio_id") String audio_id);
}
