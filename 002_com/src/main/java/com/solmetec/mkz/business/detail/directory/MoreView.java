/*
 * Builds, in code, a fixed 56dp-wide, full-height vertical tile that centers a 28dp icon above a
 * small grey label and serves as a tap target. Every constructor runs initView, so the tile looks
 * the same whether it is created in code or inflated; callers then pick the icon with setImgType
 * and attach a click listener.
 */
package com.solmetec.mkz.business.detail.directory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.DisplayUtils;

public class MoreView extends LinearLayout {
    ImageView icon;

    public MoreView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams( new LinearLayout.LayoutParams(DisplayUtils.dpToPx(56f), LinearLayout.LayoutParams.MATCH_PARENT));
        icon = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(28f), DisplayUtils.dpToPx(28f));
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView text = new TextView(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setText("查看更多");
        text.setTextSize(11f);
        // The 6dp top padding separates the label from the icon above it.
        text.setPadding(0, DisplayUtils.dpToPx(6f),0,0);
        text.setTextColor(context.getResources().getColor(R.color.mkz_color_999999));
        addView(icon);
        addView(text);
    }

    public void setClick(OnClickListener listener){
        this.setOnClickListener(listener);
    }


    /**
     * The flag only chooses between the two icon drawables; nothing else about the tile changes.
     */
    public void setImgType(boolean isDeleted){
        if(isDeleted){
            icon.setBackgroundResource(R.drawable.mkz_ic_detail_mllist_r);
        } else{
            icon.setBackgroundResource(R.drawable.mkz_ic_detail_mllist_l);
        }
    }

    /**
     * Replaces all of the padding, so left, top and bottom become zero.
     */
    public void setPaddingRight(int paddingRight){
        setPadding(0,0,paddingRight,0);
    }

    public MoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
