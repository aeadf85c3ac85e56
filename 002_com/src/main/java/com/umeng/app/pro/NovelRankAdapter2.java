/*
 * Ranking list adapter for novels. Each row shows a cover, title, author, a theme-and-word-count
 * label, a rank badge and one count line whose meaning depends on the rank type given at
 * construction. The first three positions get medal images and later ones a numbered text. The
 * header view is shown only on the first row.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.TextHelper;

import java.util.List;

public class NovelRankAdapter2 extends BaseRecyclerAdapter2<NovelRankBean> {

    private LinearLayout.LayoutParams itemParams;
    /**
     * Values 1 to 5 pick one of five count formats in bindView; any other value leaves the count
     * text as the layout or a recycled row left it.
     */
    private int rankType;

    public NovelRankAdapter2(List<NovelRankBean> data, Context context, int rankType) {
        super(data, context);
        this.rankType = rankType;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(context, 6.0F);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_item_novel_rank;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelRankBean item, int position) {

        View hold =  holder.getView(R.id.hold);
        ImageView image =  holder.getView(R.id.image);
        TextView countTv =  holder.getView(R.id.count);
        TextView name =  holder.getView(R.id.name);
        TextView author =  holder.getView(R.id.author);
        TextView labelTv =  holder.getView(R.id.label_tv);
        ImageView rankImg =  holder.getView(R.id.rank_img);
        TextView rankText =  holder.getView(R.id.rank_text);

        // Visibility is set both ways on every bind because rows are recycled; a view shown for
        // position 0 would otherwise stay visible on a later row.
        if (position == 0) {
            hold.setVisibility(View.VISIBLE);
        } else {
            hold.setVisibility(View.GONE);
        }
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, image);

        name.setText(item.getTitle());

        String firstThemeName = NovelLabelHelper.getFirstThemeName(item.getTheme_id());
        // The word count is cast to int before compact formatting. The theme name and a middle dot
        // are put in front only when a theme name is found; otherwise the label is just the count
        // with its unit.
        String words = FormatUtils.formatCountCompact((int) item.getWords()) + getStringRes(R.string.mkz_novel_word);
        if (!TextUtils.isEmpty(firstThemeName)) {
            words = firstThemeName + "·" + words;
        }
        labelTv.setText(words);

        author.setText(item.getAuthor_title());

        // Both badge views are reset first, so a recycled row from the top three does not keep its
        // image when it becomes a numbered row.
        rankText.setVisibility(View.GONE);
        rankImg.setVisibility(View.VISIBLE);
        if (position == 0){
            rankImg.setImageResource(R.drawable.mkz_ic_xs_cxzp_1);
        }else if (position == 1){
            rankImg.setImageResource(R.drawable.mkz_ic_xs_cxzp_2);
        }else if (position == 2){
            rankImg.setImageResource(R.drawable.mkz_ic_xs_cxzp_3);
        }else {
            rankImg.setVisibility(View.GONE);
            rankText.setVisibility(View.VISIBLE);
            rankText.setTypeface(TextHelper.loadFont(context));
            // Positions are zero-based, so the fourth row (position 3) shows "4".
            rankText.setText(String.valueOf(position + 1));
        }

        switch (rankType) {
            case 1:
                // Case 1 appends the popular-tab label to the compact read count; the other cases
                // pass the compact amount into a format string.
                countTv.setText(String.valueOf(FormatUtils.formatCountCompact((int) item.getRead_count())).concat(context.getString(R.string.mkz_rank_popular_tab)));
                break;
            case 2:
                countTv.setText(context.getString(R.string.mkz_week_collection_num_without_colon, FormatUtils.formatCountCompact((int) item.getCollection_count())));
                break;
            case 3:
                countTv.setText(context.getString(R.string.mkz_total_gold_num_without_colon1, FormatUtils.formatCountCompact((int) item.getAmount())));
                break;
            case 4:
                countTv.setText(context.getString(R.string.mkz_month_ticket_num_without_colon, FormatUtils.formatCountCompact((int) item.getAmount())));
                break;
            case 5:
                countTv.setText(context.getString(R.string.mkz_month_reward1, FormatUtils.formatCountCompact((int) item.getAmount())));
                break;
        }
    }

}
