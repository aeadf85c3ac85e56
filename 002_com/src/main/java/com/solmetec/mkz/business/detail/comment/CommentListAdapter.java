/*
 * Binds comment rows in a recycler list and tracks which comments the signed-in user has liked, so
 * each row shows the right like state. The constructor starts loadLikeStatus, which merges liked
 * ids from two sources into likedIds: a server query and a local cache read, each run on the io
 * scheduler and applied on the main thread. bindView copies membership in that set onto each
 * CommentBean before handing it to CommentView, and routes like, unlike and login actions through
 * handleItemClick. updateLikeStatus and prependComment let the host change rows after its own
 * requests finish.
 */
package com.solmetec.mkz.business.detail.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CommentListAdapter extends BaseRecyclerAdapter2<CommentBean> {
    String objectId;
    private String objectType;
    /**
     * Comment ids known to be liked by the current user; loads only add to it, and only
     * updateLikeStatus removes an id.
     */
    private final Set<String> likedIds;
    /**
     * Set through setListener; handleItemClick calls it for like and unlike taps by a logged-in
     * user, so it must be set before such taps can arrive.
     */
    OnCommentClickListener commentClickListener;

    public CommentListAdapter(String objectId, List<CommentBean> data, Context context,String objectType) {
        super(data, context);
        this.objectId = objectId;
        this.objectType = objectType;
        likedIds = new HashSet<>();
        loadLikeStatus();
    }

    /**
     * Does nothing for a guest user. Otherwise the server result and the cache result arrive
     * independently and in either order; both only add ids, so the set ends as their union. An
     * error from either source is swallowed and leaves the set as it was.
     */
    private void loadLikeStatus() {
        if (UserManager.getInstance().isUidEmpty()) {
            return;
        }
        final String uid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        CommentApiClient.getCommentApi().getCommentLikes(uid, sign, objectId,objectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CommentLikeBean>>() {
                    @Override
                    public void call(List<CommentLikeBean> likeBeans) {
                        markLiked(likeBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // The cache read runs on the io scheduler because it may touch storage; an empty result
        // adds nothing and triggers no refresh.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return CommentCacheUtils.listLikedIds(uid, objectId, false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> likedIds) {
                        if (!likedIds.isEmpty()) {
                            CommentListAdapter.this.likedIds.addAll(likedIds);
                            // One shot refresh to show cached statuses after a brief delay
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long tick) {
                                            notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Re-runs both loads; ids already in the set stay, so a refresh can add likes but never clears
     * one.
     */
    public void refresh() {
        loadLikeStatus();
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final CommentBean item, final int position) {
        CommentView commentView = (CommentView) holder.getView(R.id.comment_view);
        commentView.setDividerHeight(6.0F);
        // Only ever turns the flag on: a bean already flagged liked stays liked even when its id
        // is absent from the set.
        if (likedIds.contains(item.getCommentId())) {
            item.setLikeStatus(true);
        }
        commentView.setData(objectId,item, "1");
        commentView.setClickListener(new CommentView.OnCommentActionListener() {
            @Override
            public void onAction(View v, int type) {
                // position is captured at bind time, so it names the row as it was when last
                // bound; prependComment redraws all rows, which rebinds them with current
                // positions.
                handleItemClick(v, type, position);
            }
        });
    }

    public void handleItemClick(View v, int type, int position) {
        if (type == CommentView.ACTION_UNLIKE || type == CommentView.ACTION_LIKE) {
            // Login is judged here from AccountUtils.userId, not from UserManager; with no user id
            // the login route opens and the listener is not called.
            if (StringUtils2.isEmpty(AccountUtils.userId)){//判断是否登录
                RouterUtils.startActivity("xmtj://mkz/login");
            }else {
                commentClickListener.onCommentClick(v,position,getData().get(position));
            }
        } else if (type == CommentView.ACTION_NEED_LOGIN) {
            RouterUtils.startActivity("xmtj://mkz/login");
        }
    }

    /**
     * Adds every returned comment id and redraws all rows; a null or empty list changes nothing
     * and skips the redraw.
     */
    private void markLiked(List<CommentLikeBean> comments1) {
        if (ListUtils.isEmpty(comments1)) {
            return;
        }
        for (CommentLikeBean bean : comments1) {
            likedIds.add(bean.getCommentId());
        }
        notifyDataSetChanged();
    }

    public void setListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_model_comment_item;
    }

    /**
     * Keeps the bean flag and likedIds in step so a later rebind agrees with the change. A
     * negative position, such as -1 from a caller with no row index, skips the single-row redraw.
     */
    public void updateLikeStatus(CommentBean comment, boolean liked, int position) {
        if (liked) {
            comment.setLikeStatus(true);
            likedIds.add(comment.getCommentId());
        } else {
            comment.setLikeStatus(false);
            likedIds.remove(comment.getCommentId());
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
        // Update the cached comment if it belongs to the current user
        if (TextUtils.equals(comment.getUid(), UserManager.getInstance().getUid())) {
            CommentCacheUtils.updateComment(UserManager.getInstance().getUid(), objectId, comment);
        }
    }
    /**
     * Inserts at index 0 of the adapter's backing list, so that list must accept adds; the full
     * redraw shifts every row's bound position by one.
     */
    public void prependComment(CommentBean comment) {
        List<CommentBean> list = getData();
        list.add(0, comment);
        notifyDataSetChanged();
    }
}
