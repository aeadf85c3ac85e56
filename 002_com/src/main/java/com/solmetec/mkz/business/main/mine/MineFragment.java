/*
 * Runs the user-centre screen: a pull-to-refresh scroll view under a top bar that fades in, with
 * grids for assets, shortcuts, tools, account entries and VIP offers, plus up to two adverts.
 * onViewCreated wires every view and adapter and only then fills them from UserManager. Later
 * changes arrive through four channels: the UserManager event subject, the static
 * loginStateSubject, EventBus messages and onActivityResult request codes. Each of these ends in
 * refreshUserView, a sign-in check or badge updates. The signedToday flag and the shortcut
 * adapter's per-entry badge state are shared by the sign-in request, the message-count request and
 * the click handlers. Many entries check for a logged-in user first and open LoginActivity when
 * there is none.
 */
package com.solmetec.mkz.business.main.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.aliyun.svideo.common.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.app.pro.RedDotHost;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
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
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.mkz.bean.MessageCount;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.FeedbackActivity;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.main.IntergralExpireFragmentDialog;
import com.solmetec.mkz.business.main.invite.InviteWebViewActivity;
import com.solmetec.mkz.business.main.mine.boon.BoonActivity;
import com.solmetec.mkz.business.main.preview.PriorityActivity;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.main.signin.SignActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.push.MyMessageActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.QRCodeActivity;
import com.solmetec.mkz.business.user.QRCodeLoginActivity;
import com.solmetec.mkz.business.user.SettingActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.MyAccountActivity;
import com.solmetec.mkz.business.user.account.MyReadTicketActivity;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.business.user.social.UserRelationActivity;
import com.solmetec.mkz.business.user.task.MyTaskCenterActivity;
import com.solmetec.mkz.business.user.vipexchange.VipExchangeActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.views.autopager.AutoBanner1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * "我的"Fragment
 */
public class MineFragment extends BaseRxFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ObservableScrollView>, AutoBanner1.OnBannerClickListener {


    /**
     * Static and shared by every instance. notifyLoginState pushes values into it, and each
     * fragment subscribes in onViewCreated until DESTROY. The value is handed to applySignState,
     * where true means today's sign-in is done and hides the sign icon.
     */
    public static final PublishSubject<Boolean> loginStateSubject = PublishSubject.create();

    RecyclerView shortcutRecycler;
    RecyclerView accountRecycler;
    RecyclerView vipRecycler;
    MineBadgeAdapter shortcutAdapter;
    /**
     * Set by the scroll listener once the scroll offset reaches 33dp. updateScanAndSettingIcons
     * reads it to choose the yellow or the white top-bar icons.
     */
    private boolean scrolledPastThreshold = false;
    /**
     * Whether today's sign-in is known to be done. requestSignIn sets it true on status 1, and
     * applySignState also writes it. refreshUserView's logged-out path and user event 1 reset it
     * to false. refreshMessageCount and request 21 in onActivityResult skip a new check while it
     * is true.
     */
    private boolean signedToday = false;
    private FrameLayout advertContainer;
    private RecyclerView advertRecycler;
    private LinearLayout priorityLayout;
    /**
     * Latest vertical scroll offset in pixels. It drives the status-bar alpha and
     * createUmengBean's exit-screen page count.
     */
    private long scrollY;
    private View advertDivider;
    private TextView appealText;
    private LinearLayout integralExpireLayout;
    private TextView integralExpireText;
    private TextView vipPriceText;
    /**
     * Kept so that the listener created in onRefresh can unsubscribe itself once the first user
     * event ends the pull-to-refresh.
     */
    private Subscription refreshSubscription;
    /**
     * Listener for UserManager event 8. refreshMessageCount unsubscribes the previous listener
     * before creating a new one, so repeated calls never stack listeners.
     */
    private Subscription messageEventSubscription;
    /**
     * Read from DisplayUtils in onCreateView. It is added to the top bar's padding, the overlay
     * height and the statistics block's top margin.
     */
    private int statusBarHeight;
    private PendantView avatarPendant;
    private LinearLayout followFansLayout;
    private TextView fansText;
    private TextView followText;
    private ImageView scanIcon;
    private ImageView settingIcon;
    private TextView loginHintText;
    private ImageView topBackgroundImage;
    private TextView nameText;
    private TextView vipBadgeText;
    private TextView chargeVipText;
    private LinearLayout userHomeLayout;
    private TextView userHomeText;
    private AdvertAdapter advertAdapter;
    /**
     * Progress dialog, created only when requestSignIn runs with hasProgress. Both the error and
     * the result callback of that request dismiss it.
     */
    Dialog signDialog;

    /**
     * 用户中心，开通VIP
     */
    private void openVipCharge() {
        // Started from the host activity with request 19. The header refresh in onActivityResult
        // therefore needs the activity to pass that result on to this fragment.
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, ChargeVipActivity.class);
        activity.startActivityForResult(intent, 19);

        MobclickAgent.onEvent(activity, "myChargeVIP");
    }

    /**
     * 用户中心，打开邀请红包
     */
    private void openInvite() {
        if (UserManager.getInstance().isLogin()) {
            // Logged-in users get the invite web page titled with the invite-reward text and a "0"
            // argument; anyone else is sent to login.
            startActivity(InviteWebViewActivity.createIntent("https://m.comics.example/topic/invite/", getText(R.string.mkz_invite_reward).toString(), "0"));
        } else {
            openLogin();
        }
    }

    /**
     * 个性装扮
     */
    private void openPersonalityDecorate() {
        if (UserManager.getInstance().isLogin()) {
            // Hides the decorate entry's badge before routing, so the dot turned on in
            // onViewCreated goes away after the first visit. onResume's grid rebuild for logged-in
            // users clears it as well.
            setShortcutBadge("个性装扮", false);
            RouterUtils.startActivity("xmtj://mkz/personalitydecorate");
        } else {
            openLogin();
        }
    }

    RecyclerView assetRecycler;
    com.solmetec.mkz.business.main.mine.MineInfoAdapter assetAdapter;
    RecyclerView toolRecycler;
    /**
     * This order fixes both the labels and the click mapping. Indices 0 to 3 in onAssetItemClick,
     * in the placeholder loop of refreshUserView and in updateUserFund's values array all follow
     * it.
     */
    String[] assetTitles = {"元宝", "月票", "积分", "卡券"};
    private MkzPullToRefreshScrollView pullRefreshLayout;

    @Override
    public RecordLookBean assembleRecordBean() {
        // Tags this screen's page-view records with module "4", the same module that
        // recordClickEvent uses for click records.
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("4");
        return bean;
    }


    @Override
    protected UmengLookBean createUmengBean() {
        // Adds an exit-screen value to the base analytics bean. The value is the number of screen
        // heights scrolled, computed by DisplayUtils.calcScreenPages from scrollY.
        UmengLookBean bean = super.createUmengBean();
        bean.setExit_screen(""+ DisplayUtils.calcScreenPages(getActivity(), scrollY));
        return bean;
    }

    /**
     * 刷新扫一扫和设置图标
     */
    public void updateScanAndSettingIcons() {
        // scanIcon is null until onViewCreated looks up the icons, so earlier calls change
        // nothing. Yellow icons are used only when scrolled past the threshold and no custom theme
        // is active. In every other case the white icons stay over the top image.
        if (scanIcon != null) {
            if (scrolledPastThreshold && !AccountUtils.hasCustomTheme()) {
                scanIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_scan_yellow));
                settingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_setting_yellow));
            } else {
                scanIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_scan_white));
                settingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_ic_mine_setting_white));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first. The branches below then match on the request
        // code. Each needs RESULT_OK, except request 25, which expects result code 32.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Requests 17, 18 and 19 all just redraw the header and the assets from the current
        // UserManager data.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            // 来自个人主页，刷新用户信息显示
            refreshUserView();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // A missing extra counts as "not all read", so the message badge and the host red dot
            // are shown in that case.
            updateMessageRead(data.getBooleanExtra("isAllMsgRead", false));
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // 来自我的账户，刷新用户信息显示
            refreshUserView();
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            // 来自开通VIP，刷新用户信息显示
            refreshUserView();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            data.getBooleanExtra("isallfinish", false);
            // Acts only when this screen still thinks today is unsigned and the task centre
            // reports a sign-in. It then re-queries the server quietly, hides the icon and redraws
            // the header.
            boolean isSign = data.getBooleanExtra("issign", false);
            if (!signedToday && isSign) {
                requestSignIn(false);
                hideSignIcon();
                refreshUserView();
            }
        } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            //来自兑换码页面，刷新用户福利信息
            UserManager.getInstance().refreshFundInfo(getActivity());
        } else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            // Back from the sign-in screen. Funds are refreshed every time, while a new quiet
            // sign-in check runs only when the screen reports that an ad was viewed.
            UserManager.getInstance().refreshFundInfo(getActivity());

            if (data != null && data.getBooleanExtra("is_view_ad", false)) {
                requestSignIn(false);
            }
        } else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            // Scanner result. result_type 1 carries the decoded text. result_type 2 passes null,
            // which handleQrResult turns into the failure toast. No data or no extras ends the
            // method without any message.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    handleQrResult(bundle.getString("result_string"));
                } else if (bundle.getInt("result_type") == 2) {
                    handleQrResult(null);
                }
            }
        } else if(requestCode == 25 && resultCode == 32){
            // Request 25 comes from the login started by openIntegralShop. The shop opens only if
            // that login left a user signed in.
            if(UserManager.isLogin()){
                startActivity(WebViewActivity.createWebIntent("https://m.comics.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is looked up on the attached context first, then on the activity. When neither
        // implements RedDotHost the field stays null and updateMessageBadge does nothing.
        if (context instanceof RedDotHost) {
            this.hostCallback = (RedDotHost) context;
        } else if (getActivity() instanceof RedDotHost) {
            this.hostCallback = (RedDotHost) getActivity();
        }
    }

    /**
     * Cleared in onDetach, so badge updates arriving after detach are ignored.
     */
    private RedDotHost<Fragment> hostCallback;

    @Override
    public void onClick(View v) {
        // Dispatches top-bar, header and entry clicks by view id. Several ids share a target. For
        // example, the avatar and the user-home layout both record "005" and open the user home,
        // and both VIP text views open the VIP charge screen.
        switch (v.getId()) {
            case R.id.iv_avatar:
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), v, "个人头像/用户昵称", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("005");
                openUserHome();
                break;
            case R.id.topbar_account_appeal:
                openUserHome();
                break;
            case R.id.topbar_sign_iv:
                // Users with an empty uid go to login. Everyone else gets a sign-in request with a
                // progress dialog, and its answer opens SignActivity.
                reportPageFocus(313);
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), v, "去签到图标", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("006");
                if (UserManager.getInstance().isUidEmpty()) {
                    openLogin();
                } else {
                    requestSignIn(true);
                }
                break;
            case R.id.topbar_scan_iv: {
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), scanIcon, "扫一扫图标", AccountUtils.getUsername(),
                                AccountUtils.getUserId());
                recordClickEvent("024");
                // The scanner starts only after CAMERA is granted. On denial a dialog with the
                // no-camera title and tip is shown instead, with no click actions attached. The
                // scanner is started from the activity with request 24, which onActivityResult
                // parses.
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
                    @Override public void onResult(Boolean permissionGranted) {
                        if (!permissionGranted) {
                            Activity activity = getActivity();
                            DialogUtils.showCommonDialog(getActivity(),
                                    activity.getString(R.string.mkz_no_camera_permission_title),
                                    activity.getString(R.string.mkz_no_camera_permission_tip), false,
                                    getActivity().getString(R.string.mkz_i_know), activity.getString(R.string.mkz_cancel),
                                    null, null);
                        } else {
                            Intent intent = new Intent(getActivity(), QRCodeActivity.class);

                            getActivity().startActivityForResult(intent, 24);
                        }
                    }
                }, Manifest.permission.CAMERA);
                break;
            }
            case R.id.topbar_setting_iv:
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), v, "设置图标", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("020");
                openSetting();
                MobclickAgent.onEvent(getContext(),"mySetting");
                break;
            case R.id.tv_user_home:
                // This text is visible only while the uid is empty, and its click just opens
                // login.
                openLogin();
                break;
            case R.id.tv_charge_vip:
            case R.id.tv_vipbuy:
                reportPageFocus(300);
                recordClickEvent("025");
                openVipCharge();
                break;
            case R.id.vip_layout:
                reportPageFocus(305);
                UmengMyPageTracker.getInstance()
                    .trackClick(MineFragment.class.getName(), v, "会员中心", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("014");
                openVipCharge();
                break;
            // 关注、粉丝
            case R.id.tv_follow:
                // Type 0 opens the follow list and type 1 the fans list, both for the current user
                // id.
                openUserRelation(0, true);
                break;
            case R.id.tv_fans:
               openUserRelation(1, true);
                break;
            case R.id.tv_vip:
                openFirstLook(0);
                break;
            case R.id.ll_user_home:
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), v, "个人头像/用户昵称", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("005");
                openUserHome();
                break;
            case R.id.ll_integral_expire:
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(), v, "积分", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("009");
                openAccount();
                break;
            case R.id.ll_priority_read:
                reportPageFocus(314);
                startActivity(new Intent(getContext(), PriorityActivity.class));
                break;
            case R.id.vipre_ll_gift:
                startActivity(new Intent(getContext(), StartYountActivity.class));
                break;
            default:break;

        }
    }

    /**
     * When true, the next onResume clears it before asking UserManager for fresh user info, so one
     * resume triggers one reload.
     */
    private boolean needReloadUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy. onMainEvent therefore
        // receives EventBus messages for the whole fragment life, not only while the view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Observes UserManager events until DESTROY. Each event first sets the gift entry from
        // youth mode and redraws the header, then applies its own steps. The handler uses views
        // assigned in onViewCreated, so it relies on the view having been built.
        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer event) {
                        if(AccountUtils.isYouthMode()){
                            giftEntryView.setVisibility(View.GONE);
                        }else {
                            giftEntryView.setVisibility(View.VISIBLE);//切换回正常模式
                        }

                        refreshUserView();
                        // 用户切换
                        if (event == 1) {
                            signedToday = false;
                            userHomeText.setVisibility(View.GONE);
                            refreshMessageCount(false);
                            confirmQrLogin();
                        } else if (event == 2) {
                            // Event 2 shows the login text, hides the appeal text and clears every
                            // shortcut badge along with the host red dot.
                            userHomeText.setVisibility(View.VISIBLE);
                            appealText.setVisibility(View.GONE);
                            setupMenuItems();
                        } else if (event == 3) {
                            // Event 3 updates the appeal text and only re-attaches the event-8
                            // listener. refreshMessageCount(true) skips both the sign-in check and
                            // the network request.
                            updateAppealVisibility();
                            refreshMessageCount(true);
                        } else if (event == 11) {
                            // Event 11 runs a quiet sign-in check with no dialog.
                            requestSignIn(false);
                        }


                }},

                    new Action1<Throwable>() {
                           @Override
                            public void call(Throwable t) {
                           }

                        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the tree by hand. The pull-to-refresh scroll view with the main content is added
        // first. The status-bar backdrop and the top bar are added after it, so they draw over the
        // scrolling content.
        FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.mkz_fragment_mine_root, container, false);
        topBarView = inflater.inflate(R.layout.mkz_fragment_mine_top, null);
        statusBarBackground = new View(getContext());
        statusBarBackground.setPadding(0, statusBarHeight, 0, 0);

        // The top bar is padded down by the status bar height, and both overlays get a height of
        // 44dp plus that height. For example, at density 2 with a 48 px status bar, topRemains is
        // 88 + 48 = 136 px, at full screen width.
        statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        topBarView.setPadding(0, statusBarHeight, 0, 0);
        int topRemains = DisplayUtils.dpToPx(getActivity(), 44.0F) + statusBarHeight;
        pullRefreshLayout = (MkzPullToRefreshScrollView) inflater.inflate(R.layout.mkz_fragment_pull_to_refresh, null);
        View topBarOffsetView = inflater.inflate(R.layout.mkz_fragment_mine, null);
        LinearLayout linearLayout = (LinearLayout) topBarOffsetView.findViewById(R.id.fl_statistics);
        FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams )linearLayout.getLayoutParams();
        // Moves the statistics block below the overlaid top bar by 34dp plus the status bar
        // height.
        params.topMargin = DisplayUtils.dpToPx(34.0F) + statusBarHeight;
        pullRefreshLayout.getRefreshableView().addView(topBarOffsetView);
        // Pull-to-refresh starts disabled. refreshUserView enables it for a user with a uid and
        // disables it again when the uid is empty.
        pullRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshLayout.setBackgroundResource(R.color.mkz_color_f6f6f7);
        noStatusPadding = true;
        layout.addView(pullRefreshLayout);
        layout.addView(statusBarBackground, DisplayUtils.getScreenWidth(getActivity()), topRemains);
        layout.addView(topBarView, DisplayUtils.getScreenWidth(getActivity()), topRemains);
        return wrapWithStatusBar(layout);
    }

    private ImageView signIcon;
    private View giftEntryView;
    private ObservableScrollView scrollView;
    private View statusBarBackground;
    private View topBarView;

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostCallback = null;
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the screen becomes visible with a logged-in user. A quiet sign-in check
        // follows if lastMillis, written by requestSignIn on every answer, falls on another
        // calendar day. When nothing is stored, the default 0 forces a check.
        if (!hidden && UserManager.getInstance().isLogin() && !TimeFormatter.isSameDay(
                PrefsUtils.getDefaultPrefs(getContext()).getLong("lastMillis", 0), Calendar.getInstance().getTimeInMillis())) {
            requestSignIn(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event){
        // EventBus codes: 47 shows the one-time integral expiry dialog, 48 re-evaluates the expiry
        // row, 106 hides the gift entry and 107 shows it. A null event or any other code is
        // ignored.
        if(event!=null && event.getCode() == 47){
            showIntegralExpireDialog();
        }else if(event!=null && event.getCode() == 48){
            updateIntegralExpire();
        }else if(event!=null && event.getCode() == 106){
            giftEntryView.setVisibility(View.GONE);
        }else if(event!=null && event.getCode() == 107){
            giftEntryView.setVisibility(View.VISIBLE);
        }
    }

    private void showIntegralExpireDialog() {
        // Shown only while the stored flag is false and only when DeviceInfo.isTablet is true. The
        // flag is written right after show, so the dialog appears at most once while that
        // preference survives. Called from onViewCreated and for EventBus code 47.
        if (!SpDataUtils.get("have_show_intergral_expire_dialog", false) && DeviceInfo.isTablet) {
            final IntergralExpireFragmentDialog dialog = IntergralExpireFragmentDialog.newInstance(275, 398);
            dialog.setListener(new IntergralExpireFragmentDialog.ExpireListener() {
                @Override
                public void onKnowClick() {
                    if(dialog != null){
                        dialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onCloseClick() {
                    // The close button opens the integral shop. For a logged-out user that first
                    // means login with request 25. The dialog is dismissed only when a user is
                    // logged in, so it stays up while login is pending.
                    openIntegralShop();
                    if(dialog != null && UserManager.getInstance().isLogin()){
                        dialog.dismissAllowingStateLoss();
                    }
                }
            });
            dialog.show(getFragmentManager(), "intergralExpire");
            SpDataUtils.putAsync("have_show_intergral_expire_dialog", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the refresh call, so a failing refresh cannot repeat on every
        // resume.
        if (needReloadUser) {
            needReloadUser = false;
            UserManager.getInstance().refreshUserInfo(getContext());
        }

        // Rebuilding the shortcut grid replaces its adapter. Every badge and token set earlier
        // returns to hidden until the next badge update, and the integral-shop entry is re-read
        // from its preference.
        if (UserManager.isLogin()) {
            setupShortcutGrid();
        }

        // Re-applies the top-bar icon colours from the current scroll state and theme state.
        updateScanAndSettingIcons();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // The status-bar backdrop starts white and fully transparent; the scroll listener fades it
        // in.
        statusBarBackground.setBackgroundColor(getResources().getColor(R.color.mkz_white));
        statusBarBackground.setAlpha(0f);
        pullRefreshLayout.setOnRefreshListener(this);
        scrollView = (ObservableScrollView) v.findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldL,
                                                  int oldT) {
                // Alpha rises in line with the scroll offset: t = 50 px gives 0.5, and from 100 px
                // the backdrop is fully opaque. The icon swap uses its own 33dp threshold, for
                // example 66 px at density 2.
                scrollY = t;
                int threshold = DisplayUtils.dpToPx(getActivity(), 33.0F);
                scrolledPastThreshold = t >= threshold;
                updateScanAndSettingIcons();
                float realTotal = Math.abs(scrollY);
                float alpha = realTotal/100;
                statusBarBackground.setAlpha(alpha);
            }
        });

        topBackgroundImage = (ImageView) v.findViewById(R.id.iv_top_background);
        appealText = (TextView) v.findViewById(R.id.topbar_account_appeal);
        signIcon = (ImageView) v.findViewById(R.id.topbar_sign_iv);
        scanIcon = (ImageView) v.findViewById(R.id.topbar_scan_iv);
        settingIcon = (ImageView) v.findViewById(R.id.topbar_setting_iv);
        appealText.setOnClickListener(this);
        signIcon.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        chargeVipText = (TextView) v.findViewById(R.id.tv_charge_vip);
        chargeVipText.setOnClickListener(this);
        v.findViewById(R.id.tv_vipbuy).setOnClickListener(this);

        avatarPendant = (PendantView) v.findViewById(R.id.iv_avatar);
        avatarPendant.setOnClickListener(this);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        loginHintText = (TextView) v.findViewById(R.id.tv_login_hint);
        followFansLayout = (LinearLayout) v.findViewById(R.id.ll_follow_fans);
        followText = (TextView) v.findViewById(R.id.tv_follow);
        fansText = (TextView) v.findViewById(R.id.tv_fans);
        vipBadgeText = (TextView) v.findViewById(R.id.tv_vip);

        userHomeLayout = (LinearLayout) v.findViewById(R.id.ll_user_home);
        userHomeLayout.setOnClickListener(this);
        userHomeText = (TextView) v.findViewById(R.id.tv_user_home);
        userHomeText.setOnClickListener(this);
        userHomeText.setVisibility(UserManager.getInstance().isUidEmpty() ? View.VISIBLE : View.GONE);

        v.findViewById(R.id.tv_vip).setOnClickListener(this);
        v.findViewById(R.id.tv_follow).setOnClickListener(this);
        v.findViewById(R.id.tv_fans).setOnClickListener(this);
        integralExpireLayout = (LinearLayout) v.findViewById(R.id.ll_integral_expire);
        integralExpireLayout.setOnClickListener(this);
        integralExpireText = (TextView) v.findViewById(R.id.tv_number_integral_expire);
        vipPriceText = (TextView) v.findViewById(R.id.tv_number_first_vip);

        // 签到闪动
        ImageLoader.loadGifResource(signIcon, R.drawable.mkz_bm_drawable_c65, 0);

        assetRecycler= (RecyclerView) v.findViewById(R.id.rv_asset);
        // Starts empty. refreshUserView fills it with placeholders, or updateUserFund with real
        // values, four items in a four-column grid. A click passes its position to
        // onAssetItemClick.
        assetAdapter = new MineInfoAdapter(new ArrayList<Map>(), getActivity());
        assetRecycler.setAdapter(assetAdapter);
        assetRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        assetAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick3(Object data, int position) {
               onAssetItemClick(assetRecycler,position);
            }
        });

        // 管理列表
        shortcutRecycler = (RecyclerView) v.findViewById(R.id.rv_page_manage);
        // The shortcut adapter must exist before setShortcutBadge, refreshMessageCount or
        // requestSignIn run. That is why this call comes before the badge calls and the data loads
        // below.
        setupShortcutGrid();
        toolRecycler = (RecyclerView) v.findViewById(R.id.rv_second_title);
        setupToolGrid();

        accountRecycler = (RecyclerView) v.findViewById(R.id.rv_action);
        setupAccountGrid();

        // VIP
        vipRecycler = (RecyclerView) v.findViewById(R.id.rv_vip);
        setupVipGrid();

        priorityLayout = (LinearLayout) v.findViewById(R.id.ll_priority_read);
        priorityLayout.setOnClickListener(this);

        giftEntryView = v.findViewById(R.id.vipre_ll_gift);
        giftEntryView.setOnClickListener(this);
        // Youth mode hides the gift entry. The same rule is re-applied on every UserManager event
        // and on EventBus codes 106 and 107.
        if(AccountUtils.isYouthMode()){
            giftEntryView.setVisibility(View.GONE);
        }else {
            giftEntryView.setVisibility(View.VISIBLE);//切换回正常模式
        }
        setupVipPriceText();
        // The decorate badge starts shown. The noble badge follows key_is_have_show_guizu, which
        // defaults to true and is stored false after the first click on that entry.
        setShortcutBadge("个性装扮", true);
        setShortcutBadge("客栈贵族", SpDataUtils.get("key_is_have_show_guizu", true));
        // 广告
        advertContainer = (FrameLayout) v.findViewById(R.id.fl_advert);
        advertDivider = v.findViewById(R.id.v_advert_divider);
        advertRecycler = (RecyclerView) v.findViewById(R.id.rv_advert);
        // A two-column grid, matching the limit of two adverts in loadAdverts. Clicks go to
        // onAdvertClick with the advert and its position.
        advertRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        advertAdapter = new AdvertAdapter(new ArrayList<Advert>(), getContext());
        advertRecycler.setAdapter(advertAdapter);
        advertAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<Advert>() {
            @Override
            public void onItemClick3(Advert data, int position) {
                onAdvertClick(data, position);
            }
        });
        // Data loads start only after every view and adapter above is in place, because their
        // callbacks write into them.
        loadAdverts();
        refreshUserInfo();
        refreshUserView();
        refreshMessageCount(false);
        // Each value is applied on the UI thread, and only while the activity exists and is not
        // finishing. applySignState treats it as the signed-today state.
        loginStateSubject.compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean isLogin) {
                        if(getActivity() == null
                                || getActivity().isFinishing()){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applySignState(isLogin);
                            }
                        });
                    }
                });
        showIntegralExpireDialog();
    }

    /**
     * The demo flag selects a listener-only refresh. With demo true the method re-attaches the
     * event-8 listener and returns before any request. With demo false it also runs a quiet
     * sign-in check when today is not known to be signed. Then, if a uid exists, it fetches the
     * unread count without cache and sets the message badge and red dot from it.
     */
    private void refreshMessageCount(boolean demo) {
        final UserManager user = UserManager.getInstance();

        if (messageEventSubscription != null) {
            messageEventSubscription.unsubscribe();
        }
        // UserManager event 8 turns on the message shortcut badge and the host red dot.
        messageEventSubscription = user.getEventSubject().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if(integer == 8){
                            setShortcutBadge("我的消息", true);
                            updateMessageBadge(true);
                        }
                    }
                }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        if (!signedToday && !demo) {
            requestSignIn(false);
        }
        // Order matters here. The sign-in check above runs even without a uid, while the count
        // request below needs one.
        if (user.isUidEmpty()) {
            return;
        }
        if (demo) {
            String refreshMaxAge = CacheControls.oneMinute;
            return;
        }
        String maxAge = CacheControls.maxAgeZero;
        // Type 1 and 0 are passed as given. Max-age zero keeps the count from being served from
        // the HTTP cache. A count above zero shows the badge and red dot and zero hides them.
        // Errors are ignored, so the badge stays as it was.
        ComicApiClient.getInstance(getContext()).getMessageCountByType(user.getUid(), user.getSign(), 1, 0, maxAge)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageCount>() {
                    @Override public void call(MessageCount messageCount) {
                        setShortcutBadge("我的消息", messageCount.getCount() > 0);
                        updateMessageBadge(messageCount.getCount() > 0);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Single place where an outside sign-in state sets the flag and the icon together.
     */
    private void applySignState(boolean hasSigned) {
        signedToday = hasSigned;
        if (hasSigned) {
            hideSignIcon();
        } else {
            showSignIcon();
        }
    }

    private void updateMessageRead(boolean allRead) {
        // Both the shortcut badge and the host red dot follow the read state from the message
        // screen.
        setShortcutBadge("我的消息", !allRead);
        updateMessageBadge(!allRead);
    }

    /**
     * Holds the unionid from a scanned login code until confirmQrLogin succeeds, then is emptied.
     * If no user was logged in, the value survives the login, so event 1 can retry the claim.
     */
    private String unionId;
    public static void notifyLoginState(boolean isLogin) {
        if (loginStateSubject == null) return;
        loginStateSubject.onNext(isLogin);
    }

    private void updateMessageBadge(boolean show) {
        // Does nothing when no RedDotHost is attached. Otherwise it asks the host to show or hide
        // the dot for this fragment.
        if (hostCallback == null) return;
        if (show) {
            hostCallback.showRedDot(this);
        } else {
            hostCallback.hideRedDot(this);
        }
    }

    private void openFirstLook(int index) {
        // Users with an empty uid go to login. Everyone else is routed to the VIP first-look page
        // with the index appended as a query value, for example index=0.
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
        } else {
            String url = "xmtj://mkz/firstLook/vip?index=" + index;
            RouterUtils.startActivity(url);
        }
    }

    /**
     * Sends a focus event tagged with this screen's name and the focus number as text, for example
     * 313 becomes "313".
     */
    private void reportPageFocus(int focusNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", "我的页面");
        map.put("focus_num", String.valueOf(focusNum));
        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

    /**
     * Positions 0 to 3 follow assetTitles. The first three open the account screen with click
     * codes "007", "008" and "009", and the fourth opens the read-ticket screen with "010".
     */
    private void onAssetItemClick(View view,int position) {
        switch (position) {
            case 0://元宝
                reportPageFocus(303);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"元宝", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("007");
                openAccount();
                MobclickAgent.onEvent(getContext(),"myGold");
                break;
                case 1://月票
                    UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"月票", AccountUtils.getUsername(), AccountUtils.getUserId());
                    recordClickEvent("008");
                    openAccount();
                MobclickAgent.onEvent(getContext(),"myTicket");
                break;
                case 2://积分
                    UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"积分", AccountUtils.getUsername(), AccountUtils.getUserId());
                    recordClickEvent("009");
                    openAccount();
                break;
                case 3://卡券
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"卡券", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("010");
                openReadTicket();
                break;
        }
    }

    /**
     * Positions follow the title order in setupToolGrid: 0 shares the app, 1 opens the store
     * rating, 2 opens feedback and 3 opens the help page.
     */
    private void onToolItemClick(View view,int position) {
        switch (position) {
            case 0://推荐漫客栈
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"推荐漫客栈", AccountUtils.getUsername(), AccountUtils.getUserId());
                shareApp();
                break;
                case 1://五星好评
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"五星好评", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("018");
                rateApp();
                break;
                case 2://意见反馈
                    UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"意见反馈", AccountUtils.getUsername(), AccountUtils.getUserId());
                    recordClickEvent("017");
                openFeedback();
                MobclickAgent.onEvent(getContext(),"myFeedback");
                break;
                case 3://帮助中心
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"帮助中心", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("019");
                openHelp();
                MobclickAgent.onEvent(getContext(),"myHelp");
                break;
        }
    }

    /**
     * Positions follow setupVipGrid: 0 opens the priority screen, 1 the noble VIP page at index 0,
     * and 2 the diamond charge route. Each reports its own focus number.
     */
    private void onVipItemClick(View view,int position) {
        switch (position) {
            case 0://免费抽券
                reportPageFocus(315);
                startActivity(new Intent(getContext(), PriorityActivity.class));
                break;
            case 1://开通贵族
                reportPageFocus(316);
                openFirstLook(0);
                break;
            case 2://购买星币
                reportPageFocus(317);
                openDiamondCharge();
                break;
        }
    }

    /**
     * Looks the entry up by title rather than by position. setupShortcutGrid may leave out the
     * integral-shop entry, which shifts every later position by one.
     */
    private void onShortcutItemClick(View view,int position) {
        MineStatus status = shortcutAdapter.getData().get(position);
        switch (status.getMessage()) {
            case "我的消息":
                reportPageFocus(304);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"我的消息", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("012");
                openMessages();
                break;
            case "客栈贵族":
                // Opening the noble page also stores key_is_have_show_guizu as false, so
                // onViewCreated will not turn this badge on again.
                reportPageFocus(312);
                openFirstLook(0);
                SpDataUtils.putAsync("key_is_have_show_guizu", false);
                setShortcutBadge(status.getMessage(), false);
                break;
            case "积分商城":
                reportPageFocus(302);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"积分商城", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("015");
                if(UserManager.getInstance().isLogin()){
                    openIntegralShopWeb();
                }else {
                    openLogin();
                }
                break;
            case "签到":
                reportPageFocus(311);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"去签到图标", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("006");
                if (UserManager.getInstance().isUidEmpty()) {
                    openLogin();
                } else {
                    requestSignIn(true);
                }
                break;
            case "邀请有礼":
                reportPageFocus(310);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"邀请有礼", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("026");
                openInvite();
                break;
            case "兑换码":
                reportPageFocus(306);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"兑换码", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("016");
                openVipExchange();
                break;
            case "个性装扮":
                reportPageFocus(307);
                UmengMyPageTracker.getInstance().trackClick(MineFragment.class.getName(),view,"个性装扮", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("027");
                openPersonalityDecorate();
                break;
            case "活动中心":
                reportPageFocus(318);
                if(UserManager.getInstance().isLogin()){
                    Intent intent = new Intent(getContext(), BoonActivity.class);
                    startActivity(intent);
                }else {
                    openLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 opens the account screen and position 1 the task centre, matching the title order
     * in setupAccountGrid.
     */
    private void onAccountItemClick(View view,int position) {
        switch (position) {
            case 0://我的账户
                reportPageFocus(303);
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), view, "我的账户", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("011");
                openAccount();
                MobclickAgent.onEvent(getContext(),"myAccount");
                break;
            case 1://任务中心
                reportPageFocus(301);
                UmengMyPageTracker.getInstance()
                        .trackClick(MineFragment.class.getName(), view, "任务中心", AccountUtils.getUsername(), AccountUtils.getUserId());
                recordClickEvent("013");
                openTaskCenter();
                break;

        }

    }

    /**
     * Posts a click record for module "4" with the given content code through FormatUtils using
     * event id 13.
     */
    public void recordClickEvent(String clickContent) {
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("4");
        clickBean.setClick_content(clickContent);
        FormatUtils.postEvent(13,clickBean);
    }

    private void openLogin() {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Started from the activity with request 16, which onActivityResult here does not handle.
        activity.startActivityForResult(intent, 16);
    }

    private void openSetting() {
        startActivity(SettingActivity.getStartIntent(getContext()));
    }
    private void openMessages() {
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, MyMessageActivity.class);
            activity.startActivityForResult(intent, 20);
        }
        // The analytics event is sent whether or not the message screen was opened.
        MobclickAgent.onEvent(getContext(),"myMessage");
    }

    private void openReadTicket() {
        if (UserManager.getInstance().isLogin()) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, MyReadTicketActivity.class);
            activity.startActivityForResult(intent, 17);
        } else {
            openLogin();
        }
    }


    /**
     * 五星好评
     */
    private void rateApp() {
        Context context = getContext();
        // Opens this package's store page through a market URI. If the store activity starts and
        // ratingSubmitted is still false, a rating report is sent too. With no store app, the
        // ActivityNotFoundException becomes a toast and no report is sent. The analytics event
        // fires either way.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (!UserManager.getInstance().ratingSubmitted) {
                submitFeedbackRating();
            }
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToastMessage(context, getString(R.string.mkz_no_install_app_store), false);
        }
        MobclickAgent.onEvent(context,"myGrade");
    }

    /**
     * 帮助中心
     */
    private void openHelp() {
        RouterUtils.startActivity("xmtj://mkz/helpweb?url=https://m.comics.example/help/list");

    }

    /**
     * 推荐分享app
     */
    private void shareApp() {
        com.solmetec.mkz.business.social.share.ShareHelper.shareApp(getActivity());
    }

    private void openFeedback() {
        Activity activity = getActivity();
        // Feedback opens with type "102" and a null second argument.
        activity.startActivity(FeedbackActivity.createIntent(activity, "102", null));
    }

    /**
     * 显示首页签到ICON
     */
    private void showSignIcon() {
        signIcon.setVisibility(View.VISIBLE);
        // Tells RecommendTabFragment false, the opposite of hideSignIcon, so the home tab follows
        // the same unsigned state.
        RecommendTabFragment.publishLoginState(false);
    }

    private void updateAppealVisibility() {
        // Shown only for a logged-in user whose info is loaded and reports a status that is not
        // normal.
        if (UserManager.isLogin() && UserManager.getInstance().getUserInfo() != null
                && UserManager.getInstance().getUserInfo().isStatusNotNormal()) {
            appealText.setVisibility(View.VISIBLE);
        } else {
            appealText.setVisibility(View.GONE);
        }
    }

    private void openVipExchange() {
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = VipExchangeActivity.createIntent(activity);
            activity.startActivityForResult(intent, 22);
        }
    }

    /**
     * Can only hide the row. When logged out it also clears the text. When logged in it hides the
     * row and sets a zero text if the stored month for this user equals the current month.
     * Otherwise the row stays as updateUserFund left it.
     */
    private void updateIntegralExpire() {
        if (!UserManager.isLogin()) {
            integralExpireLayout.setVisibility(View.GONE);
            integralExpireText.setText("");
            return;
        }
        // The key is the user id followed by "myaccount_time"; with nothing stored, the default 0
        // is formatted instead.
        String expireTime = TimeFormatter.formatYearMonth(SpDataUtils.get(AccountUtils.getUserId() + "myaccount_time", 0L));
        String nowTime = TimeFormatter.formatYearMonth(System.currentTimeMillis());
        if (TextUtils.equals(expireTime, nowTime)) {
            integralExpireLayout.setVisibility(View.GONE);
            integralExpireText.setText(getString(R.string.mkz_number_intergral_expire, "0"));
        }
    }

    private void refreshUserInfo() {
        UserManager user = UserManager.getInstance();
        // Only a logged-in user triggers the full refresh. Its results reach this screen through
        // the UserManager event handler set up in onCreate.
        if (user.isLogin()) {
            user.refreshAll(getContext());
        }
    }

    /**
     * Static, and uses the application context, so it runs without a fragment instance.
     * ratingSubmitted is set only when the server reports success, so a failed report lets a later
     * rating try again. Errors are ignored.
     */
    public static void submitFeedbackRating() {
        ComicApiClient.getInstance(BaseApplication.getInstance())
                .submitReport(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "很好", "100")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<BaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    UserManager.getInstance().ratingSubmitted = true;
                }
            }
        });
    }

    /**
     * Clears the five badge-bearing shortcuts and the host red dot. Each setShortcutBadge call
     * redraws the grid.
     */
    private void setupMenuItems() {
        setShortcutBadge("我的消息", false);
        setShortcutBadge("个性装扮", false);
        setShortcutBadge("活动中心", false);
        setShortcutBadge("签到", false);
        setShortcutBadge("客栈贵族", false);
        updateMessageBadge(false);
    }

    /**
     * Redraws the header, assets, refresh mode and sign icon from UserManager. With an empty uid
     * it shows the not-logged-in or visitor text, placeholder assets and the login hint, and
     * resets signedToday. With a uid it shows the username, VIP icon, follow and fan counts,
     * avatar and fund data, and enables pull-to-refresh.
     */
    private void refreshUserView() {
        SpDataUtils.get("key_is_have_go_invit_for_gift", false).booleanValue();
        UserManager user = UserManager.getInstance();
        if (!StringUtils2.isNotEmpty(user.getUid())) {
            integralExpireLayout.setVisibility(View.GONE);
            // A nickname without a uid is shown as a visitor. refreshVisitorVip is called, and the
            // icon comes from AccountUtils, checking isBlackGoldVip before isPtGoldVip.
            if (!StringUtils2.isNotEmpty(user.getNickname())) {
                nameText.setText(R.string.mkz_not_login);
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                nameText.setText(R.string.mkz_visitor);
                user.refreshVisitorVip(getContext(), false);
                long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;
                if (AccountUtils.isBlackGoldVip()) {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_hjvip, 0);
                } else if (AccountUtils.isPtGoldVip()) {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_bjvip, 0);
                } else {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            avatarPendant.setAvatarImageSource(R.drawable.mkz_shape_circle_bg_trans, R.drawable.mkz_mine_default_avatar, 55, 54);

            loginHintText.setVisibility(View.VISIBLE);
            loginHintText.setText("登录后畅享更多功能 >_<");
            followFansLayout.setVisibility(View.GONE);
            List<Map> list = new ArrayList();

            // Every asset shows "- -" while no uid is set, in assetTitles order.
            for (int i = 0; i < assetTitles.length; i++) {
                Map map = new HashMap();
                map.put(com.solmetec.mkz.business.main.mine.MineInfoAdapter.valueKey, "- -");
                map.put(com.solmetec.mkz.business.main.mine.MineInfoAdapter.typeKey, assetTitles[i]);
                list.add(map);
            }
            assetAdapter.setData2(list);
            pullRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
            // An empty uid means not signed. The icon is shown again and the red dot cleared.
            signedToday = false;
            showSignIcon();
            updateMessageBadge(false);
        } else {
            UserInfo userInfo = user.getUserInfo();
            nameText.setText(userInfo.getUsername());
            // Icon order matches updateUserFund: black-gold before the isPtGoldVip icon. No fund
            // record means no icon.
            if (user.getFundInfo() != null && user.getFundInfo().isBlackGoldVip()) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_hjvip, 0);
            } else if (user.getFundInfo() != null && user.getFundInfo().isPtGoldVip()) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_bjvip, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            loginHintText.setVisibility(View.GONE);
            followFansLayout.setVisibility(View.VISIBLE);
            UserRelationInfo relationInfo = user.getRelationInfo();
            followText.setText(getText(R.string.mkz_follow) + " " + relationInfo.getFollowCount());
            fansText.setText(getText(R.string.mkz_fans) + " " + relationInfo.getFansCount());

            String avatarUrl = userInfo.getAvatar();
            String frontUrl = userInfo.getAvatar_pendant();

            // With no pendant URL the avatar gets the transparent circle background and the size
            // pair 55/54. With a pendant it gets no background and 68/54.
            if (StringUtils2.isEmpty(frontUrl)) {
                avatarPendant.setAvatar(frontUrl, avatarUrl, R.drawable.mkz_mine_default_avatar,
                        R.drawable.mkz_shape_circle_bg_trans, 55, 54);
             }else {
                avatarPendant.setAvatar(frontUrl, avatarUrl, R.drawable.mkz_mine_default_avatar, 0, 68, 54);
            }

            // Fund data is drawn only once UserManager has it. Until then the assets keep their
            // previous values.
            if (user.getFundInfo() != null) {
                updateUserFund(user.getFundInfo());
            }
            pullRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The icon follows signedToday as last set. This method never asks the server itself.
            if (!signedToday) {
                showSignIcon();
            } else {
                hideSignIcon();
            }
        }

        addSkinViews(topBackgroundImage, new nt[]{new nt("background", R.drawable.mkz_ic_bg_mine_top_common)});
        addSkinViews(statusBarBackground, new nt[]{new nt("background", R.drawable.mkz_ic_bg_tool_bar_mine)});
    }

    private void openAccount() {
        if (UserManager.getInstance().isLogin()) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, MyAccountActivity.class);
            activity.startActivityForResult(intent, 17);
        } else {
            openLogin();
        }
    }

    /**
     * Each entry keeps its icon in code and its title in message, with success false so no badge
     * shows. In the shortcut grid the same MineStatus fields carry badge state.
     */
    private void setupToolGrid() {
        String[] subjectTitles = {"推荐漫客栈", "五星好评",  "意见反馈", "帮助中心"};

        int[] subjectImgIds =
                new int[]{ R.drawable.mkz_ic_me_left_tjmkz, R.drawable.mkz_ic_me_left_wxhp,
                        R.drawable.mkz_ic_me_left_yjfk, R.drawable.mkz_ic_me_left_bzzx};

        List<MineStatus> subjectList = new ArrayList<>();
        for (int i = 0; i < subjectTitles.length; i++) {
            MineStatus status = new MineStatus();
            status.setCode(subjectImgIds[i]);
            status.setMessage(subjectTitles[i]);
            status.setSuccess(false);
            subjectList.add(status);
        }

        MineBadgeAdapter adapter = new MineBadgeAdapter(new ArrayList<>(subjectList), getActivity());
        toolRecycler.setAdapter(adapter);
        toolRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick3(Object data, int position) {
                onToolItemClick(toolRecycler,position);
            }
        });

    }

    /**
     * Titles and icons are parallel arrays of eight. Index 1 is kept only when the integral_shop
     * preference is 1, its default, so a stored 0 yields seven entries. Every call creates a new
     * adapter, which drops any badge state. Clicks are resolved by title in onShortcutItemClick.
     */
    private void setupShortcutGrid() {
        String[] shortcutTitles =
                {"邀请有礼", "积分商城", "签到", "我的消息", "兑换码","个性装扮","活动中心","客栈贵族"};
        int[] shortcutIcons = new int[] { R.drawable.mkz_ic_me_menu_invit, R.drawable.mkz_ic_me_left_sc,
                R.drawable.mkz_ic_me_menu_qd, R.drawable.mkz_ic_me_left_xx, R.drawable.mkz_ic_me_exchange,
                R.drawable.mkz_ic_me_personality_dress, R.drawable.mkz_ic_me_menu_hdzx, R.drawable.mkz_ic_me_menu_gz};

        List<MineStatus> shortcutList = new ArrayList<>();
        for (int i = 0; i < shortcutTitles.length; i++) {
            MineStatus status = new MineStatus();
            status.setCode(shortcutIcons[i]);
            status.setMessage(shortcutTitles[i]);
            status.setSuccess(false);
            // Tokens start empty; setShortcutBadge fills them for the noble and sign-in entries
            // only.
            status.setToken("");
            if(i == 1){
               int naviagte = SpDataUtils.get("integral_shop", 1);
               if(naviagte == 1){
                   shortcutList.add(status);
               }
            }else {
                shortcutList.add(status);
            }

        }

        shortcutAdapter = new MineBadgeAdapter(new ArrayList<>(shortcutList), getActivity());
        shortcutRecycler.setAdapter(shortcutAdapter);
        shortcutRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        shortcutAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick3(Object data, int position) {
                onShortcutItemClick(shortcutRecycler,position);
            }
        });
    }

    /**
     * Two entries in a two-column grid, each with a name, a tip and an icon under
     * MineEntryAdapter's keys. The click position goes to onAccountItemClick.
     */
    private void setupAccountGrid() {
        String[] accountTitles = {"我的账户", "任务中心"};
        String[] tips = {"充值有壕礼", "做任务领积分" };
        int[] accountImgs =
                {R.drawable.mkz_ic_me_left_wdzh, R.drawable.mkz_ic_me_left_rw};
        List<Map> list = new ArrayList();

        for (int i = 0; i < accountTitles.length; i++) {
            Map map = new HashMap();
            map.put(MineEntryAdapter.nameKey, accountTitles[i]);
            map.put(MineEntryAdapter.tipsKey, tips[i]);
            map.put(MineEntryAdapter.iconKey, accountImgs[i]);
            list.add(map);
        }
        BaseRecyclerAdapter2<Map> adapter = new MineEntryAdapter(new ArrayList<>(list), getActivity());
        accountRecycler.setAdapter(adapter);
        adapter.setData2(list);
        accountRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick3(Object data, int position) {
              onAccountItemClick(accountRecycler,position);
            }
        });

    }

    /**
     * Three parallel arrays of titles, tips, tip colours, icons and backgrounds, one map per entry
     * under MineToolAdapter's keys. The grid has three columns with 6dp spacing, and positions go
     * to onVipItemClick.
     */
    private void setupVipGrid() {
        String[] vipTitles = {"免费抽券", "开通贵族", "购买星币"};
        String[] tips = {"每日免费抽券", "领海量星币", "首充送好礼"};
        int[] tipsColors = {Color.parseColor("#C09E54"), Color.parseColor("#BD885C"), Color.parseColor("#7C88A1")};
        int[] vipImageIds = {R.drawable.mkz_bm_drawable_d00, R.drawable.mkz_bm_drawable_d01, R.drawable.mkz_bm_drawable_d02};
        int[] backgroundIds = {R.drawable.bg_corner_8dp_color_fffef7e6, R.drawable.bg_corner_8dp_color_fffef0e5, R.drawable.bg_corner_8dp_color_fff6f8fc};
        List<Map> list = new ArrayList();
        for (int i = 0; i < vipTitles.length; i++) {
            Map map = new HashMap();
            map.put(MineToolAdapter.nameKey, vipTitles[i]);
            map.put(MineToolAdapter.tipsKey, tips[i]);
            map.put(MineToolAdapter.iconKey, vipImageIds[i]);
            map.put(MineToolAdapter.backgroundKey, backgroundIds[i]);
            map.put(MineToolAdapter.tipsColorKey, tipsColors[i]);
            list.add(map);
        }
        BaseRecyclerAdapter2<Map> adapter = new MineToolAdapter(new ArrayList<>(list), getActivity());
        vipRecycler.setAdapter(adapter);
        adapter.setData2(list);
        vipRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        vipRecycler.addItemDecoration(new ItemSpacingDecoration(3, DisplayUtils.dpToPx(6.0F),false));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick3(Object data, int position) {
               onVipItemClick(vipRecycler,position);
            }
        });
    }

    private void openIntegralShopWeb() {
        startActivity(WebViewActivity.createWebIntent("https://m.comics.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
    }

    /**
     * Unlike openLogin's request 16, this login uses request 25, so onActivityResult can open the
     * shop once login finishes with result code 32.
     */
    private void openIntegralShop() {
        if (UserManager.getInstance().isLogin()) {
            startActivity(WebViewActivity.createWebIntent("https://m.comics.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 25);
        }
    }

    private void openTaskCenter() {
        if (UserManager.getInstance().isUidEmpty()) {
            openLogin();
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, MyTaskCenterActivity.class);
            // Request 21. Its result lets onActivityResult react to a sign-in made inside the task
            // centre.
            activity.startActivityForResult(intent, 21);
        }
        MobclickAgent.onEvent(getContext(),"myTaskCenter");
    }

    /**
     * Asks the server for today's sign-in state. With no network it only shows a toast and
     * returns, before any dialog is created. Every answer stores the current time as lastMillis,
     * which onHiddenChanged compares by calendar day. Status 1 marks today signed and hides the
     * icon. Any other status shows the icon without clearing signedToday.
     */
    public void requestSignIn(final boolean hasProgress) {
        LogUtils.debug("checkSignInStatus  ");

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            DialogUtils.showToastMessage(getContext(), "网络走丢了，请重新连接",false);
            return;
        }
        UserManager user = UserManager.getInstance();
        if (hasProgress) {
            signDialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
        }
        ComicApiClient.getInstance(getActivity()).getSignInfo(user.getSign(), user.getUid()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<SignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only the dialog is dismissed. The flag, icon and lastMillis stay
                // unchanged, so the next onHiddenChanged on another day check will try again.
                DialogUtils.dismissDialog(signDialog);
            }

            @Override
            public void onNext(SignBean signBean) {
                DialogUtils.dismissDialog(signDialog);
                SharedPreferences.Editor editor = PrefsUtils.getDefaultPrefs(getContext()).edit();
                editor.putLong("lastMillis", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                if (signBean != null && signBean.getStatus() == 1) {
                    signedToday = true;
                    hideSignIcon();
                } else {
                    showSignIcon();
                }
                // With a progress dialog the answer also opens SignActivity under request 23,
                // carrying the streak count, the signed flag and the sign type.
                if (hasProgress) {
                    Intent intent = new Intent(getContext(), SignActivity.class);
                    intent.putExtra("continuityCount", signBean.getContinuity_count());
                    intent.putExtra("isSign", signedToday);
                    intent.putExtra("signType", signBean.getType());
                    getActivity().startActivityForResult(intent, 23);
                }

                // Badge rule: unsigned always shows the sign-in badge, while signed shows it only
                // for type 1. For example, signed with type 0 hides it. setShortcutBadge also sets
                // that entry's token text.
                if (signedToday) {
                    setShortcutBadge("签到", signBean!= null && signBean.getType() == 1);
                } else {
                    setShortcutBadge("签到", true);
                }
            }
        });
    }

    /**
     * Finds the first shortcut with the given title and sets the token text for the noble or
     * sign-in entry. It stores show in the success flag and stops. A title missing from the grid,
     * such as the integral shop when its preference hides it, changes nothing, yet the adapter is
     * redrawn either way. Needs shortcutAdapter, which setupShortcutGrid creates.
     */
    private void setShortcutBadge(String title, boolean show) {
        for (int i = 0; i < shortcutAdapter.getData().size(); i++) {
            MineStatus status = shortcutAdapter.getData().get(i);
            if(!title.equals(status.getMessage())){
                continue;
            }
            if("客栈贵族".equals(title)){
                status.setToken("火热");
            }else if("签到".equals(title)){
                status.setToken("翻倍奖励");
            }
            status.setSuccess(show);
            break;
        }
        shortcutAdapter.notifyDataSetChanged();
    }

    private void openDiamondCharge() {
        // Users with an empty uid go to login; everyone else is routed to the diamond charge page.
        if(UserManager.getInstance().isUidEmpty()){
            openLogin();
            return;
        }
        String url = "xmtj://mkz/chargediamond";
        RouterUtils.startActivity(url);
    }

    /**
     * 隐藏首页签到ICON
     */
    private void hideSignIcon() {
        //释放gif
        GifDrawable drawable = (GifDrawable) signIcon.getDrawable();
        // The looping GIF is stopped before the icon is hidden. The method then tells
        // RecommendTabFragment true and records a behaviour entry carrying the current uid.
        if (drawable != null) {
            drawable.stop();
        }
        signIcon.setVisibility(View.GONE);
        RecommendTabFragment.publishLoginState(true);
        MmtjData data = MmtjData.build().setUid(UserManager.getInstance().getUid());
        RecordUserBehavior.getInstance().recordMmtjData(data);
    }

    /**
     * Expects JSON with a "type" string and a "value" object. Type "1" stores value.unionid and
     * claims it when non-empty. Type "2" routes to value.route. Null or empty text, an unknown
     * type, a missing key or invalid JSON all end in the same failure toast, because getString and
     * getJSONObject throw JSONException for missing keys.
     */
    private void handleQrResult(String result) {
        if (StringUtils2.isEmpty(result)) {
            DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.getString("type");
                JSONObject value = jsonObject.getJSONObject("value");
                if (type.equals("1")) {
                    unionId = value.getString("unionid");
                    if (StringUtils2.isNotEmpty(unionId)) {
                        confirmQrLogin();
                    } else {
                        DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
                    }
                } else if (type.equals("2")) {
                    String url = value.getString("route");
                    RouterUtils.startActivity(url);

                } else {
                    DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.showToastMessage(getActivity(), getText(R.string.mkz_login_qrcode_tip1), false);

            }

        }


    }

    /**
     * Claims a scanned login code for the current user. It does nothing without a pending unionId.
     * When uid or sign is missing it sends the user to login and keeps unionId for the event 1
     * retry. On success it opens QRCodeLoginActivity and empties unionId, so the same code is not
     * claimed twice. Failures leave unionId set.
     */
    private void confirmQrLogin() {
        if(StringUtils2.isEmpty(unionId) ) return;
        String uid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        if(StringUtils2.isEmpty(uid) || StringUtils2.isEmpty(sign)){
            openLogin();
            return;
        }
        ComicApiClient.getInstance(getActivity()).receiveGoodsAward(unionId, uid, sign, "1", "101").compose(
                bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<BaseResult>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onNext(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    Intent intent = new Intent(getActivity(), QRCodeLoginActivity.class);
                    intent.putExtra("unionid", unionId);
                    getActivity().startActivity(intent);
                    unionId = "";
                }
            }
        });
    }

    /**
     * Writes fund data into the header: the VIP icon, the integral-expiry row, the four asset
     * values and the noble badge.
     */
    private void updateUserFund(UserFundInfo fundInfo) {
        if (fundInfo.isBlackGoldVip()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_hjvip, 0);
        } else if (fundInfo.isPtGoldVip()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_bjvip, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String expireTime = TimeFormatter.formatYearMonth(SpDataUtils.get(AccountUtils.getUserId() + "myaccount_time", 0L));
        String integralExpireString = "";
        // The expiry row shows only when points are due to expire and the stored month for this
        // user differs from the current one. For example, 120 expiring with a stored month from
        // another period shows the row with "120".
        if (fundInfo.getIntegral_expire() > 0
                && !TextUtils.equals(expireTime, TimeFormatter.formatYearMonth(System.currentTimeMillis()))) {
            integralExpireLayout.setVisibility(View.VISIBLE);
            integralExpireString = String.valueOf(fundInfo.getIntegral_expire());
            integralExpireText.setText(getString(R.string.mkz_number_intergral_expire1, integralExpireString));
        } else {
            integralExpireLayout.setVisibility(View.GONE);
            integralExpireText.setText(getString(R.string.mkz_number_intergral_expire, "0"));
        }
        // The card count is the sum of five ticket kinds. For example, 2 read, 1 discount, 0
        // limit, 0 purify and 3 advance give "6".
        String ticket = String.valueOf(fundInfo.getReadTicketCount() +fundInfo.getDiscountTicketCount() + fundInfo.getLimitTicketCount()
        +fundInfo.getPurifyTicketCount()+fundInfo.getAdvanceTicketCount());
        // Values line up with assetTitles by index: gold, ticket, integral, then the summed card
        // count.
        String[] infos = {String.valueOf(fundInfo.getGold()), String.valueOf(fundInfo.getTicket()),String.valueOf(fundInfo.getIntegral()), ticket};
        List<Map> list = new ArrayList();
        for (int i = 0; i < assetTitles.length; i++) {
            Map map = new HashMap();
            map.put(com.solmetec.mkz.business.main.mine.MineInfoAdapter.valueKey, infos[i]);
            map.put(com.solmetec.mkz.business.main.mine.MineInfoAdapter.typeKey, assetTitles[i]);
            list.add(map);
        }
        assetAdapter.setData2(list);
        // Joins the held ranks in king, duke, knight order with "·". For example, king plus knight
        // gives "国王·骑士". No rank hides the badge.
        StringBuffer sb = new StringBuffer();
        if (fundInfo.isKing()) {
            sb.append("国王");
        }
        if (fundInfo.isDuke()) {
            if (TextUtils.isEmpty(sb)) {
                sb.append("公爵");
            } else {
                sb.append("·").append("公爵");
            }

        }
        if (fundInfo.isKnight()) {
            if (TextUtils.isEmpty(sb)) {
                sb.append("骑士");
            } else {
                sb.append("·").append("骑士");
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            vipBadgeText.setVisibility(View.VISIBLE);
            vipBadgeText.setText(sb.toString());
        } else {
            vipBadgeText.setVisibility(View.GONE);
        }
    }


    /**
     * The listener is attached before refreshAll, so an event caused by the refresh cannot arrive
     * before it. The first event or error from UserManager unsubscribes it and ends the refresh
     * animation. Adverts and the message count are reloaded alongside.
     */
    @Override public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        UserManager user = UserManager.getInstance();
        refreshSubscription = user.getEventSubject().compose(bindToLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if(refreshSubscription != null){
                    refreshSubscription.unsubscribe();
                }
                pullRefreshLayout.onRefreshComplete();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(refreshSubscription != null){
                    refreshSubscription.unsubscribe();
                }
                pullRefreshLayout.onRefreshComplete();
            }
        });
        loadAdverts();
        user.refreshAll(getContext());
        refreshMessageCount(false);
    }

    private void openUserRelation(int type, boolean startForResult) {
        // startForResult and the current user id are passed through to the relation screen's
        // intent.
        startActivity(UserRelationActivity.createIntent(getActivity(), type, startForResult, AccountUtils.getUserId()));
    }

    private void openUserHome() {
        if (UserManager.getInstance().isLogin()) {
            // Started with request 18, whose result redraws the header in onActivityResult.
            getActivity().startActivityForResult(UserHomeActivity.createIntent(UserManager.getInstance().getUid(), false),
                    18);
        } else {
            openLogin();
        }
    }

    /**
     * Same focus event as reportPageFocus plus a tag_id; the advert clicks pass their record id
     * here.
     */
    private void reportFocusWithTag(int focusNum, String tagId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", "我的页面");
        map.put("focus_num", String.valueOf(focusNum));
        map.put("tag_id", tagId);
        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

    /**
     * Fetches home adverts until DESTROY and keeps only those AdvertFilter adds to the display
     * list. At most the first two are shown. For example, three visible adverts show the first two
     * with the divider, while one shows alone without it. An empty result or an error hides the
     * whole container.
     */
    private void loadAdverts() {
        ComicApiClient.getInstance(getContext()).getHomeAdverts().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<Advert>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                advertContainer.setVisibility(View.GONE);
            }

            @Override public void onNext(List<Advert> advertList) {
               List<Advert> displayList = new ArrayList<>();
               AdvertFilter.getInstance().addAllVisible(advertList, displayList);
               if (ListUtils.isEmpty(displayList)) {
                   // 隐藏广告容器
                   advertContainer.setVisibility(View.GONE);
                } else {
                   advertContainer.setVisibility(View.VISIBLE);
                   List<Advert> activeList = new ArrayList<>();
                   if (displayList.size() > 2) {
                       // 仅允许2个
                       activeList.addAll(displayList.subList(0, 2));
                    } else {
                       activeList = displayList;
                   }

                   if (ListUtils.isEmpty(activeList)) {
                       advertContainer.setVisibility(View.GONE);
                    } else if (activeList.size() < 2) {
                       // The divider between the two cells is shown only when exactly two adverts
                       // are present.
                       advertDivider.setVisibility(View.GONE);
                    } else {
                       advertDivider.setVisibility(View.VISIBLE);
                   }
                   advertRecycler.setVisibility(View.VISIBLE);
                   advertAdapter.setData2(activeList);
                   advertAdapter.notifyDataSetChanged();
               }
            }
        });
    }

    @Override public boolean shouldRecord() {
        return true;
    }

    @Override
    public void onBannerClick(int position, AutoBannerBean data) {
        recordClickEvent("021");
        ReadAdvert advert = (ReadAdvert) data;
        String title = advert.getTitle();
        if (StringUtils2.isNotEmpty(title) && title.contains(getText(R.string.mkz_invite).toString())) {
            if (UserManager.getInstance().isUidEmpty()) {
                openLogin();
            } else {
                startActivity(InviteWebViewActivity.createIntent("https://m.comics.example/topic/invite/",
                        getText(R.string.mkz_invite_reward).toString(), "0"));
            }
        } else if (StringUtils2.isNotEmpty(title) && title.contains("抽奖")) {
            if (UserManager.getInstance().isLogin()) {
                RouterUtils.startActivity(advert.getLink());
            } else {
                openLogin();
            }
        } else {
            RouterUtils.startActivity(advert.getLink());
        }
    }

    private void onAdvertClick(Advert advert, int position) {
        // Position 0 is the left advert (focus 319, click "022"); any other position is the right
        // one (focus 320, click "023").
        if (position == 0) {
            reportFocusWithTag(319, advert.getRecord_id());
            UmengMyPageTracker.getInstance()
                    .trackClick(MineFragment.class.getName(), advertRecycler.getLayoutManager().findViewByPosition(position), "左侧广告",
                            AccountUtils.getUsername(), AccountUtils.getUserId());
        } else {
            reportFocusWithTag(320, advert.getRecord_id());
            UmengMyPageTracker.getInstance()
                    .trackClick(MineFragment.class.getName(), advertRecycler.getLayoutManager().findViewByPosition(position), "右侧侧广告",
                            AccountUtils.getUsername(), AccountUtils.getUserId());
        }
        recordClickEvent((position == 0 ? "022" : "023"));
        String title = advert.getTitle();
        if (StringUtils2.isNotEmpty(title) && title.contains(getText(R.string.mkz_invite).toString())) {
            if (UserManager.getInstance().isUidEmpty()) {
                openLogin();
            } else {
                startActivity(InviteWebViewActivity.createIntent("https://m.comics.example/topic/invite/",
                        getText(R.string.mkz_invite_reward).toString(), "0"));
            }
        } else if (StringUtils2.isNotEmpty(title) && (title.contains("抽奖") || title.contains("大转盘"))) {
            if (UserManager.getInstance().isLogin()) {
                RouterUtils.startActivity(advert.getLink());
            } else {
                openLogin();
            }
        } else {
            RouterUtils.startActivity(advert.getLink());
        }
    }

    /**
     * Binds each advert's title, subtitle and cover image. The image URL gets the "!cover-600-x"
     * quality suffix through ImageQualityUtil and falls back to the loading placeholder.
     */
    public class AdvertAdapter extends BaseRecyclerAdapter2<Advert> {

        public AdvertAdapter(List<Advert> data, Context context) {
            super(data, context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_layout_mine_config_advert;
        }

        @Override protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, Advert data, int position) {
            holder.setText(com.umeng.umcrash.R.id.title, data.getTitle());
            holder.setText(com.norrinix.loader.R.id.sub_title, data.getSub_title());
            ImageView logo = (ImageView) holder.getView(com.umeng.umcrash.R.id.image);
            String imageUrl = data.getImageUrl();
            imageUrl = ImageQualityUtil.getImageUrl(imageUrl, "!cover-600-x");
            ImageQualityUtil.loadImageWithFallback(context, imageUrl,
                    R.drawable.mkz_bg_loading_img_3_4, logo);
        }
    }

    private void setupVipPriceText() {
        // The price is stored in hundredths: the default 500 becomes 5.0, which is then formatted
        // to two decimals. The newcomer wording is used while AccountUtils.isInitialized is false,
        // and the general VIP wording otherwise.
        float price = SpDataUtils.get("read_first_vip_price", 500) / 100.0f;
        String priceStr = DecimalUtils.roundToPlainString(price, 2);
        if (!AccountUtils.isInitialized) {
            vipPriceText.setText("新人首月仅" + priceStr + "元");
        } else {
            vipPriceText.setText("低至" + priceStr + "元尊享VIP特权");
        }
    }
}
