/*
 * Binds each comic to a grid cell that shows its wide cover, name, feature text, an optional rank
 * label and a limit-free badge. getView inflates a cell only when the list passes no view to
 * reuse. When it does, it sizes the cover once to the width and height given to the constructor
 * and keeps a holder in the view's tag. Later calls read that holder back and only rebind the
 * data. The cover URL is built from the comic's lateral cover with the "!cover-600-x" suffix.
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
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * 封面鸟瞰流，显示漫画的封面，标题，特色等
 */

public class BannerGridAdapter extends BaseListAdapter<ComicBean> {
    /**
     * Cover size in pixels. It is applied only when a cell is inflated, so recycled cells keep the
     * size they got at that point.
     */
    private int coverWidth;
    private int coverHeight;

    public BannerGridAdapter(Context context, List<ComicBean> list, int coverWidth, int coverHeight) {
        super(context, list);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder viewHolder = null;
        // A null convertView means a fresh cell, so the view lookups and the cover resize run once
        // per cell rather than on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_adapter_banner_grid_item, parent, false);
            viewHolder = new BannerViewHolder(convertView);
            ViewGroup.LayoutParams lp = viewHolder.cover.getLayoutParams();
            lp.height = coverHeight;
            lp.width = coverWidth;
            viewHolder.cover.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BannerViewHolder) convertView.getTag();
        }
        // Everything from here on runs for both new and recycled cells, so each view must be set
        // on every call to clear data left by the previous comic.
        ComicBean comicBean = getItem(position);
        String coverUrl = ImageQualityUtil.getImageUrl(comicBean.getCoverLateral(), "!cover-600-x");
        ImageLoader.loadImageWithListener(viewHolder.cover, coverUrl, R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null, 12);
        viewHolder.nameText.setText(comicBean.getComicName());
        viewHolder.featureText.setText(comicBean.getFeature());
        // The rank label takes no space when the comic's rank text is null or empty.
        viewHolder.rankText.setVisibility(TextUtils.isEmpty(comicBean.getRankTop()) ? View.GONE : View.VISIBLE);
        viewHolder.rankText.setText(comicBean.getRankTop());

        // Both branches set visibility, because a recycled cell may still show the badge from an
        // earlier limit-free comic.
        if (comicBean.isLimitFree()) {
            viewHolder.limitFreeBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.limitFreeBadge.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the cell's child views so findViewById runs only when a cell is inflated.
     */
    private class BannerViewHolder {
        final ImageView cover;
        final TextView nameText;
        final TextView featureText;
        final TextView rankText;
        final ImageView limitFreeBadge;

        BannerViewHolder(View view) {
            limitFreeBadge = (ImageView) view.findViewById(R.id.iv_limit);
            cover = (ImageView) view.findViewById(com.umeng.umcrash.R.id.image);
            rankText = (TextView) view.findViewById(R.id.rank);
            nameText = (TextView) view.findViewById(R.id.name);
            featureText = (TextView) view.findViewById(R.id.feature);
        }
    }

}
