/*
 * Hosts a web page in a WebView and bridges it to native app features. onCreate reads router flags
 * from the launching Intent, configures the WebSettings, registers JsBridge under the name
 * "application", and then hands the Intent's uri to handleIntentUri, which builds the final url,
 * sets the login cookie and loads it; onNewIntent repeats that last step. Page JavaScript calls
 * JsBridge for login, payment, sharing, image upload, coupon refresh and video ads. Results come
 * back through onActivityResult or the ChapterAdListener callbacks, which call named functions in
 * the page with webView.loadUrl("javascript:..."). The WebViewClient decides whether each link
 * loads in place, is handled natively or goes to another app, and switches between the page and an
 * error view.
 */
package com.solmetec.mkz.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.app.pro.ChapterAdListener;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.StyleFactory;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.AdLoader3;
import rx.functions.Action1;
import com.umeng.app.pro.RxActivityTask;
import com.umeng.app.pro.ChapterAdLoader;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.business.pay.PayMethodActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the share icon in the top menu, as the tracker source for screen
 * properties, and as the listener for the ad loaders that JsBridge creates.
 */
public class WebViewActivity extends BaseToolBarActivity implements View.OnClickListener, ScreenAutoTracker, ChapterAdListener {
    public WebView webView;
    public ProgressBar progressBar;
    private TextView titleView;
    /**
     * Page address after handleIntentUri has merged the Intent's query parameters into it. It is
     * also the target of cookie syncs and the fallback share link.
     */
    public String url;
    public String pageTitle;
    private String shareDescription;
    private String shareUrl;
    /**
     * When true, leaving through the back key or through JsBridge.pageFinish sets RESULT_OK for
     * the caller.
     */
    private boolean backRefresh;
    public WebSettings webSettings;
    /**
     * Default user agent, captured at the end of configureSettings; applyUserAgent extends it.
     */
    public String userAgent;
    /**
     * Set by handleIntentUri from the showToolBar query parameter. When true the toolbar is
     * hidden, and onPageFinished leaves the error view's back button as the layout has it.
     */
    private boolean showToolBar = false;
    public boolean showLoading;
    public String loadingMessage;
    public View loadingView;
    public ImageView loadingImage;
    public TextView loadingTextView;
    public AnimationDrawable loadingAnimation;
    private LinearLayout errorView;
    private TextView actionButton;
    private View errorBackButton;
    /**
     * Shown by onPrepareAdView and dismissed by onAdFailed.
     */
    Dialog progressDialog;
    /**
     * Makes onResume skip its first call, so notifyActivityResume only runs when the user returns
     * to a page already shown.
     */
    private boolean resumed = false;
    /**
     * Status string from activityVideoTask; the value "0" makes onNextAdvert report the watch to
     * the server before it answers the page.
     */
    private String taskStatus;

    private Dialog uploadDialog;

    private int galleryRequestCode = 101;
    /**
     * Enabled in onCreate only when the showShare router parameter is "0".
     */
    public boolean showShare = false;

    /**
     * Message from the last playAppVideo call, which onNextAdvert sends back to the page for ads
     * that are not TYPE_DEFAULT.
     */
    private String videoMessage = "";

    /**
     * Default share texts; JsBridge.setShareContent replaces both.
     */
    public String shareContent = "好看哭！这漫画神作，来一口气看到底！\n";
    public String shareDescriptionDefault = "超多免费好看漫画都在这~";

    protected int getLayoutId() {
        return R.layout.mkz_webview_layout;
    }

    @Override
    protected int getToolbarContentLayout() {
        // With sharing enabled, the toolbar uses the top-menu layout holding mkz_top_menu_item_iv,
        // which onCreate wires to onClick.
        if (this.showShare) {
            return R.layout.mkz_layout_top_menu;
        }
        return super.getToolbarContentLayout();
    }

    /**
     * Builds an Intent for the "web" route with url and title as query parameters, which
     * handleIntentUri reads back. showToolBar is always "1" here, and handleIntentUri hides the
     * toolbar for that value.
     */
    public static Intent createWebIntent(String url, String title) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("web");
        builder.withParam("url", url);
        builder.withParam("title", title);
        builder.withParam("showToolBar", "1");
        return builder.build();
    }

    /**
     * Maps true to "0" and false to "1". Because handleIntentUri hides the toolbar only for "1",
     * passing true keeps the toolbar and passing false hides it.
     */
    public static Intent createWebIntentWithToolBar(String url, String title, boolean showToolBar) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("web");
        builder.withParam("url", url);
        builder.withParam("title", title);
        builder.withParam("showToolBar", showToolBar ? "0" : "1");
        return builder.build();
    }

    /**
     * Same as createWebIntent plus backRefresh, which onCreate reads back with
     * RouterUtils.getParam as a boolean.
     */
    public static Intent createWebIntentWithRefresh(String url, String title, boolean backRefresh) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("web");
        builder.withParam("url", url);
        builder.withParam("title", title);
        builder.withParam("showToolBar", "1");
        builder.withParam("backRefresh", Boolean.valueOf(backRefresh));
        return builder.build();
    }

    /**
     * Always true, so onReceivedTitle also writes the page title into the app-wide look record.
     */
    @Override
    public boolean isRecordingLook() {
        return true;
    }

    /**
     * Fills only non-empty fields. A record made before the page title arrives has no title;
     * onReceivedTitle sets it later on the shared record.
     */
    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean bean = new RecordLookBean();
        if (StringUtils2.isNotEmpty(url)) {
            bean.setUrl(url);
        }
        if (StringUtils2.isNotEmpty(this.pageTitle)) {
            bean.setUrl_title(this.pageTitle);
        }
        return bean;
    }

    /**
     * The page id joins the full class name, "_" and the url, so each distinct url counts as its
     * own page. With an empty url the bean stays blank.
     */
    @Override
    public UmengLookBean createUmengLookBean() {
        UmengLookBean bean = new UmengLookBean();
        if (StringUtils2.isNotEmpty(this.url)) {
            bean.setH5_url(this.url);
            bean.setCurrent_page_id(this.getClass().getName().concat("_").concat(this.url));
        }
        return bean;
    }

    /**
     * Wires the error view that onPageFinished shows when errorOccurred is set. error_txt and
     * btn_action are used without null checks, while the back view is optional.
     */
    protected void initErrorView() {
        this.errorView = (LinearLayout) findViewById(R.id.error_view);
        this.errorBackButton = findViewById(R.id.btn_error_back);
        View backView = findViewById(R.id.error_iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.this.finish();
                }
            });
        }
        TextView textView = (TextView) findViewById(R.id.error_txt);
        textView.setTextColor(getResources().getColor(R.color.mkz_gray8));
        this.actionButton = (TextView) findViewById(R.id.btn_action);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the reload, so the next onPageFinished shows the page
                // again unless a new main-frame error sets it.
                WebViewActivity.this.errorOccurred = false;
                WebViewActivity.this.errorView.setVisibility(View.GONE);
                WebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                WebViewActivity.this.webView.reload();
            }
        });
    }

    /**
     * Hook for subclasses; onCreate calls it last, after the first load has been requested.
     */
    protected void afterInit() {
    }

    /**
     * Appends app and device fields, separated by ";", to the default user agent. The app_id check
     * stops a second call from appending them twice. Needs configureSettings to have run first,
     * since that sets both webSettings and userAgent.
     */
    public void applyUserAgent() {
        if (this.userAgent != null) {
            if (!this.userAgent.contains("app_id")) {
                if (webSettings != null && this.userAgent != null) {
                    String uid = UserManager.userId;
                    // An unset user id becomes an empty uid field rather than the text "null".
                    if(TextUtils.isEmpty(uid)){
                        uid ="";
                    }
                    // usersex is (versionCode + 1) % 2, which flips parity: a versionCode of 4
                    // gives 1 and 5 gives 0.
                    String webUa = userAgent + ";" + "app_id=104" + ";" + "app_version=" + DeviceInfo.osVersion
                            + ";" + "access_session_id=" + DeviceInfo.versionName
                            + ";" + "device_id="+ DeviceInfo.sessionId
                            + ";" + "appname=mkzhan"
                            + ";" + "os=android" + ";" + "channel=" + DeviceInfo.channel
                            + ";" + "configversion=1.0.0"
                            + ";" + "sdkversion="+ String.valueOf(Build.VERSION.SDK_INT)
                            + ";" + "app_version="+ DeviceInfo.osVersion +
                            ";" + "usersex=" + (DeviceInfo.versionCode + 1) % 2+ ";" + "uid="+uid;
                    LogUtils.debug("DataOpt", "webUa信息为：" + webUa);
                    webSettings.setUserAgentString(webUa);
                }
            }
        }
    }

    /**
     * Methods exposed to page JavaScript as window.application. WebView calls them on a background
     * thread, which is why reLoadPage posts its work to runOnUiThread. loadPageUrl removes this
     * object when the start url is not an app host.
     */
    public class JsBridge {
        @JavascriptInterface
        public void setShareContent(String title, String content, String description, String url) {
            shareContent = title;
            shareDescriptionDefault = content;
            shareDescription = description;
            shareUrl = url;
        }

        @JavascriptInterface
        public void pageFinish() {
            // Matches onBackPressed, so a page that closes itself reports the same result as the
            // back key.
            if (backRefresh) {
                setResult(RESULT_OK);
            }
            finish();
        }

        /**
         * With no uid or sign, opens login under request 10001; onActivityResult then syncs the
         * cookie and reloads once a uid exists. When logged in, it only refreshes the LOGINSIGN
         * cookie for the current url, and the page must reload to send it.
         */
        @JavascriptInterface
        public void getUserInfo() {
            com.solmetec.mkz.business.user.UserManager userManager = com.solmetec.mkz.business.user.UserManager.getInstance();
            if (TextUtils.isEmpty(userManager.getUid()) || TextUtils.isEmpty(userManager.getSign())) {
                Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                startActivityForResult(intent, 10001);
            } else {
                syncCookies(url);
            }

        }

        @JavascriptInterface
        public void reLoadPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
        }

        /**
         * Opens payment in mode 5 with the amount parsed as a float; an amount that is not a
         * number makes Float.valueOf throw NumberFormatException. The outcome returns as request
         * 10002 and reaches the page through notifyPayStatus.
         */
        @JavascriptInterface
        public void buyForH5(String next_chapter_id, String orderType, String amount) {
            if (StringUtils2.isNotEmpty(next_chapter_id) && StringUtils2.isNotEmpty(amount)) {
                Intent intent = PayMethodActivity.newIntent(WebViewActivity.this, 5, Float.valueOf(amount).floatValue(), next_chapter_id, orderType, new HashMap());
                startActivityForResult(intent, 10002);
            }
        }

        /**
         * Asks for storage permission, shows a one-item choice list, asks again when the item is
         * chosen, and then opens the gallery under galleryRequestCode. onActivityResult uploads
         * the chosen image and passes its url to the page's loadUrlForClient.
         */
        @JavascriptInterface
        public void takePhotoClient() {
            PermissionUtils.requestPermissions(WebViewActivity.this, new PermissionUtils.PermissionCallback() {
                @Override
                public void onResult(Boolean pass) {
                    if (pass) {
                        DialogUtils.showListDialog(WebViewActivity.this,
                                new String[]{"从相册中选择图片"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.requestPermissions(WebViewActivity.this, new PermissionUtils.PermissionCallback() {
                                            @Override
                                            public void onResult(Boolean pass) {
                                                if (pass) {
                                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                                    startActivityForResult(intent, galleryRequestCode);
                                                } else {
                                                    PermissionUtils.showPermissionDialog(WebViewActivity.this, getString(R.string.mkz_no_photo_permission_tip));
                                                }
                                            }
                                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }
                                });
                    } else {
                        PermissionUtils.showPermissionDialog(WebViewActivity.this, getString(R.string.mkz_no_photo_permission_tip));
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        /**
         * Called by the tap handlers that injectImageScript installs. Only the tapped url is
         * passed on to the viewer.
         */
        @JavascriptInterface
        public void viewImage(String url, String[] images) {
            openImageViewer(url);
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            LogUtils.debug("DataOpt", "获取图片url=" + url);
        }

        /**
         * Types "3" through "7" each refresh one kind of ticket, and any other non-empty type
         * refreshes fund info. Every non-empty type then posts an EventBus message with code 0 and
         * the type as its text. An empty type does nothing.
         */
        @JavascriptInterface
        public void refreshCoupon(String type) {
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("3")) {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshReadTicket(WebViewActivity.this);
                } else if (type.equals("4")) {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshDiscountTicket(WebViewActivity.this);
                } else if (type.equals("5")) {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshLimitTicket(WebViewActivity.this);
                } else if (type.equals("6")) {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshPurifyTicket(WebViewActivity.this);
                } else if (type.equals("7")) {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshAdvanceTicket(WebViewActivity.this);
                } else {
                    com.solmetec.mkz.business.user.UserManager.getInstance().refreshFundInfo(WebViewActivity.this);
                }
                EventBusMsgBean systemEvent = new EventBusMsgBean();
                systemEvent.setCode(0);
                systemEvent.setMsg(type);
                org.greenrobot.eventbus.EventBus.getDefault().post(systemEvent);
            }
        }

        /**
         * Stores taskStatus for onNextAdvert, then asks the style-3 ad source for ads. On success,
         * a ChapterAdLoader with TYPE_DEFAULT and this activity as listener loads a video; its
         * completion comes back through onNextAdvert. A load failure or no network sends 0 to
         * activityVideoTaskCallback.
         */
        @JavascriptInterface
        public void activityVideoTask(String taskStatus) {
            WebViewActivity.this.taskStatus = taskStatus;
            StyleFactory.createStyle(3).loadAds(new ResultCallback<List<ReadAdvert>>() {
                @Override
                public void onSuccess(List<ReadAdvert> readAdverts) {
                    ChapterAdLoader mAdSkuld = new ChapterAdLoader(new RxActivityTask(WebViewActivity.this, ReadAdController.TYPE_DEFAULT),
                            WebViewActivity.this, ReadAdController.TYPE_DEFAULT);
                    if (NetworkUtils.isNetworkAvailable(WebViewActivity.this)) {
                        JSONObject jsonObject = new JSONObject();
                        // A JSONException here is only logged, and the request goes out with
                        // whichever fields were set before it.
                        try {
                            jsonObject.put("uid", com.solmetec.mkz.business.user.UserManager.getInstance().getUid());
                            jsonObject.put("app_id", "104");
                            jsonObject.put("app_version", DeviceInfo.osVersion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdSkuld.loadAdByType(1, jsonObject.toString(), 3, AdEventReporter.VIDEO_TYPE); //加载视频
                    } else {
                        DialogUtils.showToastMessage(WebViewActivity.this, getResources().getString(R.string.no_available_network_prompt_toast), false);
                        notifyVideoTaskResult(0);
                    }
                }

                @Override
                public void onError(String s) {
                    notifyVideoTaskResult(0);
                }
            });

        }

        @JavascriptInterface
        public void integralShopRefreshUserInfo() {
            com.solmetec.mkz.business.user.UserManager.getInstance().refreshAll(WebViewActivity.this);
        }

        /**
         * Logged-in users share a register link made of shareUrl, or url when shareUrl is unset,
         * plus a key built from the current time and the uid. Logged-out users are sent to login,
         * and no result is handled on return.
         */
        @JavascriptInterface
        public void showShareDialog() {
            // Time in seconds, not milliseconds.
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
            String userId = com.solmetec.mkz.business.user.UserManager.getInstance().getUid();
            boolean login = com.solmetec.mkz.business.user.UserManager.getInstance().isLogin();
            if(login){
                if(StringUtils2.isEmpty(shareUrl)){
                    shareUrl = url;
                }
                String str = "currentTime=" + currentTime +
                        "&uid=" + userId;
                // Base64 text can contain '/', '+' and '=', which are swapped for _a, _b and _c so
                // the key can sit in the link; for example, trailing padding "==" becomes "_c_c".
                // Base64.DEFAULT also ends the text with a line break, which these replacements
                // leave in place.
                String key = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);

                String realKey = key.
                        replaceAll("/", "_a").
                        replaceAll("\\+", "_b").
                        replaceAll("=", "_c");

                // The key goes after "#/register/?", so it sits in the fragment of shareUrl, not
                // in its query string.
                ShareHelper.shareContent(WebViewActivity.this, "", shareContent,
                        shareDescriptionDefault, "", R.mipmap.mkz_share_friend_default,
                        shareUrl + "#/register/?key=" + realKey);
            }else{
                Intent intent  = new Intent(WebViewActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Expects JSON such as {"data":[{...}],"message":"..."}. Gson parses the first array item
         * into a ReadAdvert, which is shown as a video with TYPE_NONE, and message is kept for
         * onNextAdvert. Without a data key nothing happens; an empty array, a missing message or
         * malformed JSON only logs the JSONException.
         */
        @JavascriptInterface
        public void playAppVideo(String data) {
            try {
                JSONObject object = new JSONObject(data.toString());
                if (object.has("data")) {
                    JSONArray array = object.getJSONArray("data");
                    ReadAdvert readAdvert = new Gson().fromJson(array.getJSONObject(0).toString(), ReadAdvert.class);
                    videoMessage = object.getString("message");
                    AdLoader3 mAdSkuld = new ChapterAdLoader(new RxActivityTask(WebViewActivity.this, ReadAdController.TYPE_NONE), WebViewActivity.this, ReadAdController.TYPE_NONE);
                    if (NetworkUtils.isNetworkAvailable(WebViewActivity.this)) {

                        if (readAdvert != null) {
                            mAdSkuld.showAdvert(readAdvert, AdEventReporter.VIDEO_TYPE); //加载视频
                        } else {
                            DialogUtils.showToastMessage(WebViewActivity.this, "广告数据为空", false);
                        }

                    } else {
                        DialogUtils.showToastMessage(WebViewActivity.this, getResources().getString(R.string.no_available_network_prompt_toast), false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook for subclasses, called from onPageFinished before app info is sent to the page.
     */
    protected void onPageLoaded(String url) {
    }


    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        // The Intent data is captured here but only used by handleIntentUri once the WebView, its
        // clients and the user agent are set up.
        Uri uri = getIntent().getData();
        String showShareFlag = RouterUtils.getParam(getIntent(), "showShare", "");
        if(StringUtils2.isNotEmpty(showShareFlag) && "0".equals(showShareFlag)){
            this.showShare = true;
        }
        // These flags are read before super.onCreate, so they are set before any base-class setup
        // runs.
        this.backRefresh = RouterUtils.getParam(getIntent(), "backRefresh", Boolean.valueOf(false)).booleanValue();
        this.showLoading = RouterUtils.getParam(getIntent(), "showloading", Boolean.valueOf(false)).booleanValue();
        this.loadingMessage = RouterUtils.getParam(getIntent(), "loadingText", "");
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setDividerShown(false);
        setNavIcon(R.drawable.mkz_ic_read_nav_return);
        titleView = (TextView) findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) findViewById(R.id.mkz_top_menu_item_iv);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.webView = (WebView) findViewById(R.id.webview);
        this.progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        this.loadingView = findViewById(R.id.loading_view);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        this.loadingTextView = (TextView) findViewById(R.id.loading_txt);
        // Must run before applyUserAgent, because it stores webSettings and the default user
        // agent.
        configureSettings(this.webView.getSettings());
        // Added for every page here; loadPageUrl removes it when the start url is not an app host.
        this.webView.addJavascriptInterface(new JsBridge(), "application");
        // Downloads are not handled inside the WebView. The url goes to whichever app can view it,
        // and a missing handler is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (Exception e){
                    LogUtils.debug("h5调用下载异常");
                }
            }
        });
        this.webView.setWebChromeClient(this.chromeClient);
        initErrorView();
        // Comes before handleIntentUri so the first request already carries the extended user
        // agent.
        applyUserAgent();
        handleIntentUri(uri);
        this.webView.setWebViewClient(this.viewClient);
        initData();
        afterInit();
    }

    protected void initData() {

    }

    /**
     * Drives the progress bar and the optional loading overlay. At 100 both hide and any animation
     * stops. Below 100 the bar shows the percentage and, when showLoading is set, the overlay
     * appears with loadingMessage (its text view hidden if the message is empty), and the image
     * background's animation starts if it is an AnimationDrawable.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (showLoading) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        if (loadingTextView != null) {
                            loadingTextView.setText(TextUtils.isEmpty(loadingMessage) ? "" : loadingMessage);
                            loadingTextView.setVisibility(TextUtils.isEmpty(loadingMessage) ? View.GONE : View.VISIBLE);
                        }
                        if (loadingImage != null && loadingImage.getBackground() instanceof AnimationDrawable) {
                            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                            loadingAnimation.start();
                        }
                    }
                }
            }
        }

        // Keeps pageTitle current for the look record. The visible title changes only when the
        // Intent uri had no title parameter, so a title given by the caller wins. With no Intent
        // data, only pageTitle changes.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            pageTitle = title;
            Uri uri = getIntent().getData();
            if (uri != null) {
                String urlTitle = uri.getQueryParameter("title");
                if (TextUtils.isEmpty(urlTitle) && title != null) {
                    WebViewActivity.this.setTitle(title);
                    if (isRecordingLook() && BaseApplication.getInstance().getLookRecord() != null) {
                        BaseApplication.getInstance().getLookRecord().setUrl_title(title);
                    }
                }
            }
        }
    };
    /**
     * Set by onReceivedError for main-frame failures and read by onPageFinished to choose the
     * error view. Only the retry button clears it, so once set, later page finishes keep showing
     * the error view until retry.
     */
    private boolean errorOccurred = false;

    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded(url);
            injectAppInfo();
            if (errorOccurred) {
                webView.setVisibility(View.GONE);
                if (errorBackButton != null && !showToolBar) {
                    errorBackButton.setVisibility(View.GONE);
                }
                errorView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                injectImageScript(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On API 23 and above this returns early and the request-based overload below decides;
            // on older versions any reported error marks the page as failed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                return;
            }
            errorOccurred = true;
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script on a loaded page does
            // not bring up the error view.
            if (request.isForMainFrame()) {
                errorOccurred = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("shouldOverrideUrlLoading=" + url);
            if(url.startsWith("app://pay")){
                Uri uri = Uri.parse(url);
                String orderToken = uri.getQueryParameter("params");
                String amount = uri.getQueryParameter("rmb");
                if (StringUtils2.isNotEmpty(orderToken)  && StringUtils2.isNotEmpty(amount)) {
                    // rmb is parsed as a float, so a non-numeric value throws
                    // NumberFormatException; params is passed on as the order reference.
                    Intent intent = PayMethodActivity.newIntent(WebViewActivity.this, 4, Float.valueOf(amount).floatValue(), orderToken, new HashMap());
                    startActivityForResult(intent, 10002);
                    return true;
                }
            }

            if (!url.startsWith("xmtj://mkz") && !url.startsWith("app://")) {
                if (isMkzInternalUrl(url)) {
                    syncCookies(url);
                    view.loadUrl(appendDeviceParams(url));
                    return true;
                }
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A url that no app can open is consumed rather than shown as a WebView error.
                    return true;
                }
            }
            IntentUtils.openUri(WebViewActivity.this, url);
            return true;
        }
    };

    private boolean isMkzInternalUrl(String url) {
        return !url.startsWith("xmtj://mkz") && isAppHost(url) && !url.contains("html");
    }

    /** Whether the url's host is one of the app's own: under .example, as its API hosts are, or mkzcdn.com. */
    private static boolean isAppHost(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text that is not a valid http or https url, so other
        // schemes never count as app hosts.
        if (httpUrl == null) {
            return false;
        }
        String host = httpUrl.host();
        // Matching is by suffix, so mkzcdn.com and a.mkzcdn.com pass while notmkzcdn.com does not.
        return host.endsWith(".example") || host.equals("mkzcdn.com") || host.endsWith(".mkzcdn.com");
    }

    private String appendDeviceParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (uri.getQueryParameter("device_udid") == null) {
            builder.appendQueryParameter("device_udid", DeviceInfo.sessionId);
        }
        if (uri.getQueryParameter("device_name") == null) {
            builder.appendQueryParameter("device_name", DeviceInfo.deviceModel);
        }
        if (uri.getQueryParameter("device_resolution") == null) {
            builder.appendQueryParameter("device_resolution", DisplayUtils.cacheDir);
        }
        if (uri.getQueryParameter("platform") == null) {
            builder.appendQueryParameter("platform", "Android");
        }
        if (uri.getQueryParameter("system_name") == null) {
            builder.appendQueryParameter("system_name", "Android");
        }
        if (uri.getQueryParameter("system_version") == null) {
            builder.appendQueryParameter("system_version",String.valueOf(android.os.Build.VERSION.SDK_INT));
        }
        if (uri.getQueryParameter("app_id") == null) {
            builder.appendQueryParameter("app_id", "104");
        }
        if (uri.getQueryParameter("app_version") == null) {
            builder.appendQueryParameter("app_version", DeviceInfo.osVersion);
        }
        return builder.toString();
    }

    /**
     * JavaScript, DOM storage, databases, the app cache and file access are enabled, while saving
     * form data and passwords is disabled and zoom is off. From API 21, mixed http content on
     * https pages is blocked.
     */
    protected void configureSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        // setAllowUniversalAccessFromFileURLs is called via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // If the settings class lacks the method, the lookup throws and the empty catch
            // ignores it.
            Class<?> clazz = webSettings.getClass();
            try {
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webSettings, false);
                }
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // From API 18, media may start playing without a user gesture.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
            }
        }
        // Read after all settings are applied; applyUserAgent builds on this value.
        userAgent = webSettings.getUserAgentString();
    }

    private void handleIntentUri(Uri uri) {
        if (uri != null) {
            String showToolBarStr = uri.getQueryParameter("showToolBar");
            // Only "1" hides the toolbar; any other value, or no value, leaves it shown.
            showToolBar = StringUtils2.isNotEmpty(showToolBarStr) && showToolBarStr.equals("1");
            if (showToolBar) {
                toolbar.setVisibility(View.GONE);
            }
            String title = uri.getQueryParameter("title");
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.mkz_title_default);
            }
            url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                Set<String> keySet = uri.getQueryParameterNames();
                if (keySet != null && !keySet.isEmpty()) {
                    for (String key : keySet) {
                        if (!key.equals("url")) {
                            // The check is a plain substring test, so a url containing "xfoo="
                            // counts as already having foo.
                            if (!url.contains(key + "=")) {
                                if (!url.contains("?")) {
                                    url = url.concat("?");
                                } else {
                                    url = url.concat("&");
                                }
                                // Values are appended as getQueryParameter decodes them, without
                                // encoding them again.
                                url = url.concat(key + "=" + uri.getQueryParameter(key));
                            }
                        }
                    }
                }
                pageTitle = title;
                setTitle(title);
                syncCookies(url);
                // A share url already set by the page is kept when onNewIntent loads a new url.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = url;
                }
                loadPageUrl(webView, url);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    protected void openImageViewer(String url) {
        Intent intent = new Intent(WebViewActivity.this, ViewPicActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("urlFrom", "h5");
        startActivity(intent);
    }

    /**
     * Writes a LOGINSIGN cookie of userId:openId, URL-encoded, for the given url; for example,
     * user 42 with openId abc gives 42%3Aabc. It does nothing without a user id or for a url that
     * is not an app host. Session cookies are cleared first and the new cookie is flushed
     * afterwards, with CookieSyncManager doing this before API 21. Any exception is only logged.
     */
    public void syncCookies(String url) {
        try {
            if (TextUtils.isEmpty(UserManager.userId) || !isAppHost(url)) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(WebViewActivity.this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookie();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            }
            cookieManager.setCookie(url, "LOGINSIGN=" + URLEncoder.encode(UserManager.userId + ":" + UserManager.openId));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            LogUtils.error("cookieManager设置异常");
        }

    }

    /**
     * Removing the bridge before loading a start url that is not an app host keeps that page from
     * calling JsBridge. Only onCreate adds it, so the removal holds for later loads in this
     * WebView too, including ones from onNewIntent.
     */
    private void loadPageUrl(WebView webView, String url) {
        if (!isAppHost(url)) {
            webView.removeJavascriptInterface("application");
        }
        if (isMkzInternalUrl(url)) {
            webView.loadUrl(appendDeviceParams(url));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Dismisses the dialog from onPrepareAdView; nothing is sent to the page here.
     */
    @Override
    public void onAdFailed() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Also copies the title into the tv_title view when the layout has one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onPrepareAdView() {
        progressDialog = DialogUtils.showProgressDialog(this, "", false, null);
    }

    /**
     * The first resume after creation is skipped. Later ones call activityOnReusme in the page,
     * for example after returning from login, payment or the gallery.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            notifyActivityResume();
        }
        resumed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (StringUtils2.isNotEmpty(com.solmetec.mkz.business.user.UserManager.getInstance().getUid())) {
                syncCookies(url);
                webView.reload();
            }
        } else if (requestCode == 10002) {
            String returnOrderNo = "";
            if (data != null && data.hasExtra("returnOrderNo")) {
                returnOrderNo = data.getStringExtra("returnOrderNo");
            }
            if (resultCode == RESULT_OK) {
                notifyPayStatus(1, returnOrderNo);
            } else {
                notifyPayStatus(2, returnOrderNo);
            }
        } else if (requestCode == galleryRequestCode) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                LogUtils.debug("REQUEST_CODE_GALLERY onActivityResult: " + uri);
                File file = FileUtils.getFileFromUri(this, uri);
                if (file != null && file.exists() && uri != null) {
                    //上传 图片
                    uploadDialog = DialogUtils.showProgressDialog(this, "正在上传图片", true, null);
                    // The upload runs on the io scheduler and its result is handled on the main
                    // thread. A non-empty url is passed to the page's loadUrlForClient; an empty
                    // url or an error shows a failure toast. Either way the upload dialog is
                    // dismissed.
                    FileUtils.uploadImage(file).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadImageResult>() {
                        @Override
                        public void call(UploadImageResult uploadImageResult) {
                            if (!TextUtils.isEmpty(uploadImageResult.getUrl())) {
                                String url = uploadImageResult.getUrl();
                                DialogUtils.dismissDialog(uploadDialog);
                                injectLoadUrl(url);
                                LogUtils.debug("回调给h5成功：" + url);
                            } else {
                                DialogUtils.showToastMessage(WebViewActivity.this, "图片上传失败", false);
                                DialogUtils.dismissDialog(uploadDialog);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.showToastMessage(WebViewActivity.this, "图片上传失败", false);
                            DialogUtils.dismissDialog(uploadDialog);
                        }
                    });
                } else {
                    DialogUtils.showToastMessage(this, "图片无效", false);
                }
            }
        }
    }

    /**
     * Back steps through the WebView's history first and refreshes the cookie for the start url.
     * Only at the first page does it leave, setting RESULT_OK when backRefresh is set.
     */
    @Override
    public void onBackPressed() {
        if(webView != null  && webView.canGoBack()){
            syncCookies(url);
            webView.goBack();
        }else{
            if (this.backRefresh) {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    /**
     * The top-menu share sends shareDescription and shareUrl as the page or handleIntentUri left
     * them. showShareDialog, by contrast, builds a register link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mkz_top_menu_item_iv:
                ShareHelper.shareContent(WebViewActivity.this, "", shareContent,
                        shareDescriptionDefault, shareDescription, R.mipmap.mkz_ic_share,
                        shareUrl);
                break;
        }
    }

    /**
     * Reuses the same WebView: the new uri replaces url and is loaded, and a uri without a url
     * finishes the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentUri(intent.getData());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // onProgressChanged may have left the loading animation running, so it is stopped here as
        // well.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reports the title query parameter of the launching uri, not the page's own title. When there
     * is no such parameter, or an error occurs, the object stays empty.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(title)) {
                    properties.put("title", title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Passes the uploaded image url, wrapped in single quotes, to the page's loadUrlForClient.
     */
    private void injectLoadUrl(String url) {
        if (webView != null) {
            webView.loadUrl("javascript:loadUrlForClient('" + url + "')");
        }
    }

    /**
     * Collects every img src into an array, blocks the default click action, reports each src
     * through readImageUrl, and makes a tap call viewImage with the tapped src and the array. It
     * runs from onPageFinished, so images the page adds later get no handler.
     */
    private void injectImageScript(WebView webView) {
        webView.loadUrl("javascript:(" +
                "function(){" +
                "var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array(); " +
                "for(var i=0;i<objs.length;i++) {" +
                "array[i]=objs[i].src;" +
                "objs[i].addEventListener('click',function(e){e.preventDefault();});" +
                "window.application.readImageUrl(objs[i].src);  " +
                "objs[i].onclick=function(){" +
                "  window.application.viewImage(this.src,array); " +
                " } " +
                "}" +
                "})()");
    }

    /**
     * The page must define a function named exactly activityOnReusme for this call to reach it.
     */
    private void notifyActivityResume() {
        if (webView != null) {
            webView.loadUrl("javascript:activityOnReusme()");
        }
    }

    /**
     * On every page finish, sends a semicolon-separated key=value string to the page's
     * setAppInfoDraw, such as app_id=104;app_version=V;citycode=P;gender=G.
     */
    private void injectAppInfo() {
        if (webView != null) {
            LogUtils.debug("setAppInfoDraw");
            String appMsg = "app_id=104;"
                    + "app_version=" + DeviceInfo.osVersion + ";"
                    + "citycode=" + DeviceInfo.phoneType + ";"
                    + "gender=" + DeviceInfo.versionCode;
            webView.loadUrl("javascript:setAppInfoDraw('" + appMsg + "')");
        }
    }

    /**
     * h5支付结果通知声明
     *
     * @param result         支付状态
     * @param returnOrderNo: 支付单号
     */
    public void notifyPayStatus(int result, String returnOrderNo) {
        // result is 1 for RESULT_OK and 2 otherwise, as chosen in onActivityResult. Unlike the
        // other page callbacks, this one does not check webView for null.
        String getPayStatus = "javascript:onAndroidPayStatus(" + result + ",'" + returnOrderNo + "')";
        webView.loadUrl(getPayStatus);
    }

    /**
     * Returns the message stored by playAppVideo to the page's playAppVideoCallback.
     */
    private void notifyVideoCallback(String message) {
        if (webView != null) {
            webView.loadUrl("javascript:playAppVideoCallback('" + message + "')");
        }
    }

    /**
     * Sends 1 for a completed task and 0 for any failure to the page's activityVideoTaskCallback.
     */
    private void notifyVideoTaskResult(int result) {
        if (webView != null) {
            webView.loadUrl("javascript:activityVideoTaskCallback(" + result + ")");
        }
    }

    /**
     * Called back by the ad loaders that JsBridge creates. For TYPE_DEFAULT, which comes from
     * activityVideoTask, a taskStatus of "0" posts the watch to the server first: the page gets 1
     * only on success and 0 on a failed result or an error, while any other status sends 1 at
     * once. Other statuses come from playAppVideo and send videoMessage back to the page.
     */
    @Override
    public void onNextAdvert(int status, int indexInAdvert, ChapterPage chapterPage) {
        if (status == ReadAdController.TYPE_DEFAULT) {
            if (StringUtils2.isNotEmpty(taskStatus) && taskStatus.equals("0")) {
                AdvertApiClient.getAdvertApi().postWatchCallback(UserManager.userId, UserManager.openId).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyVideoTaskResult(0);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if (result.isSuccess()) {
                            //通知h5播放结束，传 1
                            notifyVideoTaskResult(1);
                        } else {
                            //失败 0
                            notifyVideoTaskResult(0);
                        }
                    }
                });
            } else {
                //通知h5播放结束，传 1
                notifyVideoTaskResult(1);
            }
        } else {
            notifyVideoCallback(videoMessage);
        }

    }

}
