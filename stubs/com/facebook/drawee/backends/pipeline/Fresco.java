// Stand-in for Fresco's entry point (see SimpleDraweeView).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

    private static final ImagePipeline PIPELINE = new ImagePipeline();

    /** Glide (served) does the loading, so there is nothing to set up. */
    public static void initialize(Context context, ImagePipelineConfig config) {
    }

    public static void initialize(Context context, ImagePipelineConfig config, DraweeConfig draweeConfig) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline getImagePipeline() {
        return PIPELINE;
    }
}
