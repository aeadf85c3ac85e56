/*
 * A button that, when pressed while enabled and idle, disables itself, starts a 60-second
 * CountDownTimer that shows the remaining seconds as its text, and asks the callback for a code.
 * When the countdown ends, or reset() is called, the timer is dropped, the original text is put
 * back, and the button is enabled.
 */
package com.solmetec.lib.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Verification-code button: a press asks the callback for a code and counts down 60 seconds,
 * disabled, before it can be pressed again; reset() ends the count at once.
 */
public class TimeButton extends Button {

    public interface Callback {
        void onRequestCode();
    }

    private static final int SECONDS = 60;
    private Callback callback;
    private CharSequence idleText;
    private CountDownTimer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        // timer is non-null only while a countdown runs, so presses during the countdown start
        // nothing.
        if (isEnabled() && timer == null) {
            start();
            if (callback != null) {
                callback.onRequestCode();
            }
        }
        return super.performClick();
    }

    private void start() {
        // Saved so that reset can put the label back after the countdown text.
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 58001 ms left shows "59s" rather than "58s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    /**
     * The text is restored only when a countdown was running, but the button is enabled in every
     * case.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
        }
        setEnabled(true);
    }
}
