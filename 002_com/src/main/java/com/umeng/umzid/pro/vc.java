/*
 * Ad contract on top of BaseAd that adds attaching to a parent ViewGroup and showing.
 */
package com.umeng.umzid.pro;

import android.view.ViewGroup;

import com.melsavex.mkz.x.ad.display.core.api.base.BaseAd;

public interface vc extends BaseAd {
    void a(ViewGroup parent);
    void show();
}
