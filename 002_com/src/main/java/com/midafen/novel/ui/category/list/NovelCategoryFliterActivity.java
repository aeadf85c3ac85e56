/*
 * Builds a full-screen filter picker: a six-column grid that starts with a theme section, built
 * from either the male or the female label list, followed by one titled section for each server
 * filter group in NovelLabelHelper.filterList. Reset and confirm return no result directly. They
 * post EventBus codes 8 and 7, which the category list screen applies to the shared
 * NovelLabelHelper maps. An item decoration uses the static NovelLabelHelper.labelVersion flag to
 * show or hide a left spacer view on grid cells.
 */
package com.midafen.novel.ui.category.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.umzid.pro.NovelFliterListAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NovelCategoryFliterActivity extends BaseRxActivity implements View.OnClickListener{

    private NovelFliterListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        getSupportActionBar().hide();
        setContentView(R.layout.mkz_novel_activity_category_fliter);
        findViewById(R.id.image).setOnClickListener(this);
        findViewById(R.id.flit_reset).setOnClickListener(this);
        findViewById(R.id.flit_confirm).setOnClickListener(this);
        View tvTitle = findViewById(R.id.flit_tv);
        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        // The title bar is 25dp plus the status bar height, so its content sits below the status
        // bar; the params object is changed in place before the first layout.
        layoutParams.height= DisplayUtils.dpToPx(25.0F)+ StatusBarUtils.getStatusBarHeight(getApplicationContext());
        RecyclerView rv = (RecyclerView) findViewById(R.id.flit_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new NovelFliterListAdapter(new ArrayList<NovelFliterBean.FliterDataBean>(),this);
        // The adapter gets the grid manager before it is attached, so it can set how many of the
        // six spans each row takes.
        adapter.setUpSpans(gridLayoutManager);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // labelVersion is state shared across calls: 0 skips all spacer handling, 1 means
                // the next non-title cell gets the left spacer, and 2 means that spacer has been
                // placed.
                if (NovelLabelHelper.labelVersion == 0) {
                    return;
                }
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // The flag lives on the data item, so a cell that got the spacer keeps it on later
                // passes, while other non-title cells have it hidden.
                boolean isVisible = adapter.getData().get(childAdapterPosition).leftIsVisible;
                //处理item背景加在左边
                if (NovelLabelHelper.labelVersion == 1
                        && (adapter.getItemViewType(childAdapterPosition) != 1)) {
                    View viewById = view.findViewById(R.id.fliter_left_interval);
                    if (viewById != null) {
                        viewById.setVisibility(View.VISIBLE);
                    }
                    // Moving to 2 ensures that only the first non-title cell seen while the flag
                    // is 1 is marked.
                    NovelLabelHelper.labelVersion = 2;
                    adapter.getData().get(childAdapterPosition).leftIsVisible = true;
                } else if (!isVisible && (adapter.getItemViewType(childAdapterPosition) != 1)) {
                    View viewById = view.findViewById(R.id.fliter_left_interval);
                    if (viewById != null) {
                        viewById.setVisibility(View.GONE);
                    }
                }

                // Reaching the last row resets the flag to 0, so later passes skip spacer handling
                // until the flag is set again.
                if (childAdapterPosition == adapter.getData().size() - 1) {
                    NovelLabelHelper.labelVersion = 0;
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });

        if (ListUtils.isNotEmpty(NovelLabelHelper.filterList)) {
            populateFilters(NovelLabelHelper.filterList);
        }

    }
    /**
     * Rebuilds the whole adapter list and needs theme_id already present in nameIdMap. Example:
     * with theme_id 5 and a male label whose id is 5, the list gets the theme header and all male
     * labels, then each group with data gets a type 1 header and its rows whose Is_show() is true,
     * each row tagged with the group's filter_key.
     */
    private void populateFilters(List<NovelFliterBean> filterList) {
        ArrayList<NovelFliterBean.FliterDataBean> data = new ArrayList<NovelFliterBean.FliterDataBean>();
        int themeId = NovelLabelHelper.nameIdMap.get("theme_id").intValue();
        // The theme id is looked up among the male labels. A match picks the male list, otherwise
        // the female list is used.
        boolean isContainMale = false;
        for (NovelLabelBean.Label label : NovelLabelHelper.maleLabels) {
            // Both ids are compared as decimal strings.
            if (String.valueOf(label.getId()).equals(String.valueOf(themeId))) {
                isContainMale = true;
                break;
            }
        }
        if (isContainMale) {
            addLabelFilters(data, NovelLabelHelper.maleLabels);
        } else {
            addLabelFilters(data, NovelLabelHelper.femaleLabels);
        }

        for (NovelFliterBean fliterBean : filterList) {
            List<NovelFliterBean.FliterDataBean> fliters = fliterBean.getFilter_data();
            if (ListUtils.isNotEmpty(fliters)) {
                NovelFliterBean.FliterDataBean title = new NovelFliterBean.FliterDataBean();
                title.setTitle(fliterBean.getTitle());
                title.setType(1);
                data.add(title);
                //添加筛选分类
                for (NovelFliterBean.FliterDataBean fliter : fliters) {
                    if (!fliter.Is_show()) {
                        continue;
                    }
                    fliter.setFilter(fliterBean.getFilter_key());
                    data.add(fliter);
                }
            }
        }
        adapter.setData2(data);
    }

    /**
     * If ListUtils.isNotEmpty rejects the labels, nothing is added, not even the header. Otherwise
     * the method adds one type 1 header and one type 2 row per label, all keyed theme_id, with the
     * label id as the value.
     */
    private void addLabelFilters(ArrayList<NovelFliterBean.FliterDataBean> data, List<NovelLabelBean.Label> labels) {
        if (ListUtils.isNotEmpty(labels)) {
            for (int i = 0; i < labels.size(); i++) {
                if (i == 0) {//整个列表只添加一次
                    NovelFliterBean.FliterDataBean title = new NovelFliterBean.FliterDataBean();
                    title.setTitle(getString(R.string.mkz_novel_choose_theme));
                    title.setFilter("theme_id");
                    title.setType(1);
                    data.add(title);
                }
                NovelLabelBean.Label label = labels.get(i);
                NovelFliterBean.FliterDataBean novelFliter = new NovelFliterBean.FliterDataBean();
                novelFliter.setTitle(label.getTitle());
                novelFliter.setValue(label.getId());
                novelFliter.setFilter("theme_id");
                novelFliter.setType(2);
                data.add(novelFliter);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-right animation runs after every finish, including the back-image and confirm
        // paths.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image) {
            finish();
        } else if (id == R.id.flit_reset) {
            // The list screen subscribes with ThreadMode.MAIN, so a post from the main thread
            // zeroes the draft keys before notifyDataSetChanged rebinds the rows.
            EventBus.getDefault().post(new EventBusMsgBean(8));
            adapter.notifyDataSetChanged();
        } else if (id == R.id.flit_confirm) {
            // Code 7 makes the list screen copy the draft into nameIdMap and reload, and then this
            // screen closes.
            EventBus.getDefault().post(new EventBusMsgBean(7));
            finish();
        }
    }
}
