/*
 * Binds cached-chapter rows and keeps the selection state used when choosing chapters to cache.
 * getView combines each ChapterCacheInfo's status, price, VIP flag, purchase state and start time
 * with the user's VIP standing and read-card end time from UserManager. From these it picks a
 * background, text colour, badge, lock icon and corner mark. The selection methods treat status 0
 * as unselected and 1 as selected, change those statuses directly in the adapter's data list and
 * then refresh the view. isChapterForeStall and canCache both look up the matching entry in the
 * separate chapterInfos list by chapter ID.
 */
package com.solmetec.mkz.business.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 章节缓存adapter
 */
public class ChapterCacheAdapter extends BaseListAdapter<ChapterCacheInfo> {
    /**
     * Used to resolve colours in getView.
     */
    private Context context;
    /**
     * Chapter list consulted by ID in isChapterForeStall and canCache; a cached chapter with no
     * entry here counts as neither ForeStall nor blocked from caching.
     */
    private List<ChapterInfo> chapterInfos;
    /**
     * Gates the paid-chapter conditions in getView: when false, price alone never triggers the
     * alternate selected background or the lock for unbought chapters.
     */
    private boolean paidChapterEnabled = false;

    public ChapterCacheAdapter(Context context, List<ChapterCacheInfo> data,List<ChapterInfo> chapterInfos, boolean paidChapterEnabled) {
        super(context, data);
        this.context = context;
        this.paidChapterEnabled = paidChapterEnabled;
        this.chapterInfos = chapterInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the recycled row's holder when its tag is a ViewHolder; otherwise a new holder is
        // built, and that holder is not stored back on the view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_directory, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            if (convertView.getTag() instanceof ViewHolder)
                viewHolder = (ViewHolder) convertView.getTag();
            else
                viewHolder = new ViewHolder(convertView);
        }

        ChapterCacheInfo chapterInfo = getItem(position);

        // Both sides are in seconds: the millisecond clock is divided by 1000 before being
        // compared with the read-card end time, and the card still counts as valid at the exact
        // end second.
        long currentTime = System.currentTimeMillis() / 1000;
        long vipExpiredTime = UserManager.getInstance().getFundInfo().getRead_card_end_time();
        boolean vipValid = currentTime <= vipExpiredTime;
        //背景
        if (chapterInfo.getStatus() == 1) {
            // Status 1 is the selected state, and it gets one of two backgrounds with white text.
            String buyStatus = chapterInfo.getBuyStatus();
            // && binds tighter than ||, so the alternate background applies in two cases. The
            // first is a buyStatus that is non-empty and neither "0" nor "1". The second is a
            // priced chapter not marked "1", with a valid read card, paid chapters enabled, and
            // user and chapter not both VIP. Example: buyStatus "2" takes the first case
            // regardless of price; buyStatus "1" with price 5 falls to the other background.
            if (StringUtils2.isNotEmpty(buyStatus) && !buyStatus.equals("0") && !buyStatus.equals("1")
                    || chapterInfo.getPrice() > 0 && !"1".equals(buyStatus) && vipValid && paidChapterEnabled
                    && (!UserManager.getInstance().isVip() || !chapterInfo.isVip())) {
                viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_80b4f7_redius_4);
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_ff7830_redius_4);
            }
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_white));
        } else if (chapterInfo.getStatus() == 10) {
            // Statuses 10, 20, 30, 40 and 50 all get this same background and dark text.
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff2ec_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        } else if (chapterInfo.getStatus() == 20) {
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff2ec_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        } else if (chapterInfo.getStatus() == 40) {
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff2ec_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        } else if (chapterInfo.getStatus() == 30) {
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff2ec_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        } else if (chapterInfo.getStatus() == 50) {
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff2ec_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        } else {
            // Any other status, including 0 (unselected), gets a third background.
            viewHolder.rootView.setBackgroundResource(R.drawable.mkz_bg_rectangle_f6f6f7_redius_4);
            viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        }
        viewHolder.numberText.setText(chapterInfo.getShowNumber());

        //角标与锁图标
        if (chapterInfo.getStatus() == 1) {
            // For a selected row the badge depends first on whether user and chapter are both VIP,
            // then on price; the lock test below may hide it again.
            if (UserManager.getInstance().isVip() && chapterInfo.isVip()) {
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
                viewHolder.vipBadge.setImageResource(R.drawable.mkz_bm_drawable_89a);
            } else if (chapterInfo.getPrice() > 0) {
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
                viewHolder.vipBadge.setImageResource(R.drawable.mkz_bm_drawable_893);
            } else {
                viewHolder.vipBadge.setVisibility(View.GONE);
            }
            // The lock shows when the chapter is bought, or when it is priced with a valid read
            // card and paid chapters enabled. Showing the lock also hides the badge, so the lock
            // wins over any badge set above.
            if (!chapterInfo.hasBought() && !(chapterInfo.getPrice() > 0 && vipValid && paidChapterEnabled)) {
                viewHolder.lockIcon.setVisibility(View.GONE);
            } else {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
                viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_890);
                viewHolder.vipBadge.setVisibility(View.GONE);
            }

        } else  if (chapterInfo.isVip()) { //vip章节
            // VIP chapter and VIP user: only status 50 shows a lock, using the image status 50
            // gets in every non-selected branch.
            if (UserManager.getInstance().isVip()) {
                if (chapterInfo.getStatus() == 50) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_891);
                } else {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                }
            } else {
                // Non-VIP user: same bought-or-eligible test as the selected branch; status 50
                // then swaps in its own lock image.
                if (!chapterInfo.hasBought() && !(chapterInfo.getPrice() > 0 && vipValid && paidChapterEnabled)) {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_88f);
                    if (chapterInfo.getStatus() == 50) {
                        viewHolder.lockIcon.setVisibility(View.VISIBLE);
                        viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_891);
                    }
                }
            }
            // Every non-selected VIP chapter keeps this badge visible, whatever the lock state.
            viewHolder.vipBadge.setVisibility(View.VISIBLE);
            viewHolder.vipBadge.setImageResource(R.drawable.mkz_bm_drawable_89d);
        } else if (chapterInfo.getPrice() > 0) { //付费
            // The price > 0 term repeats this branch's own condition, so only purchase, the read
            // card and paidChapterEnabled decide here; badge and lock never show together in this
            // branch.
            if (!chapterInfo.hasBought() && !(chapterInfo.getPrice() > 0 && vipValid && paidChapterEnabled)) {
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
                viewHolder.vipBadge.setImageResource(R.drawable.mkz_bm_drawable_89c);
            } else {
                viewHolder.vipBadge.setVisibility(View.GONE);
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
                viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_88f);
                if (chapterInfo.getStatus() == 50) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_891);
                }
            }
        } else { //普通：非VIP，非付费
            // Free non-VIP chapters show a lock only at status 50 and never show a badge.
            if (chapterInfo.getStatus() == 50) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
                viewHolder.lockIcon.setImageResource(R.drawable.mkz_bm_drawable_891);
            } else {
                viewHolder.lockIcon.setVisibility(View.GONE);
            }
            viewHolder.vipBadge.setVisibility(View.GONE);
        }

        //离现在的时间小于一周，并且未阅读
        long nowMillis = TimeUtils.getNowMillis();
        // startTime is in seconds and is scaled to milliseconds; 604800000 ms is 7 × 24 × 3600 ×
        // 1000, one week. Example: a start three days ago gives 259200000, so the chapter is new;
        // a future start gives a negative difference and also counts as new.
        long targetTime = chapterInfo.getStartTime() * 1000L;
        boolean isNew = nowMillis - targetTime < 604800000L;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.markIcon.getLayoutParams();
        // Margins are reset on every bind because a recycled row may still carry the zero margins
        // set for the ForeStall mark; setMargins edits the params object in place.
        params.setMargins(0, DisplayUtils.dpToPx(3.0F),DisplayUtils.dpToPx(6.0F), 0);
        // The ForeStall mark takes priority over the new-and-unread mark.
        if (isChapterForeStall(chapterInfo)) {
            viewHolder.markIcon.setVisibility(View.VISIBLE);
            viewHolder.markIcon.setImageResource(R.drawable.ic_hczjlist_qxk);
            params.setMargins(0, 0, 0, 0);
        } else {
            if (isNew && !chapterInfo.isRead()) {
                viewHolder.markIcon.setVisibility(View.VISIBLE);
                viewHolder.markIcon.setImageResource(R.drawable.mkz_bm_drawable_a18);
            } else {
                viewHolder.markIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Builds a probe holding only the chapter ID and finds it with List.indexOf, so the match
     * depends on ChapterInfo.equals comparing that ID; each call scans chapterInfos linearly.
     */
    boolean isChapterForeStall(ChapterCacheInfo chapterInfo) {
        ChapterInfo comicChapter = new ChapterInfo();
        comicChapter.setChapterId(chapterInfo.getChapterId());
        int index = chapterInfos.indexOf(comicChapter);
        if (index != -1) {
            ChapterInfo chapter = chapterInfos.get(index);
            if (chapter.isForeStall()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Blocks caching only for a chapter found in chapterInfos that is ForeStall and not
     * AcvanceBuy; chapters absent from that list can always be cached.
     */
    boolean canCache(ChapterCacheInfo chapterInfo) {
        ChapterInfo comicChapter = new ChapterInfo();
        comicChapter.setChapterId(chapterInfo.getChapterId());
        int index = chapterInfos.indexOf(comicChapter);
        if (index != -1) {
            ChapterInfo chapter = chapterInfos.get(index);
            if (chapter.isForeStall() && !chapter.isAcvanceBuy()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Only selected rows (status 1) go back to 0; rows in any other status are left untouched.
     */
    public void deselectAll() {
        //取消全部选中，将已选中的设置为未选中状态
        for (ChapterCacheInfo chapterInfo : dataList) {
            if (chapterInfo.getStatus() == 1) {
                chapterInfo.setStatus(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts rows in status 0 or 1 that canCache allows; since canCache scans chapterInfos for
     * each row, the cost grows with both list sizes.
     */
    public int countSelectable() {
        int n = 0;
        for (ChapterCacheInfo chapterInfo : dataList) {
            if (chapterInfo.getStatus() == 1
                    || chapterInfo.getStatus() == 0) {

                if (canCache(chapterInfo)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Returns a new list holding the same ChapterCacheInfo objects whose status is 1, in current
     * display order.
     */
    public List<ChapterCacheInfo> getSelectedChapters() {
        List<ChapterCacheInfo> result = new ArrayList<>();
        for (ChapterCacheInfo chapterInfo : dataList) {
            if (chapterInfo.getStatus() == 1) {
                result.add(chapterInfo);
            }
        }
        return result;
    }

    public void selectAll() {
        //选中全部可缓存章节，将没有被选中的设置为选中状态
        for (ChapterCacheInfo chapterInfo : dataList) {
            // Only unselected rows that canCache allows move to 1; rows already at 1 and rows in
            // other statuses stay as they are.
            if (chapterInfo.getStatus() == 0 && canCache(chapterInfo)) {
                chapterInfo.setStatus(1);
            }
        }
        notifyDataSetChanged();
    }

    public void reverseOrder() {
        // Reverses dataList in place, so row positions and the order returned by
        // getSelectedChapters flip too.
        Collections.reverse(dataList);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, found by ID once per holder, so getView need not search for
     * them again.
     */
    private class ViewHolder {
        final ImageView markIcon;
        final ImageView lockIcon;
        final ImageView vipBadge;
        final View rootView;
        final TextView numberText;

        ViewHolder(View view) {
            rootView = view.findViewById(R.id.root);
            vipBadge = view.findViewById(R.id.vipBadge);
            markIcon = view.findViewById(R.id.markIcon);
            lockIcon = view.findViewById(R.id.lockIcon);
            numberText = view.findViewById(R.id.numberText);
        }
    }
}
