/*
 * Callback contract for native-ad events: a loaded list of NativeAdWrapper objects, plus show,
 * exposure, click, dismissal, readiness and leaving-the-app notifications.
 */
package com.umeng.app.pro;

import com.melsavex.mkz.x.base.core.ad.api.listener.BaseAdListener;

import java.util.List;

public interface AdEventListener3 extends BaseAdListener {
	/**
	 * 用户离开应用时。
	 */
	void onADLeftApplication();
	/**
	 * 广告加载完毕。
	 */
	void onAdLoaded(List<NativeAdWrapper> data);
	
	/**
	 * 广告真正开始展示。
	 */
	void onAdShow();
	
	/**
	 * 广告曝光。
	 */
	void onAdExposure();
	/**
	 * 点击广告时。
	 */
	void onAdClicked();
	/**
	 * 当广告被Dismiss时。
	 */
	void onAdDismissed();
	
	/**
     * 广告加载成功，可以调用show()来展示广告了。
     */
	void onAdReady();
}
