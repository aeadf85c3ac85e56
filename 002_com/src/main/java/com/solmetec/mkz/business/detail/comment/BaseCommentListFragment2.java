/*
 * Provides a base for paged comment lists built on BasePageListFragment2: subclasses supply each
 * page through requestComments and get like outcomes through onLikeResult. This class binds
 * requests to the lifecycle, runs them on io with results on the main thread, and fixes the page
 * size at 15. Once the view exists, it styles the list and adds a recycler listener and a scroll
 * listener. These start, pause or recycle animated emoji in each row's content text through
 * updateFaceMode. toggleLike reports only some results back to the subclass, as described at its
 * branches.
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
import com.solmetec.library.base.fragment.BasePageListFragment2;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.business.user.UserManager;

import rx.Observable;

/**
 * 基础评论列表(抽象类)
 */
public abstract class BaseCommentListFragment2<T extends PageData<CommentBean>> extends BasePageListFragment2<CommentBean,T,T> {

    //漫画ID
    protected String comicId;
    //评论对象ID,例章节ID
    protected String objectId;

    protected RequestManager glideManager;
    //每页数量
    private int pageSize = 15;

    /**
     * Applies one face mode to children by adapter index; indexes past the attached children give
     * null from getChildAt, and updateFaceMode ignores them. The loop runs only for a
     * CommentListAdapter2.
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
     * Sends an unlike when isCancel is true and a like otherwise, with the current user's uid and
     * sign plus comicId and objectId. Every onLikeResult call gets the requested state as isLiked,
     * so a subclass must check the throwable to tell success from failure.
     */
    protected void toggleLike(boolean isCancel, String replyObjectId) {
        UserManager manager = UserManager.getInstance();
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
                            // A non-success unlike result calls no callback and shows no toast;
                            // only success reaches onLikeResult.
                            if (baseBean.isSuccess()) {
                                onLikeResult(null, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors still reach the subclass with the throwable and then show a
                            // fixed failure string.
                            onLikeResult(throwable, false);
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
                            // Code "199" counts as success here; any other non-success result
                            // calls no callback and shows nothing.
                            if (baseBean.isSuccess() || "199".equals(baseBean.getCode())) {
                                onLikeResult(null, true);
                                // Plain success stays silent; only the "199" case shows the server
                                // message.
                                if("199".equals(baseBean.getCode())){
                                    DialogUtils.showToastMessage(getContext(), baseBean.getMessage(), false);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLikeResult(throwable, true);
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_submit_like_failure), false);
                        }
                    });
        }
    }

    @Override
    protected boolean isListEmpty() {
        if (getAdapter() instanceof CommentListAdapter2) {
            // With a CommentListAdapter2, empty means zero adapter rows; other adapters use the
            // base rule.
            return getAdapter().getCount() == 0;
        } else {
            return super.isListEmpty();
        }
    }

    @Override
    protected int getPageSize() {
        // Always 15, the only value this class gives the field.
        return pageSize;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide manager from the fragment context, kept for subclasses to load images with.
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
            // After the base teardown, rows still attached to the list get mode 1 so their face
            // images are recycled.
            updateVisibleItems(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //分割线高度为1px
        getListView().setDividerHeight(1);
        getListView().setSelector(com.aliyun.svideo.common.R.color.mkz_divider1);
        // This transparent drawable overrides the color selector set on the previous line, leaving
        // no highlight on tapped rows.
        getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设置RecyclerListener
        getListView().setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Views moving to the scrap heap are recycled (mode 1) before being reused for
                // another row.
                updateFaceMode(view, 1);
            }
        });
        setScrollListener(new AbsListView.OnScrollListener() {
            // Shared between the two callbacks: onScrollStateChanged sets it and onScroll reads
            // it.
            boolean flinging;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A fling pauses GIFs (mode 2); any other scroll callback plays them (mode 3).
                if (flinging) {
                    updateVisibleItems(2);
                } else {
                    //任然在滑动中,但是未动,所以认为依然是3状态
                    updateVisibleItems(3);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the fling state sets the flag, so touch scroll or idle clears it.
                flinging = AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState;
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    // Coming to rest restarts GIFs on the visible rows.
                    updateVisibleItems(3);
                }
            }
        });
    }

    @Override
    protected void handleError(Throwable throwable, boolean removeCache, boolean onlyOnce) {
        super.handleError(throwable, removeCache, onlyOnce);
    }

    @Override
    protected void handleResponse(T data, boolean removeCache) {
        super.handleResponse(data, removeCache);
    }

    @Override
    protected T parseResponse(T data) {
        // The page is used as is, since the response and page types are both T.
        return data;
    }

    @Override
    protected Observable<T> createRequest(boolean refresh, int page, int pageSize) {
        // Ties the subclass request to the lifecycle, does the work on io and emits on the main
        // thread.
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
        // Changes only views tagged with a CommentViewHolder whose contentText is set; modes other
        // than 1, 2 and 3 are ignored.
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
