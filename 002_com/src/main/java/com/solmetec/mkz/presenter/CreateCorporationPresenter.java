/*
 * Sends a new club's title and city with the creator's uid, then gives the unpacked CreateResponse
 * to the view; a refusal only shows the server's status text.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.createCor.CreateCorporationView;

/** Creates a club in a city; its creator becomes its leader. */
public class CreateCorporationPresenter extends BasePresenter<CreateCorporationView> {
    static final int COMMAND_CREATE_GROUP = 3203;

    public void createCorporation(int uid, int cityCode, String title) {
        // No check is made here on the title or the city before sending.
        CommandAnswer.send(COMMAND_CREATE_GROUP, ForumGroup.CreateRequest.newBuilder().setUid(uid).setCityCode(cityCode).setTitle(title).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onCorporationCreated(unpack(answer, ForumGroup.CreateResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                    }
                });
    }
}
