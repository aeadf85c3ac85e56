/*
 * Shows comics as list rows of a cover image, name and feature text. Inflated rows are reused
 * through a holder kept in the row's tag. The cover view is sized once, when a row is created, and
 * its image is reloaded on every bind from the comic's lateral cover.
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

public class ComicCoverAdapter extends BaseListAdapter<ComicBean> {

    private int itemWidth;
    private int itemHeight;

    public ComicCoverAdapter(Context context, List<ComicBean> datas, int itemWidth, int itemHeight) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder viewHolder;
        // Only a new row is inflated and sized. A recycled row already carries the sized image and
        // its holder, so the else branch just reads the tag back.
        if (convertView == null) {

            convertView = inflater.inflate(com.solmetec.mkz.R.layout.mkz_adapter_comic_cover, parent, false);
            viewHolder = new CoverViewHolder(convertView);

            // 调整图片大小
            ViewGroup.LayoutParams imageParams = viewHolder.coverImage.getLayoutParams();
            imageParams.height = itemHeight;
            imageParams.width = itemWidth;
            viewHolder.coverImage.setLayoutParams(imageParams);

            convertView.setTag(viewHolder);
        } else {
            // The cast assumes convertView came from this adapter, since only this getView tags a
            // CoverViewHolder.
            viewHolder = (CoverViewHolder) convertView.getTag();
        }
        ComicBean item = getItem(position);

        // Every bind reloads at itemWidth by itemHeight with the "!cover-400-x" suffix, so a
        // recycled row's previous cover is replaced.
        ImageQualityUtil.loadImageWithRatio(context, item.getCoverLateral(), R.drawable.mkz_bg_loading_img_3_4,
                viewHolder.coverImage, itemWidth, itemHeight, false, "!cover-400-x");
        viewHolder.nameText.setText(item.getComicName());
        viewHolder.descText.setText(item.getFeature());
        return convertView;
    }

    /**
     * Caches the views found once per inflated row, so later binds skip findViewById.
     */
    private class CoverViewHolder {
        final ImageView coverImage;
        final TextView nameText;
        final TextView descText;

        CoverViewHolder(View convertView) {
            coverImage = convertView.findViewById(com.umeng.umcrash.R.id.image);
            nameText = convertView.findViewById(R.id.name);
            descText = convertView.findViewById(R.id.desc);
            TextView collect = convertView.findViewById(com.solmetec.mkz.R.id.collect);
        }
    }
}
