// Stand-in for Fresco's drawee hierarchy (see SimpleDraweeView): the placeholder and its scale
// type.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GenericDraweeHierarchy {

    private final Drawable placeholder;
    private final ImageView.ScaleType scaleType;

    GenericDraweeHierarchy(Drawable placeholder, ImageView.ScaleType scaleType) {
        this.placeholder = placeholder;
        this.scaleType = scaleType;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
