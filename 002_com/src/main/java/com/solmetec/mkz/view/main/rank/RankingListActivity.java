/*
 * Hosts three ranking tabs, weekly, monthly and overall, as pages of a ViewPager kept in step with
 * a fixed tab indicator. addListeners builds the pager adapter with three RankFragment pages and
 * wires selection in both directions, and init supplies the tab labels. currentTab is shared by
 * both listeners. Each side only moves the other when the new position differs from currentTab,
 * which stops a selection from bouncing between indicator and pager.
 */
package com.solmetec.mkz.view.main.rank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.solmetec.lib.utils.ViewHolderUtils;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.RankPagerAdapter;
import com.solmetec.mkz.presenter.RankingListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表
 */
public class RankingListActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageView backButton;
    private FixedIndicatorView tabIndicator;
    private ViewPager viewPager;
    private RankPagerAdapter pagerAdapter;

    /**
     * Index of the selected tab and page, 0 for the first.
     */
    private int currentTab = 0;

    /**
     * Labels for the indicator; their count has to line up with the pages set on the pager
     * adapter.
     */
    private List<String> tabTitles = new ArrayList<>();

    protected RankingListPresenter newPresenter() {
        return new RankingListPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        tabIndicator = (FixedIndicatorView) findViewById(R.id.fixIndicatorView_tabs);
        viewPager = (ViewPager) findViewById(R.id.rank_viewpager);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(this);

        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Three pages of the same fragment class, matching the three titles added in init.
        pagerAdapter.setFragments(3,RankFragment.class);

        viewPager.addOnPageChangeListener(this);

        tabIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select,
                                           int preSelect) {
                // currentTab is updated before the pager moves, so the resulting onPageSelected
                // sees the same position and does not push it back to the indicator.
                if (currentTab != select) {
                    currentTab = select;
                    viewPager.setCurrentItem(currentTab);
                }
            }
        });
    }

    @Override
    public void init() {
        tabTitles.add("周榜");
        tabTitles.add("月榜");
        tabTitles.add("总排行");
        // The indicator asks this adapter for one tab view per title.
        tabIndicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public View getView(int position, View convertView,
                                            ViewGroup container) {
                // A recycled tab view is reused as is; only when none is given is a new one
                // inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.tab_comic_rank, null);
                }
                // The label is looked up on the tab view whether it is new or reused, then set
                // from the title at this position.
                TextView tvTabItem = (TextView) ViewHolderUtils.get(convertView, R.id.tv_item_tab);
                tvTabItem.setText(tabTitles.get(position));
                return convertView;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                              int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors the indicator listener. A swipe updates currentTab first, so if the indicator
        // reports the selection back, its listener finds nothing to change.
        if (currentTab != position) {
            currentTab = position;
            tabIndicator.setCurrentItem(currentTab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
