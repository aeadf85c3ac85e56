/*
 * Renders the detail tab of a comic page from a ComicDetailResult. The tab holds an expandable
 * introduction, score, vote and donate figures, up to three fan avatars, a horizontal strip of
 * related comics, and up to three comments with like and reply actions. The result arrives through
 * the fragment arguments and can be rebound later through updateView. Fans, comments, score info
 * and like changes are fetched with RxJava on the io scheduler, delivered on the main thread and
 * tied to the fragment lifecycle. A detail status of 0 blocks the interactive actions with a
 * toast. Actions that need an account either open login for a result or route to a login URL.
 */
package com.solmetec.mkz.business.detail;

import com.solmetec.library.base.DeviceInfo;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.api.CommentApi;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.track.TrackHelper;
import com.solmetec.library.utils.AccountConfig;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.ViewAnimUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.bean.ComicScoreInfo;
import com.solmetec.mkz.business.detail.comment.AddCommentActivity;
import com.solmetec.mkz.business.detail.comment.CommentListActivity;
import com.solmetec.mkz.business.detail.comment.CommentReplyListActivity;
import com.solmetec.mkz.business.detail.comment.face.FaceTextView;
import com.solmetec.mkz.business.detail.dialog.ComicDetailRatingDialogFragment;
import com.solmetec.mkz.business.detail.dialog.ComicDonateVotelVerticalDialogFragment;
import com.solmetec.mkz.business.detail.dialog.DonateDialogCallback;
import com.solmetec.mkz.business.detail.fanslist.ComicFansListActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.common.api.ComicApi;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.common.utils.DialogUtils;
import com.solmetec.mkz.common.utils.ComicUtils;
import com.solmetec.mkz.common.utils.ClickTracker;

import rx.Observer;
import rx.Subscription;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick method handles every view this class registers. It also receives the
 * rating-submitted callback and the vote and donate update callbacks.
 */
public class DetailTabFragment extends BaseDetailTabFragment implements View.OnClickListener, ComicDetailRatingDialogFragment.RatingSubmitListener, DonateDialogCallback {
    private LinearLayout detailRoot;
    View rootView;
    /**
     * Whether the introduction is drawn in full. The expand, collapse and intro_layout clicks
     * change it, and bindIntro reads it on every rebind, so the chosen state survives updateView.
     */
    private boolean introExpanded;
    /**
     * Result read from the arguments in onViewCreated. Most click handlers and callbacks read
     * comic fields through it rather than through comicDetail.
     */
    private ComicDetailResult detailResult;
    public IntroScrollListener listener;
    /**
     * Assigned in bindStats from the latest result and null before that. This is why click
     * handlers check it for null before they read getStatus.
     */
    private ComicDetail comicDetail;
    private LinearLayout commentContainer;
    /**
     * Comment total from the last bound detail. openCommentList passes it to the full comment
     * list.
     */
    private int commentCount;
    private TextView commentCountView;
    /**
     * Comment being drawn by the current addCommentView call. It is overwritten for each row, so
     * listeners that run later look their row up by position in hotComments instead.
     */
    private CommentBean currentComment;
    /**
     * Comments currently drawn, at most three. Row click listeners index into it by position, and
     * the like handlers change its entries in place before calling showComments again.
     */
    private List<CommentBean> hotComments;
    private View voteView;
    private View donateView;
    /**
     * Pending score-info request. It is kept so that cancelling the progress dialog can
     * unsubscribe it.
     */
    private rx.Subscription scoreSubscription;

    /**
     * Builds the tab with its arguments in a Bundle. The "arg_detail" key is read back in
     * onViewCreated, so ComicDetailResult must stay Serializable.
     */
    public static DetailTabFragment newInstance(int spaceScroll, int tabIndex, ComicDetailResult detailResult) {
        DetailTabFragment fragment = new DetailTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_space_scroll", spaceScroll);
        bundle.putSerializable("arg_detail", detailResult);
        bundle.putInt("args_tab_index", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createTabView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because the bind methods look views up through rootView, not getView.
        rootView = inflater.inflate(R.layout.mkz_layout_comic_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // When the arguments hold no result, nothing is bound. onActivityCreated then skips
            // the fans, recommendations and setState step as well.
            detailResult = (ComicDetailResult) getArguments().getSerializable("arg_detail");
            if (detailResult != null) {
                // Clicking anywhere on the intro block flips introExpanded in onClick. The expand
                // and collapse buttons get their listeners inside bindIntro.
                view.findViewById(R.id.intro_layout).setOnClickListener(this);
                bindIntro(detailResult);
                bindStats(detailResult);
            }
        }
    }

    /**
     * Only valid after bindIntro has run, because detailRoot is assigned there. Before any result
     * is bound this dereferences null.
     */
    public int getContentHeight() {
        return detailRoot.getHeight();
    }

    /**
     * Rebinds both sections from a fresh result. bindStats also starts a new comment request each
     * time this is called.
     */
    public void updateView(ComicDetailResult result) {
        bindIntro(result);
        bindStats(result);
    }

    private void bindIntro(ComicDetailResult result) {
        // The intro block is hidden only when both content and notice are empty. If either is
        // present it is shown.
        boolean blankContent = TextUtils.isEmpty(result.getComicDetail().getContent()) && TextUtils.isEmpty(result.getComicDetail().getNotice());
        if (blankContent) {
            rootView.findViewById(R.id.intro_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.intro_layout).setVisibility(View.VISIBLE);
        }
        final TextView introView = (TextView) rootView.findViewById(R.id.introduction);
        // The root layout is looked up here, so getContentHeight depends on bindIntro having run
        // at least once.
        detailRoot = (LinearLayout) rootView.findViewById(R.id.detail_root);
        String simultStr = result.getComicDetail().getContent();
        // Empty content falls back to a placeholder string, so the text being measured is never
        // empty.
        String simult = StringUtils.isEmpty(simultStr) ? (String) getText(R.string.mkz_comic_detail_introduction_empty) : simultStr;
        // Carriage returns and line feeds are removed from the content and the notice. The joined
        // text is then measured as one continuous run, which the line estimate below assumes.
        simult = simult.replace("\r", "");
        simult = simult.replace("\n", "");
        StringBuilder builder = new StringBuilder();
        builder.append(simult);
        if (!TextUtils.isEmpty(result.getComicDetail().getNotice())) {
            String notice = result.getComicDetail().getNotice();
            notice = notice.replace("\r", "");
            notice = notice.replace("\n", "");
            // The notice is appended after a label string, directly behind the introduction, with
            // no separator other than that label.
            builder.append(getText(R.string.mkz_comic_detail_notice));
            builder.append(notice);
        }
        // Estimates the wrapped line count as the text width in pixels divided by the screen width
        // minus 15 dp on each side, plus one. The width is cast to int before the division, so the
        // division is integer. Example at density 3: a 1080 px screen gives 1080 - 90 = 990 px per
        // line, and text measuring 2500 px gives 2500 / 990 + 1 = 3 lines, which does not exceed
        // 3.
        int textLines = (int) introView.getPaint().measureText(builder.toString()) / (DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(), 15) * 2) + 1;
        // Four cases. Expanded and long shows the full text with collapse visible. Collapsed and
        // long shows shortened text with expand visible. Short text hides both buttons whatever
        // the state.
        if (introExpanded) {
            if (textLines > 3) {
                introView.setText(builder);
                rootView.findViewById(R.id.btn_expand).setVisibility(View.INVISIBLE);
                View collapse = rootView.findViewById(R.id.btn_collapse);
                collapse.setVisibility(View.VISIBLE);
                collapse.setOnClickListener(this);
            } else {
                introView.setText(builder);
                rootView.findViewById(R.id.btn_expand).setVisibility(View.GONE);
                rootView.findViewById(R.id.btn_collapse).setVisibility(View.GONE);
            }
        } else {
            if (textLines > 3) {
                // StringUtils.getCollapsedText shortens the text using the view's paint. Its exact
                // cut rule lives in that helper.
                introView.setText(StringUtils.getCollapsedText(builder.toString(), introView.getPaint()));
                View expand = rootView.findViewById(R.id.btn_expand);
                expand.setVisibility(View.VISIBLE);
                expand.setOnClickListener(this);
                rootView.findViewById(R.id.btn_collapse).setVisibility(View.GONE);
            } else {
                introView.setText(builder);
                View expand = rootView.findViewById(R.id.btn_expand);
                expand.setVisibility(View.GONE);
                // The listener is attached even though the button is GONE. A later rebind with
                // longer text then only needs to change the visibility.
                expand.setOnClickListener(this);
                rootView.findViewById(R.id.btn_collapse).setVisibility(View.GONE);
            }
        }

    }


    private void bindStats(ComicDetailResult result) {
        // Looks up and stores the comment container and count view that later comment calls use.
        // It must therefore run before loadComments, bindCommentCount or showComments touch those
        // fields.
        commentContainer = (LinearLayout) rootView.findViewById(R.id.comic_detail_comment_content);
        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
        TextView score = (TextView) rootView.findViewById(R.id.comic_score);
        TextView vote = (TextView) rootView.findViewById(R.id.comic_vote);
        TextView donate = (TextView) rootView.findViewById(R.id.comic_donate);
        voteView = rootView.findViewById(R.id.view_vote);
        donateView = rootView.findViewById(R.id.view_donate);
        rootView.findViewById(R.id.view_score).setOnClickListener(this);
        rootView.findViewById(R.id.view_vote).setOnClickListener(this);
        rootView.findViewById(R.id.view_donate).setOnClickListener(this);
        rootView.findViewById(R.id.bt_more).setOnClickListener(this);
        rootView.findViewById(R.id.comic_detail_catalog_dir_scan).setOnClickListener(this);
        comicDetail = result.getComicDetail();
        // The stored score is ten times the displayed one. For example, 87 becomes 87 / 10F = 8.7,
        // which formats as "8.7". A non-positive score or a status of 0 shows "0.0".
        if (comicDetail.getScore() > 0 && comicDetail.getStatus() != 0) {
            score.setText(new DecimalFormat("0.0").format(comicDetail.getScore() / 10F));
        } else {
            score.setText("0.0");
        }
        // A status of 0 forces every figure to "0", whatever the stored counts are.
        if (comicDetail.getVoteCount() != 0 && comicDetail.getStatus() != 0) {
            vote.setText(ComicUtils.formatCount(comicDetail.getVoteCount()));
        } else {
            vote.setText("0");
        }
        // The donate figure is taken from getPlayCount. onDonateUpdated adds to the same field.
        if (comicDetail.getPlayCount() != 0 && comicDetail.getStatus() != 0) {
            donate.setText(ComicUtils.formatCount(comicDetail.getPlayCount()));
        } else {
            donate.setText("0");
        }
        // The container is cleared, or given the empty view, before the comment request goes out.
        // The request's result then rebuilds the container again.
        bindCommentCount(comicDetail);
        loadComments();
    }

    /**
     * getCommmentCount is the accessor name as declared on ComicDetail. The count label is hidden
     * with INVISIBLE rather than GONE, so its space stays reserved.
     */
    private void bindCommentCount(ComicDetail detail) {
        commentCount = detail.getCommmentCount();
        if (commentCount != 0 && detail.getStatus() != 0) {
            commentCountView.setText(String.format(getString(R.string.mkz_novel_comment_total), ComicUtils.formatCount(commentCount)));
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setVisibility(View.INVISIBLE);
        }
        // Clearing first keeps rebinding from stacking comment rows or empty views on top of
        // earlier ones.
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        // For a status of 0, the empty placeholder is drawn at once, before any comment request
        // has answered.
        if (detail != null && detail.getStatus() == 0) {
            showEmptyState();
        }
    }

    /**
     * Does nothing until bindStats has set comicDetail. A status of 0 shows the offline toast
     * instead of opening the list.
     */
    private void openCommentList() {
        if (comicDetail != null) {
            if (comicDetail.getStatus() == 0) {
                DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_comic_offline2), false);
            } else {
                startActivity(CommentListActivity.createIntent(getContext(), comicDetail.getComicId(), commentCount, "101"));
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only when onViewCreated found a result, because detailResult is null otherwise.
        if (detailResult != null) {
            showRecommend(detailResult.getComicRelatedList());
            // Requests page 1 with 4 fans, while showFans draws at most three of them. Errors are
            // ignored, so the fans block keeps whatever visibility the layout gave it.
            ComicApi.getInstance(getContext()).getFansList(detailResult.getComicDetail().getComicId(), 1, 4)
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<ComicFansListResult>() {
                        @Override
                        public void call(ComicFansListResult fansListResult) {
                            // A null result passes null, which showFans treats as empty and hides
                            // the block.
                            showFans(fansListResult != null ? fansListResult.getList() : null);
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            // Called right after the fans request is started, not when it completes.
            setState(1);
        }
    }

    /**
     * Skips everything when the view is already gone, which can happen because the fans result
     * arrives asynchronously.
     */
    private void showFans(List<ComicFans> fansList) {
        if (getView() != null) {
            View fansLayout = getView().findViewById(R.id.fans_layout);
            if (ListUtils.isEmpty(fansList)) {
                fansLayout.setVisibility(View.GONE);
                getView().findViewById(R.id.fans_layout_line).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.fans_layout_line).setVisibility(View.VISIBLE);
                fansLayout.setVisibility(View.VISIBLE);
                boolean moreThanThree = fansList.size() > 3;
                ImageView[] views = {(ImageView) fansLayout.findViewById(R.id.fans_first), (ImageView) fansLayout.findViewById(R.id.fans_second), (ImageView) fansLayout.findViewById(R.id.fans_third)};
                // Walks the first min(size, 3) fans backwards while filling the slots from the
                // third toward the first. For example, with 2 fans, fan 1 goes into the third slot
                // and fan 0 into the second, and the first slot is left untouched. With 5 fans,
                // fans 2, 1 and 0 fill the third, second and first slots.
                for (int i = (moreThanThree ? 3 : fansList.size()) - 1, j = 2; i >= 0 && j >= 0; i--, j--) {
                    ImageView fansImageView = views[j];
                    ImageQualityUtil.loadImage(getContext(), ImageQualityUtil.getImageUrl(fansList.get(i).getAvatar(), "!avatar-100"), fansImageView);
                }
                // The block is made clickable only after at least one fan is shown. onClick then
                // opens the full fan list.
                fansLayout.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                fansLayout.setEnabled(true);
                fansLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * An empty or null list returns without touching the layout, so the recommend block keeps its
     * current visibility.
     */
    public void showRecommend(List<ComicBean> comicBeanList) {
        if (!ListUtils.isEmpty(comicBeanList)) {
            renderRecommend(comicBeanList);
        }
    }

    /**
     * Reads from getView, so it must run after the view exists, as it does from onActivityCreated.
     */
    private void renderRecommend(List<ComicBean> comicBeanList) {
        View view = getView();
        LinearLayout container = (LinearLayout) view.findViewById(R.id.recommend_scroll_layout);
        View layout = view.findViewById(R.id.recommend_layout);
        if (ListUtils.isEmpty(comicBeanList)) {
            layout.setVisibility(View.GONE);
        } else {
            // The strip is cleared first, so repeated calls replace the items instead of appending
            // to them.
            container.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int space = DisplayUtils.dpToPx(getContext(), 10);
            int width = DisplayUtils.dpToPx(getContext(), 96);
            int height = DisplayUtils.dpToPx(getContext(), 128);
            int h = DisplayUtils.dpToPx(getContext(), 24);
            // Each item is 96 dp wide and 128 + 24 dp tall, leaving room for the 128 dp cover plus
            // the name, with a 10 dp gap to its right. The same params object is reused for every
            // item.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, height + h);
            ((ViewGroup.MarginLayoutParams) itemParams).rightMargin = space;
            for (ComicBean comicBean : comicBeanList) {
                View recommendView = inflater.inflate(R.layout.mkz_layout_detail_recommend_item, container, false);
                // The ComicBean tag is how onClick recognises a recommendation item. onClick
                // checks the tag before any id comparison.
                recommendView.setTag(comicBean);
                recommendView.setOnClickListener(this);
                ImageView cover = (ImageView) recommendView.findViewById(R.id.comic_img);
                ViewGroup.LayoutParams coverP = cover.getLayoutParams();
                coverP.width = width;
                coverP.height = height;
                cover.setLayoutParams(coverP);
                ImageQualityUtil.loadImageWithPlaceholder(getContext(), ImageQualityUtil.getImageUrl(comicBean.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, cover);
                TextView name = (TextView) recommendView.findViewById(R.id.comic_name);
                name.setText(comicBean.getComicName());
                name.setTextColor(getContext().getResources().getColor(R.color.mkz_black1));
                name.setTypeface(Typeface.DEFAULT_BOLD);
                container.addView(recommendView, itemParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 32 resumes an action. The request codes match the ones the score,
        // vote and donate clicks pass to startLogin.
        if (resultCode == 32) {
            if (requestCode == 1101) {
                openRatingDialog();
            } else if (requestCode == 1102) {
                ComicDonateVotelVerticalDialogFragment fragment = ComicDonateVotelVerticalDialogFragment.newInstance(detailResult.getComicDetail(), 0, "detailVote");
                // After login, the vote and donate dialogs are shown in the parent fragment
                // manager with this fragment as target. Direct clicks show them in the child
                // fragment manager instead.
                fragment.setTargetFragment(DetailTabFragment.this, 1);
                fragment.show(getFragmentManager(), "vote");
            } else if (requestCode == 1103) {
                ComicDonateVotelVerticalDialogFragment fragment = ComicDonateVotelVerticalDialogFragment.newInstance(detailResult.getComicDetail(), 1, "detailReward");
                fragment.setTargetFragment(DetailTabFragment.this, 1);
                fragment.show(getFragmentManager(), "donate");
            }
        }
    }

    /**
     * The login screen is started from the host activity, so the request code travels with the
     * activity's result.
     */
    private void startLogin(int requestCode) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a cancelable progress dialog, loads the user's score info, and then opens the rating
     * dialog. The analytics event at the end is sent as soon as the request starts, whatever the
     * outcome.
     */
    private void openRatingDialog() {
        UserManager userManager = UserManager.getInstance();
        // Cancelling the progress dialog unsubscribes the pending request, so the rating dialog
        // does not pop up afterwards.
        final Dialog loading = DialogUtils.showProgressDialog(getContext(), "", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (scoreSubscription != null && !scoreSubscription.isUnsubscribed()) {
                    scoreSubscription.unsubscribe();
                }
            }
        });
        // Sends the current user's uid and sign from UserManager. Callers reach this method only
        // after a login check or a login result.
        scoreSubscription = ComicApi.getInstance(getContext()).getScoreInfo(detailResult.getComicDetail().getComicId(), userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ComicScoreInfo>() {
                    @Override
                    public void call(ComicScoreInfo scoreInfo) {
                        DialogUtils.dismissDialog(loading);
                        // The rating dialog lives in the child fragment manager and reports back
                        // through onRatingSubmitted.
                        ComicDetailRatingDialogFragment.newInstance(detailResult.getComicDetail().getComicId(), scoreInfo)
                                .show(getChildFragmentManager(), "score");
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(loading);
                        DialogUtils.showToastMessage(getContext(), "获取评分信息失败", false);
                    }
                });
        // Analytics map shared with several other events: comic name, author name and label text.
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicTitle", detailResult.getComicDetail().getComicName());
        map.put("authorTitle", detailResult.getComicDetail().getAuthorName());
        map.put("themeTitle", ComicUtils.getLabelText(detailResult.getComicDetail().getLabel()));
        MobclickAgent.onEvent(getContext(), "detailGrade", map);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.scrollToIntro(true);
                }
            }, 200);
        }
    }

    /**
     * 点击事件合并
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the tag first and then on the view id. An unmatched view does nothing.
        if (view.getTag() instanceof ComicBean) {
            Intent intent = ComicDetailActivity.getComicIntent(((ComicBean) view.getTag()).getComicId());
            trackClick(view, ((ComicBean) view.getTag()).getComicName(), "");
            startActivityForResult(intent, 16);
            Map<String, String> map = new HashMap<String, String>();
            map.put("comicTitle", detailResult.getComicDetail().getComicName());
            map.put("authorTitle", detailResult.getComicDetail().getAuthorName());
            map.put("themeTitle", ComicUtils.getLabelText(detailResult.getComicDetail().getLabel()));
            MobclickAgent.onEvent(getContext(), "detailAuthorProduction", map);
            ClickTracker.getInstance().trackEvent("相关推荐漫画-" + detailResult.getComicDetail().getComicId(), "ComicDetail", ((ComicBean) view.getTag()).getComicId());
        } else if (view.getId() == R.id.view_score) { // 评分
            trackClick(view, "评分", "");
            // A status of 0 blocks scoring. The other branches of this method do the same, except
            // the author and intro branches.
            if (comicDetail != null && comicDetail.getStatus() == 0) {//未上架
                DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
            } else {
                // Score, vote and donate check login through UserManager, while the comment
                // actions check AccountConfig.userId.
                if (UserManager.getInstance().isLogin()) {
                    openRatingDialog();
                } else {
                    startLogin(1101);
                }
            }
        } else if (view.getId() == R.id.view_vote) { // 月票
            trackClick(view, "月票", "");
            ViewAnimUtils.playClickAnim(voteView);
            if (comicDetail != null && comicDetail.getStatus() == 0) {
                DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
            } else {
                if (UserManager.getInstance().isLogin()) {
                    // The vote and donate dialogs share one class. The second argument selects the
                    // mode: 0 for vote, 1 for donate.
                    ComicDonateVotelVerticalDialogFragment.newInstance(detailResult.getComicDetail(), 0, "detailVote").show(getChildFragmentManager(), "vote");
                } else {
                    startLogin(1102);
                }
            }
        } else if (view.getId() == R.id.view_donate) { // 打赏
            trackClick(view, "打赏", "");
            ViewAnimUtils.playClickAnim(donateView);

            if (comicDetail != null && comicDetail.getStatus() == 0) {
                DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
            } else {
                if (UserManager.getInstance().isLogin()) {
                    ComicDonateVotelVerticalDialogFragment.newInstance(detailResult.getComicDetail(), 1, "detailReward").show(getChildFragmentManager(), "donate");
                } else {
                    startLogin(1103);
                }
            }
        } else if (view.getId() == R.id.fans_layout) { // 粉丝活跃榜
            trackClick(view, "粉丝活跃榜", "");
            if (comicDetail != null && comicDetail.getStatus() == 0) {
                DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
            } else {
                // The fans list opens only when the status is not 0, and the analytics event is
                // sent only in that case.
                startActivity(ComicFansListActivity.createIntent(getContext(), detailResult.getComicDetail().getComicId(), detailResult.getComicDetail().getComicName()));
                Map<String, String> map = new HashMap<String, String>();
                map.put("comicTitle", detailResult.getComicDetail().getComicName());
                map.put("authorTitle", detailResult.getComicDetail().getAuthorName());
                map.put("themeTitle", ComicUtils.getLabelText(detailResult.getComicDetail().getLabel()));
                MobclickAgent.onEvent(getContext(), "detailFansList", map);
            }
        } else if (view.getId() == R.id.author_layout) { // 作者首页
            // The author home is opened with no status check.
            startActivity(UserHomeActivity.createIntent(detailResult.getComicDetail().getAuthorId(), true));
            Map<String, String> map = new HashMap<String, String>();
            map.put("comicTitle", detailResult.getComicDetail().getComicName());
            map.put("authorTitle", detailResult.getComicDetail().getAuthorName());
            map.put("themeTitle", ComicUtils.getLabelText(detailResult.getComicDetail().getLabel()));
            MobclickAgent.onEvent(getContext(), "detailAuthorClick", map);
        } else if (view.getId() == R.id.btn_expand) { // 展开简介
            trackClick(view, "展开详情", "");
            // Expand always sets the state to true rather than flipping it. After the rebind,
            // scrollToIntro(false) runs 200 ms later.
            introExpanded = true;
            bindIntro(detailResult);
            if (listener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.scrollToIntro(false);
                    }
                }, 200);
            }
        } else if (view.getId() == R.id.btn_collapse) { // 收起简介
            trackClick(view, "收起简介", "");
            introExpanded = false;
            bindIntro(detailResult);
            if (listener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIntroCollapsed();
                    }
                }, 200);
            }
        } else if (view.getId() == R.id.intro_layout) { // 切换简介展开状态
            // The intro block toggles the state. The delayed callback reads introExpanded when it
            // runs, so it follows the latest state even if the user taps again within 200 ms.
            introExpanded = !introExpanded;
            bindIntro(detailResult);
            if (listener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (introExpanded) {
                            listener.scrollToIntro(false);
                        } else {
                            listener.onIntroCollapsed();
                        }
                    }
                }, 200);
            }
        } else if (view.getId() == R.id.bt_more) { // 查看全部评论
            // Goes through openCommentList, which holds its own status check.
            trackClick(view, "查看全部评论", "");
            openCommentList();
        } else if (view.getId() == R.id.comic_detail_catalog_dir_scan) { // 写评论
            if (comicDetail != null && comicDetail.getStatus() == 0) {//未上架
                DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_comic_offline2), false);
            } else {
                trackClick(view, "写评论", "");
                // A user without an id is routed to login instead of the add-comment screen.
                if (StringUtils.isEmpty(AccountConfig.userId)) {
                    RouterUtils.open("xmtj://mkz/login");
                } else {
                    Intent intent = AddCommentActivity.createIntent(getContext(), comicDetail.getComicId(), "101");
                    getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Must be called before the tab becomes visible, because setUserVisibleHint uses the listener
     * without a null check. The expand and collapse paths do check it.
     */
    public void setIntroScrollListener(IntroScrollListener l) {
        listener = l;
    }

    @Override
    public void onRatingSubmitted() {
        if (getView() != null) {
            ComicDetailActivity.postComicId(detailResult.getComicDetail().getComicId());
        }
        Map<String, String> map = new HashMap<String, String>();
        // Joins the comic name and the stored score count with an underscore. For example, a name
        // with 120 ratings gives "Name_120".
        map.put("comicTitle_grade", detailResult.getComicDetail().getComicName() + "_" + detailResult.getComicDetail().getScoreCount());
        MobclickAgent.onEvent(getContext(), "detailGradeConfirm", map);
    }

    @Override
    public void onVoteUpdated(int addedAmount) {
        if (getView() != null) {
            TextView votes = (TextView) getView().findViewById(R.id.comic_vote);
            // The count is passed through a format string here, unlike bindStats, which sets the
            // bare formatted count.
            votes.setText(getString(R.string.mkz_detail_vote_num_format,
                    ComicUtils.formatCount(detailResult.getComicDetail().getVoteCount() + addedAmount)));
            ComicDetailActivity.postComicId(detailResult.getComicDetail().getComicId());
        }
    }

    @Override
    public void onDonateUpdated(int addedAmount) {
        if (getView() != null) {
            TextView donates = (TextView) getView().findViewById(R.id.comic_donate);
            donates.setText(getString(R.string.mkz_detail_donate_num_format,
                    ComicUtils.formatCount(detailResult.getComicDetail().getPlayCount() + addedAmount)));
            ComicDetailActivity.postComicId(detailResult.getComicDetail().getComicId());
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLazyUnload() {
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        if (comicDetail != null) {
            bean.setComic_id(comicDetail.getComicId());
            bean.setComic_name(comicDetail.getComicName());
            bean.setCopyright_type(TrackHelper.getCopyrightType(comicDetail.getCopyright()));
            bean.setUploader_Uname(comicDetail.getAuthorName());
        }
        return bean;
    }


    /**
     * 简介展开/收起时的滚动回调
     */
    public interface IntroScrollListener {
        /**
         * Called with true when the tab becomes visible and with false after expanding.
         */
        void scrollToIntro(boolean openNextPage);

        void onIntroCollapsed();
    }

    /**
     * 请求评论列表
     */
    public void loadComments() {
        // Requests page 1 with 3 comments. comicDetail must already be set, which bindStats does
        // just before calling this.
        CommentApi.getInstance().getComments(comicDetail.getComicId(), 1, 3, "101", "1")
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the empty view is added only if the container is still empty,
                        // so rows drawn earlier stay on screen.
                        if (commentContainer != null && commentContainer.getChildCount() == 0) {
                            showEmptyComments();
                        }
                    }

                    @Override
                    public void onNext(CommentListResult commentListResult) {
                        // getDataList(3) selects the comments to show from the result.
                        // showComments then caps the list at three again.
                        List<CommentBean> commentBeans = commentListResult.getDataList(3);
                        showComments(commentBeans);
                    }
                });
    }

    /**
     * Called from a like-icon click after the local entry has already been flipped. Only a
     * successful response toasts and redraws the rows from hotComments, and errors are ignored.
     */
    public void unlikeComment(String comicId, final String commentId) {
        CommentApi.getInstance().cancelLike(AccountConfig.userId, AccountConfig.token, comicId, commentId, "101")
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult commentResultBaseResult) {
                        // Redraws from hotComments, which already holds the changed like state and
                        // count, not from new server data.
                        DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_novel_comment_cancellike), false);
                        showComments(hotComments);
                    }
                });
    }

    /**
     * Mirrors unlikeComment. The redraw on success shows the incremented count already written
     * into hotComments.
     */
    public void likeComment(String comicId, final String commentId) {
        CommentApi.getInstance().addLike(AccountConfig.userId, AccountConfig.token, comicId, commentId, "101")
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult commentResultBaseResult) {
                        DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_novel_comment_addlike), false);
                        showComments(hotComments);
                    }
                });
    }

    /**
     * Rebuilds the comment area from scratch. A status of 0 gets the empty placeholder, a status
     * of 1 gets the rows, and any other status leaves the container empty.
     */
    private void showComments(final List<CommentBean> last) {
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        // The status is read again here because the comment response can arrive after a rebind.
        if (comicDetail != null && comicDetail.getStatus() == 0) {
            showEmptyState();
        } else if (comicDetail != null && comicDetail.getStatus() == 1) {
            if (ListUtils.isNotEmpty(last)) {
                // More than three comments are cut to a subList of the first three. For exactly
                // three, the full list is kept. The "more" button shows for three or more, so it
                // stays hidden only when one or two comments come back.
                if (last.size() > 3) {
                    hotComments = last.subList(0, 3);
                    rootView.findViewById(R.id.bt_more).setVisibility(View.VISIBLE);
                } else if (last.size() == 3) {
                    hotComments = last;
                    rootView.findViewById(R.id.bt_more).setVisibility(View.VISIBLE);
                } else {
                    hotComments = last;
                    rootView.findViewById(R.id.bt_more).setVisibility(View.GONE);
                }
                // The row index passed here is the position that each row's listeners later use to
                // index hotComments.
                for (int i = 0; i < hotComments.size(); i++) {
                    addCommentView(hotComments.get(i), i);
                }
            } else {
                showEmptyComments();
            }
        }
        // 200 ms after every rebuild, the host activity's handlePendingAction runs. The cast
        // assumes the host is a ComicDetailActivity, and nothing runs once the fragment is
        // detached.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ComicDetailActivity activity = (ComicDetailActivity) getActivity();
                if (activity != null) {
                    activity.handlePendingAction();
                }
            }
        }, 200);
    }

    /**
     * Adds the placeholder to commentContainer, so bindStats must have run first. The "more"
     * button is hidden whenever the placeholder shows.
     */
    private void showEmptyComments() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_comic_common_empty, null);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.content_empty_img);
        TextView emptyTitle = (TextView) emptyView.findViewById(R.id.content_empty_title);
        TextView emptyDes = (TextView) emptyView.findViewById(R.id.content_empty_des);
        emptyImg.setImageResource(R.drawable.mkz_default_commentnull);
        emptyTitle.setText(R.string.mkz_load_data_comment_list_empty);
        emptyDes.setText(R.string.mkz_please_comment);
        commentContainer.addView(emptyView);
        rootView.findViewById(R.id.bt_more).setVisibility(View.GONE);
    }

    //显示空状态
    private void showEmptyState() {
        // Only delegates to the comment placeholder.
        showEmptyComments();
    }

    /**
     * Inflates one row, fills it from the comment, attaches its listeners and appends it to the
     * container. Rows are added in call order, so position matches the row's index.
     */
    private void addCommentView(final CommentBean comment, final int position) {
        // Stores the row's comment in the shared field. The fill code below reads that field, but
        // the click listeners use the captured comment or position instead.
        currentComment = comment;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comic_comment_list, commentContainer, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicDetail != null && comicDetail.getStatus() == 0) {
                    DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
                } else {
                    trackClick(v, "评论详情图标", "");
                    if (StringUtils.isEmpty(AccountConfig.userId)) {
                        RouterUtils.open("xmtj://mkz/login");
                    } else {
                        // Looks the comment up by position at click time, so the reply screen gets
                        // the entry as it stands then, including local like changes.
                        Intent intent = CommentReplyListActivity.createIntent(getContext(), comicDetail.getComicId(), position, hotComments.get(position), "101");
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        PendantView iv_avatar = (PendantView) view.findViewById(R.id.iv_avatar);
        ImageView user_v = (ImageView) view.findViewById(R.id.user_v);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        FaceTextView tv_context = (FaceTextView) view.findViewById(R.id.tv_context);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_like_num = (TextView) view.findViewById(R.id.tv_like_num);
        TextView tv_reply_num = (TextView) view.findViewById(R.id.tv_reply_num);
        ImageView comment_image = (ImageView) view.findViewById(R.id.comment_image);
        TextView comment_txt = (TextView) view.findViewById(R.id.comment_txt);
        ImageView image_to_big = (ImageView) view.findViewById(R.id.image_to_big);
        FrameLayout comment_image_fl = (FrameLayout) view.findViewById(R.id.comment_image_fl);
        image_to_big.setVisibility(View.GONE);
        // With no image the frame is hidden, and the size, gif label and image load are all
        // skipped.
        if (TextUtils.isEmpty(currentComment.getImage())) {
            comment_image_fl.setVisibility(View.GONE);
        } else {
            comment_image_fl.setVisibility(View.VISIBLE);
            // Sizing is skipped when either parsed dimension is 0. The image view then keeps its
            // layout size.
            int[] whs = ImageQualityUtil.parseImageSize(currentComment.getImage());
            if (whs[0] != 0 && whs[1] != 0) {
                float w = DisplayUtils.dpToPx(getContext(), 200);
                // Width is fixed at 200 dp, and height follows the aspect ratio, capped at 250 dp.
                // For example, a 400x800 image gives 2 × 200 = 400 dp, which shows the enlarge
                // marker and is cut to 250 dp. A 400x300 image gives 150 dp and no marker.
                float h = ((float) whs[1] / (float) whs[0]) * w;

                if (h > DisplayUtils.dpToPx(getContext(), 250)) {
                    image_to_big.setVisibility(View.VISIBLE);
                } else {
                    image_to_big.setVisibility(View.GONE);
                }

                h = h > DisplayUtils.dpToPx(getContext(), 250) ? DisplayUtils.dpToPx(getContext(), 250) : h;
                ViewGroup.LayoutParams la = comment_image.getLayoutParams();
                la.width = (int) w;
                la.height = (int) h;
                comment_image.setLayoutParams(la);
            }
            // Only a URL ending exactly in ".gif" shows the label.
            if (currentComment.getImage().endsWith(".gif")) {
                comment_txt.setVisibility(View.VISIBLE);
            } else {
                comment_txt.setVisibility(View.GONE);
            }
            ImageQualityUtil.loadImageWithPlaceholder(getContext(), ImageQualityUtil.getImageUrl(currentComment.getImage(), "!cover-600-x"), R.drawable.default_comment_bg, comment_image);
        }
        // Uses the captured comment rather than currentComment, so each row opens its own image.
        comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.open(String.format("xmtj://mkz/viewPic?url=%s", comment.getImage()));
            }
        });

        // For the signed-in user's own comment, the pendant is replaced with the account's current
        // one. The comment bean itself is changed by this.
        if (currentComment.getUid().equals(AccountConfig.getCurrentUid())) {
            currentComment.setAvatar_pendant(AccountConfig.avatarPendant);
        }

        // 38 and 30 are size values passed to PendantView.setAvatar.
        iv_avatar.setAvatar(currentComment.getAvatar_pendant(), currentComment.getAvatar(), 38, 30);
        tv_name.setText(currentComment.getUserName());
        tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_black1));
        // Only one badge is shown, checked in order: official, author, black-gold VIP, then
        // PT-gold VIP. Only the two VIP cases recolor the name.
        if (currentComment.isOfficial()) {
            iv_pic.setImageResource(R.drawable.mkz_comment_list_official);
            iv_pic.setVisibility(View.VISIBLE);
        } else if (currentComment.isAuthor()) {
            iv_pic.setImageResource(R.drawable.mkz_comment_list_author);
            iv_pic.setVisibility(View.VISIBLE);
        } else if (currentComment.isBlackGoldVip()) {
            iv_pic.setImageResource(R.drawable.mkz_ic_me_vip_hj);
            iv_pic.setVisibility(View.VISIBLE);
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_fe2f4e));
        } else if (currentComment.isPtGoldVip()) {
            iv_pic.setImageResource(R.drawable.mkz_ic_me_vip_bj);
            iv_pic.setVisibility(View.VISIBLE);
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_fe2f4e));
        } else {
            iv_pic.setVisibility(View.GONE);
        }

        // The avatar mark is chosen separately from the badge. An identified author takes
        // precedence over official.
        if (currentComment.isIdentify()) {//作者认证
            user_v.setImageResource(R.drawable.mkz_ic_author_v);
            user_v.setVisibility(View.VISIBLE);
        } else if (currentComment.isOfficial()) {//官方
            user_v.setImageResource(R.drawable.mkz_ic_official_headimg);
            user_v.setVisibility(View.VISIBLE);
        } else {
            user_v.setVisibility(View.GONE);
        }

        // The comment body becomes HTML with face markup through FaceUtils. FaceImageGetter loads
        // the inline images into tv_context with Glide.
        FaceImageGetter num2v = new FaceImageGetter(Glide.with(getContext()), tv_context);
        String comicContent = FaceUtils.getInstance().convertToHtml(currentComment.getContent());
        tv_context.setText(Html.fromHtml(comicContent, num2v, null));
        tv_date.setText(TimeFormatter.formatSmartDateTime(currentComment.getCreateTime()));
        // A zero or negative count shows an empty string rather than "0".
        tv_like_num.setText("" + (currentComment.getLikeCount() > 0 ? currentComment.getLikeCount() : ""));
        if (currentComment.isMyLike()) {
            tv_like_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_comment_like_on, 0, 0, 0);
            tv_like_num.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_red));
        } else {
            tv_like_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_like_off, 0, 0, 0);
            tv_like_num.setTextColor(Color.parseColor("#999999"));
        }
        tv_like_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicDetail != null && comicDetail.getStatus() == 0) {
                    DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
                } else {
                    trackClick(v, "点赞图标", "");
                    if (StringUtils.isEmpty(AccountConfig.userId)) {
                        RouterUtils.open("xmtj://mkz/login");
                    } else {
                        // Flips the stored like state and count before the request answers. The
                        // row is redrawn only when the request succeeds.
                        if (hotComments.get(position).isMyLike()) {
                            unlikeComment(comicDetail.getComicId(), hotComments.get(position).getCommentId());
                            hotComments.get(position).setLikeStatus(false);
                            // The decrement is clamped at 0, so a count of 0 stays 0 instead of
                            // becoming -1.
                            hotComments.get(position).setLikeCount(hotComments.get(position).getLikeCount() - 1 < 0 ? 0 : hotComments.get(position).getLikeCount() - 1);
                        } else {
                            likeComment(comicDetail.getComicId(), hotComments.get(position).getCommentId());
                            hotComments.get(position).setLikeStatus(true);
                            hotComments.get(position).setLikeCount(hotComments.get(position).getLikeCount() + 1);
                        }
                    }
                }
            }
        });

        // Blank for zero replies. Clicking it opens the same reply screen as tapping the row.
        tv_reply_num.setText("" + (currentComment.getReplyCount() > 0 ? currentComment.getReplyCount() : ""));
        tv_reply_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_replay, 0, 0, 0);
        tv_reply_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicDetail != null && comicDetail.getStatus() == 0) {
                    DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_comic_offline2), false);
                } else {
                    trackClick(v, "评论详情图标", "");
                    if (StringUtils.isEmpty(AccountConfig.userId)) {
                        RouterUtils.open("xmtj://mkz/login");
                    } else {
                        Intent intent = CommentReplyListActivity.createIntent(getContext(), comicDetail.getComicId(), position, hotComments.get(position), "101");
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Appended at the end, so rows appear in hotComments order.
        commentContainer.addView(view);
    }

    /**
     * Records the click under the comic id with ComicDetailActivity as the page class. comicDetail
     * must be non-null.
     */
    public void trackClick(View view, String name, String type) {
        TrackHelper.getInstance().trackClick(comicDetail.getComicId(), view, name, ComicDetailActivity.class);
    }
}
