package com.solmetec.mkz.view.social.corporation.member;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** A club's members, managers, leader and applications. */
public interface CorporationMemberView extends BaseView {

    /** After a change that moves members between the groups: loads the list again. */
    <T extends Message> void reloadMembers(int x);

    <T extends Message> void onAdminList(T type);

    <T extends Message> void onUserList(T type);

    <T extends Message> void onFailure(T type);

    <T extends Message> void onApplyList(T type);

    /** After the leader handed the group over: the caller is now a plain member. */
    <T extends Message> void onSwitchToMemberRole(T type);
}
