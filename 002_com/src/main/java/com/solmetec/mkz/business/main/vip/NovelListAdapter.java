/*
 * Lists novels as rows of cover, title and feature text, using the rank item layout. This adapter
 * never touches the layout's rank view. Rows are recycled through a holder kept in the view tag.
 * The cover is sized to the adapter's item dimensions only when a row is first inflated, and its
 * image is reloaded on every bind.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class NovelListAdapter extends BaseListAdapter<NovelListBean> {
    private int itemWidth;
    private int itemHeight;

    public NovelListAdapter(Context context, List<NovelListBean> datas, int itemWidth, int itemHeight) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NovelViewHolder viewHolder;
        // A null convertView means a new row, so it is inflated, sized and tagged here. Otherwise
        // the tagged holder is read back unchanged.
        if (convertView == null) {
            convertView = inflater.inflate(com.solmetec.mkz.R.layout.mkz_adapter_rank_item, parent, false);
            viewHolder = new NovelViewHolder(convertView);
            // 调整图片大小
            ViewGroup.LayoutParams imageParams = viewHolder.coverImage.getLayoutParams();
            imageParams.height = itemHeight;
            imageParams.width = itemWidth;
            viewHolder.coverImage.setLayoutParams(imageParams);
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes the row was built by this adapter, since only here is a
            // NovelViewHolder tagged.
            viewHolder = (NovelViewHolder) convertView.getTag();
        }
        NovelListBean item = getItem(position);
        // Loads the novel's cover at the fixed item size with "!cover-400-x", replacing whatever a
        // recycled row showed.
        ImageQualityUtil.loadImageWithRatio(context, item.getCover(), R.drawable.mkz_bg_loading_img_3_4,
                viewHolder.coverImage, itemWidth, itemHeight, false, "!cover-400-x");
        // The novel's title fills the name view and its feature fills the description view.
        viewHolder.nameText.setText(item.getTitle());
        viewHolder.descText.setText(item.getFeature());

        return convertView;
    }

    /**
     * Holds the three views found once per inflated row.
     */
    private class NovelViewHolder {
        final ImageView coverImage;
        final TextView nameText;
        final TextView descText;

        NovelViewHolder(View convertView) {
            coverImage = convertView.findViewById(com.umeng.umcrash.R.id.image);
            nameText = convertView.findViewById(R.id.name);
            descText = convertView.findViewById(R.id.desc);
        }
    }
}
