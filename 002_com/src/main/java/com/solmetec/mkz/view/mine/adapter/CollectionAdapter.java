/*
 * Holds favourite-comic records in one list that setData replaces and addData extends. Each record
 * becomes a grid cell with its cover image, title and latest-chapter line, and cells reuse the
 * views the grid hands back.
 */
package com.solmetec.mkz.view.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ComicUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's favourite comics in a grid: cover, title and the latest chapter.
 */
public class CollectionAdapter extends BaseAdapter {
    private final Context context;
    private final List<ComicUser.CollectionRecord> records = new ArrayList<>();

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ComicUser.CollectionRecord> list) {
        records.clear();
        // Clears first, then leaves the append and the single refresh to addData.
        addData(list);
    }

    /**
     * Appends after the current records, so pages keep their order. The list must not be null,
     * because addAll rejects null.
     */
    public void addData(List<ComicUser.CollectionRecord> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public ComicUser.CollectionRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the comic id rather than the position, so a record keeps its id when the list
        // changes around it.
        return getItem(position).getComicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_mine_collection, parent, false);
        ComicUser.CollectionRecord record = getItem(position);
        ((SimpleDraweeView) view.findViewById(R.id.sdv_collection_cover)).setImageURI(record.getCover());
        ((TextView) view.findViewById(R.id.tv_collection_title)).setText(record.getTitle());
        ((TextView) view.findViewById(R.id.tv_collection_latest)).setText("更新至" + record.getLatestNum() + "话");
        return view;
    }
}
