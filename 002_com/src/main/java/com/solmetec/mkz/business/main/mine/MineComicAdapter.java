/*
 * Binds comic cards for a list. Each card shows a cover image sized to a fixed aspect box, the
 * localized read count, the comic name and the chapter title, and a tap opens that comic's detail
 * screen. The box size is computed once in the constructor from the screen width and is reused for
 * every row.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.List;

public class MineComicAdapter extends BaseRecyclerAdapter2<ComicBean> {

    private final int itemWidth;
    private final int itemHeight;

    public MineComicAdapter(List<ComicBean> list, Context context) {
        super(list, context);
        // The width is the screen width less 30dp.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 30.0F);
        //图片高
        itemHeight = itemWidth * 194 / 345;
    }

    @Override
    protected void bindView(final BaseRecyclerAdapter2.CommonViewHolder holder, ComicBean item, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        // The lateral cover is preferred, and when it is null or empty the regular cover is used
        // instead.
        String imageUrl = item.getCoverLateral();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = item.getCover();
        }
        ImageLoader.loadImageWithListener(image, ImageQualityUtil.getImageUrl(imageUrl, "!banner-600-x"), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_16_9, com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_16_9, null, 4);
        // The image gets an itemWidth by itemHeight box with a 345:194 ratio. For example, if the
        // screen is 1080 px and 30dp comes to 90 px, the width is 990 and the height is 990 * 194
        // / 345 = 556 after integer division.
        final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        image.setLayoutParams(layoutParams);
        //阅读量
        holder.setText(com.solmetec.mkz.R.id.hots, FormatUtils.formatCountLocalized(item.getReadCount()));
        holder.setText(com.solmetec.mkz.R.id.mine_comic_title, item.getComicName());
        //feature
        holder.setText(com.aliyun.svideo.common.R.id.feature, item.getChapterTitle());
        holder.getView(com.solmetec.mkz.R.id.mine_comic_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured in bindView, because
                // rows can move after binding. A negative value means the holder no longer maps to
                // an item, so the click is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                context.startActivity(ComicDetailActivity.getComicIntent(getData().get(adapterPosition).getComicId()));
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return com.solmetec.mkz.R.layout.mine_comic_image_item;
    }
}
