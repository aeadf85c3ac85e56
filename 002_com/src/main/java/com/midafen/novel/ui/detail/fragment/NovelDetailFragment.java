package com.midafen.novel.ui.detail.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.view.RecommendView;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.NovelDetailScrollListener;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.common.ScoreDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelTagBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.CommentView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.Observer;

/**
 * Besides handling clicks on its own views, it implements the detail-page interface whose
 * addVoteCount and onGift callbacks adjust the cached statistics and redraw them.
 */
public class NovelDetailFragment extends BaseRxFragment implements View.OnClickListener, com.midafen.novel.ui.detail.NovelDetailFragment {
    /**
     * Read from the arguments in onCreateView. Comment views and like calls use it, while the
     * score fetch and the comment routes use novelIntro's story id instead.
     */
    private String novelId;
    /**
     * Holds the intro text after the placeholder substitution and line-break removal, and is
     * recomputed on every showIntro call.
     */
    private String noticeText;

    private RelativeLayout introLayout;
    private TextView introText;
    private ImageView expandButton;
    private LinearLayout labelLayout;
    private LinearLayout labelContainer;
    private ImageView soldOutImage;
    private LinearLayout operationLayout;
    private RelativeLayout scoreLayout;
    private TextView scoreText;
    private RelativeLayout rewardLayout;
    private TextView rewardText;
    private RelativeLayout ticketLayout;
    private TextView ticketText;
    private RelativeLayout chapterLayout;
    private TextView chapterTitleText;
    private TextView chapterContentText;
    private LinearLayout chapterMoreLayout;
    private TextView chapterMoreText;
    private LinearLayout commentLayout;
    private TextView commentCountText;
    private ImageView addCommentImage;
    private TextView addCommentText;
    private LinearLayout commentContainer;
    private TextView commentMoreText;
    private LinearLayout recommendLayout;
    private LinearLayout recommendContainer;
    private TextView copyrightText;

    /**
     * lineCount and textWidth hold the latest intro estimate. expanded is flipped by each tap on
     * the intro layout.
     */
    private int lineCount;
    private int textWidth;
    private boolean expanded = false;
    /**
     * Holds only the score request, so the progress dialog's cancel listener can unsubscribe it.
     */
    Subscription subscription;

    /**
     * Set by bindNovelIntro. Its status value decides the sold-out layout in every bind method.
     */
    NovelIntroBean novelIntro;
    /**
     * The statistics last bound. addVoteCount and onGift change this object in place and then bind
     * it again.
     */
    NovelStatisticsBean statistics;
    /**
     * The comments actually shown, at most two. The like listeners in addCommentView look entries
     * up by position, so this list must line up with the views in commentContainer.
     */
    List<CommentBean> commentList;
    List<NovelListBean> recommendList = new ArrayList<>();

    /**
     * The same estimate as the intro, applied to the chapter preview. chapterExpanded is reset by
     * bindChapter and set by the first tap on the "more" row.
     */
    int chapterLineCount;
    int chapterTextWidth;
    boolean chapterExpanded = false;

    NovelDetailScrollListener scrollListener;

    /**
     * onCreateView reads the id back under the same "novelId" key without a null check on the
     * arguments, so instances should be built here.
     */
    public static NovelDetailFragment newInstance(String novelId) {
        NovelDetailFragment fragment = new NovelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("novelId", novelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows a progress dialog and requests the score info for the story with the current user and
     * open ids. On success it dismisses the dialog and opens the score dialog; on failure it
     * dismisses the dialog and shows a toast.
     */
    private void fetchScore() {
        final Dialog tip = DialogUtils.showProgressDialog(getContext(), "", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog drops the pending request, so neither callback runs and no
                // score dialog appears after the user has backed out.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        });
        // The subscription is kept in the field so the cancel listener above can reach it.
        // Delivery on the main thread lets the callbacks touch dialogs and the fragment manager.
        subscription = NovelApiClient.getInstance().getScoreInfo(novelIntro.getStory_id(), UserManager.userId, UserManager.openId)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ScoreInfo>() {
                    @Override
                    public void call(ScoreInfo scoreInfo) {
                        DialogUtils.dismissDialog(tip);
                        ScoreDialogFragment.newInstance(novelIntro.getStory_id(), scoreInfo, 1002)
                                .show(getChildFragmentManager(), "score");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(tip);
                        DialogUtils.showToast(getContext(), "获取评分信息失败", false);
                    }
                });
    }

    private void initViews(View view) {
        ((NestedScrollView) view.findViewById(R.id.nestedScrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollListener != null) {
                    scrollListener.onDetailScrolled(scrollY);
                }
            }
        });

        introLayout = (RelativeLayout) view.findViewById(R.id.intro_layout);
        introText = (TextView) view.findViewById(R.id.novel_intro);
        expandButton = (ImageView) view.findViewById(R.id.btn_expand);

        labelLayout = (LinearLayout) view.findViewById(R.id.label_layout);
        labelContainer = (LinearLayout) view.findViewById(R.id.view_label);
        soldOutImage = (ImageView) view.findViewById(R.id.novel_sold_out_img);

        operationLayout = (LinearLayout) view.findViewById(R.id.operation_layout);
        scoreLayout = (RelativeLayout) view.findViewById(R.id.view_score);
        ImageView scoreImage = (ImageView) view.findViewById(R.id.novel_score_img);
        scoreText = (TextView) view.findViewById(R.id.novel_score);
        rewardLayout = (RelativeLayout) view.findViewById(R.id.view_reward);
        ImageView rewardImage = (ImageView) view.findViewById(R.id.novel_reward_img);
        rewardText = (TextView) view.findViewById(R.id.novel_reward);
        ticketLayout = (RelativeLayout) view.findViewById(R.id.view_ticket);
        ImageView ticketImage = (ImageView) view.findViewById(R.id.novel_ticket_img);
        ticketText = (TextView) view.findViewById(R.id.novel_ticket);

        chapterLayout = (RelativeLayout) view.findViewById(R.id.chapter_layout);
        chapterTitleText = (TextView) view.findViewById(R.id.novel_chapter_title);
        chapterContentText = (TextView) view.findViewById(R.id.novel_chapter_content);
        chapterMoreLayout = (LinearLayout) view.findViewById(R.id.view_novel_chapter_more);
        chapterMoreText = (TextView) view.findViewById(R.id.novel_chapter_more);

        LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

        commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
        commentCountText = (TextView) view.findViewById(R.id.novel_comment_count);
        addCommentImage = (ImageView) view.findViewById(R.id.novel_add_comment_img);
        addCommentText = (TextView) view.findViewById(R.id.novel_add_comment);
        commentContainer = (LinearLayout) view.findViewById(R.id.view_comment);
        commentMoreText = (TextView) view.findViewById(R.id.novel_comment_more);

        recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        recommendContainer = (LinearLayout) view.findViewById(R.id.view_recommend);

        LinearLayout copyrightLayout = (LinearLayout) view.findViewById(R.id.copyright_explain_layout);
        copyrightText = (TextView) view.findViewById(R.id.novel_copyright_explain);
        View nullLayout = view.findViewById(R.id.null_layout);

        // These seven views share onClick. The chapter "more" row gets its own listener later, in
        // bindChapter.
        introLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        addCommentImage.setOnClickListener(this);
        addCommentText.setOnClickListener(this);
        commentMoreText.setOnClickListener(this);

        // Runs after all lookups, so the ad_layout container already exists when the child
        // transaction is committed.
        addAdFragment();
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengBean = super.createUmengBean();
        umengBean.setNotReport(true);
        return umengBean;
    }

    /**
     * replace keeps at most one ad fragment in ad_layout even if this runs again. commit schedules
     * the change rather than applying it at once.
     */
    void addAdFragment() {
        NovelDetailAdFragment fragment = new NovelDetailAdFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ad_layout, fragment);
        transaction.commit();
    }

    public void showSoldOut() {
        labelLayout.setVisibility(View.VISIBLE);
        soldOutImage.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        chapterLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.intro_layout) {
            // Re-renders from the cached novelIntro with the toggled state, so the intro must have
            // been bound before the first tap.
            expanded = !expanded;
            showIntro(novelIntro);
        } else if (view.getId() == R.id.view_score) {
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else {
                fetchScore();
            }
            // Runs on both the login path and the fetch path.
            ViewVisibilityUtils.disableClickTemporarily(scoreLayout);
        } else if (view.getId() == R.id.view_reward) {
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else {
                // Reward and ticket open the same dialog fragment. The mode string also serves as
                // the fragment tag.
                NovelDialogFragment.newInstance(novelIntro, "donate").show(getChildFragmentManager(), "donate");
            }
            ViewVisibilityUtils.disableClickTemporarily(rewardLayout);
        } else if (view.getId() == R.id.view_ticket) {
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else {
                NovelDialogFragment.newInstance(novelIntro, "ticket").show(getChildFragmentManager(), "ticket");
            }
            ViewVisibilityUtils.disableClickTemporarily(ticketLayout);
        } else if (view.getId() == R.id.novel_comment_more) {
            // 跳转到评论列表
            String url = String.format("xmtj://comment/list?type=%s&objectId=%s", "401", novelIntro.getStory_id());
            RouterUtils.startActivity(url);

            ViewVisibilityUtils.disableClickTemporarily(commentMoreText);
        } else if (view.getId() == R.id.novel_add_comment || view.getId() == R.id.novel_add_comment_img) {
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else {
                String url = String.format("xmtj://comment/add?type=%s&objectId=%s", "401", novelIntro.getStory_id());
                RouterUtils.startActivity(url);
            }
            // The text view is disabled whichever of the two add-comment views was tapped.
            ViewVisibilityUtils.disableClickTemporarily(addCommentText);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail, container, false);
        // Read before initViews so the id is set before any bind method can use it.
        novelId = getArguments().getString("novelId");
        initViews(rootView);
        return rootView;
    }

    /**
     * Estimates line count from measured width. Collapsed and over two lines, the text is cut to
     * two rendered lines with the expand button shown. Expanded and over two lines, the full text
     * is shown and the button hidden. Expanded and two lines or fewer, the text is set and the
     * button is left as it was.
     */
    private void showIntro(NovelIntroBean novelIntro) {
        noticeText = novelIntro.getNotice();
        if (StringUtils2.isEmpty(noticeText)) {
            // getText returns a CharSequence, so the resource is cast to String before the
            // replacements below.
            noticeText = (String) getText(R.string.mkz_comic_detail_introduction_empty);
        }
        // Line breaks are stripped so the text measures as one run, which the width-based line
        // estimate assumes.
        noticeText = noticeText.replace("\r", "");
        noticeText = noticeText.replace("\n", "");

        // 估算简介占用的行数
        textWidth = (int) introText.getPaint().measureText(noticeText);
        // The divisor is DeviceInfo.screenWidth less 15dp on each side. Example: 2000px of text
        // over a 1000px divisor gives 2000 / 1000 + 1 = 3 lines. The + 1 counts a partial last
        // line, so any non-empty text is at least 1 line.
        lineCount = textWidth / (DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(), 15) * 2) + 1;

        // For example, expanded with lineCount 3 shows the full text and removes the expand
        // button.
        if (expanded) {
            if (lineCount > 2) {
                introText.setText(noticeText);
                expandButton.setVisibility(View.GONE);
                return;
            } else {
                introText.setText(noticeText);
                return;
            }
        }
        // For example, collapsed with lineCount 3 renders two truncated lines and shows the expand
        // button. Collapsed with lineCount 2 shows everything and hides the button.
        if (lineCount > 2) {
            String abbrText = StringUtils2.truncateToLines(noticeText, introText.getPaint(), 2);
            introText.setText(abbrText);
            expandButton.setVisibility(View.VISIBLE);
        } else {
            introText.setText(noticeText);
            expandButton.setVisibility(View.GONE);
        }
    }

    private void showCopyright(String copyrightText) {
        copyrightText = "本书版权由" + copyrightText + "提供，并将其授权本软件制作发行，若有问题，请书友积极告知客服";
        this.copyrightText.setText(copyrightText);
    }

    public void setScrollListener(NovelDetailScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Stores the bean before rendering so the intro toggle and later status checks can see it. The
     * tag row gets the first theme name appended after the story's own tags.
     */
    public void bindNovelIntro(NovelIntroBean novelIntro) {
        this.novelIntro = novelIntro;
        showIntro(novelIntro);
        bindTags(novelIntro.getTags(), NovelLabelHelper.getFirstThemeName(novelIntro.getTheme_id()));
        showCopyright(novelIntro.getCopyright_explain());
    }

    /**
     * Leaves in sold-out mode before touching the comment views. Otherwise it clears the container
     * and shows at most two comments. For 5 comments, the first two are kept and "more" is shown;
     * for 2, both are kept and "more" is hidden; for none, the block is hidden.
     */
    public void bindComments(List<CommentBean> commentsList) {
        if (novelIntro != null
                && StringUtils2.isNotEmpty(novelIntro.getStatus())
                && !novelIntro.getStatus().equals("1")) {
            showSoldOut();
            return;
        }

        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        if (ListUtils.isNotEmpty(commentsList)) {
            commentLayout.setVisibility(View.VISIBLE);
            if (commentsList.size() > 2) {
                // subList is a view backed by the caller's list, not a copy.
                commentList = commentsList.subList(0, 2);
                commentMoreText.setVisibility(View.VISIBLE);
            } else {
                commentList = commentsList;
                commentMoreText.setVisibility(View.GONE);
            }

            // The index passed in must match the comment's position in commentList, because the
            // like listener looks it up there.
            for (int i = 0; i < commentList.size(); i++) {
                addCommentView(commentList.get(i), i);
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exits early in sold-out mode, before caching. The score arrives in tenths, so 87 displays as
     * "8.7" and zero or below as "0.0". Play and vote counts use the compact formatter, and zero
     * is written directly as "0".
     */
    public void bindStatistics(NovelStatisticsBean statisticsBean) {
        if (novelIntro != null
                && StringUtils2.isNotEmpty(novelIntro.getStatus())
                && !novelIntro.getStatus().equals("1")) {
            showSoldOut();
            return;
        }

        // Cached so the gift and vote callbacks can add to it and bind again.
        this.statistics = statisticsBean;
        int score = statistics.getScore();
        if (score > 0 && score != 0) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            String dd = fnum.format(score / 10f);
            scoreText.setText(dd);
        } else {
            // Concatenating 0.0f with an empty string yields "0.0", the same shape as the
            // formatted branch.
            scoreText.setText(0.0f + "");
        }
        scoreText.setTypeface(TextHelper.loadFont(getContext()));

        if (statisticsBean.getPlay_count() == 0) {
            rewardText.setText("0");
        } else {
            // The count is cast to int before formatting.
            rewardText.setText(FormatUtils.formatCountCompact((int) statisticsBean.getPlay_count()));
        }
        rewardText.setTypeface(TextHelper.loadFont(getContext()));

        if (statisticsBean.getVote_count() == 0) {
            ticketText.setText("0");
        } else {
            ticketText.setText(FormatUtils.formatCountCompact((int) statisticsBean.getVote_count()));
        }
        ticketText.setTypeface(TextHelper.loadFont(getContext()));
        // The participant line uses the full formatter rather than the compact one used for the
        // counters.
        commentCountText.setText("共" + FormatUtils.formatCount(statisticsBean.getComment_count()) + "人参与讨论");
    }

    /**
     * On a successful response it only shows the unlike toast; the comment view is not redrawn
     * here. Errors are swallowed, so a failed call gives no feedback.
     */
    public void cancelCommentLike(String novelId, final String commentId) {
        CommentApiClient.getCommentApi().cancelCommentLike(UserManager.userId, UserManager.openId, novelId,
                commentId, "401")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        showLikeResult(false, commentId);
                    }
                });
    }

    @Override
    public void addVoteCount(int giftCount) {
        if (statistics != null) {
            statistics.setVote_count(statistics.getVote_count() + giftCount);
            bindStatistics(statistics);
        }
    }

    /**
     * Rebuilds the tag row from scratch. Each tag becomes a TextView prefixed with "#", 12sp, on a
     * rounded background with a 10dp left margin. The row is hidden only when the list is empty
     * and no theme name was given.
     */
    private void bindTags(List<NovelTagBean> tagList, String themeName) {
        if (labelContainer != null) {
            labelContainer.removeAllViews();
        }

        if (StringUtils2.isNotEmpty(themeName)) {
            NovelTagBean tag = new NovelTagBean();
            tag.setTitle(themeName);
            // The theme tag is appended to the list object passed in, which bindNovelIntro takes
            // from the bean.
            tagList.add(tag);
        }
        if (ListUtils.isNotEmpty(tagList)) {
            labelLayout.setVisibility(View.VISIBLE);
            for (NovelTagBean tag : tagList) {
                TextView textView = new TextView(getContext());
                textView.setPadding(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(1),
                        DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(3));
                textView.setText("#" + tag.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.setMargins(DisplayUtils.dpToPx(10), 0, 0, 0);
                textView.setLayoutParams(params2);
                textView.setBackgroundResource(R.drawable.mkz_bg_rectangle_f0f0f0_0_11_11_11);
                textView.setGravity(Gravity.CENTER);
                labelContainer.addView(textView);
            }
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        // Checked after the label row is set up, so showSoldOut can force the row visible to carry
        // the sold-out image even when there are no tags.
        if (novelIntro != null
                && StringUtils2.isNotEmpty(novelIntro.getStatus())
                && !novelIntro.getStatus().equals("1")) {
            showSoldOut();
        }
    }

    /**
     * Only shows a toast. isPush true picks the added-like string and false the cancelled-like
     * string; commentId is not used.
     */
    public void showLikeResult(boolean isPush, final String commentId) {
        if (!isPush) {
            DialogUtils.showToast(getContext(), getString(R.string.mkz_novel_comment_cancellike), false);
        } else {
            DialogUtils.showToast(getContext(), getString(R.string.mkz_novel_comment_addlike), false);
        }
    }

    @Override
    public void onGift(MkzGift gift) {
        if (statistics != null) {
            statistics.setPlay_count(statistics.getPlay_count() + gift.getPrice());
            bindStatistics(statistics);
        }
    }

    /**
     * Returns quietly if called before initViews has found the layout. Otherwise it shows at most
     * the first three entries, each as a RecommendView that receives both its data and its click
     * target from the bean.
     */
    public void bindRecommend(List<NovelListBean> recommendList) {
        if (recommendLayout == null) {
            return;
        }
        if (ListUtils.isEmpty(recommendList)) {
            recommendLayout.setVisibility(View.GONE);
            return;
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        if (recommendList.size() > 3) {
            // Like the comment list, this keeps a subList view of the caller's list.
            this.recommendList = recommendList.subList(0, 3);
        } else {
            this.recommendList = recommendList;
        }

        recommendContainer.removeAllViews();
        for (NovelListBean bean : this.recommendList) {
            RecommendView recommendView = new RecommendView(getContext());
            recommendView.setData(bean);
            recommendView.setClick(bean);
            recommendContainer.addView(recommendView);
        }
    }

    public void bindChapter(final NovelChapterPreviewInfo chapterInfo) {
        // Reset before the sold-out exit, so each new chapter starts collapsed even if the
        // previous one was expanded.
        chapterExpanded = false;

        if (novelIntro != null
                && StringUtils2.isNotEmpty(novelIntro.getStatus())
                && !novelIntro.getStatus().equals("1")) {
            showSoldOut();
            return;
        }

        // An empty title leaves whatever title was shown before.
        if (StringUtils2.isNotEmpty(chapterInfo.getChapterTitle())) {
            chapterTitleText.setText(chapterInfo.getChapterTitle());
        }

        final String content = chapterInfo.getContent();
        if (StringUtils2.isNotEmpty(content)) {
            chapterTextWidth = (int) chapterContentText.getPaint().measureText(content);
            // This uses the same estimate as the intro: measured width over (screenWidth − 30dp)
            // + 1. Content estimated at more than 7 lines is cut to 5 rendered lines. Content of
            // exactly 7 estimated lines is shown whole.
            chapterLineCount = chapterTextWidth / (DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(), 15) * 2) + 1;
            if (chapterLineCount > 7) {
                String abbrText = StringUtils2.truncateToLines(content, chapterContentText.getPaint(), 5);
                chapterContentText.setText(abbrText);
            } else {
                chapterContentText.setText(content);
            }
        }
        // Free chapters use a two-stage button: the first tap expands the preview in place, and
        // later taps open the reader at the next chapter. Paid chapters go straight to the reader
        // at the current chapter.
        if (chapterInfo.isFree()) {
            // 免费章节 判断是否已经读取
            if (chapterInfo.isHasHistory()) {
                // 有记录
                chapterMoreText.setText("展开该章节");
                chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_xsdetail_ksydzk, 0);
                chapterMoreText.setCompoundDrawablePadding(8);
            } else {
                // 无记录
                chapterMoreText.setText("抢先阅读第一章");
                chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_xsdetail_ksydzk, 0);
                chapterMoreText.setCompoundDrawablePadding(8);
            }
            chapterMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap shows the untruncated content with a trailing newline and
                    // relabels the button by whether a next chapter id exists. Later taps do
                    // nothing when there is no next chapter id.
                    if (!chapterExpanded) {
                        chapterExpanded = !chapterExpanded;
                        chapterContentText.setText(content + "\n");
                        if (StringUtils2.isNotEmpty(chapterInfo.getNextChapterId())) {
                            chapterMoreText.setText("继续阅读下一章");
                            chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_xsdetail_ksydzk, 0);
                            chapterMoreText.setCompoundDrawablePadding(8);
                        } else {
                            // The drawable is not changed here, so the arrow set earlier stays
                            // beside this label.
                            chapterMoreText.setText("已阅读到最后一章");
                        }
                    } else {
                        // 跳转阅读页
                        if (StringUtils2.isNotEmpty(chapterInfo.getNextChapterId())) {
                            RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                                    chapterInfo.getNovelId(), chapterInfo.getNextChapterId()));
                        }
                    }
                }
            });
        } else {
            // 付费章节，进入阅读页解锁
            chapterMoreText.setText("进入阅读页，解锁该章节");
            chapterMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_xsdetail_ksydzk, 0);
            chapterMoreText.setCompoundDrawablePadding(8);
            // The label and arrow are set every time, so switching from a free preview to a paid
            // one replaces both the text and the listener.
            chapterMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转阅读页
                    RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                            chapterInfo.getNovelId(), chapterInfo.getCurChapterId()));
                }
            });
        }
    }

    /**
     * Builds one comment row. Like and unlike actions send a user with no userId to login;
     * otherwise isMyLike on the entry at this position picks cancel or add. The row's tag is the
     * comment id.
     */
    void addCommentView(CommentBean commentBean, final int position) {
        CommentView commentView = new CommentView(getContext());
        commentView.setClickListener(new CommentView.OnCommentActionListener() {
            @Override
            public void onAction(View view, int action) {
                if (action == CommentView.ACTION_UNLIKE || action == CommentView.ACTION_LIKE) {
                    if (StringUtils2.isEmpty(UserManager.userId)) {
                        RouterUtils.startActivity("xmtj://mkz/login");
                    } else {
                        if (commentList.get(position).isMyLike()) {
                            cancelCommentLike(novelId, commentList.get(position).getCommentId());
                        } else {
                            addCommentLike(novelId, commentList.get(position).getCommentId());
                        }
                    }
                } else if (action == CommentView.ACTION_NEED_LOGIN) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        });
        commentView.setTag(commentBean.getCommentId());
        commentView.setType(CommentView.TYPE_TOPIC);
        // Defaults to "1", the status the bind methods treat as not sold out, when no intro has
        // been bound yet.
        String novelStatus = "1";
        if (novelIntro != null) {
            novelStatus = novelIntro.getStatus();
        }
        commentView.setData(novelId, commentBean, novelStatus);
        commentView.hideDivider();
        commentContainer.addView(commentView);
    }

    /**
     * The first parameter, named content, receives novelId from addCommentView and is sent as the
     * object id. The flow matches cancelCommentLike except that success shows the added-like
     * toast.
     */
    public void addCommentLike(String content, final String commentId) {
        CommentApiClient.getCommentApi().addCommentLike(UserManager.userId, UserManager.openId, content,
                commentId, "401")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        showLikeResult(true, commentId);
                    }
                });
    }
}
