/*
 * Delivers camera preview frames to a Handler as messages. The caller first calls setHandler with
 * a target and a message code; the next onPreviewFrame sends the frame bytes with the camera
 * resolution, then drops the handler, so each setHandler call yields at most one message.
 */
package com.umeng.app.pro;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 相机预览回调
 */
public final class CameraPreviewCallback implements Camera.PreviewCallback {
    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigManager cameraConfig;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;
    CameraPreviewCallback(CameraConfigManager cameraConfig, boolean oneShot) {
        this.cameraConfig = cameraConfig;
        this.oneShot = oneShot;
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat=message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraConfig.getCameraResolution();
        // When oneShot is false, the preview callback is removed from the camera after this frame
        // arrives.
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }

        if (handler != null) {
            // 把预览帧和分辨率交给处理者，只发送一次
            Message message = handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler means later frames are only logged until setHandler is called
            // again.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
