// Stand-in for the QR scanner library's capture handler (com.uuzuche.lib_zxing, not served): on
// the main thread it sends the camera's frames to the decode thread (DecodeThread, DecodeHandler)
// and keeps the camera focusing until a frame decodes, then hands the result to the capture
// fragment.
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

public final class CaptureActivityHandler extends Handler {
    private final CaptureFragment fragment;
    private final DecodeThread decodeThread;
    private boolean done;

    public CaptureActivityHandler(CaptureFragment fragment) {
        this.fragment = fragment;
        decodeThread = new DecodeThread(fragment, null, null, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
            }
        });
        decodeThread.start();
        CameraManager cameraManager = CameraManager.getInstance();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        cameraManager.requestAutoFocus(this, R.id.auto_focus);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus && !done) {
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
        } else if (message.what == R.id.decode_failed && !done) {
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.decode_succeeded && !done) {
            done = true;
            fragment.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        }
    }

    /** Stops the preview and the decode thread; no result comes after it. */
    public void quitSynchronously() {
        done = true;
        CameraManager.getInstance().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
