// Stand-in for Fresco's controller builder (see SimpleDraweeView).
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    private Uri uri;
    private BaseControllerListener listener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        this.uri = request.getSourceUri();
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(AbstractDraweeController old) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri, listener);
    }
}
