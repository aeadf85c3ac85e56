package com.umeng.app.pro;

public interface ConnectivityListener {

    public void onConnectivityChanged(boolean isConnected);

    /**
     * Fallback listener that only logs the new connectivity state.
     */
    public static ConnectivityListener DEFAULT = new ConnectivityListener() {
        @Override
        public void onConnectivityChanged(boolean isConnected) {
            LogConfig.debug("ConnectivityListener", "onConnectivityChanged isConnected = " + isConnected);
        }
    };
}
