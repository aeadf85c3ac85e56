// Stand-in for the aggregated ("JUHE") ad SDK's client API (ad service; not rebuilt: its loaders
// and AdManager are not in the tree). An ad load's error.
package com.melsavex.mkz.x.sdk.client;

public class AdError {

    /** No ad was filled. */
    public static final int NO_AD = 40001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtMessage() {
        return "";
    }
}
