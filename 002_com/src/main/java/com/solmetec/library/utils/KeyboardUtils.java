/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and test whether a
 * touch lies outside the on-screen bounds of a focused EditText.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void showKeyboard(EditText et, Context cxt) {
        InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls use SHOW_FORCED; cxt must not be null, since getSystemService is called on it
        // directly.
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏输入法
     * @param cxt
     * @param focus
     */
    public static Boolean hideKeyboard(Context cxt, View focus) {
        InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when focus or the manager is null, and otherwise whatever
        // hideSoftInputFromWindow reports for the focus view's window token.
        if (focus != null && imm != null)
            return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        else
            return false;
    }

    /**
     * 判断点击的地方是否在EditText以外
     * @param focus
     * @param event
     * @return
     */
    public static boolean isTouchOutsideEditText(View focus, MotionEvent event) {
        if (focus != null && focus instanceof EditText) {
            int[] location = {0, 0};
            // The bounds are window coordinates, so the event's getX and getY must be relative to
            // the window as well.
            focus.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + focus.getHeight();
            int right = left + focus.getWidth();
            // Edges count as outside: an EditText at (100, 200) sized 300 by 50 spans 100–400 by
            // 200–250, so a touch at (50, 220) gives true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
