/*
 * Draws a row of tabs above a thin coloured bar that follows a bound ViewPager. setViewPager
 * registers this view as the pager's page change listener. Scroll callbacks slide the bar with the
 * finger and restyle the tabs. Page selection goes through setCurrentItem, which animates the bar
 * and restyles. Every callback is then forwarded to the optional outer listener. Bar positions
 * come from tabWidth, which onMeasure derives from the tab count, so they are only right after a
 * measure pass with tabs present.
 */
package com.solmetec.library.views.pageindicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.R;

public class MkzPageIndicatorLayout extends LinearLayout implements PageIndicatorListener{
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private View indicatorView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;
    /**
     * Applied as fake bold to the selected tab's text only; unselected tabs are always set back to
     * non-bold.
     */
    private boolean selectTabBold =false;
    /**
     * All sizes are in pixels. Text sizes are applied with COMPLEX_UNIT_PX so they are not scaled
     * again.
     */
    private int indicatorHeight, indicatorColor, indicatorWidth,
            selectTextSize,unselectTextSize;
    /**
     * Equal share of the measured width per tab. It stays zero until a measure pass sees at least
     * one tab, which puts every bar position at (0 - indicatorWidth) / 2.
     */
    private int tabWidth;

    /**
     * The styling loops cast every child of the tab row to TabView and call getTextView(), so each
     * child must be a TabView with its text view set.
     */
    public class TabView extends FrameLayout {
        private int index;

        private TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public int getIndex() {
            return index;
        }

        protected TabView() {
            super(null);
        }
    }

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TabView tabView= (TabView) v;
            // Read before the switch because getCurrentItem() would return the new page
            // afterwards.
            int prePos = viewPager.getCurrentItem();
            int nextPos = tabView.getIndex();
            viewPager.setCurrentItem(nextPos);
            if (tabClickListener != null) {
                tabClickListener.onTabClick((TabView) v, prePos);
            }
        }
    };

    public MkzPageIndicatorLayout(Context context) {
        this(context, null);
    }

    public MkzPageIndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MkzPageIndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults when attributes are absent: blue bar, 2 px high, 80 px wide, 10 px unselected
        // text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MkzPageIndicator);
        indicatorColor = a.getColor(R.styleable.MkzPageIndicator_indicator_color, Color.BLUE);
        indicatorHeight = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_height, 2);
        indicatorWidth = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_width, 80);
        a.getInt(R.styleable.MkzPageIndicator_icon_type, 2);
        unselectTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_android_textSize, 10);
        a.getColorStateList(R.styleable.MkzPageIndicator_android_textColor);
        a.getResourceId(R.styleable.MkzPageIndicator_tab_background, 0);
        selectTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_tab_selectTextSize, 0);
        selectTabBold =  a.getBoolean(R.styleable.MkzPageIndicator_tab_selecttextbold,false);

        // A selected size of zero, whether absent or given, falls back to the unselected size, so
        // selection never shrinks the text to nothing.
        if (selectTextSize == 0) {
            selectTextSize = unselectTextSize;
        }
        a.recycle();

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(HORIZONTAL);
        // Height 0 with weight 1 lets the tab row take all the height left after the bar, while
        // the bar keeps its fixed height.
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        addView(tabLayout, tlParams);

        indicatorView = new View(getContext());
        indicatorView.setBackgroundColor(indicatorColor);
        ViewGroup.LayoutParams ivParams = new ViewGroup.LayoutParams(indicatorWidth, indicatorHeight);

        addView(indicatorView, ivParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(tabLayout.getChildCount()>0){
            // Integer division drops the remainder: 1080 px over 4 tabs gives 270 px each, so the
            // last 0–3 px belong to no tab.
            tabWidth = getMeasuredWidth() / tabLayout.getChildCount();
        }

    }

    public LinearLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Move the indicator along with the scroll offset
        int childCount = tabLayout.getChildCount();
        // Bar left edge is the tab start plus half the spare width plus the scrolled fraction.
        // With tabWidth 270, indicatorWidth 80, position 1 and offset 0.5, this gives 270 + 95 +
        // 135 = 500.
        float newX = tabWidth * position + ((tabWidth - indicatorWidth) / 2) + tabWidth * positionOffset;
        indicatorView.setX(newX);

        // Highlight switches only past halfway: position 1 with offset 0.6 selects tab 2, while
        // offset 0.5 keeps tab 1.
        int i = position + (positionOffset > 0.5F ? 1 : 0);
        for(int index = 0; index < childCount; ++index) {
            TabView tabView = (TabView) tabLayout.getChildAt(index);
            boolean isSelected = index == i;
            tabView.setSelected(isSelected);
            if(isSelected){
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(false);

            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // setCurrentItem also tells the pager to go to the page it has just selected, and it
        // throws if no pager is bound.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Animates the indicator to the centre of the given tab.
     * @param from tab position
     */
    private void animateIndicatorTo(int from) {
        // Uses the same centring as scrolling without the offset. For tab 2 with the numbers
        // above, x = 540 + 95 = 635, reached in 200 ms from the current x.
        float newX = tabWidth * from + ((tabWidth - indicatorWidth) / 2);
        ObjectAnimator.ofFloat(indicatorView, "x", indicatorView.getX(), newX).setDuration(200).start();
    }

    /**
     * Selects the given tab and page.
     *
     * @param position tab position
     */
    public void setCurrentItem(int position) {
        // Calls made before setViewPager fail here.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(position);
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabView tabView = (TabView) tabLayout.getChildAt(i);
            boolean isSelected = i == position;
            tabView.setSelected(isSelected);

            if(isSelected){
                // Only the matching tab triggers the animation. A position outside 0..childCount-1
                // leaves the bar where it is and every tab unselected.
                animateIndicatorTo(position);
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,selectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(false);

            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setSelectTabBold(boolean bold){
        // Only stored; the text changes on the next scroll or setCurrentItem.
        selectTabBold = bold;
    }

    public void setTabTextSize(int textSize,int selectTextSize){
        unselectTextSize = textSize;
        // Only stored; takes effect on the next scroll or setCurrentItem.
        this.selectTextSize = selectTextSize;
    }

    public void setViewPager(ViewPager viewPager) {
        // Skipping the same pager avoids registering this listener twice.
        if (this.viewPager == viewPager) {
            return;
        }
        if(this.viewPager != null){
            // Detaches from the old pager so it stops driving this indicator.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setViewPager(ViewPager viewPager, int startPosition) {
        // Binding must come first because setCurrentItem throws without a pager.
        setViewPager(viewPager);
        setCurrentItem(startPosition);
    }

    public interface OnTabClickListener {
        /**
         * Called when a tab is clicked.
         *
         * @param tabView     the clicked tab
         * @param currentItem the page shown before the click
         */
        public void onTabClick(TabView tabView, int currentItem);
    }
}
