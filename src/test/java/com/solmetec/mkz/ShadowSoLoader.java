package com.solmetec.mkz;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the served SoLoader's start under Robolectric (the host): the host gives the app no
 * native library directory and no installed APK, and Fresco's native libraries have no build for
 * it, so Fresco.initialize's SoLoader.init puts SoLoader in its own test mode (no libraries to
 * load). With Fresco's native code disabled (ShadowImagePipelineExperiments), nothing asks for one.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
