/*
 * Decodes images on a dedicated Looper thread. The constructor builds the decode hints, and run
 * prepares a Looper, creates a DecodeHandler bound to it and loops. getHandler blocks callers
 * until that handler exists. A one-count latch is the only handoff between the creating thread and
 * this thread.
 */
package com.umeng.app.pro;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

    private final CaptureFragment captureFragment;
    private final Hashtable<DecodeHintType, Object> decodeHints;
    private Handler handler;
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    DecodeThread(CaptureFragment captureFragment,
                 Vector<BarcodeFormat> decodeFormats,
                 String characterSet,
                 ResultPointCallback resultPointCallback) {

        this.captureFragment = captureFragment;
        // Sized for the three hints at most that are added below.
        decodeHints = new Hashtable<DecodeHintType, Object>(3);
        // A null or empty format list means scanning for the one-dimensional, QR and Data Matrix
        // sets together.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeHintsFactory.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeHintsFactory.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeHintsFactory.DATA_MATRIX_FORMATS);
        }
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hashtable rejects null values, so resultPointCallback must not be null or this put
        // throws NullPointerException; the null check on characterSet above avoids the same for
        // that hint.
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // Waits until run has assigned handler. If the waiting thread is interrupted, the
            // field is returned as it stands, which is null if run has not reached the assignment.
            readyLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare must come before the handler is created so the handler binds to this
        // thread's queue. countDown follows the assignment so waiters never see the field unset,
        // and loop blocks until the Looper quits.
        Looper.prepare();
        handler = new DecodeHandler(captureFragment, decodeHints);
        readyLatch.countDown();
        Looper.loop();
    }

}
