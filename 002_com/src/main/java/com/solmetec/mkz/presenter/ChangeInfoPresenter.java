/*
 * Sends two member requests and passes each unpacked answer to the view: updateInfo() goes to
 * changeInfo and refreshInfo() to getVertifyInfo. Only updateInfo() reports a failing status, as a
 * toast with the server's status text.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.Setttings.ChangeInfoView;

/**
 * The profile screens' requests: a change of the member's fields, data being the JSON of the changed
 * ones (e.g. {"nickname":"..."}), answered with an UpdateResponse; and the member's real-name
 * verification, answered with a VerifyInfoResponse.
 */
public class ChangeInfoPresenter extends BasePresenter<ChangeInfoView> {
    static final int COMMAND_UPDATE = 1301;
    static final int COMMAND_VERIFY_INFO = 1302;

    public void updateInfo(int uid, String data) {
        CommandAnswer.send(COMMAND_UPDATE, UserMember.UpdateCall.newBuilder().setUid(uid).setData(data).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().changeInfo(unpack(answer, UserMember.UpdateResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }

    public void refreshInfo() {
        MemberBean member = UserManager.getInstance().getMemberBean();
        // With no signed-in member the request carries uid 0.
        UserMember.VerifyInfoCall call = UserMember.VerifyInfoCall.newBuilder().setUid(member == null ? 0 : member.getUid()).build();
        CommandAnswer.send(COMMAND_VERIFY_INFO, call, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().getVertifyInfo(unpack(answer, UserMember.VerifyInfoResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
            }
        });
    }
}
