// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.aip.view.request;

/** One ad request inside the SDK: its ids and its ad type code. */
public class AdRequest {
    private final String requestId;
    private final String slotId;
    private final int adType;
    private final String exposureId;

    public AdRequest(String requestId, String slotId, int adType, String exposureId) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.adType = adType;
        this.exposureId = exposureId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public String getExposureId() {
        return exposureId;
    }
}
