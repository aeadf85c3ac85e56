/*
 * Accepts an HTTPS connection only for the single host given at construction, and only if the
 * platform's default verifier also accepts that host for the session; a null hostname is rejected.
 */
package cn.jiguang.adsdk.net;

import cn.jiguang.adsdk.log.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostVerifier implements HostnameVerifier {
    private static final String TAG = "HostVerifier";
   private String host;
   public HostVerifier(String host){
       this.host=host;
   }
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            Logger.d(TAG,"HostVerifier"+"   host :"+hostname+"    sslSession:"+sslSession.getPeerHost());
            if (hostname!=null){
                // The match is exact and case-sensitive, so a hostname that differs only in letter
                // case fails equals and the default verifier is never reached.
                return hostname.equals(host) && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
            }else {
                return false;
            }
        }


}
