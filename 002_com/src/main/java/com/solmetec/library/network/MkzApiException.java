/*
 * IOException that carries a numeric code and error log text. Constructors without a code set it
 * to -1, and those without a log set it to an empty string.
 */
package com.solmetec.library.network;

import java.io.IOException;

public class MkzApiException extends IOException {

    public final int code;
    public final String errorLog;

    public MkzApiException(String message) {
        super(message);
        this.code = -1;
        this.errorLog = "";
    }

    public MkzApiException(String message, int code) {
        super(message);
        this.code = code;
        this.errorLog = "";
    }
    public MkzApiException(String message, int code,String errorLog) {
        super(message);
        this.code = code;
        this.errorLog = errorLog;
    }

    /**
     * IOException sets the message from the cause's toString, or to null when the cause is null.
     */
    public MkzApiException(Throwable throwable) {
        super(throwable);
        this.code = -1;
        this.errorLog = "";
    }
}
