/*
 * Picks one advert, builds a JSON report string for it and hands both to adPlatformLoader,
 * choosing the platform by the advert's advertiser code. All loads share adLoadListener. Errors
 * and closes go to the subclass's onAdFailed, and a completed ad is reported through requestTask
 * before requestNextAdvert is called. Subclasses supply the three abstract hooks. adPlatformLoader
 * and context are read by every load path but never assigned here, so they need values before
 * loadAdvert, showAdvert, pauseAd or resumeAd runs.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solmetec.library.R;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdLoader3 {

    public static String advertTypeOne = "1";
    public static String advertTypeTwo = "2";
    /**
     * An empty advertiser code selects the Tencent loader.
     */
    public static String advertTypeEmpty = "";
    public static String advertTypeFour = "4";
    public static String advertTypeTen = "10";
    public static String advertTypeEleven = "11";
    public static String advertTypeTwelve = "12";
    public int adIndex;
    public ReadAdController adPlatformLoader;
    public ReadAdvert currentAdvert;
    /**
     * Holds the list chosen by the latest loadAdvert call, either type one or type two.
     */
    List<ReadAdvert> adList;
    public Context context;

    AdLoadListener adLoadListener = new AdLoadListener() {

        @Override
        public void onPlatformLoaded(LoadAdFactory.PLATFORM platform) {
        }

        @Override
        public void onError(String msg) {
            onAdFailed();
            Toast.makeText(BaseApplication.getInstance(), "暂无匹配广告，建议稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdComplete(float price) {
            // Reports the finished ad for currentAdvert. Both outcomes then call
            // requestNextAdvert, so a failed report still moves on to the next ad.
            adPlatformLoader.requestTask(currentAdvert, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    requestNextAdvert();
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(BaseApplication.getInstance(), "暂无匹配广告，建议稍后重试", Toast.LENGTH_SHORT).show();
                    requestNextAdvert();
                }
            });
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClosed() {
            // To the subclass, a closed ad looks the same as a failed load.
            onAdFailed();
        }
    };

    /**
     * @param loadAdvertType 广告位类型，为 1 时取第一类广告，否则取第二类
     * @param visitAdvert    上报广告参数的 JSON 字符串
     * @param index          用于创建广告管理器
     * @param module         传给广告平台加载器
     */
    public void loadAdvert(int loadAdvertType, String visitAdvert, int index, String module) {
        // The manager returned for this index supplies both advert lists and their read positions.
        ReadAdManager readAdManager = StyleFactory.createStyle(index);

        //按广告位类型取广告集合
        if (loadAdvertType == 1) {
            adList = readAdManager.getTypeOneAds();
        } else {
            adList = readAdManager.getTypeTwoAds();
        }

        if (null != adList && adList.size() > 0) {
            // The view is prepared before the advertiser is checked, so it also runs when the
            // advertiser turns out to be unsupported.
            prepareAdView();
            //通过索引,每次拿单个广告
            if (loadAdvertType == 1) {
                // The position is read before it is advanced, so this call uses the current slot
                // and the next call with the same type gets the following one.
                currentAdvert = adList.get(readAdManager.loadTypeOneIndex());
                readAdManager.advanceTypeOneIndex();
            } else {
                currentAdvert = adList.get(readAdManager.loadTypeTwoIndex());
                readAdManager.advanceTypeTwoIndex();
            }

            JSONObject jsonObjectOne = null;
            try {
                jsonObjectOne = new JSONObject(visitAdvert);
                // The chosen advert's record_id is added to the caller's visit parameters.
                jsonObjectOne.put("record_id", currentAdvert.getRecord_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String jsonOne = jsonObjectOne.toString();

            // Advertiser "2" goes to ByteDance with the slot type, "4" to Baidu, "" to Tencent and
            // "12" to GDT. Any other code only shows a toast, so no listener callback fires and
            // the subclass hears nothing.
            if (advertTypeTwo.equals(currentAdvert.getAdvertiser())) {
                adPlatformLoader.loadByteDanceAd(currentAdvert, jsonOne, loadAdvertType, module, adLoadListener);
            } else if (advertTypeFour.equals(currentAdvert.getAdvertiser())) {
                adPlatformLoader.loadBaiduAd(currentAdvert, jsonOne, module, adLoadListener);
            } else if (advertTypeEmpty.equals(currentAdvert.getAdvertiser())) {
                adPlatformLoader.loadTencentAd(currentAdvert, jsonOne, module, adLoadListener);
            } else if (advertTypeTwelve.equals(currentAdvert.getAdvertiser())) {
                // The GDT loader needs an Activity, so context must be one here or the cast throws
                // ClassCastException.
                adPlatformLoader.loadGdtAd((Activity) context, currentAdvert, jsonOne, loadAdvertType, module, adLoadListener);
            } else {
                DialogUtils.showToastMessage(BaseApplication.getInstance(), "当前版本不支持该广告", false);
            }
        } else {
            // With a null or empty list, only the no-ad tip is shown; prepareAdView is not called
            // and no platform is contacted.
            DialogUtils.showToastMessage(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.mkz_no_ad_tips), false);
        }
    }

    public void pauseAd() {
        adPlatformLoader.pauseAd();
    }

    public void resumeAd() {
        adPlatformLoader.resumeAd();
    }

    /**
     * Loads a given advert directly, skipping the list and index rotation. It builds its own
     * report JSON from the user id, a fixed app_id, DeviceInfo.osVersion and the advert's
     * record_id.
     */
    public void showAdvert(ReadAdvert advert, String module) {
        prepareAdView();

        JSONObject jsonObjectTwo = null;
        try {
            jsonObjectTwo = new JSONObject();
            jsonObjectTwo.put("uid", UserManager.getUserId());
            jsonObjectTwo.put("app_id", "104");
            jsonObjectTwo.put("app_version", DeviceInfo.osVersion);
            jsonObjectTwo.put("record_id", advert.getRecord_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonTwo = jsonObjectTwo.toString();

        if (advertTypeTwo.equals(advert.getAdvertiser())) {
            // ByteDance receives slot type 1 here, while GDT below receives 0, whatever the
            // caller's slot.
            adPlatformLoader.loadByteDanceAd(advert, jsonTwo, 1, module, adLoadListener);
        } else if (advertTypeFour.equals(advert.getAdvertiser())) {
            adPlatformLoader.loadBaiduAd(advert, jsonTwo, module, adLoadListener);
        } else if (advertTypeEmpty.equals(advert.getAdvertiser())) {
            adPlatformLoader.loadTencentAd(advert, jsonTwo, module, adLoadListener);
        } else if (advertTypeTwelve.equals(advert.getAdvertiser())) {
            // Unlike loadAdvert, an unknown advertiser code falls through silently here, with no
            // toast.
            adPlatformLoader.loadGdtAd((Activity) context, advert, jsonTwo, 0, module, adLoadListener);
        }
    }

    /**
     * Called after a completed ad has been reported, whether or not the report succeeded.
     */
    public abstract void requestNextAdvert();

    /**
     * Called on a load error and when the ad is closed.
     */
    public abstract void onAdFailed();

    /**
     * Called before a platform loader is asked to load.
     */
    public abstract void prepareAdView();
}
