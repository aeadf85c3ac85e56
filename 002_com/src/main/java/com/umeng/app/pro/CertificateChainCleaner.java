/*
 * Rebuilds a presented certificate chain into an ordered path from the first certificate toward a
 * trusted root. Each step asks the trust index for a trusted issuer of the last certificate in the
 * path. If there is none, it searches the remaining presented certificates for one whose subject
 * matches the issuer and whose key verifies the signature. The walk succeeds at a self-signed
 * trusted certificate, or at a dead end once a trusted one has been reached. Otherwise it throws
 * SSLPeerUnverifiedException.
 */
package com.umeng.app.pro;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends AbstractCertificateChainCleaner {

    /**
     * Index of trusted certificates looked up by issuer; it is also the only input to equals and
     * hashCode.
     */
    private final TrustRootIndex issuerIndex;

    public CertificateChainCleaner(final TrustRootIndex trustedCertificates) {
        this.issuerIndex = trustedCertificates;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // The chain is copied so matched certificates can be removed without altering the caller's
        // list. An empty chain makes removeFirst throw NoSuchElementException.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        // The walk is bounded to nine steps, and each step adds at most one certificate. A path
        // still growing after nine steps ends in the "too long" exception.
        followIssuerChain:
        for (int c = 0; c < 9; c++) {
            // Example: presented [leaf, intermediate] with a trusted root. Pass one finds no
            // trusted issuer for the leaf, so the intermediate is taken from the queue. Pass two
            // gets the root from the index, and since the root is self-signed the result is [leaf,
            // intermediate, root].
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = issuerIndex.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // A first certificate that is itself the trusted certificate is not added twice.
                // With only that certificate in the result and equal to the trusted one, the add
                // is skipped.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A trusted certificate that signs itself is a root, so the path is complete.
                if (isSignedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // A trusted certificate that is not a root keeps the walk going, and the next pass
                // looks up its issuer.
                foundTrustedCertificate = true;
                continue;
            }
            Iterator<Certificate> iQueue = queue.iterator();
            while (iQueue.hasNext()) {
                X509Certificate signingCert = (X509Certificate) iQueue.next();
                if (isSignedBy(toVerify, signingCert)) {
                    // Removing the match means each presented certificate is used at most once.
                    iQueue.remove();
                    result.add(signingCert);
                    continue followIssuerChain;
                }
            }
            // Running out of issuers is accepted once any trusted certificate is already in the
            // path.
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof CertificateChainCleaner
                && ((CertificateChainCleaner) other).issuerIndex.equals(issuerIndex);
    }

    @Override
    public int hashCode() {
        return this.issuerIndex.hashCode();
    }

    /**
     * Returns true if {@code toVerify} was signed by {@code signingCert}'s
     * public key.
     */
    private boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The cheap name comparison runs first, so the signature check runs only for a plausible
        // issuer.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            // Any verification failure, such as a wrong key or an unsupported algorithm, counts as
            // "not signed" rather than propagating.
            return false;
        }
    }

}
