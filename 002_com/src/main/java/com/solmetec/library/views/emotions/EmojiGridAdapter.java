/*
 * Grid adapter for one emoji page that builds each cell from a FaceBean in one of two modes. Mode
 * 1 shows the title as large black text; any other mode shows a Glide-loaded image with the title
 * as a caption underneath. getItem returns a mode-dependent string for the cell: either the title
 * itself or a bracketed id token.
 */
package com.solmetec.library.views.emotions;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmetec.library.utils.FaceUtils;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {


    private Context context;
    private List<FaceUtils.FaceBean> items;
    private int itemSize;
    /**
     * Value 1 selects the text layout, and every other value selects the image layout.
     */
    private int mode;

    public EmojiGridAdapter(Context context, List<FaceUtils.FaceBean> items, int itemSize, int mode) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mode == 1) {
            TextView textView = new TextView(context);
            // Text cells are itemSize squares with a tenth of the size as padding on each side, so
            // a 120 px cell gets 12 px.
            textView.setPadding(itemSize / 10, itemSize / 10, itemSize / 10, itemSize / 10);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.BLACK);
            textView.setText(items.get(position).title);
            textView.setTextSize(24);
            return textView;
        } else {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView imageView = new ImageView(context);
            // Image cells are padded by an eighth instead, so a 120 px cell gets 15 px.
            imageView.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
            imageView.setLayoutParams(params);
            String emoticonName = items.get(position).title;
            // Glide loads asynchronously; the ImageView is added to the layout at once and shows
            // the image when it arrives.
            Glide.with(context).load(items.get(position).url + "!face-100").into(imageView);
            linearLayout.addView(imageView);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams);
            textView.setText(emoticonName);
            linearLayout.addView(textView);
            return linearLayout;
        }
    }


    @Override
    public String getItem(int position) {
        if (mode == 1) {
            return items.get(position).title;
        } else {
            // Image items yield a token built from the id, so id 12 gives "[#12]".
            return "[#" + items.get(position).id + "]";
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they only identify an item while the list stays unchanged.
        return position;
    }
}
