// Stand-in for the GDT (Tencent ads) SDK's express ad view (ad service; not rebuilt): none is
// ever loaded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /** The material of the loaded ad; none is ever loaded here. */
    public NativeUnifiedADData getBoundData() {
        return null;
    }

    public void render() {
    }

    public void setAdSize(ADSize size) {
    }

    public void destroy() {
    }
}
