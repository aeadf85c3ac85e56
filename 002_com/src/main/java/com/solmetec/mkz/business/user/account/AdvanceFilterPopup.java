/*
 * Shows a full-width popup below an anchor view where the user picks one star level and any number
 * of filter entries, then reports both on confirm. The constructor stores the filter list,
 * listener and top star level and can take its height from another view. It then inflates the
 * layout, builds both flow-laid-out lists and sizes the window. A level tap replaces the single
 * StarLevel held by LevelAdapter and copies its level into selectedLevel. A filter tap toggles
 * membership in selectedFilters, which FilterAdapter reads at bind time to colour each chip. The
 * confirm button narrows the selection to allFilter when that entry is chosen, passes level and
 * list to the listener, and dismisses; the caller displays the popup through showBelow.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.AdvanceComicFilter;
import com.solmetec.library.base.bean.StarLevel;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢先看筛选弹窗
 */
public class AdvanceFilterPopup extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Single shared instance that is put at the head of a non-empty filter list and, when
     * selected, replaces every other selection on confirm.
     */
    public static AdvanceComicFilter allFilter = new AdvanceComicFilter("全部","0");

    /**
     * Highest star level offered; initViews lists levels from this value down to 1 after the
     * leading "all" entry.
     */
    int starLevel;
    private Activity activity;

    private TextView cancelView;
    private TextView sureView;
    private RecyclerView levelList;
    private RecyclerView filterList;

    private LinearLayout emptyLayout;

    /**
     * Filter choices shown in filterList; initViews turns null into an empty list and prepends
     * allFilter when the list is not empty.
     */
    List<AdvanceComicFilter> filters;

    private OnFilterConfirmListener listener;

    /**
     * Filters currently ticked: toggled by item taps, read by FilterAdapter when binding, and
     * handed to the listener on confirm. initViews resets it to a new empty list, so no filter
     * starts selected.
     */
    List<AdvanceComicFilter> selectedFilters = new ArrayList<>();

    /**
     * Level sent on confirm; it stays 0, the level of the "all" entry, until a level item is
     * tapped.
     */
    private int selectedLevel;

    /**
     * Height copied from heightView at construction; when it is 0, initPopup falls back to the
     * space below the anchor.
     */
    private int popupHeight;


    /**
     * Receives the chosen star level and filter list when the confirm button is pressed.
     */
    interface OnFilterConfirmListener{
        void onConfirm(int level, List<AdvanceComicFilter> filterList);
    }

    /**
     * Fields are assigned before initPopup because initViews reads starLevel, filters and
     * listener, and initPopup reads popupHeight to size the window.
     */
    public AdvanceFilterPopup(Activity activity, View anchorView, View heightView, List<AdvanceComicFilter> filters, int level, OnFilterConfirmListener listener){
        this.activity = activity;
        this.filters = filters;
        this.listener = listener;
        this.starLevel = level;
        if(heightView != null){
            popupHeight = heightView.getHeight();
        }
        initPopup(activity, anchorView);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            default:
                break;

        }
    }

    LevelAdapter levelAdapter;
    FilterAdapter filterAdapter;

    private void initViews(View contentView){
        // Touching the view with id bottom dismisses the popup; returning false lets the touch
        // continue to other handlers.
        contentView.findViewById(android.support.v4.R.id.bottom).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        levelList = (RecyclerView) contentView.findViewById(R.id.level_list);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        filterList = (RecyclerView)contentView.findViewById(R.id.filter_list);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        sureView = (TextView)contentView.findViewById(R.id.sure);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button only dismisses.
                if(listener != null){
                    // When the "all" entry is among the selections, the list is cut down to that
                    // entry alone, e.g. [all, A, B] becomes [all].
                    if(selectedFilters.contains(allFilter)){
                        selectedFilters.clear();
                        selectedFilters.add(allFilter);
                    }
                    listener.onConfirm(selectedLevel, selectedFilters);
                }
                dismiss();
            }
        });

        selectedFilters = new ArrayList<>();
        FlowLayoutManager layoutManager = new FlowLayoutManager(1, 3,0,0);
        layoutManager.setAutoMeasureEnabled(true);
        levelList.setLayoutManager(layoutManager);
        // Level choices are "all" with level 0, then starLevel down to 1; e.g. starLevel 3 gives
        // all, 3星券, 2星券, 1星券. A starLevel of 0 or less offers only "all".
        List<StarLevel> list = new ArrayList<>();
        list.add(new StarLevel(0,"全部"));
        if(starLevel> 0){
            for(int i= starLevel; i > 0; i--){
                list.add(new StarLevel(i, i+"星券"));
            }
        }
        levelAdapter = new LevelAdapter(list, activity);
        // "all" is highlighted at first, matching the starting selectedLevel of 0.
        levelAdapter.selectedStar = list.get(0);
        levelAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<StarLevel>() {
            @Override
            public void onItemClick3(StarLevel data, int position) {
                AdvanceFilterPopup popup = AdvanceFilterPopup.this;
                // The selection is replaced, not toggled; notifyDataSetChanged rebinds every item
                // so the old highlight clears.
                popup.levelAdapter.selectedStar = data;
                selectedLevel = data.getLevel();
                levelAdapter.notifyDataSetChanged();
            }
        });
        levelList.setAdapter(levelAdapter);

        FlowLayoutManager layoutManager1 = new FlowLayoutManager(1, 3,0,0);
        layoutManager1.setAutoMeasureEnabled(true);
        filterList.setLayoutManager(layoutManager1);
        if(filters == null){
            filters = new ArrayList<>();
        }
        // An empty list shows the empty layout and gets no "all" entry, so filterList stays empty.
        if(ListUtils.isEmpty(filters)){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            // This inserts into the list object passed to the constructor, so the caller's list
            // also gains the entry.
            filters.add(0,allFilter);
        }
        selectedFilters = new ArrayList<>();
        filterAdapter = new FilterAdapter(filters, activity);
        filterList.setAdapter(filterAdapter);
        ((SimpleItemAnimator)filterList.getItemAnimator()).setSupportsChangeAnimations(false);

        filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<AdvanceComicFilter>() {
            @Override
            public void onItemClick3(AdvanceComicFilter data, int position) {
                // Tapping a selected filter unselects it; allFilter toggles like any other item,
                // and its exclusive effect applies only on confirm.
                if(selectedFilters.contains(data)){
                    selectedFilters.remove(data);
                }else{
                    selectedFilters.add(data);
                }
                filterAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The window is full width and either popupHeight tall or as tall as the screen below the
     * anchor's bottom edge; e.g. screen 1920, anchor at y 300 with height 120 gives 1500.
     */
    private void initPopup(Activity activity, View anchorView){
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_advance_filter_popup,null);
        initViews(contentView);
        setContentView(contentView);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int locX = location[0];
        int locY = location[1];

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if(popupHeight > 0 ){
            setHeight(popupHeight);
        }else{
            setHeight(DisplayUtils.getScreenHeight(activity) - locY - anchorView.getHeight());
        }

        // Non-focusable and outside-touchable, with a transparent background drawable so no
        // visible fill is added around the layout.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Places the popup's top-left corner at x 0 and at the view's bottom edge on screen; e.g. a
     * view at y 300 with height 120 puts it at y 420.
     */
    public void showBelow(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int locX = location[0];
        int locY = location[1];
        showAtLocation(view, Gravity.LEFT|Gravity.TOP, 0,locY + view.getHeight());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Single-choice level list; an item is highlighted by comparing its level with selectedStar,
     * not by identity.
     */
    private class LevelAdapter extends BaseRecyclerAdapter2<StarLevel>{

        /**
         * Currently chosen level, set by initViews and by item taps; null highlights nothing.
         */
        public StarLevel selectedStar;

        public LevelAdapter(List<StarLevel> data, Context mContext) {
            super(data, mContext);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_item_layout_filter;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, StarLevel data, int position) {
            TextView textView = (TextView) holder.getView(R.id.filter);
            textView.setText(data.getDes());
            if(selectedStar !=null&& data.getLevel() == selectedStar.getLevel()){
                textView.setTextColor(activity.getResources().getColor(R.color.mkz_color_ff620e));
                textView.setBackgroundResource(R.drawable.mkz_bg_conner_6dp_color_ffece2);
            }else{
                textView.setTextColor(activity.getResources().getColor(R.color.mkz_black1));
                textView.setBackgroundResource(R.drawable.mkz_bg_conner_6dp_color_f6f6f7);
            }
        }
    }

    /**
     * Multi-choice filter list whose highlight follows membership in the enclosing popup's
     * selectedFilters.
     */
    private class FilterAdapter extends BaseRecyclerAdapter2<AdvanceComicFilter>{

        public FilterAdapter(List<AdvanceComicFilter> data, Context mContext) {
            super(data, mContext);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_item_layout_filter;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, AdvanceComicFilter data, int position) {
            TextView textView = (TextView) holder.getView(R.id.filter);
            textView.setText(data.getComic_title());
            // Uses the same highlighted and plain styles as LevelAdapter.
            if(selectedFilters.contains(data)){
                textView.setTextColor(activity.getResources().getColor(R.color.mkz_color_ff620e));
                textView.setBackgroundResource(R.drawable.mkz_bg_conner_6dp_color_ffece2);
            }else{
                textView.setTextColor(activity.getResources().getColor(R.color.mkz_black1));
                textView.setBackgroundResource(R.drawable.mkz_bg_conner_6dp_color_f6f6f7);
            }
        }
    }
}
