/*
 * Immutable pair of an error code and message handed to ad listeners. toString renders it, for
 * example, as "AdError{6000, no ad}".
 */
package cn.jiguang.adsdk.api;

/**
 * An ad load failure: the SDK's error code and message.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMsg + "}";
    }
}
