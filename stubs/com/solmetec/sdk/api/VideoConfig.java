// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api;

public class VideoConfig {
    boolean autoPlayMuted;

    public static class Builder {
        private final VideoConfig config = new VideoConfig();

        public Builder setAutoPlayMuted(boolean muted) {
            config.autoPlayMuted = muted;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setVideoPlayPolicy(int policy) {
            return this;
        }

        public Builder setContainerRender(int render) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoConfig build() {
            return config;
        }
    }
}
