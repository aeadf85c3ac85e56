/*
 * Edits reading preferences: page or reel mode, the bottom status tip, page turning with the
 * volume keys, and clearing the image disk cache. Starting values come from ReadConfig or from the
 * launching Intent. The switches and mode views only change UI state and send analytics events.
 * onPause saves everything to ReadConfig, and onBackPressed sets RESULT_OK when the tip or the
 * mode differs from its starting value, so a caller can apply the new settings.
 */
package com.solmetec.mkz.business.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.mkz.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.DialogUtils;

import java.util.HashMap;

/**
 * 阅读设置
 */

public class ReadSettingActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * pageEnabled says whether the mode can be switched. pageMode true means reel mode, matching
     * ReadConfig.isReadMode and the reel view's selection.
     */
    private boolean pageEnabled;
    private boolean pageMode;
    /**
     * This is the tip state at startup. onBackPressed compares it with the switch to detect a
     * change.
     */
    private boolean readTipEnabled;

    private View pagerView;
    private View reelView;
    private Switch readTipSwitch;
    private Switch readVolumeSwitch;
    /**
     * This guards clearCache so the disk cache is cleared at most once for each instance of the
     * screen.
     */
    private boolean cacheCleared;

    /**
     * 创建启动本页面的新 Intent，可切换阅读模式
     * @param context 上下文
     * @return Intent ReadSettingActivity Intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ReadSettingActivity.class);
        // No mode extra is set here, so onCreate falls back to the mode saved in ReadConfig.
        intent.putExtra("extra_page_enable", true);
        return intent;
    }

    /**
     * 创建启动本页面的新 Intent，指定是否可切换模式及当前阅读模式
     * 状态栏提示或阅读模式改变后按返回键退出时，结果为 RESULT_OK
     * @param context    上下文
     * @param pageEnable 是否可变模式
     * @param pageMode   阅读模式
     * @return Intent ReadSettingActivity Intent
     */
    public static Intent createIntentWithOptions(Context context, boolean pageEnable, boolean pageMode) {
        Intent intent = new Intent(context, ReadSettingActivity.class);
        intent.putExtra("extra_page_enable", pageEnable);
        intent.putExtra("extra_page_mode", pageMode);
        return intent;
    }

    @Override
    protected int getToolbarStyle() {
        return R.style.MkzToolBarStyle_Gray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_read_setting);
        setTitle(R.string.mkz_title_read_setting);
        // A missing extra means the mode can be switched.
        pageEnabled = getIntent().getBooleanExtra("extra_page_enable", true);
        pagerView = findViewById(R.id.pager);
        reelView = findViewById(R.id.reel);

        // hasExtra separates an explicit mode from an absent one. The caller's mode wins, and
        // otherwise the saved mode is used.
        if (getIntent().hasExtra("extra_page_mode")) {
            pageMode = getIntent().getBooleanExtra("extra_page_mode", true);
        } else {
            pageMode = ReadConfig.isReadMode(ReadSettingActivity.this);
        }

        readTipEnabled = ReadConfig.isReadBottomTip(ReadSettingActivity.this);

        // Exactly one of the two views is selected, and reel selected means reel mode. onClick
        // keeps this rule, and onPause saves reelView.isSelected() as the mode.
        if (pageEnabled) {
            pagerView.setSelected(!pageMode);
            reelView.setSelected(pageMode);
            pagerView.setOnClickListener(this);
            reelView.setOnClickListener(this);
        } else {
            // When switching is locked, the pager view is disabled and reel is shown as chosen. No
            // click listeners are attached, and onPause and onBackPressed ignore the mode.
            findViewById(R.id.pager).setEnabled(false);
            findViewById(R.id.reel).setSelected(true);
        }

        readTipSwitch = (Switch) findViewById(R.id.read_tip_switch);
        readTipSwitch.setChecked(readTipEnabled);
        // The listener only reports the new state to analytics. The value is saved in onPause.
        readTipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern = isChecked ? "开" : "关";
                HashMap<String, String> map = new HashMap<>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(ReadSettingActivity.this, "readSettingStatusBar", map);
            }
        });

        readVolumeSwitch = (Switch) findViewById(R.id.read_volume_switch);
        readVolumeSwitch.setChecked(ReadConfig.isReadVolumeSwitch(ReadSettingActivity.this));
        readVolumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pattern = isChecked ? "开" : "关";
                HashMap<String, String> map = new HashMap<>();
                map.put("pattern", pattern);
                MobclickAgent.onEvent(ReadSettingActivity.this, "readSettingVolumeChangePage", map);
            }
        });

        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保存阅读设置
        ReadConfig.setReadBottomTip(ReadSettingActivity.this, readTipSwitch.isChecked());
        ReadConfig.setReadVolumeSwitch(ReadSettingActivity.this, readVolumeSwitch.isChecked());
        // The mode is written only when it could be changed, so a locked screen never overwrites
        // the saved mode.
        if (pageEnabled) {
            ReadConfig.setReadMode(ReadSettingActivity.this, reelView.isSelected());
        }
    }

    @Override
    public void onBackPressed() {
        // 设置有变化时返回 RESULT_OK
        if (readTipEnabled != readTipSwitch.isChecked() || (pageEnabled && pageMode != reelView.isSelected())) {
            setResult(Activity.RESULT_OK);
        }
        // setResult must run before super finishes the activity, or the result would not reach the
        // caller.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The three ids are checked with separate ifs. Each click matches at most one of them, and
        // both mode branches keep the one-selected rule.
        if (v.getId() == R.id.pager) {
            pagerView.setSelected(true);
            reelView.setSelected(false);
            HashMap<String, String> map = new HashMap<>();
            map.put("readSettingPattern", "翻页");
            MobclickAgent.onEvent(ReadSettingActivity.this, "readSettingPattern", map);
        }

        if (v.getId() == R.id.reel) {
            pagerView.setSelected(false);
            reelView.setSelected(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("readSettingPattern", "卷轴");
            MobclickAgent.onEvent(ReadSettingActivity.this, "readSettingPattern", map);
        }

        if (v.getId() == R.id.tv_clear_cache) {
            clearCache();
            MobclickAgent.onEvent(ReadSettingActivity.this, "readSettingClear");
        }
    }

    private void clearCache() {
        // Repeated taps skip the disk clear after the first, but the toast still shows each time.
        if (!cacheCleared) {
            cacheCleared = true;
            ImageQualityUtil.clearDiskCache2(ReadSettingActivity.this);
        }
        DialogUtils.showToastMessage(ReadSettingActivity.this, "已清空缓存", false);
    }
}
