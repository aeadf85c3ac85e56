/*
 * Binds a list of NovelListBean entries into RecyclerView rows that all use one home "more" item
 * layout. Each row's view type comes from the type given to the constructor, except for type 2:
 * there the first two positions get view type 2 and the rest get 1. bindView uses that view type
 * to choose what to fill. Types 2, 3 and 4 get the theme label, an HTML intro of tags and feature,
 * the author and the word count. Other types show only the theme name as the intro. Title,
 * padding, VIP badge and cover are set for every row.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;

public class HomeMoreAdapter extends BaseRecyclerAdapter2<NovelListBean> {

    /**
     * Maps an integer key to a background drawable id. initMaps puts each key from 1 to 30 exactly
     * once, into one of five style groups.
     */
    private HashMap<Integer,Integer> typeDrawables = new HashMap<>();
    /**
     * Uses the same keys as typeDrawables, each mapped to the color of the same group, so a key's
     * drawable and color stay paired; for example, 12 and 22 both get group 5.
     */
    private HashMap<Integer,Integer> typeColors = new HashMap<>();
    /**
     * The mode read by getItemViewType: 2 splits the list, and any other value becomes the view
     * type of every row.
     */
    private int type;

    public HomeMoreAdapter(List<NovelListBean> data, Context mContext,int type) {
        super(data, mContext);
        this.type = type;
        initMaps();
    }

    /**
     * A key outside 1 to 30, such as 0 or 31, has no entry, so HashMap.get returns null for it.
     */
    private void initMaps(){
        typeDrawables.put(8,R.drawable.mkz_ic_bg_newlist_1);
        typeDrawables.put(9,R.drawable.mkz_ic_bg_newlist_1);
        typeDrawables.put(10,R.drawable.mkz_ic_bg_newlist_1);
        typeDrawables.put(14,R.drawable.mkz_ic_bg_newlist_1);
        typeDrawables.put(20,R.drawable.mkz_ic_bg_newlist_1);

        typeColors.put(8,R.color.mkz_style_color_newlist_1);
        typeColors.put(9,R.color.mkz_style_color_newlist_1);
        typeColors.put(10,R.color.mkz_style_color_newlist_1);
        typeColors.put(14,R.color.mkz_style_color_newlist_1);
        typeColors.put(20,R.color.mkz_style_color_newlist_1);

        typeDrawables.put(5,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(6,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(7,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(19,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(25,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(26,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(27,R.drawable.mkz_ic_bg_newlist_2);
        typeDrawables.put(28,R.drawable.mkz_ic_bg_newlist_2);

        typeColors.put(5,R.color.mkz_style_color_newlist_2);
        typeColors.put(6,R.color.mkz_style_color_newlist_2);
        typeColors.put(7,R.color.mkz_style_color_newlist_2);
        typeColors.put(19,R.color.mkz_style_color_newlist_2);
        typeColors.put(25,R.color.mkz_style_color_newlist_2);
        typeColors.put(26,R.color.mkz_style_color_newlist_2);
        typeColors.put(27,R.color.mkz_style_color_newlist_2);
        typeColors.put(28,R.color.mkz_style_color_newlist_2);



        typeDrawables.put(13,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(15,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(16,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(17,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(23,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(24,R.drawable.mkz_ic_bg_newlist_3);
        typeDrawables.put(29,R.drawable.mkz_ic_bg_newlist_3);


        typeColors.put(13,R.color.mkz_style_color_newlist_3);
        typeColors.put(15,R.color.mkz_style_color_newlist_3);
        typeColors.put(16,R.color.mkz_style_color_newlist_3);
        typeColors.put(17,R.color.mkz_style_color_newlist_3);
        typeColors.put(23,R.color.mkz_style_color_newlist_3);
        typeColors.put(24,R.color.mkz_style_color_newlist_3);
        typeColors.put(29,R.color.mkz_style_color_newlist_3);

        typeDrawables.put(1,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(2,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(3,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(4,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(11,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(18,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(21,R.drawable.mkz_ic_bg_newlist_4);
        typeDrawables.put(30,R.drawable.mkz_ic_bg_newlist_4);

        typeColors.put(1,R.color.mkz_style_color_newlist_4);
        typeColors.put(2,R.color.mkz_style_color_newlist_4);
        typeColors.put(3,R.color.mkz_style_color_newlist_4);
        typeColors.put(4,R.color.mkz_style_color_newlist_4);
        typeColors.put(11,R.color.mkz_style_color_newlist_4);
        typeColors.put(18,R.color.mkz_style_color_newlist_4);
        typeColors.put(21,R.color.mkz_style_color_newlist_4);
        typeColors.put(30,R.color.mkz_style_color_newlist_4);

        typeDrawables.put(12,R.drawable.mkz_ic_bg_newlist_5);
        typeDrawables.put(22,R.drawable.mkz_ic_bg_newlist_5);


        typeColors.put(12,R.color.mkz_style_color_newlist_5);
        typeColors.put(22,R.color.mkz_style_color_newlist_5);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_home_more_item;
    }

    @Override
    public int getItemViewType(int position) {
        // With type 2, positions 0 and 1 give view type 2 and position 5 gives 1. With type 3,
        // every position gives 3.
        if(type == 2){
            if (position < 2){
                return 2;
            }else {
                return 1;
            }
        }
        return type;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the superclass with the same arguments.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelListBean data, int position) {
        holder.setText(R.id.name,data.getTitle());

        LinearLayout layout = (LinearLayout) holder.getView(R.id.more_root);
        // The first row gets 3dp of top padding instead of 13dp. The bottom padding stays 13dp in
        // both cases.
        if (position == 0){
            layout.setPadding(0,DisplayUtils.dpToPx(3f),0,DisplayUtils.dpToPx(13f));
        }else {
            layout.setPadding(0,DisplayUtils.dpToPx(13f),0,DisplayUtils.dpToPx(13f));
        }
        // Starts empty, so rows with no theme_id still overwrite the text a recycled view showed
        // before.
        String theme_title = "";
        //主题标签
        if (StringUtils2.isNotEmpty(data.getTheme_id())) {
            theme_title = NovelLabelHelper.getFirstThemeName(data.getTheme_id());
        }
        // The value getItemViewType returned for this row's position.
        int viewType = holder.getItemViewType();
        // Types 2, 3 and 4 fill the detailed fields. Any other type, such as 1 in type-2 mode,
        // puts only the theme name into the intro line.
        if (viewType == 2 || viewType == 3 || viewType == 4) {
            holder.setText(R.id.novel_theme,theme_title);
            holder.setText(R.id.introduction, Html.fromHtml(getTagsAndFeature(data)));
            holder.setText(R.id.novel_author_name,data.getAuthor_title());
            // The word count is cast to int, formatted compactly and followed by the localized
            // word-unit string.
            holder.setText(R.id.novel_word, FormatUtils.formatCountCompact((int) data.getWords())+context.getString(R.string.mkz_novel_word));
            TextView novel_theme = (TextView) holder.getView(R.id.novel_theme);
            // The theme label is visible for types 2 and 4. For type 3 it is INVISIBLE, so it
            // keeps its space in the layout.
            if (viewType == 2 || viewType == 4){
                novel_theme.setVisibility(View.VISIBLE);
            }else {
                novel_theme.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.setText(R.id.introduction, theme_title);
        }

        // The limited-free flag is touched only for type 3: VISIBLE when isLimitFree, GONE
        // otherwise.
        if(viewType==3) {
            holder.getView(R.id.tv_xm_flag).setVisibility(data.isLimitFree() ? View.VISIBLE : View.GONE);
        }

        // The VIP badge is toggled only in layouts that contain image_root.
        if (holder.getView(R.id.image_root) != null){
            if (data.isVip()) {
                holder.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }
        //封面图片
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(data.getCover(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_3_4, (ImageView) holder.getView(R.id.image));

    }

    /**
     * Builds an HTML string in which each tag title gets a '#' prefix and a trailing space. All
     * tags are wrapped in one font element colored #6DB5AC, and the feature text follows. For
     * example, tags A and B with feature F give <font color='#6DB5AC'>#A #B </font>F. With no tags
     * only the feature remains. String concatenation turns a null feature into "null".
     */
    private String getTagsAndFeature(NovelListBean data) {
        StringBuffer buffer;
        String bufferStr = "";
        List<NovelTag> tags = data.getTags();
        if (ListUtils.isNotEmpty(tags)) {
            buffer = new StringBuffer();
            for (int i = 0; i < tags.size(); i++) {
                buffer.append("#" + tags.get(i).getTitle() + " ");
            }
            bufferStr = "<font color='#6DB5AC'>" + buffer + "</font>";
        }

        StringBuffer result = new StringBuffer();
        result.append(bufferStr + data.getFeature());

        return result.toString();
    }
}
