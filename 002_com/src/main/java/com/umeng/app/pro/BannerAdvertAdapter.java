/*
 * Binds each Advert into a banner row. It sizes the image from the screen width at a fixed 23:13
 * ratio, loads a banner-quality image, shows the title and a start–end date range, and opens the
 * advert's link on tap. The base adapter supplies the data list, the context and the holder.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.TimeFormatter;

import java.util.List;

public class BannerAdvertAdapter extends BaseRecyclerAdapter2<Advert> {
    public BannerAdvertAdapter(List<Advert> data, Context context) {
        super(data, context);
    }

    @Override
    protected void bindView(final BaseRecyclerAdapter2.CommonViewHolder holder, Advert advert, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.itemAdImgIv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width is the screen width minus 30 dp, and height is width*13/23 in integer math; e.g. a
        // 1080 px screen at density 3 gives 1080-90=990 wide and 990*13/23=559 high.
        int sWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 30.0F);
        int sHeight = sWidth * 13 / 23;
        layoutParams.width = sWidth;
        layoutParams.height = sHeight;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.loadImageWithListener(imageView, ImageQualityUtil.getImageUrl(advert.getImage(), "!banner-600-x"),
                R.drawable.mkz_bg_loading_img_16_9,R.drawable.mkz_bg_loading_img_16_9,null,16);
        holder.setText(R.id.itemAdTitleTv,advert.getTitle());
        // Start and end times are seconds, so each is multiplied by 1000 to get milliseconds; a
        // non-numeric value makes parseLong throw NumberFormatException.
        String timeInterval = TimeFormatter.formatDateDot(Long.parseLong(advert.getStart_time()) * 1000L) + "-" +
                TimeFormatter.formatDateDot(Long.parseLong(advert.getEnd_time()) * 1000L);
        holder.setText(R.id.itemAdTimeTv,timeInterval);

        holder.getView(R.id.itemAdll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound.
                RouterUtils.startActivity(data.get(holder.getAdapterPosition()).getLink());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_recycler_item_banner_ad;
    }
}
