// Stand-in for Fresco's controller listener (see SimpleDraweeView): told when the image is set
// or failed.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {

    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    public void onFailure(String id, Throwable throwable) {
    }
}
