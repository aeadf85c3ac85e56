/*
 * Callback for network connectivity changes. DEFAULT is an implementation that only logs the
 * reported state at debug level.
 */
package com.umeng.app.pro;

import com.solmetec.library.utils.LogUtils;

public interface ConnectivityListener {

    public void onConnectivityChanged(boolean isConnected);

    public static ConnectivityListener DEFAULT = new ConnectivityListener() {
        @Override
        public void onConnectivityChanged(boolean isConnected) {
            LogUtils.debug("ConnectivityListener", "onConnectivityChanged isConnected = " + isConnected);
        }
    };
}
