/*
 * Lists the chapters of one comic for download and keeps a selection of chapter ids. Each bind
 * asks CityDbHelper whether that chapter of comicId is already downloaded; if so, the row is
 * greyed and taps are ignored. Other taps add or remove the id, or refuse a new one once the limit
 * is reached, and then redraw and tell the listener.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.protobuf.ComicChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chapter grid of the download screen: a tap selects or unselects a chapter, up to the ten
 * downloads allowed in all; chapters already downloaded can't be picked again.
 */
public class ComicChapterAdapter extends RecyclerView.Adapter<ComicChapterAdapter.Holder> {
    private static final int MAX_DOWNLOADS = 10;

    public interface OnSelectListener {
        void onSelectChanged();
    }

    private final Context context;
    private final int comicId;
    /**
     * The number of chapters already downloaded, which counts against MAX_DOWNLOADS together with
     * the selection. updateLimit changes it and redraws.
     */
    private int downloadedCount;
    private final List<ComicChapter.ListsRecord> records = new ArrayList<>();
    /**
     * Ids are stored as strings and compared with equals through contains and remove. The
     * selection therefore follows the chapter rather than its row, and it survives toggleOrder.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private OnSelectListener listener;

    public ComicChapterAdapter(Context context, int comicId, int downloadedCount) {
        this.context = context;
        this.comicId = comicId;
        this.downloadedCount = downloadedCount;
    }

    public void setData(List<ComicChapter.ListsRecord> data) {
        records.clear();
        // setData keeps the current selection, and a null list throws in addAll.
        records.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** The selected chapter ids, as strings. */
    public List<String> getSelected() {
        // Returns the adapter's own list, so it changes with later taps.
        return selected;
    }

    public void toggleOrder() {
        Collections.reverse(records);
        notifyDataSetChanged();
    }

    public void updateLimit(int downloadedCount) {
        this.downloadedCount = downloadedCount;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ComicChapter.ListsRecord record = records.get(position);
        final String id = String.valueOf(record.getChapterId());
        final boolean downloaded = !CityDbHelper.getInstance().queryDownloads(comicId, record.getChapterId()).isEmpty();
        holder.title.setText(downloaded ? record.getTitle() + " 已下载" : record.getTitle());
        // Downloaded rows are grey whatever the selection; selected rows are red and the others
        // white.
        holder.title.setBackgroundColor(downloaded ? Color.LTGRAY : selected.contains(id) ? Color.rgb(236, 100, 92) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    return;
                }
                if (selected.contains(id)) {
                    selected.remove(id);
                } else if (downloadedCount + selected.size() >= MAX_DOWNLOADS) {
                    ToastUtils.show("最多下载" + MAX_DOWNLOADS + "话");
                    return;
                } else {
                    selected.add(id);
                }
                // The whole list is redrawn so that every row's colour matches the selection.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
