/*
 * Shows a full-screen, semi-transparent popup for one comic with favorite, vote and reward
 * actions. The constructor inflates the layout, binds the click handlers and sets up the window,
 * and showAtBottom then displays it over the activity's decor view. The vote and reward taps
 * dismiss the popup and open a dialog fragment. The favorite tap sends an add-collection request
 * on the IO scheduler and handles the reply on the main thread. On success it updates the passed
 * ComicUserInfo, posts an EventBus message and records the user behavior.
 */
package com.solmetec.mkz.common.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import org.greenrobot.eventbus.EventBus;

public class CollectionPopup extends PopupWindow {

    /**
     * Kept as BaseRxActivity because the handlers need getSupportFragmentManager and
     * bindToDestroy, and showAtBottom needs its window.
     */
    private BaseRxActivity activity;

    public CollectionPopup(BaseRxActivity activity, ComicDetail bean, ComicUserInfo comicInfo) {
        super(activity);
        this.activity = activity;
        // The content is built in the constructor, so the popup is complete before showAtBottom is
        // called.
        initView(activity, bean, comicInfo);
    }

    private void initView(Activity activity, ComicDetail bean, ComicUserInfo comicInfo) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // There is no parent, so the popup's size comes from setWidth/setHeight below and not from
        // the layout root's params.
        View view = inflater.inflate(R.layout.mkz_comic_detail_reward_and_vote, null);
        bindClicks(view, bean, comicInfo);

        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        // Matching the parent in both directions lets the translucent background drawable cover
        // the whole window behind the buttons.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color
                .mkz_20_transparent));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.mkz_ani_push_top);
    }

    /***
     *
     * @param view 视图布局
     */
    private void bindClicks(View view, final ComicDetail bean, final ComicUserInfo comicInfo) {
        // With a null comicInfo the favorite label keeps the layout's default text.
        if (comicInfo != null) {
            TextView tvFavorite = (TextView) view.findViewById(R.id.tvFavorite);
            // The label is chosen once, at construction, and is not refreshed after a successful
            // add.
            if (comicInfo.isMyFavorite()) {
                tvFavorite.setText(R.string.mkz_collection2);
            } else {
                tvFavorite.setText(R.string.mkz_collection);
            }
        }

        view.findViewById(R.id.tvComic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.llCollection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvVote).setOnClickListener(new View.OnClickListener() { //投票
            @Override
            public void onClick(View view) {
                // A null bean makes the tap do nothing, and the popup stays open.
                if (bean != null) {
                    dismiss();
                    // Dismisses first, then shows the vote dialog with the tag "dialog" on the
                    // activity's fragment manager.
                    ComicVoteFragment.newInstance(bean).show(activity.getSupportFragmentManager(), "dialog");
                }
            }
        });
        view.findViewById(R.id.tvReward).setOnClickListener(new View.OnClickListener() { //打赏
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    dismiss();
                    RewardFragment.newInstance(bean).show(activity.getSupportFragmentManager(), "dialog");
                }
            }
        });
        view.findViewById(R.id.llFavorite).setOnClickListener(new View.OnClickListener() {//收藏
            @Override
            public void onClick(View v) {
                // comicInfo is needed for the favorite flag and bean for the comic id, so either
                // being null ignores the tap.
                if (comicInfo == null || bean == null) {
                    return;
                }
                // An already-favorited comic only shows a toast and leaves the popup open, with no
                // request sent.
                if (comicInfo.isMyFavorite()) {
                    DialogUtils.showToastMessage(activity, "主人，已经收藏过了", false);
                } else {
                    // Sends the current user's uid and sign with the comic id. bindToDestroy ties
                    // the subscription to the activity's lifecycle. The request runs on
                    // Schedulers.io() and its callbacks run on the main thread, so the toasts and
                    // dismiss touch the UI safely.
                    ComicApiClient.getInstance(activity)
                            .addCollection(UserManager.getInstance().getUid(),
                                    UserManager.getInstance().getSign(), bean.getComicId())
                            .compose(activity.<BaseResult>bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResult>() {
                                @Override
                                public void call(BaseResult baseResult) {
                                    dismiss();
                                    if (baseResult.isSuccess()) {
                                        DialogUtils.showToastMessage(activity, R.string.mkz_collection_success, false);
                                        // Marks the local info as collected with "1" and
                                        // broadcasts an event with code 37 to EventBus
                                        // subscribers.
                                        comicInfo.setIs_collection("1");
                                        EventBus.getDefault().post(new EventBusMsgBean(37));
                                        RecordUserBehavior.getInstance().recordFlagEvent(bean.getComicId(), true);
                                    } else {
                                        // When the server rejects the request, the popup closes
                                        // and the server's own message is shown.
                                        DialogUtils.showToastMessage(activity, baseResult.getMessage(), false);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A transport or parsing error closes the popup and shows a
                                    // generic load-error toast.
                                    dismiss();
                                    DialogUtils.showToastMessage(activity, R.string.mkz_load_data_error_toast, false);
                                }
                            });

                }
            }
        });
    }

    public void showAtBottom(){
        // The popup is anchored to the decor view at Gravity.BOTTOM with no offset. Because it is
        // sized to match the parent, it fills the window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }
}
