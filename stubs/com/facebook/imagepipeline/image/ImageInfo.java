// Stand-in for Fresco's decoded image facts (see SimpleDraweeView).
package com.facebook.imagepipeline.image;

public interface ImageInfo {

    int getWidth();

    int getHeight();
}
