/*
 * Keeps its own list of post records for a ListView and binds each row's title, text and an info
 * line with the author, club, like count and comment count. A tap starts SocialForumDetailActivity
 * with the post and group ids passed as strings under "postsId" and "groupId". setData clears the
 * list and then goes through addData, so both paths end in one redraw.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.view.social.corporation.forum.SocialForumDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Rows of posts; a tap opens the post's detail. */
public class ForumPostAdapter extends BaseAdapter {
    private final Context context;
    private final List<ForumPosts.Record> data = new ArrayList<>();

    public ForumPostAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForumPosts.Record> records) {
        data.clear();
        addData(records);
    }

    public void addData(List<ForumPosts.Record> records) {
        data.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ForumPosts.Record getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are post ids, so they follow the post rather than its position.
        return data.get(position).getPostId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_forum_post, parent, false);
        final ForumPosts.Record record = data.get(position);
        ((TextView) view.findViewById(R.id.tv_forum_post_title)).setText(record.getTitle());
        ((TextView) view.findViewById(R.id.tv_forum_post_text)).setText(record.getText());
        ((TextView) view.findViewById(R.id.tv_forum_post_info)).setText(record.getNickname() + "  " + record.getGroupTitle()
                + "  赞 " + record.getLikeCount() + "  评论 " + record.getCommentCount());
        // Set again on every bind, so a recycled row opens the post it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialForumDetailActivity.class);
                // Both ids are passed as strings, as PostsAdapter also does.
                intent.putExtra("postsId", String.valueOf(record.getPostId()));
                intent.putExtra("groupId", String.valueOf(record.getGroupId()));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
