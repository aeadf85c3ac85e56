/*
 * Requests native express ads through the TTAdNative SDK and relays their events to the request's
 * listener. reportUnsupportedType performs the request: it attaches a placeholder view,
 * initialises the SDK with the APP_ID from the request params, and builds an AdSlot from CODE_ID,
 * the requested size and count. It then registers this object as the load listener. Loaded ads are
 * wrapped in NativeExpressAd items, each with this object as its render, click and close callback.
 * Every event is forwarded only when adContext.adListener is an AdEventListener2, and errors and
 * empty results go through reportError.
 */
package com.umeng.app.pro;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.melsavex.mkz.ext.ad.sdk.core.base.api.AdListener;
import com.melsavex.mkz.ext.ad.sdk.core.base.api.AdSize;
import com.melsavex.mkz.ext.ad.sdk.core.base.ui.view.express.AdPlaceholderView;
import com.melsavex.mkz.ext.ad.sdk.core.base.util.DisplayHelper;
import com.melsavex.mkz.ext.ad.sdk.core.base.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressAdLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener, NativeExpressAd.NativeExpressAdCallback{
    public TTAdNative adNative;

    public ExpressAdLoader(AdContext adContext, AdConfig adRequest) {
        super(adContext, adRequest);
        new HashMap<>();
    }

    @Override
    public void onAdRendered(NativeExpressAd nativeExpressAd) {
        AdListener listener = adContext.adListener;
        // Listeners of any other type get no render notification.
        if(listener instanceof AdEventListener2){
            ((AdEventListener2) listener).onExpressAdRendered(nativeExpressAd);
        }
    }
    @Override
    public void onRenderFail(NativeExpressAd nativeExpressAd, String s, int i) {
        AdListener listener = adContext.adListener;
        if(listener instanceof AdEventListener2){
            ((AdEventListener2) listener).onExpressAdRenderFail(nativeExpressAd);
        }
    }

    @Override
    public void reportUnsupportedType() {
        AdPlaceholderView placeholder = new AdPlaceholderView(adContext.context);
        // With no container the placeholder is created but never attached.
        if(adContext.container!=null){
            adContext.container.addView(placeholder);
        }
        AdSdkInitializer.init(adContext.context,this.adRequest.params.getString(AdConfig.AdConfigKey.APP_ID),null);
        adNative = AdManagerHolder.get().createAdNative(adContext.context.getApplicationContext());
        int expressAdHeight = 0;
        int expressAdWidth = 0;
        AdSize adSize = adContext.adSize;
        if(adSize!=null){
            expressAdWidth = adSize.getWidth();
            expressAdHeight = adSize.getHeight();
        }
        // A negative height becomes 0, and 0 stays 0.
        expressAdHeight = expressAdHeight >= 0 ? expressAdHeight : 0;
        // A width below 1 falls back to the screen width; for example, a null adSize leaves width
        // 0, which becomes the screen width, while the height stays 0.
        expressAdWidth = expressAdWidth >= 1 ? expressAdWidth : DisplayHelper.getScreenWidth(this.adContext.context);
        // The count is clamped by max and min, so an adCount of 0 requests 1 ad and 5 requests 3.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.params.getString(AdConfig.AdConfigKey.CODE_ID))
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1,Math.min(3, this.adContext.adCount))) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressAdWidth, expressAdHeight)
                .build();
        // Results arrive later in onNativeExpressAdLoad or onError, both implemented below.
        adNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onAdClicked(NativeExpressAd nativeExpressAd) {
        AdListener listener = adContext.adListener;
        if(listener instanceof AdEventListener2){
            ((AdEventListener2) listener).onExpressAdClicked(nativeExpressAd);
        }
    }

    @Override
    public void onAdClosed(NativeExpressAd view) {
        AdListener listener = adContext.adListener;
        if(listener instanceof AdEventListener2){
            ((AdEventListener2) listener).onExpressAdClosed(view);
        }
    }

    @Override
    public void onError(int code, String message) {
        // SDK load errors keep their own code and message when passed to the context.
        reportError(new ApiError(code,message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Logger.log("CSJIATAG","onAdLoaded");
        // A null or empty list is reported as error 10008 and onAdLoaded is not called.
        if(ads==null || ads.size()==0){
            Logger.log("CSJIATAG"," empty");
            reportError(new ApiError(10008,"无广告"));
            return;
        }
        List<AdItem> models = new ArrayList<>();
        for (TTNativeExpressAd ttNativeExpressAd : ads){
            // Passing this as the callback routes each item's render, click and close events back
            // to the methods above.
            models.add(new NativeExpressAd(ttNativeExpressAd,this.adContext,this.adRequest,this));
        }
        AdListener listener = adContext.adListener;
        if(listener instanceof AdEventListener2){
            ((AdEventListener2) listener).onAdLoaded(models);
        }
    }
}
