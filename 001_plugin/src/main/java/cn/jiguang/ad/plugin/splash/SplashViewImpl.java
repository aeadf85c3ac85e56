/*
 * Shows a full-screen splash ad inside a caller-supplied container, from fetching the ad to
 * reporting clicks, ticks and dismissal through the ADListener. fetchAndShowIn fetches the ad on a
 * single background thread, trying cached hosts over HTTPS, then default hosts over HTTPS and then
 * over HTTP. It hands the first usable response body to dataHandler on the looper thread.
 * dataHandler parses the first ad, attaches this view to the container, wires the skip and click
 * handlers and requests the image. imageHandler then shows the image and runs the one-second
 * countdown, while a timeout task started by fetchAndShowIn can cancel the ad first. The flags
 * dismissed, clickHandled, fetchTimedOut and adCancelled are shared between these paths.
 */
package cn.jiguang.ad.plugin.splash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.ActionType;
import cn.jiguang.ad.plugin.bean.AdResponseParser;
import cn.jiguang.ad.plugin.bean.AdType;
import cn.jiguang.ad.plugin.bean.HostCert;
import cn.jiguang.ad.plugin.bean.InteractionType;
import cn.jiguang.ad.plugin.bean.MaterialMeta;
import cn.jiguang.ad.plugin.utils.AdView;
import cn.jiguang.ad.plugin.utils.AppStatusManager;
import cn.jiguang.ad.plugin.utils.ClickHelper;
import cn.jiguang.ad.plugin.utils.NetworkHelper;
import cn.jiguang.ad.plugin.report.AdErrorReporter;
import cn.jiguang.ad.plugin.report.AdEventReporter;
import cn.jiguang.ad.plugin.request.RequestBuilder;
import cn.jiguang.ad.plugin.stat.AdStatCollector;
import cn.jiguang.ad.plugin.cache.AdCache;
import cn.jiguang.ad.plugin.cache.AdCacheManager;
import cn.jiguang.adsdk.AdContants;
import cn.jiguang.adsdk.api.DownloadService;
import cn.jiguang.adsdk.comm.ErrorCheckManager;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.SplashViewInterface;
import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.adsdk.net.HostVerifier;
import cn.jiguang.adsdk.net.HttpCallback;
import cn.jiguang.adsdk.net.HttpRequest;
import cn.jiguang.adsdk.net.HttpResponse;
import cn.jiguang.adsdk.net.NetworkClient;
import cn.jiguang.adsdk.net.NetworkClientImpl;
import cn.jiguang.adsdk.net.SSLTrustManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SplashViewImpl extends FrameLayout implements AdView, SplashViewInterface {

    /**
     * Countdown budget in milliseconds. CountdownTask decrements it by 1000 per tick and never
     * resets it, so each instance counts down only once.
     */
    private long countdownMillis = 5000;
    private View skipView;
    private Context context;
    private ViewGroup container;
    /**
     * Id given to the title TextView so the description can be placed below it with a
     * RelativeLayout BELOW rule in the bottom bar.
     */
    private int titleViewId = 1;
    private ADInfo adInfo;
    /**
     * Created with no explicit looper, so it posts to the looper of the thread that constructs the
     * view. Image display, the countdown, the timeout and bitmap cleanup all run there.
     */
    private final ImageHandler imageHandler = new ImageHandler();
    /**
     * Posted by fetchAndShowIn with fetchDelay as its delay. A successful image load or
     * destroySplash removes it.
     */
    private final TimeoutTask timeoutTask = new TimeoutTask();
    private final CountdownTask countdownTask = new CountdownTask();
    private TextView adLabel;
    private String appKey;
    private String postId;
    private int fetchDelay;
    private Bitmap bitmap;
    private ADListener adListener;
    private ImageView imageView;
    private ExecutorService executor;
    private long responseTime;
    private long startTime;
    /**
     * Touch-down and touch-up positions (converted by ClickHelper.convertPoint) and event times,
     * captured by the image's touch listener and sent with the click report.
     */
    private Point downPoint;
    private Point upPoint;
    private long downTime;
    private long upTime;
    private final TextView descView;
    private final TextView titleView;
    private final RelativeLayout bottomBar;
    /**
     * Set when a click opened a landing page or deep link. onWindowFocusChanged then treats
     * regaining window focus as the end of the ad.
     */
    private boolean clickHandled;
    /**
     * Guards notifyAdDismiss so the dismiss event is sent at most once, whichever path fires
     * first.
     */
    private boolean dismissed;
    /**
     * Set by TimeoutTask. Later failure reports (all hosts failed, parser errors) are suppressed
     * once it is true.
     */
    private boolean fetchTimedOut;
    /**
     * Set by TimeoutTask only when a listener exists. It stops a late image load from showing the
     * ad or reporting an image error.
     */
    private boolean adCancelled;
    /**
     * Handles fetch results on the looper of the constructing thread. Message 0 means every host
     * failed; any other message carries the response body string from fetchFromHosts.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hiding the view makes onVisibilityChanged send the dismiss event.
            // destroySplash(false) stops pending tasks but keeps any bitmap.
            if (msg.what == 0) {
                setVisibility(INVISIBLE);
                destroySplash(false);
            } else {
                // The body may come from a 200, 400 or 500 response. Error bodies that parse to no
                // ads go to the else branch and are reported through AdErrorReporter.
                String body = (String) msg.obj;
                if (!TextUtils.isEmpty(body)) {
                    final AdResponseParser parser = new AdResponseParser();
                    parser.parse(body);
                    final ArrayList<ADInfo> adInfos = parser.getAds();

                    Logger.d("SplashViewImpl", "adListenter :" + adListener);
                    // Only the first ad of the response is used, both here and in the click and
                    // image-request code below.
                    if (adInfos != null && adInfos.size() > 0) {
                        adInfo = adInfos.get(0);
                        // This view serves only full-screen ads; a mismatch ends processing here
                        // before anything is added to the container.
                        if (!AdType.FULL_SCREEN.getValue().equals(adInfo.getType())) {
                            Toast.makeText(context, "参数错误：广告位id与广告类型不匹配", Toast.LENGTH_SHORT).show();
                            adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6028, "param error：参数错误：广告位id与广告类型不匹配"}));
                            return;
                        }

                        if (AdContants.skkDEBUG) {
                            Toast.makeText(context, "交互类型：" + adInfo.getInteraction(), Toast.LENGTH_LONG).show();
                        }
                        // The splash becomes part of the caller's layout only after a valid
                        // full-screen ad arrives, so failures before this point never show
                        // anything.
                        container.addView(SplashViewImpl.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        // 跳过按钮过小，长宽必须大于3px
                        if (skipView != null && (skipView.getWidth() <= 3 || skipView.getHeight() <= 3)) {
                            adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6028, "param error：参数错误：skipview 过小，skipview 长宽必须大于3px"}));
                            return;
                        }
                        // Template "6" adds the 60dp title/description bar at the bottom.
                        if ("6".equals(adInfo.getAdslot_template_id())) {
                            bottomBar.setVisibility(View.VISIBLE);
                            titleView.setText(adInfo.getMaterial_meta().getTitle());
                            descView.setText(adInfo.getMaterial_meta().getDesc());
                            int descHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                                    getResources().getDisplayMetrics());
                            LayoutParams lp = (LayoutParams) adLabel.getLayoutParams();
                            // Lifts the "广告" label by the bar height so it sits above the bar. For
                            // example, at density 3 the base margin of 18px / 3 = 6px becomes 6 +
                            // 180 = 186px.
                            lp.bottomMargin += descHeight;
                            adLabel.setLayoutParams(lp);
                        }

                        // With no skip view supplied, a default semi-transparent TextView is built
                        // and placed 20dp from the top-right corner. CountdownTask later rewrites
                        // its text with the remaining seconds.
                        if (skipView == null) {
                            skipView = new TextView(context);
                            ((TextView) skipView).setText("点击跳过");
                            ((TextView) skipView).setTextColor(Color.WHITE);
                            ((TextView) skipView).setGravity(Gravity.CENTER);
                            skipView.setBackgroundColor(Color.argb(150, 0, 0, 0));
                            ((TextView) skipView).setTextSize(14);
                            int paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                    context.getResources().getDisplayMetrics());
                            int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                                    context.getResources().getDisplayMetrics());
                            ((TextView) skipView).setPadding(paddingH, paddingV, paddingH, paddingV);
                            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.RIGHT | Gravity.TOP;
                            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                                    context.getResources().getDisplayMetrics());
                            lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                                    context.getResources().getDisplayMetrics());
                            addView(skipView, lp);
                        }

                        // Skipping recycles the bitmap (destroy = true) and sends the dismiss
                        // event immediately.
                        skipView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                destroySplash(true);
                                notifyAdDismiss();
                            }
                        });
                        // Records positions and times only. Returning false leaves the event
                        // unconsumed so the click listener below still fires.
                        imageView.setOnTouchListener(new OnTouchListener() {
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                Logger.d("SplashViewImpl", "onTouchEvent()");
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    downPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                                    downPoint = ClickHelper.convertPoint(view, downPoint);
                                    downTime = motionEvent.getEventTime();
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    upPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                                    upPoint = ClickHelper.convertPoint(view, upPoint);
                                    upTime = motionEvent.getEventTime();
                                }
                                return false;
                            }
                        });
                        // The image is set non-clickable in the constructor and made clickable by
                        // ImageHandler, so clicks only take effect once the image is shown.
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the click is handled, pending tasks are stopped but the
                                // bitmap is kept. The dismiss event comes later from
                                // onWindowFocusChanged when the user returns.
                                clickHandled = handleClickAction(adInfos.get(0));
                                if (clickHandled) {
                                    destroySplash(false);
                                }
                            }
                        });
                        // 请求图片
                        HttpRequest req = new HttpRequest(adInfos.get(0).getMaterial_meta().getImageUrl());
                        req.setIsTargetImageBitmap(true);
                        // The image is loaded asynchronously at high priority and decoded into a
                        // Bitmap (setIsTargetImageBitmap), independently of the executor used for
                        // the ad request.
                        NetworkClientImpl.getInstance().submit(req, NetworkClient.Priority.High, new HttpCallback() {
                            public void onFinish(String path, int total) {
                                Logger.d("SplashViewImpl", "onFinish  ");
                            }

                            @Override
                            public void onSuccess(HttpResponse httpResponse) {
                                // Ignores a load that finishes after TimeoutTask has cancelled the
                                // ad.
                                if (adCancelled) {
                                    return;
                                }

                                // The bitmap is kept in a field so destroySplash can recycle it
                                // later.
                                bitmap = httpResponse.getRequest().getTargetImageBitmap();
                                Message msg = imageHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = new BitmapDrawable(bitmap);
                                imageHandler.sendMessage(msg);
                                // The countdown is posted after the display message on the same
                                // handler, so the first tick runs after the image is set.
                                imageHandler.post(countdownTask);
                                Logger.d("SplashViewImpl", "fetchAndShowIn  onSuccess  bitmap");
                                // Removing the timeout here is what keeps a successful load from
                                // being reported as a timeout.
                                imageHandler.removeCallbacks(timeoutTask);
                            }

                            @Override
                            public void onUpdate(String path, int done, int total) {
                            }

                            @Override
                            public void onFaild(HttpResponse httpResponse) {
                                Logger.d("SplashViewImpl", "onFaild  httpResponse:"+ httpResponse.getException());
                            }

                            @Override
                            public void onException(int state, Exception e) {
                                Logger.d("SplashViewImpl", "onException code is :" + state + ", Exception:" + e.getMessage());
                                // The error is reported only while the ad is not cancelled, but
                                // cleanup with bitmap recycling runs in either case.
                                if (adListener != null && !adCancelled) {
                                    adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6002
                                            , "Splash imgLoad error:" + e.getMessage()}));
                                }
                                destroySplash(true);
                            }
                        });
                    } else {
                        // After a timeout the listener has already received 6003, so the parser's
                        // error is not reported a second time.
                        if (!fetchTimedOut) {
                            AdErrorReporter.report(adListener, parser);
                        }
                        if (AdContants.skkDEBUG) {
                            Toast.makeText(context, "获取失败：" + parser.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                        destroySplash(false);
                    }
                } else {
                    // An empty body also produces a no-ad event with code 6025 and stops pending
                    // tasks.
                    if (adListener != null) {
                        adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6025, "server error", " response body is null "}));
                    }
                    destroySplash(false);
                }
            }

        }
    };

    /**
     * Builds the whole view tree up front: a full-size image, a hidden "广告" label at bottom-left
     * and a hidden 60dp bottom bar with title, description and arrow. None of it is attached to a
     * container until an ad arrives.
     */
    public SplashViewImpl(Context context, String appKey, String postId) {
        super(context);
        Logger.d("SplashViewImpl", "post id is :" + postId);
        this.context = context;
        this.appKey = appKey;
        this.postId = postId;

        // bg
        imageView = new ImageView(context);
        // Stays non-clickable until ImageHandler shows the loaded image.
        this.imageView.setClickable(false);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // adLabel
        adLabel = new TextView(context);
        // Shown only by ImageHandler once an image is displayed.
        adLabel.setVisibility(INVISIBLE);
        adLabel.setText(" 广告 ");
        adLabel.setBackgroundColor(Color.argb(100, 0, 0, 0));
        adLabel.setTextSize(8);
        adLabel.setTextColor(Color.WHITE);
        LayoutParams adLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLabelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        adLabelParams.leftMargin = margin;
        // Integer division of the pixel margin. For example, 6dp at density 2 gives 12px left and
        // 4px bottom.
        adLabelParams.bottomMargin = margin / 3;
        this.addView(adLabel, adLabelParams);

        // The bar is 60dp tall, matching the offset added to the label's bottom margin for
        // template "6".
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(Color.argb(120, 0, 0, 0));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        params.gravity = Gravity.BOTTOM;
        // 创建两个TextView
        titleView = new TextView(context);
        descView = new TextView(context);
        SplashArrowView arrowView = new SplashArrowView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        titleParams.leftMargin = margin;
        titleParams.topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        titleView.setTextSize(18);
        titleView.setText("");
        titleView.setId(titleViewId);
        bottomBar.addView(titleView, titleParams);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Depends on the title having id titleViewId. RelativeLayout resolves BELOW through that
        // id.
        descParams.addRule(RelativeLayout.BELOW, titleViewId);
        descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        descParams.leftMargin = margin;
        descParams.topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        descView.setTextSize(14);
        descView.setText("");
        bottomBar.addView(descView, descParams);
        int arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17,
                getResources().getDisplayMetrics());
        int arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        arrowParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
        arrowView.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                getResources().getDisplayMetrics()));
        arrowView.setPaintColor(android.graphics.Color.parseColor("#FFFAFA"));

        bottomBar.addView(arrowView, arrowParams);

        this.addView(bottomBar, params);
        // Made visible only for template "6" in dataHandler.
        bottomBar.setVisibility(INVISIBLE);

        // One worker thread per instance for the blocking host requests. fetchAndShowIn shuts it
        // down right after submitting, so each instance can fetch once.
        executor = Executors.newSingleThreadExecutor();

        // Logs whether construction runs on the main thread, because both handlers bind to the
        // constructing thread's looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.d("SplashViewImpl", "Current Looper is MianLooper");
        } else {
            Logger.d("SplashViewImpl", "Current Looper is Not  MianLooper");
        }
    }

    public void setAdListener(ADListener listener) {
        adListener = listener;
    }

    @Override
    public void onRelease() {
    }

    /**
     * Stops the countdown and the timeout. When destroy is true and a bitmap is held, the bitmap
     * is also freed. The field is cleared first, so a second call finds null and recycles nothing
     * twice.
     */
    private void destroySplash(boolean destroy) {
        if (imageHandler != null) {
            Logger.d("SplashViewImpl", "destroySplash() ");
            imageHandler.removeCallbacks(countdownTask);
            imageHandler.removeCallbacks(timeoutTask);
        }
        if (bitmap != null && destroy) {
            final Bitmap recycled = bitmap;
            bitmap = null;
            // Recycling is posted to imageHandler so it runs on the same thread that sets the
            // drawable. The drawable is removed before recycle so the ImageView never draws a
            // recycled bitmap.
            imageHandler.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageDrawable(null);
                    recycled.recycle();
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.d("SplashViewImpl", "onVisibilityChanged  visibility:" + visibility);
        // Both hiding and removal by visibility count as dismissal. This is how the failure path
        // in dataHandler (message 0) ends the ad.
        if (visibility == INVISIBLE || visibility == GONE) {
            notifyAdDismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.d("SplashViewImpl", "onWindowFocusChanged  visibility:" + hasWindowFocus);
        // Only after a handled click: regaining focus means the user came back from the landing
        // page or deep link.
        if (clickHandled && hasWindowFocus) {
            notifyAdDismiss();
        }
    }

    /**
     * Sends EVENT_SPLASH_AD_DISMISS at most once per instance. If there is no listener, the flag
     * is not set, so a listener added later could still receive it.
     */
    private void notifyAdDismiss() {
        if (adListener != null && !dismissed) {
            dismissed = true;
            adListener.onADEvent(new ADEvent(ADEvent.EVENT_SPLASH_AD_DISMISS, new String[]{"on ad dismiss"}));
        }
    }

    public void fetchAndShowIn(final ViewGroup container) {
        // A failed manifest/environment check reports 6029 and stops before any request is made or
        // timer is started.
        if (!ErrorCheckManager.checkEnvironment(context)) {
            // SDK 配置错误的回调通知
            Logger.ee("SplashViewImpl", "Required Activity/Service/Permission/Provider Not Declared in AndroidManifest.xml");
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6029
                        , "缺少必要的sdk配置，请查看error日志", " response body is null "}));
            }
            return;
        }

        if (container != null) {
            // Checks the container height once, on its first layout pass. The listener removes
            // itself, and a too-small container is only reported; the fetch still goes ahead.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public final void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Converts pixels to dp with rounding. For example, 1920px at density 3 gives
                    // 640.5 → 640dp and passes, while 1080px at density 3 gives 360.5 → 360dp and
                    // is reported.
                    int containerHeightdp = (int) (container.getHeight() / context.getApplicationContext()
                            .getResources().getDisplayMetrics().density + 0.5f);

                    if (adListener != null && containerHeightdp < 400) {
                        adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6028,
                                "param error ： 参数错误：container 的高度不能小于400dp，current is :" + containerHeightdp}));
                    }
                }
            });

            // startTime and responseTime bracket the ad request. Their difference is sent with the
            // show report in ImageHandler.
            startTime = System.currentTimeMillis();
            this.container = container;
            // fetchDelay defaults to 0. Without a prior setFetchDelay call, the timeout runs on
            // the next looper pass and cancels the ad.
            imageHandler.postDelayed(timeoutTask, fetchDelay);

            // Runs on the worker thread. Each host attempt blocks until its response arrives, and
            // results reach the UI only through dataHandler.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Default hosts are the fallback list. Hosts from the locally cached info are
                    // tried first, over HTTPS only.
                    final List<String> apis = AdCacheManager.getInstance().getDefaultHosts();
                    // 从本地获取sis信息
                    final AdCache sisInfoEntity = AdCacheManager.getInstance().getCache(context);
                    Logger.d("SplashViewImpl", "sisInfo:" + sisInfoEntity);
                    boolean getAds = false;
                    // Without a cached entry, the request starts directly with the default hosts.
                    if (sisInfoEntity != null) {
                        List<String> validSsps = sisInfoEntity.getHosts();
                        Logger.d("SplashViewImpl", "sspApis:" + validSsps);
                        // https ssp获取数据
                        getAds = fetchFromHosts("https://", validSsps);
                    }

                    // api https 获取数据
                    if (!getAds) {
                        // Order of attempts: default hosts over HTTPS, then the same hosts over
                        // plain HTTP. The first success stops the chain.
                        getAds = fetchFromHosts("https://", apis);
                        // api http获取数据
                        if (!getAds)
                            getAds = fetchFromHosts("http://", apis);
                    }

                    // 还是无法获取,则回调
                    if (!getAds) {
                        // The 6020 report is posted before message 0 on the same handler, so the
                        // listener hears the failure before the view is hidden and dismissed.
                        // After a timeout only the dismissal happens.
                        dataHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adListener != null && !fetchTimedOut) {
                                    adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6020
                                            , "server error", "no ad,all ssp api request fail"}));
                                }
                            }
                        });
                        dataHandler.sendEmptyMessage(0);
                    }

                }
            });
            // shutdown still lets the task already submitted run to completion but rejects new
            // tasks. A second fetchAndShowIn call on this instance would fail at execute.
            executor.shutdown();

        } else {
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{6028, "param error：参数错误：container view is null"}));
            }
        }
    }

    /**
     * @param protocol http or https
     * @param apis     host list
     *                 执行数据获取，将返回的str 传递给msg，返回true数据获取成功，返回false数据获取失败
     */
    private boolean fetchFromHosts(String protocol, List<String> apis) {
        // Tries the hosts in list order and stops at the first one that returns a usable body.
        // That body goes to dataHandler as message 1, and the method returns true only in that
        // case.
        boolean getData = false;
        for (int i = 0; i < apis.size(); i++) {
            StringBuilder requestUrl = new StringBuilder();
            String host = apis.get(i);
            requestUrl.append(protocol).append(host);
            requestUrl.append("/v1/sdk/ads");
            Logger.d("SplashViewImpl", "fetch()  request url:" + requestUrl.toString() + " ");

            // The scheme without "://" ("https" or "http") is passed to the body builder together
            // with the app key and the single placement id.
            String body = RequestBuilder.getInstance().buildBody(context, appKey,
                    new String[]{postId}, protocol.replaceAll(":\\/\\/", ""));
            HttpRequest req = new HttpRequest(requestUrl.toString());
            req.setPost(true);
            req.setNeedErrorInput(true);
            req.setBody(body);
            if (protocol.equals("https://")) {
                // HTTPS requests trust the certificate files stored in the app's private "cers"
                // directory.
                File certs = context.getFileStreamPath("cers");
                File[] files = certs.listFiles();
                req.setSslTrustManager(new SSLTrustManager(files));
                String hostname = host;
                AdCache sisInfo = AdCacheManager.getInstance().getCache(context);
                if (sisInfo != null) {
                    // When the cache maps this host to a HostCert, the hostname check uses that
                    // entry's host name instead of the request host.
                    Map<String, HostCert> domainsMap = sisInfo.getHostCerts();
                    if (domainsMap != null) {
                        HostCert domainBean = domainsMap.get(host);
                        if (domainBean != null) {
                            hostname = domainBean.getHost();
                            req.setHostnameVerifier(new HostVerifier(hostname));
                        }
                    }
                }
            }
            Logger.d("SplashViewImpl", "request body:" + body);
            // future.get() blocks this worker thread. Hosts are tried one after another, never in
            // parallel.
            Future<HttpResponse> future = NetworkClientImpl.getInstance().submit(req);
            try {
                HttpResponse httpResponse = future.get();
                final int responseCode = httpResponse.getResponseCode();
                Logger.d("SplashViewImpl", "response code :" + responseCode + ",   responsebody:" + httpResponse.getResponseBody());
                // 400 and 500 responses with a body also count as success, so the server's error
                // payload reaches the parser and is reported from there instead of trying the next
                // host.
                if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST || responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) && !TextUtils.isEmpty(httpResponse.getResponseBody())) {
                    Message msg = dataHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = httpResponse.getResponseBody();
                    dataHandler.sendMessage(msg);
                    getData = true;
                    // Only the host that answered is recorded. handleClickAction later substitutes
                    // AdStatCollector's host name into click URLs.
                    responseTime = System.currentTimeMillis();
                    AdStatCollector.getInstance(context).recordHost(host);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return getData;
    }


    /**
     * Marks the fetch as timed out and reports 6003. It does not stop the background fetch, but
     * the flags it sets suppress later image display and failure reports.
     */
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            fetchTimedOut = true;
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(
                        ADEvent.EVENT_NO_AD,
                        new Object[]{6003, "request AD time out"}));
                // Set only inside the listener check, so with no listener the image can still be
                // shown after the timeout.
                adCancelled = true;
            }
        }
    }

    /**
     * Posts one tick per second starting at 5000ms. The ticks report 5000, 4000, 3000, 2000, 1000
     * and 0; after the 0 tick the value drops to -1000 and the ad is dismissed, for six ticks over
     * five seconds.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            Logger.d("SplashViewImpl", "fetchAndShowIn  HttpRequest onsuccess :" + countdownMillis);
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(ADEvent.EVENT_SPLASH_AD_TICK, new Long[]{countdownMillis}));
            }
            // Only a TextView skip view gets the seconds label; a custom non-text view is left
            // unchanged.
            if (skipView instanceof TextView) {
                if (countdownMillis != 0) {
                    ((TextView) skipView).setText("点击跳过" + " (" + (countdownMillis / 1000) + "s)");
                } else {
                    ((TextView) skipView).setText("点击跳过" + " (" + 0 + "s)");
                }
            }
            countdownMillis -= 1000;
            if (countdownMillis < 0) {
                imageHandler.removeCallbacks(this);
                notifyAdDismiss();
                return;
            }
            // Re-posts itself; destroySplash removes it when the ad is skipped, clicked through or
            // fails.
            imageHandler.postDelayed(this, 1000);
        }
    }


    /**
     * 跳转处理
     */
    private boolean handleClickAction(ADInfo adInfo) {
        // Reports the click with gesture data, then acts by interaction type. It returns true only
        // when a URL or deep link was opened, which tells the caller to stop the splash and wait
        // for focus to return.
        Logger.d("SplashViewImpl", "handleClickAction()");
        if (adListener != null) {
            adListener.onADEvent(new ADEvent(ADEvent.EVENT_SPLASH_AD_CLICKED));
        }
        // The last value is the press duration in ms from touch-down to touch-up; for example,
        // down at 1000 and up at 1120 gives 120.
        AdEventReporter.getInstance().reportClick(context, adInfo, downPoint, upPoint, upTime - downTime);

        InteractionType interactionType = adInfo.getInteraction();
        Logger.d("SplashViewImpl", "adType:" + interactionType);
        // The placeholder __HOST_NAME__ in the click URL is replaced with the host name held by
        // AdStatCollector.
        String clickUrl = adInfo.getMaterial_meta().getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            // 替换clickUrl中的__HOST_NAME__
            clickUrl = clickUrl.replace("__HOST_NAME__", AdStatCollector.getInstance(context).getHostName());
        }
        if (interactionType == InteractionType.SURFING) {
            ClickHelper.openUrl(context, appKey, clickUrl, 0);
            return true;
        } else if (interactionType == InteractionType.DEEPLINK1) {
            MaterialMeta materialMeta = adInfo.getMaterial_meta();
            String deepLink = materialMeta.getPackageName();
            if (ClickHelper.openDeepLink(context, deepLink)) {
                AdEventReporter.getInstance().report(context, adInfo, ActionType.DEEPLINK_SUCCESS, null);
            } else {
                AdEventReporter.getInstance().report(context, adInfo, ActionType.DEEPLINK_FAILD, null);
                ClickHelper.openUrl(context, appKey, clickUrl, 0);
            }
            return true;
        } else if (interactionType == InteractionType.DEEPLINK2) {
            MaterialMeta materialMeta = adInfo.getMaterial_meta();
            String deepLink = materialMeta.getPackageName();
            if (ClickHelper.openDeepLink(context, deepLink)) {
                AdEventReporter.getInstance().report(context, adInfo, ActionType.DEEPLINK_SUCCESS, null);
                Logger.d("SplashViewImpl", "open deeplink success");
                return true;
            } else {
                AdEventReporter.getInstance().report(context, adInfo, ActionType.DEEPLINK_FAILD, null);
                downloadApp(adInfo);
            }
        } else if (interactionType == InteractionType.DOWNLOAD) {
            downloadApp(adInfo);
        }
        // Reached for downloads, failed DEEPLINK2 and any other interaction type. The countdown
        // keeps running and regaining focus does not dismiss.
        return false;
    }

    /**
     * Starts DownloadService with the app key, the ad info string and showNotify=true. A download
     * is reported only when the app's status for this download URL is NONE.
     */
    private void downloadApp(final ADInfo adInfo) {
        MaterialMeta materialMeta = adInfo.getMaterial_meta();
        boolean needConfirm = materialMeta.needConfirmOnMobile();
        // If the app already has a status for this URL, the service is started again without a
        // confirmation dialog or download report.
        if (AppStatusManager.getInstance(context).getAppStatus(materialMeta.getDownloadUrl()) == AppStatusManager.NONE) {
            // When the material asks for confirmation, a non-cancelable dialog shows the current
            // network type. The user must pick confirm, which starts and reports the download, or
            // cancel, which reports APP_DOWNLOAD_CANCLE.
            if (needConfirm) {
                String message = String.format("当前为%s网络，开始下载应用？", NetworkHelper.getNetworkType(context));
                AlertDialog confirmDialog = new AlertDialog.Builder(context).setTitle("温馨提示")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent downloader = new Intent(context, DownloadService.class);
                                downloader.putExtra("JPUSH_APPID", appKey);
                                downloader.putExtra("adinfo", adInfo.toString());
                                downloader.putExtra("showNotify", true);
                                context.startService(downloader);
                                AdEventReporter.getInstance().report(context, adInfo,
                                        ActionType.APP_DOWNLOAD, null);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AdEventReporter.getInstance().report(context, adInfo,
                                        ActionType.APP_DOWNLOAD_CANCLE, null);
                            }
                        }).create();
                confirmDialog.show();
            } else {
                Intent i = new Intent(context, DownloadService.class);
                i.putExtra("JPUSH_APPID", appKey);
                i.putExtra("adinfo", adInfo.toString());
                i.putExtra("showNotify", true);
                context.startService(i);
                AdEventReporter.getInstance().report(context, adInfo,
                        ActionType.APP_DOWNLOAD, null);
            }
        } else {
            Intent i = new Intent(context, DownloadService.class);
            i.putExtra("JPUSH_APPID", appKey);
            i.putExtra("adinfo", adInfo.toString());
            i.putExtra("showNotify", true);
            context.startService(i);
        }
    }

    /**
     * Receives the decoded image from the image-load callback and shows it on the constructing
     * thread's looper. It also enables clicks, shows the "广告" label and reports the presentation.
     */
    private class ImageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Logger.d("SplashViewImpl", "handleMessage  got bitmap");
            BitmapDrawable d = (BitmapDrawable) msg.obj;
            imageView.setImageDrawable(d);
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.invalidate();
            adLabel.setVisibility(VISIBLE);
            Logger.d("SplashViewImpl", "imgView  width:" + imageView.getWidth() + "  height:" + imageView.getHeight());
            if (adListener != null) {
                adListener.onADEvent(new ADEvent(ADEvent.EVENT_SPLASH_AD_PRESENT, new String[]{ "load finish "}));
            }
            // The show report carries the ad request's latency, responseTime - startTime; for
            // example, 1350 - 1000 gives 350ms.
            AdEventReporter.getInstance().reportShow(context, adInfo, responseTime - startTime);
        }
    }

    /**
     * Sets the timeout delay in ms used by fetchAndShowIn; it must be set before that call to take
     * effect.
     */
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }

    /**
     * Must be set before the ad response arrives. A supplied view must be laid out larger than 3px
     * per side, and only a TextView gets the countdown text.
     */
    public void setSkipView(View view) {
        Logger.d("SplashViewImpl", "SplashViewImpl  setSkipView:" + view);
        skipView = view;
    }
}
