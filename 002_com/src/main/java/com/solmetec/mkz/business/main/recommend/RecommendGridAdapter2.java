/*
 * Supplies a ListView or GridView with comic cells, using the view-holder pattern: the holder is
 * stored in each inflated view's tag and reused when the view is recycled. Every cell's cover is
 * forced to the fixed pixel size passed to the constructor. That size is also passed to the image
 * loader. Each cell shows the comic name and feature text in white, plus a rank badge that appears
 * only when rankTop is non-empty.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class RecommendGridAdapter2 extends BaseListAdapter<ComicBean> {

    /**
     * Pixel size shared by every cell, applied both to the cover's layout params and to
     * loadImageWithRatio.
     */
    private int imageWidth;
    private int imageHeight;

    public RecommendGridAdapter2(Context context, List<ComicBean> list, int imageWidth, int imageHeight) {
        super(context, list);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }


    /**
     * Caches the four child views so getView avoids repeated findViewById calls on recycled rows.
     */
    private class ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView rankTop;
        final TextView feature;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(com.umeng.umcrash.R.id.image);
            title = (TextView) view.findViewById(R.id.name);
            rankTop = (TextView) view.findViewById(R.id.tv_rank_top);
            feature = (TextView) view.findViewById(R.id.desc);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The cover size is set only when a view is first inflated; recycled views keep it because
        // all cells share one size.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_comic_filter_list_item_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            ViewGroup.LayoutParams layoutParams = viewHolder.cover.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            viewHolder.cover.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ComicBean data = getItem(position);
        ImageQualityUtil.loadImageWithRatio(context, data.getCover(), R.drawable.mkz_bg_loading_img_3_4, viewHolder.cover, imageWidth, imageHeight, false, "!cover-400-x");
        viewHolder.title.setText(data.getComicName());
        viewHolder.feature.setText(data.getFeature());
        // Both colours are reset on every bind, so a recycled cell never keeps colours set
        // elsewhere.
        int titleColor = context.getResources().getColor(R.color.mkz_white);
        int featureColor = context.getResources().getColor(R.color.mkz_white);
        viewHolder.title.setTextColor(titleColor);
        viewHolder.feature.setTextColor(featureColor);
        // A null or empty rankTop hides the badge with GONE; any other value shows it with that
        // text.
        viewHolder.rankTop.setVisibility(TextUtils.isEmpty(data.getRankTop()) ? View.GONE : View.VISIBLE);
        viewHolder.rankTop.setText(data.getRankTop());
        return convertView;
    }
}
