/*
 * Shows one paged list of purify cards for the signed-in user. `purifyTicketType` (0, 1 or 2, read
 * from the fragment arguments in `onCreate`) decides which API call fills the list, which adapter
 * draws it and which page ID is reported. Only the type 0 adapter gets a click listener, so only
 * that list can redeem a card. `useTicket` calls `enablePurify`; on an available result it shows a
 * dialog, posts an EventBus message with code 1, saves the use and emits on `eventSubject` and on
 * `MyPurifyTicketFragment.ticketEventSubject`. `eventSubject` is static, so every live instance
 * refreshes when any one of them redeems a card.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.CommonDialog;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.PurifyBean;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Items are `PurifyBean`, and both the raw and the parsed response are `PageDataList`, which is
 * why `parseResponse` can pass its input straight through.
 */
public class MyPurifyTicketListFragment extends BasePageListFragment<PurifyBean, PageDataList<PurifyBean>, PageDataList<PurifyBean>> {

    /**
     * The only value the `eventSubject` subscriber in `onCreate` reacts to; other integers emitted
     * on the subject are ignored.
     */
    private static final int PURIFY_EVENT_USED=1002;
    /**
     * Static, so one subject is shared by every instance and outlives any single fragment; each
     * instance's subscription ends at DESTROY through `bindUntilEvent`.
     */
    public static final PublishSubject<Integer> eventSubject=PublishSubject.create();

    private static final String PURIFY_LOOK_ID_UNUSE = "final_&用户&卡券净化卡未使用";
    private static final String PURIFY_LOOK_ID_USED = "final_&用户&卡券净化卡已使用";
    private static final String PURIFY_LOOK_ID_OVERDUE = "final_&用户&卡券净化卡已过期";
    private static final String KEY_PURIFY_TICKET_TYPE = "args_purify_ticket_type";

    /**
     * Stays 0 when the arguments lack the key. The methods branch on 0, 1 and 2, and
     * `createRequest` sends any value other than 0 or 2 to the expired-card request.
     */
    private int purifyTicketType = 0;
    private UserManager userManager;
    /**
     * Set by `setTicketTypeFragment`; `onVisible` reads it so this child page counts as hidden
     * while that fragment is not visible to the user.
     */
    private MyTicketTypeFragment ticketTypeFragment;

    public static MyPurifyTicketListFragment newInstance(int type) {
        MyPurifyTicketListFragment fragment = new MyPurifyTicketListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PURIFY_TICKET_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean = super.createUmengBean();
        // The page ID is the constant, then "_", then the class name; type 0 maps to the unused
        // ID, 2 to the used ID and 1 to the expired ID.
        if (purifyTicketType == 0) {
            umengLookBean.setCurrent_page_id(PURIFY_LOOK_ID_UNUSE + "_" + MyPurifyTicketListFragment.class.getName());
        } else if (purifyTicketType == 2) {
            umengLookBean.setCurrent_page_id(PURIFY_LOOK_ID_USED + "_" + MyPurifyTicketListFragment.class.getName());
        } else if (purifyTicketType == 1) {
            umengLookBean.setCurrent_page_id(PURIFY_LOOK_ID_OVERDUE + "_" + MyPurifyTicketListFragment.class.getName());
        }
        return umengLookBean;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Even after the base class has marked this page visible, it is forced back to not visible
        // when the parent is not user-visible. With no parent set, the base result stands.
        if (ticketTypeFragment != null && !ticketTypeFragment.getUserVisibleHint()) {
            isPageVisible = false;
        }
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        View empty = layoutInflater.inflate(R.layout.mkz_layout_ticket_empty, container, false);
        ((TextView) empty.findViewById(R.id.empty_text)).setText(R.string.mkz_master_no_purify_tip);
        return empty;
    }

    @Override
    protected BaseListAdapter<PurifyBean> createAdapter() {
        // Type 0 gets a listener that routes taps to `useTicket`; types 2 and 1 only pass their
        // type to the adapter for display.
        if (purifyTicketType == 0) {
            //未使用的券
            return new PurifyAdapter(getActivity(), 0, new PurifyAdapter.OnPurifyClickListener() {
                @Override
                public void onPurifyClick(PurifyBean bean) {
                    //使用净化卡
                    useTicket(bean);
                }
            });
        } else if (purifyTicketType == 2) {
            //已使用的券
            return new PurifyAdapter(getActivity(), 2);
        } else if (purifyTicketType == 1) {
            //失效的券
            return new PurifyAdapter(getActivity(), 1);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before `super.onCreate` and paired with the unregister in `onDestroy`.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The empty error action is needed because RxJava 1 throws
        // `OnErrorNotImplementedException` when a subscriber without one receives an error.
        eventSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                //使用优惠券
                if(integer==PURIFY_EVENT_USED){
                    refreshPageWithIndicator();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        if (getArguments() != null) {
            // Without arguments, or without the key, the type stays 0.
            purifyTicketType = getArguments().getInt(KEY_PURIFY_TICKET_TYPE, 0);
        }
        userManager = UserManager.getInstance();
        // The host activity is finished when no one is logged in, but `onCreate` still completes
        // normally.
        if (!UserManager.isLogin()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        if (eventBusMsgBean == null) {
            return;
        }
        // Code 0 reloads only the type 0 list; other codes, including the 1 that
        // `postPurifyUseEvent` posts, are ignored here.
        if (eventBusMsgBean.getCode() == 0) {
            if (purifyTicketType == 0) {
                startLoading(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = pullRefreshView.getRefreshableView();
        // 10 dp converted to pixels for the gap between cards; the transparent selector removes
        // the pressed highlight.
        listView.setDividerHeight(DisplayUtils.dpToPx(getContext(), 10.0F));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pullRefreshView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }

    /**
     * dialog显示使用净化卡成功
     */
    private void showUseSuccessDialog(PurifyUseBean bean) {
        if (bean == null) {
            return;
        }
        // A negative use time skips the dialog entirely; 0 still passes and is formatted.
        if (bean.getUse_time() < 0) {
            return;
        }
        // Seconds become milliseconds, e.g. 90 becomes 90000. The `1000L` literal keeps the
        // product in long arithmetic.
        long createTime = bean.getUse_time() * 1000L;
        Date createDate = new Date(createTime);
        // Formats in the device's default time zone and locale, e.g. "2020.01.31 08:05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateStr = sdf.format(createDate);

        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setActivity(getActivity());
        builder.setTitle(getString(R.string.mkz_ticket_purify_use_success));
        builder.setMessage(getString(R.string.mkz_ticket_purify_use_success_tip, dateStr));
        builder.setCancelText(getString(R.string.mkz_i_know));
        builder.setCancelTextColor(getActivity().getResources().getColor(R.color.mkz_white));
        builder.setCancelBackground(R.drawable.mkz_btn_yellow_bg_selector);
        builder.setShowLine(false);
        builder.setCancelable(true);
        builder.setSureListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        CommonDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Called from outside to enable the parent-visibility check in `onVisible`.
     */
    public void setTicketTypeFragment(MyTicketTypeFragment ticketTypeFragment) {
        this.ticketTypeFragment = ticketTypeFragment;
    }

    @Override
    protected Observable<PageDataList<PurifyBean>> createRequest(boolean refresh, int pageNo, int pageSize) {
        //获取未使用的
        if (purifyTicketType == 0) {
            // Each branch wraps the plain list in a `PageDataList` with only the list set. Type 0
            // calls `getUsedPurifyCards`, type 2 calls `getPurifyCards`, and any other type calls
            // `getExpiredPurifyCards`, all with the uid and sign taken from `userManager`.
            return ComicApiClient.getInstance(getContext()).getUsedPurifyCards(userManager.getUid(), userManager.getSign(), pageNo, pageSize).map(new Func1<List<PurifyBean>, PageDataList<PurifyBean>>() {
                @Override
                public PageDataList<PurifyBean> call(List<PurifyBean> beanList) {
                    PageDataList<PurifyBean> purifyBeanPageDataList = new PageDataList<>();
                    purifyBeanPageDataList.setList(beanList);
                    return purifyBeanPageDataList;
                }
            });

        } else if (purifyTicketType == 2) {
            //获取使用的
            return ComicApiClient.getInstance(getContext()).getPurifyCards(userManager.getUid(), userManager.getSign(), pageNo, pageSize).map(new Func1<List<PurifyBean>, PageDataList<PurifyBean>>() {
                @Override
                public PageDataList<PurifyBean> call(List<PurifyBean> beanList) {
                    PageDataList<PurifyBean> purifyBeanPageDataList = new PageDataList<>();
                    purifyBeanPageDataList.setList(beanList);
                    return purifyBeanPageDataList;
                }
            });
        } else {
            //获取过期的
            return ComicApiClient.getInstance(getContext()).getExpiredPurifyCards(userManager.getUid(), userManager.getSign(), pageNo, pageSize).map(new Func1<List<PurifyBean>, PageDataList<PurifyBean>>() {
                @Override
                public PageDataList<PurifyBean> call(List<PurifyBean> beanList) {
                    PageDataList<PurifyBean> purifyBeanPageDataList = new PageDataList<>();
                    purifyBeanPageDataList.setList(beanList);
                    return purifyBeanPageDataList;
                }
            });

        }
    }

    @Override
    protected int getPageSize() {
        // Each request asks for 10 cards per page.
        return 10;
    }

    @Override
    protected PageDataList<PurifyBean> parseResponse(PageDataList<PurifyBean> data) {
        return data;
    }

    /**
     * 使用净化卡
     */
    private void useTicket(final PurifyBean bean) {
        // Three guards run in order: a null bean, an empty id, and an id of zero or below. A
        // non-numeric id such as "x1" makes `parseInt` throw `NumberFormatException`, which is not
        // caught here.
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getPurify_id())) {
            return;
        }
        if (Integer.parseInt(bean.getPurify_id()) <= 0) {
            return;
        }
        // The manager and login state are checked again at tap time. When no one is logged in, the
        // login screen opens instead and nothing is sent.
        userManager = UserManager.getInstance();
        //判断登录
        if (!UserManager.isLogin()) {
            Activity activity = getActivity();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread.
        // `bindToLifecycle` drops results once the fragment's lifecycle ends. Errors reach the
        // empty `onError`, so only an unavailable result shows the failure toast.
        ComicApiClient.getInstance(getActivity()).enablePurify(bean.getPurify_id(), userManager.getUid(), userManager.getSign())
                .compose(this.<PurifyUseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Observer<PurifyUseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PurifyUseBean useBean) {
                        // The success steps run in this order: dialog, EventBus post, saved use
                        // record, then the two refresh signals. The last two make every list
                        // instance and the parent fragment reload.
                        if (useBean != null && useBean.isAvailable()) {
                            //提示成功弹框
                            showUseSuccessDialog(useBean);
                            //发送event通知eventbus
                            postPurifyUseEvent(useBean);
                            //存储净化卡使用情况
                            UserManager.getInstance().savePurifyUse(getActivity(), useBean);
                        //刷新卡券列表数据
                        //未使用的数据刷新
                        eventSubject.onNext(PURIFY_EVENT_USED);
                        MyPurifyTicketFragment.ticketEventSubject.onNext(1001);
                        } else {
                            //提示失败
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_ticket_purify_use_fail_tip), false);
                        }
                    }
                });
    }

    /**
     * 发送净化卡使用event事件
     */
    private void postPurifyUseEvent(PurifyUseBean useBean) {
        if (useBean == null) {
            return;
        }
        // Posts code 1 with the use result attached. `onMainEvent` in this class ignores code 1,
        // so any reaction comes from other subscribers.
        if (useBean.isAvailable()) {
            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
            eventBusMsgBean.setCode(1);
            eventBusMsgBean.setMsg("使用净化卡，净化广告");
            eventBusMsgBean.setMsgBean(useBean);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
        }
    }
}
