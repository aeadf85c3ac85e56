package cn.jiguang.adsdk.api.options;

/**
 * 下载 广告 确认 逻辑 配置
 */
public class DownConfirmPolicy {


    /**
     * Policy values are plain ints 0, 1 and 2, compared against these constants.
     */
    public static final int CONFIRM_POLICY_NONE = 0;

    public static final int CONFIRM_POLICY_WIFI = 1;

    public static final int CONFIRM_POLICY_ALL = 2;

}
