/*
 * Footer under a chapter: two ComicLevelOrderView meters, a short preview of the chapter's
 * comments, and controls to write a comment, open the full list, or close the comment area.
 * setChapterData must run first, because it stores the comic and chapter that openAddComment,
 * openCommentList and the like calls read, sets up both meters and loads the comments.
 * loadComments joins server comments with comments cached locally for a logged-in user.
 * setComments rebuilds the comment rows and records the total that the list link carries. The
 * static AccountUtils.bindChecked flag, once set from the close button, hides the comment area in
 * this view and in every view created later.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.functions.Action1;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.read.views.readfooter.ReadEndView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class ChapterCommentView extends FrameLayout implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult for the add-comment and comment-list screens,
     * so the host activity's result handler can tell the two results apart.
     */
    public static int REQUEST_ADD_COMMENT = 128;
    public static int REQUEST_COMMENT_LIST = 129;
    ChapterPage chapter;
    ComicLevelOrderView popularityView;
    ComicLevelOrderView rewardView;
    /**
     * Total from the last setComments call that had comments; it keeps its earlier value (0 at
     * first) when the list is empty and is sent as comment_count in the list link.
     */
    int commentCount;
    TextView writeCommentView, commentCountView, commentTitle;
    LinearLayout commentContainer;
    private View splitLayout, commentLayout;
    public ImageView closeButton;

    ComicBean comic;

    public ChapterCommentView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChapterCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChapterCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.mkz_chapter_comment_view, this, true);
        popularityView = view.findViewById(R.id.comic_meter_popularity);
        rewardView = view.findViewById(R.id.comic_meter_reward);
        splitLayout = view.findViewById(R.id.split_layout);
        commentLayout = view.findViewById(R.id.tv_comment_layout);
        commentTitle = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        writeCommentView = view.findViewById(R.id.tv_write_comment);
        commentCountView = view.findViewById(R.id.tv_comment_count);
        commentContainer = view.findViewById(R.id.layout_comments);
        writeCommentView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The flag is static and is set by the close button, so views built after a close start
        // with the comment sections hidden.
        if(AccountUtils.bindChecked)
        {
            splitLayout.setVisibility(GONE);
            commentContainer.setVisibility(GONE);
            commentLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, the close button included, first requires a logged-in user; with no uid
        // only the login screen is opened.
        if (com.solmetec.mkz.business.user.UserManager.getInstance().isUidEmpty()) {
            openLogin();
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_write_comment) {
            openAddComment();

        } else if (i == R.id.tv_comment_count) {
            openCommentList();
        }
        else if(i == R.id.iv_close)
        {
            // Only a black-gold VIP can hide the section, and doing so also sets the shared flag;
            // any other user is sent to the VIP purchase screen and the section stays visible.
            if(AccountUtils.isBlackGoldVip())
            {
                AccountUtils.bindChecked = true;
                splitLayout.setVisibility(GONE);
                commentContainer.setVisibility(GONE);
                commentLayout.setVisibility(GONE);
                return;
            }
            getContext().startActivity(ChargeVipActivity.createTabIntent(1));
        }
    }

    public void setChapterData(ComicBean comic, ChapterPage chapter) {
        this.comic = comic;
        this.chapter = chapter;
        // Both meters get the same chapter and comic and differ only in mode.
        popularityView.setUiData(ComicLevelOrderView.READ_RANK_MODE, this.chapter, comic);
        rewardView.setUiData(ComicLevelOrderView.VOTE_RANK_MODE, this.chapter, comic);
        // load comments
        String chapterId = chapter.getChapterId();
        // Comments load on the computation scheduler and are delivered on the main thread for
        // setComments.
        loadComments(chapterId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListResult>() {
                    @Override
                    public void call(CommentListResult commentListResult) {
                        List<CommentBean> commentBeans = commentListResult.getDataList(2);
                        // The chapter id is read from the field when the result arrives, and the
                        // "1" argument is passed unchanged to each CommentView.
                        setComments(ChapterCommentView.this.chapter.getChapterId(), commentBeans, "1", commentListResult.getCount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure toast appears only when the network is up, so errors while
                        // offline stay silent.
                        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                            com.solmetec.library.utils.DialogUtils.showToastMessage(getContext(), "获取评论失败", false);
                        }
                    }
                });
    }

    /**
     * 加载章节评论。
     *
     * @param chapterId 章节id。
     * @return 评论列表。
     */
    private Observable<CommentListResult> loadComments(final String chapterId) {
        // The server request is always built; without a logged-in user it is returned alone and
        // the local cache is never read.
        Observable<CommentListResult> remote = CommentApiClient.getCommentApi()
                .getComments(chapterId, 1, 2, "102", "2");
        if (UserManager.getInstance().isUidEmpty()) {
            return remote;
        }
        Observable<List<CommentBean>> local = Observable.fromCallable(new Callable<List<CommentBean>>() {
            @Override
            public List<CommentBean> call() {
                List<CommentBean> commentBeans = CommentCacheUtils.listRootComments(UserManager.getInstance().getUid(), chapterId);
                return commentBeans;
            }
        });
        // zip waits for both sources and emits one combined result; an error from either one fails
        // the whole stream, which ends in setChapterData's error handler.
        return Observable.zip(remote, local, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
            @Override
            public CommentListResult call(CommentListResult r, List<CommentBean> l) {
                // With no cached comments the server result is used unchanged.
                if (ListUtils.isEmpty(l)) {
                    return r;
                }

                List<CommentBean> list = r.getDataList(1);
                // With an empty server list the cached comments are used alone, and their count
                // becomes the total.
                if (ListUtils.isEmpty(list)) {
                    return new CommentListResult(l, l.size());
                }

                // Cached comments whose id is not in the server list come first, followed by every
                // server comment. Example: cached [a, b] and server [b, c] give [a, b, c], because
                // b is skipped from the cache.
                List<CommentBean> merged = new ArrayList<>();
                for (CommentBean li : l) {
                    boolean exist = false;
                    for (CommentBean lr : list) {
                        if (TextUtils.equals(li.getCommentId(), lr.getCommentId())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        merged.add(li);
                    }
                }
                merged.addAll(list);

                // A server count of 0 becomes the merged size (3 in the example above); any
                // nonzero server count is kept even when cached extras were added.
                if (r.getCount() == 0) {
                    r.setCount(merged.size());
                }
                return new CommentListResult(merged, r.getCount());
            }
        });
    }

    private void openAddComment() {
        // The context must be an Activity or the cast throws; the chapter id comes from
        // setChapterData.
        RouterUtils.startActivityForResult((Activity) getContext(),
                String.format("xmtj://comment/add?type=%s&objectId=%s", "102", chapter.getChapterId()),
                REQUEST_ADD_COMMENT);
    }

    private void openLogin() {
        RouterUtils.startActivityForResult((Activity) getContext(), "xmtj://mkz/login", ReadEndView.defaultHeight);
    }

    private void openCommentList() {
        RouterUtils.startActivityForResult((Activity) getContext(),
                String.format("xmtj://chaptercomment/list?comicId=%s&objectId=%s&chapter_title=%s&comment_count=%s",
                        comic.getComicId(), chapter.getChapterId(), android.net.Uri.encode(chapter.getTitle()), String.valueOf(commentCount)),
                REQUEST_COMMENT_LIST);
    }

    public void setComments(String chapterId, List<CommentBean> commentBeans, String toast, int count) {
        // Old rows are removed first, so repeated calls replace the preview instead of adding to
        // it.
        commentContainer.removeAllViews();
        // A null or empty list shows the no-comment title and hides the count link, and
        // commentCount is not updated.
        if (ListUtils.isEmpty(commentBeans)) {
            commentTitle.setText(" · · 该章节暂时还没有评论 · ·");
            commentCountView.setVisibility(GONE);
        } else {
            commentCount = count;
            commentTitle.setText(" · · 本章节精彩评论 · ·");
            commentCountView.setText("全部" + count + "条评论");
            commentCountView.setVisibility(VISIBLE);
            for (int i = 0; i < commentBeans.size(); i++) {
                CommentView comment = new CommentView(getContext());
                comment.setData(chapterId, commentBeans.get(i), toast);
                comment.setDividerHeight(0.5f);
                comment.setClickListener(commentClickListener);
                comment.setType(CommentView.TYPE_CHAPTER_COMMENT);
                commentContainer.addView(comment);
            }
        }
    }

    /**
     * One listener is shared by every comment row; the comment id is read with toString from the
     * tag of the view it receives, so that view must carry a non-null tag.
     */
    CommentView.OnCommentActionListener commentClickListener = new CommentView.OnCommentActionListener() {
        @Override
        public void onAction(View v, int actionId) {
            if (actionId == CommentView.ACTION_NEED_LOGIN) {
                openLogin();
            } else if (actionId == CommentView.ACTION_UNLIKE) {
                String commentId = v.getTag().toString();
                likeComment(commentId);
            } else if (actionId == CommentView.ACTION_LIKE) {
                String commentId = v.getTag().toString();
                unlikeComment(commentId);
            }
        }
    };

    private void likeComment(String commentId) {
        // User id and open id are read from AccountUtils' static fields at call time, and the type
        // "102" matches the add-comment link and loadComments; the server's message is shown as a
        // toast whatever the outcome.
        CommentApiClient.getCommentApi().addCommentLike(AccountUtils.userId, AccountUtils.openId,
                chapter.getChapterId(), commentId, "102")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        com.solmetec.library.utils.DialogUtils.showToastMessage(getContext(), baseResult.getMessage(), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        com.solmetec.library.utils.DialogUtils.showToastMessage(getContext(), "点赞失败", false);
                    }
                });
    }

    private void unlikeComment(String commentId) {
        // Works the same way as likeComment but calls the cancel-like endpoint, with its own
        // failure toast.
        CommentApiClient.getCommentApi().cancelCommentLike(AccountUtils.userId, AccountUtils.openId,
                chapter.getChapterId(), commentId, "102")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        com.solmetec.library.utils.DialogUtils.showToastMessage(getContext(), baseResult.getMessage(), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        com.solmetec.library.utils.DialogUtils.showToastMessage(getContext(), "取消点赞失败", false);
                    }
                });
    }
}
