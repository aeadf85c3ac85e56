/*
 * Shows a list of chapter records in a ListView using the platform's one-line row, one title per
 * row. setData keeps the caller's list by reference, so the rows follow that list at each redraw.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetec.mkz.protobuf.ComicChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The old reader's chapter drawer: one row per chapter with its title; a row's id is the
 * chapter's index in the list.
 */
public class DrawerAdapter extends BaseAdapter {

    private final Context context;
    private List<ComicChapter.ListsRecord> records = new ArrayList<>();

    public DrawerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ComicChapter.ListsRecord> records) {
        // The caller's list is kept as it is, not copied.
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public ComicChapter.ListsRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the row itself is cast to
            // TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTitle());
        return convertView;
    }
}
