/*
 * Builds one publish request from the author's uid, the group and the post's title, text and
 * images, sends it, and passes the unpacked PublishResponse to the view. A refusal both shows the
 * server's status text and passes the answer to onPublishFailed.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.createForum.PublishForumView;

/** Publishes a post (title, text, comma-separated image URLs) in a group. */
public class PublishForumPresenter extends BasePresenter<PublishForumView> {
    static final int COMMAND_PUBLISH = 3107;

    public void publish(int uid, int groupId, String title, String content, String image) {
        CommandAnswer.send(COMMAND_PUBLISH, ForumPosts.PublishRequest.newBuilder().setUid(uid).setGroupId(groupId).setTitle(title)
                .setText(content).setImage(image).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onPublishSuccess(unpack(answer, ForumPosts.PublishResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                getView().onPublishFailed(answer);
            }
        });
    }
}
