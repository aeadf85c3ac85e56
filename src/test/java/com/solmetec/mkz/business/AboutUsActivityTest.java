/*
 * Clicks the legal-notice entry on the about screen, checks the page address carried in the
 * started intent's url parameter, then starts the web screen with that intent and checks the
 * address its WebView loaded.
 */
package com.solmetec.mkz.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solmetec.mkz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The about screen opens its legal notice as a web page, which the web screen loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AboutUsActivityTest {

    @Test
    public void legalNoticeOpensInTheWebScreen() {
        // setupActivity creates, starts and resumes the screen, so its click handlers are in
        // place.
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.legal_statement).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        // The page address travels as the url query parameter of the intent's data.
        assertEquals("http://m.comic-app.example/legal_notice", web.getData().getQueryParameter("url"));

        // Points the intent straight at WebViewActivity so it can be built without resolving its
        // data.
        web.setClass(about, WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webview);
        // Only the part before '?' is compared, so any query the screen appends does not break the
        // check.
        assertEquals("http://m.comic-app.example/legal_notice", shadowOf(view).getLastLoadedUrl().split("\\?")[0]);
    }
}
