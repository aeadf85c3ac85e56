/*
 * Shows a popup menu of actions for one comic, placed at the top right of the activity's window.
 * initView inflates the layout, styles the collect label from collectState and routes every button
 * to onClick. Most taps pass an action code to the ActionCallback and then close the popup. The
 * recommend and reward taps also need a logged-in user. They fetch the comic's counts and detail
 * in parallel, zip them into one ComicDetail, and then open a vote or reward dialog fragment whose
 * style is chosen by isFullWidth.
 */
package com.solmetec.mkz.common.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.business.detail.reward.ComicRewardHorizontalFragment;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteHorizontalFragment;
import com.solmetec.mkz.business.read.views.ReadTitleView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import org.greenrobot.eventbus.EventBus;

public class ComicActionWindow extends PopupWindow implements View.OnClickListener {
    private BaseRxActivity activity;
    private boolean isFullWidth;
    private ComicBean comic;
    private String source;
    private final ReadTitleView.ActionCallback menuListener;
    private int collectState;

    /**
     * Every argument is stored before initView runs, because initView and bindClicks read
     * isFullWidth and collectState.
     */
    public ComicActionWindow(BaseRxActivity activity, boolean isFullWithd, ComicBean comic, String source, ReadTitleView.ActionCallback menuListener, int collectState) {
        super(activity);
        this.activity = activity;
        this.isFullWidth = isFullWithd;
        this.comic = comic;
        this.source = source;
        this.menuListener = menuListener;
        this.collectState=collectState;
        initView();
    }


    private void bindClicks(final View view) {
        ImageView collectImage=(ImageView) view.findViewById(R.id.v_collect);
        TextView collectTxt=(TextView)view.findViewById(R.id.tv_collect);
        // A collectState of 1 gives the pink text and the mkz_collection2 label; any other value,
        // 0 included, gives white text and the mkz_collection label.
        if(collectState==1){
            collectTxt.setTextColor(Color.parseColor("#FFBDB1"));
            collectTxt.setText(R.string.mkz_collection2);

        }else{
            collectTxt.setTextColor(activity.getResources().getColor(R.color.mkz_white));
            collectTxt.setText(R.string.mkz_collection);

        }

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_discuss).setOnClickListener(this);
        view.findViewById(R.id.ll_leave_message).setOnClickListener(this);
        view.findViewById(R.id.ll_collect).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_recommend).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_reward).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_chapterlist).setOnClickListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.mkz_view_comic_action, null);
        LinearLayout llDiscussLayout = (LinearLayout) view.findViewById(R.id.ll_buttons);
        LinearLayout.LayoutParams params;
        if (isFullWidth) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(40));
        } else {
            params = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(40), 1);
        }
        bindClicks(view);
        setContentView(view);
        // The height is fixed at 310dp and the width wraps the content. Being focusable and
        // outside-touchable with a background drawable set lets a touch outside the popup close
        // it.
        setHeight(DisplayUtils.dpToPx(310));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.mkz_color_000000_80)));
        setAnimationStyle(R.style.mkz_anim_action_window);
    }


    private void gotoLogin(){
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Action codes passed to the callback are 2 for discuss, 4 for the message board, 5 for
        // collect, 3 for the chapter list, and 11 or 12 for recommend or reward.
        if (v.getId() == R.id.ll_discuss) {
            menuListener.onAction(v, 2);
        } else if(v.getId() == R.id.ll_leave_message){//留言板
            menuListener.onAction(v, 4);
        } else if (v.getId() == R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == R.id.ll_collect) {//藏起来
            // A comic whose status is 0 shows a toast and returns early, so the callback is
            // skipped and the popup stays open; a null comic skips this check and goes on to code
            // 5.
            if (comic != null && comic.getStatus() == 0) {
                DialogUtils.showToastMessage(activity, Integer.valueOf(R.string.mkz_comic_down_frame_tip), false);
                return;
            }
            menuListener.onAction(v, 5);
        } else if (v.getId() == R.id.ll_menu_recommend) {//推荐
            if (menuListener != null) {
                menuListener.onAction(v, 11);
            }
            // The request starts before the dismiss below and its subscription is composed with
            // the activity, so closing the popup does not stop it.
            loadDetailAndShow(0);
        } else if (v.getId() == R.id.ll_menu_reward) {//打赏
            if (menuListener != null) {
                menuListener.onAction(v, 12);
            }
            loadDetailAndShow(1);
        } else if (v.getId() == R.id.ll_menu_chapterlist) {//选集
            menuListener.onAction(v, 3);
        }
        // Reached by every branch except the blocked collect; for the close button this is a
        // second dismiss after the one above.
        dismiss();

    }

    public void show() {
        // Uses the decor view as the anchor, at the top right with a 7dp downward offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, DisplayUtils.dpToPx(7));
    }

    /**
     * tabIndex 0 opens the vote dialog and 1 opens the reward dialog. A user with no uid is sent
     * to LoginActivity instead, and a null comic does nothing.
     */
    private void loadDetailAndShow(final int tabIndex) {
        if (UserManager.getInstance().isUidEmpty()) {
            gotoLogin();
            return;
        }
        if (comic == null) {
            return;
        }
        // The same cache key is passed to both requests below.
        String cacheKey = CacheControls.cacheKey(0, 3600);

        // The count request subscribes on the computation scheduler and the detail request on the
        // io scheduler; both deliver on the main thread so the merge and showFragment touch views
        // safely.
        rx.Observable<ComicDetailCount> countOb = ComicApiClient.getInstance(activity)
                .getComicInfoCount(comic.getComicId(),cacheKey)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        rx.Observable<ComicDetail> detailOb = ComicApiClient.getInstance(ActivityHolder.getInstance().getActivity())
                .getComicDetailWithHeader(comic.getComicId(),cacheKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // zip waits for one item from each source, merges the counts into the detail object and
        // emits that same detail.
        rx.Observable<ComicDetail> observable = rx.Observable.zip(countOb, detailOb, new Func2<ComicDetailCount, ComicDetail, ComicDetail>() {
            @Override
            public ComicDetail call(ComicDetailCount comicDetailCount, ComicDetail comicDetailBaseResult) {
                comicDetailBaseResult.CombinComicDetailCount(comicDetailCount);
                return comicDetailBaseResult;

            }
        });
        observable.compose(activity.<ComicDetail>bindToDestroy()).subscribe(new ApiSubscriber<ComicDetail>() {
            @Override
            public void onSuccess(ComicDetail result) {
                // Showing a DialogFragment after the fragment manager has saved its state throws,
                // so a finishing or saved activity simply drops the result.
                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                ComicActionWindow.this.showFragment(result, tabIndex);
            }
        });
    }

    /**
     * Posts EventBus message 110 before choosing a dialog. In full-width mode, tab 0 opens
     * ComicVoteFragment and tab 1 opens RewardFragment; any other tab shows nothing, but the event
     * is still posted. Otherwise tab 0 opens the horizontal vote fragment and any other value
     * opens the horizontal reward fragment with source and "readEndVote".
     */
    void showFragment(final ComicDetail detail, int tabIndex) {
        // Narrows the field to FragmentActivity for getSupportFragmentManager; it shadows the
        // field within this method.
        final FragmentActivity activity = this.activity;
        EventBus.getDefault().post(new EventBusMsgBean(110));
        if (isFullWidth) {
            if (tabIndex == 0) {
                ComicVoteFragment voteDialog = ComicVoteFragment.newInstance(detail);
                voteDialog.show(activity.getSupportFragmentManager(), "dialog");
            } else if (tabIndex == 1) {
                RewardFragment rewardFragment = RewardFragment.newInstance(detail);
                rewardFragment.show(activity.getSupportFragmentManager(), "dialog");
            }

        } else {
            if (tabIndex == 0) {
                ComicVoteHorizontalFragment voteDialog = new ComicVoteHorizontalFragment();
                Bundle bundle = new Bundle();
                // The horizontal vote fragment gets the detail under the "comic" argument key
                // rather than through a factory.
                bundle.putSerializable("comic", detail);
                voteDialog.setArguments(bundle);
                voteDialog.show(activity.getSupportFragmentManager(), "vote");
            } else {
                ComicRewardHorizontalFragment rewardFragment = ComicRewardHorizontalFragment.newInstance(detail,source,"readEndVote");
                rewardFragment.show(activity.getSupportFragmentManager(), "");
            }

        }
    }

}
