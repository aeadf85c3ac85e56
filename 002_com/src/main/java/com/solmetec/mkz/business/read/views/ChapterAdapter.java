/*
 * Binds chapter rows for a recycler list. Every setter reorders the incoming list through
 * ChapterListHelper.arrangeChapters, stores it in data and calls notifyDataSetChanged. bindView
 * then draws each row from its ChapterInfo and the shared currentChapterId: the pre-sale block,
 * the video badge, the star voucher line, the chapter type icon and the bought or cached tag.
 * Whether an unbought paid chapter is shown as bought depends on readCardEnabled and on the
 * read-card end time from UserManager, compared with the current time in seconds.
 * setCurrentChapterId and updateChapters skip the redraw when the id is unchanged.
 */
package com.solmetec.mkz.business.read.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows bind ChapterInfo items from data, which every setter here fills through
 * ChapterListHelper.arrangeChapters. The row whose id matches currentChapterId is drawn
 * highlighted.
 */
public class ChapterAdapter extends BaseRecyclerAdapter2<ChapterInfo> {
    /**
     * Set only by the constructor. When true, a paid chapter counts as bought while the read-card
     * period is still running.
     */
    private boolean readCardEnabled = false;
    /**
     * Compared with TextUtils.equals, so two nulls count as the same id and no redraw happens.
     */
    private String currentChapterId;

    /**
     * isBought is not read here. The passed list goes to the superclass as given, while data keeps
     * the arranged copy.
     */
    public ChapterAdapter(Context context, List<ChapterInfo> mlistData, boolean isBought, String
            currentChapterId, boolean isReadCardEnabled) {
        super(mlistData,context);
        data=ChapterListHelper.arrangeChapters(mlistData);
        this.currentChapterId = currentChapterId;
        readCardEnabled = isReadCardEnabled;
    }

    /**
     * Unlike updateChapters, this always replaces the list and redraws, and it leaves
     * currentChapterId as it was.
     */
    @Override
    public void setData2(List<ChapterInfo> mChapters) {
        // A null list is replaced by an empty one, so data is never null after this call.
        data = ChapterListHelper.arrangeChapters(mChapters == null ? new ArrayList<ChapterInfo>() : mChapters);
        this.notifyDataSetChanged();
    }


    @Override
    public List<ChapterInfo> getData(){
        return data;
    }

    /**
     * If the id equals the stored one, the new list is ignored too, even when its contents differ.
     * A null list leaves data null rather than empty.
     */
    public void updateChapters( String currentChapterId, List<ChapterInfo> mListData){

        if (TextUtils.equals(currentChapterId, this.currentChapterId)) {
            return;
        }
        if(mListData==null){
            data = null;
        }else{
            data = ChapterListHelper.arrangeChapters(mListData);
        }
        // The id is stored only after the list is replaced, so a later call with this same id
        // returns early and keeps this list.
        this.currentChapterId = currentChapterId;
        notifyDataSetChanged();
    }



    public void setCurrentChapterId(String currentChapterId) {
        // Skipping an unchanged id avoids a full rebind of every visible row.
        if (TextUtils.equals(currentChapterId, this.currentChapterId)) {
            return;
        }
        this.currentChapterId = currentChapterId;
        this.notifyDataSetChanged();
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_chapter_list_item_light;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder commonViewHolder, ChapterInfo chapterInfo, int position) {
        TextView mTvTitle = (TextView) commonViewHolder.getView(R.id.chapterTitle);
        TextView mIvFree = (TextView) commonViewHolder.getView(R.id.iv_video);
        TextView mTvBuy = (TextView) commonViewHolder.getView(R.id.buy);
        ImageView mIvType = (ImageView) commonViewHolder.getView(R.id.chapterTypeIcon);
        ImageView mIvTypeCion = (ImageView) commonViewHolder.getView(R.id.advanceChapterTypeIcon);
        commonViewHolder.getView(R.id.root);
        RelativeLayout mAdvanceBookContent = (RelativeLayout) commonViewHolder.getView(R.id.advanceBookContent);
        TextView mAdvanceBookDate = (TextView) commonViewHolder.getView(R.id.advanceBookDate);
        ImageView mImgStar = (ImageView) commonViewHolder.getView(R.id.starIcon);
        BaseRecyclerAdapter2.CommonViewHolder holder=commonViewHolder;

        LogUtils.debug("DataOpt","章节position="+holder.getAdapterPosition());
        // The advance block is visible only for a pre-sale chapter that has not been
        // advance-bought. Every other case hides it, so a recycled row does not keep the block
        // from an earlier chapter.
        if (chapterInfo.isForeStall()) {
            boolean isAdvanceChapter = chapterInfo.isAcvanceBuy();
            if (isAdvanceChapter) {
                ((RelativeLayout)holder.getView(R.id.advanceBookContent)).setVisibility(View.GONE);
            }else{
                ((RelativeLayout)holder.getView(R.id.advanceBookContent)).setVisibility(View.VISIBLE);
            }
        }else{
            ((RelativeLayout)holder.getView(R.id.advanceBookContent)).setVisibility(View.GONE);
        }

        mIvFree.setVisibility(chapterInfo.isVideo() ? View.VISIBLE : View.GONE);

        TextView mStarStar = (TextView) commonViewHolder.getView(R.id.starTitle);

        // Star values 1 to 3 each pick a text and an icon. Any other value clears both, so a
        // recycled row does not keep the previous chapter's star.
        if (chapterInfo.getStarStr() == 1) {
            mStarStar.setText("可用1星及以上抢先券释放");
            mImgStar.setImageResource(R.drawable.mkz_comic_star_1_icon);
        } else if (chapterInfo.getStarStr() == 2) {
            mStarStar.setText("可用2星及以上抢先券释放");
            mImgStar.setImageResource(R.drawable.mkz_comic_star_2_icon);
        } else if (chapterInfo.getStarStr() == 3) {
            mStarStar.setText("可用3星抢先券释放");
            mImgStar.setImageResource(R.drawable.mkz_comic_star_3_icon);
        } else {
            mStarStar.setText("");
            mImgStar.setImageDrawable(null);
        }


        mTvTitle.setText(chapterInfo.getTitle());
        // Only the row whose id equals currentChapterId gets the highlight colour. All other rows
        // are reset to the normal colour.
        mTvTitle.setTextColor(TextUtils.equals(currentChapterId, chapterInfo.getChapterId()) ? context
                .getResources()
                .getColor(R.color.mkz_color_ff620e) :
                context.getResources().getColor(R.color.mkz_black1));


        // The division turns milliseconds into seconds before comparing with read_card_end_time.
        // Because the test is <=, a current time of 1000 with an end time of 1000 still counts as
        // inside the period.
        long currentTime = System.currentTimeMillis() / 1000;
        boolean isLimitTime = currentTime <= UserManager.getInstance().getFundInfo().getRead_card_end_time();
        // The first matching case wins: limit, then VIP exclusive, then VIP, then paid. For
        // example, a VIP chapter priced 5 gets the VIP icon, not the pay icon. A value of 0 means
        // no icon.
        int chapterTypeIconId = 0;
        if (chapterInfo.isChapterLimit()) {
            chapterTypeIconId = R.drawable.mkz_icon_catalog_vip_limit;
        } else if (chapterInfo.isVipExclusive()) {
            chapterTypeIconId = R.drawable.mkz_icon_catalog_vip_exclusive;
        } else if (chapterInfo.isVip()) {
            chapterTypeIconId = R.drawable.mkz_icon_catalog_vip;
        } else if (chapterInfo.getPrice() > 0) {
            chapterTypeIconId = R.drawable.mkz_icon_catalog_pay;
        }
        if (chapterTypeIconId == 0) {
            mIvType.setVisibility(View.GONE);
        }else{
            mIvType.setVisibility(View.VISIBLE);
            mIvType.setImageResource(chapterTypeIconId);
        }
        // The second icon appears only for a pre-sale chapter that was already advance-bought, the
        // same case in which the advance block above is hidden.
        if (chapterInfo.isForeStall()&&chapterInfo.isAcvanceBuy()) {
            mIvTypeCion.setVisibility(View.VISIBLE);
            mIvTypeCion.setImageResource(R.drawable.mkz_chapter_dearched_icon);
        }else{
            mIvTypeCion.setVisibility(View.GONE);
        }

        // chapters started within the last 7 days
        boolean isXin = TimeUtils.getNowMillis() - chapterInfo.getStartTime() * 1000L < 604800000L;
        if (!TextUtils.equals(currentChapterId, chapterInfo.getChapterId()) && isXin) {
            chapterInfo.isRead();
        }
        int boughtIconId = 0;
        // For example, an unbought chapter with price 3 shows as bought when readCardEnabled is
        // true and the read card has not expired. Its type icon is then hidden unless it is VIP
        // exclusive.
        if (chapterInfo.hasBought() || (chapterInfo.getPrice() > 0 && isLimitTime && readCardEnabled)) {
            ((TextView) holder.getView(R.id.buy)).setText("已购买");
            if (!chapterInfo.isVipExclusive()) {
                mIvType.setVisibility(View.GONE);
            }
            boughtIconId = R.drawable.mkz_wh_icon_tag_buyed;
        }
        // This runs after the bought check, so a chapter that is both bought and downloaded ends
        // with the cached text and icon.
        if (chapterInfo.isDownload()) {
            ((TextView) holder.getView(R.id.buy)).setText("已缓存");
            boughtIconId = R.drawable.mkz_wh_icon_tag_cached;
        }
        // A zero id means neither tag applied, so the whole tag view is hidden and any old text on
        // it is not seen.
        if (boughtIconId == 0) {
            mTvBuy.setVisibility(View.GONE);
        } else {
            mTvBuy.setVisibility(View.VISIBLE);
            mTvBuy.setCompoundDrawablesWithIntrinsicBounds(boughtIconId, 0, 0, 0);
        }
    }
}
