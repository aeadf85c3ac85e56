/*
 * Holder for one reading-background swatch: reset looks up the round image and the check icon,
 * bind shows the drawable and hides the check, and showChecked marks the selected item afterwards.
 */
package com.umeng.app.pro;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.CircleImageView;

public class ReadBgItemHolder extends BaseViewHolder2<Drawable> {
    private CircleImageView readBgView;
    private ImageView checkedIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_item_read_bg;
    }

    public void showChecked() {
        checkedIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        readBgView = (CircleImageView) findView(R.id.read_bg_view);
        checkedIcon = (ImageView) findView(R.id.read_bg_iv_checked);
    }

    /**
     * Hiding the check here clears a mark left by a recycled item, so call showChecked after bind.
     */
    @Override
    public void bind(Drawable drawable, int position) {
        readBgView.setImageDrawable(drawable);
        checkedIcon.setVisibility(View.GONE);
    }
}
