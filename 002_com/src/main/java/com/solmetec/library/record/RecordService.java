/*
 * Declares the Retrofit GET endpoints used by RecordReporter, each returning an RxJava Observable
 * of the parsed response. Every parameter travels in the query string. Most endpoints add a
 * Cache-Control: no-cache request header, so OkHttp revalidates with the server instead of
 * answering from a stored response.
 */
package com.solmetec.library.record;

import com.solmetec.library.base.bean.BaseResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 记录上报接口
 */

public interface RecordService {

    /**
     * Each map entry becomes one query parameter; a null key or value makes Retrofit throw when
     * the request is built.
     */
    @GET("api/normal/click/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportNormalClick(@QueryMap Map<String, String> params);

    /**
     * For example, isFirst "1" and pushState "0" give api/start/?is_first_start=1&push_state=0.
     */
    @GET("api/start/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportAppStart(@Query("is_first_start") String isFirst, @Query("push_state") String pushState);

    @GET("api/login/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportLogin(@QueryMap Map<String, String> params);

    @GET("api/channels/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportChannels(@QueryMap Map<String, String> params);

    @GET("api/normal/read/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportNormalRead(@QueryMap Map<String, String> params);

    /**
     * Unlike the endpoints above, no no-cache header is set, so caching follows the client and the
     * server's response headers; the path also has no trailing slash.
     */
    @GET("api/comic/click")
    Observable<RecordResponse> reportComicClick(@Query("comic_id") String comicId, @Query("comic_title") String comicTitle,
                                                @Query("chapter_num") String chapterNum);

    /**
     * int and long values are written with toString, so an imageCount of 12 becomes
     * image_count=12, and start_time and end_time are sent as the raw long numbers.
     */
    @GET("api/comic/read")
    Observable<RecordResponse> reportComicRead(@Query("comic_id") String comicId, @Query("comic_title") String comicTitle,
                                               @Query("chapter_num") String chapterNum, @Query("image_count") int imageCount,
                                               @Query("start_time") long startTime, @Query("end_time") long endTime,
                                               @Query("main_type") String mainType, @Query("is_shift") String isShift);

    /**
     * A null argument is dropped from the query string rather than sent empty.
     */
    @GET("keyword/add/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportKeyword(@Query("keyword") String keyword, @Query("unique_id") String unique,
                                             @Query("result") String result, @Query("comic_id") String comic_id,
                                             @Query("action_type") String actionType);

    /**
     * The response is parsed as BaseResult rather than RecordResponse.
     */
    @GET("advertisement/add/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseResult> reportAdvertisement(@Query("ad_type") String adType, @Query("ad_code") String adCode,
                                               @Query("ad_source") String adSource, @Query("api_type") String apiType,
                                               @Query("result") String result, @Query("source") String source);

    /**
     * category_ids is a single string parameter and is passed through unchanged.
     */
    @GET("api/recommendation/exposure/add/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportRecommendationExposure(@Query("supply_id") String supplyId,
                                                            @Query("category_ids") String category_ids);

    @GET("api/recommendation/click/add/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportRecommendationClick(@Query("supply_id") String supplyId,
                                                         @Query("category_id") String category_id,
                                                         @Query("comic_id") String comic_id,
                                                         @Query("image_size") String image_size);

    /**
     * Takes the same parameters as reportKeyword, except for the path and novel_id in place of
     * comic_id.
     */
    @GET("keyword/txt/add/")
    @Headers("Cache-Control: no-cache")
    Observable<RecordResponse> reportNovelKeyword(@Query("keyword") String keyword, @Query("unique_id") String unique,
                                             @Query("result") String result, @Query("novel_id") String novelId,
                                             @Query("action_type") String actionType);
}
