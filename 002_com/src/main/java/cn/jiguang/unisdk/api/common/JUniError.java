/*
 * Immutable code and message given to unified ad listeners when a load fails; toString gives, for
 * example, "JUniError{6008, no video platform}".
 */
package cn.jiguang.unisdk.api.common;

/**
 * A failed unified ad load: error code and message.
 */
public class JUniError {
    private final int code;
    private final String message;

    public JUniError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "JUniError{" + code + ", " + message + "}";
    }
}
