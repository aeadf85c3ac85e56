/*
 * Shows one paged list of comments with a floating add-comment button, built on
 * BaseCommentListFragment, which calls requestComments for each page and handleResponse or
 * handleError with the outcome. For the first page of a logged-in user, the network page is zipped
 * with the user's locally cached comments, and cached comments the server has not returned yet are
 * put in front. A like is stored as the clicked position and view, may have to wait for a login,
 * and is finished in onLikeResult. Other screens are started through the host activity with
 * request codes 1301 (replies), 1302 (login for a like), 1303 (add comment) and 1304 (login from
 * the add button). onActivityResult handles each of these codes.
 */
package com.solmetec.mkz.business.main.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func2;
import com.umeng.app.pro.CommentCacheUtils;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.comment.AddCommentActivity;
import com.solmetec.mkz.business.detail.comment.BaseCommentListFragment;
import com.solmetec.mkz.business.detail.comment.CommentListAdapter2;
import com.solmetec.mkz.business.detail.comment.CommentReplyListActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class TopicHotCommentListFragment extends BaseCommentListFragment<CommentListResult> implements View.OnClickListener {
    // The comment order ("order_type" argument), passed on to the comment request.
    private String chapterId;

    /**
     * The row view and adapter position of the last like click. They are reused after a login
     * result and in onLikeResult.
     */
    private View clickedView;
    private int clickedPosition;
    /**
     * True from the moment a like request is sent until onLikeResult runs. Further like clicks are
     * ignored meanwhile.
     */
    private boolean likePending;
    private View addCommentButton;

    private TopicHotCommentListFragment.CommentCountListener countListener;

    /**
     * Acts only when the adapter is a CommentListAdapter2. The row view is disabled before the
     * request and re-enabled in onLikeResult. The comment's current like state and id go to
     * toggleLike.
     */
    private void likeClickedComment() {
        if (getAdapter() instanceof CommentListAdapter2) {
            CommentBean comment = getAdapter().getItem(clickedPosition);
            clickedView.setEnabled(false);
            likePending = true;
            toggleLike(comment.isMyLike(), comment.getCommentId());
        }
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View view = super.createEmptyView(container);
        ImageView iv = (ImageView) view.findViewById(com.aliyun.svideo.common.R.id.empty_img);
        iv.setImageResource(R.drawable.mkz_comment_empty_img);
        // The 60dp top margin is applied only when the image sits in a LinearLayout; any other
        // parent keeps its layout params.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 60.0F);
            iv.setLayoutParams(lp);
        }

        TextView textView = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.empty_text);
        textView.setText(com.aliyun.svideo.common.R.string.mkz_load_data_comment_list_empty);
        textView = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.empty_action_text);
        textView.setText(com.aliyun.svideo.common.R.string.mkz_please_comment);
        return view;
    }

    @Override
    protected BaseListAdapter<CommentBean> createAdapter() {
        CommentListAdapter2 adapter = new CommentListAdapter2(getActivity(), glideManager, comicId, false,objectId);
        adapter.setClickListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View v, int position, CommentBean comment) {
                // A second tap while a like request is still running does nothing.
                if (likePending) {
                    return;
                }
                clickedPosition = position;
                clickedView = v;
                if (UserManager.getInstance().isLogin()) {
                    likeClickedComment();
                } else {
                    // The login is started through the host activity with code 1302. When it
                    // succeeds, onActivityResult likes the comment stored in clickedPosition.
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                            1302);
                }
            }
        });
        adapter.setImageClickListener(new CommentListAdapter2.CommentImageClickListener() {
            @Override
            public void onCommentClick(View v, int position, CommentBean comment) {
                Intent intent = new Intent(getActivity(), ViewPicActivity.class);
                intent.putExtra("url", comment.getImage());
                // Scales the picture viewer up from the tapped image's center (width/2, height/2),
                // starting from a size of 0 by 0.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                ContextCompat.startActivity(getActivity(), intent, compat.toBundle());
            }
        });
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1301) {
            // The reply screen returns the row position it was opened with. It may also return a
            // new like count and the replies added there, and each one present updates that row.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("extra_list_position")) {
                int pos = data.getIntExtra("extra_list_position", 0);
                if (getAdapter() instanceof CommentListAdapter2) {
                    CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                    if (data.hasExtra("extra_like_count")) {
                        adapter.updateLikeCount(pos, data.getIntExtra("extra_like_count", 0));
                    }
                    if (data.hasExtra("extra_comment_list")) {
                        List<CommentBean> list = (List<CommentBean>) data.getSerializableExtra("extra_comment_list");
                        if (!ListUtils.isEmpty(list)) {
                            adapter.incrementReplyCount(pos, list);
                        }
                    }
                }
            }
        } else if (requestCode == 1302) {
            // 32: login succeeded
            if (resultCode == 32) {
                // Likes the comment that was tapped before the login, then reloads the adapter.
                likeClickedComment();
                if (getAdapter() instanceof CommentListAdapter2) {
                    ((CommentListAdapter2) getAdapter()).reload();
                }
            }
        } else if (requestCode == 1304) {
            if (resultCode == 32) {
                if (getAdapter() instanceof CommentListAdapter2) {
                    ((CommentListAdapter2) getAdapter()).reload();
                }
            }
        } else if (requestCode == 1303) {
            // Runs only on RESULT_OK, and only then is the "comment" extra read; the daily comment
            // task is checked first.
            if (resultCode == Activity.RESULT_OK) {
                UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.COMMENT);

                CommentBean newComment = (CommentBean) data.getSerializableExtra("comment");
                if (getAdapter() instanceof CommentListAdapter2) {
                    ((CommentListAdapter2) getAdapter()).addComment(newComment);
                } else {
                    // With no comment adapter in place yet, a new one is made holding only the new
                    // comment. setState(1) is called only if the list was empty, so a list that
                    // was already showing content is not reset.
                    boolean wasEmpty = isListEmpty();
                    CommentListAdapter2 adapter = (CommentListAdapter2) createAdapter();
                    adapter.addComment(newComment);
                    setAdapter(adapter);
                    if (wasEmpty) {
                        setState(1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is sent to login with code 1304. A success there reloads the list, and
        // the user must tap the button again to write a comment.
        if (v == addCommentButton) {
            if (UserManager.getInstance().isLogin()) {
                Intent intent = AddCommentActivity.createIntent(getContext(), comicId,objectId);
                getActivity().startActivityForResult(intent, 1303);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getActivity().startActivityForResult(intent, 1304);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comicId = getArguments().getString("args_comic_id");
            // objectId takes the "type" argument and falls back to an empty string; chapterId
            // takes the order passed to newInstance.
            objectId = getArguments().getString("type","");
            chapterId = getArguments().getString("order_type");
            getArguments().getBoolean("comment_is_comic", true);
        }
    }

    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The refresh view is looked up before the super call, so the field is already set while
        // the base class sets up the view.
        pullRefreshView = (PullToRefreshListView) view.findViewById(com.aliyun.svideo.common.R.id.pull_to_refresh);
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        // A 50x60dp button pinned to the bottom-right corner of the container with 15dp margins,
        // on top of the list.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 50.0F), DisplayUtils.dpToPx(context, 60.0F));
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = DisplayUtils.dpToPx(context, 15.0F);
        lp.bottomMargin = DisplayUtils.dpToPx(context, 15.0F);
        imageView.setImageResource(R.drawable.mkz_comment_list_add_comment_button);
        imageView.setOnClickListener(this);
        // Hidden until handleResponse succeeds; a failed first page hides it again.
        imageView.setVisibility(View.INVISIBLE);
        this.addCommentButton = imageView;
        container.addView(imageView, lp);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return layoutInflater.inflate(R.layout.mkz_fragment_topic_comment_list, parent, false);
    }

    public static TopicHotCommentListFragment newInstance(String comicId, String type, boolean commentIsComic , String position) {
        TopicHotCommentListFragment fragment = new TopicHotCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_comic_id", comicId);
        bundle.putString("type", type);
        // The position argument becomes "order_type", which onCreate reads into chapterId for
        // requestComments.
        bundle.putString("order_type", position);
        bundle.putBoolean("comment_is_comic", commentIsComic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleError(Throwable e, boolean _refresh, boolean firstPage) {
        super.handleError(e, _refresh, firstPage);
        // Only a failed first page hides the button. Errors on later pages leave it visible.
        if (addCommentButton != null && firstPage) {
            addCommentButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Observable<CommentListResult> requestComments(final int page, int pageSize) {
        getContext();
        // Every page is requested with the comic id, page, page size, objectId and the order in
        // chapterId. Pages after the first, and first pages without a uid, go straight to the
        // network.
        Observable<CommentListResult> commentsObservable = CommentApiClient.getCommentApi().getComments(comicId, page, pageSize, objectId, chapterId);
        if (page == 1) {
            if (UserManager.getInstance().isUidEmpty()) {
                return commentsObservable;
            }
            // Locally cached comments of the user, merged in front of the first page
            Observable<List<CommentBean>> localObservable = Observable.fromCallable(new Callable<List<CommentBean>>() {
                @Override
                public List<CommentBean> call() {
                    return CommentCacheUtils.listRootComments(UserManager.getInstance().getUid(), comicId);
                }
            });

            // zip emits once, after both sources have produced a value, so the first page waits
            // for the network and the cache alike, and an error in either one fails the load.
            return Observable.zip(commentsObservable, localObservable, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult netResult, List<CommentBean> localList) {
                    if (ListUtils.isEmpty(localList)) {
                        return netResult;
                    }
                    // Cached comments are matched to the network page by comment id.
                    // TextUtils.equals treats two null ids as equal. Cached comments with no match
                    // come first, in cache order, followed by the whole network page. Example:
                    // cached [A, B] and network [B, C] give [A, B, C], with the network's total
                    // count.
                    List<CommentBean> netList = netResult.getDataList(page);

                    if (ListUtils.isEmpty(netList)) {
                        // With an empty network page, the result is the cached list alone, and its
                        // size is used as the count.
                        return new CommentListResult(localList, localList.size());
                    }
                    List<CommentBean> newComments = new ArrayList<>();
                    boolean hasThisComment;
                    for (CommentBean localComment : localList) {
                        hasThisComment = false;
                        for (CommentBean netComment : netList) {
                            if (TextUtils.equals(localComment.getCommentId(), netComment.getCommentId())) {
                                hasThisComment = true;
                                break;
                            }
                        }
                        if (!hasThisComment) {
                            newComments.add(localComment);
                        }
                    }
                    newComments.addAll(netList);
                    return new CommentListResult(newComments, netResult.getCount());
                }
            });
        } else {
            return commentsObservable;
        }
    }

    @Override
    protected void handleResponse(CommentListResult response, boolean _refresh) {
        super.handleResponse(response, _refresh);
        // More pages: the footer is added once and given state 1. No more pages with items shown:
        // footer state 2. Nothing loaded: state 4 is set without adding the footer.
        if (canLoadMore()) {
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(footerView);
            }
            setFooterState(1);
        } else {
            if (ListUtils.isNotEmpty(items)) {
                if (getListView().getFooterViewsCount() == 0) {
                    getListView().addFooterView(footerView);
                }
                setFooterState(2);
            } else {
                setFooterState(4);
            }
        }

        // The add button is shown after any successful page, including an empty one.
        if (addCommentButton != null) {
            addCommentButton.setVisibility(View.VISIBLE);
        }

        if (countListener != null) {
            // Reports the server's total count, or the local list size when only cached comments
            // were returned.
            countListener.onCountChanged(response.getCount());
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        CommentBean comment = getAdapter().getItem(position);
        // The position goes to the reply screen, which sends it back under code 1301 so the same
        // row can be updated.
        Intent intent = CommentReplyListActivity.createIntent(getContext(), comicId, position, comment,objectId);
        getActivity().startActivityForResult(intent, 1301);
    }

    @Override
    protected void onLikeResult(Throwable error, boolean isLike) {
        // Runs after both success and failure: clears the pending flag and re-enables the row. The
        // like state at clickedPosition changes only when there is no error.
        likePending = false;
        if (clickedView != null) {
            clickedView.setEnabled(true);
        }
        if (error == null) {
            if (getAdapter() instanceof CommentListAdapter2) {
                ((CommentListAdapter2) getAdapter()).setLiked(clickedPosition, isLike);
            }
        }
    }

    public interface CommentCountListener{
        void onCountChanged(int count);
    }
}
