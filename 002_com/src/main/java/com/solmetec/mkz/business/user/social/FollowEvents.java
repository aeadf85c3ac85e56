/*
 * Broadcasts follow and unfollow changes across the app. notifyFollowChanged moves the signed-in
 * user's follow count up or down by one, based on the follower's flag, and then publishes the
 * follower. updateFollowState first builds a follower from a uid and a flag. Subscribers get only
 * the changes emitted after they subscribe.
 */
package com.solmetec.mkz.business.user.social;

import rx.subjects.PublishSubject;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.mkz.business.user.UserManager;

import rx.Observable;

/**
 *  关注/取消关注
 */

public final class FollowEvents {

    private static final PublishSubject<UserFollower> followSubject = PublishSubject.create();

    public static void notifyFollowChanged(UserFollower follower) {
        UserManager userManager = UserManager.getInstance();
        int count = userManager.getRelationInfo().getFollowCount();
        if (follower.isFollow()) {
            count++;
        }else{
            count--;
        }
        // The count is written back before onNext, so a subscriber that reads it sees the new
        // value.
        userManager.getRelationInfo().setFollowCount(count);
        followSubject.onNext(follower);
    }

    public static void updateFollowState(String userId, boolean isFollowed) {
        UserFollower follower = new UserFollower();
        follower.setUid(userId);
        follower.setIsFollow(isFollowed);
        notifyFollowChanged(follower);
    }

    public static Observable<UserFollower> observeFollowChanges() {
        return followSubject;
    }
}
