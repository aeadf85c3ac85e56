/*
 * Shows the signed-in user's balances and entitlements (gold, VIP end date, card tickets, points
 * and points expiring, monthly tickets, diamonds, lucky value, three tiered memberships) and
 * routes taps to the matching purchase, shop or login screens. Data comes from the cached values
 * in the UserManager singleton. createRequest zips them into a UserFundHolder, and showData binds
 * that holder to the views. A subject from UserManager, subscribed in onCreate, later pushes
 * integer message kinds. These either reload through loadData or rebind straight from the cache. A
 * bottom advert is fetched with every request unless the user has closed it. While logged out,
 * pulling is disabled and every field is reset to placeholders.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.OnTabScrollListener;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.mkz.R;
import com.solmetec.mkz.UserFundHolder;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.mkz.bean.priority.GroupInfo;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.pay.BuyTicketActivity;
import com.solmetec.mkz.business.pay.ChargeMoneyActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.task.MyTaskCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 我的账户
 */
public class MyAccountFragment extends BaseRefreshDetailFragment<UserFundHolder> implements OnTabScrollListener, View.OnClickListener {

    private ObservableScrollView scrollView;

    private TextView goldText;

    private TextView vipTimeText;
    private LinearLayout vipLayout;
    private TextView ticketCountText;
    private TextView readTicketDateText;
    private TextView integralText;
    private TextView integralExpireText;
    private TextView underlineText;
    private TextView feedbackText;
    private View integralExpireLayout;
    private TextView ticketText;
    private ImageView taskButton;
    private View chargeGoldButton;
    private View cardTicketButton;
    private View integralButton;
    private View monthlyTicketButton;
    private TextView accountRecordButton;
    /**
     * Written only by bindTicketCount and summed there into the card ticket total.
     */
    private int readTicketCount;
    private int discountTicketCount;
    private int limitTicketCount;
    private int purifyTicketCount;
    private int advanceTicketCount;

    /**
     * Link of the advert currently shown, taken from the first visible advert. It stays null until
     * an advert loads.
     */
    private String adLink;

    private LinearLayout diamondChargeLayout;
    private TextView diamondText;
    private LinearLayout charmShopLayout;
    private TextView luckyText;
    private View firstLookAllLayout;
    private View firstLookFreeLayout;
    private TextView knightExpireText;
    private View firstLookVipButton;
    private TextView dukeExpireText;

    private View firstLookVipTwoButton;
    private TextView kingExpireText;

    private View titleBar;
    private View headerView;
    private View headerBackground;
    /**
     * Farthest distance, in pixels, that onTabScrolled may shift the header background upward.
     */
    private int headerHeight;
    private View adLayout;
    private ImageView adImage;
    private ImageView adCloseButton;

    /**
     * Static, so once the user closes the advert, loadAdvert skips the request for every later
     * instance of this fragment in the same process.
     */
    public static boolean adClosed = false;

    private UserManager userManager;

    /**
     * Group id cached after the first successful getAllGroups call, so later charm shop taps skip
     * the network request.
     */
    private String groupId;

    @Override
    protected View createStaticContent() {
        // 让列表能占满全屏
        refreshView.getRefreshableView().setFillViewport(true);
        return layoutInflater.inflate(R.layout.mkz_fragment_myaccount2, null);
    }

    @Override
    protected void loadData(boolean showLoad) {
        // When logged out, pulling is disabled and the views are reset, so no earlier account data
        // stays visible.
        if (UserManager.isLogin()) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            super.loadData(showLoad);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            setState(1);
            bindAccountView(null);
            clearAccountView();
        }
    }

    /**
     * Resets every field to its placeholder. kingExpireText is one of the last views found in
     * onViewCreated, so a non-null value means the text views used here have all been assigned.
     */
    private void clearAccountView() {
        if (getView() == null || kingExpireText == null) {
            return;
        }
        goldText.setText("-");
        vipTimeText.setText(R.string.mkz_open_vip_get_more_right);
        readTicketDateText.setText(getString(R.string.mkz_ticket));
        integralText.setText("0");
        integralExpireLayout.setVisibility(View.GONE);
        ticketText.setText("-");
        diamondText.setText("-");
        luckyText.setText("-");
        knightExpireText.setText(R.string.mkz_not_open);
        dukeExpireText.setText(R.string.mkz_not_open);
        kingExpireText.setText(R.string.mkz_not_open);
        ticketCountText.setText("-");
    }

    /**
     * 是否是第一次加载数据
     */
    private boolean firstLoad = true;

    @Override
    protected void requestData(boolean isPull) {
        // The first request is passed on as a pull whatever the caller asked for, so it takes the
        // same path as a manual refresh. After that, only real pulls are.
        super.requestData(firstLoad || isPull);
        firstLoad = false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charge_vip_layout) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "星空VIP", AccountUtils.getUsername(), AccountUtils.getUserId());
            openChargeVip();
            MobclickAgent.onEvent(getContext(), "myAccountChargeVIP"); // 打点--我的账户充值会员
        } else if (v.getId() == R.id.charge_money_button) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "立即充值", AccountUtils.getUsername(), AccountUtils.getUserId());
            openChargeMoney();
            MobclickAgent.onEvent(getContext(), "myAccountChargeGold"); // 打点--我的账户充值漫币
        } else if (v.getId() == R.id.card_ticket_count_button) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "卡券", AccountUtils.getUsername(), AccountUtils.getUserId());
            openReadTicket();
        } else if (v.getId() == R.id.integral_shop_button) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "积分", AccountUtils.getUsername(), AccountUtils.getUserId());
            openIntegralShop();
        } else if (v.getId() == R.id.account_task_button) {
            // The task page is opened only when a uid exists. Otherwise the login screen is shown
            // instead.
            if (UserManager.getInstance().isUidEmpty()) {
                openLogin();
                return;
            }
            RouterUtils.startActivity("xmtj://mkz/task");
        } else if (v.getId() == R.id.monthly_ticket_button) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "月票", AccountUtils.getUsername(), AccountUtils.getUserId());
            openMonthlyTicket();
        } else if (v.getId() == R.id.account_record) {
            UmengMyPageTracker.getInstance().trackClick(getActivity().getClass().getName(), v, "查看账户记录", AccountUtils.getUsername(), AccountUtils.getUserId());
            openAccountRecord();
        } else if (v.getId() == R.id.diamond_charge_layout) {
            openChargeDiamond();
        } else if (v.getId() == R.id.charm_shop_layout) {
            openCharmShop();
        } else if (v.getId() == R.id.first_look_free_button || v.getId() == R.id.first_look_all_layout) {
            openFirstLook(0);
        } else if (v.getId() == R.id.first_look_vip_button) {
            openFirstLook(1);
        } else if (v.getId() == R.id.first_look_vip_two_button) {
            openFirstLook(2);
        } else if (v.getId() == R.id.feedback) {
            RouterUtils.startActivity("xmtj://mkz/feedback?from=%s&from_detail=%s");
        } else if (v.getId() == R.id.ad_close) {
            // Setting the static flag before hiding the advert keeps it hidden when the screen is
            // rebuilt. Clearing the bitmap lets the image be released.
            adClosed = true;
            adLayout.setVisibility(View.GONE);
            adImage.setImageBitmap(null);
        } else if (v.getId() == R.id.ad_image) {
            // With no link loaded yet, taps fall back to a fixed lottery page, and that URL is
            // kept in adLink for later taps.
            if (TextUtils.isEmpty(adLink)) {
                adLink = "https://m.comics.example/shop/integral/#/lottery";
            }
            RouterUtils.startActivity(adLink);
        }
    }

    /**
     * 进入月票页面
     */
    private void openMonthlyTicket() {
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
            return;
        }
        startActivity(new Intent(getContext(), BuyTicketActivity.class));
    }

    /**
     * 进入充值漫币页面
     */
    private void openChargeMoney() {
        startActivity(new Intent(getContext(), ChargeMoneyActivity.class));
    }

    /**
     * 进入充值钻石页面
     */
    private void openChargeDiamond() {
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
            return;
        }
        RouterUtils.startActivity("xmtj://mkz/chargediamond");
    }

    /**
     * Hides the advert area on an error, on an empty or filtered-out list, or when the first entry
     * has no image. Otherwise it shows the first visible advert and records its link for onClick.
     */
    private void loadAdvert() {
        if (adClosed) {
            return;
        }

        // The request is bound to DESTROY_VIEW, so a result that arrives after the view is torn
        // down is dropped instead of touching released views.
        ComicApiClient.getInstance(getContext())
                .getBottomAdverts()
                .compose(this.<List<Advert>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advert>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adLayout != null) {
                            adLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(List<Advert> adList) {
                        // adImage being null means onViewCreated has not run, so there is nothing
                        // to bind to.
                        if (adImage == null || !ListUtils.isNotEmpty(adList)) {
                            if (adLayout != null) {
                                adLayout.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // AdvertFilter copies the visible entries from the server list into a new
                        // list, which may leave it empty even when the response had items.
                        List<Advert> adverts = new ArrayList<>();
                        AdvertFilter.getInstance().addAllVisible(adList, adverts);

                        if (!ListUtils.isNotEmpty(adverts) || adverts.get(0) == null || TextUtils.isEmpty(adverts.get(0).getImageUrl())) {
                            if (adLayout != null) {
                                adLayout.setVisibility(View.GONE);
                            }
                            return;
                        }

                        Advert advert = adverts.get(0);
                        adLink = advert.getLink();
                        adLayout.setVisibility(View.VISIBLE);
                        // The "!cover-600-x" suffix is passed through ImageQualityUtil.getImageUrl
                        // to build the URL that gets loaded. The 0 is the fallback argument.
                        ImageQualityUtil.loadImageWithFallback(getActivity(), ImageQualityUtil.getImageUrl(advert.getImageUrl(), "!cover-600-x"), 0, adImage);
                    }

                });
    }

    /**
     * 进入积分商城页面
     */
    private void openIntegralShop() {
        // The count is read back from the label text. clearAccountView writes "0" there and
        // bindAccountView writes a number, so the text always parses. For example, "0" sends the
        // user to the task center and "15" opens the points shop.
        int count = Integer.parseInt(integralText.getText().toString());
        if (count > 0) {
            // H5 页面
            startActivity(WebViewActivity.createWebIntent("https://m.comics.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
        } else {
            // 如果用户账户积分为0，进入到积分任务页面
            startActivity(new Intent(getContext(), MyTaskCenterActivity.class));
        }

    }

    /**
     * 进入充值会员页面
     */
    private void openChargeVip() {
        startActivity(new Intent(getContext(), ChargeVipActivity.class));
    }

    /**
     * level becomes the index query value of the route. onClick passes 0 for the free or overall
     * entry, 1 for the first VIP button and 2 for the second.
     */
    private void openFirstLook(int level) {
        if (UserManager.getInstance().isUidEmpty()) {// 登录拦截器
            openLogin();
            return;
        }

        // 跳转路由
        RouterUtils.startActivity("xmtj://mkz/firstLook/vip?index=" + level);
    }

    /**
     * 进入魅力商城
     */
    private void openCharmShop() {
        if (UserManager.getInstance().isUidEmpty()) {// 登录拦截器
            openLogin();
            return;
        }

        // The first tap fetches all groups and keeps the first group's id. A failure or an empty
        // id only shows a toast and leaves groupId empty, so the next tap tries again.
        if (TextUtils.isEmpty(groupId)) {
            ComicApiClient.getInstance(getActivity())
                    .getAllGroups()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<GroupInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            DialogUtils.showToast(getActivity(), "跳转失败,请检查网络", false);
                        }

                        @Override
                        protected void onSuccess(List<GroupInfo> modelList) {
                            if (!ListUtils.isNotEmpty(modelList) || TextUtils.isEmpty(modelList.get(0).getGroup_id())) {
                                DialogUtils.showToast(getActivity(), "跳转失败,请检查网络", false);
                                return;
                            }
                            // Cached before navigating, so later taps take the else branch below.
                            groupId = modelList.get(0).getGroup_id();

                            // Both the id and the title are URI-encoded before being placed in the
                            // query.
                            RouterUtils.startActivity(String.format("xmtj://mkz/charmshop?group=%s&group_name=%s", Uri.encode(groupId), Uri.encode(modelList.get(0).getTitle())));
                        }
                    });
        } else {
            // The cached branch keeps no title, so group_name is sent empty.
            RouterUtils.startActivity(String.format("xmtj://mkz/charmshop?group=%s&group_name=%s", groupId, ""));
        }

    }

    private void openLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    private void openAccountRecord() {
        if (UserManager.getInstance().isUidEmpty()) {// 登录拦截器
            openLogin();
            return;
        }

        startActivity(new Intent(getContext(), MyAccountRecordActivity.class));
    }

    /**
     * 发送进入我的账户页面的事件
     */
    private void postShowMyAccountEvent() {
        // Code 48 is the value other EventBus subscribers receive for this event. It is posted
        // from onViewCreated each time the view is built.
        EventBusMsgBean info = new EventBusMsgBean();
        info.setCode(48);
        info.setMsg("进入我的账户页面");
        LogUtils.debug("sendShowMyAccount 进入我的账户页面", "sendShowMyAccount 进入我的账户页面");
        EventBus.getDefault().post(info);
    }

    /**
     * 进入卡券页面
     */
    private void openReadTicket() {
        startActivity(MyReadTicketActivity.createIntent(getActivity()));
    }

    /**
     * Rebuilds a holder synchronously from the UserManager cache and binds it. It returns null
     * when no uid is stored, which bindTicketCount then shows as "-".
     */
    private UserFundHolder refreshAccount() {
        UserManager manager = UserManager.getInstance();

        UserFundHolder data = null;
        if (manager.isUidEmpty()) {
            // 用户没有登录
            bindAccountView(null);
        } else {
            data = new UserFundHolder(
                    manager.getUserInfo(),
                    manager.getFundInfo(),
                    manager.getRelationInfo(),
                    manager.getThirdPartBindInfo());
            bindAccountView(data);
        }

        return data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscription
        // covers the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        // Set after super.onCreate, so this value overrides whatever the base class sets there.
        pullToRefreshEnabled = false;
        // 根据用户消息类型刷新账户数据
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer messageKind) {
                // Kinds 1 and 2 go through loadData, which re-checks login and may clear the
                // screen. Kinds 3 and 9 also recompute the ticket total. The other listed kinds
                // only rebind from the cache, and any unlisted kind is ignored. The subscription
                // ends at DESTROY.
                if (messageKind == 1 || messageKind == 2) {
                    loadData(false);
                } else if (messageKind == 4) {
                    refreshAccount();
                } else if (messageKind == 5) {
                    refreshAccount();
                } else if (messageKind == 15) {
                    refreshAccount();
                } else if (messageKind == 16) {
                    refreshAccount();
                } else if (messageKind == 17) {
                    refreshAccount();
                } else if (messageKind == 18) {
                    refreshAccount();
                } else if (messageKind == 3) {
                    bindTicketCount(refreshAccount());
                } else if (messageKind == 7) {
                    refreshAccount();
                } else if (messageKind == 9) {
                    bindTicketCount(refreshAccount());
                } else if (messageKind == 19) {
                    refreshAccount();
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the subject are swallowed, which keeps the subscription from crashing
            // the fragment.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used below as top padding so the title bar and header sit under the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        //保存用户进入我的账户页面的时间
        if (UserManager.isLogin()) {
            // The key is the user id with "myaccount_time" appended, so each account keeps its own
            // last-visit time in milliseconds.
            SpDataUtils.putAsync(AccountUtils.getUserId() + "myaccount_time", System.currentTimeMillis());
        }
        postShowMyAccountEvent();
        // The header background never moves up by more than this many pixels (see onTabScrolled).
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.mkz_myaccount_refreshview_list_header_height);
        headerBackground = view.findViewById(R.id.account_header_bg);
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // titleBar is assigned just below, but the listener only reads it when a scroll
                // happens. The bar stays transparent until the view has scrolled 50 pixels, then
                // turns white.
                titleBar.setBackgroundResource(y < 50 ? R.color.mkz_transparent : R.color.mkz_white);
            }
        });

        titleBar = view.findViewById(R.id.title);
        headerView = view.findViewById(R.id.account_header);
        titleBar.setPadding(titleBar.getPaddingLeft(),
                statusBarHeight,
                titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());
        headerView.setPadding(headerView.getPaddingLeft(),
                statusBarHeight,
                headerView.getPaddingRight(),
                headerView.getPaddingBottom());
        ImageView headImage = (ImageView) view.findViewById(R.id.head_image);
        TextView nameText = (TextView) view.findViewById(R.id.head_name_text);
        vipTimeText = (TextView) view.findViewById(R.id.vip_time_text);
        vipLayout = (LinearLayout) view.findViewById(R.id.charge_vip_layout);
        vipLayout.setOnClickListener(this);

        View back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        goldText = (TextView) view.findViewById(R.id.gold_text);

        ticketCountText = (TextView) view.findViewById(R.id.card_ticket_count_text);
        readTicketDateText = (TextView) view.findViewById(R.id.card_ticket_date_text);
        integralText = (TextView) view.findViewById(R.id.integral_text);
        integralExpireLayout = view.findViewById(R.id.expire_one_layout);
        underlineText = (TextView) view.findViewById(R.id.tv_sklw);
        underlineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        underlineText.getPaint().setAntiAlias(true);//抗锯齿
        integralExpireText = (TextView) view.findViewById(R.id.integral_expire_text);
        ticketText = (TextView) view.findViewById(R.id.monthly_ticket_text);
        taskButton = (ImageView) view.findViewById(R.id.account_task_button);
        taskButton.setOnClickListener(this);
        chargeGoldButton = view.findViewById(R.id.charge_money_button);
        cardTicketButton = view.findViewById(R.id.card_ticket_count_button);
        integralButton = view.findViewById(R.id.integral_shop_button);
        monthlyTicketButton = view.findViewById(R.id.monthly_ticket_button);
        accountRecordButton = (TextView) view.findViewById(R.id.account_record);
        accountRecordButton.setOnClickListener(this);
        chargeGoldButton.setOnClickListener(this);
        cardTicketButton.setOnClickListener(this);
        integralButton.setOnClickListener(this);
        monthlyTicketButton.setOnClickListener(this);
        feedbackText = (TextView) view.findViewById(R.id.feedback);
        // Html.fromHtml turns the <u> tag into an underline on the "feedback" part of the
        // sentence.
        feedbackText.setText(Html.fromHtml("账户信息出现异常，<u>反馈问题</u>"));
        feedbackText.setOnClickListener(this);


        diamondChargeLayout = (LinearLayout) view.findViewById(R.id.diamond_charge_layout);
        diamondText = (TextView) view.findViewById(R.id.diamond_text);
        charmShopLayout = (LinearLayout) view.findViewById(R.id.charm_shop_layout);
        luckyText = (TextView) view.findViewById(R.id.lucky_text);
        firstLookAllLayout = view.findViewById(R.id.first_look_all_layout);
        firstLookFreeLayout = view.findViewById(R.id.first_look_free_button);
        knightExpireText = (TextView) view.findViewById(R.id.knight_expire_text);
        firstLookVipButton = view.findViewById(R.id.first_look_vip_button);
        dukeExpireText = (TextView) view.findViewById(R.id.duke_expire_text);
        firstLookVipTwoButton = view.findViewById(R.id.first_look_vip_two_button);
        kingExpireText = (TextView) view.findViewById(R.id.king_expire_text);

        diamondChargeLayout.setOnClickListener(this);
        charmShopLayout.setOnClickListener(this);
        firstLookAllLayout.setOnClickListener(this);
        firstLookFreeLayout.setOnClickListener(this);
        firstLookVipButton.setOnClickListener(this);
        firstLookVipTwoButton.setOnClickListener(this);

        // The advert views are found here, but the advert itself loads in createRequest.
        adLayout = view.findViewById(R.id.ad_layout);
        adImage = (ImageView) view.findViewById(R.id.ad_image);
        adImage.setOnClickListener(this);
        adCloseButton = (ImageView) view.findViewById(R.id.ad_close);
        adCloseButton.setOnClickListener(this);
    }

    private void bindAccountView(UserFundHolder holder) {
        // A null holder (logged out, or refreshAccount with no uid) leaves the views as they are,
        // which is why loadData also calls clearAccountView.
        if (getView() == null || holder == null) {
            return;
        }
        goldText.setText(String.valueOf(holder.getFundInfo().getGold()));
        if (holder.getFundInfo().isVip()) {
            long endTime = holder.getFundInfo().getVipEndTime();
            // Server times are in seconds and are multiplied by 1000 for the formatter. For
            // example, 86400 becomes 86400000 ms. The same conversion is used for the three honour
            // times below.
            String value = TimeUtils.createDateFormat("yyyy-MM-dd").format(endTime * 1000);
            vipTimeText.setText(getString(R.string.mkz_vip_time_format, value));
        } else {
            vipTimeText.setText(R.string.mkz_open_vip_get_more_right);
        }

        // This date is read from userManager's cached fund info rather than from holder. The 1000l
        // literal makes the product a long. A time that is already past falls back to the plain
        // ticket label.
        if (userManager.getFundInfo().getRead_card_end_time() * 1000l > Calendar.getInstance().getTimeInMillis()) {
            Date date = new Date(userManager.getFundInfo().getRead_card_end_time() * 1000l);
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            readTicketDateText.setText(getString(R.string.mkz_ticket_limit_date) + ft.format(date));
        } else {
            readTicketDateText.setText(getString(R.string.mkz_ticket));
        }

        integralText.setText(String.valueOf(holder.getFundInfo().getIntegral()));
        // Zero or a negative value hides the expiring-points row. Any positive count shows it with
        // that number.
        if (holder.getFundInfo().getIntegral_expire() <= 0) {
            integralExpireLayout.setVisibility(View.GONE);
        } else {
            integralExpireLayout.setVisibility(View.VISIBLE);
            integralExpireText.setText(getString(R.string.mkz_number_intergral_expire, String.valueOf(holder.getFundInfo().getIntegral_expire())));
        }

        ticketText.setText(String.valueOf(holder.getFundInfo().getTicket()));
        diamondText.setText(String.valueOf(holder.getFundInfo().getDiamond()));
        luckyText.setText(String.valueOf(holder.getFundInfo().getLucky()));

        // Each tier shows its end date when active and "not open" otherwise. The three blocks do
        // not depend on each other.
        if (holder.getFundInfo().isKnight()) {
            long vipEndTime = holder.getFundInfo().getHonour_time_knight();
            String value = TimeUtils.createDateFormat("yyyy-MM-dd").format(vipEndTime * 1000);
            knightExpireText.setText(value);
        } else {
            knightExpireText.setText(R.string.mkz_not_open);
        }

        if (holder.getFundInfo().isDuke()) {
            long vipEndTime = holder.getFundInfo().getHonour_time_duke();
            String value = TimeUtils.createDateFormat("yyyy-MM-dd").format(vipEndTime * 1000);
            dukeExpireText.setText(value);
        } else {
            dukeExpireText.setText(R.string.mkz_not_open);
        }

        if (holder.getFundInfo().isKing()) {
            long vipEndTime = holder.getFundInfo().getHonour_time_king();
            String value = TimeUtils.createDateFormat("yyyy-MM-dd").format(vipEndTime * 1000);
            kingExpireText.setText(value);
        } else {
            kingExpireText.setText(R.string.mkz_not_open);
        }
    }

    @Override
    protected Observable<UserFundHolder> createRequest(boolean isPull) {
        // Observable.just takes these values at call time, before the refresh calls below, so the
        // zipped holder reflects the cache as it was when this request began.
        Observable<UserInfo> userInfo = Observable.just(userManager.getUserInfo());
        Observable<UserFundInfo> fundInfo = Observable.just(userManager.getFundInfo());
        Observable<UserRelationInfo> userRelationInfo = Observable.just(userManager.getRelationInfo());
        Observable<UserThridPartBindInfo> userThridPartBindInfo = Observable.just(userManager.getThirdPartBindInfo());
        // The advert is reloaded on every request, including pulls, unless adClosed is set.
        loadAdvert();
        if (isPull) {
            // 手动刷新的时候，重新获取用户账户信息
            userManager.refreshFundInfo(getContext());
            userManager.refreshTicketCounts(getContext());
        }

        // Each source emits one value, so zip yields exactly one UserFundHolder built from the
        // four cached parts.
        return Observable.zip(userInfo, fundInfo, userRelationInfo, userThridPartBindInfo, new Func4<UserInfo, UserFundInfo, UserRelationInfo, UserThridPartBindInfo, UserFundHolder>() {
            @Override
            public UserFundHolder call(UserInfo user, UserFundInfo fund, UserRelationInfo relation, UserThridPartBindInfo userThridPartBindInfo) {
                return new UserFundHolder(user, fund, relation, userThridPartBindInfo);
            }
        });
    }

    @Override
    protected void showData(UserFundHolder modelList) {
        // Forwards to showAccount, which skips a null holder.
        showAccount(modelList);
    }

    @Override
    protected void showError(Throwable e) {
    }

    /**
     * Sums five ticket counts into one total. For example, 2 read + 1 discount + 0 limit + 3
     * purify + 0 advance shows "6". It is reached only from message kinds 3 and 9.
     */
    private void bindTicketCount(UserFundHolder holder) {
        if (null == holder) {
            ticketCountText.setText("-");
        } else {
            readTicketCount = holder.getFundInfo().getReadTicketCount();
            discountTicketCount = holder.getFundInfo().getDiscountTicketCount();
            limitTicketCount = holder.getFundInfo().getLimitTicketCount();
            purifyTicketCount = holder.getFundInfo().getPurifyTicketCount();
            advanceTicketCount = holder.getFundInfo().getAdvanceTicketCount();
            int count = readTicketCount + discountTicketCount + limitTicketCount + purifyTicketCount + advanceTicketCount;
            ticketCountText.setText(count + "");
        }
    }

    /**
     * A null holder is skipped here, so a failed or empty load keeps whatever is already shown.
     */
    protected void showAccount(UserFundHolder holder) {
        if (holder != null) {
            bindAccountView(holder);
        }
    }

    @Override
    public void onTabScrolled(int offsetX, int offsetY) {
        if (UserManager.isLogin()) {
            // -offsetX is clamped to the range [-headerHeight, 0]. With headerHeight 300: offsetX
            // 120 gives -120, offsetX 500 gives -300, and offsetX -50 gives 0.
            float offsetRange = Math.min(0, Math.max(-offsetX, -headerHeight));
            headerBackground.setTranslationY(offsetRange);
            // Pull-to-refresh is allowed only while the header is not shifted at all. Any upward
            // shift disables it, so pulling cannot start mid-scroll.
            if (offsetRange >= 0) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    /**
     * eventbus调用的接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgInfo) {

    }
}
