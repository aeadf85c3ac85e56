/*
 * Shows a drop-down popup of actions for one book on the book detail screen and routes each button
 * to the owning MkzBookDetailActivity or its fragment. The constructor stores the activity and
 * book before setupPopup, which inflates the layout and calls bindViews; the order matters because
 * bindViews reads the book to decide what appears. When the book's author id equals
 * UserManager.userId the author menu replaces the feedback button, and the book's status decides
 * whether it can be made public; for other users the author menu is hidden and feedback shown.
 * Every click that passes the null check closes the popup.
 */
package com.solmetec.mkz.booklist;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.BookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.FeedbackActivity;

/**
 * 漫画详情设置下拉菜单
 */

public class BookDetailMenu extends PopupWindow implements View.OnClickListener{

    /**
     * Owning screen; onClick calls its methods and reads its fragment field.
     */
    private MkzBookDetailActivity activity;
    protected BookBean book;

    public BookDetailMenu(MkzBookDetailActivity activity, BookBean book) {
        super(activity);

        this.activity = activity;
        this.book = book;
        setupPopup();
    }

    /**
     * 设置菜单
     */
    private void bindViews(View customView){
        // The feedback view (held in report) and the author menu switch visibility below; the
        // other buttons only get this popup as their click listener.
        View report = customView.findViewById(R.id.mkz_btn_feedback);
        View menu = customView.findViewById(R.id.mkz_btn_author_menu);
        View shareButton = customView.findViewById(R.id.mkz_btn_share);
        View toolbarLayout = customView.findViewById(R.id.mkz_btn_toolbar_layout);
        // 是否公开
        TextView publishMenu = (TextView) customView.findViewById(R.id.mkz_btn_publish_tv);
        TextView publicStatus = (TextView) customView.findViewById(R.id.mkz_tv_public_info);
        report.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        customView.findViewById(R.id.mkz_btn_toggle).setOnClickListener(this);
        customView.findViewById(R.id.mkz_btn_booklist).setOnClickListener(this);
        customView.findViewById(R.id.mkz_btn_report).setOnClickListener(this);
        toolbarLayout.setOnClickListener(this);
        // 作者本人显示作品管理菜单
        if(book.getAuthor_id().equals(UserManager.userId)){
            report.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
            // Statuses -1, 6, 0, 2 and 5 keep sharing enabled and show the set-public option, the
            // private-state text and the toolbar layout; any other status disables sharing, greys
            // the publish text and hides the toolbar layout.
            if(book.getStatus() == -1 || book.getStatus() == 6
                    || book.getStatus() == 0
                    || book.getStatus() == 2
                    || book.getStatus() == 5) {
                shareButton.setEnabled(true);
                publishMenu.setText(R.string.mkz_set_public);
                publicStatus.setText(R.string.mkz_privity_state);
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                shareButton.setEnabled(false);
                publishMenu.setTextColor(activity.getResources().getColor(R.color.mkz_color_999999));
                if(book.getStatus() == 1
                        || book.getStatus() == 3) {
                    // Statuses 1 and 3 get the auditing text appended to the public label, joined
                    // by "-"; other statuses show the public label alone.
                    publishMenu.setText(activity.getResources().getString(R.string.mkz_book_is_public)+"-"+activity.getResources().getString(R.string.mkz_auditi_ing));
                } else {
                    publishMenu.setText(R.string.mkz_book_is_public);
                }
                publicStatus.setText(R.string.mkz_book_cant_privity);
                toolbarLayout.setVisibility(View.GONE);
            }
        }else {
            menu.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
        }
    }


    private void setupPopup(){

        // Inflated without a parent, so the WRAP_CONTENT width and height set below decide the
        // popup's size.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.mkz_menu_book_detail, null);
        bindViews(popupView);
        setContentView(popupView);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup closes it while nothing is drawn behind the content.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setAnimationStyle(R.style.DropDown);
    }

    @Override
    public void onClick(View v) {
        // With no activity or fragment nothing runs and the popup stays open, even for buttons
        // that do not use the fragment.
        if(activity == null || activity.fragment == null) {
            return;
        }
        if (v.getId() == R.id.mkz_btn_share) {
            activity.shareBook();
        }else if (v.getId() == R.id.mkz_btn_toggle) {
            activity.fragment.onBatchManage();
        }else if (v.getId() == R.id.mkz_btn_booklist) {
            activity.openBookList();
        }else if (v.getId() == R.id.mkz_btn_report) {
            // The mkz_btn_report id is routed to the fragment's onAddComic, and the toolbar layout
            // below to the delete confirmation.
            activity.fragment.onAddComic();
        }else if(v.getId() == R.id.mkz_btn_toolbar_layout){
            activity.confirmDeleteBook();
        }else if(v.getId() == R.id.mkz_btn_feedback){
            activity.startActivity(FeedbackActivity.createIntent(activity, "", null));
        }
        // Reached for every id after the null check, including ids not matched above.
        dismiss();
    }

    /**
     * 在屏幕右上展示
     */
    public void showAtCorner() {
        // Anchored to the window's decor view at the top-right corner, 10dp in from the right edge
        // and 20dp down from the top, converted to pixels.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(20.0F));
    }


}
