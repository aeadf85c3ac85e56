/*
 * Handles the pick in the avatar-source list dialog: it requests the camera or storage permission
 * and passes the outcome to a callback built around this listener, which reaches the presenter and
 * context through it.
 */
package com.umeng.app.pro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class AvatarSourceListener implements DialogInterface.OnClickListener {
    final ShakePresenter presenter;
    final Context context;

    AvatarSourceListener(ShakePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 1 takes the camera path and any other index takes the gallery path. Both casts
        // need the context to be an Activity.
        if (which == 1) {//拍照
            PermissionUtils.requestPermissions((Activity) context, new CameraPermissionCallback(this), Manifest.permission.CAMERA);
        } else {//相册
            PermissionUtils.requestPermissions((Activity) context, new GalleryPermissionCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
