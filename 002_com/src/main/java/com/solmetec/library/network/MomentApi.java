package com.solmetec.library.network;

import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserActiveEventList;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.base.bean.moment.UserRelationInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MomentApi {
    /**
     * 获取用户关注列表
     *
     * @param uid       uid
     * @param sign      sign
     * @param pageNum   页码
     * @param pageSize  每页条数
     * @return 当前用户的被关注列表
     */
    @GET("user/follow/") @Headers("Cache-Control: no-cache") rx.Observable<UserFollowerListResult> getUserFollowList(
            @Query("uid") String uid,
            @Query("sign") String sign,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);

    /**
     * 获取用户粉丝列表
     *
     * @param uid       uid
     * @param sign      sign
     * @param pageNum   页码
     * @param pageSize  每页条数
     * @return 当前用户的粉丝列表
     */
    @GET("user/fans/") @Headers("Cache-Control: no-cache") rx.Observable<UserFollowerListResult> getUserFansList(
            @Query("uid") String uid,
            @Query("sign") String sign,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);

    /**
     * add follow
     *
     * @param uid       用户uid
     * @param sign      用户sign
     * @param nid       被关注的用户id
     */
    @FormUrlEncoded @POST("follow/add/") @Headers("Cache-Control: no-cache")
    rx.Observable<FollowResult> addFollow(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("nid") String nid);

    /**
     * @param uid       用户uid
     * @param sign      用户sign
     * @param nid       被取消关注的用户id
     */
    @FormUrlEncoded @POST("follow/cancel/") @Headers("Cache-Control: no-cache")
    rx.Observable<FollowResult> cancelFollow(
            @Field("uid") String uid,
            @Field("sign") String sign,
            @Field("nid") String nid);

    /**
     * @param pageNum   页码
     * @param pageSize  每页条数
     */

    @GET("user/timeline/v1") @Headers("Cache-Control: no-cache") rx.Observable<UserActiveEventList> getUserTimeline(
            @Query("uid") String uid,
            @Query("sign") String sign,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);

    /**
     * Counts another user's timeline by nid alone. getUserTimelineCount is the signed variant.
     */
    @GET("person/timeline/count/") @Headers("Cache-Control: no-cache") rx.Observable<CountResult> getTimelineCount(
               @Query("nid") String nid);

    /**
     * 获取用户相关信息
     */

    @GET("user/info/") @Headers("Cache-Control: no-cache") rx.Observable<UserRelationInfo> getUserInfo(
            @Query("uid") String uid,
            @Query("sign") String sign);

    /**
     * The signed counterpart of getTimelineCount, reading the count for uid.
     */
    @GET("user/timeline/count/") @Headers("Cache-Control: no-cache") rx.Observable<CountResult> getUserTimelineCount(
            @Query("uid") String uid,
            @Query("sign") String sign);

    /**
     * 获取用户的动态
     *
     * @param nid       用户id
     * @param pageNum   页码
     * @param pageSize  每页条数
     */
    @GET("person/timeline/") @Headers("Cache-Control: no-cache") rx.Observable<UserActiveEventList> getPersonTimeline(
            @Query("nid") String nid,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);


    /**
     * @param pageNum   页码
     * @param pageSize  每页条数
     */
    @GET("person/follow/") @Headers("Cache-Control: no-cache") rx.Observable<UserFollowerListResult> getPersonFollowList(
            @Query("nid") String nid,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);

    /**
     * Reads another user's info by nid with no sign. getUserInfo is the signed variant.
     */
    @GET("person/info/") @Headers("Cache-Control: no-cache") rx.Observable<UserRelationInfo> getPersonInfo(
            @Query("nid") String nid);

    /**
     * @param pageNum   页码
     * @param pageSize  每页条数
     */
    @GET("person/fans/") @Headers("Cache-Control: no-cache") rx.Observable<UserFollowerListResult> getPersonFansList(
            @Query("nid") String nid,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize);
}
