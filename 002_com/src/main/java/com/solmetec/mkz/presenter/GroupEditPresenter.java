/*
 * Sends one update of a group, carrying the editor's uid and the changed fields as text, and
 * passes the unpacked UpdateResponse to the view. A refusal both shows the server's status text
 * and hands the answer to onSaveFailed.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.editor.GroupEditView;

/** Saves the leader's edit of a group; data is the JSON of the changed fields. */
public class GroupEditPresenter extends BasePresenter<GroupEditView> {
    static final int COMMAND_UPDATE_GROUP = 3108;

    public void updateGroup(int uid, int groupId, String data) {
        // The data string is sent unchanged; nothing here parses or checks it.
        CommandAnswer.send(COMMAND_UPDATE_GROUP, ForumGroup.UpdateRequest.newBuilder().setUid(uid).setGroupId(groupId).setData(data).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onSaveSuccess(unpack(answer, ForumGroup.UpdateResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                        getView().onSaveFailed(answer);
                    }
                });
    }
}
