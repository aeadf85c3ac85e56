/*
 * Shows and edits the signed-in member's profile: avatar, nickname, sex, birthday with its derived
 * constellation, phone and real-name verification status. onResume takes the member from
 * UserManager, asks the presenter to refresh and fills the views through setInfo, and presenter
 * replies come back through changeInfo and getVertifyInfo. The sex dialog, the date result and the
 * avatar upload all edit in the same order: change the in-memory member, save it to AppPrefs, then
 * send updateInfo a JSON body built from one small bean, keyed by the member uid. The avatar path
 * runs from the media picker through onActivityResult into ImageUploader, whose listeners finish
 * the update.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.Message;
import com.limxing.library.AlertView;
import com.limxing.library.c;
import com.solmetec.lib.bean.Data;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.DateUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageUploader;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.event.LogoutEvent;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.presenter.ChangeInfoPresenter;
import com.solmetec.mkz.imagepicker.MediaItem;
import com.solmetec.mkz.imagepicker.MediaOptions;
import com.solmetec.mkz.imagepicker.activities.MediaPickerActivity;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.view.mine.Setttings.changeBean.AvatarBean;
import com.solmetec.mkz.view.mine.Setttings.changeBean.Birthday;
import com.solmetec.mkz.view.mine.Setttings.changeBean.SexBean;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 个人信息
 */
public class MyInfoActivity extends BaseActivity<ChangeInfoView, ChangeInfoPresenter> implements View.OnClickListener, c, ChangeInfoView {

    /**
     * Route key under which SettingsActivity opens this screen through Router.
     */
    public static final String MyInfoActivity_START_TAG = "MyInfoActivity";

    private RelativeLayout rl_selete_avator;
    private SimpleDraweeView sdv_my_icon;
    private RelativeLayout rl_nick_name;
    private RelativeLayout rl_birthday;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_constellation;
    private RelativeLayout rl_real_vertify;
    private TextView tv_exit_account;
    private TextView tv_my_nickname;
    private TextView tv_constellation;
    private TextView tv_birthday;
    private TextView tv_phone;
    private TextView tv_vertify_status;
    private TextView tv_sex_show;

    /**
     * Request code for the picker; onActivityResult does nothing for results carrying any other
     * code.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Items from the last successful pick; some option presets pass it back to the picker as
     * preselected media, and onActivityResult uploads only its first entry.
     */
    private List<MediaItem> mMediaSelectedList;

    private AlertView alertView;

    private String birthday;
    /**
     * Label set from getSex in setInfo; a sex value outside 0 to 2 leaves the previous label in
     * place, which is null before the first match.
     */
    private String sex;
    /**
     * Holds the bean UserManager returns, or a fresh empty MemberBean when that is null, so
     * setInfo always has an object to read.
     */
    private MemberBean memberBean;
    private ImageUploader imageUploader;
    private ImageView iv_back;

    /**
     * Builds MediaOptions for the given preset and opens MediaPickerActivity with REQUEST_MEDIA;
     * an unknown preset leaves mediaOptions null and nothing opens. This class calls it only with
     * 1, the avatar preset: camera shown, at most one item, cropping on.
     */
    private void handleOptionDemoSelected(int demo) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions mediaOptions = null;
        switch (demo) {
            case 0:
                mediaOptions = MediaOptions.createDefault();
                break;
            case 1:
                mediaOptions = builder.showCamera(true).setMaxCount(1).enableCrop(true).build();

                break;
            case 2:
                // The crop output goes to the app's external pictures directory under a random
                // long as its name, for example 12345.jpg.
                File cropFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        new Random().nextLong() + ".jpg");
                mediaOptions = builder.showCamera(true).enableCrop(true).outputFile(cropFile).build();
                break;
            case 3:
                mediaOptions = builder.showCamera(true).enableCrop(true).cropAspectX(3).cropAspectY(1).build();
                break;
            case 4:
                mediaOptions = builder.showCamera(true).enableCrop(false).build();
                break;
            case 5:
                mediaOptions = builder.video().enablePreview(false).setSelectedMedia(mMediaSelectedList).build();
                break;
            case 6:
                mediaOptions = builder.video().setMaxDuration(3000).build();
                break;
            case 7:
                mediaOptions = builder.video().setMinDuration(2000).build();
                break;
            case 8:
                mediaOptions = builder.video().setMaxDuration(3000).autoPlay(true).build();
                break;
            case 9:
                mediaOptions = builder.setMultiple(true).setMaxCount(1).setSelectedMedia(mMediaSelectedList).build();
                break;
            case 10:
                mediaOptions = builder.setMultiple(true).enablePreview(true).enableEdit().setSelectedMedia(mMediaSelectedList)
                        .build();
                break;
            case 11:
                mediaOptions = builder.setMultiple(true).setMaxCount(9).setSelectedMedia(mMediaSelectedList).build();
                break;
            default:
                break;
        }
        if (mediaOptions != null) {
            MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOptions);
        }
    }

    /**
     * 设置 详情
     */
    private void setInfo() {
        // Fills each view from memberBean; it runs on every resume and again whenever changeInfo
        // is called.
        sdv_my_icon.setImageURI(memberBean.getAvatar());
        tv_my_nickname.setText(memberBean.getNickname());
        tv_phone.setText(memberBean.getMobile() + "");
        // Maps 0, 1 and 2 to the undisclosed, male and female labels.
        switch (memberBean.getSex()) {
            case 0:
                sex = "保密";

                break;
            case 1:
                sex = "男";

                break;
            case 2:
                sex = "女";

                break;
            default:
                break;
        }

        tv_sex_show.setText(sex);
        // Birthday is stored in seconds and scaled by 1000 to milliseconds; a stored 86400 becomes
        // 86400000 ms, one day after the epoch.
        tv_birthday.setText(TimeFormatter.formatDate(memberBean.getBirthday() * 1000L));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(memberBean.getBirthday() * 1000L));
        // Calendar.MONTH counts from zero, so one is added before the month goes to
        // formatConstellation; a March 21 birthday passes 3 and 21.
        String constellation = DateUtils.formatConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        tv_constellation.setText(constellation);
        calendar.setTime(new Date());

    }

    private void showShareDialog() {
        // Shows the sex choices in a dialog pinned to the bottom of the screen at full width.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sex_view, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three options; the cancel view matches no case, so it
                // only reaches dismiss.
                switch (v.getId()) {
                    case R.id.tv_sex_male:
                        SexBean sexBean = new SexBean();
                        sexBean.setSex(1);
                        // memberBean and the saved prefs change before the server call, so a later
                        // setInfo, including the one in changeInfo, reads the new value; the uid
                        // comes from UserManager's bean.
                        memberBean.setSex(1);
                        AppPrefs.getInstance().saveMember(MyInfoActivity.this, memberBean);
                        getPresenter().updateInfo(UserManager.getInstance().getMemberBean().getUid(), new Gson().toJson(sexBean));
                        break;
                    case R.id.tv_sex_female:
                        SexBean sexBean1 = new SexBean();
                        sexBean1.setSex(2);
                        memberBean.setSex(2);
                        AppPrefs.getInstance().saveMember(MyInfoActivity.this, memberBean);
                        getPresenter().updateInfo(UserManager.getInstance().getMemberBean().getUid(), new Gson().toJson(sexBean1));
                        break;
                }
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.tv_sex_male).setOnClickListener(listener);
        view.findViewById(R.id.tv_sex_female).setOnClickListener(listener);
        view.findViewById(R.id.tv_sex_cancel).setOnClickListener(listener);

        Window window = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width and BOTTOM gravity make the dialog run edge
        // to edge along the bottom; the changed attributes take effect only once written back with
        // setAttributes.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * 无参初始化
     */
    @Override
    public void init() {
        // The uploader and date picker built here are used by addListeners, onClick and
        // onActivityResult.
        imageUploader = new ImageUploader(this);

        // Selectable years run from 1950 to the current calendar year; this activity is passed
        // both as the context and as the c callback.
        alertView = new AlertView("请选择日期", this, 1950, Calendar.getInstance().get(Calendar.YEAR), this);
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayout() {
        return R.layout.activity_my_info;
    }

    /**
     * 查找控件
     */
    @Override
    public void findViews(Bundle savedInstanceState) {

        sdv_my_icon = (SimpleDraweeView) findViewById(R.id.sdv_my_icon);
        rl_nick_name = (RelativeLayout) findViewById(R.id.rl_nick_name);
        rl_selete_avator = (RelativeLayout) findViewById(R.id.rl_selete_avator);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_constellation = (RelativeLayout) findViewById(R.id.rl_constellation);
        rl_real_vertify = (RelativeLayout) findViewById(R.id.rl_real_vertify);

        tv_exit_account = (TextView) findViewById(R.id.tv_exit_account);

        tv_my_nickname = (TextView) findViewById(R.id.tv_my_nickname);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_vertify_status = (TextView) findViewById(R.id.tv_vertify_status);

        tv_sex_show = (TextView) findViewById(R.id.tv_sex_show);

        iv_back = (ImageView) findViewById(R.id.iv_back);
    }


    @Override
    public void addListeners() {
        rl_nick_name.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_constellation.setOnClickListener(this);
        rl_selete_avator.setOnClickListener(this);
        tv_exit_account.setOnClickListener(this);

        rl_real_vertify.setOnClickListener(this);

        // Registers a route callback that returns to MainActivity when the login route fires.
        Router.getInstance().register("LoginActivity_LOGIN", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams params) {
                MainActivity.returnToMain(MyInfoActivity.this);
            }
        });

        // The success body is parsed as Data JSON; a parse error or a null result shows the upload
        // failure toast, a Data without payload shows its server message, and only a payload URL
        // goes on to the update.
        imageUploader.setOnSuccessListener((requestCode, resultCode, data) -> {
            Data data1;
            try {
                data1 = new Gson().fromJson(data, Data.class);
            } catch (JsonParseException e) {
                data1 = null;
            }
            LogUtils.d("data：" + data);
            if (data1 == null) {
                ToastUtils.show("上传图片失败");
            } else
                if (data1 != null && data1.getData() == null) {
                ToastUtils.show(data1.getMessage());
            } else {
                // Shows a 54 dp square thumbnail of the new image at once, while the full URL is
                // what gets stored and sent.
                sdv_my_icon.setImageURI(ImageUtils.getThumbnailUrl(data1.getData().getUrl(), DisplayUtils.dpToPx(MyInfoActivity.this, 54.0F), DisplayUtils.dpToPx(MyInfoActivity.this, 54.0F)));
                AvatarBean avatarBean = new AvatarBean();
                avatarBean.setAvatar(data1.getData().getUrl());
                // Unlike the sex dialog, this writes to UserManager's bean directly; memberBean is
                // that same object unless UserManager returned null at resume.
                UserManager.getInstance().getMemberBean().setAvatar(data1.getData().getUrl());
                AppPrefs.getInstance().saveMember(MyInfoActivity.this, UserManager.getInstance().getMemberBean());
                getPresenter().updateInfo(UserManager.getInstance().getMemberBean().getUid(), new Gson().toJson(avatarBean));
            }
        });
        // Every upload error gets the same failure toast; the payload is only logged.
        imageUploader.setOnErrorListener((requestCode, resultCode, data) -> {
            ToastUtils.show("上传图片失败");
            LogUtils.d("data:" + data);
        });
    }

    @Override
    protected ChangeInfoPresenter createPresenter() {
        return new ChangeInfoPresenter();
    }

    @Override
    public void onClick(View v) {
        // Nickname and phone open ChangeInfoActivity with mode 1 or 2, birthday and constellation
        // both call e() on alertView, and verification opens RealVertifyActivity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_selete_avator:
                handleOptionDemoSelected(1);
                break;
            case R.id.rl_nick_name:

                ChangeInfoActivity.start(this, 1);
                break;
            case R.id.rl_sex:
                showShareDialog();
                break;
            case R.id.rl_birthday:
                alertView.e();
                break;
            case R.id.rl_constellation:
                alertView.e();
                break;
            case R.id.rl_phone:
                ChangeInfoActivity.start(this, 2);
                break;
            case R.id.rl_real_vertify:
                startActivity(new Intent(this, RealVertifyActivity.class));
                break;
            case R.id.tv_exit_account:
                // Logout order: post LogoutEvent, replace the stored member with an empty
                // MemberBean, clear the saved member, then open the login route.
                EventManager.getInstance().post(new LogoutEvent());
                UserManager.getInstance().save(new MemberBean());
                AppPrefs.getInstance().clearMember(this);
                Router.getInstance().open("LoginActivity");
                ToastUtils.show("清除成功");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before any request code is checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_MEDIA:
                mMediaSelectedList = MediaPickerActivity.getSelectedMedia(data);
                // An empty or null selection logs and stops; otherwise only the first item is
                // uploaded.
                if (mMediaSelectedList == null || mMediaSelectedList.size() < 1) {
                    Log.e("jsmith", "Error to get media, NULL");
                    return;
                }
                // prepareImage receives the picked file and the flag true and hands a ready file
                // to the callback, which uploads it as the "image" part; the outcome arrives in
                // the listeners set in addListeners.
                imageUploader.prepareImage(this, new File(mMediaSelectedList.get(0).getFilePath(this)), true, new ImageUploader.OnFileReadyListener() {
                    @Override
                    public void onCallBack(File file) {
                        Map<String, File> map = new HashMap<>();
                        map.put("image", file);
                        imageUploader.upload(map);
                    }
                });

                break;
        }
    }

    @Override
    public void onResume() {
        // Re-read on every resume so that changes to the stored member show up when this screen
        // returns.
        memberBean = UserManager.getInstance().getMemberBean();
        if (memberBean == null) {
            memberBean = new MemberBean();
        }

        // The refresh is requested before setInfo draws the cached member; changeInfo redraws when
        // the presenter reports a change.
        getPresenter().refreshInfo();

        setInfo();
        super.onResume();
    }

    @Override
    public void result(String result) {
        // The picked date string is shown as it is; the constellation's month and day come from
        // the selected items of j() and k(), each plus one.
        birthday = result;
        tv_birthday.setText(result);
        String constellation = DateUtils.formatConstellation(alertView.j().getSelectedItem() + 1, alertView.k().getSelectedItem() + 1);
        // A time suffix is appended so parseDate gets a full date-time string; its millisecond
        // result divided by 1000 is stored in seconds, the unit setInfo multiplies back, e.g.
        // 946684801000 ms becomes 946684801.
        long birthdayMillis = DateUtils.parseDate(result + " 0时0分1秒");

        Birthday birthdayBody = new Birthday();
        birthdayBody.setBirthday(birthdayMillis / 1000L);
        UserManager.getInstance().getMemberBean().setBirthday(birthdayMillis / 1000L);
        AppPrefs.getInstance().saveMember(MyInfoActivity.this, UserManager.getInstance().getMemberBean());
        getPresenter().updateInfo(UserManager.getInstance().getMemberBean().getUid(), new Gson().toJson(birthdayBody));
        tv_constellation.setText(constellation);
    }

    @Override
    public <T extends Message> void getVertifyInfo(T t) {
        // Other message types are ignored; a status outside 0 to 3 keeps the default label.
        if (t instanceof UserMember.VerifyInfoResponse) {
            UserMember.VerifyInfoResponse response = (UserMember.VerifyInfoResponse) t;
            String status = "未认证";
            switch (response.getStatus()) {
                case 0:
                    //未提交
                    status = "未提交";
                    break;
                case 1:
                    //未审核
                    status = "未审核";
                    break;
                case 2:
                    //审核通过

                    status = "审核通过";
                    // Once approval is reported, the row's listener is replaced by an empty one,
                    // so tapping it no longer opens RealVertifyActivity.
                    rl_real_vertify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case 3:
                    //审核未通过
                    status = "审核未通过";
                    break;
            }

            tv_vertify_status.setText(status);
        }
    }

    @Override
    public <T extends Message> void changeInfo(T t) {
        // Redraws from memberBean whatever message arrives; the message itself is not read.
        setInfo();
    }
}
