package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

/**
 * Reward-video adverts of the task dialog's countdown (StyleFactory style 7, which DialogHelper
 * uses; the tree did not hold the class). Same rotation as the other ReadAdManager styles, keyed
 * under its own preference names.
 */
public class DarkStyle extends ReadAdManager {
    public static DarkStyle instance;
    private final String portraitKey = "sp_task_motivate_portrait";
    private final String landscapeKey = "sp_task_motivate_landscape";

    public static DarkStyle getInstance() {
        if (instance == null) {
            instance = new DarkStyle();
        }
        return instance;
    }

    @Override
    String getTypeOneKey() {
        return portraitKey;
    }

    @Override
    String getTypeTwoKey() {
        return landscapeKey;
    }

    @Override
    rx.Observable<List<ReadAdvert>> fetchAds() {
        return isSupportedChannel("vivo")
                ? AdvertApiClient.getAdvertApi().getTaskMotivateVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode))
                : AdvertApiClient.getAdvertApi().getTaskMotivateAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
    }
}
