/*
 * Shows the comments of one post in a group and routes each row's actions. The reply and delete
 * buttons report the row position to listeners that the screen sets. The replies link starts
 * CommentHistoryAcitivty itself, with the group, post and comment ids. Whether the delete button
 * shows depends on the member signed in at bind time.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.listener.OnDeleteClickListener;
import com.solmetec.mkz.listener.OnLikeClickListener;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.corporation.history.CommentHistoryAcitivty;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post: a row's reply button goes to the like listener (which starts a reply),
 * its delete button (own comments only) to the delete listener, both with the row's position; a
 * comment with replies opens their history.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
    private final Context context;
    /**
     * Ids of the post the comments belong to, passed on as strings when a comment's replies are
     * opened.
     */
    private final int groupId;
    private final int postId;
    private final List<ForumComment.Record> data = new ArrayList<>();
    private OnLikeClickListener onLikeClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public CommentAdapter(Context context, int groupId, int postId) {
        this.context = context;
        this.groupId = groupId;
        this.postId = postId;
    }

    public void setData(List<ForumComment.Record> records) {
        data.clear();
        // Replacing the data clears it and then appends, so setData and addData share the one
        // notifyDataSetChanged.
        addData(records);
    }

    public void addData(List<ForumComment.Record> records) {
        data.addAll(records);
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        onLikeClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ForumComment.Record record = data.get(position);
        holder.avatar.setImageURI(record.getAvatar());
        holder.nickname.setText(record.getNickname());
        holder.text.setText(record.getContent());
        holder.time.setText(TimeFormatter.formatSmartDateTime(record.getCreateTime()));
        holder.reply.setVisibility(View.VISIBLE);
        // The position captured here is the row's index in data when it was bound. Each setData or
        // addData rebinds the rows through notifyDataSetChanged, which gives the listeners a fresh
        // index.
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick(position);
                }
            }
        });
        MemberBean member = UserManager.getInstance().getMemberBean();
        // Hidden when no member is signed in or the comment belongs to someone else, compared by
        // uid.
        holder.delete.setVisibility(member != null && member.getUid() == record.getUid() ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    // The adapter does not remove the row itself. The listener is told the
                    // position, and data changes only through setData or addData.
                    onDeleteClickListener.onDeleteClick(position);
                }
            }
        });
        holder.replies.setVisibility(record.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
        // Shown only when the comment has replies, and the reply count is built into the link
        // text.
        holder.replies.setText("查看" + record.getReplyCount() + "条回复");
        holder.replies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentHistoryAcitivty.class);
                // All three ids go out as strings, so the history screen must read them with
                // getStringExtra.
                intent.putExtra("groupId", String.valueOf(groupId));
                intent.putExtra("postId", String.valueOf(postId));
                intent.putExtra("commentId", String.valueOf(record.getCommentId()));
                context.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Views of one row from item_forum_comment. The casts assume these ids have these view
         * types in that layout.
         */
        final SimpleDraweeView avatar;
        final TextView nickname;
        final TextView text;
        final TextView time;
        final TextView replies;
        final TextView reply;
        final ImageView delete;

        Holder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_comment_avatar);
            nickname = (TextView) view.findViewById(R.id.tv_comment_nickname);
            text = (TextView) view.findViewById(R.id.tv_comment_text);
            time = (TextView) view.findViewById(R.id.tv_comment_time);
            replies = (TextView) view.findViewById(R.id.tv_comment_replies);
            reply = (TextView) view.findViewById(R.id.tv_comment_reply);
            delete = (ImageView) view.findViewById(R.id.iv_comment_delete);
        }
    }
}
