/*
 * Turns a client AdRequest into an AdSlot for the bridge layer. The constructor copies into an
 * AdRequestBuilder the shared config found through the request's context, plus its
 * download-confirm listener, video settings, count, code id, container and slot type. getAdData
 * later adds the AdCallback that a subclass returns from createConfig and builds the slot. The
 * built slot is cached, so the builder is completed and createConfig called only once per loader.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.melsavex.mkz.x.bridge.core.api.ad.base.AdCallback;
import com.melsavex.mkz.x.bridge.core.api.ad.base.AdSlot;
import com.melsavex.mkz.x.bridge.core.api.ad.base.SlotType;
import com.melsavex.mkz.x.sdk.client.AdListeneable;
import com.melsavex.mkz.x.sdk.client.AdRequest;
import com.melsavex.mkz.x.sdk.client.AdType;
import com.melsavex.mkz.x.sdk.client.VideoSettings;

public  abstract class AdLoader2 implements AdLoaderContract {

    protected AdListeneable adListener;
    protected AdRequest adRequest;

    protected AdSlot adResult;

    protected AdRequestBuilder requestBuilder;

    protected AdLoader2(AdRequest request, AdListeneable adClientListener){
        this.adListener = adClientListener;
        this.adRequest = request;
        this.requestBuilder = buildLoader(request);
    }

    private AdRequestBuilder buildLoader(AdRequest adRequest) {
        AdType adType = adRequest.getAdType();
        // The activity is preferred and the plain context is the fallback; whichever is used looks
        // up the shared config from AdManager.
        Context activity = adRequest.getActivity();
        if (activity == null) {
            activity = adRequest.getContext();
        }
        AdRequestBuilder builder = new AdRequestBuilder(AdManager.getInstance().obtainConfig(activity));
        if (adRequest.getAdDownloadConfirmListener()!=null){
            builder.setDownloadConfirmAdapter(new DownloadConfirmAdapter(adRequest.getAdDownloadConfirmListener()));
        }
        // The check against VideoSettings.DEFAULT compares references, so only a settings object
        // other than that shared instance is copied field by field; otherwise no video options are
        // set on the builder.
        if (adRequest.getVideoSettings()!=null&& adRequest.getVideoSettings()!= VideoSettings.DEFAULT){
            VideoSettings videoSettings = adRequest.getVideoSettings();
            VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
            videoBuilder.setAutoPlayPolicy(videoSettings.getAutoPlayPolicy());
            videoBuilder.setAutoPlayMuted(videoSettings.isAutoPlayMuted());
            videoBuilder.setVideoPlayPolicy(videoSettings.getVideoPlayPolicy());
            videoBuilder.setEnableDetailPage(videoSettings.isEnableDetailPage());
            videoBuilder.setMaxVideoDuration(videoSettings.getMaxVideoDuration());
            videoBuilder.setMinVideoDuration(videoSettings.getMinVideoDuration());
            videoBuilder.setEnableUserControl(videoSettings.isEnableUserControl());
            videoBuilder.setNeedCoverImage(videoSettings.isNeedCoverImage());
            videoBuilder.setNeedProgressBar(videoSettings.isNeedProgressBar());
            builder.setVideoOptions(videoBuilder.build());
        }
        builder.setAdRequestCount(adRequest.getAdRequestCount());
        builder.setCodeId(adRequest.getCodeId());
        builder.setOnlyLoadAdData(adRequest.isOnlyLoadAdData());
        builder.setAdContainer(adRequest.getAdContainer());
        SlotType bkType;
        // Each AdType maps to the SlotType of the same name; any other type returns the builder
        // with no slot type set.
        switch (adType) {
            case BANNER:
                bkType = SlotType.BANNER;
                break;
            case SPLASH:
                bkType = SlotType.SPLASH;
                break;
            case INTERSTITIAL:
                bkType = SlotType.INTERSTITIAL;
                break;
            case INFORMATION_FLOW:
                bkType = SlotType.INFORMATION_FLOW;
                break;
            case FULL_SCREEN_VIDEO:
                bkType = SlotType.FULL_SCREEN_VIDEO;
                break;
            case REWARD_VIDEO:
                bkType = SlotType.REWARD_VIDEO;
                break;
            default:
                return builder;
        }
        builder.setType(bkType);
        return builder;
    }

    /**
     * The first call asks the subclass for its callback and builds the slot; every later call
     * returns that same AdSlot without calling createConfig again.
     */
    public AdSlot getAdData() {
        if (adResult==null) {
            requestBuilder.setConfig(createConfig());
            adResult = requestBuilder.build();
        }

        return adResult;
    }

    /**
     * Supplies the callback attached to the slot; it is called at most once, from the first
     * getAdData.
     */
    protected abstract AdCallback createConfig();

    /**
     * Always reports false.
     */
    @Override
    public boolean recycle() {return false;}
}
