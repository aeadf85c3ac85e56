/*
 * Pads every item of a RecyclerView by the same amount on all four sides.
 */
package com.solmetec.mkz.view.social.corporation;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmetec.library.utils.DisplayUtils;

/** A small gap around each picture of a post's picture grid. */
public class ImageSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ImageSpaceDecoration(Context context) {
        space = DisplayUtils.dpToPx(context, 2.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets 2dp converted to pixels, so two neighbouring pictures end up 4dp apart.
        outRect.set(space, space, space, space);
    }
}
