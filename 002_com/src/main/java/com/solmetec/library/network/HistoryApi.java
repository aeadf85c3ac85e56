/*
 * Retrofit interface for a user's reading history. Form-encoded POSTs add one record, or merge or
 * delete a batch passed as a single data string. A GET lists records of one type with caching
 * disabled, and every call carries uid and sign.
 */
package com.solmetec.library.network;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.HistoryBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * type is an int in addHistory but a String in getHistory, and read_time and time_length are sent
 * as decimal longs.
 */
public interface HistoryApi {

    /**
     * 同步更新用户的历史记录
     *
     * @param uid      用户id
     * @param sign     简单加密字串
     * @param readTime 阅读时间
     * @param options  阅读参数
     * @param type     历史记录类型
     */
    @FormUrlEncoded
    @POST("history/add/")
    public Observable<BaseResult> addHistory(@Field("uid") String uid, @Field("sign") String sign, @Field("read_time") long readTime, @Field("options") String options, @Field("type") int type, @Field("time_length") long time_length);


    /**
     * 合并用户历史记录
     */
    @FormUrlEncoded
    @POST("history/merge/")
    public Observable<BaseResult> mergeHistory(@Field("uid") String uid, @Field("sign") String sign, @Field("data") String historyData);


    /**
     * 获取历史记录
     *
     * @param uid  用户id
     * @param sign 简单加密字串
     * @param type 历史记录类型
     */
    @GET("history/v1/")
    @Headers({"Cache-Control: no-cache"})
    public Observable<List<HistoryBean>> getHistory(@Query("uid") String uid, @Query("sign") String sign, @Query("type") String type);

    /**
     * 删除历史记录接口
     */
    @FormUrlEncoded
    @POST("history/delete/")
    public Observable<BaseResult> deleteHistory(@Field("uid") String uid, @Field("sign") String sign, @Field("data") String historyData);


}
