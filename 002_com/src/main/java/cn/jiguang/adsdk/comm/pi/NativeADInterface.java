package cn.jiguang.adsdk.comm.pi;

/**
 * Loads native ads; results go to the ADListener given to the factory (event 41 with the list,
 * 32 with an error code and message).
 */
public interface NativeADInterface {
    void setDownAPPConfirmPolicy(int policy);

    void loadAd(int adCount);
}
