/*
 * Turns NovelListBean items into recycler rows whose layout depends on the layoutFlag given at
 * construction. getItemViewType maps each position to a type. onCreateViewHolder inflates a layout
 * for that type, and bindView fills the row according to the holder's type: text fields, cover
 * size, VIP badge, cover image and, for type 2, up to four tag chips. The cover size is computed
 * once in the constructor through DisplayUtils.calcImageSize and applied to every bound row.
 * setSpanSizeLookup lets type-2 rows take a full grid row.
 */
package com.umeng.app.pro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

/**
 * 小说列表
 */

public class NovelListAdapter extends BaseRecyclerAdapter2<NovelListBean>{

    /**
     * Holds the layout flag. Values 2 to 5 become view types directly. Flag 6 makes the first row
     * type 2 and every other row type 1. Any other value is passed through and handled by the base
     * layout.
     */
    private int viewType;

    /**
     * These sizes are written into LayoutParams, so they are pixel sizes; they are the same for
     * every row and every view type.
     */
    private int itemWidth, itemHeight;
    /**
     * Maps integer keys to drawable ids and color ids; both maps are filled by initDrawableMaps
     * with identical key sets.
     */
    private HashMap<Integer,Integer> tagIconMap = new HashMap<>();
    private HashMap<Integer,Integer> tagColorMap = new HashMap<>();

    public NovelListAdapter(List<NovelListBean> data, Context context, int layoutFlag) {
        super(data, context);
        // Equivalent to the second constructor with marginDpSize 15, cover_height 8, cover_weight
        // 4, hotCoverHeight 76 and hotCoverWeight 102. size[0] is used as the width and size[1] as
        // the height.
        int[] size = DisplayUtils.calcImageSize(context,15,8,4,76,102);
        itemWidth = size[0];
        itemHeight = size[1];
        viewType = layoutFlag;
        initDrawableMaps();
    }
    /**
     * Type-2 rows return the full span count and all other rows return 1. For example, with a span
     * count of 3 and flag 6, row 0 fills the whole row and later rows take one column each. The
     * span count is read each time, so a later change to it is picked up.
     */
    public void setSpanSizeLookup(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                if (getItemViewType(position) == 2) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Same as the first constructor, except that the five sizing arguments passed to calcImageSize
     * come from the caller.
     */
    public NovelListAdapter(List<NovelListBean> data, Context context, int layoutFlag
                                ,int marginDpSize,int cover_height,int cover_weight
                                ,int hotCoverHeight,int hotCoverWeight) {
        super(data, context);
        int[] size = DisplayUtils.calcImageSize(context,marginDpSize,cover_height,cover_weight,hotCoverHeight,hotCoverWeight);
        itemWidth = size[0];
        itemHeight = size[1];
        viewType = layoutFlag;
        initDrawableMaps();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_novel_item_recommend;
    }

    @Override
    public int getItemViewType(int position) {
        if(viewType == 6){
            if(position<1){ //第一个
                return 2;
            }else{
                return 1;
            }
        }else{
            return viewType;
        }

    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelListBean bean,int position) {
        holder.setText(R.id.name, bean.getTitle());
        // themeName stays "" when theme_id is empty; otherwise it becomes the first theme name
        // that NovelLabelHelper finds for that id.
        String themeName = "";
        String type_id = bean.getTheme_id();
        if(StringUtils2.isNotEmpty(type_id)){
            themeName = NovelLabelHelper.getFirstThemeName(type_id);
        }
        int layout_tpye = holder.getItemViewType();

        // Layouts for types 2, 3 and 4 have theme, author and word-count views. Every other layout
        // only reuses the introduction view to show the theme name.
        if(layout_tpye == 2||layout_tpye == 3||layout_tpye == 4){
            holder.setText(R.id.novel_theme,themeName);
            holder.setText(R.id.introduction, bean.getFeature());
            holder.setText(R.id.novel_author_name,bean.getAuthor_title());
            // The word count is cast to int, formatted compactly, and followed by the localized
            // word suffix string.
            holder.setText(R.id.novel_word,FormatUtils.formatCountCompact((int) bean.getWords())
                    +context.getString(R.string.mkz_novel_word));
            TextView novel_theme = (TextView)holder.getView(R.id.novel_theme);

            // Type 3 uses INVISIBLE rather than GONE, so the theme view still takes up its space
            // and the row keeps the same alignment.
            if(layout_tpye == 2 || layout_tpye == 4){
                novel_theme.setVisibility(View.VISIBLE);
            }else{
                novel_theme.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.setText(R.id.introduction,themeName);
        }
        // Overwrites the cover's layout size on every bind, so recycled views always get the
        // constructor-computed size, whatever size the layout declares.
        ViewGroup.LayoutParams imageParams = holder.getView(R.id.image).getLayoutParams();
        imageParams.height = itemHeight;
        imageParams.width = itemWidth;
        holder.getView(R.id.image).setLayoutParams(imageParams);

        if(layout_tpye == 3){
            // Sets both VISIBLE and GONE so a recycled type-3 row never keeps the previous item's
            // flag.
            holder.getView(R.id.tv_xm_flag).setVisibility(bean.isLimitFree() ? View.VISIBLE:View.GONE);
        }

        // Only some layouts contain image_root; the null check lets this one bind method serve
        // layouts without it. The VIP badge is also set both ways because of recycling.
        if(holder.getView(R.id.image_root) != null){
            ViewGroup.LayoutParams params = holder.getView(R.id.image_root).getLayoutParams();
            params.height = itemHeight;
            params.width = itemWidth;
            holder.getView(R.id.image_root).setLayoutParams(params);
            if(bean.isVip()){
                holder.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }
        // The cover URL gets the "!cover-600-x" suffix from ImageQualityUtil, and the loading
        // drawable is passed as the fallback.
        ImageQualityUtil.loadImageWithFallback(context,
                ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-600-x"),
                R.drawable.mkz_bg_loading_img_3_4,
                (ImageView)holder.getView(R.id.image));
        if(layout_tpye==2){
            LinearLayout one_ll_tags = (LinearLayout) holder.getView(R.id.one_ll_tags);
            // Clears the previous item's chips first, because a recycled holder still holds them.
            one_ll_tags.removeAllViews();
            List<NovelTag> tags = bean.getTags();
            if(ListUtils.isNotEmpty(tags)){
                for(int i =0;i<tags.size();i++){
                    NovelTag mkzTag = tags.get(i);
                    // Each chip is built in code: 10sp white text reading "#" plus the tag title,
                    // 7dp side padding, 15dp height and a 4dp right margin.
                    TextView one_item_tag = new TextView(context);
                    one_item_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    one_item_tag.setTextColor(context.getResources().getColor(R.color.mkz_white));
                    one_item_tag.setText(String.valueOf("#" + mkzTag.getTitle()));
                    one_item_tag.setPadding(DisplayUtils.dpToPx(7),0,DisplayUtils.dpToPx(7),0);
                    one_item_tag.setHeight(DisplayUtils.dpToPx(15));
                    one_item_tag.setBackgroundResource(R.drawable.mkz_shape_novel_bg_home_one_tag);
                    LinearLayout.LayoutParams itemLLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemLLParams.rightMargin = DisplayUtils.dpToPx(4);
                    one_ll_tags.addView(one_item_tag,itemLLParams);
                    // Breaks after index 3, so at most four chips are added; with six tags, only
                    // the first four appear.
                    if(i ==3){
                        break;
                    }
                }
            }
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 3 || viewType == 4){
            return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_hot_recommend, parent, false));
        }else if(viewType == 2){
            return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_hot_recommend_s, parent, false));
        }else if(viewType == 5){
            return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_layout_novel_item_top_recommend, parent, false));
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void initDrawableMaps() {
        tagIconMap.put(8, R.drawable.mkz_ic_bg_newlist_1);
        tagIconMap.put(9, R.drawable.mkz_ic_bg_newlist_1);
        tagIconMap.put(10, R.drawable.mkz_ic_bg_newlist_1);
        tagIconMap.put(14, R.drawable.mkz_ic_bg_newlist_1);
        tagIconMap.put(20, R.drawable.mkz_ic_bg_newlist_1);
        tagColorMap.put(8, R.color.mkz_style_color_newlist_1);
        tagColorMap.put(9, R.color.mkz_style_color_newlist_1);
        tagColorMap.put(10, R.color.mkz_style_color_newlist_1);
        tagColorMap.put(14, R.color.mkz_style_color_newlist_1);
        tagColorMap.put(20, R.color.mkz_style_color_newlist_1);

        // Group 2 has keys 5, 6, 7, 19 and 25 to 28.
        tagIconMap.put(5, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(6, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(7, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(19, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(25, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(26, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(27, R.drawable.mkz_ic_bg_newlist_2);
        tagIconMap.put(28, R.drawable.mkz_ic_bg_newlist_2);
        tagColorMap.put(5, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(6, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(7, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(19, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(25, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(26, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(27, R.color.mkz_style_color_newlist_2);
        tagColorMap.put(28, R.color.mkz_style_color_newlist_2);

        // Group 3 has keys 13, 15, 16, 17, 23, 24 and 29.
        tagIconMap.put(13, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(15, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(16, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(17, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(23, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(24, R.drawable.mkz_ic_bg_newlist_3);
        tagIconMap.put(29, R.drawable.mkz_ic_bg_newlist_3);
        tagColorMap.put(13, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(15, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(16, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(17, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(23, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(24, R.color.mkz_style_color_newlist_3);
        tagColorMap.put(29, R.color.mkz_style_color_newlist_3);

        // Group 4 has keys 1 to 4, 11, 18, 21 and 30.
        tagIconMap.put(1, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(2, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(3, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(4, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(11, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(18, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(21, R.drawable.mkz_ic_bg_newlist_4);
        tagIconMap.put(30, R.drawable.mkz_ic_bg_newlist_4);
        tagColorMap.put(1, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(2, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(3, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(4, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(11, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(18, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(21, R.color.mkz_style_color_newlist_4);
        tagColorMap.put(30, R.color.mkz_style_color_newlist_4);

        // Group 5 has only keys 12 and 22.
        tagIconMap.put(12, R.drawable.mkz_ic_bg_newlist_5);
        tagIconMap.put(22, R.drawable.mkz_ic_bg_newlist_5);
        tagColorMap.put(12, R.color.mkz_style_color_newlist_5);
        tagColorMap.put(22, R.color.mkz_style_color_newlist_5);
    }

}
