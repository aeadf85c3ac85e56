/*
 * Declares two form-encoded POST requests to the same relative path, score/add/, which differ only
 * in whether the item id is sent as story_id or comic_id.
 */
package com.solmetec.library.network;

import com.solmetec.library.base.bean.BaseResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 积分模块
 */

public interface ScoreService {

    /**
     * uid, sign, story_id and value go into a form body; an int value of 5 is sent as value=5.
     */
    @FormUrlEncoded
    @POST("score/add/")
    Observable<BaseResult> addStoryScore(@Field("uid") String uid, @Field("sign") String sign,
                             @Field("story_id") String id, @Field("value") int value);

    @FormUrlEncoded
    @POST("score/add/")
    Observable<BaseResult> addComicScore(@Field("uid") String uid, @Field("sign") String sign,
                             @Field("comic_id") String id, @Field("value") int value);

}
