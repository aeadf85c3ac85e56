/*
 * Comment block for a comic: a discussion title with the comment count, the current user's avatar,
 * and a list of CommentView rows rebuilt by setComments. A tap on the title opens the comment
 * list, and a tap on the edit field opens the add-comment screen; both use the ComicBean stored by
 * setComicBean. A comic status of 0 blocks both actions with a toast. The listener from
 * setClickListener is handed to each row created afterwards, and it receives the need-login action
 * when no user id is set. All three constructors inflate the layout and run initView.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.CommentView;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.business.detail.comment.AddCommentActivity;
import com.solmetec.mkz.business.detail.comment.CommentActivity;

import java.util.List;

/**
 * 评论
 */
public class FooterCommentViews extends FrameLayout implements View.OnClickListener {
    LinearLayout commentContainer;
    TextView discussTitle;
    /**
     * Set apart from the ComicBean given to setComments. The click handlers read only this one.
     */
    ComicBean comicBean;
    PendantView avatarView;
    /**
     * Only rows created after this is set get the listener, because addCommentView copies it at
     * creation time.
     */
    CommentView.OnCommentActionListener clickListener;

    public FooterCommentViews(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_read_recommend_comment, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        discussTitle = (TextView) findViewById(R.id.tvDiscussTitle);
        discussTitle.setOnClickListener(this);
        avatarView = (PendantView) findViewById(R.id.iv_avatar);
        findViewById(R.id.edit_comment).setOnClickListener(this);
        // The avatar is drawn once here. Call updateAvatar again after the login state changes.
        updateAvatar();
    }

    private void addEmptyView() {
        // Inflated with a null root, so the layout's own root layout attributes are not applied
        // and the container's defaults are used.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_comment_empty, null);
        commentContainer.addView(emptyView);
    }

    private void openCommentActivity() {
        // With no comic or an empty comic id, the tap does nothing.
        if (comicBean != null && StringUtils2.isNotEmpty(comicBean.getComicId())) {
            if (comicBean.getStatus() == 0) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_comic_down_frame_tip, false);
            } else {
                Intent intent = CommentActivity.createIntent(getContext(), comicBean.getComicId(), 0, "101");
                getContext().startActivity(intent);
            }
        }
    }

    public void setCommentCount(String commentCount) {
        // An empty or "0" count gives an empty string, so the title reads "#与人一起讨论". Any other
        // value goes through ParseUtils.parseLong with default 0 and is then formatted by
        // FormatUtils.formatCountLocalized.
        String displayCommentCount = (TextUtils.isEmpty(commentCount) || commentCount.equals("0")) ? "" : FormatUtils
                .formatCountLocalized(ParseUtils.parseLong(commentCount, 0L));

        discussTitle.setText("#与" + displayCommentCount + "人一起讨论");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDiscussTitle:
                openCommentActivity();
                break;
            case R.id.edit_comment:
                onAddCommentClick(view);
                break;

        }
    }

    public void onLoginStateChanged(boolean isLogin, String userId) {

    }

    public void setClickListener(CommentView.OnCommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }


    public FooterCommentViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void updateAvatar() {
        if (UserManager.isLogin()) {
            UserInfo userInfo = com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo();
            // The first size is 42 only when the user has an avatar pendant and 33 otherwise. The
            // logged-out branch passes blank avatar values at 33 by 33.
            avatarView.setAvatar("", userInfo.getAvatar(), TextUtils.isEmpty(userInfo.getAvatar_pendant()) ? 33 : 42, 33);
        } else {
            avatarView.setAvatar("", "", 33, 33);
        }
    }

    public FooterCommentViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setComments(ComicBean adInfo, List<CommentBean> commentBeen) {
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        // Status 0 shows the empty view. Status 1 shows one row per comment, or the empty view for
        // an empty list. A null comic or any other status leaves the container empty.
        if (adInfo != null && adInfo.getStatus() == 0) { // 插入空页面
            addEmptyView();
        } else if (adInfo != null && adInfo.getStatus() == 1) {// 插入正常评论
            if (ListUtils.isNotEmpty(commentBeen)) {
                for (int index = 0; index < commentBeen.size(); index++) {
                    addCommentView(adInfo, commentBeen.get(index));
                }
            } else {
                addEmptyView();
            }
        }
    }

    private void addCommentView(ComicBean adInfo, CommentBean item) {
        CommentView mCommentView = new CommentView(getContext());
        if (clickListener != null) {
            mCommentView.setClickListener(clickListener);
        }
        mCommentView.setTag(item.getCommentId());
        mCommentView.setType(CommentView.TYPE_COMMENT_DEFAULT);
        // The status is passed as text, for example "1".
        mCommentView.setData(adInfo.getComicId(), item, adInfo.getStatus() + "");
        commentContainer.addView(mCommentView);
    }

    private void onAddCommentClick(View v) {
        // The offline check comes first. Login is then judged by the library UserManager.userId,
        // while updateAvatar reads user details from the other UserManager.
        if (comicBean != null && comicBean.getStatus() == 0) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_comic_offline2, false);
            return;
        } else if (StringUtils2.isEmpty(UserManager.userId)) {
            // With no listener set, a tap by a logged-out user does nothing.
            if (clickListener != null) {
                clickListener.onAction(v, CommentView.ACTION_NEED_LOGIN);
            }
        } else {
            Intent intent = AddCommentActivity.createIntent(getContext(), comicBean.getComicId(), "101");
            getContext().startActivity(intent);
        }
    }


}
