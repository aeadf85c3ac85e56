/*
 * Banner ad operations: set the close button, refresh time and download-confirm policy, attach an
 * ADListener, fetch an ad, expose the View, and destroy.
 */
package cn.jiguang.adsdk.comm.pi;

import android.view.View;

import cn.jiguang.adsdk.comm.event.ADListener;

public interface BannerViewInterface {
    void setShowCloseButton(boolean isNeed);

    void setRefresh(int time);

    void setDownAPPConfirmPolicy(int policy);

    void fetchAd();

    View getView();

    void setAdListener(ADListener adListener);

    void destroy();


}
