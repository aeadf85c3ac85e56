// Stand-in for the aggregated ad SDK's client API (see AdError): how ad videos play.
package com.melsavex.mkz.x.sdk.client;

public class VideoSettings {

    /** The settings of a request that set none. */
    public static final VideoSettings DEFAULT = new VideoSettings();

    int autoPlayPolicy;
    boolean autoPlayMuted;
    boolean needProgressBar;
    boolean enableDetailPage;
    boolean enableUserControl;
    int containerRender;
    int videoPlayPolicy;
    int maxVideoDuration;
    int minVideoDuration;
    boolean needCoverImage = true;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public static class Builder {
        private final VideoSettings settings = new VideoSettings();

        public Builder setAutoPlayPolicy(int policy) {
            settings.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            settings.autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            settings.needProgressBar = need;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            settings.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            settings.enableUserControl = enable;
            return this;
        }

        public Builder setContainerRender(int render) {
            settings.containerRender = render;
            return this;
        }

        public VideoSettings build() {
            return settings;
        }
    }
}
