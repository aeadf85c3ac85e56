/*
 * A list adapter for cached comics with an optional edit mode for picking rows. Each row is bound
 * from its cache bean plus any matching bookshelf record. Selection lives in a set of comic ids
 * kept apart from the row list, so it survives rebinding and row replacement. setSelectMode starts
 * a fresh selection. The choice mark, selectAll, clearSelection and removeSelected then change the
 * set and redraw. Only a tap on the choice mark notifies the listener.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Cached comics of the bookshelf (written from CacheListFragment's calls, after the novel cache
 * list ft; nothing in the tree held it). A row shows the cover, the title, the chapter read last
 * (from the bookshelf records given by c(List)), the cached count and the cache state. Taps on a
 * row are the list's; in edit mode the choice mark toggles the comic too. The selection is keyed
 * by the comic id.
 */
public class ComicCacheListAdapter extends BaseListAdapter<ComicCacheBean> {

    /** The selection changed from inside the adapter. */
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Fixed at construction; when false the state text is never shown, even outside select mode.
     */
    private final boolean showAction;
    private boolean selectMode;
    private OnSelectionChangeListener selectionListener;
    /**
     * Ids rather than beans, so a bean swapped in by update stays selected if its id matches.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private List<ComicBean> records = new ArrayList<>();
    private ListView listView;

    public ComicCacheListAdapter(Context context, boolean showAction) {
        super(context, new ArrayList<ComicCacheBean>());
        this.showAction = showAction;
    }

    public void setCaches(List<ComicCacheBean> caches) {
        setData(caches);
    }

    /** The bookshelf records, for the "read last" text. */
    public void setRecords(List<ComicBean> records) {
        // A null list becomes an empty one, so findRecord can loop without a null check.
        this.records = records == null ? new ArrayList<ComicBean>() : records;
    }

    /** The list showing this adapter, so that update rebinds only the row it changes. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public List<ComicCacheBean> getCaches() {
        // Returns the backing field itself rather than a copy, so changes made by callers change
        // the rows.
        return dataList;
    }

    public ComicCacheBean findCache(String comicId) {
        for (ComicCacheBean bean : dataList) {
            if (TextUtils.equals(bean.getComicId(), comicId)) {
                return bean;
            }
        }
        return null;
    }

    /** Puts the newer state of a comic in place of its row. */
    public void update(ComicCacheBean bean) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getComicId(), bean.getComicId())) {
                dataList.set(i, bean);
                // Maps the data position to a child of the list, counting headers: for row 5 with
                // first visible position 3 and one header, the child is 5 - 3 + 1 = 3. A null list
                // gives -1, and the check below stops before touching it.
                int child = listView == null ? -1 : i - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
                if (child >= 0 && child < listView.getChildCount()) {
                    // Rebinds the visible row's existing view in place rather than redrawing every
                    // row. Off-screen rows fall back to a full notify.
                    getView(i, listView.getChildAt(child), listView);
                } else {
                    notifyDataSetChanged();
                }
                // Stops at the first matching id; an id not in the list changes nothing.
                return;
            }
        }
    }

    public void setSelectMode(boolean selectMode, OnSelectionChangeListener listener) {
        this.selectMode = selectMode;
        this.selectionListener = listener;
        // Every mode change, on or off, starts with nothing selected.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** The selected comics, in list order (a new list). */
    public List<ComicCacheBean> getSelected() {
        List<ComicCacheBean> out = new ArrayList<>();
        for (ComicCacheBean bean : dataList) {
            // Rows that share a selected id are all included.
            if (selectedIds.contains(bean.getComicId())) {
                out.add(bean);
            }
        }
        return out;
    }

    /** Sets the selection to the given comics. */
    public void setSelected(List<ComicCacheBean> selected) {
        // Does not redraw or notify; the caller must refresh the list itself.
        selectedIds.clear();
        for (ComicCacheBean bean : selected) {
            selectedIds.add(bean.getComicId());
        }
    }

    public boolean isAllSelected() {
        // An empty list is never all selected. Counting matched rows rather than ids keeps rows
        // with a shared id from skewing the result.
        return !dataList.isEmpty() && getSelected().size() == dataList.size();
    }

    /** Drops the selected comics' rows. */
    public void removeSelected() {
        // The iterator's remove allows dropping rows during the traversal without a
        // ConcurrentModificationException.
        Iterator<ComicCacheBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (selectedIds.contains(iterator.next().getComicId())) {
                iterator.remove();
            }
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (ComicCacheBean bean : dataList) {
            selectedIds.add(bean.getComicId());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    private ComicBean findRecord(String comicId) {
        for (ComicBean record : records) {
            if (TextUtils.equals(record.getComicId(), comicId)) {
                return record;
            }
        }
        return null;
    }

    private int statusText(int cacheStatus) {
        // A pending comic shows the waiting text, a caching one the pause text, a failed one the
        // failure text. Any other state shows the finished text.
        switch (cacheStatus) {
            case ComicCacheBean.STATUS_PENDING:
                return R.string.mkz_cache_status_waiting;
            case ComicCacheBean.STATUS_CACHING:
                return R.string.mkz_cache_status_pause;
            case ComicCacheBean.STATUS_FAILURE:
                return R.string.mkz_cache_status_failure;
            default:
                return R.string.mkz_cache_finish;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_novel_cache, parent, false);
        }
        final ComicCacheBean item = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView lastRead = (TextView) convertView.findViewById(R.id.novel_cache_last_read);
        TextView progressText = (TextView) convertView.findViewById(R.id.novel_cache_progress_text);
        TextView action = (TextView) convertView.findViewById(R.id.novel_cache_action);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
        ImageView choice = (ImageView) convertView.findViewById(R.id.novel_cache_choice);

        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        name.setText(item.getComicName());
        ComicBean record = findRecord(item.getComicId());
        // With no record, or one with an empty chapter title, the row shows the fixed unread text.
        // Otherwise it shows a prefix plus that chapter title.
        lastRead.setText(record == null || TextUtils.isEmpty(record.getChapterTitle()) ? "未看" : "上次看到:" + record.getChapterTitle());
        int total = item.getTotalChapter();
        int cached = item.getCachedChapter();
        progressText.setText(cached + "/" + total);
        // Keeps the maximum at least 1 when the total is 0.
        progressBar.setMax(Math.max(total, 1));
        progressBar.setProgress(cached);
        // Shown only while caching is partial: 3 of 10 cached shows "3/10" with the bar, and 10 of
        // 10 hides it.
        progressBar.setVisibility(total > 0 && cached < total ? View.VISIBLE : View.GONE);
        action.setText(statusText(item.getCacheStatus()));
        // Both the state text and the choice mark depend on selectMode, so one hides while the
        // other shows.
        action.setVisibility(showAction && !selectMode ? View.VISIBLE : View.GONE);

        choice.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        choice.setImageResource(selectedIds.contains(item.getComicId())
                ? R.drawable.mkz_ic_book_choose_on_1 : R.drawable.mkz_ic_book_choose_off_1);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles in one step: remove returns false when the id was absent, and then it is
                // added.
                if (!selectedIds.remove(item.getComicId())) {
                    selectedIds.add(item.getComicId());
                }
                // Redraws so the mark swaps images, then tells the listener, if any, that the
                // selection changed.
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        return convertView;
    }
}
