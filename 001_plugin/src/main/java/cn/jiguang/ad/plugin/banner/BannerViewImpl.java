/*
 * Shows a banner ad inside a FrameLayout by fetching an ad description from a list of server hosts
 * and rendering it in an embedded web view. fetchAd runs the host requests on a single background
 * thread. It tries cached hosts over HTTPS, then default hosts over HTTPS, then default hosts over
 * HTTP, and posts the first usable response to a Handler, which parses it, checks it is a banner
 * and loads its template into the web view. The web view calls back through onWebEvent, which
 * sizes the web view, shows the banner and forwards events to the listener. A shared Timer drives
 * refreshes and 10-second retries, and window focus changes move the AdState machine and pause or
 * resume that timer.
 */
package cn.jiguang.ad.plugin.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jiguang.ad.plugin.cache.AdCache;
import cn.jiguang.ad.plugin.cache.AdCacheManager;
import cn.jiguang.ad.plugin.report.AdErrorReporter;
import cn.jiguang.ad.plugin.report.AdEventReporter;
import cn.jiguang.ad.plugin.request.AdViewHost;
import cn.jiguang.ad.plugin.request.RequestBuilder;
import cn.jiguang.ad.plugin.stat.AdStatCollector;
import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.AdResponseParser;
import cn.jiguang.ad.plugin.bean.AdType;
import cn.jiguang.ad.plugin.bean.HostCert;
import cn.jiguang.ad.plugin.view.ADWebView;
import cn.jiguang.adsdk.AdContants;
import cn.jiguang.adsdk.api.banner.ADSize;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.BannerViewInterface;
import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.adsdk.net.HostVerifier;
import cn.jiguang.adsdk.net.HttpRequest;
import cn.jiguang.adsdk.net.HttpResponse;
import cn.jiguang.adsdk.net.NetworkClientImpl;
import cn.jiguang.adsdk.net.SSLTrustManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BannerViewImpl extends FrameLayout implements AdViewHost, BannerViewInterface {

    private Context context;
    private ExecutorService executor;
    private ADWebView webView;
    private ADSize adSize;
    private String appKey, placementId;
    private ADListener listener;
    private int adWidth, adHeight;
    private long responseTime;
    private long fetchStartTime;
    private ADInfo adInfo;
    /**
     * Volatile because it is read and written on the main thread, the executor thread and Timer
     * threads. While true, fetchAd returns at once; it is cleared on total failure, in the
     * Handler's rejection paths, or by any web event.
     */
    private volatile boolean fetching;
    private boolean showCloseButton;
    /**
     * Tracks what the ad is doing so onWindowFocusChanged can tell an overlay closing or a return
     * from another app apart from ordinary focus changes. The field starts as null, not IDLE.
     */
    private enum AdState{
        AD_STAT_IDLE,AD_STAT_OPEN_OVERLAY,AD_STAT_SHOW,AD_STAT_READ_LEFTAPP,AD_STAT_LEFTAPP
    }
    private AdState state;
    private int downloadPolicy;
    private int refreshInterval = 0;//定时刷新的时间间隔 单位秒
    /**
     * Only one Timer exists at a time; refresh and retry both replace it through cancelTimer, and
     * a null value means nothing is pending.
     */
    private Timer timer;

    public BannerViewImpl(Context context,ADSize adSize,String placementId,String appKey) {
        super(context);
        this.context = context;
        this.placementId = placementId;
        this.appKey = appKey;
        this.adSize = adSize;
        // The view stays GONE and the web view has zero height until onWebEvent sizes it after the
        // template finishes loading.
        setBackgroundColor(Color.argb(100, 255, 255, 255));
        setLayoutParams( new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
        webView = new ADWebView(context,placementId,this);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0));
        // A single thread keeps host requests strictly sequential, one fetch at a time.
        executor = Executors.newSingleThreadExecutor();
    }

    public void fetchAd() {
        if(fetching) {
            return ;
        }
        if(webView == null) {
            Logger.ee("JG-AD-SDK", "WebView has been destoryed, cant not fetchAd");
            return ;
        }
        // The next refresh is scheduled from the start of this fetch, not from when it finishes;
        // with refreshInterval at 0 nothing is scheduled.
        scheduleRefresh();
        fetchStartTime = System.currentTimeMillis();
        fetching = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // Fallback order: cached hosts over HTTPS, then default hosts over HTTPS, then
                // default hosts over HTTP; each stage runs only if the previous one found no
                // usable response.
                List<String> apiList = AdCacheManager.getInstance().getDefaultHosts();
                AdCache adCache = AdCacheManager.getInstance().getCache(context);
                if(adCache != null) {
                    List<String> cachedHosts = adCache.getHosts();
                    success = requestFromHosts("https://",cachedHosts);
                }
                if(!success) {
                    success = requestFromHosts("https://",apiList);
                    if(!success) {
                        success = requestFromHosts("http://",apiList);
                    }
                }
                if(!success) {
                    // Message 0 hides the view on the Handler's thread, while the listener below
                    // is called directly on the executor thread.
                    handler.sendEmptyMessage(0);
                    if(listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_NO_AD,new Object[]{6020,"server error","no ad,all ssp api request fail"});
                        listener.onADEvent(event);
                    };
                    // On success fetching stays true here; it is cleared later by the Handler or
                    // by onWebEvent.
                    fetching = false;
                }

            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * parsing and web view calls run there instead of on the executor.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 0) {
                BannerViewImpl.this.setVisibility(View.INVISIBLE);
            } else {

                String mResponseBody = (String) msg.obj;
                if(TextUtils.isEmpty(mResponseBody)) {
                    if(listener != null) {
                        // An empty body reports code 6025 and clears fetching so a later fetch can
                        // run.
                        ADEvent event = new ADEvent(ADEvent.EVENT_NO_AD,new Object[]{6025,"server error"," response body is null or " + mResponseBody});
                        listener.onADEvent(event);
                    }
                    fetching = false;
                    return ;
                }
                AdResponseParser parser = new AdResponseParser();
                parser.parse(mResponseBody);
                ArrayList<ADInfo> mAdInfoList = parser.getAds();
                if(mAdInfoList == null || mAdInfoList.size() == 0) {

                    // Nothing parsed: the parser's error details go to the listener through
                    // AdErrorReporter.
                    AdErrorReporter.report(listener,parser);
                    fetching = false;
                    if(AdContants.skkDEBUG) {
                        Toast.makeText(context, "获取失败：" + parser.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return ;
                }
                // Only the first ad in the response is used.
                adInfo = mAdInfoList.get(0);
                // A placement that returns a non-banner ad is rejected with code 6028 and nothing
                // is shown.
                if(!AdType.BANNER.getValue().equals(adInfo.getType())) {
                    Toast.makeText(context, "参数错误：广告位id与广告类型不匹配", Toast.LENGTH_SHORT).show();
                    if(listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_NO_AD,new Object[]{6028,"param error","参数错误：广告位id与广告类型不匹配"});
                        listener.onADEvent(event);
                    }
                    fetching = false;
                    return ;
                }
                // These template dimensions drive the aspect-ratio sizing in onMeasure and
                // onWebEvent.
                adWidth = adInfo.getWidth();
                adHeight = adInfo.getHeight();

                if(webView == null) {
                    Logger.ee("JG-AD-SDK", "WebView has been destoryed, can`t show AD");
                    return ;
                }
                // The web view gets the full response body and loads the ad's template URL; load
                // completion comes back as web event 1.
                webView.setResponseBody(mResponseBody);
                webView.loadUrl(adInfo.getH5_template_url());
                if(AdContants.skkDEBUG) {
                    Toast.makeText(context, "交互类型：" + adInfo.getInteraction(),Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    /**
     * Synchronized because it runs on the main thread and, through fetchAd, on Timer threads. For
     * example, an interval of 30 schedules fetchAd after 30000 ms, and that fetchAd schedules the
     * next one, so refreshes repeat.
     */
    private synchronized void scheduleRefresh() {
        if(refreshInterval > 0) {

            cancelTimer();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchAd();
                }
            },refreshInterval * 1000);

        }

    }

    /**
     * Fires once after 10 seconds regardless of refreshInterval; the fetchAd it triggers only
     * continues refreshing when refreshInterval is positive.
     */
    private synchronized void scheduleRetry() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchAd();
            }
        },10000);
    }

    /**
     * Nulling the field matters: onWindowFocusChanged only reschedules when timer is null.
     */
    private synchronized void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean requestFromHosts(String urlPrefix,List<String> apiList) {
        boolean success = false;
        for (int i = 0; i < apiList.size(); i++) {

            StringBuilder url = new StringBuilder();
            String host = apiList.get(i);
            url.append(urlPrefix).append(host);
            url.append("/v1/sdk/ads");

            Logger.d("BannerViewImpl", "fetch()  request url:" + url.toString() + " ");
            HttpRequest httpRequest = new HttpRequest(url.toString());
            httpRequest.setPost(true);
            httpRequest.setNeedErrorInput(true);

            if (urlPrefix.equals("https://")) {
                // HTTPS requests trust the certificate files stored in the app's private "cers"
                // directory; a host-specific hostname verifier is added only when the cache holds
                // a cert entry for that host.
                File[] certFiles = context.getFileStreamPath("cers").listFiles();
                httpRequest.setSslTrustManager(new SSLTrustManager(certFiles));


                AdCache adCache = AdCacheManager.getInstance().getCache(context);
                if (adCache != null) {
                    Map<String, HostCert> certMap = adCache.getHostCerts();
                    if (certMap != null) {
                        HostCert hostCert = certMap.get(host);
                        if (hostCert != null) {
                            httpRequest.setHostnameVerifier(new HostVerifier(hostCert.getHost()));
                        }
                    }
                }
            }
            // The scheme is passed without "://", so the body builder receives "https" or "http".
            String requestBody = RequestBuilder.getInstance().buildBody(context, appKey, new String[]{placementId}, urlPrefix.replaceAll(":\\/\\/", ""));

            httpRequest.setBody(requestBody);
            Logger.d("BannerViewImpl", "request body:" + requestBody);

            Future<HttpResponse> future = NetworkClientImpl.getInstance().submit(httpRequest);
            HttpResponse response = null;
            try {
                // Blocks the executor thread until the request completes.
                response = future.get();
                int responseCode = response.getResponseCode();
                Logger.d("BannerViewImpl", "response code :" + responseCode + ",   responsebody:" + response.getResponseBody());
                // 200, 400 and 500 are all accepted when the body is non-empty, because the parser
                // decides whether the body holds ads or an error. Any other code, such as 404,
                // moves on to the next host.
                if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST || responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) && !TextUtils.isEmpty(response.getResponseBody())) {

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = response.getResponseBody();
                    handler.sendMessage(msg);
                    // Marks when the response arrived; responseTime minus fetchStartTime is
                    // reported as latency when the ad is shown.
                    responseTime = System.currentTimeMillis();
                    success = true;
                    AdStatCollector.getInstance(context).recordHost(host);
                    return true;
                }
            } catch (InterruptedException e) {
                // Failed requests are only logged and the loop continues with the next host.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return success;
    }


    //弹窗前失去焦点，弹窗不可见与弹窗被隐藏的焦点，页面需要重新获取焦点才触发
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.d("BannerViewImpl","onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
        // Regaining focus after an overlay means the overlay closed: the close-overlay event is
        // reported and a retry follows in 10 seconds.
        if(hasWindowFocus && state == AdState.AD_STAT_OPEN_OVERLAY) {
            if(listener != null) {
                listener.onADEvent(new ADEvent(ADEvent.EVENT_BANNER_AD_CLOSE_OVERLAY,new String[]{"no ad,all ssp api request fail"}));
            }
            state = AdState.AD_STAT_SHOW;
            scheduleRetry();//10秒后重新打开广告
        }
        // Regaining focus after leaving the app returns to SHOW and retries in 10 seconds.
        if(hasWindowFocus && state == AdState.AD_STAT_LEFTAPP) {
            state = AdState.AD_STAT_SHOW;
            scheduleRetry();//10秒后重新打开广告
        }
        // Web event 7 set READ_LEFTAPP; the next loss of focus confirms the user left, so the
        // left-app event fires here and not at event 7.
        if(!hasWindowFocus && state == AdState.AD_STAT_READ_LEFTAPP) {
            state = AdState.AD_STAT_LEFTAPP;
            if(listener != null) {
                listener.onADEvent(new ADEvent(ADEvent.EVENT_BANNER_AD_LEFT_APP,new String[]{"no ad,all ssp api request fail"}));
            }

        }
        // No refresh or retry runs while the window lacks focus.
        if(!hasWindowFocus) {
            cancelTimer();
        }
        // Resumes refreshing on focus gain when nothing is pending; after the two retry branches
        // above, timer is already set, so their retry is not replaced.
        if(hasWindowFocus && state == AdState.AD_STAT_SHOW && timer == null) {
            scheduleRefresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth, viewHeight;
        int currentHeight =  getMeasuredHeight();
        int currentWidth =  getMeasuredWidth();

        Logger.d("BannerViewImpl", "onMeasure width= " + currentWidth  + ",  height=" +  currentHeight);

        // Default sizing fills the measured width and keeps the template ratio, e.g. a 640x100
        // template at width 1080 gives height 168.
        viewHeight = (int) (adHeight * 1.0f / adWidth  * currentWidth);
        viewWidth   = currentWidth;

        Logger.d("BannerViewImpl", "viewWidth = " + viewWidth  + ",  viewHeight=" +  viewHeight);

        //传入组件的宽高比大于广告模版的宽高比时,按传进来的高度计算宽度
        //传入组件的宽高比小于等于广告模版的宽高比时,按传进来的宽度计算高度
        if(adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            if(adSize.getWidth() * 1.0f / adSize.getHeight() > adWidth * 1.0f / adHeight) {
                viewHeight = adSize.getHeight();
                viewWidth = (int) (adWidth * 1.0f / adHeight  * viewHeight);
            } else if(adSize.getWidth() * 1.0f / adSize.getHeight() <= adWidth * 1.0f / adHeight) {
                setLayoutParams(new FrameLayout.LayoutParams(adSize.getWidth(),adSize.getHeight()));
                viewWidth = adSize.getWidth();
                viewHeight = (int) (adHeight * 1.0f / adWidth  * viewWidth);
            }

        } else if(adSize.getWidth() > 0 && adSize.getHeight() == -2) {
              viewWidth = adSize.getWidth();
              viewHeight = (int) (adHeight * 1.0f / adWidth  * viewWidth);
        }
        webView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth,viewHeight, Gravity.CENTER));

        webView.invalidate();
        invalidate();
    }

    public void setAdListener(ADListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return this;
    }

    /**
     * Takes effect the next time scheduleRefresh runs, not on a timer that is already pending.
     */
    public void setRefresh(int interval) {
        refreshInterval = interval;
    }

    /**
     * Must be called before destroy, since webView is null afterwards.
     */
    public void setShowCloseButton(boolean flag) {
        showCloseButton = flag;
        webView.setShowClose(flag);
    }

    public void setDownAPPConfirmPolicy(int policy) {
        downloadPolicy = policy;
        webView.setDownloadPolicy(policy);
    }

    /**
     * After shutdown, a request already running still finishes. Later fetchAd calls and Handler
     * messages stop at their webView null checks.
     */
    public void destroy() {
        cancelTimer();
        executor.shutdown();
        ViewGroup parent = (ViewGroup) getParent();
        if(parent != null) {
            parent.removeView(this);
        }
        if(webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void onWebEvent(ADWebView view, int eventType) {
        // Any web event clears fetching, so the next refresh or retry is allowed to run.
        fetching = false;
        switch (eventType) {
            case 1:
                Logger.d("BannerViewImpl","loadFinish()");
                // Sizing needs the parent's width; a detached banner is not shown.
                ViewGroup root = (ViewGroup) getParent();
                if(root == null) {
                    Logger.ee("JG-AD-SDK","banner view "+ "has been removed,show failed");
                    return ;
                }
                int rootWidth = root.getWidth();
                int adjustViewHeight = (int) (adHeight * 1.0f / adWidth * rootWidth);
                int adjustViewWidth = rootWidth;
                // Besides positive sizes, only -1 (MATCH_PARENT) for width and -2 (WRAP_CONTENT)
                // for height are accepted; any other negative value reports 6005.
                if(adSize.getWidth() < -1 || adSize.getHeight() == -1 || adSize.getHeight() < -2) {
                    if(listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_NO_AD,new Object[]{6005,"ad size is not valid"});
                        listener.onADEvent(event);
                    }
                    break;
                }
                // With full width, a fixed height must fit the scaled template. For example, with
                // a root width of 1080 and a 640x100 template, 168 pixels are needed: 150 fails
                // and 200 passes.
                if(adSize.getWidth() == -1 && adSize.getHeight() > 0 && adSize.getHeight() < adjustViewHeight) {
                    if(listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_NO_AD,new Object[]{6005,"ad size height is not enough to show ad"});
                        listener.onADEvent(event);
                    }
                    break;

                } else if(adSize.getWidth() == -1 && adSize.getHeight() >= adjustViewHeight) {
                    setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,adSize.getHeight()));

                } else if(adSize.getWidth() == -1 && adSize.getHeight() == -2) {

                } else if(adSize.getWidth() > 0 && adSize.getHeight() > 0) {//传入组件的宽高比大于广告模版的宽高比时,按传进来的高度计算宽度
                    if(adSize.getWidth() * 1.0f / adSize.getHeight() > adWidth * 1.0f / adHeight) {
                        adjustViewHeight = adSize.getHeight();
                        adjustViewWidth = (int) (adWidth * 1.0f / adHeight  * adjustViewHeight);
                    } else if(adSize.getWidth() * 1.0f / adSize.getHeight() <= adWidth * 1.0f / adHeight) {
                        setLayoutParams(new FrameLayout.LayoutParams(adSize.getWidth(),adSize.getHeight()));
                        adjustViewWidth = adSize.getWidth();
                        adjustViewHeight = (int) (adHeight * 1.0f / adWidth  * adjustViewWidth);
                    }
                }
                else if(adSize.getWidth() > 0 && adSize.getHeight() == -2) {
                    adjustViewWidth = adSize.getWidth();
                    adjustViewHeight = (int) (adHeight * 1.0f / adWidth  * adjustViewWidth);
                }

                webView.setLayoutParams(new FrameLayout.LayoutParams(adjustViewWidth,adjustViewHeight, Gravity.CENTER));
                webView.invalidate();
                setVisibility(View.VISIBLE);
                // The receive event is sent only when the web view reports it is ready.
                if(webView.isReady()) {
                    if(listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_RECEIVE,new String[0]);
                        listener.onADEvent(event);
                    }
                }
                // The show report and exposure event are sent only when the banner is attached and
                // actually visible on screen.
                if (getParent() != null && isShown()) {
                    AdEventReporter.getInstance().reportShow(context, adInfo ,(responseTime - fetchStartTime));
                    if (listener != null) {
                        ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_EXPOSURE, new String[0]);
                        listener.onADEvent(event);
                    }
                }
                // Not reached when the size checks above break out early, so state and visibility
                // stay unchanged in those cases.
                state = AdState.AD_STAT_SHOW;
                break;

            case 4:
                if(listener != null) {
                    ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_CLICKED,new String[]{""});
                    listener.onADEvent(event);
                }
                break;

            // Closing reports the event, resets the state and destroys the whole view, so it
            // cannot fetch again.
            case 2:
                if(listener != null) {
                    ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_CLOSED,new String[0]);
                    listener.onADEvent(event);
                }
                state = AdState.AD_STAT_IDLE;
                destroy();
                break;
            case 6:
                if(listener != null) {
                    ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_CLOSE_OVERLAY,new String[]{""});
                    listener.onADEvent(event);
                }
                break;
            case 5:
                if(listener != null) {
                    ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_OPEN_OVERLAY,new String[]{""});
                    listener.onADEvent(event);
                }
                // OPEN_OVERLAY lets onWindowFocusChanged detect the overlay closing when focus
                // returns.
                state = AdState.AD_STAT_OPEN_OVERLAY;
                break;
            case 7:
                // Only marks the intent; the left-app event waits for the window to lose focus.
                state = AdState.AD_STAT_READ_LEFTAPP;
                break;
            case 8:
                if(listener != null) {
                    ADEvent event = new ADEvent(ADEvent.EVENT_BANNER_AD_LEFT_APP,new String[]{""});
                    listener.onADEvent(event);
                }
                break;
        }
    }

}
