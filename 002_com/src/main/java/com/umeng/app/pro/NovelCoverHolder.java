/*
 * Holds the many views of a novel's cover page in public fields so a caller can fill them
 * directly. The constructor resizes the root and looks up every view once, and bind does nothing.
 * Only the "more" view and the add-to-book button get the click listener passed in.
 */
package com.umeng.app.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.MkzRatingBar;
import com.solmetec.library.views.SelectableRoundedImageView;

public  class NovelCoverHolder extends BaseViewHolder3<NovelPage> {
    public View rootLayout;

    public ImageView bgImage;
    public TextView titleView;
    public TextView authorView;
    public TextView infoView;
    public TextView tagView;
    public TextView scoreView;
    public TextView moreView;
    public Button addToBookButton;
    public MkzRatingBar ratingBar;
    public SelectableRoundedImageView coverImage;
    public ImageView coverOverlay;
    public TextView infoTitleView;
    public View holdView;
    public View noticeView;

    public NovelCoverHolder(View root, View.OnClickListener listener) {
        super(root);
        // The root's existing layout params are changed in place, so the root must already have
        // params when the holder is built. Its height becomes the screen width minus 50dp; a 1080
        // px wide screen at density 3 gives 1080 - 150 = 930 px.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = DeviceInfo.screenWidth - DisplayUtils.dpToPx(50.0F);

        rootLayout = root.findViewById(R.id.root_cover_layout);

        bgImage = root.findViewById(R.id.read_cover_img_bg);
        titleView = root.findViewById(R.id.cover_title);
        authorView = root.findViewById(R.id.cover_author);
        infoView = root.findViewById(R.id.cover_info);
        infoTitleView = root.findViewById(R.id.cover_info_title);
        tagView = root.findViewById(R.id.cover_tag);
        ratingBar = root.findViewById(R.id.rating);
        scoreView = root.findViewById(R.id.score);
        moreView = root.findViewById(R.id.cover_more);
        coverImage = root.findViewById(R.id.cover_img);
        coverOverlay = root.findViewById(R.id.cover_img_cover);
        addToBookButton = root.findViewById(R.id.cover_add2Book);
        holdView = root.findViewById(R.id.hold);
        noticeView = root.findViewById(R.id.notice_view);
        moreView.setOnClickListener(listener);
        addToBookButton.setOnClickListener(listener);
    }

    /**
     * Left empty, so binding a NovelPage changes no view; the content is set through the public
     * fields instead.
     */
    @Override
    public void bind(NovelPage item) {
    }
}
