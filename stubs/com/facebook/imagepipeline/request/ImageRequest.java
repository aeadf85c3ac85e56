// Stand-in for Fresco's image request (see SimpleDraweeView).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import java.io.File;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {

    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
    }

    public static ImageRequest fromUri(String uri) {
        return uri == null || uri.length() == 0 ? null : fromUri(Uri.parse(uri));
    }

    public static ImageRequest fromUri(Uri uri) {
        return new ImageRequest(uri, null);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public File getSourceFile() {
        return new File(sourceUri.getPath());
    }

}
