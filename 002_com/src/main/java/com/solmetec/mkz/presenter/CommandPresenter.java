package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.category.SearchView;

/**
 * Sends a request of the comic list and search screens and hands the business answer to the
 * screen, or the failed answer (null when the server was not reached) to onFailed.
 */
public abstract class CommandPresenter<V extends SearchView> extends BasePresenter<V> {

    protected void send(int commandType, Message request, final Class<? extends Message> answerType) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onDataLoaded(unpack(answer, answerType));
            }

            @Override
            void failed(Service.Command answer) {
                onFailed(answer);
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    onFailed(null);
                }
            }
        });
    }

    protected void onFailed(Message answer) {
    }
}
