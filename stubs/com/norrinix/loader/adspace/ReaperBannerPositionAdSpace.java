// Stand-in for the Reaper ad aggregation SDK's banner slot (ad service; not rebuilt).
package com.norrinix.loader.adspace;

public class ReaperBannerPositionAdSpace extends ReaperAdSpace {

    public enum AdSize {
        AD_SIZE_W690xH388, AD_SIZE_W640xH100, AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE,
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE, AD_SIZE_VERTICAL_TITLE_ON_BOTTOM
    }

    private final AdSize adSize;
    private boolean showDislike;
    private int width;
    private int height;

    public ReaperBannerPositionAdSpace(String adSpaceId, AdSize adSize) {
        super(adSpaceId);
        this.adSize = adSize;
    }

    public void showDislikeView(boolean show) {
        showDislike = show;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
