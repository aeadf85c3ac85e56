/*
 * Fixed playback settings for feed ads, created by ExpressFeedAdCallBack. It reports autoplay on
 * data networks as on, caching as allowed and sound as off. The setters ignore their arguments, so
 * these values cannot be changed.
 */
package com.norrinix.wrapper;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

/**
 * 播放配置
 */
class VideoPlayConfig implements KsAdVideoPlayConfig {
    private final ExpressFeedAdCallBack callback;

    VideoPlayConfig(ExpressFeedAdCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public boolean isDataFlowAutoStart() {
        return true;
    }

    @Override
    public void setDataFlowAutoStart(boolean b) {

    }

    @Override
    public boolean isNoCache() {
        return false;
    }

    @Override
    public void setNoCache() {

    }

    @Override
    public boolean isVideoSoundEnable() {
        return false;
    }

    @Override
    public void setVideoSoundEnable(boolean b) {

    }
}
