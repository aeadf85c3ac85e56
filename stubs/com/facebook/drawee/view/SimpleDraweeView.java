// Stand-in for Fresco's SimpleDraweeView. Fresco is served, but its image pipeline needs its
// Android-only native library (libimagepipeline.so), which does not load on the host JVM; this
// view hands the loading on to Glide (served): the URL is fetched and decoded into the view, with
// the hierarchy's placeholder shown meanwhile.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

    private GenericDraweeHierarchy hierarchy;
    private AbstractDraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        if (getDrawable() == null && hierarchy.getPlaceholder() != null) {
            super.setImageDrawable(hierarchy.getPlaceholder());
        }
        if (hierarchy.getScaleType() != null) {
            setScaleType(hierarchy.getScaleType());
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(new AbstractDraweeController(uri, null));
    }

    public void setController(AbstractDraweeController controller) {
        this.controller = controller;
        Drawable placeholder = hierarchy == null ? null : hierarchy.getPlaceholder();
        if (controller == null || controller.getUri() == null) {
            super.setImageDrawable(placeholder);
            return;
        }
        controller.attach(this, placeholder);
    }

    public AbstractDraweeController getController() {
        return controller;
    }
}
