/*
 * Lets the user edit their category tabs on one screen with two grids. The upper grid shows the
 * user's tabs and supports dragging to reorder; the lower grid shows the remaining tabs from
 * CategoryFragmentBeifen.cachedTabs. Both adapters hold references to the activity's myTabs and
 * otherTabs lists, so taps, deletions and drags change those lists directly, and the adapters are
 * then notified. The menu button switches between browsing and editing. While editing, a tap on
 * one of the user's tabs moves it to the lower grid; while browsing, a tap selects that tab and
 * closes the screen. On leaving, the final list is compared with a snapshot taken at start, any
 * additions or removals are reported as an analytics event, and the list is returned as the
 * activity result.
 */
package com.solmetec.mkz.business.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.app.pro.DragGridAdapter;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.RecordCategoryChangeBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.common.utils.CategoryTabs;
import com.solmetec.mkz.common.views.DragInnerGridView;
import com.solmetec.mkz.common.views.InnerGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryTabEditActivity extends BaseToolBarActivity {

    /**
     * Copy of the user's tabs as they were on entry; finishWithTabs compares against it to find
     * added and removed tabs.
     */
    List<CategoryTabBean> originalTabs;
    /**
     * The list received from the caller; it is edited in place and returned as the result.
     */
    List<CategoryTabBean> myTabs;
    List<CategoryTabBean> otherTabs;
    private DragTabAdapter myTabAdapter;
    private TabAdapter otherAdapter;
    /**
     * Read by DragTabAdapter.getView to show delete icons, and by the grid click handler to choose
     * between deleting and selecting.
     */
    private boolean editing = false;
    private MenuItem editMenuItem;

    private LinearLayout emptyView;
    private InnerGridView otherGrid;
    private TextView hintView;
    private DragInnerGridView myTabGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_category_tab_edit_layout);
        setNavIcon(R.drawable.mkz_ic_nav_close);
        setDividerShown(false);

        //原始分类数据
        if (null != getIntent()) {
            // Filled from the extra that createIntent puts under "key_my_tab_list".
            myTabs = (List<CategoryTabBean>) getIntent().getSerializableExtra("key_my_tab_list");
        }
        // This is the full tab list minus myTabs, so it holds only tabs the user does not have.
        otherTabs = new ArrayList<>();
        if (CategoryFragmentBeifen.cachedTabs != null) {
            otherTabs.addAll(CategoryFragmentBeifen.cachedTabs);
        }
        if (ListUtils.isNotEmpty(myTabs)) {
            otherTabs.removeAll(myTabs);
        }
        if (ListUtils.isNotEmpty(myTabs)) {
            // Taken before any editing, so later changes to myTabs do not reach the snapshot.
            originalTabs = new ArrayList<>(myTabs);
        } else {
            originalTabs = new ArrayList<>();
        }

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        LinearLayout myTabsLayout = (LinearLayout) findViewById(R.id.ll_my_tabs);
        TextView tvHeadTips = (TextView) findViewById(R.id.tv_head_channel_tips);
        hintView = (TextView) findViewById(R.id.tv_hint);
        myTabGrid = (DragInnerGridView) findViewById(R.id.gv_my_tabs);
        emptyView = (LinearLayout) findViewById(R.id.ll_more_channel_empty);
        LinearLayout moreChannelsLayout1 = (LinearLayout) findViewById(R.id.ll_more_channels_1);
        TextView tvMoreChannelTips1 = (TextView) findViewById(R.id.tv_more_channel_tips_1);
        TextView tvMoreChannelTips2 = (TextView) findViewById(R.id.tv_more_channel_tips_2);
        otherGrid = (InnerGridView) findViewById(R.id.gv_more_tabs);

        setupMyTabGrid();
        setupOtherTabGrid();
        // On a new touch-down after a long click, the parent is again allowed to intercept touches
        // and the long-click flag is reset. This lets the scroll view scroll once a drag has
        // ended. Returning false leaves the event to the grid's own handling.
        myTabGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (myTabGrid.isLongClicked()) {
                        myTabGrid.getParent().requestDisallowInterceptTouchEvent(false);
                        myTabGrid.setLongClick(false);
                    }
                }
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        editMenuItem = menu.findItem(R.id.menu_right);
        editMenuItem.setVisible(true);

        final TextView editText = (TextView) editMenuItem.getActionView().findViewById(R.id.menu_right_text);
        editText.setTextColor(ContextCompat.getColor(this, com.aliyun.svideo.common.R.color.mkz_red));
        if (editing) {
            editText.setText(com.aliyun.svideo.common.R.string.mkz_finish);
        } else {
            editText.setText(com.aliyun.svideo.common.R.string.mkz_edit);
        }
        editText.setText(com.aliyun.svideo.common.R.string.mkz_edit);
        editText.setVisibility(View.VISIBLE);
        editMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editing) {
                    // Counts a click only when entering edit mode, not when finishing.
                    trackClick("1");
                }
                editing = !editing;
                if (myTabAdapter != null) {
                    // Redraws the user's tabs so the delete icons follow the new editing state.
                    myTabAdapter.notifyDataSetChanged();
                }
                if (editing) {
                    editText.setText(com.aliyun.svideo.common.R.string.mkz_finish);
                    hintView.setText(com.aliyun.svideo.common.R.string.mkz_click_delete_channel);
                } else {
                    editText.setText(com.aliyun.svideo.common.R.string.mkz_edit);
                    hintView.setText(com.aliyun.svideo.common.R.string.mkz_click_go_to_channel);
                    // Leaving edit mode redraws both grids.
                    refreshAdapters();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        finishWithTabs();
    }

    private void finishWithTabs() {
        // Diffs the final list against the snapshot, with equality decided by
        // CategoryTabBean.equals. Example: original [A,B,C] and final [B,C,D] give minusList [A]
        // and plusList [D]. A change of order alone leaves both lists empty, so nothing is
        // reported.
        List<CategoryTabBean> minusList = new ArrayList<>(originalTabs);
        List<CategoryTabBean> plusList = new ArrayList<>(myTabs);
        minusList.removeAll(plusList);
        plusList.removeAll(new ArrayList<CategoryTabBean>(originalTabs));

        if ((ListUtils.isNotEmpty(minusList) || (ListUtils.isNotEmpty(plusList)))) {
            reportChanges(plusList, minusList);
        }

        Intent data = new Intent();
        // The result carries the current order and the selected flags, including a selection made
        // by tapping a tab outside edit mode.
        data.putExtra("key_edited_my_tab_list", (Serializable) myTabs);
        setResult(RESULT_OK, data);
        finish();
    }

    private void setupOtherTabGrid() {
        otherAdapter = new TabAdapter(this, otherTabs);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryTabBean tab = (CategoryTabBean) parent.getAdapter().getItem(position);
                // Moves the tapped tab from the lower grid to the end of the user's tabs. The same
                // bean object is moved, so its fields carry over.
                otherTabs.remove(tab);
                otherAdapter.notifyDataSetChanged();
                myTabs.add(tab);
                myTabAdapter.notifyDataSetChanged();
                // The "more" section is hidden once the last remaining tab has been taken.
                if (ListUtils.isEmpty(otherAdapter.getTabs())) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        // The "more" section is shown only when at least one tab is not already among the user's
        // tabs.
        if (ListUtils.isEmpty(otherTabs)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    private void setupMyTabGrid() {


        myTabAdapter = new DragTabAdapter(this, myTabs);
        myTabGrid.setAdapter(myTabAdapter);
        myTabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editing) {
                    // Deleting is refused while four or fewer tabs remain. With five tabs, one can
                    // still be removed, which leaves four; at four, a toast is shown instead.
                    if (ListUtils.isNotEmpty(myTabs) && myTabs.size() <= 4) {
                        DialogUtils.showToastMessage(CategoryTabEditActivity.this, com.aliyun.svideo.common.R.string.mkz_my_channel_least_keep_four, false);
                        return;
                    }
                    CategoryTabBean tab = (CategoryTabBean) parent.getAdapter().getItem(position);
                    myTabs.remove(tab);
                    myTabAdapter.notifyDataSetChanged();
                    // The adapter shares myTabs, so after the removal item 0 is the new first tab.
                    // If the deleted tab was the selected one, the selection moves to that first
                    // tab, and the deleted tab goes to the lower grid with its flag cleared.
                    if (tab.isSeleted()) {
                        tab.setSeleted(false);
                        ((CategoryTabBean) parent.getAdapter().getItem(0)).setSeleted(true);
                    }
                    otherTabs.add(tab);
                    otherAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(ListUtils.isEmpty(otherTabs) ? View.GONE : View.VISIBLE);
                } else {
                    // Outside edit mode, a tap marks only the tapped position as selected, then
                    // closes the screen with the list.
                    for (int i = 0; i < myTabs.size(); i++) {
                        myTabs.get(i).setSeleted(i == position);
                    }
                    CategoryTabEditActivity.this.finishWithTabs();
                }

            }
        });
    }

    private void refreshAdapters() {
        myTabAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a comma-separated string of category codes from CategoryTabs.getCategoryCode,
     * skipping null entries. Example: tabs with codes "a" and "b" give "a,", then "a,b,", which is
     * trimmed to "a,b". A null or empty list gives "".
     */
    private String joinTabNames(List<CategoryTabBean> groups) {
        String join = "";
        if (ListUtils.isNotEmpty(groups)) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null) {
                    join += CategoryTabs.getCategoryCode(groups.get(i)) + ",";
                }
            }

        }
        if (!TextUtils.isEmpty(join) && join.endsWith(",")) {
            join = join.substring(0, join.length() - 1);
        }
        if (join == null) {
            return "";
        }
        return join;
    }


    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("1");
        recordLookBean.setPage("000");
        return recordLookBean;
    }

    /**
     * Posts a click record for the same module and page as event type 13, with buttonName as the
     * clicked content.
     */
    public void trackClick(String buttonName) {
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("1");
        recordClickBean.setPage("000");
        recordClickBean.setClick_content(buttonName);
        FormatUtils.postEvent(13, recordClickBean);
    }

    public static Intent createIntent(Context context, List<CategoryTabBean> groups) {
        Intent intent = new Intent();
        intent.setClass(context, CategoryTabEditActivity.class);
        // The list is stored through a cast to Serializable, so the list object passed in must be
        // serializable at runtime.
        intent.putExtra("key_my_tab_list", (Serializable) groups);
        return intent;
    }

    /**
     * Posts the added and removed category codes as one change record with event type 15.
     */
    public void reportChanges(List<CategoryTabBean> plusList, List<CategoryTabBean> minusList) {
        RecordCategoryChangeBean recordCategoryChangeBean = new RecordCategoryChangeBean();
        String plus = joinTabNames(plusList);
        String minus = joinTabNames(minusList);
        recordCategoryChangeBean.setPlus_channels(plus);
        recordCategoryChangeBean.setMinus_channels(minus);
        FormatUtils.postEvent(15, recordCategoryChangeBean);
    }

    /**
     * Adapter for the user's tabs that reorders its list as items are dragged. Because tabs is the
     * same object as myTabs, every move changes the activity's list. dragPosition marks the slot
     * whose cell is hidden while an item is being dragged; -1 means no cell is hidden.
     */
    private class DragTabAdapter extends DragGridAdapter {
        private int dragPosition = -1;
        private Context context;
        private List<CategoryTabBean> tabs;

        public DragTabAdapter(Context context, List<CategoryTabBean> tabs) {
            this.context = context;
            this.tabs = tabs;
        }

        // moves the tab at "from" to "to" while dragging
        @Override
        public void onItemMoved(int from, int to) {

            // Inserts before removing, and adjusts one index for the shift the insert causes. With
            // [A,B,C,D], a move from 1 to 3 adds B at index 4, giving [A,B,C,D,B], then removes
            // index 1, giving [A,C,D,B]. A move from 3 to 1 adds D at index 1, giving [A,D,B,C,D],
            // then removes index 4, giving [A,D,B,C]. When from equals to, nothing changes.
            if (from < to) {
                tabs.add(to + 1, (CategoryTabBean) this.getItem(from));
                tabs.remove(from);
            } else if (from > to) {
                tabs.add(to, (CategoryTabBean) this.getItem(from));
                tabs.remove(from + 1);
            }
            // The hidden slot follows the dragged item to its new position.
            dragPosition = to;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(tabs) ? tabs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DragTabHolder holder = null;
            // Recycled rows reuse the holder kept in their tag, so the view lookups happen only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new DragTabHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mkz_item_grid_category_tab, null);
                holder.container = (FrameLayout) convertView.findViewById(R.id.fl_container);
                holder.nameView = (TextView) convertView.findViewById(com.aliyun.svideo.common.R.id.tv_name);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_icon);
                convertView.setTag(holder);
            } else {
                holder = (DragTabHolder) convertView.getTag();
            }

            CategoryTabBean tab = tabs.get(position);
            if (tab != null) {
                holder.nameView.setText(tab.getTabName());
                // The selected tab is drawn in red, and every other tab in the mkz_works_num
                // colour.
                holder.nameView.setTextColor(tab.isSeleted() ? getResources().getColor(com.aliyun.svideo.common.R.color.mkz_red) : getResources().getColor(com.aliyun.svideo.common.R.color.mkz_works_num));
            }
            holder.deleteIcon.setVisibility(editing ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the cell's space in the grid, which leaves a gap at
            // the dragged item's slot.
            holder.container.setVisibility(position == dragPosition ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }

        // hides the tab at the dragged position
        @Override
        public void onItemPicked(int dragPosition) {
            // Hides the picked item's cell until it is dropped or moved.
            this.dragPosition = dragPosition;
            notifyDataSetChanged();
        }

        // ends dragging
        @Override
        public void onItemDropped() {
            // Resets to -1 so that every cell is visible again.
            dragPosition = -1;
            notifyDataSetChanged();
        }

        private class DragTabHolder {

            private TextView nameView;
            private FrameLayout container;
            private ImageView deleteIcon;

        }

    }

    /**
     * Plain adapter for the lower grid. It holds the otherTabs list itself, and getTabs returns
     * that same list so the click handler can check whether it is empty.
     */
    private class TabAdapter extends BaseAdapter {
        private List<CategoryTabBean> tabs;

        public List<CategoryTabBean> getTabs() {
            return tabs;
        }

        private Context context;

        public TabAdapter(Context context, List<CategoryTabBean> tabs) {
            this.context = context;
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(tabs) ? tabs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabHolder holder = null;
            if (convertView == null) {
                holder = new TabHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mkz_item_grid_category_tab_more, null);
                holder.nameView = (TextView) convertView.findViewById(com.aliyun.svideo.common.R.id.tv_name);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit_icon);
                convertView.setTag(holder);
            } else {
                holder = (TabHolder) convertView.getTag();
            }

            // Only the name is bound; the edit icon found in the holder is not changed here.
            CategoryTabBean item = tabs.get(position);
            if (item != null) {
                holder.nameView.setText(item.getTabName());
            }
            return convertView;
        }

        private class TabHolder {
            private TextView nameView;
            private ImageView editIcon;
        }
    }
}
