// Stand-in for the Baidu mobads SDK's splash listener, under the name its callers use (ad
// service; not rebuilt): onAdFailed, a() shown, onAdClick, onAdDismissed.
package com.baidu.mobads;

public interface g_2 {

    void onAdFailed(String error);

    void a();

    void onAdClick();

    void onAdDismissed();
}
