/*
 * Receives an ad component's load, error code, shown and closed events.
 */
package com.umeng.app.pro;

public interface AdLifecycleListener {

    void onLoaded(AdComponent ad);

    void onError(AdComponent ad, int resCode);

    void onShown(AdComponent ad);

    void onClosed(AdComponent ad);
}
