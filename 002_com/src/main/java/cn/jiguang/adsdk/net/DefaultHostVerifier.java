/*
 * Checks HTTPS hostnames by handing them to the platform's default HttpsURLConnection verifier,
 * unless its instance flag is cleared, in which case every hostname is accepted.
 */
package cn.jiguang.adsdk.net;

import cn.jiguang.adsdk.log.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 默认使用系统提供的https握手hostname校验；
 */
public class DefaultHostVerifier implements HostnameVerifier {
    private static final String TAG = "DefaultHostVerifier";
    private boolean VERIFY_HOST=true;
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Logger.d has an empty body, so this message is built but never written, though
        // getPeerHost is still called on the session.
        Logger.d(TAG,"HostVerifier"+"   host :"+hostname+"    sslSession:"+sslSession.getPeerHost());
        if (!VERIFY_HOST) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }


}
