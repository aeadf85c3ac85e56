package com.solmetec.mkz.common.utils.events.bean;

/**
 * The ways a user signs in, with the key that the behaviour records carry.
 */
public enum LoginType {
    GUEST("guest"),
    MKXQ("account"),
    WEIXIN("weixin"),
    QQ("qq"),
    SINA("sina");

    private final String key;

    LoginType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
