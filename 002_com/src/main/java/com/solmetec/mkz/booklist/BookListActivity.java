/*
 * Hosts three book-list pages in a ViewPager linked to a SmartTabLayout, under a title bar with
 * back, create and own-list buttons. onCreate sizes the title bar below the status bar and wires
 * the click handlers. initViewPager then reads the "index" route parameter into currentIndex,
 * builds the tabs and the page listener, and selects the starting page. The tab TextViews are
 * captured while the tabs are being created and are restyled by selectTab on each page change.
 * onNewIntent reads the index again so a reused activity can switch pages.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 书单页面
 *
 */

public class BookListActivity extends BaseRxActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    /**
     * Assigned inside the tab provider in initViewPager, so they stay null until the tab layout
     * has created its tab views.
     */
    private TextView hotTab, recommendTab, newestTab;
    /**
     * Selected page index, set from the "index" route parameter and by selectTab, and appended to
     * the page id used for event reporting.
     */
    int currentIndex;
    private ImageView backButton;
    private TextView titleText;
    private TextView createButton;
    private ImageView vipButton;

    private View titleBar;
    private BookListPagerAdapter pagerAdapter;

    /**
     * Resets all three tabs to gray and non-bold, then bolds and darkens only the tab at index. An
     * index outside 0..2 leaves every tab plain. It dereferences the tab fields, so it must not
     * run before createTabView has assigned them.
     */
    private void selectTab(int index){
        currentIndex = index;
        hotTab.getPaint().setFakeBoldText(false);
        recommendTab.getPaint().setFakeBoldText(false);
        newestTab.getPaint().setFakeBoldText(false);

        hotTab.setTextColor(getResources().getColor(R.color.mkz_gray8));
        recommendTab.setTextColor(getResources().getColor(R.color.mkz_gray8));
        newestTab.setTextColor(getResources().getColor(R.color.mkz_gray8));

        if (index == 0){
            hotTab.getPaint().setFakeBoldText(true);
            hotTab.setTextColor(getResources().getColor(R.color.mkz_black1));
        }else if (index == 1){
            recommendTab.getPaint().setFakeBoldText(true);
            recommendTab.setTextColor(getResources().getColor(R.color.mkz_black1));
        }else if (index == 2){
            newestTab.getPaint().setFakeBoldText(true);
            newestTab.setTextColor(getResources().getColor(R.color.mkz_black1));
        }
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        // Builds a new bean on every call with fixed string codes for module, page and secondary
        // page.
        RecordLookBean recordBean = new RecordLookBean();
        recordBean.setModule("2");
        recordBean.setPage("2");
        recordBean.setSecondary_page("3");
        return recordBean;
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        // Keeps the base bean but marks it as not to be reported.
        UmengLookBean bean = super.createUmengLookBean();
        bean.setNotReport(true);
        return bean;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Create and vip both check login first. Create sends a logged-out user to login through a
        // router URL, while vip starts LoginActivity directly.
        if (vId == R.id.btn_back) {
            finish();
        } else if (vId == R.id.createBookListButton) {
            if (UserManager.getInstance().isLogin()) {
                startActivity(CreatBookListActivity.newIntent(this));
            }else{
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else if (vId == R.id.vipButton) {
            if (UserManager.getInstance().isLogin()) {
                startActivity(MyBookListActivity.createIntent(this));
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }

            // The focus event is sent on every vip click, whether or not the user is logged in.
            // The screen name is the fragment page id with currentIndex appended.
            Map<String,Object> eventMap = new HashMap<>();
            eventMap.put("focus_num", "820");
            eventMap.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.BookListFragment_" + currentIndex));
            UmengEventReporter.getInstance().reportFocusEvent(eventMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_book_list);

        // The height is read up front because it drives both the top padding and the total height
        // of the title bar below.
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        int statusBartextMode = StatusBarModeUtils.applyStatusBarMode(this);
        StatusBarModeUtils.setMiuiDarkIcon(this, statusBartextMode);

        titleBar = findViewById(R.id.title_bar);
        // Top padding equal to the status bar height pushes the title content below the status
        // bar. The height then becomes that padding plus 44 dp converted by DisplayUtils.
        titleBar.setPadding(titleBar.getPaddingLeft(), statusbarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        titleBar.getLayoutParams().height = statusbarHeight + DisplayUtils.dpToPx(44.0F);

        // On API 21 and lower the status bar color is set explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_book_title);
        backButton.setOnClickListener(this);

        createButton = (TextView) findViewById(R.id.createBookListButton);
        createButton.setOnClickListener(this);

        vipButton = (ImageView) findViewById(R.id.vipButton);
        vipButton.setOnClickListener(this);


        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);

        // Must run after tabLayout and viewPager are looked up, since it dereferences both.
        initViewPager();

        applySkin();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to page 0 when the intent has no index. ViewPager only fires onPageSelected,
        // and through it selectTab, when the item actually changes.
        currentIndex = RouterUtils.getParam(intent, "index", 0);
        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    private void applySkin() {
        // createButton is registered twice, once for background and once for textColor.
        addSkinViews(titleBar, new nt("background", R.drawable.new_bj_top));
        addSkinViews(titleText, new nt("textColor", R.color.mkz_normal_text_color_black));
        addSkinViews(createButton, new nt("background", R.drawable.shape_btn_reds_radius));
        addSkinViews(createButton, new nt("textColor", R.color.mkz_text_color_book_new));
        addSkinViews(vipButton, new nt("background", R.drawable.ic_sd_nav_wdsd));
    }

    private void initViewPager() {

        // Read before the tab provider runs, because createTabView compares each position with
        // currentIndex to choose the initial bold tab.
        currentIndex = RouterUtils.getParam(getIntent(), "index", 0);

        pagerAdapter = new BookListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        // The provider has to be set before setViewPager below, because the tab views are created
        // when the pager is attached.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(BookListActivity.this).inflate(R.layout.mkz_layout_book_list_tab, container, false);
                TextView textView = view.findViewById(R.id.tab_tv);

                // Only boldness is set here and not color, so the layout's own text color holds
                // until selectTab runs.
                textView.getPaint().setFakeBoldText(currentIndex == position);
                if (position == 0) {
                    hotTab = textView;
                    hotTab.setText(getString(R.string.mkz_hot_book_list));
                } else if (position == 1) {
                    recommendTab = textView;
                    recommendTab.setText(getString(R.string.mkz_recommend_book_list));
                } else if (position == 2) {
                    newestTab = textView;
                    newestTab.setText(getString(R.string.mkz_newest_book_list));
                }

                return view;
            }
        });

        // Only onPageSelected does anything, and it restyles the tabs for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);

        // With a starting index of 0 the item does not change, so no page event fires and
        // selectTab is not called.
        viewPager.setCurrentItem(currentIndex);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BookListActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back icon is picked on every resume, so a theme change made on another screen shows
        // when the user returns.
        if (backButton != null) {
            if (com.solmetec.library.utils.UserManager.hasCustomTheme()) {
                backButton.setImageResource(R.drawable.mkz_ic_bjvipnav_return);
            } else {
                backButton.setImageResource(R.drawable.ic_read_nav_return);
            }
        }
    }

    /**
     * A fixed three pages. Pages 0 and 2 get a new fragment on every getItem call. Page 1 is
     * created once and reused through the activity's recommendFragment field.
     */
    class BookListPagerAdapter extends CachedFragmentPagerAdapter {

        public BookListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return BookListFragment1.newInstance(BookListFragment1.modeSpecial);
            }else if (i == 1) {
                if (recommendFragment == null){
                    recommendFragment = BookListFragment1.newInstance(BookListFragment1.modeDirect);
                }
                return recommendFragment;
            }else {
                return BookListFragment1.newInstance(BookListFragment1.modeCategory);
            }
        }

        /**
         * Overridden with an empty body, so the base class does nothing when a page leaves the
         * pager's range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    /**
     * Lazily filled by the adapter's getItem for page 1 and kept for the life of the activity.
     */
    BookListFragment1 recommendFragment;
}
