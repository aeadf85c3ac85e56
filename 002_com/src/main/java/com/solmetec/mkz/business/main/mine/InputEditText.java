/*
 * Edit text that wraps its input connection so that soft-keyboard key events also reach a listener
 * set with setSoftKeyListener. onCreateInputConnection wraps the connection built by the base
 * class, and the wrapper turns single-character soft deletes into DEL key presses and reports each
 * key event to that listener before passing it on.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class InputEditText extends AppCompatEditText {
    /**
     * Receives every key event sent through the wrapped connection; it may stay null, and then
     * events are only forwarded.
     */
    private View.OnKeyListener softKeyListener;
    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context) {
        super(context);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is created with mutable set to true and hands every call it does not
        // override to the base connection.
        return new SoftKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setSoftKeyListener(View.OnKeyListener softKeyListener) {
        this.softKeyListener = softKeyListener;
    }


    private class SoftKeyInputConnection extends InputConnectionWrapper {

        public SoftKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {

            //软键盘删除一个字符时改为发送删除键事件
            if (beforeLength == 1 && afterLength == 0) {
                // Only a delete of exactly one character before the cursor and none after is
                // rewritten, e.g. (1, 0); a call such as (2, 0) or (1, 1) goes straight to the
                // base. Both events go through this class's sendKeyEvent, so the listener sees
                // them, and the up event is sent only if the down event returned true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (softKeyListener != null) {
                // The listener's return value is not used, so the event is always forwarded to the
                // base connection afterwards.
                softKeyListener.onKey(InputEditText.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }
    }
}
