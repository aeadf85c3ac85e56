/*
 * Binds each CommentBean into a CommentReplyView row and turns that view's like, cancel-like and
 * reply actions into calls on one OnCommentClickListener set through setListener. Each row's
 * callback carries the position captured at bind time. dispatchCommentClick tags the clicked view
 * with a string naming the action, requires login for likes, and passes the bean at that position
 * to the listener. addComment puts a new comment at the top of the list.
 */
package com.midafen.hzhan.adapter;

import android.content.Context;
import android.view.View;

import com.midafen.hzhan.R;
import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.CommentReplyView;
import com.solmetec.library.views.CommentView;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter2<CommentBean> {

    /**
     * Receives every forwarded action; it stays null until setListener is called.
     */
    private OnCommentClickListener actionListener;

    public CommentAdapter(List<CommentBean> data, Context mContext) {
        super(data, mContext);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_item_hzhan_post_comment;
    }

    public void setListener(OnCommentClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, CommentBean commentBean, final int position) {
        CommentReplyView commentView = holder.getView(R.id.comment_view);
        commentView.setData("", commentBean, "1");
        commentView.setClickListener(new CommentView.OnCommentActionListener() {
            @Override
            public void onAction(View view, int action) {
                // position is the value bound for this row; it is not read again at click time.
                dispatchCommentClick(view, action, position);
            }
        });
    }

    /**
     * Only like, cancel-like and reply are forwarded; every other action is ignored. setListener
     * must be called before such an action arrives, or actionListener is still null at the call.
     */
    private void dispatchCommentClick(View view, int action, int position) {
        if (action == CommentReplyView.ACTION_LIKE || action == CommentReplyView.ACTION_CANCEL_LIKE) {
            // A logged-out like or cancel-like only opens the login route, and nothing reaches the
            // listener.
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
                return;
            }
            // The listener tells the two forwarded kinds apart by this tag: "add_ike" here for
            // both like and cancel-like, "detail" for reply.
            view.setTag("add_ike");
            actionListener.onCommentClick(view, position, (CommentBean) getData().get(position));

        } else if (action == CommentReplyView.ACTION_REPLY) {
            view.setTag("detail");
            actionListener.onCommentClick(view, position, (CommentBean) getData().get(position));
        }
    }

    public void addComment(CommentBean commentBean) {
        // Inserting at index 0 shifts every existing row down by one. Rebinding all rows also
        // refreshes the position that each row's callback captured, so a comment that was at 0 now
        // reports 1.
        data.add(0, commentBean);
        notifyDataSetChanged();
    }
}
