// Stand-in for the aggregated ("JUHE") ad SDK's request (ad service; not rebuilt: the SDK's
// loaders and AdManager are not in the tree). It keeps what the app sets, and every load ends, on
// the main thread, in the listener's onAdError(NO_AD).
package com.melsavex.mkz.x.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsavex.mkz.x.sdk.client.banner.BannerAdListener;
import com.melsavex.mkz.x.sdk.client.feedlist.AdSize;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListAdListener;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListNativeAdListener;
import com.melsavex.mkz.x.sdk.client.splash.SplashAdListener;
import com.melsavex.mkz.x.sdk.client.video.RewardVideoAdListener;

public class AdRequest {

    private final Context context;
    private String codeId;
    private int adRequestCount = 1;
    private VideoSettings videoSettings = VideoSettings.DEFAULT;
    private AdType adType;
    private boolean onlyLoadAdData;
    private String userID;
    private int rewardAmount;
    private String rewardName;
    private AdDownloadConfirmListener adDownloadConfirmListener;
    private AdSize adSize;
    private ViewGroup adContainer;
    private View skipContainer;
    private int refresh;
    private boolean volumnOn = true;

    private AdRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public boolean isVolumnOn() {
        return volumnOn;
    }

    public AdType getAdType() {
        return adType;
    }

    /** Load the ad only; the app shows it later through its AdController. */
    public boolean isOnlyLoadAdData() {
        return onlyLoadAdData;
    }

    public String getUserID() {
        return userID;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public AdDownloadConfirmListener getAdDownloadConfirmListener() {
        return adDownloadConfirmListener;
    }

    public void loadFeedListNativeAd(FeedListNativeAdListener listener) {
        noAd(AdType.INFORMATION_FLOW, listener, false);
    }

    public void loadFeedListAd(FeedListAdListener listener) {
        noAd(AdType.INFORMATION_FLOW, listener, false);
    }

    public void loadSplashAd(SplashAdListener listener, boolean onlyLoadAdData) {
        noAd(AdType.SPLASH, listener, onlyLoadAdData);
    }

    public void loadBannerAd(BannerAdListener listener, boolean onlyLoadAdData) {
        noAd(AdType.BANNER, listener, onlyLoadAdData);
    }

    public void loadRewardVideoAd(RewardVideoAdListener listener, boolean onlyLoadAdData) {
        noAd(AdType.REWARD_VIDEO, listener, onlyLoadAdData);
    }

    private void noAd(AdType type, final AdListeneable listener, boolean onlyLoadAdData) {
        adType = type;
        this.onlyLoadAdData = onlyLoadAdData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new AdError(AdError.NO_AD, "no ad for " + codeId));
            }
        });
    }

    public static class Builder {
        private final AdRequest request;

        public Builder(Context context) {
            request = new AdRequest(context);
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdRequestCount(int count) {
            request.adRequestCount = count;
            return this;
        }

        public Builder setVideoSettings(VideoSettings settings) {
            request.videoSettings = settings;
            return this;
        }

        public Builder setAdSize(AdSize size) {
            request.adSize = size;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            request.adContainer = container;
            return this;
        }

        public Builder setSkipContainer(View skip, FrameLayout.LayoutParams params) {
            request.skipContainer = skip;
            return this;
        }

        public Builder setRefresh(int seconds) {
            request.refresh = seconds;
            return this;
        }

        public Builder setVolumnOn(boolean on) {
            request.volumnOn = on;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
