/*
 * Lets a signed-in user view and edit their profile on one screen: avatar, username, nickname,
 * gender, birthday, city, password, bound phone, an email notice and QQ, WeChat and Weibo account
 * links. initView fills the rows from UserManager, and onClick routes each row click to a dialog,
 * a picker or another activity. Field edits go through the ProfileEditContract presenter, and its
 * success callbacks refresh the row text. Results from launched screens come back to
 * onActivityResult, keyed by request codes 101 to 107. Third-party linking runs OAuth through
 * UMShareAPI; ThirdPartyInfoTask then fetches the platform profile off the main thread and asks
 * the app server to bind or unbind, saving the new state in UserManager.
 */
package com.solmetec.mkz.business.user.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.HttpClientUtil;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.WeChatBean;
import com.solmetec.mkz.bean.city.City;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.user.TitledDatePickerDialog;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.center.password.ModifyPasswordActivity;
import com.solmetec.mkz.business.user.center.password.SetPasswordActivity;
import com.solmetec.mkz.business.user.center.phone.BindPhoneActivity;
import com.solmetec.mkz.business.user.city.CityListActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the profile edit view the presenter draws on and the click listener for the
 * back button and every profile row.
 */
public class UserSettingActivity extends BaseRxActivity implements ProfileEditView, View.OnClickListener {

    /**
     * Used both to create the Tencent instance and as the consumer key in the QQ user-info
     * request.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * OAuth entry point for bind and unbind; the SDK is released in onDestroy.
     */
    private UMShareAPI shareApi;
    private ImageView avatarView;

    ImageView avatarArrow;
    ImageView usernameArrow;
    ImageView nicknameArrow;
    private TextView titleView;
    private ImageView backButton;
    UserManager userManager;
    /**
     * Bind state cached in onCreate and read only by initView for the first row labels; later bind
     * checks read UserManager again.
     */
    UserThridPartBindInfo bindInfo;
    /**
     * Built on the first gender dialog; list positions 0, 1 and 2 map to the sex values 1, 2 and 0
     * sent to the server.
     */
    private List<Pair<Integer, String>> genderOptions;
    /**
     * Kept as fields because the status methods redraw these rows after initView.
     */
    View phoneRow;
    View accountRow;
    View weixinRow;
    View weiboRow;
    View qqRow;
    View emailRow;

    /**
     * Created in onCreate; every profile field update and avatar upload here goes through it.
     */
    private ProfileEditContract editor;
    /**
     * When true, a back press returns RESULT_OK to the caller.
     */
    private boolean modified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_user_setting);

        // Read before setupStatusBar and applied as top padding, so the title bar content sits
        // below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View titlebar = findViewById(R.id.title_bar);
        titlebar.setPadding(titlebar.getPaddingLeft(), statusBarHeight,
                titlebar.getPaddingRight(), titlebar.getPaddingBottom());
        // On Lollipop and older, the status bar also gets the page background color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.mkz_my_profile);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        userManager = UserManager.getInstance();
        bindInfo = userManager.getThirdPartBindInfo();
        shareApi = UMShareAPI.get(this);
        // initView reads userManager and bindInfo, so both must be set before this call.
        initView();
        editor = new ProfileEditPresenter(this, new UserApiImpl(this));

        // Analytics event recorded once per screen creation.
        MobclickAgent.onEvent(this, "personalSetting");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the phone row each time the screen returns to the foreground, for example
        // after a phone was bound on another screen.
        update();
    }

    /**
     * Fills each row's title and value from the stored UserInfo and bind info, then registers this
     * activity as the click listener. The rows share one layout with title_text, note_text and tip
     * children.
     */
    private void initView() {
        UserInfo userInfo = userManager.getUserInfo();
        View avatarRow = findViewById(R.id.user_avatar);
        View usernameRow = findViewById(R.id.user_username);
        View nicknameRow = findViewById(R.id.user_nickname);
        View genderRow = findViewById(R.id.user_gender);
        View birthdayRow = findViewById(R.id.user_birthday);
        View cityRow = findViewById(R.id.user_city);
        View passwordRow = findViewById(R.id.user_password);
        phoneRow = findViewById(R.id.user_mobile);
        accountRow = findViewById(R.id.user_account);
        emailRow = findViewById(R.id.user_email);
        qqRow = findViewById(R.id.user_qq);
        weixinRow = findViewById(R.id.user_weixin);
        weiboRow = findViewById(R.id.user_weibo);

        avatarView = (ImageView) findViewById(R.id.content_image);
        // Requests the avatar URL with the "!avatar-100" suffix added by getImageUrl, sized to
        // 50dp converted to pixels.
        ImageQualityUtil.loadImageSized(this, ImageQualityUtil.getImageUrl(userInfo.getAvatar(), "!avatar-100"), avatarView, DisplayUtils.dpToPx(this, 50.0F));
        avatarArrow = (ImageView) findViewById(R.id.avatar_tip);
        avatarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((TextView) usernameRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_name);
        ((TextView) usernameRow.findViewById(R.id.note_text)).setText(userInfo.getUsername());
        usernameRow.setOnClickListener(this);
        usernameArrow = (ImageView) usernameRow.findViewById(R.id.tip);
        usernameArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((TextView) nicknameRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_nickname);
        ((TextView) nicknameRow.findViewById(R.id.note_text)).setText(userInfo.getNickname());
        ((TextView) nicknameRow.findViewById(R.id.note_text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.update_ic_right_arr, 0);
        nicknameRow.setEnabled(true);
        nicknameRow.setOnClickListener(this);
        nicknameArrow = (ImageView) nicknameRow.findViewById(R.id.tip);
        nicknameArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((TextView) genderRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_sex);
        String sex = userInfo.getSex();
        // Maps the stored sex code to a label: "1" gives the first, "2" the second, and anything
        // else, null included, the third. These are the same labels genderOptions uses.
        String gender = "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "保密";
        ((TextView) genderRow.findViewById(R.id.note_text)).setText(gender);
        ((TextView) birthdayRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_constellation);
        // With no birthday the row keeps its layout text; a zero timestamp shows the default
        // prompt, otherwise only the month and day are shown.
        if (userInfo.getBirthday() != null) {
            long birthdayMills = userInfo.getBirthdayTimeInMillions();
            if (birthdayMills == 0) {
                ((TextView) birthdayRow.findViewById(R.id.note_text)).setText(R.string.mkz_user_birthday_default);
            } else {
                ((TextView) birthdayRow.findViewById(R.id.note_text)).setText(FormatUtils.formatMonthDay(birthdayMills));
            }
        }
        ((TextView) cityRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_territory);
        // An empty city name leaves the layout default in place.
        if (!TextUtils.isEmpty(userInfo.getCityName())) {
            ((TextView) cityRow.findViewById(R.id.note_text)).setText(userInfo.getCityName());
        }
        ((TextView) passwordRow.findViewById(R.id.title_text)).setText(R.string.mkz_login_password);
        ((TextView) passwordRow.findViewById(R.id.note_text)).setText(R.string.mkz_go_to_modify);

        ((TextView) phoneRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_bind_phone);
        showMobileStatus(userInfo.getMobile());

        ((TextView) accountRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_account_bind);

        ((TextView) qqRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_bind_qq);
        // Each third-party row takes its first label from the cached bindInfo; later changes come
        // in through updateThirdPartyRow.
        updateThirdPartyRow(SHARE_MEDIA.QQ, bindInfo.getQqNickname(), bindInfo.isQqBind());

        ((TextView) weixinRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_bind_whchat);
        updateThirdPartyRow(SHARE_MEDIA.WEIXIN, bindInfo.getWechatNickname(), bindInfo.isWechatBind());

        ((TextView) weiboRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_bind_weibo);
        updateThirdPartyRow(SHARE_MEDIA.SINA, bindInfo.getWeiboNickname(), bindInfo.isWeiboBind());
        ((TextView) emailRow.findViewById(R.id.title_text)).setText(R.string.mkz_user_bind_email);
        ((TextView) emailRow.findViewById(R.id.note_text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        showEmailStatus(bindInfo.getEmail());


        avatarRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
        weixinRow.setOnClickListener(this);
        weiboRow.setOnClickListener(this);

    }

    /**
     * The email row is informational only: the text is gray and depends solely on whether the
     * address is empty.
     */
    private void showEmailStatus(String email) {
        TextView titleView = (TextView) emailRow.findViewById(R.id.title_text);
        TextView noteView = (TextView) emailRow.findViewById(R.id.note_text);
        noteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noteView.setTextColor(getResources().getColor(R.color.mkz_gray7));
        if (TextUtils.isEmpty(email)) {
            noteView.setText(R.string.mkz_user_go_to_bind_email1);
        } else {
            noteView.setText(R.string.mkz_user_go_to_unbind_email);
        }
    }

    private void showMobileStatus(String mobile) {
        TextView titleView = (TextView) phoneRow.findViewById(R.id.title_text);
        TextView noteView = (TextView) phoneRow.findViewById(R.id.note_text);
        // A mobile of "0" counts as unbound, just like an empty one. A bound number is shown in
        // black, masked by maskString with arguments 3, 4 and "*"; an unbound one shows the bind
        // prompt in the highlight color.
        if (!TextUtils.isEmpty(mobile) && !"0".equals(mobile)) {
            noteView.setText(StringUtils.maskString(3, 4, mobile, "*"));
            noteView.setTextColor(getResources().getColor(R.color.mkz_black1));
        } else {
            noteView.setText(R.string.mkz_user_go_to_bind);
            noteView.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
        }
    }

    private void update() {
        // Only the phone row is refreshed here; the other rows change through their own result
        // handlers.
        showMobileStatus(userManager.getUserInfo().getMobile());
    }

    private void openAccountBind() {
        startActivity(AccountBindActivity.newIntent(this));
    }

    private void openPasswordSettings() {
        // needSetNewPassword chooses between setting a first password and changing an existing
        // one.
        if (userManager.getUserInfo().needSetNewPassword()) {
            startActivity(SetPasswordActivity.newIntent(this));
        } else {
            startActivity(ModifyPasswordActivity.newIntent(this));
        }

    }

    /**
     * Opens a date dialog seeded from the stored birthday, limited to a fixed earliest date and
     * today, and sends the chosen date as seconds.
     */
    private void showBirthdayPicker() {
        long mills = userManager.getUserInfo().getBirthdayTimeInMillions();
        Calendar calendar;
        // A zero timestamp means no birthday is set yet, so a fixed default date seeds the picker
        // instead.
        if (mills == 0) {
            calendar = TimeUtils.getCalendarOf(TimeUtils.parseDate("2005-07-01").getTime());
        } else {
            calendar = TimeUtils.getCalendarOf(mills);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based and the picker takes them in the same form, so no shift
        // is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TitledDatePickerDialog dialog = new TitledDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int day) {
                // The listener acts only while the picker is on screen.
                if (picker.isShown()) {
                    // Starts from the current moment, so only the year, month and day are
                    // replaced; the time of day stays at now.
                    final Calendar calendar = TimeUtils.getNowCalendar();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    // The server field "birthday" takes Unix seconds: 1,000,000,000,000 ms becomes
                    // "1000000000". The row text and the analytics event change only in the
                    // success callback.
                    editor.updateUserInfo("birthday", String.valueOf(calendar.getTimeInMillis() / 1000), new ProfileEditContract.UpdateCallback() {
                        @Override
                        public void onUpdateSuccess(String msg, String updatedValue) {
                            ((TextView) findViewById(R.id.user_birthday).findViewById(R.id.note_text)).setText(FormatUtils.formatMonthDay(calendar.getTimeInMillis()));
                            // Analytics gets the date as a yyyyMMdd string.
                            String birthday = TimeUtils.createDateFormat("yyyyMMdd").format(new Date(calendar.getTimeInMillis()));
                            MobclickAgent.onEvent(UserSettingActivity.this, "personalSettingBirthday", birthday);
                        }
                    });
                }
            }
        }, year, month, day);
        // The title is set explicitly only on KitKat and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //4.4及以下版本设置对话框标题
            dialog.updateTitle(getString(R.string.mkz_user_select_birthday));
        }
        final long beginDate = TimeUtils.parseDate("1910-01-01").getTime();
        final long endTime = TimeUtils.getNowMillis();
        dialog.getDatePicker().setMinDate(beginDate);
        dialog.getDatePicker().setMaxDate(endTime);
        dialog.show();
    }

    private void openCityPicker() {
        // Request 104; the current city name is passed to the list, and the result is handled in
        // onActivityResult.
        startActivityForResult(CityListActivity.newIntent(this, userManager.getUserInfo().getCityName()), 104);
    }

    private void openUsernameEdit() {
        // Username edits are blocked first when the account cannot change its name, then when no
        // phone is bound; otherwise request 105 is launched.
        if (UserManager.getInstance().getUserInfo().canNotModifyUserName()) {
            DialogUtils.showAuditToast(this, getString(R.string.mkz_username_modify_tip), 0, false);
            return;
        }
        if (UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
            DialogUtils.showBindPhoneDialog(this, null);
            return;
        }
        startActivityForResult(ModifyUsernameActivity.createUsernameIntent(this, userManager.getUserInfo().getUsername()), 105);
    }

    private void openNicknameEdit() {
        // Nickname edits need only a bound phone; request 107.
        if (UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
            DialogUtils.showBindPhoneDialog(this, null);
            return;
        }
        startActivityForResult(ModifyUsernameActivity.createNicknameIntent(this, userManager.getUserInfo().getNickname()), 107);
    }

    private void openBindPhone() {
        // Request 106; after an OK result the phone row is reread from UserManager.
        startActivityForResult(BindPhoneActivity.newIntent(this), 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first for every request so the share SDK can deliver OAuth results to
        // ShareAuthListener; below this, only RESULT_OK results are handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 101 is the gallery pick; its image URI goes on to the crop screen.
            if (requestCode == 101) {
                if (data != null) {
                    showCapturedImage(data.getData());
                }
            } else if (requestCode == 103) {
                // 103: the crop wrote into the presenter's temp file. The file is decoded here to
                // check that it is a usable image and to display it; if decoding fails, nothing is
                // uploaded.
                if (data != null) {
                    File avatarFile = ProfileEditPresenter.getTempFile();
                    Bitmap b = null;
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(Uri.fromFile(avatarFile));
                        b = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (b != null) {
                        final Bitmap avatarBitMap = b;
                        // Uploads the file itself; the decoded bitmap is drawn as a circle only
                        // after success, together with the audit toast.
                        editor.uploadAvatar(avatarFile, new ProfileEditContract.UpdateCallback() {
                            @Override
                            public void onUpdateSuccess(String msg, String updatedValue) {
                                DialogUtils.showAuditToast(UserSettingActivity.this, getString(R.string.mkz_submit_to_auditi),
                                        R.drawable.ic_username_shz, false);
                                ImageQualityUtil.setCircleBitmap(UserSettingActivity.this, avatarView, avatarBitMap);
                            }
                        });
                    }
                }
            } else if (requestCode == 102) {
                // 102 is the camera capture, which the presenter processes.
                editor.sendCapturedPhoto();
            } else if (requestCode == 104) {
                if (data != null) {
                    // The city list returns a district object and an optional city name; only the
                    // district id is sent, as "citycode".
                    final City district = (City) data.getSerializableExtra("extra_district");
                    final String cityName = data.getStringExtra("extra_city_name");
                    editor.updateUserInfo("citycode", String.valueOf(district.getId()), new ProfileEditContract.UpdateCallback() {
                        @Override
                        public void onUpdateSuccess(String msg, String updatedValue) {
                            // Example: city "A" with district "B" gives "A B", and an empty city
                            // name gives just "B". The code and name are saved to UserManager
                            // before the row text changes.
                            final String newCityName = TextUtils.isEmpty(cityName) ? district.getName() : cityName + " " + district.getName();
                            userManager.getUserInfo().setCitycode(updatedValue);
                            userManager.getUserInfo().setCityName(newCityName);
                            userManager.saveUserInfo(getActivity(), userManager.getUserInfo());
                            ((TextView) findViewById(R.id.user_city).findViewById(R.id.note_text)).setText(newCityName);
                            MobclickAgent.onEvent(UserSettingActivity.this, "personalSettingManor", newCityName);
                        }
                    });
                }
            } else if (requestCode == 105) {
                // 105: the username screen returns the new name in "extra_user_name"; the row
                // shows it at once, with an audit toast.
                if (data != null && data.hasExtra("extra_user_name")) {
                    String username = data.getStringExtra("extra_user_name");
                    ((TextView) findViewById(R.id.user_username).findViewById(R.id.note_text)).setText(username);
                    DialogUtils.showAuditToast(this, getString(R.string.mkz_submit_to_auditi),
                            R.drawable.ic_username_shz, false);
                    MobclickAgent.onEvent(this, "personalSettingUserName");
                }
            } else if (requestCode == 107) {
                // 107 follows the same flow with "extra_nickname"; the analytics event below runs
                // for any OK result, even one without the extra.
                if (data != null && data.hasExtra("extra_nickname")) {
                    String nickname = data.getStringExtra("extra_nickname");
                    ((TextView) findViewById(R.id.user_nickname).findViewById(R.id.note_text)).setText(nickname);
                    DialogUtils.showAuditToast(this, getString(R.string.mkz_submit_to_auditi),
                            R.drawable.ic_username_shz, false);
                }
                MobclickAgent.onEvent(this, "personalSettingNickName");
            }else if (requestCode == 106) {
                // 106: the row is refreshed from UserManager, and the phone daily task "104" is
                // checked only when that task is missing or at status 0.
                showMobileStatus(userManager.getUserInfo().getMobile());
                AdTaskBean adTaskBean = UserDailyTasks.getUserDailyTask(this, "104");
                if (adTaskBean == null || adTaskBean.getStatus() == 0) {
                    UserDailyTasks.checkNewUserTaskStatus(this, UserDailyTasks.TaskType.PHONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back button calls finish() directly and skips this method, so only the system back
        // action can report RESULT_OK.
        if (modified) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.user_avatar:
                // Changing the avatar also requires a bound phone; the early return keeps the
                // presenter from being called.
                if (UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
                    DialogUtils.showBindPhoneDialog(this, null);
                    return;
                }
                editor.showAvatarSourceDialog();
                break;
            case R.id.user_username:
                openUsernameEdit();
                break;
            case R.id.user_nickname:
                openNicknameEdit();
                break;
            case R.id.user_gender:
                showGenderDialog();
                break;
            case R.id.user_birthday:
                showBirthdayPicker();
                break;
            case R.id.user_city:
                openCityPicker();
                break;
            case R.id.user_password:
                openPasswordSettings();
                break;
            case R.id.user_mobile:
                openBindPhone();
                break;
            case R.id.user_email:
                // The email row only shows an explanatory dialog with a single button.
                DialogUtils.showCommonDialog(this, null, getString(R.string.mkz_user_bind_email_tip), true, getString(R.string.mkz_i_know), null, null, null);
                break;
            case R.id.user_account:
                openAccountBind();
                break;
            case R.id.user_qq:
                startThirdPartyBind(SHARE_MEDIA.QQ);
                break;
            case R.id.user_weixin:
                startThirdPartyBind(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.user_weibo:
                startThirdPartyBind(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void showGenderDialog() {
        // Reuses showAvatarSourceOptions as a generic list dialog; the tapped index picks both the
        // value sent and the label shown.
        if (genderOptions == null) {
            genderOptions = new ArrayList<>();
            genderOptions.add(new Pair<>(1, "男"));
            genderOptions.add(new Pair<>(2, "女"));
            genderOptions.add(new Pair<>(0, "保密"));
        }
        showAvatarSourceOptions(new String[]{genderOptions.get(0).second, genderOptions.get(1).second, genderOptions.get(2).second}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // Example: tapping the third entry sends sex "0" and, on success, shows the third
                // label.
                int value = genderOptions.get(which).first;
                editor.updateUserInfo("sex", String.valueOf(value), new ProfileEditContract.UpdateCallback() {
                    @Override
                    public void onUpdateSuccess(String msg, String updatedValue) {
                        TextView valueTextView = (TextView) findViewById(R.id.user_gender).findViewById(R.id.note_text);
                        valueTextView.setText(genderOptions.get(which).second);
                        //行为埋点
                        String sex = genderOptions.get(which).second;
                        MobclickAgent.onEvent(UserSettingActivity.this, "personalSettingSex", sex);
                    }
                });
            }
        });
    }

    @Override
    public <T> rx.Observable.Transformer<T, T> bindLifecycle() {
        // Ties presenter subscriptions to the destruction of this activity.
        return bindToDestroy();
    }

    @Override
    public void pickFromGallery() {
        // Request 101 picks any image from external media; the result goes to showCapturedImage
        // for cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 101);
    }

    private void startThirdPartyBind(SHARE_MEDIA platform) {
        // Reads the bind state fresh from UserManager; any platform other than QQ and WeChat is
        // checked as Weibo. A platform that is already bound goes to the unbind confirmation
        // instead.
        boolean isBind = platform == SHARE_MEDIA.QQ ? userManager.getThirdPartBindInfo().isQqBind()
                : (platform == SHARE_MEDIA.WEIXIN ? userManager.getThirdPartBindInfo().isWechatBind()
                : userManager.getThirdPartBindInfo().isWeiboBind());
        if (isBind) {
            confirmThirdPartyUnbind(platform);
            return;
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            // WeChat and QQ need their apps installed, checked by package name, before OAuth
            // starts; Weibo has no such check.
            boolean isWxInstalled = AppLauncher.isAppInstalled(this, "com.tencent.mm");
            if (!isWxInstalled) {
                DialogUtils.showToastMessage(this, R.string.mkz_wx_not_installed, false);
                return;
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            boolean isQqInstalled = AppLauncher.isAppInstalled(this, "com.tencent.mobileqq");
            if (!isQqInstalled) {
                DialogUtils.showToastMessage(this, R.string.mkz_qq_not_installed, false);
                return;
            }
        }
        // A listener built with true leads, after OAuth, to fetching the profile and binding it.
        shareApi.doOauthVerify(this, platform, new ShareAuthListener(true));
    }

    /**
     * Builds the confirmation text, then runs OAuth again with isBind false; that round ends in
     * unbindThirdParty.
     */
    private void confirmThirdPartyUnbind(SHARE_MEDIA platform) {
        final UserInfo userInfo = userManager.getUserInfo();
        final UserThridPartBindInfo bindInfo = userManager.getThirdPartBindInfo();
        String errorTip = null;
        // Accounts with no phone (empty or "0") and a username starting with "mk_" get a stronger
        // warning when fewer than two platforms are bound. For example, with only QQ bound the
        // count is 1, so unbinding it shows the all-unbind tip. Either way, the dialog still lets
        // the user go on.
        if ((TextUtils.isEmpty(userInfo.getMobile()) || "0".equals(userInfo.getMobile())) &&
                userInfo.getUsername().startsWith("mk_")) {
            //检查是否已绑定第三方账号
            int count = bindInfo.isQqBind() ? 1 : 0;
            count += bindInfo.isWechatBind() ? 1 : 0;
            count += bindInfo.isWeiboBind() ? 1 : 0;
            if (count < 2) {
                errorTip = getString(R.string.mkz_user_all_unbind_account_tip);
            }
        }
        if (errorTip == null) {
            // Otherwise the confirmation uses the text for that platform.
            errorTip = platform == SHARE_MEDIA.WEIXIN ? getString(R.string.mkz_unbind_wx)
                    : (platform == SHARE_MEDIA.QQ ? getString(R.string.mkz_unbind_qq) : getString(R.string.mkz_unbind_wb));
        }
        DialogUtils.showConfirmDialog(this, null, errorTip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareApi.doOauthVerify(UserSettingActivity.this, platform, new ShareAuthListener(false));
            }
        }, null);
    }

    /**
     * Bound rows show the can-unbind text in black; unbound ones show the bind prompt in the
     * highlight color. Row titles are left unchanged.
     */
    private void updateThirdPartyRow(SHARE_MEDIA platform, String nickname, boolean isBind) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            TextView titleView = (TextView) weixinRow.findViewById(R.id.title_text);
            TextView noteView = (TextView) weixinRow.findViewById(R.id.note_text);
            if (isBind) {
                noteView.setTextColor(getResources().getColor(R.color.mkz_black1));
                noteView.setText(getResources().getString(R.string.mkz_user_binded_can_unbind));
            } else {
                noteView.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
                noteView.setText(R.string.mkz_user_go_to_bind);
            }
        } else if(platform == SHARE_MEDIA.QQ){
            TextView titleView = (TextView) qqRow.findViewById(R.id.title_text);
            TextView noteView = (TextView) qqRow.findViewById(R.id.note_text);
            if (isBind) {
                noteView.setTextColor(getResources().getColor(R.color.mkz_black1));
                noteView.setText(getResources().getString(R.string.mkz_user_binded_can_unbind));
            } else {
                noteView.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
                noteView.setText(R.string.mkz_user_go_to_bind);
            }
        } else if(platform == SHARE_MEDIA.SINA){
            TextView titleView = (TextView) weiboRow.findViewById(R.id.title_text);
            TextView noteView = (TextView) weiboRow.findViewById(R.id.note_text);
            if (isBind) {
                noteView.setTextColor(getResources().getColor(R.color.mkz_black1));
                noteView.setText(getResources().getString(R.string.mkz_user_binded_can_unbind));
            } else {
                noteView.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
                noteView.setText(R.string.mkz_user_go_to_bind);
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void fetchThirdPartyInfo(final SHARE_MEDIA platform, final Map<String, String> accessToken, final boolean isBind) {
        // Hands the OAuth token map to a background task; its result comes back on the main thread
        // in onPostExecute.
        new ThirdPartyInfoTask(this, platform, accessToken, isBind).execute();
    }


    /**
     * type is the server platform code (102 QQ, 202 WeChat, any other clears the Weibo fields).
     * jsonStr may be null, as on the QQ unbind path. The server message is shown as a toast
     * whether or not the call succeeded.
     */
    private void unbindThirdParty(final SHARE_MEDIA platform, final int type, String jsonStr) {
        ComicApiClient.getInstance(UserSettingActivity.this).unbindOauth(userManager.getUid(), userManager.getSign(), type, jsonStr).compose(bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() { //bindStatus=0
            @Override
            public void call(BaseResult baseResult) {
                DialogUtils.showToastMessage(UserSettingActivity.this, baseResult.getMessage(), false);
                if (baseResult.isSuccess()) {
                    UserThridPartBindInfo bindInfo = userManager.getThirdPartBindInfo();
                    // On success the local state for that platform is reset to status "0" with no
                    // nickname, saved, and the row is redrawn.
                    if (type == 202) {
                        bindInfo.setWechatNickname(null);
                        bindInfo.setWechatBindStatus("0");
                    } else if (type == 102) {
                        bindInfo.setQqNickname(null);
                        bindInfo.setQqBindStatus("0");
                    } else {
                        bindInfo.setWeiboNickname(null);
                        bindInfo.setWeiboBindStatus("0");
                    }
                    userManager.saveThirdPartBind(UserSettingActivity.this, bindInfo);
                    updateThirdPartyRow(platform, null, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A generic failure toast covers network and parse errors.
                DialogUtils.showToastMessage(UserSettingActivity.this, R.string.mkz_unbind_failure, false);
            }
        });
    }

    @Override
    public void showAvatarSourceOptions(String[] options, DialogInterface.OnClickListener listener) {
        // The presenter calls this for its list choices, and this activity also uses it for
        // gender.
        DialogUtils.showListDialog(this, options, listener);
    }

    @Override
    public void showCapturedImage(Uri imageUri) {
        // 裁剪选中的图片，结果写入头像临时文件
        Intent resultIntent = new Intent("com.android.camera.action.CROP");
        resultIntent.setDataAndType(imageUri, "image/*");
        resultIntent.putExtra("crop", "true");
        resultIntent.putExtra("aspectX", 1);
        resultIntent.putExtra("aspectY", 1);
        resultIntent.putExtra("scale", true);
        resultIntent.putExtra("circleCrop", true);
        // 是否将数据保留在Bitmap中返回
        // 设置为false ,返回uri
        // 设置为true ,返回bitmap
        resultIntent.putExtra("return-data", false);
        // On versions above M, grants read permission on the source URI and turns off face
        // detection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            resultIntent.putExtra("noFaceDetection", true);
        }
        File avatarFile = ProfileEditPresenter.getTempFile();
        resultIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + avatarFile.getAbsolutePath()));
        startActivityForResult(resultIntent, 103);
    }

    @Override
    public Dialog showLoading(String tip, DialogInterface.OnCancelListener listener) {
        // The progress dialog is cancelable, and the listener runs when it is cancelled.
        return DialogUtils.showProgressDialog(getActivity(), tip, true, listener);
    }

    /**
     * Carries whether the OAuth round was started to bind (true) or to unbind (false) into the
     * completion handler.
     */
    private final class ShareAuthListener implements UMAuthListener {
        private boolean isBind;

        private ShareAuthListener(boolean isBind) {
            this.isBind = isBind;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Skips the fetch when the activity is already finishing.
            if (!isFinishing()) {
                fetchThirdPartyInfo(platform, data, isBind);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //User cancelled
        }
    }

    /**
     * Fetches the platform profile off the main thread, then builds the JSON body and calls bind
     * or unbind. It holds a direct reference to the activity for UserManager, dialogs and
     * lifecycle binding.
     */
    static class ThirdPartyInfoTask extends AsyncTask<Void, Void, Object> {
        final UserSettingActivity activity;
        final SHARE_MEDIA platform;
        final Map accessToken;
        final boolean isBind;

        ThirdPartyInfoTask(UserSettingActivity activity, SHARE_MEDIA platform, Map accessToken, boolean isBind) {
            this.activity = activity;
            this.platform = platform;
            this.accessToken = accessToken;
            this.isBind = isBind;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                //https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken.get("access_token")
                        + "&openid=" + accessToken.get("openid") + "&lang=zh_CN";
                // The WeChat profile request uses the token and openid from the OAuth map, with
                // the language fixed to zh_CN.
                return HttpClientUtil.requestHttps(url, "GET", null);
            } else if (platform == SHARE_MEDIA.QQ) {
                Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity);
                // A QQ unbind only logs out the Tencent session here; the null result leads
                // onPostExecute to unbind with a null body.
                if (!isBind) {
                    tencent.logout(activity);
                    return null;
                } else {
                    String requestUrl = "https://graph.qq.com/user/get_user_info?access_token=" + accessToken.get("access_token")
                            + "&oauth_consumer_key=" + QQ_APP_ID + "&openid=" + accessToken.get("openid");
                    // Any of these failures falls through to return null, which onPostExecute
                    // reports as a bind failure.
                    try {
                        Object response = tencent.request(requestUrl, null, "GET");
                        return response;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.NetworkUnavailableException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.HttpStatusException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The Weibo profile query uses the token and uid from the OAuth map.
                String url = "https://api.weibo.com/2/users/show.json?access_token=" + accessToken.get("access_token")
                        + "&uid=" + accessToken.get("uid");
                return HttpClientUtil.httpGet(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object response) {
            String jsonStr = null;
            int type = 0;
            String nickname = null;
            // For WeChat with a string response, Gson parses the profile, the token fields are
            // copied in, and the bean is serialized again. expires_in is parsed to whole seconds,
            // defaulting to 0, then stored as text.
            if (platform == SHARE_MEDIA.WEIXIN && response instanceof String) {
                type = 202;
                WeChatBean weChatBean = new Gson().fromJson((String) response, WeChatBean.class);
                weChatBean.setAccessToken((String) accessToken.get("access_token"));
                weChatBean.setScope((String) accessToken.get("scope")); //字符串，不转换
                weChatBean.setExpiresIn(String.valueOf(ParseUtils.parseSecondsAsInt((String) accessToken.get("expires_in"), 0)));
                weChatBean.setRefreshToken((String) accessToken.get("refresh_token"));
                jsonStr = new Gson().toJson(weChatBean);
                nickname = weChatBean.getNickname();
            } else if (platform == SHARE_MEDIA.QQ) {
                type = 102;
                if (response instanceof JSONObject) {
                    try {
                        JSONObject userInfoJson = (JSONObject) response;
                        // Every token entry is copied into the QQ profile JSON, replacing any key
                        // of the same name. The nickname comes from "nickname" when present. A
                        // JSON error here leaves the body null and the flow continues.
                        for (Object key : accessToken.keySet()) {
                            userInfoJson.put((String) key, accessToken.get(key));
                        }
                        nickname = userInfoJson.has("nickname") ? userInfoJson.getString("nickname") : null; //昵称
                        jsonStr = userInfoJson.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isBind) {
                    new BindFailureCallback(this).call(null);
                    return;
                }
            } else {
                type = 302;
                // In the remaining case, type 302, the body starts from the token map and gains
                // "openid" from "uid". It then takes every key of the response, which wins on
                // duplicates; the nickname comes from "name".
                if (response instanceof String) {
                    String weiborResponse = (String) response;
                    try {
                        JSONObject userInfoJson = new JSONObject(accessToken);
                        userInfoJson.put("openid", (String) accessToken.get("uid"));

                        JSONObject weiboJson = new JSONObject(weiborResponse);
                        for (Iterator<String> iter = weiboJson.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            Object value = weiboJson.get(key);
                            userInfoJson.put(key, value);
                        }
                        nickname = userInfoJson.has("name") ? userInfoJson.getString("name") : null;
                        jsonStr = userInfoJson.toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error ends a bind with the failure toast; an unbind goes on
                        // without a body.
                        if (isBind) {
                            new BindFailureCallback(this).call(e);
                            return;
                        }
                    }
                }
            }
            // A bind goes to the server here; an unbind reuses the activity's unbindThirdParty.
            if (isBind) {
                ComicApiClient.getInstance(activity).bindOauth(activity.userManager.getUid(), activity.userManager.getSign(), type, jsonStr).compose(activity.bindToDestroy())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindSuccessCallback(this, type, nickname), new BindFailureCallback(this));
            } else {
                activity.unbindThirdParty(platform, type, jsonStr);
            }
        }

        /**
         * Handles the server's bind result: shows its message as a toast and, on success, records
         * the platform as bound.
         */
        static class BindSuccessCallback implements Action1<BaseResult> {
            final ThirdPartyInfoTask task;
            final int type;
            final String nickname;

            BindSuccessCallback(ThirdPartyInfoTask task, int type, String nickname) {
                this.task = task;
                this.type = type;
                this.nickname = nickname;
            }

            @Override
            public void call(BaseResult baseResult) {
                DialogUtils.showToastMessage(task.activity, baseResult.getMessage(), false);
                if (baseResult.isSuccess()) { //BindStatus=1
                    UserDailyTasks.TaskType taskType = null;
                    String taskId = "";
                    // The server type picks the daily task: 302 gives WB and "108", 202 gives WX
                    // and "107", 102 gives QQ and "105". The task check runs only when that task
                    // is missing or at status 0.
                    if (type == 302) {
                        taskType = UserDailyTasks.TaskType.WB;
                        taskId = "108";
                    } else if (type == 202) {
                        taskType = UserDailyTasks.TaskType.WX;
                        taskId = "107";
                    } else if (type == 102) {
                        taskType = UserDailyTasks.TaskType.QQ;
                        taskId = "105";
                    }
                    AdTaskBean adTaskBean = UserDailyTasks.getUserDailyTask(task.activity, taskId);
                    if (adTaskBean == null || adTaskBean.getStatus() == 0) {
                        UserDailyTasks.checkNewUserTaskStatus(task.activity, taskType);
                    }
                    // Local state is keyed by task.platform rather than by type: the nickname and
                    // status "1" are stored and saved, and the row is redrawn.
                    UserThridPartBindInfo bindInfo = task.activity.userManager.getThirdPartBindInfo();
                    if (task.platform == SHARE_MEDIA.WEIXIN) {
                        bindInfo.setWechatNickname(nickname);
                        bindInfo.setWechatBindStatus("1");
                    } else if (task.platform == SHARE_MEDIA.QQ) {
                        bindInfo.setQqNickname(nickname);
                        bindInfo.setQqBindStatus("1");
                    } else {
                        bindInfo.setWeiboNickname(nickname);
                        bindInfo.setWeiboBindStatus("1");
                    }
                    task.activity.userManager.saveThirdPartBind(task.activity, bindInfo);
                    task.activity.updateThirdPartyRow(task.platform, nickname, true);
                }
            }
        }

        /**
         * Shared failure path for parse errors and bind request errors; the throwable is ignored
         * and may be null.
         */
        static class BindFailureCallback implements Action1<Throwable> {
            final ThirdPartyInfoTask task;

            BindFailureCallback(ThirdPartyInfoTask task) {
                this.task = task;
            }

            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToastMessage(task.activity, R.string.mkz_user_bind_failure, false);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
