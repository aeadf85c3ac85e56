/*
 * Keeps an in-memory singleton map from key to {status, progress}. DownloadController writes each
 * ad under both its package name and its url, and views read it back. Every method is synchronized
 * because download callbacks and UI code share the map. The map is lost when the process dies.
 */
package cn.jiguang.ad.plugin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of an ad's app, by package name or download url: 0 not downloaded, 1 downloading,
 * 2 downloaded, 3 installed; and the download's percent.
 */
public class AppStatusManager {
    public static final int NONE = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 2;
    public static final int INSTALLED = 3;

    private static AppStatusManager instance;
    private final Context context;
    private final Map<String, int[]> states = new HashMap<>();

    private AppStatusManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatusManager(context);
        }
        return instance;
    }

    public synchronized int getAppStatus(String key) {
        // A key without "/" is taken as a package name and checked against installed apps first,
        // so an installed app reads 3 whatever state was stored. Url keys contain "/" and skip
        // this check.
        if (key != null && !key.contains("/")) {
            try {
                context.getPackageManager().getPackageInfo(key, 0);
                return INSTALLED;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        int[] state = states.get(key);
        // An unknown key, or a null key, reads as NONE.
        return state == null ? NONE : state[0];
    }

    public synchronized int getProgress(String key) {
        int[] state = states.get(key);
        // An unknown key has progress 0.
        return state == null ? 0 : state[1];
    }

    public synchronized void setState(String key, int status, int progress) {
        // Null and empty keys are ignored, so an ad without a package name is tracked by its url
        // only.
        if (key != null && key.length() > 0) {
            states.put(key, new int[]{status, progress});
        }
    }
}
