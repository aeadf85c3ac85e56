package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.RouterUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Comic reading-history rows of the bookshelf (written from HistoryListFragment's calls; nothing in
 * the tree held it). A row shows the cover, the title, the chapter read last and a "continue"
 * button; a tap on the row opens the comic's detail page. In edit mode each row shows a choice
 * mark instead and a tap toggles it; the selection is keyed by the comic id.
 */
public class ComicHistoryListAdapter extends BaseListAdapter<ComicRecordBean> {

    /** The selection changed. */
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /** onItemOpen: a row was opened; onContinueRead: "continue reading" was clicked. */
    public interface OnItemActionListener {
        void onItemOpen(ComicRecordBean bean, int position);

        void onContinueRead(ComicRecordBean bean, int position);
    }

    private final OnSelectionChangeListener selectionListener;
    private OnItemActionListener itemListener;
    private boolean editMode;
    private final Set<String> selectedIds = new HashSet<>();

    public ComicHistoryListAdapter(Context context, List<ComicRecordBean> list, OnSelectionChangeListener selectionListener) {
        super(context, list);
        this.selectionListener = selectionListener;
    }

    public void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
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
    public List<ComicRecordBean> getRecords() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setRecords(List<ComicRecordBean> list) {
        setData(list);
    }

    /** The selected comic ids (the live set). */
    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    /** The selected records as comics, in list order. */
    public List<ComicBean> getSelectedComics() {
        List<ComicBean> out = new ArrayList<>();
        for (ComicRecordBean bean : getRecords()) {
            if (selectedIds.contains(bean.getComic_id())) {
                out.add(ComicRecordBean.covertToComicBean(bean));
            }
        }
        return out;
    }

    /** Selects every comic shown. */
    public void selectAll() {
        for (ComicRecordBean bean : getRecords()) {
            selectedIds.add(bean.getComic_id());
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
        final ComicRecordBean bean = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.novel_history_cover);
        TextView title = (TextView) convertView.findViewById(R.id.novel_history_title);
        TextView chapter = (TextView) convertView.findViewById(R.id.novel_history_chapter);
        TextView action = (TextView) convertView.findViewById(R.id.novel_history_continue);
        ImageView choice = (ImageView) convertView.findViewById(R.id.novel_history_choice);

        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        title.setText(bean.getComicName());
        String read = bean.getChapter_title();
        chapter.setText(TextUtils.isEmpty(read) ? "" : context.getString(R.string.mkz_bookshelf_has_read2, read));

        if (editMode) {
            action.setVisibility(View.GONE);
            choice.setVisibility(View.VISIBLE);
            choice.setImageResource(selectedIds.contains(bean.getComic_id())
                    ? R.drawable.mkz_ic_book_choose_on_1 : R.drawable.mkz_ic_book_choose_off_1);
        } else {
            action.setVisibility(View.VISIBLE);
            choice.setVisibility(View.GONE);
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null && !editMode) {
                    itemListener.onContinueRead(bean, position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (!selectedIds.remove(bean.getComic_id())) {
                        selectedIds.add(bean.getComic_id());
                    }
                    notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                    return;
                }
                if (itemListener != null) {
                    itemListener.onItemOpen(bean, position);
                }
                RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", bean.getComic_id()));
            }
        });
        return convertView;
    }
}
