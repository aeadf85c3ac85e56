/*
 * Runs after the camera permission request. On grant it starts an image-capture activity with
 * request code 102; on denial it shows an explanatory dialog. It reaches the presenter and the
 * context through the AvatarSourceListener it was built with.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.midafen.shake.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;

import java.io.File;

class CameraPermissionCallback implements PermissionUtils.PermissionCallback {
    final AvatarSourceListener listener;

    CameraPermissionCallback(AvatarSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String status = Environment.getExternalStorageState();
            // An output file is attached only when external storage is mounted. Otherwise the
            // capture intent is still started, but with no EXTRA_OUTPUT.
            if (Environment.MEDIA_MOUNTED.equals(status)) {// 判断是否有SD卡
                File tempDir = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES), "mkz");
                if (!tempDir.exists()) {
                    tempDir.mkdir();
                }
                // newPhotoName also stores the generated name in presenter.lastPhotoName, so the
                // name of the file written here stays available on the presenter.
                File imageFile = new File(tempDir, listener.presenter.newPhotoName());
                // Up to API 23 a plain file URI is passed. Above it, a FileProvider content URI is
                // passed together with a read grant.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                } else {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, listener.presenter.
                            getUriForFile(listener.context, imageFile));
                }
            }
            ((Activity) listener.context).startActivityForResult(intent, 102);
        } else {
            DialogUtils.showCommonDialog((Activity) listener.context, BaseApplication.getInstance().
                    getResources().getString(R.string.mkz_no_camera_permission_title),
                    BaseApplication.getInstance().getResources().getString(R.string.mkz_no_camera_permission_tip),
                    false, BaseApplication.getInstance().getResources().getString(R.string.mkz_i_know),
                    BaseApplication.getInstance().getResources().getString(R.string.mkz_cancel), null, null);
        }
    }
}
