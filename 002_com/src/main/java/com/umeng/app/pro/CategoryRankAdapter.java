/*
 * Binds category labels into a list of cards. Each card shows an image at a fixed size given to
 * the constructor, the label's title, a formatted story count, and a bottom badge chosen by gender
 * type. If the label has no image URL, one is built from the label id. The first two positions get
 * extra top padding.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

public class CategoryRankAdapter extends BaseRecyclerAdapter2<NovelLabelBean.Label> {
    private int itemHeight;
    private int itemWidth;
    /**
     * Value 2 picks the girl badge drawable; any other value picks the boy badge.
     */
    private int genderType = 2;

    public CategoryRankAdapter(List<NovelLabelBean.Label> novelMultiBeen, Context context, int width, int height, int genderType) {
        super(novelMultiBeen, context);
        this.itemHeight = height;
        this.itemWidth = width;
        this.genderType = genderType;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_item_all_category_rank;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelLabelBean.Label label, int position) {
        FrameLayout imageLayout = holder.getView(R.id.image_fl);
        ImageView imageView = holder.getView(R.id.image);
        ImageView bottomLabel = holder.getView(R.id.gender_bottom_iv);
        TextView countText = holder.getView(R.id.count_tv);
        TextView titleText = holder.getView(R.id.name_tv);
        // The image view's size is set to the constructor's width and height on every bind, and
        // the same size is passed to the image loader.
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.height = itemHeight;
        imageParams.width = itemWidth;
        imageView.setLayoutParams(imageParams);
        String url = label.getUrl();
        if (StringUtils2.isEmpty(url)) {
            // Without a URL, the address is a fixed path plus the label id and ".png", so label id
            // 12 loads "12.png" from that path.
            url = "https://static.mkzcdn.com/app/theme_story_new/" + label.getId() + ".png";
        }
        ImageQualityUtil.loadImageWithRatio(context, url, R.drawable.mkz_load_image_white,
                imageView, itemWidth, itemHeight, false, "");

        // Positions 0 and 1 get 15 dp of top padding, and all others get 0; the zero must be set
        // again because recycled holders may still have the extra padding.
        if (position == 0 || position == 1) {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), DisplayUtils.dpToPx(context, 15), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        } else {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), 0, holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        }

        if (genderType == 2) {
            bottomLabel.setImageResource(R.drawable.mkz_bg_xsfl_girl);
        } else {
            bottomLabel.setImageResource(R.drawable.mkz_bg_xsfl_boy);
        }
        titleText.setText(label.getTitle());
        // The story count is formatted with a thousands separator and put into the count string
        // resource.
        countText.setText(getFormattedString(R.string.mkz_all_book_count, FormatUtils.formatThousands(label.getStory_count())));

    }
}
