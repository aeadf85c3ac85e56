/*
 * Row for a sold-out novel page. The views are looked up once in the constructor, and the feedback
 * and other-chapter views share the listener passed in. setBgResId and setBgColor must be called
 * before bind, because bind reads both fields to pick the root background. bind also sets the row
 * height from the screen width, the title, and the feedback view's tag.
 */
package com.umeng.app.pro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;

public class SoldOutViewHolder extends BaseViewHolder3<NovelPage> {

    public TextView titleView;
    public TextView otherChapterView;
    public TextView feedbackView;
    private ImageView bgView;
    /**
     * -1 means no background resource has been set.
     */
    public int bgResId = -1;
    public int bgColor;
    public FrameLayout rootView;

    public SoldOutViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);

        titleView = itemView.findViewById(R.id.chaptertitle_of_slod_out);
        otherChapterView = itemView.findViewById(R.id.slodout_tothter);
        feedbackView = itemView.findViewById(R.id.chapter_slod_out_feedback);
        rootView = itemView.findViewById(R.id.slod_out_root_view);

        feedbackView.setOnClickListener(onClickListener);
        otherChapterView.setOnClickListener(onClickListener);
    }

    public void setBgResId(int resId) {
        bgResId = resId;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void bind(NovelPage data) {

        // The row height is the screen width minus 44dp and 36dp. On a 1080 px wide screen at
        // density 3, that is 1080 - 132 - 108 = 840 px.
        itemView.getLayoutParams().height = DeviceInfo.screenWidth - DisplayUtils.dpToPx(44.0F) - DisplayUtils.dpToPx(36.0F);

        // bgView is never looked up in this holder
        if (bgView != null) {
            // A set resource shows the background view; otherwise the view is hidden.
            if (bgResId != -1) {
                bgView.setBackgroundResource(bgResId);
                bgView.setVisibility(View.VISIBLE);
            } else {//当背景被移除的时候，移除宿主
                bgView.setVisibility(View.GONE);
            }
        }

        // Only bg_read_hs is applied as a drawable. In every other case bgColor is resolved as a
        // color resource id through the application context, so it must hold a valid color
        // resource id, not an ARGB value.
        if (bgResId == R.drawable.bg_read_hs) {
            rootView.setBackgroundResource(bgResId);
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), bgColor));
        }

        titleView.setText(data.getTitle());
        // The current chapter is stored as the feedback view's tag so the shared click listener
        // can read it from the clicked view.
        feedbackView.setTag(data.getCurrentChapter());
    }
}
