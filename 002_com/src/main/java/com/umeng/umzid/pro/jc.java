/*
 * Listener contract on top of AdListener for load, click, show, dismiss and leave-application
 * events; onAdLoaded receives the loaded items as a list.
 */
package com.umeng.umzid.pro;

import com.melsavex.mkz.ads.core.api.base.sdk.listener.AdListener;

import java.util.List;

public interface jc extends AdListener {

    void onAdLoaded(List<ic> list);

    void a();

    void onAdClicked();

    void onAdShow();

    void onAdDismissed();

    void onADLeftApplication();

}
