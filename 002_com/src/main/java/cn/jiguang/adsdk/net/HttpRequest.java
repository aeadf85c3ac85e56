/*
 * Holds one request's settings for the network client, built from a url and then filled through
 * setters. The body string is turned into UTF-8 bytes only when the client asks for it, and the
 * result fields are set later: a decoded bitmap, a target file. Every request starts with a JSON
 * content type header.
 */
package cn.jiguang.adsdk.net;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

/**
 * One request for NetworkClientImpl: url, POST body, headers, timeouts, TLS settings, and where
 * the result goes (the body, a file, or a decoded bitmap).
 */
public class HttpRequest {
    private final String url;
    private boolean post;
    private String body;
    /**
     * When true, the client is asked to read the error stream of a failed response as well.
     */
    private boolean needErrorInput;
    private boolean haveRspData = true;
    private boolean targetImageBitmap;
    private Bitmap bitmap;
    private File downloadFile;
    /**
     * When set, TLS connections check server certificates against this manager instead of the
     * default one.
     */
    private SSLTrustManager sslTrustManager;
    private HostnameVerifier hostnameVerifier;
    /**
     * Both timeouts are in milliseconds, 5 seconds each, and this class has no setter for them.
     */
    private int connectTimeout = 5000;
    private int readTimeout = 5000;
    /**
     * Returned as is by getRequestProperties, so callers add or replace headers in this very map.
     */
    private final Map<String, String> requestProperties = new HashMap<>();

    public HttpRequest(String url) {
        this.url = url;
        // A caller can replace this header by putting another value under the same key.
        requestProperties.put("Content-Type", "application/json; charset=UTF-8");
    }

    public String getUrl() {
        return url;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getParas() {
        // Null body gives null; for example "{}" becomes the two bytes of "{" and "}".
        return body == null ? null : body.getBytes(Charset.forName(NetworkClientImpl.ENCODING_UTF_8));
    }

    public boolean isNeedErrorInput() {
        return needErrorInput;
    }

    public void setNeedErrorInput(boolean needErrorInput) {
        this.needErrorInput = needErrorInput;
    }

    public boolean isHaveRspData() {
        return haveRspData;
    }

    public boolean isTargetImageBitmap() {
        return targetImageBitmap;
    }

    /**
     * Only flags that the caller wants a bitmap; setTargetImageBitmap stores the decoded one.
     */
    public void setIsTargetImageBitmap(boolean targetImageBitmap) {
        this.targetImageBitmap = targetImageBitmap;
    }

    public Bitmap getTargetImageBitmap() {
        return bitmap;
    }

    public void setTargetImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public SSLTrustManager getSslTrustManager() {
        return sslTrustManager;
    }

    public void setSslTrustManager(SSLTrustManager sslTrustManager) {
        this.sslTrustManager = sslTrustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }
}
