/*
 * Binds free-novel list items into a RecyclerView row layout. For each item it sets the left
 * margin by position, then fills the theme, title and popularity labels, and loads the cover image
 * with a loading placeholder.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.midafen.novel.NovelLabelHelper;

import java.util.List;

public class NovelFreeAdapter extends BaseRecyclerAdapter2<NovelFreeBean> {

    /**
     * Holds the constructor's context so bindView can read string resources; the base class gets
     * the same context.
     */
    Context context2;

    public NovelFreeAdapter(List<NovelFreeBean> list, Context context) {
        super(list, context);
        this.context2=context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_novel_item_free;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelFreeBean item, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        String theme_id=item.getTheme_id();

        // Only the first row gets a 15dp left margin. The else branch resets it to 0 so a recycled
        // holder that was once row 0 does not keep the margin.
        if (position==0){
            params.leftMargin= DisplayUtils.dpToPx(15);
        }else {
            params.leftMargin= DisplayUtils.dpToPx(0);
        }

        // Starts as an empty string so an item without theme_id clears any theme text left from a
        // recycled row.
        String theme = "";
        if (StringUtils2.isNotEmpty(theme_id)){
          theme=NovelLabelHelper.getFirstThemeName(theme_id);
        }
        holder.setText(R.id.tv_free_theme,theme);
        holder.setText(R.id.name, item.getTitle());
        // The view count is cast to int before compact formatting, and the localized popular-tab
        // label is appended after it.
        holder.setText(R.id.tv_hot, FormatUtils.formatCountCompact((int) item.getView_count())+context2.getResources().getString(R.string.mkz_rank_popular_tab));

        // The cover URL gets the "!cover-600-x" suffix through getImageUrl.
        // R.drawable.mkz_bg_loading_img_3_4 is passed to loadImageWithFallback together with the
        // ImageView.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_3_4, (ImageView) holder.getView(R.id.image));
    }

}
