/*
 * Provides the shared base for paged comment lists: subclasses supply each page through
 * requestComments and receive like outcomes through onLikeResult. This class binds requests to the
 * fragment lifecycle, runs them on the io scheduler with results on the main thread, and fixes the
 * page size at 15. Once the view exists, it styles the list and disables pull-to-refresh. It also
 * adds a recycler listener and a scroll listener that start, pause or recycle animated emoji in
 * each row's content text through updateFaceMode. toggleLike sends like calls with the current
 * user's uid and sign, plus comicId and objectId as they are at call time.
 */
package com.solmetec.mkz.business.detail.comment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.user.UserManager;

import rx.Observable;

/**
 * 基础评论列表(抽象类)
 */
public abstract class BaseCommentListFragment<T extends PageData<CommentBean>> extends BasePageListFragment<CommentBean,T,T> {

    //漫画ID
    protected String comicId;
    //评论对象ID,例章节ID
    protected String objectId;

    protected String commentType;

    protected RequestManager glideManager;
    //每页数量
    private int pageSize = 15;

    /**
     * Applies one face mode to list children by adapter index. getChildAt returns null for indexes
     * past the attached children, so for 40 items with 8 on screen, indexes 8 to 39 give null and
     * updateFaceMode skips them. Nothing happens unless the adapter is a CommentListAdapter2.
     */
    private void updateVisibleItems(int fave) {
        if (getAdapter() instanceof CommentListAdapter2) {
            for (int i = 0; i < getAdapter().getCount(); i++) {
                View childAt = getListView().getChildAt(i);
                updateFaceMode(childAt, fave);
            }
        }
    }

    /**
     * Sends a like (isCancel false) or an unlike for one reply. onLikeResult always gets the
     * requested state as isLiked, even on error, so subclasses must check the throwable to tell
     * success from failure. A non-success result is passed on as an error, with no toast.
     */
    protected void toggleLike(boolean isCancel, String replyObjectId) {
        UserManager manager = UserManager.getInstance();
        // Both branches bind to the lifecycle, run on the io scheduler and deliver on the main
        // thread, so the callbacks can show toasts and subclasses can touch views in onLikeResult.
        if (isCancel) {
            //取消点赞
            CommentApiClient.getCommentApi()
                    .cancelCommentLike(manager.getUid(), manager.getSign(), comicId, replyObjectId, objectId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult baseBean) {
                            // Only a success result shows the server message as a toast.
                            if (baseBean.isSuccess()) {
                                onLikeResult(null, false);
                                DialogUtils.showToastMessage(getContext(), baseBean.getMessage(), false);
                            } else {
                                // The server message is wrapped in an Exception so subclasses
                                // receive a rejected result in the same form as a network error.
                                onLikeResult(new Exception(baseBean.getMessage()), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLikeResult(throwable, false);
                            // Transport or parse errors show a fixed failure string from resources
                            // rather than a server message.
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_cancel_like_failure), false);
                        }
                    });

        } else {
            //点赞
            CommentApiClient.getCommentApi()
                    .addCommentLike(manager.getUid(), manager.getSign(), comicId, replyObjectId, objectId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult baseBean) {
                            // A result whose code is "199" is handled exactly like success: the
                            // callback gets no error and the server message is shown as a toast.
                            if (baseBean.isSuccess() || "199".equals(baseBean.getCode())) {
                                onLikeResult(null, true);
                                DialogUtils.showToastMessage(getContext(), baseBean.getMessage(), false);
                            } else {
                                onLikeResult(new Exception(baseBean.getMessage()), true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLikeResult(throwable, true);
                            // Same pattern as the unlike error path, with the like failure string.
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_submit_like_failure), false);
                        }
                    });
        }
    }

    @Override
    protected boolean isListEmpty() {
        // With a CommentListAdapter2, the list counts as empty only when the adapter holds zero
        // rows; any other adapter falls back to the base rule.
        if (getAdapter() instanceof CommentListAdapter2) {
            return getAdapter().getCount() == 0;
        } else {
            return super.isListEmpty();
        }
    }

    @Override
    protected int getPageSize() {
        // Fixed at 15 items per request; nothing in this class changes it.
        return pageSize;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide request manager built from this fragment's context and kept in glideManager for
        // subclasses that load images.
        glideManager = Glide.with(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and recycles the face images (mode 1) of rows still
        // attached to the list.
        updateVisibleItems(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //分割线高度为1px
        getListView().setDividerHeight(1);
        getListView().setSelector(com.aliyun.svideo.common.R.color.mkz_divider1);
        // The transparent drawable replaces the color selector set on the line before, so tapped
        // rows show no highlight.
        getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设置RecyclerListener
        getListView().setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // A row moving to the scrap heap gets mode 1 before the view is reused for another
                // comment.
                updateFaceMode(view, 1);
            }
        });
        setScrollListener(new AbsListView.OnScrollListener() {
            // Written by onScrollStateChanged and read by onScroll, so every scroll callback knows
            // whether a fling is in progress.
            boolean flinging;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // During a fling GIFs are paused (mode 2); during a touch scroll or any other
                // onScroll call they play (mode 3).
                if (flinging) {
                    updateVisibleItems(2);
                } else {
                    //任然在滑动中,但是未动,所以认为依然是3状态
                    updateVisibleItems(3);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than fling clears the flag; for example, going from fling to
                // touch scroll resumes playback on the next onScroll.
                flinging = AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState;
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    // When the list comes to rest, visible rows play their GIFs again.
                    updateVisibleItems(3);
                }
            }
        });

        //禁用pullToRefreshView下拉刷新和上滑加载
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);


    }

    @Override
    protected void handleError(Throwable throwable, boolean removeCache, boolean onlyOnce) {
        super.handleError(throwable, removeCache, onlyOnce);
    }

    @Override
    protected void handlePage(T data, boolean removeCache) {
        super.handlePage(data, removeCache);
    }

    @Override
    protected T parseResponse(T data) {
        // Returns the page unchanged, because the response type and the page type are the same T.
        return data;
    }

    @Override
    protected Observable<T> createRequest(boolean refresh, int page, int pageSize) {
        // Wraps the subclass Observable so the request ends with the fragment's lifecycle, does
        // its work on io and emits on the main thread.
        return requestComments(page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 子类提供评论的请求Observable
     *
     * @param page     提供的页号
     * @param pageSize 每页条数
     */
    protected abstract Observable<T> requestComments(int page, int pageSize);

    //处理（取消）点赞结果
    protected abstract void onLikeResult(Throwable throwable, boolean isLiked);


    //1:回收 3:播放动图 2:暂停动图
    private void updateFaceMode(View convertView, int fav) {
        // Only views tagged with a CommentViewHolder whose contentText is set are changed; mode
        // values other than 1, 2 and 3 do nothing.
        if (null != convertView) {
            Object tag = convertView.getTag();
            if (tag instanceof CommentListAdapter2.CommentViewHolder) {
                TextView contentText = ((CommentListAdapter2.CommentViewHolder) tag).contentText;
                if (null != contentText) {
                    if (fav == 1) {
                        FaceImageGetter.recycleView(contentText);
                    } else if (fav == 3) {
                        FaceImageGetter.startGifs(contentText);
                    } else if (fav == 2) {
                        FaceImageGetter.stopGifs(contentText);
                    }
                }
            }
        }
    }

}
