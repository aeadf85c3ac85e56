/*
 * Checks the web screen's boundaries: the sign-in cookie and the "application" bridge are given
 * only to the app's own host, the bridge's reload runs on the main thread, the injected image
 * script calls only annotated bridge methods, a payment result reaches the page as a quoted
 * string, and settings forbid file-URL universal access and mixed content. Each test builds a
 * fresh screen through open().
 */
package com.solmetec.mkz.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.UserManager;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web screen: the signed-in user's cookie and the page bridge go to the app's own pages only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WebViewActivityTest {

    /**
     * createWebIntent builds the intent for the URL and title, and setClass makes sure it starts
     * WebViewActivity under Robolectric.
     */
    private static WebViewActivity open(String url) {
        return Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createWebIntent(url, "页面")
                .setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
    }

    @Test
    public void signInCookieAndBridgeStayWithTheAppsOwnPages() {
        // Static sign-in fields; the finally block clears them so later tests run signed out.
        UserManager.userId = "1001";
        UserManager.openId = "open-1001";
        try {
            WebViewActivity own = open("https://m.app.example/shop/integral/");
            // The own host gets both the cookie and the bridge.
            assertNotNull(CookieManager.getInstance().getCookie("https://m.app.example/shop/integral/"));
            assertNotNull(shadowOf(own.webView).getJavascriptInterface("application"));

            WebViewActivity foreign = open("https://pages.other.test/");
            assertNull(CookieManager.getInstance().getCookie("https://pages.other.test/"));
            assertNull(shadowOf(foreign.webView).getJavascriptInterface("application"));

            // a link from the page to a host that only holds the letters mkz
            shadowOf(own.webView).getWebViewClient().shouldOverrideUrlLoading(own.webView, "https://mkz.other.test/pay");
            // A link from the own page to a host whose name only contains those letters gets no
            // cookie set.
            assertNull(CookieManager.getInstance().getCookie("https://mkz.other.test/pay"));
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
        }
    }

    @Test
    public void aPageReloadAskedFromTheBridgeThreadRunsOnTheMainThread() throws InterruptedException {
        WebViewActivity activity = open("https://m.app.example/task/");
        // Fetched before the view is swapped, so this is the bridge the real screen registered.
        final WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("application");
        final Thread[] reloadedOn = new Thread[1];
        // A replacement view that records which thread reload runs on instead of reloading.
        activity.webView = new WebView(activity) {
            @Override
            public void reload() {
                reloadedOn[0] = Thread.currentThread();
            }
        };
        // A plain thread stands for the bridge thread that page calls arrive on; join waits for
        // it, and idle then runs anything it posted to the main looper.
        Thread javaBridge = new Thread(() -> bridge.reLoadPage());
        javaBridge.start();
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if the reload was posted to the main looper rather than run on the calling
        // thread.
        assertEquals(Looper.getMainLooper().getThread(), reloadedOn[0]);
    }

    @Test
    public void theImageScriptOfALoadedPageCallsOnlyWhatTheBridgeHolds() {
        WebViewActivity activity = open("https://m.app.example/task/");
        // Finishing the load makes the screen inject its script, which shows up as the last loaded
        // URL.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://m.app.example/task/");
        Object bridge = shadowOf(activity.webView).getJavascriptInterface("application");
        // Captures each method name called as window.application.name( in the script.
        Matcher call = Pattern.compile("window\\.application\\.(\\w+)\\(").matcher(shadowOf(activity.webView).getLastLoadedUrl());
        int calls = 0;
        while (call.find()) {
            calls++;
            boolean held = false;
            for (Method method : bridge.getClass().getMethods()) {
                // A name counts only if a public method of the bridge, inherited ones included,
                // has it and carries @JavascriptInterface.
                held |= method.getName().equals(call.group(1)) && method.isAnnotationPresent(JavascriptInterface.class);
            }
            assertTrue(call.group(1), held);
        }
        // The script is expected to make exactly two such calls.
        assertEquals(2, calls);
    }

    @Test
    public void aPaidOrderNumberReachesThePageAsText() {
        WebViewActivity activity = open("https://m.app.example/shop/integral/");
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "app://pay?params=token-7&rmb=6");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("returnOrderNo", "P20261218A7"));
        // The order number must reach the page quoted as a JavaScript string, after the status 1
        // for success.
        assertEquals("javascript:onAndroidPayStatus(1,'P20261218A7')", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void pagesReadNoFilesAndLoadNoPlainScripts() {
        WebSettings settings = open("https://m.app.example/task/").webView.getSettings();
        // Scripts from file URLs may not reach other origins, and an https page may not load
        // plain-http content.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }
}
