// Stand-in for the Reaper ad aggregation SDK's ad slot (ad service; not rebuilt).
package com.norrinix.loader.adspace;

public class ReaperAdSpace {

    private final String adSpaceId;

    public ReaperAdSpace(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }
}
