/*
 * Shows the chosen feedback pictures from the adapter's own list and appends an add cell while
 * fewer than three are held. getItem returns null for that cell, and getView uses the null to
 * switch between the picture and the add control. Tapping the add control calls the PickListener
 * set by the host. A new selection is passed in through setData, which replaces the list.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmetec.mkz.R;
import com.solmetec.mkz.imagepicker.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback's pictures, up to three, then an add cell while there is room; tapping it asks the
 * pick listener for pictures.
 */
public class FeedbackImageAdapter extends BaseAdapter {
    private static final int MAX_IMAGES = 3;

    public interface PickListener {
        void pick();
    }

    private final Context context;
    private final List<MediaItem> data = new ArrayList<>();
    /**
     * May be unset, in which case taps on the add cell are ignored.
     */
    private PickListener pickListener;

    public FeedbackImageAdapter(Context context) {
        this.context = context;
    }

    public void setPickListener(PickListener listener) {
        pickListener = listener;
    }

    public void setData(List<MediaItem> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<MediaItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // For example, 0 pictures give 1 cell, 2 pictures give 3 cells, and 3 pictures give 3
        // cells with no add cell.
        return data.size() < MAX_IMAGES ? data.size() + 1 : data.size();
    }

    @Override
    public MediaItem getItem(int position) {
        // The position just past the pictures is the add cell, for which null is returned.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_feedback_image);
        View add = view.findViewById(R.id.tv_feedback_add);
        MediaItem item = getItem(position);
        // Both visibilities are set on every bind because a recycled cell may have been the other
        // kind.
        add.setVisibility(item == null ? View.VISIBLE : View.GONE);
        image.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            Glide.with(context).load(item.getUri()).into(image);
        }
        // Every cell gets the listener, but the add control is hidden on picture cells, so only
        // the add cell can be tapped.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickListener != null) {
                    pickListener.pick();
                }
            }
        });
        return view;
    }
}
