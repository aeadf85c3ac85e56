/*
 * Drives the profile-editing screen. It asks the view to offer an avatar source, launches the
 * camera or gallery after a permission check, uploads the chosen image and writes changed fields
 * to the server through UserApi. The camera path stores a timestamped file name in photoFileName
 * that sendCapturedPhoto later rebuilds, so openCamera must run first on the same instance.
 * Uploads and field updates each keep one subscription, and starting a new request of a kind
 * unsubscribes the previous one; both kinds share one progressDialog field. An avatar upload
 * chains into submitField with the returned URL, while updateUserInfo goes through updateField,
 * which also writes the new value into the cached UserInfo.
 */
package com.solmetec.mkz.business.user.center;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.business.user.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class ProfileEditPresenter implements ProfileEditContract {
    private ProfileEditView view;
    private UserApi userApi;
    /**
     * Holds the latest field update, whether started by submitField or updateField; each new
     * update unsubscribes the previous one first.
     */
    private Subscription requestSubscription;
    /**
     * Holds the latest avatar upload; uploadAvatar unsubscribes the previous one before starting
     * another.
     */
    private Subscription uploadSubscription;
    private String photoFileName;
    /**
     * Shared by uploads and field updates; each showLoading overwrites it, so a later dismiss
     * closes whichever dialog was shown last.
     */
    private Dialog progressDialog;
    /**
     * Cancel listener for field-update loading dialogs; cancelling the dialog unsubscribes the
     * pending request, so its result handlers no longer run.
     */
    private DialogInterface.OnCancelListener cancelRequestListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
                requestSubscription.unsubscribe();
            }
        }
    };
    /**
     * Cancel listener for avatar-upload loading dialogs; cancelling stops the pending upload, so
     * the chained field update never starts.
     */
    private DialogInterface.OnCancelListener cancelUploadListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
                uploadSubscription.unsubscribe();
            }
        }
    };

    public ProfileEditPresenter(ProfileEditView view, UserApi userApi) {
        this.view = view;
        this.userApi = userApi;
    }

    /**
     * Names the capture after the current clock in milliseconds, e.g. a reading of 12345 gives
     * "12345.jpg", and keeps that name in photoFileName for sendCapturedPhoto.
     */
    private String createPhotoFileName() {
        photoFileName = String.format("%d.jpg", TimeUtils.getNowMillis());
        return photoFileName;
    }

    /**
     * Only when external storage is mounted does the intent get an output target: a file in the
     * mkz folder under the public Pictures directory, created if missing. Up to API 23 a file Uri
     * is passed; above that a FileProvider content Uri with a read grant. When storage is not
     * mounted the camera still launches without EXTRA_OUTPUT and photoFileName is left unchanged.
     * The result goes to the view's activity with request code 102.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
            if (!pictureDir.exists()) {
                //目录不存在则创建
                pictureDir.mkdir();
            }
            File photo = new File(pictureDir, createPhotoFileName());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            } else {
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(photo));
            }
        }
        view.getActivity().startActivityForResult(cameraIntent, 102);
    }

    /**
     * Builds a fixed path, temp.jpg directly under the external storage root; no file is created
     * here.
     */
    public static File getTempFile() {
        return new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    }

    /**
     * Loads the option labels from a string array and lets the view show them. Index 1 goes to the
     * camera after the CAMERA permission check; every other index goes to the gallery after the
     * WRITE_EXTERNAL_STORAGE check. A denied camera permission shows an explanatory dialog with no
     * callbacks, and a denied storage permission shows the library's permission dialog.
     */
    @Override
    public void showAvatarSourceDialog() {
        final Context context = view.getActivity();
        String[] options = context.getResources().getStringArray(R.array.mkz_avatar_source);
        view.showAvatarSourceOptions(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    //拍照
                    PermissionUtils.requestPermissions
                            (view.getActivity(), new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onResult(Boolean aBoolean) {
                                    if (aBoolean) {
                                        openCamera();
                                    } else {
                                        //提示用户没有相机权限
                                        DialogUtils.showCommonDialog(view.getActivity(), context.getString(R.string.mkz_no_camera_permission_title),
                                                context.getString(R.string.mkz_no_camera_permission_tip), false,
                                                view.getActivity().getString(R.string.mkz_i_know), view.getActivity().getString(R.string.mkz_cancel), null, null);
                                    }
                                }
                            }, Manifest.permission.CAMERA);
                } else {
                    //从相册选择
                    // 1.需要先获取权限
                    PermissionUtils.requestPermissions(view.getActivity(), new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            // 2.调用系统相册
                            if (aBoolean) {
                                view.pickFromGallery();
                            } else {
                                // 3.没有存储卡权限，提示用户
                                PermissionUtils.showPermissionDialog(view.getActivity(), context.getString(R.string.mkz_no_photo_permission_tip));
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    @Override
    public void sendCapturedPhoto() {
        // Rebuilds the path that openCamera wrote to, so openCamera must have run first on this
        // same instance. With photoFileName still null, the capture is reported as not found.
        if (photoFileName != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
            File currentImageFile = new File(pictureDir, photoFileName);
            // Uses the same Uri choice as openCamera: a file Uri up to API 23 and a FileProvider
            // Uri above.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                view.showCapturedImage(Uri.fromFile(currentImageFile));
            } else {
                view.showCapturedImage(getFileUri(currentImageFile));
            }
        } else {
            DialogUtils.showToastMessage(view.getActivity(), R.string.mkz_capture_not_found, false);
        }
    }

    /**
     * The authority must match a FileProvider declared in the app manifest whose paths cover this
     * file; otherwise getUriForFile throws IllegalArgumentException.
     */
    private Uri getFileUri(File file) {
        return FileProvider.getUriForFile(this.view.getActivity(), "com.solmetec.mkz.provider", file);
    }

    /**
     * Does nothing for a null or missing file. Otherwise it cancels a running upload, shows a
     * cancellable loading dialog and uploads on the io scheduler. A non-empty returned URL is
     * saved as the avatar field through submitField without a second dialog; an empty URL or an
     * error only dismisses the dialog.
     */
    @Override
    public void uploadAvatar(File image, final UpdateCallback callback) {
        if (image != null && image.exists()) {
            if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
                uploadSubscription.unsubscribe();
            }
            String message = view.getActivity().getString(R.string.mkz_uploading_avatar);
            progressDialog = view.showLoading(message, cancelUploadListener);
            uploadSubscription = userApi.uploadAvatar(image)
                    .compose(view.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UploadImageResult>() {
                        @Override
                        public void call(UploadImageResult result) {
                            if (!TextUtils.isEmpty(result.getUrl())) {
                                submitField("avatar", result.getUrl(), false, null, callback);
                            } else {
                                DialogUtils.dismissDialog(progressDialog);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(progressDialog);
                        }
                    });
        }
    }

    /**
     * Sends one field and on success only notifies the callback. Unlike updateField it shows no
     * toast for an accepted result and leaves the cached UserInfo untouched; a rejected result
     * shows the server message as a toast.
     */
    public void submitField(final String field, final String value, boolean showProgressbar, String message, final UpdateCallback callback) {
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put(field, value);
        // With showProgressbar false, progressDialog keeps the dialog shown before, e.g. the
        // avatar upload dialog, and both handlers below dismiss that one.
        if (showProgressbar) {
            progressDialog = view.showLoading(message, cancelRequestListener);
        }
        requestSubscription = userApi.updateUserInfo(fields).compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        DialogUtils.dismissDialog(progressDialog);
                        if (baseResult.isSuccess()) {
                            switch (field) {
                                case "nickname":
                                    break;
                                case "username":
                                    break;
                                case "avatar":
                                    break;
                            }
                            if (callback != null) {
                                callback.onUpdateSuccess(field, value);
                            }
                        } else {
                            DialogUtils.showToast(view.getActivity(), baseResult.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
    }

    /**
     * Entry point for field edits; it passes true so a loading dialog with the updating message is
     * shown, and it routes through updateField, so the local cache is updated as well.
     */
    @Override
    public void updateUserInfo(String field, String value, UpdateCallback callback) {
        updateField(field, value, true, view.getActivity().getString(R.string.mkz_updating_user_info), callback);
    }

    /**
     * Shows the server message as a toast for accepted and rejected results alike. On success it
     * copies the value into the cached UserInfo for nickname, username, avatar, birthday and sex
     * and saves it; citycode and any other field change nothing locally.
     */
    public void updateField(final String field, final String value, boolean showProgressbar, String message, final UpdateCallback callback) {
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put(field, value);
        if (showProgressbar) {
            progressDialog = view.showLoading(message, cancelRequestListener);
        }
        requestSubscription = userApi.updateUserInfo(fields).compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        DialogUtils.dismissDialog(progressDialog);
                        DialogUtils.showToast(view.getActivity(), baseResult.getMessage(), false);
                        if (baseResult.isSuccess()) {
                            UserManager userManager = UserManager.getInstance();
                            UserInfo userInfo = userManager.getUserInfo();
                            switch (field) {
                                case "nickname":
                                    userInfo.setNickname(value);
                                    userManager.saveUserInfo(view.getActivity(), userInfo);
                                    break;
                                case "username":
                                    String username = userInfo.getUsername();
                                    // The cached username changes if no earlier name exists or it
                                    // differs from the new value. The callback runs either way.
                                    // Setting canModifyName to "0" matches the once-only rule that
                                    // the username confirmation dialog warns about.
                                    if (!StringUtils2.isNotEmpty(username) || !username.equals(value)) {
                                        userInfo.setUsername(value);
                                        userInfo.setCanModifyName("0");
                                        userManager.saveUserInfo(view.getActivity(), userInfo);
                                    }
                                    break;
                                case "avatar":
                                    userInfo.setAvatar(value);
                                    userManager.saveUserInfo(view.getActivity(), userInfo);
                                    break;
                                case "birthday":
                                    userInfo.setBirthday(value);
                                    userManager.saveUserInfo(view.getActivity(), userInfo);
                                    break;
                                case "sex":
                                    userInfo.setSex(value);
                                    userManager.saveUserInfo(view.getActivity(), userInfo);
                                    break;
                                case "citycode":
                                    break;
                            }
                            // Reached for every accepted field, including citycode and fields the
                            // switch does not name.
                            if (callback != null) {
                                callback.onUpdateSuccess(field, value);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error only logs and closes the dialog; the callback is not called and
                        // no message is shown.
                        throwable.printStackTrace();
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
    }


}
