/*
 * Screen with two pages of book lists: collected at index 0 and created at index 1, switched by
 * swiping the pager or by tapping the two tab labels. Tab clicks and page changes both go through
 * showTab, which restyles the labels and shows the stored count for that page. The pages report
 * their totals through updateCollectedCount and updateCreatedCount, which store the value and
 * touch the shared count view only while their page is current. The add button opens the create
 * screen for a result, and a successful result refreshes the created page.
 */
package com.solmetec.mkz.booklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

/**
 * 功能描述：我的书单<br/>
 */

public class MyBookListActivity extends BaseRxActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView addButton;
    private TextView collectedTab;
    private TextView createdTab;
    private ImageView backButton;
    private TextView titleText;
    private BookListPagerAdapter pagerAdapter;
    private View countView;
    private TextView countText;
    /**
     * Last totals reported for each page. They are kept so showTab can restore the count when the
     * user switches tabs.
     */
    private int collectedCount;
    private int createdCount;
    /**
     * The created page, kept so onActivityResult can refresh it. It is set by both getItem and
     * instantiateItem.
     */
    BookListFragment createdFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_my_booklist);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        addButton = (ImageView) findViewById(R.id.btn_add);
        collectedTab = (TextView) findViewById(R.id.tv_collected);
        createdTab = (TextView) findViewById(R.id.tv_the_created);
        countView = findViewById(R.id.view_list_count);
        countText = (TextView) findViewById(R.id.tv_book_list_count);
        titleText = (TextView) findViewById(R.id.tv_count_title);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        pagerAdapter = new BookListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A tab tap moves the pager and restyles right away. If the page changes, onPageSelected
        // runs showTab again, which only resets the same text and styles.
        collectedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                showTab(0);
            }
        });
        createdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                showTab(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean t =  super.createUmengLookBean();
        t.setNotReport(true);
        return t;
    }

    private void showTab(int tab) {
        if (tab == 0) {
            titleText.setText("共收藏了");
            updateCollectedCount(collectedCount);
            collectedTab.setTextColor(getResources().getColor(R.color.mkz_black1));
            createdTab.setTextColor(getResources().getColor(R.color.mkz_color_777777));
            collectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            createdTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            titleText.setText("共创建了");
            updateCreatedCount(createdCount);
            createdTab.setTextColor(getResources().getColor(R.color.mkz_black1));
            collectedTab.setTextColor(getResources().getColor(R.color.mkz_color_777777));
            createdTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            collectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void updateCollectedCount(int count) {
        collectedCount = count;
        // Only the current page's total is shown. A report from the other page is stored for later
        // and leaves the view unchanged.
        if (viewPager.getCurrentItem() == 0) {
            // A zero total hides the whole count view, but the text is still updated so it is
            // current when shown again. For example, on page 0 a count of 3 shows the view with
            // "3", and a count of 0 hides it.
            if (collectedCount == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }
            countText.setText(String.valueOf(count));
        }
    }

    public void updateCreatedCount(int count) {
        createdCount = count;
        if (viewPager.getCurrentItem() == 1) {
            if (createdCount == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }
            countText.setText(String.valueOf(count));
        }
    }


    class BookListPagerAdapter extends CachedFragmentPagerAdapter {

        public BookListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets a new fragment on each call. Page 1 reuses createdFragment when one
            // already exists.
            if (position == 0) {
                return BookListFragment.newInstance(BookListFragment.TYPE_SPECIAL);
            } else {
                if (createdFragment == null) {
                    createdFragment = BookListFragment.newInstance(BookListFragment.TYPE_DEFAULT);
                }
                return createdFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For page 1, this stores whatever instance the base adapter returns. That can be a
            // fragment it already holds rather than the one getItem built, so refresh reaches the
            // fragment actually on screen.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                createdFragment = (BookListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Overridden without calling super, so pages are not removed when they leave the pager's
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 16 must match the request code used by the add button below. Only a successful
        // result refreshes the created list, and only once that page exists.
        if (requestCode == 16 &&
                resultCode == Activity.RESULT_OK && createdFragment != null) {
            createdFragment.refresh(true);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_add) {
            // Creating a list needs a signed-in user. Otherwise the login screen opens and no
            // result is expected.
            if (UserManager.getInstance().isLogin()) {
                startActivityForResult(CreatBookListActivity.newIntent(MyBookListActivity.this),
                        16);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MyBookListActivity.class);
    }
}
