/*
 * Tab strip with a sliding bar that can follow a ViewPager or run on its own. Without a pager,
 * currentIndex holds the selection and tab clicks call setCurrentItem directly. Tabs are built by
 * the addTab variants from a title, or by addCustomTab from views the caller supplies. The bar is
 * an ImageView with an optional background resource and a top margin. onMeasure splits the width
 * evenly into tabWidth and, once per instance, slides the bar under currentIndex. With a pager,
 * restyling follows onPageScrolled rather than onPageSelected, which only forwards the call.
 */
package com.solmetec.library.views.pageindicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.R;
import com.solmetec.library.utils.LogUtils;

public class MkzPageIndicatorLayout1 extends LinearLayout implements PageIndicatorListener {
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private ImageView indicatorView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;
    private boolean selectTabBold =false;
    /**
     * Fake-bold setting for tabs that are not selected; the selected tab uses selectTabBold
     * instead.
     */
    private boolean unselectTabBold = false;
    private int indicatorHeight, indicatorColor, indicatorWidth,
            selectTextSize,unselectTextSize,indicatorPaddingTop,indicatorBackgroundRes;
    private int tabWidth;
    /**
     * When null, tab text keeps the TextView's default colour.
     */
    private ColorStateList tabTextColor;
    private int tabBackgroundRes;
    /**
     * Changed only by setCurrentItem, not by scrolling. Read by the click handler when no pager is
     * bound and by the one-time placement in onMeasure.
     */
    private int currentIndex;

    /**
     * Replaced for the whole instance by addTab(String, String).
     */
    private String logTag = "MkzPageIndicatorLayout1";

    public View getTabView(int index) {
        // An index past the last tab returns the tab row itself rather than null.
        if (tabLayout.getChildCount() > index) {
            return tabLayout.getChildAt(index);
        } else {
            return tabLayout;
        }
    }

    public int getCount(){
        return tabLayout.getChildCount();
    }
    public class TabView extends FrameLayout {


        public TabView(@NonNull Context context) {
            super(context);
        }

        private int index;

        private TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * With a pager, the click only moves the pager; its scroll callbacks do the restyling, and the
     * listener is notified even when the same tab is tapped. Without a pager, tapping the current
     * tab does nothing and reports nothing.
     */
    private final View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TabView tabView= (TabView) v;
            int nextPos = tabView.getIndex();
            int prePos = -1;
            if (viewPager != null) {
                prePos = viewPager.getCurrentItem();
                viewPager.setCurrentItem(nextPos);
            } else {
                prePos = currentIndex;
                if (prePos == nextPos) {
                    return;
                }
                setCurrentItem(nextPos);
            }
            if (tabClickListener != null) {
                tabClickListener.onTabClick((TabView) v, prePos, nextPos);
            }
        }
    };

    public MkzPageIndicatorLayout1(Context context) {
        this(context, null);
    }

    public MkzPageIndicatorLayout1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MkzPageIndicatorLayout1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MkzPageIndicator);
        indicatorColor = a.getColor(R.styleable.MkzPageIndicator_indicator_color, Color.BLUE);
        indicatorHeight = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_height, 2);
        indicatorWidth = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_width, 80);
        a.getInt(R.styleable.MkzPageIndicator_icon_type, 2);
        // Zero means no drawable, so the plain indicator colour is kept.
        indicatorBackgroundRes = a.getResourceId(R.styleable.MkzPageIndicator_indicator_background,0);
        unselectTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_android_textSize, 10);
        tabTextColor = a.getColorStateList(R.styleable.MkzPageIndicator_android_textColor);
        tabBackgroundRes = a.getResourceId(R.styleable.MkzPageIndicator_tab_background, 0);
        selectTextSize = a.getDimensionPixelSize(R.styleable.MkzPageIndicator_tab_selectTextSize, 0);
        // Applied as the bar's top margin, the gap between the tab row and the bar.
        indicatorPaddingTop = a.getDimensionPixelOffset(R.styleable.MkzPageIndicator_indicator_padding_top,0);
        selectTabBold =  a.getBoolean(R.styleable.MkzPageIndicator_tab_selecttextbold,false);
        unselectTabBold =  a.getBoolean(R.styleable.MkzPageIndicator_tab_unselecttextbold,false);

        if (selectTextSize == 0) {
            selectTextSize = unselectTextSize;
        }
        a.recycle();

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The tab row wraps its content, so the strip's height is the tallest tab plus the bar and
        // its margin.
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tabLayout, tlParams);

        indicatorView = new ImageView(getContext());
        indicatorView.setBackgroundColor(indicatorColor);
        // A resource replaces the colour background set just above.
        if (indicatorBackgroundRes != 0){
            indicatorView.setBackgroundResource(indicatorBackgroundRes);
        }
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
        ivParams.topMargin = indicatorPaddingTop;
        addView(indicatorView, ivParams);
    }

    /**
     * Set after the first measure with tabs, so the indicator is moved to the current tab only once
     * per instance.
     */
    boolean indicatorPositioned = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabLayout.getChildCount() > 0) {
            // tabWidth is recomputed on every measure; the bar placement below runs only once.
            tabWidth = getMeasuredWidth() / tabLayout.getChildCount();
            // Place the indicator under the current tab once
            if (!indicatorPositioned) {
                int currentItem = currentIndex;
                // With tabWidth 360, indicatorWidth 80 and currentIndex 1, newX = 360 + 140 = 500.
                // If the bar is wider than a tab at index 0, for example tabWidth 60, newX = -10
                // and the move is skipped, but the flag below is still set, so placement is not
                // retried.
                int newX = tabWidth * currentItem + ((tabWidth - indicatorWidth) / 2);
                float x = indicatorView.getX();
                LogUtils.debug(logTag, "finalX=" + newX + "     indicatorView.getX()=" + x);
                if (newX >= 0) {
                    // A 10 ms animation acts as a near-instant jump from wherever the bar was laid
                    // out.
                    ObjectAnimator.ofFloat(indicatorView, "x", x, newX).setDuration(10).start();
                }
                indicatorPositioned = true;

            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
        // Same formula as animateIndicatorTo plus the scrolled fraction of one tab width.
        float newX = tabWidth * position + ((tabWidth - indicatorWidth) / 2) + tabWidth * positionOffset;
        indicatorView.setX(newX);

        // Past halfway the next tab is highlighted; at 0.5 or less the current one stays
        // highlighted.
        int i = position + (positionOffset > 0.5F ? 1 : 0);
        for(int index = 0; index < childCount; ++index) {
            TabView tabView = (TabView) tabLayout.getChildAt(index);
            boolean isSelected = index == i;
            tabView.setSelected(isSelected);
            if(isSelected){
                // An offset of exactly zero means the scroll has settled on position. Only then is
                // an animation started, toward the x that setX has just applied.
                if (positionOffset == 0) {
                    animateIndicatorTo(position);
                }
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(unselectTabBold);

            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Neither currentIndex nor tab styles change here; they come from onPageScrolled or
        // setCurrentItem.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void removeViewAt(int index) {
        // Removes from the tab row, not from this layout. Remaining TabViews keep the index given
        // when they were added, which is what clicks report.
        tabLayout.removeViewAt(index);
    }

    public void setCurrentItem(int position) {
        // Stored first so the no-pager mode and the first onMeasure placement use the new
        // selection.
        currentIndex = position;
        if (viewPager != null) {
            // With a pager this also fires its scroll callbacks, which restyle the tabs again.
            viewPager.setCurrentItem(position);
        }
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabView tabView = (TabView) tabLayout.getChildAt(i);
            boolean isSelected = i == position;
            tabView.setSelected(isSelected);

            if(isSelected){
                // Only the matching tab animates. An out-of-range position unselects every tab and
                // leaves the bar in place.
                animateIndicatorTo(position);
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,selectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(selectTabBold);
            }else{
                tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,unselectTextSize);
                tabView.getTextView().getPaint().setFakeBoldText(unselectTabBold);

            }
        }
    }
    /**
     * Animates the indicator to the centre of the given tab.
     *
     * @param from tab position
     */
    private void animateIndicatorTo(int from) {
        int newX = tabWidth * from + ((tabWidth - indicatorWidth) / 2);
        float x = indicatorView.getX();
        LogUtils.debug(logTag, "animateToTab:finalX=" + newX + "     indicatorView.getX()=" + x);
        // Strictly greater than zero, unlike the >= 0 check in onMeasure. A target of exactly 0,
        // such as tab 0 with the bar as wide as a tab, is not animated here.
        if(newX>0){
            ObjectAnimator.ofFloat(indicatorView, "x", x, newX).setDuration(200).start();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setSelectTabBold(boolean bold){
        selectTabBold = bold;
    }

    public void setTabTextSize(int textSize,int selectTextSize){
        unselectTextSize = textSize;
        // Only stored; existing tabs change on the next scroll or setCurrentItem.
        this.selectTextSize = selectTextSize;
    }

    public void setUnselectTabBold(boolean unselectTabBold) {
        this.unselectTabBold = unselectTabBold;
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }
        if(this.viewPager != null){
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Passing null clears the field and then throws at this call.
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setViewPager(ViewPager viewPager, int startPosition) {
        setViewPager(viewPager);
        setCurrentItem(startPosition);
    }
    public void addTab(String title) {
        TabView tabView = new TabView(getContext());
        // The index is the child count before adding, so tabs are numbered 0, 1, 2 in the order
        // they are added.
        tabView.index = tabLayout.getChildCount();
        // A resource id of 0 clears the tab background.
        tabView.setBackgroundResource(tabBackgroundRes);
        tabView.setOnClickListener(onTabClickListener);
        TextView textView = new TextView(getContext());
        if (tabTextColor != null) {
            textView.setTextColor(tabTextColor);
        }
        // New tabs start at the unselected size; selected styling waits for setCurrentItem or a
        // scroll.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectTextSize);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tabView.addView(textView, params);
        tabView.textView = textView;

        // Width 0 with weight 1 gives every tab an equal share, which matches the tabWidth
        // division in onMeasure.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabLayout.addView(tabView, layoutParams);
    }

    public void addTab(String title,String logTag){
        this.logTag = logTag;
        addTab(title);
    }


    public void addTab(String title,int padding){
        TabView tabView = new TabView(getContext());
        tabView.index = tabLayout.getChildCount();
        tabView.setBackgroundResource(tabBackgroundRes);
        tabView.setOnClickListener(onTabClickListener);
        TextView textView = new TextView(getContext());
        if (tabTextColor != null) {
            textView.setTextColor(tabTextColor);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectTextSize);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // Same tab as addTab(String) but with equal padding on all four sides of the text.
        textView.setPadding(padding,padding,padding,padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tabView.addView(textView, params);
        tabView.textView = textView;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabLayout.addView(tabView, layoutParams);
    }
    /**
     * Only icon is added to the tab. textView is kept so the styling loops can change its size,
     * bold and colour, and must not be null once those loops run. The tab uses default
     * wrap-content params, so its real width may differ from tabWidth.
     */
    public void addCustomTab(View icon,TextView textView){
        TabView tabView = new TabView(getContext());
        tabView.index = tabLayout.getChildCount();
        tabView.setOnClickListener(onTabClickListener);

        tabView.textView = textView;

        tabView.addView(icon);

        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.addView(tabView);
    }

    public void setTabTextColor(ColorStateList textColor) {
        // Before any tab exists, the call returns without storing the colour, so tabs added later
        // do not get it.
        if (tabLayout == null || tabLayout.getChildCount() <= 0 || textColor == null) {
            return;
        }
        tabTextColor = textColor;
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabView childAt = (TabView)tabLayout.getChildAt(i);
            childAt.getTextView().setTextColor(textColor);
        }
    }

    public interface OnTabClickListener {
        /**
         * Called when a tab is clicked.
         *
         * @param tabView
         * @param prePos
         * @param nextPos
         */
        public void onTabClick(TabView tabView, int prePos, int nextPos);
    }

    /**
     * Exposes the bar view so callers can restyle it directly.
     */
    public ImageView getIndicatorView() {
        return indicatorView;
    }
}
