/*
 * Decodes barcodes from camera frames on the thread whose looper this handler uses. A decode
 * message carries the frame bytes in obj, the width in arg1 and the height in arg2. The frame is
 * rotated, wrapped in a luminance source from the CameraManager singleton and passed to a reusable
 * MultiFormatReader. The outcome is posted as a success or failure message to the
 * CaptureFragment's handler. A quit message stops this thread's looper.
 */
package com.umeng.app.pro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureFragment fragment;
    private final MultiFormatReader reader;

    /**
     * A single reader is built per handler and configured with the hints once, then reused for
     * every frame.
     */
    DecodeHandler(CaptureFragment fragment, Hashtable<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Looper.myLooper() is the looper of the current thread, which is the one dispatching
            // this handler, so this ends the decode thread's loop.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // Rotates the frame by a quarter turn clockwise: source row y, column x moves to row x,
        // column height-1-y. For width 4 and height 2, source index 1 (x=1, y=0) lands at
        // 1*2+2-0-1 = 3. Only the first width*height bytes are written; any later bytes stay zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The rotated image is height wide and width tall, so the sizes are swapped before the
        // luminance source is built.
        int tmp = width; // Here we are swapping
        width = height;
        height = tmp;
        CameraManager cameraManager=CameraManager.getInstance();
        CropLuminanceSource source =cameraManager.buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // A ReaderException means no barcode was found in this frame. rawResult then stays null,
        // and a failure message is sent.
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Resetting in finally clears the reader's state between frames whether or not
            // decoding succeeded.
            reader.reset();
        }

        Handler handler = fragment.getHandler();
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // On success, the cropped frame is attached as a bitmap under the key
            // "barcode_bitmap", next to the Result object.
            bundle.putParcelable("barcode_bitmap", source.renderCroppedBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

}
