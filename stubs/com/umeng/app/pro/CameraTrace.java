// Stand-in for the QR scanner library's hook on the camera's opening and release
// (com.uuzuche.lib_zxing, not served; CameraManager names it): it logs them.
package com.umeng.app.pro;

import android.util.Log;

final class CameraTrace {

    static void onOpen() {
        Log.d("CameraTrace", "camera opened");
    }

    static void onRelease() {
        Log.d("CameraTrace", "camera released");
    }
}
