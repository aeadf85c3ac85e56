/*
 * Lists reading-history ComicRecordBean items with a check mark for multi-select, a cover, the
 * chapter last read and the latest chapter. setData appends new records to the current list and
 * drops duplicates, so pages can be added one after another. Selection lives in selectedRecords:
 * selectAvailable and clearSelection rewrite it and getView only paints check icons from it, while
 * a tap on a row reports its record and position to the OnRecordSelectListener given at
 * construction. Status strings, chapter fields and the available covers decide the badge, texts
 * and cover scaling each row shows.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 漫画记录列表适配器，可多选
 */
public class RecordAdapter extends BaseListAdapter<ComicRecordBean> implements View.OnClickListener {
    private Context mContext;
    /**
     * Current selection; contains checks follow ComicRecordBean equality.
     */
    private List<ComicRecordBean> selectedRecords;
    /**
     * Receiver of row taps; when null, taps do nothing.
     */
    private OnRecordSelectListener listener;

    public RecordAdapter(Context context, List<ComicRecordBean> dataList, OnRecordSelectListener selectListener) {
        // The given list becomes the adapter's data, and setData adds to it rather than replacing
        // it.
        super(context, dataList);
        this.mContext = context;
        this.selectedRecords = new ArrayList<>();
        listener = selectListener;
    }

    @Override
    public void setData(List<ComicRecordBean> dataList) {
        // Appends first, then rebuilds through a LinkedHashSet, keeping the first occurrence of
        // each equal record in its place: existing [A, B] plus [B, C] gives [A, B, C].
        this.dataList.addAll(dataList);
        // 去重并保持原有顺序
        LinkedHashSet<ComicRecordBean> set = new LinkedHashSet<>(this.dataList);
        this.dataList.clear();
        this.dataList.addAll(set);
        notifyDataSetChanged();
    }

    public int getRecordCount() {
        // Zero when the list is null or empty, otherwise the size after duplicates were removed.
        return ListUtils.isNotEmpty(dataList) ? dataList.size() : 0;
    }

    public List<ComicRecordBean> getSelectedRecords() {
        // Returns the live list; a caller that changes it must refresh the adapter itself.
        return selectedRecords;
    }

    /**
     * Selects every record still on shelf, i.e. whose status is not the string "0" (the fragment
     * refuses to pick those one by one). Every record's status must be non-null here and in getView.
     */
    public void selectAvailable() {
        // Cleared first, so repeated calls give the same selection.
        selectedRecords.clear();
        if (ListUtils.isNotEmpty(dataList)) {
            for (ComicRecordBean record : dataList) {
                if (!record.getStatus().equals("0")) {
                    selectedRecords.add(record);
                }

            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedRecords.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_manga_shelf_comic, null, false);
            holder = new RecordViewHolder();
            // mkz_content is the row's tap target; the layout is the same one the comic select
            // list inflates.
            holder.rootView = convertView.findViewById(R.id.mkz_content);
            holder.finishedBadge = convertView.findViewById(R.id.mkz_tv_finished);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.mkz_ck_book_delete);
            holder.coverView = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_cover);
            // The XML scale type is saved once per holder so every bind can restore it before
            // deciding on FIT_CENTER.
            holder.defaultScaleType = holder.coverView.getScaleType();
            holder.nameView = (TextView) convertView.findViewById(R.id.mkz_tv_manga_item_name);
            holder.readView = (TextView) convertView.findViewById(R.id.mkz_book_author);
            holder.chapterView = (TextView) convertView.findViewById(R.id.mkz_chapter_status);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_flag);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        final ComicRecordBean record = (ComicRecordBean) getItem(position);

        // The badge marks the "0"-status (off-shelf) records, which selectAvailable leaves out.
        if (record.getStatus().equals("0")) {
            holder.finishedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.finishedBadge.setVisibility(View.GONE);
        }

        // A new listener on every bind, so the callback gets this row's record and position rather
        // than those of the row the view showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordSelected(record, position);
                }
            }
        });

        holder.checkIcon.setVisibility(View.VISIBLE);
        // Checked when in the selection, unchecked otherwise; both branches set an image so
        // recycled rows stay correct.
        if (ListUtils.isNotEmpty(selectedRecords) && selectedRecords.contains(record)) {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mkz_ic_book_checked));
        } else {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mkz_ic_book_uncheck));
        }

        String targetCover = "";
        // Reset first because a recycled view may still carry FIT_CENTER from a row that used the
        // plain cover.
        holder.coverView.setScaleType(holder.defaultScaleType);
        // The lateral cover wins and keeps the default scale type; the plain cover is used only
        // when no lateral one exists and is shown FIT_CENTER; with neither, targetCover stays
        // empty and the default scale type remains.
        if (!TextUtils.isEmpty(record.getCoverLateral())) {
            targetCover = record.getCoverLateral();
        } else if (!TextUtils.isEmpty(record.getCover())) {
            targetCover = record.getCover();
            holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        //获取cover
        String cover = ImageQualityUtil.getImageUrl(targetCover, "!cover-400-x");
        // Loaded with the "!cover-400-x" suffix and the 16:9 loading drawable.
        ImageQualityUtil.loadImageWithFallback(mContext, cover, R.drawable.mkz_bg_loading_img_16_9, holder.coverView);

        holder.nameView.setText(record.getComicName());
        // A chapter title goes into mkz_bookshelf_has_read2; otherwise a numeric last-read chapter
        // such as "12" uses mkz_bookshelf_has_read1, and a non-numeric one goes into has_read2 as
        // if it were a title.
        if (StringUtils2.isNotEmpty(record.getChapter_title())) {
            holder.readView.setText(context.getString(R.string.mkz_bookshelf_has_read2, record.getChapter_title()));
        } else if (StringUtils.isNumeric(dataList.get(position).getLastReadChapterNum())) {
            holder.readView.setText(context.getString(R.string.mkz_bookshelf_has_read1, record.getLastReadChapterNum()));
        } else {
            holder.readView.setText(context.getString(R.string.mkz_bookshelf_has_read2, record.getLastReadChapterNum()));
        }

        // End text for finished records; otherwise the latest chapter title, else the chapter
        // number, through appendTopicSuffix into mkz_update_chapter_to, and an empty line when
        // neither exists.
        if (record.isFinish()) {
            holder.chapterView.setText(R.string.mkz_end);
        } else if (TextUtils.isEmpty(record.getLatestChapterTitle())) {
            if (TextUtils.isEmpty(record.getChapter_num())) {
                holder.chapterView.setText("");
            } else {
                holder.chapterView.setText(context.getString(R.string.mkz_update_chapter_to, FormatUtils.appendTopicSuffix(record.getChapter_num())));
            }
        } else {
            holder.chapterView.setText(context.getString(R.string.mkz_update_chapter_to, FormatUtils.appendTopicSuffix(record.getLatestChapterTitle())));
        }
        // The flag icon is always hidden in this list.
        holder.flagIcon.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public class RecordViewHolder {
        View rootView;
        ImageView checkIcon;
        ImageView coverView;
        ImageView.ScaleType defaultScaleType;
        TextView nameView;
        TextView readView;
        TextView chapterView;
        ImageView flagIcon;
        View finishedBadge;
    }

    /**
     * Called with the record bound to the tapped row and the adapter position it had at bind time.
     */
    public interface OnRecordSelectListener {
        void onRecordSelected(ComicRecordBean record, int position);
    }
}
