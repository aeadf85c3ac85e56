/*
 * Shows one paged comment list for an object, sorted by the orderType argument, on top of
 * BaseSwipePageFragment, which supplies page, pageSize, loadingMore, refresh, refreshLayout,
 * scrollView and the state views. createObservable requests one page. For page 1, when the uid is
 * not empty, it zips the server page with locally cached root comments and puts the cached ones
 * missing from the server first. onDataReceived appends results to CommentListAdapter, scrolling
 * the outer scroll view to its bottom requests more, and like taps go through the comment API
 * before the adapter changes. Add-comment and login results arrive through the host activity, and
 * EventBus code-98 events mark a row to redraw on the next onResume.
 */
package com.solmetec.mkz.business.detail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.OnCommentClickListener;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 评论列表
 */
public class CommentFragment extends BaseSwipePageFragment<CommentListResult> {

    /**
     * Holds the object id passed by the activity, for every type and not just comics.
     */
    protected String comicId;
    protected String type;
    RecyclerView recyclerView;
    CommentListAdapter adapter;
    protected String orderType;
    /**
     * Index of a row to redraw on resume; -1 means none is pending.
     */
    int pendingUpdateIndex = -1;

    /**
     * The list pulls only from the end, and nested scrolling is off, so paging is driven by the
     * scroll listener on the base class's scroll view. Change animations are disabled, so a like
     * update rebinds the row without DefaultItemAnimator's cross-fade.
     */
    private void initRecyclerView(View rootView) {
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new CommentListAdapter(comicId, new ArrayList<CommentBean>(), getActivity(),type);
        adapter.setListener(new OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position, CommentBean commentBean) {
                toggleLike(commentBean, position);
            }
        });
        // The adapter is wrapped so that the footer from createFootView shows below the comments.
        HeaderFooterAdapter hadapter = new HeaderFooterAdapter(adapter);
        hadapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(hadapter);

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // True only when the content's bottom exactly equals the visible height plus
                // scrollY. With a child bottom of 2000, a height of 800 and a scrollY of 1200, the
                // difference is 0 and loading starts.
                boolean loadMore = scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == 0;
                if (loadMore) {
                    LogUtils.debug("滑到底部了");
                    // Scroll events keep firing at the bottom, so the loadingMore flag keeps a
                    // second request from starting until the base class clears it.
                    if (!loadingMore) {
                        loadingMore = true;
                        refresh(false);
                    }
                }
            }
        });
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        View view = inflater.inflate(com.aliyun.svideo.common.R.layout.mkz_layout_error_default_lr, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the state view first, then reloads.
                switchState(2);
                reload();
            }
        });
        return view;
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View emptyView = super.createEmptyView(container);

        TextView text = (TextView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_text);
        text.setText("赶快来抢沙发吧~");
        text.setTextSize(13);
        text.setTextColor(Color.parseColor("#999999"));
        ImageView image = (ImageView) emptyView.findViewById(com.aliyun.svideo.common.R.id.empty_img);
        image.setImageResource(com.aliyun.svideo.common.R.drawable.pic_fsb_list_null);
        emptyView.setPadding(0, DisplayUtils.dpToPx(getContext(), 100), 0, 0);
        return emptyView;
    }

    /**
     * The keys written here are the ones read in onCreate. The activity passes orderType "2" for
     * its first tab and "1" for its second.
     */
    public static CommentFragment newInstance(String comicId, String type, String  orderType) {
        CommentFragment f = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("args_comic_id", comicId);
        args.putString("type",type);
        args.putString("order_type", orderType);

        f.setArguments(args);
        return f;
    }

    @Override
    protected void onRequestError(Throwable throwable) {

    }

    @Override
    protected void onDataReceived(@Nullable CommentListResult result, boolean loadMore, boolean showTopText) {
        // Only a non-empty list is appended, so an empty or null result leaves the current rows
        // unchanged.
        if (result != null && ListUtils.isNotEmpty(result.getDataList(0))) {
            adapter.addData(result.getDataList(0));
        }
    }

    @Override
    protected Observable<CommentListResult> createObservable(boolean loadMore) {
        // Built first and returned unchanged for later pages or when the uid is empty.
        Observable<CommentListResult> observable = CommentApiClient.getCommentApi().getComments(comicId, page, pageSize,type, orderType);
        // 第一页合并缓存数据
        if (page == 1) {
            boolean skipCache = UserManager.getInstance().isUidEmpty();
            if (skipCache) {
                return observable;
            } else {
                // 从缓存读取数据，再合并
                Observable<List<CommentBean>> cacheComment = Observable.fromCallable(new Callable<List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call() {
                        return CommentCacheUtils.listRootComments(UserManager.getInstance().getUid(), comicId);
                    }
                });
                // zip waits for both sources. An empty cache returns the server result as is. An
                // empty server list returns only the cache, with its size as the count. Otherwise,
                // cached comments whose id matches no server comment come first, followed by the
                // server list, and the count stays the server's. A cache of [A, B] and a server
                // list of [B, C] give [A, B, C].
                Observable<CommentListResult> merge = Observable.zip(observable, cacheComment, new Func2<CommentListResult, List<CommentBean>, CommentListResult>() {
                    @Override
                    public CommentListResult call(CommentListResult commentListResult, List<CommentBean> cacheComment) {
                        if (ListUtils.isEmpty(cacheComment)) {
                            return commentListResult;
                        } else {
                            List<CommentBean> dataList = commentListResult.getDataList(page);
                            if (ListUtils.isEmpty(dataList)) {
                                return new CommentListResult(cacheComment, cacheComment.size());
                            } else {
                                List<CommentBean> mergeList = new ArrayList<>();
                                for (CommentBean cacheBean : cacheComment) {
                                    boolean contained = false;
                                    for (CommentBean bean : dataList) {
                                        if (TextUtils.equals(cacheBean.getCommentId(), bean.getCommentId())) {
                                            contained = true;
                                            break;
                                        }
                                    }
                                    if (!contained) {
                                        mergeList.add(cacheBean);
                                    }
                                }
                                mergeList.addAll(dataList);
                                return new CommentListResult(mergeList, commentListResult.getCount());
                            }
                        }
                    }
                });
                return merge;
            }
        }
        return observable;
    }

    /**
     * The action is the opposite of the current isMyLike. A like counts as done on success or on
     * code "199", which also toasts the server message; a cancel needs plain success. Any other
     * code changes nothing silently, and a thrown error shows a failure toast without changing the
     * row. bindToLifecycle drops the response once the fragment's lifecycle ends.
     */
    protected void toggleLike(final CommentBean commentBean, final int position) {
        final boolean likeAction = !commentBean.isMyLike();
        final UserManager userManager = UserManager.getInstance();
        final String commentId = commentBean.getCommentId();
        if (likeAction) {
            CommentApiClient.getCommentApi().addCommentLike(userManager.getUid(), userManager.getSign(), comicId, commentId,type)
                    .compose(this.<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                            @Override
                            public void call(BaseResult baseResult) {
                                if (baseResult.isSuccess() || "199".equals(baseResult.getCode())) {
                                    updateLikeState(null, likeAction, commentBean, position);
                                    if ("199".equals(baseResult.getCode())) {
                                        DialogUtils.showToastMessage(getContext(), baseResult.getMessage(), false);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                updateLikeState(throwable, likeAction, commentBean, position);
                                DialogUtils.showToastMessage(getContext(), com.aliyun.svideo.common.R.string.mkz_comment_submit_like_failure, false);
                            }
                        });
        } else {
            CommentApiClient.getCommentApi().cancelCommentLike(userManager.getUid(), userManager.getSign(), comicId, commentId,type)
                    .compose(this.<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                            @Override
                            public void call(BaseResult baseResult) {
                                if (baseResult.isSuccess()) {
                                    updateLikeState(null, likeAction, commentBean, position);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                updateLikeState(throwable, likeAction, commentBean, position);
                                DialogUtils.showToastMessage(getContext(), com.aliyun.svideo.common.R.string.mkz_comment_cancel_like_failure, false);
                            }
                        });
        }
    }

    /**
     * Updates the row only when no error was passed and the adapter already exists.
     */
    private void updateLikeState(Throwable throwable, boolean likeAction, CommentBean commentBean, int position) {
        if (throwable == null) {
            if (adapter != null) {
                adapter.updateLikeStatus(commentBean, likeAction, position);
            }
        }
    }

    /**
     * Called through the activity, which forwards only to the visible page. A 1304 login result
     * with resultCode 32 refreshes the adapter. A 1303 result with RESULT_OK prepends the
     * Serializable "comment" extra, so the other tab does not show the new comment until it
     * reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1304) {
            if (resultCode == 32) {
                adapter.refresh();
            }
        } else if (requestCode == 1303) {
            if (resultCode == Activity.RESULT_OK) {
                CommentBean result = (CommentBean) data.getSerializableExtra("comment");
                if (adapter != null && result != null) {
                    adapter.prependComment(result);
                }
            }
        }
    }

    /**
     * indexOf relies on CommentBean equality to find the row. Only the index is recorded, and a
     * later event overwrites an earlier one, so at most one row is redrawn when onResume runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBean) {
        if (null != eventBean) {
            if (eventBean.getCode() == 98) {
                CommentBean bean = (CommentBean) eventBean.getMsgBean();
                int index = adapter.getData().indexOf(bean);
                LogUtils.debug("更新位置, index = " + index);
                if (index != -1) {
                    pendingUpdateIndex = index;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingUpdateIndex != -1) {
            adapter.notifyItemChanged(pendingUpdateIndex);
            pendingUpdateIndex = -1;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comicId = getArguments().getString("args_comic_id");
            // type defaults to an empty string when missing, while comicId and orderType can be
            // null.
            type = getArguments().getString("type","");
            orderType = getArguments().getString("order_type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_comment_list_item;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView dereferences the base class's refreshLayout and scrollView, so it runs
        // only after super.onViewCreated returns.
        initRecyclerView(view);
    }
}
