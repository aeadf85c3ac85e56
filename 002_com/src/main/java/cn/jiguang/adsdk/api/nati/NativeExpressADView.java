/*
 * Wraps a plugin-provided native express ad view in a FrameLayout. When the app id and post id are
 * both non-empty, the constructor hands a LoadRunnable to ADManager.loadAd, and the runnable asks
 * the plugin factory for the real view implementation. A render() call that comes before that
 * implementation exists is only counted, and the runnable renders once when it finishes. Events
 * from the plugin view go through one shared inner listener, which passes this wrapper to the
 * caller's NativeExpressADListener.
 */
package cn.jiguang.adsdk.api.nati;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.jiguang.adsdk.api.options.ADSize;
import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.comm.plugin.PluginException;
import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.NativeExpressInterface;
import cn.jiguang.adsdk.comm.pi.NativeExpressViewInterface;
import cn.jiguang.adsdk.comm.pi.PInnerFactory;
import cn.jiguang.adsdk.log.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The FrameLayout itself is handed to the plugin factory, so the plugin view can place its content
 * inside this wrapper.
 */
public class NativeExpressADView extends FrameLayout {

    private static final String TAG = "NativeExpressADView";
    private Context context;

    private NativeExpressADListener nativeExpressADListener;
    private NativeExpressViewInterface nativeExpressADViewInterface;

    private boolean isLoaded = false;
    /**
     * Counts render() calls made before loading finished. Only whether it is above zero matters,
     * so three early calls still give a single render.
     */
    private volatile int callTimes = 0;

    /**
     * One listener instance is shared by both render paths, so the callback target is the same
     * whichever path renders.
     */
    private NativeExpressADEventListener adEventListener = new NativeExpressADEventListener();

    private ADSize adSize;
    private String postid;
    private String appid;
    private String adInfoJson;
    private HashMap<String, JSONObject> adsItemMap;
    private NativeExpressInterface nativeExpressInterface;

    public NativeExpressADView(NativeExpressInterface nativeExpressInterface , Context context, ADSize adSize, String appid, String postid, String adInfoJson, HashMap<String, JSONObject> adsItemMap) {
        super(context);
        // TextUtils.isEmpty also treats null as empty. With a missing id nothing is stored and no
        // load starts, so render() only counts and setAdSize()/destroy() do nothing.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(postid)) {

            this.nativeExpressInterface = nativeExpressInterface;

            this.context = context;
            this.appid = appid;
            this.postid = postid;
            this.adSize = adSize;
            this.adInfoJson = adInfoJson;
            this.adsItemMap = adsItemMap;
            // Fills the parent's width and lets the rendered ad decide the height.
            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ADManager.loadAd(new LoadRunnable());
        }
    }

    public void setAdEventListener(NativeExpressADListener nativeExpressADListener) {
        this.nativeExpressADListener = nativeExpressADListener;
    }

    /**
     * Renders now if the plugin view is loaded, otherwise records the request for LoadRunnable to
     * replay.
     */
    public void render() {

        if (!isLoaded) {
            callTimes++;
        } else {
            if (nativeExpressADViewInterface != null) {
                nativeExpressADViewInterface.setAdListener(adEventListener);
                nativeExpressADViewInterface.render();
            } else {
                Logger.e(TAG, "Native Express AD View Init Error");
            }
        }

    }

    /**
     * Forwards only to a loaded plugin view. The adSize field is not updated, so a size set before
     * loading is dropped and the constructor's size is used.
     */
    public void setAdSize(ADSize adSize) {
        if (nativeExpressADViewInterface != null) {
            nativeExpressADViewInterface.setAdSize(adSize);
        }
    }

    /**
     * Does nothing before loading has produced a plugin view.
     */
    public void destroy() {
        if (nativeExpressADViewInterface != null) {
            nativeExpressADViewInterface.destroy();
        }
    }


    /**
     * Builds the plugin view from the values saved in the constructor and replays a pending
     * render.
     */
    class LoadRunnable implements Runnable {

        @Override
        public void run() {

            PluginManager pluginManager = ADManager.getInstance().getPluginManager();
            if (pluginManager == null) {
                Logger.e(TAG, "plugin manager is null");
            } else {
                try {
                    PInnerFactory factory = pluginManager.getFactory();

                    // Passes this wrapper as the host view together with every constructor
                    // argument.
                    nativeExpressADViewInterface = factory.getNativeExpressADView(NativeExpressADView.this.nativeExpressInterface, context, NativeExpressADView.this, adSize, appid, postid, adInfoJson, adsItemMap);

                    if (nativeExpressADViewInterface != null) {
                        // isLoaded is set only after the interface field is assigned, so render()
                        // never sees true with that field still null.
                        isLoaded = true;
                        // Replays deferred render() calls once, with the listener attached first
                        // so render events are not missed.
                        if (callTimes > 0) {
                            nativeExpressADViewInterface.setAdListener(adEventListener);
                            nativeExpressADViewInterface.render();
                        }
                    } else {
                        Logger.e(TAG, "not found banner view");
                    }

                } catch (PluginException e) {
                    // After a plugin failure isLoaded stays false, so later render() calls are
                    // only counted and the caller's listener gets no callback.
                    Logger.e(TAG, "load plugin error:" + e.getMessage());
                }
            }

        }
    }

    class NativeExpressADEventListener implements ADListener {


        @Override
        public void onADEvent(ADEvent event) {

            // event types dispatched by the plugin view
            switch (event.getType()) {
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_RENDER_SUCCESS:
                    // Events that arrive before setAdEventListener is called are dropped.
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onRenderSuccess(NativeExpressADView.this);
                    }
                    break;
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_RENDER_FAIL:
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onRenderFail(NativeExpressADView.this);
                    }
                    break;
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_EXPOSURE:
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onADExposure(NativeExpressADView.this);
                    }
                    break;
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_CLICKED:
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onADClicked(NativeExpressADView.this);
                    }
                    break;
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_CLOSED:
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onADClosed(NativeExpressADView.this);
                    }
                    break;
                case ADEvent.EVENT_NATIVE_EXPRESS_AD_LEFT_APP:
                    if (nativeExpressADListener != null) {
                        nativeExpressADListener.onADLeftApplication(NativeExpressADView.this);
                    }
                    break;
                // Event types not listed here are ignored.
                default:
                    break;
            }

        }
    }
}
