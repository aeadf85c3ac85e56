/*
 * Bridges the presenters to AppStatsManager. send() builds a Command from the command type and
 * request and registers the CommandAnswer as its callback. When the answer arrives, onResult
 * checks that the presenter still has a view, then dispatches on the status code. unpack() gives
 * subclasses the typed business message.
 */
package com.solmetec.mkz.presenter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.CommandBuildManager;
import com.solmetec.mkz.protobuf.Service;

/**
 * Sends one request of the older screens' presenters and hands its answer to ok() or, with a
 * failing status, to failed(); nothing reaches a screen that has closed meanwhile. No connection
 * shows a toast.
 */
abstract class CommandAnswer implements AppStatsManager.Callback {
    /**
     * Consulted on every result; getView() returns null once the screen is detached.
     */
    private final BasePresenter<?> presenter;

    CommandAnswer(BasePresenter<?> presenter) {
        this.presenter = presenter;
    }

    static void send(int commandType, Message request, CommandAnswer answer) {
        // The command's identify is set inside CommandBuildManager's builder; AppStatsManager keys
        // the answer routing on it.
        Service.Command command = CommandBuildManager.get().startBuild().setCommandType(commandType).setClientMessage(request).build();
        AppStatsManager.getInstance().send(command, answer);
    }

    static <T extends Message> T unpack(Service.Command answer, Class<T> type) {
        try {
            return answer.getServerMessage().getBusinessMessage().unpack(type);
        } catch (InvalidProtocolBufferException e) {
            // A malformed or mismatched business message becomes an unchecked exception, thrown
            // inside the ok() handler that called unpack.
            throw new IllegalStateException(e);
        }
    }

    abstract void ok(Service.Command answer);

    abstract void failed(Service.Command answer);

    @Override
    public void onResult(Service.Command answer) {
        // A detached view drops the answer, so ok() and failed() may always assume a view.
        if (presenter.getView() == null) {
            return;
        }
        // Status code 0 means success; any other code goes to failed().
        if (answer.getServerMessage().getStatus().getCode() == 0) {
            ok(answer);
        } else {
            failed(answer);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts, missing server addresses and send errors all end here; the toast appears only
        // while the screen is attached.
        if (presenter.getView() != null) {
            ToastUtils.show("网络连接失败");
        }
    }
}
