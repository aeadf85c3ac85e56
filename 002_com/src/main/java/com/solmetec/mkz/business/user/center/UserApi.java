/*
 * Network calls for profile editing: uploading an avatar file and sending changed user fields,
 * each returned as an Observable.
 */
package com.solmetec.mkz.business.user.center;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UploadImageResult;

import java.io.File;
import java.util.Map;

import rx.Observable;

public interface UserApi {
    Observable<UploadImageResult> uploadAvatar(File avatarFile);
    Observable<BaseResult> updateUserInfo(Map<String, String> fields);
}
