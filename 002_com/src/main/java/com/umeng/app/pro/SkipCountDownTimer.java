/*
 * Counts down and shows the remaining whole seconds on a skip view, forwarding each tick and the
 * finish to an optional listener.
 */
package com.umeng.app.pro;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * @desc 倒计时
 */

public class SkipCountDownTimer extends CountDownTimer {
    View skipView;
    TickListener callback;


    public SkipCountDownTimer(View skipView, TickListener callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.skipView = skipView;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        if (callback != null)
            callback.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Text is written only when the view is a TextView. Seconds use integer division, so 2999
        // ms shows "跳过2s".
        if (skipView instanceof TextView)
            ((TextView) skipView).setText("跳过" + (millisUntilFinished / 1000) + "s");
        // The listener is optional. Ticks and finish are simply not forwarded when it is null.
        if (callback != null)
            callback.onTick2(millisUntilFinished);
    }

    public interface TickListener {
        void onTick2(long millisUntilFinished);

        void onFinished();
    }
}
