// Stand-in for the date-picker dialog library (not served): a small working picker of year, month and day.
package com.limxing.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class AlertView {

    /** One wheel; getSelectedItem() is the 0-based position. */
    public static class Wheel extends NumberPicker {
        Wheel(Context context, int min, int max) {
            super(context);
            setMinValue(min);
            setMaxValue(max);
        }

        public int getSelectedItem() {
            return getValue() - getMinValue();
        }
    }

    private final AlertDialog dialog;
    private final Wheel year;
    private final Wheel month;
    private final Wheel day;

    public AlertView(String title, Context context, int minYear, int maxYear, final c listener) {
        year = new Wheel(context, minYear, maxYear);
        year.setValue(maxYear);
        month = new Wheel(context, 1, 12);
        day = new Wheel(context, 1, 31);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.result(String.format(Locale.US, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue()));
                    }
                }).create();
    }

    /** Shows the picker. */
    public void e() {
        dialog.show();
    }

    /** The month wheel. */
    public Wheel j() {
        return month;
    }

    /** The day wheel. */
    public Wheel k() {
        return day;
    }
}
