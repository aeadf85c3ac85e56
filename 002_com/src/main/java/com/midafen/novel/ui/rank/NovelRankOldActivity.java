/*
 * Shows a novel ranking screen as a five-page swipeable pager of NovelRankFragment instances under
 * a tab indicator, with a header whose background colour follows the selected page. onCreate
 * builds the fragments and the tabs in the same order, so tab i and fragments.get(i) always match.
 * The starting page comes from the "index" router parameter, defaulting to 0. On Lollipop and
 * later the header is stretched under a transparent status bar.
 */
package com.midafen.novel.ui.rank;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：小说排行榜
 */
public class NovelRankOldActivity extends BaseRxActivity {
    private ImageView backButton, searchButton;
    private FrameLayout topLayout;
    public ViewPager viewPager;
    /**
     * Each is built with its own type argument; the list position and the type number differ for
     * the last three.
     */
    private NovelRankFragment popularFragment, collectionFragment, ticketFragment, rewardFragment,sellWellFragment;
    /**
     * Handed to RankPagerAdapter by reference, so the adapter pages through this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    MkzPageIndicatorLayout1 pageIndicator;
    private RankPagerAdapter pagerAdapter;

    /**
     * Maps a pager position to one header colour. Positions outside 0..4 leave the current colour
     * unchanged.
     */
    private void setTopBackgroundColor(int position) {
        // getCurrentPageName reads the pager's current item, not the position argument, so during
        // a swipe the logged name may not match the colour being applied.
        Log.d("mkz_log","任务中心tab切换，状态栏变化，当前是：TabName = "+getCurrentPageName());
        if (position == 0) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_color_3bcece));
        } else if (position == 1) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_color_5dbcf5));
        } else if (position == 2) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_color_ff7969));
        } else if (position == 3) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_color_ffb056));
        } else if (position == 4) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_color_ff9367));
        }
    }

    /**
     * Gives the tab title for the pager's current item; positions without a case return the
     * initial empty value. Used only by the log line in setTopBackgroundColor.
     */
    private String getCurrentPageName() {
        int currentPosition = viewPager.getCurrentItem();
        String pageName = "";
        switch (currentPosition) {
            case 0:
                pageName = getString(R.string.mkz_rank_popular);
                break;
            case 1:
                pageName = getString(R.string.mkz_rank_collection);
                break;
            case 2:
                pageName = getString(R.string.mkz_rank_ticket);
                break;
            case 3:
                pageName = getString(R.string.mkz_reward_list);
                break;
        }
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_rank);
        topLayout = (FrameLayout) findViewById(R.id.top_fl);
        // Creation order differs from list order. For example, sellWellFragment is built with 4
        // but added third, at index 2, matching the third tab title added below.
        popularFragment = NovelRankFragment.newInstance(0);
        collectionFragment = NovelRankFragment.newInstance(1);
        sellWellFragment = NovelRankFragment.newInstance(4);
        ticketFragment = NovelRankFragment.newInstance(2);
        rewardFragment = NovelRankFragment.newInstance(3);
        fragments.add(popularFragment);
        fragments.add(collectionFragment);
        fragments.add(sellWellFragment);
        fragments.add(ticketFragment);
        fragments.add(rewardFragment);
        pageIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.tab_layout);
        backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton = (ImageView) findViewById(R.id.search_iv);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/search?&type=1");
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter must be attached before setViewPager so the indicator can select
        // defaultPosition.
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.addTab(getString(R.string.mkz_rank_popular));
        pageIndicator.addTab(getString(R.string.mkz_rank_collection));
        pageIndicator.addTab(getString(R.string.mkz_sell_well_list));
        pageIndicator.addTab(getString(R.string.mkz_rank_ticket));
        pageIndicator.addTab(getString(R.string.mkz_reward_list));
        // defaultPosition drives both the header colour and the first selected page. With no
        // "index" parameter, both start at 0.
        int defaultPosition = RouterUtils.getParam(getIntent(), "index", 0);
        // Set directly because the page-change listener is registered afterwards and would not
        // fire for the initial selection.
        setTopBackgroundColor(defaultPosition);
        pageIndicator.setViewPager(viewPager, defaultPosition);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTopBackgroundColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The header height is 88dp plus the status bar height, and the top padding equals the
        // status bar height, so the header content sits below the transparent bar. For example,
        // with density 3 and a 72px bar, the height is 264 + 72 = 336px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int height = DisplayUtils.dpToPx(this, 88) + statusBarHeight;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            topLayout.setLayoutParams(lp);
            topLayout.setPadding(topLayout.getPaddingLeft(), statusBarHeight, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_transparent), this);

        }
    }

    /**
     * Serves pages straight from the shared fragment list, so each position always returns the
     * same instance.
     */
    class RankPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages instead of failing on size().
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
