package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ForumUser;
import com.solmetec.mkz.view.mine.list.GroupListView;

/**
 * The clubs a user belongs to, a page at a time (page size 0: the server's default).
 */
public class GroupListPresenter extends ListDataPresenter<GroupListView> {
    static final int COMMAND_GROUPS = 1402;

    public void loadGroups(int uid, int pageSize, int page) {
        send(COMMAND_GROUPS, ForumUser.GroupListCall.newBuilder().setUid(uid).setPageSize(pageSize).setPage(page).build(),
                ForumUser.GroupListResponse.class);
    }
}
