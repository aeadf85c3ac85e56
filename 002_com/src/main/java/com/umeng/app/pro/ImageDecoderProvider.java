/*
 * Hands out image decoders for a bitmap configuration and a decoder factory for a Context, each
 * possibly null. Implementations are declared not for concurrent use.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.Bitmap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public interface ImageDecoderProvider {

    @Nullable
    com.facebook.imagepipeline.decoder.b getDecoder(Bitmap.Config bitmapConfig);

    @Nullable
    com.facebook.imagepipeline.decoder.b getDefaultDecoder(Bitmap.Config bitmapConfig);

    @Nullable
    DecoderFactory getContextDecoder(Context context);
}
