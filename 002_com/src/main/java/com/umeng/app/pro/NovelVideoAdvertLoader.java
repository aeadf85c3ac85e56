/*
 * A lazily created singleton that gives the base ReadAdManager its advert request and two
 * preference keys for novel-reading video adverts. fetchAds uses the vivo story-read advert call
 * when the channel check for "vivo" passes, and the general call otherwise. Both calls pass the
 * phone type, "104", the OS version and the version code.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

public class NovelVideoAdvertLoader extends ReadAdManager {

    public static NovelVideoAdvertLoader instance;

    /**
     * getTypeOneKey returns the portrait key and getTypeTwoKey the landscape key.
     */
    private String portraitKey = "sp_novel_read_video_portrait";
    private String landscapeKey = "sp_novel_read_video_landscape";

    public static NovelVideoAdvertLoader getInstance() {
        if (instance == null) {
            instance = new NovelVideoAdvertLoader();
        }
        return instance;
    }

    @Override
    rx.Observable<List<ReadAdvert>> fetchAds() {
        rx.Observable<List<ReadAdvert>> ad;
        if (isSupportedChannel("vivo")) {
            ad = AdvertApiClient.getAdvertApi().getStoryReadVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        } else {
            ad = AdvertApiClient.getAdvertApi().getStoryReadAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }
        return ad;
    }

    @Override
    String getTypeTwoKey() {
        return landscapeKey;
    }

    @Override
    String getTypeOneKey() {
        return portraitKey;
    }
}
