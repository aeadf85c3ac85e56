/*
 * Requests one page of replies to a comment of a group post and passes the unpacked
 * ReplyListResponse to onResponse; a failing answer goes to onError as the raw command.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.history.CommentHistoryView;

/** The replies to one comment of a post, ten a page. */
public class CommentHistoryPresenter extends BasePresenter<CommentHistoryView> {
    static final int COMMAND_REPLIES = 3109;

    public void loadReplyList(int groupId, int postId, int commentId, int page) {
        CommandAnswer.send(COMMAND_REPLIES, ForumComment.ReplyListRequest.newBuilder().setGroupId(groupId).setPostId(postId)
                .setCommentId(commentId).setPage(page).setPageSize(ForumDetailPresenter.PAGE_SIZE).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onResponse(unpack(answer, ForumComment.ReplyListResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                getView().onError(answer);
            }
        });
    }
}
