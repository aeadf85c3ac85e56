package cn.jiguang.adsdk.comm.pi;

/**
 * Loads native express ads; results go to the ADListener given to the factory.
 */
public interface NativeExpressInterface {
    void loadAd(int adCount);
}
