/*
 * Binds an array of image URIs into a RecyclerView, one SimpleDraweeView per cell. When the
 * adapter is built for one column, each inflated cell is made twice as tall as its layout, so a
 * single picture gets a larger cell. setImages keeps the given array and redraws.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.mkz.R;

/** A post's pictures in a grid of the given column count; a single picture gets a wider cell. */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int columns;
    private String[] images = new String[0];

    public ImageGridAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    public void setImages(String[] images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_image, parent, false);
        if (columns == 1) {
            // The layout must give a fixed height, which is then doubled; for example, 100px
            // becomes 200px. Doubling a special value instead would turn MATCH_PARENT (-1) into
            // WRAP_CONTENT (-2).
            view.getLayoutParams().height *= 2;
        }
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. No lookups
        // are cached because the cell's root is the image view itself.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The root of item_forum_image is cast to SimpleDraweeView, so that layout's root must be one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SimpleDraweeView) holder.itemView).setImageURI(images[position]);
    }
}
