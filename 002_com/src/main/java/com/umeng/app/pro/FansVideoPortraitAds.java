/*
 * Supplies ReadAdManager with its ad source and its two storage keys. fetchAds requests placement
 * "104" from the advert API, sending the device OS version, phone type and version code. The
 * type-one key returns the portrait key field and the type-two key returns the landscape key
 * field.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

public class FansVideoPortraitAds extends ReadAdManager {
    //广告缓存
    private String portraitSpKey = "sp_fans_video_portrait";
    private String landscapeSpKey = "sp_fans_video_landscape";

    public static FansVideoPortraitAds instance;

    /**
     * Created lazily on the first call, without locking.
     */
    public static FansVideoPortraitAds getInstance() {
        if (instance == null) {
            instance = new FansVideoPortraitAds();
        }
        return instance;
    }

    @Override
    rx.Observable<List<ReadAdvert>> fetchAds() {
        return AdvertApiClient.getAdvertApi().getDetailTicketMotivateAdverts("104", DeviceInfo.osVersion,
                DeviceInfo.phoneType, String.valueOf(DeviceInfo.versionCode));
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
