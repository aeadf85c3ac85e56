/*
 * Runs after the storage permission request. On grant it opens an image picker over external media
 * images with request code 101; on denial it shows the no-photo-permission tip through
 * PermissionUtils.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.solmetec.library.R;

class GalleryPermissionCallback implements PermissionUtils.PermissionCallback {
    final AvatarSourceListener listener;

    GalleryPermissionCallback(AvatarSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
            // Both branches cast the listener's context to Activity.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) listener.context).startActivityForResult(intent, 101);
        } else {
            PermissionUtils.showPermissionDialog((Activity) listener.context, listener.context.
                    getString(R.string.mkz_no_photo_permission_tip));
        }
    }
}
