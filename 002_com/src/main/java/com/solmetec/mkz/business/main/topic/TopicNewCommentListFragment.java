/*
 * Shows a paged, pull-to-refresh list of comments for one item, with a floating write-comment
 * button, comment liking, full-screen image viewing and a path into each comment's replies.
 * requestComments builds each page's request, and on the first page for a logged-in user it merges
 * locally cached root comments ahead of the network ones. handleResponse then sets the footer,
 * reveals the floating button and reports the total count. Clicks start activities through the
 * host activity with request codes 1301 to 1304, and onActivityResult dispatches on those codes.
 * Liking uses shared state: onCommentClick records the position and view, likeClickedComment sends
 * the request, and onLikeResult clears the pending flag and applies the outcome.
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

public class TopicNewCommentListFragment extends BaseCommentListFragment<CommentListResult> implements View.OnClickListener {
    // The comment order ("order_type" argument), passed on to the comment request.
    private String chapterId;

    /**
     * Stays INVISIBLE until the first successful response. A first-page error hides it again.
     */
    private View floatButton;
    /**
     * clickedPosition, clickedView and likePending carry one like request from the tap to
     * onLikeResult. The position is also kept across the login round trip (request 1302).
     */
    private int clickedPosition;
    private View clickedView;
    private boolean likePending;

    /**
     * Receives the total comment count from handleResponse after each successful page.
     */
    public interface CommentCountListener {
        public void onCommentCountChanged(int commentCount);
    }
    private CommentCountListener commentCountListener;

    /**
     * Argument keys must match those read in onCreate. "type" ends up in objectId and "order_type"
     * in chapterId.
     */
    public static TopicNewCommentListFragment newInstance(String comicId, String type, boolean commentIsComic, String orderType) {
        TopicNewCommentListFragment f = new TopicNewCommentListFragment();
        Bundle args = new Bundle();
        args.putString("args_comic_id", comicId);
        args.putString("type", type);
        args.putString("order_type", orderType);
        args.putBoolean("comment_is_comic", commentIsComic);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids keep whatever values the base class gave them, and requests
        // are made with those.
        if (getArguments() != null) {
            comicId = getArguments().getString("args_comic_id");
            objectId = getArguments().getString("type");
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
        // The list view is looked up before super.onViewCreated runs, so it is already assigned
        // when the base setup executes.
        pullRefreshView = (PullToRefreshListView) view.findViewById(com.aliyun.svideo.common.R.id.pull_to_refresh);
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        ImageView floatButton = new ImageView(context);
        // A 50×60 dp button pinned bottom-right with 15 dp margins, layered over the list in the
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 50.0F), DisplayUtils.dpToPx(context, 60.0F));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = DisplayUtils.dpToPx(context, 15.0F);
        params.bottomMargin = DisplayUtils.dpToPx(context, 15.0F);
        floatButton.setImageResource(R.drawable.mkz_ic_writ_comment);
        floatButton.setOnClickListener(this);
        floatButton.setVisibility(View.INVISIBLE);//加载数据完成后显示
        // The local variable shadows the field. This line is what makes the button reachable from
        // onClick, handleError and handleResponse.
        this.floatButton = floatButton;
        container.addView(floatButton, params);
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return layoutInflater.inflate(R.layout.mkz_fragment_topic_new_comment_list, container, false);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_default_nocomments);
        ViewGroup.LayoutParams params = emptyImg.getLayoutParams();
        // The extra top margin only applies when the image sits in a LinearLayout. Otherwise the
        // layout is left unchanged.
        if(params instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) params).topMargin = DisplayUtils.dpToPx(getContext(), 60.0F);
            emptyImg.setLayoutParams(params);
        }
        ((TextView)emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_text)).setText(com.aliyun.svideo.common.R.string.mkz_load_data_comment_list_empty);
        ((TextView)emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_action_text)).setText(com.aliyun.svideo.common.R.string.mkz_please_comment);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<CommentBean> createAdapter() {
        CommentListAdapter2 adapter = new CommentListAdapter2(getActivity(), glideManager, comicId, false, objectId);
        adapter.setClickListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean item) {

                // Taps are ignored while a like request is in flight, so clickedPosition and
                // clickedView cannot change before onLikeResult reads them.
                if (likePending) {
                    return;
                }
                clickedPosition = position;
                clickedView = view;
                if (UserManager.getInstance().isLogin()) {
                    likeClickedComment();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The tapped position is already stored. If login returns result code 32,
                    // onActivityResult (request 1302) resumes the like for that same comment.
                    getActivity().startActivityForResult(intent, 1302);
                }
            }
        });
        adapter.setImageClickListener(new CommentListAdapter2.CommentImageClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean item) {
                Intent intent = new Intent(getActivity(), ViewPicActivity.class);
                intent.putExtra("url", item.getImage());
                // The viewer opens with a scale-up animation that starts from the centre of the
                // tapped image.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        view.getWidth()/2, view.getHeight()/2, 0,0);
                ContextCompat.startActivity(getActivity(),intent,activityOptionsCompat.toBundle());
            }
        });
        return adapter;
    }

    /**
     * Disables the tapped view and sets likePending before sending, and toggleLike receives the
     * current liked state. The flag is cleared in onLikeResult. If the adapter is not a
     * CommentListAdapter2, nothing is sent and the flag stays false.
     */
    private void likeClickedComment() {
        if (getAdapter() instanceof CommentListAdapter2) {
            CommentBean bean = getAdapter().getItem(clickedPosition);
            clickedView.setEnabled(false);
            likePending = true;
            toggleLike(bean.isMyLike(), bean.getCommentId());
        }
    }

    @Override
    protected void handleError(Throwable throwable, boolean isIdle, boolean firstPage) {
        super.handleError(throwable, isIdle, firstPage);
        // Only a first-page failure hides the button. A failed later page leaves it visible over
        // the items already loaded.
        if (floatButton != null && firstPage) {
            floatButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A logged-in user goes straight to the composer (1303). Anyone else goes to login first
        // (1304), and on success the list is only reloaded.
        if (v == floatButton) {
            if (UserManager.getInstance().isLogin()) {
                Intent intent = AddCommentActivity.createIntent(getContext(), comicId, objectId);
                getActivity().startActivityForResult(intent, 1303);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getActivity().startActivityForResult(intent, 1304);
            }
        }
    }

    @Override
    protected Observable<CommentListResult> requestComments(final int page, int pageSize) {
        getContext();
        Observable<CommentListResult> networkComments = CommentApiClient.getCommentApi().getComments(comicId, page, pageSize, objectId, chapterId);

        //page为1的时候，读取缓存的本地评论，与网络评论合并返回
        Observable<List<CommentBean>> localComments = null;
        // Local comments are merged only into page 1 and only when a user id exists. Every other
        // page is the plain network request.
        if (page == 1 && !UserManager.getInstance().isUidEmpty()) {
            localComments = Observable.fromCallable(new Callable<List<CommentBean>>() {
                @Override
                public List<CommentBean> call() {
                    List<CommentBean> list = CommentCacheUtils.listRootComments(UserManager.getInstance().getUid(), comicId);
                    return list;
                }
            });
            // zip emits once, after both the network page and the cache read have produced a
            // value.
            return Observable.zip(networkComments, localComments, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult networkResult, List<CommentBean> localList) {
                    // With nothing cached, the network result passes through untouched.
                    if (ListUtils.isEmpty(localList)) {
                        return networkResult;
                    }
                    List<CommentBean> netData = networkResult.getDataList(page);
                    if (ListUtils.isEmpty(netData)) {
                        // With an empty network page, the result holds only the local comments,
                        // and its count is their number.
                        return new CommentListResult(localList, localList.size());
                    }
                    // Each local comment whose id is not on the network page goes first, then the
                    // network page follows. For example, local [A,B] and network [B,C] give
                    // [A,B,C]. The count stays the network total.
                    List<CommentBean> unique = new ArrayList<>();
                    for (CommentBean local : localList) {
                        boolean exists = false;
                        for (CommentBean net : netData) {
                            if (TextUtils.equals(local.getCommentId(), net.getCommentId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            unique.add(local);
                        }
                    }
                    unique.addAll(netData);
                    CommentListResult r = new CommentListResult(unique, networkResult.getCount());
                    return r;
                }
            });
        } else {
            return networkComments;
        }
    }

    @Override
    protected void handleResponse(CommentListResult result, boolean fromCache) {
        super.handleResponse(result, fromCache);
        // The footer is added only when absent, so repeated pages never stack duplicates. State 1
        // is used while more pages remain and state 2 when the end is reached with items shown.
        // State 4 is used for an empty list, and no footer is added in that case.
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
        // The write-comment button becomes visible after the first successful response, whether or
        // not the list is empty.
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
        if(commentCountListener != null) {
            commentCountListener.onCommentCountChanged(result.getCount());
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        CommentBean commentBean = getAdapter().getItem(position);
        // The list position travels to the reply screen and comes back as "extra_list_position",
        // so the result can update the matching row.
        Intent intent = CommentReplyListActivity.createIntent(getContext(), comicId, position, commentBean, objectId);
        getActivity().startActivityForResult(intent, 1301);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without RESULT_OK or a returned position nothing changes. When they are present, the
        // like count and the added replies are applied to that row separately, and each only if
        // its extra is present.
        if (requestCode == 1301) {// 查看评论
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (!data.hasExtra("extra_list_position")) {
                return;
            }
            int listPosition = data.getIntExtra("extra_list_position", 0);
            if (getAdapter() instanceof CommentListAdapter2) {
                CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                if (data.hasExtra("extra_like_count")) {
                    int likeCount = data.getIntExtra("extra_like_count", 0);
                    adapter.updateLikeCount(listPosition, likeCount);
                }
                if (data.hasExtra("extra_comment_list")) {
                    @SuppressWarnings("unchecked")
                    List<CommentBean> newList = (List<CommentBean>) data.getSerializableExtra("extra_comment_list");
                    if (!ListUtils.isEmpty(newList)) {
                        adapter.incrementReplyCount(listPosition, newList);
                    }
                }
            }
        } else if (requestCode == 1302) {// 点赞
            // Result code 32 marks a completed login. The comment stored before login is liked
            // first, and then the adapter reloads.
            if (resultCode == 32) {// 登录完马上去赞评论
                likeClickedComment();
                if (getAdapter() instanceof CommentListAdapter2) {
                    CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                    adapter.reload();
                }
            }
        } else if (requestCode == 1303) {
            // The new comment arrives in the "comment" extra. It goes into the existing adapter,
            // or into a fresh one if the current adapter is another type, and an empty list
            // switches to state 1 so the new item shows.
            if (resultCode == Activity.RESULT_OK) {
                //完成日常任务-发表评论 START
                UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.COMMENT);
                //END

                final CommentBean newComment = (CommentBean) data.getSerializableExtra("comment");
                if (getAdapter() instanceof CommentListAdapter2) {
                    CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                    adapter.addComment(newComment);
                } else {
                    boolean isEmpty = isListEmpty();
                    CommentListAdapter2 adapter = (CommentListAdapter2) createAdapter();
                    adapter.addComment(newComment);
                    setAdapter(adapter);
                    if (isEmpty) {
                        setState(1);
                    }
                }
            }
        } else if (requestCode == 1304) {// 登录完评论
            // After logging in from the write button, the list only reloads. The composer is not
            // reopened.
            if (resultCode == 32) {
                if (getAdapter() instanceof CommentListAdapter2) {
                    CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                    adapter.reload();
                }
            }
        }
    }

    /**
     * The pending flag and view are released whether or not the request failed. The row's liked
     * state changes only when there was no error, and it is set from success.
     */
    @Override
    protected void onLikeResult(Throwable throwable, boolean success) {
        likePending = false;
        if (clickedView != null) {
            clickedView.setEnabled(true);
        }
        if (throwable == null) {
            if (getAdapter() instanceof CommentListAdapter2) {
                CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
                adapter.setLiked(clickedPosition, success);
            }
        }
    }

}
