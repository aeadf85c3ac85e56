/*
 * Shows the signed-in user's own row above a chapter ranking list: name, avatar, rank number, a
 * tip line and a reward button. The host calls setComicbean first, because the reward button uses
 * the stored comic and chapter. It then calls setUserInfo with the rank mode, and once the list
 * arrives, either setPreViewData for a read ranking or setAutherData for a vote ranking. The
 * user's position is found with indexOf on the list, using a UserRankInfo that carries only the
 * current uid. setAutherData fetches the user's own chapter totals first, so the tip can show how
 * much more is needed.
 */
package com.solmetec.mkz.business.read.ranking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.functions.Action1;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.CircleImageView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.UserChapterInfo;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.read.views.ComicLevelOrderView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public class CurrentUserRankView extends FrameLayout {

    CircleImageView avatarView;
    TextView nameView, rankView, tipView;
    TextView rewardButton;

    ComicBean comicBean;
    String chapterId;

    public CurrentUserRankView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CurrentUserRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CurrentUserRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout's children become part of this
        // FrameLayout and the lookups below run on the returned view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_rank_list_head, this, true);
        this.nameView = (TextView) view.findViewById(R.id.txt_rank_user_name);
        this.rankView = (TextView) view.findViewById(R.id.txt_rank_no);
        this.avatarView = (CircleImageView) view.findViewById(R.id.user_head);
        this.tipView = (TextView) view.findViewById(R.id.txt_rank_message);
        this.rewardButton = (TextView) view.findViewById(R.id.txt_reward);
        this.avatarView.setRoundEnabled(true);

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick();
            }
        });
    }

    public void setAutherData(ComicBean comicBean, String chapterId, final List<UserRankInfo> rankData) {
        // Requests the user's chapter info on the io scheduler and applies it on the main thread.
        // The comic passed as a parameter is used here, not the stored field. Errors are
        // swallowed, so after a failure the view keeps its previous text.
        ComicApiClient.getInstance(this.getContext()).getUserChapterInfo(
                comicBean.getComicId(), chapterId, AccountUtils.getUserId(), AccountUtils.getLoginAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserChapterInfo>() {
                    @Override
                    public void call(UserChapterInfo userChapterInfo) {
                        updateRankMessage(userChapterInfo, rankData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void setComicbean(ComicBean comicbean, String chapterId) {
        this.comicBean = comicbean;
        this.chapterId = chapterId;
    }

    /**
     * The shown rank is the list position plus one, so index 4 shows 5. Matching depends on
     * UserRankInfo.equals finding the entry from a probe that has only the uid set.
     */
    public void setPreViewData(List<UserRankInfo> rankData) {

        UserRankInfo info = new UserRankInfo();
        info.setUid(AccountUtils.getUserId());

        int index = rankData.indexOf(info);


        if (index == -1) {//未上榜
            tipView.setText("未上榜，继续加油~");
            rankView.setText("- -");

        } else if (index == 0) {//稳居宝座
            tipView.setText("恭喜您稳居宝座");
            rankView.setText(String.valueOf(1));
        } else {
            tipView.setText("恭喜您进入阅读榜100名内");
            rankView.setText(index + 1 + "");
        }
    }

    public void setUserInfo(int type) {
        // Falls back to the username when the nickname is empty. The avatar URL gets the
        // !avatar-100 suffix through ImageQualityUtil.getImageUrl.
        nameView.setText(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getNickname()) ? UserManager.getInstance().getUserInfo().getUsername() : UserManager.getInstance().getUserInfo().getNickname());

        String headUrl0 = ImageQualityUtil.getImageUrl(UserManager.getInstance().getUserInfo().getAvatar(), "!avatar-100");

        ImageQualityUtil.loadImage(getContext(), headUrl0, this.avatarView);

        // The reward button is hidden for the read ranking and shown for the vote ranking. Any
        // other type leaves its visibility as it was.
        if (type == ComicLevelOrderView.READ_RANK_MODE) {
            rewardButton.setVisibility(GONE);
        } else if (type == ComicLevelOrderView.VOTE_RANK_MODE) {
            rewardButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the tip from the user's played total and the ranking list. The needed amount sits in
     * a colored font tag that Html.fromHtml renders.
     */
    private void updateRankMessage(UserChapterInfo chapterInfo, List<UserRankInfo> rankData) {

        UserRankInfo info = new UserRankInfo();
        info.setUid(AccountUtils.getUserId());

        int index = rankData.indexOf(info);

        if (index == -1) {//未上榜
            // The target is read from the last entry of rankData; an empty list counts as 0.
            long lastActive = rankData.isEmpty() ? 0 : rankData.get(rankData.size() - 1).getActive();
            // The amount shown is one more than the last entry's active value, so a last value of
            // 300 shows 301.
            long appendVotes = lastActive + 1;
            // The suffix text changes once the list holds more than 100 entries.
            String end = rankData.size() > 100 ? "上榜" : "超过上一名";
            String format = "已打赏%s,再打赏<font color='#FF620E'>%s</font>" + end;
            String format1 = String.format(format, chapterInfo.getPlay(), appendVotes);
            tipView.setText(Html.fromHtml(format1));
            rankView.setText("- -");
        } else if (index == 0) {//稳居宝座
            tipView.setText("已打赏" + chapterInfo.getPlay() + ",稳居宝座");
            rankView.setText(String.valueOf(1));

        } else {
            int upIndex = index - 1;

            long appendVotes = 0;

            // Takes the gap to the entry just above, clamps it at 0 and shows it plus one. For
            // example, 500 above and 480 own shows 21, and an own total above the previous entry
            // shows 1.
            if (index >= 0 && index < rankData.size()) {
                UserRankInfo userRankInfo = rankData.get(upIndex);
                appendVotes = userRankInfo.getActive() - chapterInfo.getPlay();
                if (appendVotes < 0) {
                    appendVotes = 0;
                }
            }

            String format = "已打赏%s,再打赏<font color='#FF620E'>%s</font>超过上一名";
            String format1 = String.format(format, chapterInfo.getPlay(), appendVotes + 1);
            tipView.setText(Html.fromHtml(format1));
            rankView.setText((index + 1) + "");
        }
    }

    private void onRewardClick() {
        Context context = getContext();
        // The reward dialog opens only when the view sits in a FragmentActivity, because it needs
        // the support fragment manager. comicBean must already have been set through setComicbean.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            ComicDetail comicDetail = new ComicDetail().getComicDetail(comicBean);
            RewardFragment rewardFragment = RewardFragment.newInstanceWithChapter(comicDetail, chapterId);
            rewardFragment.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

}
