/*
 * Picks a plugin delegate by the intent's "delegate" extra and forwards the Activity's lifecycle
 * callbacks and back press to it. If the plugin cannot be loaded or gives no delegate, the
 * Activity closes right after creation. Resume is forwarded after the superclass call, while
 * pause, stop and destroy are forwarded before it.
 */
package cn.jiguang.adsdk.api;

import android.app.Activity;
import android.os.Bundle;

import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.comm.pi.ActivityInterface;
import cn.jiguang.adsdk.comm.plugin.PluginException;
import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.log.Logger;

/**
 * Shows an ad's landing page. The screen itself is the plugin's delegate named by the
 * "delegate" extra; this Activity forwards its callbacks to it.
 */
public class ADActivity extends Activity {
    private static final String TAG = "ADActivity";
    private ActivityInterface delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PluginManager pluginManager = ADManager.getInstance().getPluginManager();
        if (pluginManager != null) {
            try {
                // A PluginException leaves delegate null, which later makes onCreate finish the
                // Activity.
                delegate = pluginManager.getFactory().getActivityDelegate(getIntent().getStringExtra("delegate"), this);
            } catch (PluginException e) {
                Logger.e(TAG, "load plugin error:" + e.getMessage());
            }
        }
        if (delegate != null) {
            // Runs before super.onCreate, so the delegate can act before the Activity's own
            // creation.
            delegate.onBeforeCreate(savedInstanceState);
        }
        // super.onCreate must run even when there is no delegate, because an Activity that skips
        // it fails; finish comes only afterwards.
        super.onCreate(savedInstanceState);
        if (delegate == null) {
            finish();
            return;
        }
        delegate.onAfterCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a delegate the default back handling closes the Activity.
        if (delegate != null) {
            delegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
