/*
 * Callbacks an advert slot on the reading page implements to show content, title, detail or a
 * fallback, show loading, hide, clear or close itself, and report that it loaded.
 */
package com.umeng.app.pro;

public interface ReadAdView {

    void showAdContent(String middleImgUrl, String titile, String showContent, String backgroundColor);

    void showAdFallback();

    void showAdDetail(String jumpType, String jumpText, String backgroundColor, String middleImgUrl);

    void showAdLoading();

    void hideAd();

    void clearAd();

    void closeAd();

    void onAdLoaded();

    void showAdTitle(String titile, String jumpType, String jumpText, String backGroundColor);
}
