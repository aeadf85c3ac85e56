/*
 * Routes ad load requests to loaders. Each filled-in load method wraps the request and its
 * listener in a loader for that ad format, calls build() on it, and submits the result to the
 * shared AdManager singleton, so the caller's listener gets results from that queue, not from this
 * class. No state is kept between calls. The constructor hands AdService.class to BaseService.
 */
package com.umeng.app.pro;

import com.melsavex.mkz.x.sdk.client.AdRequest;
import com.melsavex.mkz.x.sdk.client.banner.BannerAdListener;
import com.melsavex.mkz.x.sdk.client.data.MultiAdDataLoadListener;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListAdListener;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListNativeAdListener;
import com.melsavex.mkz.x.sdk.client.interstitial.InterstitialAdListener;
import com.melsavex.mkz.x.sdk.client.splash.SplashAdListener;
import com.melsavex.mkz.x.sdk.client.video.FullScreenVideoAdListener;
import com.melsavex.mkz.x.sdk.client.video.RewardVideoAdListener;

public class AdRequestDispatcher extends BaseService implements AdService {

    public AdRequestDispatcher() {
        super(AdService.class);
    }

    /**
     * Every format follows the same pattern: a new loader per call, so two calls with the same
     * request make two independent submissions.
     */
    @Override
    public void loadBannerAd(AdRequest AdRequest, BannerAdListener bannerAdListener) {
        AdManager.getInstance().submit(new BannerAdLoader(AdRequest, bannerAdListener).build());
    }

    @Override
    public void loadMultiAdData(AdRequest adRequest, MultiAdDataLoadListener multiAdDataLoadListener) {

    }

    @Override
    public void loadFeedListAd(AdRequest AdRequest, FeedListAdListener feedListAdListener) {
        AdManager.getInstance().submit(new FeedListAdLoader(AdRequest, feedListAdListener).build());
    }

    @Override
    public void loadFeedListNativeAd(AdRequest AdRequest, FeedListNativeAdListener feedListAdListener) {
        AdManager.getInstance().submit(new FeedListNativeAdLoader(AdRequest, feedListAdListener).build());
    }

    @Override
    public void loadInterstitialAd(AdRequest AdRequest, InterstitialAdListener interstitialAdListener) {
        AdManager.getInstance().submit(new InterstitialAdLoader(AdRequest, interstitialAdListener).build());
    }

    @Override
    public void loadSplashAd(AdRequest AdRequest, SplashAdListener splashAdListener) {
        AdManager.getInstance().submit(new SplashAdLoader(AdRequest, splashAdListener).build());
    }

    @Override
    public void loadFullScreenVideoAd(AdRequest AdRequest, FullScreenVideoAdListener fullScreenVideoAdListener) {
        AdManager.getInstance().submit(new FullScreenVideoAdLoader(AdRequest, fullScreenVideoAdListener).build());
    }

    @Override
    public void loadRewardVideoAd(AdRequest AdRequest, RewardVideoAdListener rewardVideoAdListener) {
        // Reward video is the one format whose loader is RewardVideoAd2 rather than a class named
        // after its format.
        AdManager.getInstance().submit(new RewardVideoAd2(AdRequest, rewardVideoAdListener).build());
    }
}
