package com.solmetec.mkz.view.social.corporation.history;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The reply history screen as CommentHistoryPresenter sees it. */
public interface CommentHistoryView extends BaseView {
    <T extends Message> void onResponse(T type);

    <T extends Message> void onError(T type);
}
