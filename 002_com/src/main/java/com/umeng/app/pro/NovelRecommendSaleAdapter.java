/*
 * Adapter for recommended novels in a GridLayoutManager list. The item width and cover size are
 * worked out once in the constructor, and bindView sets each position's rank badge, left margin,
 * texts and cover.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;

import java.util.List;

public class NovelRecommendSaleAdapter extends BaseRecyclerAdapter2<NovelListBean> {
    
    /**
     * Field initializers run after the super constructor, so context is already set when the font
     * is loaded here.
     */
    private Typeface typeface = TextHelper.loadFont(context);
    private int itemWidth;
    private int itemHeight;
    
    public NovelRecommendSaleAdapter(List<NovelListBean> data, Context context) {
        super(data, context);
        // The returned array holds the cover width at index 0 and its height at index 1; both are
        // reused for every bind.
        int[] arr = DisplayUtils.calcImageSize(context, 15, 13, 4, 76, 102);
        itemWidth = arr[0];
        itemHeight = arr[1];
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_novel_item_recommend_sale;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelListBean item, int position) {
        // The cast assumes the RecyclerView uses a GridLayoutManager; each item spans three cover
        // widths plus 26dp.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.width = itemWidth * 3 + DisplayUtils.dpToPx(26.0F);
        
        TextView rankTv = holder.getView(R.id.rank_text);
        ImageView rankImage =  holder.getView(R.id.rank_iv);
        ImageView image = holder.getView(R.id.image);
        // The tag marks that the custom typeface was already applied to this recycled TextView, so
        // it is set only once per view.
        if (rankTv.getTag() == null) {
            rankTv.setTypeface(typeface);
            rankTv.setTag("true");
        }
        rankTv.setText(String.valueOf(position+1));
        // Positions 0 to 2 get a 15dp left margin and a medal image. Later rows reset the margin
        // to 0 and show the number on a shaped background, so recycled rows do not keep a medal's
        // state.
        if (position == 0) {
            params.leftMargin = DisplayUtils.dpToPx(15.0F);
            rankTv.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setBackgroundResource(R.drawable.ic_xs_cxzp_1);
        } else if (position == 1) {
            params.leftMargin = DisplayUtils.dpToPx(15.0F);
            rankTv.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setBackgroundResource(R.drawable.ic_xs_cxzp_2);
        } else if (position == 2) {
            params.leftMargin = DisplayUtils.dpToPx(15.0F);
            rankTv.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setBackgroundResource(R.drawable.ic_xs_cxzp_3);
        } else {
            params.leftMargin = DisplayUtils.dpToPx(0.0F);
            rankTv.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.GONE);
            rankTv.setBackgroundResource(R.drawable.mkz_shape_novel_home_free_rank);
        }
        holder.setText(R.id.name, item.getTitle());
        // Without theme ids the name stays empty, and the label then begins with the middle dot.
        String firstThemeName = "";
        String themeIds = item.getTheme_id();
        if (StringUtils2.isNotEmpty(themeIds)) {
            firstThemeName = NovelLabelHelper.getFirstThemeName(themeIds);
        }
        holder.setText(R.id.free_tv_theme_word, firstThemeName + "·" + FormatUtils.formatCountCompact((int) item.getWords()) + context.getString(R.string.mkz_novel_word));
        
        holder.setText(R.id.intro, item.getFeature());

        // The computed cover size replaces the layout's own size on every bind.
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        
        image.setLayoutParams(layoutParams);
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-600-x"),
            R.drawable.mkz_bg_loading_img_3_4, image);
    }
}
