/*
 * Builds a novel category screen with four filter rows: theme label, finish status, word-count
 * bucket and sort order. One list fragment sits in a ViewPager and receives the selected filters.
 * onViewCreated wires the views and builds adapters over shared list fields. The rows are filled
 * later by populateFilters, reached from onActivityCreated when visible, from lazy onVisible, or
 * from onRetry. Any row click or popup choice rebuilds the title text and pushes the current
 * selections into the list fragment. Scrolling the app bar fades in a white title bar that opens
 * the filter popup when tapped.
 */
package com.midafen.novel.ui.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.NovelFliterOptionAdapter;
import com.umeng.app.pro.NovelCategoryThemeAdapter;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.AutoLineFeedLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NovelCategoryFragment extends BaseDetailFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The only page in the pager, created once in populateFilters; refreshListFragment does
     * nothing while it is null.
     */
    NovelCategoryListFragment listFragment;

    private LinearLayout expandLayout;
    private RecyclerView themeRecyclerView, finishRecyclerView, feeRecyclerView, orderRecyclerView;
    /**
     * titleLayout is the collapsed title bar whose background and visibility follow the app bar
     * offset; popupAnchor supplies the position handed to the popup.
     */
    private View titleLayout, popupAnchor;
    private TextView titleText;
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private AppBarLayout appBarLayout;
    /**
     * Pages for the pager; null until the first populateFilters, and its emptiness check is what
     * limits creation of the list fragment to one time.
     */
    private List<Fragment> fragments;

    NovelCategoryThemeAdapter labelAdapter;
    NovelFliterOptionAdapter finishAdapter, feeAdapter, orderAdapter;

    /**
     * Backing lists are shared by reference with the adapters, so populateFilters clears and
     * refills them in place and then notifies the adapter instead of replacing them.
     */
    private List<NovelLabelBean.Label> labels = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> finishFilters = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> feeFilters = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> orderFilters = new ArrayList<>();
    /**
     * Initial selections from the arguments, located later with indexOf, so they must compare
     * equal to an item in the refilled lists to take effect.
     */
    private NovelLabelBean.Label selectedLabel;
    private NovelFliterBean.FliterDataBean selectedFinish;
    /**
     * 2 picks the female label set and any other value the male set; kept at 2 when no arguments
     * are given.
     */
    private int gender = 2;

    private ToggleButton expandToggle;
    private CategoryFilterPopup popup;

    /**
     * Set by onVisible so the lazy load runs at most once through that path; onActivityCreated and
     * onRetry do not check it.
     */
    public boolean dataLoaded = false;
    private View rootView;

    /**
     * popup stays null until the first showFilterPopup, hence the check.
     */
    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private void initData() {
        populateFilters();
    }

    /**
     * Joins the selected titles with " · ", starting from the label title. Finish and word-count
     * rows are skipped when empty or equal to the "all" string resource, and order is appended
     * whenever it is non-empty. Example: label A, finish set to the "all" text, word-count B,
     * order C gives "A · B · C".
     */
    private String buildTitleText() {
        String title = "";
        if (labelAdapter != null && !TextUtils.isEmpty(labelAdapter.getSelectedTitle())) {
            title = labelAdapter.getSelectedTitle();
        }

        if (finishAdapter != null && !TextUtils.equals(finishAdapter.getSelectedTitle(), getString(R.string.mkz_category_all)) && !TextUtils.isEmpty(finishAdapter.getSelectedTitle())) {
            title += " · " + finishAdapter.getSelectedTitle();
        }

        if (feeAdapter != null && !TextUtils.equals(feeAdapter.getSelectedTitle(), getString(R.string.mkz_category_all)) && !TextUtils.isEmpty(feeAdapter.getSelectedTitle())) {
            title += " · " + feeAdapter.getSelectedTitle();
        }

        if (orderAdapter != null && !TextUtils.isEmpty(orderAdapter.getSelectedTitle())) {
            title += " · " + orderAdapter.getSelectedTitle();
        }

        return title;
    }

    /**
     * Adds a new listener on every call; it is called when the pager is first built and again from
     * onViewCreated when the view is recreated. Title fade runs from 40dp to 140dp, and background
     * fade from 40dp to 155dp, capped at the app bar's measured height.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int startAlphaPx = DisplayUtils.dpToPx(getActivity(), 40f);
                int endAlphaPx = DisplayUtils.dpToPx(getActivity(), 140f);
                int bgEndAlphaPx = DisplayUtils.dpToPx(getActivity(), 155f);
                int bgEndAlphaPx1 = appBarLayout.getMeasuredHeight();
                if (bgEndAlphaPx > bgEndAlphaPx1)
                    bgEndAlphaPx = bgEndAlphaPx1;

                LogUtils.debug("appBarLayout", "appBarLayout startAlphaPx = " + startAlphaPx);
                LogUtils.debug("appBarLayout", "appBarLayout endAlphaPx = " + endAlphaPx);
                LogUtils.debug("appBarLayout", "appBarLayout bgEndAlphaPx = " + bgEndAlphaPx);


                // The offset is zero when expanded and grows negative as the bar collapses, so its
                // magnitude is the scrolled distance.
                int y = Math.abs(verticalOffset);
                LogUtils.debug("appBarLayout", "appBarLayout y : " + y);
                // Before 40dp of scroll the title bar is hidden completely.
                if (y < startAlphaPx) {
                    titleLayout.setVisibility(View.GONE);
                    LogUtils.debug("appBarLayout", "appBarLayout y < startAlphaPx whiteTitleLayout = GONE");
                } else if (y <= bgEndAlphaPx) {
                    titleLayout.setVisibility(View.VISIBLE);
                    // Background alpha is linear across the start-to-background-end span. Example
                    // at density 1: y=100, start=40, end=155 gives 60/115*255 ≈ 133.
                    float bgAlpha = ((float) (y - startAlphaPx) / (float) (bgEndAlphaPx - startAlphaPx)) * 255;
                    if (bgAlpha > 255) {
                        bgAlpha = 255;
                    }

                    int bgPureColor = Color.argb((int) bgAlpha, 255, 255, 255);
                    titleLayout.setBackgroundColor(bgPureColor);
                    LogUtils.debug("appBarLayout", "appBarLayout  y <= bgEndAlphaPx bgAlpha= " + bgAlpha);

                    // Title alpha uses the same span as the background while y stays within 140dp,
                    // then jumps to fully opaque. Example at density 1: y=140 gives 100/115 ≈
                    // 0.87.
                    if (y <= endAlphaPx) {
                        float titleAlpha = ((y - startAlphaPx) / ((float) (bgEndAlphaPx - startAlphaPx))) * 255;
                        if (titleAlpha > 255) {
                            titleAlpha = 255;
                        }
                        titleText.setAlpha(titleAlpha / 255);
                        LogUtils.debug("appBarLayout", "appBarLayout y <= endAlphaPx titleAlpha = " + titleAlpha);
                    } else {
                        titleText.setAlpha(1);
                        LogUtils.debug("appBarLayout", "appBarLayout y > endAlphaPx titleAlpha = 1");
                    }
                } else if (y > bgEndAlphaPx) {
                    LogUtils.debug("appBarLayout", "appBarLayout y > bgEndAlphaPx titleAlpha = 1");
                    int bgPureColor = Color.argb((int) 255, 255, 255, 255);
                    titleLayout.setBackgroundColor(bgPureColor);
                    titleLayout.setVisibility(View.VISIBLE);
                    titleText.setAlpha(1);
                }
            }
        });
    }


    /**
     * Refills every row, restores the argument selections, and updates the title. Only on the
     * first call does it also create the list fragment and pager; later calls refill the rows and
     * the title only.
     */
    private void populateFilters() {
        labels.clear();
        // The "all" label goes first, so position 0 is the fallback used by selectDefaultItems.
        labels.add(NovelLabelHelper.allLabel);
        if (gender == 2) {
            labels.addAll(NovelLabelHelper.femaleLabels);
        } else {
            labels.addAll(NovelLabelHelper.maleLabels);
        }

        labelAdapter.notifyDataSetChanged();

        finishFilters.clear();
        finishFilters.add(NovelLabelHelper.allStatusFilter);
        finishFilters.add(NovelLabelHelper.serializeFilter);
        finishFilters.add(NovelLabelHelper.endFilter);

        finishAdapter.notifyDataSetChanged();

        feeFilters.clear();
        // This row, named after fees, holds word-count buckets; its first entry is the "all"
        // option.
        feeFilters.add(NovelLabelHelper.allWordsFilter);
        feeFilters.add(NovelLabelHelper.words30DownFilter);
        feeFilters.add(NovelLabelHelper.words30To50Filter);
        feeFilters.add(NovelLabelHelper.words50To100Filter);
        feeFilters.add(NovelLabelHelper.words100UpFilter);
        feeAdapter.notifyDataSetChanged();

        orderFilters.clear();
        orderFilters.add(NovelLabelHelper.clickFilter);
        orderFilters.add(NovelLabelHelper.collectFilter);
        orderFilters.add(NovelLabelHelper.wordsNumberFilter);
        orderFilters.add(NovelLabelHelper.tabUpdateFilter);
        orderFilters.add(NovelLabelHelper.monthTicketFilter);
        orderFilters.add(NovelLabelHelper.markScoreFilter);
        orderAdapter.notifyDataSetChanged();
        setState(1);

        // Must run after the lists are refilled, because the selection is found by indexOf in
        // them; the adapters are notified again so the highlight is redrawn.
        selectDefaultItems();
        labelAdapter.notifyDataSetChanged();
        finishAdapter.notifyDataSetChanged();
        feeAdapter.notifyDataSetChanged();

        refreshTitle();

        // Repeated calls from onVisible, onActivityCreated or onRetry reach this check, which
        // keeps a second list fragment or a second offset listener from being created.
        if (ListUtils.isEmpty(fragments)) {
            fragments = new ArrayList<>();
            // The list fragment starts with whatever each adapter has selected at this point,
            // after selectDefaultItems.
            listFragment = NovelCategoryListFragment.newInstance(gender, orderAdapter.getSelectedFilter(), labelAdapter.getSelectedLabel(), finishAdapter.getSelectedFilter(), feeAdapter.getSelectedFilter());
            listFragment.setResetListener(new NovelCategoryListFragment.ResetListener() {
                @Override
                public void onStateChanged(int state) {
                    // Setting the behavior's offset to 0 puts the app bar back to fully expanded
                    // whenever the list reports a state change.
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                            .getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    }
                }
            });
            fragments.add(listFragment);
            setupAppBarListener();
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Falls back to position 0, the "all" entry, when no argument selection exists or it is not in
     * the list. The word-count and order rows are not touched here.
     */
    private void selectDefaultItems() {
        if (selectedLabel != null && ListUtils.isNotEmpty(labels) && labels.indexOf(selectedLabel) >= 0) {
            labelAdapter.setSelectedPosition(labels.indexOf(selectedLabel));
        } else {
            labelAdapter.setSelectedPosition(0);
        }

        if (selectedFinish != null && ListUtils.isNotEmpty(finishFilters) && finishFilters.indexOf(selectedFinish) >= 0) {
            finishAdapter.setSelectedPosition(finishFilters.indexOf(selectedFinish));
        } else {
            finishAdapter.setSelectedPosition(0);
        }
    }

    private void ensureData() {
        initData();
    }

    /**
     * Builds a new popup on each tap from the current lists, positions and toggle state. Callback
     * type 0 to 3 maps to label, finish, word-count and order, and each choice updates the title
     * and list before closing the popup.
     */
    private void showFilterPopup() {
        popup = new CategoryFilterPopup(getActivity(), labels, labelAdapter.getSelectedPosition(), finishFilters, finishAdapter.getSelectedPosition(),
                feeFilters, feeAdapter.getSelectedPosition(), orderFilters, orderAdapter.getSelectedPosition(), expandToggle.isChecked(), new CategoryFilterPopup.FilterListener() {
            @Override
            public void onFilterSelected(RecyclerView.Adapter adapter, int type, int position, NovelLabelBean.Label label, NovelFliterBean.FliterDataBean filter) {
                if (type == 0) {
                    labelAdapter.setSelectedPosition(position);
                } else if (type == 1) {
                    finishAdapter.setSelectedPosition(position);
                } else if (type == 2) {
                    feeAdapter.setSelectedPosition(position);
                } else if (type == 3) {
                    orderAdapter.setSelectedPosition(position);
                }

                refreshTitle();
                refreshListFragment();
                dismissPopup();
            }

            @Override
            public void onExpandChanged(boolean checked) {
                // Mirrors the popup's expand state onto the toggle, which then shows or hides
                // expandLayout through onCheckedChanged.
                expandToggle.setChecked(checked);
            }
        });
        popup.onSlide(popupAnchor, popupAnchor.getX(), popupAnchor.getY());
        popup.show();
    }

    private void refreshListFragment() {
        // Row clicks can arrive before populateFilters has created the list fragment, so the
        // update is skipped until everything exists.
        if (listFragment == null || labelAdapter == null || finishAdapter == null || feeAdapter == null || orderAdapter == null) {
            return;
        }

        // Arguments go in the order order, label, finish, word-count, the same order used by
        // newInstance in populateFilters.
        listFragment.updateFilters(orderAdapter.getSelectedFilter(), labelAdapter.getSelectedLabel(), finishAdapter.getSelectedFilter(), feeAdapter.getSelectedFilter());
    }

    private void refreshTitle() {
        titleText.setText(buildTitleText());
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        //将加载数据交给懒加载
        if (rootView != null && !dataLoaded) {
            dataLoaded = true;
            ensureData();
        }
    }

    @Override
    protected void onRetry() {
        ensureData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // May load before onVisible does; the repeated load stays harmless because populateFilters
        // clears the lists and builds the pager only once.
        if (getUserVisibleHint()) {
            ensureData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.expand_radiobutton) {
            // The toggle decides whether the extra filter rows are shown.
            expandLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // titleLayout shares this listener, but only a tap whose view id is title_text opens the
        // popup.
        if (v.getId() == R.id.title_text) {//弹出popupWindow
            showFilterPopup();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("onCreate");
        // Argument keys must match those written by newInstance; gender falls back to 2.
        if (getArguments() != null) {
            if (getArguments().getSerializable("tab_info") != null) {
                selectedLabel = (NovelLabelBean.Label) getArguments().getSerializable("tab_info");
            }
            if (getArguments().getSerializable("finish_info") != null) {
                selectedFinish = (NovelFliterBean.FliterDataBean) getArguments().getSerializable("finish_info");
            }
            gender = getArguments().getInt("tab_gender", 2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayUtils.getStatusBarHeight(getActivity());

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        expandToggle = (ToggleButton) view.findViewById(R.id.expand_radiobutton);
        expandToggle.setOnCheckedChangeListener(this);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_ll);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        titleLayout = view.findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setOnClickListener(this);
        popupAnchor = view.findViewById(R.id.popupwindow_show_view);


        themeRecyclerView = (RecyclerView) view.findViewById(R.id.theme_rv);
        finishRecyclerView = (RecyclerView) view.findViewById(R.id.finish_rv);
        feeRecyclerView = (RecyclerView) view.findViewById(R.id.fee_rv);
        orderRecyclerView = (RecyclerView) view.findViewById(R.id.order_rv);

        // The rows do not take part in nested scrolling, and neither the theme, finish nor
        // word-count row can take focus.
        themeRecyclerView.setNestedScrollingEnabled(false);
        themeRecyclerView.setFocusable(false);

        finishRecyclerView.setFocusable(false);
        feeRecyclerView.setFocusable(false);


        themeRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());

        finishRecyclerView.setNestedScrollingEnabled(false);
        finishRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());

        feeRecyclerView.setNestedScrollingEnabled(false);
        feeRecyclerView.setLayoutManager(new AutoLineFeedLayoutManager());

        // The order row scrolls horizontally; the other rows use the line-wrapping manager.
        LinearLayoutManager orderLM = new LinearLayoutManager(getActivity());
        orderLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderRecyclerView.setLayoutManager(orderLM);

        // These fresh lists replace the field initializers and must be created before the adapters
        // below, which keep these exact references.
        labels = new ArrayList<>();
        finishFilters = new ArrayList<>();
        feeFilters = new ArrayList<>();

        labelAdapter = new NovelCategoryThemeAdapter(labels, getActivity(), false);
        // Each row's click handler only rebuilds the title and passes the current selections to
        // the list fragment.
        labelAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelLabelBean.Label>() {
            @Override
            public void onItemClick3(NovelLabelBean.Label label, int position) {
                refreshTitle();
                refreshListFragment();
            }
        });
        themeRecyclerView.setAdapter(labelAdapter);

        finishAdapter = new NovelFliterOptionAdapter(finishFilters, getActivity(), false);
        finishAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean data, int position) {
                refreshTitle();
                refreshListFragment();
            }
        });
        finishRecyclerView.setAdapter(finishAdapter);

        feeAdapter = new NovelFliterOptionAdapter(feeFilters, getActivity(), false);
        feeAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean data, int position) {
                refreshTitle();
                refreshListFragment();
            }
        });
        feeRecyclerView.setAdapter(feeAdapter);

        orderAdapter = new NovelFliterOptionAdapter(orderFilters, getActivity(), false, true);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean data, int position) {
                refreshTitle();
                refreshListFragment();
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);

        // When the view is recreated while the pager adapter survives, the new ViewPager and
        // AppBarLayout need the adapter and offset listener attached again.
        if (pagerAdapter != null) {
            setupAppBarListener();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Null selections are left out of the bundle, so onCreate leaves the matching fields null and
     * selectDefaultItems falls back to position 0.
     */
    public static NovelCategoryFragment newInstance(int gender, NovelLabelBean.Label selectedLabel, NovelFliterBean.FliterDataBean selectedFinish) {
        NovelCategoryFragment fragment = new NovelCategoryFragment();
        Bundle bundle = new Bundle();
        if (selectedLabel != null) {
            bundle.putSerializable("tab_info", selectedLabel);
        }
        if (selectedFinish != null) {
            bundle.putSerializable("finish_info", selectedFinish);
        }
        bundle.putInt("tab_gender", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        // Kept so onVisible can tell whether the view exists yet.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_novel_category_new, container, false);
        return rootView;
    }

    /**
     * Serves pages from the list passed in, which is the same list the fragment holds; getCount
     * returns 0 when that list is null or empty.
     */
    public class CategoryPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        CategoryPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Leaves out the superclass call, so a page is not destroyed when the pager lets it go.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
