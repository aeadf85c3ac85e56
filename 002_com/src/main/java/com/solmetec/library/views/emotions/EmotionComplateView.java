/*
 * RelativeLayout form of the emoji panel. Every constructor inflates the layout into this view and
 * wires the page listener, but pages are built only when setEmotionMap supplies the type and group
 * index. Type 1 pages hold 35 EmojiHelper names in a seven-column grid; other types turn each
 * ten-face group of the chosen FaceUtils collection into a five-column page. The page listener
 * moves the indicator dot as pages change.
 */
package com.solmetec.library.views.emotions;

import com.solmetec.library.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmotionComplateView extends RelativeLayout {
    private ViewPager viewPager;
    private GridPagerAdapter adapter;
    private EmojiIndicatorView indicator;
    private View topMarginView;
    private int mapType;
    private int mapLocation;

    /**
     * Builds a fresh page list and adapter on every run, replacing whatever the pager showed
     * before.
     */
    private void populatePages() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());

        int itemPadding = DisplayUtils.dpToPx(10);
        int singleRowEmojiCount = 7;
        List<GridView> pages = new ArrayList<>();
        List<FaceUtils.FaceBean> stickers = new ArrayList<>();
        int emojisPerPage = 35;
        int emojiItemWidth;
        int pageHeight;
        if (mapType == 1) {
            topMarginView.setVisibility(View.GONE);
            // With a screen width of 720 px and 20 px padding, (720 - 20 × 8) / 7 = 80 px per
            // cell, and the height is 80 × 4 + 20 × 6 = 440 px.
            emojiItemWidth = (screenWidth - itemPadding * (singleRowEmojiCount + 1)) / singleRowEmojiCount;
            pageHeight = emojiItemWidth * 4 + itemPadding * 6;
            String[] emojiNames = EmojiHelper.loadEmojiNames(getContext());
            List<String> emojis = Arrays.asList(emojiNames);
            for (String emojiName : emojis) {
                FaceUtils.FaceBean stickerBean = new FaceUtils.FaceBean();
                stickerBean.title = emojiName;
                stickers.add(stickerBean);
                // A page is emitted each time 35 names collect, and the remainder becomes a final
                // shorter page after the branch.
                if (stickers.size() == emojisPerPage) {
                    GridView gridView = createGridView(stickers, screenWidth, itemPadding, emojiItemWidth, pageHeight);
                    pages.add(gridView);
                    stickers = new ArrayList<>();
                }
            }

        } else {
            topMarginView.setVisibility(View.VISIBLE);
            singleRowEmojiCount = 5;
            // On the same 720 px screen, (720 - 20 × 7) / 5 = 580 / 5 = 116 px per cell; the
            // height adds three rows to 30 dp converted to pixels.
            emojiItemWidth = (screenWidth - itemPadding * (singleRowEmojiCount + 2)) / singleRowEmojiCount;
            emojisPerPage = 10;
            pageHeight = emojiItemWidth * 3 + DisplayUtils.dpToPx(30);
            // mapLocation counts from 1, so passing 0 would ask for index -1.
            Map<String, ArrayList<FaceUtils.FaceBean>> map = FaceUtils.getInstance().getGroupedFaces().get(mapLocation - 1);
            Iterator<String> ite = map.keySet().iterator();
            while (ite.hasNext()) {
                String string = ite.next();
                ArrayList<FaceUtils.FaceBean> emojiListBean = FaceUtils.getInstance().getGroupedFaces().get(mapLocation - 1).get(string);
                // Groups whose size differs from 10 are skipped, and stickers stays empty here, so
                // no remainder page follows.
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
        // Indicator dots are created only for type 1.
        if (mapType == 1) {
            indicator.setCount(pages.size());
        }
        adapter = new GridPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        // Fixes the pager width to the screen and its height to one page.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, pageHeight);
        viewPager.setLayoutParams(layoutParams);

    }

    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        indicator = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        topMarginView = findViewById(R.id.top_margin_view);
    }

    public EmotionComplateView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and findViews
        // can look them up directly.
        LayoutInflater.from(context).inflate(R.layout.fragment_complate_emotion, this, true);
        // The views must be found before addPageListener uses viewPager.
        findViews();
        addPageListener();
    }

    public EmotionComplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmotionComplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the type and the one-based group index, then builds the pages; the pager stays empty
     * until this is called.
     */
    public void setEmotionMap(int maptype, int loacltion) {
        mapType = maptype;
        mapLocation = loacltion;
        populatePages();
    }

    protected void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, the dot that setCount selects first.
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


    private GridView createGridView(List<FaceUtils.FaceBean> emojis, int screenWidth, int itemPadding, int emojiItemWidth, int pageHeight) {
        // each page is a gridview
        GridView gridView = new GridView(getContext());

        int singleRowEmojiCount;
        // The column count must agree with populatePages: 7 for type 1 and 5 otherwise.
        if (mapType == 1) {
            singleRowEmojiCount = 7;
            gridView.setNumColumns(singleRowEmojiCount);
        } else {
            singleRowEmojiCount = 5;
            gridView.setNumColumns(singleRowEmojiCount);
            // Face pages get a fixed height and 20 dp of row spacing.
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight));
            gridView.setVerticalSpacing(DisplayUtils.dpToPx(20));
        }

        gridView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        // A ColorDrawable of 0 is fully transparent, so pressed cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setCacheColorHint(0);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);

        gridView.setAdapter(new EmojiGridAdapter(getContext(), emojis, emojiItemWidth, mapType));
        EmojiInputManager inputManager = EmojiInputManager.getInstance(getContext());
        // The click listener comes from EmojiInputManager and depends on the current mapType.
        gridView.setOnItemClickListener(inputManager.createItemClickListener(mapType));
        return gridView;
    }
}
