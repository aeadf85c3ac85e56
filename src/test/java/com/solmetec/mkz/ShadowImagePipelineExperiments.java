package com.solmetec.mkz;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's setting for the served Fresco under Robolectric: its native libraries have no build for
 * this host (Arm or x86), so the image pipeline runs with its native code disabled: encoded images stay
 * on the Java heap (BufferMemoryChunk), JPEGs are transcoded in Java and bitmaps decoded by the
 * platform's BitmapFactory. The app's own configuration (BaseApplication) stays as it is.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
