/*
 * Handles the load result of one loadRewardVideo call and holds the loader, advert and caller
 * listener that RewardInteractionListener and RewardShowRunnable reach through it. On load it
 * stores the ad on the loader and attaches a RewardInteractionListener. The no-argument cache
 * callback then calls onAdShow and posts the show to the UI thread. Errors are reported as video
 * error events with their code and passed to onError.
 */
package com.solmetec.library.ad.factory.adload;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.LogUtils;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    final ByteDanceAdLoader loader;
    final ReadAdvert advert;
    final AdLoadListener listener;

    RewardVideoLoadListener(ByteDanceAdLoader loader, ReadAdvert readAdvert, AdLoadListener listener) {
        this.loader = loader;
        this.advert = readAdvert;
        this.listener = listener;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.debug(errorMsg);
        loader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_ERROR, advert.getLink(), ""+errorCode);
        if (listener != null){
            // No separator is added, so message "x" with code 5 becomes "xcode = 5".
            listener.onError(errorMsg+"code = " + errorCode);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.debug("rewardVideoAd loaded");
        loader.rewardVideoAd = ttRewardVideoAd;
        loader.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
    }

    @Override
    public void onRewardVideoCached() {//广告缓存播放时机
        LogUtils.debug("rewardVideoAd video cached");
        if (listener != null) {
            listener.onAdShow();
        }
        try {
            // If ActivityHolder has no activity, the exception is caught and printed, and the ad
            // is not shown.
            ActivityHolder.getInstance().getActivity().runOnUiThread(new RewardShowRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
