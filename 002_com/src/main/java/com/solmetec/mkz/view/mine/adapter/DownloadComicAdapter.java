/*
 * Lists downloaded chapters as plain text rows, read from the download table when the adapter is
 * built with load set. One flag, flipped by toggleManageMode, switches every row between two
 * behaviours. Normal rows open the chapter through the router. In manage mode, rows show a delete
 * prefix on a red background and remove the download when tapped. The list is filled only in the
 * constructor and shrinks as entries are deleted.
 */
package com.solmetec.mkz.view.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetec.lib.download.DownloadPathUtils;
import com.solmetec.lib.router.Router;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.ComicDownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded chapters, read from the download table: a tap opens the chapter in the reader, or in
 * manage mode deletes the download (its row and its files).
 */
public class DownloadComicAdapter extends BaseAdapter {
    private final Context context;
    private final List<ComicDownloadEntity> entities = new ArrayList<>();
    private boolean manageMode = false;

    /** load: read the downloads from the table now. */
    public DownloadComicAdapter(Context context, boolean load) {
        this.context = context;
        if (load) {
            entities.addAll(CityDbHelper.getInstance().getDownloadedList());
        }
    }

    public void toggleManageMode() {
        manageMode = !manageMode;
        // The refresh makes every visible row pick up the new label, colour and tap action.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final ComicDownloadEntity entity = entities.get(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        title.setText(manageMode ? "删除 " + entity.getTitle() : entity.getTitle());
        // Both colours are set on each bind because rows are recycled; without this, a row left
        // red by manage mode would stay red.
        title.setBackgroundColor(manageMode ? Color.rgb(236, 100, 92) : Color.WHITE);
        // A new listener is set on each bind, so a recycled row acts on the entity now at its
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // Removes the table row first, then the chapter's files under its download
                    // path, then the in-memory entry; the refresh then redraws the list without
                    // it.
                    CityDbHelper.getInstance().deleteDownload(entity.getComicId(), entity.getChapterId());
                    FileUtils.deleteFile(DownloadPathUtils.getChapterPath(entity.getComicId(), entity.getChapterId()), true);
                    entities.remove(entity);
                    notifyDataSetChanged();
                } else {
                    // The route carries the comic id and then the chapter id, separated by
                    // slashes.
                    Router.getInstance().open("ComicViewActivity_START_TAG/" + entity.getComicId() + "/" + entity.getChapterId());
                }
            }
        });
        return convertView;
    }
}
