/*
 * Converts between byte counts and megabytes of 1024 × 1024 bytes.
 */
package com.fenlero.immo;

/**
 * Bytes utils
 */
public class SizeUtils {

    private static final double MB_IN_BYTES_DOUBLE = 1024 * 1024;

    private static final long MB_IN_BYTES = 1024 * 1024;

    public static double bytesToMb(long bytes) {
        return bytes / MB_IN_BYTES_DOUBLE;
    }

    public static long mbToBytes(int mb) {
        // mb is promoted to long before the multiply, so 4096 gives 4294967296 without int
        // overflow.
        return mb * MB_IN_BYTES;
    }
}
