/*
 * Fills each row of a search result list with a rank badge, cover, title, feature line, up to four
 * tag labels and a score, taking the fields from a comic bean or a novel bean. getView reuses rows
 * through a holder kept in the view's tag, so each field it sets is rewritten on every bind. Taps
 * on a row go to the ResultClickListener set through setOnResultClickListener, along with the
 * row's position and bean.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.NovelLabelHelper;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.SearchBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends BaseListAdapter<SearchBean> implements View.OnClickListener {
    /**
     * Left padding in pixels, converted once from 6dp, placed before every tag label after the
     * first.
     */
    private final int tagPadding;
    /**
     * A single LayoutParams instance shared by every tag TextView that getView creates. Its right
     * margin is 0.
     */
    private final LinearLayout.LayoutParams itemParams;
    private ResultClickListener listener;

    public ResultAdapter(Context context) {
        super(context);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(context, 0.0F);
        tagPadding = DisplayUtils.dpToPx(context, 6.0F);
        DisplayUtils.dpToPx(context, 1.0F);
    }

    /**
     * Caches the row's child views so a reused row skips the findViewById lookups. rootView holds
     * the child with the root id, and that child receives the click listener.
     */
    private class ResultViewHolder {
        final View rootView;
        final ImageView rankIcon;
        final ImageView cover;
        final TextView title;
        final LinearLayout tagContainer;
        final TextView feature;
        final TextView score;


        ResultViewHolder(View rootView) {
            this.rootView = rootView.findViewById(R.id.root);
            this.rankIcon = (ImageView) rootView.findViewById(R.id.rank_icon);
            this.cover = (ImageView) rootView.findViewById(com.umeng.umcrash.R.id.image);
            this.title = (TextView) rootView.findViewById(com.umeng.umcrash.R.id.title);
            this.tagContainer = (LinearLayout) rootView.findViewById(R.id.tag_container);
            this.feature = (TextView) rootView.findViewById(R.id.feature);
            this.score = (TextView) rootView.findViewById(R.id.score_tv);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_list_search_result, parent, false);
            holder = new ResultViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        // Positions 0 to 6 get badges 1 to 7 in order, and every later position falls back to
        // badge 8. For example, position 2 shows pic_search_3 and position 10 shows pic_search_8.
        int resId = R.drawable.pic_search_8;
        if (position == 0) {
            resId = R.drawable.pic_search_1;
        } else if (position == 1) {
            resId = R.drawable.pic_search_2;
        } else if (position == 2) {
            resId = R.drawable.pic_search_3;
        } else if (position == 3) {
            resId = R.drawable.pic_search_4;
        } else if (position == 4) {
            resId = R.drawable.pic_search_5;
        } else if (position == 5) {
            resId = R.drawable.pic_search_6;
        } else if (position == 6) {
            resId = R.drawable.pic_search_7;
        }
        holder.rankIcon.setImageResource(resId);
        final SearchBean item = getItem(position);
        if (item instanceof ComicBean) {
            ComicBean search = (ComicBean) item;
            ImageQualityUtil.loadImageWithFallback(context,
                    ImageQualityUtil.getImageUrl(search.getCover(), "!cover-200"),
                    R.drawable.mkz_bg_loading_img_3_4, holder
                            .cover);
            holder.title.setText(search.getComicName());
            holder.feature.setText(search.getFeature());
            // Tags are rebuilt from scratch because a reused row still holds the labels of its
            // previous item.
            holder.tagContainer.removeAllViews();
            List<String> labels = FormatUtils.parseTagIds(search.getLabel());
            if (labels == null) {
                labels = new ArrayList<>();
            }
            // The finished or serializing status is always inserted as the first label, so the
            // list is never empty after this line.
            labels.add(0, search.isFinish() ? getString2(R.string.mkz_end) : getString2(R.string.mkz_status_serialize2));
            if (!ListUtils.isEmpty(labels)) {
                // At most four labels are drawn: the status plus the first three parsed tags. With
                // parsed tags A, B, C and D, the list becomes status, A, B, C, D and the loop
                // stops after C. The status label gets no left padding and the others get
                // tagPadding.
                int index = 0;
                for (String tag : labels) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.mkz_gray7));
                    if (index == 0) {
                        textView.setPadding(0, 0, 0, 0);
                    } else {
                        textView.setPadding(tagPadding, 0, 0, 0);
                    }
                    textView.setText(tag);
                    textView.setLayoutParams(itemParams);
                    holder.tagContainer.addView(textView);
                    index++;
                    if (index == 4) {
                        break;
                    }
                }
            }
            // The formatted score is followed by a fixed suffix character.
            holder.score.setText(FormatUtils.formatScore(search.getScoreString()) + "分");
        } else if (item instanceof NovelListBean) {
            NovelListBean search = (NovelListBean) item;
            ImageQualityUtil.loadImageWithFallback(context,
                    ImageQualityUtil.getImageUrl(search.getCover(), "!cover-200"),
                    R.drawable.mkz_bg_loading_img_3_4, holder
                            .cover);
            holder.title.setText(search.getTitle());
            holder.feature.setText(search.getFeature());
            holder.tagContainer.removeAllViews();
            List<String> labels = NovelLabelHelper.getThemeNameList(search.getTheme_id());
            if (labels == null) {
                labels = new ArrayList<>();
            }
            labels.add(0, search.isFinish() ? getString2(R.string.mkz_end) : getString2(R.string.mkz_status_serialize2));
            if (!ListUtils.isEmpty(labels)) {
                int index = 0;
                for (String tag : labels) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.mkz_gray7));
                    if (index == 0) {
                        textView.setPadding(0, 0, 0, 0);
                    } else {
                        textView.setPadding(tagPadding, 0, 0, 0);
                    }
                    textView.setText(tag);
                    textView.setLayoutParams(itemParams);
                    holder.tagContainer.addView(textView);
                    index++;
                    if (index == 4) {
                        break;
                    }
                }
            }
            holder.score.setText(FormatUtils.formatScore(search.getScoreString()) + "分");
        }

        // A new listener is attached on each bind, so the captured position and item belong to the
        // row's current data and not to what the reused view showed before. Nothing happens on a
        // tap if no listener has been set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResultClick(position, item);
                }
            }
        });
        return convertView;
    }

    public void setOnResultClickListener(ResultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receives the tapped row's position and the bean bound to that row.
     */
    public interface ResultClickListener {
        void onResultClick(int i, SearchBean data);
    }
}
