/*
 * Grid adapter that shows each ComicBean as a cover card whose image size is fixed by the caller.
 * A row is inflated only when no recycled view is offered; it is then resized, given a
 * CoverViewHolder and stored in the view's tag. Every call, fresh or recycled, rebinds that holder
 * to the item at the position.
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

public class RecommendGridAdapter extends BaseListAdapter<ComicBean> {
    /**
     * Pixel size applied to the cover image view when a row is first inflated; recycled rows keep
     * the size they were given then.
     */
    private int coverWidth;
    private int coverHeight;

    public RecommendGridAdapter(Context context, List<ComicBean> data, int width,int height) {
        super(context, data);
        this.coverWidth = width;
        this.coverHeight = height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder coverViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_cover_item, parent, false);
            coverViewHolder = new CoverViewHolder(convertView);
            // Sizing happens only in this fresh-inflation branch, so a recycled view already
            // carries the size set when it was created.
            ViewGroup.LayoutParams coverParams = coverViewHolder.coverView.getLayoutParams();
            coverParams.width = coverWidth;
            coverParams.height =  coverHeight;
            coverViewHolder.coverView.setLayoutParams(coverParams);
            convertView.setTag(coverViewHolder);
        } else {
            coverViewHolder = (CoverViewHolder) convertView.getTag();
        }
        ComicBean bean = getItem(position);
        // The cover URL gets the "!cover-400-x" style through ImageQualityUtil, the same 3:4
        // loading drawable serves as both placeholder and error image, and no listener is passed.
        ImageLoader.loadImageWithListener(coverViewHolder.coverView, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-400-x"),
                R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4, null, 12);
        coverViewHolder.nameView.setText(bean.getComicName());
        coverViewHolder.featureView.setText(bean.getFeature());
        // The badge is hidden when the rank text is null or empty. The text is set in both cases,
        // so a recycled row never keeps a previous item's rank.
        coverViewHolder.rankTopView.setVisibility(TextUtils.isEmpty(bean.getRankTop())?View.GONE:View.VISIBLE);
        coverViewHolder.rankTopView.setText(bean.getRankTop());

        // Both branches set visibility explicitly because a recycled row may still show the badge
        // from an earlier item.
        if (bean.isLimitFree()) {
            coverViewHolder.limitFreeView.setVisibility(View.VISIBLE);
        } else {
            coverViewHolder.limitFreeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the five child views, looked up once per inflated row, so rebinding needs no further
     * findViewById calls.
     */
    private class CoverViewHolder {
        final ImageView coverView;
        final ImageView limitFreeView;
        final TextView nameView;
        final TextView rankTopView;
        final TextView featureView;

        CoverViewHolder(View convertView) {
            limitFreeView = (ImageView) convertView.findViewById(R.id.iv_limit_free);
            coverView = (ImageView) convertView.findViewById(com.umeng.umcrash.R.id.image);
            nameView = (TextView) convertView.findViewById(R.id.name);
            rankTopView = convertView.findViewById(R.id.rank_top_tv);
            featureView = (TextView) convertView.findViewById(R.id.feature);

        }
    }
}
