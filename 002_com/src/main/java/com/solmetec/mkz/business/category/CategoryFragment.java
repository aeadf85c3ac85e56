/*
 * Shows a comic category screen: a collapsible header with a hot-word search marquee and three
 * grid rows of filter tabs (theme, serialization state, price tag), plus a sort radio group, above
 * a one-page ViewPager that holds a CategoryComicListFragment. onViewCreated wires the views and
 * adapters, then loadData starts the theme-list and hot-word requests. A successful theme load
 * fills the fixed sub and tag rows and applies any tab passed in the arguments. On the first
 * success it also creates the list fragment and the pager. Filter changes from a grid tap, a sort
 * radio or the CategoryFilterPopup end in updateTitleText and refreshComicList, which read the
 * three adapters' selections and sortType. Scrolling the app bar fades in a white title bar whose
 * title text opens the popup.
 */
package com.solmetec.mkz.business.category;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CategoryTabAdapter;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ye;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.CategoryTheme;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.marqueeview.MarqueeView;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.AppBarEventLayout;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.main.search.SearchStorage;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.CategoryTabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 漫画分类
 */

public class CategoryFragment extends BaseDetailFragment implements CategoryComicListFragment.ComicListCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Pages of the pager. setupAdapters adds exactly one list fragment, and only while this list
     * is still empty, so the pager is built once.
     */
    private List<Fragment> fragments;

    private FragmentAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private LinearLayout filterPanel;
    private TextView bannerText;
    private TextView titleText;
    private View titleBarLayout;
    private ToggleButton filterToggle;
    private RecyclerView themeRecyclerView;
    private RecyclerView subRecyclerView;
    private RecyclerView tagRecyclerView;
    private AppBarEventLayout appBarLayout;


    /** 排序方式 1 最热 2 最新 3 推荐 */
    private String sortType = "3";
    /**
     * 状态栏的高度
     */
    private int statusBarHeight;

    public static List<CategoryTabBean> categoryTabs = new ArrayList<>();

    /**
     * Bundle key under which newInstance stores the tab to preselect. onCreate and
     * reloadTabFromArguments read it back.
     */
    private static final String ARGUMENT_TAB_INFO = "tab_info";
    /**
     * Tab to preselect, taken from the arguments. syncTabSelection applies it and then sets the
     * field back to null.
     */
    private CategoryTabBean initialTab;
    private ImageView backIcon;

    private RadioButton recommendRadio;
    private RadioButton hotRadio;
    private RadioButton newRadio;
    private MarqueeView searchMarquee;
    private SimpleMarqueeView hotWordMarquee;
    private LinearLayout searchButton;
    private View headerView;
    /**
     * Most recent filter popup, kept so that its callbacks and dismissPopup can close it.
     */
    private CategoryFilterPopup popupWindow;

    public CategoryFragment() {
        new ArrayList<>();
    }

    /**
     * The tab is stored as a Serializable in the arguments. It is later matched against all three
     * rows, so it may be a theme, sub or tag tab.
     */
    public static CategoryFragment newInstance(CategoryTabBean tabBean) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_TAB_INFO, tabBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRetry() {
        // Re-requests both the theme list and the hot words. If a pager already exists,
        // setupAdapters keeps it and only refreshes the rows.
        loadData();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.comic_fragment_category_new, parent, false);
    }

    /**
     * Used as screen_name in focus events. The middle part is the hyphen-joined selection from
     * buildTitle, so the name changes with every filter or sort change.
     */
    public String getScreenName() {
        return "漫画分类" + buildTitle() + "子页面";
    }

    /**
     * Returns the text last produced by buildSubtitle. Before any title has been built, it falls
     * back to a fixed default label.
     */
    public String getSubtitle() {
        if (!TextUtils.isEmpty(currentSubtitle)) {
            return currentSubtitle;
        }
        return "全部 · 推荐";
    }

    @Override
    protected UmengLookBean createUmengBean() {
        // Takes the base fragment's analytics bean and sets its not-report flag before returning
        // it.
        UmengLookBean bean = super.createUmengBean();
        bean.setNotReport(true);
        return bean;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("onCreate");


        // Without arguments, for example when the fragment is created through the public
        // constructor, no tab is preselected.
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.initialTab = (CategoryTabBean) bundle.getSerializable(ARGUMENT_TAB_INFO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != searchMarquee) {
            searchMarquee.startFlipping();
        }
        // The hot-word marquee flips only when it holds two or more words, the same rule
        // showHotWords uses, so a single word stays still.
        if (null != hotWordMarquee && ListUtils.isNotEmpty(hotWords) && hotWords.size() > 1) {
            hotWordMarquee.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != searchMarquee) {
            searchMarquee.stopFlipping();
        }
        // Stopped under the same condition it was started, so a single-word marquee is never
        // touched here.
        if (null != hotWordMarquee && ListUtils.isNotEmpty(hotWords) && hotWords.size() > 1) {
            hotWordMarquee.stopFlipping();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Measured once here. It becomes the top padding of the tab container in
        // applyStatusBarPadding and the header height in setupHeader.
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());

        UserManager.getInstance().getUid();

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        appBarLayout = (AppBarEventLayout) view.findViewById(R.id.appbar);
        tabContainer = (LinearLayout) view.findViewById(R.id.tab_container);
        filterToggle = (ToggleButton) view.findViewById(R.id.view_filter_toggle);
        // Checking this toggle shows or hides the filter panel through onCheckedChanged.
        filterToggle.setOnCheckedChangeListener(this);
        filterPanel = (LinearLayout) view.findViewById(R.id.filter_panel);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        headerView = view.findViewById(R.id.header);
        titleBarLayout = view.findViewById(R.id.title_layout);
        titleBarLayout.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.title_text);
        // A tap on the title text opens CategoryFilterPopup through onClick.
        titleText.setOnClickListener(this);
        backIcon = (ImageView) view.findViewById(R.id.back_icon);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.sort_radio_group);
        recommendRadio = (RadioButton) view.findViewById(R.id.recommend_radio);
        // All three radios report to onCheckedChanged, which bolds the checked one and switches
        // sortType.
        recommendRadio.setOnCheckedChangeListener(this);
        hotRadio = (RadioButton) view.findViewById(R.id.hot_radio);
        hotRadio.setOnCheckedChangeListener(this);
        newRadio = (RadioButton) view.findViewById(R.id.new_radio);
        newRadio.setOnCheckedChangeListener(this);
        searchButton = (LinearLayout) view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        backIcon = (ImageView) view.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);
        searchIconRight = (ImageView) view.findViewById(R.id.search_icon_right);
        searchIconRight.setOnClickListener(this);

        bannerText = (TextView) view.findViewById(R.id.view_banner_text);
        bannerText.setOnClickListener(this);
        // Placeholder text. A tap opens search with whichever hot word the marquee currently
        // shows.
        bannerText.setText("斗破苍穹");


        searchMarquee = (MarqueeView) view.findViewById(R.id.view_search_marquee);
        // Reset here and again by loadHotWords. showHotWords later clears and refills it.
        hotWords = new ArrayList<>();

        searchMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
        });

        hotWordMarquee = (SimpleMarqueeView) view.findViewById(R.id.view_marquee);
        // A tapped item whose data is a String opens search with that text URL-encoded into the
        // searchWord query. Any other item opens search with no word.
        hotWordMarquee.setOnItemClickListener(new ye() {
            @Override
            public void a(View itemView, Object data, int position) {
                if (data instanceof String) {
                    RouterUtils.startActivity("xmtj://mkz/search?searchWord=" + Uri.encode((String) data));
                } else {
                    RouterUtils.startActivity("xmtj://mkz/search");
                }
            }
        });

        // 初始化RecyclerView
        themeRecyclerView = view.findViewById(R.id.recycler_theme);
        subRecyclerView = view.findViewById(R.id.recycler_sub);
        tagRecyclerView = view.findViewById(R.id.recycler_tag);

        // Nested scrolling is turned off on all three grids so they do not take part in the
        // coordinator's scrolling; they are also made non-focusable.
        themeRecyclerView.setNestedScrollingEnabled(false);
        themeRecyclerView.setFocusable(false);
        subRecyclerView.setFocusable(false);
        tagRecyclerView.setFocusable(false);

        // Each grid has seven columns. The sub row holds three tabs and the tag row four, as
        // setupAdapters fills them.
        themeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        subRecyclerView.setNestedScrollingEnabled(false);
        subRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        tagRecyclerView.setNestedScrollingEnabled(false);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // loadThemes and setupAdapters clear and refill these same lists, then notify the
        // adapters.
        themeTabs = new ArrayList<>();
        subTabs = new ArrayList<>();
        tagTabs = new ArrayList<>();
        themeAdapter = new CategoryTabAdapter(themeTabs,getActivity(),true);
        themeAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean item, int position) {
                // Reads the new selection from all three adapters to rebuild the title, then
                // passes the filters to the list fragment.
                updateTitleText();
                refreshComicList();
            }
        });
        themeRecyclerView.setAdapter(themeAdapter);
        subAdapter = new CategoryTabAdapter(subTabs,getActivity(),false);
        subAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean item, int position) {
                updateTitleText();
                refreshComicList();
            }
        });
        subRecyclerView.setAdapter(subAdapter);
        tagAdapter = new CategoryTabAdapter(tagTabs,getActivity(),false);
        tagAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean item, int position) {
                updateTitleText();
                refreshComicList();
            }
        });
        tagRecyclerView.setAdapter(tagAdapter);

        // Bolds the radio that matches the initial sortType before any data arrives.
        updateSortRadio();
        // Starts both requests. The list fragment does not exist until the theme request succeeds.
        loadData();

        // The app bar's record-check callback reports list exposure with code 1. Before the list
        // fragment exists, it does nothing.
        appBarLayout.setIRecordCheckCallBack(new AppBarEventLayout.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params::: comicCategory recordCheckCallBack");
                if (null != comicListFragment){
                    comicListFragment.reportComicExposure(1);
                }
            }
        });
        // Sizes the header to the status bar height and registers it with the skin views.
        setupHeader();
    }

    private List<CategoryTabBean> tagTabs = new ArrayList<>();

    private List<CategoryTabBean> subTabs = new ArrayList<>();
    private List<CategoryTabBean> themeTabs = new ArrayList<>();

    /**
     * Words shown in the hot-word marquee. openSearch, the popup, onStart and onStop also read
     * them.
     */
    private List<String> hotWords = new ArrayList<>();

    CategoryTabAdapter themeAdapter;
    CategoryTabAdapter subAdapter;
    CategoryTabAdapter tagAdapter;


    /**
     * The two requests are independent. A failed hot-word load still shows the default word, while
     * a failed theme load sets state 4 on the base fragment.
     */
    private void loadData() {
        loadThemes();
        loadHotWords();
    }

    /**
     * Created once in setupAdapters and null until the first theme load succeeds, so every caller
     * checks it first.
     */
    CategoryComicListFragment comicListFragment;



    /**
     * Joins the selected tab names with hyphens and appends the order label for sortType. For
     * example, theme "A", sub "B", a tag with an empty name and order label "C" give "A-B-C". With
     * no theme name the result starts with a hyphen. When no tab name and no label exist, the
     * result is empty.
     */
    private String buildTitle() {
        CategoryTabBean themeBean = null;
        if (null != themeAdapter) {
            themeBean = themeAdapter.getSelectedItem();
        }
        CategoryTabBean subBean = null;
        if (null != subAdapter) {
            subBean = subAdapter.getSelectedItem();
        }
        CategoryTabBean tagBean = null;
        if (null != tagAdapter) {
            tagBean = tagAdapter.getSelectedItem();
        }
        String currentTitle = "";
        if (themeBean != null && !TextUtils.isEmpty(themeBean.getTabName())) {
            currentTitle += themeBean.getTabName();
        }
        if (subBean != null && !TextUtils.isEmpty(subBean.getTabName())) {
            currentTitle += "-" + subBean.getTabName();
        }
        if (tagBean != null && !TextUtils.isEmpty(tagBean.getTabName())) {
            currentTitle += "-" + tagBean.getTabName();
        }
        String orderLabel = CategoryComicListFragment.getOrderLabel(sortType);
        if (!TextUtils.isEmpty(orderLabel)) {
            currentTitle += "-" + orderLabel;
        }
        return currentTitle;
    }

    /**
     * Last result of buildSubtitle, returned by getSubtitle.
     */
    String currentSubtitle = "";

    /**
     * 主题分类和排序方式
     */
    private String buildSubtitle() {
        // Sub and tag names equal to the localized "all" string are left out, while the theme name
        // is kept whenever it is non-empty. A sort part is always appended, and any sortType other
        // than 1 or 2 reads as recommended. For example, theme "A", sub "all", tag "B" and
        // sortType "2" give "A · B · " followed by the mkz_most_new text. With an empty theme name
        // the text starts with " · ".
        StringBuilder result = new StringBuilder("");
        if (themeAdapter != null && !TextUtils.isEmpty(themeAdapter.getSelectedTabName())) {
            result.append(themeAdapter.getSelectedTabName());
        }
        if (themeAdapter != null && !TextUtils.equals(subAdapter.getSelectedTabName(), getString(R.string.mkz_category_all)) && !TextUtils.isEmpty(subAdapter.getSelectedTabName())) {
            result.append(" · ");
            result.append(subAdapter.getSelectedTabName());
        }
        if (themeAdapter != null && !TextUtils.equals(tagAdapter.getSelectedTabName(), getString(R.string.mkz_category_all)) && !TextUtils.isEmpty(tagAdapter.getSelectedTabName())) {
            result.append(" · ");
            result.append(tagAdapter.getSelectedTabName());
        }

        if (TextUtils.equals(sortType, "1")) {
            result.append(" · ");
            result.append(getString(R.string.mkz_most_hot));
        } else if (TextUtils.equals(sortType, "2")) {
            result.append(" · ");
            result.append(getString(R.string.mkz_most_new));
        } else {
            result.append(" · ");
            result.append(getString(R.string.mkz_tab_recommend));
        }

        // Cached so that getSubtitle can return the text without rebuilding it.
        currentSubtitle = result.toString();
        return currentSubtitle;
    }

    @Override
    public void onClick(View v) {
        // The back icon, the right search icon and the banner text all open search, like the
        // search button. Only the search button also logs the categorySearch analytics event.
        switch (v.getId()) {
            case R.id.back_icon:
            case R.id.search_icon_right:
            case R.id.view_banner_text: {
                openSearch();
                break;
            }
            case R.id.search_btn:
                openSearch();
                MobclickAgent.onEvent(getContext(), "categorySearch");
                break;
            case R.id.title_text:
                showPopupWindow();
                break;
        }
    }




    private ImageView searchIconRight;


    /**
     * Uses the marquee's displayed child index as an index into hotWords, so search opens with the
     * word currently visible. If the list is empty or the index falls past its end, search opens
     * without a word.
     */
    private void openSearch() {
        int displayedChild = hotWordMarquee.getDisplayedChild();
        if (ListUtils.isNotEmpty(hotWords) && displayedChild < hotWords.size()) {
            RouterUtils.startActivity("xmtj://mkz/search?searchWord=" + Uri.encode(hotWords.get(displayedChild)));
        } else {
            RouterUtils.startActivity("xmtj://mkz/search");
        }
    }

    @Override
    public void onTabScrolled(int currentCount, int totalCount) {

    }

    /**
     * Backs the pager with a fixed list. A null or empty list yields zero pages.
     */
    public class FragmentAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        /**
         * Empty and without a call to the superclass, so whatever the base adapter does when the
         * pager drops a page is skipped.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


    /**
     * 根据AppBarLayout的偏移处理标题栏的显示、隐藏和渐变
     */
    private void setupAppBarListener() {
        // Three pixel thresholds derived from dp. The title bar appears after 40dp of collapse,
        // the title and back icon reach full opacity after 140dp, and the background is fully
        // white after 155dp.
        final int startAlphaPx = DisplayUtils.dpToPx(getActivity(), 40f);
        final int endAlphaPx = DisplayUtils.dpToPx(getActivity(), 140f);
        final int bgEndAlphaPx = DisplayUtils.dpToPx(getActivity(), 155f);
        LogUtils.debug("appBarLayout", "appBarLayout startAlphaPx = " + startAlphaPx);
        LogUtils.debug("appBarLayout", "appBarLayout endAlphaPx = " + endAlphaPx);
        LogUtils.debug("appBarLayout", "appBarLayout bgEndAlphaPx = " + bgEndAlphaPx);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::  onOffsetChanged" + verticalOffset);
                LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::comiccategory onOffsetChanged");
                // verticalOffset is zero when the bar is expanded and negative as it collapses, so
                // its absolute value is the collapsed distance.
                int y = Math.abs(verticalOffset);
                LogUtils.debug("appBarLayout", "appBarLayout y : " + y);
                if (y < startAlphaPx) {
                    titleBarLayout.setVisibility(View.GONE);
                    LogUtils.debug("appBarLayout", "appBarLayout y < startAlphaPx whiteTitleLayout = GONE");
                } else if (y <= bgEndAlphaPx) {
                    titleBarLayout.setVisibility(View.VISIBLE);
                    // Background alpha rises linearly from 0 at startAlphaPx to 255 at
                    // bgEndAlphaPx. At a density of 1, y = 97 gives (97 - 40) / 115 * 255 ≈ 126.
                    float bgAlpha = (y - startAlphaPx) / (float) (bgEndAlphaPx - startAlphaPx) * 255f;
                    bgAlpha = bgAlpha > 255 ? 255 : bgAlpha;
                    titleBarLayout.setBackgroundColor(Color.argb((int) bgAlpha, 255, 255, 255));
                    LogUtils.debug("appBarLayout", "appBarLayout  y <= bgEndAlphaPx bgAlpha= " + bgAlpha);
                    if (y <= endAlphaPx) {
                        // The title uses the same 40–155dp ramp as the background. At density 1
                        // and y = 140 this gives about 221, and past endAlphaPx the next branch
                        // sets full opacity.
                        float titleAlpha = (y - startAlphaPx) / (float) (bgEndAlphaPx - startAlphaPx) * 255f;
                        titleAlpha = titleAlpha > 255 ? 255 : titleAlpha;

                        // TextView.setAlpha takes 0..1 while setImageAlpha takes 0..255, hence the
                        // division for the text only.
                        titleText.setAlpha(titleAlpha / 255f);
                        backIcon.setImageAlpha((int) titleAlpha);

                        LogUtils.debug("appBarLayout", "appBarLayout y <= endAlphaPx titleAlpha = " + titleAlpha);
                    } else {
                        titleText.setAlpha(1);
                        backIcon.setImageAlpha(255);

                        LogUtils.debug("appBarLayout", "appBarLayout y > endAlphaPx titleAlpha = 1");
                    }
                } else {
                    // Past the last threshold, the bar is visible with a fully opaque white
                    // background, and the title and icon are at full opacity.
                    if (y > bgEndAlphaPx) {
                        LogUtils.debug("appBarLayout", "appBarLayout y > bgEndAlphaPx titleAlpha = 1");
                        int bgAlpha = 255;
                        int backgroundColor = Color.argb(bgAlpha, 255, 255, 255);
                        titleBarLayout.setBackgroundColor(backgroundColor);
                        titleBarLayout.setVisibility(View.VISIBLE);

                        titleText.setAlpha(1);
                        backIcon.setImageAlpha(255);
                    }
                }
            }
        });
    }

    /**
     * 适配沉浸式状态栏
     */
    private void applyStatusBarPadding() {
        // The top padding keeps the tab container's content below the status bar. On API 21 and
        // lower, the status bar is also tinted with mkz_choice_bg.
        tabContainer.setPadding(0, statusBarHeight, 0, 0);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), getActivity());
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A radio also arrives here with isChecked false when it is unchecked. That path only
        // removes the bold and leaves sortType alone.
        switch (buttonView.getId()) {
            case R.id.view_filter_toggle: {
                filterPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Expanding reports focus code 500 and collapsing reports 501. The list fragment
                // then receives exposure code 2 or 3 respectively.
                reportFocusEvent(isChecked ? "500" : "501");
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.arrow_collapse : R.drawable.arrow_down, 0);
                if (null != comicListFragment) {
                    comicListFragment.reportComicExposure(isChecked ? 2 : 3);
                }
                break;
            }
            case R.id.recommend_radio: {
                setRadioBold(recommendRadio, isChecked);
                if (isChecked) {
                    // Sort codes: 3 is recommended, 1 hot and 2 new, the same mapping
                    // buildSubtitle and updateSortRadio use.
                    sortType = "3";
                    updateTitleText();
                    refreshComicList();
                }
                break;
            }
            case R.id.hot_radio: {
                setRadioBold(hotRadio, isChecked);
                if (isChecked) {
                    sortType = "1";
                    updateTitleText();
                    refreshComicList();
                }
                break;
            }
            case R.id.new_radio: {
                setRadioBold(newRadio, isChecked);
                if (isChecked) {
                    sortType = "2";
                    updateTitleText();
                    refreshComicList();
                }
                break;
            }
        }


    }

    /**
     * Makes the text bold by setting fake bold on the radio's paint, without changing its
     * typeface.
     */
    private void setRadioBold(RadioButton radioButton, boolean isFakeBold) {
        radioButton.getPaint().setFakeBoldText(isFakeBold);
    }

    /**
     * 热词展示
     */
    private void showHotWords(List<String> hotWordsInfo) {
        try {
            // A null or empty input falls back to one fixed default word, so the marquee always
            // has something to show.
            if (ListUtils.isEmpty(hotWordsInfo)) {
                hotWords.clear();
                hotWords.add("斗破苍穹");
            } else {
                hotWords.clear();
                hotWords.addAll(hotWordsInfo);
            }
            // The factory is rebuilt on every call from the refilled list and then set on the
            // marquee.
            com.gongwen.marqueen.a factory = new com.gongwen.marqueen.b<>(getActivity());
            factory.a(hotWords);
            hotWordMarquee.setMarqueeFactory(factory);
            // A single word is shown without flipping. Flipping starts only with two or more
            // words.
            if (hotWords.size() > 1) {
                hotWordMarquee.startFlipping();
            } else {
                hotWordMarquee.stopFlipping();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new popup is created on each call. It receives the three tab lists with their selected
     * positions, the toggle state, sortType and the hot words.
     */
    private void showPopupWindow() {

        // Create popup
        popupWindow = new CategoryFilterPopup(
                getActivity(),
                themeTabs, themeAdapter.getSelectedPosition(),
                subTabs, subAdapter.getSelectedPosition(),
                tagTabs, tagAdapter.getSelectedPosition(),
                filterToggle.isChecked(),
                sortType,
                hotWords,
                new CategoryFilterPopup.FilterListener() {
                    @Override
                    public void onTabSelected(RecyclerView.Adapter adapter, int category, int position, CategoryTabBean item) {
                        // Category 0, 1 and 2 select a position in the theme, sub and tag rows.
                        // Any other value changes no selection but still refreshes the title and
                        // the list, then closes the popup.
                        if (category == 0) {
                            themeAdapter.setSelectedPosition(position);
                        } else if (category == 1) {
                            subAdapter.setSelectedPosition(position);
                        } else if (category == 2) {
                            tagAdapter.setSelectedPosition(position);
                        }
                        updateTitleText();
                        refreshComicList();
                        dismissPopup();
                    }

                    @Override
                    public void onSearch(String keyword) {
                        dismissPopup();
                        if (!TextUtils.isEmpty(keyword)) {
                            String url = "xmtj://mkz/search?searchWord=" + Uri.encode(keyword);
                            RouterUtils.startActivity(url);
                        } else {
                            RouterUtils.startActivity("xmtj://mkz/search");
                        }
                    }

                    @Override
                    public void onTypeChanged(String type) {
                        dismissPopup();
                        if (TextUtils.equals("1", type)) {
                            // Checking a radio runs onCheckedChanged, which sets sortType,
                            // rebuilds the title and refreshes the list. CompoundButton does not
                            // notify when the radio is already checked, so choosing the current
                            // order reloads nothing.
                            hotRadio.setChecked(true);
                        } else if (TextUtils.equals("2", type)) {
                            newRadio.setChecked(true);
                        } else {
                            recommendRadio.setChecked(true);
                        }
                    }

                    @Override
                    public void onFilterToggled(boolean expanded) {
                        // Also goes through onCheckedChanged, which shows or hides the panel and
                        // reports focus. Unlike the other callbacks, this one leaves the popup
                        // open.
                        filterToggle.setChecked(expanded);
                    }
                }
        );

        popupWindow.show();
    }


    /**
     * Does nothing until setupAdapters has created the list fragment. After that it passes
     * sortType and the three selected tabs to the fragment.
     */
    private void refreshComicList() {
        if (comicListFragment != null && themeAdapter != null && subAdapter != null && tagAdapter != null) {
            comicListFragment.updateArguments(sortType,
                    themeAdapter.getSelectedItem(),
                    subAdapter.getSelectedItem(),
                    tagAdapter.getSelectedItem());
        }
    }

    /**
     * Any sortType other than 1 or 2 is reset to 3, so recommended is the fallback order, and
     * exactly one radio ends up bold.
     */
    private void updateSortRadio() {
        if (TextUtils.equals(sortType, "1")) {
            setRadioBold(hotRadio, true);
            setRadioBold(newRadio, false);
            setRadioBold(recommendRadio, false);
        } else if (TextUtils.equals(sortType, "2")) {
            setRadioBold(hotRadio, false);
            setRadioBold(newRadio, true);
            setRadioBold(recommendRadio, false);
        } else {
            sortType = "3";
            setRadioBold(hotRadio, false);
            setRadioBold(newRadio, false);
            setRadioBold(recommendRadio, true);
        }
    }

    /**
     * Sets the visible title and, through buildSubtitle, refreshes the cached text returned by
     * getSubtitle.
     */
    private void updateTitleText() {
        titleText.setText(buildSubtitle());
    }

    /**
     * 从服务器加载主题列表
     */
    private void loadThemes() {
        // The request runs on the io scheduler, and results are delivered on the main thread with
        // the subscription bound to the fragment lifecycle.
        ComicApiClient.getInstance(getContext()).getCategoryThemes()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CategoryTheme>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // State codes passed to the base fragment: 4 on error, 1 after the tabs
                        // are set up, 3 when the list comes back empty.
                        setState(4);
                    }

                    @Override
                    protected void onSuccess(List<CategoryTheme> themes) {
                        if (ListUtils.isNotEmpty(themes)) {
                            // The theme row is rebuilt from scratch with the shared all tab first,
                            // so position 0 is the all entry that syncTabSelection falls back to.
                            themeTabs.clear();
                            themeTabs.add(CategoryTabs.allTab);
                            // When DeviceInfo.appKey contains the checked channel marker, themes
                            // with ids 22 and 11 are removed from the response list and skipped.
                            // Every other theme is converted with the theme_id key.
                            Iterator<CategoryTheme> iterator = themes.iterator();
                            while(iterator.hasNext()) {
                                CategoryTheme theme  = iterator.next();
                                // 处理 vivo 渠道的主题过滤逻辑
                                if (DeviceInfo.appKey.contains("vivo")) {
                                    if ("22".equals(theme.getId())) {
                                        iterator.remove();
                                        continue;
                                    }
                                    if ("11".equals(theme.getId())) {
                                        iterator.remove();
                                        continue;
                                    }
                                    // 如果不是需要过滤的 ID，则添加到列表中
                                    themeTabs.add(CategoryTabBean.converToCategoryTabBean(theme, "theme_id"));
                                } else {
                                    // 非 vivo 渠道直接添加所有主题
                                    themeTabs.add(CategoryTabBean.converToCategoryTabBean(theme, "theme_id"));
                                }
                            }
                            // Must run after themeTabs is filled. It applies the preselected tab
                            // and, on the first success, creates the list fragment with the
                            // resulting selection.
                            setupAdapters();
                            setState(1);
                        } else {
                            setState(3);
                        }
                    }
                });
    }


    private void loadHotWords() {
        // Replaces the field with a new list before the request. showHotWords later clears and
        // fills whichever list the field holds.
        hotWords = new ArrayList<>();
        ComicApiClient.getInstance(getActivity()).getComicPage(1, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ComicBeanNoCountResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request still ends in showHotWords, which shows the default
                        // word through the empty-list path.
                        showHotWords(new ArrayList<String>());
                    }

                    @Override
                    protected void onSuccess(ComicBeanNoCountResult result) {
                        // A null result leaves the marquee and hotWords as they are.
                        if (result != null) {
                            // The comic list is saved through SearchStorage first, then the comic
                            // names, in order, become the hot words.
                            SearchStorage.saveHotRecommendComics(getActivity(), result.getDataList(10));

                            List<ComicBean> comics = result.getDataList(10);
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            if (ListUtils.isNotEmpty(comics)) {
                                List<String> hotWords = new ArrayList<>();
                                for (ComicBean comic : comics) {
                                    hotWords.add(comic.getComicName());
                                }
                                showHotWords(hotWords);
                            } else {
                                showHotWords(new ArrayList<String>());
                            }
                        }
                    }
                });
    }

    /**
     * The sub and tag rows are fixed lists, each starting with its own all tab. They are cleared
     * and refilled on every successful theme load.
     */
    private void setupAdapters() {
        // 填充子分类和标签列表
        subTabs.clear();
        subTabs.add(0,CategoryTabs.finishAllTab);
        subTabs.add(CategoryTabs.serializeTab);
        subTabs.add(CategoryTabs.endTab);

        tagTabs.clear();
        tagTabs.add(0,CategoryTabs.keyPriceAllTab);
        tagTabs.add(CategoryTabs.freeTab);
        tagTabs.add(CategoryTabs.feeTab);
        tagTabs.add(CategoryTabs.vipTab);

        // Selection is applied before the three adapters are notified of the new data.
        syncTabSelection();
        themeAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();

        updateTitleText();

        // Only the first successful load builds the list fragment, the app bar listener and the
        // pager. On that pass syncTabSelection ran while comicListFragment was still null, so the
        // initial selection reaches the list through newInstance instead.
        if (ListUtils.isEmpty(fragments)) {
            fragments = new ArrayList<>();
            comicListFragment = CategoryComicListFragment.newInstance(sortType,
                    themeAdapter.getSelectedItem(),
                    subAdapter.getSelectedItem(), tagAdapter.getSelectedItem());
            comicListFragment.setScrollResetListener(new CategoryComicListFragment.ScrollResetListener() {
                @Override
                public void onScrollReset(int newPageNum) {
                    // When the list fragment asks for a scroll reset, the app bar behavior is set
                    // back to offset 0, which is fully expanded.
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        LogUtils.debug("postBjEvent","reportBjExposureEvent Comic_Exposure params:::  onOffsetChanged setTopAndBottomOffset(0)");
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
            });
            fragments.add(comicListFragment);
            // Registered only on this first pass, so retries do not add a second fade listener.
            setupAppBarListener();

            applyStatusBarPadding();

            // Uses the child fragment manager, so the list fragment is nested in this fragment.
            pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void setupHeader() {
        // The header is sized to exactly the status bar height and then registered with
        // addSkinViews.
        headerView.getLayoutParams().height = statusBarHeight;
        addSkinViews(headerView, new nt[]{new nt("background", R.drawable.comic_detail_top_bg_follow)});
    }


    /**
     * Finds initialTab in each row with indexOf, which compares with equals, and selects it there.
     * Otherwise it selects position 0. For example, a passed tab equal to the free tag selects
     * theme 0, sub 0 and tag 1, and the toggle is checked so the filter panel opens.
     */
    private void syncTabSelection() {
        if (initialTab != null) {

            if (ListUtils.isNotEmpty(themeTabs) && themeTabs.indexOf(initialTab) >= 0) {
                themeAdapter.setSelectedPosition(themeTabs.indexOf(initialTab));
            } else {
                themeAdapter.setSelectedPosition(0);
            }

            if (ListUtils.isNotEmpty(subTabs) && subTabs.indexOf(initialTab) >= 0) {
                subAdapter.setSelectedPosition(subTabs.indexOf(initialTab));
            } else {
                subAdapter.setSelectedPosition(0);
            }

            if (ListUtils.isNotEmpty(tagTabs) && tagTabs.indexOf(initialTab) >= 0) {
                tagAdapter.setSelectedPosition(tagTabs.indexOf(initialTab));
            } else {
                tagAdapter.setSelectedPosition(0);
            }

            // If the sort is already recommended, the title and list are refreshed directly.
            // Otherwise, checking the recommended radio does both through onCheckedChanged and
            // switches sortType to 3.
            if (TextUtils.equals(sortType, "3")) {
                updateTitleText();
                refreshComicList();
            } else {
                recommendRadio.setChecked(true);
            }

            // The filter panel ends up expanded whenever a sub or tag other than the first entry
            // is selected, and collapsed otherwise.
            filterToggle.setChecked(tagAdapter != null && subAdapter != null &&
                    (tagAdapter.getSelectedPosition() > 0 || subAdapter.getSelectedPosition() > 0));
        }
        // Cleared even when it was null, so later theme reloads do not reapply the argument tab
        // and keep the user's selection.
        initialTab = null;
    }


    private void dismissPopup() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Re-reads the argument tab and applies it to the current rows. syncTabSelection clears
     * initialTab and already refreshes, so the steps after it work again from the adapters'
     * current selection.
     */
    public void reloadTabFromArguments(boolean forceReload) {
        Bundle args = getArguments();
        if (args != null) {
            this.initialTab = (CategoryTabBean) args.getSerializable(ARGUMENT_TAB_INFO);
            if (this.initialTab != null) {
                syncTabSelection();

                if (TextUtils.equals(sortType, "3")) {
                    updateTitleText();
                    refreshComicList();
                } else {
                    recommendRadio.setChecked(true);
                }

                filterToggle.setChecked(tagAdapter != null && subAdapter != null &&
                        (tagAdapter.getSelectedPosition() > 0 || subAdapter.getSelectedPosition() > 0));
            }
        }
    }

    /**
     * Sends the screen name, which contains the current buildTitle text, and the focus code to
     * UmengEventReporter.
     */
    private void reportFocusEvent(String focusNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", getScreenName());
        map.put("focus_num", focusNum);
        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

}
