package cn.jiguang.ad.plugin.bean;

/**
 * The ad type an ad slot serves, as the server names it in each ad's "type".
 */
public enum AdType {
    FULL_SCREEN("splash"), BANNER("banner"), NATIVE("native");

    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
