/*
 * Drop-down selection panel for the category screen with four groups of choices. There are two
 * type buttons, four filter buttons, three sort buttons, and a horizontal row of tabs built at
 * inflation from IdNameRegistry.idNames. Each group keeps its chosen value and the view it
 * currently highlights. Choosing a new value in any group moves the highlight, hides the panel,
 * and passes the value to the FilterListener. A tap on the panel background also hides it. The
 * owner restores state with update, which sets all four values, highlights the matching views and
 * scrolls the tab row back to a saved offset.
 */
package com.solmetec.mkz.business.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.IdNameRegistry;
import com.solmetec.mkz.R;
import com.solmetec.mkz.common.views.MkzHorizontalScrollView;

/**
 * 自定义view
 */

public class FilterView extends RelativeLayout implements View.OnClickListener {

    /**
     * typeCode is "1" or "2". tabIndex holds a key from IdNameRegistry.idNames, not a position in
     * the row. sortIndex ranges over 0 to 2 and filterIndex over 0 to 3.
     */
    private String typeCode = "1";
    private int tabIndex = 0;
    private int sortIndex = 0;
    private int filterIndex = 0;

    /**
     * The views currently highlighted in each group; each is null until its update method or a
     * click first sets it.
     */
    private View typeView;
    private View tabView;
    private View filterView;
    private View sortView;

    private FilterListener listener;

    public FilterView(Context context) {
        super(context);
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //建立layout
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_category_selection_bar, this, true);
        // All nine fixed buttons send their clicks to onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_category_type_1).setOnClickListener(this);
        view.findViewById(R.id.tv_category_type_2).setOnClickListener(this);
        view.findViewById(R.id.tv_category_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_category_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_category_filter_3).setOnClickListener(this);
        view.findViewById(R.id.tv_category_filter_4).setOnClickListener(this);
        view.findViewById(R.id.tv_category_sort_1).setOnClickListener(this);
        view.findViewById(R.id.tv_category_sort_2).setOnClickListener(this);
        view.findViewById(R.id.tv_category_sort_3).setOnClickListener(this);

        //点背景收起
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterView.this.setVisibility(GONE);
            }
        });

        buildTabs();
    }


    /**
     * update
     */
    private void updateTypeSelection() {
        if (null != typeView) {
            typeView.setSelected(false);
        }
        // Any code other than "1" highlights the second type button.
        if ("1".equals(typeCode)) {
            typeView = findViewById(R.id.tv_category_type_1);
        } else {
            typeView = findViewById(R.id.tv_category_type_2);
        }

        typeView.setSelected(true);
    }

    private void updateFilterSelection() {
        if (null != filterView) {
            filterView.setSelected(false);
        }
        if (filterIndex == 0) {
            filterView = findViewById(R.id.tv_category_filter_1);
        } else if (filterIndex == 1) {
            filterView = findViewById(R.id.tv_category_filter_2);
        } else if (filterIndex == 2) {
            filterView = findViewById(R.id.tv_category_filter_3);
        } else {
            filterView = findViewById(R.id.tv_category_filter_4);
        }

        filterView.setSelected(true);
    }

    private void updateSortSelection() {
        if (null != sortView) {
            sortView.setSelected(false);
        }
        if (sortIndex == 0) {
            sortView = findViewById(R.id.tv_category_sort_1);
        } else if (sortIndex == 1) {
            sortView = findViewById(R.id.tv_category_sort_2);
        } else {
            sortView = findViewById(R.id.tv_category_sort_3);
        }

        sortView.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Tabs built in buildTabs carry an Integer tag holding their registry key. A tap on the
        // tab that is already selected falls through to the switch, where no case matches, so it
        // does nothing. The listener also receives the row's current scroll offset, so the owner
        // can pass it back to update later.
        if (v.getTag() instanceof Integer && tabView != v) {
            tabView.setSelected(false);
            v.setSelected(true);
            tabView = v;
            tabIndex = (int) v.getTag();
            setVisibility(GONE);
            if (listener != null) {
                MkzHorizontalScrollView scrollView =
                        (MkzHorizontalScrollView) findViewById(R.id.category_scrollview);
                listener.onTabSelected(scrollView.getCurrentScrollX(), tabIndex);
            }
        } else {
            switch (v.getId()) {
                case R.id.tv_category_type_1:
                case R.id.tv_category_type_2:
                    onTypeClick(v);
                    break;
                case R.id.tv_category_filter_1:
                case R.id.tv_category_filter_2:
                case R.id.tv_category_filter_3:
                case R.id.tv_category_filter_4:
                    onFilterClick(v);
                    break;
                case R.id.tv_category_sort_1:
                case R.id.tv_category_sort_2:
                case R.id.tv_category_sort_3:
                    onSortClick(v);
                    break;

            }
        }
    }


    /**
     * 点击类型
     */
    private void onTypeClick(View v) {
        // Tapping the type that is already selected is ignored. Otherwise the button's id decides
        // the code: the first button gives "1" and any other gives "2".
        if (v != typeView) {
            typeView.setSelected(false);
            v.setSelected(true);
            typeView = v;
            if (v.getId() == R.id.tv_category_type_1) {
                typeCode = "1";
            } else {
                typeCode = "2";
            }
            setVisibility(GONE);
            if (listener != null) {
                listener.onTypeSelected(typeCode);
            }
        }
    }


    private void onFilterClick(View v) {
        // Maps the button id to an index from 0 to 3, with the fourth button as the fallback.
        if (v != filterView) {
            filterView.setSelected(false);
            v.setSelected(true);
            filterView = v;
            if (v.getId() == R.id.tv_category_filter_1) {
                filterIndex = 0;
            } else if (v.getId() == R.id.tv_category_filter_2) {
                filterIndex = 1;
            } else if (v.getId() == R.id.tv_category_filter_3) {
                filterIndex = 2;
            } else {
                filterIndex = 3;
            }
            setVisibility(GONE);
            if (listener != null) {
                listener.onFilterSelected(filterIndex);
            }
        }
    }

    private void onSortClick(View v) {
        // Maps the button id to an index from 0 to 2, with the third button as the fallback.
        if (v != sortView) {
            sortView.setSelected(false);
            v.setSelected(true);
            sortView = v;
            if (v.getId() == R.id.tv_category_sort_1) {
                sortIndex = 0;
            } else if (v.getId() == R.id.tv_category_sort_2) {
                sortIndex = 1;
            } else {
                sortIndex = 2;
            }
            setVisibility(GONE);
            if (listener != null) {
                listener.onSortSelected(sortIndex);
            }

        }
    }


    /**
     * Adds one tab per registry entry, in the registry's key order, showing the mapped name and
     * tagged with the key. Only the first tab is added without the 2.5dp left margin, so the row
     * has no gap before its first tab.
     */
    private void buildTabs() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.category_tab_container_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 2.5f);
        int size = IdNameRegistry.idNames.size();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) layoutInflater.inflate(R.layout.mkz_category_selection_bar_tab, layout, false);
            tv.setText(IdNameRegistry.idNames.get(IdNameRegistry.idNames.keyAt(i)));
            tv.setTag(IdNameRegistry.idNames.keyAt(i));
            tv.setOnClickListener(this);
            if (0 == i)
                layout.addView(tv);
            else
                layout.addView(tv, layoutParams);
        }
    }

    private void updateTabSelection(int scrollX) {
        if (null != tabView) {
            tabView.setSelected(false);
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.category_tab_container_layout);
        int size = IdNameRegistry.idNames.size();
        // Child i in the row corresponds to registry entry i because buildTabs added them in the
        // same order. If no key matches, no tab ends up highlighted.
        for (int i = 0; i < size; i++) {
            int key = IdNameRegistry.idNames.keyAt(i);
            if (tabIndex == key) {
                tabView = layout.getChildAt(i);
                tabView.setSelected(true);
                break;
            }
        }
        MkzHorizontalScrollView scrollView =
                (MkzHorizontalScrollView) findViewById(R.id.category_scrollview);
        // Restores the row to the offset the listener reported when the tab was chosen.
        scrollView.scrollTo(scrollX, 0);

    }


    public void setListener(FilterListener listener) {
        this.listener = listener;
    }


    public interface FilterListener {
        void onTypeSelected(String type);

        void onSortSelected(int pos);

        void onFilterSelected(int pos);

        /**
         * pos is the tab row's horizontal scroll offset, and id is the chosen tab's registry key.
         */
        void onTabSelected(int pos, int id);
    }

    /**
     * Sets all four choices at once and refreshes every highlight, then scrolls the tab row.
     * Unlike the click handlers, this neither hides the panel nor calls the listener.
     */
    public void update(int scrollX, String typeCode, int tabIndex, int sortIndex
            , int filterIndex) {
        this.typeCode = typeCode;
        this.tabIndex = tabIndex;
        this.sortIndex = sortIndex;
        this.filterIndex = filterIndex;
        updateTypeSelection();
        updateFilterSelection();
        updateSortSelection();
        updateTabSelection(scrollX);

    }
}
