package com.umeng.app.pro;

import android.view.View;

/**
 * A screen that takes views created in code into the skin, with the attributes to skin.
 */
public interface st {
    void addSkinViews(View view, nt... dynamicAttrs);
}
