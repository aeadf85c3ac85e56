/*
 * Shows a list of comic cards inside a NestedScrollView. bindData stores the list, source name and
 * fragment, then inflates one child card per comic into the container, tags it with its comic and
 * routes its clicks to this view's onClick. onClick reads the tag and reports the comic through
 * trackComicClick with true as the last argument. Lifting a finger from the scroll view calls the
 * fragment's resumeScrollTop. Both listeners read the fragment that bindData stored.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class RecomVipSecondItemView extends FrameLayout implements View.OnClickListener {

    /**
     * The list passed to bindData, returned as the same reference by getComicBeanList.
     */
    private List<ComicBean> comics;
    private LinearLayout container;
    /**
     * Typed as Fragment, so onClick checks for RecommendTabFragment before casting.
     */
    private android.support.v4.app.Fragment fragment;
    private String sourceName;

	private NestedScrollView scrollView;

    public List<ComicBean> getComicBeanList() {
        return comics;
    }

    public RecomVipSecondItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RecomVipSecondItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        // Each card's tag is its comic, set in bindData.
        ComicBean comic = (ComicBean) v.getTag();
        if (fragment instanceof RecommendTabFragment) {
            ((RecommendTabFragment) fragment).trackComicClick(comic, sourceName, v, true);
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_item_recommend_vip_second, this, true);
        container = (LinearLayout) findViewById(R.id.container);
		scrollView = (NestedScrollView) findViewById(R.id.sv_container);
		// Only ACTION_UP triggers resumeScrollTop; returning false leaves the event for the scroll
		// view to handle as usual.
		scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((RecommendTabFragment) fragment).resumeScrollTop();
                }
                return false;
            }
        });
    }

    public void bindData(List<ComicBean> subList,
        RecommendTabFragment fragment, String sourceName,
        boolean isVip) {
        this.comics = subList;
        this.sourceName = sourceName;
        this.fragment = fragment;
        scrollView.setNestedScrollingEnabled(true);
        for (ComicBean comic : subList) {
            // With a null parent the third argument has no effect and the item layout's own root
            // size attributes aren't kept; addView then applies the container's default params.
            View view = LayoutInflater.from(getContext())
                .inflate(R.layout.mkz_item_recommend_vip, null, true);
            ImageView coverView = (ImageView) view.findViewById(R.id.image);
            TextView nameView = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.tv_name);
            TextView readCountView = (TextView) view.findViewById(R.id.tv_read_count);
            ImageQualityUtil.loadImageWithFallback(getContext(),
                    ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-600-x"),
                com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, coverView);
            nameView.setText(comic.getComicName());
            readCountView.setText(
                    FormatUtils.formatCountCompact(comic.getReadCount()) + getContext()
                    .getString(com.aliyun.svideo.common.R.string.mkz_rank_popular_tab));
            // The tag carries the comic to onClick, so one listener serves every card.
            view.setTag(comic);
            view.setOnClickListener(this);
            container.addView(view);
        }
    }

}
