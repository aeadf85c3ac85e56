package com.solmetec.mkz.view.mine.adapter;

import android.content.Context;

import com.solmetec.mkz.adapter.CorporationAdapter;
import com.solmetec.mkz.protobuf.ForumCategory;

import java.util.List;

/**
 * The clubs a user belongs to, in the club rows of CorporationAdapter; a tap opens the club.
 */
public class GroupListAdapter extends CorporationAdapter {

    public GroupListAdapter(Context context) {
        super(context, 0);
    }

    public void setData(List<ForumCategory.Record> list) {
        setPopularRecords(list);
    }

    public void addData(List<ForumCategory.Record> list) {
        addPopularRecords(list);
    }
}
