// Stand-in for the Baidu mobads SDK's native ad (ad service; not rebuilt): none is ever loaded.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    MaterialType getMaterialType();

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    boolean isAdAvailable(android.content.Context context);

    void recordImpression(View view);

    void handleClick(View view);
}
