// Stand-in for the BigImageViewer library's entry point (not served by Maven Central under this
// package): holds the app's image loader and hands prefetches on to it.
package com.github.biv;

import android.net.Uri;

import com.umeng.app.pro.ImageLoader;

public final class BigImageViewer {

    private static volatile ImageLoader imageLoader;

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader imageLoader() {
        if (imageLoader == null) {
            throw new IllegalStateException("BigImageViewer.initialize was not called");
        }
        return imageLoader;
    }

    public static void prefetch(Uri... uris) {
        for (Uri uri : uris) {
            imageLoader().loadUri(uri);
        }
    }
}
