/*
 * Indexes certificates by subject name so the issuer of a given certificate can be found.
 * findIssuer takes the certificate's issuer name and fetches every indexed certificate with that
 * subject. It returns the first candidate whose public key verifies the certificate's signature,
 * or null if none does. Equality and the hash code follow the index contents.
 */
package com.umeng.app.pro;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex
implements IssuerLookup
{
	/**
	 * Certficates by subject
	 */
	private final Map certificatesBySubject;

	/**
	 * Creates an issuer index containing the given certificates.
	 *
	 * @param certificates Certificates
	 */
	public CertificateIssuerIndex(final X509Certificate... certificates)
	{
		// The linked map and set keep insertion order, so candidates that share a subject are
		// tried in the order they were passed in. Equal duplicates are stored once.
		this.certificatesBySubject = new LinkedHashMap();

		for (int i = 0; i < certificates.length; i++) {
			final X509Certificate cert = certificates[i];
			final X500Principal subjectName = cert.getSubjectX500Principal();
	
			Set certs = (Set)this.certificatesBySubject.get(subjectName);
			
			if (certs == null) {
				certs = new LinkedHashSet(1);
				this.certificatesBySubject.put(subjectName, certs);
			}
			
			certs.add(cert);
		}
	}

	/*-- IssuerLookup implementation -----------------------------------------*/

	/**
	 * {@inheritDoc}
	 */
	public X509Certificate findIssuer(final X509Certificate subjectCert)
	{
		final X500Principal issuerName = subjectCert.getIssuerX500Principal();
		final Set candidateIssuers = (Set)this.certificatesBySubject.get(issuerName);

		if (candidateIssuers == null) {
			return null;
		}

		// Several candidates can share one name, and only a successful signature check picks one
		// of them.
		final Iterator iter = candidateIssuers.iterator();

		while (iter.hasNext()) {
			final X509Certificate candidate = (X509Certificate)iter.next();
			final PublicKey issuerKey = candidate.getPublicKey();
			
			// Any exception from verify, not only a signature mismatch, moves on to the next
			// candidate.
			try {
				subjectCert.verify(issuerKey);
				return candidate;
			} catch (final Exception e) {
				// The issuer did not sign the subject.
			}
		}

		return null;
	}

	/*-- Overrides of java.lang.Object ---------------------------------------*/

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(final Object object)
	{
		if (object == this) {
			return true;
		} else if (object instanceof CertificateIssuerIndex) {
			final CertificateIssuerIndex that = (CertificateIssuerIndex)object;
			// Map and set equality ignore order, so two indexes built from the same certificates
			// in a different order are equal.
			return that.certificatesBySubject.equals(this.certificatesBySubject);
		} else {
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		return this.certificatesBySubject.hashCode();
	}
}
