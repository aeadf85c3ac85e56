// Stand-in for DanmakuFlameMaster's drawing cache holder: a bitmap and the canvas on it.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class g {
    public Canvas a;
    Bitmap bitmap;

    void a(int w, int h) {
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        a = new Canvas(bitmap);
    }

    /** Hardware-drawn views split the bitmap to the maximum cache size; this stand-in keeps it whole. */
    public void a(int width, int height, int maxCacheWidth, int maxCacheHeight) {
    }
}
