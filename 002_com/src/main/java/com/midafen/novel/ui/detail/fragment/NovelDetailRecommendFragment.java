package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;

import java.util.List;

/**
 * FileName: NovelDetailRecommendFragment
 * Description:小说推荐fragment
 */

public class NovelDetailRecommendFragment extends BaseRxFragment{

    LinearLayout recommendContainer;
    View titleView;
    View scrollView;
    View lineView;
    TextView copyrightText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_recommend, container, false);
        recommendContainer = (LinearLayout) rootView.findViewById(R.id.recommend_scroll_layout);
        titleView = rootView.findViewById(R.id.recommend_title);
        scrollView = rootView.findViewById(R.id.recommend_scrollview);
        lineView = rootView.findViewById(R.id.line_view);
        copyrightText = (TextView) rootView.findViewById(R.id.tv_copyright);
        return rootView;
    }

    private void addRecommendItem(final NovelListBean item) {
        int margin = DisplayUtils.dpToPx(getActivity(), 10);
        // The cover is 105 by 140 dp, a 3:4 shape, and the card adds 24dp for the title, so at 2x
        // density a card is 210 by 328 px.
        int width = DisplayUtils.dpToPx(getActivity(), 105);//0.75
        int height = DisplayUtils.dpToPx(getActivity(), 140);
        int textHeight = DisplayUtils.dpToPx(getActivity(), 24);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height+textHeight);
        layoutParams.rightMargin = margin;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_detail_recommend_item, recommendContainer, false);
        // Tapping opens the detail route with this item's story id.
        itemView.setTag(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", item.getStory_id()));
            }
        });
        ImageView imageView = (ImageView) itemView.findViewById(R.id.comic_img);
        // The image's own layout params are resized so the cover fills exactly the card's image
        // area.
        ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;
        imageView.setLayoutParams(imageLayoutParams);
        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(item.getCover(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_3_4, imageView);
        TextView textView = (TextView) itemView.findViewById(R.id.comic_name);
        textView.setText(item.getTitle());
        // These params replace the inflated ones and add the 10dp gap to the right of each card.
        recommendContainer.addView(itemView, layoutParams);
    }

    public void showRecommendList(List<NovelListBean> list) {
        // Cards are appended without clearing the row, so each call adds to it; a null or empty
        // list adds nothing.
        if (ListUtils.isNotEmpty(list)) {
            for (NovelListBean item : list) {
                addRecommendItem(item);
            }
        }
    }

    /**
     * Makes the divider, title and scroll area visible.
     */
    public void showSections(){
        lineView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    public void setCopyright(String displayCopyright){
        copyrightText.setText(String.format(getString(R.string.novel_copyright_text),displayCopyright));
    }

}
