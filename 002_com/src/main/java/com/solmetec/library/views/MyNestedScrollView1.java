/*
 * A ScrollView that, on every intercept check, first tells its parent not to intercept and then
 * still decides interception by ScrollView's own rules.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 拦截判断时请求父控件不要拦截触摸事件
 */
public class MyNestedScrollView1 extends ScrollView{
    public MyNestedScrollView1(Context context) {
        this(context,null);
    }

    public MyNestedScrollView1(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyNestedScrollView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This runs for every event that reaches the intercept check, so the request is repeated
        // on each event of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

}
