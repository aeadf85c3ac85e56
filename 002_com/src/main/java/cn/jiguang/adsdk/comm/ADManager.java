/*
 * Keeps SDK-wide state in a lazily created singleton: the application context, the app id and a
 * PluginManager built by the first successful init. The load listener reaches PluginManager only
 * inside init, so setPluginLoadResult must be called before init to take effect. loadAd passes
 * each task through the shared single-thread executor and then posts it to the main looper, so
 * tasks reach the UI thread in the order they were queued.
 */
package cn.jiguang.adsdk.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ADManager {
    public final static ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String TAG = "ADManager";
    private Context context;
    private static volatile ADManager adManager;
    private static Object lock = new Object();
    private PluginManager pluginManager;
    private String appid;
    private PluginManager.PluginLoadListener pluginLoadListener;
    private volatile Boolean isInit = false;

    private ADManager() {

    }

    public static ADManager getInstance() {
        if (adManager == null) {
            synchronized (lock) {
                // The second check under the lock stops two threads that both saw null from
                // creating two instances, and the volatile field publishes the finished object.
                if (adManager == null) {
                    adManager = new ADManager();
                }
            }
        }
        return adManager;
    }

    public void setPluginLoadResult(PluginManager.PluginLoadListener pluginLoadListener) {
        this.pluginLoadListener = pluginLoadListener;
    }


    public Context getAppContext() {
        return context;
    }

    public boolean init(Context context, String appid) {
        // Later calls return true without replacing the appid, context or plugin manager, even
        // when they pass different arguments.
        if (isInit) {
            return true;
        }

        if (context == null || TextUtils.isEmpty(appid)) {
            Logger.d(TAG, "context:" + context + ",  appid:" + appid);
            return false;
        }
        this.appid = appid;
        this.context = context.getApplicationContext();
        pluginManager = new PluginManager(context, pluginLoadListener);
        isInit = true;
        return isInit;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void loadAd(final Runnable r) {
        ADManager.INIT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(r);
            }
        });
    }

    public String getAppId() {
        return appid;
    }

}
