/*
 * Rewarded-video ad controller built on AdLoader2. The constructor copies muting and reward
 * settings from the AdRequest into the inherited request builder. createConfig supplies the
 * internal listener that receives load and playback events. The first loaded InteractionAd is kept
 * in adData, and unless the request asks only to load data, both onAdLoaded and onAdReady call
 * show(). Other events reach the caller only when its listener implements RewardVideoAdListener;
 * the load result goes only to RewardVideoAdListener2 listeners.
 */
package com.umeng.app.pro;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.melsavex.mkz.x.base.core.ad.api.listener.AdErrorInfo;
import com.melsavex.mkz.x.base.core.ad.api.listener.BaseAdListener;
import com.melsavex.mkz.x.sdk.client.AdController;
import com.melsavex.mkz.x.sdk.client.AdDownloadConfirmListener;
import com.melsavex.mkz.x.sdk.client.AdError;
import com.melsavex.mkz.x.sdk.client.AdExtras;
import com.melsavex.mkz.x.sdk.client.AdListeneable;
import com.melsavex.mkz.x.sdk.client.AdRequest;
import com.melsavex.mkz.x.sdk.client.video.RewardVideoAdListener;
import com.melsavex.mkz.x.sdk.client.video.RewardVideoAdListener2;

import java.util.List;

public class RewardVideoAd2 extends AdLoader2 implements AdController {
	
	private InteractionAd adData;

	public RewardVideoAd2(AdRequest adRequest, AdListeneable adListener) {
		super(adRequest, adListener);
		// This uses the requestBuilder field inherited from the superclass, so it runs after
		// super(...).
		applyRequestConfig(adRequest, this.requestBuilder);
	}
	
    private void applyRequestConfig(AdRequest adRequest, AdRequestBuilder agAdsborRequestBuilder) {
        VideoOptions.Builder vBuilder = new VideoOptions.Builder();
        // Videos autoplay muted exactly when the request has volume turned off.
        vBuilder.setAutoPlayMuted(!adRequest.isVolumnOn());
        agAdsborRequestBuilder.setVideoOptions(vBuilder.build());
        
        // Reward options are attached only when a user id is present. A null or empty id leaves
        // them unset.
        if (!TextUtils.isEmpty(adRequest.getUserID())) {
            RewardOptions options = new RewardOptions();
            options.setUserId(adRequest.getUserID());
            options.setRewardAmount(adRequest.getRewardAmount());
            options.setRewardName(adRequest.getRewardName());
            agAdsborRequestBuilder.setRewardOptions(options);
        }
    }
    @Override
	protected BaseAdListener createConfig() {
		return new AdListener2() {
		    @Override
		    public void onAdLoaded(List<InteractionAd> ads) {
		    	// Only the first ad is kept. A null or empty list leaves adData as it was, and the
		    	// code below still runs.
		    	if (ads != null && ads.size() > 0) {
		    		adData = ads.get(0);
		    	}
		        // Passes this controller to the caller, so when isOnlyLoadAdData is set the caller
		        // can invoke show() itself later.
		        if (adListener instanceof RewardVideoAdListener2) {
		        	( (RewardVideoAdListener2)adListener).onAdLoaded(RewardVideoAd2.this);
		        }
		        if (!adRequest.isOnlyLoadAdData()) {
		        	show();
		        }
		    }

		    @Override
		    public void onAdReady() {
		        if (!adRequest.isOnlyLoadAdData()) {
		        	show();
		        }
		    }

		    @Override
		    public void onAdError(AdErrorInfo adError) {
		        // The error's code and message are copied into the client-facing AdError type.
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdError(new AdError(adError.getCode(), adError.getMessage()));
		        }
		    }

		    @Override
		    public void onAdClicked() {
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdClicked();
		        }
		    }

		    @Override
		    public void onAdDismissed() {
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdDismissed();
		        }
		    }

		    @Override
		    public void onAdExposure() {
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdExposure();
		        }
		    }

		    @Override
		    public void onReward() {
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onReward();
		        }
		    }

		    @Override
		    public void onVideoComplete() {
		        // The internal onVideoComplete event maps to onAdVideoCompleted on the caller's
		        // listener.
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdVideoCompleted();
		        }
		    }

		    @Override
		    public void onAdShow() {
		        if (adListener instanceof RewardVideoAdListener) {
		            ( (RewardVideoAdListener)adListener).onAdShow();
		        }
		    }
		};
	}


    @Override
    public boolean show() {
    	// adData must already be set by a load before this is called. The method always returns
    	// true.
    	adData.show();
    	return true;
    }


	@Override
	public boolean show(ViewGroup group) {
		// The container argument is not used; this simply delegates to show().
		return show();
	}


	@Override
	public boolean recycle() {
		// Nothing is released here; the method only reports true.
		return true;
	}

	@Override
	public AdExtras getAdExtras() {
		return AdExtras.EMPTY;
	}

	@Override
	public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
		// The caller's listener is wrapped in DownloadConfirmAdapter and handed to the loaded ad,
		// so this works only after a load has set adData.
		adData.setDownloadConfirmListener(new DownloadConfirmAdapter(listener));
	}
}
