package com.umeng.app.pro;

import android.view.View;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.view.NovelReadEndViews;

/**
 * The last page of the scrolling reader (written from NovelPageAdapter's uses; nothing in the
 * tree held it): the read-end views (recommendations, rating, comment counts). The adapter fills
 * them in bindEndItem, so bind() is left empty.
 */
public class EndHolder extends BaseViewHolder3<NovelPage> {

    public final NovelReadEndViews endViews;

    public EndHolder(View itemView) {
        super(itemView);
        endViews = (NovelReadEndViews) itemView.findViewById(R.id.novel_read_end_views);
    }

    @Override
    public void bind(NovelPage data) {
        // filled by NovelPageAdapter.bindEndItem
    }
}
