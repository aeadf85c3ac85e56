// Stand-in for the Reaper ad aggregation SDK's banner layouts (ad service; not rebuilt): a
// vertical banner is a 16:9 image with no, one or two 20-unit text lines below it.
package com.norrinix.loader.policy;

public class BannerPositionPolicy {

    public enum AdSize {
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(2), AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(1), AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(0);

        private final int textLines;

        AdSize(int textLines) {
            this.textLines = textLines;
        }

        public int getHeight(int width) {
            return width * 9 / 16 + textLines * 20;
        }
    }
}
