package cn.jiguang.ad.plugin.utils;

/**
 * A view showing an ad: told when the ad's app download changes state, and when it is released.
 */
public interface AdView {
    default void onStateChanged() {
    }

    default void onRelease() {
    }
}
