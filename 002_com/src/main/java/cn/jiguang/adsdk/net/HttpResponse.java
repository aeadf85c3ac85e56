/*
 * Collects what the network client learns about one request: status, raw body bytes, headers,
 * failure and file size. The request that produced it stays attached, and the body is decoded as
 * UTF-8 only on demand.
 */
package cn.jiguang.adsdk.net;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The result of one HttpRequest: status (or a local failure code from 2998 to 3007), body,
 * headers and the exception behind a failure.
 */
public class HttpResponse {
    private final HttpRequest request;
    private int responseCode;
    private byte[] body;
    private Exception exception;
    /**
     * Byte count stored by the client for a download to a file.
     */
    private int fileSize;
    /**
     * One value per header name; setting a name again replaces the earlier value, and lookup is
     * case-sensitive.
     */
    private final Map<String, String> headers = new HashMap<>();

    public HttpResponse(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getResponseBody() {
        // Null when no body was stored; otherwise decoded anew on each call.
        return body == null ? null : new String(body, Charset.forName(NetworkClientImpl.ENCODING_UTF_8));
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setResponseHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getResponseHeader(String name) {
        return headers.get(name);
    }
}
