/*
 * Bottom sheet that lists the user's unused charms for one group, in a viewing mode (type 0) or a
 * use mode. initViews reads the arguments and calls loadCharms. loadCharms gets the group's
 * priority comics, from the arguments or the server, then fetches the unused charms, marks the
 * ones that fit those comics, moves them to the front and picks a layout state through showState.
 * Tapping a usable item either opens a UserCharmDialog or, in use mode, applies the charm through
 * buyCharm, sometimes after asking the server for an active charm of type 3 or 4. Each successful
 * purchase reloads the list.
 */
package com.solmetec.mkz.business.shop.mycharm;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmUsedBean;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 我的灵符
 */
public class MyCharmFragment extends BottomSheetDialogFragment implements View.OnClickListener, BaseRecyclerAdapter2.OnItemClickListener<MyCharmBean> {
    private TextView titleView;//标题
    private ImageView closeButton;//关闭按钮
    private TextView groupButton;
    private LinearLayout emptyLayout;// 数据view
    private LinearLayout listLayout;
    private TextView footerButton;// 去购买灵符
    private RecyclerView recyclerView;//列表
    private LinearLayout noDataLayout;//无灵符
    private TextView charmShopButton;
    private MyCharmAdapter adapter;
    /**
     * Backing list shared with the adapter; loadCharms replaces its contents in place and then
     * notifies the adapter.
     */
    private ArrayList<MyCharmBean> charms;
    /**
     * 0 means viewing mode. Any other value is use mode, which shows the group button and applies
     * charms on tap.
     */
    private int type = 0;
    private String groupId = "";
    private String groupTitle = "";
    /**
     * Cached after the first load, so later reloads skip the priority comics request.
     */
    private List<PriorityComicInfo> priorityComics;
    /**
     * Set in loadCharms when at least one charm fits the priority comics, and read afterwards on
     * the main thread to pick the layout state.
     */
    private boolean hasPriority = false;

    private void loadCharms() {
        // Uses the cached priority comics when present; otherwise requests them for groupId.
        Observable<List<PriorityComicInfo>> observable = null;
        if (ListUtils.isNotEmpty(priorityComics)) {
            observable = Observable.just(priorityComics);
        } else {
            observable = ComicApiClient.getInstance(getContext()).getGroupPriorityComics(groupId);
        }
        observable.flatMap(new Func1<List<PriorityComicInfo>, Observable<List<MyCharmBean>>>() {
            @Override
            public Observable<List<MyCharmBean>> call(final List<PriorityComicInfo> comics) {
                // Caches the fetched list as a copy, so the cache does not share the list instance
                // passed down the chain.
                if (ListUtils.isEmpty(priorityComics)) {
                    priorityComics = new ArrayList<>(comics);
                }
                UserManager userSession = UserManager.getInstance();
                return ComicApiClient.getInstance(getContext()).getUnusedRunes(userSession.getUid(), userSession.getSign())
                .map(new Func1<List<MyCharmBean>, List<MyCharmBean>>() {
                    @Override
                    public List<MyCharmBean> call(List<MyCharmBean> myCharmBeen) {
                        // Reset on each load so that a previous result does not carry into this
                        // one.
                        hasPriority = false;
                        List<MyCharmBean> temp = new ArrayList<>();
                        // A charm fits when its comic id is empty, is "0", or equals some priority
                        // comic's id. A fitting charm is marked usable and the inner loop stops,
                        // while a charm that matches none ends up unusable. Example: charms A
                        // (comic 5), B (comic 0) and C (comic 9) with priority comics [9] leave A
                        // unusable and B and C usable. If either list is empty, no flags are
                        // touched and the order is kept.
                        if (ListUtils.isNotEmpty(myCharmBeen) && ListUtils.isNotEmpty(comics)) {
                            for (MyCharmBean charm : myCharmBeen) {
                                for (PriorityComicInfo info : comics) {
                                    String comic_id = charm.getComic_id();
                                    int type = charm.getType();
                                    if ((StringUtils2.isEmpty(comic_id) || comic_id.equals("0")
                                        || comic_id.equals(info.getComic_id()))) {
                                        charm.setUsable(true);
                                        temp.add(charm);
                                        break;
                                    } else {
                                        charm.setUsable(false);
                                    }
                                }
                            }
                            // Moves the fitting charms to the front while keeping their relative
                            // order, so the example above becomes [B, C, A].
                            if (ListUtils.isNotEmpty(temp)) {
                                hasPriority = true;
                                myCharmBeen.removeAll(temp);
                                myCharmBeen.addAll(0, temp);
                            }
                        }
                        return myCharmBeen;
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<MyCharmBean>>() {
            @Override
            protected void onSuccess(List<MyCharmBean> myCharmBeen) {
                // A null or empty list shows the no-data state. Otherwise the state is 0 when some
                // charm fits and 1 when none does, and then the adapter list is replaced.
                if (ListUtils.isNotEmpty(myCharmBeen)) {
                    if (hasPriority) {
                        showState(0);
                    } else {
                        showState(1);
                    }
                    charms.clear();
                    charms.addAll(myCharmBeen);
                    adapter.notifyDataSetChanged();
                } else {
                    showState(2);
                }
            }
        });
    }

    /**
     * State 0 shows emptyLayout only, and state 1 shows both emptyLayout and listLayout. State 2
     * hides emptyLayout, shows noDataLayout and leaves listLayout as it was. Any other value
     * changes nothing.
     */
    private void showState(int state) {
        if (state == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else if (state == 2) {
            emptyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three buttons open the charm shop for the current group and close this sheet.
            // The group id and title go into the query string URL-encoded.
            case R.id.btn_group:
            case R.id.btn_footer:
            case R.id.btn_to_shop_4:
                RouterUtils.startActivity(String.format("xmtj://mkz/charmshop?group=%s&group_name=%s", Uri.encode(groupId), Uri.encode(groupTitle)));
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            // Tapping the title opens a fixed help page without closing the sheet.
            case R.id.tv_title:
                RouterUtils.startActivity("https://m.comics.example/help/10058.html");
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.charmDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fg_charm, container, false);
        View mContent = view.findViewById(R.id.id_app_content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // Content height is a 480:667 share of the screen width. Multiplying before dividing stops
        // integer division from rounding to zero: a 1080px-wide screen gives 1080 * 480 / 667 =
        // 777px. The width stays -1, which is MATCH_PARENT.
        params.height = DeviceInfo.screenWidth * 480 / 667;
        mContent.setLayoutParams(params);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        LinearLayout mContent = (LinearLayout) view.findViewById(R.id.id_app_content);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        groupButton = (TextView) view.findViewById(R.id.btn_group);
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_charm_empty);
        listLayout = (LinearLayout) view.findViewById(R.id.layout_charm_list);
        footerButton = (TextView) view.findViewById(R.id.btn_footer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_data);
        charmShopButton = (TextView) view.findViewById(R.id.btn_to_shop_4);

        charms = new ArrayList<>();
        adapter = new MyCharmAdapter(charms, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        groupButton.setOnClickListener(this);
        footerButton.setOnClickListener(this);
        charmShopButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // These keys match those written by newInstanceWithTitle. That method does not write
        // "priorityComics", so it stays null in that path and loadCharms requests the list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 0);
            groupId = arguments.getString("group_id", "");
            groupTitle = arguments.getString("group_title", "");
            priorityComics = (List<PriorityComicInfo>) arguments.getSerializable("priorityComics");
            List<MyCharmBean> myCharms = (List<MyCharmBean>) arguments.getSerializable("myUserdCharms");
        }
        if (type == 0) {//我的灵符
            titleView.setText("我的灵符");
            groupButton.setVisibility(View.GONE);
        } else {//使用灵符
            titleView.setText("使用灵符");
            groupButton.setVisibility(View.VISIBLE);
        }
        // Must run after the arguments are read, since loadCharms uses groupId and the cached
        // priority comics.
        loadCharms();
    }

    public static MyCharmFragment newInstance(int type, String group_id) {
        // Same as newInstanceWithTitle with an empty group title.
        return newInstanceWithTitle(type, group_id, "");
    }

    /**
     * Packs the type, group id and title into the fragment arguments, so they survive re-creation
     * of the fragment.
     */
    public static MyCharmFragment newInstanceWithTitle(int type, String group_id, String groupTitle) {
        MyCharmFragment results = new MyCharmFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("group_id", group_id);
        args.putString("group_title", groupTitle);
        results.setArguments(args);
        return results;
    }

    @Override
    public void onItemClick3(final MyCharmBean charm, int position) {
        // Taps on charms that are not marked usable are ignored.
        if (charm.isUsable()) {
            if (type == 0) {
                // In viewing mode, this opens the charm's info dialog with no active charm to
                // overwrite.
                showCharmDialog(charm, null);
            } else {
                // Types 3 and 4 first ask the server for an active charm of that kind, as
                // BuyResultCallback does for the dialog. With none active, the charm is applied;
                // otherwise a dialog asks to overwrite the active one. All other types are applied
                // at once.
                if (charm.getType() == 3 || charm.getType() == 4) {
                    ComicApiClient.getInstance(getContext()).useCharm("104", groupId, UserManager.getUserId(), UserManager.getLoginAccount())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CharmUsedBean>() {
                        @Override
                        protected void onSuccess(CharmUsedBean bean) {
                            if (bean == null || (charm.getType() == 3 && (bean.getFortune() == null || !bean.getFortune().isOnTime()))
                                || (charm.getType() == 4 && (bean.getWish() == null || !StringUtils2.isNotEmpty(bean.getWish().getComic_id())))) {

                                buyCharm(charm);
                            } else {
                                if (charm.getType() == 3) {
                                    showCharmDialog(charm, bean.getFortune());
                                } else {
                                    showCharmDialog(charm, bean.getWish());
                                }
                            }
                        }
                    });
                } else {
                    buyCharm(charm);
                }
            }
        }
    }

    /**
     * userCharm is the charm that is shown and applied. charm is the active one to overwrite, or
     * null for the plain info dialog. A successful purchase made in the dialog reloads this list.
     */
    private void showCharmDialog(final MyCharmBean userCharm, MyCharmBean charm) {
        new UserCharmDialog(getContext()).setCharm(charm).setCallback(new UserCharmDialog.BuySuccessListener() {
            @Override
            public void onSuccess() {
                loadCharms();
            }
        }).setGroupId(groupId).bindData(userCharm).showDialog();
    }

    /**
     * 使用灵符
     */
    public void buyCharm(MyCharmBean charm) {
        // An empty level is sent as "0".
        String level = charm.getLevel();
        if(StringUtils2.isEmpty(level)){
            level = "0";
        }
        // Applies the charm to the group on an IO thread and handles the result on the main
        // thread. The server message is shown whether or not the purchase succeeded. On success,
        // an app-wide event is posted and the list reloads.
        ComicApiClient.getInstance(getContext())
                .exchangeGoods(charm.getComic_id(), level, UserManager.getUserId(), UserManager.getLoginAccount(),
                        String.valueOf(charm.getType()), groupId, "104", DeviceInfo.osVersion)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                if (result.isSuccess()) {
                    EventBusPoster.postEventCode(96);
                    loadCharms();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are logged and the user is told the charm was not applied.
                LogUtils.debug("buyCharm  error");
                DialogUtils.showToastMessage(getContext(), "使用失败", false);
            }
        });
    }
}
