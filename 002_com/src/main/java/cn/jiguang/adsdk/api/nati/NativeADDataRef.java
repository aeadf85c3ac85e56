package cn.jiguang.adsdk.api.nati;

import android.view.View;

/**
 * One native ad's material, and the calls a host view makes when it shows or is clicked.
 */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    String[] getImgUrls();

    String getName();

    String getSource();

    boolean isAPP();

    int getAPPStatus();

    int getProgress();

    void onExposured(View view);

    void bindTouchView(View view);

    void onClicked(View view);
}
