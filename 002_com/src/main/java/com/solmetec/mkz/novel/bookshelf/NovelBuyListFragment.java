/*
 * Shows the signed-in user's purchased novels as a paged list of 15 per page, with a login prompt
 * laid over the same frame when nobody is signed in. Changes arrive as flags rather than immediate
 * work. A user event with code 1 or 2 sets loginChanged, and an EventBus message with code 17 sets
 * pendingReload; applyPendingReload, which the shelf host calls on tab selection and on resume,
 * acts on both. Loading goes through startLoading, which does nothing while logged out. Tapping a
 * row's auto-buy control asks for confirmation only when auto-buy is on, then sends the change and
 * flips that row in the adapter on success.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.bean.NovelBuyBean;
import com.midafen.xmtj.book.BookDialogUtils;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelBuyListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ReloadablePage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 小说已购信息列表
 */
public class NovelBuyListFragment extends BasePageListFragment<NovelBuyBean, PageDataList<NovelBuyBean>,
        PageDataList<NovelBuyBean>> implements View.OnClickListener, ReloadablePage {

    private View listContainer;
    private View loginView;
    /**
     * Public, and set from the user event stream in onCreate; applyPendingReload clears it once it
     * has handled it.
     */
    public boolean loginChanged;


    /**
     * Set by the EventBus handler for code 17 and consumed by applyPendingReload; nothing reloads
     * until that method runs.
     */
    private boolean pendingReload;

    public static NovelBuyListFragment newInstance() {
        return new NovelBuyListFragment();
    }

    @Override
    public void applyPendingReload() {
        // The login flag is handled first, so the list and the login prompt match the current
        // login state before any reload.
        if (loginChanged) {
            loginChanged = false;
            updateLoginView();
        }
        if (pendingReload) {
            pendingReload = false;
            // Drops the current rows and goes back to page 1. startLoading then fetches only when
            // logged in, so a reload while logged out just empties the list.
            clearDataList();
            page = 1;
            startLoading(false);
        }
    }

    private void updateLoginView() {
        // When logged in, the list is shown and reloaded from page 1. When logged out, the login
        // prompt is shown and existing rows stay in the hidden list.
        if (UserManager.getInstance().isLogin()) {
            listContainer.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            clearDataList();
            page = 1;
            startLoading(false);
        } else {
            listContainer.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Observable<PageDataList<NovelBuyBean>> createRequest(boolean isSave, final int position, int pageCount) {
        UserManager userManager = UserManager.getInstance();
        // position and pageCount pass straight to getBoughtNovels. The plain list it returns is
        // wrapped in a PageDataList to match the page type the base class expects.
        Observable<PageDataList<NovelBuyBean>> dataCache =
                NovelApiClient.getInstance().getBoughtNovels(userManager.getUid(), userManager.getSign(), position, pageCount)
                        .map(new Func1<List<NovelBuyBean>, PageDataList<NovelBuyBean>>() {
                            @Override
                            public PageDataList<NovelBuyBean> call(List<NovelBuyBean> novelBuyBeen) {
                                PageDataList<NovelBuyBean> dataList = new PageDataList<>();
                                dataList.setList(novelBuyBeen);
                                return dataList;
                            }
                        });
        return dataCache;
    }

    @Override
    protected BaseListAdapter<NovelBuyBean> createAdapter() {
        return new NovelBuyListAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The clicked view's tag must be a (row position, bean) Pair; any other tag is
                // ignored.
                if (!(v.getTag() instanceof Pair)) {
                    return;
                }
                Pair<Integer, NovelBuyBean> pair = (Pair<Integer, NovelBuyBean>) v.getTag();
                final NovelBuyBean bean = pair.second;
                // Turning auto-buy off needs confirmation through the dialog, while turning it on
                // goes straight to toggleAutoBuy.
                if (bean.isAutoBuy()) {
                    BookDialogUtils.showDialog(getActivity(), getString(R.string.mkz_confirm_cancel_novel_auto_buy),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toggleAutoBuy(v);
                                }
                            }, null);
                } else {
                    toggleAutoBuy(v);
                }

            }
        });
    }

    private void toggleAutoBuy(View v) {
        UserManager userManager = UserManager.getInstance();
        Pair<Integer, NovelBuyBean> pair = (Pair<Integer, NovelBuyBean>) v.getTag();
        final int position = pair.first.intValue();
        final NovelBuyBean bean = pair.second;
        // The false argument makes the progress dialog non-cancelable, so it stays until success,
        // error or unsubscribe dismisses it.
        final Dialog dialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
        // Sends "0" when auto-buy is currently on and "1" when it is off. The request runs on while
        // the fragment is paused and ends when it is destroyed, which also closes the dialog.
        NovelApiClient.getInstance().setAutoBuy(bean.getStory_id(), bean.isAutoBuy() ? "0" : "1", userManager.getUid(), userManager.getSign())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        DialogUtils.dismissDialog(dialog);
                    }
                })
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // bean.isAutoBuy() is read before the adapter's toggleAutoBuy call below,
                        // so true picks the cancel-success message for the change just made.
                        if (bean.isAutoBuy()) {
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_cancel_auto_buy_success), false);
                        } else {
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_restore_auto_buy_success), false);
                        }
                        DialogUtils.dismissDialog(dialog);
                        // position comes from the first element of the tag pair, so the adapter
                        // flips that one row in place instead of reloading the list.
                        if (getAdapter() instanceof NovelBuyListAdapter) {
                            ((NovelBuyListAdapter) getAdapter()).toggleAutoBuy(position);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        super.onListItemClick(parent, view, position);
        NovelBuyBean bean = (NovelBuyBean) getAdapter().getItem(position);
        // Opens the detail route with the story id filled into the novelId query parameter.
        RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", bean.getStory_id()));
    }

    @Override
    protected PageDataList<NovelBuyBean> parseResponse(PageDataList<NovelBuyBean> pageDataList) {
        // The response already has the list shape, so it is returned unchanged.
        return pageDataList;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default_layout_center, container, false);
        View root = emptyView.findViewById(R.id.root);
        // Sets an 80dp bottom padding on the empty view's root and keeps its other padding values.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), DisplayUtils.dpToPx(getActivity(), 80.0F));
        TextView hintText = (TextView) emptyView.findViewById(R.id.empty_text);
        hintText.setText(R.string.mkz_load_data_buy_list_empty2);
        return emptyView;
    }

    @Override
    protected void startLoading(boolean scrollToTop) {
        // Requests started through this method need a login; when logged out the call is dropped,
        // leaving page and list as the caller set them.
        if (UserManager.getInstance().isLogin()) {
            super.startLoading(scrollToTop);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the login button has this fragment as its click listener here; tapping it opens
        // LoginActivity.
        if (id == R.id.login) {// 去登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Codes 1 and 2 only set the flag, and the view switch waits for
                        // applyPendingReload. The empty error handler keeps RxJava from throwing
                        // OnErrorNotImplementedException if the stream fails.
                        if (integer == 1 || integer == 2) {
                            loginChanged = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The FrameLayout stacks the base class's list view and the login prompt, and
        // onViewCreated then shows exactly one of them.
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // listContainer must be assigned here because onViewCreated, applyPendingReload and
        // updateLoginView all toggle its visibility.
        listContainer = super.onCreateView(inflater, container, savedInstanceState);
        loginView = layoutInflater.inflate(R.layout.mkz_layout_list_login_default_layout_center, root, false);
        ImageView loginImageView = (ImageView) loginView.findViewById(R.id.login_img);// 图片
        TextView loginButton = (TextView) loginView.findViewById(R.id.login);// 登录按钮
        TextView hintText = (TextView) loginView.findViewById(R.id.tv_login_hint);// 文本提示语
        hintText.setText(R.string.mkz_login_look_buy);
        loginButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_bg_novel_green_circle_conner_18dp));
        loginButton.setText(getText(R.string.mkz_login_now));
        loginButton.setOnClickListener(this);

        root.setBackgroundColor(getContext().getResources().getColor(R.color.mkz_white));
        root.addView(listContainer);
        root.addView(loginView);
        // Registered for each created view and unregistered in onDestroyView, so code 17 messages
        // are only received while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        // Null messages and codes other than 17 are ignored; code 17 only sets the flag and leaves
        // the reload to applyPendingReload.
        if (msg == null) {
            return;
        }
        switch (msg.getCode()) {
            case 17:
                pendingReload = true;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(getContext().getResources().getDrawable(R.drawable.mkz_bg_divider1));
        // A divider height of 0 means the divider drawable takes no space between rows.
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        // Pull-to-refresh is disabled for this list, so it cannot be refreshed by pulling; flagged
        // reloads go through applyPendingReload.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Unlike updateLoginView, this only chooses which view shows and starts no load of its
        // own.
        if (UserManager.getInstance().isLogin()) {
            listContainer.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }

}
