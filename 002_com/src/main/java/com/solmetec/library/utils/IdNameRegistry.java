/*
 * Holds a shared id-to-name table that FormatUtils.parseTagIds reads tag names from.
 */
package com.solmetec.library.utils;

import android.util.SparseArray;

/**
 * ID name registry
 */
public class IdNameRegistry {
    public static SparseArray<String> idNames = new SparseArray<>();
    public static boolean enabled = true;
}
