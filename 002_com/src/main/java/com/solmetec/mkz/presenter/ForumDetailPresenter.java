/*
 * Sends every request of a post's detail screen and keeps one piece of state: the comments loaded
 * so far, which replyComment and deleteComment read by row to find a comment id. loadComments must
 * therefore run before any row is used; page 1 starts the list over and later pages append to it.
 * Most refusals only show the server's text, while comment-list and like refusals go to the view
 * instead.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.forum.ForumDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's detail and its comments, ten a page: like, delete, comment and reply. The screen names a
 * comment by its row, so the comments loaded so far are kept here in the screen's order.
 */
public class ForumDetailPresenter extends BasePresenter<ForumDetailView> {
    static final int COMMAND_DETAIL = 3101;
    static final int COMMAND_COMMENTS = 3102;
    static final int COMMAND_COMMENT = 3103;
    static final int COMMAND_LIKE = 3104;
    static final int COMMAND_DELETE_POST = 3105;
    static final int COMMAND_DELETE_COMMENT = 3106;
    /**
     * Comments are requested ten at a time; the post list in GroupPresenter uses twenty.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Only loadComments changes this list; a comment added or deleted through this presenter
     * leaves it as it was.
     */
    private final List<ForumComment.Record> comments = new ArrayList<>();

    public void loadDetail(int groupId, int postId) {
        CommandAnswer.send(COMMAND_DETAIL, ForumPosts.DetailRequest.newBuilder().setGroupId(groupId).setPostId(postId).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onDetailLoaded(unpack(answer, ForumPosts.DetailResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                    }
                });
    }

    public void loadComments(int groupId, int postId, final int page) {
        CommandAnswer.send(COMMAND_COMMENTS, ForumComment.ListsRequest.newBuilder().setGroupId(groupId).setPostId(postId)
                .setPage(page).setPageSize(PAGE_SIZE).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                ForumComment.ListsResponse response = unpack(answer, ForumComment.ListsResponse.class);
                // Page 1 replaces the kept comments, so a refresh does not duplicate rows; any
                // other page is appended. Example: pages 1 and 2 with ten records each leave
                // twenty rows, and loading page 1 again leaves ten.
                if (page == 1) {
                    comments.clear();
                }
                // The records are stored before the view is told, so any row the view shows is
                // already in the list when the view names it.
                comments.addAll(response.getRecordList());
                getView().onCommentListLoaded(response);
            }

            @Override
            void failed(Service.Command answer) {
                getView().onCommentListFailed(answer);
            }
        });
    }

    public void addComment(int uid, int groupId, int postId, String content, String image) {
        // A parent id of 0 marks a top-level comment; sendComment uses the same value to choose
        // the success callback.
        sendComment(uid, groupId, postId, 0, content, image);
    }

    /** position: the row of the comment replied to. */
    public void replyComment(int uid, int groupId, int postId, int position, String content, String image) {
        // The row must be one already loaded; an index past the kept list throws from List.get
        // before anything is sent.
        sendComment(uid, groupId, postId, comments.get(position).getCommentId(), content, image);
    }

    private void sendComment(int uid, int groupId, int postId, final int parentId, String content, String image) {
        CommandAnswer.send(COMMAND_COMMENT, ForumComment.AddRequest.newBuilder().setUid(uid).setGroupId(groupId).setPostId(postId)
                .setParentId(parentId).setContent(content).setImage(image).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                ForumComment.AddResponse response = unpack(answer, ForumComment.AddResponse.class);
                // parentId is final so the anonymous answer can read it; 0 means the comment went
                // on the post, and any other id means a reply.
                if (parentId == 0) {
                    getView().onCommentSuccess(response);
                } else {
                    getView().onSubCommentSuccess(response);
                }
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }

    public void likePost(int groupId, int postId) {
        // Status 1 likes the post and 0 takes the like back.
        like(groupId, postId, 1);
    }

    public void unlikePost(int groupId, int postId) {
        like(groupId, postId, 0);
    }

    private void like(int groupId, int postId, int status) {
        CommandAnswer.send(COMMAND_LIKE, ForumPosts.LikeRequest.newBuilder().setGroupId(groupId).setPostId(postId).setStatus(status).build(),
                new CommandAnswer(this) {
                    // A successful like changes nothing here; only a refusal reaches the view.
                    @Override
                    void ok(Service.Command answer) {
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().onLikeFailed(answer);
                    }
                });
    }

    public void deletePost(int uid, int groupId, int postId) {
        CommandAnswer.send(COMMAND_DELETE_POST, ForumPosts.DeleteRequest.newBuilder().setUid(uid).setGroupId(groupId).setPostId(postId).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onPostDeleted(unpack(answer, ForumPosts.DeleteResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                    }
                });
    }

    /** position: the row of the comment to delete. */
    public void deleteComment(int uid, int groupId, int postId, int position) {
        CommandAnswer.send(COMMAND_DELETE_COMMENT, ForumComment.DeleteRequest.newBuilder().setUid(uid).setGroupId(groupId).setPostId(postId)
                .setCommentId(comments.get(position).getCommentId()).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onCommentDeleted(unpack(answer, ForumComment.DeleteResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }
}
