/*
 * Shows the signed-in user's bought comics as a paged list, 15 per page, and lets each row turn
 * auto-buy on or off through an API call. The root view stacks the base class's list view and a
 * login prompt in a FrameLayout, and only one of the two is visible at a time, depending on
 * whether the user is signed in. Login and user-info events only set flags. applyPendingReload
 * later acts on them, either by re-checking login and swapping the layouts or by reloading from
 * page 1. startLoading checks login first, so no request for bought comics is sent while signed
 * out.
 */
package com.solmetec.mkz.business.main.bookshelf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.midafen.xmtj.book.BookDialogUtils;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.BuyComicListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.BuyComicListResult;
import com.solmetec.mkz.bean.BuyComic;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import rx.Observable;

public class BuyComicListFragment extends BasePageListFragment<BuyComic, BuyComicListResult, BuyComicListResult> implements View.OnClickListener, ReloadablePage {
    /**
     * The list view built by the base class; it and loginLayout are siblings in the root
     * FrameLayout and are shown one at a time.
     */
    private View listLayout;
    private View loginLayout;
    /**
     * Static, so one notifyLoginChanged call reaches every live instance. Each instance only sets
     * its flag, and the reload waits for applyPendingReload().
     */
    private static final PublishSubject<Boolean> loginSubject = PublishSubject.create();
    /**
     * Set by UserManager events of type 1 or 2 and cleared in applyPendingReload, which then
     * re-checks login and toggles the layouts.
     */
    public boolean userInfoChanged;
    /**
     * Set by any value on loginSubject; applyPendingReload clears it and reloads from page 1
     * without touching layout visibility.
     */
    private boolean loginChanged;

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, parent, false);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyTv.setText(R.string.mkz_load_data_buy_list_empty1);
        return emptyView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscriptions last until DESTROY, not until the view goes away, so the flags can
        // change while no view exists; they are only acted on in applyPendingReload.
        UserManager.getInstance().getEventSubject().compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer eventType) {
                // Only event types 1 and 2 mark user info as changed; any other value is ignored.
                if (eventType == 1 || eventType == 2) {
                    userInfoChanged = true;
                }
            }
        }, new Action1<Throwable>() {
            // An error from the user event stream is swallowed here.
            @Override
            public void call(Throwable throwable) {

            }
        });
        loginSubject.compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                loginChanged = true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One container holds both the list and the login prompt; onViewCreated picks which one is
        // visible.
        FrameLayout rootLayout = new FrameLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept in a field so its visibility can be switched against loginLayout.
        listLayout = super.onCreateView(inflater, container, savedInstanceState);
        //登录UI
        loginLayout = layoutInflater.inflate(R.layout.mkz_layout_list_login_default_layout_center, rootLayout, false);
        loginLayout.findViewById(R.id.login).setOnClickListener(this);
        TextView tvLoginHint = (TextView) loginLayout.findViewById(R.id.tv_login_hint);
        rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.mkz_white));
        tvLoginHint.setText(R.string.mkz_login_look_buy);

        rootLayout.addView(listLayout);
        // Added after the list, so the login prompt is drawn on top when both are in the frame.
        rootLayout.addView(loginLayout);
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setSelector(R.color.mkz_transparent);
        // With pull-to-refresh off, fresh loads come from startLoading calls such as those in
        // applyPendingReload.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // This only sets the first state. Later login changes go through updateLoginState from
        // applyPendingReload().
        if (UserManager.getInstance().isLogin()) {
            listLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        super.onListItemClick(parent, view, position);
        BuyComic comic = getAdapter().getItem(position);
        // Passes the row's current auto-buy flag along with the comic id to the detail screen.
        startActivity(ComicDetailActivity.getComicIntentAutoBuy(comic.getComicId(), comic.isAutoBuy()));
    }

    @Override
    protected BaseListAdapter<BuyComic> createAdapter() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The adapter tags the switch with a Pair of row position and BuyComic; a tap with
                // any other tag does nothing. Turning auto-buy off asks for confirmation first,
                // while turning it on sends the request straight away.
                if (v.getTag() instanceof Pair) {
                    if (((BuyComic) ((Pair) v.getTag()).second).isAutoBuy()) {
                        BookDialogUtils.showDialog(getActivity(), getString(R.string.mkz_confirm_cancel_auto_buy), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toggleAutoBuy(v);
                            }
                        }, null);
                    } else {
                        toggleAutoBuy(v);
                    }
                }
            }
        };
        BuyComicListAdapter adapter = new BuyComicListAdapter(getContext(), onClickListener);
        return adapter;
    }

    private void toggleAutoBuy(final View v) {
        ViewVisibilityUtils.disableClickTemporarily(v);
        UserManager userManager = UserManager.getInstance();
        // Kept so that the matching row can be flipped in the adapter once the request succeeds.
        final int position = (int) ((Pair) v.getTag()).first;
        final BuyComic buyComic = (BuyComic) ((Pair) v.getTag()).second;

        final Dialog progressDialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
        // Sends "0" to turn auto-buy off when it is on, and "1" to turn it on when it is off. The
        // request runs on while the fragment is paused and ends when it is destroyed, which also
        // closes the dialog.
        ComicApiClient.getInstance(getContext()).setAutoBuy(userManager.getUid(), userManager.getSign(), buyComic.getComicId(), buyComic.isAutoBuy() ? "0" : "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                DialogUtils.dismissDialog(progressDialog);
            }
        }).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                // Checked before the adapter toggles the row, so isAutoBuy() still holds the state
                // from before the request: true means auto-buy was just cancelled.
                if (buyComic.isAutoBuy()) {
                    DialogUtils.showToastMessage(getContext(), R.string.mkz_cancel_auto_buy_success, false);
                } else {
                    DialogUtils.showToastMessage(getContext(), R.string.mkz_restore_auto_buy_success, false);
                }
                DialogUtils.dismissDialog(progressDialog);
                // Only a BuyComicListAdapter can flip a row's flag, and createAdapter builds that
                // type.
                if (getAdapter() instanceof BuyComicListAdapter) {
                    ((BuyComicListAdapter) getAdapter()).toggleAutoBuy(position);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the row is left as it was, and only the progress dialog closes.
                DialogUtils.dismissDialog(progressDialog);
            }
        });
    }


    @Override
    protected Observable<BuyComicListResult> createRequest(boolean initLoad, int page, int pageSize) {
        UserManager userManager = UserManager.getInstance();
        // Fetches one page of the user's bought comics, using the uid and sign held by
        // UserManager.
        return ComicApiClient.getInstance(getContext()).getBoughtComics(userManager.getUid(), userManager.getSign(), page, pageSize);
    }

    @Override
    protected BuyComicListResult parseResponse(BuyComicListResult response) {
        // The response already has the type the list needs, so it passes through unchanged.
        return response;
    }

    public static void notifyLoginChanged() {
        // Subscribers only set loginChanged, so no page reloads until its own applyPendingReload
        // runs.
        loginSubject.onNext(true);
    }

    private void updateLoginState() {
        if (UserManager.getInstance().isLogin()) {
            listLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // Old rows are cleared and the page is reset to 1, so the list starts again from the
            // first page.
            clearDataList();
            page = 1;
            startLoading(false);
        } else {
            listLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void startLoading(boolean silent) {
        // While signed out, no request is made and the list stays hidden behind the login prompt.
        if (UserManager.getInstance().isLogin()) {
            super.startLoading(silent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            // No result is awaited here; a later login shows up through the flags on the next
            // applyPendingReload.
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void applyPendingReload() {
        // The user-info flag is handled first. If both flags are set and the user is signed in,
        // the list is loaded from page 1 by updateLoginState and then cleared and loaded again
        // from page 1 below.
        if (userInfoChanged) {
            userInfoChanged = false;
            updateLoginState();
        }
        // This path leaves layout visibility unchanged, and its startLoading call does nothing
        // while signed out.
        if (loginChanged) {
            loginChanged = false;
            clearDataList();
            page = 1;
            startLoading(false);
        }
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    @Override
    public RecordLookBean assembleRecordBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        // Fixed module and page codes, given as strings, identify this screen in the view record.
        recordLookBean.setModule("3");
        recordLookBean.setPage("4");
        return recordLookBean;
    }
}
