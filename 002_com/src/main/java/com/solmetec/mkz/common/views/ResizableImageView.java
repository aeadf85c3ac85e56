/*
 * ImageView whose measured height follows the drawable's aspect ratio at the width offered by the
 * parent. Without a drawable it measures as a normal ImageView.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 根据测量宽度等比例缩放图片，高为等比例宽度
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取设置的图片资源
        Drawable d = getDrawable();
        if (d != null ) {
            //根据宽度获取缩放后的高度
            int newHeight = (int) Math.ceil((float) MeasureSpec.getSize(widthMeasureSpec) * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            //重新设置宽高
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), newHeight);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
