/*
 * Lists ComicBean items, each with a cover, name, author and a chapter status line, plus a
 * tappable icon that reports the row's position to an OnDeleteListener. getView builds or reuses a
 * ComicDeleteHolder, then fills every field from the comic at that position. The list is swapped
 * wholesale through setData, which redraws at once; the listener given at construction decides
 * what a delete does with the reported position.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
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

import java.util.List;

/**
 * 带删除按钮的漫画列表适配器
 */
public class ComicDeleteAdapter extends BaseListAdapter<ComicBean> {
    private Context mContext;
    /**
     * May be null; taps on the delete icon are then ignored.
     */
    private OnDeleteListener deleteListener;
    private LayoutInflater mInflater;

    public ComicDeleteAdapter(Context context, OnDeleteListener listener) {
        super(context);
        this.mContext = context;
        this.deleteListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComicDeleteHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the row's XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.mkz_item_user_collect_delete, null, false);
            holder = new ComicDeleteHolder();
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.mkz_ck_book_delete);
            holder.coverView = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.mkz_tv_manga_item_name);
            holder.authorView = (TextView) convertView.findViewById(R.id.mkz_book_author);
            holder.chapterView = (TextView) convertView.findViewById(R.id.mkz_chapter_status);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.mkz_iv_manga_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (ComicDeleteHolder) convertView.getTag();
        }

        ComicBean comic = (ComicBean) getItem(position);

        // The row's check button is always hidden in this list; deleting goes through deleteIcon
        // instead.
        holder.deleteButton.setVisibility(View.GONE);

        //获取cover
        String cover = ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x");
        ImageQualityUtil.loadImageWithFallback(mContext, cover, R.drawable.mkz_bg_place_holder, holder.coverView);

        holder.nameView.setText(comic.getComicName());
        holder.authorView.setText(comic.getAuthorName());
        // Finished comics show the end text; otherwise the last chapter title is preferred, then
        // the chapter number, each passed through appendTopicSuffix into mkz_update_to_chapter;
        // with neither, the line is cleared so a recycled row shows nothing stale.
        if (comic.isFinish()) {
            holder.chapterView.setText(R.string.mkz_end);
        } else if (TextUtils.isEmpty(comic.getLastChapterTitle())) {
            if (TextUtils.isEmpty(comic.getChapterNum())) {
                holder.chapterView.setText("");
            } else {
                holder.chapterView.setText(context.getString(R.string.mkz_update_to_chapter, FormatUtils.appendTopicSuffix(comic.getChapterNum())));
            }

        } else {
            holder.chapterView.setText(context.getString(R.string.mkz_update_to_chapter, FormatUtils.appendTopicSuffix(comic.getLastChapterTitle())));
        }
        holder.deleteIcon.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so it captures this call's position; an old one
        // would report the row the view showed before it was recycled.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(position);
                }
            }
        });

        return convertView;
    }

    @Override
    public void setData(List<ComicBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public class ComicDeleteHolder {
        ImageView deleteButton;
        ImageView coverView;
        TextView nameView;
        TextView authorView;
        TextView chapterView;
        ImageView deleteIcon;
    }

    /**
     * Receives the adapter position the row had when it was bound.
     */
    public interface OnDeleteListener {
        void delete(int position);
    }
}
