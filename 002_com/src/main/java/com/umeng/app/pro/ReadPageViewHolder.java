/*
 * Holds one reading page's view references, all looked up once in the constructor from the
 * inflated item layout and kept in final fields grouped as page text, book card and advert slot.
 * The holder keeps no page data and draws nothing itself: the owning adapter writes straight into
 * the public fields, and the inherited bind step is left as a no-op. A holder stays tied to the
 * adapter passed in when it was built.
 */
package com.umeng.app.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.views.MkzRatingBar;

/**
 * One page of the scrolling reader (written from NovelPageAdapter2's uses; nothing in the tree held
 * it): the chapter title and text, the first page's book card (cover, score, author, tags,
 * add-to-shelf), and the feed advert slot. The adapter fills it in bindDefaultItem, so bind() is
 * left empty.
 */
public class ReadPageViewHolder extends BaseViewHolder3<NovelPage> {

    /**
     * Set once from the constructor argument and never reassigned, so a holder cannot move to
     * another adapter.
     */
    final NovelPageAdapter2 adapter;

    /**
     * Each view field is final and found once per holder, so binding reuses these references
     * instead of searching the view tree again; an id absent from the inflated layout leaves its
     * field null.
     */
    public final ViewGroup rootLayout;
    public final ImageView bgImage;
    public final TextView titleView;
    public final TextView contentView;
    public final View holdView;

    // book card on a chapter's first page
    public final View bookCardView;
    public final ImageView coverImage;
    public final ImageView coverOverlay;
    public final TextView infoTitleView;
    public final TextView infoView;
    public final TextView authorView;
    public final TextView tagView;
    public final TextView scoreView;
    public final MkzRatingBar ratingBar;
    public final TextView noticeView;
    public final TextView addToBookButton;
    public final TextView moreView;

    // feed advert
    public final ViewGroup adLayout;
    public final View adItemView;
    public final FrameLayout adContentLayout;
    public final ImageView adImageView;
    /**
     * Typed as the Baidu native view, so the layout must declare that class at this id or the cast
     * in the constructor throws.
     */
    public final XNativeView adVideoView;
    public final View adCreativeView;
    public final TextView adTitleView;
    public final TextView adDescView;
    public final TextView adSourceView;
    public final View adFlagView;
    public final TextView adActionButton;

    /**
     * super(itemView) runs first, then every lookup searches under itemView, so the layout given
     * must hold each id with a matching view class, e.g. read_scroll_rating must be an
     * MkzRatingBar.
     */
    public ReadPageViewHolder(View itemView, NovelPageAdapter2 adapter) {
        super(itemView);
        this.adapter = adapter;
        // A mismatched class throws ClassCastException here; fields typed as plain View, such as
        // holdView, take no cast.
        rootLayout = (ViewGroup) itemView.findViewById(R.id.read_scroll_root);
        bgImage = (ImageView) itemView.findViewById(R.id.read_scroll_bg);
        titleView = (TextView) itemView.findViewById(R.id.read_scroll_title);
        contentView = (TextView) itemView.findViewById(R.id.read_scroll_content);
        holdView = itemView.findViewById(R.id.read_scroll_hold);

        bookCardView = itemView.findViewById(R.id.read_scroll_book_card);
        coverImage = (ImageView) itemView.findViewById(R.id.read_scroll_cover);
        coverOverlay = (ImageView) itemView.findViewById(R.id.read_scroll_cover_overlay);
        infoTitleView = (TextView) itemView.findViewById(R.id.read_scroll_info_title);
        infoView = (TextView) itemView.findViewById(R.id.read_scroll_info);
        authorView = (TextView) itemView.findViewById(R.id.read_scroll_author);
        tagView = (TextView) itemView.findViewById(R.id.read_scroll_tag);
        scoreView = (TextView) itemView.findViewById(R.id.read_scroll_score);
        ratingBar = (MkzRatingBar) itemView.findViewById(R.id.read_scroll_rating);
        noticeView = (TextView) itemView.findViewById(R.id.read_scroll_notice);
        addToBookButton = (TextView) itemView.findViewById(R.id.read_scroll_add_book);
        moreView = (TextView) itemView.findViewById(R.id.read_scroll_more);

        adLayout = (ViewGroup) itemView.findViewById(R.id.read_scroll_ad_layout);
        adItemView = itemView.findViewById(R.id.read_scroll_ad_item);
        adContentLayout = (FrameLayout) itemView.findViewById(R.id.read_scroll_ad_content);
        adImageView = (ImageView) itemView.findViewById(R.id.read_scroll_ad_image);
        adVideoView = (XNativeView) itemView.findViewById(R.id.read_scroll_ad_video);
        adCreativeView = itemView.findViewById(R.id.read_scroll_ad_creative);
        adTitleView = (TextView) itemView.findViewById(R.id.read_scroll_ad_title);
        adDescView = (TextView) itemView.findViewById(R.id.read_scroll_ad_desc);
        adSourceView = (TextView) itemView.findViewById(R.id.read_scroll_ad_source);
        adFlagView = itemView.findViewById(R.id.read_scroll_ad_flag);
        adActionButton = (TextView) itemView.findViewById(R.id.read_scroll_ad_action);
    }

    /**
     * Because this does nothing, a call to bind alone leaves the views as they were; content
     * appears only when the adapter writes the fields itself.
     */
    @Override
    public void bind(NovelPage data) {
        // filled by NovelPageAdapter2.bindDefaultItem
    }
}
