/*
 * Supplies ReadAdManager with the video advert settings: one preference key name for portrait and
 * one for landscape. Its advert request goes to a separate vivo endpoint when isSupportedChannel
 * reports that channel.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

public class ReadVideoAdvertConfig extends ReadAdManager {

    public static ReadVideoAdvertConfig instance;
    private String portraitKey = "sp_read_video_portrait";
    private String landscapeKey = "sp_read_video_landscape";

    public static ReadVideoAdvertConfig getInstance() {
        // Creates the single instance on first use; later calls return the same object.
        if (instance == null) {
            instance = new ReadVideoAdvertConfig();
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
        // Both endpoints get the same device type, OS version and version code arguments; only the
        // API method differs.
        if(isSupportedChannel("vivo")){
            return  AdvertApiClient.getAdvertApi().getTaskMotivateVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }else {
            return AdvertApiClient.getAdvertApi().getTaskMotivateAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }
    }
}
