/*
 * Builds one chapter row in a comic's directory from a ChapterInfo. It inflates the row layout
 * into itself, then sets the date, cover and title, plus lock, price, video, bought, download and
 * advance icons, from the chapter's flags and the user's read-card status. Taps on the chapter
 * area or on the advance-release prompt go to a ChapterActionListener set through setOnClickEvent.
 * All data binding happens once in the constructor, so after a release only refreshAdvanceState
 * updates the row.
 */
package com.solmetec.mkz.business.detail.directory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.business.user.UserManager;

public class DirectoryView extends LinearLayout {

    TextView titleView;
    ImageView badgeView;
    FrameLayout chapterLayout;
    LinearLayout advanceLayout;
    TextView starText;
    ImageView advanceIcon;

    ChapterActionListener listener;
    /**
     * Whether read cards apply to this comic; combined with card validity and price to hide the
     * lock and price icons.
     */
    boolean canUseCard;
    ChapterInfo chapterInfo;


    public DirectoryView(Context context, ChapterInfo chapterInfo, boolean canUseCard) {
        super(context);
        this.chapterInfo = chapterInfo;
        this.canUseCard = canUseCard;
        initViews();
    }

    /**
     * Looks up views before the null check so the fields exist even without data. The XML
     * constructors never set chapterInfo, so for them this returns early with no data bound and no
     * click listeners.
     */
    private void initViews() {
        boolean readCard = false;
        // The end time is compared in epoch seconds, so the card still counts during its final
        // second.
        if (System.currentTimeMillis() / 1000L <= UserManager.getInstance().getFundInfo().getRead_card_end_time()) {
            readCard = true;
        }
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comic_detail_directory, this, true);
        ImageView ivCover = (ImageView) parent.findViewById(R.id.iv_cover);
        titleView = (TextView) parent.findViewById(R.id.tv_title);
        TextView tvDate = (TextView) parent.findViewById(R.id.tv_date);
        badgeView = (ImageView) parent.findViewById(R.id.iv_badge);
        chapterLayout = (FrameLayout) parent.findViewById(R.id.fl_chapter);
        advanceLayout = (LinearLayout) parent.findViewById(R.id.ll_advance);
        starText = (TextView) parent.findViewById(R.id.tv_stars_tips);
        advanceIcon = (ImageView) parent.findViewById(R.id.iv_advance);
        ImageView ivLock = (ImageView) parent.findViewById(R.id.iv_lock);
        ImageView ivPrice = (ImageView) parent.findViewById(R.id.iv_price);
        ImageView ivVideo1 = (ImageView) parent.findViewById(R.id.iv_chapter_video1);
        ImageView ivVideo2 = (ImageView) parent.findViewById(R.id.iv_chapter_video2);
        ImageView ivDownload = (ImageView) parent.findViewById(R.id.iv_download);
        ImageView ivBought = (ImageView) parent.findViewById(R.id.iv_bought);
        if (chapterInfo == null) {
            return;
        }
        // Start time is stored in seconds and converted to milliseconds for the formatter.
        tvDate.setText(TimeFormatter.formatDate(chapterInfo.getStartTime() * 1000L));
        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(chapterInfo.getCover(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_4_3, ivCover);
        titleView.setText(chapterInfo.getTitle());
        ivVideo1.setVisibility(chapterInfo.isVideo() ? VISIBLE : GONE);
        ivVideo2.setVisibility(chapterInfo.isVideo() ? VISIBLE : GONE);
        // VIP-exclusive chapters always show the VIP lock and skip the bought, read-card and price
        // checks.
        if (chapterInfo.isVipExclusive()) {
            ivLock.setImageResource(R.drawable.mkz_icon_lock_vip);
            ivLock.setVisibility(View.VISIBLE);
            ivPrice.setVisibility(View.GONE);
        } else {
            ivLock.setImageResource(R.drawable.mkz_ic_chapter_lock);
            // A read card only covers priced chapters. For example, price 5 with a valid card and
            // canUseCard true hides both icons even if the chapter isn't bought; with canUseCard
            // false on a non-VIP chapter, the price icon shows.
            boolean supportReadCard = chapterInfo.getPrice() > 0 && readCard && canUseCard;
            if (chapterInfo.hasBought() || supportReadCard) {
                ivLock.setVisibility(View.GONE);
                ivPrice.setVisibility(View.GONE);
            } else if (chapterInfo.isVip()) {
                ivLock.setVisibility(View.VISIBLE);
                ivPrice.setVisibility(View.GONE);
            } else if (chapterInfo.getPrice() > 0) {
                ivLock.setVisibility(View.GONE);
                ivPrice.setVisibility(View.VISIBLE);
            } else {
                ivLock.setVisibility(View.GONE);
                ivPrice.setVisibility(View.GONE);
            }
        }
        // For a fore-stall chapter, this icon and the release prompt set below are mutually
        // exclusive: the icon shows once released, the prompt before. Neither shows for other
        // chapters.
        if (chapterInfo.isForeStall() && chapterInfo.isAcvanceBuy()) {
            advanceIcon.setVisibility(View.VISIBLE);
            advanceIcon.setImageResource(R.drawable.mkz_ic_advance_read);
        } else {
            advanceIcon.setVisibility(View.GONE);
        }

        // When a chapter is both bought and downloaded, the download icon wins.
        if (chapterInfo.hasBought() && chapterInfo.isDownload()) {
            ivBought.setVisibility(View.GONE);
            ivDownload.setVisibility(View.VISIBLE);
        } else if (chapterInfo.hasBought()) {
            ivBought.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);
        } else if (chapterInfo.isDownload()) {
            ivBought.setVisibility(View.GONE);
            ivDownload.setVisibility(View.VISIBLE);
        } else {
            ivBought.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        }

        advanceLayout.setVisibility(chapterInfo.isForeStall() && !chapterInfo.isAcvanceBuy() ? VISIBLE : GONE);
        starText.setText(chapterInfo.getStarStr() + "星及以上抢先券释放");
        advanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnClickEvent may be called after
                // construction; with none set, the click only triggers the temporary disable.
                if (listener != null) {
                    listener.onAdvanceClick(chapterInfo);
                }
                ViewVisibilityUtils.disableClickTemporarily(advanceLayout);
            }
        });
        chapterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChapterClick(chapterInfo);
                }
                ViewVisibilityUtils.disableClickTemporarily(chapterLayout);
            }
        });
    }

    /**
     * Marks the chapter released on the shared ChapterInfo object, then reapplies the same prompt
     * and icon rules as initViews. It needs chapterInfo, so it fails on views built by the XML
     * constructors.
     */
    public void refreshAdvanceState() {
        chapterInfo.setAcvanceBuy(true);
        advanceLayout.setVisibility(chapterInfo.isForeStall() && !chapterInfo.isAcvanceBuy() ? VISIBLE : GONE);
        if (chapterInfo.isForeStall() && chapterInfo.isAcvanceBuy()) {
            advanceIcon.setVisibility(View.VISIBLE);
            advanceIcon.setImageResource(R.drawable.mkz_ic_advance_read);
        } else {
            advanceIcon.setVisibility(View.GONE);
        }
    }

    public DirectoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DirectoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public void setOnClickEvent(ChapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a color resource id, not a color value; it is resolved through
     * getResources().getColor.
     */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public interface ChapterActionListener {
        void onAdvanceClick(ChapterInfo chapterInfo);

        void onChapterClick(ChapterInfo chapterInfo);
    }

}
