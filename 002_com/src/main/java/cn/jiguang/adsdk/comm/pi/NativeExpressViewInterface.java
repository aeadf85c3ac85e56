/*
 * Native express ad view operations: set its ADSize, attach an ADListener, render, and destroy.
 */
package cn.jiguang.adsdk.comm.pi;

import cn.jiguang.adsdk.api.options.ADSize;
import cn.jiguang.adsdk.comm.event.ADListener;

public interface NativeExpressViewInterface {
    public void render();

    public void setAdSize(ADSize adSize);

    public void destroy();

    public void setAdListener(ADListener adListener);

}
