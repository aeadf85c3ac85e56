package cn.jiguang.ad.plugin.request;

import cn.jiguang.ad.plugin.view.ADWebView;

/**
 * A view holding an ADWebView, told of the page's events: 1 ready, 2 closed, 4 clicked,
 * 5 landing page opened, 6 landing page closed, 7 leaving the app, 8 left the app.
 */
public interface AdViewHost {
    void onWebEvent(ADWebView view, int eventType);
}
