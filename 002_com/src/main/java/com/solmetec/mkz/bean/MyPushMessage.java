/*
 * Serializable push message with a type, id, content, int creation time, a read flag and a string
 * map of extra fields read through getExtra.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.Map;

public class MyPushMessage implements Serializable {
    private String type;
    private Map<String, String> extra;
    private boolean read;
    private String id;
    private int creatTime;
    private String content;

    public String getType() {
        return type;
    }

    /**
     * A value of the message's extra fields, or the default when the message lacks it.
     */
    public String getExtra(String key, String defaultValue) {
        // A null map, a missing key and a key mapped to null all give defaultValue; for example,
        // getExtra("url", "") with empty extras returns "".
        String value = extra == null ? null : extra.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isRead() {
        return read;
    }

    public void markAsRead() {
        // Only sets this object's flag; nothing here sets it back to unread.
        read = true;
    }

    public String getId() {
        return id;
    }

    public int getCreatTime() {
        return creatTime;
    }

    public String getContent() {
        return content;
    }
}
