/*
 * Screen-side operations the presenter relies on: the host activity, a lifecycle-binding
 * transformer for requests, a cancellable loading dialog, the avatar source chooser, gallery
 * picking and showing a captured image.
 */
package com.solmetec.mkz.business.user.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;

import rx.Observable;

public interface ProfileEditView {
    Activity getActivity();
    <T> Observable.Transformer<T, T> bindLifecycle();
    Dialog showLoading(String message, DialogInterface.OnCancelListener cancelListener);
    void showAvatarSourceOptions(String[] options, DialogInterface.OnClickListener listener);

    void pickFromGallery();
    void showCapturedImage(Uri uri);
}
