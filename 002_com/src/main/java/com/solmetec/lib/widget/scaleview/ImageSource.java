package com.solmetec.lib.widget.scaleview;

import android.graphics.Bitmap;

/**
 * What a SubsamplingScaleImageView shows: a URI (a path without a scheme is a file) or a decoded
 * bitmap, handed on to the served subsampling-scale-image-view's own ImageSource.
 */
public final class ImageSource {

    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    public static ImageSource of(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    public static ImageSource of(Bitmap bitmap) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
    }
}
