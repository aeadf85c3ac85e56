/*
 * Permission helpers built on RxPermissions. They request one or more permissions and pass the
 * Boolean result to a PermissionCallback. They also check a single permission, and can open this
 * app's system settings page directly or through a two-button dialog. When the activity is a
 * BaseRxActivity, each request is composed with its bindToDestroy transformer.
 */
package com.umeng.app.pro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solmetec.library.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

/**
 * 申请权限
 */
public final class PermissionUtils {

    /**
     * A null activity is ignored, so nothing is started.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // for launch app-settings
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the app-details settings action with a package: URI. API 8 and
        // earlier fall back to the legacy InstalledAppDetails component with the package name
        // passed as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);
    }

    public static void showPermissionDialog(final Activity activity, String content) {
        // Shows nothing when there is no activity or no message text. The dialog has an empty
        // title, and only the confirm button does anything: it opens the settings page.
        if (activity == null || TextUtils.isEmpty(content)) {
            return;
        }
        DialogUtils.showRoundedTwoButtonDialog(activity, content, "", activity.getString(R.string.mkz_cancel), activity.getString(R.string.mkz_go_setting), new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                openAppSettings(activity);
            }

            @Override
            public void onCancel(Dialog dialog) {

            }

            @Override
            public void onDismiss2(Dialog dialog) {

            }
        });
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        // RxPermissions emits a single combined Boolean for all the requested permissions, and
        // that value is passed straight to the callback.
        rx.Observable observable = new RxPermissions(activity).request(permissions);
        if (activity instanceof BaseRxActivity) {
            observable = observable.compose(((BaseRxActivity) activity).<Boolean>bindToDestroy());
        }
        // The error action is empty, so a failed request never reaches the callback.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        callback.onResult(granted);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Receives the granted result as a boxed Boolean.
     */
    public interface PermissionCallback {
        void onResult(Boolean hasPermission);
    }

    /**
     * 检查是否有存储权限
     */
    public static boolean hasStoragePermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // Builds a fresh RxPermissions for the activity on each check and returns its granted
        // state for the one permission.
        return new RxPermissions(activity).isGranted(permission);
    }

    /**
     * Requests only write-external-storage. Unlike requestPermissions, it applies no scheduler and
     * passes no error action.
     */
    public static void requestStoragePermission(Activity activity, final PermissionCallback callback, int what) {
        rx.Observable observable = new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (activity instanceof BaseRxActivity) {
            observable = observable.compose(((BaseRxActivity) activity).<Boolean>bindToDestroy());
        }
        observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                callback.onResult(granted);
            }
        });
    }

}
