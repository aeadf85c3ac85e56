package cn.jiguang.unisdk.api.nati;

import cn.jiguang.unisdk.api.common.JUniError;

import java.util.List;

/**
 * status is an integer code. NativeADInfo.getAPPStatus and getProgress read the current values on
 * demand.
 */
public interface JUniNativeListener {

    /**
     * 广告收取成功
     * @param list 广告列表
     */
    void onADReceived(String uniPosId, List<NativeADInfo> list);

    /**
     * 广告收取失败
     * @param error 错误信息
     */
    void onADFailed(String uniPosId, JUniError error);

    /**
     * 广告状态变化回调
     *
     * @param status 广告状态
     * @param nativeADInfo 可下载广告信息类
     */
    void onADStatusChanged(String uniPosId, NativeADInfo nativeADInfo, int status);
}
