/*
 * Fragment that lays out a full emoji panel as a pager of grid pages and picks the source from its
 * arguments. Type 1 builds pages from the names EmojiHelper returns; other types turn each
 * ten-face group of the chosen FaceUtils collection into a page. onCreate captures the arguments,
 * then onCreateView inflates the layout, reads the type and group index, builds every page and
 * attaches a listener that moves the indicator dot. Cell and page sizes are derived from the
 * screen width.
 */
package com.solmetec.library.views.emotions;

import com.solmetec.library.R;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 完整的表情布局
 */
public class EmotiomComplateFragment extends BaseRxFragment {
    private ViewPager viewPager;
    private GridPagerAdapter adapter;
    private EmojiIndicatorView indicator;
    private View topMarginView;
    /**
     * Set in onCreate. findViews reads the type and location from it, so it must be non-null by
     * then.
     */
    protected Bundle arguments;
    private int mapType;
    private int mapLocation;

    private void populatePages() {
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());

        int itemPadding = DisplayUtils.dpToPx(getActivity(), 10);
        int singleRowEmojiCount = 7;
        List<GridView> pages = new ArrayList<>();
        List<FaceUtils.FaceBean> stickers = new ArrayList<>();
        int emojisPerPage = 35;
        int emojiItemWidth;
        int pageHeight;
        if (mapType == 1) {
            topMarginView.setVisibility(View.GONE);
            // Seven columns with padding at both outer edges and between columns. At a width of
            // 1080 px and 30 px padding, (1080 - 30 × 8) / 7 = 120 px per cell, and the page is
            // 120 × 4 + 30 × 6 = 660 px tall.
            emojiItemWidth = (screenWidth - itemPadding * (singleRowEmojiCount + 1)) / singleRowEmojiCount;
            pageHeight = emojiItemWidth * 4 + itemPadding * 6;
            String[] emojiNames = EmojiHelper.loadEmojiNames(getActivity());
            List<String> emojis = Arrays.asList(emojiNames);
            for (String emojiName : emojis) {
                FaceUtils.FaceBean stickerBean = new FaceUtils.FaceBean();
                stickerBean.title = emojiName;
                stickers.add(stickerBean);
                // Every 35 names close a page, so 80 names give two full pages here and a 10-name
                // page added after the branch.
                if (stickers.size() == emojisPerPage) {
                    GridView gridView = createGridView(stickers, screenWidth, itemPadding, emojiItemWidth, pageHeight);
                    pages.add(gridView);
                    stickers = new ArrayList<>();
                }
            }

        } else {
            topMarginView.setVisibility(View.VISIBLE);
            singleRowEmojiCount = 5;
            // Five columns with seven paddings. At 1080 px and 30 px padding, (1080 - 210) / 5 =
            // 174 px per cell; the height is three rows plus 30 dp converted to pixels.
            emojiItemWidth = (screenWidth - itemPadding * (singleRowEmojiCount + 2)) / singleRowEmojiCount;
            emojisPerPage = 10;
            pageHeight = emojiItemWidth * 3 + DisplayUtils.dpToPx(getActivity(), 30);
            // mapLocation is one-based, so 1 selects the first grouped map.
            Map<String, ArrayList<FaceUtils.FaceBean>> map = FaceUtils.getInstance().getGroupedFaces().get(mapLocation - 1);
            Iterator<String> ite = map.keySet().iterator();
            while (ite.hasNext()) {
                String string = ite.next();
                ArrayList<FaceUtils.FaceBean> emojiListBean = FaceUtils.getInstance().getGroupedFaces().get(mapLocation - 1).get(string);
                // Only groups holding exactly emojisPerPage faces become pages. stickers stays
                // empty in this branch, so the trailing check adds nothing.
                if (emojiListBean.size() == emojisPerPage) {
                    GridView gridView = createGridView(emojiListBean, screenWidth, itemPadding, emojiItemWidth, pageHeight);
                    pages.add(gridView);
                    stickers = new ArrayList<>();
                }
            }

        }
        if (stickers.size() > 0) {
            GridView gridView = createGridView(stickers, screenWidth, itemPadding, emojiItemWidth, pageHeight);
            pages.add(gridView);
        }
        // The indicator gets a dot count only for type 1.
        if (mapType == 1) {
            indicator.setCount(pages.size());
        }
        adapter = new GridPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        // Fixes the pager to the full screen width and one computed page height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, pageHeight);
        viewPager.setLayoutParams(layoutParams);

    }

    protected void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the first dot, which setCount marks as selected.
            int lastPosition = 0;

            @Override
            public void onPageSelected(int position) {
                indicator.updateSelection(lastPosition, position);
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void findViews(View root) {
        viewPager = (ViewPager) root.findViewById(R.id.vp_complate_emotion_layout);
        indicator = (EmojiIndicatorView) root.findViewById(R.id.ll_point_group);
        topMarginView = root.findViewById(R.id.top_margin_view);
        mapType = arguments.getInt("EMOTION_MAP_TYPE");
        mapLocation = arguments.getInt("EMOTION_MAP_TLOCATION");
        populatePages();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView depends on it.
        arguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        // findViews builds the pages, so the adapter exists before the page listener is attached.
        findViews(root);
        addPageListener();
        return root;
    }

    private GridView createGridView(List<FaceUtils.FaceBean> emojis, int screenWidth, int itemPadding, int emojiItemWidth, int pageHeight) {
        // each page is a gridview
        GridView gridView = new GridView(getActivity());

        int singleRowEmojiCount;
        // The column count must match the width arithmetic in populatePages: 7 for type 1 and 5
        // otherwise.
        if (mapType == 1) {
            singleRowEmojiCount = 7;
            gridView.setNumColumns(singleRowEmojiCount);
        } else {
            singleRowEmojiCount = 5;
            gridView.setNumColumns(singleRowEmojiCount);
            // Face pages get an explicit height of pageHeight and 20 dp between rows.
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight));
            gridView.setVerticalSpacing(DisplayUtils.dpToPx(getActivity(), 20));
        }

        gridView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        // A transparent selector and a cache colour hint of 0 keep a highlight or background tint
        // from showing on cells.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setCacheColorHint(0);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);

        gridView.setAdapter(new EmojiGridAdapter(getActivity(), emojis, emojiItemWidth, mapType));
        EmojiInputManager inputManager = EmojiInputManager.getInstance(getActivity());
        // Each page gets the click listener that EmojiInputManager creates for the current type.
        gridView.setOnItemClickListener(inputManager.createItemClickListener(mapType));
        return gridView;
    }
}
