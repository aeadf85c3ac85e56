/*
 * Builds the footer panel shown at the end of a comic. It shows status texts that depend on
 * whether the comic is finished, a favorite toggle, a banner counting chapters in the foredata
 * group, and buttons for comments, favorite, vote and reward. Comment and favorite clicks are
 * passed to a CommentView.OnCommentActionListener as action codes, with ACTION_NEED_LOGIN sent
 * instead when the user is logged out. Vote and reward fetch the comic's counts and detail in
 * parallel, merge them, and then open a dialog fragment that matches the screen orientation.
 * setComicData has to run before setFavorite, and before vote or reward can get past the login
 * check.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.detail.reward.ComicRewardHorizontalFragment;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteHorizontalFragment;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import rx.Observable;

public class FooterStatusView extends FrameLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout contentLayout;
    /**
     * Optional receiver of comment and favorite actions; every dispatch checks it for null, so
     * those clicks do nothing until setClickListener is called.
     */
    private CommentView.OnCommentActionListener clickListener;
    private TextView favoriteView;
    private TextView commentButton;
    /**
     * Set by setComicData; setFavorite reads it without a null check, while showVoteOrReward
     * returns early when it is null.
     */
    private ComicBean comicBean;
    /**
     * Only the landscape reward fragment receives this, as its source argument.
     */
    private String source;


    public FooterStatusView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true puts the layout's views under this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_view_footer_status, this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        favoriteView = (TextView) findViewById(R.id.text_favorite);
        commentButton = (TextView) findViewById(R.id.text_comment);
        // All five clickable children share this view's onClick, which tells them apart by view
        // id.
        commentButton.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        findViewById(R.id.comment_add_tv).setOnClickListener(this);
        findViewById(R.id.text_vote).setOnClickListener(this);
        findViewById(R.id.text_reward).setOnClickListener(this);

    }

    /**
     * Always reports ACTION_NEED_LOGIN, whatever view was clicked; the listener decides how to
     * prompt for login.
     */
    private void dispatchClick(View view) {
        if (clickListener != null) {
            clickListener.onAction(view, CommentView.ACTION_NEED_LOGIN);
        }
    }

    /**
     * Logged-out users get ACTION_NEED_LOGIN; logged-in users get ACTION_ADD_COMMENT, and only
     * when a listener is set.
     */
    private void dispatchLoginClick(View view) {
        if (!UserManager.isLogin()) {
           dispatchClick(view);
        } else if (clickListener != null) {
            clickListener.onAction(view, CommentView.ACTION_ADD_COMMENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_add_tv:
                dispatchLoginClick(v);
                break;
            // Showing comments has no login check, unlike adding one.
            case R.id.text_comment:
                if (clickListener != null) {
                    clickListener.onAction(v, CommentView.ACTION_SHOW_COMMENT);
                }
                break;
            case R.id.text_favorite:
                dispatchCollect(v);
                break;
            // Type 0 means vote and 1 means reward; showVoteOrRewardDialog branches on these
            // values.
            case R.id.text_vote:
                showVoteOrReward(0);
                break;
            case R.id.text_reward:
                showVoteOrReward(1);
                break;
        }
    }

    /**
     * Groups the chapters and shows the banner only when the foredata group is non-empty; a
     * missing group or an empty list hides it. For example, 3 chapters in that group show the
     * banner with the count 3 in its text.
     */
    public void setChaterList(List<ChapterInfo> chapterInfos) {
        List<ChapterInfo> foregiveList = ChapterListHelper.groupChapters(chapterInfos).get("foredata");
        if (ListUtils.isEmpty(foregiveList)) {
            findViewById(R.id.rl_foregive_update).setVisibility(GONE);
        } else {
            findViewById(R.id.rl_foregive_update).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.tv_foregive_update_detail)).setText("Ding~有" + foregiveList.size() + "个抢先看章节已更新");
        }
    }

    public void setClickListener(CommentView.OnCommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setComicData(ComicBean comicBean, String source) {
        this.comicBean = comicBean;
        this.source = source;
        // The status texts are refreshed at once; a later setFavorite may replace the subtitle
        // when the comic is unfinished.
        setFinishStatus(comicBean.isFinish());
    }

    public void setFavorite(boolean hasFav) {
        // Finished comics keep the subtitle set by setFinishStatus; only unfinished ones switch
        // between the two tips that depend on the favorite state.
        if (!comicBean.isFinish()) {
            subtitleView.setText(getResources().getString(hasFav ? R.string.mkz_read_no_more_tip2 : R.string.mkz_read_no_more_tip7));
        }
        // Icon, label and text color all follow hasFav, so the button shows a single state.
        favoriteView.setCompoundDrawablesWithIntrinsicBounds(0, hasFav ? R.drawable.btn_combined_shape_selected : R.drawable.btn_combined_shape_n, 0, 0);
        favoriteView.setText(hasFav ? R.string.mkz_collection2 : R.string.mkz_rank_collection_tab);
        favoriteView.setTextColor(getResources().getColor(hasFav ? R.color.mkz_color_999999 : R.color.mkz_color_read_bottom_txt));
    }

    public void setPortrait(boolean isPortrait) {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Landscape caps the content width at 400dp converted to pixels; portrait lets it fill the
        // parent.
        if (!isPortrait) {
            layoutParams.width = DisplayUtils.dpToPx(400.0F);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    public FooterStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FooterStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Title and subtitle are always set as a pair, one pair for finished comics and one for
     * ongoing ones.
     */
    public void setFinishStatus(boolean isFinish) {
        if (isFinish) {
            titleView.setText(getResources().getString(R.string.mkz_read_no_more_tip5));
            subtitleView.setText(getResources().getString(R.string.mkz_read_no_more_tip4));
        } else {
            titleView.setText(getResources().getString(R.string.mkz_read_no_more_tip6));
            subtitleView.setText(getResources().getString(R.string.mkz_read_no_more_tip2));
        }
    }

    /**
     * Same login gate as adding a comment, but reports ACTION_COLLECT when the user is logged in.
     */
    private void dispatchCollect(View view) {
        if (!UserManager.isLogin()) {
            dispatchClick(view);
        } else if (clickListener != null) {
            clickListener.onAction(view, CommentView.ACTION_COLLECT);
        }
    }


    private void showVoteOrReward(final int type) {
        // Logged-out users are routed straight to the login screen rather than to the listener,
        // unlike the comment and favorite buttons.
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        if (comicBean == null) {
            return;
        }

        Context context = getContext();
        // Both requests below are given this same cache key.
        String cacheKey = CacheControls.cacheKey(0, 3600);
        // Merge the comic counts into the comic detail before showing the dialog
        Observable.zip(ComicApiClient.getInstance(context).getComicInfoCount(comicBean.getComicId(), cacheKey).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(ActivityHolder.getInstance().getActivity()).getComicDetailWithHeader(comicBean.getComicId(), cacheKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new Func2<ComicDetailCount, ComicDetail, ComicDetail>() {
            @Override
            public ComicDetail call(ComicDetailCount comicDetailCount, ComicDetail comicDetail) {
                // zip calls this only after both requests have emitted, so the dialog never gets a
                // detail without its counts.
                comicDetail.CombinComicDetailCount(comicDetailCount);
                return comicDetail;
            }
        }).subscribe(new ApiSubscriber<ComicDetail>() {
            @Override
            public void onSuccess(ComicDetail comicDetail) {
                // Runs on the main thread because both sources observe on
                // AndroidSchedulers.mainThread(); only onSuccess is overridden, so errors fall to
                // ApiSubscriber's own handling.
                showVoteOrRewardDialog(comicDetail, type);
            }
        });

    }


    /**
     * Does nothing unless the view's context is a FragmentActivity, because the dialogs need its
     * support FragmentManager. Landscape treats any type other than 0 as reward; portrait shows
     * nothing for types other than 0 and 1, and other orientation values show nothing.
     */
    void showVoteOrRewardDialog(ComicDetail bean, int type) {
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = ((FragmentActivity) context);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (type == 0) {
                    ComicVoteHorizontalFragment fragment = new ComicVoteHorizontalFragment();
                    Bundle bundle = new Bundle();
                    // The merged detail is passed as a Serializable argument under the key comic.
                    bundle.putSerializable("comic", bean);
                    fragment.setArguments(bundle);
                    fragment.show(activity.getSupportFragmentManager(), "vote");
                } else {
                    // Only this fragment receives the source and the readEndVote tag.
                    final ComicRewardHorizontalFragment fragment = ComicRewardHorizontalFragment.newInstance(bean, source, "readEndVote");
                    fragment.show(activity.getSupportFragmentManager(), "");
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (type == 0) {
                    ComicVoteFragment.newInstance(bean).show(activity.getSupportFragmentManager(), "dialog");
                } else if (type == 1) {
                    RewardFragment.newInstance(bean).show(activity.getSupportFragmentManager(), "dialog");
                }
            }
        }
    }


}
