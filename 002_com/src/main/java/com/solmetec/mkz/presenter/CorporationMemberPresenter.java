/*
 * Builds the member-management requests for one club and sends each of them through the private
 * send, whose success handler picks the view callback by the type of the unpacked answer. Role
 * changes go through setRole with a role number (1 leader, 2 manager, 3 member), and answers to
 * applications go through audit with 1 to accept or 2 to reject. Each failure shows the server's
 * text; only a failed member-list request also reaches the view.
 */
package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumApply;
import com.solmetec.mkz.protobuf.ForumMember;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.member.CorporationMemberView;

/**
 * A club's members and applications, and the leader's and managers' changes to them. Removing a
 * member or taking a manager back is shown by the screen at once; appointing a manager and
 * answering an application load the list again once the server has done it.
 */
public class CorporationMemberPresenter extends BasePresenter<CorporationMemberView> {
    static final int COMMAND_MEMBERS = 3211;
    static final int COMMAND_APPLIES = 3212;
    static final int COMMAND_SET_ROLE = 3213;
    static final int COMMAND_DELETE_MEMBER = 3214;
    static final int COMMAND_AUDIT_APPLY = 3215;
    /**
     * Role numbers sent in RoleRequest and compared with RoleResponse.getRole in send.
     */
    private static final int ROLE_LEADER = 1;
    private static final int ROLE_MANAGER = 2;
    private static final int ROLE_MEMBER = 3;

    public void loadAdmins(int groupId) {
        // Uses the group page's admin-list command, so the answer unpacks as AdminListResponse and
        // goes to onAdminList.
        send(GroupPresenter.COMMAND_ADMIN_LIST, ForumMember.AdminListRequest.newBuilder().setGroupId(groupId).build(), ForumMember.AdminListResponse.class);
    }

    public void loadMembers(int groupId, int page, int pageSize) {
        send(COMMAND_MEMBERS, ForumMember.UserListRequest.newBuilder().setGroupId(groupId).setPage(page).setPageSize(pageSize).build(),
                ForumMember.UserListResponse.class);
    }

    public void loadApplies(int groupId, int page) {
        send(COMMAND_APPLIES, ForumApply.GroupRequest.newBuilder().setGroupId(groupId).setPage(page).build(), ForumApply.GroupResponse.class);
    }

    public void appointManager(int uid, int memberUid, int groupId) {
        setRole(uid, memberUid, groupId, ROLE_MANAGER);
    }

    public void cancelManager(int uid, int memberUid, int groupId) {
        setRole(uid, memberUid, groupId, ROLE_MEMBER);
    }

    /**
     * Handing the club over is a role change to leader; its answer goes to onSwitchToMemberRole in
     * send.
     */
    public void transferGroup(int uid, int memberUid, int groupId) {
        setRole(uid, memberUid, groupId, ROLE_LEADER);
    }

    public void deleteMember(int uid, int memberUid, int groupId) {
        send(COMMAND_DELETE_MEMBER, ForumMember.DeleteRequest.newBuilder().setUid(uid).setMemberUid(memberUid).setGroupId(groupId).build(),
                ForumMember.DeleteResponse.class);
    }

    public void acceptApply(int uid, int applyId) {
        // Status 1 accepts and 2 rejects; either answer makes the view reload its members with 0.
        audit(uid, applyId, 1);
    }

    public void rejectApply(int uid, int applyId) {
        audit(uid, applyId, 2);
    }

    private void setRole(int uid, int memberUid, int groupId, int role) {
        send(COMMAND_SET_ROLE, ForumMember.RoleRequest.newBuilder().setUid(uid).setMemberUid(memberUid).setGroupId(groupId).setRole(role).build(),
                ForumMember.RoleResponse.class);
    }

    private void audit(int uid, int applyId, int status) {
        send(COMMAND_AUDIT_APPLY, ForumApply.AuditRequest.newBuilder().setUid(uid).setApplyId(applyId).setStatus(status).build(),
                ForumApply.AuditResponse.class);
    }

    /**
     * answerType sets the unpack class, and that class alone decides which view callback runs; a
     * DeleteResponse, or a RoleResponse with role 3, matches no branch, so no callback runs.
     * request is final so the anonymous answer can test its type.
     */
    private void send(int commandType, final Message request, final Class<? extends Message> answerType) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                Message message = unpack(answer, answerType);
                if (message instanceof ForumMember.AdminListResponse) {
                    getView().onAdminList(message);
                } else if (message instanceof ForumMember.UserListResponse) {
                    getView().onUserList(message);
                } else if (message instanceof ForumApply.GroupResponse) {
                    getView().onApplyList(message);
                } else if (message instanceof ForumApply.AuditResponse) {
                    // An answered application reloads with 0, and a new manager reloads with the
                    // role value 2, so the two cases pass different arguments to the same call.
                    getView().reloadMembers(0);
                } else if (message instanceof ForumMember.RoleResponse) {
                    // Example: appointing a manager returns role 2 and reloads the list; a
                    // transfer returns 1 and switches the screen to the member role.
                    int role = ((ForumMember.RoleResponse) message).getRole();
                    if (role == ROLE_LEADER) {
                        getView().onSwitchToMemberRole(message);
                    } else if (role == ROLE_MANAGER) {
                        getView().reloadMembers(role);
                    }
                }
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                // Only the member-list request reports a failure to the view; every other failure
                // stops at the toast.
                if (request instanceof ForumMember.UserListRequest) {
                    getView().onFailure(answer);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view is checked because it may be gone by the time the error arrives; as in
                // failed, only the member list is told, and null means no answer came back.
                if (getView() != null && request instanceof ForumMember.UserListRequest) {
                    getView().onFailure(null);
                }
            }
        });
    }
}
