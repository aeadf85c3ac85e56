package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ForumUser;
import com.solmetec.mkz.view.mine.list.PostsListView;

/**
 * The posts a user wrote, newest first, a page at a time (page size 0: the server's default).
 */
public class PostsListPresenter extends ListDataPresenter<PostsListView> {
    static final int COMMAND_POSTS = 1403;

    public void loadPosts(int uid, int pageSize, int page) {
        send(COMMAND_POSTS, ForumUser.PostsListCall.newBuilder().setUid(uid).setPageSize(pageSize).setPage(page).build(),
                ForumUser.PostsListResponse.class);
    }
}
