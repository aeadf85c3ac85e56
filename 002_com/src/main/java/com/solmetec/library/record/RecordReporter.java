/*
 * Sends usage reports through one Retrofit instance built for a fixed base URL. Bodies are parsed
 * by ConverterFactories, and calls go through a client from createClient rather than the shared
 * HttpClientFactory.getClient. It is a lazily created singleton, so only the first caller's
 * context is used. Each report method gets a RecordService proxy from getService. The comic click,
 * comic read and advertisement methods return the request's Observable for the caller to subscribe
 * to. The others subscribe to it themselves on the io scheduler, ignore the result, and return the
 * same Observable.
 */
package com.solmetec.library.record;

import android.content.Context;

import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.ConverterFactories;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import rx.Observable;

/**
 * 记录上报实现
 */
public final class RecordReporter implements RecordService {

    private static RecordReporter instance;
    /**
     * Every report goes through this instance; getService builds its proxies from it.
     */
    private final Retrofit retrofitService;

    private RecordReporter(Context context) {
        createRetrofit(context, "http://logs.data.example/");
        retrofitService = createRetrofit(context, "http://action.app.example/");
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the stored
     * instance whatever they pass.
     */
    public static RecordReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordReporter.class) {
                if (instance == null) {
                    instance = new RecordReporter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<RecordResponse> reportComicClick(@Field("comic_id") String comicId, @Field("comic_title") String comicTitle,
                                                       @Field("chapter_num") String chapterNum) {
        return getService().reportComicClick(comicId, comicTitle, chapterNum);
    }

    @Override
    public Observable<RecordResponse> reportComicRead(@Field("comic_id") String comicId, @Field("comic_title") String comicTitle,
                                                      @Field("chapter_num") String chapterNum, @Field("image_count") int imageCount,
                                                      @Field("start_time") long startTime, @Field("end_time") long endTime,
                                                      String mainType, String isShift) {
        // mainType and isShift go out as main_type and is_shift; nothing is sent until the caller
        // subscribes.
        return getService().reportComicRead(comicId, comicTitle, chapterNum, imageCount, startTime, endTime, mainType, isShift);
    }

    @Override
    public Observable<RecordResponse> reportKeyword(String keyword, String unique, String result, String comic_id, String actionType) {
        // Retrofit's RxJava 1 Observables are cold: the subscription below sends the request once,
        // and any later subscription to the returned Observable sends it again.
        Observable<RecordResponse> observable = getService().reportKeyword(keyword, unique, result, comic_id, actionType);
        // The empty onSuccess throws away the response.
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<BaseResult> reportAdvertisement(String adType, String adCode, String adSource, String apiType, String result, String source) {
        // Returns the advertisement request without sending it; its response is parsed as
        // BaseResult, not RecordResponse.
        return getService().reportAdvertisement(adType, adCode, adSource, apiType, result, source);
    }

    @Override
    public Observable<RecordResponse> reportRecommendationExposure(String supplyId, String category_ids) {
        Observable<RecordResponse> observable = getService().reportRecommendationExposure(supplyId, category_ids);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportRecommendationClick(String supplyId,
                                                                String category_id,
                                                                String comic_id,
                                                                String image_size) {
        // Sends supply_id, category_id, comic_id and image_size; a null value is left out of the
        // query string.
        Observable<RecordResponse> observable = getService().reportRecommendationClick(supplyId, category_id, comic_id, image_size);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportNovelKeyword(String keyword, String unique, String result, String novelId, String actionType) {
        // Works like reportKeyword, but with the path keyword/txt/add/ and the id sent as
        // novel_id.
        Observable<RecordResponse> observable = getService().reportNovelKeyword(keyword, unique, result, novelId, actionType);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportNormalClick(Map<String, String> params) {
        // Each map entry becomes one query parameter of api/normal/click/.
        Observable<RecordResponse> observable = getService().reportNormalClick(params);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportNormalRead(Map<String, String> params) {
        Observable<RecordResponse> observable = getService().reportNormalRead(params);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportAppStart(String isFirst, String pushState) {
        // isFirst and pushState go out as is_first_start and push_state.
        Observable<RecordResponse> observable = getService().reportAppStart(isFirst, pushState);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportLogin(Map<String, String> params) {
        Observable<RecordResponse> observable = getService().reportLogin(params);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    @Override
    public Observable<RecordResponse> reportChannels(Map<String, String> params) {
        Observable<RecordResponse> observable = getService().reportChannels(params);
        observable.subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {
            @Override
            protected void onSuccess(RecordResponse bean) {
            }
        });
        return observable;
    }

    /**
     * Creates a new RecordService proxy on every call from the one Retrofit instance.
     */
    private RecordService getService() {
        return retrofitService.create(RecordService.class);
    }

    /**
     * Calls subscribe on the io scheduler by default; the converter gets the application context,
     * while createClient receives the context as it was passed in.
     */
    private Retrofit createRetrofit(Context context, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(ConverterFactories.getConverterFactory(context.getApplicationContext()));
        builder.callFactory(com.umeng.app.pro.HttpClientFactory.createClient(context));
        Retrofit retrofit = builder.build();
        return retrofit;
    }
}
