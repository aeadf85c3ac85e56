// Stand-in for the QR scanner library's capture fragment (com.uuzuche.lib_zxing, not served): it
// shows the camera preview and runs the app's scanner pipeline (CameraManager, DecodeThread,
// DecodeHandler, through CaptureActivityHandler) until a frame decodes; the text, or a camera that
// can't be opened, goes to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.umeng.app.pro.CameraManager;
import com.umeng.app.pro.CaptureActivityHandler;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap barcode, String result);

        void onAnalyzeFailed();
    }

    private AnalyzeCallback analyzeCallback;
    private CaptureActivityHandler handler;
    private SurfaceHolder surfaceHolder;

    public void setAnalyzeCallback(AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraManager.init(getActivity().getApplication());
        // This stub returns a bare SurfaceView with no viewfinder drawn over the preview, unlike
        // the library's fragment, which inflates its own layout with one.
        SurfaceView surfaceView = new SurfaceView(getActivity());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceHolder != null) {
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    /** The scan frame is a centred square of two thirds of the screen's width. */
    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.getInstance().openDriver(holder);
        } catch (Exception e) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return;
        }
        CameraManager.frameWidth = CameraManager.frameHeight = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    /**
     * This stub passes empty text to onAnalyzeSuccess and plays no beep or vibration, unlike the
     * library, which reports an empty result through onAnalyzeFailed.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceHolder == null) {
            surfaceHolder = holder;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
