package com.umeng.app.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.shake.R;
import com.solmetec.library.base.bean.CommentBean;

import java.util.List;

/**
 * The comment list of a shake (written from its caller, ShakeCommentFragment): one CommentViewHolder
 * row a comment. A tap on the like count asks to like or unlike, on the picture to show it, on the
 * avatar or the row to open the replies.
 */
public class ShakeCommentAdapter extends BaseListAdapter2<CommentBean, CommentViewHolder> implements View.OnClickListener {

    public interface OnCommentActionListener {
        void onLikeClick(CommentBean comment, boolean liked);

        void onPictureClick(CommentBean comment);

        void onAvatarClick(CommentBean comment);

        void onCommentClick(CommentBean comment);
    }

    private final LayoutInflater inflater;
    private OnCommentActionListener listener;

    public ShakeCommentAdapter(Context context, List<CommentBean> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws a comment that changed in place, e.g. after a like.
     */
    public void refreshComment(CommentBean comment) {
        notifyItemChanged(getHeaderCount() + data.indexOf(comment));
    }

    /**
     * A comment just sent goes first.
     */
    public void addComment(CommentBean comment) {
        data.add(0, comment);
        notifyItemInserted(getHeaderCount());
    }

    @Override
    protected CommentViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new CommentViewHolder(inflater.inflate(R.layout.shake_detail_layout_comment_item, parent, false), this);
    }

    @Override
    protected void bindItem(CommentViewHolder holder, CommentBean data, int dataPosition, int itemType) {
        holder.bind(data);
    }

    @Override
    public void onClick(View v) {
        CommentBean comment = (CommentBean) v.getTag();
        if (listener == null || comment == null) {
            return;
        }
        if (v.getId() == R.id.shake_detail_comment_like_number) {
            listener.onLikeClick(comment, !comment.isMyLike());
        } else if (v.getId() == R.id.shake_detail_comment_pic) {
            listener.onPictureClick(comment);
        } else if (v.getId() == R.id.shake_detail_comment_avatar) {
            listener.onAvatarClick(comment);
        } else {
            listener.onCommentClick(comment);
        }
    }
}
