/*
 * Holds a process-wide instance that stores the answering host under "host" in the "jg_ad_stat"
 * preferences, so the value outlasts a restart.
 */
package cn.jiguang.ad.plugin.stat;

import android.content.Context;

/**
 * Remembers the ad host that last answered; click urls name it through __HOST_NAME__.
 */
public class AdStatCollector {
    private static AdStatCollector instance;
    private final Context context;

    private AdStatCollector(Context context) {
        // Keeps the application context so the singleton holds no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static synchronized AdStatCollector getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatCollector(context);
        }
        return instance;
    }

    public void recordHost(String host) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getHostName sees the new host straight away.
        context.getSharedPreferences("jg_ad_stat", Context.MODE_PRIVATE).edit().putString("host", host).apply();
    }

    public String getHostName() {
        // Gives "" before any host is recorded, which leaves __HOST_NAME__ blank in urls.
        return context.getSharedPreferences("jg_ad_stat", Context.MODE_PRIVATE).getString("host", "");
    }
}
