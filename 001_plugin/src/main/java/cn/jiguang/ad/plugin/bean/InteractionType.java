package cn.jiguang.ad.plugin.bean;

/**
 * What a click on the ad does, by the server's "interaction" number: open the landing page (1),
 * download an app (2), open a deep link or else the landing page (3), open a deep link or else
 * download (4).
 */
public enum InteractionType {
    SURFING(1), DOWNLOAD(2), DEEPLINK1(3), DEEPLINK2(4);

    private final int value;

    InteractionType(int value) {
        this.value = value;
    }

    public static InteractionType valueOf(int value) {
        for (InteractionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return SURFING;
    }
}
