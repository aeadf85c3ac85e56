package com.solmetec.library.utils.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmetec.library.utils.DisplayUtils;

/**
 * A one-column list's gap: each row but the first gets a 1 dp gap above it. Used by the chapter
 * directories (DirectoryFragment, FullDirectoryDialogFragment).
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public LinearItemDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}
