/*
 * Lists comics in the rank item layout as cover, name and feature, optionally with a 1-based
 * position number. Only the five-argument constructor sets the flag that turns numbering on; the
 * four-argument one leaves it false. Rows are recycled through a tagged holder. The cover is sized
 * once per inflated row and reloaded on each bind.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class NumberedComicAdapter extends BaseListAdapter<ComicBean> {

    private int itemWidth;
    private int itemHeight;

    /**
     * Package-private and read on every bind; when true, getView shows the position plus one in
     * the rank view.
     */
    boolean showRank;

    public NumberedComicAdapter(Context context, List<ComicBean> datas, int itemWidth, int itemHeight) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * The fifth argument is stored as showRank.
     */
    public NumberedComicAdapter(Context context, List<ComicBean> datas, int itemWidth, int itemHeight, boolean showUpdateCountText) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.showRank = showUpdateCountText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumberedViewHolder viewHolder;
        // Only a new row is inflated and has its cover sized; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(com.solmetec.mkz.R.layout.mkz_adapter_rank_item, parent, false);
            viewHolder = new NumberedViewHolder(convertView);
            // 调整图片大小
            ViewGroup.LayoutParams imageParams = viewHolder.coverImage.getLayoutParams();
            imageParams.height = itemHeight;
            imageParams.width = itemWidth;
            viewHolder.coverImage.setLayoutParams(imageParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NumberedViewHolder) convertView.getTag();
        }
        ComicBean item = getItem(position);
        // Loads the comic's cover at itemWidth by itemHeight with the "!cover-400-x" suffix on
        // every bind.
        ImageQualityUtil.loadImageWithRatio(context, item.getCover(), R.drawable.mkz_bg_loading_img_3_4,
                viewHolder.coverImage, itemWidth, itemHeight, false, "!cover-400-x");
        viewHolder.nameText.setText(item.getComicName());
        viewHolder.descText.setText(item.getFeature());

        // This branch only ever makes the rank view visible. When the flag is false, the view
        // keeps whatever visibility it already has, from the layout or an earlier bind.
        if (showRank) {
            viewHolder.rankText.setVisibility(View.VISIBLE);
            // The addition happens before the string join, so position 0 shows "1" and position 9
            // shows "10".
            viewHolder.rankText.setText(position + 1 + "");
        }
        return convertView;
    }

    /**
     * Caches cover, name, description and rank views for one inflated row.
     */
    private class NumberedViewHolder {
        final ImageView coverImage;
        final TextView nameText;
        final TextView descText;
        final TextView rankText;

        NumberedViewHolder(View convertView) {
            coverImage = convertView.findViewById(com.umeng.umcrash.R.id.image);
            nameText = convertView.findViewById(R.id.name);
            descText = convertView.findViewById(R.id.desc);
            rankText = convertView.findViewById(com.solmetec.mkz.R.id.tv_rank);
        }
    }
}
