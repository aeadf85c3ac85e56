// Stand-in for Fresco's entry point (see SimpleDraweeView).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class Fresco {

    private static final ImagePipeline PIPELINE = new ImagePipeline();

    /** Glide (served) does the loading; only the disk cache stand-in needs the context. */
    public static void initialize(Context context, ImagePipelineConfig config) {
        ImagePipelineFactory.initialize(context);
    }

    public static void initialize(Context context, ImagePipelineConfig config, DraweeConfig draweeConfig) {
        ImagePipelineFactory.initialize(context);
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline getImagePipeline() {
        return PIPELINE;
    }
}
