/*
 * Shows and edits reader, cache, update, push and account settings. Most switch listeners only
 * send analytics events, and onPause writes every switch and the read mode to ReadConfig,
 * WifiCacheSettings and PushNotifySettings, then records a summary of them. The
 * personalised-recommendation switch is the exception: it writes its SpDataUtils value at once. An
 * update check runs silently in onCreate to set the red dot, and runs again with a progress dialog
 * when the update row is tapped, which can lead to an UpdateDialog and the install-permission
 * flow. On back, the activity returns RESULT_OK if the status bar, read mode or read quality
 * differ from their starting values.
 */
package com.solmetec.mkz.business.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.UpdateDialog;
import com.umeng.app.pro.UserTaskHelper;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.update.AppUpdateInfo;
import com.solmetec.mkz.business.AboutUsActivity;
import com.solmetec.mkz.business.cache.CacheStorage;
import com.solmetec.mkz.business.cache.WifiCacheSettings;
import com.solmetec.mkz.business.push.PushManager2;
import com.solmetec.mkz.business.push.PushNotifySettings;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.read.ReadQualityDialogFragment;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */

public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener, ReadQualityDialogFragment.QualityChangeListener {

    /**
     * Only one of these two rows is selected at a time, and the scroll row is selected exactly
     * when the read mode is true, so scrollModeView.isSelected() is used as the current mode
     * everywhere.
     */
    private View scrollModeView, flipModeView;
    /**
     * The read mode at entry, kept so that onBackPressed can tell whether the user changed it.
     */
    private boolean readPageMode;
    private Switch statusBarSwitch, volumePageSwitch;
    private Switch wifiAutoDownloadSwitch;
    private Switch notWifiAlertSwitch;
    private Switch pushSwitch;
    /**
     * When false, the mode rows cannot be changed and onPause does not save the read mode.
     */
    private boolean pageEnabled;
    /**
     * The bottom status-bar setting at entry, compared with the switch in onBackPressed.
     */
    private boolean initialStatusBarShown;
    private TextView logoutView;
    private View cancelAccountView;
    private TextView readQualityText, cacheQualityText;
    /**
     * The read-quality name at entry. onBackPressed compares it with the stored quality, not with
     * the label.
     */
    private String initialQualityName;
    private Switch homeRecommendSwitch;
    /**
     * Limits the disk-cache wipe to once per activity instance.
     */
    private boolean cacheCleared;

    /**
     * The progress dialog for a manual update check, closed by both the success and error
     * callbacks.
     */
    private Dialog checkingUpdateDialog;
    private TextView cachePathText;
    /**
     * Shown only when a newer version with a download URL passes the device filter.
     */
    private View updateDot;

    private UserTaskHelper trackingHelper;

    /**
     * With no user id, the cancel-account row is removed from the layout but the logout row stays
     * INVISIBLE, so it still takes up its space.
     */
    private void updateAccountViews() {
        if (UserManager.getInstance().isUidEmpty()) {
            cancelAccountView.setVisibility(View.GONE);
            logoutView.setVisibility(View.INVISIBLE);
        } else {
            cancelAccountView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.mkz_setting);


        String oldcode = SpDataUtils.get("city_code", "0");

        // A missing extra counts as enabled, which matches what getStartIntent sets.
        pageEnabled = getIntent().getBooleanExtra("extra_page_enable", true);

        flipModeView = findViewById(R.id.setting_mode_flip);
        scrollModeView = findViewById(R.id.setting_mode_scroll);
        // A caller-supplied mode takes priority over the stored mode, for example when the reader
        // opens this screen with its live state.
        if (getIntent().hasExtra("extra_page_mode")) {
            readPageMode = getIntent().getBooleanExtra("extra_page_mode", true);
        } else {
            readPageMode = ReadConfig.isReadMode(this);
        }
        initialStatusBarShown = ReadConfig.isReadBottomTip(this);
        // Selecting scroll when readPageMode is true keeps the scroll-row-equals-mode rule from
        // the start.
        if (pageEnabled) {
            flipModeView.setSelected(!readPageMode);
            scrollModeView.setSelected(readPageMode);
            flipModeView.setOnClickListener(this);
            scrollModeView.setOnClickListener(this);
        } else {
            // When locked, scroll is shown as selected and no click listeners are set, so the
            // selection cannot change.
            findViewById(R.id.setting_mode_flip).setEnabled(false);
            findViewById(R.id.setting_mode_scroll).setSelected(true);
        }

        statusBarSwitch = (Switch) findViewById(R.id.setting_statusbar_switch);
        // The listener below only logs analytics. The value is saved in onPause, and onBackPressed
        // compares it with initialStatusBarShown.
        statusBarSwitch.setChecked(initialStatusBarShown);
        statusBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern;
                if (isChecked) {
                    //开启
                    UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), statusBarSwitch, "底部信息显示",UserManager.getUsername(), UserManager.getUserId());
                    pattern = "开";
                } else {
                    //关闭
                    UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), statusBarSwitch, "底部信息不显示",
                            UserManager.getUsername(), UserManager.getUserId());

                    pattern = "关";
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(SettingActivity.this, "readSettingStatusBar", map);
            }
        });
        volumePageSwitch = (Switch) findViewById(R.id.setting_volume_switch);
        volumePageSwitch.setChecked(ReadConfig.isReadVolumeSwitch(this));
        volumePageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern;
                if (isChecked) {
                    pattern = "开";
                } else {
                    pattern = "关";
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(SettingActivity.this, "readSettingVolumeChangePage", map);
            }
        });
        findViewById(R.id.setting_page_system_limit).setOnClickListener(this);
        findViewById(R.id.setting_page_reading_clean).setOnClickListener(this);
        findViewById(R.id.setting_page_reading_quality).setOnClickListener(this);
        findViewById(R.id.setting_page_cache_quality).setOnClickListener(this);
        findViewById(R.id.setting_page_update).setOnClickListener(this);
        findViewById(R.id.setting_page_about).setOnClickListener(this);
        findViewById(R.id.setting_page_cancel_account).setOnClickListener(this);

        TextView versionName = findViewById(R.id.setting_version_text);

        // Shows the version string taken from DeviceInfo.osVersion, the same value that is sent to
        // the update check.
        versionName.setText(getString(R.string.mkz_current_version, DeviceInfo.osVersion));


        logoutView = (TextView) findViewById(R.id.setting_logout);
        cancelAccountView = findViewById(R.id.setting_page_cancel_account);
        logoutView.setOnClickListener(this);


        updateDot = findViewById(R.id.setting_update_dot);


        cachePathText = (TextView) findViewById(R.id.setting_cache_path_text);
        // Displays the absolute path of the directory that CacheStorage resolves for this context.
        cachePathText.setText(CacheStorage.getCacheDir(this).getAbsolutePath());


        notWifiAlertSwitch = (Switch) findViewById(R.id.wifi_setting_observe_switch);
        boolean notWifiAlert = WifiCacheSettings.isWifiRemind(this);
        notWifiAlertSwitch.setChecked(notWifiAlert);
        notWifiAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern;
                if (isChecked) {
                    pattern = "开";
                } else {
                    pattern = "关";
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(SettingActivity.this, "notWifiAlert", map);
            }
        });


        wifiAutoDownloadSwitch = (Switch) findViewById(R.id.wifi_setting_auto_switch);
        boolean wifiAutoDownload = WifiCacheSettings.isWifiAutoCache(this);
        wifiAutoDownloadSwitch.setChecked(wifiAutoDownload);

        wifiAutoDownloadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern;
                if (isChecked) {
                    pattern = "开";
                } else {
                    pattern = "关";
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(SettingActivity.this, "WifiAutoDownload", map);
            }
        });

        readQualityText = (TextView) findViewById(R.id.setting_reading_quality_text);
        initialQualityName = ReadConfig.getReadQuality(this).getName();
        readQualityText.setText(initialQualityName);

        cacheQualityText = (TextView) findViewById(R.id.setting_cache_quality_text);
        cacheQualityText.setText(ReadConfig.getCacheQuality(this).getName());

        //推荐中个性化推荐
        homeRecommendSwitch = findViewById(R.id.setting_home_recommond_switch);
        // Defaults to enabled when the key has never been written.
        boolean isOpenHomeRecommond = SpDataUtils.<Boolean>get("home_recomm_switch", true);
        homeRecommendSwitch.setChecked(isOpenHomeRecommond);

        homeRecommendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the other switches, this one persists immediately through putAsync rather
                // than in onPause.
                if (isChecked) {
                    //勾选 默认进行推荐
                    SpDataUtils.putAsync("home_recomm_switch",true);
                } else {
                    // The dialog is not cancelable, so the user must choose one of the two
                    // buttons.
                    DialogUtils.showCommonDialog(SettingActivity.this, "关闭个性化推荐", "关闭个性化推荐功能后将不能提供您个性化服务，会错过更适合您的漫画内容，确定要关闭吗？", false, "确认关闭", "再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认关闭
                            SpDataUtils.putAsync("home_recomm_switch",false);

                        }
                    }, new DialogInterface.OnClickListener() {
                        // Setting the switch back to checked fires this listener again with true,
                        // which writes true once more, and the line below writes it a third time.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //再想想
                            //恢复原样 默认继续
                            homeRecommendSwitch.setChecked(true);
                            SpDataUtils.putAsync("home_recomm_switch",true);

                        }
                    });
                    // Runs right after the dialog is shown, so false is stored while the user
                    // decides. Confirming writes false again, and backing out restores true.
                    SpDataUtils.putAsync("home_recomm_switch",false);

                }
            }
        });

        pushSwitch = (Switch) findViewById(R.id.setting_push_switch);
        boolean pushEnabled = PushNotifySettings.isPushNotifyEnabled(this);
        pushSwitch.setChecked(pushEnabled);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Push is stopped on every toggle in either direction. The chosen state is saved
                // and applied through PushManager2 only in onPause.
                JPushInterface.stopPush(BaseApplication.getInstance());

                String pattern;

                if (isChecked) {
                    pattern = "开";
                } else {
                    pattern = "关";
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(SettingActivity.this, "noticeMessageOnOff", map);

            }
        });

        updateAccountViews();
        // Runs the silent update check, so the red dot can appear without any user action.
        refreshUpdateDot();
        // Used by confirmLogout when the signed-out user has no mobile number.
        trackingHelper = new UserTaskHelper();
        trackingHelper.setActivity(this);
    }

    /**
     * Called by UpdateDialog when the user asks to install. It goes through startApkInstall so the
     * install-permission check always happens first.
     */
    UpdateDialog.Callback installCallback = new UpdateDialog.Callback() {
        @Override
        public void onInstallRequested() {
            startApkInstall();
        }
    };
    /**
     * Set only in handleUpdateInfo, so it is non-null whenever installCallback or REQ_UNKNOWN lead
     * to startApkInstall.
     */
    UpdateDialog updateInstallDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result for request 18, the login state may have changed, so the logout
        // and cancel rows are recomputed.
        if (requestCode == 18) {
            if (resultCode == RESULT_OK) {
                updateAccountViews();
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {

            }
        } else if (requestCode == REQ_UNKNOWN) {
            // The user is back from the unknown-sources settings screen. The install is retried,
            // and startApkInstall checks the permission again.
            if (resultCode == RESULT_OK) {
                startApkInstall();
            }
        }
    }

    /**
     * From API 26 (O) an app needs the user's permission to install packages. Without it, a
     * confirm dialog offers to open this app's page in system settings. Older versions install
     * directly.
     */
    private void startApkInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (BaseApplication.getInstance().getPackageManager().canRequestPackageInstalls()) {
                updateInstallDialog.install();
            } else {
                //跳转到设置界面允许安装应用
                DialogUtils.showConfirmDialog(this, "", getString(R.string.mkz_permission_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens the permission screen for this app only.
                        Uri uri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                        startActivityForResult(intent, REQ_UNKNOWN);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            updateInstallDialog.install();
        }
    }

    /**
     * The request code that ties the settings-screen result back to startApkInstall in
     * onActivityResult.
     */
    private static final int REQ_UNKNOWN = 19;

    private void checkForUpdate() {
        final String version = DeviceInfo.osVersion;
        // The channel id is the decimal 104, and refreshUpdateDot sends the same value.
        final int channelid = Integer.valueOf("104", 10);

        // The progress dialog stays up until one of the two callbacks below closes it.
        checkingUpdateDialog = DialogUtils.showProgressDialog(this, getString(R.string.mkz_checking_update), true, null);
        final Activity activity = this;
        ComicApiClient.getInstance(this).checkAppUpdate(channelid, version)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppUpdateInfo>() {
                    @Override
                    public void call(AppUpdateInfo appUpdateInfo) {
                        DialogUtils.dismissDialog(checkingUpdateDialog);
                        // When the server reports failure, its own message is shown as a toast and
                        // the dot is left unchanged.
                        if (appUpdateInfo.isSuccess()) {

                            handleUpdateInfo(version, appUpdateInfo);

                        } else {
                            DialogUtils.showToastMessage((Context) activity, appUpdateInfo.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error shows a generic failure toast and leaves the
                        // dot unchanged.
                        DialogUtils.dismissDialog(checkingUpdateDialog);
                        DialogUtils.showToastMessage((Context) activity, R.string.mkz_check_update_failure, false);
                    }
                });

    }

    /**
     * 静默检查更新 不弹toast
     */
    private void refreshUpdateDot() {
        // Sends the same request as checkForUpdate but shows no dialog or toast. It only sets the
        // dot, and only on a successful response.
        final String version = DeviceInfo.osVersion;
        final int channelid = Integer.valueOf("104", 10);
        ComicApiClient.getInstance(this).checkAppUpdate(channelid, version)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppUpdateInfo>() {
                    @Override
                    public void call(AppUpdateInfo appUpdateInfo) {

                        if (appUpdateInfo.isSuccess()) {
                            int i = ReadingUtils.compareVersions(version, appUpdateInfo.getLatestVersionName());
                            // Same rule as in handleUpdateInfo: compareVersions must return 2 and
                            // a download URL must be present. For example, 2 with an empty URL
                            // gives false.
                            boolean need = i == 2 && !TextUtils.isEmpty(appUpdateInfo.getDownloadUrl());
                            JsonObject jsonObject = appUpdateInfo.getMeetConditionJson();
                            // The device-filter JSON is checked only when an update is already
                            // needed, and it can only turn need from true to false.
                            if (jsonObject != null && need) {
                                need = ReadingUtils.matchesDeviceFilter(jsonObject);
                            }
                            if (need) {
                                updateDot.setVisibility(View.VISIBLE);
                            } else {
                                updateDot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so the dot keeps whatever state it had.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Applies the version rule and then the optional device filter. If either fails, it shows the
     * up-to-date toast and hides the dot. Otherwise it shows the dot and opens a new UpdateDialog
     * wired to installCallback.
     */
    private void handleUpdateInfo(String version, AppUpdateInfo appUpdateInfo) {
        int i = ReadingUtils.compareVersions(version, appUpdateInfo.getLatestVersionName());
        boolean need = i == 2 && !TextUtils.isEmpty(appUpdateInfo.getDownloadUrl());
        if (!need) {
            DialogUtils.showToastMessage(this, R.string.mkz_is_latest_version, false);
            updateDot.setVisibility(View.INVISIBLE);
            return;
        }
        // A missing filter means every device qualifies.
        JsonObject jsonObject = appUpdateInfo.getMeetConditionJson();
        if (jsonObject != null) {
            need = ReadingUtils.matchesDeviceFilter(jsonObject);
            if (!need) {
                DialogUtils.showToastMessage(this, R.string.mkz_is_latest_version, false);
                updateDot.setVisibility(View.INVISIBLE);
                return;
            }
        }
        updateDot.setVisibility(View.VISIBLE);
        // A new dialog is built for each successful check, which replaces the instance that
        // startApkInstall will use.
        updateInstallDialog = new UpdateDialog(this);
        updateInstallDialog.setCallback(installCallback);
        updateInstallDialog.setUpdateInfo(appUpdateInfo);
        updateInstallDialog.show();
    }

    private void clearImageCache() {
        // Later taps skip the wipe but still show the "cleared" toast.
        if (!cacheCleared) {
            cacheCleared = true;
            ImageQualityUtil.clearDiskCache2(this);
        }
        DialogUtils.showToastMessage(this, R.string.mkz_cache_cleared, false);
    }

    private void confirmLogout() {
        final Context activity = this;
        // The logout steps run only when the user confirms. No negative handler is given.
        DialogUtils.showConfirmDialog(this, null, getString(R.string.mkz_logout_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserManager.getInstance().signOffCleanup(activity);

                // After cleanup, a user with no mobile number gets a tracked login of type 402.
                // Otherwise the visitor VIP state is refreshed.
                if (StringUtils2.isEmpty(UserManager.getInstance().getMobile())) {
                    trackingHelper.loginWithType(402);
                } else {
                    UserManager.getInstance().refreshVisitorVip(activity, true);
                }


                // Only the logout row is hidden here. The cancel-account row keeps its current
                // visibility until updateAccountViews runs again.
                logoutView.setVisibility(View.INVISIBLE);
            }
        }, null);
    }

    private void showCacheQualityDialog() {
        ReadQualityDialogFragment fragment = ReadQualityDialogFragment.newCacheQualityDialog();
        fragment.show(getSupportFragmentManager(), "cacheQuality");
    }

    /**
     * The source tag lets the dialog know it was opened from this screen. The cache dialog gets no
     * tag.
     */
    private void showReadQualityDialog() {
        ReadQualityDialogFragment fragment = ReadQualityDialogFragment.newReadQualityDialog();

        fragment.setSource(SettingActivity.class.getName());

        fragment.show(getSupportFragmentManager(), "readQuality");
    }

    private void openAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void openCancelAccount() {
        Intent intent = new Intent(this, CancelActivity.class);
        startActivity(intent);
    }


    /**
     * Builds one line of label|value pairs joined by dots, for example
     * 阅读模式|卷轴.阅读画质|<name>.底部信息显示|1. Switch values come from the stored settings, so it must run
     * after onPause has saved them.
     */
    private String buildReadSettingsReport() {
        StringBuilder sb = new StringBuilder(64);
        String readMode1 = scrollModeView.isSelected() ? "阅读模式|卷轴" : "阅读模式|翻页";
        sb.append(readMode1);
        sb.append(".");
        sb.append("阅读画质|" + readQualityText.getText());
        sb.append(".");
        sb.append("底部信息显示|" + (ReadConfig.isReadBottomTip(this) ? 1 : 0));
        sb.append(".");
        sb.append("使用音量键翻页|" + (ReadConfig.isReadVolumeSwitch(this) ? 1 : 0));
        sb.append(".");
        sb.append("缓存画质|" + cacheQualityText.getText());
        sb.append(".");
        sb.append("非WIFI提醒|" + (WifiCacheSettings.isWifiRemind(this) ? 1 : 0));
        sb.append(".");
        sb.append("WIFI自动缓存|" + (WifiCacheSettings.isWifiAutoCache(this) ? 1 : 0));
        sb.append(".");
        sb.append("消息通知|" + (PushNotifySettings.isPushNotifyEnabled(this) ? 1 : 0));
        return sb.toString();
    }

    /**
     * The quality dialog calls this after a choice is made. Each label is updated and logged only
     * when the stored name differs from the label, so choosing the same quality again sends no
     * event.
     */
    @Override
    public void onQualityChanged() {
        ImageQualityUtil.ImageQuality imageQuality = ReadConfig.getReadQuality(this);
        if (!TextUtils.equals(imageQuality.getName(), readQualityText.getText())) {
            readQualityText.setText(imageQuality.getName());
            Map<String, String> map = new HashMap<>();
            map.put("quality", imageQuality.getQualitySize());
            MobclickAgent.onEvent(this, "readQualityAffirm", map);
        }
        imageQuality = ReadConfig.getCacheQuality(this);
        if (!TextUtils.equals(imageQuality.getName(), cacheQualityText.getText())) {
            cacheQualityText.setText(ReadConfig.getCacheQuality(this).getName());
            Map<String, String> map = new HashMap<>();
            map.put("quality", imageQuality.getQualitySize());
            MobclickAgent.onEvent(this, "downloadQualityAffirm", map);
        }
    }

    @Override
    protected int getToolbarStyle() {
        return R.style.MkzToolBarStyle_Gray;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean model = new RecordLookBean();
        model.setModule("4");
        model.setPage("10");
        return model;
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // For example, entering with readPageMode true and then tapping the flip row makes
        // scrollModeView.isSelected() false, so changed is true. Read quality is compared against
        // storage because the dialog saves it directly.
        boolean changed = initialStatusBarShown != statusBarSwitch.isChecked() || readPageMode != scrollModeView.isSelected() || !TextUtils.equals(initialQualityName, ReadConfig.getReadQuality(this).getName());
        if (changed) {
            // No result is set when nothing changed, so the caller gets the default cancelled
            // result.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_mode_flip) {
            UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), v, "阅读模式-翻页",
                    UserManager.getUsername(), UserManager.getUserId());

            // Only the selection changes here. The mode is saved in onPause, and only when
            // pageEnabled is true.
            flipModeView.setSelected(true);
            scrollModeView.setSelected(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("readSettingPattern", "翻页");
            MobclickAgent.onEvent(this, "readSettingPattern", map);
        } else if (v.getId() == R.id.setting_mode_scroll) {
            UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), v, "阅读模式-卷轴",
                    UserManager.getUsername(), UserManager.getUserId());

            flipModeView.setSelected(false);
            scrollModeView.setSelected(true);
            Map<String, String> map = new HashMap<String, String>();
            map.put("readSettingPattern", "卷轴");
            MobclickAgent.onEvent(this, "readSettingPattern", map);
        } else if (v.getId() == R.id.setting_page_reading_clean) {
            // Clears the cache, then logs analytics and user behaviour on every tap.
            clearImageCache();
            MobclickAgent.onEvent(this, "readSettingClear");
            RecordUserBehavior.getInstance().recordTripleExtra("阅读设置-清理缓存", "Setting", null);
            UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), v, "清理缓存",
                    UserManager.getUsername(), UserManager.getUserId());

        } else if (v.getId() == R.id.setting_page_reading_quality) {
            showReadQualityDialog();
        } else if (v.getId() == R.id.setting_page_cache_quality) {
            showCacheQualityDialog();
        } else if (v.getId() == R.id.setting_page_update) {
            // Starts the check with a progress dialog. The analytics are logged whatever the
            // outcome.
            checkForUpdate();
            MobclickAgent.onEvent(this, "checkUpdate");
            RecordUserBehavior.getInstance().recordTripleExtra("阅读设置-检查更新", "Setting", null);
        } else if (v.getId() == R.id.setting_page_about) {//关于我们
            UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), v, "关于我们",
                    UserManager.getUsername(), UserManager.getUserId());
            openAboutUs();
        } else if (v.getId() == R.id.setting_page_cancel_account) {//注销
            UmengMyPageTracker.getInstance().trackClick(SettingActivity.class.getName(), v, "账号注销",
                    UserManager.getUsername(), UserManager.getUserId());
            openCancelAccount();
        } else if (v.getId() == R.id.setting_logout) {
            confirmLogout();
        } else if (v.getId() == R.id.setting_page_system_limit) {
            startActivity(new Intent(this, SystemLimitActivity.class));
        }
    }

    /**
     * Every pause writes all switch states, including when the user goes to About, system limits
     * or an update dialog. Leaving without pausing, for example on a crash, loses unsaved toggles.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ReadConfig.setReadBottomTip(this, statusBarSwitch.isChecked());
        ReadConfig.setReadVolumeSwitch(this, volumePageSwitch.isChecked());
        WifiCacheSettings.setWifiRemind(this, notWifiAlertSwitch.isChecked());
        WifiCacheSettings.setWifiAutoCache(this, wifiAutoDownloadSwitch.isChecked());

        // A locked screen never overwrites the stored mode with its forced scroll selection.
        if (pageEnabled) {
            ReadConfig.setReadMode(this, scrollModeView.isSelected());
        }
        // The stored push flag and the live push service are updated together from the switch,
        // after the listener stopped push on each toggle.
        boolean isEnabled = pushSwitch.isChecked();


        PushNotifySettings.setPushNotifyEnabled(this, isEnabled);
        if (isEnabled) {
            PushManager2.enablePush();
        } else {
            PushManager2.disablePush();
        }


        // Runs after the values above are saved, so the report matches what was just stored.
        RecordUserBehavior.getInstance().recordTripleExtra("阅读设置", "Setting", buildReadSettingsReport());


    }

    /**
     * Marks the mode rows as editable, which is the same as the default when the extra is missing.
     */
    public static Intent getStartIntent(Context context) {
        Intent targetIntent = new Intent(context, SettingActivity.class);
        targetIntent.putExtra("extra_page_enable", true);
        return targetIntent;
    }
}
