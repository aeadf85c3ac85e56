/*
 * Binds ComicBean items into banner rows. Each row loads the lateral cover through
 * ImageQualityUtil with a loading placeholder, then shows the comic name and the chapter title. A
 * tap on the row's root layout is forwarded to the OnComicClickListener given through setListener.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.List;

public class RecommendBannerAdapter extends BaseRecyclerAdapter<ComicBean> {

    /**
     * Kept separately from the superclass so bindItem can pass it to the image loader.
     */
    Context context;

    public RecommendBannerAdapter(List<ComicBean> dataList, Context context) {
        super(dataList, context);
        this.context = context;
    }

    /**
     * Read only when a row is tapped, so setListener must be called before the user can tap a row,
     * but it can be called after binding.
     */
    OnComicClickListener listener;

    public void setListener(OnComicClickListener listener) {
        this.listener = listener;
    }

    // 条目布局
    @Override
    protected int getLayoutId() {
        return R.layout.mkz_home_banner_item_layout;
    }

    // 绑定条目数据
    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder viewHolder, final ComicBean data) {
        LinearLayout itemView = (LinearLayout) viewHolder.getView(R.id.root);
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) viewHolder.getView(R.id.img);
        TextView mainTitleView = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView subTitleView = (TextView) viewHolder.getView(R.id.tv_title);
        ImageQualityUtil.loadImageWithFallback(context,
                ImageQualityUtil.getImageUrl(data.getCoverLateral(), "!banner-600"),
                R.drawable.mkz_bg_loading_img_16_9,
                imageView);
        mainTitleView.setText(data.getComicName());
        subTitleView.setText(data.getChapterTitle());
        // The click handler captures this row's bound data, so a recycled row reports the comic it
        // was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComicClick(data);
            }
        });

    }

    public interface OnComicClickListener {
        void onComicClick(ComicBean comicBean);
    }
}
