package com.solmetec.mkz.adapter;

import android.content.Context;

import com.solmetec.mkz.protobuf.ForumPosts;

import java.util.ArrayList;
import java.util.List;

/** The posts of one club on its page, as ForumPostAdapter shows them; drops deleted posts and shows likes made elsewhere. */
public class GroupMemberAdapter extends ForumPostAdapter {

    public GroupMemberAdapter(Context context, int groupId) {
        super(context);
    }

    public void removePost(int postId) {
        List<ForumPosts.Record> kept = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getPostId() != postId) {
                kept.add(getItem(i));
            }
        }
        setData(kept);
    }

    /** likeStatus 1: the caller liked the post, 0: took the like back. */
    public void updateLikeStatus(int postId, int likeStatus) {
        List<ForumPosts.Record> records = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            ForumPosts.Record record = getItem(i);
            if (record.getPostId() == postId && record.getLikeStatus() != likeStatus) {
                record = record.toBuilder().setLikeStatus(likeStatus)
                        .setLikeCount(record.getLikeCount() + (likeStatus == 1 ? 1 : -1)).build();
            }
            records.add(record);
        }
        setData(records);
    }
}
