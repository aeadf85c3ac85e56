/*
 * Worker thread that reports a page view for the advert's link and then requests a rewarded video
 * for it in the given orientation. It passes a new RewardVideoListener that reads this object's
 * fields for the activity, advert and listener.
 */
package com.solmetec.library.ad.factory.adload;

import android.app.Activity;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.bean.ReadAdvert;

class RewardVideoLoader extends Thread {
    final GdmmAdLoader gdmmLoader;
    final ReadAdvert advert;
    final int orientation;
    final Activity activity;
    final AdLoadListener listener;

    RewardVideoLoader(GdmmAdLoader gdmmLoader, ReadAdvert advert, int orientation, Activity activity, AdLoadListener listener) {
        this.gdmmLoader = gdmmLoader;
        this.advert = advert;
        this.orientation = orientation;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        final String ad_id = advert.getLink();
        ReaperAdSDK.getLoadManager().reportPV(ad_id);
        ReaperRewardedVideoAdSpace videoAdSpace = new ReaperRewardedVideoAdSpace(ad_id);
        videoAdSpace.setOrientation(orientation);

        // The request is issued from this thread; RewardVideoListener posts the later show back to
        // the main looper.
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(videoAdSpace, activity, new RewardVideoListener(this));
    }
}
