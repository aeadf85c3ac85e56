package com.solmetec.lib.widget.scaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served subsampling-scale-image-view, plus a callback that reports, once an image is ready,
 * the scale at which the image's width fills the view's width.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public interface OnWhCallBackListener {
        void onWhCallBack(float scale);
    }

    private OnWhCallBackListener whCallBack;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWhCallBack(OnWhCallBackListener whCallBack) {
        this.whCallBack = whCallBack;
    }

    public final void setImage(ImageSource imageSource) {
        setImage(imageSource.source);
    }

    /** Draws again with the scale and centre set since the last draw. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onReady() {
        super.onReady();
        if (whCallBack != null) {
            whCallBack.onWhCallBack(getWidth() / (float) getSWidth());
        }
    }
}
