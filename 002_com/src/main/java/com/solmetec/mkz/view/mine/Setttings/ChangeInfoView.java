/*
 * Callbacks the presenter makes to the profile-edit screen, each carrying a protobuf reply.
 */
package com.solmetec.mkz.view.mine.Setttings;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

public interface ChangeInfoView extends BaseView {
    <T extends Message> void getVertifyInfo(T message);
    <T extends Message> void changeInfo(T message);
}
