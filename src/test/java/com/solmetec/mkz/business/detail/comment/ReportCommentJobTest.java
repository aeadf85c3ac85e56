/*
 * Opens ReportCommentActivity straight from a route intent that names the comment and carries its
 * details as URI-encoded JSON. The test picks the first report reason, types an explanation,
 * presses done, and waits for the screen to finish, which it takes as a sign that the report was
 * sent. Setup signs in against a local MockServer after storing its host and running only the
 * main-process init. The teardown pause and the Rx hook reset keep leftover background work from
 * reaching the next test.
 */
package com.solmetec.mkz.business.detail.comment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reporting a comment through the report link that the comment screens open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ReportCommentJobTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's address is stored before the main-process init that follows it.
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    @After
    public void hooks() throws InterruptedException {
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void reportWithAReasonAndTextIsSentAndCloses() throws Exception {
        // Uri.encode keeps the JSON's quotes, braces and colons intact as one query value.
        String comment = Uri.encode("{\"comment_id\":\"1\",\"content\":\"画风太好看了！\",\"uid\":\"10002\"}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://comment/reprot?commentId=1&extra_type=101&extra_object_type=101&extra_comment=" + comment));
        final ReportCommentActivity report = Robolectric.buildActivity(ReportCommentActivity.class, intent).setup().get();
        GridView reasons = report.findViewById(R.id.report_title);
        // populateItems makes the GridView create its item views, so getChildAt(0) returns a view
        // to click.
        shadowOf(reasons).populateItems();
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        ((EditText) report.findViewById(R.id.edit)).setText("广告内容");
        report.findViewById(R.id.btn_done).performClick();
        // Polls for at most 200 rounds of at least 20 ms each and stops as soon as the screen
        // finishes; the assertion after the loop turns a timeout into a failure.
        for (int i = 0; i < 200 && !report.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(report.isFinishing());
    }
}
