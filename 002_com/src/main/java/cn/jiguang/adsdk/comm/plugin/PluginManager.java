package cn.jiguang.adsdk.comm.plugin;

import android.content.Context;

import cn.jiguang.adsdk.comm.pi.PInnerFactory;
import cn.jiguang.adsdk.log.Logger;

/**
 * Loads the ad plugin and hands out its factory. The plugin's classes ship with the app, so it is
 * loaded by name through the app's own class loader.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    static final String FACTORY_CLASS = "cn.jiguang.ad.plugin.PInnerFactoryImpl";

    public interface PluginLoadListener {
        void onLoadResult(boolean success, String message);
    }

    private PInnerFactory factory;
    private PluginException error;

    public PluginManager(Context context, PluginLoadListener listener) {
        try {
            factory = (PInnerFactory) Class.forName(FACTORY_CLASS).newInstance();
        } catch (Throwable t) {
            error = new PluginException("plugin factory " + FACTORY_CLASS + " not loaded", t);
            Logger.e(TAG, error.getMessage(), t);
        }
        if (listener != null) {
            listener.onLoadResult(factory != null, factory != null ? "ok" : error.getMessage());
        }
    }

    public PInnerFactory getFactory() throws PluginException {
        if (factory == null) {
            throw error;
        }
        return factory;
    }
}
