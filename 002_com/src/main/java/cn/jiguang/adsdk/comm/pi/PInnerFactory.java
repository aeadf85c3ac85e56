/*
 * Factory through which SDK code gets implementations it knows only by interface. These cover
 * views and delegates for the banner, interstitial, native, native express and splash formats,
 * activity and download-service delegates, and device, network, location, Wi-Fi, UDID and app
 * details as JSON. Two different ADSize types are used: the banner view takes
 * cn.jiguang.adsdk.api.banner.ADSize, while the native express methods take the fully qualified
 * cn.jiguang.adsdk.api.options.ADSize.
 */
package cn.jiguang.adsdk.comm.pi;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.adsdk.api.banner.ADSize;
import cn.jiguang.adsdk.comm.event.ADListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PInnerFactory {

    JSONObject getNetInfoJson(Context c);

    JSONObject getGPSInfoJson(Context c);

    JSONArray getWifiInfoJson(Context c);

    JSONObject getDeviceInfoJson(Context c);

    JSONObject getUDIDInfoJson(Context c);

    JSONObject getAppInfoJson(Context c, String appid);

    BannerViewInterface getBannerView(Activity activity, ADSize size, String posId, String appId);

    ActivityInterface getActivityDelegate(String delegateName, Activity owner);

    ServiceInterface getDownloadServiceDelegate(Service s);

    /**
     * Takes the NativeExpressInterface delegate the view belongs to, plus a map from string keys
     * to JSON ad items.
     */
    NativeExpressViewInterface getNativeExpressADView(NativeExpressInterface delegate, Context c, ViewGroup adView, cn.jiguang.adsdk.api.options.ADSize adSize, String posId, String appId, String ext, HashMap<String, JSONObject> adsItemMap);

    InterstitialADInterface getIADView(Activity a, String posId, String appId);

    NativeExpressInterface getNativeExpressADDelegate(Context c, cn.jiguang.adsdk.api.options.ADSize size, String atype, String appId, ADListener listener);

    NativeADInterface getNativeADDelegate(Context c, String atype, String appId, ADListener listener);


    SplashViewInterface getNativeSplashAdView(Context c, String posId, String appId);
}
