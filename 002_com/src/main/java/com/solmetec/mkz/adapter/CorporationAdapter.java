/*
 * Shows club records in a RecyclerView grid, binding avatar, title and a member count with a 人
 * suffix to each cell, and routes a tap to the club's detail page by its group id. Popular and
 * city records share one list, because the city setters forward to the popular ones. Whichever
 * setter runs last therefore decides what is shown. The set methods clear and then append, the add
 * methods only append, and both redraw the whole list.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.lib.router.Router;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ForumCategory;

import java.util.ArrayList;
import java.util.List;

/** Clubs in a grid: avatar, name and member count; a tap opens the club's page. */
public class CorporationAdapter extends RecyclerView.Adapter<CorporationAdapter.Holder> {
    private final Context context;
    /**
     * The single backing list for both the popular and the city records.
     */
    private final List<ForumCategory.Record> records = new ArrayList<>();

    public CorporationAdapter(Context context, int type) {
        this.context = context;
    }

    public void setPopularRecords(List<ForumCategory.Record> list) {
        records.clear();
        addPopularRecords(list);
    }

    public void addPopularRecords(List<ForumCategory.Record> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    public void setCityRecords(List<ForumCategory.Record> list) {
        setPopularRecords(list);
    }

    public void addCityRecords(List<ForumCategory.Record> list) {
        addPopularRecords(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_corporation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ForumCategory.Record record = records.get(position);
        holder.avatar.setImageURI(record.getAvatar());
        holder.title.setText(record.getTitle());
        // The count is joined to the suffix as text; for example, 25 members gives "25人".
        holder.members.setText(record.getMemberCount() + "人");
        // A new listener is attached on every bind. A recycled cell therefore opens the club it
        // now shows, not the one it was first created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is the activity name, a slash and the group id; for example, group 42
                // opens "CorporationDetailActivity/42".
                Router.getInstance().open("CorporationDetailActivity/" + record.getGroupId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the three child views once per inflated cell, so binding does not search the view
     * tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView title;
        final TextView members;

        Holder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_corporation_avatar);
            title = (TextView) itemView.findViewById(R.id.tv_corporation_title);
            members = (TextView) itemView.findViewById(R.id.tv_corporation_members);
        }
    }
}
