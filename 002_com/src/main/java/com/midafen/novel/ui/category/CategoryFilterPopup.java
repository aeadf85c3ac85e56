/*
 * Builds a full-width popup panel where the user picks a theme label, a finish filter, a fee
 * filter and an order filter, each in its own RecyclerView with a preselected position. The
 * constructor stores the caller's lists, indices and listener, then initWindow inflates the layout
 * and initViews wires one adapter per group. A tap on any item goes to FilterListener with the
 * clicked adapter and a group code, and the popup's own code does not dismiss itself afterwards.
 * An expand toggle shows or hides an extra area and reports its new state through the same
 * listener.
 */
package com.midafen.novel.ui.category;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelFliterOptionAdapter;
import com.umeng.app.pro.NovelCategoryThemeAdapter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.AutoLineFeedLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击展示的筛选的列表
 */

public class CategoryFilterPopup extends PopupWindow implements View.OnClickListener ,
        CompoundButton.OnCheckedChangeListener{
    /**
     * Option lists for the four filter groups. The constructor replaces these empty starting lists
     * with the caller's lists, which the adapters then display.
     */
    private List<NovelFliterBean.FliterDataBean> finishFilters = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> feeFilters = new ArrayList<>();
    private List<NovelFliterBean.FliterDataBean> orderFilters = new ArrayList<>();
    private List<NovelLabelBean.Label> themeLabels = new ArrayList<>();
    private RecyclerView themeRecycler;
    private RecyclerView finishRecycler;
    private RecyclerView feeRecycler;
    private RecyclerView orderRecycler;
    FilterListener listener;
    /**
     * Preselected position for each group as given by the caller. Each one is applied to its
     * adapter once in initViews and is not updated here when the user picks another item.
     */
    private int themeIndex = 0;
    private int finishIndex = 0;
    private int feeIndex = 0;
    private int orderIndex = 0;
    /**
     * Measured in initViews and read by show() to place the window below the status bar.
     */
    private int statusBarHeight;
    private LinearLayout expandLayout;
    private ToggleButton expandToggle;
    /**
     * Starting state of the expand toggle only; after initViews the live state is held by
     * expandToggle.
     */
    private boolean expanded;
    private Activity activity;
    NovelCategoryThemeAdapter themeAdapter;
    NovelFliterOptionAdapter finishAdapter;
    NovelFliterOptionAdapter feeAdapter;
    NovelFliterOptionAdapter orderAdapter;

    /**
     * Every list, index and the listener must be stored before initWindow runs, because initViews
     * builds the adapters and click callbacks from these fields. A null list or listener passed
     * here reaches the adapters and callbacks unchanged.
     */
    public CategoryFilterPopup(Activity activity, List<NovelLabelBean.Label> themeLabels, int themeIndex,
                               List<NovelFliterBean.FliterDataBean> finishFilters, int finishIndex,
                               List<NovelFliterBean.FliterDataBean> feeFilters, int feeIndex,
                               List<NovelFliterBean.FliterDataBean> orderFilters, int orderIndex, boolean expanded, FilterListener filterListener) {
        new ArrayList<>();
        this.activity = activity;
        this.themeLabels = themeLabels;
        this.finishFilters = finishFilters;
        this.feeFilters = feeFilters;
        this.orderFilters = orderFilters;
        this.themeIndex = themeIndex;
        this.finishIndex = finishIndex;
        this.feeIndex = feeIndex;
        this.orderIndex = orderIndex;
        this.expanded = expanded;
        this.listener = filterListener;
        initWindow(activity);
    }

    /**
     * Callback for the host. In onFilterSelected, type is 0 for theme (desc set, dataBean null),
     * and 1 for finish, 2 for fee or 3 for order (dataBean set, desc null). filterAdapter is the
     * adapter whose item was tapped.
     */
    public interface FilterListener {
        void onFilterSelected(RecyclerView.Adapter filterAdapter, int type, int pos, NovelLabelBean.Label desc, NovelFliterBean.FliterDataBean dataBean);

        void onExpandChanged(boolean isChecked);
    }

    /**
     * The content view is built and set before the window is sized. MATCH_PARENT width with
     * WRAP_CONTENT height makes the panel span the screen and grow with its rows. Focusable and
     * outside-touchable let the window take focus and receive touches beyond its bounds.
     */
    private void initWindow(Activity activity) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_novel_category_top, null);
        initViews(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mkz_ani_top);
    }

    private void initViews(View rootView) {
        statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        LinearLayout contentlayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        // setChecked runs before the listener is attached, so restoring the starting state does
        // not call onExpandChanged. The expand area's visibility is then synced by hand from the
        // toggle.
        expandToggle = (ToggleButton) rootView.findViewById(R.id.expand_radiobutton);
        expandToggle.setChecked(expanded);
        expandToggle.setOnCheckedChangeListener(this);
        expandLayout = (LinearLayout) rootView.findViewById(R.id.expand_ll);
        expandLayout.setVisibility(expandToggle.isChecked() ? View.VISIBLE : View.GONE);
        themeRecycler = (RecyclerView) rootView.findViewById(R.id.theme_rv);
        finishRecycler = (RecyclerView) rootView.findViewById(R.id.finish_rv);
        feeRecycler = (RecyclerView) rootView.findViewById(R.id.fee_rv);
        orderRecycler = (RecyclerView) rootView.findViewById(R.id.order_rv);


        themeRecycler.setNestedScrollingEnabled(false);
        themeRecycler.setLayoutManager(new AutoLineFeedLayoutManager());


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);

        finishRecycler.setNestedScrollingEnabled(false);
        finishRecycler.setLayoutManager(new AutoLineFeedLayoutManager());
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);


        feeRecycler.setNestedScrollingEnabled(false);
        feeRecycler.setLayoutManager(new AutoLineFeedLayoutManager());

        // Order options sit in one horizontal row, while the other three groups use
        // AutoLineFeedLayoutManager.
        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(activity);
        orderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderRecycler.setLayoutManager(orderLayoutManager);

        // Each adapter gets its preselected index before its click listener. Clicks are passed
        // straight to listener with a fixed type code, so listener must be non-null by the time an
        // item is tapped. The host decides what the new selection means.
        themeAdapter = new NovelCategoryThemeAdapter(themeLabels, activity, false);
        themeAdapter.setSelectedPosition(themeIndex);
        themeAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelLabelBean.Label>() {
            @Override
            public void onItemClick3(NovelLabelBean.Label o, int position) {
                listener.onFilterSelected(themeAdapter, 0, position, o, null);
            }
        });

        themeRecycler.setAdapter(themeAdapter);

        finishAdapter = new NovelFliterOptionAdapter(finishFilters, activity, false);
        finishAdapter.setSelectedPosition(finishIndex);
        finishAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean o, int position) {
                listener.onFilterSelected(finishAdapter, 1, position, null, o);
            }
        });
        finishRecycler.setAdapter(finishAdapter);


        feeAdapter = new NovelFliterOptionAdapter(feeFilters, activity, false);
        feeAdapter.setSelectedPosition(feeIndex);
        feeAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean o, int position) {
                listener.onFilterSelected(feeAdapter, 2, position, null, o);
            }
        });
        feeRecycler.setAdapter(feeAdapter);


        orderAdapter = new NovelFliterOptionAdapter(orderFilters, activity, false ,true);
        orderAdapter.setSelectedPosition(orderIndex);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFliterBean.FliterDataBean>() {
            @Override
            public void onItemClick3(NovelFliterBean.FliterDataBean o, int position) {
                listener.onFilterSelected(orderAdapter, 3, position, null, o);
            }
        });
        orderRecycler.setAdapter(orderAdapter);

        View bottomView = rootView.findViewById(R.id.bottom_view);
    }


    /**
     * Anchors to the decor view at the top. The y offset is the status bar height plus 44dp. For
     * example, a 72px status bar with 44dp at density 3.0 (132px) places the panel 204px from the
     * top.
     */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight + DisplayUtils.dpToPx(44.0F));
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * The id check limits this handler to the expand toggle. Visibility changes first and the host
     * is told afterwards. Unlike the item clicks, this path tolerates a null listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.expand_radiobutton) {
            expandLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onExpandChanged(isChecked);
            }
        }
    }

    public void onSlide(View v, float p, float s) {
    }
}
