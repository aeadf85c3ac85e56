/*
 * Binds novel chapters into directory rows of a RecyclerView, marking the current chapter,
 * chapters started within the last day, VIP and paid chapters, and bought or downloaded ones.
 * bindItem sets the shared parts and the item tag, then hands off to bindNormalStyle when mode is
 * 16 or bindCacheStyle when it is 17. Clicks come back through onClick, which reads the chapter
 * from the tag and passes it to the OnChapterClickListener. The current chapter id and the
 * discount type are adapter-wide state, and changing either rebinds every row.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChapterDirectoryAdapter extends BaseListAdapter2<NovelChapter, ChapterDirectoryAdapter.ChapterViewHolder> implements View.OnClickListener {

    /**
     * Created once from the context in the constructor and reused by createItemViewHolder for
     * every row.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Id of the row highlighted as current; compared with TextUtils.equals, so a null id matches
     * only a null chapter id.
     */
    private String chapterId;

    /**
     * Row style selector: 16 runs bindNormalStyle, 17 runs bindCacheStyle, and any other value
     * binds only the title, the time and the label text.
     */
    private int mode = 0;
    /**
     * Null until setItemClickListener is called; onClick ignores clicks while it is null.
     */
    ChapterDirectoryAdapter.OnChapterClickListener listener;

    /**
     * The novel's limited-free state from the discounts request: 0 none, 1 free for signed-in
     * readers, 2 free for everyone. While free applies, paid chapters show no paid mark.
     */
    private int discountType = 0;

    /**
     * Rebinds all rows because isLimitedFree is read while binding, so visible paid marks must be
     * redrawn.
     */
    public void setDiscountType(int discountType) {
        this.discountType = discountType;
        notifyDataSetChanged();
    }

    /**
     * Evaluated on each bind, so login state is read at that moment; for example, type 1 while
     * logged out returns false and paid marks stay visible.
     */
    private boolean isLimitedFree() {
        return discountType == 2 || (discountType == 1 && com.solmetec.library.utils.UserManager.isLogin());
    }

    public ChapterDirectoryAdapter(Context context, String chaperId, List<NovelChapter> list, int mode) {
        super(list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chapterId = chaperId;
        this.mode = mode;
    }

    public ChapterDirectoryAdapter(Context context, String chaperId, List<NovelChapter> list, int mode, int flag) {
        super(list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chapterId = chaperId;
        this.mode = mode;
    }

    @Override
    protected void bindItem(ChapterViewHolder holder, NovelChapter data, int position, int itemViewType) {
        // The chapter is stored on the row view so onClick can recover it from the clicked view.
        holder.itemView.setTag(data);
        // The isNew check below scales start_time from seconds to milliseconds and compares the
        // age with 86400000 ms (24 hours); a chapter started 3 hours ago gives 10800000 and counts
        // as new, and a start time in the future gives a negative age and also counts as new.
        boolean isCurrent = TextUtils.equals(chapterId, data.getChapter_id());
        // 一天内更新的章节
        boolean isNew = System.currentTimeMillis() - data.getStart_time() * 1000L < 86400000L;
        // Set on every bind because holders are recycled and would otherwise keep another
        // chapter's selected state.
        holder.itemView.setSelected(isCurrent);
        // The title colour is reset on each bind so a recycled row drops the green current-chapter
        // colour; the cache style then replaces it with its theme colour.
        holder.titleView.setTextColor(holder.rootLayout.getResources().getColor(R.color.mkz_black1));
        // A new formatter is made for each bind; the row shows the chapter start time as
        // year-month-day.
        SimpleDateFormat sdf = TimeUtils.createDateFormat("yyyy-MM-dd");
        String title = data.getTitle();
        String updateTime = sdf.format(new Date(data.getStart_time() * 1000L));
        // Default label text; the style methods replace it when a chapter is bought or downloaded.
        String chapterCacheStatus = " 【" + context.getString(R.string.mkz_have_cache) + "】";
        holder.cacheStatusView.setText(chapterCacheStatus);

        // Mode 16 hides the label first, and bindNormalStyle shows it again only for a bought or
        // downloaded chapter.
        if (mode == 16) {
            holder.cacheStatusView.setVisibility(View.GONE);
            bindNormalStyle(holder, data, isCurrent, isNew);
        } else if (mode == 17) {
            bindCacheStyle(holder, data, isCurrent, isNew);
        }

        // Title and time are set after the style branch, so they are filled in for every mode.
        holder.titleView.setText(title);
        holder.timeView.setText(updateTime);
    }

    /**
     * The left icon shows the VIP mark first; otherwise the paid mark is hidden once the chapter
     * is bought or while limited free applies. For the label, bought is checked before downloaded.
     * The row gets a green title and a tinted background when current, otherwise the new icon when
     * recent, and in both other cases the background is reset to white so recycled rows lose the
     * tint.
     */
    private void bindNormalStyle(ChapterViewHolder holder, NovelChapter data, boolean isCurrent, boolean isNew) {
        holder.timeView.setVisibility(View.VISIBLE);
        holder.rightIcon.setVisibility(View.GONE);
        // 新增会员免费标识
        if (data.isVip()) {
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setImageResource(R.drawable.ic_readlist_tw_vip);
        } else if (data.getPrice() > 0) {
            //如果已购买，需要消失掉
            if (data.hasBought() || isLimitedFree()) {
                holder.leftIcon.setVisibility(View.GONE);
            } else {
                holder.leftIcon.setVisibility(View.VISIBLE);
            }
            holder.leftIcon.setImageResource(R.drawable.mkz_ic_readlist_sf);
        } else {
            holder.leftIcon.setVisibility(View.GONE);
        }
        // Bought is checked before download, so a paid chapter that is both bought and downloaded
        // shows 已购买.
        if (data.getPrice() > 0 && data.hasBought()) {
            // 已购买
            holder.cacheStatusView.setText("已购买");
            holder.cacheStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_gm, 0, 0, 0);
            holder.cacheStatusView.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setCompoundDrawablePadding(DisplayUtils.dpToPx(2.0F));
        } else if (data.isDownload()) {
            // 已缓存
            holder.cacheStatusView.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setText("· 已下载");
            holder.cacheStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_hc, 0, 0, 0);
            holder.cacheStatusView.setCompoundDrawablePadding(DisplayUtils.dpToPx(2.0F));
        } else {
            holder.cacheStatusView.setVisibility(View.GONE);
        }

        // 当前章节
        if (isCurrent) {
            // Current takes precedence over new, so the current chapter shows no new icon even if
            // it started today.
            holder.rightIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(holder.rootLayout.getResources().getColor(R.color.mkz_color_green));
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getResources().getColor(R.color.mkz_color_f5f9f9));
        } else if (isNew) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setImageResource(R.drawable.mkz_ic_readlist_new);
            // The white background is reapplied because a recycled row may still carry the
            // current-chapter tint.
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getResources().getColor(R.color.mkz_white));
        } else {
            holder.rightIcon.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getResources().getColor(R.color.mkz_white));
        }
    }

    /**
     * Hides the time info, the time and the right icon, and takes its colours through
     * ThemeManager.getNightResource. Unlike the normal style, only a purchase hides the paid mark,
     * and in the label download is checked before purchase.
     */
    private void bindCacheStyle(ChapterViewHolder holder, NovelChapter data, boolean isCurrent, boolean isNew) {
        holder.timeInfoLayout.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        holder.rightIcon.setVisibility(View.GONE);
        // INVISIBLE keeps the icon's space in the layout, so titles line up whether or not the
        // current-chapter icon shows.
        holder.lookIcon.setVisibility(View.INVISIBLE);
        holder.titleView.setTextColor(holder.rootLayout.getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_color)));
        holder.cacheStatusView.setTextColor(holder.rootLayout.getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_color4)));
        // 新增会员免费标识
        if (data.isVip()) {
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setImageResource(ThemeManager.getNightResource(R.drawable.ic_readlist_tw_vip));
        } else if (data.getPrice() > 0) {
            //如果已购买，需要消失掉
            if (data.hasBought()) {
                holder.leftIcon.setVisibility(View.GONE);
            } else {
                holder.leftIcon.setVisibility(View.VISIBLE);
            }
            holder.leftIcon.setImageResource(R.drawable.mkz_ic_readlist_sf);
        } else {
            holder.leftIcon.setVisibility(View.GONE);
        }

        // 缓存及购买状态
        if (data.isVip() && UserManager.isInitialized) {
            // While UserManager.isInitialized is set, a VIP chapter shows no label even when it is
            // downloaded or bought.
            holder.cacheStatusView.setVisibility(View.GONE);
        } else if (data.isDownload()) {
            // 已缓存
            holder.timeInfoLayout.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setText("/已缓存/");
        } else if (data.getPrice() > 0 && data.hasBought()) {
            // Reached only for paid chapters that are bought but not downloaded; the time info row
            // is shown again because it was hidden at the top of this method.
            holder.timeInfoLayout.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setVisibility(View.VISIBLE);
            holder.cacheStatusView.setText("/已购买/");
        } else {
            holder.cacheStatusView.setVisibility(View.GONE);
        }

        // 当前章节
        if (isCurrent) {
            // The current chapter shows the look icon and its title takes the chosen-text theme
            // colour over the one set above.
            holder.lookIcon.setVisibility(View.VISIBLE);
            holder.lookIcon.setImageResource(ThemeManager.getNightResource(R.drawable.mkz_ic_read_kd));
            holder.rightIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(holder.rootLayout.getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_dir_choose_text_color)));
        } else if (!isNew) {
            holder.rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener is attached once per created row; binding only changes the tag, so
     * recycled rows need no new listener.
     */
    @Override
    protected ChapterDirectoryAdapter.ChapterViewHolder createItemViewHolder(ViewGroup view, int viewType) {
        View itemView = inflater.inflate(R.layout.mkz_item_directory_layout, view, false);
        itemView.setOnClickListener(this);
        return new ChapterDirectoryAdapter.ChapterViewHolder(itemView);
    }

    public void setItemClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row.
     */
    public void refresh(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Views without a chapter tag are ignored, as are clicks made before a listener is set.
        if (view.getTag() instanceof NovelChapter && listener != null) {
            listener.onChapterClick(view, (NovelChapter) view.getTag());
        }
    }

    public void setCurrentChapterId(String currentChapterId) {
        // The same id, including both null, returns early to skip a full rebind.
        if (TextUtils.equals(currentChapterId, this.chapterId)) {
            return;
        }
        this.chapterId = currentChapterId;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ImageView lookIcon;
        TextView titleView;
        TextView cacheStatusView;
        TextView timeView;
        ImageView rightIcon;
        ImageView leftIcon;
        LinearLayout timeInfoLayout;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.novel_dir_root);
            lookIcon = itemView.findViewById(R.id.chapter_iv_look);
            titleView = itemView.findViewById(R.id.chapter_title);
            cacheStatusView = itemView.findViewById(R.id.chapter_cache_status);
            timeView = itemView.findViewById(R.id.chapter_time);
            rightIcon = itemView.findViewById(R.id.chapter_right);
            leftIcon = itemView.findViewById(R.id.chapter_left);
            timeInfoLayout = itemView.findViewById(R.id.time_info);
        }
    }

    public interface OnChapterClickListener {
        void onChapterClick(View view, NovelChapter chapter);
    }
}
