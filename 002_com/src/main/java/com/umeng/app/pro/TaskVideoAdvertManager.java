/*
 * Single shared ad source for task videos: fetchAds calls the vivo endpoint when the vivo channel
 * check passes and the general one otherwise, both with the same fixed "104" argument and device
 * details, and the two keys name stored slots for portrait and landscape.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;
import rx.Observable;

import java.util.List;

/**
 * 任务视频广告管理
 */
public class TaskVideoAdvertManager extends ReadAdManager {

    public static TaskVideoAdvertManager instance;
    private String portraitSpKey = "sp_task_video_portrait";
    private String landscapeSpKey = "sp_task_video_landscape";

    public static TaskVideoAdvertManager getInstance() {
        if (instance == null) {
            instance = new TaskVideoAdvertManager();
        }
        return instance;
    }

    @Override
    Observable<List<ReadAdvert>> fetchAds() {
        if (isSupportedChannel("vivo")) {
            return AdvertApiClient.getAdvertApi().getTaskVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }
        return AdvertApiClient.getAdvertApi().getTaskAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
    }

    @Override
    String getTypeTwoKey() {
        return landscapeSpKey;
    }

    @Override
    String getTypeOneKey() {
        return portraitSpKey;
    }
}
