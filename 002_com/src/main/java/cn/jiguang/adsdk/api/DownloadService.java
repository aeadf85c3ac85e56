/*
 * Runs an app download for an ad by passing the Service's lifecycle calls to a delegate from the
 * plugin factory. If the SDK has no plugin manager, or the plugin fails to load, delegate stays
 * null and every callback falls back to a safe default.
 */
package cn.jiguang.adsdk.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.comm.pi.ServiceInterface;
import cn.jiguang.adsdk.comm.plugin.PluginException;
import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.log.Logger;

/**
 * Downloads an ad's app. The host Service forwards its callbacks to the plugin's delegate.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private ServiceInterface delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager pluginManager = ADManager.getInstance().getPluginManager();
        // No plugin manager means init has not run, so no delegate is made.
        if (pluginManager == null) {
            Logger.e(TAG, "ad SDK not initialised");
            return;
        }
        try {
            delegate = pluginManager.getFactory().getDownloadServiceDelegate(this);
            delegate.onCreate();
        } catch (PluginException e) {
            Logger.e(TAG, "load plugin error:" + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not restart the Service after killing it when
        // there is nothing to run.
        return delegate != null ? delegate.onStartCommand(intent, flags, startId) : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return delegate != null ? delegate.onBind(intent) : null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Without a delegate this reports false, so onRebind is not requested.
        return delegate != null && delegate.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }
}
