/*
 * Extends AnimationDrawable so that a one-shot run calls a listener once the sum of its frame
 * durations has passed after start. A main-thread handler holds that delayed call. Each start and
 * stop removes any pending call, so only the most recent start can report finishing.
 */
package com.solmetec.library.views;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A frame animation that tells a listener when a one-shot run has shown its last frame.
 */
public class FrameAnimation extends AnimationDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /** The sum of all frame durations, in milliseconds. */
    public int totalDuration() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    @Override
    public void start() {
        super.start();
        // This drops the call from an earlier start, so a restart does not report twice.
        handler.removeCallbacksAndMessages(null);
        // Looping animations never finish. A listener set after start is not called for that run.
        if (isOneShot() && onFinishListener != null) {
            // Frames of 100, 100 and 200 ms give a call 400 ms after start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
            }, totalDuration());
        }
    }

    @Override
    public void stop() {
        // Stopping cancels the pending call, so a run stopped early reports nothing.
        handler.removeCallbacksAndMessages(null);
        super.stop();
    }
}
