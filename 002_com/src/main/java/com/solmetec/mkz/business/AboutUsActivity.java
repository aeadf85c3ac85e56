/*
 * Shows the about screen and routes its clicks through onClick. Three entries open web pages whose
 * address depends on StringUtils2.isTraditionalLocale(), and taps on the app icon feed a five-slot
 * timestamp window. When five taps land within 1000 ms, the window is cleared,
 * DevPrefs.enableDevSwitch runs and openDebugMenu either opens DevModeActivity or, with
 * BuildFlags.debug set, shows or hides a menu reached by reflection. UserManager's ready flag is
 * the state shared between successive calls of that menu toggle.
 */
package com.solmetec.mkz.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.app.pro.DevPrefs;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.dev.DevModeActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.BuildFlags;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseToolBarActivity implements View.OnClickListener {

    private TextView versionText;

    /**
     * Created on the first icon tap and set back to null after each trigger, so every trigger
     * needs five new taps. The array holds the last five tap times, oldest first.
     */
    private long[] clickTimestamps = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_about_us);
        setTitle(R.string.mkz_about_us_title);
        versionText = (TextView) findViewById(R.id.version_text);
        versionText.setOnClickListener(this);
        findViewById(R.id.legal_statement).setOnClickListener(this);
        findViewById(R.id.publish_standards).setOnClickListener(this);
        findViewById(R.id.about_us_user_agreement).setOnClickListener(this);
        findViewById(R.id.app_icon).setOnClickListener(this);
    }

    // 1秒内连续点击5次时触发
    private void recordAppIconTap() {
        if (clickTimestamps == null) {
            clickTimestamps = new long[5];
        }
        // Shifts every entry one slot left and drops the oldest, so after the write below slot 0
        // holds the tap four taps back. Example: taps at 0, 200, 400, 600 and 800 ms leave slot 0
        // at 0, and 800 - 0 = 800 ≤ 1000 triggers. Until five taps have happened, slot 0 still
        // holds the initial 0 rather than a tap time.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = TimeUtils.getNowMillis();
        if (TimeUtils.getNowMillis() - clickTimestamps[0] <= 1000) {
            // Cleared before opening the menu so a sixth quick tap does not trigger again at once.
            clickTimestamps = null;
            DevPrefs.enableDevSwitch(this);
            openDebugMenu();
        }
    }

    /**
     * Each link handler picks the first address when StringUtils2.isTraditionalLocale() is true
     * and the second otherwise, and titles the web page with a string resource.
     */
    private void openUserAgreement() {
        startActivity(WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10033.html" : "http://m.comic-app.example/help/10011.html", getString(R.string.mkz_about_agreement)));
    }

    private void openContentAudit() {
        startActivity(WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10041.html" : "https://m.comic-studio.example/about/auditing.html", getString(R.string.mkz_about_content_check)));
    }

    private void openLegalNotice() {
        startActivity(WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10034.html" : "http://m.comic-app.example/legal_notice", getString(R.string.mkz_about_legal_notice)));
    }

    /**
     * If DevPrefs.isDevMode() is true, this opens DevModeActivity. Otherwise, and only when BuildFlags.debug is
     * set, it toggles a menu by reflection, using UserManager's ready flag as the shown or hidden
     * state.
     */
    private void openDebugMenu() {
        if (DevPrefs.isDevMode()) {
            DialogUtils.showToastMessage(this, "进入开发者模式", false);
            startActivity(new Intent(this, DevModeActivity.class));
        } else {
            try {
                if (BuildFlags.debug) {
                    DialogUtils.showToastMessage(this, DeviceInfo.appKey, false);
                    if (!UserManager.getInstance().ready) {
                        Object ret = Class.forName("me.ele.uetool.c")
                                .getMethod("showUETMenu")
                                .invoke(null);

                        LogUtils.debug("UETool.showUETMenu() = " + ret);

                        UserManager.getInstance().ready = true;
                    } else {
                        Object ret = Class.forName("me.ele.uetool.c")
                                .getMethod("dismissUETMenu")
                                .invoke(null);

                        LogUtils.debug("UETool.dismissUETMenu() = " + ret);

                        UserManager.getInstance().ready = false;
                    }
                }
            } catch (Exception e) {
                LogUtils.debug("调用失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_icon:
                recordAppIconTap();
                break;
            case R.id.legal_statement:
                openLegalNotice();
                break;
            case R.id.publish_standards:
                openContentAudit();
                break;
            case R.id.about_us_user_agreement:
                openUserAgreement();
                break;
        }
    }



}
