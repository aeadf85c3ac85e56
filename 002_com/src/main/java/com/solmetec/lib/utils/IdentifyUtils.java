package com.solmetec.lib.utils;

import java.util.UUID;

/**
 * Identifies each command sent to the server; the answer carries the same identify back.
 */
public class IdentifyUtils {

    public static String newIdentify() {
        return UUID.randomUUID().toString();
    }
}
