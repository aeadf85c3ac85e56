/*
 * Exercises profile screens of the user 13800000001 against MockServer: binding a new phone,
 * uploading an avatar, a camera answer reaching a recreated settings screen, and renaming. Setup
 * logs in straight through ComicApiClient and hands the AccountInfo to UserManager, so each screen
 * opens as that user without the login screen. The avatar and nickname tests put the old value
 * back through updateUserProfile at their end, because other tests of the process read those
 * values.
 */
package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.user.center.phone.BindPhoneActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Profile jobs of a logged-in user: binding another phone number with an SMS code, a new avatar, the nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest {
    private Application app;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        // This login depends on 13800000001 still having secret1, which the password tests put
        // back after changing it.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void phoneIsBoundWithTheSmsCode() throws Exception {
        // This number differs from the account's own, so the last check passes only if the binding
        // changed the stored mobile.
        final String phone = "13700000007";
        BindPhoneActivity bind = Robolectric.setupActivity(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        afterClickPause();
        bind.findViewById(R.id.get_code).performClick();
        // The SMS code is read from MockServer once it has recorded one for this number, and then
        // it is typed into the screen as a user would.
        waitFor(() -> MockServer.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.code)).setText(MockServer.smsCode(phone));
        afterClickPause();
        bind.findViewById(R.id.submit_btn).performClick();
        waitFor(bind::isFinishing);
        // The check reads UserManager's local user info rather than the server, so it shows that
        // the session's copy was updated.
        assertEquals(phone, UserManager.getInstance().getUserInfo().getMobile());
    }

    /**
     * Native graphics mode gives real bitmaps, so the PNG below is actually encoded and the drawn
     * pixel can be read back.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void uploadedAvatarIsTheUsersAvatar() throws Exception {
        com.solmetec.mkz.business.user.center.UserSettingActivity settings = Robolectric.setupActivity(com.solmetec.mkz.business.user.center.UserSettingActivity.class);
        // This registers the jpg mapping in Robolectric's MimeTypeMap, so a lookup for jpg during
        // the upload yields image/jpeg.
        org.robolectric.Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // the cropped picture (request 103) is uploaded; the user's info then names it, and the settings show it
        java.io.File picture = com.solmetec.mkz.business.user.center.ProfileEditPresenter.getTempFile();
        // Fills the presenter's temp file with an 8x8 red PNG before the result is delivered, so
        // the upload has a picture to send.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            red.eraseColor(android.graphics.Color.RED);
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request 103 is delivered straight to the activity with an empty Intent, so the temp file
        // written above is where the picture comes from.
        org.robolectric.Shadows.shadowOf(settings).callOnActivityResult(103, android.app.Activity.RESULT_OK, new android.content.Intent());
        waitFor(() -> {
            // The refresh runs on each check, so the condition reads the server's latest user info
            // rather than a copy taken once.
            UserManager.getInstance().refreshUserInfo(app);
            return UserManager.getInstance().getUserInfo().getAvatar().contains("img/upload/");
        });
        // A second settings screen is opened, so the avatar is loaded from user info that now
        // names the upload.
        final android.widget.ImageView shown = Robolectric.setupActivity(com.solmetec.mkz.business.user.center.UserSettingActivity.class).findViewById(R.id.content_image);
        // Pixel (25, 25) lies inside the image only if the 8x8 picture was scaled up when shown,
        // so red there means the uploaded picture itself was drawn.
        waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(25, 25) == android.graphics.Color.RED);
        java.util.Map<String, String> back = new java.util.HashMap<>();
        back.put("avatar", "img/avatar/10001.png");
        // Puts back the avatar path that other tests of the process expect, through the API rather
        // than a screen.
        ComicApiClient.getInstance(app).updateUserProfile(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), back).toBlocking().first();
    }

    @Test
    public void aPhotoTakenWhileTheSettingsWereRecreatedIsNotFoundWithoutACrash() throws Exception {
        // the camera's answer reaches a settings screen made anew, which never opened the camera
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The screen is new and never started the camera, so request 102 answered with RESULT_OK
        // and a null Intent leaves it with no photo to find.
        com.solmetec.mkz.business.user.center.UserSettingActivity settings = Robolectric.setupActivity(com.solmetec.mkz.business.user.center.UserSettingActivity.class);
        org.robolectric.Shadows.shadowOf(settings).callOnActivityResult(102, android.app.Activity.RESULT_OK, null);
        // Reaching this check without an exception, and with the toast text equal to
        // mkz_capture_not_found, shows that the missing photo was handled.
        assertEquals(app.getString(R.string.mkz_capture_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameIsChangedAfterTheConfirmation() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.solmetec.mkz.business.user.center.ModifyUsernameActivity.class).putExtra("extra_nickname", "阿漫");
        // buildActivity with this intent passes the current nickname as extra_nickname, which
        // setupActivity cannot do.
        android.app.Activity modify = Robolectric.buildActivity(com.solmetec.mkz.business.user.center.ModifyUsernameActivity.class, intent).setup().get();
        ((EditText) modify.findViewById(R.id.edit)).setText("阿漫二号");
        afterClickPause();
        modify.findViewById(R.id.btn_submit_modification).performClick();
        // The submit click opens a confirmation dialog, and the change goes ahead only after its
        // sure button is clicked.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(modify::isFinishing);
        // The new name comes back in the result Intent under the same extra key it was given in.
        assertEquals("阿漫二号", org.robolectric.Shadows.shadowOf(modify).getResultIntent().getStringExtra("extra_nickname"));
        // The nickname goes back for the other tests of this process.
        java.util.Map<String, String> back = new java.util.HashMap<>();
        back.put("nickname", "阿漫");
        ComicApiClient.getInstance(app).updateUserProfile(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), back).toBlocking().first();
    }
}
