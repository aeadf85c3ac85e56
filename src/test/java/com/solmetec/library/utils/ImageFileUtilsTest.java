/*
 * Serves a PNG from MockServer and checks ImageFileUtils.getCachedImage on both sides of a Fresco
 * prefetch. Before the prefetch it must find nothing. Afterwards it must return a file holding
 * exactly the bytes the server sends. Fresco's pipeline here is the one the application sets up as
 * it starts, so the test reads through the app's own disk cache.
 */
package com.solmetec.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.server.MockServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Saving a picture takes the file that Fresco, as the application starts it, cached for its URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageFileUtilsTest {

    @Test
    public void cachedImageIsThePrefetchedFile() throws Exception {
        // start() returns the base URL that the image path is appended to.
        String url = MockServer.start() + "img/page/202/2021/1.png";
        assertNull(ImageFileUtils.getCachedImage(url));

        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        File cached = null;
        long end = System.currentTimeMillis() + 10000;
        // Prefetching runs off the test thread, so the file is polled every 20 ms until it
        // appears, failing once 10 seconds have passed.
        while ((cached = ImageFileUtils.getCachedImage(url)) == null) {
            assertTrue("not cached in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(readAll(served), Files.readAllBytes(cached.toPath()));
        }
    }

    /**
     * Reads until read reports end of stream with -1, then returns everything read.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
