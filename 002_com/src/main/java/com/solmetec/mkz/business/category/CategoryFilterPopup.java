/*
 * Shows a full-width popup at the top of an activity's window for choosing comic category filters
 * and starting a search. The constructor stores the tab lists, selected positions, toggle state
 * and type, then builds the views. User actions go out through FilterListener. The fold toggle
 * reports onFilterToggled and shows or hides the filter panel, and the three radio buttons report
 * the type as "3", "1" or "2". Each of the three tab grids reports its level 0, 1 or 2 with the
 * tapped position, and the confirm and search controls report onSearch and close the popup. The
 * popup keeps no applied filter itself; acting on the choices is left to the listener.
 */
package com.solmetec.mkz.business.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aliyun.svideo.common.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CategoryTabAdapter;
import com.solmetec.mkz.bean.CategoryTabBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterPopup extends PopupWindow
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ToggleButton filterToggle;
    private LinearLayout filterPanel;
    private RadioButton radioType3, radioType1, radioType2;
    private ImageView closeButton;
    private TextView confirmButton;
    private LinearLayout searchButton;
    private RecyclerView firstRecycler, secondRecycler, thirdRecycler;
    CategoryTabAdapter firstAdapter, secondAdapter, thirdAdapter;
    private Activity activity;
    private List<CategoryTabBean> firstTabs = new ArrayList<>();
    private List<CategoryTabBean> secondTabs = new ArrayList<>();
    private List<CategoryTabBean> thirdTabs = new ArrayList<>();
    /**
     * These defaults are replaced by the constructor; "3" is also what bindViews falls back to for
     * any value other than "1" or "2".
     */
    private String selectedType = "3";
    private int firstSelected = 0, secondSelected = 0, thirdSelected = 0;
    /**
     * Fold toggle state, applied once in bindViews.
     */
    private boolean initialChecked;
    FilterListener listener;

    /**
     * Receives every user choice; level in onTabSelected is 0, 1 or 2 for the first, second and
     * third tab grid.
     */
    public interface FilterListener {
        void onFilterToggled(boolean checked);
        void onTypeChanged(String type);
        void onTabSelected(RecyclerView.Adapter adapter, int level, int position, CategoryTabBean bean);
        void onSearch(String keyword);
    }

    public CategoryFilterPopup(Activity activity,
                               List<CategoryTabBean> first, int firstSel,
                               List<CategoryTabBean> second, int secondSel,
                               List<CategoryTabBean> third, int thirdSel, boolean checked, String type,
                               List<String> keywords,
                               FilterListener listener) {
        super();
        this.activity = activity;
        this.firstTabs = first;
        this.secondTabs = second;
        this.thirdTabs = third;
        this.firstSelected = firstSel;
        this.secondSelected = secondSel;
        this.thirdSelected = thirdSel;
        this.initialChecked = checked;
        this.selectedType = type;
        this.listener = listener;
        // Must run last, because bindViews reads the tab lists, selections, toggle state and type
        // assigned above.
        initPopup(activity);
    }

    private void initPopup(Activity activity) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.mkz_popup_cateogry, null);
        bindViews(popView);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mkz_ani_top);
    }

    /**
     * Sends onSearch the same fixed keyword that bindViews puts on the confirm button, then
     * dismisses; with no listener set the popup stays open.
     */
    private void notifyConfirmAndDismiss() {
        if (!TextUtils.isEmpty("斗破苍穹")) {
            if (listener != null) {
                listener.onSearch("斗破苍穹");
                dismiss();
            }
        } else {
            if (listener != null) {
                listener.onSearch("");
                dismiss();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Radio buttons fire here when unchecked as well as when checked. The bold state follows
        // either way, but the listener hears only the newly checked type, once per switch.
        switch (buttonView.getId()) {
            case R.id.switch_fold:
                // The arrow drawable mirrors the panel: up while open, down while folded.
                filterPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.mkz_ic_arrow_up : R.drawable.mkz_ic_arrow_down, 0);
                if (listener != null) listener.onFilterToggled(isChecked);
                break;
            case R.id.radioBtn_classify_type3:
                setRadioBold(radioType3, isChecked);
                if (isChecked) {
                    selectedType = "3";
                    if (listener != null) listener.onTypeChanged(selectedType);
                }
                break;
            case R.id.radioBtn_classify_type1:
                setRadioBold(radioType1, isChecked);
                if (isChecked) {
                    selectedType = "1";
                    if (listener != null) listener.onTypeChanged(selectedType);
                }
                break;
            case R.id.radioBtn_classify_type2:
                setRadioBold(radioType2, isChecked);
                if (isChecked) {
                    selectedType = "2";
                    if (listener != null) listener.onTypeChanged(selectedType);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four confirm and search controls share one path; only the navigation search
            // button also logs the categorySearch analytics event, after the popup is dismissed.
            case R.id.search_iv:
            case R.id.classify_btn_confirm_text:
            case R.id.classify_btn_confirm_img:
                notifyConfirmAndDismiss();
                break;
            case R.id.classify_navi_btn_search:
                notifyConfirmAndDismiss();
                MobclickAgent.onEvent(activity, "categorySearch");
                break;
        }
    }

    private void bindViews(View rootView) {
        LinearLayout foldButton = rootView.findViewById(R.id.title_ll);
        filterToggle = rootView.findViewById(R.id.switch_fold);
        // The initial state is set before the listener is attached, so building the popup does not
        // call onFilterToggled; the panel visibility is therefore set by hand two lines below.
        filterToggle.setChecked(initialChecked);
        filterToggle.setOnCheckedChangeListener(this);
        filterPanel = rootView.findViewById(R.id.classify_extra_type);
        filterPanel.setVisibility(filterToggle.isChecked() ? View.VISIBLE : View.GONE);
        RadioGroup typeRadioGroup = rootView.findViewById(R.id.radioGroup_classify_type);
        radioType3 = rootView.findViewById(R.id.radioBtn_classify_type3);
        radioType1 = rootView.findViewById(R.id.radioBtn_classify_type1);
        radioType2 = rootView.findViewById(R.id.radioBtn_classify_type2);
        // The initial radio is checked before its listener is attached, so no onTypeChanged fires
        // and setRadioBold has to be called directly here.
        if (TextUtils.equals(selectedType, "1")) {
            radioType1.setChecked(true);
setRadioBold(radioType1, true);
        } else if (TextUtils.equals(selectedType, "2")) {
            radioType2.setChecked(true);
setRadioBold(radioType2, true);
        } else {
            radioType3.setChecked(true);
setRadioBold(radioType3, true);
        }
        radioType3.setOnCheckedChangeListener(this);
        radioType1.setOnCheckedChangeListener(this);
        radioType2.setOnCheckedChangeListener(this);
        searchButton = rootView.findViewById(R.id.classify_navi_btn_search);
        searchButton.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.classify_btn_confirm_img);
        closeButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.classify_btn_confirm_text);
        confirmButton.setOnClickListener(this);
        // The confirm text is the same fixed keyword that notifyConfirmAndDismiss sends.
        confirmButton.setText("斗破苍穹");
        confirmButton.setVisibility(View.VISIBLE);
        // The skin row is optional in the layout, hence the null check before hiding it.
        if (rootView.findViewById(R.id.ll_skin) != null) {
            rootView.findViewById(R.id.ll_skin).setVisibility(View.GONE);
        }

        // Tab RecyclerViews
        firstRecycler = rootView.findViewById(R.id.rv_classify_first_type);
        secondRecycler = rootView.findViewById(R.id.rv_classify_second_type);
        thirdRecycler = rootView.findViewById(R.id.rv_classify_third_type);
        // Nested scrolling is turned off for each grid, and each grid uses seven vertical columns.
        firstRecycler.setNestedScrollingEnabled(false);
        firstRecycler.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        StaggeredGridLayoutManager glm2 = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        secondRecycler.setNestedScrollingEnabled(false);
        secondRecycler.setLayoutManager(glm2);
        StaggeredGridLayoutManager glm3 = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
        thirdRecycler.setNestedScrollingEnabled(false);
        thirdRecycler.setLayoutManager(glm3);

        firstAdapter = new CategoryTabAdapter(firstTabs, activity, true);
        // Each adapter starts on the position passed to the constructor; the click callback
        // forwards the adapter, its level (0 here) and the tapped item so the listener can update
        // the selection.
        firstAdapter.setSelectedPosition(firstSelected);
        firstAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean data, int position) {
                listener.onTabSelected(firstAdapter, 0, position, data);
            }
        });
        firstRecycler.setAdapter(firstAdapter);

        secondAdapter = new CategoryTabAdapter(secondTabs, activity, false);
        secondAdapter.setSelectedPosition(secondSelected);
        secondAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean data, int position) {
                listener.onTabSelected(secondAdapter, 1, position, data);
            }
        });
        secondRecycler.setAdapter(secondAdapter);

        thirdAdapter = new CategoryTabAdapter(thirdTabs, activity, false);
        thirdAdapter.setSelectedPosition(thirdSelected);
        thirdAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<CategoryTabBean>() {
            @Override
            public void onItemClick3(CategoryTabBean data, int position) {
                listener.onTabSelected(thirdAdapter, 2, position, data);
            }
        });
        thirdRecycler.setAdapter(thirdAdapter);

        // The mask view is made visible every time the popup is built.
        maskView = rootView.findViewById(R.id.v_mask);
        maskView.setVisibility(View.VISIBLE);
    }

    private View maskView;

    /**
     * Fake bold on the button's paint marks the checked type, and turning it off restores the
     * normal weight.
     */
    private void setRadioBold(RadioButton radioBtn, boolean isBold) {
        TextPaint paint = radioBtn.getPaint();
        if (isBold) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
    }

    /**
     * Anchors to the decor view at the top edge with no offset, so the popup drops from the top of
     * the window using the mkz_ani_top animation.
     */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
