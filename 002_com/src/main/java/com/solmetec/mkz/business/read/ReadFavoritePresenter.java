/*
 * Drives the reader's favorite button, chapter-like checkbox and score display. Each request runs
 * on the io scheduler, is handled on the main thread and reports back through ReadFavoriteView,
 * and the favorite and like actions check login first. Favorite state lives in the shared
 * ReadOtherData.favoriteStatus: at 0, loadFavoriteStatus queries the server; 1 means favorited and
 * 2 means not. The toggle methods flip that state after a successful response. The calls that show
 * progress create a dialog through the view first and hand it back through showDialog when the
 * response or error arrives.
 */
package com.solmetec.mkz.business.read;

import android.app.Dialog;
import android.content.DialogInterface;

import com.aliyun.svideo.common.R;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.bookshelf.FavoriteListFragment;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.HomeFavoriteListFragment;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashSet;
import java.util.Set;

import rx.Subscriber;

public class ReadFavoritePresenter
        implements ReadFavoriteContract {

    private ReadFavoriteView view;

    private ReadFavoriteModel model;

    /**
     * Holds favoriteStatus. This presenter reads it to choose between add and remove and writes it
     * after responses, and getOtherData exposes the same object.
     */
    private ReadOtherData otherData;

    /**
     * Most recent progress dialog. addFavorite, removeFavorite and loadScore each replace it
     * before subscribing, and their handlers pass this field back to the view rather than a local
     * copy.
     */
    private Dialog progressDialog;

    private UserManager userManager;

    public ReadFavoritePresenter(ReadFavoriteView mView, ReadFavoriteModel mModel,
            ReadOtherData mOtherData) {
        this.view = mView;
        this.model = mModel;
        this.otherData = mOtherData;

        this.userManager = UserManager.getInstance();
    }

    /**
     * isFullScreen matters only when the server answers with code "199", where it decides whether
     * the button is still switched to favorited.
     */
    private void addFavorite(final boolean isFullScreen) {
        progressDialog = view.createDialog("");
        model
                .addFavorite()
                .compose(view.<BaseResult>createTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {

                        // Runs for every response. The push tag (e.g.
                        // "comic_collection_123" for comic 123) and the local favorite flag are
                        // set only on success and when the model is a ReadUserApiImpl.
                        Set<String> myTags = new HashSet<>();
                        if (baseResult.isSuccess() && model instanceof ReadUserApiImpl) {
                            ReadUserApiImpl userApi = (ReadUserApiImpl) model;
                            myTags.add("comic_collection_" + userApi.getComicId());
                            UserManager.getInstance().updateFavoriteComic(userApi.getComicId(), true);
                            PushTagManager.getInstance(BaseApplication.getInstance()).addTags(myTags);
                        }

                        // The collect daily task check runs on every response, whether it
                        // succeeded or not. If task "101" is missing or has status 0, the new-user
                        // COLLECT task status is checked again.
                        AdTaskBean adtask = UserDailyTasks.getUserDailyTask(view.getActivity(), "101");
                        if (adtask == null || adtask.getStatus() == 0) {
                            UserDailyTasks.checkNewUserTaskStatus(view.getActivity(),
                                    UserDailyTasks.TaskType.COLLECT);
                        }

                        // The progress dialog is handed back only after the push tag and daily
                        // task work above.
                        view.showDialog(progressDialog);
                        if (baseResult.isSuccess()) {
                            view.showToast(view.getResourceString(R.string.mkz_add_favorite_success));
                            ComicDetailActivity.toggleLoadingAnimation(true);
                            FavoriteListFragment.requestReload();
                            HomeFavoriteListFragment.notifyRefresh();

                            // Status 1 makes the next toggle take the remove path.
                            otherData.favoriteStatus = 1;
                            view.updateFavoriteStatus(otherData.favoriteStatus);
                            RecordUserBehavior
                                    .getInstance()
                                    .recordFlagEvent(((ReadUserApiImpl) model).getComicId(), true);


                        } else {
                            view.showToast(baseResult.getMessage());
                            // On code "199" the server message is still shown and the detail
                            // screen's loading animation is toggled on. Only the full-screen
                            // reader also marks the comic as favorited. Example: code "199" with
                            // isFullScreen false leaves favoriteStatus unchanged.
                            if ("199".equals(baseResult.getCode())) {
                                ComicDetailActivity.toggleLoadingAnimation(true);
                                if (isFullScreen) {
                                    otherData.favoriteStatus = 1;
                                    view.updateFavoriteStatus(otherData.favoriteStatus);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a toast and hands back the dialog, leaving
                        // favoriteStatus as it was.
                        view.showToast("网络错误");
                        view.showDialog(progressDialog);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Sends the removal at once; whether to confirm first is decided by the caller.
     */
    private void removeFavorite() {
        progressDialog = view.createDialog("");
        model
                .removeFavorite()
                .compose(view.<BaseResult>createTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The dialog is handed back before the result is inspected, so this
                        // happens for success and failure responses alike.
                        view.showDialog(progressDialog);

                        if (baseResult.isSuccess()) {
                            // As in addFavorite, the tag and the local favorite flag change only
                            // on success.
                            Set<String> removeTag = new HashSet<>();
                            if (model instanceof ReadUserApiImpl) {
                                ReadUserApiImpl userApi = (ReadUserApiImpl) model;
                                removeTag.add("comic_collection_" + userApi.getComicId());
                                PushTagManager.getInstance(BaseApplication.getInstance()).deleteTags(removeTag);
                                UserManager.getInstance().updateFavoriteComic(userApi.getComicId(), false);
                            }
                            view.showToast(view.getResourceString(R.string.mkz_cancel_favorite_success));
                            FavoriteListFragment.requestReload();
                            HomeFavoriteListFragment.notifyRefresh();
                            ComicDetailActivity.toggleLoadingAnimation(false);
                            // Status 2 makes the next toggle take the add path, which asks for no
                            // confirmation.
                            otherData.favoriteStatus = 2;
                            view.updateFavoriteStatus(otherData.favoriteStatus);

                            RecordUserBehavior
                                    .getInstance()
                                    .recordFlagEvent(((ReadUserApiImpl) model).getComicId(), false);

                        } else {
                            view.showToast(baseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only hand back the dialog. Unlike addFavorite, no toast is shown,
                        // and favoriteStatus stays unchanged.
                        view.showDialog(progressDialog);
                    }
                });
    }

    /**
     * Removing a favorite asks for confirmation first; adding does not. Any status other than 1,
     * including the unloaded 0, leads to an add. Logged-out users get the login prompt instead.
     */
    @Override
    public void toggleFavorite(final boolean isFullScreen) {
        if (UserManager.isLogin()) {
            if (otherData.favoriteStatus == 1) {
                view.showConfirmDialog(view.getResourceString(R.string.mkz_cancel_favorite_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeFavorite();
                            }
                        });
            } else {
                addFavorite(isFullScreen);
            }
        } else {
            view.showLoginPrompt();
        }
    }

    @Override
    public void loadFavoriteStatus() {
        // Only a logged-in user with status 0 triggers a request. In every other case the stored
        // status, which may still be 0, is pushed to the view as it is.
        if (UserManager.isLogin()) {
            if (otherData.favoriteStatus == 0) {
                model.getUserInfo()
                        .compose(view.<ComicUserInfo>createTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ComicUserInfo>() {
                            @Override
                            public void onNext(ComicUserInfo comicUserInfo) {
                                // The answer is stored in otherData, so later calls reuse it
                                // without another request.
                                if (comicUserInfo.isMyFavorite()) {
                                    otherData.favoriteStatus = 1;
                                    view.updateFavoriteStatus(otherData.favoriteStatus);
                                } else {
                                    otherData.favoriteStatus = 2;
                                    view.updateFavoriteStatus(otherData.favoriteStatus);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed lookup counts as not favorited (status 2), so the
                                // button still leaves the unloaded state.
                                otherData.favoriteStatus = 2;
                                view.updateFavoriteStatus(otherData.favoriteStatus);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            } else if (otherData.favoriteStatus == 1) {
                view.updateFavoriteStatus(otherData.favoriteStatus);
            } else {
                view.updateFavoriteStatus(otherData.favoriteStatus);
            }
        } else {
            view.updateFavoriteStatus(otherData.favoriteStatus);
        }
    }

    /**
     * isChecked picks like or unlike. The checkbox is set only in ApiSubscriber.onSuccess, so it
     * follows the server result rather than the tap.
     */
    @Override
    public void setCommentLiked(boolean isChecked, String chapterId) {
        if (UserManager.isLogin()) {
            if (isChecked) {
                model
                        .likeComment(chapterId)
                        .compose(view.<BaseResult>createTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult baseResult) {
                                view.updateFavoriteCheckbox(true);
                            }
                        });
            } else {
                model
                        .dislikeComment(chapterId)
                        .compose(view.<BaseResult>createTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult baseResult) {
                                view.updateFavoriteCheckbox(false);
                            }
                        });
            }
        } else {
            view.showLoginPrompt();
        }
    }

    /**
     * Same as toggleFavorite, but removes the favorite without the confirmation dialog.
     */
    @Override
    public void toggleFavoriteWithCheck(final boolean isFullScreen) {
        if (UserManager.isLogin()) {
            if (otherData.favoriteStatus == 1) {
                removeFavorite();
            } else {
                addFavorite(isFullScreen);
            }
        } else {
            view.showLoginPrompt();
        }
    }

    @Override
    public ReadOtherData getOtherData() {
        return otherData;
    }

    /**
     * There is no login check here: the score request goes out with whatever uid and sign
     * UserManager holds. Both success and failure hand back the progress dialog before updating
     * the view.
     */
    @Override
    public void loadScore() {
        progressDialog = view.createDialog("");
        model
                .getScoreInfo()
                .compose(view.<ScoreInfo>createTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ScoreInfo>() {
                    @Override
                    public void call(ScoreInfo scoreInfo) {
                        view.showDialog(progressDialog);
                        view.showScore(scoreInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showDialog(progressDialog);
                        view.showToast("获取评分信息失败");
                    }
                });
    }
}
