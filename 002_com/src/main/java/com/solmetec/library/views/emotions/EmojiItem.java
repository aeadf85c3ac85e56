/*
 * Holds one emoji tab's local icon, optional network URL and selection flag for EmojiAdapter.
 */
package com.solmetec.library.views.emotions;

import android.graphics.drawable.Drawable;

public class EmojiItem {
    public Drawable icon = null;
    /**
     * 网络加载的表情url
     */
    public String url="";

    public boolean selected = false;
}
