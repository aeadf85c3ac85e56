package com.umeng.app.pro;

import org.json.JSONObject;

/**
 * json追加参数
 */
public interface JsonAppenderProvider {
    /**
     * json追加参数
     */
    JSONObject getJSONAppender();
}
