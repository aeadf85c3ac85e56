/*
 * Camera auto-focus callback that passes each focus result to a registered Handler as a delayed
 * message whose object is the boolean success flag. The handler is cleared after one delivery, so
 * later callbacks only log until it is registered again.
 */
package com.umeng.app.pro;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

    private static final String TAG = CameraAutoFocusCallback.class.getSimpleName();

    private Handler handler;
    private int messageId;

    /**
     * Needs to be called before each focus request whose result should arrive; messageId becomes
     * the message's what value.
     */
    public void setAutoFocusHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, success);
            // Deliver the focus result after a 1500 ms delay; the handler is used only once.
            handler.sendMessageDelayed(message, 1500L);
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }

    }
}
