/*
 * Maps an ad platform to a loader bound to the given ad position.
 */
package com.solmetec.library.ad.factory.adload;

/**
 * Name:广告加载工厂类 .
 * <p>
 */
public class LoadAdFactory {

    /**
     * Each of the seven PLATFORM constants has a case, so a non-null platform always yields a
     * loader, while a null platform makes the enum switch throw NullPointerException. TENCENT is
     * obtained from TencentAdLoadSource.getInstance; every other platform gets a new instance on
     * each call.
     */
    public static AdLoadSource create(PLATFORM platform, String adPosition) {
        AdLoadSource adLoadSource = null;

        switch (platform) {
            case BAIDU:
                adLoadSource = new BaiduAdLoadSource(adPosition);
                break;

            case BYTEDANCE:
                adLoadSource = new ByteDanceAdLoadSource(adPosition);
                break;

            case TENCENT:
                adLoadSource = TencentAdLoadSource.getInstance(adPosition);
                break;

            case JUHE:
                adLoadSource = new JuheAdLoader(adPosition);
                break;

            case MKZ:
                adLoadSource = new MkzAdLoader(adPosition);
                break;
            case ZCSDK:
                adLoadSource = new ZcSdkAdLoader(adPosition);
                break;
            case GDMM:
                adLoadSource = new GdmmAdLoader(adPosition);
                break;

        }
        return adLoadSource;

    }

    /**
     * 广告平台
     */
    public enum PLATFORM {
        BAIDU, TENCENT, BYTEDANCE, MKZ, JUHE, ZCSDK, GDMM
    }


}
