/*
 * Splash ad operations: attach an ADListener, supply a custom skip view, set the fetch delay, and
 * fetch and show the ad inside a given container.
 */
package cn.jiguang.adsdk.comm.pi;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.adsdk.comm.event.ADListener;

public interface SplashViewInterface {

    void setAdListener(ADListener adListener);

    void setSkipView(View skipView);

    void setFetchDelay(int delay);

    void fetchAndShowIn(ViewGroup container);

}
