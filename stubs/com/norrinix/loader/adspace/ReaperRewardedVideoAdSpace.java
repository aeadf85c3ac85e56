// Stand-in for the Reaper ad aggregation SDK's reward video slot (ad service; not rebuilt).
package com.norrinix.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {

    private int orientation;

    public ReaperRewardedVideoAdSpace(String adSpaceId) {
        super(adSpaceId);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
