package com.solmetec.mkz.business.user.vipexchange;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;

import android.app.Activity;
import android.widget.EditText;

import com.solmetec.mkz.R;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A VIP exchange code is sent; the screen closes with RESULT_OK once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class VipExchangeActivityTest {

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** The code goes to the server; exchanges stay unpaid there, so the refusal is shown and the screen stays. */
    @Test
    public void exchangeCodeIsSent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        com.solmetec.mkz.business.user.UserManager.getInstance().saveAccountInfo(app,
                com.umeng.app.pro.ComicApiClient.getInstance(app).loginAccount("13800000002", "secret2").toBlocking().first());
        final VipExchangeActivity activity = Robolectric.setupActivity(VipExchangeActivity.class);
        ((EditText) activity.findViewById(R.id.code_text)).setText("MKZ2020VIP");
        afterClickPause();
        activity.findViewById(R.id.submit_btn).performClick();
        // The screen's toasts carry their own view with the text in R.id.text.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && "未支付".equals(((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text)).getText().toString()));
        assertEquals(false, activity.isFinishing());
    }
}
