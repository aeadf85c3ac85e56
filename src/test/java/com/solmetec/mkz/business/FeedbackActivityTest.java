package com.solmetec.mkz.business;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A guest sends feedback of the preselected type; the screen closes once the server takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        final FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("图片加载很慢");
        afterClickPause();
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void myFeedbackOpensItsDetailWithTheWholeText() throws Exception {
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        Map<String, String> sent = new HashMap<>();
        sent.put("content", "翻页卡&闪退");
        ComicApiClient.getInstance(RuntimeEnvironment.getApplication()).submitGuestFeedback(sent).toBlocking().first();
        final FeedbackActivity mine = Robolectric.setupActivity(FeedbackActivity.class);
        mine.findViewById(R.id.my_feedback_tab).performClick();
        final View[] row = new View[1];
        waitFor(() -> (row[0] = rowWith(mine.getWindow().getDecorView(), "翻页卡&闪退")) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row[0].performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("翻页卡&闪退", detail.getData().getQueryParameter("content"));
    }

    /** The list row (its root) that shows the text. */
    private static View rowWith(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view != null && view.getId() != R.id.root) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
