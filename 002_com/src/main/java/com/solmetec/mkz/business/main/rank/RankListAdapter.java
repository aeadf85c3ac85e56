/*
 * Binds each comic of a ranked list into one row: cover, name, author, feature text, a row of tag
 * labels, a place marker and a score line. The first three positions show a medal image, and later
 * ones show the 1-based number in a custom font. The wording and number of the score line come
 * from rankType, which setRankType stores and which stays 0 until then. Holders are recycled, so
 * bindView resets every view it touches and clears and rebuilds the tag children.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;

import java.util.List;

public class RankListAdapter extends BaseRecyclerAdapter2<ComicBean> {

  /**
   * One params object is reused for every tag TextView created in bindView, so every tag wraps its
   * content.
   */
  private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  /**
   * Loaded once per adapter in the constructor and applied to each index view the first time that
   * view binds.
   */
  private final Typeface numberTypeface;
  /**
   * setRankType only stores the value; rows already bound keep their score text until they bind
   * again.
   */
  private int rankType;

  public RankListAdapter(List<ComicBean> datas, Context context) {
    super(datas, context);
    numberTypeface = TextHelper.loadFont(context);
  }

  public void setRankType(int rankType) {
    this.rankType = rankType;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.mkz_item_rank_list;
  }

  @Override
  protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final ComicBean item, final int position) {
    ImageView ivCover = (ImageView) holder.getView(R.id.image);
    TextView tvRankScore = (TextView) holder.getView(R.id.tv_rank_score);
    TextView tvName = (TextView) holder.getView(com.aliyun.svideo.common.R.id.name);
    TextView tvAuthor = (TextView) holder.getView(R.id.tv_author);
    LinearLayout llLabel = (LinearLayout) holder.getView(R.id.ll_label);
    TextView tvFeature = (TextView) holder.getView(com.aliyun.svideo.common.R.id.feature);
    ImageView tvPosition = (ImageView) holder.getView(R.id.tv_position);
    TextView tvIndex = (TextView) holder.getView(R.id.tv_index);
    // The tag marks an index view that already has the typeface, so a recycled view skips setting
    // it again; only null is checked, not the stored value.
    if (tvIndex.getTag() == null) {
      tvIndex.setTypeface(numberTypeface);
      tvIndex.setTag("true");
    }

    //loadImage
    ImageQualityUtil.loadImageWithFallback(context,
        ImageQualityUtil.getImageUrl(item.getCover(), "!cover-400-x"),
        com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_4, ivCover);
    tvName.setText(item.getComicName());
    // Removes the previous item's tags from the reused row before this item's tags are added.
    llLabel.removeAllViews();
    List<String> itemList = FormatUtils.parseTagIds(item.getLabel());
    // INVISIBLE rather than GONE keeps the label row's space when an item has no tags.
    if (ListUtils.isEmpty(itemList)) {
      llLabel.setVisibility(View.INVISIBLE);
    } else {
      llLabel.setVisibility(View.VISIBLE);
      for (String label : itemList) {
        TextView tvLabel = new TextView(context);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabel.setTextColor(context.getResources().getColor(com.aliyun.svideo.common.R.color.mkz_color_999999));
        // Every tag after the first gets a leading dot: tags A, B and C show as A, ·B and ·C.
        if (llLabel.getChildCount() > 0) {
          tvLabel.setText("·" + label);
        } else {
          tvLabel.setText(label);
        }
        tvLabel.setLayoutParams(itemParams);
        llLabel.addView(tvLabel);
      }
    }

    tvFeature.setText(item.getFeature());
    tvAuthor.setText(item.getAuthorName());
    // position is 0-based: positions 0 to 2 show the first, second and third medal, and position 3
    // shows the text 4. Each branch sets the visibility of both views because a recycled row may
    // hold the other state.
    if (position == 0) {
      tvPosition.setVisibility(View.VISIBLE);
      tvIndex.setVisibility(View.GONE);
      tvPosition.setImageResource(R.drawable.mkz_ic_rank_no1);
    } else if (position == 1) {
      tvPosition.setVisibility(View.VISIBLE);
      tvIndex.setVisibility(View.GONE);
      tvPosition.setImageResource(R.drawable.mkz_ic_rank_no2);
    } else if (position == 2) {
      tvPosition.setVisibility(View.VISIBLE);
      tvIndex.setVisibility(View.GONE);
      tvPosition.setImageResource(R.drawable.mkz_ic_rank_no3);
    } else {
      tvPosition.setVisibility(View.GONE);
      tvIndex.setVisibility(View.VISIBLE);
      tvIndex.setText(String.valueOf(position + 1));
    }
    // the score text depends on the rank type
    switch (rankType) {
      // Types 2 and 6 both show the ticket count under different labels; type 1 shows the compact
      // read count with the total click label, and 0 and any unlisted type show the same count
      // with the weekly click label.
      case 2:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_month_ticket_num_without_colon,
                FormatUtils.formatCount(item.getTicketNum())));
        break;
      case 1:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_total_click_without_colon,
                FormatUtils.formatCountCompact((int) item.getReadCount())));
        break;
      case 4:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_week_collection_num_without_colon,
                FormatUtils.formatCount(item.getCollectionNum())));
        break;
      case 0:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_week_click_without_colon,
                FormatUtils.formatCountCompact((int) item.getReadCount())));
        break;
      case 7:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_week_score_without_colon,
                formatScore(item.getScoreString())));
        break;
      case 6:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_week_reward_without_colon,
                FormatUtils.formatCount(item.getTicketNum())));
        break;
      default:
        tvRankScore.setText(context
            .getString(com.aliyun.svideo.common.R.string.mkz_week_click_without_colon,
                FormatUtils.formatCountCompact((int) item.getReadCount())));
        break;
    }

  }

  /**
   * Scores arrive as text scaled by ten and are shown with one decimal, so "87" becomes 8.7 and
   * "90" becomes 9.0; an empty score gives "0" with no decimal. Text that isn't a number makes
   * Double.valueOf throw NumberFormatException.
   */
  private String formatScore(String score) {
    if (StringUtils2.isEmpty(score)) {
      return "0";
    }
    return String.format("%.1f", Double.valueOf(score) / 10);
  }

}
