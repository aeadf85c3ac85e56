/*
 * Holds the views of a banner list item. Each view is looked up once in the constructor by
 * resource id and exposed through a public field for binding code.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.TextView;

import com.github.biv.view.BigImageView;
import com.velneren.MyMarqueeView;
import com.umeng.umcrash.R;

import java.util.List;

public class BannerViewHolder extends BaseViewHolder3<List<Object>> {
    public MyMarqueeView marqueeView;
    public View headerView;
    public View actionView;
    public BigImageView imageView;
    public TextView titleText;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // The cast requires the view with this id to be a MyMarqueeView. Any field stays null when
        // the layout has no view with its id.
        marqueeView = (MyMarqueeView) itemView.findViewById(R.id.marqueeView);
        headerView = itemView.findViewById(R.id.layout_comment_banner);
        itemView.findViewById(2131362873);
        imageView = itemView.findViewById(R.id.image);
        titleText = itemView.findViewById(R.id.tv_banner_content);
        actionView = itemView.findViewById(R.id.banner_actionButtonLayout);
    }

    @Override
    public void bind(List<Object> objects) {

    }
}
