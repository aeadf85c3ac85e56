/*
 * Recycler adapter that binds each AuthorComic into the mkz_item_my_comic layout. The cover is
 * sized to dimensions fixed at construction and loaded with a loading placeholder. The bind also
 * shows the title and a compact collection count.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.bean.AuthorComic;

import java.util.List;

public class AuthorComicAdapter extends BaseRecyclerAdapter2<AuthorComic> {

    /**
     * Pixel size given to every cover image and its mask. It is set once in the constructor and
     * reused by each bind.
     */
    private int height;
    private int width;

    public AuthorComicAdapter(List<AuthorComic> list, Context context, int width, int height) {
        super(list, context);
        this.height = height;
        this.width = width;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_item_my_comic;
    }

    @Override
    protected void bindView(CommonViewHolder holder, AuthorComic item, int position) {
        final ImageView image = (ImageView) holder.getView(R.id.image);
        final ImageView unscroll_mask_icon = (ImageView) holder.getView(R.id.unscroll_mask_icon);
        final ImageView img_mask = (ImageView) holder.getView(R.id.img_mask);
        final ImageView badgeIcon = (ImageView) holder.getView(R.id.update_image);
        final TextView comic_signup = (TextView) holder.getView(R.id.comic_signup);
        final TextView name = (TextView) holder.getView(com.aliyun.svideo.common.R.id.name);
        final TextView tags = (TextView) holder.getView(R.id.tags);
        final ImageView vip_icon = (ImageView) holder.getView(R.id.vip_icon);
        final TextView order_status = (TextView) holder.getView(R.id.order_status);



        // The same LayoutParams object is set on both the cover and the unscroll mask, so both
        // take the constructor's width and height.
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        image.setLayoutParams(layoutParams);
        unscroll_mask_icon.setLayoutParams(layoutParams);

        // getImageUrl appends the !cover-400-x suffix to the cover URL, and the loading drawable
        // shows until the image arrives.
        ImageQualityUtil.loadImageWithFallback(context,ImageQualityUtil.getImageUrl(item.getCover(),"!cover-400-x"), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, image);


        name.setText(item.getTitle());

        // Long.parseLong needs the collection count as a decimal string. Null or non-numeric text
        // throws NumberFormatException during binding.
        order_status.setText(FormatUtils.formatCountCompact(Long.parseLong(item.getCollection_count())));
    }
}
