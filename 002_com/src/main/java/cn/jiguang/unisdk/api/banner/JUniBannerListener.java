/*
 * Callbacks for one banner ad position, each carrying the uniPosId; onADReceived hands over the
 * View to show, and onADFailed carries a JUniError.
 */
package cn.jiguang.unisdk.api.banner;

import android.view.View;

import cn.jiguang.unisdk.api.common.JUniError;

public interface JUniBannerListener {
    // 点击回调
    void onADClick(String uniPosId);

    // 关闭回调
    void onADClosed(String uniPosId);

    // 展现回调
    void onADDisplay(String uniPosId);

    // 失败回调
    void onADFailed(String uniPosId, JUniError error);

    /**
     * 数据加载完回调
     *
     * @param bannerView 广告展示的View
     */
    void onADReceived(String uniPosId, View bannerView);

}
