/*
 * Retrofit interface declaring the forum's stack and post endpoints; each method returns an RxJava
 * Observable that sends the request when subscribed and converts the response into the declared
 * bean. GET methods pass their parameters as query strings, and POST methods send form-url-encoded
 * fields. The hot-count, hot-stack, hot-post and new-post queries take their Cache-Control header
 * value from the caller, while getUserPostInfo always sends no-cache. Write calls identify the
 * user with uid and sign. Paths are relative to the base URL, except getPostInfo, whose leading
 * slash makes Retrofit resolve it from the host root.
 */
package com.umeng.app.pro;

import com.midafen.hzhan.bean.HZhanSearchResultBean;
import com.midafen.hzhan.bean.HzhanHotPostCountBean;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.PostBean;
import com.midafen.hzhan.bean.UserPostInfoBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.HZhanInfoBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 社区论坛接口
 */

public interface ForumApi {
	/**
	 * get hot post count
	 */
	@GET("stack/post/hot/count/")
	Observable<HzhanHotPostCountBean> getHotPostCount(@Header("Cache-Control") String cache);

	/**
	 * get hot stacks
	 */
	@GET("stack/hot/")
	Observable<List<HZhanInfoBean>> getHotStacks(@Header("Cache-Control") String cache, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

	/**
	 * get hot posts
	 */
	@GET("stack/post/hot/")
	Observable<List<HzhanPostBean>> getHotPosts(@Header("Cache-Control") String cache, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

	/**
	 * get new posts
	 */
	@GET("stack/post/new/")
	Observable<List<HzhanPostBean>> getNewPosts(@Header("Cache-Control") String cache, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

	/**
	 * get stack posts
	 */
	@GET("stack/post/")
	Observable<List<HzhanPostBean>> getStackPosts(@Query("stack_id") String stack_id, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

	/**
	 * @param content    发帖内容
	 * @param images     发帖图片内容
	 * @param stack_id   帖子所属栈ID
	 */
	@FormUrlEncoded
	@POST("stack/post/create/")
	Observable<PostBean> createPost(@Field("uid") String uid, @Field("sign") String sign,
	                                @Field("stack_id") String stack_id, @Field("content") String content,
	                                @Field("image") String images, @Field("app_id") String app_id, @Field("app_version") String app_version);

	/**
	 * 关键词搜索
	 */
	@GET("stack/search/keyword/")
	Observable<HZhanSearchResultBean> searchKeyword(@Query("keyword") String keyword, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

	/**
	 * 获取用户栈中帖子详情
	 */
	@Headers("Cache-Control: no-cache")
	@GET("user/stack/post/info/")
	Observable<UserPostInfoBean> getUserPostInfo(@Query("uid") String uid, @Query("sign") String sign, @Query("post_id") String post_id);

	/**
	 * 获取栈详情信息
	 */
	@GET("stack/info/")
	Observable<HZhanInfoBean> getStackInfo(@Query("stack_id") String stack_id);

	/**
	 * get post info
	 */
	@GET("/stack/post/info/")
	Observable<HzhanPostBean> getPostInfo(@Query("post_id") String post_id);

	/**
	 * Records a click on a post for the user given by uid and sign; the response is parsed as the
	 * generic BaseResult.
	 */
	@FormUrlEncoded
	@POST("stack/post/click/add/")
	Observable<BaseResult> addPostClick(@Field("uid") String uid, @Field("sign") String sign, @Field("post_id") String post_id);

	/**
	 * Adds a like to the post for the user given by uid and sign, parsed as BaseResult.
	 */
	@FormUrlEncoded
	@POST("stack/post/like/add/")
	Observable<BaseResult> addPostLike(@Field("uid") String uid, @Field("sign") String sign, @Field("post_id") String post_id);

	/**
	 * Takes the same three fields as addPostLike but posts them to the cancel path.
	 */
	@FormUrlEncoded
	@POST("stack/post/like/cancel/")
	Observable<BaseResult> cancelPostLike(@Field("uid") String uid, @Field("sign") String sign, @Field("post_id") String post_id);
}
