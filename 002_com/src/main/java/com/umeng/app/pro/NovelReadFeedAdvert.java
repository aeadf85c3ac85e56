/*
 * Supplies ReadAdManager with two key strings for the novel reading feed, one named for portrait
 * and one for landscape, and with the request that loads its list of ReadAdvert items. fetchAds
 * picks the vivo-specific endpoint when isSupportedChannel("vivo") holds and the general one
 * otherwise. getInstance lazily creates a single shared instance.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

public class NovelReadFeedAdvert extends ReadAdManager {

    private String portraitKey;
    private String landscapeKey;

    /**
     * Public and static, so any code can read or replace it; getInstance fills it on the first
     * call.
     */
    public static NovelReadFeedAdvert instance;

    public static NovelReadFeedAdvert getInstance() {
        if (instance == null) {
            instance = new NovelReadFeedAdvert();
        }
        return instance;
    }

    public NovelReadFeedAdvert() {
        super();
        portraitKey = "sp_novel_read_feed_portrait";
        landscapeKey = "sp_novel_read_feed_landscape";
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
        rx.Observable<List<ReadAdvert>> observable;
        // Both branches send the same device values and the same "104" argument; only the endpoint
        // differs.
        if (isSupportedChannel("vivo")) {
            observable = AdvertApiClient.getAdvertApi().getStoryReadVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        } else {
            observable = AdvertApiClient.getAdvertApi().getStoryReadAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }
        return observable;
    }
}
