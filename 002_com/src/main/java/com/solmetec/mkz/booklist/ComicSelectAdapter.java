/*
 * List adapter that shows comics with a check mark and keeps a separate list of the selected ones.
 * selectAll and clearSelection change that list and redraw, and getView reads it to choose each
 * row's check icon. Rows reuse a ViewHolder kept in the view tag.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicSelectAdapter extends BaseListAdapter<ComicBean> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Returned by reference from getSelectedComics, so callers that add or remove entries change
     * what the rows show after the next redraw.
     */
    private List<ComicBean> selectedComics;

    public ComicSelectAdapter(Context context) {
        super(context);
        this.context = context;
        selectedComics = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    public List<ComicBean> getSelectedComics() {
        return selectedComics;
    }

    /**
     * Replaces the selection with every item in dataList. If dataList is empty, the selection ends up empty.
     */
    public void selectAll() {
        selectedComics.clear();
        if(ListUtils.isNotEmpty(dataList)) {
            selectedComics.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedComics.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. Recycled rows take the
        // holder from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_list_item_mkz_home_vertical_comic_item0, null, false);
            holder = new ViewHolder();
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.icon_check);
            holder.statusView = convertView.findViewById(R.id.view_update_all);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.authorText = (TextView) convertView.findViewById(R.id.author_name);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.tv_watch_count);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.icon_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComicBean item = getItem(position);
        // A status of 0 shows the status marker. Every other value hides it.
        if(item.getStatus() == 0) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        holder.checkIcon.setVisibility(View.VISIBLE);
        // The badge is reset before the checks below because a recycled row may still show a badge
        // from an earlier item. When both flags are set, the limit-free badge wins.
        holder.badgeImage.setVisibility(View.GONE);
        if (item.isLimitFree()) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(R.drawable.mkz_ic_fl_xm);
        } else if(item.isVip()) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageResource(R.drawable.mkz_ic_fl_vip);
        }
        // Membership uses List.contains, so it follows ComicBean.equals and not the row position.
        if(ListUtils.isNotEmpty(selectedComics) && selectedComics.contains(item)) {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mkz_icon_selected));
        } else {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mkz_icon_select_nofull));
        }
        ImageQualityUtil.loadImageWithFallback(
                context,
                ImageQualityUtil.getImageUrl(item.getCoverLateral(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_16_9, holder.coverImage);
        holder.nameText.setText(item.getComicName());
        holder.authorText.setText(item.getAuthorName());
        // The view count is cast to int before formatting, and the suffix is appended to the
        // formatted text.
        holder.viewCountText.setText(FormatUtils.formatCountCompact((int) item.getView_count())
                .concat("人气"));
        // The more icon is hidden in every row of this adapter.
        holder.moreIcon.setVisibility(View.GONE);
        return convertView;
    }

    public class ViewHolder{
        ImageView moreIcon;
        ImageView coverImage;
        ImageView checkIcon;
        ImageView badgeImage;
        TextView nameText;
        TextView authorText;
        TextView viewCountText;
        View statusView;
    }
}
