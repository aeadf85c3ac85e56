/*
 * A transparent WebView screen that hosts a slider verification page and exposes a JavaScript
 * bridge to it. When the page reports success, the bridge returns its token, session id and
 * signature as RESULT_OK extras and closes. A close request from the page finishes with no result
 * set, and the screen closes without a transition animation.
 */
package com.solmetec.mkz.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.WebViewActivity;

public class SlideVerifyActivity extends WebViewActivity{
    public class VerifyJsBridge {
        /**
         * Called from page JavaScript with the three verification strings, which are stored under
         * verify_token, verify_sessionid and verify_sig.
         */
        @JavascriptInterface
        public void getSliderVerifySuccessResult(String nc_token, String sessionId, String sig) {
            LogUtils.debug("验证码：getSliderVerifySuccessResult");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("verify_token", nc_token);
            bundle.putString("verify_sessionid", sessionId);
            bundle.putString("verify_sig", sig);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * Finishes without calling setResult, so the caller gets RESULT_CANCELED with no data.
         */
        @JavascriptInterface
        public void pageFinish() {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page scripts reach the bridge through the global name application.
        webView.addJavascriptInterface(new VerifyJsBridge(), "application");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that no exit animation is played.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        // The container, status bar, toolbar and WebView backgrounds are all set to transparent.
        View activity_webview_ll = findViewById(R.id.activity_webview_ll);
        activity_webview_ll.setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
        View statusbar = findViewById(R.id.statusbar);
        statusbar.setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
        setToolbarBackgroundColor(R.color.mkz_transparent);
        webView.setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
    }

    /**
     * Builds a URI intent for the slideverify route. The toolbar flag is always "1", and showType
     * is passed as its decimal string.
     */
    public static Intent createIntent(String url, String title, int showType, boolean showLoading, String loadingText) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("slideverify");
        builder.withParam("url", url);
        builder.withParam("title", title);
        builder.withParam("showToolBar", "1");
        builder.withParam("showType", String.valueOf(showType));
        builder.withParam("showloading", showLoading);
        builder.withParam("loadingText", loadingText);
        return builder.build();
    }

    /**
     * The empty body overrides the base class's portrait setup, so this screen does not run it.
     */
    @Override
    protected void setPortraitOrientation() {
    }

    @Override
    protected int getToolbarStyle() {
        return R.style.SlideStyle;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        return new RecordLookBean();
    }

    @Override
    public UmengLookBean createUmengLookBean() {
        return new UmengLookBean();
    }
}
