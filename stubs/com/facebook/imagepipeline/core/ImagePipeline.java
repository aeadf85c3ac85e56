// Stand-in for Fresco's image pipeline (see SimpleDraweeView): a decoded image is fetched
// through Glide (served) on Glide's threads, with the context Fresco.initialize was given (the
// caller context is not used).
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Future;

public class ImagePipeline {

    /** Downloads the image into Glide's disk cache. */
    public void prefetchToDiskCache(ImageRequest request, Object callerContext) {
        Glide.with(ImagePipelineFactory.getInstance().context).downloadOnly().load(request.getSourceUri()).submit();
    }

    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        final Context context = ImagePipelineFactory.getInstance().context;
        return new DataSource<CloseableReference<CloseableImage>>() {
            @Override
            protected CloseableReference<CloseableImage> fetch() throws Exception {
                Future<Bitmap> bitmap = Glide.with(context).asBitmap().load(request.getSourceUri()).submit();
                return CloseableReference.of(new CloseableImage(bitmap.get()));
            }
        };
    }
}
