/*
 * Callback that hands a touch MotionEvent on to a listener.
 */
package com.umeng.app.pro;

import android.view.MotionEvent;

/**
 * 触摸事件派发回调
 *
 */

public interface OnTouchEventListener {

    void onTouchEvent(MotionEvent ev);
}
