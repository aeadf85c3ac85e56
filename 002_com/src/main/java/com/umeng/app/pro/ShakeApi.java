/*
 * A Retrofit interface for the gallery HTTP endpoints. Each method describes one request and
 * returns an rx Observable of the parsed response. Relative paths resolve against the Retrofit
 * instance's base URL. The absolute URLs send the comic and member calls to other hosts. Calls
 * made for the current user pass uid and sign; lookups of another person use nid. Writes are
 * form-encoded POSTs that mostly return BaseResult. Many reads carry a Cache-Control: no-cache
 * header, so OkHttp will not answer them from a cached response without going to the network.
 */
package com.umeng.app.pro;

import com.midafen.shake.bean.CreateShakeBean;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeIdBean;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.base.bean.UploadImageResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ShakeApi {
    /**
     * Paged by page_num and page_size. There is no no-cache header, so a response may be served
     * from an installed HTTP cache.
     */
    @GET("gallery/recom/hot/")
    Observable<List<ShakeHomeBean>> getHotGalleries(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Like the hot list, but it also passes an order value through as given.
     */
    @GET("gallery/recom/last/")
    Observable<List<ShakeHomeBean>> getLatestGalleries(@Query("order") int order, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Reads the user's gallery collection count, signed with uid and sign.
     */
    @GET("gallery/user/collection/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getCollectionCount(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Returns only the ids of the collected galleries, one page at a time.
     */
    @GET("gallery/user/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ShakeIdBean>> getUserCollections(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * An absolute URL, so this request bypasses the base URL. It sorts by order_type and pages
     * like the gallery lists.
     */
    @GET("https://comic.api.example/user/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBeanListResult> getComicCollections(@Query("uid") String uid, @Query("sign") String sign, @Query("order_type") int orderType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("gallery/share/add/")
    Observable<BaseResult> shareGallery(@Field("gallery_id") String galleryId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Deletes one page, identified by page_id, from the gallery identified by gallery_id.
     */
    @FormUrlEncoded
    @POST("gallery/page/delete/")
    Observable<BaseResult> deletePage(@Field("uid") String uid, @Field("sign") String sign, @Field("gallery_id") String galleryId, @Field("page_id") String pageId);

    /**
     * Returns CreateShakeBean rather than BaseResult, so the caller gets the created gallery's
     * data.
     */
    @FormUrlEncoded
    @POST("gallery/add/")
    Observable<CreateShakeBean> createGallery(@Field("uid") String uid, @Field("sign") String sign, @Field("cover") String cover,
                                              @Field("title") String title, @Field("page_order") int pageOrder, @Field("des_audio_id") String desAudioId);

    /**
     * Copies page_id from source_gallery_id into target_gallery_id.
     */
    @FormUrlEncoded
    @POST("gallery/page/copy/")
    Observable<BaseResult> copyPage(@Field("uid") String uid, @Field("sign") String sign, @Field("target_gallery_id") String targetGalleryId,
                                    @Field("page_id") String pageId, @Field("source_gallery_id") String sourceGalleryId);

    /**
     * Takes the same fields as createGallery, plus gallery_id to pick the gallery to change.
     */
    @FormUrlEncoded
    @POST("gallery/update/")
    Observable<BaseResult> updateGallery(@Field("uid") String uid, @Field("sign") String sign, @Field("cover") String cover,
                                         @Field("title") String title, @Field("gallery_id") String galleryId, @Field("page_order") int pageOrder, @Field("des_audio_id") String desAudioId);

    /**
     * Adds an image page to a gallery, together with the comic and chapter it came from.
     */
    @FormUrlEncoded
    @POST("gallery/page/add/")
    Observable<BaseResult> addPage(@Field("uid") String uid, @Field("sign") String sign, @Field("gallery_id") String galleryId,
                                   @Field("image") String image, @Field("comic_id") String comicId, @Field("chapter_id") String chapterId);

    @POST
    Observable<UploadImageResult> uploadImage(@Url String url, @Body okhttp3.MultipartBody body, @QueryMap Map<String, String> map);

    @GET("gallery/recom/quality/")
    Observable<List<ShakeHomeBean>> getQualityGalleries(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Sent to another host and looked up by nid alone, without uid or sign.
     */
    @GET("https://member.api.example/person/info/")
    @Headers("Cache-Control: no-cache")
    Observable<OtherUserInfo> getOtherUserInfo(@Query("nid") String nid);

    /**
     * Lists the galleries the signed-in user created.
     */
    @GET("gallery/user/create/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyShakeBean>> getUserCreatedGalleries(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Sends title along with gallery_id when deleting.
     */
    @FormUrlEncoded
    @POST("gallery/delete/")
    Observable<BaseResult> deleteGallery(@Field("uid") String uid, @Field("sign") String sign, @Field("gallery_id") String galleryId, @Field("title") String title);

    @GET("https://comic.api.example/comic/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBean> getComicInfo(@Query("comic_id") String comicId);

    /**
     * Gives the count for the same set that getUserCreatedGalleries lists.
     */
    @GET("gallery/user/create/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getCreateCount(@Query("uid") String uid, @Query("sign") String sign);

    @GET("gallery/page/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ShakeHomePageBean>> getGalleryPages(@Query("gallery_id") String galleryId);

    /**
     * The nid-based counterpart of getCreateCount, for another person's galleries.
     */
    @GET("gallery/person/create/count/")
    @Headers("Cache-Control: no-cache")
    Observable<CountResult> getPersonCreateCount(@Query("nid") String nid);

    @FormUrlEncoded
    @POST("https://comic.api.example/collection/add/")
    Observable<BaseResult> addComicCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comicId);

    @GET("https://comic.api.example/comic/info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ComicBean> getComicInfoCount(@Query("comic_id") String comicId);

    /**
     * Asks for the gallery to be recommended, signed with the user's uid and sign.
     */
    @FormUrlEncoded
    @POST("gallery/recom/apply/")
    Observable<BaseResult> applyRecommend(@Field("gallery_id") String galleryId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Gallery details come from the v1 info path; the counts are fetched separately by
     * getGalleryInfoCount.
     */
    @GET("gallery/info/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<ShakeInfo> getGalleryInfo(@Query("gallery_id") String galleryId);

    @FormUrlEncoded
    @POST("gallery/like/add/")
    Observable<BaseResult> likeGallery(@Field("gallery_id") String galleryId, @Field("uid") String uid, @Field("sign") String sign);

    @GET("gallery/info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<ShakeStatisticsInfo> getGalleryInfoCount(@Query("gallery_id") String galleryId);

    /**
     * The reverse of addCollection, with the same three fields.
     */
    @FormUrlEncoded
    @POST("gallery/collection/cancel/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseResult> cancelCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("gallery_id") String galleryId);

    @GET("gallery/person/create/")
    @Headers("Cache-Control: no-cache")
    Observable<List<MyShakeBean>> getPersonCreatedGalleries(@Query("nid") String nid);

    /**
     * Returns the current user's status for one gallery, so it needs uid and sign together with
     * gallery_id.
     */
    @GET("gallery/user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ShakeStatusBean> getUserGalleryStatus(@Query("gallery_id") String galleryId, @Query("uid") String uid, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("gallery/collection/add/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseResult> addCollection(@Field("uid") String uid, @Field("sign") String sign, @Field("gallery_id") String galleryId);

    /**
     * The reverse of likeGallery, with fields in the same order.
     */
    @FormUrlEncoded
    @POST("gallery/like/cancel/")
    Observable<BaseResult> cancelLike(@Field("gallery_id") String galleryId, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * The signed, user-scoped counterpart of getGalleryInfo.
     */
    @GET("gallery/user/gallery/info/")
    @Headers("Cache-Control: no-cache")
    Observable<ShakeInfo> getUserGalleryInfo(@Query("gallery_id") String galleryId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * The signed, user-scoped counterpart of getGalleryPages.
     */
    @GET("gallery/user/gallery/page/")
    @Headers("Cache-Control: no-cache")
    Observable<List<ShakeHomePageBean>> getUserGalleryPages(@Query("gallery_id") String galleryId, @Query("uid") String uid, @Query("sign") String sign);
}
