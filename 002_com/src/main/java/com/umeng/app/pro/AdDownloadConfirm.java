package com.umeng.app.pro;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.NetworkUtils;

/**
 * Whether an ad that downloads an app should ask first: on mobile data (any connection but
 * Wi-Fi) the download waits for the user's confirmation.
 */
public class AdDownloadConfirm {

    public static boolean shouldConfirm() {
        return NetworkUtils.getNetworkType(BaseApplication.getInstance()) != NetworkUtils.TYPE_WIFI;
    }
}
