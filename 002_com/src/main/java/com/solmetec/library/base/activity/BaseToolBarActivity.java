/*
 * Builds each screen's root as a vertical LinearLayout holding the toolbar layout, a 1-pixel
 * divider and then the page content, and routes title, color and navigation icon changes to that
 * toolbar. onCreate applies the toolbar theme, installs the root, makes the Toolbar the support
 * action bar with the default back icon, then applies transparent-toolbar settings. The int
 * setContentView override places page layouts at index 2 below toolbar and divider, replacing an
 * earlier one. Title methods act only on the default toolbar content, and onResume reapplies icon
 * and title color each time the page returns.
 */
package com.solmetec.library.base.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.nt;
import com.solmetec.library.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;

/**
 * describe: toolbar处理
 */
public abstract class BaseToolBarActivity extends BaseRxActivity {
    /**
     * Children in order: toolbarLayout at 0, divider at 1 once applyToolbarStyle runs, page
     * content at 2.
     */
    protected LinearLayout rootLayout;
    protected Toolbar toolbar;
    private View divider;
    private View toolbarLayout;
    /**
     * Read in onCreate through applyToolbarStyle and again in every onResume, so a subclass must
     * set it before super.onCreate for the layout part to apply.
     */
    protected boolean transparentToolbar = false;
    /**
     * Last icon chosen by setNavIcon; 0 until then, and onResume reapplies it only when positive.
     */
    private int navIconRes;


    /**
     * 创建包含toolbar的根布局
     */
    private View createToolbarLayout() {
        rootLayout = new LinearLayout(this);
        FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lpRoot);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        toolbarLayout = View.inflate(this, R.layout.mkz_layout_base_toolbar, null);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        // A blank title keeps the Toolbar's built-in title empty; visible titles go to the
        // R.id.title view, see setTitle.
        toolbar.setTitle(" ");
        int toolbarContentLayout = getToolbarContentLayout();
        // A custom content layout from getToolbarContentLayout replaces the default one, which is
        // the one holding R.id.title.
        if (toolbarContentLayout != 0 && toolbar != null) {
            View.inflate(this, toolbarContentLayout, toolbar);
        } else {
            View.inflate(this, R.layout.mkz_layout_toolbar_content_default, toolbar);
        }

        rootLayout.addView(toolbarLayout);

        // Created here but attached only in applyToolbarStyle.
        divider = new View(this);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(R.color.mkz_divider1);
        return rootLayout;
    }

    /**
     * 为toolbar应用设定
     */
    private void applyToolbarStyle() {
        // Added here so the divider takes index 1, ahead of any page content.
        rootLayout.addView(divider);
        if (transparentToolbar) {
            // With a tinted status bar the toolbar is padded down and grows by the status bar
            // height: a 72 px status bar with dpToPx(44) returning 132 gives 204 px.
            if(statusBarTinted) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
                toolbarLayout.setPadding(0, statusBarHeight, 0, 0);
                // Layout params exist because toolbarLayout was already added to rootLayout.
                ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
                layoutParams.height = statusBarHeight + DisplayUtils.dpToPx(44.0F);
            }else {
                ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPx(44.0F);
            }
            // Replaces the theme color set in onCreate with transparency, then passes
            // toolbarLayout to the inherited addSkinViews.
            getToolbar().setBackgroundColor(getResources().getColor(R.color.mkz_transparent));
            nt namedDrawableRes = new nt("background", R.drawable.mkz_ic_bg_tool_bar_base);
            addSkinViews(toolbarLayout, namedDrawableRes);

        }
    }
    public void boldTitle(){
        // Only the default toolbar content is used for the title view.
        if (toolbar != null && getToolbarContentLayout() == 0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.getPaint().setFakeBoldText(true);
        }
    }
    /**
     * 设置Activity的直接子View，即除状态栏及toolbar之外的%100部分
     * @param resId
     */
    @Override
    public void setContentView(@LayoutRes int resId) {
        // Index 2 is the slot after toolbar and divider, so a second call replaces the earlier
        // content layout.
        if (rootLayout != null && rootLayout.getChildCount() > 2) {
            rootLayout.removeViewAt(2);
        }
        // While rootLayout is still null the layout is inflated without a parent and not attached.
        View.inflate(this, resId, rootLayout);
    }
    /**
     * 设置除状态栏及toolbar之外的%100部分的padding
     */
    public void setContentPadding(int left,int top,int right,int bottom){
        rootLayout.setPadding(left,top,right,bottom);
    }
    /**
     * 设置左上角的按钮
     * @param resId 如果不传则为默认的红色箭头
     */
    public void setNavIcon(@DrawableRes int resId){
        // Does nothing before setSupportActionBar; resId 0 selects the default red back arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            if (resId != 0) {
                navIconRes=resId;
            } else {
                navIconRes= R.drawable.mkz_ic_nav_back_red1;
            }
            toolbar.setNavigationIcon(navIconRes);
        }
    }
    protected int getToolbarStyle() {
        return R.style.MkzToolBarStyle;
    }

    /**
     * 为左侧为按钮应用默认红色
     */
    public void applyDefaultNavIcon() {
        setNavIcon(0);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null && getToolbarContentLayout() == 0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.setText(title);
        }
    }
    /**
     * 设置标题
     *
     * @param titleRes
     */
    @Override
    public void setTitle(int titleRes) {
        setTitle(getResources().getString(titleRes));
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    @Override
    public void setTitleColor(int color){
        if (toolbar != null && getToolbarContentLayout() == 0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            // color is a color resource id, resolved with getColor, not an ARGB value.
            titleView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * 设置根布局背景颜色
     *
     * @param bgColor
     */
    public void setToolbarBackgroundColor(int bgColor) {
        // bgColor is a color resource id; it colors rootLayout, so the background covers toolbar
        // and content area.
        rootLayout.setBackgroundColor(getResources().getColor(bgColor));
    }
    /**
     * 设置toolbar的分割线颜色
     */
    public void setDividerColor(int color){
        if(divider!=null){
            divider.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 设置toolbar的分割线
     */
    public void setDividerVisibility(int visibility){

        // No null check; callable once onCreate has created the divider.
        divider.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate so views created afterwards use it;
        // returning 0 skips it.
        if (getToolbarStyle() > 0) {
            setTheme(getToolbarStyle());
        }
        super.onCreate(bundle);
        //toolbar
        setContentView(createToolbarLayout());
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            applyDefaultNavIcon();
        }
        // Default toolbar color; applyToolbarStyle may replace it with transparency right after.
        getToolbar().setBackgroundColor(getResources().getColor(R.color.mkz_theme_color));

        applyToolbarStyle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon reports android.R.id.home and acts as back.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * configuration style dynamically after page resumed
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The transparent toolbar with a custom theme uses the white icon and title; otherwise the
        // stored icon and a black title are reapplied.
        if (transparentToolbar && UserManager.hasCustomTheme()) {
            toolbar.setNavigationIcon(R.drawable.mkz_ic_bjvipnav_return);
            setTitleColor(R.color.mkz_white);
        } else {
            if (navIconRes > 0) {
                toolbar.setNavigationIcon(navIconRes);
            }
            setTitleColor(R.color.mkz_black1);
        }
    }
    public void setShowToolBar(boolean show) {
        // Hides or shows the divider together with the toolbar.
        toolbarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDividerShown(boolean shown) {
        if (shown) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }
    public Toolbar getToolbar() {
        return toolbar;
    }
    public View getToolbarLayout() {
        return toolbarLayout;
    }
    @LayoutRes
    protected int getToolbarContentLayout(){
        return 0;
    }
}
