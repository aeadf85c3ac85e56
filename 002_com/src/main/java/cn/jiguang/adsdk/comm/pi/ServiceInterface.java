/*
 * Mirrors the Android Service callbacks one to one, so a Service can forward each lifecycle,
 * memory, configuration and binding call to a delegate such as the one from
 * getDownloadServiceDelegate.
 */
package cn.jiguang.adsdk.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface ServiceInterface {
    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    void onTaskRemoved(Intent rootIntent);

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration value);

    void onLowMemory();

    IBinder onBind(Intent intent);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);
}
