/*
 * Single-method callback that receives ad events as ADEvent objects.
 */
package cn.jiguang.adsdk.comm.event;

public interface ADListener {
    void onADEvent(ADEvent event);
}
