/*
 * Connects a ShakeView to ApiService requests and to the avatar-picking flow. Each request method
 * subscribes on the io scheduler, observes on the main thread, then updates the view or shows a
 * toast. All but favoriteComic and removeShakeItem also compose view.getRxTransformer(). Some
 * calls chain: loadComicDetail continues into checkComicCollected, and loadShakeInfo continues
 * into checkUserFollowed for another user's shake. pickAvatar opens a list dialog whose
 * AvatarSourceListener leads to camera (request 102) or gallery (101) intents, and cropAvatar
 * starts a crop with request 103. The state shared across calls is lastPhotoName and the static
 * UserManager.favoriteComics cache.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.utils.CommonDialog;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShakePresenter implements EmptyMarker {

    ShakeView view;
    /**
     * Every newPhotoName call overwrites this, so it names only the most recent capture file.
     */
    public String lastPhotoName;

    ApiService service;

    public ShakePresenter(ApiService service, ShakeView view) {
        this.service = service;
        this.view = view;
    }

    /**
     * Sends reportContent. On success it logs the comic id through the ListenerManager listener
     * and enables shaking. The server message is toasted whether or not the request succeeded.
     */
    public void favoriteComic(final String comicId) {
        service.reportContent(comicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    ListenerManager.getInstance().getListener().logAd(comicId);
                    view.setShakeEnabled(true);
                }
                DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });
    }

    /**
     * view.showToast("") runs before the request, and view.showLoading() runs after it ends on
     * success, failure and error alike. Success calls showEmpty; failure toasts the server
     * message.
     */
    public void followUser(String uid) {
        view.showToast("");
        service.getFollowResult(uid).compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowResult>() {
            @Override
            public void call(FollowResult followResult) {
                view.showLoading();
                if (followResult.isSuccess()) {
                    view.showEmpty();
                } else {
                    DialogUtils.showToast(BaseApplication.getInstance(), followResult.getMessage(), false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                view.showLoading();
            }
        });
    }

    /**
     * Decides whether comicId is among the user's favorites and passes the answer to
     * view.setShakeEnabled. The static favoriteComics list acts as a cache. When it is empty, the
     * comic list is fetched and appended first; otherwise the cached list is used with no request.
     * An empty fetch leaves the cache empty, so the next call fetches again.
     */
    public void checkComicCollected(String comicId) {
        // This probe holds only the id, and List.contains compares it through ComicBean.equals.
        final ComicBean comic = new ComicBean();
        comic.setComicId(comicId);
        if (UserManager.favoriteComics.size() == 0) {
            service.getComicList().compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicBeanListResult>() {
                @Override
                public void call(ComicBeanListResult comicBeanListResult) {
                    UserManager.favoriteComics.addAll(comicBeanListResult.getDataList());
                    view.setShakeEnabled(ListUtils.isEmpty(UserManager.favoriteComics) ? false : UserManager.favoriteComics.contains(comic));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                }
            });
        } else {
            view.setShakeEnabled(ListUtils.isEmpty(UserManager.favoriteComics) ? false : UserManager.favoriteComics.contains(comic));
        }
    }

    public void loadComicDetail(final String comicId) {
        service.getComic(comicId).compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicBean>() {
            @Override
            public void call(ComicBean comicBeanResult) {
                // The comic is shown before its collection state is checked. The check runs only
                // after a successful load.
                view.showComic(comicBeanResult);
                //看用户有没有收藏这部漫画
                checkComicCollected(comicId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });

    }

    /**
     * Fetches the follower list and tells the view, through setLoading, whether uid is in it. The
     * comparison uses a probe UserFollower that carries only the uid. A null list leaves the view
     * unchanged.
     */
    public void checkUserFollowed(final String uid) {
        service.getUserFollowers().compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserFollowerListResult>() {
            @Override
            public void call(UserFollowerListResult userFollowerListResult) {
                List<UserFollower> followers = userFollowerListResult.getDataList(0);
                if (followers != null) {
                    UserFollower follower = new UserFollower();
                    follower.setUid(uid);
                    view.setLoading(followers.contains(follower));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });
    }

    /**
     * Asks for confirmation with a 275 by 147 dp dialog. The delete request is wired to the
     * cancel-side button labelled " 删除 ". The sure-side button "点错了" gets no listener here. The
     * view's context must be an Activity.
     */
    public void deleteShake(final String shakeId, final String shakeType) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setActivity((Activity) view.getContext());
        builder.setCancelText(" 删除 ");
        builder.setSureText("点错了");
        builder.setShowLine(false);
        builder.setCancelTextColor(Color.parseColor("#666666"));
        builder.setSureTextColor(Color.parseColor("#FFFFFF"));
        builder.setTitle("要删除这条抖漫吗？");
        builder.setMessage("失去了，就再也回不到以前了");
        builder.setWidth(DisplayUtils.dpToPx(275.0F));
        builder.setHeight(DisplayUtils.dpToPx(147.0F));
        builder.setSureBackground(R.drawable.shake_dialog_btn_sure_bg);
        builder.setCancelBackground(R.drawable.shake_dialog_btn_cancel_bg);
        builder.setGravity(Gravity.CENTER);
        builder.setMessageTextSize(12);
        builder.setTitleTextSize(17);
        builder.setBoldTitle(true);
        builder.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                service.updateFollow(shakeId, shakeType).compose(view.getRxTransformer()).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // On success, event code 32 is posted before the activity is finished. The
                        // server message is toasted either way.
                        if (baseResult.isSuccess()) {
                            EventBusPoster.postEventCode(32);
                            Context context = view.getContext();
                            ((Activity) context).finish();
                        }
                        DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                    }
                });
            }
        });
        builder.build().showDialog(true);
    }

    /**
     * add selects addToShelf; otherwise shareContent is used. On success the view gets
     * setLoadMore(add), and an EventBus message carries comicId with code 40 when adding or 41
     * otherwise. Failure toasts the server message. As in followUser, showToast("") runs before
     * the request and showLoading() after it on every path.
     */
    public void toggleFollow(final boolean add, final String comicId) {
        view.showToast("");
        (add ? service.addToShelf(comicId) : service.shareContent(comicId)).
                compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                view.showLoading();
                if (result.isSuccess()) {
                    view.setLoadMore(add);
                    EventBusMsgBean eventBusMsgBean = new EventBusMsgBean(add ? 40 : 41, comicId);
                    EventBus.getDefault().post(eventBusMsgBean);
                } else {
                    DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.showLoading();
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });
    }

    /**
     * Names the file after the current time in milliseconds, so a time of 12345 gives "12345.jpg".
     * Two calls in the same millisecond give the same name.
     */
    final String newPhotoName() {
        lastPhotoName = String.format("%d.jpg", TimeUtils.getNowMillis());
        return lastPhotoName;
    }

    /**
     * Page ids are joined with commas: ids 3, 7 and 9 give "3,7,9", and an empty list gives "".
     * The pages are copied first, so later changes to the caller's list do not alter what is
     * shown. Only a successful response updates the view and toasts the server message.
     */
    public void saveShakePages(String id, List<ShakeHomePageBean> shakeHomePageBeens) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < shakeHomePageBeens.size(); i++) {
            if (i == 0) {
                builder.append(shakeHomePageBeens.get(i).getPage_id());
            } else {
                builder.append("," + shakeHomePageBeens.get(i).getPage_id());
            }
        }
        final List<ShakeHomePageBean> pages = new ArrayList<>();
        pages.addAll(shakeHomePageBeens);
        // The id is sent along with the joined page ids through service.follow.
        service.follow(id, builder.toString()).compose(view.getRxTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                if (result.isSuccess()) {
                    view.showHomePages(pages);
                    DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });
    }

    /**
     * Calls removeFromShelf without the view's transformer. Any response, successful or not, calls
     * showError and showLoading and toasts the server message. An error toasts a fixed text and
     * calls showLoading.
     */
    public void removeShakeItem(String comicId) {
        view.showToast("");
        service.removeFromShelf(comicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                view.showError();
                view.showLoading();
                DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
                view.showLoading();
            }
        });
    }

    /**
     * favorite selects submitVote; otherwise unfollow is used. Success passes favorite to
     * view.setRefreshing, and failure toasts the server message. showToast("") and showLoading()
     * bracket the request as in followUser.
     */
    public void toggleFavorite(final boolean favorite, final String id) {
        view.showToast("");
        (favorite ? service.submitVote(id) : service.unfollow(id)).compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                view.showLoading();
                if (result.isSuccess()) {
                    view.setRefreshing(favorite);
                } else {
                    DialogUtils.showToast(BaseApplication.getInstance(), result.getMessage(), false);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.showLoading();
                DialogUtils.showToast(BaseApplication.getInstance(), "网络错误", false);
            }
        });
    }

    /**
     * Starts with view.onRetry(), then chooses between the result screen and the content screen
     * from the response. An error calls showContent and showLoadFailed without a toast.
     */
    public void loadShakeInfo(String id, final boolean relay) {
        view.onRetry();
        service.getShakeInfo(id, relay).compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShakeInfo>() {
            @Override
            public void call(ShakeInfo shakeInfo) {
                if (shakeInfo.isSuccess()) {
                    // && binds tighter than ||. The result screen shows when relay is set and
                    // status is "6", or when relay is unset and status is not "1". So relay=false
                    // with status "1" shows content, and relay=true with status "1" also shows
                    // content.
                    if (relay && TextUtils.equals(shakeInfo.getStatus(), "6") || (!relay && !TextUtils.equals(shakeInfo.getStatus(), "1"))) {
                        view.showShakeResult(shakeInfo);
                    } else {
                        view.showContent();//显示抖漫内容
                        view.showShakeInfo(shakeInfo);

                        // Follow state is checked only when the shake's uid differs from the
                        // current user id.
                        if (!UserManager.getUserId().equals(shakeInfo.getUid())) {
                            checkUserFollowed(shakeInfo.getUid());
                        }
                        LogUtils.debug("抖漫详情 = " + shakeInfo.toString());
                    }
                } else if ("102".equals(shakeInfo.getCode())) {
                    view.showContent();
                    view.showShakeResult(shakeInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.showContent();
                view.showLoadFailed();
            }
        });
    }

    /**
     * Calls showLoading and then shows the returned list. An error toasts "网络繁忙" instead of the
     * "网络错误" used elsewhere.
     */
    public void loadMyShakes() {
        view.showToast("");
        service.getMyShakes().compose(view.getRxTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MyShakeBean>>() {
            @Override
            public void call(List<MyShakeBean> myShakeBeen) {
                view.showLoading();
                view.showMyShakes(myShakeBeen);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToast(BaseApplication.getInstance(), "网络繁忙", false);
                view.showLoading();
            }
        });
    }

    public void pickAvatar(Context context) {
        // The dialog lists this string array in order, and AvatarSourceListener treats index 1 as
        // the camera.
        String[] avatarSource = BaseApplication.getInstance().getResources().getStringArray(R.array.mkz_avatar_source);
        DialogUtils.showListDialog((Activity) context, avatarSource, new AvatarSourceListener(this, context));
    }

    /**
     * The authority must match a FileProvider declared by the app, and the file must lie under
     * that provider's configured paths; otherwise FileProvider throws IllegalArgumentException.
     */
    public Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.solmetec.mkz.provider", file);
    }

    /**
     * Starts the system crop action on uri for a square (1:1) circular crop. It asks for the
     * result to be written to FileUtils.getTempImageFile() rather than returned as data. The
     * result arrives with request code 103.
     */
    public void cropAvatar(Context context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        //设置是否圆形裁剪
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", false);// true:不返回uri，false：返回uri
        // Above API 23 a read grant is added and face detection is turned off. The output stays a
        // file URI on every version.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);//不启用人脸识别
        }
        Uri cropped_uri = Uri.parse("file:///" + FileUtils.getTempImageFile().getAbsolutePath());
        intent.putExtra("output", cropped_uri);
        ((Activity) context).startActivityForResult(intent, 103);
    }


}
