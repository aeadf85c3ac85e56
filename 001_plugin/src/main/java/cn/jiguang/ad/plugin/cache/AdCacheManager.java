package cn.jiguang.ad.plugin.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.adsdk.comm.ADManager;

/**
 * Where ad requests go. The default host is the developer host setting ("key_dev_host" in the
 * "sp_key_dev" preferences) that points the app at its server; without it there is no host and
 * every load ends in "no ad". Server-given hosts are kept under "sis" in "jg_ad_cache".
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** host[:port] of the developer host setting, or no host. */
    public List<String> getDefaultHosts() {
        List<String> hosts = new ArrayList<>();
        Context context = ADManager.getInstance().getAppContext();
        String devHost = context == null ? null
                : context.getSharedPreferences("sp_key_dev", Context.MODE_PRIVATE).getString("key_dev_host", "");
        if (!TextUtils.isEmpty(devHost)) {
            Uri uri = Uri.parse(devHost.contains("://") ? devHost : "http://" + devHost);
            if (!TextUtils.isEmpty(uri.getHost())) {
                hosts.add(uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost());
            }
        }
        return hosts;
    }

    public AdCache getCache(Context context) {
        String sis = context.getSharedPreferences("jg_ad_cache", Context.MODE_PRIVATE).getString("sis", null);
        if (TextUtils.isEmpty(sis)) {
            return null;
        }
        try {
            return new AdCache(new JSONObject(sis));
        } catch (JSONException e) {
            return null;
        }
    }
}
