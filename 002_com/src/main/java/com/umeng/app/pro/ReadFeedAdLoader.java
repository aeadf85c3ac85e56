/*
 * Supplies ReadAdManager with the reading feed's adverts and the two preference key names it works
 * with. The fetch calls one of two API endpoints depending on a channel check, passing the device
 * model, OS version and app version code.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

import rx.Observable;

public class ReadFeedAdLoader extends ReadAdManager {
    /**
     * Returned as the type-one key, while the landscape name below is returned as the type-two
     * key.
     */
    private String portraitKeyName = "sp_read_feed_portrait";
    private String landscapeKeyName = "sp_read_feed_landscape";

    public static ReadFeedAdLoader instance;

    /**
     * Returns the shared loader, creating it on the first call.
     */
    public static ReadFeedAdLoader getInstance() {
        if (instance == null) {
            instance = new ReadFeedAdLoader();
        }
        return instance;
    }


    @Override
    Observable<List<ReadAdvert>> fetchAds() {
        // The channel check only decides which endpoint is called; both get the same arguments,
        // with the version code turned into a string.
        return isSupportedChannel("vivo") ?
                AdvertApiClient.getAdvertApi().getReadBottomVivoAdverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)) :
                AdvertApiClient.getAdvertApi().getReadBottom2Adverts(DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
    }

    @Override
    String getTypeTwoKey() {
        return landscapeKeyName;
    }

    @Override
    String getTypeOneKey() {
        return portraitKeyName;
    }

}
