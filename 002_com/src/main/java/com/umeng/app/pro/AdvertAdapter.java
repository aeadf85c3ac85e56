/*
 * Binds each Advert in a recycler list to a row showing its image and title; the base adapter
 * supplies the holder, calls bindView for each position and inflates the layout returned by
 * getItemLayoutId.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class AdvertAdapter extends BaseRecyclerAdapter2<Advert> {

    public AdvertAdapter(List<Advert> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected void bindView(CommonViewHolder holder, Advert data, int position) {
        // The image URL goes through ImageQualityUtil with a size suffix before loading, and the
        // same 16:9 placeholder is used for both the loading and the error state.
        ImageLoader.loadImageWithListener((ImageView) holder.getView(R.id.item_recommend_book_image), ImageQualityUtil.getImageUrl(data.getImage(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null, 16);
        holder.setText(R.id.item_recommend_book_name, data.getTitle());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_vertical_recommend;
    }
}
