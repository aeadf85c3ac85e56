/*
 * Carries one loaded ad from whichever SDK served it to the code that renders it. It can hold the
 * raw SDK object, a custom-rendered view for the platform, and display text and image URLs copied
 * out of the SDK response. Each loader fills only the fields its platform uses and leaves the rest
 * null or 0. BaiduAdLoadSource, for instance, sets the text fields and, for video material, the
 * NativeResponse, then stores the bean in AdEventCache. The fields are package-private, so loaders
 * in this package can set them directly as well as through the setters.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.melsavex.mkz.x.sdk.client.NativeAdData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;

public class AdEventBean implements Serializable {

    NativeResponse nativeResponse;//百度信息流广告events
    NativeUnifiedADData nativeUnifiedADData;//广点通信息流广告events
    /**
     * This NativeAdData is the type imported from the com.melsavex.mkz package. The same-named
     * type from com.solmetec.sdk is kept separately in sttNativeAdData.
     */
    NativeAdData nativeAdData;
    /**
     * ttFeedAd and ttSelfFeedAd share a type but are separate slots, so reading the getter for the
     * slot that was not filled yields null.
     */
    TTFeedAd ttFeedAd;
    TTFeedAd ttSelfFeedAd;//字节跳动自渲染广告

    //自定义渲染View
    View mInMobiView;
    /**
     * There is one view slot per platform, and each stays null until that platform's loader builds
     * a view for it.
     */
    View mJHAdView;
    View mGDTAdView;
    View mTTAdView;
    View mMkzAdView;
    View mZCAdView;
    View mGDMMAdView;

    /**
     * Written with its full package name because its simple name clashes with the imported
     * NativeAdData.
     */
    com.solmetec.sdk.api.feedlist.NativeAdData sttNativeAdData;

    String title;//标题
    String adIcon;//广告图标
    String description;//广告描述
    String image;//广告图片url
    String platformLogo;//平台logo
    /**
     * Stays 0 when a loader does not set it; BaiduAdLoadSource does not set it.
     */
    int interActionType;//操作类型
    /**
     * In Baidu feeds this holds the same URL as adIcon, since both are filled from getAdLogoUrl.
     */
    String adLogo;//广告logo

    public NativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void setNativeAdData(NativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public NativeResponse getNativeResponse() {
        return nativeResponse;
    }

    public void setNativeResponse(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatformLogo() {
        return platformLogo;
    }

    public void setPlatformLogo(String platformLogo) {
        this.platformLogo = platformLogo;
    }

    public int getInterActionType() {
        return interActionType;
    }

    public void setInterActionType(int interActionType) {
        this.interActionType = interActionType;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public TTFeedAd getTtSelfFeedAd() {
        return ttSelfFeedAd;
    }

    public void setTtSelfFeedAd(TTFeedAd ttSelfFeedAd) {
        this.ttSelfFeedAd = ttSelfFeedAd;
    }


    public View getmInMobiView() {
        return mInMobiView;
    }

    public void setmInMobiView(View mInMobiView) {
        this.mInMobiView = mInMobiView;
    }

    public View getmJHAdView() {
        return mJHAdView;
    }

    public void setmJHAdView(View mJHAdView) {
        this.mJHAdView = mJHAdView;
    }

    public View getmGDTAdView() {
        return mGDTAdView;
    }

    public void setmGDTAdView(View mGDTAdView) {
        this.mGDTAdView = mGDTAdView;
    }

    public View getmTTAdView() {
        return mTTAdView;
    }

    public void setmTTAdView(View mTTAdView) {
        this.mTTAdView = mTTAdView;
    }

    public View getmMkzAdView() {
        return mMkzAdView;
    }

    public void setmMkzAdView(View mMkzAdView) {
        this.mMkzAdView = mMkzAdView;
    }

    public View getmZCAdView() {
        return mZCAdView;
    }

    public void setmZCAdView(View mZCAdView) {
        this.mZCAdView = mZCAdView;
    }

    public View getmGDMMAdView() {
        return mGDMMAdView;
    }

    public void setmGDMMAdView(View mGDMMAdView) {
        this.mGDMMAdView = mGDMMAdView;
    }

    public com.solmetec.sdk.api.feedlist.NativeAdData getSttNativeAdData() {
        return sttNativeAdData;
    }

    public void setSttNativeAdData(com.solmetec.sdk.api.feedlist.NativeAdData sttNativeAdData) {
        this.sttNativeAdData = sttNativeAdData;
    }
}
