/*
 * Tells the caller whether a video ad loaded.
 */
package cn.jiguang.unisdk.api.video;

import cn.jiguang.unisdk.api.common.JUniError;

public interface JUniVideoListener {
    void onADReceived(String uniPosId);

    void onADFailed(String uniPosId, JUniError error);
}
