/*
 * Shows collected novels in rows of up to three cells, and each list item is one row, a list of
 * NovelCollectBean. Selection is kept as a set of story ids. It is cleared when edit mode changes
 * and by clearAll, clearSelection and removeSelected, and every cell click reads it. A cell click
 * either toggles the novel's id or opens the novel through OnNovelActionListener, depending on
 * editMode at click time. removeSelected flattens the rows, drops the selected ids and packs the
 * rest into rows of three again. The update dot follows the comparison of chapter_num and
 * read_chapter_number, and markRead makes the two equal.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCollectBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Favourite novels of the bookshelf, three to a row (written from NovelFavoriteListFragment's
 * calls; nothing in the tree held it). A cover shows a dot while the novel has chapters past the
 * one last read. In edit mode a click toggles the novel (keyed by story id) instead of opening it.
 */
public class NovelFavoriteListAdapter extends BaseListAdapter<List<NovelCollectBean>> {

    /**
     * The fragment gets these callbacks. Each call site checks for a null listener first.
     */
    public interface OnNovelActionListener {
        /** The selection changed. */
        void onSelectionChanged();

        /** A novel was opened from its cover. */
        void onNovelOpen(NovelCollectBean bean);

        /** A novel's read mark changed; the list wants a redraw when shown again. */
        void onReadMarkChanged();
    }

    /**
     * The count of cells in a row: getView pads each row view to this many cells, and
     * removeSelected cuts the novels into rows of this size.
     */
    private static final int PER_ROW = 3;

    private final OnNovelActionListener listener;
    private final int itemWidth;
    private final int itemHeight;
    private boolean editMode;
    private final Set<String> selected = new HashSet<>();

    /**
     * The rows start as an empty list. Covers are resized to itemWidth by itemHeight only when
     * both values are above zero.
     */
    public NovelFavoriteListAdapter(Context context, OnNovelActionListener listener, int itemWidth, int itemHeight) {
        super(context, new ArrayList<List<NovelCollectBean>>());
        this.listener = listener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /** The rows shown (never null). */
    public List<List<NovelCollectBean>> getRows() {
        // A null dataList is replaced by an empty list, so countNovels, selectAll and
        // removeSelected can always loop over rows.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /** Drops the rows and the selection before a reload. */
    public void clearAll() {
        selected.clear();
        getRows().clear();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Switching edit mode in either direction drops the selection.
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** The selected story ids (the live set). */
    public Set<String> getSelectedIds() {
        // This is the set itself, so a caller that changes it changes which ticks the cells show
        // at the next redraw.
        return selected;
    }

    /** How many novels the rows hold. */
    public int countNovels() {
        int n = 0;
        for (List<NovelCollectBean> row : getRows()) {
            // A null row counts as zero novels.
            n += row == null ? 0 : row.size();
        }
        return n;
    }

    public void selectAll() {
        for (List<NovelCollectBean> row : getRows()) {
            for (NovelCollectBean bean : row) {
                // Ids go into a set, so two cells with the same story id count as one selection.
                selected.add(bean.getStory_id());
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    /** Removes the selected novels (after the server deleted them) and packs the rows again. */
    public void removeSelected() {
        // The remaining novels are gathered in display order across the rows.
        List<NovelCollectBean> rest = new ArrayList<>();
        for (List<NovelCollectBean> row : getRows()) {
            for (NovelCollectBean bean : row) {
                if (!selected.contains(bean.getStory_id())) {
                    rest.add(bean);
                }
            }
        }
        List<List<NovelCollectBean>> rows = new ArrayList<>();
        // For example, 7 remaining novels give subLists 0–3, 3–6 and 6–7, which makes rows of 3, 3
        // and 1.
        for (int i = 0; i < rest.size(); i += PER_ROW) {
            // Each subList is copied, so a row does not depend on the rest list.
            rows.add(new ArrayList<>(rest.subList(i, Math.min(rest.size(), i + PER_ROW))));
        }
        // The selection is cleared before setData, so the redraw shows no ticks.
        selected.clear();
        setData(rows);
    }

    /** The novel was opened: it is read up to its newest chapter, so its update dot goes. */
    public void markRead(NovelCollectBean bean) {
        // This acts only when chapter_num is set and differs from the read mark. For example,
        // chapter_num "12" and read mark "10" set the read mark to "12", which hides the dot and
        // fires onReadMarkChanged. If both are already "12", nothing happens.
        if (bean != null && !TextUtils.isEmpty(bean.getChapter_num())
                && !TextUtils.equals(bean.getChapter_num(), bean.getRead_chapter_number())) {
            bean.setRead_chapter_number(bean.getChapter_num());
            notifyDataSetChanged();
            if (listener != null) {
                listener.onReadMarkChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_favorite_novel, parent, false);
        }
        row = (LinearLayout) convertView.findViewById(R.id.novel_favorite_row);
        List<NovelCollectBean> beans = getItem(position);
        // A reused row view keeps its cells, so cells are inflated only until the row holds
        // PER_ROW of them.
        while (row.getChildCount() < PER_ROW) {
            row.addView(inflater.inflate(R.layout.mkz_layout_item_favorite_novel_sub, row, false));
        }
        for (int i = 0; i < PER_ROW; i++) {
            View cell = row.getChildAt(i);
            // Cells past the end of a short last row become INVISIBLE, which keeps their space so
            // the filled cells keep their positions. Their click listener is removed so they no
            // longer act on an earlier bean.
            if (beans == null || i >= beans.size()) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            bindCell(cell, beans.get(i));
        }
        return convertView;
    }

    private void bindCell(View cell, final NovelCollectBean bean) {
        ImageView cover = (ImageView) cell.findViewById(R.id.novel_favorite_cover);
        TextView title = (TextView) cell.findViewById(R.id.novel_favorite_title);
        TextView progress = (TextView) cell.findViewById(R.id.novel_favorite_progress);
        View updateDot = cell.findViewById(R.id.novel_favorite_update);
        ImageView choice = (ImageView) cell.findViewById(R.id.novel_favorite_choice);

        if (itemWidth > 0 && itemHeight > 0) {
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            cover.setLayoutParams(lp);
        }
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-400-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        title.setText(bean.getTitle());
        String read = bean.getRead_chapter_number();
        // The progress text is "未读" when the read mark is empty, otherwise "读至" + mark + "章".
        progress.setText(TextUtils.isEmpty(read) ? "未读" : "读至" + read + "章");
        boolean hasUpdate = !TextUtils.isEmpty(bean.getChapter_num())
                && !TextUtils.equals(bean.getChapter_num(), read);
        // The update dot is always hidden in edit mode, where the choice mark is shown instead.
        updateDot.setVisibility(hasUpdate && !editMode ? View.VISIBLE : View.GONE);

        if (editMode) {
            choice.setVisibility(View.VISIBLE);
            choice.setImageResource(selected.contains(bean.getStory_id())
                    ? R.drawable.mkz_ic_book_choose_on_1 : R.drawable.mkz_ic_book_choose_off_1);
        } else {
            choice.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that holds this cell's bean. editMode is read when the
        // click happens, not when the cell is bound.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    String id = bean.getStory_id();
                    // Set.remove returns false when the id was absent, and then the id is added,
                    // so each click flips the novel's selection.
                    if (!selected.remove(id)) {
                        selected.add(id);
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else if (listener != null) {
                    listener.onNovelOpen(bean);
                }
            }
        });
    }
}
