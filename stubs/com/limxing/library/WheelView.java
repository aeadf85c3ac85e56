package com.limxing.library;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Stand-in for the date picker library com.limxing.library (not served): one wheel of AlertView, over the
 * platform's NumberPicker.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, int min, int max) {
        super(context);
        setMinValue(min);
        setMaxValue(max);
    }

    /** The position of the shown value, 0 for the first. */
    public int getSelectedItem() {
        return getValue() - getMinValue();
    }
}
