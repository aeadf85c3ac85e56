/*
 * Shows one user's follow list page by page, ten at a time, with follow and unfollow buttons. For
 * the signed-in user's own list, every server item is marked followed, and the fragment listens to
 * FollowEvents so that follows made elsewhere add or remove rows. For other users' lists, pages
 * are merged with FollowerCache when someone is logged in. A button tap checks login, asks for
 * confirmation before an unfollow and calls the API. On success it updates the row, FollowerCache
 * and FollowEvents.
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
import rx.functions.Func1;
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

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 关注列表
 */

public class FollowListFragment extends BasePageListFragment<UserFollower, UserFollowerListResult, UserFollowerListResult>
        implements FollowListAdapter.FollowActionListener {

    /**
     * Uid of the user whose list is shown; read from the arguments in onCreate.
     */
    private String uid;
    /**
     * True when uid is the signed-in user. It decides whether FollowEvents is observed and whether
     * unfollowed rows are removed or only updated.
     */
    boolean isSelf = false;
    private View emptyView4;

    /**
     * The uid goes into the arguments bundle so it survives fragment recreation.
     */
    public static FollowListFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserFollowerListResult parseResponse(UserFollowerListResult userFollowerListResult) {
        return userFollowerListResult;
    }

    /**
     * Applies one follow change to the list. A followed user is added, or updated if already
     * listed; an unfollowed user is removed. Removing the last row calls setState(3); adding while
     * emptyView4 is visible calls setState(1).
     */
    private void refreshFollowItem(UserFollower follower) {
        FollowListAdapter adapter;
        // When the list is empty, a new adapter is installed instead of reusing the current one.
        if (isListEmpty()) {
            adapter = new FollowListAdapter(getContext(), this);
            setAdapter(adapter);
        } else {
            adapter = (FollowListAdapter) getAdapter();
        }
        if (follower.isFollow()) {
            adapter.addFollower(follower);
            if (emptyView4 != null && emptyView4.getVisibility() == View.VISIBLE) {
                setState(1);
            }
        } else {
            adapter.removeFollower(follower);
            if (adapter.isEmpty()) {
                setState(3);
            }
        }
    }

    @Override
    protected BaseListAdapter<UserFollower> createAdapter() {
        return new FollowListAdapter(getContext(), this);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        View emptyView = super.createEmptyView(viewGroup);
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImageView.setImageResource(R.drawable.mkz_ic_comic_offline_null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_empty_account_record);
        emptyText.setTextSize(15);
        emptyText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
        return emptyView;
    }

    /**
     * With no arguments, uid stays null and isSelf stays false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            isSelf = TextUtils.equals(uid, UserManager.getInstance().getUid());
        }
        if (isSelf) {
            // Only the own list follows app-wide changes. bindToLifecycle ties the subscription to
            // the fragment, and items are handled on the main thread because they change the
            // adapter.
            FollowEvents.observeFollowChanges().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserFollower>() {
                @Override
                public void call(UserFollower userFollower) {
                    refreshFollowItem(userFollower);
                }
            });
        }
        // Event type 1 drops the current adapter and reloads. The empty error handler keeps RxJava
        // from throwing when the subject fails.
        UserManager.getInstance().getEventSubject().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer eventType) {
                if (eventType == 1) {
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
        getListView().setDivider(getContext().getResources().getDrawable(R.drawable.mkz_bg_divider1));
        getListView().setDividerHeight(1);
    }

    /**
     * The unfollow runs only from the dialog's confirm button.
     */
    private void confirmUnfollow(final UserFollower follower) {
        DialogUtils.showConfirmDialog(getActivity(), null, getString(R.string.mkz_cancel_follow_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unfollowUser(follower);
            }
        }, null);
    }

    /**
     * For the own list, the server page is re-wrapped with every entry marked followed. For
     * another user's list, a missing uid or sign returns the raw API list; otherwise the list
     * passes through FollowerCache.mergeFollowers.
     */
    @Override
    protected Observable<UserFollowerListResult> createRequest(boolean b, int page, int numPerPage) {
        String currentUid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        // uid must be non-null here, which holds when the fragment was created through
        // newInstance.
        if (uid.equals(currentUid)) {
            return ComicApiClient.getInstance(getContext()).getFollowingListByUid(uid, sign, page, numPerPage).flatMap(new Func1<UserFollowerListResult, Observable<UserFollowerListResult>>() {
                @Override
                public Observable<UserFollowerListResult> call(final UserFollowerListResult listResult) {
                    return Observable.fromCallable(new Callable<UserFollowerListResult>() {
                        @Override
                        public UserFollowerListResult call() throws Exception {
                            // Passes the same 10 that getPageSize returns.
                            List<UserFollower> list = listResult.getDataList(10);
                            for (UserFollower follower : list) {
                                follower.setIsFollow(true);
                            }
                            UserFollowerListResult result = new UserFollowerListResult();
                            result.setList(list);
                            return result;
                        }
                    });
                }
            });
        } else {
            if (TextUtils.isEmpty(currentUid) || TextUtils.isEmpty(sign)) {
                return ComicApiClient.getInstance(getContext()).getFollowingList(uid, page, numPerPage);
            }
            Observable<UserFollowerListResult> observable = ComicApiClient.getInstance(getContext()).getFollowingList(uid, page, numPerPage);
            return FollowerCache.getInstance().mergeFollowers(observable, getContext());
        }
    }

    @Override
    public void onUserClick(String uid) {
        Intent homeIntent = UserHomeActivity.createIntent(uid, false);
        getContext().startActivity(homeIntent);
    }

    /**
     * A signed-out user is sent to the login screen instead. Otherwise the row's current flag
     * picks the action: followed rows go through the unfollow confirmation, others are followed at
     * once.
     */
    @Override
    public void onFollowClick(final UserFollower follower) {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {
            Context context = getContext();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (follower.isFollow()) {
            confirmUnfollow(follower);
        } else {
            followUser(follower);
        }
    }

    /**
     * Shows a progress dialog, calls the follow API on the io scheduler and handles the result on
     * the main thread. The server message is always shown as a toast. Only on success is the row
     * marked followed, its fans count raised by one, and the change pushed to the list,
     * FollowerCache and FollowEvents. An error only closes the dialog.
     */
    private void followUser(final UserFollower follower) {
        UserManager userManager = UserManager.getInstance();
        final Context context = getContext();
        final Dialog progressDialog = DialogUtils.showProgressDialog(context, "", false, null);
        ComicApiClient.getInstance(context).followUser(userManager.getUid(), userManager.getSign(), follower.getUid()
        ).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowResult>() {
            @Override
            public void call(FollowResult result) {
                DialogUtils.dismissDialog(progressDialog);
                DialogUtils.showToastMessage(context, result.getMessage(), false);
                if (result.isSuccess()) {
                    follower.setIsFollow(true);
                    follower.setFans_count(follower.getFansCount() + 1);
                    // On the own list, the FollowEvents broadcast below calls refreshFollowItem a
                    // second time; addFollower then matches the uid and does not add a duplicate
                    // row.
                    refreshFollowItem(follower);
                    FollowerCache.getInstance().addUid(follower.getUid());
                    // This also raises the signed-in user's follow count by one.
                    FollowEvents.notifyFollowChanged(follower);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Works like followUser. On success, the own list drops the row, while another user's list
     * keeps it with the flag cleared and one fewer fan. Both cases remove the uid from
     * FollowerCache and broadcast the change, which lowers the signed-in user's follow count.
     */
    private void unfollowUser(final UserFollower follower) {
        UserManager userManager = UserManager.getInstance();
        final Context context = getContext();
        final Dialog progressDialog = DialogUtils.showProgressDialog(context, "", false, null);
        ComicApiClient.getInstance(context).unfollowUser(userManager.getUid(), userManager.getSign(), follower.getUid()
        ).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowResult>() {
            @Override
            public void call(FollowResult result) {
                DialogUtils.dismissDialog(progressDialog);
                DialogUtils.showToastMessage(context, result.getMessage(), false);
                if (result.isSuccess()) {
                    follower.setIsFollow(false);
                    // On the own list, the broadcast below also reaches refreshFollowItem. Its
                    // removeFollower finds nothing left and skips the redraw, and if the list is
                    // now empty it calls setState(3).
                    if (isSelf) {
                        FollowListAdapter adapter = (FollowListAdapter) getAdapter();
                        adapter.removeFollower(follower);
                        FollowerCache.getInstance().removeUid(follower.getUid());
                    } else {
                        // The flag was cleared on the row's own object, so updateFollower sees the
                        // same object and redraws without comparing flags.
                        follower.setFans_count(follower.getFansCount() - 1);
                        ((FollowListAdapter) getAdapter()).updateFollower(follower);
                        FollowerCache.getInstance().removeUid(follower.getUid());
                    }
                    FollowEvents.notifyFollowChanged(follower);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }
}
