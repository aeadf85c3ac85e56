package com.solmetec.mkz;

/**
 * Build switches. This is a release build: debug is off, so a forced update is enforced.
 */
public class BuildFlags {
    public static boolean debug = false;
}
