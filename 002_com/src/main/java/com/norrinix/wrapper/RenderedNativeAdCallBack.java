/*
 * Wraps one self-rendered native ad so that the app can render and query it through the
 * SimpleNativeAdCallBack contract. The view is built only in renderAdView, through
 * KsAdLoader.createRenderedView, using the activity, loader and policy of the NativeAdLoadListener
 * that created this object. Afterwards getAdView returns that stored view. Releasing and resuming
 * video only log.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.fenlero.immo.Checker;
import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

class RenderedNativeAdCallBack extends SimpleNativeAdCallBack {

    RenderedNativeAdCallBack(NativeAdLoadListener loadListener, KsNativeAd ad,
                             AdInfo adInfo, List adList) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
        this.ads = adList;
    }

    @Override
    public View getAdView() {
        // Returns null until renderAdView has built a view, and then the most recently built one.
        return renderedView;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited check with the fixed argument 60.
        return isAdValidity(60);
    }

    @Override
    public boolean isNativeAdLoaded() {
        // True when the batch this ad came from is non-empty; NativeAdLoadListener builds
        // callbacks only for non-empty lists, so this holds for every callback it creates.
        return ads != null && ads.size() > 0;
    }

    @Override
    protected void releaseAd() {
        Logger.debug(KSSDKWrapper.TAG, "releaseAd nothing");

    }

    @Override
    public void resumeVideo() {
        Logger.debug(KSSDKWrapper.TAG, "resumeVideo nothing");
    }

    @Override
    public View renderAdView(final Context context, final NativeViewBinder nativeViewBinder,
                             final NativeAdRenderListener listener) {
        Logger.debug(KSSDKWrapper.TAG, "requestFeedAd renderAdView");
        // Both arguments must be non-null before any state is checked.
        Checker.checkNotNull((Object) context, "context不能为null");
        Checker.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // A destroyed or already shown ad gets no view: null is returned and renderedView keeps
        // its earlier value.
        if (isDestroyed()) {
            Logger.debug(KSSDKWrapper.TAG, "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.debug(KSSDKWrapper.TAG, "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        // This instance and the caller's render listener are passed along so that the created view
        // can report back; the result is stored for getAdView.
        renderedView = KsAdLoader.createRenderedView(loadListener.loader, loadListener.activity,
                context, ad, loadListener.policy, adInfo, nativeViewBinder, this, listener);
        return renderedView;
    }

    final NativeAdLoadListener loadListener;
    final KsNativeAd ad;
    final AdInfo adInfo;
    final List ads;
    View renderedView;
}
