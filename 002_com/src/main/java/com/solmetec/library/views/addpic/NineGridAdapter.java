/*
 * Binds image Uris to cells of a RecyclerView grid through BaseRecyclerAdapter, sizing each
 * picture from DisplayUtils.calcImageSize. An entry whose string form is empty becomes the add
 * tile: it shows the add drawable, has no delete icon, and reports onAddClick when tapped. Any
 * other entry loads its image and shows a delete icon. Delete taps report the item's index in the
 * adapter's list through onDeleteClick.
 */
package com.solmetec.library.views.addpic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;

import java.util.List;

public class NineGridAdapter extends BaseRecyclerAdapter<Uri> {
    /**
     * Both fields are overwritten on each bind, so they only ever hold the views of the most
     * recently bound cell.
     */
    private RoundedImageView picView;
    private ImageView deleteView;

    private AddPicCallback listener;
    /**
     * Width at index 0 and height at index 1, computed once in the constructor and applied to
     * every cell.
     */
    int[] imageSize;

    public NineGridAdapter(List<Uri> data, Context context, AddPicCallback addPicCallback) {
        super(data, context);
        this.listener = addPicCallback;
        imageSize = DisplayUtils.calcImageSize(context, 15, 5, 4, 157, 157);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_view_pic_add;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder viewHolder, final Uri data) {
        picView = ((RoundedImageView) viewHolder.getView(R.id.pic));
        deleteView = ((ImageView) viewHolder.getView(R.id.pic_del));
        ImageView errorView = ((ImageView) viewHolder.getView(R.id.pic_error));
        TextView uploadView = ((TextView) viewHolder.getView(R.id.pic_upload));
        ((FrameLayout.LayoutParams) picView.getLayoutParams()).width = (imageSize[0]);
        ((FrameLayout.LayoutParams) picView.getLayoutParams()).height = (imageSize[1]);
        if (!TextUtils.isEmpty(data.toString())) {
            ImageLoader.loadUriWithOptions(picView, data, null);
            // An empty listener replaces any add-tile listener that a recycled cell may still
            // carry.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            deleteView.setVisibility(View.VISIBLE);
        } else {
            picView.setImageResource(R.drawable.pic_pl_img_add);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            // GONE, so the add tile shows no delete icon even on a cell that earlier showed a
            // picture.
            deleteView.setVisibility(View.GONE);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up in the adapter's list when tapped rather than at bind
                // time; for equal Uris, indexOf returns the first one.
                listener.onDeleteClick(dataList.indexOf(data));
            }
        });

    }
}
