/*
 * Maps page keys to page ids using a JSON table loaded from the bj_pageid.json asset, and holds
 * one current page id that is set from outside. init must run before any lookup for the table
 * rules to apply; until then only the pattern rules in resolvePageId take effect. getDisplayPageId
 * resolves a key and rewrites web-view entries for display. getPageIdOrDefault resolves a key with
 * a fallback and cuts the result at the first underscore.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析pageId映射表，管理pageId
 */
public class PageIdManager {
    /**
     * Created lazily by getInstance, with no locking.
     */
    static PageIdManager instance;
    JSONObject pageIds;
    String separator = "_";//字段分隔符，使用下划线

    public static PageIdManager getInstance() {
        if (instance == null) {
            instance = new PageIdManager();
        }
        return instance;
    }

    /**
     * 将传入的key解析为pageId，无法解析时返回空字符串
     */
    private String resolvePageId(String key) {
        String realKey = "";

        // The rules are tried in order and the first match wins. Keys containing "desktop" are
        // returned as they are. "a@b" gives "b", while three or more @-parts fall through. A key
        // starting with final_ gives the last of its two or three &-separated parts.
        if (StringUtils2.isNotEmpty(key)) {
            //包含desktop的直接当做pageId
            if (key.contains("desktop")) {
                return key;
            }

            if (key.contains("@")) {
                String[] s = key.split("@");
                if (s.length == 2) {
                    return s[1];
                }
            }
            if (key.startsWith("final_")) {
                String[] s = key.split("&");
                if (s.length == 2 || s.length == 3) {
                    return s[s.length - 1];
                }
            }
            try {
                if (pageIds != null) {
                    if (pageIds.has(key)) {
                        return pageIds.getString(key);
                    }
                    // When a key such as "home_list" has no exact entry, the part before the first
                    // underscore is looked up instead; if "home" maps to "P1", the result is
                    // "P1_home_list".
                    if (key.contains(separator)) {
                        //只取第一个下划线前的数据作为key
                        String s = key.split(separator)[0];
                        if (pageIds.has(s)) {
                            return pageIds.getString(s) + separator + key;
                        }
                        LogUtils.debug("传入的key不正确");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (realKey.contains(separator)) {
            return realKey.split(separator)[0];
        }
        // When no other rule matched, keys naming .WebViewActivity are returned unchanged, so
        // getDisplayPageId can rewrite them.
        if (StringUtils2.isEmpty(realKey) && StringUtils2.isNotEmpty(key) && key.contains(".WebViewActivity")) {
            return key;
        }

        return realKey;
    }


    public void init(Context context) {
        String pagerIdFile = FileUtils.readAssetFile(context, "bj_pageid.json");
        try {
            pageIds = new JSONObject(pagerIdFile);
            LogUtils.debug("初始化北京pageId表成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由外部设置的当前pageId
     */
    private String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * @param pageId    关联id
     * @param  defaultPageId 默认
     */
    public String getPageIdOrDefault(String pageId, String defaultPageId) {
        String realPageId = getDisplayPageId(pageId);
        if (TextUtils.isEmpty(realPageId)) {
            realPageId = getDisplayPageId(defaultPageId);
        }

        if (StringUtils2.isEmpty(realPageId)) {
            return realPageId;
        }

        // Continuing the earlier example, "P1_home_list" is cut to "P1".
        if (realPageId.contains(separator)) {
            return realPageId.split(separator)[0];
        }

        return realPageId;
    }

    public String getDisplayPageId(String pageId) {
        String realPageId = resolvePageId(pageId);
        // A web-view entry that contains both an underscore and "http" becomes "H5页面-" followed by
        // the text from the first "http" onward.
        if (realPageId.contains("WebViewActivity") && realPageId.contains(separator) && realPageId.contains("http")) {
            realPageId = "H5页面-" + realPageId.substring(realPageId.indexOf("http"));
        }

        return realPageId;
    }

    public void clearPageId(String pageId) {
    }
}
