package com.solmetec.lib.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * How a banner shows one of its images.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
