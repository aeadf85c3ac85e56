package com.solmetec.mkz.view.social.corporation.more;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The popular posts screen as AllianceForumsPresenter sees it. */
public interface AllianceForumsView extends BaseView {
    <T extends Message> void onDataLoaded(T data);

    <T extends Message> void onDataError(T errorData);
}
