/*
 * Shows a paged, pull-to-refresh list of one comic's comments through CommentListAdapter2, with a
 * floating add button and like toggling. onCreate reads comicId and objectId from the arguments
 * set by newInstance; requestComments supplies pages to the base class, and handleResponse and
 * handleError update the footer and the add button's visibility. Reply, login and add-comment
 * screens are started through the host activity, and onActivityResult dispatches on request codes
 * 1301–1304 to patch the adapter in place. A like starts in likeCurrentComment, which marks it
 * pending, and onLikeResult clears that state and applies the outcome.
 */
package com.solmetec.mkz.business.detail.comment;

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
import com.umeng.app.pro.ComicClickReporter;
import rx.functions.Func2;
import com.umeng.app.pro.UmengTracker;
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
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommentListFragment extends BaseCommentListFragment<CommentListResult> implements View.OnClickListener {

    /**
     * View and list position of the last like click; the click listener sets both together, and
     * they are read again when the like finishes or when a login started from a like returns.
     */
    private View likeView;
    private int clickedPosition;
    /**
     * Set when a like request starts and cleared in onLikeResult; while it is set, the click
     * listener ignores further like clicks.
     */
    private boolean likePending;
    private View addCommentButton;
    /**
     * Receives the total count after each successful load; it may be null, and it is checked
     * before use.
     */
    private CommentListFragment.CommentCountListener commentCountListener;

    /**
     * Does nothing unless the adapter is a CommentListAdapter2. Otherwise it disables the clicked
     * view and marks the request pending before passing the comment's current like state and id to
     * toggleLike.
     */
    private void likeCurrentComment() {
        if (this.getAdapter() instanceof CommentListAdapter2) {
            CommentBean comment = this.getAdapter().getItem(this.clickedPosition);
            this.likeView.setEnabled(false);
            this.likePending = true;
            this.toggleLike(comment.isMyLike(), comment.getCommentId());
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return this.layoutInflater.inflate(R.layout.mkz_view_comment_list, parent, false);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_img);
        emptyImg.setImageResource(R.mipmap.mkz_img_empty_comment_list);
        ViewGroup.LayoutParams lp = emptyImg.getLayoutParams();
        // The top margin is changed only when the image sits in a LinearLayout; with any other
        // parent, the image keeps the margin from its layout. The 60dp value is converted to
        // pixels for the screen density.
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.topMargin = DisplayUtils.dpToPx(this.getContext(), 60.0F);
            emptyImg.setLayoutParams(llp);
        }

        TextView emptyText = (TextView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_text);
        emptyText.setText(com.aliyun.svideo.common.R.string.mkz_load_data_comment_list_empty);
        TextView emptyActionText = (TextView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_action_text);
        emptyActionText.setText(com.aliyun.svideo.common.R.string.mkz_please_comment);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<CommentBean> createAdapter() {
        CommentListAdapter2 adapter = new CommentListAdapter2(this.getActivity(), this.glideManager, this.comicId, false, this.objectId);
        adapter.setClickListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean comment) {
                // While a like is pending, the click returns before clickedPosition and likeView
                // are overwritten, so onLikeResult still updates the row that started the request.
                if (CommentListFragment.this.likePending) {
                    return;
                }
                CommentListFragment.this.clickedPosition = position;
                CommentListFragment.this.likeView = view;
                // Extra click tracking runs only when the type argument is 101.
                if (CommentListFragment.this.objectId != null && CommentListFragment.this.objectId.equals("101")) {
                    UmengTracker.getInstance().trackComicRead(CommentListFragment.this.comicId, view, "点赞", ReadActivity.class);
                    ComicClickReporter.getInstance().reportClick(CommentListFragment.this.comicId, view, "点赞", ComicDetailActivity.class);
                }

                // When the user is not logged in, login is started with request 1302, whose result
                // handler retries the like using the position and view stored above.
                if (UserManager.getInstance().isLogin()) {
                    CommentListFragment.this.likeCurrentComment();
                } else {
                    CommentListFragment.this.getActivity().startActivityForResult(new Intent(CommentListFragment.this.getActivity(), LoginActivity.class), 1302);
                }

            }
        });
        adapter.setImageClickListener(new CommentListAdapter2.CommentImageClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean comment) {
                Intent intent = new Intent(CommentListFragment.this.getActivity(), ViewPicActivity.class);
                intent.putExtra("url", comment.getImage());
                // Scales the picture viewer up from the centre of the tapped image, starting from
                // zero size.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                ContextCompat.startActivity(CommentListFragment.this.getActivity(), intent, compat.toBundle());
            }
        });
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reply detail returned. Only RESULT_OK carrying a list position is applied. Like
        // count and reply list are applied independently of each other.
        if (requestCode == 1301) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("extra_list_position")) {
                int position = data.getIntExtra("extra_list_position", 0);
                // Position is the index that onListItemClick sent to CommentReplyListActivity and
                // that comes back unchanged; the default of 0 is never used because hasExtra was
                // checked first.
                if (this.getAdapter() instanceof CommentListAdapter2) {
                    CommentListAdapter2 adapter = (CommentListAdapter2) this.getAdapter();
                    if (data.hasExtra("extra_like_count")) {
                        adapter.updateLikeCount(position, data.getIntExtra("extra_like_count", 0));
                    }

                    // A missing or empty reply list leaves that row's reply count as it was.
                    if (data.hasExtra("extra_comment_list")) {
                        List<CommentBean> commentList = (List) data.getSerializableExtra("extra_comment_list");
                        if (!ListUtils.isEmpty(commentList)) {
                            adapter.incrementReplyCount(position, commentList);
                        }
                    }
                }
            }
        } else if (requestCode == 1302) {
            // Login started from a like click: only result code 32 is acted on, and it retries the
            // stored like and then reloads the adapter.
            if (resultCode == 32) {
                this.likeCurrentComment();
                if (this.getAdapter() instanceof CommentListAdapter2) {
                    ((CommentListAdapter2) this.getAdapter()).reload();
                }
            }
        } else if (requestCode == 1304) {
            // Login started from the add button: result code 32 only reloads the adapter and does
            // not open the add-comment screen.
            if (resultCode == 32 && this.getAdapter() instanceof CommentListAdapter2) {
                ((CommentListAdapter2) this.getAdapter()).reload();
            }
        } else if (requestCode == 1303 && resultCode == Activity.RESULT_OK) {
            // A posted comment first triggers a check of the daily comment task, then the returned
            // comment is added to the list.
            UserDailyTasks.checkTaskStatus((BaseRxActivity) this.getActivity(), UserDailyTasks.TaskType.COMMENT);
            CommentBean comment = (CommentBean) data.getSerializableExtra("comment");
            if (this.getAdapter() instanceof CommentListAdapter2) {
                ((CommentListAdapter2) this.getAdapter()).addComment(comment);
            } else {
                // With no CommentListAdapter2 yet, a new one is built holding only the new
                // comment. isListEmpty is read before setAdapter, so state 1 is set only when the
                // list was empty beforehand.
                boolean isEmptyList = this.isListEmpty();
                CommentListAdapter2 adapter = (CommentListAdapter2) this.createAdapter();
                adapter.addComment(comment);
                this.setAdapter(adapter);
                if (isEmptyList) {
                    this.setState(1);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == this.addCommentButton) {
            if (this.objectId != null && this.objectId.equals("101")) {
                UmengTracker.getInstance().trackComicRead(this.comicId, v, "发表评论", ReadActivity.class);
                ComicClickReporter.getInstance().reportClick(this.comicId, v, "发表评论", ComicDetailActivity.class);
            }

            // A logged-in user goes straight to AddCommentActivity with request 1303; otherwise
            // login opens with request 1304.
            if (UserManager.getInstance().isLogin()) {
                Intent intent = AddCommentActivity.createIntent(this.getContext(), this.comicId, this.objectId);
                this.getActivity().startActivityForResult(intent, 1303);
            } else {
                Intent intent = new Intent(this.getContext(), LoginActivity.class);
                this.getActivity().startActivityForResult(intent, 1304);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always writes both keys, so these fields are set whenever the fragment was
        // created through it, though the values may be null.
        if (this.getArguments() != null) {
            this.comicId = this.getArguments().getString("args_comic_id");
            this.objectId = this.getArguments().getString("type");
        }

    }

    @Override
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so the field is already set when the base class's
        // view setup runs.
        this.pullRefreshView = (PullToRefreshListView) view.findViewById(com.aliyun.svideo.common.R.id.pull_to_refresh);
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        ImageView add = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 50.0F), DisplayUtils.dpToPx(context, 60.0F));
        // Pins the button to the bottom-right corner.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = DisplayUtils.dpToPx(context, 15.0F);
        params.bottomMargin = DisplayUtils.dpToPx(context, 15.0F);
        add.setImageResource(R.mipmap.ic_comment_add);
        add.setOnClickListener(this);
        // Starts INVISIBLE. handleResponse is the only place that shows it, after a successful
        // load, and handleError hides it again.
        add.setVisibility(View.INVISIBLE);
        this.addCommentButton = add;
        this.container.addView(add, params);
    }

    public void setCommentCountListener(CommentListFragment.CommentCountListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }

    public static CommentListFragment newInstance(String comicId, String type) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("args_comic_id", comicId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleError(Throwable throwable, boolean reset, boolean showError) {
        super.handleError(throwable, reset, showError);
        if (this.addCommentButton != null) {
            this.addCommentButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected rx.Observable<CommentListResult> requestComments(final int page, final int limit) {
        Context context = this.getContext();
        rx.Observable<CommentListResult> netObservable = CommentApiClient.getCommentApi().getComments(this.comicId, page, limit, this.objectId, "1");
        if (page == 1) {
            if (UserManager.getInstance().isUidEmpty()) {
                return netObservable;
            } else {
                // fromCallable defers reading the cache until the zipped observable is subscribed.
                rx.Observable of = rx.Observable.fromCallable(new Callable<List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call() {
                        return CommentCacheUtils.listRootComments(UserManager.getInstance().getUid(), CommentListFragment.this.comicId);
                    }
                });
                // zip pairs the one network result with the one cache list, so an error from
                // either side fails the whole page.
                return rx.Observable.zip(netObservable, of, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
                    @Override
                    public CommentListResult call(CommentListResult netResult, List<CommentBean> cacheList) {
                        // With no cached comments, the server result is returned unchanged. If the
                        // server page is empty, the cached list alone is returned, with its size
                        // as the count.
                        if (ListUtils.isEmpty(cacheList)) {
                            return netResult;
                        } else {
                            List<CommentBean> netList = netResult.getDataList(page);
                            if (ListUtils.isEmpty(netList)) {
                                return new CommentListResult(cacheList, cacheList.size());
                            } else {
                                // Put locally cached comments the server did not return yet in front of the server list.
                                List<CommentBean> extraList = new ArrayList();
                                // Example: cache [c3, c1] and server [c1, c2] give extras [c3],
                                // then [c3, c1, c2]. Cached entries whose id matches a server id
                                // under TextUtils.equals are dropped, so no comment appears twice.
                                for (CommentBean cacheComment : cacheList) {
                                    boolean exits = false;
                                    for (CommentBean netComment : netList) {
                                        if (TextUtils.equals(cacheComment.getCommentId(), netComment.getCommentId())) {
                                            exits = true;
                                            break;
                                        }
                                    }

                                    if (!exits) {
                                        extraList.add(cacheComment);
                                    }
                                }

                                extraList.addAll(netList);
                                // The count stays the server's total, so prepended cache-only
                                // comments are not added to it.
                                return new CommentListResult(extraList, netResult.getCount());
                            }
                        }
                    }
                });
            }
        } else {
            return netObservable;
        }
    }

    @Override
    protected void handleResponse(CommentListResult data, boolean reset) {
        super.handleResponse(data, reset);
        // When more pages exist, the footer is attached once (the count check prevents duplicates)
        // with state 1. On the last page with items, the state is 2. With no items, the state is 4
        // and the footer is not attached.
        if (this.canLoadMore()) {
            if (this.getListView().getFooterViewsCount() == 0) {
                this.getListView().addFooterView(this.footerView);
            }

            this.setFooterState(1);
        } else if (ListUtils.isNotEmpty(this.items)) {
            if (this.getListView().getFooterViewsCount() == 0) {
                this.getListView().addFooterView(this.footerView);
            }

            this.setFooterState(2);
        } else {
            this.setFooterState(4);
        }

        if (this.addCommentButton != null) {
            this.addCommentButton.setVisibility(View.VISIBLE);
        }

        // On a merged page 1, the count is the server's total, or the cache size when the server
        // page was empty.
        if (this.commentCountListener != null) {
            this.commentCountListener.onCommentCountChanged(data.getCount());
        }

    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        if (this.objectId != null && this.objectId.equals("101")) {
            UmengTracker.getInstance().trackComicRead(this.comicId, view, "评论详情", ReadActivity.class);
            ComicClickReporter.getInstance().reportClick(this.comicId, view, "评论", ComicDetailActivity.class);
        }

        CommentBean comment = this.getAdapter().getItem(position);
        // The position travels with the Intent and returns as extra_list_position, so the 1301
        // result updates the same row.
        Intent intent = CommentReplyListActivity.createIntent(this.getContext(), this.comicId, position, comment, this.objectId);
        this.getActivity().startActivityForResult(intent, 1301);
    }

    @Override
    protected void onLikeResult(Throwable throwable, boolean liked) {
        // Runs on both success and failure: it clears the pending flag and re-enables the clicked
        // view. The adapter's like state changes only when throwable is null.
        this.likePending = false;
        if (this.likeView != null) {
            this.likeView.setEnabled(true);
        }

        if (throwable == null && this.getAdapter() instanceof CommentListAdapter2) {
            ((CommentListAdapter2) this.getAdapter()).setLiked(this.clickedPosition, liked);
        }

    }

    public interface CommentCountListener {
        void onCommentCountChanged(int count);
    }
}
