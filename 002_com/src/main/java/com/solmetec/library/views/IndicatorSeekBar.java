/*
 * Extends SeekBar so it can report to two listeners at once. It installs its own change listener
 * on the base class, which passes each event first to the ordinary listener and then to the
 * indicator listener. The indicator listener also receives the progress as a fraction of max. The
 * two setOnSeekBarChangeListener overloads only store listeners, so the internal dispatcher set in
 * init always stays in place.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that also reports its position as a fraction of the range (0 to 1) to an indicator
 * listener, next to the usual change listener.
 */
public class IndicatorSeekBar extends SeekBar {

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private OnSeekBarChangeListener changeListener;
    private OnIndicatorSeekBarChangeListener indicatorListener;

    public IndicatorSeekBar(Context context) {
        super(context);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This is the only listener the base SeekBar ever holds, because the override below never
        // calls super.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (changeListener != null) {
                    changeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                if (indicatorListener != null) {
                    // For example, progress 50 of max 200 gives 0.25. A max of 0 gives 0 instead
                    // of dividing by zero, which would give NaN or infinity.
                    indicatorListener.onProgressChanged(seekBar, progress, getMax() > 0 ? progress / (float) getMax() : 0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(seekBar);
                }
                if (indicatorListener != null) {
                    indicatorListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(seekBar);
                }
                if (indicatorListener != null) {
                    indicatorListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Overriding this keeps callers from replacing the dispatcher; the listener is only
        // stored.
        changeListener = listener;
    }

    /**
     * This overload is chosen by the argument's type. Passing null clears only the indicator
     * listener.
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener listener) {
        indicatorListener = listener;
    }
}
