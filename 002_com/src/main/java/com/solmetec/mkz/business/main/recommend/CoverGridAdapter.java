/*
 * Binds each comic to a grid cell with a 3:4 cover, name, feature text and an optional rank label.
 * A new cell is inflated, its cover is sized to the constructor's width and height, and a holder
 * is stored in the tag. Recycled cells reuse that holder and are only rebound.
 * ImageQualityUtil.loadImageWithRatio loads the cover with the same size and the "!cover-400-x"
 * suffix.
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

/**
 * 封面鸟瞰流，显示漫画的封面，标题，特色等
 */

public class CoverGridAdapter extends BaseListAdapter<ComicBean> {
    /**
     * Pixel size used both for the cover's layout params at inflation and for the image load on
     * every bind.
     */
    private int coverWidth;
    private int coverHeight;

    public CoverGridAdapter(Context context, List<ComicBean> list, int coverWidth, int coverHeight) {
        super(context, list);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new cells get a holder and a resized cover. A recycled cell already carries both
        // from its first inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_adapter_cover_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            ViewGroup.LayoutParams lp = viewHolder.cover.getLayoutParams();
            lp.width = coverWidth;
            lp.height = coverHeight;
            viewHolder.cover.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ComicBean comicBean = getItem(position);
        // The same width and height are passed to the loader that were set on the view, so the
        // request matches the view's size.
        ImageQualityUtil.loadImageWithRatio(context, comicBean.getCover(), R.drawable.mkz_bg_loading_img_3_4, viewHolder.cover, coverWidth, coverHeight, false, "!cover-400-x");
        viewHolder.nameText.setText(comicBean.getComicName());
        viewHolder.featureText.setText(comicBean.getFeature());
        // The rank label is removed from the layout when the comic has no rank text, and shown
        // again when a recycled cell gets one.
        viewHolder.rankText.setVisibility(TextUtils.isEmpty(comicBean.getRankTop()) ? View.GONE : View.VISIBLE);
        viewHolder.rankText.setText(comicBean.getRankTop());

        return convertView;
    }

    /**
     * Holds the cell's looked-up views so binding does no view searches.
     */
    private class ViewHolder {
        final ImageView cover;
        final TextView nameText;
        final TextView featureText;
        final TextView rankText;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(com.umeng.umcrash.R.id.image);
            nameText = (TextView) view.findViewById(R.id.name);
            rankText = (TextView) view.findViewById(R.id.rank);
            featureText = (TextView) view.findViewById(R.id.feature);
        }
    }

}
