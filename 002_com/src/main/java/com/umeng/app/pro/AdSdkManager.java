/*
 * Lazily created singleton that stores the application context through AppContextHolder and hands
 * out DownloadTaskWrapper loaders for a URL, giving each the sMaxCount callback interval only when
 * it is positive.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.annotation.NonNull;

public class AdSdkManager {

    /**
     * Starts at -1, meaning unset; createAdLoader calls setCallbackIntervalMs only when the value
     * is above zero.
     */
    private static int sMaxCount = -1;

    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is built lazily
     * and the JVM's class initialisation makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return AdSdkManager.SingletonHolder.INSTANCE;
    }

    @Deprecated
    public void bindService() {
    }

    @Deprecated
    public void unbindService() {
    }

    @Deprecated
    public void bindService(Runnable runnable) {
        // Runs the runnable at once on the caller's thread; a null runnable throws
        // NullPointerException.
        runnable.run();
    }

    public static void init(@NonNull Context context) {
        // Storing the application context rather than the given one keeps an Activity from being
        // held statically.
        AppContextHolder.setContext(context.getApplicationContext());
    }

    public DownloadTaskWrapper createAdLoader(String url) {
        DownloadTaskWrapper adLoader = new DownloadTaskWrapper(url);
        if (sMaxCount > 0) {
            adLoader.setCallbackIntervalMs(sMaxCount);
        }
        return adLoader;
    }
}
