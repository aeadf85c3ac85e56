package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.library.ad.factory.adload.AdEventReporter;

public class AdLoader extends AdLoader3 {

    public AdLoader(Context context, ActivityPresenter activityPresenter, int dpi, int adIndex) {
        super();
        this.context = context;
        this.adPlatformLoader = activityPresenter;
        this.adIndex = dpi;
    }

    /**
     * 加载广告
     */
    public void loadAd(int position,String adContainer,int requestCallBack) {
        String adType = AdEventReporter.AD_TYPE_208;
        loadAdvert(position,adContainer,requestCallBack,adType);
    }


    /**
     * Moving on to the next advert, view preparation and failure handling do nothing in this loader.
     */
    @Override
    public void requestNextAdvert() {

    }

    @Override
    public void prepareAdView() {}

    @Override
    public void onAdFailed() {}
}
