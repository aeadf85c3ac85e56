/*
 * Holds one public static note string that any code can read or reassign.
 */
package com.solmetec.mkz.tinker;

public class BaseBuildInfo {

    public static String noPatchNote = "I won't change with tinker patch!";
}
