/*
 * Builds a title row by inflating a fixed layout into this LinearLayout, then applies optional XML
 * attributes to its tip image, arrow image and title text. The layout is inflated first so that
 * findViews can resolve the three children before any attribute is applied.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.R;

public class CommonProTitleView extends LinearLayout {

    private ImageView tipImage;
    private TextView titleText;
    private ImageView arrowImage;

    public CommonProTitleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonProTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonProTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void findViews() {
        tipImage = (ImageView) findViewById(R.id.title_iv_tip);
        titleText = (TextView) findViewById(R.id.tab_title);
        arrowImage = (ImageView) findViewById(R.id.arrow);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_commno_title, this, true);
        findViews();

        // The code-only constructor passes null attrs, which leaves the layout's own images and
        // text unchanged.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonProTitleView);
        int tip = typedArray.getResourceId(R.styleable.CommonProTitleView_tipImage, 0);
        // A resource id of 0 means the attribute was not set, so the layout's image is kept;
        // likewise an empty title keeps the layout text.
        if (0 != tip) {
            tipImage.setImageResource(tip);
        }
        int more = typedArray.getResourceId(R.styleable.CommonProTitleView_moreImage, 0);
        if (0 != more) {
            arrowImage.setImageResource(more);
        }
        String title = typedArray.getString(R.styleable.CommonProTitleView_titleStr);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Recycles the TypedArray once all values are read; it must not be used after this.
        typedArray.recycle();
    }

}
