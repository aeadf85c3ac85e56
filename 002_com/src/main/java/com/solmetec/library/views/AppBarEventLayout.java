package com.solmetec.library.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An AppBarLayout that calls its record-check callback when a touch on it ends, so the screen can
 * report what the moved bar now exposes (as PullToRefreshBase does when a refresh ends).
 */
public class AppBarEventLayout extends AppBarLayout {

    public interface IRecordCheckCallBack {
        void onRecordCheck();
    }

    private IRecordCheckCallBack recordCheckCallBack;

    public AppBarEventLayout(Context context) {
        super(context);
    }

    public AppBarEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIRecordCheckCallBack(IRecordCheckCallBack callBack) {
        recordCheckCallBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recordCheckCallBack != null) {
            recordCheckCallBack.onRecordCheck();
        }
        return handled;
    }
}
