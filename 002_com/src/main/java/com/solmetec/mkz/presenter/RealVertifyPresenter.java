/*
 * Sends a verification request built from the signed-in member's uid and the given name and ID
 * number as command 1201 through CommandAnswer. The view gets the unpacked VerifyAddResponse on ok
 * and the raw answer on failed. A transport error also reaches the view's failure callback, with
 * null in place of an answer, but only while a view is attached.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.Setttings.VertifyView;

/**
 * Submits the signed-in member's real name and ID number for verification.
 */
public class RealVertifyPresenter extends BasePresenter<VertifyView> {
    static final int COMMAND_VERIFY = 1201;

    public void submitVertify(String name, String idNumber) {
        MemberBean member = UserManager.getInstance().getMemberBean();
        // With nobody signed in the uid sent is 0, so the request is still built instead of
        // failing on a null member.
        UserMember.VerifyAddCall call = UserMember.VerifyAddCall.newBuilder().setUid(member == null ? 0 : member.getUid())
                .setRealname(name).setIdNumber(idNumber).build();
        CommandAnswer.send(COMMAND_VERIFY, call, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().vertify(unpack(answer, UserMember.VerifyAddResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                getView().vertifyFailed(answer);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, and the null check skips the failure callback once
                // no view is attached.
                super.onError(e);
                if (getView() != null) {
                    getView().vertifyFailed(null);
                }
            }
        });
    }
}
