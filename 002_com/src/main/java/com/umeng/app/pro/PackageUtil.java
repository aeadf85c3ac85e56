/*
 * Reads this app's own package info, with signatures, from PackageManager. It returns either the
 * package name or an uppercase hex MD5 of the first signing certificate. Both public methods
 * return the string "-1" when the context is null or the lookup fails, and md5Hex does the
 * digest-to-hex conversion.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtil {
    public static String getPackageName(Context paramContext){
        if(paramContext == null)return "-1";
        PackageManager manager = paramContext.getPackageManager();
        PackageInfo info = null;
        try {
            // NameNotFoundException is swallowed, leaving info null so the method returns "-1".
            info = manager.getPackageInfo(paramContext.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if(info != null){

            return info.packageName;
        }
       return "-1";
    }


    private static String md5Hex(byte[] paramArrayOfByte) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            localMessageDigest.update(paramArrayOfByte);
            byte[] arrayOfByte = localMessageDigest.digest();
            for (byte b : arrayOfByte) {
                // Masking gives the unsigned value 0 to 255; without it, negative bytes would
                // sign-extend. Example: byte -1 becomes 255, giving "ff", and byte 10 becomes "a",
                // padded to "0a".
                int n = b & 0xFF;
                if (Integer.toHexString(n).length() == 1) {
                    sb.append("0").append(Integer.toHexString(n));
                } else {
                    sb.append(Integer.toHexString(n));
                }
            }
        } catch (Exception localException) {
            // If the digest cannot be created, nothing is appended and the empty string is
            // returned.
            localException.printStackTrace();
        }
        return sb.toString();
    }
    public static String getSignatureMd5(Context paramContext) {
        if (paramContext != null) {
            PackageManager manager = paramContext.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(paramContext.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {

            }
            if (info != null) {
                Signature[] signatures = info.signatures;
                if (signatures != null && signatures.length > 0) {
                    // Only the first signature is hashed. Sixteen digest bytes give 32 hex
                    // characters, which are then uppercased.
                    return md5Hex(signatures[0].toByteArray()).toUpperCase();
                }
            }
        }
        return "-1";
    }
}
