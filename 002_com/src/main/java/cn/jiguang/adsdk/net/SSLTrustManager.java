/*
 * Builds a trust store from certificate files and hands every trust check to the platform's X.509
 * trust manager built on it. Files that fail to parse are logged and skipped one by one, and if
 * none parse the factory is given no key store and so uses the system trust. If setup fails as a
 * whole, delegate stays null, every check throws CertificateException and no issuer is accepted.
 */
package cn.jiguang.adsdk.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.jiguang.adsdk.log.Logger;

/**
 * Trusts the X.509 certificates in the given files (the "cers" folder of the app's files); with
 * no readable certificate it trusts what the system trusts.
 */
public class SSLTrustManager implements X509TrustManager {
    private static final String TAG = "SSLTrustManager";
    private X509TrustManager delegate;

    public SSLTrustManager(File[] certFiles) {
        try {
            KeyStore keyStore = null;
            // A null array skips loading and leaves keyStore null, which means system trust.
            if (certFiles != null) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (File file : certFiles) {
                    // Each file has its own try, so one corrupt file does not stop the rest from
                    // loading.
                    try {
                    InputStream in = new FileInputStream(file);
                    try {
                        Certificate certificate = factory.generateCertificate(in);
                        // The store is created on the first good certificate only, so it stays
                        // null when none parse.
                        if (keyStore == null) {
                            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            keyStore.load(null, null);
                        }
                        // The file name is the alias; two files with the same name leave only the
                        // later certificate.
                        keyStore.setCertificateEntry(file.getName(), certificate);
                    } finally {
                        in.close();
                    }
                    } catch (Exception e) {
                        Logger.w(TAG, "load cert " + file.getName() + " error:" + e.getMessage());
                    }
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // With a null key store the factory falls back to the system's default trusted
            // certificates.
            tmf.init(keyStore);
            // If several X.509 managers are returned, the last one is kept.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    delegate = (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "load certs error:" + e.getMessage());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Reached when construction failed; a check then fails rather than passes.
        if (delegate == null) {
            throw new CertificateException("no trust manager");
        }
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("no trust manager");
        }
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, never null, when there is no delegate.
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
