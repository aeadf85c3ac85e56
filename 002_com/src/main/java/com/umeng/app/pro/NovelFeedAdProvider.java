/*
 * Configures ReadAdManager for the novel detail feed by supplying the key strings for type one and
 * type two and the advert request that fetchAds issues.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

public class NovelFeedAdProvider extends ReadAdManager {
    public static NovelFeedAdProvider instance;
    private String portraitKey = "sp_novel_detail_feed_portrait";
    private String landscapeKey = "sp_novel_detailfeed_landscape";

    public static NovelFeedAdProvider getInstance() {
        // Created lazily on the first getInstance call and kept in a public static field.
        if (instance == null) {
            instance = new NovelFeedAdProvider();
        }
        return instance;
    }

    @Override
    String getTypeOneKey() {
        return this.portraitKey;
    }

    @Override
    String getTypeTwoKey() {
        return this.landscapeKey;
    }

    @Override
    rx.Observable<List<ReadAdvert>> fetchAds() {
        // When isSupportedChannel("vivo") is true, the vivo story-detail endpoint is called,
        // otherwise the general one; both receive the same four arguments.
        return isSupportedChannel("vivo") ? AdvertApiClient.getAdvertApi().getStoryDetailVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)) : AdvertApiClient.getAdvertApi().getStoryDetailAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
    }
}
