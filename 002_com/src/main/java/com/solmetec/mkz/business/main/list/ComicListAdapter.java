/*
 * Fills list rows with a comic's cover, name, labels, feature text and author, reusing row views
 * through a ViewHolder stored as the view tag. Each row's click target carries its position as a
 * tag, which onClick reads back to open ReadActivity for that comic.
 */
package com.solmetec.mkz.business.main.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.List;

/**
 * 作品列表显示
 */

public class ComicListAdapter extends BaseListAdapter<ComicBean> implements View.OnClickListener {

    /**
     * A single layout-params instance is shared by every label view the adapter creates, so its
     * right margin applies to all of them.
     */
    private LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Label paddings in pixels, converted once in the constructor from 6dp and 1dp instead of per
     * row.
     */
    private int horizontalPadding;
    private int verticalPadding;

    public ComicListAdapter(Context context) {
        super(context);
        labelLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 3);
        horizontalPadding = DisplayUtils.dpToPx(context, 6);
        verticalPadding = DisplayUtils.dpToPx(context, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when no recycled view is passed in;
        // otherwise the holder saved in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_main_comic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComicBean comic = getItem(position);
        // The cover URL is built by getImageUrl with the given suffix string, and the loading
        // drawable serves as the fallback image.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, holder.coverImage);

        holder.nameView.setText(comic.getComicName());
        // A recycled row still holds the previous comic's labels, so they are removed before the
        // new ones are added.
        holder.labelContainer.removeAllViews();
        // One 9sp label view is created per parsed tag, and an empty result adds none.
        List<String> labels = FormatUtils.parseTagIds(comic.getLabel());
        if (!ListUtils.isEmpty(labels)) {
            for (String label : labels) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                textView.setTextColor(context.getResources().getColor(R.color.mkz_black3));
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setBackgroundResource(R.drawable.mkz_shape_label_bg);
                textView.setText(label);
                textView.setLayoutParams(labelLayoutParams);
                holder.labelContainer.addView(textView);
            }
        }
        holder.featureView.setText(comic.getFeature());
        holder.authorView.setText(comic.getAuthorName());
        // Storing the position here lets a single listener, this adapter, serve every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The instanceof check skips views whose tag is not an Integer position, so clicks on them
        // do nothing.
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            ComicBean comic = getItem(position);
            context.startActivity(ReadActivity.createIntent(context, comic, false));
        }
    }

    private class ViewHolder {
        final ImageView coverImage;
        final TextView nameView;
        final LinearLayout labelContainer;
        final TextView featureView;
        final TextView authorView;
        final View itemView;

        ViewHolder(View v) {
            coverImage = (ImageView) v.findViewById(com.umeng.umcrash.R.id.image);
            nameView = (TextView) v.findViewById(R.id.name);
            labelContainer = (LinearLayout) v.findViewById(R.id.mkz_label_container);
            featureView = (TextView) v.findViewById(R.id.feature);
            authorView = (TextView) v.findViewById(R.id.author);
            itemView = v.findViewById(R.id.mkz_item);
        }
    }
}
