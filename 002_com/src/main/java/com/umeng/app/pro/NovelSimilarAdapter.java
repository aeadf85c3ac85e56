/*
 * Recycler adapter that binds NovelListBean items into a similar-book card whose colors follow the
 * reading theme. Each bind resolves every color and drawable through ThemeManager.getNightResource
 * and recolors the strokes of the label and word backgrounds. It then fills in the title, a
 * tag-prefixed description, the first theme, a compact word count, and a score with a matching
 * star rating. buildDescription supplies the description text.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.views.MkzRatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class NovelSimilarAdapter extends BaseRecyclerAdapter2<NovelListBean> {

    public NovelSimilarAdapter(List<NovelListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.novel_item_similar_book;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelListBean item, int position) {
        View bgView = holder.getView(R.id.bg_view);
        ImageView image = (ImageView) holder.getView(R.id.image);
        View img_mask = holder.getView(R.id.img_mask);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView notice = (TextView) holder.getView(R.id.notice);
        TextView label = (TextView) holder.getView(R.id.label);
        TextView word = (TextView) holder.getView(R.id.word);
        MkzRatingBar rating = (MkzRatingBar) holder.getView(R.id.rating);
        TextView score = (TextView) holder.getView(R.id.score);
        View last_bottom_view = holder.getView(R.id.last_bottom_view);
        // Only the last row shows the bottom spacer. Visibility is set on every bind because
        // holders are recycled and would otherwise keep a previous row's state.
        last_bottom_view.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // The dark mask shows in any theme mode other than DAY.
        img_mask.setVisibility(ThemeManager.getThemeMode() != ThemeManager.ThemeMode.DAY ? View.VISIBLE : View.GONE);
        bgView.setBackgroundResource(ThemeManager.getNightResource(R.drawable.novel_bg_read_more_top_menu));
        title.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        notice.setTextColor(context.getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        // Half a dp converted to pixels, used as the stroke width for both the label and word
        // backgrounds.
        int stroke_size = DisplayUtils.dpToPx(0.5f);
        /* 这里直接找到GradientDrawable手动更换 */
        label.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_novel_cover_score_color)));
        // The cast requires the label background to be a GradientDrawable, which is mutated in
        // place. The null check skips views that have no background.
        GradientDrawable labelBg = (GradientDrawable) label.getBackground();
        if (labelBg != null) {
            labelBg.setStroke(stroke_size, BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_novel_cover_score_color)));
        }
        word.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_similar_label)));
        GradientDrawable wordBg = (GradientDrawable) word.getBackground();
        if (wordBg != null) {
            wordBg.setStroke(stroke_size, BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_read_more_book_similar_label)));
        }
        rating.setStyle(BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_1))
                , BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_2))
                , BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_3)));
        score.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_novel_cover_score_color)));
        title.setText(item.getTitle());
        notice.setText(buildDescription(item));
        String mThemes = item.getThemes();
        float mScore = item.getScore();
        String s_score = "";
        // Only the first theme name is shown, and null or empty themes give an empty label.
        label.setText(StringUtils2.isNotEmpty(mThemes) ? NovelLabelHelper.getFirstThemeName(mThemes) : "");
        // The word count is narrowed to int before compact formatting, and the localized word unit
        // is appended.
        word.setText(FormatUtils.formatCountCompact((int) item.getWords()) + context.getString(R.string.mkz_novel_word));
        // A score of zero or below shows as "0.0", and its rating is 0. A positive score is
        // divided by 10 and shown with one decimal, so 87 gives "8.7".
        if (mScore <= 0) {
            s_score = 0.f + "";
            mScore = 0.f;
        } else {
            DecimalFormat f = new DecimalFormat("0.0");
            mScore = mScore / 10f;
            s_score = f.format(mScore);
        }
        score.setText(s_score);
        score.setTypeface(TextHelper.loadFont(context));
        score.setTypeface(TextHelper.loadFont(context));
        // The rating rounds the tenth-scale score to a whole number and then halves it. For
        // example, 8.7 rounds to 9 and gives 4.5, and 8.4 gives 4.0.
        rating.setRating(Math.round(mScore) / 2f);
        rating.setIsIndicator(true);
        score.setVisibility(View.VISIBLE);
        rating.setVisibility(View.VISIBLE);
        // getImageUrl appends the !cover-600-x suffix to the cover URL, and the loading drawable
        // shows until the image arrives.
        ImageQualityUtil.loadImageWithFallback(context,ImageQualityUtil.getImageUrl(item.getCover(),"!cover-600-x"), R.drawable.mkz_bg_loading_img_3_4, (ImageView) holder.getView(R.id.image));
    }

    /**
     * Builds the card text from each tag title, prefixed with # and followed by a space, then the
     * intro. Tags Fantasy and Romance with intro Hi give "#Fantasy #Romance Hi". A null intro
     * counts as empty, and with no tags only the intro remains.
     */
    private String buildDescription(NovelListBean bookBean) {
        String desc = bookBean.getIntro();
        StringBuffer sb = new StringBuffer();
        if (desc == null) {
            desc = "";
        }
        List<NovelTag> themes = bookBean.getTags();
        if (ListUtils.isNotEmpty(themes)) {
            int count = themes.size();
            sb = new StringBuffer();
            for (int i = 0; i < count; i++) {
                sb.append("#" + themes.get(i).getTitle() + " ");
            }
        }
        return sb.toString() + desc;
    }

}
