/*
 * Fills each topic card from an HZhanInfoBean with a cover image, a "#"-prefixed title and a join
 * count, and marks the first three positions with a tag badge.
 */
package com.midafen.hzhan.adapter;

import android.content.Context;
import com.solmetec.library.utils.ParseUtils;
import android.view.View;
import android.widget.ImageView;

import com.midafen.hzhan.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter2<HZhanInfoBean> {

    public TopicAdapter(List<HZhanInfoBean> data, Context mContext) {
        super(data, mContext);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_hzhan_home_item_topic;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, HZhanInfoBean item, int pos) {
        ImageView topicImg = holder.getView(R.id.item_iv_topic_img);
        String imgUrl = ImageQualityUtil.getImageUrl(item.getCover(), "!cover-600-x");
        ImageQualityUtil.loadImageWithFallback(this.context,imgUrl ,R.drawable.mkz_bg_loading_img_1_1,topicImg);

        holder.setText(R.id.item_tv_topic_name, "#" + item.getTitle());
        // join_count is parsed to a long with 0L passed as the fallback, formatted, and followed
        // by a fixed suffix.
        holder.setText(R.id.item_tv_topic_num, FormatUtils.formatCountLocalized(ParseUtils.parseLong(item.getJoin_count(), 0L)) + "人参与");

        View tag = holder.getView(R.id.item_iv_topic_tag);

        // pos is the bind position, so rows 0, 1 and 2 show the badge and every later row hides
        // it.
        tag.setVisibility(pos < 3?View.VISIBLE:View.GONE);
    }

}
