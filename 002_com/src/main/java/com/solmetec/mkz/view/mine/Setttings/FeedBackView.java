/*
 * Callbacks through which the presenter reports whether a feedback submission succeeded, each with
 * a protobuf reply.
 */
package com.solmetec.mkz.view.mine.Setttings;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

public interface FeedBackView extends BaseView {
    <T extends Message> void feedback(T message);
    <T extends Message> void feedbackFailed(T message);
}
