/*
 * Supplies a Drawable on demand; implementations are declared usable from several threads.
 */
package com.umeng.app.pro;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface DrawableProvider {

    Drawable getDrawable();
}
