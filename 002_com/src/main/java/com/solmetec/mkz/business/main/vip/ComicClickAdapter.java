/*
 * Binds comics into a recycler list of vertical cover cards and reports taps on a card to a
 * listener set from outside. bindView fills each card with the comic's lateral cover image and
 * name. It also attaches a click handler that forwards the row position and the item.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class ComicClickAdapter extends BaseRecyclerAdapter2<ComicBean> {

    public ComicClickAdapter(List<ComicBean> list, Context context) {
        super(list, context);
    }

    /**
     * Called for a tapped card with the position it was bound at and the bound comic.
     */
    interface OnItemClickListener {
        void onItemClick6(int position, ComicBean myTypeBean6);
    }

    @Override
    protected int getItemLayoutId() {
        return com.solmetec.mkz.R.layout.mkz_adapter_comic_cover_vertical;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, ComicBean item, int position) {
        LinearLayout root = (LinearLayout) holder.getView(R.id.root);
        // A new listener is set on every bind, replacing the old one, so a recycled card reports
        // the position and item it was last bound to.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called, or after it is given null,
                // are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick6(position, item);
                }
            }
        });
        ImageView image = (ImageView) holder.getView(com.umeng.umcrash.R.id.image);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView versionName = (TextView) holder.getView(com.solmetec.mkz.R.id.collect);
        // The lateral cover URL gets the "!banner-600" suffix through getImageUrl, and the
        // placeholder shows until the image loads.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCoverLateral(), "!banner-600"),
                R.drawable.mkz_bg_loading_img_3_4, image);
        name.setText(item.getComicName());
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
