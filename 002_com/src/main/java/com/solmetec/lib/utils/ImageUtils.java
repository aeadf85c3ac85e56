package com.solmetec.lib.utils;

import android.content.Context;
import android.net.Uri;

import com.solmetec.library.utils.ImageQualityUtil;

import java.io.File;

/**
 * Image addresses of the older screens.
 */
public class ImageUtils {

    /** The image's address with a width x height thumbnail style; "" for no image. */
    public static String getThumbnailUrl(String url, int width, int height) {
        return ImageQualityUtil.buildUrl(url, "!thumb-" + width + "x" + height, false);
    }

    /** The image's address at width x height, blurred; offset and viewWidth place a crop of it. */
    public static String getBlurredUrl(String url, int width, int height, int offset, int viewWidth) {
        return ImageQualityUtil.buildUrl(url, "!blur-" + width + "x" + height + "-" + offset + "-" + viewWidth, false);
    }

    public static Uri toUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
