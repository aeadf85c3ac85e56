/*
 * Binds a list of image Uris to rows of a picture grid and pushes taps back through an
 * AddPicCallback. An entry whose string form is empty is drawn as the add tile: it shows the add
 * drawable, hides the delete button and reports onAddClick. Every other entry loads its image,
 * shows the delete button, and reports onDeleteClick with its position or onImageClick with its
 * view and Uri.
 */
package com.solmetec.library.views.addpic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solmetec.library.R;
import com.solmetec.library.utils.ImageLoader;

public class AddPicAdapter extends ViewHolderAdapter<Uri, PicViewHolder> {
    private AddPicCallback listener;

    public AddPicAdapter(Context context, AddPicCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        return inflater.inflate(R.layout.reprot_img_item, null);
    }

    @Override
    public PicViewHolder createViewHolder(View view, int position) {
        ImageView picImg = (ImageView) view.findViewById(R.id.report_item_iv);
        Button cancelBt = (Button) view.findViewById(R.id.report_item_bt);
        return new PicViewHolder(picImg, cancelBt);
    }

    /**
     * Rows are recycled, so every listener and the delete button's visibility are reset on each
     * bind.
     */
    @Override
    public void bindView(final PicViewHolder holder, final Uri data, final int position) {

        //加入判断数据是否加载 这里 占位图刷新
        if (!TextUtils.isEmpty(data.toString())) {
            ImageLoader.loadUriWithOptions(holder.imageView, data, null);
        } else {
            holder.imageView.setImageResource(R.drawable.pic_pl_img_add);
        }
        // Clears a listener left over from an earlier binding before the matching one is set
        // below.
        holder.imageView.setOnClickListener(null);
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
        if (data.toString().equals("")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE keeps the button's space, so the add row lays out like
            // picture rows.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(holder.imageView, data);
                }
            });
        }


    }

}
