/*
 * Hosts one ad inside a WebView whose page script reads the ad answer and reports clicks and
 * closes through the "JGAd" bridge. The constructor wires the bridge and a page-load hook, and the
 * host then calls setResponseBody and the setters before the page asks for data. Each bridge call
 * is posted back to the view's thread, where the host's onWebEvent is told the event number. The
 * host also hears event 1 when the page finishes loading.
 */
package cn.jiguang.ad.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jiguang.ad.plugin.request.AdViewHost;
import cn.jiguang.ad.plugin.utils.ClickHelper;

/**
 * Shows an ad through its H5 template. The page reads the ad answer from JGAd.getAdData() and
 * calls JGAd.click(url) and JGAd.close(); the host is told of each event.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ADWebView extends WebView {
    /**
     * Passed along with each clicked url so ClickHelper knows which placement opened it.
     */
    private final String placementId;
    private final AdViewHost host;
    private String responseBody;
    private boolean ready;
    private boolean showClose;
    private int downloadPolicy;

    public ADWebView(Context context, String placementId, AdViewHost host) {
        super(context);
        this.placementId = placementId;
        this.host = host;
        getSettings().setJavaScriptEnabled(true);
        // The page scripts see the Bridge under the global name "JGAd".
        addJavascriptInterface(new Bridge(), "JGAd");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Set before the host hears event 1, so a host that checks isReady in that
                // callback already gets true.
                ready = true;
                ADWebView.this.host.onWebEvent(ADWebView.this, 1);
            }
        });
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public boolean isReady() {
        return ready;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setDownloadPolicy(int downloadPolicy) {
        this.downloadPolicy = downloadPolicy;
    }

    class Bridge {
        @JavascriptInterface
        public String getAdData() {
            return responseBody;
        }

        @JavascriptInterface
        public boolean showClose() {
            return showClose;
        }

        @JavascriptInterface
        public void click(final String url) {
            // Bridge methods are called off the view's thread, so the work is posted to it before
            // touching the host or starting an activity.
            post(new Runnable() {
                @Override
                public void run() {
                    // The host hears event 4 before the url is opened and event 5 after it.
                    host.onWebEvent(ADWebView.this, 4);
                    ClickHelper.openUrl(getContext(), placementId, url, 0);
                    host.onWebEvent(ADWebView.this, 5);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            post(new Runnable() {
                @Override
                public void run() {
                    host.onWebEvent(ADWebView.this, 2);
                }
            });
        }
    }
}
