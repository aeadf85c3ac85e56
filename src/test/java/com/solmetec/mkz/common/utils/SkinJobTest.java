/*
 * Opens BookListActivity against the mock server and records the title's default text colour. It
 * then writes bytes that are not a skin to the file SkinManager gives for skin 7 and applies that
 * skin. The anonymous callback appends "loaded" from a and "failed" from b. The test expects only
 * the failure text, no custom theme, and an unchanged title colour.
 */
package com.solmetec.mkz.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.TextView;

import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.booklist.BookListActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;
import com.umeng.app.pro.tt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/** A downloaded skin that does not load keeps the app's own look (UserJobsTest applies one that loads). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class SkinJobTest {

    @After
    public void resetHooks() {
        // Clearing the hooks after each test stops this application's rx hooks from carrying over
        // into the next test's application.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void aSkinThatDoesNotLoadKeepsTheAppsLook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        BookListActivity screen = Robolectric.buildActivity(BookListActivity.class).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.tv_book_title);
        // The colour is read from the app's own resources before any skin is applied. Both colour
        // assertions compare against it.
        int own = app.getResources().getColor(R.color.mkz_normal_text_color_black);
        assertEquals(own, title.getCurrentTextColor());

        // try-with-resources closes the stream, so the bytes are written out before applySkin
        // runs.
        try (FileOutputStream out = new FileOutputStream(SkinManager.getSkinFile("7"))) {
            out.write("not a skin".getBytes());
        }
        final StringBuilder told = new StringBuilder();
        SkinManager.applySkin("7", new tt() {
            public void onStart() {
            }

            public void a() {
                told.append("loaded");
            }

            public void b() {
                told.append("failed");
            }
        });
        // The result is checked right after applySkin returns, without waiting, so the callback
        // must run before the call returns.
        assertEquals("failed", told.toString());
        assertFalse(UserManager.hasCustomTheme());
        assertEquals(own, title.getCurrentTextColor());
    }
}
