/*
 * Retrofit declarations for talk features, each returning an RxJava 1 Observable: font colors, a
 * user's likes for a comic chapter, and form-encoded add-like and cancel-like calls that share the
 * same six fields. Relative paths resolve against the Retrofit base URL, while the likes list uses
 * an absolute URL with a no-cache header.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.TalkColorBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface TalkApi2 {
    /**
     * Takes no parameters; the relative path is appended to whatever base URL the Retrofit
     * instance was built with.
     */
    @GET("base/talk/font/color/")
    Observable<List<TalkColorBean>> getTalkColors();

    /**
     * 漫话点赞列表
     */
    @GET("https://comic.comicapp.example/user/talk/like/")
    @Headers("Cache-Control: no-cache")
    Observable<List<BaseTalkInfo>> getTalkLikes(@Query("uid") String uid, @Query("sign") String sign,
                                                @Query("comic_id") String comic_id, @Query("chapter_id") String chapter_id);

    /**
     * 增加漫话点赞
     */
    @FormUrlEncoded
    @POST("talk/like/add/")
    Observable<BaseResult> addTalkLike(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comic_id,
                                       @Field("chapter_id") String chapter_id, @Field("page_id") String page_id, @Field("talk_id") String talk_id);

    /**
     * 取消赞
     */
    @FormUrlEncoded
    @POST("talk/like/cancel/")
    Observable<BaseResult> cancelTalkLike(@Field("uid") String uid, @Field("sign") String sign, @Field("comic_id") String comic_id,
                                          @Field("chapter_id") String chapter_id, @Field("page_id") String page_id, @Field("talk_id") String talk_id);

}
