/*
 * Renders one comment or reply row inside a FrameLayout and turns taps on it into navigation or
 * listener callbacks. Each constructor inflates the row layout and caches its child views. setData
 * then stores the comment and comic id and binds the image, avatar, voice clip, badges, text with
 * face images, date and like state. onClick routes avatar and image taps to router targets, while
 * taps on the row and the like area report ACTION_ codes to the OnCommentActionListener, or
 * ACTION_LOGIN when no token is held. updateLikeCount, called from both onLikeClick and
 * playLikeAnimation, keeps the shown like count and the comment's like fields in step.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.solmetec.library.R;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.ReplyInfo;
import com.solmetec.library.utils.ClickableLinkSpan;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.library.views.face.FaceTextView;

public class CommentReplyView extends FrameLayout implements View.OnClickListener {
    /**
     * Set by setData and read only by onCommentClick to decide whether a reply may be started.
     */
    private String comicId;
    LinearLayout parentLayout;
    PendantView avatarView;
    ImageView verifiedIcon;
    TextView nameText;
    private VoicePlayView voicePlayer;
    ImageView vipIcon;
    FaceTextView contentText;
    TextView dateText;
    ImageView commentImage;
    TextView gifIcon;
    ImageView zoomIcon;
    FrameLayout commentImageLayout;
    ImageView stickyIcon;
    ImageView likeAnimView;
    ImageView likeIcon;
    TextView likeCountText;
    RelativeLayout likeLayout;
    /**
     * The bound comment; bindCommentData and the click handlers read it without a null check, so
     * setData must run before the row is used.
     */
    CommentBean comment;
    /**
     * Kept as a field so the nickname link's click handler reads the uid of the reply bound at the
     * time of the tap.
     */
    ReplyInfo replyInfo;

    /**
     * Action codes passed to OnCommentActionListener.onAction along with the clicked view.
     */
    public static int ACTION_REPLY = 7;
    public static int ACTION_CANCEL_LIKE = 3;
    public static int ACTION_LIKE = 4;
    public static int ACTION_LOGIN = 5;
    /**
     * Optional; while it is null, taps on the row and the like area change nothing.
     */
    CommentView.OnCommentActionListener clickListener;



    public CommentReplyView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CommentReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Wires every click listener and sets each indicator in both branches of its check, so binding
     * the view again with different data leaves no earlier state behind.
     */
    private void bindCommentData() {
        parentLayout.setOnClickListener(this);
        zoomIcon.setVisibility(GONE);
        if (TextUtils.isEmpty(comment.getImage())) {
            commentImageLayout.setVisibility(GONE);
        } else {
            commentImageLayout.setVisibility(VISIBLE);
            // The suffix check is case-sensitive, so an image ending in ".GIF" gets no gif marker.
            if (comment.getImage().endsWith(".gif")) {
                gifIcon.setVisibility(VISIBLE);
            } else {
                gifIcon.setVisibility(GONE);
            }
            // Loads the image URL with the "!cover-600-x" variant appended, showing the default
            // comment background as the fallback; a tap opens the plain image URL instead.
            ImageQualityUtil.loadImageWithFallback(this.getContext(), ImageQualityUtil.getImageUrl(comment.getImage(), "!cover-600-x"), R.drawable.default_comment_bg, commentImage);
        }
        commentImage.setOnClickListener(this);

        // The user's own comments take the pendant held by UserManager rather than the one in the
        // comment data; getUid must not be null here.
        if (comment.getUid().equals(UserManager.getUserId())) {
            comment.setAvatar_pendant(UserManager.getAvatarPendant());
        }
        // A pendant needs a larger frame: with no pendant the size is 33, with one it is 42, and
        // the inner avatar stays at 33.
        avatarView.setAvatar(comment.getAvatar_pendant(), comment.getAvatar(), TextUtils.isEmpty(comment.getAvatar_pendant()) ? 33 : 42, 33);
        avatarView.setOnClickListener(this);

        AudioBean audio = comment.getAudio();
        // The player is shown only when audio, its path and its id are all present; otherwise it
        // is hidden.
        if(audio != null && StringUtils2.isNotEmpty(audio.getPath()) && StringUtils2.isNotEmpty(audio.getAudio_id())) {
            voicePlayer.setVisibility(View.VISIBLE);
            String num = audio.getPlays();
            voicePlayer.setPlayNum(num);
            voicePlayer.setAudio( audio.getPath(), audio.getDuration(), audio.getAudio_id());
        } else {
            voicePlayer.setVisibility(View.GONE);
        }

        nameText.setText(comment.getNickname());
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_black1));

        if (comment.isSticky()) {
            stickyIcon.setVisibility(VISIBLE);
        } else {
            stickyIcon.setVisibility(GONE);
        }
        // Only one badge is shown, checked in order: official, author, black gold VIP, then
        // platinum VIP.
        if (comment.isOfficial()) {
            vipIcon.setImageResource(R.drawable.mkz_comment_list_official);
            vipIcon.setVisibility(VISIBLE);
        } else if (comment.isAuthor()) {
            vipIcon.setImageResource(R.drawable.mkz_comment_list_author);
            vipIcon.setVisibility(VISIBLE);
        } else if(comment.isBlackGoldVip()){
            vipIcon.setImageResource(R.drawable.ic_list_hjvip);
            vipIcon.setVisibility(VISIBLE);
        } else if(comment.isPtGoldVip()){
            vipIcon.setImageResource(R.drawable.ic_list_bjvip);
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }

        // Identification wins over official status for the verified mark.
        if (comment.isIdentify()) {
            verifiedIcon.setImageResource(R.drawable.mkz_ic_author_v);
            verifiedIcon.setVisibility(VISIBLE);
        } else if (comment.isOfficial()) {
            verifiedIcon.setImageResource(R.drawable.mkz_ic_official_headimg);
            verifiedIcon.setVisibility(VISIBLE);
        } else {
            verifiedIcon.setVisibility(GONE);
        }

        String content = comment.getContent();
        // A comment with a voice clip keeps the text view visible even when its text is empty.
        if (StringUtils2.isNotEmpty(content) || comment.isIncludeVoice()) {
            contentText.setVisibility(VISIBLE);
            replyInfo = comment.getReply_info();
            if (replyInfo != null && !TextUtils.isEmpty(replyInfo.getNickname())) {
                // the replied user's nickname becomes a link to their profile
                final String tmpContent = "回复 " + TextUtils.htmlEncode(replyInfo.getNickname()) + " :" + content;
                setTextHighLightWithClick(contentText, tmpContent, replyInfo.getNickname(),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", replyInfo.getUid(), false).concat("&tab_index=2"));
                            }
                        });
            } else {
                // A voice-only comment with no reply target hides the text view again but still
                // sets its text.
                if (TextUtils.isEmpty(content)) {
                    contentText.setVisibility(GONE);
                }
                FaceImageGetter faceImageGetter = new FaceImageGetter(Glide.with(getContext()), contentText);
                // Face tags are first rewritten into HTML, then parsed so that FaceImageGetter can
                // load the face images through Glide into contentText.
                Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(content), faceImageGetter, null);
                contentText.setText(spanned);
            }
        } else {
            contentText.setVisibility(GONE);
        }

        String date = TimeFormatter.formatSmartDateTime(comment.getCreateTime());
        dateText.setText(date);

        // A zero or negative count shows as an empty string; for example 0 shows "" and 5 shows
        // "5".
        likeCountText.setText("" + (comment.getLikeCount() > 0 ? comment.getLikeCount() : ""));
        refreshLikeState();
        likeLayout.setOnClickListener(this);
    }

    private void initViews() {
        // Attaches the inflated layout directly to this FrameLayout; the constructors call this
        // before any bind, because all cached views come from here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comment_reply_list, this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout = rootView.findViewById(R.id.comment_layout_parent);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        verifiedIcon = rootView.findViewById(R.id.user_v);
        nameText = rootView.findViewById(R.id.tv_name);
        voicePlayer = rootView.findViewById(R.id.comment_voice);
        vipIcon = rootView.findViewById(R.id.iv_pic);
        contentText = rootView.findViewById(R.id.tv_context);
        dateText = rootView.findViewById(R.id.tv_date);
        likeCountText =  rootView.findViewById(R.id.tv_like_num);
        commentImage = rootView.findViewById(R.id.comment_image);
        gifIcon = rootView.findViewById(R.id.comment_txt);
        zoomIcon = rootView.findViewById(R.id.image_to_big);
        commentImageLayout = rootView.findViewById(R.id.comment_image_fl);
        stickyIcon = rootView.findViewById(R.id.hot_comment);
        likeAnimView = rootView.findViewById(R.id.comment_like_animation);
        likeIcon = rootView.findViewById(R.id.iv_like);
        likeLayout = rootView.findViewById(R.id.ll_like);
    }


    /**
     * Liked comments get the filled icon and a red count, others get the outline icon and a grey
     * count.
     */
    private void refreshLikeState() {
        if (comment.isMyLike()) {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_on);
            likeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_red_FF550E));
        } else {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_off_1);
            likeCountText.setTextColor(Color.parseColor("#999999"));

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; a view that is not one of the four handled ids
        // does nothing.
        int i = v.getId();
        if (i == R.id.ll_like) {
            onLikeClick(v);
        } else if (i == R.id.comment_layout_parent) {
            onCommentClick(v);
        } else if (i == R.id.comment_image) {
            RouterUtils.startActivity(String.format("xmtj://mkz/viewPic?url=%s", comment.getImage()));
        } else if (i == R.id.iv_avatar) {
            RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", comment.getUid(), false).concat("&tab_index=2"));
        }
    }

    public void setClickListener(CommentView.OnCommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * chapterId is not stored; the comment is bound at once.
     */
    public void setData(String chapterId, CommentBean commentBean, String comicId) {
        this.comment = commentBean;
        this.comicId = comicId;
        bindCommentData();
    }

    public void setType(int type) {
    }

    /**
     * Applies the new like state to both the comment and the label; for example, unliking with a
     * count of 1 shows "" and stores 0, while liking with 4 shows "5" and stores 5.
     */
    private void updateLikeCount(boolean isLike) {
        comment.setLikeStatus(isLike);
        likeCountText.setVisibility(VISIBLE);
        if (isLike) {
            likeCountText.setText(comment.getLikeCount() + 1 + "");
            comment.setLikeCount(comment.getLikeCount() + 1);
        } else {
            likeCountText.setText(comment.getLikeCount() - 1 > 0 ? comment.getLikeCount() - 1 + "" : "");
            comment.setLikeCount(comment.getLikeCount() - 1);
        }
        refreshLikeState();
    }

    private void onCommentClick(View view) {
        // an empty or "0" comic id means the comic is offline
        if (StringUtils2.isEmpty(comicId) || comicId.equals("0")) {
            DialogUtils.showToastMessage(getContext(), getContext().getResources().getText(R.string.mkz_comic_offline2), false);
            return;
        }
        // Without a login token the listener is asked to log in rather than to reply.
        if (StringUtils2.isEmpty(UserManager.getToken())) {
            if (clickListener != null) {
                clickListener.onAction(view,ACTION_LOGIN);
            }
        } else {
            if (clickListener != null) {
                clickListener.onAction(view,ACTION_REPLY);
            }
        }

    }

    private void onLikeClick(View view) {
        if (StringUtils2.isEmpty(UserManager.getToken())) {
            if (clickListener != null) {
                clickListener.onAction(view,ACTION_LOGIN);
            }
        } else {
            if (clickListener != null) {
                // The comment id rides on the view's tag so that the listener can tell which
                // comment was tapped.
                view.setTag(comment.getCommentId());
                // The action is chosen from the state before the toggle, so a liked comment
                // reports ACTION_CANCEL_LIKE; the local count is then flipped at once.
                clickListener.onAction(view,comment.isMyLike() ? ACTION_CANCEL_LIKE:ACTION_LIKE);
                updateLikeCount(!comment.isMyLike());
            }
        }
    }

    /**
     * Applies the like state through updateLikeCount first and then plays the animation, but only
     * for a like, not for an unlike.
     */
    public void playLikeAnimation(boolean isLike) {
        FrameAnimation drawableAnim = new FrameAnimation();
        // frames pic_rjdh_10 .. pic_rjdh_16
        for (int i = 0; i < 7; i++) {
            int resId = getResources().getIdentifier("pic_rjdh_" + (i + 10), "drawable", getContext().getPackageName());
            // Each frame lasts 30 ms, so the seven frames run for about 210 ms.
            drawableAnim.addFrame(getResources().getDrawable(resId), 30);
        }
        updateLikeCount(isLike);
        if (isLike) {
            playFrameAnimation(drawableAnim, likeAnimView, likeLayout);
        }
    }

    /**
     * Hides target while the frames play on imageView, then swaps them back in the finish
     * callback; target may be null.
     */
    public void playFrameAnimation(FrameAnimation drawableAnim, final ImageView imageView, final View target) {
        imageView.setVisibility(View.VISIBLE);
        if (target != null)
            target.setVisibility(View.GONE);
        imageView.setImageDrawable(drawableAnim);
        drawableAnim.setOnFinishListener(new FrameAnimation.OnFinishListener() {
            @Override
            public void onFinish() {
                imageView.setVisibility(View.GONE);
                if (target != null)
                    target.setVisibility(View.VISIBLE);
            }
        });
        drawableAnim.start();
        // One-shot is set after start, so the finish listener can fire and restore the views.
        drawableAnim.setOneShot(true);
    }



    /**
     * Builds the face-rendered text, then makes the first occurrence of highLightText clickable;
     * LinkMovementMethod is what lets the span receive the tap, and the transparent highlight
     * hides the press color.
     */
    public void setTextHighLightWithClick(FaceTextView tv, String srcText, String highLightText, OnClickListener l) {
        FaceImageGetter faceImageGetter = new FaceImageGetter(Glide.with(getContext()), tv);
        Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(srcText), faceImageGetter,
                null);
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(spanned);
        int index = spannableString.toString().indexOf(highLightText);
        ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(l);
        // The span runs from the match start over the text's length; for example "ab" found at
        // index 3 covers 3 to 5.
        int length = highLightText.length() + index;
        spannableString.setSpan(clickableLinkSpan, index, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
