/*
 * Supplies the reading-page advert source and the two storage keys to the parent ad manager. It is
 * reached through a lazily created shared instance.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.AdvertApiClient;

import java.util.List;

/**
 * 响应业务逻辑调用
 *
 */

public class ReadAdvertRepository extends ReadAdManager {
    public static ReadAdvertRepository instance;
    private String portraitKey = "sp_sign_video_portrait";
    private String landscapeKey = "sp_sign_video_landscape";
    /**
     * The instance is created on first call, with no locking.
     */
    public static ReadAdvertRepository getInstance() {
        if (instance == null) {
            instance = new ReadAdvertRepository();
        }
        return instance;
    }

    @Override
    rx.Observable<List<ReadAdvert>> fetchAds() {
        // The vivo channel uses a separate advert endpoint. Both endpoints receive the same device
        // fields and the constant "104".
        if(isSupportedChannel("vivo")){
            return AdvertApiClient.getAdvertApi().getReadVivoAdverts(DeviceInfo.phoneType,"104",  DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }else{
            return AdvertApiClient.getAdvertApi().getReadAdverts(DeviceInfo.phoneType,"104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode));
        }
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
