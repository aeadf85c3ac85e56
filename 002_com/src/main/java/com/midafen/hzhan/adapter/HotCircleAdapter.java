/*
 * Fills each row from an HZhanInfoBean with a cover image, the title formatted through a string
 * resource, and a detail line built from the join count and the content.
 */
package com.midafen.hzhan.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midafen.hzhan.R;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

public class HotCircleAdapter extends BaseQuickAdapter<HZhanInfoBean, BaseViewHolder> {

    public HotCircleAdapter(int layoutResId, @Nullable List<HZhanInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HZhanInfoBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_hz_img);
        // The cover URL gets the "!cover-200-x" suffix through ImageQualityUtil before loading,
        // and the 1:1 loading drawable is the fallback.
        String imageUrl = ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x");
        ImageQualityUtil.loadImageWithFallback(imageView.getContext(), imageUrl, R.drawable.mkz_bg_loading_img_1_1, imageView);
        helper.setText(R.id.tv_hz_name, StringUtils2.getString(R.string.mkz_ht, item.getTitle()));
        // The join count and the content fill the two format arguments of the detail resource, in
        // that order.
        String nums = StringUtils2.getString(R.string.mkz_search_hot_ht_detail, item.getJoin_count(), item.getContent());
        helper.setText(R.id.tv_hz_detail, nums);
    }

}
