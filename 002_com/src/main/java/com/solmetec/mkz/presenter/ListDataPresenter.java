package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.mine.list.ListDataView;

/**
 * Sends a page request of the member's list screens and hands the answer to onSuccess, or the failed
 * answer (null when the server was not reached) to onError.
 */
abstract class ListDataPresenter<V extends ListDataView> extends BasePresenter<V> {

    void send(int commandType, Message request, final Class<? extends Message> answerType) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onSuccess(unpack(answer, answerType));
            }

            @Override
            void failed(Service.Command answer) {
                getView().onError(answer);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onError(null);
                }
            }
        });
    }
}
