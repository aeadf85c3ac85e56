/*
 * Operations a profile-editing presenter offers, with UpdateCallback reporting which field and
 * value were saved.
 */
package com.solmetec.mkz.business.user.center;

import java.io.File;

public interface ProfileEditContract {
    void showAvatarSourceDialog();

    void sendCapturedPhoto();

    void uploadAvatar(File image, UpdateCallback callback);

    void updateUserInfo(String field, String value, UpdateCallback callback);

    interface UpdateCallback{
        void onUpdateSuccess(String field, String value);
    }
}
