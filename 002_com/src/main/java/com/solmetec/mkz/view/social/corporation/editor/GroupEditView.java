package com.solmetec.mkz.view.social.corporation.editor;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The group editor as GroupEditPresenter sees it. */
public interface GroupEditView extends BaseView {
    <T extends Message> void onSaveSuccess(T data);

    <T extends Message> void onSaveFailed(T data);
}
