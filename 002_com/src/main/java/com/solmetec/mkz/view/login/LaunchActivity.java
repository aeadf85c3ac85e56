/*
 * Shows a splash screen for two seconds, then opens the main screen and closes itself. The delay
 * is posted in onResume and cancelled in onPause. Leaving early stops the jump, and coming back
 * restarts the full 2000 ms wait.
 */
package com.solmetec.mkz.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solmetec.mkz.manager.ActivityStack;
import com.solmetec.mkz.MainActivity;

/**
 * 启动Activity页面
 */
public class LaunchActivity extends Activity {
    private final Handler mHandler = new Handler();

    private void navigateToMain() {
        startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // When launched on top of an existing task, the screen closes at once instead of showing
        // the splash again.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        }, 2000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }
}
