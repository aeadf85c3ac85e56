/*
 * Serves as DownloadService's delegate for an ad's app download. onStartCommand reads the ad's
 * JSON from the "adinfo" extra, and download saves the apk under the service's files dir, in
 * ad_apps, through NetworkClientImpl. Every progress, finish or failure callback writes the same
 * state into AppStatusManager under both the package name and the url, then calls the callback's
 * onStateChanged. A view binds, gets this controller from DownloadBinder.getController, and calls
 * setCallback; only the view set last is told.
 */
package cn.jiguang.ad.plugin.f;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.MaterialMeta;
import cn.jiguang.ad.plugin.utils.AdView;
import cn.jiguang.ad.plugin.utils.AppStatusManager;
import cn.jiguang.adsdk.comm.pi.ServiceInterface;
import cn.jiguang.adsdk.net.HttpCallback;
import cn.jiguang.adsdk.net.HttpRequest;
import cn.jiguang.adsdk.net.HttpResponse;
import cn.jiguang.adsdk.net.NetworkClientImpl;

/**
 * DownloadService's delegate: downloads an ad's app into the service's files and keeps its state
 * in AppStatusManager (by package name and by url), telling the bound view of each change.
 */
public class DownloadController implements ServiceInterface {
    private final Service service;
    /**
     * While this is null, changes are only stored in AppStatusManager and no view is told.
     */
    private AdView callback;

    public DownloadController(Service service) {
        this.service = service;
    }

    public class DownloadBinder extends Binder {
        public DownloadController getController() {
            return DownloadController.this;
        }
    }

    public void setCallback(AdView callback) {
        this.callback = callback;
    }

    public void download(ADInfo adInfo, boolean showNotify) {
        MaterialMeta meta = adInfo.getMaterial_meta();
        final String url = meta.getDownloadUrl();
        final String pkg = meta.getPackageName();
        // Without a download url nothing is recorded and no request starts.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final AppStatusManager states = AppStatusManager.getInstance(service);
        // Both keys read as downloading at 0 before the request goes out. setState ignores an
        // empty package name, so such an ad is tracked by its url alone.
        states.setState(pkg, AppStatusManager.DOWNLOADING, 0);
        states.setState(url, AppStatusManager.DOWNLOADING, 0);
        HttpRequest request = new HttpRequest(url);
        // With package name com.example.game the file is ad_apps/com.example.game.apk. Without a
        // package name the url's hashCode is used, for example ad_apps/-12345.apk.
        request.setDownloadFile(new File(service.getFilesDir(), "ad_apps/" + (TextUtils.isEmpty(pkg) ? url.hashCode() : pkg) + ".apk"));
        NetworkClientImpl.getInstance().submit(request, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse resp) {
            }

            @Override
            public void onUpdate(String path, int done, int total) {
                // The product is computed as a long so that done*100 can't overflow int on files
                // past about 21 MB: 30,000,000 of 60,000,000 gives 50. A total of 0 or less
                // reports 0.
                int percent = total > 0 ? (int) (done * 100L / total) : 0;
                states.setState(pkg, AppStatusManager.DOWNLOADING, percent);
                states.setState(url, AppStatusManager.DOWNLOADING, percent);
                changed();
            }

            @Override
            public void onFinish(String path, int total) {
                states.setState(pkg, AppStatusManager.DOWNLOADED, 100);
                states.setState(url, AppStatusManager.DOWNLOADED, 100);
                changed();
            }

            @Override
            public void onFaild(HttpResponse resp) {
                // Both keys are reset to NONE at 0, the same as on an exception, so a later
                // download starts from a clean state.
                states.setState(pkg, AppStatusManager.NONE, 0);
                states.setState(url, AppStatusManager.NONE, 0);
                changed();
            }

            @Override
            public void onException(int code, Exception exception) {
                states.setState(pkg, AppStatusManager.NONE, 0);
                states.setState(url, AppStatusManager.NONE, 0);
                changed();
            }
        });
    }

    private void changed() {
        if (callback != null) {
            callback.onStateChanged();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or unparsable "adinfo" extra, starts nothing.
        ADInfo adInfo = intent == null ? null : ADInfo.fromString(intent.getStringExtra("adinfo"));
        if (adInfo != null) {
            download(adInfo, intent.getBooleanExtra("showNotify", false));
        }
        // If the process is killed, the system does not recreate the service to redeliver
        // anything.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration value) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind, and each one hands out this same controller.
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called on later binds.
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
    }
}
