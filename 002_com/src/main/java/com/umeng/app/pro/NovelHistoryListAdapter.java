package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Novel reading-history rows of the bookshelf (written from NovelHistoryListFragment's calls;
 * nothing in the tree held it). A row shows the cover, the title, the chapter read last and a
 * "continue" button. In edit mode each row shows a choice mark instead; the selection is keyed by
 * the record's object_id (the novel), so records of one novel toggle together.
 */
public class NovelHistoryListAdapter extends BaseListAdapter<NovelRecordBean> {

    /** A row was clicked (open the novel, or toggle it in edit mode). */
    public interface OnItemClickListener {
        void onItemClick(NovelRecordBean bean, int position);
    }

    /** The selection changed. */
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /** "Continue reading" was clicked. */
    public interface OnContinueReadListener {
        void onContinueRead(NovelRecordBean bean);
    }

    private final OnSelectionChangeListener selectionListener;
    private final OnItemClickListener itemListener;
    private final OnContinueReadListener readListener;
    private boolean editMode;
    private Set<String> selectedIds = new HashSet<>();

    public NovelHistoryListAdapter(Context context, List<NovelRecordBean> list, OnSelectionChangeListener selectionListener, OnItemClickListener itemListener, OnContinueReadListener readListener) {
        super(context, list);
        this.selectionListener = selectionListener;
        this.itemListener = itemListener;
        this.readListener = readListener;
    }

    /** Enters or leaves edit mode; either way the selection starts empty. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** The records shown (never null). */
    public List<NovelRecordBean> getRecords() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setRecords(List<NovelRecordBean> list) {
        setData(list);
    }

    /** The selected novel ids (the live set). */
    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(Set<String> ids) {
        selectedIds = ids == null ? new HashSet<String>() : ids;
    }

    /** The records whose novel is selected, in list order. */
    public List<NovelRecordBean> getSelectedRecords() {
        List<NovelRecordBean> out = new ArrayList<>();
        for (NovelRecordBean bean : getRecords()) {
            if (selectedIds.contains(bean.getObject_id())) {
                out.add(bean);
            }
        }
        return out;
    }

    /** Selects every novel shown. */
    public void selectAll() {
        for (NovelRecordBean bean : getRecords()) {
            selectedIds.add(bean.getObject_id());
        }
        notifyDataSetChanged();
    }

    /** Clears the selection. */
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_novel_history, parent, false);
        }
        final NovelRecordBean bean = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.novel_history_cover);
        TextView title = (TextView) convertView.findViewById(R.id.novel_history_title);
        TextView chapter = (TextView) convertView.findViewById(R.id.novel_history_chapter);
        TextView action = (TextView) convertView.findViewById(R.id.novel_history_continue);
        ImageView choice = (ImageView) convertView.findViewById(R.id.novel_history_choice);

        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        title.setText(bean.getTitle());
        String read = bean.getChapterTitle();
        chapter.setText(TextUtils.isEmpty(read) ? "" : "上次看到:" + read);

        if (editMode) {
            action.setVisibility(View.GONE);
            choice.setVisibility(View.VISIBLE);
            choice.setImageResource(selectedIds.contains(bean.getObject_id())
                    ? R.drawable.mkz_ic_book_choose_on_1 : R.drawable.mkz_ic_book_choose_off_1);
        } else {
            action.setVisibility(View.VISIBLE);
            choice.setVisibility(View.GONE);
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readListener != null && !editMode) {
                    readListener.onContinueRead(bean);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(bean, position);
                }
            }
        });
        return convertView;
    }
}
