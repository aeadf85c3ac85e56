package com.umeng.app.pro;

import android.app.Activity;

import com.melsavex.mkz.x.base.core.permission.request.result.GrantedPermission;

public interface PermissionRequester {

    /**
     * 请求指定权限
     *
     * @param activity               宿主 Activity
     * @param permissionId           请求的权限 id
     * @param permissionDialogCallback 回调接口
     */
    void requestPermission(Activity activity, int permissionId, PermissionDialogCallback permissionDialogCallback);

    /**
     * 权限请求结果的回调接口
     */
    interface PermissionResultCallback {
        void onGranted(GrantedPermission granted);

        void onDenied(DeniedPermission deniedPermission);
    }

    /**
     * Reports the dialog's confirm or cancel clicks. The grant outcome comes through the
     * PermissionResultCallback given to onResult.
     */
    interface PermissionDialogCallback {
        /**
         * 权限请求结果回调
         */
        void onResult(PermissionResultCallback permissionCallback);

        /**
         * 点击了 dialog 的确定
         */
        void onConfirm();

        /**
         * 点击了 dialog 的取消
         */
        void onCancel();
    }
}
