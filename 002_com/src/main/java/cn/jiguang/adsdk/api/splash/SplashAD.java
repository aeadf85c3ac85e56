/*
 * Loads and shows a splash ad in a caller-supplied container. The constructor keeps the Activity,
 * container, post id, listener, clamped fetch delay and optional skip view, then hands a
 * LoadFinishedRunnable to ADManager.loadAd. That runnable gets a splash view from the plugin
 * factory, using the app id held by ADManager. It attaches SplashEventListener, applies the fetch
 * delay and skip view, then calls fetchAndShowIn. SplashEventListener turns plugin events into
 * SplashADListener calls. A missing plugin manager or a plugin exception is reported through
 * onNoAD with error codes 6006 and 6007.
 */
package cn.jiguang.adsdk.api.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.comm.plugin.PluginException;
import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.PInnerFactory;
import cn.jiguang.adsdk.comm.pi.SplashViewInterface;
import cn.jiguang.adsdk.log.Logger;

/**
 * 开屏广告
 */
public class SplashAD {

    private static final String TAG = "SplashAD";
    /**
     * Kept as an Activity because it is passed to the factory that creates the splash view.
     */
    private Activity context;
    private SplashViewInterface splashViewInterface;
    private SplashADListener splashADListener;
    private String postid;
    private ViewGroup adContainer ;
    private int fetchDelay ;
    private View skipContainer ;

    /**
     * Passes a fetch delay of 0, which setFetchDelay turns into 5000.
     */
    public SplashAD(Activity context, ViewGroup adContainer, String postid, SplashADListener splashADListener){
        this( context, adContainer, postid, splashADListener, 0);
    }
    public SplashAD(Activity context, ViewGroup adContainer, String postid, SplashADListener splashADListener, int fetchDelay){
        // Passes a null skip view, so the plugin's own skip control is left alone.
        this(context, adContainer, null, postid,  splashADListener,  fetchDelay);
    }

    /**
     *
     * @param context
     * @param adContainer 广告容器
     * @param skipContainer 跳过容器
     * @param postid 广告代码位
     * @param splashADListener 广告监听器
     * @param fetchDelay 拉去广告超时时间
     */
    public SplashAD(Activity context, ViewGroup adContainer, View skipContainer,String  postid, SplashADListener splashADListener, int fetchDelay){
        // With an empty or null post id nothing is stored and no load starts, so the listener is
        // never called.
        if(!TextUtils.isEmpty(postid)) {
            Logger.d(TAG, "post id is :"+postid);
            this.postid = postid;
            this.context = context;
            this.adContainer = adContainer;
            setSplashADListener(splashADListener);
            setFetchDelay(fetchDelay);
            setSkipContainer(skipContainer);
            ADManager.loadAd(new LoadFinishedRunnable());
        }
    }

    private void setSplashADListener(SplashADListener splashADListener) {
        this.splashADListener = splashADListener;
    }

    /**
     * 设置开屏拉取时长阈值，合法范围在[3000, 5000]，超出范围时使用5000。
     * @param fetchDelay
     */
    private void setFetchDelay(int fetchDelay) {
        // Examples: 4000 is kept as is, while 2000 or 6000 become 5000.
        if(fetchDelay >= 3000 && fetchDelay <= 5000 ) {
            this.fetchDelay = fetchDelay;
        }else {
            this.fetchDelay = 5000;
        }
    }

    private void setSkipContainer(View skipContainer) {
        this.skipContainer = skipContainer;
    }

    class SplashEventListener implements ADListener{


        @Override
        public void onADEvent(ADEvent adEvent) {
            // Events are dropped when no listener was given.
            if (splashADListener != null) {

                Object[] objs = adEvent.getParas();
                // event types dispatched by the plugin splash view
                switch (adEvent.getType()) {

                    case ADEvent.EVENT_SPLASH_AD_PRESENT:
                        splashADListener.onADPresent();
                        break;
                    case ADEvent.EVENT_SPLASH_AD_CLICKED:
                        splashADListener.onADClicked();
                        break;
                    case ADEvent.EVENT_SPLASH_AD_TICK:
                        // Expects the first event parameter to be a Long holding the remaining
                        // milliseconds.
                        splashADListener.onADTick((Long)objs[0]);
                        break;
                    case ADEvent.EVENT_SPLASH_AD_DISMISS:

                        splashADListener.onADDismissed();
                        break;
                    case ADEvent.EVENT_NO_AD:
                        // The error callback runs only when the parameters are an Integer code
                        // followed by a String message; otherwise the event gives no callback.
                        if(objs[0] instanceof Integer && objs[1] instanceof  String) {
                            splashADListener.onNoAD(new AdError((Integer) objs[0], (String) objs[1]));
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    class LoadFinishedRunnable implements Runnable {
        @Override
        public void run() {

            try {
                PluginManager pluginManager = ADManager.getInstance().getPluginManager();
                if (pluginManager != null) {

                    PInnerFactory factory = pluginManager.getFactory();
                    // The app id comes from ADManager, not from a constructor argument.
                    splashViewInterface = factory.getNativeSplashAdView(context, ADManager.getInstance().getAppId(), postid);

                    if (splashViewInterface != null) {
                        // The listener and settings are applied before fetchAndShowIn, so events
                        // from fetching and showing reach SplashEventListener.
                        splashViewInterface.setAdListener(new SplashEventListener());
                        splashViewInterface.setFetchDelay(fetchDelay);
                        Logger.d(TAG, "skipContainer:" + String.valueOf(skipContainer));
                        // A custom skip view is set only when the caller supplied one.
                        if(skipContainer != null) {
                            splashViewInterface.setSkipView(skipContainer);
                        }
                        splashViewInterface.fetchAndShowIn(adContainer);
                    }

                } else {
                    Logger.e(TAG, "appkey maybe null or not invalid");
                    if (splashADListener != null) {
                        // Error code 6006 marks that no plugin manager was available.
                        splashADListener.onNoAD(new AdError(6006, "appkey maybe null or not invalid"));
                    }
                }
            }catch(PluginException e) {

                Logger.e(TAG, "load plugin error:"+e.getMessage());
                e.printStackTrace();
                if (splashADListener != null) {
                    // Error code 6007 carries the plugin exception message.
                    splashADListener.onNoAD(new AdError(6007, "load plugin error:" + e.getMessage()));
                }
            }
        }
    }

}
