/*
 * Manages a club's member list shown in a pull-to-refresh list with pinned section headers and
 * swipe menus. addListeners starts a chain: loadAdmins, then onAdminList builds the section tags
 * from the admin records, and then it requests the first page of ordinary members and, for roles 1
 * and 2, the pending applications. onUserList replaces or appends members in section 3 and works
 * out the next page from the adapter's member count. onApplyList adds applications to section 0.
 * roleInGroup, read from the intent, decides both which swipe actions each row shows and which
 * presenter call each action makes. reloadMembers and onSwitchToMemberRole build a new adapter and
 * restart the chain from loadAdmins.
 */
package com.solmetec.mkz.view.social.corporation.member;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshPinnedSwipeMenuListView;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.widget.pannedlistview.PinnedHeaderSwipeMenuListView;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenu;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuCreator;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuItem;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.CorporationMemberAdapter;
import com.solmetec.mkz.bean.GroupMemberBean;
import com.solmetec.mkz.bean.MemberGroupTagBean;
import com.solmetec.mkz.presenter.CorporationMemberPresenter;
import com.solmetec.mkz.protobuf.ForumApply;
import com.solmetec.mkz.protobuf.ForumMember;
import com.solmetec.mkz.tinker.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团成员管理界面
 */

public class CorporationMemberActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, CorporationMemberView {

    /**
     * The pinned swipe-menu list sits inside this wrapper and is reached through
     * getRefreshableView for menu setup.
     */
    private PullToRefreshPinnedSwipeMenuListView memberListView;
    /**
     * This adapter is replaced in reloadMembers and onSwitchToMemberRole. The menu click listener
     * reads the field at click time, so it always acts on the current adapter.
     */
    private CorporationMemberAdapter adapter;
    private ImageView backButton;
    private int groupId = -1;
    /**
     * This is the next page of ordinary members to request. onUserList recomputes it instead of
     * adding one.
     */
    private int page = 1;
    /**
     * This size is sent to the presenter, while onUserList divides by a literal 10f to work out
     * the page. The two values must match or the page number drifts.
     */
    private int pageSize = 10;
    /**
     * 1 and 2 are the roles the code marks as leader and admin, and onSwitchToMemberRole sets 3.
     * The value stays -1 if the extra cannot be parsed, and then no swipe menu items are built.
     */
    private int roleInGroup = -1;
    /**
     * This is the current user's uid. It is given to the adapter and sent as the acting user in
     * every presenter action.
     */
    private int userId = -1;

    //    追加成员
    private void appendMembers(List<ForumMember.UserListRecord> list) {
        // Each record is copied field by field into a GroupMemberBean, keeping its own role. The
        // batch is then added to section 3 without clearing, so later pages stack below earlier
        // ones.
        List<GroupMemberBean> members = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupMemberBean memberBean = new GroupMemberBean();
            memberBean.setUid(list.get(i).getUid());
            memberBean.setNickname(list.get(i).getNickname());
            memberBean.setAvatar(list.get(i).getAvatar());
            memberBean.setCreate_time(list.get(i).getCreateTime());
            memberBean.setRole(list.get(i).getRole());
            members.add(memberBean);
        }
        // The key 3 is the role of the ordinary-member tag built in showGroupedMembers.
        adapter.addMembers(3, members);
    }

    //    重置成员
    private void replaceMembers(List<ForumMember.UserListRecord> list) {
        List<GroupMemberBean> members = new ArrayList<>();
        // Clearing before adding makes a page-1 response replace whatever rows were shown before,
        // for example after a reload.
        adapter.clearMembers();
        for (int i = 0; i < list.size(); i++) {
            GroupMemberBean memberBean = new GroupMemberBean();
            memberBean.setUid(list.get(i).getUid());
            memberBean.setNickname(list.get(i).getNickname());
            memberBean.setAvatar(list.get(i).getAvatar());
            memberBean.setCreate_time(list.get(i).getCreateTime());
            memberBean.setRole(list.get(i).getRole());
            members.add(memberBean);
        }
        adapter.addMembers(3, members);
    }

    /**
     * Admin records are split by role into sections. Then the tags are installed and the member
     * and application requests go out, so this method drives the second step of the loading chain.
     */
    private void showGroupedMembers(List<ForumMember.AdminListRecord> list) {
        List<MemberGroupTagBean> tagList = new ArrayList<>();
        List<GroupMemberBean> leaderList = new ArrayList<>();
        List<GroupMemberBean> managerList = new ArrayList<>();
        List<GroupMemberBean> memberList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Only role 1 goes to the leader section. Every other role value in the admin list
            // goes to the manager section.
            if (list.get(i).getRole() == 1) {
                GroupMemberBean member = new GroupMemberBean();
                member.setUid(list.get(i).getUid());
                member.setNickname(list.get(i).getNickname());
                member.setAvatar(list.get(i).getAvatar());
                member.setCreate_time(list.get(i).getCreateTime());
                member.setRole(list.get(i).getRole());
                leaderList.add(member);
            } else {
                GroupMemberBean member = new GroupMemberBean();
                member.setUid(list.get(i).getUid());
                member.setNickname(list.get(i).getNickname());
                member.setAvatar(list.get(i).getAvatar());
                member.setCreate_time(list.get(i).getCreateTime());
                member.setRole(list.get(i).getRole());
                managerList.add(member);
            }
        }

        // The application section is added only for roles 1 and 2. It starts empty with a count of
        // "0", and onApplyList fills it later through key 0.
        if (roleInGroup == 1 || roleInGroup == 2) {
            MemberGroupTagBean applyTag = new MemberGroupTagBean();
            applyTag.setChilds(new ArrayList<GroupMemberBean>());
            applyTag.setRole(0);
            applyTag.setGroupName("成员申请");
            applyTag.setNums("" + 0);
            tagList.add(applyTag);
        }

        // The tags are added in a fixed order: the optional applications section, then roles 1, 2
        // and 3. Their role keys are the keys later used by addMembers.
        MemberGroupTagBean memberTag1 = new MemberGroupTagBean();
        memberTag1.setChilds(leaderList);
        memberTag1.setRole(1);
        memberTag1.setGroupName("社长");
        memberTag1.setNums("" + leaderList.size());
        tagList.add(memberTag1);
        MemberGroupTagBean memberTag2 = new MemberGroupTagBean();
        memberTag2.setChilds(managerList);
        memberTag2.setRole(2);
        memberTag2.setGroupName("管理员");
        memberTag2.setNums("" + managerList.size());
        tagList.add(memberTag2);
        MemberGroupTagBean memberTag3 = new MemberGroupTagBean();
        // Ordinary members reach this role-3 section later through addMembers(3, ...) in
        // onUserList.
        memberTag3.setChilds(memberList);
        memberTag3.setRole(3);
        memberTag3.setGroupName("成员");
        memberTag3.setNums("" + memberList.size());
        tagList.add(memberTag3);

        // The tags are set before the member and application requests go out, so the sections
        // their responses add to already exist.
        adapter.setGroupTags(tagList);
        ((CorporationMemberPresenter) getPresenter()).loadMembers(groupId, page, pageSize);
        // Applications are only requested by leaders and admins, and always for page 1.
        if (roleInGroup == 1 || roleInGroup == 2) {
            ((CorporationMemberPresenter) getPresenter()).loadApplies(groupId, 1);
        }
    }

    protected CorporationMemberPresenter newPresenter() {
        return new CorporationMemberPresenter();
    }

    /**
     * Building a new adapter drops all sections and rows. page goes back to 1 so the next member
     * response replaces rather than appends, and loadAdmins restarts the whole chain.
     */
    @Override
    public <T extends Message> void reloadMembers(int x) {
        adapter = new CorporationMemberAdapter(this, (CorporationMemberPresenter)
                getPresenter(), userId);
        memberListView.setAdapter(adapter);
        page = 1;
        ((CorporationMemberPresenter) getPresenter()).loadAdmins(groupId);
    }

    /**
     * Only an AdminListResponse moves the chain forward. Any other message type is ignored, and
     * members are then never requested.
     */
    @Override
    public <T extends Message> void onAdminList(T type) {
        if (type instanceof ForumMember.AdminListResponse) {
            ForumMember.AdminListResponse response = (ForumMember.AdminListResponse) type;
            showGroupedMembers(response.getRecordList());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    /**
     * This is the first request of the chain, and it uses the groupId parsed in findViews.
     */
    @Override
    public void addListeners() {
        memberListView.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        ((CorporationMemberPresenter) getPresenter()).loadAdmins(groupId);
    }

    /**
     * A UserListResponse fills section 3. Page 1 replaces the rows and any later page appends
     * them.
     */
    @Override
    public <T extends Message> void onUserList(T type) {
        if (type instanceof ForumMember.UserListResponse) {
            ForumMember.UserListResponse response = (ForumMember.UserListResponse) type;
            if (page == 1) {
                replaceMembers(response.getRecordList());
            } else {
                appendMembers(response.getRecordList());
            }
            // The next page comes from how many members the adapter holds. For example, 20 members
            // give ceil(2.0) + 1 = 3, and 0 members give 1, so an empty result asks for page 1
            // again.
            page = (int) (Math.ceil(adapter.getMemberCount() / 10f) + 1);
            if (adapter != null) {
                // The server's total is passed to the adapter after the rows are added.
                adapter.setTotal(response.getTotal());
            }
        }
        // The refresh indicator is stopped for any message type, not only a UserListResponse.
        memberListView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        ((CorporationMemberPresenter) getPresenter()).loadMembers(groupId, page, pageSize);
    }

    /**
     * Only the spinner is stopped. page is unchanged, so the next pull-up retries the same page.
     */
    @Override
    public <T extends Message> void onFailure(T type) {
        memberListView.onRefreshComplete();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Each application record becomes a GroupMemberBean that carries its applyId. The batch goes
     * into section 0, the applications tag, which exists only for roles 1 and 2, the same roles
     * that request applications.
     */
    @Override
    public <T extends Message> void onApplyList(T type) {
        if (type instanceof ForumApply.GroupResponse) {
            ForumApply.GroupResponse groupResponse = (ForumApply.GroupResponse) type;
            List<GroupMemberBean> beanList = new ArrayList<>();
            for (ForumApply.GroupRecord record : groupResponse.getRecordList()) {
                GroupMemberBean beanMember = new GroupMemberBean();
                beanMember.setUid(record.getUid());
                beanMember.setNickname(record.getNickname());
                beanMember.setAvatar(record.getAvatar());
                beanMember.setCreate_time(record.getCreateTime());
                // Role 0 marks the row as an application, matching the applications tag and the
                // view-type 0 swipe actions that use applyId.
                beanMember.setRole(0);
                beanMember.setApplyId(record.getApplyId());
                beanList.add(beanMember);
            }
            adapter.addMembers(0, beanList);
        }
    }

    /**
     * After the role is switched to 3, the creator adds no swipe items, because it only has cases
     * for 1 and 2. The rebuilt sections also leave out the applications tag. The adapter reset and
     * reload then match reloadMembers.
     */
    @Override
    public <T extends Message> void onSwitchToMemberRole(T type) {
        roleInGroup = 3;
        adapter = new CorporationMemberAdapter(this, (CorporationMemberPresenter)
                getPresenter(), userId);
        memberListView.setAdapter(adapter);
        page = 1;
        ((CorporationMemberPresenter) getPresenter()).loadAdmins(groupId);
    }

    @Override
    public void findViews(Bundle bundle) {
        try {
            // The values are parsed in order: role, then group, then user. A failure at any step
            // leaves the later ones at -1, so a missing "roleInGroup" also leaves groupId at -1.
            roleInGroup = Integer.parseInt(getIntent().getExtras().getString("roleInGroup"));
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
            userId = UserManager.getInstance().getMemberBean().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        memberListView = (PullToRefreshPinnedSwipeMenuListView) findViewById(R.id.pinnedListView);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_corporation_member;
    }

    @Override
    public void init() {
        // Only pulling from the end is enabled, so further member pages load by pulling up at the
        // bottom.
        memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new CorporationMemberAdapter(this, (CorporationMemberPresenter)
                getPresenter(), userId);
        ((PinnedHeaderSwipeMenuListView) memberListView.getRefreshableView()).setAdapter(adapter);
        // Swipe items are chosen first by the viewer's roleInGroup and then by the row's view
        // type. The order in which items are added sets the index the click listener receives, so
        // the two switches must stay in step.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (roleInGroup) {
                    case 1:    // 社长
                        // A leader sees allow and reject on applications, cancel-admin, transfer
                        // and delete on admins, and appoint and delete on ordinary members, all
                        // 85dp wide.
                        switch (menu.getViewType()) {
                            case 0:    // 成员申请
                                SwipeMenuItem item6 = new SwipeMenuItem(getApplicationContext());
                                item6.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item6.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item6.setTitle("允许");
                                item6.setTitleSize(14);
                                item6.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item6);
                                SwipeMenuItem item7 = new SwipeMenuItem(getApplicationContext());
                                item7.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item7.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item7.setTitle("拒绝");
                                item7.setTitleSize(14);
                                item7.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item7);
                                break;
                            case 2:    // 管理员
                                // The items here are added in index order 0, 1, 2, and the
                                // view-type 2 branch of the click listener relies on that order.
                                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                                item1.setBackground(new ColorDrawable(Color.rgb(0xC6, 0xC6, 0xC6)));
                                item1.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item1.setTitle("取消管理员");
                                item1.setTitleSize(14);
                                item1.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item1);
                                SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                                item2.setBackground(new ColorDrawable(Color.rgb(0xF4, 0xae, 0x59)));
                                item2.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item2.setTitle("转让社团");
                                item2.setTitleSize(14);
                                item2.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item2);
                                SwipeMenuItem item3 = new SwipeMenuItem(getApplicationContext());
                                item3.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item3.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item3.setTitle("删除成员");
                                item3.setTitleSize(14);
                                item3.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item3);
                                break;
                            case 3:    // 成员
                                SwipeMenuItem item4 = new SwipeMenuItem(getApplicationContext());
                                item4.setBackground(new ColorDrawable(Color.rgb(0x9F, 0xAF, 0xDD)));
                                item4.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item4.setTitle("任命管理员");
                                item4.setTitleSize(14);
                                item4.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item4);
                                SwipeMenuItem item5 = new SwipeMenuItem(getApplicationContext());
                                item5.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item5.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 85));
                                item5.setTitle("删除成员");
                                item5.setTitleSize(14);
                                item5.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item5);
                                break;
                        }
                        break;
                    case 2:    // 管理员
                        // An admin uses 75dp items and has no case for view type 2, so admin rows
                        // show no menu to another admin.
                        switch (menu.getViewType()) {
                            case 0:    // 成员申请
                                SwipeMenuItem item5 = new SwipeMenuItem(getApplicationContext());
                                item5.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item5.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 75));
                                item5.setTitle("允许");
                                item5.setTitleSize(14);
                                item5.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item5);
                                SwipeMenuItem item6 = new SwipeMenuItem(getApplicationContext());
                                item6.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item6.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 75));
                                item6.setTitle("拒绝");
                                item6.setTitleSize(14);
                                item6.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item6);
                                break;
                            case 3:    // 成员
                                SwipeMenuItem item7 = new SwipeMenuItem(getApplicationContext());
                                item7.setBackground(new ColorDrawable(Color.rgb(0xEC, 0x64, 0x5C)));
                                item7.setWidth(DisplayUtils.dpToPx(CorporationMemberActivity.this, 75));
                                item7.setTitle("删除成员");
                                item7.setTitleSize(14);
                                item7.setTitleColor(Color.WHITE);
                                menu.addMenuItem(item7);
                                break;
                        }
                        break;
                }
            }
        };
        ((PinnedHeaderSwipeMenuListView) memberListView.getRefreshableView()).setOnMenuItemClickListener(new SwipeMenuListView
                .OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu item, int
                    index) {
                // Rows that are not GroupMemberBean, such as section entries, are skipped and no
                // action is taken.
                GroupMemberBean member = null;
                if (adapter.getItem(position) instanceof GroupMemberBean) {
                    member = (GroupMemberBean) adapter.getItem(position);
                }
                if (member != null) {
                    // The else branch serves role 2, since the creator adds no items for any role
                    // other than 1 or 2.
                    if (roleInGroup == 1) {
                        switch (item.getViewType()) {
                            case 0:
                                // Application actions send the applyId rather than the member's
                                // uid, and they do not send groupId.
                                if (index == 0) {       // 允许
                                    ((CorporationMemberPresenter) getPresenter()).acceptApply(userId,
                                            member.getApplyId());
                                } else {                // 拒绝
                                    ((CorporationMemberPresenter) getPresenter()).rejectApply(userId,
                                            member.getApplyId());
                                }
                                break;
                            case 2:
                                if (index == 0) {       // 取消管理员
                                    ((CorporationMemberPresenter) getPresenter()).cancelManager(userId, member.getUid(), groupId);
                                    // The adapter is changed right after the request is issued, so
                                    // the row updates locally at once. Transfer and appoint change
                                    // nothing locally.
                                    adapter.demoteManager(member);
                                } else if (index == 1) {    // 转让社团
                                    ((CorporationMemberPresenter) getPresenter()).transferGroup(userId, member.getUid(), groupId);
                                } else {    // 删除成员
                                    ((CorporationMemberPresenter) getPresenter()).deleteMember(userId, member.getUid(), groupId);
                                    adapter.removeMember(member);
                                }
                                break;
                            case 3:
                                if (index == 0) {       // 任命管理员
                                    ((CorporationMemberPresenter) getPresenter()).appointManager(userId, member.getUid(), groupId);
                                } else {                // 删除成员
                                    ((CorporationMemberPresenter) getPresenter()).deleteMember(userId, member.getUid(), groupId);
                                    adapter.removeMember(member);
                                }
                                break;
                        }
                    } else {
                        switch (item.getViewType()) {
                            case 0:
                                if (index == 0) {       // 允许
                                    ((CorporationMemberPresenter) getPresenter()).acceptApply(userId,
                                            member.getApplyId());
                                } else {                // 拒绝
                                    ((CorporationMemberPresenter) getPresenter()).rejectApply(userId,
                                            member.getApplyId());
                                }
                                break;
                            // For an admin, view type 3 has a single delete item, so any index on
                            // it means delete.
                            case 3:    // 删除成员
                                ((CorporationMemberPresenter) getPresenter()).deleteMember(userId, member.getUid(), groupId);
                                adapter.removeMember(member);
                                break;
                        }
                    }
                }
                return false;
            }
        });

        ((PinnedHeaderSwipeMenuListView) memberListView.getRefreshableView()).setMenuCreator(creator);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that uses this activity as its click listener, and it
        // was registered in addListeners.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
