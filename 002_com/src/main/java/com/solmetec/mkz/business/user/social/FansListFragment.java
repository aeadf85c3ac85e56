/*
 * Shows a paged list of the fans of the user whose id comes from the "uid" argument. createRequest
 * picks the endpoint by whether that user is the logged-in one and whether credentials exist, and
 * passes the result through FollowerCache. Tapping follow checks login first, then follows, or
 * asks for confirmation before unfollowing. On success the bean, its row and the cache are updated
 * and FollowEvents is notified. On the user's own list, those events refresh rows changed
 * elsewhere, and a user-manager event of type 1 rebuilds the page.
 */
package com.solmetec.mkz.business.user.social;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.business.user.FollowerCache;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.UserHomeActivity;

import rx.Observable;

public class FansListFragment extends BasePageListFragment<UserFollower, UserFollowerListResult, UserFollowerListResult>
        implements FollowListAdapter.FollowActionListener {

    /**
     * Set only from the "uid" argument in onCreate; createRequest dereferences it, so the fragment
     * is expected to be built through newInstance.
     */
    private String userId;

    /**
     * Computed once in onCreate, so a later login or logout does not change it for this instance.
     */
    boolean isSelf = false;


    public static FansListFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        FansListFragment fragment = new FansListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshFollower(UserFollower follower) {
        // The adapter is touched only when the list has items.
        if (!isListEmpty()) {
            FollowListAdapter adapter = (FollowListAdapter) getAdapter();
            adapter.updateFollower(follower);
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);

        // Replaces the base empty view's image, text, text size and colour with this list's own.
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.empty_img);
        imgEmpty.setImageResource(R.drawable.mkz_ic_comic_offline_null);

        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_empty_account_record);
        emptyText.setTextSize(15);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        return emptyView;
    }

    @Override
    protected BaseListAdapter<UserFollower> createAdapter() {
        return new FollowListAdapter(getContext(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
            // TextUtils.equals treats two nulls as equal, so a missing argument with no logged-in
            // uid also yields true.
            isSelf = TextUtils.equals(userId, UserManager.getInstance().getUid());
        }

        if (isSelf) {
            // Only the user's own fans list listens for follow changes. This includes the events
            // this fragment posts itself from follow and unfollow. The subscription ends with the
            // fragment's lifecycle.
            FollowEvents.observeFollowChanges()
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserFollower>() {
                        @Override
                        public void call(UserFollower follower) {
                            refreshFollower(follower);
                        }
                    });
        }

        UserManager.getInstance()
                .getEventSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer type) {
                        // On a type 1 event the adapter is dropped and the page is reloaded
                        // silently. Errors from this subject are ignored.
                        if (type == 1) {
                            setAdapter(null);
                            reloadPageSilently();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Divider drawable at a height of 1 pixel.
        getListView().setDivider(getContext().getResources().getDrawable(R.drawable.mkz_bg_divider1));
        getListView().setDividerHeight(1);
    }

    private void confirmUnfollow(final UserFollower follower) {
        // Unfollow runs only from the confirm button; the null listener means cancelling does
        // nothing.
        DialogUtils.showConfirmDialog(getActivity(), null, getString(R.string.mkz_cancel_follow_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                unfollow(follower);
            }
        }, null);
    }

    @Override
    protected Observable<UserFollowerListResult> createRequest(boolean isRefresh, int location, int offset) {
        // Three routes: viewing one's own fans uses the signed by-uid request wrapped by
        // refreshFollowers. Viewing another user while logged out, with no uid or sign, uses the
        // plain request. Viewing another user while logged in wraps the plain request with
        // mergeFollowers. For example, logged-in uid "42" opening the list of "42" takes the first
        // route.
        String zbToken = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();

        if (userId.equals(zbToken)) {
            Observable<UserFollowerListResult> observable = ComicApiClient.getInstance(getContext()).getFollowerListByUid(userId, sign, location, offset);
            return FollowerCache.getInstance().refreshFollowers(observable, getContext());
        } else {
            if (TextUtils.isEmpty(zbToken) || TextUtils.isEmpty(sign)) {
                return ComicApiClient.getInstance(getContext()).getFollowerList(userId, location, offset);
            } else {
                Observable<UserFollowerListResult> observable = ComicApiClient.getInstance(getContext()).getFollowerList(userId, location, offset);
                return FollowerCache.getInstance().mergeFollowers(observable, getContext());
            }
        }
    }

    @Override
    protected UserFollowerListResult parseResponse(UserFollowerListResult userFollowerListResult) {
        // The response is already the page type, so it is returned unchanged.
        return userFollowerListResult;
    }

    @Override
    protected int getPageSize() {
        // Ten items per page request.
        return 10;
    }

    private void follow(final UserFollower user) {
        final UserManager manager = UserManager.getInstance();
        final Context context = getContext();
        // The progress dialog is dismissed in both the success and the error callback; an error
        // shows no toast.
        final Dialog dialog = DialogUtils.showProgressDialog(context, "", false, null);
        ComicApiClient.getInstance(context)
                .followUser(manager.getUid(), manager.getSign(), user.getUid())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResult>() {
                    @Override
                    public void call(FollowResult result) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        // The server message is toasted either way. Only on success is the bean
                        // marked followed and its fan count raised by one. The row, the follower
                        // cache and FollowEvents are then updated in that order.
                        if (result.isSuccess()) {
                            user.setIsFollow(true);
                            user.setFans_count(user.getFansCount() + 1);
                            refreshFollower(user);
                            FollowerCache.getInstance().addUid(user.getUid());
                            FollowEvents.notifyFollowChanged(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    private void unfollow(final UserFollower user) {
        final UserManager manager = UserManager.getInstance();
        final Context context = getContext();
        final Dialog dialog = DialogUtils.showProgressDialog(context, "", false, null);
        ComicApiClient.getInstance(context)
                .unfollowUser(manager.getUid(), manager.getSign(), user.getUid())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResult>() {
                    @Override
                    public void call(FollowResult result) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        if (result.isSuccess()) {
                            user.setIsFollow(false);
                            // Mirrors follow: the flag is cleared, the fan count is lowered by
                            // one, and the uid is removed from the cache before the event is
                            // posted.
                            user.setFans_count(user.getFansCount() - 1);
                            refreshFollower(user);
                            FollowerCache.getInstance().removeUid(user.getUid());
                            FollowEvents.notifyFollowChanged(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    @Override
    public void onUserClick(String id) {
        Intent intent = UserHomeActivity.createIntent(id, false);
        // Opens the tapped user's home page, passing false as the second argument.
        getContext().startActivity(intent);
    }

    @Override
    public void onFollowClick(final UserFollower follower) {
        // Without a logged-in uid the login screen opens and no follow action runs; the user has
        // to tap again afterwards.
        if (UserManager.getInstance().isUidEmpty()) {
            Context context = getContext();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // Following happens at once, while unfollowing first asks for confirmation.
        if (follower.isFollow()) {
            confirmUnfollow(follower);
        } else {
            follow(follower);
        }
    }
}
