/*
 * Every call builds an RxJava chain on a CommentRepository observable, passes it through the
 * view's lifecycle transformer, and reports the result to the CommentView2 and, for a sent
 * comment, to the ResultCallback. The presenter keeps no state of its own, so calls may overlap
 * and their results arrive in whatever order the requests finish.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.utils.DialogUtils;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The comment presenter of the shake comment panel and the post detail (written from their calls):
 * loads a page of comments, likes or unlikes one, and sends a comment (text, with a voice already
 * uploaded or none) through the CommentRepository, reporting back to the CommentView2.
 */
public class CommentPresenter implements PublishCallback {

    private final CommentRepository repository;
    private final CommentView2 view;

    /**
     * Both collaborators are required: every method uses them without a null check.
     */
    public CommentPresenter(CommentRepository repository, CommentView2 view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void onCommentPosted(String objectId, int page, int pageSize, String sort, boolean refresh) {
        // Only a non-refresh load shows the loading view, but both outcomes hide it, so after a
        // refresh the hide call is simply a no-op request to the view.
        if (!refresh) {
            view.setLoadingVisible(true);
        }
        // subscribeOn runs the request on the io scheduler; observeOn moves the callbacks to the
        // Android main thread, where the view may be touched.
        repository.getCommentList(objectId, page, pageSize, sort).compose(view.<CommentListResult>getLifecycleTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListResult>() {
                    @Override
                    public void call(CommentListResult result) {
                        view.setLoadingVisible(false);
                        // Submit is disabled after a successful load and enabled again after a
                        // failed one, so its state follows how the last load ended.
                        view.setSubmitEnabled(false);
                        view.onCommentsLoaded(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setLoadingVisible(false);
                        view.setSubmitEnabled(true);
                    }
                });
    }

    /**
     * liked chooses the request: true sends likeComment, false cancelLike, both with the object id
     * and the comment's id.
     */
    @Override
    public void onCommentSubmitted(final boolean liked, String objectId, final CommentBean comment) {
        (liked ? repository.likeComment(objectId, comment.getCommentId()) : repository.cancelLike(objectId, comment.getCommentId()))
                .compose(view.<BaseResult>getLifecycleTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        // On a failed result the comment object stays as it was and only the
                        // server's message is toasted.
                        if (result.isSuccess()) {
                            // A post's rows (CommentReplyView) count the tap themselves; the shake rows leave it here.
                            if (comment.isMyLike() != liked) {
                                comment.setLikeStatus(liked);
                                // Worked case: isMyLike false, liked true, 5 likes gives liked
                                // with 6; if the row had already flipped it, nothing changes, so
                                // one tap never counts twice.
                                comment.setLikeCount(comment.getLikeCount() + (liked ? 1 : -1));
                            }
                            view.onCommentReplied(comment);
                        } else {
                            DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport error toasts a fixed network-error text and leaves the
                        // comment untouched.
                        DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                    }
                });
    }

    @Override
    public void uploadAudio(File audio, UploadAudioResult audioResult, String objectId, String text, final ResultCallback callback) {
        view.showError("");
        // Only the id of an already uploaded voice is sent, an empty id when audioResult is null;
        // the audio File parameter and the first argument (null) carry nothing.
        repository.addComment(null, audioResult == null ? "" : audioResult.getAudio_id(), objectId, text)
                .compose(view.<CommentAddResult>getLifecycleTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentAddResult>() {
                    @Override
                    public void call(CommentAddResult result) {
                        // onLoadFinished runs first on both paths, before the view or the callback
                        // learn the outcome.
                        view.onLoadFinished();
                        if (result.isSuccess()) {
                            view.onCommentAdded(result);
                            // callback is used without a null check, so callers must pass one.
                            callback.onSuccess(result);
                        } else {
                            DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                            callback.onError(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onLoadFinished();
                        DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                        callback.onError("网络错误");
                    }
                });
    }
}
