/*
 * Full-screen popup menu for one comic in a book list. The constructor stores the owning fragment
 * and the comic's data, initView inflates and sets up the window, and bindViews fills the header
 * and wires the action rows. Each row tap goes to onClick, which calls the matching fragment
 * method with the stored position and then closes the popup. Nothing is displayed until show is
 * called.
 */
package com.solmetec.mkz.booklist;

import com.solmetec.mkz.business.user.UserManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

public class BookDetailMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Receives every menu action. Its context also inflates the layout, so it must be attached
     * when the popup is built.
     */
    private MkzBookDetailFragment fragment;
    private BookBean book;
    /**
     * Position of the comic in the fragment's list, passed back to onCollectClick and
     * confirmDeleteComic.
     */
    private int position;
    /**
     * May be null. In that case the header is left unfilled and the collect row shows its
     * uncollected state.
     */
    private BookComicBean comic;
    private int commentCount;

    public BookDetailMenuPopup(MkzBookDetailFragment fragment, BookBean book, int position, BookComicBean comic, int commentCount) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.book = book;
        this.position = position;
        this.comic = comic;
        this.commentCount = commentCount;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.mkz_layout_book_detail_popup, null);
        bindViews(contentView);
        setContentView(contentView);
        // Match-parent size plus focusable and outside-touchable let the background cover the
        // whole screen and let taps outside the content close the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A0000000")));
        setAnimationStyle(R.style.mkz_ani_push_top);
    }

    private void bindViews(View contentView) {
        View layoutRoot = contentView.findViewById(R.id.layout_root);
        // Tapping the backdrop root closes the menu without calling the fragment.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView coverImage = (ImageView) contentView.findViewById(R.id.image_cover);
        TextView nameText = (TextView) contentView.findViewById(R.id.item_name);
        TextView authorText = (TextView) contentView.findViewById(R.id.tv_author);
        View deleteView = contentView.findViewById(R.id.layout_delete);
        View deleteDividerView = contentView.findViewById(R.id.view_divider_3);
        ImageView collectIcon = (ImageView) contentView.findViewById(R.id.icon_collect);
        TextView collectText = (TextView) contentView.findViewById(R.id.tv_collect);
        TextView commentText = (TextView) contentView.findViewById(R.id.tv_comment);
        contentView.findViewById(R.id.layout_add_to_shortcut).setOnClickListener(this);
        contentView.findViewById(R.id.layout_comment).setOnClickListener(this);
        contentView.findViewById(R.id.layout_collect).setOnClickListener(this);
        contentView.findViewById(R.id.layout_share).setOnClickListener(this);
        // The delete row is always wired, so only its visibility decides whether it can be tapped.
        deleteView.setOnClickListener(this);
        // Only the author of the book list may delete comics from it
        if(book.getAuthor_id().equals(UserManager.getInstance().getUid())){
            deleteView.setVisibility(View.VISIBLE);
            deleteDividerView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
            deleteDividerView.setVisibility(View.GONE);
        }

        if (comic != null) {
            ImageQualityUtil.loadImageWithFallback(
                    fragment.getContext(),
                    ImageQualityUtil.getImageUrl(comic.cover_lateral, "!cover-200-x"),
                    R.drawable.mkz_bg_loading_img_2_1, coverImage);

            nameText.setText(comic.title);
            authorText.setText(comic.author_title);
        }

        // The label follows the current state. A collected comic offers cancel, and any other
        // case, including a null comic, offers collect.
        if (comic != null && comic.isCollect) {
            collectIcon.setImageResource(R.drawable.mkz_icon_book_detail_comment_collected);
            collectText.setText(R.string.mkz_collection_cancel);
        } else {
            collectIcon.setImageResource(R.drawable.mkz_icon_book_detail_comment_collect);
            collectText.setText(R.string.mkz_collect);
        }
        // The label is the comment string followed by the formatted count in parentheses. For a
        // count of 5 it is the comment text, then "(", then formatCount(5), then ")".
        commentText.setText(fragment.getText(R.string.mkz_comment) + "(" + FormatUtils.formatCount(commentCount) + ")");
    }

    public void show() {
        // Showing is skipped when the fragment has no activity, because the anchor is that
        // activity's decor view.
        if (fragment.getActivity() != null) {
            showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // With no fragment the click is dropped and the popup stays open.
        if (fragment == null) {
            return;
        }
        if (v.getId() == R.id.layout_add_to_shortcut) {
            fragment.scheduleRecord();

        } else if (v.getId() == R.id.layout_comment) {
            fragment.openComments();

        } else if (v.getId() == R.id.layout_collect) {
            fragment.onCollectClick(position);

        } else if (v.getId() == R.id.layout_share) {
            fragment.shareComic();

        } else if (v.getId() == R.id.layout_delete) {
            fragment.confirmDeleteComic(position);

        }
        // Reached for every id, matched or not, so any row tap closes the menu after its action
        // runs.
        dismiss();
    }
}
