package com.solmetec.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Saving a picture takes the file the image loader cached for its URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageFileUtilsTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** getCachedImage blocks on the loader, whose callbacks need the main looper turning. */
    private File cachedImage(final String url) throws Exception {
        Future<File> file = worker.submit(new Callable<File>() {
            @Override
            public File call() {
                return ImageFileUtils.getCachedImage(url);
            }
        });
        while (!file.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return file.get();
    }

    @Test
    public void cachedImageIsThePrefetchedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(png).toString();
        Fresco.initialize(app, null);
        assertNull(cachedImage(url));

        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), app);
        File cached = null;
        for (int i = 0; i < 200 && cached == null; i++) {
            cached = cachedImage(url);
        }
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(cached.toPath()));
    }
}
