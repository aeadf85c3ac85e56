// Stand-in for the GDT (Tencent ads) SDK's native ad data (ad service; not rebuilt): none is
// ever loaded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {

    String getTitle();

    String getDesc();

    String getImgUrl();

    List<String> getImgList();

    /** 1 two images and text, 2 video, 3 three images, 4 one image. */
    int getAdPatternType();

    String getIconUrl();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void destroy();
}
