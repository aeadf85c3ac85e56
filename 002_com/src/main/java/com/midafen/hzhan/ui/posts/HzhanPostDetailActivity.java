/*
 * Shows one post and a paged list of its comments on a swipe-refresh screen, and lets the user
 * like the post or a comment, report the post, and send a voice comment with optional text. On
 * each load, createObservable turns the post into one result bean along with a page of comments.
 * While postBean is null, it fetches the post, the user's like state for it and the user's follow
 * list. After onDataReceived stores the post, it reuses that post and fetches only comments.
 * loadCommentList joins server comments with like ids, and on page one also with locally cached
 * comments and like ids, then stores the merged likes in likedComments for later pages. Voice
 * comments pass through the dialog callbacks: onTextInserted stores the audio path and duration,
 * onTextSent stores the text, and onEmotionPanelShown calls uploadVoiceComment, which uploads any
 * audio and then calls sendVoiceComment to hand everything to the presenter.
 */
package com.midafen.hzhan.ui.posts;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.CommentAdapter;
import com.midafen.hzhan.adapter.HzhanPostAdapter;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.HzhanPostResultBean;
import com.midafen.hzhan.bean.UserPostInfoBean;
import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.ResultCallback;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentCacheUtils;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.CommentView2;
import com.umeng.app.pro.CommentRepository;
import com.umeng.app.pro.CommentPresenter;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.ShakeVoiceDialogFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class HzhanPostDetailActivity extends BaseSwipeRefreshActivity<HzhanPostResultBean> implements CommentView2 {

    /**
     * Read from the router intent parameter "postId", defaulting to "", before super.onCreate
     * runs, so it is set before any base-class setup in that call.
     */
    private String postId;
    private HzhanPostAdapter postAdapter;

    private View commentEditView;
    private CommentAdapter commentAdapter;
    private TextView replyCountView;
    private ImageView likeIcon;
    private TextView likeText;
    private ShakeVoiceDialogFragment voiceDialog;
    /**
     * Text, recording path and duration are filled in by the voice dialog callbacks, and
     * sendVoiceComment clears them only after a successful send.
     */
    private String voiceComment;
    private File audioFile;
    private String audioPath;
    private Dialog loadingDialog;
    private String audioId;
    private int audioDuration;
    private CommentPresenter commentPresenter;
    /**
     * Empty until the first page-one load merges server and cached likes into it. Once it is
     * non-empty, loadCommentList reuses it and does not request likes from the server again.
     */
    private List<CommentLikeBean> likedComments = new ArrayList<>();
    /**
     * Null until onDataReceived receives a post with a non-empty uid. While it is null,
     * createObservable fetches the post; after that, every load, refreshes included, reuses this
     * object.
     */
    private HzhanPostBean postBean;
    /**
     * Taken from the server count whenever a non-empty comment page arrives, and raised by one
     * after each successful voice comment send.
     */
    private int commentCount = 0;

    /**
     * With a recorded path, it uploads the audio on an io thread and handles the result on the
     * main thread, bound to the activity lifecycle, then sends the comment with the upload result.
     * Without a path, it sends the stored text alone.
     */
    private void uploadVoiceComment() {
        if (StringUtils2.isNotEmpty(audioPath)) {
            loadingDialog = DialogUtils.showProgressDialog(this, "正在上传语音", false, null);
            FileUtils.uploadAudio(audioPath, audioDuration)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<UploadAudioResult>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtils.showToastMessage(HzhanPostDetailActivity.this, "语音上传失败", false);
                            DialogUtils.dismissDialog(loadingDialog);
                        }

                        @Override
                        protected void onSuccess(UploadAudioResult uploadAudioResult) {
                            DialogUtils.dismissDialog(loadingDialog);
                            // A null result or an empty audio id counts as a failed upload, so no
                            // comment is sent.
                            if (uploadAudioResult == null || !StringUtils2.isNotEmpty(uploadAudioResult.getAudio_id())) {
                                DialogUtils.showToastMessage(HzhanPostDetailActivity.this, "语音上传失败", false);
                                DialogUtils.dismissDialog(loadingDialog);
                            } else {
                                HzhanPostDetailActivity.this.audioId = uploadAudioResult.getAudio_id();
                                // The recorded duration is copied onto the upload result before
                                // the comment is sent.
                                uploadAudioResult.setDuration(audioDuration);
                                sendVoiceComment(audioFile, uploadAudioResult, voiceComment);
                            }
                        }
                    });

        } else {
            // Without a recording, the upload result passed on is null and only the stored text
            // goes with the comment.
            sendVoiceComment(audioFile, null, voiceComment);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_hzhan_post_detail_activity;
    }

    @Override
    protected void onViewInitialized() {
        replyCountView = (TextView) findViewById(R.id.header_reply_count);
        RecyclerView postView = (RecyclerView) findViewById(R.id.hzhan_detail_rv_post);
        RecyclerView commentView = (RecyclerView) findViewById(R.id.hzhan_detail_rv_post_comment);
        // Nested scrolling is turned off on both lists, so they move with the outer scrolling
        // container instead of scrolling on their own.
        postView.setNestedScrollingEnabled(false);
        commentView.setNestedScrollingEnabled(false);
        postAdapter = new HzhanPostAdapter(new ArrayList<HzhanPostBean>(), this, 2);
        postView.setAdapter(postAdapter);
        commentAdapter = new CommentAdapter(new ArrayList<CommentBean>(), this);
        commentView.setAdapter(commentAdapter);
        commentAdapter.setListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean comment) {
                // A view tagged "detail" opens the reply screen. The tag is cleared first, so the
                // next click on that view falls through to toggling the like.
                if (view != null && view.getTag() != null && view.getTag().equals("detail")) {
                    view.setTag(null);
                    // The comment is serialized with Gson and URI-encoded into the route. Type
                    // "801" is the same comment type used by the repository and the comment API
                    // calls.
                    String params = String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s",
                            "801", postId, Uri.encode(new Gson().toJson(comment)));
                    RouterUtils.startActivity(params);
                } else {
                    // Every other click sends the inverse of the current like state, so a liked
                    // comment is unliked and the other way round.
                    boolean liked = !comment.isMyLike();
                    commentPresenter.onCommentSubmitted(liked, postId, comment);
                }
            }
        });
    }

    @Override
    protected void loadFirstPage() {
        // Comments are appended in onDataReceived, so the old list must be cleared before page one
        // is loaded again. Otherwise a refresh would show the comments twice.
        commentAdapter.clear2();
        super.loadFirstPage();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must happen before super.onCreate, since postId is used by createObservable and
        // loadCommentList.
        postId = RouterUtils.getParam(getIntent(), "postId", "");
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(HzhanPostDetailActivity.this));
        setNavIcon(R.drawable.mkz_ic_read_nav_return);
        setDividerShown(false);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The toolbar is padded by the status bar height, so its content sits below the status
        // bar.
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
        // A zero height with weight 1 makes container fill the space left over by the comment bar
        // that is added to rootLayout2 below it.
        LinearLayout.LayoutParams rvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        container.setLayoutParams(rvlp);

        // Inflated with no parent, so the layout params are supplied when it is added to
        // rootLayout2.
        commentEditView = LayoutInflater.from(this).inflate(R.layout.mkz_layout_post_comment_edit, null);
        likeIcon = (ImageView) commentEditView.findViewById(R.id.hzhan_iv_like);
        likeText = (TextView) commentEditView.findViewById(R.id.hzhan_tv_like);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout2.addView(commentEditView, lp);
        commentEditView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment dialog with panel state 0.
                HzhanPostDetailActivity.this.setFootState(0);
            }
        });
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post list holds at most the single post set in onDataReceived, so index 0 is
                // that post.
                if (ListUtils.isNotEmpty(postAdapter.getData())) {
                    // The callback re-renders the bar's like icon and text from the post at index
                    // 0. It checks the list again because the data may have changed by the time it
                    // runs.
                    postAdapter.toggleLike(0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ListUtils.isNotEmpty(postAdapter.getData())) {
                                postAdapter.renderLikeState(postAdapter.getData().get(0), likeIcon, likeText);
                            }
                        }
                    });
                }
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView be_report = (ImageView) findViewById(R.id.iv_search);
        be_report.setImageResource(R.drawable.ic_pldetail_nav_fk);
        title.setText("帖子详情");
        be_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a CommentBean summary of the post from its nickname, its content and only
                // the first entry of its comma-separated image string, so "a.jpg,b.jpg" gives
                // "a.jpg". The route carries the post id as commentId and object type 301.
                if (postBean != null) {
                    Gson gson = new Gson();
                    CommentBean comment = new CommentBean();
                    comment.setNickname(postBean.getNickname());
                    comment.setContent(postBean.getContent());
                    if (StringUtils2.isNotEmpty(postBean.getImage())) {
                        comment.setImage(postBean.getImage().split(",")[0]);
                    }
                    String expra = gson.toJson(comment);
                    String id = "&commentId=" + postBean.getPost_id();
                    String extral = "&extra_comment=" + Uri.encode(expra);
                    String params = "xmtj://comment/reprot?" + id + "&extra_object_type=301" + extral;
                    RouterUtils.startActivity(params);
                }
            }
        });

        // The repository uses comment type "801", matching the type used when loading and liking
        // comments on this screen.
        CommentRepository repository = new CommentRepository();
        repository.setCommentType("801");
        commentPresenter = new CommentPresenter(repository, this);
    }

    @Override
    protected int getToolbarContentLayout() {
        return R.layout.mkzhan_post_detail_title_content;
    }

    /**
     * The dialog and its listener are created only on the first call. Later calls reuse them and
     * only replace the arguments (comment_type "1201") before showing it again with the given
     * panel state.
     */
    private void setFootState(int state){
        if (voiceDialog == null) {
            voiceDialog = new ShakeVoiceDialogFragment();
            voiceDialog.setCommentListener(new CommentListener() {
                @Override
                public void onKeyboardShown() {

                }

                @Override
                public void onEmojiClicked() {

                }

                @Override
                public void onEmotionPanelShown() {
                    // Sending starts here and uses whatever text, path and duration earlier
                    // callbacks stored.
                    uploadVoiceComment();
                }


                // recorded audio path and its duration
                @Override
                public void onTextInserted(String text, int duration) {
                    // Each new recording overwrites the previous path and duration.
                    audioPath = text;
                    audioDuration = duration;
                }

                @Override
                public void onPanelToggled(boolean isOpen) {
                }

                @Override
                public void onTextSent(String content) {
                    // Text that arrives while the upload progress dialog is showing is ignored, so
                    // stored text is not replaced during an upload.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    // This only stores the text. Sending starts from onEmotionPanelShown.
                    voiceComment = content;
                }

                @Override
                public void onVoiceSent(String hint) {

                }

                @Override
                public void onEmotionPanelHidden() {

                }

                @Override
                public void onCommentSelected(CommentBean comment) {

                }
            });
        }

        Bundle args = new Bundle();
        args.putString("comment_type", "1201");
        voiceDialog.setArguments(args);
        voiceDialog.showWithPanelType(getSupportFragmentManager(), "shake_detail_comment", state);

    }

    @Override
    protected void setState(int state) {
        // State 3 is passed to the base class as 1. Every other state is passed on unchanged.
        if (state == 3) {
            super.setState(1);
        } else {
            super.setState(state);
        }
    }

    @Override
    protected Observable<HzhanPostResultBean> createObservable(boolean isLoadMore){
        Observable<HzhanPostBean> postInfo = null;
        if (postBean == null) {
            // First load only: the post, then the user's like state for it, then the follow list.
            // The calls run one after another through concatMap, and each step fills in a field on
            // the same post object.
            postInfo = MomentApiClient.getService().getPostInfo(postId).concatMap(new Func1<HzhanPostBean, Observable<? extends HzhanPostBean>>() {
                @Override
                public Observable<HzhanPostBean> call(final HzhanPostBean post) {
                    // The requested id is written onto the fetched post, so the user-info request
                    // and everything after it use the id this screen was opened with.
                    post.setPost_id(postId);
                    return MomentApiClient.getService().getUserPostInfo(UserManager.getUserId(), UserManager.getLoginAccount(), post.getPost_id()).map(new Func1<UserPostInfoBean, HzhanPostBean>() {
                        @Override
                        public HzhanPostBean call(UserPostInfoBean userPostInfoBean) {
                            post.setLike(userPostInfoBean.isLike());
                            return post;
                        }
                    });
                }
            }).concatMap(new Func1<HzhanPostBean, Observable<HzhanPostBean>>() {
                @Override
                public Observable<HzhanPostBean> call(final HzhanPostBean post) {
                    // Requests the follow list with arguments 1 and 100. The follow flag changes
                    // only when that list is non-empty. An empty list leaves the flag as the post
                    // response set it.
                    return com.solmetec.library.network.MomentApiClient.getMomentApi().getUserFollowList(UserManager.getUserId(), UserManager.getLoginAccount(), 1, 100).map(new Func1<UserFollowerListResult, HzhanPostBean>() {
                        @Override
                        public HzhanPostBean call(UserFollowerListResult pageCompat) {
                            List<UserFollower> list = pageCompat.getDataList(0);
                            if (ListUtils.isNotEmpty(list) && post != null) {
                                UserFollower follower = new UserFollower();
                                follower.setUid(post.getUid());
                                // The match relies on UserFollower equality with a follower whose
                                // only set field is uid.
                                if (list.contains(follower)) {
                                    post.setFollow(true);
                                } else {
                                    post.setFollow(false);
                                }
                            }
                            return post;
                        }
                    });
                }
            });

        } else {
            // Reuses the post stored by onDataReceived, so refreshes and later pages fetch
            // comments only.
            postInfo = Observable.just(postBean);
        }
        // Each post is joined with the current comment page into one result bean. Its count comes
        // from the comment result, which may be rewritten by the page-one merge.
        return postInfo.concatMap(new Func1<HzhanPostBean, Observable<HzhanPostResultBean>>() {
            @Override
            public Observable<HzhanPostResultBean> call(final HzhanPostBean hzhanPostBean) {
                return loadCommentList(postId,page,pageSize)
                        .map(new Func1<CommentListResult, HzhanPostResultBean>() {
                            @Override
                            public HzhanPostResultBean call(CommentListResult commentListResult) {
                                HzhanPostResultBean result = new HzhanPostResultBean() ;
                                result.setHzhanPostBean(hzhanPostBean);
                                result.setCommentListResult(commentListResult);
                                result.setCount(commentListResult.getCount());
                                return result;
                            }
                        });
            }
        });
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View error = inflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to state 2 before reloading.
                setState(2);
                reload();
            }
        });
        return error;
    }

    /**
     * Page one zips four sources: server comments, likes, cached unsent comments and cached like
     * ids. The merged likes are saved for later pages. Other pages zip only server comments and
     * likes. Both branches mark comments as liked before returning.
     */
    public Observable<CommentListResult> loadCommentList(final String id, final int page, final int pageSize) {
        Observable<List<CommentLikeBean>> commentlike = CommentApiClient.getCommentApi().getCommentLikes(UserManager.getUserId(), UserManager.getLoginAccount(),
                id, "801");
        // Once likes have been merged on page one, later calls reuse that list instead of
        // requesting it again.
        if (likedComments.size() > 0) {
            commentlike = Observable.just(likedComments);
        }
        if (page == 1) {
            // fromCallable defers the cache reads until the zip subscribes, so they run on the
            // subscribing thread and not when this method is called.
            Observable<List<CommentBean>> unsubmited = Observable.fromCallable(new Callable<List<CommentBean>>() {
                @Override
                public List<CommentBean> call() {
                    return CommentCacheUtils.listRootComments(UserManager.getUserId(), id);
                }
            });
            Observable<List<String>> unlikes = Observable.fromCallable(new Callable<List<String>>() {
                @Override
                public List<String> call() throws Exception {
                    return CommentCacheUtils.listLikedIds(UserManager.getUserId(), id, false);
                }
            });

            return Observable.zip(CommentApiClient.getCommentApi().getComments(postId, HzhanPostDetailActivity.this.page,
                    HzhanPostDetailActivity.this.pageSize, "801", "1"), commentlike, unsubmited, unlikes, new Func4<CommentListResult, List<CommentLikeBean>, List<CommentBean>, List<String>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult commentListResult, List<CommentLikeBean> commentLikeBeen, List<CommentBean> commentBeen, List<String> unlikedComments) {
                    // Each cached id becomes a CommentLikeBean that is added only if an equal
                    // entry is not already there, so an id that is both cached and on the server
                    // appears once.
                    for (int i = 0; i < unlikedComments.size(); i++) {
                        CommentLikeBean like = new CommentLikeBean();
                        like.setComment_id(unlikedComments.get(i));
                        if (!commentLikeBeen.contains(like)) commentLikeBeen.add(like);
                    }
                    HzhanPostDetailActivity.this.likedComments = commentLikeBeen;
                    // With no cached comments, the server page is returned as it is, after likes
                    // are marked.
                    if (ListUtils.isEmpty(commentBeen)) {
                        if (ListUtils.isNotEmpty(commentListResult.getDataList(0))) {
                            markLikedComments(commentListResult.getDataList(0), commentLikeBeen);
                        }
                        return commentListResult;
                    }
                    List<CommentBean> comments = commentListResult.getDataList(0);
                    // With an empty server page, the cached comments become the result and their
                    // own size is the count. For example, 2 cached comments and none on the server
                    // give a count of 2.
                    if (ListUtils.isEmpty(comments))
                        return new CommentListResult(commentBeen, commentBeen.size());
                    // Cached comments missing from the server page are appended, but the count
                    // stays the server's. For example, 10 server comments plus 1 new cached one
                    // shows 11 items with a count of 10.
                    for (CommentBean comment : commentBeen) {
                        if (!comments.contains(comment)) comments.add(comment);
                    }
                    markLikedComments(commentListResult.getDataList(0), commentLikeBeen);
                    return new CommentListResult(comments, commentListResult.getCount());
                }
            });
        } else{
            return Observable.zip(CommentApiClient.getCommentApi().getComments(id, page, pageSize, "801", "1"), commentlike, new Func2<CommentListResult, List<CommentLikeBean>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult commentListResult, List<CommentLikeBean> commentLikeBeans) {
                    markLikedComments(commentListResult.getDataList(0), commentLikeBeans);
                    return commentListResult;
                }
            });
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> getLifecycleTransformer() {
        return this.bindToLifecycle();
    }

    @Override
    public void onCommentAdded(CommentAddResult result) {
        // When the list was empty, state 1 is set before the first comment is added.
        if (commentAdapter.getData().size() == 0) {
            setState(1);
        }
        CommentBean comment = result.getData();
        comment.setUid(UserManager.getUserId());
        String name = UserManager.currentUser.getNickname();
        // The display name falls back to the username when the nickname is empty.
        if (TextUtils.isEmpty(name)) {
            name = UserManager.currentUser.getUsername();
        }
        comment.setUsername(name);
        comment.setAvatar(UserManager.currentUser.getAvatar());
        comment.setAvatar_pendant(UserManager.currentUser.getAvatar_pendant());
        comment.setIsVip(UserManager.isInitialized);
        commentAdapter.addComment(comment);
    }

    @Override
    public void onCommentsLoaded(CommentListResult result) {
    }

    /**
     * Sets the like flag on every comment whose id matches a like. It only ever sets the flag to
     * true, never clears it, and it calls equals on the like's id, so that id must not be null.
     */
    private void markLikedComments(final List<CommentBean> comments, List<CommentLikeBean> likes) {
        for (int i = 0; i < comments.size(); i++) {
            for (int j = 0; j < likes.size(); j++) {
                if (likes.get(j).getCommentId().equals(comments.get(i).getCommentId())) {
                    comments.get(i).setLikeStatus(true);
                }
            }
        }
    }

    @Override
    public void onCommentReplied(CommentBean comment) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setSubmitEnabled(boolean isSubmit) {

    }

    @Override
    public void setLoadingVisible(boolean isLoading) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    protected void onDataReceived(@Nullable HzhanPostResultBean postResult, boolean isLoadMore) {
        if (postResult != null) {
            HzhanPostBean postBean = postResult.getHzhanPostBean();
            // The post is applied only when it has a non-empty uid. Otherwise postBean stays null
            // and the next load fetches the post again.
            if (postBean != null && StringUtils2.isNotEmpty(postBean.getUid())) {
                ArrayList<HzhanPostBean> postBeans = new ArrayList<>();
                postBeans.add(postBean);
                postAdapter.setData2(postBeans);
                this.postBean = postBean;
                postAdapter.renderLikeState(postBean, likeIcon, likeText);
            }

            List<CommentBean> commentList = postResult.getDataList(0);
            // Comments are appended, not replaced, which is why loadFirstPage clears the adapter.
            // An empty page leaves the count and its header unchanged.
            if (ListUtils.isNotEmpty(commentList)) {
                commentAdapter.addData(commentList);
                commentCount = postResult.getCount();
                replyCountView.setText("全部评论(" + commentCount+ ")");
            }

        }
    }

    /**
     * On success, it raises the local count by one, clears the stored text, path and id, closes
     * the dialog and updates the header. On error nothing is cleared, so the next attempt sends
     * the same stored values.
     */
    private void sendVoiceComment(File file, UploadAudioResult audio, String text) {
        commentPresenter.uploadAudio(file, audio, postId, text, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                commentCount++;
                voiceComment = "";
                audioPath = "";
                audioId = "";
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
                replyCountView.setText("全部评论(" + commentCount + ")");
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    protected void onLoadFailed(Throwable e) {

    }
}
