/*
 * Fills the rows of a novel rank list. getView reuses row views through a RankViewHolder stored as
 * the view tag. It sets the cover, title, a rebuilt row of label chips, the intro, the author, a
 * rank badge and number, and a count line. Badge, number and number color depend only on the
 * position. The count line's string and value depend on the mode set through setMode; until it is
 * called, mode is 0, which shows the read count.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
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

public class RankAdapter extends BaseListAdapter<NovelRankBean> {
    /**
     * Chooses the count line in getView. Values 0 to 4 each set it; any other value leaves the
     * text a recycled row already had.
     */
    private int mode;
    /**
     * One params object is shared by every chip created in getView. Its 6dp right margin spaces
     * the chips apart.
     */
    private android.widget.LinearLayout.LayoutParams itemParams;

    public RankAdapter(Context context){
        super(context);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(context,6f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 0周点击   1周收藏   2月票  3月榜   4 打赏总金额
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankViewHolder holder ;
        // New rows inflate the layout and store their holder as the tag, and recycled rows read it
        // back. This way the findViewById lookups run once per row view.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mkz_layout_novel_rank_item, parent, false);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (RankViewHolder)convertView.getTag();
        }

        NovelRankBean item = getItem(position);

        // The tip text shows only above the first row.
        holder.tipText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //封面图片
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, holder.cover);
        //书名
        holder.nameText.setText(item.getTitle());
        //主题标签
        holder.labelLayout.removeAllViews();
        // The chips are cleared first because a recycled row still holds those of its previous
        // item. Only the first theme id is used, and its chip is skipped when the name is empty.
        String labelName = NovelLabelHelper.getThemeName(NovelLabelHelper.parseFirstId(item.getTheme_id()));
        if (!TextUtils.isEmpty(labelName)) {
            TextView labelText = new TextView(context);
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            labelText.setTextColor(context.getResources().getColor(R.color.mkz_gray7));
            labelText.setText(labelName);
            labelText.setBackground(ContextCompat.getDrawable(context,R.drawable.mkz_bg_novel_rank_theme));
            labelText.setLayoutParams(itemParams);
            labelText.setPadding(DisplayUtils.dpToPx(context,7f),DisplayUtils.dpToPx(context,2.5f),  DisplayUtils.dpToPx(context,7f),DisplayUtils.dpToPx(context,2.5f));
            holder.labelLayout.addView(labelText);
        }
        //字数标签
        TextView wordsText = new TextView(context);
        // The word-count chip is always added and styled like the theme chip, so a row ends with
        // one or two chips.
        wordsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        wordsText.setTextColor(context.getResources().getColor(R.color.mkz_gray7));
        wordsText.setText(FormatUtils.formatCountCompact(item.getWords())+getString2(R.string.mkz_novel_word));
        wordsText.setBackground(ContextCompat.getDrawable(context,R.drawable.mkz_bg_novel_rank_theme));
        wordsText.setLayoutParams(itemParams);
        wordsText.setPadding(DisplayUtils.dpToPx(context,7f),DisplayUtils.dpToPx(context,2.5f),  DisplayUtils.dpToPx(context,7f),DisplayUtils.dpToPx(context,2.5f));
        holder.labelLayout.addView(wordsText);

        //简介
        holder.featureText.setText(item.getIntro());
        //作者
        holder.authorText.setText(item.getAuthor_title());
        //排名标志
        if(position == 0){
            // Positions 0, 1 and 2 get the first, second and third badges; every later position
            // gets the common badge.
            holder.rankImage.setImageResource(R.drawable.mkz_ic_novel_rank_first);
        } else if(position == 1){
            holder.rankImage.setImageResource(R.drawable.mkz_ic_novel_rank_second);
        }else if(position == 2){
            holder.rankImage.setImageResource(R.drawable.mkz_ic_novel_rank_third);
        }else {
            holder.rankImage.setImageResource(R.drawable.mkz_ic_novel_rank_common);
        }
        //榜单
        String rankText = (position +1) < 10 ? "0" + (position+1) : ""+(position+1);
        holder.rankText.setText(rankText);
        //  排名文字颜色
        if ((position + 1)<4){
            holder.rankText.setTextColor(
                    getColor3(R.color.mkz_white));
        }else {
            holder.rankText.setTextColor(getColor3(R.color.mkz_color_b4b4b4));
        }

        //  0周点击   1周收藏   2月票  3月榜   4 打赏总金额
        if(mode == 0){
            // Mode 0 shows the read count and mode 1 the collection count. Modes 2, 3 and 4 all
            // show getAmount, each with its own format string.
            holder.countText.setText(context.getString(R.string.mkz_week_popular,FormatUtils.formatCountCompact(item.getRead_count())));
        }else if(mode == 1){     //周收藏
            holder.countText.setText(context.getString(R.string.mkz_week_collection_num_without_colon, FormatUtils.formatCountCompact(item.getCollection_count())));
        }else if(mode == 4){     //总金额
            holder.countText.setText(context.getString(R.string.mkz_total_gold_num_without_colon, FormatUtils.formatCountCompact(item.getAmount())));
        }else if(mode == 2){ //月票榜
            holder.countText.setText(context.getString(R.string.mkz_month_ticket_num_without_colon, FormatUtils.formatCountCompact(item.getAmount())));
        }else if(mode == 3){   //月榜
            holder.countText.setText(context.getString(R.string.mkz_month_reward,FormatUtils.formatCountCompact(item.getAmount())));
        }
        return convertView;
    }

    /**
     * Holds a row's child views, found once when the row is inflated.
     */
    private class RankViewHolder {
        final TextView tipText;
        final TextView nameText;
        final TextView featureText;
        final TextView countText;
        final TextView authorText;
        final ImageView rankImage;
        final TextView rankText;
        final ImageView cover;
        final LinearLayout labelLayout;

        RankViewHolder(View view){
            tipText = (TextView) view.findViewById(R.id.tip_tv);
            cover = (ImageView) view.findViewById(R.id.image);
            countText = (TextView) view.findViewById(R.id.count);
            nameText = (TextView) view.findViewById(R.id.name);
            authorText = (TextView) view.findViewById(R.id.author);
            labelLayout = (LinearLayout) view.findViewById(R.id.label_layout);
            featureText = (TextView) view.findViewById(R.id.feature);
            rankImage = (ImageView) view.findViewById(R.id.rank_img);
            rankText = (TextView) view.findViewById(R.id.rank_text);
        }
    }
}
