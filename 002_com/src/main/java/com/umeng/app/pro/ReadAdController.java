/*
 * Drives rewarded-video ads on reading screens: each load method picks an ad source from
 * LoadAdFactory by platform, tags it with chapter and book ids parsed from the extra JSON, and
 * starts the video. That JSON is kept in extraJson, and requestRewardTask later reads record,
 * task, comic, story and chapter ids from it to post the reward call chosen by adType. fetchAdTask
 * fetches task configuration for comic and story types. For types that read the JSON, a load call
 * must come before requestTask or requestRewardTask.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.text.TextUtils;

import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.ad.factory.adload.BaiduAdLoadSource;
import com.solmetec.library.ad.factory.adload.GdmmAdLoader;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 阅读页拉取广告与发放奖励控制类
 */

public abstract class ReadAdController {
    /**
     * Type codes compared with adType; TYPE_DEFAULT and TYPE_NONE mean no server call, while each
     * other type selects one reward endpoint in requestRewardTask.
     */
    public static int TYPE_COMIC = 2;
    public static int TYPE_DEFAULT = 1;
    public static int TYPE_STORY = 4;
    public static int TYPE_TASK_RECORD = 3;
    public static int TYPE_TASK_REWARD = 5;
    public static int TYPE_RECORD = 6;
    public static int TYPE_NONE = 7;
    /**
     * Read by requestTask and fetchTaskInfo; nothing in this class assigns it.
     */
    public int adType;
    /**
     * JSON from the latest load call, overwritten by every load method and parsed afresh on each
     * requestRewardTask.
     */
    public String extraJson;
    public BaseRxActivity host;
    /**
     * Only loadBaiduAd stores its source here, so pauseAd and resumeAd act on the last source it
     * created and do nothing before it has run.
     */
    BaiduAdLoadSource adLoader;

    /**
     * 只有漫画和小说类型有任务配置信息，其他类型返回null
     */
    public Observable<AdTaskInfo> fetchTaskInfo() {
        // fetchAdTask tests for the null result before subscribing.
        if (adType == TYPE_COMIC) {
            //漫畫任務配置信息
            return AdvertApiClient.getAdvertApi().getAdTaskInfo(UserManager.userId, UserManager.openId);
        } else if (adType == TYPE_STORY) {
            //小说任务配置信息
            return AdvertApiClient.getAdvertApi().getStoryAdTaskInfo(UserManager.userId, UserManager.openId);
        }
        return null;
    }

    public void loadTencentAd(ReadAdvert advert, String json, String adCode, AdLoadListener adLoadListener) {
        this.extraJson = json;
        // Held only in a local, unlike loadBaiduAd; -1 is passed where loadByteDanceAd passes its
        // clickType.
        AdLoadSource adSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, adCode);
        AdRequestBean bean = parseAdParams(json);
        adSource.setReportInfo(bean);
        adSource.loadRewardVideo(advert, json, -1, adLoadListener);
    }

    public void pauseAd() {
        if (adLoader != null) {
            adLoader.pauseVideo();
        }
    }

    public void loadBaiduAd(ReadAdvert advert, String json, String adCode, AdLoadListener adLoadListener) {
        this.extraJson = json;
        // The cast throws ClassCastException if the factory returns another type; the new source
        // replaces any earlier one in adLoader.
        adLoader = (BaiduAdLoadSource) LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, adCode);
        AdRequestBean bean = parseAdParams(json);
        adLoader.setReportInfo(bean);
        adLoader.loadRewardVideo(advert, json, -1, adLoadListener);
    }

    public void resumeAd() {
        if (adLoader != null) {
            adLoader.resumeVideo();
        }
    }

    public void loadGdtAd(Activity activity, ReadAdvert advert, String extraJson, int clickType, String gdtId, AdLoadListener adLoadListener) {
        this.extraJson = extraJson;
        // Uses loadRewardVideoAd, which also takes the activity and forwards the caller's
        // clickType.
        GdmmAdLoader adSource = (GdmmAdLoader) LoadAdFactory.create(LoadAdFactory.PLATFORM.GDMM, gdtId);
        adSource.setReportInfo(parseAdParams(extraJson));
        adSource.loadRewardVideoAd(activity, advert, extraJson, clickType, adLoadListener);

    }

    /**
     * Copies chapter_id when present, then takes the book id from comic_id with type "1", or else
     * from story_id with type "2"; {"story_id":"9","chapter_id":"3"} gives bookId "9", type "2",
     * chapterId "3". Malformed JSON is logged and the bean is returned with whatever was set
     * before the failure.
     */
    private AdRequestBean parseAdParams(String extJson) {
        AdRequestBean bean = new AdRequestBean();
        try {
            JSONObject json = new JSONObject(extJson);
            if (json.has("chapter_id")) {
                String chapterId = json.getString("chapter_id");
                bean.setChapterId(chapterId);
            }
            // comic_id wins when both ids are present.
            if (json.has("comic_id")) {
                String comicId = json.getString("comic_id");
                bean.setBookId(comicId);
                bean.setType("1");
            } else if (json.has("story_id")) {
                String storyId = json.getString("story_id");
                bean.setBookId(storyId);
                bean.setType("2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void loadByteDanceAd(ReadAdvert advert, String json, int clickType, String adID, AdLoadListener adLoadListener) {
        this.extraJson = json;
        // Like loadGdtAd and unlike the other two loads, the caller's clickType is forwarded.
        AdLoadSource adLoader = LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, adID);
        AdRequestBean bean = parseAdParams(json);
        adLoader.setReportInfo(bean);
        adLoader.loadRewardVideo(advert, json, clickType, adLoadListener);
    }

    /**
     * @param advert  广告商数据
     * @param adType  请求类型
     * @param success 请求结果回调
     */
    public void requestRewardTask(final ReadAdvert advert, final int adType, final ResultCallback success) {
        // observable stays null for TYPE_DEFAULT, TYPE_NONE and any unknown type, so nothing is
        // sent; the first two report success at once with an empty string, while an unknown type
        // calls no callback.
        Observable<BaseResult> observable = null;
        String recordId = "";
        if (adType == TYPE_DEFAULT || adType == TYPE_NONE) {
            if (success != null) {
                success.onSuccess("");
            }
        } else if (adType == TYPE_RECORD) {
            // Each branch logs and swallows JSONException; ids not read before the failure stay
            // empty strings and the request is still posted with them.
            try {
                JSONObject json = new JSONObject(extraJson);
                recordId = json.getString("record_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = AdvertApiClient.getAdvertApi().postTicketCallback(UserManager.userId, UserManager.openId, recordId);
        } else if ((adType == TYPE_TASK_RECORD || adType == TYPE_TASK_REWARD)) {
            //获得服务器返回的id，然后通知服务器领取奖励
            String taskId = "";
            try {
                JSONObject json = new JSONObject(extraJson);
                recordId = json.getString("record_id");
                // For TYPE_TASK_REWARD with no record_id, getString throws before task_id is read,
                // so both stay empty.
                if (adType == TYPE_TASK_REWARD) {
                    taskId = json.getString("task_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (adType == TYPE_TASK_REWARD) {
                observable = AdvertApiClient.getAdvertApi().postTaskAward(UserManager.userId, UserManager.openId, taskId, recordId);
            } else {
                observable = AdvertApiClient.getAdvertApi().postTaskCallback(UserManager.userId, UserManager.openId, recordId);
            }
        } else if (adType == TYPE_COMIC) {
            //发送漫画请求
            String comicId = "";
            String chapterId = "";
            try {
                JSONObject json = new JSONObject(extraJson);
                // Order matters: a missing comic_id leaves chapterId and recordId empty too, since
                // the first failing getString ends the try block.
                comicId = json.getString("comic_id");
                chapterId = json.getString("chapter_id");
                recordId = json.getString("record_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = AdvertApiClient.getAdvertApi().postReadCallback(UserManager.userId, UserManager.openId, comicId, chapterId, recordId);
        } else if (adType == TYPE_STORY) {
            String storyId = "";
            String chapterId = "";
            try {
                JSONObject json = new JSONObject(extraJson);
                storyId = json.getString("story_id");
                chapterId = json.getString("chapter_id");
                recordId = json.getString("record_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = AdvertApiClient.getAdvertApi().postStoryReadCallback(UserManager.userId, UserManager.openId, storyId, chapterId, recordId);
        }
        if (observable != null) {
            // The call runs on the IO scheduler and delivers on the main thread, where the toast
            // and callbacks run.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Checks the adType parameter, not the field; only task awards toast the
                        // server message.
                        if (adType == TYPE_TASK_REWARD) {
                            //接口请求任务奖励成功
                            if (null != result) {
                                DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                            }
                        }
                        if (null != success) {
                            success.onSuccess(result);
                        }
                    }, throwable -> {
                        if (null != success) {
                            // Only the throwable's message is passed on, and Throwable.getMessage
                            // may be null.
                            success.onError(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 获取任务配置信息
     */
    public void fetchAdTask(final ResultCallback<AdTaskInfo> taskCallback) {
        // Without a user id it returns at once and taskCallback is never called.
        if (TextUtils.isEmpty(UserManager.userId)) {
            return;
        }
        Observable<AdTaskInfo> observable = fetchTaskInfo();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<AdTaskInfo>() {
                        @Override
                        protected void onSuccess(AdTaskInfo result) {
                            if (taskCallback != null) {
                                taskCallback.onSuccess(result);
                            }
                        }
                    });
        }
    }


    public void requestTask(ReadAdvert advert, ResultCallback resultCallback) {
        // Uses the adType field and the extraJson stored by the last load call.
        requestRewardTask(advert, adType, resultCallback);
    }

}
