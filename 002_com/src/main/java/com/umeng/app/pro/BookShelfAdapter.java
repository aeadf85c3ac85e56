/*
 * Renders book-list rows for a list view from BookBean items and recycles row views through a
 * holder stored in the view tag. A book whose id is the string "-1" is drawn as the fixed 新建书单
 * entry, with a create icon and its counters hidden. Any other book shows its title, comic count,
 * formatted collection count and a cover loaded into a box sized once in the constructor.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.BookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

/**
 * 书单列表 Adapter
 */

public class BookShelfAdapter extends BaseListAdapter<BookBean> {
    private LayoutInflater inflater;

    private int coverWidth;
    private int coverHeight;

    public BookShelfAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // The cover box is 105 by 70 dp converted to pixels once, a 3:2 width-to-height box passed
        // to every cover load.
        coverWidth = DisplayUtils.dpToPx(this.context, 105);
        coverHeight = DisplayUtils.dpToPx(this.context, 70);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child lookups happen only when a row is first inflated; a recycled row reuses the holder
        // taken from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_book_shelf, null, false);
            viewHolder = new ViewHolder();
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.cover);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);// 书单标题
            viewHolder.countView = (TextView) convertView.findViewById(R.id.chapter_count);
            viewHolder.dividerView = convertView.findViewById(R.id.divider);
            viewHolder.collectionIcon = convertView.findViewById(R.id.collecion_icon);
            viewHolder.collectionCountView = (TextView) convertView.findViewById(R.id.collecion_count);
            viewHolder.collectionInfo = convertView.findViewById(R.id.collection_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BookBean book = getItem(position);
        // Both branches set every visibility they touch, so a recycled row that last showed the
        // other kind of entry is fully switched over.
        if (TextUtils.equals("-1", book.getBook_id())) {
            viewHolder.titleView.setText("新建书单");
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.coverImage.setImageResource(R.drawable.mkz_ic_create_list);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.collectionIcon.setVisibility(View.GONE);
            viewHolder.collectionInfo.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(book.getTitle());
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.collectionIcon.setVisibility(View.VISIBLE);
            viewHolder.collectionInfo.setVisibility(View.VISIBLE);
            viewHolder.collectionCountView.setText(FormatUtils.formatCount(book.getCollection_count()));
            // The count text is the number followed by the mkz_part string, so a comic count of 12
            // gives 12 plus that string.
            viewHolder.countView.setText(book.getComic_count() + context.getString(R.string.mkz_part));

            // An empty or null cover URL shows a local placeholder instead of starting a network
            // load.
            if (TextUtils.isEmpty(book.getCover())) {
                viewHolder.coverImage.setImageResource(R.drawable.mkz_bg_loading_img_3_4);
            } else {
                ImageQualityUtil.loadImageWithRatio(context, book.getCover(), R.drawable.mkz_bg_loading_img_3_2, viewHolder.coverImage, coverWidth, coverHeight, false, "!banner-600-x");
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView can skip findViewById when a row is reused.
     */
    public class ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView countView;
        View dividerView;
        View collectionIcon;
        TextView collectionCountView;
        View collectionInfo;
    }
}
