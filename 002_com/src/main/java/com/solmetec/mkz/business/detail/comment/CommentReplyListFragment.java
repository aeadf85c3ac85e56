/*
 * Shows one comment as a list header, with its replies below and an input bar at the bottom for
 * replying in text or voice, liking, and following the comment's author. The base class drives
 * loading through requestComments. For a logged-in user's first page it may first look up whom the
 * user follows, then buildLoadChain fetches the comment when only its id was passed, and
 * mergeReplyLists puts locally cached replies ahead of the network page. Replies go sendComment,
 * then an optional audio upload, then sendReply and onReplyResult, which also caches the new reply
 * locally. Likes go toggleLike then onLikeResult, which compares likeTargetView with likeView to
 * tell the header like from a row like.
 */
package com.solmetec.mkz.business.detail.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReplyInfo;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.EmotionMainFragment;
import com.solmetec.library.listener.SoftKeyBoardListener;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.ClickUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.business.user.FollowerCache;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.social.FollowEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class CommentReplyListFragment extends BaseCommentListFragment2<CommentListResult> implements View.OnClickListener {
    /**
     * Inflated in onViewCreated and added as the list header; onScroll uses its measured height to
     * decide when the sticky header appears.
     */
    View headerView;
    /**
     * Built in onCreateView; hidden in onActivityCreated and on load errors, and shown again after
     * every successful response in handleResponse.
     */
    public View inputBar;
    /**
     * Assigned only inside bindHeader, so setFollowState works only after bindHeader has run with
     * a non-null comment.
     */
    TextView followButton;
    SelectableRoundedImageView commentImageView;
    /**
     * Placeholder edit text in the input bar. Touching it hands focus to the emotion fragment's
     * edit text, and sendComment reads the reply text from it.
     */
    protected EditTextWithClearButton commentInput;
    public EmotionMainFragment emotionFragment;
    private TextView tipView;
    /**
     * Read from the "extra_scroll_sub" argument; when true, a refresh that returns replies scrolls
     * the list down to the reply-count row.
     */
    private boolean scrollToSubReplies = false;
    /**
     * Height of the sticky header in pixels, 40dp, and also the allowance subtracted from the
     * header height in onScroll.
     */
    int headerHeight;
    private TextView stickyHeaderView;
    /**
     * Adapter position of the first visible list child, where position 0 is the comment header;
     * updated on every onScroll.
     */
    private int firstVisibleItem = 0;
    /**
     * Maps list position to a CommentCounts record whose offsetX holds that child's height and
     * offsetY its top, both as last seen in onScroll.
     */
    private SparseArray itemSizes = new SparseArray(0);
    private TextView replyCountView;
    private TextView replyButton;
    private LinearLayout inputContainer;
    private boolean isFollowed;
    private ReplyCountListener replyCountListener;
    /**
     * Id of the comment whose replies are shown, taken from the "commentId" argument or from the
     * passed comment; sent with every reply, like and list request.
     */
    private String commentIdentifier;
    /**
     * Main comment; stays null when only an id was passed, until buildLoadChain fetches it and
     * binds the header.
     */
    private CommentBean comment;
    private TextView likeView;
    /**
     * Adapter position of the row whose like was last tapped; onLikeResult updates that row on
     * success.
     */
    private int clickedPosition;
    /**
     * Header like state; toggleLike uses it to choose between adding and cancelling, and
     * onLikeResult flips it after success.
     */
    private boolean isLiked;
    private int likeCount;
    /**
     * View whose click started the current like request; when it is likeView the result updates
     * the header, otherwise a list row.
     */
    private View likeTargetView;
    /**
     * Reply being answered; null means the reply goes to the main comment. Set by a row's reply
     * click and cleared by touching the placeholder input.
     */
    private CommentBean replyTarget;
    private Dialog uploadDialog;
    /**
     * audioPath, audioDuration and audioId are filled after a successful voice upload and read by
     * onReplyResult to attach audio to the new reply; audioId is reset to empty afterwards.
     */
    public String audioPath;
    public int audioDuration;
    private String audioId;

    public CommentReplyListFragment() {
        Color.parseColor("#FF5700");
    }


    /**
     * Builds the empty-list tip once and adds it to the base class's container, centred
     * horizontally, with a top margin of the given y plus 70dp. With the reply-count row at 300px
     * and a density of 3, the margin is 300 + 210 = 510px. Later calls only make the existing tip
     * visible again. Tapping the tip opens login for a logged-out user and otherwise shows the
     * keyboard on the placeholder input.
     */
    private void updateVisibleItems(int tipWindowCenter) {
        if (tipView == null) {
            Context context = getContext();
            tipView = new TextView(context);
            final int dp4 = DisplayUtils.dpToPx(4);
            tipView.setLineSpacing(dp4, 1);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.setGravity(Gravity.CENTER);
            tipView.setTextColor(ContextCompat.getColor(context, R.color.mkz_reg_point_hint));
            String showMsg = this.getString(R.string.mkz_time_come_comment_ok);
            tipView.setText(showMsg);
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isUidEmpty()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        FormatUtils.showKeyboard(commentInput);
                    }
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = tipWindowCenter + DisplayUtils.dpToPx(context, 70);
            container.addView(tipView, layoutParams);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls smoothly by the reply-count row's top offset, which brings that row to the top of
     * the list. handleResponse posts this call so the header has been laid out first.
     */
    private void scrollToReplies() {
        int distance = replyCountView.getTop();
        ListView listView = this.getListView();
        listView.smoothScrollBy(distance, 0);
    }


    /**
     * Does nothing without a comment and sends a logged-out user to the login route. The progress
     * dialog is dismissed on both result and error. The server's message is always shown, but only
     * a successful result broadcasts the new follow state, adds the uid to FollowerCache and hides
     * the button.
     */
    private void followUser() {
        if (comment == null) {
            return;
        }

        final UserManager userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }

        final Context context = getActivity();
        final Dialog dialog = DialogUtils.showProgressDialog(context, "", true, null);
        String uid = userManager.getUid();
        String sign = userManager.getSign();
        ComicApiClient.getInstance(context).followUser(uid, sign, comment.getUid())
                .compose(CommentReplyListFragment.this.<FollowResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResult>() {
                    @Override
                    public void call(FollowResult result) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        if (result.isSuccess()) {
                            FollowEvents.updateFollowState(comment.getUid(), true);
                            FollowerCache.getInstance().addUid(comment.getUid());
                            followButton.setVisibility(View.GONE);
                            isFollowed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    /**
     * Re-evaluates the follow button, for example after a login event. A logged-out user gets the
     * button shown. The comment's own author counts as followed, so the button stays hidden.
     * Otherwise it fetches page 1 of up to 1000 followed users, caches them, and marks the author
     * followed only if the author's uid appears in that list. Errors leave the state unchanged.
     */
    private void checkFollowStatus() {
        if (!UserManager.isLogin()) {
            setFollowState(false);
            return;
        }

        if (TextUtils.equals(comment.getUid(), com.solmetec.library.utils.UserManager.getCurrentUid())) {
            setFollowState(true);
            return;
        }

        ComicApiClient.getInstance(getActivity()).getFollowingListByUid(com.solmetec.library.utils.UserManager.getCurrentUid(), com.solmetec.library.utils.UserManager
                .getLoginAccount(), 1, 1000).compose(this.<UserFollowerListResult>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Action1<UserFollowerListResult>() {
            @Override
            public void call(UserFollowerListResult result) {
                List<UserFollower> users = result.getDataList(10);
                FollowerCache.getInstance().addFollowers(users);
                boolean isFollowed = false;
                for (UserFollower follower : users) {
                    if (TextUtils.equals(comment.getUid(), follower.getUid())) {
                        isFollowed = true;
                        break;
                    }
                }
                setFollowState(isFollowed);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    // 根据已记录的各条目高度计算列表已滚动的距离
    private int computeScrollOffset() {
        int height = 0;
        // Adds the recorded height of every position above the first visible one; positions that
        // onScroll never recorded add nothing.
        for (int i = 0; i < firstVisibleItem; i++) {
            CommentCounts positionRecord = (CommentCounts) itemSizes.get(i);
            if (positionRecord != null) {
                height += positionRecord.offsetX;
            }
        }

        CommentCounts firstVisbleRecord = (CommentCounts) itemSizes.get(firstVisibleItem);
        // Subtracting the first visible child's top, which is zero or negative, adds the part of
        // it already scrolled off. Heights of 600 and 200 above a child whose top is -50 give 800
        // + 50 = 850.
        height = height - (firstVisbleRecord == null ? new CommentCounts() : firstVisbleRecord).offsetY;

        return height;

    }


    /**
     * Logged-out users get the keyboard hidden and the login screen. Otherwise the placeholder bar
     * is hidden, and 200 ms later focus moves from the placeholder to the emotion fragment's edit
     * text and its edit bar is shown.
     */
    private void focusEmotionInput() {
        if (UserManager.getInstance().isUidEmpty()) {
            hideKeyboard();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            inputContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentInput.clearFocus();
                    emotionFragment.getEditText().setFocusable(true);
                    emotionFragment.getEditText().setFocusableInTouchMode(true);
                    emotionFragment.getEditText().requestFocus();
                    emotionFragment.setEditBarHidden(false);
                }
            }, 200);
        }
    }

    /**
     * Asks the input method to show the keyboard on the emotion fragment's edit text. Any
     * exception, such as a null activity after detach, is swallowed.
     */
    private void showSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(emotionFragment.getEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected BaseListAdapter<CommentBean> createAdapter() {
        // Row clicks arrive with a tag on the clicked view: an empty tag means the like button and
        // "reply" means the reply button. The tag must be non-null because toString is called on
        // it.
        final CommentViewAdapter adapter = new CommentViewAdapter(getContext(), glideManager, comicId, true, objectId);
        adapter.setClickListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View v, int position, CommentBean comment) {
                String type = v.getTag().toString();
                if (TextUtils.isEmpty(type)) {
                    // Remembers the row and view so onLikeResult can update that row once the
                    // request finishes.
                    clickedPosition = position;
                    likeTargetView = v;
                    UserManager userManager = UserManager.getInstance();
                    if (userManager.isLogin()) {
                        CommentBean comment1 = adapter.getItem(position);
                        toggleLike(comment1.isMyLike(), comment1.getCommentReplyId());
                    } else {
                        Activity activity = CommentReplyListFragment.this.getActivity();
                        // The login is started through the activity with request code 101, the
                        // same code onActivityResult checks.
                        activity.startActivityForResult(new Intent(CommentReplyListFragment.this.getActivity(), LoginActivity.class), 101);
                    }
                } else if ("reply".equals(type)) {
                    // Targets the tapped reply, opens the emotion input, shows the keyboard after
                    // the same 200 ms delay, and puts the target's nickname in the hint.
                    replyTarget = comment;
                    focusEmotionInput();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSoftKeyboard();
                        }
                    }, 200);
                    emotionFragment.getEditText().setHint("回复" + comment.getNickname());

                }
            }
        });

        return adapter;
    }


    /**
     * Sends the typed text as a reply to the main comment or to replyTarget. Fast double taps are
     * ignored, and a logged-in user without a bound phone gets the bind dialog instead. When the
     * emotion fragment holds a recorded voice file, it is uploaded first and the reply is sent
     * only after an audio id comes back. Otherwise the text goes straight to sendReply.
     */
    protected void sendComment() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (UserManager.isLogin() && UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isNotBindedMobile
                ()) {
            DialogUtils.showBindPhoneDialog(getActivity(), null);
            return;
        }
        // The text is read before any upload, so edits made while uploading are not part of this
        // reply.
        final String str = this.commentInput.getText().toString();
        if (emotionFragment != null && StringUtils2.isNotEmpty(emotionFragment.getSentVoicePath())) {
            uploadDialog = DialogUtils.showProgressDialog(getContext(), "正在上传语音", false, null);
            // Cleared before the upload so a failed upload cannot leave an older id to be
            // attached.
            audioId = "";
            final int recordSeconds = emotionFragment.getRecordSeconds();
            FileUtils.uploadAudio(emotionFragment.getSentVoicePath(), recordSeconds).compose(this.<UploadAudioResult>bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<UploadAudioResult>() {
                        @Override
                        protected void onSuccess(UploadAudioResult audioInfo) {
                            if (audioInfo != null && StringUtils2.isNotEmpty(audioInfo.getAudio_id())) {
                                audioId = audioInfo.getAudio_id();
                                audioPath = audioInfo.getPath();
                                audioDuration = recordSeconds;
                                sendReply(str);
                            } else {
                                DialogUtils.showToastMessage(getContext(), "语音上传失败", false);
                            }
                            DialogUtils.dismissDialog(uploadDialog);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtils.showToastMessage(getContext(), "语音上传失败", false);
                            DialogUtils.dismissDialog(uploadDialog);
                        }
                    });
        } else {
            sendReply(str);
        }

        // The tip is hidden as soon as sending starts, whatever the outcome.
        if (tipView != null) {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns null until a CommentViewAdapter is set.
     */
    public List<CommentBean> getCommentList() {
        if (getAdapter() instanceof CommentViewAdapter) {
            return ((CommentViewAdapter) getAdapter()).getComments();
        }
        return null;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Hides the keyboard, swallowing any exception from a missing activity. The placeholder bar
     * comes back only when no voice is pending and no text is typed, so a draft keeps the full
     * edit bar state. The emotion edit bar is always hidden.
     */
    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(emotionFragment.getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
        if (StringUtils2.isEmpty(emotionFragment.getSentVoicePath()) && StringUtils2.isEmpty(commentInput.getText().toString())) {
            inputContainer.setVisibility(View.VISIBLE);
        }
        emotionFragment.setEditBarHidden(true);

    }

    /**
     * Closes the emotion panel and restores the placeholder bar under the same empty-draft rule as
     * hideKeyboard; it does nothing before the emotion fragment exists.
     */
    public void refreshEmotionPanel() {
        if (emotionFragment != null) {
            emotionFragment.hideEmotionPanel();
            if (StringUtils2.isEmpty(emotionFragment.getSentVoicePath()) && StringUtils2.isEmpty(commentInput.getText().toString())) {
                inputContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The input bar stays hidden until the first response arrives, when handleResponse shows
        // it.
        inputBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when a like needed login, and 32 is the result code this
        // screen expects. On that result the header like is retried with the stored isLiked and
        // the adapter is reloaded to pick up per-user state.
        if (requestCode == 101 && resultCode == 32) {
            toggleLike(isLiked, comment.getCommentId());
            if (getAdapter() instanceof CommentViewAdapter) {
                ((CommentViewAdapter) getAdapter()).reload();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity may implement ReplyCountListener to hear the new reply total; the
        // reference is cleared in onDetach.
        if (context instanceof ReplyCountListener) {
            replyCountListener = (ReplyCountListener) context;
        }
    }

    /**
     * Shared click handler for the header image, the nickname (tagged with its CommentBean), the
     * like view in the input bar and the reply button. The image opens the viewer with a scale-up
     * animation from the view's centre: a 200x100 view starts the animation at (100, 50).
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_image) {
            Intent intent = new Intent(getActivity(), ViewPicActivity.class);
            intent.putExtra("url", comment.getImage());

            float translationX = view.getWidth() / 2;
            float translationY = view.getHeight() / 2;
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, (int) translationX, (int) translationY,
                    0, 0);

            ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());

        } else if (view.getTag() instanceof CommentBean) {
            //点击评论中的昵称,跳转到个人中心
            String url = String.format("xmtj://mkz/user?uid=%s&is_author=%s", ((CommentBean) view.getTag()).getUid(), false);
            url = url.concat("&tab_index=2");
            RouterUtils.startActivity(url);
        }
        // A separate if chain, so the id checks below also run after the branches above; the ids
        // differ, so at most one branch acts.
        if (view.getId() == R.id.comment_like) {
            likeTargetView = view;
            UserManager userManager = UserManager.getInstance();
            if (userManager.isLogin()) {
                // Calls the base class's toggleLike, not the override in this class.
                super.toggleLike(isLiked, this.comment.getCommentId());
            } else {
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
            }
        } else if (view.getId() == R.id.comment_reply) {
            showSoftKeyboard();
        }
    }

    /**
     * Requires arguments. When "commentId" is given, comment stays null and is fetched later by
     * buildLoadChain. Otherwise the serialized comment is used, and its id and like state seed
     * commentIdentifier, isLiked and likeCount.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comicId = getArguments().getString("extra_comic_id");
        objectId = getArguments().getString("extra_type");
        commentIdentifier = getArguments().getString("commentId");
        if (TextUtils.isEmpty(commentIdentifier)) {
            comment = (CommentBean) getArguments().getSerializable("extra_comment");
        }
        scrollToSubReplies = getArguments().getBoolean("extra_scroll_sub");
        if (comment != null) {
            isLiked = comment.isMyLike();
            likeCount = comment.getLikeCount();
            commentIdentifier = comment.getCommentId();
        }
    }

    /**
     * Builds a vertical layout: the base view, cast to FrameLayout and given weight 1, holds the
     * list with the 40dp sticky header overlaid at its top. The input bar sits below it at its
     * natural height. The emotion fragment is attached at the end.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout wrappedContainer = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        stickyHeaderView = (TextView) inflater.inflate(R.layout.mkz_item_comment_reply_header, wrappedContainer, false);
        headerHeight = DisplayUtils.dpToPx(getContext(), 40);
        stickyHeaderView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        wrappedContainer.addView(stickyHeaderView, layoutParams);
        wrapper.addView(wrappedContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputBar = inflater.inflate(R.layout.mkz_item_comment_reply_input_bar, container, false);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);


        wrapper.addView(inputBar, layoutParams1);
        initEmotionFragment(wrappedContainer);
        return wrapper;
    }

    /**
     * Unregisters from EventBus here to match the registration in onViewCreated, so each created
     * view registers exactly once.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        replyCountListener = null;
    }

    /**
     * Records the first visible child's height and top for its position, recomputes the scroll
     * distance, and shows the sticky header once that distance reaches the header height minus the
     * sticky header height. With a 600px header and a 120px sticky header, the threshold is 480:
     * scrolling 500px shows it and 400px hides it.
     */
    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        this.firstVisibleItem = firstVisibleItem;
        View firstVisibleFirstChild = view.getChildAt(0);
        if (firstVisibleFirstChild != null) {
            CommentCounts positionRecord = (CommentCounts) itemSizes.get(firstVisibleItem);
            if (positionRecord == null) {
                positionRecord = new CommentCounts();
            }
            positionRecord.offsetX = firstVisibleFirstChild.getHeight();
            positionRecord.offsetY = firstVisibleFirstChild.getTop();
            itemSizes.append(firstVisibleItem, positionRecord);


            int scrollHeight = computeScrollOffset();
            if (headerView != null) {
                int titleHeight = headerView.getMeasuredHeight();
                int stickyHeaderTopAt = titleHeight - headerHeight;
                int absScrollHeight = Math.abs(scrollHeight);
                if (absScrollHeight < stickyHeaderTopAt) {
                    stickyHeaderView.setVisibility(View.GONE);
                } else {
                    stickyHeaderView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any scroll state change, including a return to idle, hides the keyboard.
     */
    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        hideKeyboard();
    }

    /**
     * Registers for EventBus, then inflates and binds the comment header. When only an id was
     * passed, bindHeader returns at once and is called again after buildLoadChain fetches the
     * comment. It then wires the input bar, the keyboard listener and two event streams that keep
     * the follow button current.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        ListView listView = this.getListView();
        headerView = layoutInflater.inflate(R.layout.mkz_item_comment_reply, listView, false);
        commentImageView = (SelectableRoundedImageView) headerView.findViewById(R.id.comment_image);
        commentImageView.setOnClickListener(CommentReplyListFragment.this);
        // The like control lives in the input bar, not in the header, but bindHeader and
        // onLikeResult treat it as the main comment's like.
        likeView = (TextView) inputBar.findViewById(R.id.comment_like);
        bindHeader(headerView);
        listView.addHeaderView(headerView);
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(false);
        inputContainer = (LinearLayout) inputBar.findViewById(R.id.input_panel);
        commentInput = (EditTextWithClearButton) inputBar.findViewById(R.id.edit);
        commentInput.setHint("适当吐槽，有益身心健康~");
        commentInput.setMtOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touching the placeholder always targets the main comment again. Returning
                    // false lets the edit text handle the touch as usual.
                    replyTarget = null;
                    focusEmotionInput();
                }
                return false;
            }
        });


        // Keyboard shown repeats focusEmotionInput's focus hand-off without the login check.
        // Keyboard hidden waits 200 ms and does nothing if the emotion bar still reports its panel
        // or keyboard as shown. Otherwise it restores the placeholder for an empty draft and hides
        // the edit bar.
        SoftKeyBoardListener.attach(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                inputContainer.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentInput.clearFocus();
                        emotionFragment.getEditText().setFocusable(true);
                        emotionFragment.getEditText().setFocusableInTouchMode(true);
                        emotionFragment.getEditText().requestFocus();
                        emotionFragment.setEditBarHidden(false);
                    }
                }, 200);
            }

            @Override
            public void onKeyboardHidden() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emotionFragment.getEmotionBar().isEmotionShown() || emotionFragment.getEmotionBar().isKeyboardShown()) {
                            return;
                        }

                        if (StringUtils2.isEmpty(emotionFragment.getSentVoicePath()) && StringUtils2.isEmpty(commentInput.getText().toString())) {
                            inputContainer.setVisibility(View.VISIBLE);
                        }
                        emotionFragment.setEditBarHidden(true);
                    }
                }, 200);
            }
        });


        // Every follow-change event that is not about the current user sets the button state from
        // the event.
        FollowEvents.observeFollowChanges().compose(this.<UserFollower>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<UserFollower>() {
                    @Override
                    public void call(UserFollower userFollower) {
                        //非自己本人的时候才会有关注按钮
                        if (UserManager.isLogin()
                                && !TextUtils.equals(com.solmetec.library.utils.UserManager.getCurrentUid(), userFollower.getUid())) {
                            setFollowState(userFollower.isFollow());
                        }
                    }
                });
        UserManager.getInstance().getEventSubject().compose(this.<Integer>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (
                        new Action1<Integer>() {
                            @Override
                            public void call(Integer type) {
                                // Only event type 1 triggers a follow re-check; other types are
                                // ignored and errors are swallowed.
                                if (type == 1) {
                                    checkFollowStatus();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );
    }

    /**
     * Opens the report screen for the main comment. The comment is serialized to JSON with Gson
     * and URI-encoded so it survives as a query value beside the comic id, the comment id, the
     * object type and a fixed object type of 101. It does nothing while comment is null.
     */
    public void reportComment() {
        if (comment == null) {
            return;
        }
        Gson gson = new Gson();
        String str = gson.toJson(comment);
        StringBuilder builder = new StringBuilder();
        builder.append("objectId").append("=").append(comicId).append("&")
                .append("commentId").append("=").append(commentIdentifier).append("&")
                .append("extra_type").append("=").append(objectId).append("&")
                .append("extra_object_type").append("=").append(101).append("&")
                .append("extra_comment").append("=").append(Uri.encode(str));

        String url = "xmtj://comment/reprot?" + builder.toString();
        RouterUtils.startActivity(url);
    }

    /**
     * Hides the follow button when followed and shows it otherwise; it needs followButton to be
     * bound first.
     */
    private void setFollowState(boolean isFollowed) {
        followButton.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        this.isFollowed = isFollowed;
    }

    /**
     * Expects screen coordinates, because isPointInView compares against getLocationOnScreen.
     */
    public boolean isPointInInputBar(int x, int y) {
        return isPointInView(inputBar, x, y);
    }


    /**
     * Creates the emotion fragment, gives it the list container as its host, and puts it in
     * fl_emotionview_main through a back-stack transaction, so Back pops it first. The transaction
     * is committed asynchronously, but the listener set afterwards is held by the same instance.
     */
    public  void initEmotionFragment(View wrappedContainer){
        Bundle bundle = new Bundle();
        bundle.putString("comment_type", this.objectId);
        bundle.putBoolean("bind_to_edittext",true);
        bundle.putBoolean("hide bar's editText and btn",true);
        // A Bundle keeps the last value stored under a key, so "comment_type" ends up as "1001"
        // rather than objectId.
        bundle.putString("comment_type","1001");
        emotionFragment = (EmotionMainFragment)BaseRxFragment.newFragment(EmotionMainFragment.class,bundle);
        emotionFragment.setExternalEditText(wrappedContainer);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        emotionFragment.setCommentListener(new CommentListener() {
            @Override
            public void onEmojiClicked() {
                hideKeyboard();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

            @Override
            public void onTextInserted(String text, int index) {

            }

            @Override
            public void onTextSent(String text) {
                // Copies the sent text into the placeholder because sendComment reads the reply
                // text from commentInput.
                commentInput.setText(text);
            }

            @Override
            public void onVoiceSent(String text) {
                commentInput.setHint(text);
            }

            @Override
            public void onPanelToggled(boolean shown) {

            }

            @Override
            public void onEmotionPanelShown() {
                // Sending is triggered from this callback.
                sendComment();
            }

            @Override
            public void onEmotionPanelHidden() {

            }

            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onCommentSelected(CommentBean commentBean) {

            }
        });
    }

    /**
     * Posts the reply under the main comment. When replyTarget is set, it also sends that reply's
     * id and author uid; otherwise both are empty strings. audioId is empty unless an upload has
     * just succeeded. Both result and error go to onReplyResult, which acts only on a result, so
     * the error path also shows the failure toast.
     */
    protected void sendReply(final String content) {
        final UserManager userManager = UserManager.getInstance();
        final String uid = userManager.getUid();
        final String sign = userManager.getSign();
        final String replyId = comment.getCommentId();
        String commentReplyId = "";
        String responseUidId = "";

        if (replyTarget != null) {
            commentReplyId = replyTarget.getCommentReplyId();
            responseUidId = replyTarget.getUid();
        }
        CommentApiClient
                .getCommentApi()
                .addReply(uid, sign, comicId, replyId, content, audioId, objectId, commentReplyId, responseUidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentAddResult>() {
                    @Override
                    public void call(CommentAddResult result) {
                        onReplyResult(null, result, content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onReplyResult(throwable, null, content);
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_comment_reply_failure, false);
                    }
                });
    }


    /**
     * Fills the header from comment and does nothing while it is null. It also styles the input
     * bar's like view and sets the reply count shown on both the header row and the sticky header,
     * so it must run again whenever comment is replaced.
     */
    private void bindHeader(View header) {
        if (comment == null) {
            return;
        }
        followButton = (TextView) header.findViewById(R.id.follow);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });
        setFollowState(isFollowed);

        PendantView userFrameView = (PendantView) header.findViewById(R.id.head);
        TextView commentNicknameTextView = (TextView) header.findViewById(R.id.nickname);
        ImageView commentVipView = (ImageView) header.findViewById(R.id.img_vip);
        VoicePlayView voicePlayView = (VoicePlayView) header.findViewById(R.id.comment_voice);
        ImageView responseImageView = (ImageView) header.findViewById(R.id.comment_image);
        FrameLayout responseImageViewFl = (FrameLayout) header.findViewById(R.id.comment_image_fl);
        TextView responseImageViewTxt = (TextView) header.findViewById(R.id.comment_txt);
        TextView createTimeTextView = (TextView) header.findViewById(R.id.time);
        TextView commentContentTextView = (TextView) header.findViewById(R.id.content);


        AudioBean audioBean = this.comment.getAudio();
        // The voice player is shown only when both the path and the audio id are present.
        if (audioBean != null && StringUtils2.isNotEmpty(audioBean.getPath()) && StringUtils2.isNotEmpty(audioBean.getAudio_id())) {
            voicePlayView.setVisibility(View.VISIBLE);
            voicePlayView.setPlayNum(audioBean.getPlays());
            voicePlayView.setAudio(audioBean.getPath(), audioBean.getDuration(), audioBean.getAudio_id());
        } else {
            voicePlayView.setVisibility(View.GONE);
        }


        userFrameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击评论中的头像,跳转到个人中心
                String url = String.format("xmtj://mkz/user?uid=%s&is_author=%s", comment.getUid(), false);
                url = url.concat("&tab_index=2");
                RouterUtils.startActivity(url);
            }
        });
        commentNicknameTextView.setOnClickListener(CommentReplyListFragment.this);
        commentNicknameTextView.setTag(comment);
        commentNicknameTextView.setText(comment.getNickname());
        commentNicknameTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_black1));
        // On the current user's own comment, the pendant is refreshed from the logged-in profile.
        if (comment.getUid().equals(com.solmetec.library.utils.UserManager.getCurrentUid()))
            comment.setAvatar_pendant(UserManager.getInstance().getUserInfo().getAvatar_pendant());
        userFrameView.setAvatar(comment.getAvatar_pendant(), comment.getAvatar(), 44, 35);
        ImageView userVerifiedView = (ImageView) header.findViewById(R.id.user_v);
        // The author badge takes precedence over the official badge.
        if (comment.isIdentify()) {
            userVerifiedView.setImageResource(R.drawable.mkz_ic_author_v);
            userVerifiedView.setVisibility(View.VISIBLE);
        } else {
            if (comment.isOfficial()) {
                userVerifiedView.setImageResource(R.drawable.mkz_ic_official_headimg);
                userVerifiedView.setVisibility(View.VISIBLE);
            } else {
                userVerifiedView.setVisibility(View.GONE);
            }

        }

        if (!comment.isAuthor()) {
            if (comment.isAuthor()) {
                commentVipView.setImageResource(R.drawable.mkz_comment_list_author);
                commentVipView.setVisibility(View.VISIBLE);
            } else if (comment.isOfficial()) {
                commentVipView.setImageResource(R.drawable.mkz_comment_list_official);
                commentVipView.setVisibility(View.VISIBLE);
            } else if (comment.isBlackGoldVip()) {
                commentVipView.setImageResource(R.drawable.ic_list_hjvip);
                commentVipView.setVisibility(View.VISIBLE);
            } else if (comment.isPtGoldVip()) {
                commentVipView.setImageResource(R.drawable.ic_list_bjvip);
                commentVipView.setVisibility(View.VISIBLE);
            } else {
                commentVipView.setVisibility(View.GONE);
            }
        }
        if (comment.isMyLike()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_dz_on, 0, 0,
                    0);
            likeView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.mkz_red));
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_dz_off_1, 0, 0,
                    0);
            likeView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.mkz_gray7));
        }
        likeView.setVisibility(View.VISIBLE);
        likeView.setOnClickListener(this);
        if (comment.getLikeCount() > 0) {
            likeView.setText(String.valueOf(comment.getLikeCount()));
        } else {
            likeView.setText("点赞");
        }
        replyButton = (TextView) header.findViewById(R.id.comment_reply);
        replyButton.setText(String.valueOf(comment.getReplyCount()));
        replyButton.setOnClickListener(this);
        replyButton.setVisibility(View.GONE);
        // The image frame is hidden without an image. A ".gif" suffix shows the text label, and
        // the image is requested through getImageUrl with a sizing suffix and a fallback drawable.
        if (TextUtils.isEmpty(comment.getImage())) {
            responseImageViewFl.setVisibility(View.GONE);

        } else {
            responseImageViewFl.setVisibility(View.VISIBLE);
            if (comment.getImage().endsWith(".gif")) {
                responseImageViewTxt.setVisibility(View.VISIBLE);

            } else {
                responseImageViewTxt.setVisibility(View.GONE);

            }
            ImageQualityUtil.loadImageWithFallback(getActivity(), ImageQualityUtil.getImageUrl(comment.getImage(), "!cover-400-x"),
                    R.drawable.default_comment_bg, responseImageView);
        }

        // createTime is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so large values cannot overflow an int.
        createTimeTextView.setText(TimeUtils.createDateFormat("yyyy-MM-dd HH:mm").format(comment.getCreateTime() * 1000L));

        if (StringUtils2.isNotEmpty(comment.getContent())) {
            commentContentTextView.setVisibility(View.VISIBLE);
            FaceImageGetter imageGetter = new FaceImageGetter(glideManager, commentContentTextView);
            // Face tags in the content are replaced first, then the HTML is parsed with
            // FaceImageGetter loading the embedded face images into the text view.
            commentContentTextView.setText(Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(comment.getContent()), imageGetter, null));
        } else {
            commentContentTextView.setVisibility(View.GONE);
        }
        this.replyCountView = (TextView) header.findViewById(R.id.comment_count);
        // Label is the two resource strings followed by the count in parentheses; the sticky
        // header below gets the same text.
        replyCountView.setText(String.format(getString(R.string.mkz_category_all) + getString(R.string.mkz_comment) + " (%d)", comment.getReplyCount
                ()));
        stickyHeaderView.setText(String.format(getString(R.string.mkz_category_all) + getString(R.string.mkz_comment) + " (%d)", comment.getReplyCount()));


    }

    /**
     * Called by the base class for each page. Later pages come only from the network. A logged-out
     * user's first page also comes only from the network, with no cache merge. A logged-in user's
     * first page sets isFollowed, directly for the author's own comment or through a
     * following-list lookup, and then goes through buildLoadChain. The two fromCallable sources
     * run their callables only when subscribed.
     */
    @Override
    protected Observable<CommentListResult> requestComments(final int page, final int size) {
        Map<String, String> params = new HashMap<>();
        params.put("comic_id", comicId);
        params.put("comment_id", commentIdentifier);

        final Observable<CommentListResult> emptyListResource = Observable.fromCallable(new Callable<CommentListResult>() {
            @Override
            public CommentListResult call() {
                return new CommentListResult(new ArrayList<CommentBean>(), 0);
            }
        });

        getContext();
        final Observable<CommentListResult> networkSource = CommentApiClient.getCommentApi().getReplies
                (comicId, commentIdentifier, page, size, objectId);

        if (page > 1) {
            return networkSource;
        }
        UserManager userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {

            // Always true here, since page is at most 1 at this point.
            if (page == 1) {
                isFollowed = false;
            }
            return networkSource;
        }
        final Observable<List<CommentBean>> localSource = Observable.fromCallable(new Callable<List<CommentBean>>() {
            @Override
            public List<CommentBean> call() {
                String uid = UserManager.getInstance().getUid();
                return CommentCacheUtils.listReplies(uid, comicId, commentIdentifier);
            }
        });

        // From here on the user is logged in and page is at most 1.
        if (page == 1) {
            // The user's own comment needs no follower lookup; isFollowed is set to true here so
            // the follow button stays hidden.
            if (comment != null && TextUtils.equals(comment.getUid(), com.solmetec.library.utils.UserManager.getCurrentUid())) {
                isFollowed = true;
                return buildLoadChain(page, emptyListResource, networkSource, localSource);
            }

            return ComicApiClient.getInstance(getActivity()).getFollowingListByUid(com.solmetec.library.utils.UserManager.getCurrentUid(), com.solmetec.library.utils
                    .UserManager.getLoginAccount(), 1, 1000).flatMap(new Func1<UserFollowerListResult, Observable<CommentListResult>>() {
                @Override
                public Observable<CommentListResult> call(UserFollowerListResult result) {
                    List<UserFollower> users = result.getDataList(10);
                    FollowerCache.getInstance().addFollowers(users);
                    boolean isFollowed = false;
                    for (UserFollower follower : users) {
                        // When only an id was passed, comment is still null at this point, so the
                        // lookup yields false.
                        if (comment != null && comment.getUid().equals(follower.getUid())) {
                            isFollowed = true;
                            break;
                        }
                    }
                    // Written inside the stream; handleResponse applies it to the button on the
                    // next refresh.
                    CommentReplyListFragment.this.isFollowed = isFollowed;
                    return buildLoadChain(page, emptyListResource, networkSource, localSource);
                }
            });
        }

        // Reached only when page is below 1.
        return buildLoadChain(page, emptyListResource, networkSource, localSource);

    }


    /**
     * With a known comment, goes straight to the merge. Otherwise it first fetches the comment by
     * id, stamps commentIdentifier onto it and takes its like count. It then reads the locally
     * cached liked ids on an io thread and delivers them on the main thread, so the next step,
     * which calls bindHeader, touches views on the main thread.
     */
    private Observable<CommentListResult> buildLoadChain(final int page, final Observable<CommentListResult> emptyListResource, final Observable<CommentListResult>
            networkSource, final Observable<List<CommentBean>> localSource) {
        if (comment != null) {
            return mergeReplyLists(page, emptyListResource, networkSource, localSource);
        }
        final Observable<List<String>> likedIdObservable = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return CommentCacheUtils.listLikedIds(UserManager.getInstance().getUid(), comicId, false);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        return CommentApiClient.getCommentApi().getCommentInfo(commentIdentifier).compose(this.<CommentBean>bindToLifecycle()).flatMap(new Func1<CommentBean, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(CommentBean commentBean) {
                comment = commentBean;
                comment.setCommentId(commentIdentifier);
                if (comment != null) {
                    likeCount = comment.getLikeCount();
                }
                return likedIdObservable;
            }
        }).flatMap(new Func1<List<String>, Observable<CommentListResult>>() {
            @Override
            public Observable<CommentListResult> call(List<String> ids) {
                Set<String> likeIdSet = new HashSet<String>();
                // An empty cached list leaves isLiked and the comment's own like flag as they
                // were.
                if (!ids.isEmpty()) {
                    likeIdSet.addAll(ids);
                    isLiked = likeIdSet.contains(commentIdentifier);
                    comment.setLikeStatus(isLiked);
                }

                bindHeader(headerView);
                return mergeReplyLists(page, emptyListResource, networkSource, localSource);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Bounds are inclusive and use measured size. A view at (0, 1800) measuring 1080x150 contains
     * any y from 1800 to 1950. A null view contains nothing.
     */
    private boolean isPointInView(View targetView, int x, int y) {
        if (targetView == null) {
            return false;
        }
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getMeasuredWidth();
        int bottom = top + targetView.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    protected void handleError(Throwable throwable, boolean showFooter, boolean refresh) {
        // The input bar is hidden while the list shows an error and reappears with the next
        // successful response.
        inputBar.setVisibility(View.GONE);
        super.handleError(throwable, showFooter, refresh);
    }

    /**
     * After the base class applies the data, it sets the follow button on refreshes, since
     * isFollowed may have changed inside requestComments. It then chooses a footer state: 1 when
     * more pages exist, 2 when the end is reached with items, 4 when there are none. The footer
     * view is added only once.
     */
    @Override
    protected void handleResponse(CommentListResult data, boolean isRefresh) {
        super.handleResponse(data, isRefresh);

        if (isRefresh) {
            setFollowState(isFollowed);
        }

        if (canLoadMore()) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(1);
        } else {
            if (ListUtils.isNotEmpty(items)) {
                if (getListView().getFooterViewsCount() == 0) {
                    getListView().addFooterView(footerView);
                }
                setFooterState(2);
            } else {
                setFooterState(4);
            }
        }
        inputBar.setVisibility(View.VISIBLE);
        // page is the base class's current page, used to pick the list out of the result.
        List<CommentBean> list = getPageList(data, page);
        // An empty refresh installs a fresh empty adapter and places the tip below the reply-count
        // row, posted so the row has a top to measure.
        if (isRefresh && ListUtils.isEmpty(list)) {
            BaseListAdapter<CommentBean> adapter = createAdapter();
            adapter.setData(new ArrayList<CommentBean>());
            setAdapter(adapter);

            setState(1);
            getListView().post(new Runnable() {
                @Override
                public void run() {
                    if (replyCountView == null) {
                        return;
                    }
                    int replyCountViewY = replyCountView.getTop();
                    updateVisibleItems(replyCountViewY);
                }
            });
            return;
        }
        if (isRefresh && scrollToSubReplies) {
            if (replyCountView != null) {
                getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToReplies();
                    }
                });
            }
        }
    }

    /**
     * Likes or unlikes a reply under the main comment, chosen by isLiked. For the header like,
     * onActivityResult passes the main comment's id as commentReplyId. A result that is neither
     * success nor the accepted code leads to no onLikeResult call, so nothing on screen changes.
     */
    @Override
    protected void toggleLike(boolean isLiked, String commentReplyId) {
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String sign = userManager.getSign();
        final String commentId = comment.getCommentId();
        if (isLiked) {
            // 取消评论点赞
            Observable<BaseResult> observable = CommentApiClient.getCommentApi()
                    .cancelReplyLike(uid, sign, comicId, commentId, commentReplyId, objectId);
            observable
                    .compose(this.<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            if (result.isSuccess()) {
                                onLikeResult((Throwable) null, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLikeResult(throwable, false);
                            DialogUtils.showToastMessage(getContext(), R.string.mkz_comment_cancel_like_failure, false);
                        }
                    });
        } else {
            // 提交评论点赞
            Observable<BaseResult> observable = CommentApiClient.getCommentApi()
                    .addReplyLike(uid, sign, comicId, commentId, commentReplyId, objectId);
            observable
                    .compose(this.<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                                   @Override
                                   public void call(BaseResult result) {
                                       // A code of "199" is accepted the same as success.
                                       if (result.isSuccess() || "199".equals(result.getCode())) {
                                           onLikeResult((Throwable) null, true);
                                       }
                                   }

                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onLikeResult(throwable, true);
                                    DialogUtils.showToastMessage(getContext(), R.string.mkz_comment_submit_like_failure, false);
                                }
                            });
        }
    }

    @Override
    protected void handleEmptyData() {

    }

    /**
     * Zips the first page from the network with the locally cached replies. When the comment has
     * no replies, no network call is made and an empty result is zipped instead. Cached replies
     * come first, skipping any whose reply id the network page already has, followed by all
     * network replies; the count comes from the network result. Local [a, b] with remote [b, c]
     * gives [a, b, c], with b taken from the network.
     */
    private Observable<CommentListResult> mergeReplyLists(final int page, Observable<CommentListResult> emptyListResource, Observable<CommentListResult>
            networkSource, Observable<List<CommentBean>> localSource) {
        if ((comment.getReplyCount() > 0)) {
            return Observable.zip(networkSource, localSource, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult listResult, List<CommentBean> localComments) {
                    if (ListUtils.isEmpty(localComments)) {
                        return listResult;
                    }
                    List<CommentBean> remoteComments = listResult.getDataList(page);
                    if (ListUtils.isEmpty(remoteComments)) {
                        // With nothing from the network, the cached list is returned and its size
                        // becomes the count.
                        return new CommentListResult(localComments, localComments.size());
                    }

                    List<CommentBean> mergedComments = new ArrayList<CommentBean>();

                    for (CommentBean localComment : localComments) {
                        boolean exists = false;
                        for (CommentBean remoteComment : remoteComments) {
                            if (TextUtils.equals(localComment.getCommentReplyId(), remoteComment.getCommentReplyId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            mergedComments.add(localComment);
                        }
                    }

                    mergedComments.addAll(remoteComments);
                    return new CommentListResult(mergedComments, listResult.getCount());

                }
            });

        } else {
            // Same merge rule as above, but the left side is the empty result, so the output comes
            // from the cache alone.
            return Observable.zip(emptyListResource, localSource, new Func2<CommentListResult, List<CommentBean>, CommentListResult>
                    () {
                @Override
                public CommentListResult call(CommentListResult listResult, List<CommentBean> localComments) {
                    if (ListUtils.isEmpty(localComments)) {
                        return listResult;
                    }
                    List<CommentBean> remoteComments = listResult.getDataList(page);
                    if (ListUtils.isEmpty(remoteComments)) {
                        return new CommentListResult(localComments, localComments.size());
                    }

                    List<CommentBean> mergedComments = new ArrayList<CommentBean>();

                    for (CommentBean localComment : localComments) {
                        boolean exists = false;
                        for (CommentBean remoteComment : remoteComments) {
                            if (TextUtils.equals(localComment.getCommentReplyId(), remoteComment.getCommentReplyId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            mergedComments.add(localComment);
                        }
                    }

                    mergedComments.addAll(remoteComments);
                    return new CommentListResult(mergedComments, listResult.getCount());

                }
            });
        }

    }

    /**
     * When the header like succeeds, it posts an EventBus message with code 50 carrying the
     * updated comment. The header's count and icon change only on success, while an error just
     * re-enables the view. Counts are kept locally: cancelling from 1 gives 0 and shows the
     * placeholder text instead of a number. Row likes re-enable the tapped view and, on success,
     * update the row at clickedPosition.
     */
    @Override
    protected void onLikeResult(Throwable throwable, boolean isSubmitLike) {
        //通知阅读页末尾评论点赞数据更新
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(50);
        eventBusMsgBean.setMsg("通知阅读页末尾评论点赞数据更新");
        if (likeView == likeTargetView && throwable == null) {
            comment.setLikeStatus(isSubmitLike);
            eventBusMsgBean.setMsgBean(comment);
            EventBus.getDefault().post(eventBusMsgBean);
        }

        if (likeView == likeTargetView) {
            if (throwable != null) {
                likeTargetView.setEnabled(true);
                return;
            }
            isLiked = isSubmitLike;
            if (isSubmitLike) {
                likeCount++;
                likeView.setText(String.valueOf(likeCount));
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_dz_on, 0, 0,
                        0);
                likeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_red));
            } else {
                likeCount--;


                if (likeCount > 0) {
                    likeView.setText(likeCount + "");
                } else {
                    likeView.setText("点赞");
                }
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coment_dz_off_1, 0, 0,
                        0);
                likeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray7));
            }
            likeTargetView.setEnabled(true);
        } else {
            if (likeTargetView != null) {
                likeTargetView.setEnabled(true);
            }

            if (throwable == null) {
                if (getAdapter() instanceof CommentViewAdapter) {
                    CommentViewAdapter adapter = (CommentViewAdapter) getAdapter();
                    adapter.setLiked(clickedPosition, isSubmitLike);
                }
            }
        }

    }

    /**
     * Handles only a returned result; errors are shown by sendReply. On success it clears both
     * inputs and fills the returned reply with the current user's profile, the main comment id and
     * the sent text. It adds reply info when answering a reply and attaches the uploaded audio. It
     * raises the main comment's reply count and refreshes the three count labels. The adapter and
     * listener are updated only when a CommentViewAdapter is set, a refresh event is posted, and
     * the reply is cached locally, where the next first-page load's mergeReplyLists finds it.
     */
    protected void onReplyResult(Throwable throwable, CommentAddResult result, String content) {
        if (throwable == null) {
            if (result.isSuccess()) {
                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                commentInput.setText("");
                emotionFragment.getEditText().setText("");
                UserManager userManager = UserManager.getInstance();
                CommentBean comment = result.getData();
                comment.setUid(userManager.getUid());
                comment.setCommentId(this.comment.getCommentId());
                comment.setUsername(userManager.getUserInfo().getUsername());
                comment.setNickname(userManager.getUserInfo().getNickname());
                comment.setAvatar(userManager.getUserInfo().getAvatar());
                comment.setAvatar_pendant(userManager.getUserInfo().getAvatar_pendant());
                comment.setContent(content);
                comment.setIsVip(userManager.isVip());
                if (replyTarget != null) {
                    ReplyInfo replyInfo = new ReplyInfo();
                    replyInfo.setNickname(replyTarget.getNickname());
                    replyInfo.setReply_id(replyTarget.getCommentReplyId());
                    replyInfo.setRole(replyTarget.getIs_author());
                    replyInfo.setUid(replyTarget.getUid());
                    comment.setReply_info(replyInfo);
                }
                this.comment.setReplyCount(this.comment.getReplyCount() + 1);

                if (StringUtils2.isNotEmpty(audioId)) {
                    AudioBean audio = new AudioBean();
                    audio.setPath(audioPath);
                    audio.setDuration(audioDuration);
                    audio.setAudio_id(audioId);
                    // Reset so the next reply without voice does not reuse this audio.
                    audioId = "";
                    comment.setAudio(audio);
                }

                if (replyButton != null) {
                    replyButton.setText(String.valueOf(this.comment.getReplyCount()));
                }

                if (replyCountView != null) {
                    replyCountView.setText(String.format(getString(R.string.mkz_category_all) + getString(R.string.mkz_comment) + " (%d)", this.comment
                            .getReplyCount()));

                }
                if (stickyHeaderView != null) {
                    stickyHeaderView.setText(String.format(getString(R.string.mkz_category_all) + getString(R.string.mkz_comment) + " (%d)", this
                            .comment.getReplyCount()));
                }

                if (getAdapter() instanceof CommentViewAdapter) {
                    CommentViewAdapter adapter = (CommentViewAdapter) getAdapter();
                    adapter.addComment(comment);
                    if (replyCountListener != null) {
                        replyCountListener.onReplyCountChanged(this.comment.getReplyCount());
                    }
                }
                postRefreshEvent(this.comment);
                //保存到本地
                CommentCacheUtils.saveComment(userManager.getUid(), comicId, comment);

            } else {
                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
            }
        }
    }

    /**
     * Posts an EventBus message with code 98 carrying the main comment with its new reply count.
     */
    private void postRefreshEvent(CommentBean bean) {
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(98);
        eventBusMsgBean.setMsgBean(bean);
        eventBusMsgBean.setMsg("新增评论后更新评论列表数据");
        EventBus.getDefault().post(eventBusMsgBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
    }


    /**
     * Implemented by the host activity, which onAttach picks up; it is told the main comment's new
     * reply total after each successful reply.
     */
    public interface ReplyCountListener {

        void onReplyCountChanged(int replyCount);
    }


}
