package com.solmetec.mkz.view.mine.list;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * A list screen of the member's own things: onSuccess gets a page's answer, onError the failed answer
 * (null when the server was not reached).
 */
public interface ListDataView extends BaseView {
    <T extends Message> void onSuccess(T object);

    <T extends Message> void onError(T message);
}
