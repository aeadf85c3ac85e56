/*
 * Error value with an integer code, a message and an optional exception, exposed through AdError;
 * the fields are public and can be changed after construction.
 */
package com.umeng.app.pro;

import com.melsavex.mkz.x.ads.sdk.core.api.common.AdError;

public class ApiError implements AdError {
    public int code;
    public String message;
    public Exception exception;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
    /**
     * The two-argument constructor leaves exception null, and toString then prints it as null.
     */
    public ApiError(int code, String message,Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("Error{code= %s,message= %s,exception= %s}",code,message,exception);
    }
}
