/*
 * Hashes a string with MD5 and formats the digest as fixed-width hex.
 */
package com.solmetec.library.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    /**
     * The MD5 digest of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the 16 bytes read as a non-negative number. %032x left-pads with
            // zeros, so a digest starting with byte 0x0a still yields 32 digits beginning "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be supported by every Java platform, so this branch turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
