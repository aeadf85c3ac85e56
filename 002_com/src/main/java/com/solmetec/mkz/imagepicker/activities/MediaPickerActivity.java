/*
 * Lets a caller pick images, or videos when the options ask for them, and get the picks back.
 * open() sends the options under EXTRA_OPTIONS, and onCreate reads the limit and any earlier picks
 * from them. It then loads every item of the chosen media store, newest first, into a grid whose
 * check marks mirror the selected list. Taps toggle items in that list, and the done button
 * returns it under EXTRA_SELECTED, where getSelectedMedia() reads it back from the caller's result
 * intent.
 */
package com.solmetec.mkz.imagepicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.imagepicker.MediaItem;
import com.solmetec.mkz.imagepicker.MediaOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos (or videos) from the device's media store, newest first, and hands the ticked ones back to
 * the screen that opened it.
 */
public class MediaPickerActivity extends Activity {
    /**
     * Extra keys shared by both sides: open() and onCreate use the options key, and the done
     * button and getSelectedMedia() use the selected key.
     */
    private static final String EXTRA_OPTIONS = "media_options";
    private static final String EXTRA_SELECTED = "media_selected";

    /**
     * Filled once by load() in query order; grid positions index straight into it.
     */
    private final List<MediaItem> media = new ArrayList<>();
    /**
     * The items ticked so far, in tap order after any earlier picks. contains() and remove()
     * compare items with MediaItem's equals.
     */
    private ArrayList<MediaItem> selected;
    /**
     * Largest number of ticked items. With 0 or less, no item can ever be ticked and every tap
     * shows the limit toast.
     */
    private int limit;

    /**
     * The caller receives the picks in onActivityResult under requestCode and reads them with
     * getSelectedMedia().
     */
    public static void open(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class).putExtra(EXTRA_OPTIONS, options), requestCode);
    }

    /** The items picked, from the picker's result; null for a result without them. */
    public static List<MediaItem> getSelectedMedia(Intent data) {
        return data == null ? null : data.<MediaItem>getParcelableArrayListExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        // A launch without options falls back to the defaults.
        MediaOptions options = getIntent().getParcelableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = MediaOptions.createDefault();
        }
        limit = options.getMaxCount();
        // A new list is taken so taps do not change the list held by the options.
        selected = new ArrayList<>(options.getSelectedMedia());
        // The store is queried before the adapter is set, so the grid's first getCount already
        // sees every item; the query runs synchronously.
        load(options.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        GridView grid = (GridView) findViewById(R.id.gv_media);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public MediaItem getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled through convertView, so the image and the check mark must
                // both be reset for each position.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_media_picker, parent, false);
                Glide.with(MediaPickerActivity.this).load(getItem(position).getUri()).into((ImageView) view.findViewById(R.id.iv_media));
                // Visibility is set both ways because a recycled cell may still show the mark of
                // an item it held before.
                view.findViewById(R.id.iv_checked).setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Worked example: with a limit of 1 and A ticked, tapping B fails to remove B,
                // clears A and adds B. With a limit of 3 and three ticked, a fourth item only
                // shows the toast.
                MediaItem item = media.get(position);
                // A tap unticks a ticked item; with room for one, a new tap replaces the pick.
                if (!selected.remove(item)) {
                    if (limit == 1) {
                        selected.clear();
                    }
                    if (selected.size() < limit) {
                        selected.add(item);
                    } else {
                        ToastUtils.show("最多选择" + limit + "个");
                    }
                }
                // Redraws every cell so the check marks follow the list after a tick, an untick or
                // a replacement.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the ticked items in the order they are held, earlier picks first.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, selected));
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED with no data, for
                // which getSelectedMedia() returns null.
                finish();
            }
        });
    }

    /**
     * Only the _ID column is read; each item's content URI is the store URI with that id appended,
     * ordered by DATE_ADDED descending.
     */
    private void load(Uri store) {
        Cursor cursor = getContentResolver().query(store, new String[]{MediaStore.MediaColumns._ID}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the media list, and so the grid, empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                media.add(new MediaItem(ContentUris.withAppendedId(store, cursor.getLong(0))));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
    }
}
