/*
 * Implements the profile network calls on ComicApiClient, sending the uid and sign held by
 * UserManager with each request. Avatar uploads go as a multipart form with the file in an "image"
 * part, and field updates pass the caller's map through unchanged.
 */
package com.solmetec.mkz.business.user.center;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.mkz.business.user.UserManager;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class UserApiImpl implements UserApi {
    private Context context;
    private UserManager userManager;

    public UserApiImpl(Context context) {
        this.context = context;
        // UserManager is fetched once here, but uid and sign are read from it on each call, so
        // later changes to them are picked up.
        userManager = UserManager.getInstance();
    }

    @Override
    public Observable<UploadImageResult> uploadAvatar(File avatarFile) {
        // The MIME type comes from the file extension, e.g. "photo.jpg" gives "jpg" and then
        // "image/jpeg"; an unknown extension leaves the part's media type null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(avatarFile.getPath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", avatarFile.getName(), RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, avatarFile));
        // sign and uid travel beside the multipart body in a TreeMap, so they are ordered by key.
        Map<String, String> params = new TreeMap<>();
        params.put("sign", userManager.getSign());
        params.put("uid", userManager.getUid());
        return ComicApiClient.getInstance(context).uploadImage("https://member.cdn.example/user/avatar/upload/", builder.build(), params);
    }

    @Override
    public Observable<BaseResult> updateUserInfo(Map<String, String> fields) {
        return ComicApiClient.getInstance(context).updateUserProfile(userManager.getUid(), userManager.getSign(), fields);
    }
}
