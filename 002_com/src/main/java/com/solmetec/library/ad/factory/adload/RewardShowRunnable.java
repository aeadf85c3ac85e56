/*
 * Shows the loader's pending reward video in ActivityHolder's current activity, then clears the
 * loader's field. RewardVideoLoadListener posts it to the UI thread once the video is cached.
 */
package com.solmetec.library.ad.factory.adload;

import com.solmetec.library.utils.ActivityHolder;

class RewardShowRunnable implements Runnable{
    final RewardVideoLoadListener owner;
    RewardShowRunnable(RewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Needs rewardVideoAd to be set, which happens in onRewardVideoAdLoad.
        owner.loader.rewardVideoAd.showRewardVideoAd(ActivityHolder.getInstance().getActivity());
        owner.loader.rewardVideoAd = null;
    }
}
