/*
 * Shows the free-novel screen: a single NovelFreeFragment in a ViewPager under a collapsing
 * AppBarLayout. onCreate pads the top views by the status bar height and wires both back views,
 * then initData builds the pager and an offset listener. That listener passes the absolute
 * collapse offset to the fragment. It also fades a fixed top bar from hidden to opaque white
 * between 20dp and 90dp of collapse.
 */
package com.midafen.novel.ui.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 免费小说
 */

public class NovelFreeActivity extends BaseRxActivity implements View.OnClickListener {

    private int statusBarHeight;
    private ImageView backIv;
    private View backView;
    private View topView;
    private ViewPager viewPager;
    /**
     * The same instance is the pager's only page. It is kept so the offset listener can call
     * onPageSelected on it directly.
     */
    private NovelFreeFragment fragment;
    private AppBarLayout appBarLayout;
    private View fixTopView;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_free);
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        appBarLayout = findViewById(R.id.app_bar_layout);
        fixTopView = findViewById(R.id.fix_top_view);
        // Setting even a null listener makes the view clickable, so taps on the fixed bar do not
        // fall through to the content beneath it.
        fixTopView.setOnClickListener(null);
        topView = findViewById(R.id.top_view);
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        // All three top views are padded on every API level, with no version check.
        fixTopView.setPadding(fixTopView.getPaddingLeft(), statusBarHeight, fixTopView.getPaddingRight(), fixTopView.getPaddingBottom());
        topView.setPadding(topView.getPaddingLeft(), statusBarHeight, topView.getPaddingRight(), topView.getPaddingBottom());
        backView.setPadding(backView.getPaddingLeft(), statusBarHeight, backView.getPaddingRight(), backView.getPaddingBottom());
        // On API 21 and below, the status bar colour is set explicitly to mkz_choice_bg.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        initData();
    }

    private void initData() {
        fragments =new ArrayList<>();
        fragment=NovelFreeFragment.newInstance();
        fragments.add(fragment);
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

             @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept; nothing is destroyed
            }


        });
        viewPager.setCurrentItem(0);
        final int startOffset = DisplayUtils.dpToPx(this, 20);
        final int endOffset = DisplayUtils.dpToPx(this, 90);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.debug("onOffsetChanged        "+ verticalOffset);
                // The offset is zero or negative while the bar collapses, so the absolute value is
                // used for all later comparisons.
                verticalOffset = Math.abs(verticalOffset);
                fragment.onPageSelected(verticalOffset);
                if (verticalOffset < startOffset) {
                    fixTopView.setVisibility(View.GONE);
                } else if (verticalOffset < endOffset) {
                    fixTopView.setVisibility(View.VISIBLE);
                    // This is a linear fade between the two offsets. For example, at density 2 the
                    // range is 40 to 180px, so offset 110 gives (110-40)/140*255 = 127.5, which
                    // becomes alpha 127 (about half-transparent white).
                    float alpha = ((float) verticalOffset - (float) startOffset) / (float) (endOffset - startOffset) * 255;
                    alpha = alpha > 255?255:alpha;
                    int color = Color.argb((int) alpha,255,255,255);
                    fixTopView.setBackgroundColor(color);
                } else if (verticalOffset >= endOffset) {
                    fixTopView.setVisibility(View.VISIBLE);
                    int color = Color.argb(255,255,255,255);
                    fixTopView.setBackgroundColor(color);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back image and the back view close the screen.
        if (id == R.id.back_iv || id == R.id.back_view) {
            finish();
        }
    }




}
