// Stand-in for the Pangle (bytedance) ad SDK's ad image (ad service; not rebuilt).
package com.bytedance.sdk.openadsdk;

public interface TTImage {

    String getImageUrl();

    boolean isValid();

    int getWidth();

    int getHeight();
}
