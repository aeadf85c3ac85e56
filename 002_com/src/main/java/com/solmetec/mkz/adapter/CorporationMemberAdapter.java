/*
 * Flattens a list of tag sections into ListView positions: each tag takes one header position
 * followed by one position per child member. The pinned-header list maps positions back through
 * getSectionForPosition and getPositionInSectionForPosition. Each mutator finds its section by
 * role through tag() and then redraws, and does nothing when no tag has that role. Header counts
 * come from each tag's nums string, which the mutators keep in step: for role 3 it is a server
 * total adjusted by one on demotion or removal, and for the other roles it is recounted from the
 * children.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.lib.widget.pannedlistview.PinnedHeaderListView;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.GroupMemberBean;
import com.solmetec.mkz.bean.MemberGroupTagBean;
import com.solmetec.mkz.presenter.CorporationMemberPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A club's people in sections, one per tag (applications, leader, managers, members); each tag's
 * header row shows its name and count. A member row's view type is its role, a header's is 4.
 */
public class CorporationMemberAdapter extends BaseAdapter implements PinnedHeaderListView.SectionedAdapter {
    private static final int TYPE_HEADER = 4;
    private final Context context;
    /**
     * Replaced by reference in setGroupTags, so the adapter reads and changes the caller's list
     * and tag objects directly; an empty list gives a count of zero.
     */
    private List<MemberGroupTagBean> tags = new ArrayList<>();

    public CorporationMemberAdapter(Context context, CorporationMemberPresenter presenter, int uid) {
        this.context = context;
    }

    public void setGroupTags(List<MemberGroupTagBean> tagList) {
        tags = tagList;
        notifyDataSetChanged();
    }

    /** Adds to the tag of that role; the members' tag counts the server's total (setTotal), the others their rows. */
    public void addMembers(int role, List<GroupMemberBean> members) {
        MemberGroupTagBean tag = tag(role);
        if (tag != null) {
            tag.getChilds().addAll(members);
            if (role != 3) {
                tag.setNums(String.valueOf(tag.getChilds().size()));
            }
            notifyDataSetChanged();
        }
    }

    public void clearMembers() {
        if (tag(3) != null) {
            tag(3).getChilds().clear();
            notifyDataSetChanged();
        }
    }

    public int getMemberCount() {
        // This is the number of member rows loaded so far under role 3, not the server total shown
        // in that section's header.
        return tag(3) == null ? 0 : tag(3).getChilds().size();
    }

    public void setTotal(int total) {
        if (tag(3) != null) {
            // Only the header number changes and the loaded children are untouched, so the header
            // can show more members than are listed while pages remain to load.
            tag(3).setNums(String.valueOf(total));
            notifyDataSetChanged();
        }
    }

    /** A manager becomes a plain member. */
    public void demoteManager(GroupMemberBean member) {
        // Both tags are checked before anything is removed, so a member taken from the managers is
        // always added to the members. remove returns false when the member is not under the
        // managers, which leaves everything unchanged.
        if (tag(2) != null && tag(3) != null && tag(2).getChilds().remove(member)) {
            member.setRole(3);
            tag(2).setNums(String.valueOf(tag(2).getChilds().size()));
            tag(3).getChilds().add(member);
            // The members' count is a server total, so it is raised from its current value instead
            // of being recounted; for example, "120" becomes "121". nums must hold a number here,
            // or parseInt throws.
            tag(3).setNums(String.valueOf(Integer.parseInt(tag(3).getNums()) + 1));
            notifyDataSetChanged();
        }
    }

    public void removeMember(GroupMemberBean member) {
        // The member's current role picks the section, so the role must match the section the
        // member sits in.
        MemberGroupTagBean tag = tag(member.getRole());
        if (tag != null && tag.getChilds().remove(member)) {
            // For example, removing a plain member when nums is "120" gives "119", while removing
            // one of three managers recounts the list and gives "2".
            tag.setNums(String.valueOf(member.getRole() == 3 ? Integer.parseInt(tag.getNums()) - 1 : tag.getChilds().size()));
            notifyDataSetChanged();
        }
    }

    /**
     * A linear search over the tags; if two tags share a role, the first one wins.
     */
    private MemberGroupTagBean tag(int role) {
        for (MemberGroupTagBean tag : tags) {
            if (tag.getRole() == role) {
                return tag;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (MemberGroupTagBean tag : tags) {
            // Each section adds one header position plus its children; for example, tags with 2, 0
            // and 5 children give 3 + 1 + 6 = 10.
            count += 1 + tag.getChilds().size();
        }
        return count;
    }

    /** The tag for a header row, the GroupMemberBean for a member row. */
    @Override
    public Object getItem(int position) {
        MemberGroupTagBean tag = tags.get(getSectionForPosition(position));
        int inSection = getPositionInSectionForPosition(position);
        return inSection == 0 ? tag : tag.getChilds().get(inSection - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // View types are the member roles plus 4 for headers, so there are five slots, 0 to 4.
        // Member roles must therefore lie in 0 to 3.
        return TYPE_HEADER + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return item instanceof GroupMemberBean ? ((GroupMemberBean) item).getRole() : TYPE_HEADER;
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int section = 0; section < tags.size(); section++) {
            // Subtracts each section's full span until the position drops below zero. With spans
            // 3, 1 and 6, position 4 becomes 1, then 0, then -6, which gives section 2. Position 3
            // becomes 0 and then -1, which gives section 1.
            position -= 1 + tags.get(section).getChilds().size();
            if (position < 0) {
                return section;
            }
        }
        // A position past the last row falls back to the last section.
        return tags.size() - 1;
    }

    @Override
    public int getPositionInSectionForPosition(int position) {
        for (MemberGroupTagBean tag : tags) {
            // Within a section, 0 is the header and 1 to size are the children. With children 2, 0
            // and 5, position 6 fails the first check and becomes 3, fails the second and becomes
            // 2, and 2 ≤ 5 returns 2, the second child of the last section.
            if (position <= tag.getChilds().size()) {
                return position;
            }
            position -= 1 + tag.getChilds().size();
        }
        return position;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_member_tag, parent, false));
        MemberGroupTagBean tag = tags.get(section);
        // For example, a tag whose nums is "3" reads as its group name followed by " (3)".
        header.setText(tag.getGroupName() + " (" + tag.getNums() + ")");
        return header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (!(item instanceof GroupMemberBean)) {
            // A header position reuses the pinned header's view, so the scrolling header and the
            // pinned one always look the same.
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        GroupMemberBean member = (GroupMemberBean) item;
        // Because a member's view type is its role and a header's is 4, the list only hands back a
        // convertView of the same kind. A member row therefore never receives a header view to
        // reuse.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        ((SimpleDraweeView) view.findViewById(R.id.sdv_member_avatar)).setImageURI(member.getAvatar());
        ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.getNickname());
        ((TextView) view.findViewById(R.id.tv_member_time)).setText(TimeFormatter.formatDate(member.getCreate_time() * 1000L));
        return view;
    }
}
