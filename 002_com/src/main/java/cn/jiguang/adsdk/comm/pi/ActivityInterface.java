/*
 * Lifecycle hooks an activity forwards to a delegate, with onCreate split into a before step and
 * an after step, plus two string key constants.
 */
package cn.jiguang.adsdk.comm.pi;

import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityInterface {
    String KEY_DELEGATE_NAME = "key_activity_delegate_name";
    String APPID_KEY = "appid";

    void onBeforeCreate(Bundle savedInstanceState);

    void onAfterCreate(Bundle savedInstanceState);

    void onDestroy();

    void onResume();

    void onPause();

    void onStop();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
