package com.solmetec.mkz.view.social.corporation.createForum;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The publish-a-post screen as PublishForumPresenter sees it. */
public interface PublishForumView extends BaseView {
    <T extends Message> void onPublishSuccess(T message);

    <T extends Message> void onPublishFailed(T message);
}
