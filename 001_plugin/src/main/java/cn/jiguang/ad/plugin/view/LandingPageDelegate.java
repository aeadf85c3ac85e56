/*
 * Supplies the screen that ADActivity shows for a landing page, building a WebView in
 * onAfterCreate and loading the url passed in the intent. Back presses walk the page history
 * before they close the Activity, and onDestroy releases the WebView.
 */
package cn.jiguang.ad.plugin.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jiguang.adsdk.comm.pi.ActivityInterface;

/**
 * ADActivity's screen for an ad's landing page: the "url" extra in a WebView.
 */
public class LandingPageDelegate implements ActivityInterface {
    private final Activity owner;
    private WebView webView;

    public LandingPageDelegate(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        webView = new WebView(owner);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        owner.setContentView(webView);
        webView.loadUrl(owner.getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        // webView is still null if onAfterCreate never ran.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
        // Pages go back one history step at a time, and the Activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            owner.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
