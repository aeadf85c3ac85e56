// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmetec.sdk.api.dl.AppDownloadConfirmListener;
import com.solmetec.sdk.api.video.RewardVideoAdListener;

/** An ad request: what the app sets, and the load that answers no ad. */
public class AdForm {
    private final Context context;
    private ViewGroup adContainer;
    private View skipContainer;
    private FrameLayout.LayoutParams skipContainerLayoutParams;
    private boolean recycled;

    private AdForm(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public FrameLayout.LayoutParams getSkipContainerLayoutParams() {
        return skipContainerLayoutParams;
    }

    public void loadRewardVideoAd(RewardVideoAdListener listener) {
        loadRewardVideoAd(listener, false);
    }

    public void loadRewardVideoAd(final RewardVideoAdListener listener, boolean onlyLoadAdData) {
        ErrorInfo.postNoAd(new ErrorInfo.Callback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onAdError(errorInfo);
            }
        });
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean recycle() {
        recycled = true;
        return true;
    }

    public static class Builder {
        private final AdForm form;

        public Builder(Context context) {
            form = new AdForm(context);
        }

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setDownloadConfirmListener(AppDownloadConfirmListener listener) {
            return this;
        }

        public Builder setVolumeOn(boolean volumeOn) {
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            form.adContainer = adContainer;
            return this;
        }

        public Builder setSkipContainer(View skipContainer, FrameLayout.LayoutParams lp) {
            form.skipContainer = skipContainer;
            form.skipContainerLayoutParams = lp;
            return this;
        }

        public AdForm build() {
            return form;
        }
    }
}
