/*
 * Callback an ad loader reports to: a shown ad with its platform, view and event data, a click by
 * name, and a failure as code and message.
 */
package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;

public interface AdCallback {
    /**
     * 渲染成功
     */
    public void onAdShown(LoadAdFactory.PLATFORM platform, View adView, AdEventBean mAdYunBean);

    /**
     * 点击广告
     */
    public void onAdClicked(String name);

    /**
     * 广告出错
     */
    public void onAdError(int code, String message);

}
