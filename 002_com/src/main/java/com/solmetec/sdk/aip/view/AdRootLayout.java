/*
 * RelativeLayout subclass that adds no behavior. Its type lets AdViewUtils find earlier ad roots
 * with instanceof.
 */
package com.solmetec.sdk.aip.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdRootLayout extends RelativeLayout {
    public AdRootLayout(Context context) {
        super(context);
    }
}
