/*
 * Binds one CommentBean to an inflated comment row. The row shows the avatar and badges, text with
 * face tags drawn as inline images, an optional picture or voice clip, like and reply counts, and
 * a one-reply preview fetched in the background. Callers set the listener and type, then call
 * setData, which stores the ids and rebinds every child; the reply request reads type and
 * objectId, so both must be set first. onClick splits taps by view id into like toggling, opening
 * the reply screen, viewing the picture or opening a profile, and reports a missing login to the
 * listener as an action code.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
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
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.ClickableLinkSpan;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.library.views.face.FaceTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;

public class CommentView extends FrameLayout implements View.OnClickListener {

    /**
     * Action codes handed to OnCommentActionListener.onAction; within this class only
     * ACTION_NEED_LOGIN, ACTION_LIKE and ACTION_UNLIKE are ever sent.
     */
    public static int ACTION_CONTENT_CLICK = 1;
    public static int ACTION_REPLY_CLICK = 2;
    public static int ACTION_LIKE = 3;
    public static int ACTION_UNLIKE = 4;
    public static int ACTION_NEED_LOGIN = 5;
    public static int ACTION_DELETE = 6;
    // Actions of the reader's end-of-chapter panel (FooterStatusView).
    public static int ACTION_ADD_COMMENT = 7;
    public static int ACTION_SHOW_COMMENT = 8;
    public static int ACTION_COLLECT = 9;

    /**
     * Comment type codes. The selected one is passed to the reply query and written into the
     * reply-screen route, and TYPE_COMMENT_DEFAULT applies until setType changes it.
     */
    public static String TYPE_COMMENT_DEFAULT = "101";
    public static String TYPE_TOPIC = "401";
    public static String TYPE_CHAPTER_COMMENT = "102";

    ImageView likeAnimationView;
    LinearLayout parentLayout;
    PendantView avatarView;
    ImageView verifiedIcon;
    TextView nameText;
    ImageView badgeIcon;
    FaceTextView contentText;
    TextView dateText;
    TextView likeCountText;
    TextView replyCountText;
    ImageView commentImage;
    TextView gifTag;
    ImageView enlargeIcon;
    FrameLayout imageContainer;
    ImageView hotIcon;
    RelativeLayout likeLayout;
    ImageView likeIcon;
    private FaceTextView replyContentText;
    private LinearLayout replyLayout;
    private TextView replyMoreText;
    /**
     * Result of the latest reply-preview request, reset to null when that request fails.
     */
    CommentListResult replyResult;
    /**
     * Kept so each rebind cancels the request still in flight; otherwise a late answer for an
     * earlier comment could fill the preview of a reused row.
     */
    private Subscription replySubscription;
    private VoicePlayView voicePlayView;

    /**
     * Placeholder inserted after an author's name in the reply preview. setTextHighLightWithClick
     * covers exactly imageLabel.length() characters with the author badge, so the text and the
     * span range must both use this field.
     */
    String imageLabel = "图片";
    OnCommentActionListener listener;
    CommentBean comment;
    private String type = TYPE_COMMENT_DEFAULT;
    private String objectId;
    private String comicId;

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

    /**
     * Inflates with attachToRoot true, so the returned view is this FrameLayout and the lookups
     * search its new children. Only the preview layout gets its click listener here; the other
     * listeners are set on each bind.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comic_comment_list, this, true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        parentLayout = (LinearLayout) view.findViewById(R.id.comment_layout_parent);
        avatarView = (PendantView) view.findViewById(R.id.iv_avatar);
        verifiedIcon = (ImageView) view.findViewById(R.id.user_v);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        voicePlayView = (VoicePlayView) view.findViewById(R.id.comment_voice);
        badgeIcon = (ImageView) view.findViewById(R.id.iv_pic);
        contentText = (FaceTextView) view.findViewById(R.id.tv_context);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        likeCountText = (TextView) view.findViewById(R.id.tv_like_num);
        replyCountText = (TextView) view.findViewById(R.id.tv_reply_num);
        commentImage = (ImageView) view.findViewById(R.id.comment_image);
        gifTag = (TextView) view.findViewById(R.id.comment_txt);
        enlargeIcon = (ImageView) view.findViewById(R.id.image_to_big);
        imageContainer = (FrameLayout) view.findViewById(R.id.comment_image_fl);
        hotIcon = (ImageView) view.findViewById(R.id.hot_comment);
        likeAnimationView = (ImageView) view.findViewById(R.id.comment_like_animation);
        likeIcon = (ImageView) view.findViewById(R.id.iv_like);
        likeLayout = (RelativeLayout) view.findViewById(R.id.ll_like);
        replyContentText = (FaceTextView) view.findViewById(R.id.comment_reply_content);
        replyLayout = (LinearLayout) view.findViewById(R.id.comment_reply_content_ll);
        replyMoreText = (TextView) view.findViewById(R.id.comment_reply_more);
        replyLayout.setOnClickListener(this);
    }

    /**
     * Needs comment to be non-null, so it runs only through setData. Branches set both the shown
     * and the hidden state, so a reused row does not keep the picture, badges or voice view of its
     * previous comment.
     */
    private void bindData() {
        parentLayout.setOnClickListener(this);
        enlargeIcon.setVisibility(GONE);
        if (TextUtils.isEmpty(comment.getImage())) {
            imageContainer.setVisibility(GONE);
        } else {
            imageContainer.setVisibility(VISIBLE);
            if (comment.getImage().endsWith(".gif")) {
                gifTag.setVisibility(VISIBLE);
            } else {
                gifTag.setVisibility(GONE);
            }
            ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(comment.getImage(), "!cover-600-x"),
                    R.drawable.default_comment_bg, commentImage);
        }
        commentImage.setOnClickListener(this);
        // own comments show the current user's pendant
        if (comment.getUid().equals(UserManager.getCurrentUid())) {
            // Writes into the bean itself, so the current user's pendant stays in the CommentBean
            // and also travels in the JSON that onReplyClicked sends to the reply screen.
            comment.setAvatar_pendant(UserManager.getAvatarPendant());
        }
        avatarView.setOnClickListener(this);
        // The third size argument is 42 when a pendant is set and 33 when it is empty; the fourth
        // is always 33.
        avatarView.setAvatar(comment.getAvatar_pendant(), comment.getAvatar(),
                TextUtils.isEmpty(comment.getAvatar_pendant()) ? 33 : 42, 33);
        AudioBean audio = comment.getAudio();
        // The voice view appears only when the audio has both a path and an id; a missing audio
        // object or either empty string hides it.
        if (audio != null && StringUtils2.isNotEmpty(audio.getPath()) && StringUtils2.isNotEmpty(audio.getAudio_id())) {
            voicePlayView.setVisibility(VISIBLE);
            String plays = audio.getPlays();
            voicePlayView.setPlayNum(plays);
            voicePlayView.setAudio(audio.getPath(), audio.getDuration(), audio.getAudio_id());
        } else {
            voicePlayView.setVisibility(GONE);
        }
        nameText.setText(TextUtils.isEmpty(comment.getNickname()) ? comment.getUserName() : comment.getNickname());
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_black1));
        hotIcon.setVisibility(comment.isSticky() ? VISIBLE : GONE);
        // At most one badge shows, checked in the order isOfficial, isAuthor, isBlackGoldVip, then
        // isPtGoldVip.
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
        // isIdentify is checked before isOfficial, so an official account that is also identified
        // gets the author V icon instead of the official one.
        if (comment.isIdentify()) {
            verifiedIcon.setImageResource(R.drawable.mkz_ic_author_v);
            verifiedIcon.setVisibility(VISIBLE);
        } else if (comment.isOfficial()) {
            verifiedIcon.setImageResource(R.drawable.mkz_ic_official_headimg);
            verifiedIcon.setVisibility(VISIBLE);
        } else {
            verifiedIcon.setVisibility(GONE);
        }
        if (StringUtils2.isNotEmpty(comment.getContent())) {
            contentText.setVisibility(VISIBLE);
            FaceImageGetter getter = new FaceImageGetter(Glide.with(getContext()), contentText);
            // Face tags are rewritten first so Html.fromHtml can hand their image sources to
            // FaceImageGetter, which loads them through Glide into contentText.
            Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(comment.getContent()), getter, null);
            contentText.setText(spanned);
        } else {
            contentText.setVisibility(GONE);
        }
        dateText.setText(TimeFormatter.formatSmartDateTime(comment.getCreateTime()));
        // Counts of zero or below show empty text: 0 gives "", 12 gives "12". The Object cast lets
        // the ternary mix an Integer with a String.
        likeCountText.setText("" + (comment.getLikeCount() > 0 ? (Object) Integer.valueOf(comment.getLikeCount()) : ""));
        updateLikeState();
        likeLayout.setOnClickListener(this);
        replyCountText.setText("" + (comment.getReplyCount() > 0 ? (Object) Integer.valueOf(comment.getReplyCount()) : ""));
        replyCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_pl, 0, 0, 0);
        replyCountText.setOnClickListener(this);
        getReplyCommentData();
    }

    /**
     * Liked comments get the on-state icon and the red count color, others the off icon and grey
     * text; runs after each bind and after each local like change.
     */
    private void updateLikeState() {
        if (comment.isMyLike()) {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_on);
            likeCountText.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_red_FF550E));
        } else {
            likeIcon.setImageResource(R.drawable.ic_coment_dz_off_1);
            likeCountText.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void getReplyCommentData() {
        // load only the first reply as a preview
        if (replySubscription != null) {
            replySubscription.unsubscribe();
        }
        // Requests this comment's replies under objectId and type on the io scheduler, delivering
        // on the main thread so setReplyData can touch views directly.
        replySubscription = CommentApiClient.getCommentApi().getReplies(objectId, comment.getCommentId(), 1, 1, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentListResult>() {
                    @Override
                    public void onNext(CommentListResult result) {
                        replyResult = result;
                        setReplyData(result);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the preview rather than leaving an earlier reply
                        // on screen.
                        replyResult = null;
                        setReplyData(null);
                    }
                });
    }

    private void setReplyData(CommentListResult result) {
        // Uses the first item of data list 0 as the preview. The more-replies label shows only
        // when the total exceeds one: a count of 3 shows it with 3 embedded, while a count of 1
        // hides it.
        if (result != null && result.getDataList(0).size() > 0) {
            final CommentBean reply = (CommentBean) result.getDataList(0).get(0);
            replyLayout.setVisibility(VISIBLE);
            replyMoreText.setVisibility(result.getCount() > 1 ? VISIBLE : GONE);
            replyMoreText.setText("\u67e5\u770b\u5168\u90e8" + result.getCount() + "\u6761\u56de\u590d>");
            String userName = TextUtils.isEmpty(reply.getNickname()) ? reply.getUserName() : reply.getNickname();
            String content = reply.getContent();
            // A reply with empty text but with voice gets a fixed bracketed placeholder, so the
            // line is not just the name.
            if (TextUtils.isEmpty(content) && reply.isIncludeVoice()) {
                content = "[\u8bed\u97f3]";
            }
            String text = userName + " :" + content;
            // For author replies the name gains a trailing space and imageLabel follows it. Name
            // abc gives "abc " + imageLabel + " :" + content, so the badge span later starts at
            // index 4, right after the space.
            if (reply.isAuthor()) {
                userName = userName + " ";
                text = userName + imageLabel + " :" + content;
            }
            setTextHighLightWithClick(reply, replyContentText, text, userName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name opens the reply author's user page on tab index 2, the same
                    // route the avatar uses for the main comment.
                    RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", reply.getUid(), false) + "&tab_index=2");
                }
            });
        } else {
            replyLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_like) {
            onLikeClicked(v);
        } else if (i == R.id.comment_layout_parent || i == R.id.tv_reply_num || i == R.id.comment_reply_content_ll) {
            onReplyClicked(v);
        } else if (i == R.id.comment_image) {
            RouterUtils.startActivity(String.format("xmtj://mkz/viewPic?url=%s", comment.getImage()));
        } else if (i == R.id.iv_avatar) {
            RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", comment.getUid(), false) + "&tab_index=2");
        }
    }

    public void setClickListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the ids before binding, because bindData's reply request and later taps read objectId
     * and comicId.
     */
    public void setData(String objectId, CommentBean data, String comicId) {
        this.objectId = objectId;
        this.comment = data;
        this.comicId = comicId;
        bindData();
    }

    /**
     * Converts the given dp value to pixels through DisplayUtils; the cast requires the divider's
     * parent to be a LinearLayout.
     */
    public void setDividerHeight(float height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.divider).getLayoutParams();
        params.height = DisplayUtils.dpToPx(height);
    }

    /**
     * Renders fullText as HTML with face images, then lays spans over a SpannableString copy. For
     * author replies an ImageSpan with the author badge covers the imageLabel characters right
     * after name. Every literal occurrence of name, including any inside the content, becomes a
     * ClickableLinkSpan calling listener.
     */
    public void setTextHighLightWithClick(final CommentBean data, FaceTextView textView, String fullText, String name, View.OnClickListener listener) {
        FaceImageGetter getter = new FaceImageGetter(Glide.with(getContext()), textView);
        Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(fullText), getter, null);
        textView.setClickable(true);
        // Highlight color 0 is fully transparent, so a tapped link gets no selection background;
        // LinkMovementMethod is what routes taps to the clickable spans.
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString ss = new SpannableString(spanned);
        if (data.isAuthor()) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.mkz_comment_list_author);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, 2);
            ss.setSpan(span, name.length(), name.length() + imageLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Pattern.quote makes name match literally, so dots or brackets in a nickname are not read
        // as regex syntax.
        Pattern pattern = Pattern.compile(Pattern.quote(name));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ClickableLinkSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A user without an id gets ACTION_NEED_LOGIN and nothing changes locally. With no listener
     * set, the tap does nothing at all, not even the animation.
     */
    private void onLikeClicked(View view) {
        if (StringUtils2.isEmpty(UserManager.userId)) {
            if (listener != null) {
                listener.onAction(view, ACTION_NEED_LOGIN);
            }
            return;
        }
        if (listener != null) {
            // The comment id goes into the view tag so the listener can tell which comment the
            // action is for.
            view.setTag(comment.getCommentId());
            listener.onAction(view, comment.isMyLike() ? ACTION_LIKE : ACTION_UNLIKE);
            playLikeAnimation(!comment.isMyLike());
        }
    }

    /**
     * Builds seven frames from the drawables pic_rjdh_10 to pic_rjdh_16, 30 ms each, 210 ms in
     * all. The count and icon update in both directions, but the animation plays only when a like
     * is added.
     */
    public void playLikeAnimation(boolean isAddLike) {
        FrameAnimation frameAnimation = new FrameAnimation();
        for (int i = 0; i < 7; i++) {
            int idDrawable = getResources().getIdentifier("pic_rjdh_" + (i + 10), "drawable", getContext().getPackageName());
            int duration = 30;
            frameAnimation.addFrame(getResources().getDrawable(idDrawable), duration);
        }
        updateLikeCount(isAddLike);
        if (isAddLike) {
            startFrameAnimation(frameAnimation, likeAnimationView, likeIcon);
        }
    }

    /**
     * Shows view in place of next while the animation runs and swaps them back in the finish
     * callback; when next is null only view is shown and hidden.
     */
    public void startFrameAnimation(final FrameAnimation fa, final ImageView view, final View next) {
        view.setVisibility(VISIBLE);
        if (next != null) {
            next.setVisibility(GONE);
        }
        view.setImageDrawable(fa);
        fa.setOnFinishListener(new FrameAnimation.OnFinishListener() {
            @Override
            public void onFinish() {
                view.setVisibility(GONE);
                if (next != null) {
                    next.setVisibility(VISIBLE);
                }
            }
        });
        fa.start();
        fa.setOneShot(true);
    }

    public void hideDivider() {
        findViewById(R.id.divider).setVisibility(GONE);
    }

    /**
     * Updates the bean and the text at once without waiting for a server answer. Liking at 5 shows
     * 6 and stores 6; unliking at 1 shows empty text and stores 0, since the text is blank
     * whenever the new count is not above zero.
     */
    private void updateLikeCount(boolean myLike) {
        comment.setLikeStatus(myLike);
        likeCountText.setVisibility(VISIBLE);
        if (myLike) {
            likeCountText.setText("" + (comment.getLikeCount() + 1));
            comment.setLikeCount(comment.getLikeCount() + 1);
        } else {
            likeCountText.setText(comment.getLikeCount() - 1 > 0 ? "" + (comment.getLikeCount() - 1) : "");
            comment.setLikeCount(comment.getLikeCount() - 1);
        }
        updateLikeState();
    }

    /**
     * The login check applies only to taps on the reply count; the row body and the reply preview
     * open the reply screen without it.
     */
    private void onReplyClicked(View view) {
        // a missing or "0" comic id means the comic is offline
        if (StringUtils2.isEmpty(comicId) || comicId.equals("0")) {
            DialogUtils.showToastMessage(getContext(), getContext().getResources().getText(R.string.mkz_comic_offline2), false);
            return;
        }
        if (StringUtils2.isEmpty(UserManager.userId) && view.getId() == R.id.tv_reply_num) {
            if (listener != null) {
                listener.onAction(view, ACTION_NEED_LOGIN);
            }
            return;
        }
        // The whole comment goes along as Gson JSON, URI-encoded so its quotes and braces survive
        // as the extra_comment query value.
        RouterUtils.startActivity(String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s", type, objectId, Uri.encode(new Gson().toJson(comment))));
    }

    public static interface OnCommentActionListener {
        void onAction(View v, int actionType);
    }
}
