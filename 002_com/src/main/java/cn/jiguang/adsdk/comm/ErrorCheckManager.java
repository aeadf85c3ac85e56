/*
 * Checks that the host app's manifest meets the SDK's needs and logs the first gap it finds.
 * checkEnvironment runs the permission check first. It then loads the SDK's ADActivity and
 * DownloadService by class name and checks that each resolves in the manifest, stopping at the
 * first failure. Apps targeting Android N or later must also have a content provider whose
 * authority is the package name plus ".fileprovider". Each check catches its own exceptions and
 * returns false instead of throwing.
 */
package cn.jiguang.adsdk.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import cn.jiguang.adsdk.log.Logger;

public class ErrorCheckManager {
    private static final String TAG = "ErrorCheckManager";
    private String authority;


    public static boolean checkEnvironment(Context context) {
        boolean result = false;
        try {
            // Because && short-circuits, a failed permission check skips the class lookups. If
            // either class is missing, Class.forName throws and the outer catch returns false.
            result = checkPermission(context)
                    && checkActivity(context, Class.forName("cn.jiguang.adsdk.api.ADActivity"))
                    && checkDownloadService(context, Class.forName("cn.jiguang.adsdk.api.DownloadService"));
            if (!result) {
                return false;
            }
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                // For package com.example.app the authority looked up is
                // com.example.app.fileprovider. Below API 24 this step is skipped and the earlier
                // result decides.
                result = checkFileProvider(context, context.getPackageName() + ".fileprovider");
                if (result) {
                    Logger.d("JG-AD-SDK", "checkFileProvider result is true");
                } else {
                    Logger.e(TAG, "checkFileProvider result is false");
                    return false;
                }
            }
        } catch (Throwable t) {
            Logger.e(TAG, "Exception While check SDK Env", t);
            return false;
        }
        return true;
    }

    /**
     * Resolves an explicit intent for classes[0] with MATCH_DEFAULT_ONLY, and a null ResolveInfo
     * means no matching manifest entry. Only the first class is checked, and an empty array throws
     * inside the try, giving false.
     */
    @SuppressWarnings("unchecked")
    private static boolean checkActivity(Context context, Class<?>... classes) {
        boolean result = false;
        try {
            Class<?> activityClass = classes[0];
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null) {
                Logger.ee("JG-AD-SDK", String.format("Activity[%s] is required in AndroidManifest.xml", activityClass.getName()));
                return result;
            }
            result = true;
            return result;
        } catch (Throwable t) {
            Logger.e(TAG, "Exception while checking required activities", t);
        }
        return result;
    }

    /**
     * Works like checkActivity but resolves the intent as a service, so it fails when the service
     * is not declared.
     */
    @SuppressWarnings("unchecked")
    private static boolean checkDownloadService(Context context, Class<?>... classes) {
        boolean result = false;
        try {
            Class<?> serviceClass = classes[0];
            Intent intent = new Intent();
            intent.setClass(context, serviceClass);
            ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null) {
                Logger.ee("JG-AD-SDK", String.format("Service[%s] is required in AndroidManifest.xml", serviceClass.getName()));
                return result;
            }
            result = true;
            return result;
        } catch (Throwable t) {
            Logger.e(TAG, "Exception while checking required services", t);
        }
        return result;
    }

    /**
     * Passes when the package manager knows a provider for the given authority; a null result from
     * resolveContentProvider means none is registered.
     */
    @SuppressWarnings("unchecked")
    private static boolean checkFileProvider(Context context, String targetFileProvider, Class<?>... classes) {
        boolean result = false;
        try {
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(targetFileProvider, PackageManager.GET_META_DATA);
            if (providerInfo == null) {
                Logger.ee("JG-AD-SDK", String.format("Provider[%s] is required in AndroidManifest.xml", targetFileProvider));
                return result;
            }
            result = true;
            return result;
        } catch (Throwable t) {
            Logger.e(TAG, "Exception while checking required activities", t);
            return result;
        }
    }

    /**
     * Every listed permission must pass. The first one neither granted nor declared in the manifest
     * is logged and ends the check.
     */
    private static boolean checkPermission(Context context) {
        boolean result = false;
        String[] permissionList = new String[]{
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        try {
            for (int i = 0; i < permissionList.length; i++) {
                String permission = permissionList[i];
                // checkCallingOrSelfPermission reports DENIED for runtime permissions that are not
                // yet granted, such as READ_PHONE_STATE on API 23 and later. The manifest fallback
                // therefore lets declared but ungranted permissions pass.
                int grant = context.checkCallingOrSelfPermission(permission);
                if (grant == PackageManager.PERMISSION_DENIED && !isDeclared(context, permission)) {
                    Logger.ee("JG-AD-SDK", String.format("Permission %s is required in AndroidManifest.xml", permission));
                    return result;
                }
            }
            // Below API 26 (O) the install permission is not required, so passing all five listed
            // permissions is enough.
            if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
                return true;
            }

            // From API 26 on, REQUEST_INSTALL_PACKAGES only has to be requested in the manifest;
            // its grant state is not checked.
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String requestedPermission : requestedPermissions) {
                if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(requestedPermission)) {
                    return true;
                }
            }
            Logger.ee("JG-AD-SDK", String.format("Permission %s is required in AndroidManifest.xml", "android.permission.REQUEST_INSTALL_PACKAGES"));
            return result;
        } catch (Throwable t) {
            Logger.e(TAG, "Check required Permissions error", t);
            return result;
        }
    }

    /**
     * Scans the manifest's requested permissions, and a null list counts as not declared. A
     * NameNotFoundException is left to checkPermission's catch, which turns it into false.
     */
    private static boolean isDeclared(Context context, String permission) throws PackageManager.NameNotFoundException {
        String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            for (String p : requested) {
                if (permission.equals(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
