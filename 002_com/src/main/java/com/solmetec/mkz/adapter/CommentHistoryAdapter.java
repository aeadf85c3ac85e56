/*
 * Holds reply records in its own list and shows one ListView row per record, with avatar,
 * nickname, text and a formatted creation time. setData clears the list and then goes through
 * addData, so both paths end in a single notifyDataSetChanged. addData only appends, which suits
 * loading further pages under the rows already shown.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ForumComment;

import java.util.ArrayList;
import java.util.List;

/** Rows of the replies to one comment. */
public class CommentHistoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter owns this list. Callers' records are copied in with addAll, so later adds or
     * removals on a caller's list do not change the rows.
     */
    private final List<ForumComment.Record> data = new ArrayList<>();

    public CommentHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForumComment.Record> records) {
        data.clear();
        addData(records);
    }

    public void addData(List<ForumComment.Record> records) {
        data.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ForumComment.Record getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the comment's server id rather than its position, so an id stays tied to
        // its record when rows shift.
        return data.get(position).getCommentId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Each of its four fields is set again below, so
        // nothing from its earlier record stays on screen.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_forum_comment, parent, false);
        ForumComment.Record record = data.get(position);
        ((SimpleDraweeView) view.findViewById(R.id.sdv_comment_avatar)).setImageURI(record.getAvatar());
        ((TextView) view.findViewById(R.id.tv_comment_nickname)).setText(record.getNickname());
        ((TextView) view.findViewById(R.id.tv_comment_text)).setText(record.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(TimeFormatter.formatSmartDateTime(record.getCreateTime()));
        return view;
    }
}
