/*
 * Serves one club's page and holds the command numbers that the introduction and member screens
 * also use. Group info and posts have their own handlers, which tell the view on refusal and on
 * error; admins, role, join and exit share the private send, which picks the view callback by the
 * answer's type.
 */
package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.ForumMember;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.CorporationView;

/** One club's page: its information, managers, posts, the caller's role, joining and leaving. */
public class GroupPresenter extends BasePresenter<CorporationView> {
    /**
     * COMMAND_GROUP_INFO is also sent by CorporationIntroducePresenter and COMMAND_ADMIN_LIST by
     * CorporationMemberPresenter, so these numbers serve all three screens.
     */
    static final int COMMAND_GROUP_INFO = 3205;
    static final int COMMAND_ADMIN_LIST = 3206;
    static final int COMMAND_USER_ROLE = 3207;
    static final int COMMAND_JOIN_GROUP = 3208;
    static final int COMMAND_EXIT_GROUP = 3209;
    static final int COMMAND_GROUP_POSTS = 3210;
    /**
     * Fixed page size of the post list; callers choose only the page.
     */
    private static final int POSTS_PAGE_SIZE = 20;

    public void loadGroupInfo(int groupId, int uid) {
        // Unlike the introduction screen, this request also carries the caller's uid.
        CommandAnswer.send(COMMAND_GROUP_INFO, ForumGroup.InfoRequest.newBuilder().setGroupId(groupId).setUid(uid).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().showGroupInfo(unpack(answer, ForumGroup.InfoResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                        // On a refusal the failed answer goes to showGroupInfo, and on an error
                        // null does, so the view receives the unpacked response, the failed answer
                        // or null.
                        getView().showGroupInfo(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may be detached by the time the error arrives, so it is checked
                        // first.
                        if (getView() != null) getView().showGroupInfo(null);
                    }
                });
    }

    public void loadAdminList(int groupId) {
        send(COMMAND_ADMIN_LIST, ForumMember.AdminListRequest.newBuilder().setGroupId(groupId).build(), ForumMember.AdminListResponse.class);
    }

    public void loadUserInfo(int uid, int groupId) {
        send(COMMAND_USER_ROLE, ForumMember.UserInfoRequest.newBuilder().setUid(uid).setGroupId(groupId).build(), ForumMember.UserInfoResponse.class);
    }

    public void joinGroup(int uid, int groupId) {
        send(COMMAND_JOIN_GROUP, ForumMember.JoinRequest.newBuilder().setUid(uid).setGroupId(groupId).build(), ForumMember.JoinResponse.class);
    }

    public void exitGroup(int uid, int groupId) {
        send(COMMAND_EXIT_GROUP, ForumMember.ExitRequest.newBuilder().setUid(uid).setGroupId(groupId).build(), ForumMember.ExitResponse.class);
    }

    public void loadPosts(int groupId, int page) {
        CommandAnswer.send(COMMAND_GROUP_POSTS, ForumPosts.ListsRequest.newBuilder().setGroupId(groupId).setPage(page).setPageSize(POSTS_PAGE_SIZE).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onPostsLoaded(unpack(answer, ForumPosts.ListsResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().onPostsFailed(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) getView().onPostsFailed(null);
                    }
                });
    }

    /** A joined or left group asks for the caller's role again; a failure shows its text. */
    private void send(int commandType, Message request, final Class<? extends Message> answerType) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                Message message = unpack(answer, answerType);
                if (message instanceof ForumMember.AdminListResponse) {
                    getView().onAdminListLoaded(message);
                } else if (message instanceof ForumMember.UserInfoResponse) {
                    getView().onUserRoleLoaded(message);
                } else if (message instanceof ForumMember.JoinResponse) {
                    // A role of -1 in the answer shows the application-submitted text and any
                    // other role shows the joined-the-club text; in both cases the view is told of
                    // the join and then reloads the caller's role.
                    ToastUtils.show(((ForumMember.JoinResponse) message).getRole() == -1 ? "已提交申请" : "已加入社团");
                    getView().onJoinGroupSuccess(message);
                    getView().reloadUserInfo(message);
                } else {
                    getView().reloadUserInfo(message);
                }
            }

            @Override
            void failed(Service.Command answer) {
                // Failures of these four requests only show the server's text; the view is not
                // told.
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }
}
