/*
 * Shows one featured comic as a card: both constructors inflate the card layout into this
 * FrameLayout and cache its child views, and bindData fills them from a ComicBean. bindData also
 * keeps the comic for getData and makes a click on the card report it through the given fragment's
 * trackComicClick, passing false as the last argument.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

public class RecomVipFirstItemView extends FrameLayout {

    private ImageView coverView;
    private TextView readCountView;
    private ImageView limitFreeView;
    /**
     * The comic from the latest bindData call; null until bindData runs.
     */
    private ComicBean data;
    private TextView nameView;
    private TextView featureView;

    public ComicBean getData() {
        return data;
    }

    public RecomVipFirstItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RecomVipFirstItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this view, so the findViewById
     * calls below search it; the fields must be set before bindData uses them.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context)
            .inflate(R.layout.mkz_item_recommend_vip_first, this, true);
        coverView = (ImageView) this.findViewById(R.id.image);
        limitFreeView = (ImageView) this.findViewById(R.id.limit_free);
        readCountView = (TextView) this.findViewById(R.id.tv_read_count);
        nameView = (TextView) this.findViewById(com.aliyun.svideo.common.R.id.tv_name);
        featureView = (TextView) this.findViewById(R.id.tv_feature);
    }

    public void bindData(final ComicBean comic,
        final RecommendTabFragment fragment,
        final String sourceName,
        boolean isVip) {
        this.data = comic;
        ImageQualityUtil.loadImageWithFallback(getContext(),
                ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-600-x"),
            com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, coverView);
        nameView.setText(comic.getComicName());
        featureView.setText(comic.getFeature());
        // The read count is cast to int, compact-formatted and followed by the popular label
        // string.
        this.readCountView.setText(
                FormatUtils.formatCountCompact((int) comic.getReadCount()) + getContext()
                .getString(com.aliyun.svideo.common.R.string.mkz_rank_popular_tab));
        // Both branches set visibility so a rebound card doesn't keep the badge state of a
        // previous comic.
        if (comic.isLimitFree()) {
            this.limitFreeView.setVisibility(VISIBLE);
        } else {
            this.limitFreeView.setVisibility(GONE);
        }
        // Each bind replaces the listener, so a click reports the latest comic and source name.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.trackComicClick(comic, sourceName, v, false);
            }
        });
    }

}
