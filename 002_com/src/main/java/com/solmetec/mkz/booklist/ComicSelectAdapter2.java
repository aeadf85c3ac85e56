/*
 * Shows ComicBean items with a check mark that reflects a selection kept in selectedComics, for
 * picking several comics at once. selectAvailable fills the selection with every comic whose
 * status is not 0, and clearSelection empties it; both redraw the list so getView paints the check
 * icons from the current selection. getView only reads the selection and attaches no tap handling,
 * so callers change single entries through the list returned by getSelectedComics.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

/**
 * 可多选的漫画列表适配器
 */
public class ComicSelectAdapter2 extends BaseListAdapter<ComicBean> {
    private Context mContext;
    /**
     * Membership is tested with contains, so selection follows ComicBean equality.
     */
    private List<ComicBean> selectedComics;
    private LayoutInflater mInflater;

    public ComicSelectAdapter2(Context context) {
        super(context);
        this.mContext = context;
        this.selectedComics = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the field itself, so a caller that edits it must call notifyDataSetChanged for the
     * check icons to update.
     */
    public List<ComicBean> getSelectedComics() {
        return selectedComics;
    }

    public void selectAvailable() {
        // Cleared first, so repeated calls never duplicate entries.
        selectedComics.clear();
        if (ListUtils.isNotEmpty(dataList)) {
            for (ComicBean comic : dataList) {
                // Status 0 comics are skipped; they are the same ones getView marks with the
                // badge.
                if (comic.getStatus() != 0) {
                    selectedComics.add(comic);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedComics.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ComicViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mkz_item_manga_shelf_comic, null, false);
            holder = new ComicViewHolder();
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.mkz_ck_book_delete);
            holder.finishedBadge = convertView.findViewById(R.id.mkz_tv_finished);
            holder.coverView = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.mkz_tv_manga_item_name);
            holder.authorView = (TextView) convertView.findViewById(R.id.mkz_book_author);
            holder.statusView = (TextView) convertView.findViewById(R.id.mkz_chapter_status);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_flag);

            convertView.setTag(holder);
        } else {
            holder = (ComicViewHolder) convertView.getTag();
        }
        final ComicBean comic = (ComicBean) getItem(position);

        // The badge shows only for status 0; the else branch resets recycled rows.
        if (comic.getStatus() == 0) {
            holder.finishedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.finishedBadge.setVisibility(View.GONE);
        }

        holder.checkIcon.setVisibility(View.VISIBLE);
        // Checked drawable when the comic is in the selection, unchecked otherwise; both branches
        // set an image so a recycled row never keeps a stale mark.
        if (ListUtils.isNotEmpty(selectedComics) && selectedComics.contains(comic)) {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mkz_ic_book_checked));
        } else {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mkz_ic_book_uncheck));
        }

        //获取cover
        String cover = ImageQualityUtil.getImageUrl(comic.getCoverLateral(), "!cover-200-x");
        // Uses the lateral cover with the 16:9 loading drawable, where the delete list uses the
        // plain cover.
        ImageQualityUtil.loadImageWithFallback(mContext, cover, R.drawable.mkz_bg_loading_img_16_9, holder.coverView);

        holder.nameView.setText(comic.getComicName());
        holder.authorView.setText(comic.getAuthorName());
        // End text for finished comics; otherwise the last chapter title, else the chapter number,
        // each through appendTopicSuffix into mkz_update_chapter_to, and an empty line when
        // neither exists.
        if (comic.isFinish()) {
            holder.statusView.setText(R.string.mkz_end);
        } else if (TextUtils.isEmpty(comic.getLastChapterTitle())) {
            if (TextUtils.isEmpty(comic.getChapterNum())) {
                holder.statusView.setText("");
            } else {
                holder.statusView.setText(context.getString(R.string.mkz_update_chapter_to, FormatUtils.appendTopicSuffix(comic.getChapterNum())));
            }
        } else {
            holder.statusView.setText(context.getString(R.string.mkz_update_chapter_to, FormatUtils.appendTopicSuffix(comic.getLastChapterTitle())));
        }
        // The flag icon is always hidden in this list.
        holder.flagIcon.setVisibility(View.GONE);

        return convertView;
    }

    public class ComicViewHolder {
        ImageView checkIcon;
        ImageView coverView;
        TextView nameView;
        TextView authorView;
        TextView statusView;
        ImageView flagIcon;
        View finishedBadge;
    }
}
