package com.solmetec.mkz.view.social.corporation;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** One club: its information, managers, the caller's role and its posts. */
public interface CorporationView extends BaseView {

    /** The group's InfoResponse, or the failed answer. */
    <T extends Message> void showGroupInfo(T response);

    /** After the caller left the group: asks for the caller's role again. */
    <T extends Message> void reloadUserInfo(T loadedInfo);

    <T extends Message> void onJoinGroupSuccess(T member);

    <T extends Message> void onPostsLoaded(T response);

    <T extends Message> void onPostsFailed(T errorMsg);

    <T extends Message> void onAdminListLoaded(T response);

    <T extends Message> void onUserRoleLoaded(T response);
}
