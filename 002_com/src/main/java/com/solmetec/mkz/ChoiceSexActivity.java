/*
 * Shows two buttons and, on a tap, saves the chosen value to the default preferences, sets
 * DeviceInfo.versionCode to match, sends the choice to analytics and the behavior recorder, then
 * opens MainActivity as a fresh task. onCreate fills the preferences field that onClick writes to,
 * so clicks only work once the layout and field are set up. The boy button, and any other view
 * routed here, stores 1; the girl button stores 2.
 */
package com.solmetec.mkz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.UmengEventReporter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

/*
 * 选择性别页面
 * */

public class ChoiceSexActivity extends BaseRxActivity implements View.OnClickListener  {

    private View boyButton, girlButton;
    private SharedPreferences preferences;

    private void enterMain() {

        Intent intent = new Intent(ChoiceSexActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from MainActivity does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_btn:
                preferences.edit().putInt("mkz_choice_sex", 1).apply();
                DeviceInfo.versionCode = 1;
                MobclickAgent.onEvent(ChoiceSexActivity.this, "clickBoy");
                SpDataUtils.putAsync("key_sex_select_page_select", true);
                // The recorder gets "1" for the boy choice, while the girl branch sends "0" even
                // though it stores 2 in the preferences.
                RecordUserBehavior.getInstance().recordEvent("性别", "ChoiceSex", Integer.toString(1));
                break;
            case R.id.girl_btn:
                preferences.edit().putInt("mkz_choice_sex", 2).apply();
                MobclickAgent.onEvent(ChoiceSexActivity.this, "clickGirl");
                RecordUserBehavior.getInstance().recordEvent("性别", "ChoiceSex", Integer.toString(0));
                DeviceInfo.versionCode = 2;
                SpDataUtils.putAsync("key_sex_select_page_select", true);
                break;
            // Reached only if this listener is set on a view other than the two buttons; it falls
            // back to the boy value 1 but sends no Umeng click event.
            default:
                preferences.edit().putInt("mkz_choice_sex", 1).apply();
                RecordUserBehavior.getInstance().recordEvent("性别", "ChoiceSex", "默认");
                DeviceInfo.versionCode = 1;
                SpDataUtils.putAsync("key_sex_select_page_select", true);
                break;
        }

        // Runs after the switch so it reports the versionCode just set, 1 or 2.
        UmengEventReporter.getInstance().reportHomepageClick(v, "男女切换", DeviceInfo.versionCode, MainActivity.class);

        // Written after the sex value, marking that a choice has been made before MainActivity
        // starts.
        preferences.edit().putBoolean("mkz_gender_has_selected", true).apply();
        enterMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupStatusBar();
        LogUtils.debug("DataOpt", "brand=" + Build.BRAND);

        setContentView(R.layout.activity_select_sex);

        boyButton = findViewById(R.id.boy_btn);
        girlButton = findViewById(R.id.girl_btn);
        boyButton.setOnClickListener(this);
        girlButton.setOnClickListener(this);

        // Looked up here, once, so that every later click reuses the same preferences object.
        preferences = PrefsUtils.getDefaultPrefs(this);

    }
}
