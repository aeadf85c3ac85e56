/*
 * Asks the server for one club's information by its id alone and passes the unpacked answer to the
 * introduction view; a refused request only shows the server's status text.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.introduce.CorporationIntroduceView;

/** A club's information for its introduction page. */
public class CorporationIntroducePresenter extends BasePresenter<CorporationIntroduceView> {

    public void loadGroupInfo(int groupId) {
        // Reuses the group page's info command number but, unlike GroupPresenter.loadGroupInfo,
        // sets no uid on the request.
        CommandAnswer.send(GroupPresenter.COMMAND_GROUP_INFO, ForumGroup.InfoRequest.newBuilder().setGroupId(groupId).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onResponse(unpack(answer, ForumGroup.InfoResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                    }
                });
    }
}
