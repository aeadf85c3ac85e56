/*
 * Checks that a cover load Glide cannot complete reports exactly one error to its subscriber. The
 * load goes into a BitmapTarget inside an Observable subscribed on the main thread. The test then
 * idles the main looper until an error or completion arrives.
 */
package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.solmetec.library.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.TestSubscriber;

/** The novel cover that the reader's cover page fetches, as NovelCoverDrawer asks Glide for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NovelCoverLoadTest {

    @Test
    public void aCoverThatCannotBeFetchedEndsInAnError() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the fetch must fail.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        final String url = "http://127.0.0.1:" + port + "/cover.png";
        TestSubscriber<Bitmap> cover = new TestSubscriber<>();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // BitmapTarget is handed the subscriber, so Glide's outcome reaches the
                // TestSubscriber.
                Glide.with(BaseApplication.getInstance()).asBitmap().load(url).into(new BitmapTarget(null, subscriber));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(cover);
        // Up to 500 rounds of 20 ms, about 10 seconds, stopping early once an error or completion
        // is recorded.
        for (int i = 0; i < 500 && cover.getOnErrorEvents().isEmpty() && cover.getCompletions() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, cover.getOnErrorEvents().size());
    }
}
