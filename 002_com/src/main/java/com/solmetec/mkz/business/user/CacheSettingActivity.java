/*
 * Shows where the cache lives and lets the user set two Wi-Fi cache options. onCreate loads both
 * switch states from WifiCacheSettings, and onPause writes them back, so a change is saved only
 * when the screen leaves the foreground, not on each toggle.
 */
package com.solmetec.mkz.business.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.mkz.business.cache.WifiCacheSettings;
import com.solmetec.mkz.business.cache.CacheStorage;

/**
 * 缓存设置
 */

public class CacheSettingActivity extends BaseToolBarActivity {
    private TextView cachePathText;
    private Switch noWifiRemindSwitch;
    private Switch wifiAutoCacheSwitch;

    /**
     * 启动本页面的新 Intent
     * @param context 上下文
     * @return 新的 Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CacheSettingActivity.class);
    }

    @Override
    protected int getToolbarStyle() {
        return R.style.MkzToolBarStyle_Gray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_cache_setting);
        setTitle(R.string.mkz_cache_setting);
        cachePathText = (TextView) findViewById(R.id.tv_cache_path);
        // The path comes from CacheStorage and is shown here as display text only; it is not
        // editable.
        cachePathText.setText(CacheStorage.getCacheDir(CacheSettingActivity.this).getAbsolutePath());
        noWifiRemindSwitch = (Switch) findViewById(R.id.none_wifi_remind_switch);
        boolean noWifiRemindEnabled = WifiCacheSettings.isWifiRemind(CacheSettingActivity.this);
        noWifiRemindSwitch.setChecked(noWifiRemindEnabled);
        wifiAutoCacheSwitch = (Switch) findViewById(R.id.wifi_auto_cache_switch);
        boolean wifiAutoCacheEnabled = WifiCacheSettings.isWifiAutoCache(CacheSettingActivity.this);
        wifiAutoCacheSwitch.setChecked(wifiAutoCacheEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both switches are saved on every pause, even when nothing changed, so the stored values
        // always match what the switches last showed.
        WifiCacheSettings.setWifiRemind(CacheSettingActivity.this, noWifiRemindSwitch.isChecked());
        WifiCacheSettings.setWifiAutoCache(CacheSettingActivity.this, wifiAutoCacheSwitch.isChecked());
    }
}
