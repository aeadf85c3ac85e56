/*
 * Builds the purchase screen for one of two membership tiers, picked by the integer argument
 * stored under VIP_TYPE_KEY (0 or 1), with a user card, banner, package list, coupon row, rights
 * grids, comic lists and a pay bar. refreshAll drives loading: each loader fetches through
 * ComicApiClient on the io scheduler, delivers on the main thread bound to the lifecycle, and
 * writes results into shared fields and the adapters built on them. The selected package, the
 * coupon lists, the selected coupon and its deduction are shared state that filterDiscounts,
 * chooseBestDiscount, updateDiscountView, updatePayButton and goPay read in that order. Payment
 * and user-home results return through onActivityResult, which posts bus events that this same
 * fragment receives to reload packages or coupons. Changes in user state from UserManager's event
 * subject trigger the same reloads.
 */
package com.solmetec.mkz.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.VipRightAdapter;
import com.umeng.app.pro.ComicListAdapter2;
import com.umeng.app.pro.VipAdapter;
import rx.functions.Action1;
import com.umeng.app.pro.VipRightAdapter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.RightBean;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.bean.VIPBean;
import com.solmetec.mkz.business.HelpActivity;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.main.invite.InviteWebViewActivity;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.DiscountDialogFragment;
import com.solmetec.mkz.business.user.account.MyReadTicketActivity;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.views.autopager.AutoBanner1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 铂金，黑金会员开通页
 */
public class ChargeVipFragment extends BaseDetailFragment implements View.OnClickListener, VipAdapter.OnItemClickListener, VipRightAdapter.OnVipRightClickListener, AutoBanner1.OnBannerClickListener {
    /**
     * Argument key for the tier; onCreate reads it and newInstance writes it, so both must use
     * this same key.
     */
    public static String VIP_TYPE_KEY = "vip_type";

    /**
     * 0为铂金，1为黑金页面
     */
    private int vipType = 0;

    /**
     * 1为亮色，2为深色皮肤
     */
    private int themeMode = 1;
    /**
     * ScrollView的scrollY
     */
    private int scrollY = 0;

    private PendantView avatarView;
    /**
     * privilegeAdapter is built on this exact list object, so setRightsData clears and refills it
     * in place; assigning a new list would leave the adapter showing stale items.
     */
    private List<VipRightBean> privilegeList = new ArrayList<>();//特权列表，最多展示九个
    /**
     * Backing list of rightsAdapter, refilled in place by setRightsData with rights whose receive
     * flag is "1"; updateRightsSection later attaches each entry's matching user RightBean.
     */
    private List<VipRightBean> receivableRights = new ArrayList<>();//可领取的权益列表
    /**
     * Backing list of vipTypeAdapter, replaced in place by loadVipList; filterDiscounts only
     * assigns coupons when selectedVip is found in this list.
     */
    private List<VIPBean> vipList = new ArrayList<>();
    /**
     * Starts as an empty bean so price reads before the first load do not hit null; replaced by
     * the adapter's selected item after loading and by onItemClick on a tap.
     */
    private VIPBean selectedVip = new VIPBean();//当前选中的vip套餐

    /**
     * Resolved in bindViews and used as the action-text colour on most user-card states and in
     * applySignState.
     */
    private int accentColor;
    /**
     * Action-text colour for the active platinum-style card state, resolved together with
     * accentColor in bindViews.
     */
    private int lightColor;
    /**
     * Read in createContentView, which runs before the state views and bindViews that offset their
     * top edge by this height.
     */
    private int statusBarHeight;//状态栏高度

    private ObservableScrollView scrollView;
    private AutoBanner1 banner;

    private LinearLayout headerContainer;
    private View headerBar;
    private ImageView tabIconLeft;
    private ImageView tabIconRight;
    private LinearLayout blackGiftLayout;
    private TextView blackGiftButton;

    private TextView vipTitleView;
    private TextView vipHintView;
    private InterceptParentRecyclerView vipTypeRecycler;
    private VipAdapter vipTypeAdapter;

    private LinearLayout discountLayout;
    /**
     * The whole coupon response; null until the first non-empty load, which is why clearDiscounts
     * and onDiscountClick check it before use.
     */
    private List<DiscountBean> discountList;

    private TextView ticketTitleView;
    private TextView ticketConditionView;
    private TextView ticketValueView;

    private LinearLayout rightsLayout;
    private InterceptParentRecyclerView rightsRecycler;
    private VipRightAdapter rightsAdapter;

    private LinearLayout recommendLayout;
    private InterceptParentRecyclerView privilegeRecycler;
    private TextView allRightsButton;
    private TextView discountRateView;
    private TextView privilegeLabelView;
    private VipRightAdapter privilegeAdapter;

    private TextView usernameView;
    private TextView expireView;
    private ImageView vipCardImage;
    private TextView actionView;
    private TextView loginHintView;

    private LinearLayout comicLayout;
    private TextView categoryView;
    private InterceptParentRecyclerView comicRecycler;
    private ComicListAdapter2 comicAdapter;
    private LinearLayout recommendTitleLayout;
    private TextView exportView;
    private InterceptParentRecyclerView recommendRecycler;
    private ComicListAdapter2 recommendAdapter;
    private LinearLayout helpLayout;
    private TextView agreementView;

    private TextView myTicketView;

    private LinearLayout payBar;
    private TextView payButton;

    /**
     * Set after a successful payment on the tier-1 page and consumed once by updateRightsSection,
     * which then opens the gift dialog without a tap.
     */
    private boolean needShowGift;

    /**
     * Receives themeMode (1 or 2) on every updateTabState call when set.
     */
    public TabChangeListener tabListener;

    /**
     * Assigned the filtered list object itself, so clearDiscounts empties that same list rather
     * than dropping a reference.
     */
    private List<DiscountBean> usableDiscounts;//可以使用的优惠券
    private DiscountBean selectedDiscount;//当前选中的优惠券
    /**
     * Value in the price's whole unit (the package price divided by 100); reset to 0 by
     * clearDiscounts and onItemClick and recomputed by updateDiscountView.
     */
    private float discountAmount;//当前选中的优惠券，用于抵扣的金额
    /**
     * Raw package price last sent to payment, stored by goPay and compared against 600 in
     * onActivityResult, where a match resets it to 0.
     */
    private int paidPrice = 0;
    /**
     * Starts at 8 or 9 by tier in bindViews and is overwritten from the right with id "106" in
     * setRightsData.
     */
    private float discountRatio;//折扣，如8.8折
    /**
     * Last value given to setState; onRefresh chooses what to do from it.
     */
    private int pageState;


    @Override
    protected View createContentView(ViewGroup parent) {
        // The layout is inflated without a parent, and the status bar height is read here first
        // because every state view and bindViews use it for their top offset.
        FrameLayout contentView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.mkz_pt_charge_vip_layout, null);
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        noStatusPadding = true;
        return wrapWithStatusBar((View) contentView);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Places the empty view below the status bar plus the 44dp header bar, so the header stays
        // visible above it; the margin is only applied when the view has margin layout params.
        View emptyView = super.createEmptyView(parent);
        if (emptyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
            params.setMargins(0, statusBarHeight + DisplayUtils.dpToPx(getActivity(), 44.0F), 0, 0);
            emptyView.requestLayout();
        }
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        return emptyView;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        // A tap on the error view switches to the loading state before retrying, so the overlay
        // changes at once instead of waiting for the reload.
        View errorView = layoutInflater.inflate(R.layout.mkz_pt_vip_error_layout, parent, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        if (errorView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) errorView.getLayoutParams();
            params.setMargins(0, statusBarHeight + DisplayUtils.dpToPx(getActivity(), 44.0F), 0, 0);
            errorView.requestLayout();
        }
        errorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        return errorView;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        // Same 44dp-plus-status-bar offset and white background as the empty and error views, so
        // all three overlays line up under the header.
        View progressView = super.createProgressView(parent);
        if (progressView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
            params.setMargins(0, statusBarHeight + DisplayUtils.dpToPx(getActivity(), 44.0F), 0, 0);
            progressView.requestLayout();
        }
        progressView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        return progressView;
    }

    @Override
    protected void setState(int state) {
        // pageState is stored even when the views are not ready yet; the visibility switch is
        // skipped entirely if any of the four views is still null.
        pageState = state;
        if (contentView != null && progressView != null && emptyView != null && errorView != null) {
            // The content view stays visible in every state and only one overlay is shown on top
            // of it; 1 normal, 2 loading, 3 empty, 4 error, and any other value changes no
            // visibility.
            switch (state) {
                case 2: // loading
                    contentView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 3: // empty
                    contentView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 4: // error
                    contentView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                case 1: // normal
                    contentView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onRetry() {
        // Retrying reruns the full load; loadVipList later decides between the normal, empty and
        // error states.
        refreshAll();
    }

    public void onRefresh() {
        // In the normal state a refresh reloads everything, refreshes user and fund info when a
        // uid exists, and shows a toast; empty and error first switch to loading; in loading (2)
        // nothing happens, so repeated refreshes while loading are ignored.
        switch (pageState) {
            case 1:
                refreshAll();
                UserManager userManager = UserManager.getInstance();
                if (StringUtils2.isNotEmpty(userManager.getUid())) {
                    userManager.refreshUserInfo(getContext());
                    userManager.refreshFundInfo(getActivity());
                }
                DialogUtils.showToast(getActivity(), "正在刷新数据", false);
                break;
            case 3:
            case 4:
                setState(2);
                refreshAll();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 18 comes from openUserHome; a successful return posts event 23, which
        // onMainEvent turns into a coupon reload.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
            eventBusMsgBean.setCode(23);
            eventBusMsgBean.setMsg("刷新价格和优惠券");
            EventBus.getDefault().post(eventBusMsgBean);
        } else if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            // Request 32 is the payment started by goPay; on the tier-1 page the gift dialog is
            // queued for the next rights update.
            if (vipType == 1) {
                needShowGift = true;
            }
            // If the first-purchase flag is not already "0", it is set to "0" locally, so the next
            // loadVipList sends flag "2" and fetches the prices for that case.
            String firstDiscount = UserManager.getInstance().getUserInfo().getIs_first_vip();
            if (!"0".equals(firstDiscount)) {
                UserManager.getInstance().getUserInfo().setIs_first_vip("0");
                // When the price just paid was 600, paidPrice is cleared and is_first_sign_pay is
                // set to "0"; loadVipList passes that value to getVipGoods on the tier-1 page.
                if (paidPrice == 600) {
                    paidPrice = 0;
                    UserManager.getInstance().getUserInfo().setIs_first_sign_pay("0");
                }
                // Event 22 is delivered back to this fragment's onMainEvent on the main thread and
                // reloads the packages, which in turn clears and reloads the coupons when logged
                // in.
                EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                eventBusMsgBean.setCode(22);
                eventBusMsgBean.setMsg("刷新价格和优惠券");
                EventBus.getDefault().post(eventBusMsgBean);
            } else {
                // Without a first-purchase change only the coupons are reloaded, through event 23.
                EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                eventBusMsgBean.setCode(23);
                eventBusMsgBean.setMsg("刷新优惠券逻辑");

                EventBus.getDefault().post(eventBusMsgBean);
            }
            // User info is refreshed after either branch whenever logged in, so the card reflects
            // the new membership.
            if (UserManager.isLogin()) {
                UserManager.getInstance().refreshUserInfo(getContext());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Taps on every registered view land here, matched by view id; ids with no case fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.pay_button:
                // The click is tracked before the login check, so taps by users without a uid are
                // counted too; those go to login instead of payment.
                UmengMyPageTracker.getInstance().trackClick(ChargeVipActivity.class.getName(), v, "立即支付", AccountUtils.getUsername(), AccountUtils.getUserId());
                if (UserManager.getInstance().isUidEmpty()) {
                    goLogin();
                } else {
                    goPay();
                }
                break;
            case R.id.help_layout:
                openHelp();
                break;
            case R.id.avatar_pendant_view:
            case R.id.tv_username:
                openUserHome();
                break;
            case R.id.tv_to_login:
                goLogin();
                break;
            case R.id.all_privilege_button:
                UmengMyPageTracker.getInstance().trackClick(ChargeVipActivity.class.getName(), v, "铂金+黑金全部权益", AccountUtils.getUsername(), AccountUtils.getUserId());
                openPrivilegePage();
                break;
            case R.id.discount_layout:
            case R.id.value:
                onDiscountClick();
                break;
            case R.id.black_gift_layout:
            case R.id.black_gift_receive_button:
                showBlackGoldGift();
                break;
            case R.id.export_button:
                // The current discountRatio is formatted and passed as a string extra, for example
                // 8.8 becomes the text produced by DecimalUtils.formatFloat.
                openDiscountComic("" + DecimalUtils.formatFloat(discountRatio));
                break;
            case R.id.category_button:
                RouterUtils.startActivity("comicsite://home?link=app://vipCategory/");
                break;
            case R.id.my_ticket_view:
                // Opens the ticket list through the activity's factory intent; no result is
                // expected.
                startActivity(MyReadTicketActivity.createIntent(getActivity()));
                break;
            case R.id.book:
                startActivity(WebViewActivity.createWebIntent("https://m.comicsite.example/help/10061.html", "会员自动续费协议"));
                break;
            case R.id.agreement_view:
                openAgreement();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tier is read before any view exists, so bindViews and every loader see it; missing
        // arguments or a missing key leave it at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vipType = bundle.getInt(VIP_TYPE_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a recreated view
        // registers again without a duplicate subscription.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean messageEvent) {

        // Code 22 reloads packages, 23 reloads coupons only, 24 redraws the user card, and 97
        // reloads everything plus user info when a uid exists; null messages and other codes are
        // ignored.
        if (messageEvent != null && messageEvent.getCode() == 22) {
            loadVipList();
        } else if (messageEvent != null && messageEvent.getCode() == 23) {
            loadDiscounts();
        } else if (messageEvent != null && messageEvent.getCode() == 24) {
            updateUserInfo();
        } else if (messageEvent != null && messageEvent.getCode() == 97) {
            refreshAll();
            UserManager userManager = UserManager.getInstance();
            if (StringUtils2.isNotEmpty(userManager.getUid())) {
                userManager.refreshUserInfo(getContext());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadComicList(final int type) {

        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("is_vip", "1");
        } else {
            params.put("is_fee", "1");
        }
        params.put("order", "1");
        params.put("audience", "0");
        params.put("copyright", "0");
        ComicApiClient.getInstance(getContext()).filterComics(1, 10, "no-control", params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComicBeanListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides only the section matching the type, leaving the
                        // other list as it is.
                        if (type == 1) {
                            comicLayout.setVisibility(View.GONE);
                        } else {
                            recommendTitleLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(ComicBeanListResult comicBeanListResult) {
                        // An empty result leaves the section's visibility unchanged rather than
                        // hiding it.
                        if (ListUtils.isNotEmpty(comicBeanListResult.getDataList())) {
                            if (type == 1) {
                                comicLayout.setVisibility(View.VISIBLE);
                                comicAdapter.setData(comicBeanListResult.getDataList());
                                comicAdapter.notifyDataSetChanged();
                            } else {
                                recommendTitleLayout.setVisibility(View.VISIBLE);
                                recommendAdapter.setData(comicBeanListResult.getDataList());
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the bus registration and refreshAll because bus events and every
        // loader touch these fields.
        bindViews(view);
        // The bus subscription starts in onViewCreated and ends in onDestroyView.
        EventBus.getDefault().register(this);
        refreshAll();
    }

    private void bindViews(View view) {
        // Colours are resolved first, before any branch of updateUserInfo can use them.
        lightColor = ContextCompat.getColor(getActivity(), R.color.mkz_color_f2f4ff);
        accentColor = ContextCompat.getColor(getActivity(), R.color.mkz_color_72569b);
        //底部购买
        payBar = (LinearLayout) view.findViewById(R.id.pay_bar);
        payButton = (TextView) view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        //用户信息栏
        headerContainer = (LinearLayout) view.findViewById(R.id.header_container);
        // Top padding equals the status bar height so the header content starts below it, while
        // the bar itself grows to 44dp plus the status bar height.
        headerContainer.setPadding(headerContainer.getPaddingLeft(), statusBarHeight, headerContainer.getPaddingRight(), headerContainer.getPaddingBottom());
        headerBar = view.findViewById(R.id.header_bar);
        headerBar.getLayoutParams().height = DisplayUtils.dpToPx(getActivity(), 44.0F) + statusBarHeight;
        tabIconLeft = (ImageView) view.findViewById(R.id.tab_left_iv);
        tabIconRight = (ImageView) view.findViewById(R.id.tab_right_iv);
        avatarView = (PendantView) view.findViewById(R.id.avatar_pendant_view);
        avatarView.setOnClickListener(this);
        usernameView = (TextView) view.findViewById(R.id.tv_username);
        usernameView.setOnClickListener(this);
        expireView = (TextView) view.findViewById(R.id.vip_expire_tv);
        vipCardImage = (ImageView) view.findViewById(R.id.account_iv);
        actionView = (TextView) view.findViewById(R.id.account_hint_iv);
        loginHintView = (TextView) view.findViewById(R.id.tv_to_login);
        loginHintView.setOnClickListener(this);

        //滚动区域
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        // Each scroll stores the new y and recomputes the header bar's alpha through
        // updateBackground.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollY = y;
                updateBackground();
            }
        });
        //Banner
        banner = (AutoBanner1) view.findViewById(R.id.banner);
        banner.hideCornerImage();
        banner.setBannerClickListener(this);
        //黑金礼包
        blackGiftLayout = (LinearLayout) view.findViewById(R.id.black_gift_layout);
        blackGiftLayout.setOnClickListener(this);
        blackGiftButton = (TextView) view.findViewById(R.id.black_gift_receive_button);
        blackGiftButton.setOnClickListener(this);
        //VIP类型列表0为铂金，1为黑金页面
        vipTitleView = (TextView) view.findViewById(R.id.member_type_title);
        vipHintView = (TextView) view.findViewById(R.id.member_type_illustration);
        // The hint is hidden here and updateTitles keeps it hidden for both tiers.
        vipHintView.setVisibility(View.GONE);


        vipTypeRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.member_type_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal package row with edge spacing of 15dp and 12dp between items.
        RecyclerView.ItemDecoration decoration = new EdgeSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 15.0F), DisplayUtils.dpToPx(getActivity(), 12.0F));
        vipTypeRecycler.setLayoutManager(layoutManager);
        vipTypeRecycler.addItemDecoration(decoration);
        // The adapter shares vipList, so loadVipList only needs to refill that list and notify.
        vipTypeAdapter = new VipAdapter(getActivity(), vipList, 0);
        vipTypeAdapter.setListener(this);
        vipTypeRecycler.setAdapter(vipTypeAdapter);
        //优惠券
        discountLayout = (LinearLayout) view.findViewById(R.id.discount_layout);
        discountLayout.setOnClickListener(this);
        ticketTitleView = (TextView) view.findViewById(R.id.title);
        ticketConditionView = (TextView) view.findViewById(R.id.subtitle);
        ticketValueView = (TextView) view.findViewById(R.id.value);
        ticketValueView.setOnClickListener(this);

        //铂金权益列表
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        privilegeLabelView = (TextView) view.findViewById(R.id.privilege_label_view);
        allRightsButton = (TextView) view.findViewById(R.id.all_privilege_button);
        allRightsButton.setOnClickListener(this);
        privilegeRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.rights_list);
        // Four columns; with at most nine privileges the grid shows rows of 4, 4 and 1.
        LinearLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 4);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        privilegeRecycler.setLayoutManager(layoutManager1);
        privilegeAdapter = new VipRightAdapter(privilegeList, getActivity());
        privilegeRecycler.setAdapter(privilegeAdapter);
        // Nested scrolling is turned off so the grid scrolls as part of the outer ScrollView
        // instead of on its own.
        privilegeRecycler.setNestedScrollingEnabled(false);

        //黑金权益列表
        rightsLayout = (LinearLayout) view.findViewById(R.id.rights_layout);
        myTicketView = (TextView) view.findViewById(R.id.my_ticket_view);
        myTicketView.setOnClickListener(this);
        rightsRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.rights_recycler);
        LinearLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // Two-column grid for the receivable rights, spacing 15dp and 10dp for 2 spans.
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 15.0F), DisplayUtils.dpToPx(getActivity(), 10.0F), 2);
        rightsRecycler.setLayoutManager(layoutManager2);
        rightsRecycler.addItemDecoration(itemDecoration);
        rightsAdapter = new VipRightAdapter(receivableRights, getActivity());
        rightsAdapter.setOnVipRightClickListener(this);
        rightsRecycler.setAdapter(rightsAdapter);
        rightsRecycler.setNestedScrollingEnabled(false);

        View exportSwitch = view.findViewById(R.id.export_switch);
        // Only a stored value of 1 makes the entry visible and clickable; any other value,
        // including the default 0, leaves the view as inflated.
        if (SpDataUtils.get("export_switch", Integer.valueOf(0)).intValue() == 1) {
            exportSwitch.setVisibility(View.VISIBLE);
            exportSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(getContext());
                }
            });
        }

        //Vip免费漫画
        comicLayout = (LinearLayout) view.findViewById(R.id.free_comic_title_layout);
        categoryView = (TextView) view.findViewById(R.id.category_button);
        categoryView.setOnClickListener(this);
        comicRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.free_comic_list);
        // Horizontal list for the membership free comics, filled by loadComicList(1).
        comicRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.free_comic_list);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.ItemDecoration decoration3 = new EdgeSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 15.0F), DisplayUtils.dpToPx(getActivity(), 12.0F));
        comicRecycler.setLayoutManager(layoutManager3);
        comicRecycler.addItemDecoration(decoration3);
        comicAdapter = new ComicListAdapter2(new ArrayList<>(), getActivity());
        comicRecycler.setAdapter(comicAdapter);

        //推荐好书
        recommendTitleLayout = (LinearLayout) view.findViewById(R.id.recommend_title_layout);
        discountRateView = (TextView) view.findViewById(R.id.voucher_title);
        exportView = (TextView) view.findViewById(R.id.export_button);
        exportView.setOnClickListener(this);
        recommendRecycler = (InterceptParentRecyclerView) view.findViewById(R.id.recommend_recycler);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.ItemDecoration decoration4 = new EdgeSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 15.0F), DisplayUtils.dpToPx(getActivity(), 12.0F));
        recommendRecycler.setLayoutManager(layoutManager4);
        recommendRecycler.addItemDecoration(decoration4);
        // Recommend list filled by loadComicList(2); both comic adapters start with empty lists.
        recommendAdapter = new ComicListAdapter2(new ArrayList<>(), getActivity());
        recommendRecycler.setAdapter(recommendAdapter);

        //帮助中心
        helpLayout = (LinearLayout) view.findViewById(R.id.help_layout);
        helpLayout.setOnClickListener(this);
        agreementView = (TextView) view.findViewById(R.id.agreement_view);
        agreementView.setOnClickListener(this);
        TextView book = (TextView) view.findViewById(R.id.book);
        book.setOnClickListener(this);



        // 初始化默认折扣
        if (vipType == 0) {
            discountRatio = 8;
        } else {
            discountRatio = 9;
        }
        // The user-state subscription is started here so it is bound to the same lifecycle as the
        // views it updates.
        subscribeVipInfo();

    }

    /**
     * 监听用户状态变化，刷新用户信息、套餐和权益
     */
    private void subscribeVipInfo() {
        // The subject's states drive reloads: 6 redraws card and tabs and reloads packages, 3 does
        // the same plus rights, 1 redraws the card and reloads packages and rights without
        // touching the tabs; other states do nothing.
        UserManager.getInstance().getEventSubject()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer state) {
                        if (state.intValue() == 6) {
                            updateUserInfo();
                            updateTabState();
                            loadVipList();
                        } else if (state.intValue() == 3) {
                            updateUserInfo();
                            updateTabState();
                            loadVipList();
                            loadRights();
                        } else if (state.intValue() == 1) {
                            updateUserInfo();
                            loadVipList();
                            loadRights();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public static ChargeVipFragment newInstance(int type) {
        // The tier goes into the arguments so it survives recreation and is read back in onCreate.
        ChargeVipFragment fragment = new ChargeVipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VIP_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTabListener(TabChangeListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onBannerClick(int position, AutoBannerBean autoBannerBean) {
        // The banner item is cast to ReadAdvert, so every item handed to the banner must be of
        // that type.
        ReadAdvert advert = (ReadAdvert) autoBannerBean;
        String title = advert.getTitle();
        //邀请好友页
        if (StringUtils2.isNotEmpty(title) && title.contains((getText(R.string.mkz_invite)).toString())) {
            if (!UserManager.getInstance().isUidEmpty()) {
                startActivity(InviteWebViewActivity.createIntent("https://m.comicsite.example/topic/invite/", (getText(R.string.mkz_invite_reward)).toString(), "0"));
                return;
            } else {
                goLogin();
                return;
            }
            //抽奖处理
        } else if (StringUtils2.isNotEmpty(title) && title.contains("抽奖")) {
            UserManager userManager = UserManager.getInstance();
            if (!userManager.isLogin()) {
                goLogin();
                return;
            }
        }
        RouterUtils.startActivity(advert.getLink());
    }

    private void refreshAll() {
        // Order matters: updateUserInfo sets themeMode, which updateTabState then uses for icons,
        // header colour and the tab listener.
        loadBanners();
        updateUserInfo();
        updateTabState();
        loadVipList();
        loadRights();
        loadComicList(1);
        loadComicList(2);
    }

    private void loadBanners() {
        (vipType == 0 ? ComicApiClient.getInstance(getActivity()).getTopAdverts() : ComicApiClient.getInstance(getActivity()).getMidAdverts())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Advert>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        banner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<Advert> adverts) {
                        if (ListUtils.isNotEmpty(adverts)) {
                            ArrayList<Advert> visibleList = new ArrayList<>();
                            AdvertFilter.getInstance().addAllVisible(adverts, visibleList);
                            if (ListUtils.isNotEmpty(visibleList)) {
                                banner.setVisibility(View.VISIBLE);
                                banner.setData(visibleList);
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setRightsData(List<VipRightBean> rights) {
        // Non-empty input rebuilds both lists from scratch; an empty or null input hides both
        // sections but leaves the old list contents in place.
        if (ListUtils.isNotEmpty(rights)) {
            privilegeList.clear();
            receivableRights.clear();
            for (VipRightBean bean : rights) {
                // Right "106" carries the discount: the tier's field divided by 10, so "88" gives
                // 8.8; a parse failure keeps the previous ratio, but the label is still redrawn
                // with it.
                if ("106".equals(bean.getRights_id())) {
                    try {
                        if (vipType == 0) {
                            final String baron = bean.getBaron();
                            // Tier 0 reports the ratio through onVipDiscountChanged, tier 1
                            // through setVipDiscount.
                            discountRatio = Float.parseFloat(baron) / 10;
                            AccountUtils.onVipDiscountChanged(discountRatio);
                        } else {
                            final String baron = bean.getViscount();
                            discountRatio = Float.parseFloat(baron) / 10;
                            AccountUtils.setVipDiscount(discountRatio);
                        }
                    } catch (Exception e) {

                    }
                    discountRateView.setText(getString(R.string.mkz_choice_comic_discount, "" + DecimalUtils.formatFloat(discountRatio)));
                }
                // One right can land in both lists: app_show "1" puts it in the privilege grid,
                // receive "1" in the receivable grid.
                if ("1".equals(bean.getApp_show())) {
                    privilegeList.add(bean);
                }
                if ("1".equals(bean.getReceive())) {
                    receivableRights.add(bean);
                }
            }
            if (ListUtils.isNotEmpty(privilegeList)) {
                // Keeps the first nine entries, for example 12 items become 9; with exactly 9 the
                // sublist is empty and nothing is removed.
                if (privilegeList.size() > 8) {
                    privilegeList.subList(9, privilegeList.size()).clear();
                }
                privilegeAdapter.notifyDataSetChanged();
                recommendLayout.setVisibility(View.VISIBLE);
                // The receivable section is only built on the tier-1 page; on tier 0 it keeps the
                // GONE state set by updateTabState.
                if (vipType == 1) {
                    updateRightsSection();
                }
            } else {
                // With no displayable privileges both sections are hidden, even when receivable
                // rights exist.
                recommendLayout.setVisibility(View.GONE);
                rightsLayout.setVisibility(View.GONE);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新领取权益区
     */
    private void updateRightsSection() {
        // Everything depends on receivableRights already being filled by setRightsData, so calling
        // this before rights load simply hides the sections.
        if (vipType != 1 || ListUtils.isEmpty(receivableRights)) {
            rightsLayout.setVisibility(View.GONE);
            blackGiftLayout.setVisibility(View.GONE);
            return;
        }
        //黑金页面--是否登录，是否可用，是否可领券
        UserManager userManager = UserManager.getInstance();
        if (StringUtils2.isNotEmpty(userManager.getUid())) {
            List<RightBean> userRights = userManager.getRightList();
            //无权益领取
            if (ListUtils.isEmpty(userRights)) {
                rightsLayout.setVisibility(View.GONE);
                return;
            }
            // Each receivable right gets the first user right with the same rights_id attached;
            // rights with no match keep whatever RightBean they had before.
            for (int i = 0; i < receivableRights.size(); i++) {
                VipRightBean right = receivableRights.get(i);
                for (int j = 0; j < userRights.size(); j++) {
                    RightBean userRight = userRights.get(j);
                    if (right.getRights_id().equals(userRight.getRights_id())) {
                        right.setRightBean(userRight);
                        break;
                    }
                }
            }
            rightsLayout.setVisibility(View.VISIBLE);
            rightsAdapter.notifyDataSetChanged();
            //更新礼包/充值区领取按钮
            List<VipRightBean> gifts = new ArrayList<>();
            // A gift is a right whose attached user right has mod above 0; showBlackGoldGift uses
            // the same test.
            for (int i = 0; i < receivableRights.size(); i++) {
                VipRightBean right = receivableRights.get(i);
                if (right != null && right.getRightBean() != null && right.getRightBean().getMod() > 0) {
                    gifts.add(right);
                }
            }

            // The gift entry shows only on tier 1, with at least one gift and fund info saying the
            // user holds the tier-1 membership; a queued needShowGift then opens the dialog once.
            if (vipType == 1 && ListUtils.isNotEmpty(gifts) && userManager.getFundInfo() != null && userManager.getFundInfo().isBlackGoldVip()) {
                blackGiftLayout.setVisibility(View.VISIBLE);
                if (needShowGift) {
                    needShowGift = false;
                    showBlackGoldGift();
                }
            } else {
                blackGiftLayout.setVisibility(View.GONE);
            }
        } else if (StringUtils2.isNotEmpty(userManager.getNickname())) {//游客登录
            blackGiftLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.VISIBLE);
            rightsAdapter.notifyDataSetChanged();
        }
    }


    private void loadRights() {
        UserManager userManager = UserManager.getInstance();
        // Cached rights from UserManager are used first; the network is only asked when the cache
        // is empty, and the response is cached before display, so later refreshes reuse it.
        List<VipRightBean> rights = userManager.loadVipRights(getActivity());
        if (ListUtils.isEmpty(rights)) {
            ComicApiClient.getInstance(getActivity()).getVipRights()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<VipRightBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed fetch hides both rights sections and leaves their lists
                            // untouched.
                            recommendLayout.setVisibility(View.GONE);
                            rightsLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(List<VipRightBean> vipRightBeens) {
                            UserManager.getInstance().saveVipRights(getActivity(), vipRightBeens);
                            setRightsData(vipRightBeens);
                        }
                    });
        } else {
            setRightsData(rights);
        }
    }

    private void loadVipList() {
        // Flag "1" is the default; flag "2" is sent only when a uid exists and is_first_vip is
        // exactly "0".
        String flag = "1";
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isUidEmpty()) {
            if (!TextUtils.isEmpty(userManager.getUserInfo().getIs_first_vip()) && userManager.getUserInfo().getIs_first_vip().equals("0")) {//是否新用户
                flag = "2";
            }
        }
        (vipType == 0 ? ComicApiClient.getInstance(getActivity()).getVipPackages(flag)
                : ComicApiClient.getInstance(getActivity()).getVipGoods(flag, userManager.getUserInfo().getIs_first_sign_pay(), "104"))
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VIPBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load clears coupon state as well, then shows the error overlay.
                        clearDiscounts();
                        setState(4);
                    }

                    @Override
                    public void onNext(List<VIPBean> vipBeens) {
                        // Coupon state is cleared before the new packages arrive because every
                        // coupon choice depends on the selected package's price.
                        clearDiscounts();
                        if (ListUtils.isNotEmpty(vipBeens)) {
                            setState(1);
                            vipList.clear();
                            vipList.addAll(vipBeens);
                            // When the app key contains one specific channel marker, more than one
                            // package came back and the first has type 2, the second package is
                            // preselected.
                            if (vipBeens.size() > 1 && vipBeens.get(0).getType() == 2 &&
                                    StringUtils2.isNotEmpty(DeviceInfo.appKey) && DeviceInfo.appKey.contains("vivo")) {
                                vipTypeAdapter.setSelectedPosition(1);
                            }
                            vipTypeAdapter.notifyDataSetChanged();
                            // The selection is read from the adapter after notifying, so it
                            // reflects either the preselection above or the adapter's own default.
                            selectedVip = vipTypeAdapter.getSelectedItem();
                            // Logged-in users get coupons loaded, which ends by updating the pay
                            // button; others see the pay bar at once with no coupon row.
                            if (UserManager.isLogin()) {
                                loadDiscounts();
                            } else {
                                updatePayButton();
                                discountLayout.setVisibility(View.GONE);

                            }
                        } else {
                            // An empty package list shows the empty overlay.
                            setState(3);
                        }
                    }
                });

    }


    private void openUserHome() {
        if (UserManager.getInstance().isLogin()) {
            // Uses request code 18, which onActivityResult answers with a coupon reload.
            startActivityForResult(UserHomeActivity.createIntent(UserManager.getInstance().getUid(), false), 18);
        } else {
            goLogin();
        }
    }

    private void openDiscountComic(String discount) {
        // Started from the host activity without a result.
        Activity activity = getActivity();
        Intent intent = new Intent(activity, DiscountComicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("discount", discount);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openPrivilegePage() {
        // The privilege page type in the query follows the tier: 2 on the tier-1 page, 1
        // otherwise.
        startActivity(WebViewActivity.createWebIntent(vipType == 1 ?
                "https://m.comicsite.example/vip_privilege/#/?type=2" : "https://m.comicsite.example/vip_privilege/#/?type=1", ""));
    }

    private void onDiscountClick() {
        // With no coupon selected the row opens a web page titled by a string resource for
        // logged-in users and login for others.
        if (selectedDiscount == null) {
            if (UserManager.getInstance().isLogin()) {
                startActivity(WebViewActivity.createWebIntent("https://m.comicsite.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
            } else {
                goLogin();
            }
        } else {
            if (UserManager.getInstance().isLogin()) {
                // The dialog gets the usable coupons and, as the second list, every loaded coupon
                // that is not usable; removeAll matches by equals.
                List<DiscountBean> availableDiscounts = new ArrayList<>();
                if (ListUtils.isNotEmpty(discountList)) {
                    availableDiscounts.addAll(discountList);
                }
                if (ListUtils.isNotEmpty(usableDiscounts)) {
                    availableDiscounts.removeAll(usableDiscounts);
                }
                final DiscountDialogFragment fragment = DiscountDialogFragment.newInstance(getActivity(), selectedVip.getPrice(),
                        selectedDiscount, usableDiscounts, availableDiscounts);
                fragment.setListener(new DiscountDialogFragment.OnDiscountConfirmListener() {
                    @Override
                    public void onDiscountConfirmed(DiscountBean selectedBean) {
                        // On confirm the chosen coupon replaces the selection, then the deduction
                        // and pay button are recomputed before the dialog closes.
                        if (fragment != null) {
                            selectedDiscount = selectedBean;
                            updateDiscountView();
                            updatePayButton();
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                });
                fragment.show(getChildFragmentManager(), "discountDialog");
            } else {
                goLogin();
            }
        }
    }

    private void loadDiscounts() {
        UserManager userManager = UserManager.getInstance();
        // Without a uid there are no coupons to load, so the row is hidden and no request is made.
        if (userManager.isUidEmpty()) {
            discountLayout.setVisibility(View.GONE);
            return;
        }
        ComicApiClient.getInstance(getActivity()).getVipDiscounts(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscountBean>>() {
                    public void onCompleted() {

                    }

                    public void onError(Throwable e) {
                        discountLayout.setVisibility(View.GONE);
                    }

                    public void onNext(List<DiscountBean> discountBeens) {
                        // A non-empty response is filtered against the selected package and the
                        // best coupon chosen before the row and pay button are drawn.
                        if (ListUtils.isNotEmpty(discountBeens)) {
                            discountLayout.setVisibility(View.VISIBLE);
                            discountList = discountBeens;
                            filterDiscounts();
                            updateDiscountView();
                            updatePayButton();
                            return;
                        }
                        // An empty response clears state but still shows the row, which then
                        // offers the exchange text from updateDiscountView.
                        clearDiscounts();
                        discountLayout.setVisibility(View.VISIBLE);
                        updateDiscountView();
                        updatePayButton();

                    }
                });
    }

    /**
     * 从所有可用优惠券筛选符合条件的优惠券，默认选中抵扣金额最大的那张
     */
    private void filterDiscounts() {
        // With no coupons, no packages or no selected package the view is redrawn with the current
        // selection and nothing is filtered; onItemClick clears the selection first, so a stale
        // coupon is not kept there.
        if (ListUtils.isEmpty(discountList) || ListUtils.isEmpty(vipList) || selectedVip == null) {
            updateDiscountView();
            return;
        }
        List<DiscountBean> tempList = new ArrayList<>();
        for (DiscountBean item : discountList) {
            // Type "1" coupons are always kept; others are kept when their condition is at most
            // the price divided by 100 in integer division, so a price of 3000 keeps a condition
            // of 30 and drops 35.
            if ("1".equals(item.getType())) {
                tempList.add(item);
            } else if (item.getCondition() <= (selectedVip.getPrice() / 100)) {
                tempList.add(item);
            }
        }
        //默认逻辑vipList已选中position,设置默认选中的优惠券
        if (selectedVip != null && vipList.indexOf(selectedVip) >= 0) {
            usableDiscounts = tempList;
            chooseBestDiscount(tempList);
        }
    }

    private void updateDiscountView() {
        // Without a coupon the row shows the no-coupon title and exchange text; discountAmount is
        // not touched here, so callers reset it through clearDiscounts or onItemClick.
        if (selectedDiscount == null) {
            ticketTitleView.setText(R.string.mkz_have_no_discount_ticket);
            ticketConditionView.setText("");
            ticketValueView.setText(getString(R.string.mkz_intergral_exchange_discount_ticket));
            ticketValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            ticketTitleView.setText(R.string.mkz_ticket_type_discount);
            // Type "1" shows the percentage label, type "2" shows the spending threshold, any
            // other type shows nothing.
            if (!TextUtils.isEmpty(selectedDiscount.getType()) && selectedDiscount.getType().equals("1")) {
                ticketConditionView.setText("(" + getText(R.string.mkz_ticket_type_discount_zhe) + ")");
            } else if (!TextUtils.isEmpty(selectedDiscount.getType()) && selectedDiscount.getType().equals("2")) {
                ticketConditionView.setText("(" + getString(R.string.mkz_ticket_type_discount_conditions2, DecimalUtils.formatFloat(selectedDiscount.getCondition())) + ")");
            } else {
                ticketConditionView.setText("");
            }
            // Type "1" deducts a share of the price: with price 3000 and consequence 80, 30 × (100
            // − 80) / 100 gives 6; any other type deducts consequence directly.
            if ("1".equals(selectedDiscount.getType())) {
                //抵用券（按折扣）,计算抵扣金额
                discountAmount = DecimalUtils.multiplyFloats((selectedVip.getPrice() / 100f), (100 - selectedDiscount.getConsequence()) / 100f);
            } else {//抵用券（满减）
                discountAmount = selectedDiscount.getConsequence();
            }
            // The deduction is shown with a minus sign and larger text than the no-coupon state.
            ticketValueView.setText("-￥" + DecimalUtils.formatFloat(discountAmount));
            ticketValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * 去支付
     */
    private void goPay() {
        // money stays in the raw price unit and buyPrice in the price divided by 100: price 3000
        // with a flat coupon of 5 gives money 2500 and buyPrice 25.0, and without a coupon 3000
        // and 30.0.
        float amount = 0;
        int money = 0;
        if (selectedVip != null) {
            amount = selectedVip.getPrice();
            money = selectedVip.getPrice();
            paidPrice = selectedVip.getPrice();
        }
        float buyPrice = 0;
        if (selectedDiscount == null) {
            buyPrice = amount / 100;
        } else {
            money -= discountAmount * 100;
            buyPrice = amount / 100 - discountAmount;
        }
        // "0" is sent as the coupon id when no coupon is selected.
        String discountId = "0";
        if (selectedDiscount != null) {
            discountId = selectedDiscount.getDiscount_id();
        }
        RecordUserBehavior.getInstance().recordTripleExtra("vip会员-" + selectedVip.getTitle(), "ChargeVip", "" + money);
        // The host must be a ChargeVipActivity, since its statParams are passed on to payment.
        ChargeVipActivity activity = (ChargeVipActivity) getContext();
        // The tier is mapped to 0 or 1, and request 32 makes the result come back to
        // onActivityResult.
        startActivityForResult(PayMethodActivity.newIntent(getActivity(), 2, buyPrice,
                selectedVip.getNumber(), money, discountId, vipType != 1 ? 0 : 1, selectedVip.getType(), selectedVip.getId(), activity.statParams), 32);
    }

    /**
     * Implemented by the host to follow the theme; updateTabState passes 1 or 2.
     */
    public interface TabChangeListener {
        public void onTabChanged(int mode);
    }

    /**
     * 清空优惠券及选中状态
     */
    private void clearDiscounts() {
        // Both lists are cleared in place, so any holder of the same list objects sees them
        // emptied as well.
        if (discountList != null) {
            discountList.clear();
        }
        if (usableDiscounts != null) {
            usableDiscounts.clear();
        }
        selectedDiscount = null;
        discountAmount = 0;
    }

    private void openAgreement() {
        // A traditional-Chinese locale switches to a different agreement page.
        String agreementLink = "http://m.comicsite.example/help/10011.html";
        if (StringUtils2.isTraditionalLocale()) {
            agreementLink = "https://m.comicsite.example/help/10033.html";
        }
        startActivity(WebViewActivity.createWebIntent(agreementLink, getString(R.string.mkz_about_agreement)));
    }

    private void goLogin() {
        // Request code 16 is not matched in onActivityResult.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 16);
    }

    private void openHelp() {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    /**
     * 开通按钮显示与价格显示
     */
    private void updatePayButton() {
        // The pay bar shows whenever a package is selected, with fixed button text; it hides only
        // when selectedVip is null.
        if (selectedVip != null) {
            DecimalUtils.roundToPlainString(selectedVip.getPrice() / 100.0F - discountAmount, 2);
            payButton.setText("立即支付");
            payBar.setVisibility(View.VISIBLE);
        } else {
            payButton.setText("");
            payBar.setVisibility(View.GONE);
        }
    }

    private void updateTitles() {
        // Titles and the privilege label follow the tier, and the comic discount label is redrawn
        // with the current discountRatio.
        if (vipType == 0) {
            vipTitleView.setText(R.string.mkz_pt_vip_member);
            vipHintView.setVisibility(View.GONE);
            privilegeLabelView.setText(R.string.mkz_pt_vip_privilege);
        } else {
            vipTitleView.setText(R.string.mkz_black_vip_member);
            vipHintView.setVisibility(View.GONE);
            privilegeLabelView.setText(R.string.mkz_heijin_vip_privilege);
        }
        discountRateView.setText(getString(R.string.mkz_choice_comic_discount, "" + DecimalUtils.formatFloat(discountRatio)));
    }


    private void updateTabState() {
        // The listener hears the theme before the icons change; mode 1 and mode 2 swap which
        // drawable each side shows.
        if (tabListener != null) {
            tabListener.onTabChanged(themeMode);
        }
        if (themeMode == 1) {
            tabIconLeft.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_pt_vip_pt_left));
            tabIconRight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_pt_vip_hj_right));
        } else {
            tabIconLeft.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_pt_vip_pt_right));
            tabIconRight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_pt_vip_hj_left));
        }
        // Tier 0 never shows the gift entry or receivable rights, so both are hidden on every tab
        // update.
        if (vipType == 0) {
            blackGiftLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        }
        updateBackground();
        updateTitles();
    }

    private void updateBackground() {
        // Alpha rises linearly over the first 25dp of scrolling and caps at 255: if 25dp is 75px,
        // a scrollY of 30 gives 30 / 75 × 255 = 102.
        float scale = (float) scrollY / DisplayUtils.dpToPx(getActivity(), 25.0F) * 255.0F;
        float alpha = scale > 255 ? 255 : scale;
        int bgColor;
        // Theme 1 uses a light blue header colour, every other theme a near-black one.
        if (themeMode == 1) {
            bgColor = Color.argb((int) alpha, 127, 170, 255);
        } else {
            bgColor = Color.argb((int) alpha, 22, 21, 21);
        }
        headerBar.setBackgroundColor(bgColor);
    }

    private void updateUserInfo() {
        UserManager userManager = UserManager.getInstance();
        // The ticket entry starts hidden and only returns for users with a uid.
        myTicketView.setVisibility(View.GONE);
        // Three branches: users with a uid, users with only a nickname, and everyone else; within
        // the first two the checks run active tier 1, active platinum, expired tier 1, expired
        // platinum, then none.
        if (StringUtils2.isNotEmpty(userManager.getUid())) {
            myTicketView.setVisibility(View.VISIBLE);
            loginHintView.setVisibility(View.GONE);
            avatarView.setAvatar(userManager.getUserInfo().getAvatar_pendant(), userManager.getUserInfo().getAvatar(), 50, 40);
            usernameView.setText(userManager.getUserInfo().getUsername());
            if (AccountUtils.isBlackGoldVip()) {
                // themeMode becomes 1 only for an active platinum membership; every other outcome
                // in this method sets 2.
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
                long expireTime = userManager.getFundInfo().getVipBaronTime();
                // The stored expiry is in seconds and is multiplied by 1000 for Date, then
                // formatted as a year-month-day date.
                Date date = new Date(expireTime * 1000);
                String expire = getString(R.string.mkz_vip_end_time, TimeUtils.createDateFormat("yyyy-MM-dd").format(date));
                expireView.setText(Html.fromHtml(expire));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card));
                // An auto-renew contract replaces the default action text with the contract
                // description from applySignState.
                if (hasAutoRenew()) {
                    applySignState(actionView, accentColor);
                } else {
                    actionView.setText(getString(R.string.mkz_continue_fee_vip, "&"));
                    actionView.setTextColor(accentColor);
                }
            } else if (AccountUtils.isPtGoldVip()) {
                themeMode = 1;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_364da7));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
                // Both active branches read the same getVipBaronTime value for the expiry date.
                long expireTime = userManager.getFundInfo().getVipBaronTime();
                Date date = new Date(expireTime * 1000);
                String expire = TimeUtils.createDateFormat("yyyy-MM-dd").format(date);
                expireView.setText(getString(R.string.mkz_vip_end_time1, expire));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_364da7));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_bj_card));
                if (hasAutoRenew()) {
                    applySignState(actionView, lightColor);
                } else {
                    actionView.setText(getString(R.string.mkz_upgrade_vip, "&"));
                    actionView.setTextColor(lightColor);
                }
            } else if (userManager.isBlackGoldVipExpired()) {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(R.string.mkz_black_gold_vip_expire);
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card_expire));
                if (hasAutoRenew()) {
                    applySignState(actionView, accentColor);
                } else {
                    actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                    actionView.setTextColor(accentColor);
                }
            } else if (userManager.isPtGoldVipExpired()) {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(getString(R.string.mkz_pt_gold_vip_expire));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_bj_card_expire));
                if (hasAutoRenew()) {
                    applySignState(actionView, accentColor);
                } else {
                    actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                    actionView.setTextColor(accentColor);
                }
            } else {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(getString(R.string.mkz_open_vip_get_more_right));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card_expire));
                if (hasAutoRenew()) {
                    applySignState(actionView, accentColor);
                } else {
                    actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                    actionView.setTextColor(accentColor);
                }
            }


        } else if (StringUtils2.isNotEmpty(userManager.getNickname())) {
            // The nickname-only branch shows a visitor name, reads expiry from AccountUtils, and
            // never checks auto-renew.
            loginHintView.setVisibility(View.VISIBLE);
            avatarView.setAvatarImageSource(0, R.drawable.mkz_mine_default_avatar, 50, 40);
            usernameView.setText(getString(R.string.mkz_visitor));
            if (AccountUtils.isBlackGoldVip()) {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
                long expireTime = AccountUtils.getPtVipExpireTime();
                Date date = new Date(expireTime * 1000);
                String expire = getString(R.string.mkz_vip_end_time, TimeUtils.createDateFormat("yyyy-MM-dd").format(date));
                expireView.setText(Html.fromHtml(expire));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card));
                actionView.setText(getString(R.string.mkz_continue_fee_vip, "&"));
                actionView.setTextColor(accentColor);
            } else if (AccountUtils.isPtGoldVip()) {
                themeMode = 1;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_364da7));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                long expireTime = AccountUtils.getPtVipExpireTime();
                Date date = new Date(expireTime * 1000);
                String expire = TimeUtils.createDateFormat("yyyy-MM-dd").format(date);
                expireView.setText(getString(R.string.mkz_vip_end_time1, expire));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_color_364da7));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_bj_card));
                actionView.setText(getString(R.string.mkz_continue_fee_vip, "&"));
                actionView.setTextColor(lightColor);
            } else if (userManager.isBlackGoldVipExpired()) {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(R.string.mkz_black_gold_vip_expire);
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card_expire));
                actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                actionView.setTextColor(accentColor);
            } else if (userManager.isPtGoldVipExpired()) {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(getString(R.string.mkz_pt_gold_vip_expire));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_bj_card_expire));
                actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                actionView.setTextColor(accentColor);
            } else {
                themeMode = 2;
                usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                expireView.setText(getString(R.string.mkz_open_vip_get_more_right));
                expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
                vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card_expire));
                actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
                actionView.setTextColor(accentColor);
            }
        } else {
            // With neither uid nor nickname the card always takes the dark theme and the login
            // prompt.
            themeMode = 2;
            loginHintView.setVisibility(View.VISIBLE);
            avatarView.setAvatarImageSource(0, R.drawable.mkz_mine_default_avatar, 50, 40);
            usernameView.setText(getString(R.string.mkz_vip_to_login));
            usernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
            usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            expireView.setText(getString(R.string.mkz_open_vip_get_more_right));
            expireView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mkz_gray8));
            vipCardImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_vip_hj_card_expire));
            actionView.setText(getString(R.string.mkz_open_vip_get_more_right1, "&"));
            actionView.setTextColor(accentColor);
        }
    }

    /**
     * 显示自动签约信息
     *
     * @param v     textview
     * @param color 字体颜色
     */
    private void applySignState(TextView v, int color) {
        UserManager userManager = UserManager.getInstance();
        // Text and colour are set only for contract types "1" and "2" on either page, or "3" and
        // "4" on the tier-0 page; any other type leaves the view unchanged.
        if (v != null && UserManager.isLogin() && userManager != null && userManager.getUserInfo() != null) {
            String type = userManager.getUserInfo().getSignd_type();
            if (TextUtils.equals(type, "1")) {
                v.setTextColor(color);
                v.setText(getString(R.string.mkz_opened_vip_signd_type, getString(R.string.mkz_black_gold), getString(R.string.mkz_pay_month)));
            } else if (TextUtils.equals(type, "2")) {
                v.setTextColor(color);
                v.setText(getString(R.string.mkz_opened_vip_signd_type, getString(R.string.mkz_black_gold), getString(R.string.mkz_pay_quater)));
            } else if (vipType == 0 && TextUtils.equals(type, "3")) {
                v.setTextColor(color);
                v.setText(getString(R.string.mkz_opened_vip_signd_type, getString(R.string.mkz_pt_gold), getString(R.string.mkz_pay_month)));
            } else if (vipType == 0 && TextUtils.equals(type, "4")) {
                v.setTextColor(color);
                v.setText(getString(R.string.mkz_opened_vip_signd_type, getString(R.string.mkz_pt_gold), getString(R.string.mkz_pay_quater)));
            }
        }
    }

    /**
     * 是否自动签约
     *
     * @return false为不是
     */
    private boolean hasAutoRenew() {
        final UserManager userManager = UserManager.getInstance();
        // Mirrors applySignState: true for types "1" and "2" on any page and "3" or "4" only on
        // the tier-0 page, false otherwise, including when not logged in.
        if (UserManager.isLogin() && userManager != null && userManager.getUserInfo() != null) {
            String type = userManager.getUserInfo().getSignd_type();
            if (vipType == 0 && TextUtils.equals(type, "3")) {
                return true;
            } else if (vipType == 0 && TextUtils.equals(type, "4")) {
                return true;
            } else if (TextUtils.equals(type, "1")) {
                return true;
            } else if (TextUtils.equals(type, "2")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onVipRightClick(VipRightBean item) {
        // Without login a tap only opens login.
        if (!UserManager.getInstance().isLogin()) {
            goLogin();
            return;
        }
        // A tier-1 member claims a right only when its attached user right has mod above 0; a
        // non-member is scrolled back to the top of the page instead.
        if (AccountUtils.isBlackGoldVip()) {
            if (item != null && item.getRightBean() != null && item.getRightBean().getMod() > 0) {
                receiveRight(item);
            }
        } else {
            scrollView.scrollTo(0, 0);
        }

    }

    private void receiveRight(VipRightBean right) {
        UserManager userManager = UserManager.getInstance();
        String uid = null;
        String sign = null;
        if (StringUtils2.isNotEmpty(userManager.getUid())) {
            uid = userManager.getUid();
            sign = userManager.getSign();
        }
        // Nothing is sent unless uid, sign and the right id are all present.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sign) || right == null || TextUtils.isEmpty(right.getRights_id())) {
            return;
        }
        ComicApiClient.getInstance(getActivity()).receiveVipRight(uid, sign, right.getRights_id()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_failed), false);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // A server-side failure shows the server's message; success refreshes fund
                        // info so claim counts can change.
                        if (baseResult.isSuccess()) {
                            DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_success), false);
                            userManager.refreshFundInfo(getActivity());
                        } else {
                            DialogUtils.showToast(getActivity(), baseResult.getMessage(), false);
                        }
                    }

                });

    }

    /**
     * 展示黑金礼包领取弹窗
     */
    private void showBlackGoldGift() {
        final UserManager userManager = UserManager.getInstance();
        // Users without a uid go to login, and nothing opens when there are no receivable rights
        // or none with mod above 0.
        if (userManager.isUidEmpty()) {
            goLogin();
            return;
        }
        if (ListUtils.isEmpty(receivableRights)) {
            return;
        }

        List<VipRightBean> gifts = new ArrayList<>();
        for (int i = 0; i < receivableRights.size(); i++) {
            VipRightBean right = receivableRights.get(i);
            if (right != null && right.getRightBean() != null && right.getRightBean().getMod() > 0) {
                gifts.add(right);
            }
        }
        if (ListUtils.isEmpty(gifts)) {
            return;
        }
        final BlackGiftReceiveDialogFragment receiveDialogFragment = BlackGiftReceiveDialogFragment.newInstance(getActivity(), gifts);
        receiveDialogFragment.show(getChildFragmentManager(), "blackgoldgift");
        receiveDialogFragment.setListener(new BlackGiftReceiveDialogFragment.ReceiveResultListener() {
            @Override
            public void onReceiveResult(int status) {
                // Status 2 hides the gift entry and refreshes fund info, status 1 only refreshes,
                // and every status dismisses the dialog.
                if (status == 2) {
                    //领取完成
                    blackGiftLayout.setVisibility(View.GONE);
                    userManager.refreshFundInfo(getActivity());
                } else if (status == 1) {
                    //部分领取成功
                    userManager.refreshFundInfo(getActivity());
                }
                receiveDialogFragment.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, VIPBean vipBean) {
        // The tracked name is the tier label plus "_" and the package title when present, for
        // example the tier-0 label followed by the title.
        String trackName;
        if (vipType == 0) {
            trackName = "铂金";
        } else {
            trackName = "黑金";
        }
        if (vipBean != null && vipBean.getTitle() != null) {
            trackName += "_" + vipBean.getTitle();
        }
        UmengMyPageTracker.getInstance().trackClick(ChargeVipActivity.class.getName(), view, trackName, AccountUtils.getUsername(), AccountUtils.getUserId());

        // Switching packages drops the coupon and its deduction, then refilters so the best coupon
        // for the new price is chosen before the row and pay button redraw.
        selectedVip = vipBean;
        selectedDiscount = null;
        discountAmount = 0;
        filterDiscounts();
        updateDiscountView();
        updatePayButton();
    }

    /**
     * 从多个可以抵扣的优惠券中，筛选出能抵扣最多额度的优惠券，并做出默认选中
     *
     * @param discounts
     */
    private void chooseBestDiscount(List<DiscountBean> discounts) {
        // Only coupons already unlocked count: the current time in milliseconds must pass
        // unlock_time in seconds times 1000; if none qualify the selection becomes null.
        if (ListUtils.isNotEmpty(discounts) && selectedVip != null) {
            float x = 0, y = 0;
            DiscountBean best = null;
            for (DiscountBean item : discounts) {
                if (item == null) {
                    continue;
                }
                //当前时间大于解锁时间
                if (System.currentTimeMillis() > (item.getUnlock_time() * 1000L)) {
                    if (best != null) {
                        //折扣券按套餐价格计算抵扣金额，满减券直接取减免金额
                        if ("1".equals(best.getType())) {
                            // Both the current best and the candidate are valued each round the
                            // same way updateDiscountView does; with price 3000, an 80 percentage
                            // coupon is worth 6 and beats a flat coupon of 5.
                            x = (selectedVip.getPrice() / 100f) * ((100 - best.getConsequence()) / 100f);
                        } else {
                            x = best.getConsequence();
                        }
                        if ("1".equals(item.getType())) {
                            y = (selectedVip.getPrice() / 100f) * ((100 - item.getConsequence()) / 100f);
                        } else {
                            y = item.getConsequence();
                        }
                        //选抵扣金额大的那张
                        if (x < y) {
                            // A larger deduction wins; on a tie the coupon with the smaller
                            // cou_validity_time wins, and otherwise the earlier coupon stays.
                            best = item;
                        } else if (x == y && item.getCou_validity_time() < best.getCou_validity_time()) {
                            //既然减免多少都一样.则选择最先过期的那个
                            best = item;
                        }
                    } else {
                        best = item;
                    }
                }
            }
            selectedDiscount = best;
        }
    }

}
