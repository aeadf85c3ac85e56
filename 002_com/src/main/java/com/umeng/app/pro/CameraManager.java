/*
 * Holds one static instance that wraps an android.hardware.Camera for preview frames and
 * autofocus. init must run before getInstance returns non-null. After that, openDriver opens and
 * configures the camera, startPreview starts frames, and requestPreviewFrame and requestAutoFocus
 * give the callbacks a Handler and message id. stopPreview and closeDriver undo these steps. The
 * static frame fields set the size and vertical position of a scan rectangle in screen pixels,
 * which getFramingRectInPreview maps into preview coordinates so that buildLuminanceSource can
 * crop to it.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    static final int sdkVersion;
    public static int frameWidth = -1;
    public static int frameHeight = -1;
    public static int framePosition = -1;

    static {
        // This default is kept when the SDK string is not a number, so the device counts as a high
        // version.
        int sdkInt = 10000;
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            // an unparsable SDK string is treated as a recent version
        }
        sdkVersion = sdkInt;
    }

    private final Context context;
    private final CameraConfigManager configManager;
    private Camera camera;
    private final CameraAutoFocusCallback autoFocusHandler;
    private boolean initialized;
    private boolean previewing;
    private final boolean oneShotPreview;
    private final CameraPreviewCallback previewCallbackHandler;
    private Rect framingRect;
    private Rect framingRectInPreview;

    private static CameraManager instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    private CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        // One-shot callbacks are used on SDK levels above 3; otherwise a persistent preview
        // callback is installed, and stopPreview must clear it.
        oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
        previewCallbackHandler = new CameraPreviewCallback(configManager, oneShotPreview);
        autoFocusHandler = new CameraAutoFocusCallback();
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);

            // The camera's starting parameters are read only on the first open; later opens only
            // reapply the desired settings.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);

            CameraTrace.onOpen();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            CameraTrace.onRelease();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Only the persistent callback is cleared here; a one-shot callback is registered for
            // a single frame.
            if (!oneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Both callback objects are reset to a null Handler and message 0, so a later request
            // must supply them again.
            previewCallbackHandler.setHandler(null, 0);
            autoFocusHandler.setAutoFocusHandler(null, 0);
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            // The Handler and message are stored before the callback is registered, so the
            // callback has its target by the time a frame arrives.
            previewCallbackHandler.setHandler(handler, message);
            if (oneShotPreview) {
                theCamera.setOneShotPreviewCallback(previewCallbackHandler);
            } else {
                theCamera.setPreviewCallback(previewCallbackHandler);
            }
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler.setAutoFocusHandler(handler, message);
            camera.autoFocus(autoFocusHandler);
        }
    }

    /**
     * Recomputed on every call from the static frame fields: centered horizontally, and centered
     * vertically unless framePosition gives a top offset. E.g. a 1080x1920 screen, a 600x600 frame
     * and framePosition -1 give left 240, top 660, rect (240,660,840,1260).
     */
    public Rect getFramingRect() {
        Point screenResolution = configManager.getScreenResolution();
        if (camera == null) {
            return null;
        }
        int width = screenResolution.x;
        int height = screenResolution.y;
        int left = (width - frameWidth) / 2;
        int topOffset = framePosition;
        if (topOffset == -1) {
            topOffset = (height - frameHeight) / 2;
        }
        framingRect = new Rect(left, topOffset, left + frameWidth, topOffset + frameHeight);
        return framingRect;
    }

    /**
     * Computed once and cached, so later changes to the frame fields do not reach it. Screen x
     * scales by camera y over screen x, and screen y scales by camera x over screen y. E.g. camera
     * 1920x1080 and screen 1080x1920 map left 240 to 240*1080/1080=240 and top 660 to
     * 660*1920/1920=660.
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Only the two semi-planar YCbCr formats or the "yuv420p" format string give a crop; every
     * other format throws IllegalArgumentException.
     */
    public CropLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();
        String previewFormatString = configManager.getPreviewFormatString();
        switch (previewFormat) {
            case PixelFormat.YCbCr_420_SP:
            case PixelFormat.YCbCr_422_SP:
                return new CropLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height());
            default:
                // planar "yuv420p" is accepted as well
                if ("yuv420p".equals(previewFormatString)) {
                    return new CropLuminanceSource(data, width, height, rect.left, rect.top,
                            rect.width(), rect.height());
                }
        }
        throw new IllegalArgumentException("Unsupported picture format: " +
                previewFormat + '/' + previewFormatString);
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraAutoFocusCallback getAutoFocusHandler() {
        return autoFocusHandler;
    }

    public CameraPreviewCallback getPreviewCallbackHandler() {
        return previewCallbackHandler;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public Context getContext() {
        return context;
    }

    /**
     * This changes the flag that guards startPreview, stopPreview, requestPreviewFrame and
     * requestAutoFocus.
     */
    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public boolean isOneShotPreview() {
        return oneShotPreview;
    }
}
