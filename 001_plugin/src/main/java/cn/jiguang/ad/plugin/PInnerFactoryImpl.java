/*
 * Supplies the host SDK with the plugin's ad views, loaders and service delegates, and with JSON
 * facts about the app, device, id, network and location. The info getters build a new JSONObject
 * on every call through the json and put helpers and keep no state; RequestBuilder combines the
 * app, device, id and network objects into each ad request body. The view and delegate getters
 * make a new object on every call, and getActivityDelegate gives an object only for the name
 * "landing".
 */
package cn.jiguang.ad.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.jiguang.ad.plugin.banner.BannerViewImpl;
import cn.jiguang.ad.plugin.d.NativeAdLoader;
import cn.jiguang.ad.plugin.f.DownloadController;
import cn.jiguang.ad.plugin.splash.SplashViewImpl;
import cn.jiguang.ad.plugin.utils.NetworkHelper;
import cn.jiguang.ad.plugin.view.LandingPageDelegate;
import cn.jiguang.adsdk.api.banner.ADSize;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.ActivityInterface;
import cn.jiguang.adsdk.comm.pi.BannerViewInterface;
import cn.jiguang.adsdk.comm.pi.InterstitialADInterface;
import cn.jiguang.adsdk.comm.pi.NativeADInterface;
import cn.jiguang.adsdk.comm.pi.NativeExpressInterface;
import cn.jiguang.adsdk.comm.pi.NativeExpressViewInterface;
import cn.jiguang.adsdk.comm.pi.PInnerFactory;
import cn.jiguang.adsdk.comm.pi.ServiceInterface;
import cn.jiguang.adsdk.comm.pi.SplashViewInterface;

/**
 * The plugin's factory, which PluginManager loads by name: the splash, banner and native ad
 * views and loaders, the landing page and download delegates, and the facts an ad request
 * carries. The plugin has no native express or interstitial ads: those give null.
 */
public class PInnerFactoryImpl implements PInnerFactory {

    @Override
    public JSONObject getNetInfoJson(Context c) {
        return json("type", NetworkHelper.getNetworkType(c));
    }

    @Override
    public JSONObject getGPSInfoJson(Context c) {
        JSONObject gps = new JSONObject();
        // Location is read only when this app or its caller holds coarse location permission;
        // without it, or without a cached fix, the result is an empty object and not an error.
        if (c.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's last cached fix is read and no new fix is requested, so
            // the position may be stale or missing.
            Location last = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                put(gps, "lat", last.getLatitude());
                put(gps, "lng", last.getLongitude());
            }
        }
        return gps;
    }

    @Override
    public JSONArray getWifiInfoJson(Context c) {
        return new JSONArray();
    }

    @Override
    public JSONObject getDeviceInfoJson(Context c) {
        // Sizes are in raw pixels with the density beside them, for example screen_width 1080,
        // screen_height 2340 and density 3.0.
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        JSONObject device = json("os", "android");
        put(device, "os_version", Build.VERSION.RELEASE);
        put(device, "brand", Build.BRAND);
        put(device, "model", Build.MODEL);
        put(device, "screen_width", dm.widthPixels);
        put(device, "screen_height", dm.heightPixels);
        put(device, "density", dm.density);
        return device;
    }

    @Override
    public JSONObject getUDIDInfoJson(Context c) {
        // Settings.Secure.getString may return null, and org.json's put with a null value leaves
        // the key out, so the object can come back empty.
        return json("android_id", Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public JSONObject getAppInfoJson(Context c, String appid) {
        JSONObject app = json("package", c.getPackageName());
        put(app, "app_id", appid);
        // If the package manager can't find this app's own package, the object keeps package and
        // app_id and leaves out both version fields.
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            put(app, "version_name", info.versionName);
            put(app, "version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return app;
    }

    @Override
    public BannerViewInterface getBannerView(Activity activity, ADSize size, String posId, String appId) {
        return new BannerViewImpl(activity, size, posId, appId);
    }

    @Override
    public ActivityInterface getActivityDelegate(String delegateName, Activity owner) {
        // Any other delegate name gives null, so the caller must cope with having no delegate.
        return "landing".equals(delegateName) ? new LandingPageDelegate(owner) : null;
    }

    @Override
    public ServiceInterface getDownloadServiceDelegate(Service s) {
        return new DownloadController(s);
    }

    @Override
    public NativeExpressViewInterface getNativeExpressADView(NativeExpressInterface delegate, Context c, ViewGroup adView,
                                                             cn.jiguang.adsdk.api.options.ADSize adSize, String posId, String appId,
                                                             String ext, HashMap<String, JSONObject> adsItemMap) {
        return null;
    }

    @Override
    public InterstitialADInterface getIADView(Activity a, String posId, String appId) {
        return null;
    }

    @Override
    public NativeExpressInterface getNativeExpressADDelegate(Context c, cn.jiguang.adsdk.api.options.ADSize size, String atype,
                                                             String appId, ADListener listener) {
        return null;
    }

    @Override
    public NativeADInterface getNativeADDelegate(Context c, String atype, String appId, ADListener listener) {
        // The loader takes the app id before the ad type, which is the reverse of this method's
        // parameters.
        return new NativeAdLoader(c, appId, atype, listener);
    }

    /** SplashAD hands the app id first and the slot id second. */
    @Override
    public SplashViewInterface getNativeSplashAdView(Context c, String appId, String posId) {
        return new SplashViewImpl(c, appId, posId);
    }

    /**
     * Builds an object holding a single key, which the getters then add to.
     */
    private static JSONObject json(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    /**
     * Returns the same object so that calls can chain, and turns org.json's checked JSONException
     * into an unchecked IllegalStateException, so a bad value fails loudly instead of leaving a
     * half-filled object.
     */
    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
