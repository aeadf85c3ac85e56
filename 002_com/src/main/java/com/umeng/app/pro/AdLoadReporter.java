/*
 * Reports ad-load activity through two separate channels that share no state. reportRecord
 * forwards its six strings to RecordReporter on the io scheduler and discards the result.
 * reportAdLoadError collects error, device, user and network details into a string map and logs it
 * as the ttAdLoadError event through MobclickAgent.
 */
package com.umeng.app.pro;

import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.UserManager;

import java.util.HashMap;
import java.util.Map;
import rx.schedulers.Schedulers;

/*
    头条广告加载
 */

public class AdLoadReporter {

    public static void reportRecord(String adType, String adCode, String adSource, String apiType, String result, String source){
        // Subscribing on Schedulers.io() moves the request off the calling thread. The empty
        // onSuccess means callers get no feedback either way.
        RecordReporter.getInstance(BaseApplication.getInstance())
                .reportAdvertisement(adType, adCode, adSource, apiType, result, source)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult value) {

                    }
                });
    }


    public static void reportAdLoadError(String message, String errorCode, AdLoadSource.SourceType consumer){
        Map<String, String> map = new HashMap();
        map.put("exception", "开始加载阅读页信息流--头条广告 失败 ");
        map.put("exception_message", "message = " + message + ",code = " + errorCode);
        map.put("clazz", "BaseLoadByteDanceAd");
        map.put("phoneInfo", "device-name = " + DeviceInfo.deviceModel + ",system-name = Android" + ",system-version = " + String.valueOf(Build.VERSION.SDK_INT) + ",app-version = " + DeviceInfo.osVersion);
        // Any consumer other than COMIC, including null, gets the second label.
        map.put("source", consumer == AdLoadSource.SourceType.COMIC ? "漫画" : "小说");
        // The time is in epoch milliseconds, taken at the moment of the call.
        map.put("uid_and_time", "用户ID = " + UserManager.userId + ",用户请求时间 = " + System.currentTimeMillis());
        map.put("deviceid", "设备唯一标识 = " + DeviceInfo.channel);
        map.put("network", NetworkUtils.getNetworkState(BaseApplication.getInstance())+"");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ttAdLoadError", map);
    }
}
