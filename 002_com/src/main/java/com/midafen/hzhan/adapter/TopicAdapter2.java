/*
 * Binds topic items to a grid or list row by loading each cover image, wrapping the title in hash
 * marks and building one line that combines the joined count and the post count.
 */
package com.midafen.hzhan.adapter;

import android.content.Context;
import com.solmetec.library.utils.ParseUtils;
import android.widget.ImageView;

import com.midafen.hzhan.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class TopicAdapter2 extends BaseRecyclerAdapter2<HZhanInfoBean> {

    public TopicAdapter2(List<HZhanInfoBean> mDatas, Context context) {
        super(mDatas, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_hzhan_home_item_topic_list;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder viewHolder, HZhanInfoBean item, int position) {
        ImageView topicPicImageView = (ImageView) viewHolder.getView(R.id.item_iv_topic_img);
        // The cover URL is passed through ImageQualityUtil.getImageUrl with a fixed suffix
        // argument, and the loading drawable is given for use when the image cannot be shown.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_1_1, topicPicImageView);
        // A title of Travel is shown as #Travel#.
        viewHolder.setText(R.id.item_tv_topic_name, "#" + item.getTitle() + "#");
        // Both counts arrive as strings and are parsed with a default of 0, so a missing or
        // non-numeric value is shown as a zero count instead of stopping the bind.
        viewHolder.setText(R.id.item_tv_topic_num, FormatUtils.formatCountCompact(ParseUtils.parseIntOrDefault(item.getJoin_count(), 0)) + "人参与 · " + FormatUtils.formatCountCompact(ParseUtils.parseIntOrDefault(item.getPost_count(), 0)) + "帖子");
        viewHolder.setText(R.id.item_tv_topic_des, item.getContent());
    }
}
