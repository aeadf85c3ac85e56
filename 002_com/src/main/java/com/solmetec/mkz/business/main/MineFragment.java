/*
 * Builds the personal-center tab: a pull-to-refresh page with a top bar that fades with scrolling,
 * the user's profile, vip look, balances, a sign-in button, message and task badges, up to two
 * config advert tiles, and rows that launch other screens. User state arrives three ways: the
 * UserManager event stream (subscribed in onCreate, refreshSignAndMessages and onPullRefresh),
 * EventBus codes 47 and 48, and the static loginStateSubject. Each of these redraws through
 * refreshUserInfo, updateUserFund, setSignState or the badge helpers. The isSigned field is the
 * shared sign flag that picks the button text and the sign click behaviour, and updateTabBadge
 * copies the visible message dot onto the host's tab. Views are bound in onViewCreated, so the
 * handlers that touch them depend on it having run, and screens opened for a result come back
 * through onActivityResult keyed by request codes 17 to 25.
 */
package com.solmetec.mkz.business.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.solmetec.library.base.LibraryConfig;
import com.solmetec.library.base.adapter.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.track.ClickTracker;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RecordUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.SharedPrefUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.ViewClickUtils;
import com.solmetec.library.utils.permission.PermissionUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MessageCount;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.FeedbackActivity;
import com.solmetec.mkz.business.HelpActivity;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.listener.TabBadgeListener;
import com.solmetec.mkz.business.main.invite.InviteWebViewActivity;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.main.signin.SignActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.push.MyMessageActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.QRCodeActivity;
import com.solmetec.mkz.business.user.QRCodeLoginActivity;
import com.solmetec.mkz.business.user.SettingActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.MyAccountActivity;
import com.solmetec.mkz.business.user.account.MyReadTicketActivity;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.business.user.task.MyTaskCenterActivity;
import com.solmetec.mkz.business.user.vipexchange.VipExchangeActivity;
import com.solmetec.mkz.common.api.ApiConstants;
import com.solmetec.mkz.common.api.ComicApi;
import com.solmetec.mkz.common.utils.DialogUtils;
import com.solmetec.mkz.common.utils.MmtjTracker;
import com.solmetec.mkz.common.views.autopager.AutoBanner1;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面
 */
public class MineFragment extends BaseRxFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ObservableScrollView>,
        AutoBanner1.OnBannerClickListener {

    /**
     * Bar holding the scan and setting icons, laid over the scroll content; its background goes
     * from transparent to white as the page scrolls, and its alpha drops while the pull header is
     * dragged.
     */
    private LinearLayout topBar;
    /**
     * Status bar height in pixels, used as topBar's top padding and added to its 50dp height so
     * the icons sit below the system bar.
     */
    private int statusBarHeight;
    private ImageView signIcon;
    private TextView signText;
    private ImageView scanIcon;
    private ImageView settingIcon;
    private ImageView inviteVipIcon;
    /**
     * Pull-to-refresh wrapper whose mode is DISABLED while no uid is known and PULL_FROM_START
     * once refreshUserInfo finds one, so only logged-in users can pull.
     */
    private MkzPullToRefreshScrollView refreshLayout;
    private ObservableScrollView scrollView;
    //会员类型背景
    private ImageView vipTypeBg;
    private FrameLayout signFrame;
    private LinearLayout mineTopLayout;
    private ImageView vipRightIcon;
    private PendantView avatarView;
    private TextView nameText;
    private TextView loginHintText;
    private LinearLayout followFansLayout;
    private TextView followText;
    private TextView fansText;
    //会员权益
    private LinearLayout vipLayout;
    //邀请返会员
    private LinearLayout inviteLayout;
    //个性换装
    private LinearLayout personalityDressLayout;
    //个性换装红点
    private View personalityBadge;
    //月票
    private LinearLayout monthTicketLayout;
    /**
     * Row for points about to expire, positioned in onViewCreated; updateUserFund shows or hides
     * it, updateIntegralExpire and the logged-out branch of refreshUserInfo only hide it.
     */
    private LinearLayout intergalExpireLayout;
    private FrameLayout intergalExpireFrame;
    private TextView intergalExpireText;
    //充值和充值信息
    private LinearLayout moneyLayout;
    private TextView goldText;
    private TextView monthTicketText;

    private LinearLayout integralLayout;
    private TextView integralText;
    private LinearLayout readTicketLayout;
    private TextView readTicketText;
    private LinearLayout feedbackLayout;
    private LinearLayout rateLayout;
    private LinearLayout helpLayout;
    private TextView loginText;
    /**
     * Sign flag for the page; set true by a sign response with status 1 or by setSignState(true),
     * and cleared by login event 1, by the logged-out branch of refreshUserInfo and by
     * setSignState(false). It picks the sign button text.
     */
    private boolean isSigned = false;
    /**
     * In-body message dot; it is toggled together with messageBuweiBadge in every place that
     * changes it, and updateTabBadge reads whichever of the two rows is visible.
     */
    private View messageBadge;
    private View messageBuweiBadge;
    private View taskBadge;

    /**
     * Holds the one-off subscription from onPullRefresh so its own callback can unsubscribe after
     * the first event or error, ending the spinner once.
     */
    private Subscription refreshSubscription;
    private View vipStatusView;
    /**
     * Last isallfinish flag returned by the task center; when true the task badge is hidden.
     */
    private boolean allTasksFinished = false;
    private View configDivider;
    private LinearLayout taskLayout;
    //积分商城
    private LinearLayout integralShopLayout;
    private LinearLayout vipExchangeLayout;
    private LinearLayout messageLayout;
    private LinearLayout messageBuweiLayout;
    private LinearLayout shareLayout;
    private LinearLayout buweiLayout;

    private FrameLayout configFrame;
    private RecyclerView configList;
    private LinearLayout nameFansFollowLayout;
    private LinearLayout accountLayout;

    /**
     * Grid adapter created empty in onViewCreated and refilled by loadAdverts with at most two
     * adverts.
     */
    private ConfigAdvertAdapter configAdapter;
    /**
     * Host cast in onAttach; it stays null when neither the context nor the activity implements
     * TabBadgeListener, and after onDetach, and updateTabBadge does nothing while it is null.
     */
    private TabBadgeListener<Fragment> tabSwitchListener;

    /**
     * Union id from a scanned login code, kept between handleQrResult and requestQrLogin so that a
     * scan made while logged out can be completed by the retry on login event 1; cleared after a
     * successful request.
     */
    private String unionId;
    /**
     * Latest vertical scroll offset in pixels, turned into a screen count in createUmengLookBean.
     */
    private long scrollY;
    /**
     * When true, the next onResume clears it and reloads the user, so one flag causes one reload.
     */
    private boolean needsRefresh;

    /**
     * 签到状态通知，收到后更新签到按钮
     */
    public static final rx.subjects.PublishSubject<Boolean> loginStateSubject = rx.subjects.PublishSubject.create();

    /**
     * Static entry for pushing a sign state from anywhere. Each fragment that subscribed in
     * onViewCreated and is not yet destroyed receives the value. A PublishSubject does not replay,
     * so a fragment that subscribes later never sees earlier values.
     */
    public static void publishLoginState(boolean login) {
        if (loginStateSubject != null) {
            loginStateSubject.onNext(login);
        }
    }


    /**
     * Delivered on the main thread so both handlers can touch views directly. Code 47 re-runs the
     * one-time expire dialog check, code 48 re-checks the expire row, and other codes and null
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        if (msg != null && msg.getCode() == 47) {
            showIntergralExpireDialog();
        } else if (msg != null && msg.getCode() == 48) {
            updateIntegralExpire();
        }
    }

    /**
     * This method only ever hides the row. Logged out, it hides the row and clears the text.
     * Logged in, it hides the row and resets the text to zero only when the date saved under uid +
     * "myaccount_time" formats the same as today; otherwise the row keeps what updateUserFund set.
     * A missing key reads as 0L, whose date is never today.
     */
    private void updateIntegralExpire() {
        if (!UserManager.isLogin()) {
            intergalExpireLayout.setVisibility(View.GONE);
            intergalExpireText.setText("");
            return;
        }
        String time = TimeFormatter.formatDate(SharedPrefUtils.get(UserManager.getUid() + "myaccount_time", 0L));
        String time1 = TimeFormatter.formatDate(System.currentTimeMillis());
        if (TextUtils.equals(time, time1)) {
            intergalExpireLayout.setVisibility(View.GONE);
            intergalExpireText.setText(getString(R.string.mkz_number_intergral_expire, "0"));
        }
    }


    /**
     * Unregisters from the bus to match the register in onCreate; without it the bus would keep
     * calling onMainEvent on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, so bus messages can reach onMainEvent for the whole
        // created life. The user-event subscription below is bound to DESTROY and ends with it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Every user event first redraws the profile. Then code 1 clears the sign flag, hides the
        // login button, re-asks sign state and unread messages, and resumes a pending QR login.
        // Code 2 shows the login button and hides every badge, code 3 calls
        // refreshSignAndMessages(true), which skips the sign request, and code 11 re-asks the sign
        // state. Errors are swallowed.
        UserManager.getInstance().observeUserEvents()
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        refreshUserInfo();
                        if (integer == 1) {
                            isSigned = false;
                            loginText.setVisibility(View.GONE);
                            refreshSignAndMessages(false);
                            requestQrLogin();
                        } else if (integer == 2) {
                            loginText.setVisibility(View.VISIBLE);
                            hideAllBadges();
                        } else if (integer == 3) {
                            refreshSignAndMessages(true);
                        } else if (integer == 11) {
                            requestSign(false);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Looks for the tab badge listener on the attached context first, then on getActivity() as a
     * fallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabBadgeListener) {
            tabSwitchListener = (TabBadgeListener) context;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof TabBadgeListener) {
                tabSwitchListener = (TabBadgeListener) activity;
            }
        }
    }

    /**
     * Clears the listener so badge updates after detach do not reach the old host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        tabSwitchListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag before reloading, so a second resume does not reload again.
        if (needsRefresh) {
            needsRefresh = false;
            UserManager.getInstance().reloadUser(getContext());
        }
    }

    /**
     * fragment显示隐藏监听（addHide,show）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible while logged in, the sign state is asked again only if the last sign
        // response was saved on an earlier day. "lastMillis" defaults to 0, which is never the
        // same day as now, so the first show after a fresh install asks.
        if (!hidden && UserManager.isLogin() && !TimeFormatter.isSameDay(PrefsUtils.getDefaultPrefs(getContext()).getLong("lastMillis", 0), Calendar.getInstance().getTimeInMillis())) {
            requestSign(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Base-class flag, set before wrapContentView runs at the end of this method; the status
        // bar padding on topBar below goes with it.
        immersive = true;
        FrameLayout rootLayout = (FrameLayout) inflater.inflate(R.layout.mkz_fragment_mine_root, container, false);

        // Inflated without a parent and added to rootLayout after refreshLayout, so it is drawn
        // over the content instead of scrolling with it.
        topBar = (LinearLayout) inflater.inflate(R.layout.mkz_fragment_mine_top, null);
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        topBar.setPadding(0, statusBarHeight, 0, 0);

        // Bar height is the status bar plus 50dp; for example, a 72px status bar at density 3
        // gives 72 + 150 = 222px, the height passed to addView below.
        int topBarHeight = DisplayUtils.dpToPx(getActivity(), 50);
        int topBarTotalHeight = statusBarHeight + topBarHeight;

        // The page content goes inside the refreshable scroll view. Pulling starts disabled, and
        // refreshUserInfo enables it only when a uid is known.
        refreshLayout = (MkzPullToRefreshScrollView) inflater.inflate(R.layout.mkz_fragment_pull_to_refresh, null);
        View contentView = inflater.inflate(R.layout.mkz_fragment_mine, null);
        ObservableScrollView scrollView1 = refreshLayout.getRefreshableView();
        scrollView1.addView(contentView);
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshLayout.setBackgroundResource(R.color.mkz_color_f6f6f7);
        rootLayout.addView(refreshLayout);
        // Added last, at full screen width and the computed height, so in the FrameLayout it sits
        // on top of the scroll content.
        rootLayout.addView(topBar, DisplayUtils.getScreenWidth(getActivity()), topBarTotalHeight);
        // The base class wraps the root, and onViewCreated later searches the returned view with
        // findViewById.
        return wrapContentView(rootLayout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Starts fully transparent; the scroll listener below sets the real colour.
        topBar.setBackgroundColor(0);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {

            @Override
            public void onHeadScroll(int scrollValue) {
                // The bar fades while the pull header moves: alpha = 1 - |scroll| / 100, so a 50px
                // pull gives 0.5 and a 100px pull gives 0. Larger pulls give negative values,
                // which are passed on unchanged.
                float alpha = 1F - (Math.abs(scrollValue) / 100F);
                if (topBar != null) {
                    topBar.setAlpha(alpha);
                }
            }
        });
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Kept for the exit-screen count in createUmengLookBean.
                scrollY = y;
                // The bar fades in between 25dp and 40dp of scroll. At density 2 that is 50px to
                // 80px, so y = 65 gives (65 - 50) / 30 * 255 = 127.5, cast to a white alpha of
                // 127.
                int valueStart = DisplayUtils.dpToPx(getActivity(), 25);
                int valueEnd = DisplayUtils.dpToPx(getActivity(), 40);
                // The icons switch to the yellow set at 33dp, which is inside the fade range, so
                // they turn before the bar is fully white; they are set again on every scroll
                // event.
                if (y >= DisplayUtils.dpToPx(getActivity(), 33)) {
                    scanIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_scan_yellow));
                    settingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_setting_yellow));
                } else {
                    scanIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_scan_white));
                    settingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_setting_white));
                }
                int valueOff = valueEnd - valueStart;
                if (y >= valueStart) {
                    float alphaValue = ((float) y - valueStart) / valueOff * 255;
                    // Caps alpha at fully opaque once y passes the 40dp end point; without the
                    // cap, y = 100px at density 2 would give 425.
                    alphaValue = alphaValue > 255 ? 255 : alphaValue;
                    int color = Color.argb((int) (alphaValue), 255, 255, 255);
                    topBar.setBackgroundColor(color);
                } else {
                    // Below 25dp of scroll the bar goes transparent again, so scrolling back to
                    // the top undoes the fade.
                    topBar.setBackgroundColor(0);
                }
            }
        });

        vipTypeBg = (ImageView) view.findViewById(R.id.top_vip_type_stlye_iv);

        signFrame = (FrameLayout) view.findViewById(R.id.topbar_sign_fl);
        signIcon = (ImageView) view.findViewById(R.id.topbar_sign_iv);
        signText = (TextView) view.findViewById(R.id.topbar_sign_tv);
        scanIcon = (ImageView) view.findViewById(R.id.topbar_scan_iv);
        settingIcon = (ImageView) view.findViewById(R.id.topbar_setting_iv);
        // The sign frame, icon and text share one onClick case, so a tap anywhere on the sign area
        // behaves the same.
        signFrame.setOnClickListener(this);
        signIcon.setOnClickListener(this);
        signText.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        mineTopLayout = (LinearLayout) view.findViewById(R.id.mine_top_ll);
        vipRightIcon = (ImageView) view.findViewById(R.id.vip_right);
        vipRightIcon.setOnClickListener(this);
        avatarView = (PendantView) view.findViewById(R.id.avatar_img);
        avatarView.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        loginHintText = (TextView) view.findViewById(R.id.tv_login_hint);
        followFansLayout = (LinearLayout) view.findViewById(R.id.ll_follow_fans);
        followText = (TextView) view.findViewById(R.id.tv_follow);
        fansText = (TextView) view.findViewById(R.id.tv_fans);
        nameFansFollowLayout = (LinearLayout) view.findViewById(R.id.name_fans_follow_ll);
        nameFansFollowLayout.setOnClickListener(this);
        loginText = (TextView) view.findViewById(R.id.login_tv);
        loginText.setOnClickListener(this);
        // Initial state only; login event 1 and logout event 2 in onCreate's subscription toggle
        // it later.
        loginText.setVisibility(!UserManager.isLogin() ? View.VISIBLE : View.GONE);
        goldText = (TextView) view.findViewById(R.id.tv_money);
        monthTicketText = (TextView) view.findViewById(R.id.tv_month_ticket);
        integralText = (TextView) view.findViewById(R.id.tv_integral);
        readTicketText = (TextView) view.findViewById(R.id.tv_read_ticket);

        intergalExpireLayout = (LinearLayout) view.findViewById(R.id.intergal_expire_ll);
        intergalExpireLayout.setOnClickListener(this);
        intergalExpireFrame = (FrameLayout) view.findViewById(R.id.intergal_expire_fl);
        intergalExpireText = (TextView) view.findViewById(R.id.intergral_expire_tv);
        //积分过期提示对齐积分一栏的中间
        int cardViewWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 15) * 2;
        // Centres the expire tip under the third of four equal columns on a card inset 15dp on
        // each side, taking the tip as 105dp wide. On a 1080px screen at density 3: card 990,
        // column 990 / 4 = 247, margin 494 + 45 + 123 - 157 = 505px.
        int itemWidth = cardViewWidth / 4;
        int intergalExpireMarginLeft = itemWidth * 2 + DisplayUtils.dpToPx(getActivity(), 15) + itemWidth / 2 - DisplayUtils.dpToPx(getActivity(), 105) / 2;
        LinearLayout.LayoutParams intergalExpireParams = (LinearLayout.LayoutParams) intergalExpireFrame.getLayoutParams();
        // Written into the frame's current params in place before the first layout, which picks
        // the margin up.
        intergalExpireParams.leftMargin = intergalExpireMarginLeft;
        //充值
        moneyLayout = (LinearLayout) view.findViewById(R.id.money_layout);
        moneyLayout.setOnClickListener(this);
        //月票
        monthTicketLayout = (LinearLayout) view.findViewById(R.id.month_ticket_layout);
        monthTicketLayout.setOnClickListener(this);
        //积分
        integralLayout = (LinearLayout) view.findViewById(R.id.integral_layout);
        integralLayout.setOnClickListener(this);
        //阅读券
        readTicketLayout = (LinearLayout) view.findViewById(R.id.read_ticket_layout);
        readTicketLayout.setOnClickListener(this);

        vipStatusView = view.findViewById(R.id.tv_get_vip_status);

        vipLayout = (LinearLayout) view.findViewById(R.id.vip_layout);
        vipLayout.setOnClickListener(this);
        //邀请成为vip
        inviteVipIcon = (ImageView) view.findViewById(R.id.invit_get_vip_iv);
        inviteLayout = (LinearLayout) view.findViewById(R.id.invit_layout);
        inviteLayout.setOnClickListener(this);
        personalityDressLayout = (LinearLayout) view.findViewById(R.id.personality_dress_layout);
        personalityDressLayout.setOnClickListener(this);
        //我的账号
        accountLayout = (LinearLayout) view.findViewById(R.id.account_layout);
        accountLayout.setOnClickListener(this);

        messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
        messageBuweiLayout = (LinearLayout) view.findViewById(R.id.message_buwei_layout);
        buweiLayout = (LinearLayout) view.findViewById(R.id.buwei_layout);

        messageLayout.setOnClickListener(this);
        messageBuweiLayout.setOnClickListener(this);

        //分享
        shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        //反馈
        feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        //评分
        rateLayout = (LinearLayout) view.findViewById(R.id.rate_layout);
        rateLayout.setOnClickListener(this);
        //帮助
        helpLayout = (LinearLayout) view.findViewById(R.id.help_layout);
        helpLayout.setOnClickListener(this);

        messageBadge = view.findViewById(R.id.message_badge);
        personalityBadge = view.findViewById(R.id.personality_badge);
        // Shown on every view creation; only a logged-in tap on the dress row hides it, and
        // nothing stores that, so it returns the next time the view is created.
        personalityBadge.setVisibility(View.VISIBLE);
        messageBuweiBadge = view.findViewById(R.id.message_buwei_badge);
        taskBadge = view.findViewById(R.id.task_badge);

        //我的任务
        taskLayout = (LinearLayout) view.findViewById(R.id.task_layout);
        //积分商城
        integralShopLayout = (LinearLayout) view.findViewById(R.id.integral_shop_layout);
        vipExchangeLayout = (LinearLayout) view.findViewById(R.id.vip_exchange_layout);
        taskLayout.setOnClickListener(this);
        integralShopLayout.setOnClickListener(this);
        vipExchangeLayout.setOnClickListener(this);


        // The "integral_shop" pref defaults to 1. With 1, the shop row and the in-body message row
        // show and the bottom message row is gone; otherwise the reverse, and buweiLayout is
        // INVISIBLE, so it still takes its space. This choice also decides which message dot
        // updateTabBadge copies to the tab.
        if (SharedPrefUtils.get("integral_shop", 1) == 1) {
            //积分商城可见,同时个人中心消息可见，消息布尾不可见，服务不可见
            integralShopLayout.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            messageBuweiLayout.setVisibility(View.GONE);
            buweiLayout.setVisibility(View.GONE);
        } else {
            integralShopLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            messageBuweiLayout.setVisibility(View.VISIBLE);
            buweiLayout.setVisibility(View.INVISIBLE);
        }
        //广告
        configFrame = (FrameLayout) view.findViewById(R.id.config_fl);
        configDivider = view.findViewById(R.id.config_divider);
        configList = (RecyclerView) view.findViewById(R.id.config_rv);
        // Two columns, matching the cap of two adverts in loadAdverts.
        configList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Starts with an empty list so the list has an adapter before the network result arrives.
        configAdapter = new ConfigAdvertAdapter(new ArrayList<Advert>(), getContext());
        configList.setAdapter(configAdapter);
        configAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Advert>() {
            @Override
            public void onItemClick(Advert advert, int position) {
                onConfigAdvertClick(advert, position);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        // First fill of the page: config adverts, fund info when logged in, the profile from
        // cached UserManager data, then sign state and unread messages.
        loadAdverts();
        refreshUserData();
        refreshUserInfo();
        refreshSignAndMessages(false);

        // Updates the sign button from publishLoginState until destroy. Values may come from any
        // thread, so they are posted to the UI thread, and they are dropped when the activity is
        // gone or finishing.
        loginStateSubject.compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY)).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(final Boolean aBoolean) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSignState(aBoolean);
                        }
                    });
                }
            }
        });
        // Runs on every view creation; the flag check inside keeps the dialog to a single showing.
        showIntergralExpireDialog();
    }


    /**
     * The dialog needs the library config switch on and the "have_show_intergral_expire_dialog"
     * flag unset, and the flag is written right after show. Confirm opens the points shop: when
     * logged out this opens login with request 25 and leaves the dialog up, when logged in it also
     * dismisses. dismissAllowingStateLoss lets the dismiss go through even after state has been
     * saved.
     */
    private void showIntergralExpireDialog() {
        if (!SharedPrefUtils.get("have_show_intergral_expire_dialog", false) && LibraryConfig.integralExpireDialogEnabled) {
            final IntergralExpireFragmentDialog dialog = IntergralExpireFragmentDialog.newInstance(275, 398);
            dialog.setOnDialogClickListener(new IntergralExpireFragmentDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onConfirm() {
                    openIntegralShop();
                    if (dialog != null && UserManager.isLogin()) {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            });
            dialog.show(getFragmentManager(), "intergralExpire");
            SharedPrefUtils.put("have_show_intergral_expire_dialog", true);
        }

    }


    /**
     * 刷新签到状态和消息红点
     */
    private void refreshSignAndMessages(boolean refreshFromRefreshLayout) {
        // Each call adds another lifecycle-bound subscription to user events; on code 8 it shows
        // both message dots and updates the tab badge.
        UserManager userManager = UserManager.getInstance();
        userManager.observeUserEvents().compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 8) {
                    messageBadge.setVisibility(View.VISIBLE);
                    messageBuweiBadge.setVisibility(View.VISIBLE);
                    updateTabBadge();
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        // Only a non-refresh call while isSigned is false asks for the sign state, so once the
        // user is signed these calls skip that request.
        if (!isSigned && !refreshFromRefreshLayout) {
            requestSign(false);
        }
        if (!!userManager.isLogin()) {
            if (refreshFromRefreshLayout) {
                String type = ApiConstants.REFRESH_MESSAGE_TYPE;
            } else {
                // Non-refresh path: the unread count is fetched with the uid and sign on io and
                // handled on the main thread. A count above zero shows both dots, zero or less
                // hides them (INVISIBLE), and the tab badge follows; an error leaves the dots as
                // they were.
                String type = ApiConstants.DEFAULT_MESSAGE_TYPE;
                //请求未读消息数
                ComicApi.getInstance(getContext()).getUnreadMessageCount(userManager.getUid(), userManager.getSign(), 1, 0, type)
                        .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<MessageCount>() {
                    @Override
                    public void call(MessageCount count) {
                        if (count.getCount() > 0) {
                            messageBadge.setVisibility(View.VISIBLE);
                            messageBuweiBadge.setVisibility(View.VISIBLE);
                        } else {
                            messageBadge.setVisibility(View.INVISIBLE);
                            messageBuweiBadge.setVisibility(View.INVISIBLE);
                        }
                        updateTabBadge();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }
    }

    //参数为true说明消息都为已读状态
    private void setBadgesVisible(boolean showBadge) {
        // The message screen's isAllMsgRead extra (request 20) arrives here; both dots are set
        // from it and the tab badge follows.
        if (showBadge) {
            messageBadge.setVisibility(View.INVISIBLE);
            messageBuweiBadge.setVisibility(View.INVISIBLE);
        } else {
            messageBadge.setVisibility(View.VISIBLE);
            messageBuweiBadge.setVisibility(View.VISIBLE);
        }
        updateTabBadge();
    }

    /**
     * 请求签到接口
     */
    public void requestSign(final boolean openSignActivity) {
        // Nothing is sent when logged out. Any response stores now as "lastMillis", which
        // onHiddenChanged uses to re-ask only on a new day. Status 1 sets isSigned, other statuses
        // leave it as it was, and the button is redrawn from the flag. Errors are dropped.
        final UserManager userManager = UserManager.getInstance();
        if (!!userManager.isLogin()) {
            ComicApi.getInstance(getActivity()).sign(userManager.getUid(), userManager.getSign()).compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<SignBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(SignBean data) {
                    SharedPreferences.Editor editor = PrefsUtils.getDefaultPrefs(getContext()).edit();
                    editor.putLong("lastMillis", Calendar.getInstance().getTimeInMillis());
                    editor.apply();
                    if (data != null && data.getStatus() == 1) {
                        isSigned = true;
                    }
                    if (!isSigned) {
                        showNotSignedIn();
                    } else {
                        showSignedIn();
                    }
                    // With openSignActivity set, the sign screen gets the continuity count and the
                    // current flag and is opened through the host activity for request 23, so its
                    // result reaches onActivityResult only if the host forwards it.
                    if (openSignActivity) {
                        Intent intent = new Intent(getContext(), SignActivity.class);
                        intent.putExtra("continuityCount", data.getContinuity_count());
                        intent.putExtra("isSign", isSigned);
                        getActivity().startActivityForResult(intent, 23);
                    }
                }
            });
        }
    }

    /**
     * Used on logout: the task badge is hidden along with both message dots before the tab is
     * updated.
     */
    private void hideAllBadges() {
        messageBadge.setVisibility(View.INVISIBLE);
        messageBuweiBadge.setVisibility(View.INVISIBLE);
        taskBadge.setVisibility(View.INVISIBLE);
        updateTabBadge();
    }

    /**
     * 更新Tab红点显示
     */
    private void updateTabBadge() {
        // A dot is copied to the tab only when exactly one of the two message rows is visible,
        // using that row's dot: INVISIBLE hides the tab badge and any other state shows it. When
        // both or neither row is visible, the tab is left as it was.
        if (tabSwitchListener != null) {
            if (messageLayout.getVisibility() == View.VISIBLE && messageBuweiLayout.getVisibility() != View.VISIBLE) {
                if (messageBadge.getVisibility() == View.INVISIBLE) {
                    tabSwitchListener.hideBadge(this);
                } else {
                    tabSwitchListener.showBadge(this);
                }
                return;
            }
            if (messageBuweiLayout.getVisibility() == View.VISIBLE && messageLayout.getVisibility() != View.VISIBLE) {
                if (messageBuweiBadge.getVisibility() == View.INVISIBLE) {
                    tabSwitchListener.hideBadge(this);
                } else {
                    tabSwitchListener.showBadge(this);
                }
            }
        }
    }

    /**
     * 更新用户信息,初始显示，以及后续刷新时显示用户信息
     */
    private void refreshUserInfo() {
        // Once openInvite has stored this flag, the invite hint icon stays hidden on every redraw.
        boolean isClickGoInvit = SharedPrefUtils.get("key_is_have_go_invit_for_gift", false);
        if (isClickGoInvit) {
            inviteVipIcon.setVisibility(View.GONE);
        } else {
            inviteVipIcon.setVisibility(View.VISIBLE);
        }
        UserManager userManager = UserManager.getInstance();
        // A uid means a logged-in user: name, vip look, follow and fan counts, avatar, balances
        // and sign button are drawn. Without a uid, a visitor id shows the visitor label and
        // visitor vip look, and otherwise the not-logged-in label shows. Both cases without a uid
        // reset balances to "- -", disable pulling, clear the sign flag and hide the task badge.
        if (StringUtils.isNotEmpty(userManager.getUid())) {
            final UserInfo userInfo = userManager.getUserInfo();
            nameText.setText(userInfo.getUsername());

            // isBlackGoldVip is tested before isPtGoldVip, so when both are set the first wins;
            // without fund info the common background and no name icon are used.
            if (userManager.getFundInfo() != null && userManager.getFundInfo().isBlackGoldVip()) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
                vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_black));
            } else if (userManager.getFundInfo() != null && userManager.getFundInfo().isPtGoldVip()) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
                vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_pt));
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_common));
            }
            loginHintText.setVisibility(View.GONE);
            followFansLayout.setVisibility(View.VISIBLE);
            UserRelationInfo relationInfo = userManager.getRelationInfo();
            // Counts come from the cached relation info and are joined with the label and a space.
            followText.setText(getText(R.string.mkz_follow) + " " + relationInfo.getFollowCount());
            fansText.setText(getText(R.string.mkz_fans) + " " + relationInfo.getFansCount());

            String avatarUrl = userInfo.getAvatar();
            String avatarPendant = userInfo.getAvatar_pendant();
            // Without a pendant, the avatar URL goes first with the framed background at sizes 66
            // and 76. With a pendant, the pendant and avatar are passed in the other order with
            // sizes 80 and 66.
            if (StringUtils.isEmpty(avatarPendant)) {
                avatarView.setAvatar(avatarUrl, avatarPendant, R.drawable.bg_me_user_img, R.drawable.mkz_mine_default_avatar, 66, 76);
            } else {
                avatarView.setAvatar(avatarPendant, avatarUrl, R.drawable.mkz_mine_default_avatar, 0, 80, 66);
            }
            // updateUserFund sets the name icon again from the same fund flags and then fills the
            // balances.
            if (userManager.getFundInfo() != null) {
                updateUserFund(userManager.getFundInfo());
            }

            // Pulling is enabled only in this logged-in branch.
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (!isSigned) {
                showNotSignedIn();
            } else {
                showSignedIn();
            }
        } else {
            intergalExpireLayout.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(userManager.getVisitorId())) {
                nameText.setText(R.string.mkz_visitor);
                // checkVisitorVip runs before the visitor vip flags below are read.
                userManager.checkVisitorVip();
                long time = Calendar.getInstance().getTimeInMillis();
                time /= 1000;
                if (UserManager.isVisitorBlackGoldVip()) {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
                    vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_black));
                } else if (UserManager.isVisitorPtGoldVip()) {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
                    vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_pt));
                } else {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_common));
                }
            } else {
                nameText.setText(R.string.mkz_not_login);
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                vipTypeBg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_bg_mine_top_common));
            }
            avatarView.setAvatarImageSource(R.drawable.mkz_mine_default_avatar, R.drawable.bg_me_user_img, 66, 76);
            loginHintText.setVisibility(View.VISIBLE);
            loginHintText.setText(getText(R.string.mkz_login_hint));
            followFansLayout.setVisibility(View.GONE);
            // Placeholders replace any numbers left from a previous account.
            goldText.setText("- -");
            monthTicketText.setText("- -");
            integralText.setText("- -");
            readTicketText.setText("- -");
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);

            // Without a uid, the button always shows the sign prompt.
            isSigned = false;
            showNotSignedIn();
            taskBadge.setVisibility(View.INVISIBLE);
            updateTabBadge();
        }
    }

    /**
     * 显示用户资产信息
     */
    private void updateUserFund(UserFundInfo fundInfo) {
        // Same icon order as refreshUserInfo: isBlackGoldVip before isPtGoldVip.
        if (fundInfo.isBlackGoldVip()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
        } else if (fundInfo.isPtGoldVip()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        goldText.setText(String.valueOf(fundInfo.getGold()));
        monthTicketText.setText(String.valueOf(fundInfo.getTicket()));
        integralText.setText(String.valueOf(fundInfo.getIntegral()));
        String time = TimeFormatter.formatDate(SharedPrefUtils.get(UserManager.getUid() + "myaccount_time", 0L));
        // The row shows only when some points are expiring and the date saved under uid +
        // "myaccount_time" is not today. For example, an expire count of 120 with yesterday's
        // saved date shows the row with 120, while the same count after a save today hides it.
        if (fundInfo.getIntegral_expire() > 0 && !TextUtils.equals(time, TimeFormatter.formatDate(System.currentTimeMillis()))) {
            intergalExpireLayout.setVisibility(View.VISIBLE);
            intergalExpireText.setText(getString(R.string.mkz_number_intergral_expire1, String.valueOf(fundInfo.getIntegral_expire())));
        } else {
            intergalExpireLayout.setVisibility(View.GONE);
            intergalExpireText.setText(getString(R.string.mkz_number_intergral_expire, "0"));
        }
        // The ticket figure is the sum of four counters, for example 3 read + 1 discount + 0 limit
        // + 2 purify = 6.
        readTicketText.setText(String.valueOf(fundInfo.getReadTicketCount() + fundInfo.getDiscountTicketCount()
                + fundInfo.getLimitTicketCount() + fundInfo.getPurifyTicketCount()));
    }

    @Override
    public void onPullRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // The spinner ends on the first user event or error after the pull, and the subscription
        // then removes itself, so the spinner stays until some user event is emitted. Adverts,
        // fund info and sign/messages are requested alongside.
        UserManager userManager = UserManager.getInstance();
        refreshSubscription = userManager.observeUserEvents().compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        //收到用户信息事件后结束刷新
                        if (refreshSubscription != null) {
                            refreshSubscription.unsubscribe();
                        }
                        refreshLayout.onRefreshComplete();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //出现异常时也结束刷新
                        if (refreshSubscription != null) {
                            refreshSubscription.unsubscribe();
                        }
                        refreshLayout.onRefreshComplete();
                    }
                });
        loadAdverts();
        //主动加载用户资产信息
        userManager.loadFundInfo(getContext());
        // Passed false, so a pull also re-asks the sign state while unsigned and fetches the
        // unread count.
        refreshSignAndMessages(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to the share API first, so share flows started from this page get
        // their callbacks whatever the request code.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Most screens here are opened through the host activity's startActivityForResult, so
        // their results reach this method only when the host forwards them. Codes 17, 18 and 19
        // redraw the profile, 20 sets the message dots, 21 handles the task center, 22 and 23
        // reload the user, 24 is a scan, and 25 with result 32 opens the points shop.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // A true isAllMsgRead means everything was read, so setBadgesVisible hides both dots.
            boolean showBadge = data.getBooleanExtra("isAllMsgRead", false);
            setBadgesVisible(showBadge);
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            allTasksFinished = data.getBooleanExtra("isallfinish", false);
            boolean isSign = data.getBooleanExtra("issign", false);
            // A sign made in the task center while this page still thinks the user is unsigned
            // triggers a new sign request, an immediate signed display and a profile redraw.
            if (!isSigned && isSign) {
                requestSign(false);
                showSignedIn();
                refreshUserInfo();
            }
            // A false flag leaves the task badge as it was; only true hides it.
            if (allTasksFinished) {
                taskBadge.setVisibility(View.INVISIBLE);
                updateTabBadge();
            }
        } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // The vip exchange screen (22) and the sign screen (23) both trigger a full user
            // reload on return.
            UserManager.getInstance().reloadUserInfo(getActivity());
        } else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            UserManager.getInstance().reloadUserInfo(getActivity());
        } else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            //二维码扫描结果
            if (data != null) {
                // result_type 1 carries the scanned text; result_type 2 is passed on as null, so
                // handleQrResult shows its invalid-code toast.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        handleQrResult(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        handleQrResult(null);
                    }
                }
            }
        } else if (requestCode == 25 && resultCode == 32 && UserManager.isLogin()) {
            // Request 25 comes from the expire dialog's login path; result 32 continues into the
            // points shop, and only when a login is now present.
            startActivity(WebViewActivity.newIntent("https://m.comic-site.example/shop/integral/", getString(R.string.mkz_integral_shop_title)));
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases log the click with ClickTracker and a recordClick code, then open their
        // target; the targets that need an account fall back to openLogin.
        switch (v.getId()) {
            case R.id.topbar_sign_fl:
            case R.id.topbar_sign_iv:
            case R.id.topbar_sign_tv:
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", com.solmetec.mkz.business.user.UserManager.getLoginTypeName(), com.solmetec.mkz.business.user.UserManager.getUid());
                // When logged out this opens login; otherwise both isSigned branches end in
                // requestSign(true), which re-reads the sign state and then opens the sign screen
                // with it. The sign area is marked clicked after any path.
                recordClick("006");
                //签到
                if (!UserManager.isLogin()) {
                    openLogin();
                } else if (isSigned) {
                    requestSign(true);
                } else {
                    signIn();
                }
                ViewClickUtils.markClicked(signFrame);
                ViewClickUtils.markClicked(signText);
                break;
            case R.id.topbar_scan_iv:
                //扫一扫
                ClickTracker.getInstance().trackClick(getClass().getName(), scanIcon, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("024");
                // Scanning needs the camera. A denial shows an explanation dialog, and a grant
                // opens the scanner through the host for request 24, whose result is parsed in
                // onActivityResult.
                PermissionUtils.request(getActivity(), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(Boolean isPermissionOpen) {
                        if (!isPermissionOpen) {
                            Context context = getActivity();
                            DialogUtils.showCommonDialog(getActivity(),
                                    context.getString(R.string.mkz_no_camera_permission_title),
                                    context.getString(R.string.mkz_no_camera_permission_tip), false,
                                    getActivity().getString(R.string.mkz_i_know),
                                    context.getString(R.string.mkz_cancel), null, null
                            );
                        } else {
                            Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                            getActivity().startActivityForResult(intent, 24);
                        }
                    }
                }, new String[]{android.Manifest.permission.CAMERA});
                break;
            case R.id.topbar_setting_iv:
                //设置中心
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("020");
                openSettings();
                MobclickAgent.onEvent(getContext(), "mySetting");
                break;
            case R.id.login_tv:
                //登录
                openLogin();
                break;
            // The avatar and the name row share a tracking label and the "005" code and both open
            // the user's home.
            case R.id.avatar_img:
                //用户头像
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "个人头像/用户昵称", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("005");
                openUserHome();
                break;
            case R.id.name_fans_follow_ll:
                //用户头像
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "个人头像/用户昵称", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("005");
                openUserHome();
                break;
            case R.id.money_layout:
                //我的金币
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("007");
                openMyAccount();
                MobclickAgent.onEvent(getContext(), "myGold");
                break;
            case R.id.month_ticket_layout:
                //我的月票
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("008");
                openMyAccount();
                MobclickAgent.onEvent(getContext(), "myTicket");
                break;
            case R.id.account_layout:
                ClickTracker.getInstance().trackClick(getClass().getName(), accountLayout, "", com.solmetec.mkz.business.user.UserManager.getLoginTypeName(), com.solmetec.mkz.business.user.UserManager.getUid());
                recordClick("011");
                openMyAccount();
                MobclickAgent.onEvent(getContext(), "myAccount");
                break;
            case R.id.integral_layout:
            // The expire tip row uses the points handler and opens the account screen.
            case R.id.intergal_expire_ll:
                //我的积分
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", com.solmetec.mkz.business.user.UserManager.getLoginTypeName(), com.solmetec.mkz.business.user.UserManager.getUid());
                recordClick("009");
                openMyAccount();
                break;
            case R.id.read_ticket_layout:
                // 我的阅读券
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("010");
                openReadTicket();
                break;
            // Opens vip purchase without a login check, like the vip row.
            case R.id.vip_right:
                //查看会员权益
                recordClick("025");
                openChargeVip();
                break;
            case R.id.invit_layout:
                //邀请获取VIP
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("026");
                openInvite();
                break;
            case R.id.share_layout:
                //分享
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                // Sharing records no recordClick code, only the tracker call and the clicked mark.
                share();
                ViewClickUtils.markClicked(shareLayout);
                break;
            case R.id.personality_dress_layout:
                //用户个性换装
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("027");
                openPersonalityDress();
                break;
            case R.id.feedback_layout:
                //反馈
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("017");
                openFeedback();
                MobclickAgent.onEvent(getContext(), "myFeedback");
                break;
            case R.id.rate_layout:
                //评分
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("018");
                rateApp();
                break;
            case R.id.help_layout:
                //帮助
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("019");
                openHelp();
                MobclickAgent.onEvent(getContext(), "myHelp");
                break;
            case R.id.task_layout:
                //任务中心
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("013");
                openTaskCenter();
                break;
            case R.id.integral_shop_layout:
                //积分商城
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("015");
                // This row checks login itself and opens the shop page directly; a logged-out tap
                // opens login with request 16, which does not continue into the shop, unlike the
                // dialog path in openIntegralShop.
                if (UserManager.isLogin()) {
                    openIntegralShopWeb();
                } else {
                    openLogin();
                }

                break;
            case R.id.vip_exchange_layout:
                //VIP兑换中心
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("016");
                openVipExchange();
                break;
            case R.id.message_layout:
            case R.id.message_buwei_layout:
                //消息中心
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("012");
                openMessages();
                break;
            case R.id.vip_layout:
                //会员中心
                ClickTracker.getInstance().trackClick(getClass().getName(), v, "", UserManager.getLoginTypeName(), UserManager.getUid());
                recordClick("014");
                openChargeVip();
                break;
        }
    }

    /**
     * Used by the expire dialog. When logged out it opens login for request 25, and a result code
     * of 32 then opens this same page from onActivityResult.
     */
    private void openIntegralShop() {
        if (com.solmetec.mkz.business.user.UserManager.isLogin()) {
            startActivity(WebViewActivity.newIntent("https://m.comic-site.example/shop/integral/", getString(R.string.mkz_integral_shop_title)));
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 25);
        }
    }

    private void openInvite() {
        if (UserManager.isLogin()) {
            // The flag is stored before navigating, so refreshUserInfo keeps the invite hint icon
            // hidden from now on.
            SharedPrefUtils.put("key_is_have_go_invit_for_gift", true);
            inviteVipIcon.setVisibility(View.GONE);
            startActivity(InviteWebViewActivity.createIntent("https://m.comic-site.example/topic/invite/", getText(R.string.mkz_invite_reward).toString(), "0"));
        } else {
            openLogin();
        }
    }


    private void openPersonalityDress() {
        if (UserManager.isLogin()) {
            personalityBadge.setVisibility(View.GONE);
            RouterUtils.open("xmtj://mkz/personalitydecorate");
        } else {
            openLogin();
        }
    }

    private void openReadTicket() {
        // Uses request 17 like the account screen, so returning from either redraws the profile.
        if (UserManager.isLogin()) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, MyReadTicketActivity.class);
            activity.startActivityForResult(intent, 17);
        } else {
            openLogin();
        }
    }


    private void openIntegralShopWeb() {
        startActivity(WebViewActivity.newIntent("https://m.comic-site.example/shop/integral/", getString(R.string.mkz_integral_shop_title)));
    }

    /**
     * Public entry that asks the sign state and opens the sign screen when the response arrives.
     */
    public void signIn() {
        requestSign(true);
    }

    private void openTaskCenter() {
        if (!UserManager.isLogin()) {
            openLogin();
        } else {
            // Request 21 brings back the isallfinish and issign flags read in onActivityResult.
            Intent intent = new Intent(getActivity(), MyTaskCenterActivity.class);
            getActivity().startActivityForResult(intent, 21);
        }
        // The analytics event is sent whether or not the user was logged in.
        MobclickAgent.onEvent(getContext(), "myTaskCenter");
    }


    private void openVipExchange() {
        if (!UserManager.isLogin()) {
            openLogin();
        } else {
            Activity activity = getActivity();
            Intent intent = VipExchangeActivity.newIntent(activity);
            activity.startActivityForResult(intent, 22);
        }
    }

    private void openMessages() {
        if (!UserManager.isLogin()) {
            openLogin();
        } else {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, MyMessageActivity.class);
            // Request 20 brings back isAllMsgRead.
            activity.startActivityForResult(intent, 20);
        }
        MobclickAgent.onEvent(getContext(), "myMessage");
    }


    /**
     * No login check; request 19 redraws the profile on return.
     */
    private void openChargeVip() {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, ChargeVipActivity.class);
        activity.startActivityForResult(intent, 19);
        MobclickAgent.onEvent(activity, "myChargeVIP");
    }

    private void rateApp() {
        Context context = getContext();
        // A market URI for this package opens whichever store handles it; with no store installed,
        // ActivityNotFoundException is caught and a toast is shown.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // The reward request goes out as soon as the store opens and only while hasRated is
            // false. Since hasRated turns true only on a successful response, a failed request is
            // sent again on the next rating tap.
            if (!UserManager.getInstance().hasRated) {
                requestRateReward();
            }
        } catch (ActivityNotFoundException e) {
            //手机无任何应用商店
            DialogUtils.showToastMessage(context,
                    getString(R.string.mkz_no_install_app_store),
                    false);
        }
        MobclickAgent.onEvent(context, "myGrade");
    }

    /**
     * 评分后发送奖励请求
     */
    public static void requestRateReward() {
        // Static, using the application instance and no lifecycle binding, so it can be called
        // without a fragment. Success marks the user as rated, and errors are ignored.
        ComicApi.getInstance(MkzApplication.getInstance()).rateReward(UserManager.getInstance().getUserId(),
                UserManager.getInstance().getToken(), "", "100")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    UserManager.getInstance().hasRated = true;
                }
            }
        });
    }


    private void openLogin() {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        // No branch in onActivityResult handles request 16.
        activity.startActivityForResult(intent, 16);
    }

    private void openUserHome() {
        if (UserManager.isLogin()) {
            FragmentActivity activity = getActivity();
            Intent intent = UserHomeActivity.newIntent(UserManager.getInstance().getUserId(), false);
            // Opens the user's own home page for request 18, which triggers refreshUserInfo on
            // return.
            activity.startActivityForResult(intent, 18);
        } else {
            openLogin();
        }
    }

    private void openMyAccount() {
        if (UserManager.isLogin()) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, MyAccountActivity.class);
            activity.startActivityForResult(intent, 17);
        } else {
            openLogin();
        }
    }

    private void openSettings() {
        Intent intent = SettingActivity.newIntent(getContext());
        startActivity(intent);
    }


    private void openHelp() {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    private void refreshUserData() {
        UserManager userManager = UserManager.getInstance();
        // Visitors and logged-out users get no fund request, so their balances stay at the
        // placeholders.
        if (UserManager.isLogin()) {
            //主动加载用户资产信息
            userManager.loadFundInfo(getContext());
        }
    }

    /**
     * 分享
     */
    private void share() {
        ShareHelper.showShare(getActivity());
    }

    private void openFeedback() {
        Activity activity = getActivity();
        Intent intent = FeedbackActivity.newIntent(activity, "102", null);
        // Opened without a result, so returning from feedback changes nothing on this page.
        activity.startActivity(intent);
    }


    /**
     * Shows the prompt text in the red colour and tells RecommendTabFragment the user is not
     * signed.
     */
    private void showNotSignedIn() {
        signText.setText(getString(R.string.mkz_go_sign_in));
        Resources resources = getActivity().getResources();
        signText.setTextColor(resources.getColor(R.color.mkz_color_fe2f4e));
        RecommendTabFragment.setSigned(false);
    }

    /**
     * Besides the button, this shares the state with RecommendTabFragment and reports an event
     * with the user id to MmtjTracker on every call, including redraws of a state that was already
     * signed.
     */
    private void showSignedIn() {
        signText.setText(getString(R.string.mkz_signed_in));
        Resources resources = getActivity().getResources();
        signText.setTextColor(resources.getColor(R.color.mkz_color_d5623a));
        RecommendTabFragment.setSigned(true);
        MmtjData mmtjData = MmtjData.build().setUid(UserManager.getInstance().getUserId());
        MmtjTracker.getInstance().report(mmtjData);
    }

    /**
     * Sets the flag and the button together, for the values pushed through publishLoginState.
     */
    private void setSignState(boolean signed) {
        isSigned = signed;
        if (isSigned) {
            showSignedIn();
        } else {
            showNotSignedIn();
        }
    }


    private void loadAdverts() {
        // Not lifecycle-bound. An error hides the whole block. After filtering, an empty list
        // hides the block; five adverts show items 0 and 1 with the divider, and a single advert
        // shows alone without it.
        ComicApi.getInstance(getContext()).getMineConfigAdverts().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<Advert>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                configFrame.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<Advert> data) {
                List<Advert> allConfigAdverts = new ArrayList<>();
                AdvertFilter.getInstance().filter(data, allConfigAdverts);
                if (ListUtils.isEmpty(allConfigAdverts)) {
                    configFrame.setVisibility(View.GONE);
                } else {
                    configFrame.setVisibility(View.VISIBLE);
                    List<Advert> targetAdvert = new ArrayList<>();
                    // The first two are copied into a new list, so the adapter does not hold a
                    // view into allConfigAdverts.
                    if (allConfigAdverts.size() > 2) {
                        targetAdvert.addAll(allConfigAdverts.subList(0, 2));
                    } else {
                        targetAdvert = allConfigAdverts;
                    }

                    if (ListUtils.isEmpty(targetAdvert)) {
                        configFrame.setVisibility(View.GONE);
                    } else {
                        if (targetAdvert.size() < 2) {
                            configDivider.setVisibility(View.GONE);
                        } else {
                            configDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    configList.setVisibility(View.VISIBLE);
                    // The adapter gets the capped list and redraws fully.
                    configAdapter.setData(targetAdvert);
                    configAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 记录点击事件,内容：点击内容
     */
    public void recordClick(String content) {
        // Every click record uses module "4", the same as createLookRecord, with the caller's
        // content code, for example "006" for the sign area.
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("4");
        clickBean.setClick_content(content);
        RecordUtils.record(13, clickBean);
    }

    @Override
    public void onBannerClick(int position, AutoBannerBean item) {
        recordClick("021");
        // Banner items must be ReadAdvert instances for this cast. Titles containing the invite
        // text open the invite page, or login first; otherwise the advert link is routed unless
        // the check below sends a logged-out user to login.
        ReadAdvert advert = (ReadAdvert) item;
        String title = advert.getTitle();
        if (StringUtils.isNotEmpty(title) && title.contains(getText(R.string.mkz_invite).toString())) {
            if (!UserManager.isLogin()) {
                openLogin();
            } else {
                startActivity(InviteWebViewActivity.createIntent("https://m.comic-site.example/topic/invite/", getText(R.string.mkz_invite_reward).toString(), "0"));
            }
        } else {
            if (StringUtils.isNotEmpty(title) && title.contains("")) {
                if (!UserManager.isLogin()) {
                    openLogin();
                    return;
                }
            }
            RouterUtils.open(advert.getLink());
        }
    }

    private void onConfigAdvertClick(Advert advert, int position) {
        if (position == 0) {
            ClickTracker.getInstance().trackClick(getClass().getName(), configList.getLayoutManager().findViewByPosition(position), "", com.solmetec.mkz.business.user.UserManager.getLoginTypeName(), com.solmetec.mkz.business.user.UserManager.getUid());
        } else {
            ClickTracker.getInstance().trackClick(getClass().getName(), configList.getLayoutManager().findViewByPosition(position), "", com.solmetec.mkz.business.user.UserManager.getLoginTypeName(), com.solmetec.mkz.business.user.UserManager.getUid());
        }
        // Position 0 records "022" and any other position records "023"; the grid holds at most
        // two tiles.
        recordClick(position == 0 ? "022" : "023");
        String title = advert.getTitle();
        // Same routing as onBannerClick: invite titles open the invite page after a login check,
        // and other adverts go to their link.
        if (StringUtils.isNotEmpty(title) && title.contains(getText(R.string.mkz_invite).toString())) {
            if (!UserManager.isLogin()) {
                openLogin();
            } else {
                startActivity(InviteWebViewActivity.createIntent("https://m.comic-site.example/topic/invite/", getText(R.string.mkz_invite_reward).toString(), "0"));
            }
        } else {
            if (StringUtils.isNotEmpty(title) && (title.contains("") || title.contains(""))) {
                if (!UserManager.isLogin()) {
                    openLogin();
                    return;
                }
            }
            RouterUtils.open(advert.getLink());
        }
    }


    /**
     * Adapter for the config tiles; each cell is bound from the advert's title, subtitle and
     * image.
     */
    public class ConfigAdvertAdapter extends BaseRecyclerAdapter<Advert> {

        Context context;

        public ConfigAdvertAdapter(List<Advert> item, Context context) {
            super(item, context);
            this.context = context;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_layout_mine_config_advert;
        }

        @Override
        protected void bindConfigAdvert(BaseRecyclerAdapter.ViewHolder holder, Advert item, int position) {
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.sub_title, item.getSub_title());
            // Requests the image with the "!cover-600-x" suffix and falls back to the loading
            // drawable; it uses the base class's mContext, not the context field.
            ImageQualityUtil.loadImageWithFallback(mContext, ImageQualityUtil.getImageUrl(item.getImageUrl(), "!cover-600-x"), R.drawable.mkz_bg_loading_img_3_4, (ImageView) holder.getView(R.id.image));
        }
    }


    @Override
    public boolean isRecordEnabled() {
        // Turns on page-view records; createLookRecord supplies them with module "4", the same as
        // recordClick.
        return true;
    }

    @Override
    public RecordLookBean createLookRecord() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        return recordLookBean;
    }


    /**
     * 二维码类型：1-扫码登录, 2-路由跳转
     */
    private void handleQrResult(String result) {
        // Expects JSON such as {"type":"1","value":{"unionid":"u1"}} for a login code, or type "2"
        // with a "route" inside value. Null, an empty unionid, another type, a missing key or
        // invalid JSON each end in the same invalid-code toast.
        if (StringUtils.isEmpty(result)) {
            DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.getString("type");
                JSONObject value = jsonObject.getJSONObject("value");
                if (type.equals("1")) {
                    // Stored in the field so requestQrLogin can read it, and so a scan made while
                    // logged out can be retried after login event 1.
                    unionId = value.getString("unionid");
                    if (StringUtils.isNotEmpty(unionId)) {
                        requestQrLogin();
                    } else {
                        DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
                    }
                } else if (type.equals("2")) {
                    // A route code is opened directly with no login check.
                    RouterUtils.open(value.getString("route"));
                } else {
                    DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
            }
        }

    }

    private void requestQrLogin() {
        // Does nothing without a union id. A missing uid or token opens login and keeps the id for
        // the retry on login. On success the confirm screen opens with the id, which is then
        // cleared so later login events do not repeat the request; failures and errors keep it.
        if (!StringUtils.isEmpty(unionId)) {
            String uid = UserManager.getInstance().getUserId();
            String token = UserManager.getInstance().getToken();
            if (StringUtils.isEmpty(uid) || StringUtils.isEmpty(token)) {
                openLogin();
                return;
            }
            ComicApi.getInstance(getActivity()).qrCodeLogin(unionId, uid, token, "1", "101").compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BaseResult data) {
                    if (data.isSuccess()) {

                        //跳转到扫码登录确认界面
                        Intent intent = new Intent(getActivity(), QRCodeLoginActivity.class);
                        intent.putExtra("unionid", unionId);
                        getActivity().startActivity(intent);
                        // Cleared only after the extra is put, so the confirm screen still
                        // receives the id.
                        unionId = "";
                    }
                }
            });

        }
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        // Adds how many screens the user scrolled through, from the last scrollY, as a string.
        UmengLookBean mineLookBean = super.createUmengLookBean();
        mineLookBean.setExit_screen("" + DisplayUtils.calcScreenPages(getActivity(), scrollY));
        return mineLookBean;
    }
}
