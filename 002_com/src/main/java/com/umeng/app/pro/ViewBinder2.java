/*
 * Binds a given view using a context through one bind method.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;

public interface ViewBinder2 {

    void bind(Context context, View view);
}
