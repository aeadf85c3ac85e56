/*
 * Maps screen keys to page ids and channel ids using two JSON objects read from asset files.
 * loadConfig must run before any lookup; until it does, or if a file fails to parse, the matching
 * object stays null and lookups return "". A key of the form "name_suffix" that has no exact entry
 * falls back to the part before the first underscore.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PageIdMapper {

    static PageIdMapper instance;
    JSONObject pageJson, channelJson;

    public static PageIdMapper getInstance() {
        if (instance == null) {
            instance = new PageIdMapper();
        }
        return instance;
    }

    String separator = "_";

    public void loadConfig(Context context) {
        String jsonStr_pageId = FileUtils.readAssetFile(context, "pageid.json");
        String jsonStr_channel = FileUtils.readAssetFile(context, "channel.json");
        try {
            // Each file is parsed in its own try block, so a bad page file does not stop the
            // channel file from loading.
            pageJson = new JSONObject(jsonStr_pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            channelJson = new JSONObject(jsonStr_channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String lookupPage(String key) {
        String pageId = "";
        if (StringUtils2.isNotEmpty(key)) {
            String defaultKey = "desktop";
            // "desktop" is returned as it is, without being looked up.
            if (defaultKey.equals(key)) {
                return key;
            }
            try {
                if (pageJson != null) {
                    if (pageJson.has(key)) {
                        // An exact hit returns the mapped id joined to the full key: key "home"
                        // mapped to "P01" gives "P01_home".
                        pageId = pageJson.getString(key);
                        return pageId + separator + key;
                    } else if (key.contains(separator)) {
                        String[] arr = key.split(separator);
                        // "home_boy" with no entry of its own but an entry for "home" gives
                        // "P01_home_boy", so the full key is kept after the id.
                        if (pageJson.has(arr[0])){
                            pageId = pageJson.getString(arr[0]);
                            return pageId + separator + key;
                        }else {
                            LogUtils.debug("传入的key不正确");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (pageId.contains(separator)) {
            String[] arr = pageId.split(separator);
            return arr[0];
        } else if (StringUtils2.isEmpty(pageId) && StringUtils2.isNotEmpty(key) && key.contains(".WebViewActivity")) {
            return key;
        } else {
            return "";
        }
    }

    public String pageIdOrDefault(String key, String defaultId) {
        // Anything from the first "@" onward is dropped before lookup, so "home@123" is looked up
        // as "home".
        if (!TextUtils.isEmpty(key) && key.contains("@")) {
            key = key.split("@")[0];
        }
        String pageSex = pageIdOf(key);
        // The default key is looked up only when the main key resolves to "".
        return TextUtils.isEmpty(pageSex) ? pageIdOf(defaultId) : pageSex;
    }

    public String pageIdOf(String key) {
        String pageId = lookupPage(key);
        // Removes one fixed web-page suffix, with its leading separator, from the result.
        if (pageId.contains("_https://m.comic-site.example/shop/integral/?showToolBar=1")) {
            pageId = pageId.replace("_https://m.comic-site.example/shop/integral/?showToolBar=1", "");
        }
        return pageId;
    }


    /**
     * Returns the raw channel value for the key, or for the part before its first underscore;
     * otherwise it returns "".
     */
    private String lookupChannel(String key) {
        if (StringUtils2.isNotEmpty(key)) {
            try {
                if (channelJson != null) {
                    if (channelJson.has(key)) {
                        return channelJson.getString(key);
                    } else if (key.contains(separator)) {
                        String[] arr = key.split(separator);
                        if (channelJson.has(arr[0])) {
                            return channelJson.getString(arr[0]);
                        } else LogUtils.debug("传入的key不正确");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String channelIdOrDefault(String key, String defaultId) {
        String pageSex = channelIdOf(key);
        return TextUtils.isEmpty(pageSex) ? channelIdOf(defaultId) : pageSex;
    }

    public String channelIdOf(String key) {
        String channel = lookupChannel(key);
        // Only the part of the value before its first underscore is kept: "C7_extra" gives "C7".
        if (channel.contains(separator)) {
            String[] arr = channel.split(separator);
            return arr[0];
        } else {
            return channel;
        }
    }
}
