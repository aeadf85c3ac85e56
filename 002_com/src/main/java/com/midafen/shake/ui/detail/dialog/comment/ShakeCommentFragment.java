/*
 * Comment list screen for one shake id, with bottom buttons that open an input dialog for text,
 * emoji or voice comments. onCreateView reads the id and initial count from the arguments, binds
 * views and listeners, wraps ShakeCommentAdapter in a HeaderFooterAdapter with a "no more" footer,
 * creates the presenter and requests page 1. The presenter reports back through the CommentView2
 * callbacks: onCommentsLoaded, onCommentAdded, setSubmitEnabled and onLoadFinished. In the voice
 * flow, the dialog listener stores the text and audio path, uploadAudio sends the audio, and
 * audioUploadListener posts the comment and clears that state. commentCount is shared by the
 * arguments, the page-1 load and successful posts, and is reported to detailCallback. EventBus
 * registration spans onCreateView to onDestroyView.
 */
package com.midafen.shake.ui.detail.dialog.comment;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midafen.shake.R;
import com.midafen.shake.ui.detail.ShakeDetailListener;
import com.midafen.shake.ui.detail.dialog.BaseDetailDialog;
import com.midafen.shake.ui.detail.dialog.BaseDialogFragment;
import com.midafen.shake.ui.detail.dialog.DialogShowBigPic;
import com.midafen.shake.ui.detail.view.FailedRetryView;
import com.midafen.shake.ui.detail.view.FullLoadingView;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.ShakeCommentAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.PublishCallback;
import com.umeng.app.pro.CommentView2;
import com.umeng.app.pro.CommentRepository;
import com.umeng.app.pro.CommentPresenter;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.ShakeVoiceDialogFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class ShakeCommentFragment extends BaseRxFragment implements CommentView2, View.OnClickListener {
    private RecyclerView recyclerView;
    private String shakeId;
    private List<CommentBean> comments = new ArrayList<>();
    private ShakeCommentAdapter commentAdapter;
    private HeaderFooterAdapter headerAdapter;
    private PublishCallback presenter;
    private ShakeDetailListener detailCallback;
    BaseDialogFragment.DialogCallback picCallback;
    TextView noMoreText;
    private FailedRetryView failedRetryView;
    FullLoadingView loadingView;
    private Dialog progressDialog;
    /**
     * Pages are 1-based with 10 comments each; loadingMore blocks a second next-page request until
     * the current one reports back.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean loadingMore;

    ImageView emojiButton;
    ImageView picButton;
    private void initListeners() {
        setListeners();
    }

    /**
     * Created lazily on the first showInputDialog call and then reused.
     */
    private ShakeVoiceDialogFragment voiceDialog;
    private String voiceText;
    BaseDetailDialog recordDialog;
    /**
     * Voice state filled by the dialog listener and by onAudioRecorded, and cleared after a
     * successful post.
     */
    private String audioId;
    private String audioPath;
    private int audioDuration;
    private Dialog loadingDialog;
    File audioFile;
    /**
     * Deletes the pending recorded file, if any; the onDelete handler then also drops the
     * reference.
     */
    private void deleteTempAudio() {
        File file = audioFile;
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * With a non-empty audioPath, uploads it on the io scheduler, handles the result on the main
     * thread and unsubscribes with the lifecycle. A result with an audio id is passed on with the
     * local duration attached. A missing id or an error shows a failure toast and does not post.
     */
    private void uploadAudio() {
        if (StringUtils2.isNotEmpty(audioPath)) {
            loadingDialog = DialogUtils.showProgressDialog(getContext(), "正在上传语音", false, null);
            FileUtils.uploadAudio(audioPath, audioDuration)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.solmetec.library.network.ApiSubscriber<UploadAudioResult>() {
                        @Override
                        protected void onSuccess(UploadAudioResult data) {
                            DialogUtils.dismissDialog(loadingDialog);
                            if (data != null && StringUtils2.isNotEmpty(data.getAudio_id())) {
                                audioId = data.getAudio_id();
                                data.setDuration(audioDuration);
                                audioUploadListener.onAudioUploaded(audioFile, data, voiceText);

                            } else {
                                DialogUtils.showToastMessage(getContext(), "语音上传失败", false);
                                DialogUtils.dismissDialog(loadingDialog);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtils.showToastMessage(getContext(), "语音上传失败", false);
                            DialogUtils.dismissDialog(loadingDialog);
                        }
                    });
        } else {
            // With no audio path, the comment is posted with a null audio result, carrying only
            // the file and text.
            audioUploadListener.onAudioUploaded(audioFile, null, voiceText);
        }


    }
    /**
     * Needs recyclerView from bindViews and shakeId from the arguments. It creates the presenter,
     * which later handlers use, and reports the count from the arguments before page 1 returns.
     */
    public void initCommentList() {
        commentAdapter = new ShakeCommentAdapter(getActivity(), comments);
        commentAdapter.setListener(itemListener);
        headerAdapter = new HeaderFooterAdapter(commentAdapter);
        recyclerView.setAdapter(headerAdapter);
        addFooterView();
        presenter = new CommentPresenter(new CommentRepository(), this);
        presenter.onCommentPosted(shakeId, pageIndex, pageSize, "1", false);
        if (detailCallback != null) {
            detailCallback.onCountChanged(commentCount);
        }

    }

    public void addFooterView() {
        noMoreText = new TextView(getActivity());
        noMoreText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(50)));
        noMoreText.setGravity(Gravity.CENTER);
        noMoreText.setText(R.string.mkz_list_no_more);
        noMoreText.setTextColor(Color.parseColor("#666666"));
        noMoreText.setTextSize(14);
        headerAdapter.addFooterView(noMoreText);
    }

    /**
     * Needs failedRetryView, recyclerView, presenter and commentAdapter to exist by the time these
     * handlers fire.
     */
    public void setListeners() {
        failedRetryView.setFailedRetryClick(new FailedRetryView.RetryListener() {
            @Override
            public void onRetry() {
                // Hides the retry view, then re-requests the current pageIndex.
                setSubmitEnabled(false);
                presenter.onCommentPosted(shakeId, pageIndex, pageSize, "1", false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Acts only when scrolling has stopped and the list cannot scroll further
                    // down.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!loadingMore && commentCount > commentAdapter.getData().size()) {
                            loadingMore = true;
                            // The next page comes from the number loaded, using integer division:
                            // 20 loaded gives page 3, and 25 loaded also gives 25 / 10 + 1 = 3.
                            pageIndex = commentAdapter.getData().size() / pageSize + 1;
                            presenter.onCommentPosted(shakeId, pageIndex, pageSize, "1", true);
                            noMoreText.setText("正在加载 ....");
                        } else {
                            noMoreText.setText(R.string.mkz_list_no_more);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * Any bottom-bar view first requires a logged-in user, else opens login with request code 16.
     * The picture button refreshes the detail through onFeedback instead of opening the dialog.
     * Emoji opens panel type 1, text type 0 and voice type 2.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shake_detail_comment_bottom_emoji || v.getId() == R.id.shake_detail_comment_bottom_pic
                || v.getId() == R.id.shake_detail_comment_bottom_voice || v.getId() == R.id.shake_detail_comment_bottom_text
                ) {
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivityForResult(getActivity(), "xmtj://mkz/login", 16);
            } else {
                int type = 0;
                if (v.getId() == R.id.shake_detail_comment_bottom_emoji) {
                    type = 1;
                } else if (v.getId() == R.id.shake_detail_comment_bottom_text) {
                    type = 0;
                } else if (v.getId() == R.id.shake_detail_comment_bottom_pic) {
                    audioUploadListener.onFeedback();
                    return;
                } else if (v.getId() == R.id.shake_detail_comment_bottom_voice) {
                    type = 2;
                }

                showInputDialog(type);
            }


        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments supply the shake id and the initial comment count; without them, shakeId stays
        // null and the count stays 0.
        if (getArguments() != null) {
            shakeId = getArguments().getString("shakeId");
            commentCount = getArguments().getLong("count");
        }
        View view = inflater.inflate(R.layout.mkz_layout_shake_detail_comment, null);
        bindViews(view);
        initListeners();
        initCommentList();
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only event code 81 is handled, and it triggers the same refresh as the picture button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean != null) {
            switch (msgBean.getCode()) {
                case 81:
                    if (audioUploadListener != null) {
                        audioUploadListener.onFeedback();
                    }
                    break;
            }
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    /**
     * Clears the paging guard and dismisses any dialog opened by showError.
     */
    @Override
    public void onLoadFinished() {
        loadingMore = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Disabling change animations keeps notifyItemChanged from cross-fading rows; the cast assumes
     * the default item animator is still installed.
     */
    private void bindViews(View view) {
        loadingView = view.findViewById(R.id.mkz_full_loading);
        failedRetryView = view.findViewById(R.id.shake_detail_retry);
        recyclerView = view.findViewById(R.id.shake_detail_comment_content);
        failedRetryView.setBgColor(Color.parseColor("#1F1E23"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        emojiButton = (ImageView) view.findViewById(R.id.shake_detail_comment_bottom_emoji);
        picButton = (ImageView) view.findViewById(R.id.shake_detail_comment_bottom_pic);
        view.findViewById(R.id.shake_detail_comment_bottom_text).setOnClickListener(this);
        view.findViewById(R.id.shake_detail_comment_bottom_voice).setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
    }


    /**
     * onFeedback asks the detail screen to refresh, and onAudioUploaded turns an upload result
     * into a posted comment.
     */
    BaseDetailDialog.DialogActionListener audioUploadListener = new BaseDetailDialog.DialogActionListener() {
        @Override
        public void onCheckedChanged(boolean checked) {

        }

        @Override
        public void onFeedback() {
            if (detailCallback != null) {
                detailCallback.onRefresh();
            }
        }

        @Override
        public void onAudioUploaded(File audio, UploadAudioResult audioResult, String text) {
            // On success, the count is bumped only when detailCallback is set, and the voice state
            // is cleared. A visible record dialog is dismissed and its action performed; otherwise
            // the temp file is deleted and the voice dialog dismissed.
            uploadComment(audio, audioResult, text, new ResultCallback() {
                @Override
                public void onSuccess(Object tag) {
                    if (detailCallback != null) {
                        commentCount += 1;
                        detailCallback.onCountChanged(commentCount);
                    }
                    voiceText = "";
                    audioPath = "";
                    audioId = "";
                    if (recordDialog != null && recordDialog.isShowing()) {
                        recordDialog.dismiss();
                        recordDialog.performAction();
                    } else {
                        onDelete();
                        onCheckedChanged(false);
                        if (voiceDialog != null) {
                            voiceDialog.dismiss();
                        }
                    }

                }

                @Override
                public void onError(String msg) {

                }
            });
        }

        @Override
        public void onDelete() {
            deleteTempAudio();
            audioFile = null;
        }
    };

    /**
     * The comment listener is attached only when the dialog is first created. Each call resets the
     * arguments to comment type "901" and shows the requested panel type.
     */
    private void showInputDialog(final int type) {
        if (voiceDialog == null) {
            voiceDialog = new ShakeVoiceDialogFragment();

            voiceDialog.setCommentListener(new CommentListener() {

                @Override
                public void onEmotionPanelShown() {
                    uploadAudio();
                }

                @Override
                public void onTextSent(String text) {
                    // Text is ignored while the upload progress dialog is showing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    voiceText = text;
                }

                @Override
                public void onTextInserted(String text, int duration) {
                    // Receives the recorded audio path and its duration for uploadAudio.
                    audioPath = text;
                    audioDuration = duration;
                }

                @Override
                public void onVoiceSent(String path) {

                }

                @Override
                public void onEmojiClicked() {

                }

                @Override
                public void onEmotionPanelHidden() {

                }

                @Override
                public void onKeyboardShown() {

                }

                @Override
                public void onCommentSelected(CommentBean comment) {

                }

                @Override
                public void onPanelToggled(boolean isShow) {

                }
            });
        }
        Bundle voiceBundle = new Bundle();
        voiceBundle.putString("comment_type", "901");
        voiceDialog.setArguments(voiceBundle);

        voiceDialog.showWithPanelType(getChildFragmentManager(), "shake_detail_comment", type);

        // A file handed in by onAudioRecorded is passed to the dialog 500 ms after it is shown.
        if (audioFile != null) {
            picButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    voiceDialog.sendVoiceFile(audioFile);
                }
            }, 500);
        }


    }

    /**
     * Despite the name, this toggles the retry view: true shows it with the load-failed text and
     * false hides it.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            failedRetryView.setText(R.string.shake_load_comment_failed);
        }
        failedRetryView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCommentReplied(CommentBean newComment) {
        commentAdapter.refreshComment(newComment);
    }

    public void setDetailCallback(ShakeDetailListener detailCallback) {
        this.detailCallback = detailCallback;
    }

    /**
     * Requires the presenter created in initCommentList.
     */
    public void uploadComment(File audio, UploadAudioResult audioResult, String text, ResultCallback callback) {
        presenter.uploadAudio(audio, audioResult, shakeId, text, callback);
    }

    public void setPicCallback(BaseDialogFragment.DialogCallback picCallback) {
        this.picCallback = picCallback;
    }

    long commentCount = 0;

    /**
     * Appends the first data list of the result, so pages accumulate. An empty list after loading
     * turns the loading view into a no-content message. Only page 1 replaces commentCount with the
     * server count.
     */
    @Override
    public void onCommentsLoaded(CommentListResult data) {
        loadingMore = false;
        comments.addAll(data.getDataList(0));

        commentAdapter.setData(comments);
        if (comments.size() == 0) {
            setLoadingVisible(true);
            loadingView.setNoContent(R.string.shake_no_comment_content, Color.parseColor("#1F1E23"));
        }
        if (pageIndex == 1 && detailCallback != null) {
            commentCount = data.getCount();
            detailCallback.onCountChanged(commentCount);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Shows a cancelable progress dialog with the message; onLoadFinished dismisses it.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), msg, true, null);
    }


    @Override
    public void onCommentAdded(CommentAddResult data) {
        // Hides the empty-state view before the first comment is added.
        if (commentAdapter.getData().size() == 0) {
            setLoadingVisible(false);
        }
        CommentBean newCommentBean = data.getData();


        newCommentBean.setUid(UserManager.getUserId());
        String nickName = UserManager.currentUser.getNickname();
        // Falls back to the username when the nickname is empty.
        newCommentBean.setUsername(TextUtils.isEmpty(nickName) ? UserManager.currentUser.getUsername() : nickName);
        newCommentBean.setAvatar(UserManager.currentUser.getAvatar());
        newCommentBean.setAvatar_pendant(UserManager.currentUser.getAvatar_pendant());
        newCommentBean.setIsVip(UserManager.isInitialized);
        commentAdapter.addComment(newCommentBean);
    }

    /**
     * Likes require login, as the bottom buttons do. Picture clicks open a large-image dialog that
     * shares picCallback. Avatar and comment clicks both open the reply screen with the comment as
     * URI-encoded JSON.
     */
    ShakeCommentAdapter.OnCommentActionListener itemListener = new ShakeCommentAdapter.OnCommentActionListener() {
        @Override
        public void onLikeClick(CommentBean comment, boolean liked) {
            if (StringUtils2.isEmpty(UserManager.userId))

            {
                RouterUtils.startActivityForResult(getActivity(), "xmtj://mkz/login", 16);

            } else

            {

                presenter.onCommentSubmitted(liked, shakeId, comment);
            }

        }

        @Override
        public void onPictureClick(CommentBean comment) {
            DialogShowBigPic showBigPic = new DialogShowBigPic();
            showBigPic.setCallback(picCallback);
            Bundle picBundle = new Bundle();
            picBundle.putString("url", comment.getImage());
            showBigPic.setArguments(picBundle);
            showBigPic.show(getChildFragmentManager(), "viewBigPic");
        }

        @Override
        public void onAvatarClick(CommentBean comment) {
            RouterUtils.startActivity(String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s", "701", shakeId, Uri.encode(new Gson().toJson(comment))));
        }


        @Override
        public void onCommentClick(CommentBean comment) {
            RouterUtils.startActivity(String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s", "701", shakeId, Uri.encode(new Gson().toJson(comment))));
        }
    };

    /**
     * Stores the file, then opens the text panel, which receives the file after the delayed send
     * in showInputDialog.
     */
    public void onAudioRecorded(File audioFile) {
        this.audioFile = audioFile;
        showInputDialog(0);
    }


}
