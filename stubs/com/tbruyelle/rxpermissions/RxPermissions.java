// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, not served): runtime
// permission checks as an rx.Observable. Only the members PermissionUtils calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits true when every permission is granted. Otherwise it asks the system for the missing
     * ones and emits false; the caller asks again after the user has answered.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= isGranted(permission);
            }
            if (!granted) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
            return granted;
        });
    }
}
