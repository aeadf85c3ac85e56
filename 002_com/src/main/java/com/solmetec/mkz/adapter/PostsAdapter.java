/*
 * Keeps a list of post records for a RecyclerView and binds title, text and an info line with the
 * club, like count and comment count. A tap opens SocialForumDetailActivity with the post and
 * group ids. setData clears the list and then goes through addData, and both redraw everything.
 * removePost takes out a single row and notifies only that position.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.view.social.corporation.forum.SocialForumDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's posts: title, text, club and counts; a tap opens the post.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.Holder> {
    private final Context context;
    private final List<ForumPosts.Record> records = new ArrayList<>();

    public PostsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForumPosts.Record> list) {
        records.clear();
        addData(list);
    }

    public void addData(List<ForumPosts.Record> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    /** Takes out the post with this id, if it is listed. */
    public void removePost(int postId) {
        // Stops at the first matching id. If no post matches, nothing changes and nothing is
        // notified.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getPostId() == postId) {
                records.remove(i);
                // The record is removed before the notify so that the list and the RecyclerView
                // agree on the positions that follow.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_post, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ForumPosts.Record record = records.get(position);
        holder.title.setText(record.getTitle());
        holder.text.setText(record.getText());
        // For example, club B with 5 likes and 2 comments gives "B  赞 5  评论 2"; unlike
        // ForumPostAdapter, the author is not shown.
        holder.info.setText(record.getGroupTitle() + "  赞 " + record.getLikeCount() + "  评论 " + record.getCommentCount());
        // The listener holds the record rather than a position, so cells that are not rebound
        // after a removePost still open their own post.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialForumDetailActivity.class);
                intent.putExtra("postsId", String.valueOf(record.getPostId()));
                intent.putExtra("groupId", String.valueOf(record.getGroupId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Finds the three text views once per inflated cell.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final TextView info;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_forum_post_title);
            text = (TextView) itemView.findViewById(R.id.tv_forum_post_text);
            info = (TextView) itemView.findViewById(R.id.tv_forum_post_info);
        }
    }
}
