/*
 * Downloads an image asynchronously through the app's shared HTTP client, reads the body in 8 KB
 * chunks while reporting percentage progress, decodes the bytes into a Bitmap, and hands the
 * bitmap or an error to the listener. OkHttp runs its callbacks on a background thread, so every
 * result from the network goes through a main-looper Handler. A static LRU cache keyed by URL is
 * shared by all downloaders. A cached hit is answered at once and skips the download.
 */
package com.solmetec.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.HttpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image with the app's HTTP client and decodes it; the listener hears progress, the
 * bitmap or the error on the main thread. Images downloaded with cache on are kept in memory and
 * handed out again without a download.
 */
public class ImageDownloader {

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(Bitmap bitmap);

        void onError(ImageError error);
    }

    public static class ImageError {
        private final String message;

        ImageError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * LruCache's default sizeOf counts entries, so this holds at most 8 bitmaps, shared by every
     * ImageDownloader; the least recently used one is dropped first.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(8);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadListener listener;

    public ImageDownloader(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final boolean useCache) {
        // With useCache false the cache is neither read here nor written after the download.
        Bitmap cached = useCache ? cache.get(url) : null;
        if (cached != null) {
            // A cache hit calls onSuccess right away on the caller's thread, not through the
            // handler.
            listener.onSuccess(cached);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        HttpClientFactory.getClient(BaseApplication.getInstance()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (InputStream in = response.body().byteStream()) {
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        if (total > 0) {
                            // Example: 16384 of 65536 bytes read gives 16384 * 100 / 65536 = 25.
                            final int progress = (int) (out.size() * 100 / total);
                            handler.post(() -> listener.onProgress(progress));
                        }
                    }
                    // The body is decoded before the status is checked, so an error page that is
                    // not an image gives a null bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    // A non-2xx status and an undecodable body both end up as the same single
                    // error.
                    if (!response.isSuccessful() || bitmap == null) {
                        fail("HTTP " + response.code() + ": not an image");
                        return;
                    }
                    // Only successful decodes reach the cache, so failures are tried again next
                    // time.
                    if (useCache) {
                        cache.put(url, bitmap);
                    }
                    handler.post(() -> listener.onSuccess(bitmap));
                }
            }
        });
    }

    /**
     * Called from OkHttp's thread; the error is posted so the listener always runs on the main
     * thread.
     */
    private void fail(String message) {
        final ImageError error = new ImageError(message);
        handler.post(() -> listener.onError(error));
    }
}
