/*
 * Date picker dialog that keeps a caller-set title, reapplying it each time the selected date
 * changes.
 */
package com.solmetec.mkz.business.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.DatePicker;

/**
 * 可更新标题的DatePickerDialog
 */
public class TitledDatePickerDialog extends DatePickerDialog {

    /**
     * Last title given to updateTitle. It stays null until that is called.
     */
    private CharSequence title;

    public TitledDatePickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * Stores the title for later reuse, then shows it now.
     */
    public void updateTitle(CharSequence title) {
        this.title = title;
        setTitle(title);
    }

    /**
     * The superclass handles the date change first, and that can replace the title, so the stored
     * one is set again afterwards. If updateTitle was never called, setTitle receives null.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        setTitle(this.title);
    }
}
