/*
 * Inflates a recommended-novel item layout into this LinearLayout and fills it from a
 * NovelListBean. Every constructor runs initView, which caches the child views that later calls
 * write to. setData binds cover, title, author, word count, an intro prefixed with up to three
 * coloured tags, and the first theme name. setClick is separate and makes taps on the item open
 * that novel's detail route by story id.
 */
package com.midafen.novel.ui.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.List;

public class RecommendView extends LinearLayout {
    public View rootView;
    private SelectableRoundedImageView coverView;
    private TextView nameView;
    private TextView authorView;
    private TextView introView;
    private TextView typeView;
    private TextView wordView;
    private Context context;
    /**
     * Reset at the start of each setData, so tags from a previously bound bean never carry over
     * into the next intro.
     */
    private String tagText="";
    public  RecommendView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // With attachToRoot true the layout's views become children of this view, and the returned
        // rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_recommend, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        coverView = (SelectableRoundedImageView) rootView.findViewById(R.id.novel_cover);
        nameView = (TextView) rootView.findViewById(R.id.novel_name);
        authorView = (TextView) rootView.findViewById(R.id.novel_author);
        introView = (TextView) rootView.findViewById(R.id.novel_intro);
        typeView = (TextView) rootView.findViewById(R.id.novel_type);
        wordView = (TextView) rootView.findViewById(R.id.novel_word);

    }
    /**
     * Each call replaces the previous listener. The bean is captured at call time, so after
     * rebinding with setData the item still opens the old novel until setClick is called again.
     */
    public void setClick(final NovelListBean bean){
          rootView.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                  RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", bean.getStory_id()));
              }
          });
    }
    public void setData(NovelListBean bean){
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getCover(),"!cover-400-x"),R.drawable.mkz_bg_loading_img_3_4,coverView);
        nameView.setText(bean.getTitle());
        authorView.setText(bean.getAuthor_title());
        // The word count is cast to int before compact formatting, and the unit character is
        // appended after it.
        wordView.setText(FormatUtils.formatCountCompact((int) bean.getWords())+"字");
        tagText = "";
        if (ListUtils.isNotEmpty(bean.getTags())) {
            List<NovelTag> tags = bean.getTags();
            // Keeps only the first three tags. subList is a view over the bean's list and is only
            // read here.
            if (tags.size() > 3) {
               tags = tags.subList(0, 3);
            }
            for (NovelTag tag : tags) {
                // Each tag is followed by a space. For example, tags A and B build "#A #B ", which
                // keeps the intro separated from the last tag.
                tagText = tagText + "#" + tag.getTitle() + " ";
            }
        }
        SpannableString spannableString = new SpannableString(tagText+ bean.getIntro());
        // Only the tag prefix is coloured. When there are no tags the span covers the range 0 to
        // 0, so nothing is tinted.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6DB5AC")), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        introView.setText(spannableString);
        if (StringUtils2.isNotEmpty(NovelLabelHelper.getFirstThemeName(bean.getThemes()))) {
           typeView.setVisibility(View.VISIBLE);
            typeView.setText(NovelLabelHelper.getFirstThemeName(bean.getThemes()));
        }else{
            // The text is written even when the view is hidden, so the view never keeps a theme
            // from a previous bean.
            typeView.setText(NovelLabelHelper.getFirstThemeName(bean.getThemes()));
           typeView.setVisibility(View.GONE);
        }
    }



}
