/*
 * Shows one comment row (avatar with pendant, nickname, badges, emoji-rendered text, optional
 * picture, time, like and reply counts) and turns taps on it into actions. setData stores the
 * comic and comment and binds every view; click listeners are attached only during binding, so no
 * tap can reach the comment before setData runs. Login and like/unlike taps are not handled here
 * but passed to the ReadEndClickListener, while playLikeAnimation later updates the count, icon
 * and the comment bean in place. Tapping the row or the reply count opens the reply list directly.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midafen.shake.ui.detail.view.FrameAnimationDrawable;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.LoginChecker;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.face.GlideImageGetter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.comment.CommentReplyListActivity;
import com.solmetec.mkz.business.detail.comment.face.FaceTextView;
import com.solmetec.mkz.common.utils.ToastUtil;

/**
 * 阅读页或阅读末页评论布局
 */

public class CommentView extends FrameLayout implements View.OnClickListener {


    PendantView avatarPendant;
    FaceTextView contentText;
    TextView nicknameText, replyCountText, likeCountText, dateText;

    RelativeLayout likeLayout;
    ImageView badgeIcon, userVerifiedIcon, hotCommentIcon;

    /**
     * Set by setData and read without null checks by the binding and click code; the bean is
     * changed in place for the pendant, like status and like count.
     */
    CommentBean comment;
    ComicBean comic;
    FrameLayout commentImageLayout;
    ImageView commentImage;
    TextView commentTextView;
    ImageView imageToBigIcon;

    LinearLayout layoutParent;
    //点赞
    ImageView likeAnimationView;
    ImageView likeIcon;

    /**
     * Receives login, like and unlike actions; while it is null those taps do nothing.
     */
    ReadEndView.ReadEndClickListener clickListener;
    public CommentView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot true, so the returned view is this FrameLayout and each child
        // lookup below runs only once.
        View view = inflater.inflate(R.layout.mkz_item_comic_comment_list,this,true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParent = view.findViewById(R.id.comment_layout_parent);
        avatarPendant = view.findViewById(R.id.iv_avatar);
        userVerifiedIcon = view.findViewById(R.id.user_v);
        nicknameText = view.findViewById(R.id.tv_name);
        badgeIcon = view.findViewById(R.id.iv_pic);
        contentText = view.findViewById(R.id.tv_context);
        dateText = view.findViewById(R.id.tv_date);
        likeCountText = view.findViewById(R.id.tv_like_num);
        replyCountText = view.findViewById(R.id.tv_reply_num);
        commentImage = view.findViewById(R.id.comment_image);
        commentTextView = view.findViewById(R.id.comment_txt);
        imageToBigIcon = view.findViewById(R.id.image_to_big);
        commentImageLayout = view.findViewById(R.id.comment_image_fl);
        hotCommentIcon = view.findViewById(R.id.hot_comment);

        likeAnimationView = view.findViewById(R.id.comment_like_animation);
        likeIcon = view.findViewById(R.id.iv_like);
        likeLayout = view.findViewById(R.id.ll_like);
    }

    public void setData(ComicBean comicBean, CommentBean commentBean){
        this.comment = commentBean;
        this.comic = comicBean;
        bindData();
    }

    private void bindData() {
        layoutParent.setOnClickListener(this);

        // The enlarge icon is hidden on every bind, whatever the picture type.
        imageToBigIcon.setVisibility(GONE);
        if (TextUtils.isEmpty(comment.getImage())) {
            commentImageLayout.setVisibility(GONE);
        } else {
            commentImageLayout.setVisibility(VISIBLE);
            // The gif label depends on a case-sensitive suffix check, so "a.gif" shows it and
            // "a.GIF" does not.
            if (comment.getImage().endsWith(".gif"))
                commentTextView.setVisibility(VISIBLE);
            else
                commentTextView.setVisibility(GONE);
            // The "!cover-600-x" style suffix is appended to the image URL, and default_comment_bg
            // shows until it loads.
            ImageLoader.load(getContext(), ImageLoader.withStyle(comment.getImage(), "!cover-600-x"),
                    R.drawable.default_comment_bg, commentImage);
        }
        commentImage.setOnClickListener(this);

        //显示头像
        if(comment.getUid().equals(UserManager.getCurrentUid())){
            comment.setAvatar_pendant(UserManager.avatarPendant);
        }
        // The avatar area is 42 wide with a pendant and 33 without; the second size stays 33.
        avatarPendant.setAvatar(comment.getAvatar_pendant(),
                comment.getAvatar(),
                TextUtils.isEmpty(comment.getAvatar_pendant()) ? 33 : 42,
                33);

        //显示昵称
        nicknameText.setText(comment.getNickname());
        nicknameText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_black1));

        hotCommentIcon.setVisibility(comment.isSticky() ? VISIBLE : GONE);

        //显示用户标记
        if (comment.isOfficial()) {
            badgeIcon.setImageResource(R.drawable.mkz_comment_list_official);
            badgeIcon.setVisibility(VISIBLE);
        } else if (comment.isAuthor()) {
            badgeIcon.setImageResource(R.drawable.mkz_comment_list_author);
            badgeIcon.setVisibility(VISIBLE);
        } else if (comment.isBlackGoldVip()) {
            badgeIcon.setImageResource(R.drawable.ic_list_hjvip);
            badgeIcon.setVisibility(VISIBLE);
        } else if (comment.isPtGoldVip()) {
            badgeIcon.setImageResource(R.drawable.ic_list_bjvip);
            badgeIcon.setVisibility(VISIBLE);
        } else {
            badgeIcon.setVisibility(GONE);
        }

        //显示专家头像标志
        if (comment.isIdentify()) {
            userVerifiedIcon.setImageResource(R.drawable.mkz_ic_author_v);
            userVerifiedIcon.setVisibility(VISIBLE);
        } else if (comment.isOfficial()) {
            userVerifiedIcon.setImageResource(R.drawable.mkz_ic_official_headimg);
            userVerifiedIcon.setVisibility(VISIBLE);
        } else {
            userVerifiedIcon.setVisibility(GONE);
        }

        //显示评论内容
        GlideImageGetter mGlideImageGetter = new GlideImageGetter(Glide.with(getContext()), contentText);
        // FaceUtils turns the raw content into HTML, and GlideImageGetter loads the embedded
        // images into contentText.
        Spanned spanned = Html.fromHtml(FaceUtils.getInstance().toHtml(comment.getContent()), mGlideImageGetter, null);
        contentText.setText(spanned);

        //显示时间
        dateText.setText(TimeFormatter.formatTime(comment.getCreateTime()));


        //显示点赞信息
        likeCountText.setText("" + (comment.getLikeCount() > 0 ? comment.getLikeCount() : ""));
        refreshLikeIcon();
        likeLayout.setOnClickListener(this);

        //显示评论信息
        replyCountText.setText("" + (comment.getReplyCount() > 0 ? comment.getReplyCount() : ""));
        replyCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_pl, 0, 0, 0);
        replyCountText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The whole row and the reply count both lead to the reply list; the picture opens the
        // viewer and the like area goes through onLikeClicked.
        switch (v.getId()){
            case R.id.comment_layout_parent:
            case R.id.tv_reply_num:
                onReplyClicked(v);
                break;
            case R.id.comment_image:
                //缩放后的图片
                UrlRouter.open(String.format("xmtj://mkz/viewPic?url=%s", comment.getImage()));
                break;
            case R.id.ll_like:
                onLikeClicked(v);
                break;
        }
    }

    /**
     * Logged out, the listener gets ACTION_LOGIN; logged in, the view is tagged with the comment
     * id so the listener knows which comment, and the action flips the current state: already
     * liked sends ACTION_UNLIKE.
     */
    private void onLikeClicked(View v){
        if (LoginChecker.isLoggedOut(UserManager.token)) { //未登录
            if (null != clickListener) {
                clickListener.onItemClick(v, ReadEndView.ACTION_LOGIN);
            }
        } else { //已登录
            if (null != clickListener) {
                v.setTag(comment.getCommentId());
                clickListener.onItemClick(v, comment.isMyLike() ? ReadEndView.ACTION_UNLIKE : ReadEndView.ACTION_LIKE);
            }
        }
    }

    /**
     * 播放点赞动画
     */
    public void playLikeAnimation(boolean like){
        // Seven frames named pic_rjdh_10 through pic_rjdh_16 are looked up by name, 30 ms each,
        // about 210 ms in all.
        FrameAnimationDrawable frameAnimationDrawable = new FrameAnimationDrawable();
        for (int i = 0; i < 7; i++) {
            int drawableId = getResources().getIdentifier("pic_rjdh_" + (i + 10), "drawable",
                    getContext().getPackageName());
            frameAnimationDrawable.addFrame(getResources().getDrawable(drawableId), 30);
        }
        //更新状态
        updateLikeState(like);
        if(like){
            startFrameAnimation(frameAnimationDrawable, likeAnimationView, likeLayout);
        }
    }

    /**
     * 点赞成功后，数字和点赞图标改变
     */
    private void updateLikeState(boolean like){
        // Count changes by one from the bean's value: 3 liked becomes 4; 1 unliked shows an empty
        // label and stores 0. Each call shifts the count again, so a repeated call counts twice.
        comment.setLikeStatus(like);
        likeCountText.setVisibility(VISIBLE);
        if (like) {
            likeCountText.setText("" + (comment.getLikeCount() + 1));
            comment.setLikeCount(comment.getLikeCount() + 1);
        } else {
            likeCountText.setText((comment.getLikeCount() - 1 > 0) ? ("" + (comment.getLikeCount() - 1)) : "");
            comment.setLikeCount(comment.getLikeCount() - 1);
        }
        refreshLikeIcon();
    }

    /**
     * Liked shows the filled icon with the red count; otherwise the outline icon with grey
     * #999999.
     */
    private void refreshLikeIcon() {
        if (comment.isMyLike()) {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_on);
            likeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_red_FF550E));
        } else {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_off_1);
            likeCountText.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * An offline comic (status 0) shows a toast and stops before the login check. When logged in
     * with no comic, nothing happens.
     */
    private void onReplyClicked(View v){
        if (comic != null && comic.getStatus() == 0) {
            ToastUtil.show(getContext(), getContext().getResources().getText(R.string.mkz_comic_offline2), false);
            return;
        }
        //未登录
        if (LoginChecker.isLoggedOut(UserManager.token)) {
            if (null != clickListener) {
                clickListener.onItemClick(v, ReadEndView.ACTION_LOGIN);
            }
        } else if (comic != null) {
            //跳转二级评论
            Intent intent = CommentReplyListActivity.createIntent(getContext(), comic.getComicId(), 0, comment, "101");
            getContext().startActivity(intent);
        }
    }

    public void setClickListener(ReadEndView.ReadEndClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The like area is hidden while the frames play in imageView and shown again when the end
     * listener fires, so the two views swap places without overlapping.
     */
    public void startFrameAnimation(final FrameAnimationDrawable anim, final ImageView imageView, final View view) {
        imageView.setVisibility(VISIBLE);
        if(null!= view){
            view.setVisibility(GONE);
        }
        imageView.setImageDrawable(anim);
        anim.setAnimationEndListener(new FrameAnimationDrawable.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                imageView.setVisibility(GONE);
                if(null != view){
                    view.setVisibility(VISIBLE);
                }
            }
        });
        anim.start();
        anim.setOneShot(true);
    }


    public void hideDivider(){
        findViewById(R.id.divider).setVisibility(GONE);
    }
}
