/*
 * Adapts comments or replies for one target into rows that hand rendering to CommentView or
 * CommentReplyView, choosing one by replyMode. Rows from the local comments list come before the
 * base adapter's data in getCount and getItem. Likes are collected into likedIds from the server
 * (cached per target in reply mode) and from ids stored on the device, then set on each bean as it
 * is bound. Actions from either view pass through onItemAction, which sends like and reply taps to
 * the OnCommentClickListener and login actions to the login page.
 */
package com.solmetec.mkz.business.detail.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.RequestManager;
import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentLikeCache;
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
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.CommentReplyView;
import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CommentViewAdapter extends BaseListAdapter<CommentBean>{

    /**
     * Comments added through addComment, shown ahead of the base data; getComments returns this
     * same list object.
     */
    private List<CommentBean> comments=new ArrayList<>();
    /**
     * Ids of liked items: reply ids in reply mode, comment ids otherwise; getView reads it to set
     * like status.
     */
    private final Set<String> likedIds;
    private OnCommentClickListener clickListener;
    private boolean replyMode;
    /**
     * Id sent to the like APIs, used as the cache key, and passed to each row view's setData.
     */
    private String targetId;
    private String sourceType;
    public CommentViewAdapter(Context context, RequestManager requestManager, String targetId, boolean replyMode, String sourceType) {
        super(context);
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.replyMode = replyMode;
        TimeUtils.createDateFormat("yyyy-MM-dd HH:mm");
        Color.parseColor("#FF5700");
        likedIds = new HashSet<>();
        // Starts the asynchronous like lookups, whose results refresh the list later on the main
        // thread.
        loadData();
    }

    //region loadData
    private void loadData(){
        // Without a login no lookup runs and likedIds stays empty.
        if(!UserManager.isLogin())return;
        final String uid = UserManager.getInstance().getUid();
        final String sign = UserManager.getInstance().getToken();
        if (replyMode) {
            // In reply mode a non-null list from CommentLikeCache for this targetId is used
            // instead of calling the server.
            List<CommentLikeBean> likeBeans = CommentLikeCache.getInstance().getCommentLikeBeans(targetId);
            if (likeBeans == null) {
                CommentApiClient.getCommentApi()
                        .getReplyLikes(uid, sign, targetId, sourceType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<CommentLikeBean>>() {
                            @Override
                            public void call(List<CommentLikeBean> commentLikeBeen) {
                                addLikedIds(commentLikeBeen);
                                // Stores the server response for later lookups on the same
                                // targetId.
                                CommentLikeCache.getInstance().putCommentLikeBeans(targetId, commentLikeBeen);
                            }
                        }, new Action1<Throwable>() {
                            // Failures are ignored, leaving likedIds as it was.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            } else {
                addLikedIds(likeBeans);
            }
        } else {
            CommentApiClient.getCommentApi()
                    .getCommentLikes(uid, sign, targetId, sourceType)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CommentLikeBean>>() {
                        @Override
                        public void call(List<CommentLikeBean> commentLikeBeen) {
                            addLikedIds(commentLikeBeen);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        // Ids stored on the device are merged in as well; this result and the server's may arrive
        // in either order.
        rx.Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return CommentCacheUtils.listLikedIds(uid, targetId, replyMode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                if (!strings.isEmpty()) {
                    likedIds.addAll(strings);
                    // The refresh runs 100 ms later on the main thread instead of at once, and
                    // only when the local list was not empty.
                    rx.Observable.timer(100L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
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
    //endregion

    public void reload(){
        loadData();
    }

    @Override
    public int getCount() {
        // Local comments are counted on top of the base data, for example 1 added plus 10 loaded
        // gives 11 rows.
        return comments.size() + super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_adapter_comment_view_item, parent, false);
            viewHolder = new ReplyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) convertView.getTag();
        }
        final CommentBean bean = getItem(position);
        // Both views live in one row layout, and replyMode keeps exactly one of them visible.
        viewHolder.replyView.setVisibility(replyMode?View.VISIBLE:View.GONE);
        viewHolder.commentView.setVisibility(replyMode?View.GONE:View.VISIBLE);
        // The listeners are replaced on every bind so that a reused row reports its current
        // position rather than an older one.
        viewHolder.replyView.setClickListener(new CommentView.OnCommentActionListener() {
            @Override
            public void onAction(View v,int action) {
                CommentViewAdapter.this.onItemAction(v,action,position);
            }
        });
        viewHolder.commentView.setClickListener(new CommentView.OnCommentActionListener() {
            @Override
            public void onAction(View v,int action) {
                CommentViewAdapter.this.onItemAction(v,action,position);
            }
        });
        if(replyMode){
            // likedIds can only switch a bean's like status on here; switching it off is done in
            // setLiked.
            if(likedIds.contains(bean.getCommentReplyId()))bean.setLikeStatus(true);
            viewHolder.replyView.setData(targetId,bean,"1");
        }else{
            if(likedIds.contains(bean.getCommentId()))bean.setLikeStatus(true);
            viewHolder.commentView.setData(targetId,bean,"1");
        }
        return convertView;
    }

    private void addLikedIds(List<CommentLikeBean> commentLikeBeen) {
        // An empty or null list returns early without a refresh; otherwise the reply id or comment
        // id of each like is added by replyMode.
        if (ListUtils.isEmpty(commentLikeBeen)) {
            return;
        }
        for (CommentLikeBean item : commentLikeBeen) {
            if (replyMode) {
                likedIds.add(item.getReplyId());
            } else {
                likedIds.add(item.getCommentId());
            }
        }
        notifyDataSetChanged();
    }

    public class ReplyViewHolder {
        CommentReplyView replyView;
        CommentView commentView;

        ReplyViewHolder(View view) {
            replyView=view.findViewById(R.id.comment_reply_view);
            commentView=view.findViewById(R.id.comment_view);
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list show up in the adapter.
     */
    public List<CommentBean>getComments(){
        return  comments;
    }

    @Override
    public CommentBean getItem(int position){
        // Positions below comments.size() read the local list, and later ones are shifted into the
        // base data; with 3 local comments, position 5 returns super.getItem(2).
        if(position<comments.size())return comments.get(position);
        else return super.getItem(position-comments.size());
    }
    public void setClickListener(OnCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the like status and likedIds change here; the like count is left as it is.
     */
    public void setLiked(int position, boolean isLike) {
        CommentBean bean = getItem(position);
        if (isLike) {
            bean.setLikeStatus( true);
            if (replyMode) {
                likedIds.add(bean.getCommentReplyId());
            } else {
                likedIds.add(bean.getCommentId());
            }
        } else {
            bean.setLikeStatus(false);
            if (replyMode) {
                likedIds.remove(bean.getCommentReplyId());
            } else {
                likedIds.remove(bean.getCommentId());
            }
        }
        this.notifyDataSetChanged();
        //只记录发布的评论
        if (TextUtils.equals(bean.getUid(), UserManager.getInstance().getUid())) {
            CommentCacheUtils.updateComment(UserManager.getInstance().getUid(), targetId, bean);
        }
    }
    @Override
    public void setData(List<CommentBean> data) {
        super.setData(data);
    }
    public void addComment(CommentBean item){
        // The new comment takes position 0, and every other row shifts down by one.
        comments.add(0,item);
        this.notifyDataSetChanged();
    }

    public void onItemAction(View v,int action,int position){
        // Liking needs a non-empty AccountUtils.userId. Without one the tap opens login instead.
        if(action== CommentReplyView.ACTION_LIKE||action==CommentReplyView.ACTION_CANCEL_LIKE) {
            if (StringUtils2.isEmpty(AccountUtils.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            }else {
                clickListener.onCommentClick(v, position, this.getItem(position));
            }
        }else if(action==CommentReplyView.ACTION_LOGIN){
            // A login action always opens the login page, without checking the current user id.
            RouterUtils.startActivity("xmtj://mkz/login");
        }else if(action==CommentReplyView.ACTION_REPLY){
            // The view is tagged "reply" before being passed to the same listener that receives
            // like taps.
            v.setTag("reply");
            clickListener.onCommentClick(v, position, this.getItem(position));
        }
    }

}
