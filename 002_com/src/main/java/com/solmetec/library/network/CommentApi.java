/*
 * Retrofit interface for the comment endpoints; each call returns an RxJava Observable. GET calls
 * read likes, comments, comment details and replies. Form-encoded POSTs add or cancel likes, add
 * comments and replies, and report comments, most of them carrying uid and sign. Relative paths
 * resolve against the base URL the service was built with, while the two upload methods name
 * absolute URLs and uploadImageByUrl takes its full URL on each call. getComments and
 * getCommentsSorted use the same path and differ only in the no-cache header.
 */
package com.solmetec.library.network;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.UploadImageResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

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

public interface CommentApi {

    /**
     * 获取点赞信息
     *
     * @param uid      用户id
     * @param sign     简单加密字串
     * @param objectId 对象id
     * @param type     类型
     */
    @GET("comment/like/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<List<CommentLikeBean>> getCommentLikes(@Query("uid") String uid,
                                                             @Query("sign") String sign,
                                                             @Query("object_id") String objectId,
                                                             @Query("type") String type);

    /**
     * 取消评论点赞
     *
     * @param commentId 评论id
     */
    @FormUrlEncoded
    @POST("comment/like/cancel/")
    public Observable<BaseResult> cancelCommentLike(@Field("uid") String uid,
                                                    @Field("sign") String sign,
                                                    @Field("object_id") String objectId,
                                                    @Field("comment_id") String commentId,
                                                    @Field("type") String type);

    /** Reports a comment (CommentRepository.reportComment). */
    @FormUrlEncoded
    @POST("comment/report/")
    public Observable<BaseResult> reportComment(@Field("uid") String uid,
                                                @Field("sign") String sign,
                                                @Field("object_id") String objectId,
                                                @Field("comment_id") String commentId,
                                                @Field("type") String type);

    /**
     * 评论点赞
     *
     * @param objectId  对象id
     * @param commentId 评论id
     */
    @FormUrlEncoded
    @POST("comment/like/add/")
    public Observable<BaseResult> addCommentLike(@Field("uid") String uid,
                                                 @Field("sign") String sign,
                                                 @Field("object_id") String objectId,
                                                 @Field("comment_id") String commentId,
                                                 @Field("type") String type);

    /**
     * 获取回复点赞信息
     *
     * @param uid      用户id
     * @param sign     简单加密字串
     * @param objectId object_id
     */
    @GET("comment/reply/like/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<List<CommentLikeBean>> getReplyLikes(@Query("uid") String uid,
                                                           @Query("sign") String sign,
                                                           @Query("object_id") String objectId,
                                                           @Query("type") String type);

    /**
     * 取消回复点赞
     */
    @FormUrlEncoded
    @POST("comment/reply/like/cancel/")
    public Observable<BaseResult> cancelReplyLike(@Field("uid") String uid,
                                                  @Field("sign") String sign,
                                                  @Field("object_id") String objectId,
                                                  @Field("comment_id") String commentId,
                                                  @Field("reply_id") String replyId,
                                                  @Field("type") String type);

    /**
     * 回复点赞
     *
     * @param objectId object_id
     */
    @FormUrlEncoded
    @POST("comment/reply/like/add/")
    public Observable<BaseResult> addReplyLike(@Field("uid") String uid,
                                               @Field("sign") String sign,
                                               @Field("object_id") String objectId,
                                               @Field("comment_id") String commentId,
                                               @Field("reply_id") String replyId,
                                               @Field("type") String type);
    /**
     * 获取评论详情
     */
    @GET("comment/info/v1/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<CommentBean> getCommentInfo(@Query("comment_id") String commentId);


    /**
     * 获取评论
     */
    @GET("comment/v1/")
    public Observable<CommentListResult> getComments(@Query("object_id") String object_id,
                                                     @Query("page_num") int page_num,
                                                     @Query("page_size") int page_size,
                                                     @Query("type") String type,
                                                     @Query("order_type") String sort);

    /**
     * 获取评论，不使用缓存
     */
    @GET("comment/v1/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<CommentListResult> getCommentsSorted(@Query("object_id") String object_id,
                                                           @Query("page_num") int page_num,
                                                           @Query("page_size") int page_size,
                                                           @Query("type") String type,
                                                           @Query("order_type") String sort);


    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("comment/add/")
    public Observable<CommentAddResult> addComment(@Field("uid") String uid,
                                                   @Field("sign") String sign,
                                                   @Field("object_id") String object_id,
                                                   @Field("content") String content,
                                                   @Field("image") String image,
                                                   @Field("audio_id") String audio_id,
                                                   @Field("type") String type
    );

    /**
     * 获取评论回复
     */
    @GET("comment/reply/v1/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<CommentListResult> getReplies(@Query("object_id") String object_id,
                                                    @Query("comment_id") String comment_id,
                                                    @Query("page_num") int page_num,
                                                    @Query("page_size") int page_size,
                                                    @Query("type") String type);

    /**
     * 添加回复
     *
     * @param reply_id 回复id
     */
    @FormUrlEncoded
    @POST("comment/reply/add/")
    public Observable<CommentAddResult> addReply(@Field("uid") String uid,
                                                 @Field("sign") String sign,
                                                 @Field("object_id") String object_id,
                                                 @Field("comment_id") String comment_id,
                                                 @Field("content") String content,
                                                 @Field("audio_id") String audio_id,
                                                 @Field("type") String type,
                                                 @Field("reply_id") String reply_id,
                                                 @Field("nid") String nid);

    /**
     * 上传图片
     */
    @POST("https://base.comics.example/upload/image/")
    public Observable<UploadImageResult> uploadImage(@Body MultipartBody body, @QueryMap Map<String, String> params);

    /**
     * 上传语音
     **/
    @POST("https://base.comics.example/upload/audio/")
    public Observable<UploadAudioResult> uploadAudio(@Body MultipartBody body, @QueryMap Map<String, String> params);

    /**
     * 上传图片到指定地址
     */
    @POST
    public Observable<UploadImageResult> uploadImageByUrl(@Url String url, @Body MultipartBody body, @QueryMap Map<String, String> params);
}
