/*
 * Builds one feedback call from the signed-in member's uid and the given title, text and image
 * list, sends it, and reports the outcome to the feedback view. Success hands over the unpacked
 * response; a refusal passes the answer and an onError call passes null, both through the same
 * failure callback.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserFeedback;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.Setttings.FeedBackView;

/**
 * Sends the member's feedback (image: the uploaded pictures' addresses joined by ","); a refusal shows
 * the server's text.
 */
public class FeedbackPresenter extends BasePresenter<FeedBackView> {
    static final int COMMAND_FEEDBACK = 1303;

    public void submitFeedback(String title, String content, String image) {
        MemberBean member = UserManager.getInstance().getMemberBean();
        // With no member signed in, the uid is sent as 0 instead of failing on null.
        UserFeedback.FeedbackCall call = UserFeedback.FeedbackCall.newBuilder().setUid(member == null ? 0 : member.getUid())
                .setTitle(title).setContent(content).setImage(image).build();
        CommandAnswer.send(COMMAND_FEEDBACK, call, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().feedback(unpack(answer, UserFeedback.FeedbackResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                getView().feedbackFailed(answer);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view may be detached by the time the error arrives, hence the null check.
                if (getView() != null) {
                    getView().feedbackFailed(null);
                }
            }
        });
    }
}
