/*
 * Shows a clear icon at the right end while the field holds text. A text watcher re-evaluates the
 * icon after each edit. A tap released over the icon's strip empties the field, and an extra touch
 * listener is called first for every touch event. Back released before the keyboard handles it is
 * passed to the hide listener.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field showing a clear button at its end while it holds text; tapping the button empties
 * the field. Back pressed while the keyboard shows is reported to the listener.
 */
public class EditTextWithClearButton extends EditText {
    /**
     * This is the icon to show; null means the field never shows a clear button.
     */
    public Drawable clearDrawable;
    /**
     * This listener only observes touches: it is called for every event, and its result does not
     * stop the normal handling.
     */
    private OnTouchListener mtOnTouchListener;
    private OnKeyBoardHideListener keyBoardHideListener;

    public interface OnKeyBoardHideListener {
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }

    public EditTextWithClearButton(Context context) {
        super(context);
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // a clear icon given in the layout (drawableRight) is the button until setClearButton replaces it
        clearDrawable = getCompoundDrawables()[2];
        // The button is evaluated once at construction, so an icon from the layout stays hidden
        // while the field starts empty.
        refreshClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearButton();
            }
        });
    }

    public void setClearButton(int resId) {
        clearDrawable = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws with the drawable's own bounds, so a newly loaded drawable is
        // given its intrinsic size here.
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        refreshClearButton();
    }

    public void setMtOnTouchListener(OnTouchListener listener) {
        mtOnTouchListener = listener;
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        keyBoardHideListener = listener;
    }

    public void refreshClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = clearDrawable != null && getText().length() > 0;
        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mtOnTouchListener != null) {
            mtOnTouchListener.onTouch(this, event);
        }
        // The hit strip runs from width minus right padding minus icon width to the right edge.
        // With a width of 300, padding of 10 and an icon of 40, that is x >= 250, at any height.
        // The release is consumed after the text is cleared.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_UP is reported. super still runs, so the keyboard closes as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBoardHideListener != null) {
            keyBoardHideListener.onKeyBoardHide(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
