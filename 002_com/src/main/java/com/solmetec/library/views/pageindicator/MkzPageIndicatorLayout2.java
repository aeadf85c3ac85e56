/*
 * Shows a row of equal-width text tabs with a sliding bar under them, kept in step with a bound
 * ViewPager. The constructor reads styled attributes, then builds a tab row centred in this layout
 * and a bar view pinned to its bottom; addTab appends tabs to that row. onMeasure splits the
 * measured width evenly among the tabs into tabWidth, which every bar position formula uses. Pager
 * scroll callbacks slide the bar and restyle tabs as the finger moves, while setCurrentItem, tab
 * clicks and page selection move the pager and animate the bar. setViewPager must run before
 * setCurrentItem, which otherwise throws.
 */
package com.solmetec.library.views.pageindicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetec.library.R;

public class MkzPageIndicatorLayout2 extends RelativeLayout implements PageIndicatorListener{


    /**
     * Row holding one TabView per tab; its child count is the tab count that the width and
     * selection loops use.
     */
    private LinearLayout tabLayout;
    private View indicatorView;
    private ViewPager viewPager;
    /**
     * Optional listener that receives each pager callback after this view has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;

    // Resources
    private int indicatorHeight;
    /**
     * Bar width in pixels; the centring math subtracts it from tabWidth and halves the rest.
     */
    private int indicatorWidth;
    private int indicatorPaddingTop;
    private int indicatorColor;
    private int indicatorBackground;
    private int tabTextSize;
    /**
     * Falls back to tabTextSize when the attribute is absent or zero.
     */
    private int tabSelectTextSize;
    private ColorStateList tabTextColor;

    /**
     * Per-tab width in pixels, set in onMeasure; until a measure with at least one tab it is 0, so
     * the position formulas then give (0 - indicatorWidth) / 2.
     */
    private int tabWidth;

    private boolean selectTabBold = false;
    private boolean unselectTabBold = false;

    public MkzPageIndicatorLayout2(Context context) {
        this(context, null);
    }

    public MkzPageIndicatorLayout2(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MkzPageIndicatorLayout2(Context context, @Nullable AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        // Defaults are raw pixel values, not dp: for example, height 2 and width 80 are used as
        // given when the attributes are missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MkzPageIndicator);
        indicatorColor = a.getColor(R.styleable.MkzPageIndicator_indicator_color, Color.BLUE);
        indicatorHeight = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_height, 2);
        indicatorWidth = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_width, 80);
        a.getInt(R.styleable.MkzPageIndicator_icon_type, 2);
        indicatorBackground = a.getResourceId(R.styleable.MkzPageIndicator_indicator_background, 0);
        tabTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_android_textSize, 10);
        tabTextColor = a.getColorStateList(R.styleable.MkzPageIndicator_android_textColor);
        a.getResourceId(R.styleable.MkzPageIndicator_tab_background, 0);
        tabSelectTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_tab_selectTextSize, 0);
        indicatorPaddingTop = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_padding_top, 0);
        selectTabBold = a.getBoolean(R.styleable.MkzPageIndicator_tab_selecttextbold, false);
        unselectTabBold = a.getBoolean(R.styleable.MkzPageIndicator_tab_unselecttextbold, false);
        if(tabSelectTextSize == 0 )tabSelectTextSize = tabTextSize;
        // Attributes are all copied into fields before recycling, because initViews reads them
        // afterwards.
        a.recycle();

        initViews();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void initViews() {
        tabLayout = new LinearLayout(getContext());
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        addView(tabLayout, p);

        indicatorView = new View(getContext());
        indicatorView.setBackgroundColor(indicatorColor);
        // A drawable resource, when given, replaces the plain colour set just above.
        if (indicatorBackground != 0) {
            indicatorView.setBackgroundResource(indicatorBackground);
        }
        indicatorView.setPadding(0,indicatorPaddingTop,0,0);
        // The bar starts bottom-aligned and horizontally centred; later moves change only its x.
        p = new LayoutParams(indicatorWidth, indicatorHeight);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.addRule(CENTER_HORIZONTAL);
        addView(indicatorView, p);

    }


    public LinearLayout getTabLayout(){
        return tabLayout;
    }

    public int getCount(){
        return tabLayout.getChildCount();
    }

    /**
     * Makes the first-measure placement of the bar happen once; after that only scrolling and
     * selection move it.
     */
    boolean indicatorInitialized = false;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(tabLayout.getChildCount() > 0){
            // Equal split matching the weight-1 tabs, e.g. a width of 1080 with 4 tabs gives 270.
            tabWidth = getMeasuredWidth() / tabLayout.getChildCount();
            if(!indicatorInitialized){
                // Centres the bar under the current page: tabWidth 270, item 1, indicatorWidth 80
                // gives 270 + 95 = 365.
                int indicatorX = tabWidth * (viewPager != null ? viewPager.getCurrentItem() : 0) + (tabWidth - indicatorWidth)/2;
                ObjectAnimator o = ObjectAnimator.ofFloat(indicatorView, "x", indicatorView.getX(), indicatorX);
                // A 10 ms animation puts the bar in place almost at once.
                o.setDuration(10).start();
                indicatorInitialized = true;
            }
        }
    }


    private final OnClickListener tabClickHandler = new OnClickListener(){
        @Override
        public void onClick(View view) {
            TabView tab = (TabView) view;
            // Read before changing the page so the listener receives the previous page.
            int oldTab = viewPager.getCurrentItem();
            int newTab = tab.getIndex();
            // Changing the page triggers onPageSelected, which restyles the tabs and moves the
            // bar.
            viewPager.setCurrentItem(newTab);
            if(tabClickListener != null){
                tabClickListener.onTabClick(tab, oldTab);
            }
        }
    };

    public void setOnTabClickListener(OnTabClickListener listener){
        tabClickListener = listener;
    }

    /**
     * 设置viewPager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager){
        // Binding the same pager again is ignored, so this view is never registered on it twice.
        if(this.viewPager == viewPager)return;
        // Detaches from the previous pager so its page changes stop driving this view.
        if(this.viewPager != null)this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置viewPager,和当前选中的页面
     * @param viewPager
     * @param tab
     */
    public void setViewPager(ViewPager viewPager, int tab){
        setViewPager(viewPager);
        setCurrentItem(tab);
    }

    /**
     * viewPager 切换Item的回调
     * @param position
     */
    @Override
    public void onPageSelected(int position){
        // Restyles the tabs and animates the bar to the selected page before forwarding the
        // callback.
        setCurrentItem(position);
        if(pageChangeListener != null){
            pageChangeListener.onPageSelected(position);
        }

    }

    /**
     * viewPager 滑动的回调
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        // The bar follows the finger: position 1, offset 0.5, tabWidth 270, indicatorWidth 80
        // gives 270 + 95 + 135 = 500; the centring term uses integer division.
        float indicatorX = tabWidth * position + (tabWidth - indicatorWidth)/2 + tabWidth * positionOffset;
        indicatorView.setX(indicatorX);

        int tabCount = tabLayout.getChildCount();
        // The highlight switches once the drag passes halfway: offset 0.6 at position 1 selects
        // tab 2, while exactly 0.5 keeps tab 1.
        int tab = position + (positionOffset > 0.5f ? 1 : 0);
        for(int i = 0; i < tabCount; ++i){
            TabView tabView = (TabView) tabLayout.getChildAt(i);
            tabView.setSelected(i == tab);
            if(i == tab) {
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(unselectTabBold);
            }
        }

        if(pageChangeListener != null){
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    /**
     * viewPager页面状态变化的回调
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state){
        if(pageChangeListener != null){
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }


    public void addTab(String title){
        TabView tab = new TabView(getContext());
        // The index is the row position at the time of adding; nothing renumbers it later.
        tab.index = tabLayout.getChildCount();
        tab.setOnClickListener(tabClickHandler);
        TextView textView = new TextView(getContext());
        // With no colour attribute the TextView keeps its default colour.
        if(tabTextColor != null)textView.setTextColor(tabTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // Text is always drawn with a bold typeface; the fake-bold flags add to it when restyling.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tab.addView(textView, p);
        tab.textView = textView;

        // Zero width with weight 1 makes all tabs share the row equally, which is what the
        // tabWidth division assumes.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 移除TabView UI
     * @param index
     */
    @Override
    public void removeViewAt(int index){
        // Removes from the tab row, not from this layout's own children (the row and the bar).
        tabLayout.removeViewAt(index);

    }

    /**
     * 设置选中Tab所在的位置
     * @param tab
     */
    public void setCurrentItem(int tab) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The pager is moved first, then every tab is restyled against the requested index.
        viewPager.setCurrentItem(tab);
        int tabCount = tabLayout.getChildCount();
        for(int i = 0; i < tabCount; ++i){
            TabView tabView = (TabView) tabLayout.getChildAt(i);
            tabView.setSelected(i == tab);
            if(i == tab) {
                // The bar moves only when the index matches a tab; an index outside the row leaves
                // the bar in place and marks every tab unselected.
                moveIndicatorTo(tab);
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(unselectTabBold);
            }
        }
    }

    private void moveIndicatorTo(int index) {
        // Same centring formula as in onMeasure, animated over 200 ms from the bar's current x.
        int indicatorX = tabWidth * index + (tabWidth - indicatorWidth)/2;
        ObjectAnimator o = ObjectAnimator.ofFloat(indicatorView, "x", indicatorView.getX(), indicatorX);
        o.setDuration(200).start();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }


    /**
     * Takes effect at the next restyle from scrolling or setCurrentItem; tabs already on screen
     * keep their look until then.
     */
    public void setSelectTabBold(boolean selectTabBold) {
        this.selectTabBold = selectTabBold;
    }

    public void setUnselectTabBold(boolean unselectTabBold) {
        this.unselectTabBold = unselectTabBold;
    }

    /**
     * New tabs start at tabTextSize; existing tabs pick up both sizes at the next restyle.
     */
    public void setTabTextSize(int tabTextSize,int selectTextSize) {
        this.tabTextSize = tabTextSize;
        this.tabSelectTextSize = selectTextSize;
    }

    public interface OnTabClickListener{
        void onTabClick(TabView tabView, int oldTab);
    }

    /**
     * Inner, non-static class, so tabs are built by this layout in addTab, which fills index and
     * textView.
     */
    public class TabView extends FrameLayout {
        private int index;
        private TextView textView;

        public TabView(@NonNull Context context) {
            super(context);
        }

        public int getIndex() {
            return index;
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
