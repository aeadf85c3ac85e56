/*
 * Shows a user's profile page, either for the signed-in viewer or for another user, opened from a
 * URI that carries uid, is_author and tab_index. onCreate binds the views, then loadUserData
 * fetches the profile: the viewer's own UserInfo, or another user's info zipped with their
 * relation counts. Authors need one more author-info request before setupTabs builds three or four
 * list fragments and setupViewPager fetches the tab counts. Callbacks fill shared fields such as
 * isAuthor, isIdentity, avatarUrl and comicCount, and later steps read them, so the bind steps
 * must run before setupTabs and loadTabCounts. Follow and unfollow requests restyle a pair of
 * follow buttons, while follow-change streams, a UserManager event subject and EventBus messages
 * trigger count updates or reloads.
 */
package com.solmetec.mkz.business.user.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.ComicClickReporter;
import rx.functions.Func2;
import rx.functions.Func3;
import com.umeng.app.pro.OnTabScrollListener;
import com.umeng.app.pro.nt;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.AppealInfo;
import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UserHomeTabCount;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.user.FollowerCache;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.center.UserSettingActivity;
import com.solmetec.mkz.business.user.home.userfragment.AuthorComicListFragment;
import com.solmetec.mkz.business.user.home.userfragment.UserBookListFragment;
import com.solmetec.mkz.business.user.home.userfragment.UserHomeEventListFragment;
import com.solmetec.mkz.business.user.home.userfragment.UserShakeListFragment;
import com.solmetec.mkz.business.user.social.FollowEvents;
import com.solmetec.mkz.business.user.social.UserRelationActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The activity is itself the click listener for the title, profile, follow and relation buttons.
 * The id switch in onClick dispatches each tap, and the same follow buttons act as an edit-profile
 * entry when isSelf is true.
 */
public class UserHomeActivity extends BaseRxActivity implements View.OnClickListener, OnTabScrollListener, ScreenAutoTracker {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 是否自己查看
     */
    private boolean isSelf;
    /**
     * 是否是作者
     */
    private boolean isAuthor;
    /**
     * Raw tab_index query value; setupViewPager maps "1" and "2" to pager positions, and any other
     * value leaves currentTab as it is.
     */
    private String initialTab;
    /**
     * Set when the settings screen returns RESULT_OK; onBackPressed then sets RESULT_OK before
     * leaving.
     */
    private boolean profileEdited;
    /**
     * Raised by the follow-change subscription on the viewer's own page and cleared in onResume,
     * which then calls reloadUserData once.
     */
    private boolean needsReload;

    /**
     * Its vertical offset drives the swap between the expanded title bar and the collapsed toolbar
     * in setupScrollListener.
     */
    private AppBarLayout appBarLayout;

    /**
     * Gets a top padding equal to the status bar inset in setupStatusBarPadding.
     */
    private LinearLayout contentLayout;

    /**
     * Title-bar back arrow; setupStatusBarPadding swaps its image for VIP users.
     */
    private ImageView backButton;
    private TextView titleText;

    /**
     * Header image whose background is handed to addSkinViews.
     */
    private ImageView headerBackground;

    /**
     * Collapsed title row; hidden until the header has scrolled at least 40dp.
     */
    private View titleLayout;

    /**
     * These four are filled in by the tab view provider only when SmartTabLayout builds the tabs.
     * worksTabText is assigned only in the four-tab author layout, and updateTabCounts and
     * onPageSelected write to all of them.
     */
    private TextView worksTabText;
    private TextView booksTabText;
    private TextView shakesTabText;
    private TextView eventsTabText;
    private SmartTabLayout tabLayout;

    private ViewPager viewPager;
    /**
     * The same list instance is handed to HomeTabAdapter, so setupTabs clearing and refilling it
     * changes what the adapter returns.
     */
    private List<Fragment> fragments;
    private HomeTabAdapter pagerAdapter;

    /**
     * Page to select and draw in bold when tabs are built; onPageSelected keeps it in step with
     * the pager, so a rebuild reopens the last selected page.
     */
    private int currentTab = 0;

    /**
     * 作品数量
     */
    private int comicCount;
    /**
     * Read by both bind methods to show the identity badge, and passed to the event list fragment;
     * it stays false until an author-info response sets it.
     */
    private boolean isIdentity;
    /**
     * Set by bindUserInfo or bindOtherUserInfo and passed to UserHomeEventListFragment, so binding
     * must happen before setupTabs.
     */
    private String avatarUrl;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView identityBadge;
    private TextView fansCountText;
    private TextView followCountText;
    /**
     * Top and bottom copies of the follow button, always restyled together; the top one is shown
     * only after the header has scrolled far enough.
     */
    private View followButtonTop;
    private View followButtonBottom;
    private TextView followTextTop;
    private TextView followTextBottom;
    /**
     * Set only by bindOtherUserInfo; onFollowClick, followUser, unfollowUser and updateFollowState
     * read and flip its follow flag on another user's page.
     */
    private OtherUserInfo otherUserInfo;
    /**
     * Local copies of the displayed counts, so the follow-change subscription can adjust the fans
     * number by one without a request.
     */
    private long followCount;
    private long fansCount;

    /**
     * Layout-time padding source: its left, right and bottom padding are copied onto the error and
     * back-top views.
     */
    private View paddedView;
    private View toolbarView;
    /**
     * Status bar height in pixels, taken in onCreate and subtracted from the 129dp threshold that
     * reveals the top follow button.
     */
    private int statusBarHeight;

    /**
     * Registers an offset listener that splits the collapse into three bands: under 40dp only the
     * expanded title bar shows, from 40dp to 90dp the toolbar fades in, and from 90dp on only the
     * collapsed title and toolbar show. The top follow button appears separately once the offset
     * reaches 129dp minus the status bar height.
     */
    private void setupScrollListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("appBarLayout",  "appBarLayout verticalOffset : " + verticalOffset);
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so the magnitude is compared against the thresholds.
                int offset = Math.abs(verticalOffset);
                if (offset < DisplayUtils.dpToPx(UserHomeActivity.this, 40)) {
                    titleBarView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    toolbarView.setVisibility(View.GONE);
                } else if (offset < DisplayUtils.dpToPx(UserHomeActivity.this, 90)) {
                    titleBarView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    toolbarView.setVisibility(View.VISIBLE);
                    // Linear fade across the 50dp band. On a 3x screen 40dp is 120px and 50dp is
                    // 150px, so an offset of 195px gives (195 - 120) / 150 = 0.5 alpha.
                    float alpha = ((float) offset - DisplayUtils.dpToPx(UserHomeActivity.this, 40)) / (float) DisplayUtils.dpToPx(UserHomeActivity.this, 50);
                    toolbarView.setAlpha(alpha);
                } else if (offset >= DisplayUtils.dpToPx(UserHomeActivity.this, 90)) {
                    toolbarView.setAlpha(1.0f);
                    titleLayout.setVisibility(View.VISIBLE);
                    toolbarView.setVisibility(View.VISIBLE);
                    titleBarView.setVisibility(View.GONE);
                }

                // Example on a 3x screen with a 72px status bar: 129dp is 387px, so the top follow
                // button shows from 315px of scroll onward.
                if (offset < DisplayUtils.dpToPx(UserHomeActivity.this, 129) - statusBarHeight) {
                    followButtonTop.setVisibility(View.GONE);
                } else {
                    followButtonTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Pushes the error view, back-top view, both title rows, the toolbar and the content below the
     * status bar. It must run after bindTitleViews, since it reads titleText and backButton, and
     * after onCreate has found titleBarView and contentLayout.
     */
    private void setupStatusBarPadding() {
        // The inset comes from StatusBarUtils here, while the scroll threshold uses DisplayUtils'
        // statusBarHeight.
        int topInset = StatusBarUtils.getStatusBarHeight(this);
        findViewById(R.id.loading_error).setPadding(paddedView.getPaddingLeft(), topInset, paddedView.getPaddingRight(), paddedView.getPaddingBottom());
        findViewById(R.id.loading_back_top).setPadding(paddedView.getPaddingLeft(), topInset, paddedView.getPaddingRight(), paddedView.getPaddingBottom());

        titleLayout.setPadding(0, topInset, 0, 0);
        toolbarView.setPadding(0, topInset, 0, 0);

        // The toolbar's layout params are changed in place before the first layout: full screen
        // width, and a height of 50dp plus the inset.
        ViewGroup.LayoutParams lp = toolbarView.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = DisplayUtils.dpToPx(this, 50) + topInset;

        titleBarView.setPadding(0, topInset, 0, 0);
        contentLayout.setPadding(0, topInset, 0, 0);

        // On Lollipop and older, the status bar is given a solid color instead of relying on the
        // content drawing under it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(getResources().getColor(R.color.mkz_choice_bg), this);
        }

        // Hands the toolbar, header and title views to addSkinViews, each with an attribute name
        // and a drawable or color resource.
        addSkinViews(toolbarView, new nt[]{new nt("background", R.drawable.mkz_bg_choice_tab_discover)});
        addSkinViews(headerBackground, new nt[]{new nt("background", R.drawable.mkz_ic_bg)});
        addSkinViews(titleText, new nt[]{new nt("textColor", R.color.mkz_normal_text_color_black)});
        // VIP users get a different back-arrow drawable.
        if (UserManager.getInstance().isVip()) {
            backButton.setImageResource(R.drawable.mkz_ic_bjvipnav_return);
        }
    }

    /**
     * Expanded-state title bar; the scroll listener hides it once the offset reaches 90dp.
     */
    private View titleBarView;
    /**
     * Wires the title-bar buttons to onClick. It reads isSelf to show the more button, so it must
     * run after onCreate has parsed the uid.
     */
    private void bindTitleViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (ImageView) findViewById(R.id.title_bar_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);

        statusIcon = (ImageView) findViewById(R.id.title_bar_status);
        statusIcon.setOnClickListener(this);
        appealText = (TextView) findViewById(R.id.title_bar_appeal);
        appealText.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_more).setVisibility(isSelf ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否已查看申诉结果
     */
    private boolean appealPassed;
    private ImageView statusIcon;
    private TextView appealText;
    private PendantView avatarPendant;

    /**
     * Finds the avatar, name, count and follow views and routes their taps to onClick; the
     * username line is shown only on the viewer's own page.
     */
    private void bindProfileViews() {
        avatarPendant = (PendantView) findViewById(R.id.pendant_view);
        avatarPendant.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.nickname);
        usernameText = (TextView) findViewById(R.id.username);
        usernameText.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        identityBadge = (TextView) findViewById(R.id.identity_shape);
        fansCountText = (TextView) findViewById(R.id.fans_count);
        followCountText = (TextView) findViewById(R.id.follow_count);
        followButtonTop = findViewById(R.id.follow_layout_top);
        followButtonTop.setOnClickListener(this);
        followButtonBottom = findViewById(R.id.follow_layout_bottom);
        followButtonBottom.setOnClickListener(this);
        followTextTop = (TextView) findViewById(R.id.tv_state_top);
        followTextBottom = (TextView) findViewById(R.id.tv_state_bottom);
        findViewById(R.id.btn_open_fans).setOnClickListener(this);
        findViewById(R.id.btn_open_follows).setOnClickListener(this);
    }

    /**
     * On the viewer's own page the follow buttons open settings with request code 0x10, which
     * onActivityResult matches to reload. On another user's page they toggle the follow, which
     * relies on bindOtherUserInfo having already set otherUserInfo.
     */
    private void onFollowClick() {
        if (isSelf) {
            startActivityForResult(new Intent(UserHomeActivity.this, UserSettingActivity.class), 0x10);
            MobclickAgent.onEvent(this, "personalSetting");
        } else {
            if (otherUserInfo.isFollow()) {
                confirmUnfollow();
            } else {
                followUser();
            }
        }
    }

    /**
     * Shows the menu sheet; its confirm action opens the pendant decoration page and dismisses
     * allowing state loss, so a dismiss after state is saved does not throw.
     */
    private void showMenuDialog() {
        final UserHomeMenuDialogFragment menuFragment = UserHomeMenuDialogFragment.newInstance(UserHomeActivity.this);
        menuFragment.show(getSupportFragmentManager(), "userhomemenu");
        menuFragment.setMenuListener(new UserHomeMenuDialogFragment.OnMenuActionListener() {
            @Override
            public void onConfirm() {
                openPendantDecorate();
                menuFragment.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Requests the appeal result for the signed-in account. On success it marks appealPassed,
     * hides the appeal text, recomputes the status icon and shows the returned reason in a dialog;
     * errors are dropped.
     */
    private void loadAppealInfo() {
        ComicApiClient.getInstance(this)
                .getAppealInfo(UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppealInfo>() {
                    @Override
                    public void call(AppealInfo appealInfo) {
                        appealPassed = true;
                        appealText.setVisibility(View.GONE);
                        updateStatusIcon();
                        DialogUtils.showAuditReasonDialog(UserHomeActivity.this, "您的账号申诉未通过，原因如下：", appealInfo.getReason(), null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Used only on the viewer's own page: both follow buttons become orange "edit" buttons, then
     * the signed-in account's follow and fan counts are fetched. Its uid matches userId here
     * because isSelf holds. A failed request leaves the previous numbers on screen.
     */
    private void refreshRelationCounts() {

        followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
        followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
        followTextTop.setTextColor(ContextCompat.getColor(UserHomeActivity.this, R.color.mkz_color_ff620e));
        followTextTop.setText(R.string.mkz_edit);

        followTextBottom.setTextColor(ContextCompat.getColor(UserHomeActivity.this, R.color.mkz_color_ff620e));
        followTextBottom.setText(R.string.mkz_edit);

        ComicApiClient.getInstance(this)
                .getUserRelation(UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRelationInfo>() {

                    @Override
                    public void call(UserRelationInfo info) {
                        // Keeps the counters in step with the text so later one-step adjustments
                        // start from the server value.
                        followCount = info.getFollowCount();
                        fansCount = info.getFansCount();

                        fansCountText.setText(String.valueOf(info.getFansCount()));
                        followCountText.setText(String.valueOf(info.getFollowCount()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Full load with the spinner shown and the content hidden. The viewer's own page fetches
     * UserInfo, and another user's page zips two requests. Author pages defer tabs and the spinner
     * teardown to the author-info request, while other pages build tabs here. Any failure shows
     * the error view, and tapping it calls this method again.
     */
    private void loadUserData() {

        findViewById(R.id.mkz_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.mkz_loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.GONE);
        findViewById(R.id.loading_error).setVisibility(View.GONE);


        //判断是否是本人
        if (isSelf) {
            ComicApiClient.getInstance(UserHomeActivity.this).getUserInfo(userId, UserManager.getInstance().getSign())
                    .compose(bindToDestroy())
                    //执行网络请求代码的线程
                    .subscribeOn(Schedulers.io())
                    //观察者执行的线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {
                            // The user info is saved to UserManager first, because
                            // updateStatusIcon and the status click handler read the status from
                            // there.
                            UserManager.getInstance().saveUserInfo(UserHomeActivity.this, userInfo);
                            // Author status is taken from the server response, replacing the
                            // is_author value read from the URI.
                            isAuthor = userInfo.isAuthor();
                            if (isAuthor) {
                                loadSelfAuthorInfo(userInfo, false);
                            } else {
                                // Non-author path: counts, profile and tabs are bound here, with
                                // avatarUrl set by bindUserInfo before setupTabs passes it to the
                                // event fragment.
                                refreshRelationCounts();
                                bindUserInfo(userInfo);
                                setupTabs(isAuthor);

                                findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                                findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                                findViewById(R.id.content).setVisibility(View.VISIBLE);
                                findViewById(R.id.loading_error).setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.GONE);
                            findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // zip emits only when both the profile and the relation request succeed; if either
            // fails, the error handler shows the error view.
            Observable.zip(ComicApiClient.getInstance(this).getOtherUserInfo(userId),
                    ComicApiClient.getInstance(this).getMomentUser(userId),
                    new Func2<OtherUserInfo, UserRelationInfo, OtherUserInfo>() {
                        @Override
                        public OtherUserInfo call(OtherUserInfo info, UserRelationInfo relationInfo) {
                            // isAuthor is set inside the zip function, before the subscriber below
                            // reads it to choose between the author and non-author path.
                            isAuthor = info.isAuthor();
                            // The relation counts are written into the profile object so
                            // bindOtherUserCounts can read all numbers from one place.
                            info.setAttentionsCount(relationInfo.getFollowCount());
                            info.setFansCount(relationInfo.getFansCount());
                            return info;
                        }
                    }).compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OtherUserInfo>() {
                        @Override
                        public void call(OtherUserInfo otherInfo) {
                            if (isAuthor) {
                                loadOtherAuthorInfo(otherInfo, false);
                            } else {
                                bindOtherUserInfo(otherInfo);
                                bindOtherUserCounts(otherInfo);
                                setupTabs(otherInfo.isAuthor());

                                findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                                findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                                findViewById(R.id.content).setVisibility(View.VISIBLE);
                                findViewById(R.id.loading_error).setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.GONE);
                            findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                        }
                    });
        }

        // Re-registered on every load; a tap retries the whole load, including the spinner.
        findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserData();
            }
        });
    }

    /**
     * Only on the viewer's own page: maps the account status cached in UserManager to the status
     * icon or appeal text, so the user info must be saved there first. Status "10" shows the
     * appeal text until appealPassed is set, and any unmatched status hides the icon but leaves
     * the appeal text as it was.
     */
    private void updateStatusIcon() {
        // 账号状态
        if (isSelf) {
            if (UserManager.getInstance().getUserInfo().isStatusNormal()) {//状态正常
                statusIcon.setVisibility(View.GONE);
                appealText.setVisibility(View.GONE);
            } else if (TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "9")) {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_grzy_zhss);
                appealText.setVisibility(View.GONE);
            } else if (TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "8")) {//已申诉
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_grzy_zhss_off);
                appealText.setVisibility(View.GONE);
            } else if (TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "10")) {
                if (appealPassed) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.ic_grzy_zhss);
                    appealText.setVisibility(View.GONE);
                } else {
                    statusIcon.setVisibility(View.GONE);
                    appealText.setVisibility(View.VISIBLE);
                }
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 未改变布局,重新加载相关数据
     */
    private void reloadUserData() {
        if (isSelf) {
            ComicApiClient.getInstance(UserHomeActivity.this).getUserInfo(userId, UserManager.getInstance().getSign())
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {

                            // Saved before anything else, as in loadUserData, so status checks
                            // read the new info.
                            UserManager.getInstance().saveUserInfo(UserHomeActivity.this, userInfo);
                            isAuthor = userInfo.isAuthor();
                            if(isAuthor){
                                loadSelfAuthorInfo(userInfo, true);
                            } else {
                                refreshRelationCounts();
                                bindUserInfo(userInfo);
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            Observable.zip(ComicApiClient.getInstance(this).getOtherUserInfo(userId),
                    ComicApiClient.getInstance(this).getMomentUser(userId),
                    new Func2<OtherUserInfo, UserRelationInfo, OtherUserInfo>() {
                        @Override
                        public OtherUserInfo call(OtherUserInfo info, UserRelationInfo relationInfo) {
                            isAuthor = info.isAuthor();
                            info.setAttentionsCount(relationInfo.getFollowCount());
                            info.setFansCount(relationInfo.getFansCount());
                            return info;
                        }
                    }).compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OtherUserInfo>() {
                                   @Override
                                   public void call(OtherUserInfo otherInfo) {
                                       if (isAuthor) {
                                           loadOtherAuthorInfo(otherInfo, true);
                                       } else {
                                           bindOtherUserInfo(otherInfo);
                                           bindOtherUserCounts(otherInfo);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
        }
    }

    /**
     * Own-page-only version of the reload; on another user's page it does nothing.
     */
    private void refreshUserInfo() {
        if (isSelf) {
            ComicApiClient.getInstance(UserHomeActivity.this).getUserInfo(userId, UserManager.getInstance().getSign())
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {
                            UserManager.getInstance().saveUserInfo(UserHomeActivity.this, userInfo);
                            isAuthor = userInfo.isAuthor();
                            if(isAuthor){
                                loadSelfAuthorInfo(userInfo, true);
                            } else {
                                refreshRelationCounts();
                                bindUserInfo(userInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Submits an appeal for the signed-in account. The server message is shown as a toast whether
     * or not it succeeded, and only a success asks UserManager to refresh the stored user info.
     */
    private void submitAppeal() {
        ComicApiClient.getInstance(this)
                .submitAppeal(UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            UserManager.getInstance().refreshUserInfo(UserHomeActivity.this);
                        }
                        DialogUtils.showToast(UserHomeActivity.this, baseResult.getMessage(), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Asks for confirmation before unfollowing; only the positive button calls unfollowUser.
     */
    private void confirmUnfollow() {
        DialogUtils.showConfirmDialog(this,
                null,
                getString(R.string.mkz_cancel_follow_tip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unfollowUser();
                    }
                },
                null);
    }

    /**
     * Shows a progress dialog, then sends the unfollow request; the dialog is dismissed on both
     * success and error. The server message is shown in every response. Only a success flips
     * otherUserInfo, restores the orange follow style, removes the uid from FollowerCache,
     * publishes the change through FollowEvents and records analytics.
     */
    private void unfollowUser() {
        final UserManager accountManager = UserManager.getInstance();
        final Dialog dialog = DialogUtils.showProgressDialog(UserHomeActivity.this, "", false, null);
        final UserHomeActivity activity = UserHomeActivity.this;
        ComicApiClient.getInstance(UserHomeActivity.this)
                .unfollowUser(accountManager.getUid(), accountManager.getSign(), userId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResult>() {
                    @Override
                    public void call(FollowResult followResult) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(activity, followResult.getMessage(), false);
                        if (followResult.isSuccess()) {

                            otherUserInfo.setIsFollow(false);

                            followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
                            followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
                            followTextTop.setTextColor(ContextCompat.getColor(activity, R.color.mkz_color_ff620e));
                            followTextTop.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 5));
                            followTextTop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
                            followTextTop.setText(R.string.mkz_follow);

                            followTextBottom.setTextColor(ContextCompat.getColor(activity, R.color.mkz_color_ff620e));
                            followTextBottom.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 5));
                            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
                            followTextBottom.setText(R.string.mkz_follow);

                            // The fans counter is not changed here; only the follow-change
                            // subscription in onCreate adjusts fansCount.
                            FollowerCache.getInstance().removeUid(userId);
                            FollowEvents.updateFollowState(userId, false);

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("personalHomeRelationship", "取消关注");
                            MobclickAgent.onEvent(activity, "personalHomeRelationship", map);

                            RecordUserBehavior.getInstance().recordResultEvent(userId, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    /**
     * Loads the signed-in user's following list (page 1, up to 1000 entries), adds it to
     * FollowerCache, and then scans it for the displayed userId to choose the follow button style.
     * Example: if any entry's uid equals userId, the buttons switch to the grey followed style.
     * Errors leave the buttons as they were.
     */
    private void loadFollowers(String uid, String sign) {
        FollowerCache.getInstance().getUids();
        ComicApiClient.getInstance(this).getFollowingListByUid(uid, sign, 1, 1000)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserFollowerListResult>() {
                    @Override
                    public void call(UserFollowerListResult userFollowerListResult) {
                        List<UserFollower> followers = userFollowerListResult.getDataList(10);
                        FollowerCache.getInstance().addFollowers(followers);
                        boolean hasFollow = false;
                        for (UserFollower follow : followers) {
                            if (userId.equals(follow.getUid())) {
                                hasFollow = true;
                                break;
                            }
                        }

                        updateFollowState(hasFollow);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Redirects to login when no uid is stored, without sending any request. Otherwise it mirrors
     * unfollowUser, switching to the grey followed style and adding the uid to FollowerCache on
     * success.
     */
    private void followUser() {
        final UserManager accountManager = UserManager.getInstance();
        if (accountManager.isUidEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        final Dialog dialog = DialogUtils.showProgressDialog(UserHomeActivity.this, "", false, null);
        final UserHomeActivity activity = UserHomeActivity.this;
        ComicApiClient.getInstance(UserHomeActivity.this)
                .followUser(accountManager.getUid(), accountManager.getSign(), userId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResult>() {
                    @Override
                    public void call(FollowResult followResult) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(activity, followResult.getMessage(), false);
                        if (followResult.isSuccess()) {
                            otherUserInfo.setIsFollow(true);

                            followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_white);
                            followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_white);
                            followTextTop.setTextColor(ContextCompat.getColor(activity, R.color.mkz_gray7));
                            followTextTop.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 5));
                            followTextTop.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            followTextTop.setText(R.string.mkz_followed);

                            followTextBottom.setTextColor(ContextCompat.getColor(activity, R.color.mkz_gray7));
                            followTextBottom.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 5));
                            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            followTextBottom.setText(R.string.mkz_followed);

                            FollowEvents.updateFollowState(userId, true);
                            FollowerCache.getInstance().addUid(userId);

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("personalHomeRelationship", "关注");
                            MobclickAgent.onEvent(activity, "personalHomeRelationship", map);

                            RecordUserBehavior.getInstance().recordResultEvent(userId, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    /**
     * Opens the decoration page through the router only for a logged-in user; otherwise the tap
     * does nothing.
     */
    private void openPendantDecorate() {
        if (UserManager.getInstance().isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/personalitydecorate");
        }
    }

    /**
     * Sets RESULT_OK on every finish, including the early finish in onCreate when the intent has
     * no data URI.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Tracks the viewed userId as a page property; an exception while putting it is printed, and
     * the object is returned without that key.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            properties.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Supplies fixed module and page codes for the view record.
     */
    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("4");
        bean.setPage("1");
        return bean;
    }

    /**
     * Only the settings screen started from onFollowClick with 0x10 and RESULT_OK triggers a
     * reload without the spinner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x10 && resultCode == Activity.RESULT_OK) {
            profileEdited = true;
            reloadUserData();
        }
    }

    /**
     * super.onBackPressed can throw IllegalStateException when fragments are popped after state is
     * saved; the exception is swallowed, so that back press is dropped instead of crashing.
     */
    @Override
    public void onBackPressed() {
        if (profileEdited) {
            setResult(Activity.RESULT_OK);
        }
        try {
            super.onBackPressed();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * A view tagged with a ComicBean opens that comic's detail page first. The same view still
     * goes through the id switch below, so a tagged view whose id matches a case also runs that
     * case.
     */
    @Override
    public void onClick(View v) {

        if(v.getTag() instanceof ComicBean){
            ComicBean comicBean = ((ComicBean) v.getTag());
            startActivity(ComicDetailActivity.getComicIntent(comicBean.getComicId()));
            HashMap<String,String> map = new HashMap();
            map.put("comicTitle",comicBean.getComicName());
            map.put("authorTitle",comicBean.getAuthorName());
            map.put("themeTitle",ReadingUtils.lookupByIndex(comicBean.getLabel()));
        }

        switch (v.getId()) {


            // Both follow buttons share one case. Own page: an edit click is tracked. Other page:
            // a follow click is reported with the user's city, or an empty string when the city is
            // unknown. onFollowClick then decides what the tap does.
            case R.id.follow_layout_top:
            case R.id.follow_layout_bottom: {
                if (isSelf) {

                    UmengMyPageTracker.getInstance().trackClick(UserHomeActivity.class.getName(), v, "编辑资料",
                            UserManager.getUsername(), UserManager.getUserId());
                } else {
                    String district = "";
                    if (otherUserInfo != null && !TextUtils.isEmpty(otherUserInfo.getCityname())) {
                        district = otherUserInfo.getCityname();
                    }
                    ComicClickReporter.getInstance();
                    ComicClickReporter.reportDetailClick(UserHomeActivity.class.getName(), null, "关注",
                            "", "", "", district);
                }
                onFollowClick();
                break;
            }
            case R.id.pendant_view: {
                if (isSelf) {
                    openPendantDecorate();
                }
                break;
            }
            case R.id.title_layout_back:
            case R.id.title_bar_back:
            case R.id.btn_back: {
                onBackPressed();
                break;
            }
            case R.id.btn_more: {
                showMenuDialog();
                break;
            }
            // Status icon: statuses "9" and "10" submit an appeal, "8" only shows a toast, and
            // other statuses or other users' pages do nothing.
            case R.id.title_bar_status: {
                if (isSelf) {
                    if (TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "9") || TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "10")) {
                        submitAppeal();
                    } else if (TextUtils.equals(UserManager.getInstance().getUserInfo().getStatus(), "8")) {
                        DialogUtils.showToast(UserHomeActivity.this, "账号已申诉",false);
                    }
                }
                break;
            }
            case R.id.title_bar_appeal: {
                loadAppealInfo();
                break;
            }
            // UserRelationActivity is opened with tab 1 from the fans count and tab 0 from the
            // follows count, for the displayed user.
            case R.id.btn_open_fans: {

                UmengMyPageTracker.getInstance().trackClick(UserHomeActivity.class.getName(), v, "粉丝数",
                        UserManager.getUsername(), UserManager.getUserId());
                openRelationList(1, isSelf);
                if (isSelf) {
                    MobclickAgent.onEvent(this, "myPersonalHomeFans");
                } else {
                    MobclickAgent.onEvent(this, "personalHomeFans");
                }
                break;
            }
            case R.id.btn_open_follows: {

                UmengMyPageTracker.getInstance().trackClick(UserHomeActivity.class.getName(), v, "关注数",
                        UserManager.getUsername(), UserManager.getUserId());
                openRelationList(0, isSelf);
                if (isSelf) {
                    MobclickAgent.onEvent(this, "myPersonalHomeFollow");
                } else {
                    MobclickAgent.onEvent(this, "personalHomeFollow");
                }
                break;
            }
        }
    }

    /**
     * The order of steps matters. EventBus is registered first, the URI fields are parsed before
     * any view code reads isSelf, setContentView comes before every findViewById, and views are
     * bound before loadUserData can call back into them. Two Rx subscriptions bound to destroy
     * keep the counts and profile in step with changes made elsewhere.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        // Without a data URI there is no uid to show, so the activity closes; onDestroy still
        // unregisters from EventBus.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        Uri uri = getIntent().getData();
        userId = uri.getQueryParameter("uid");
        // Only a first guess at author status; loadUserData overwrites it from the server.
        isAuthor = uri.getBooleanQueryParameter("is_author", false);
        initialTab = uri.getQueryParameter("tab_index");
        // The page counts as the viewer's own when the signed-in uid equals the uid in the URI.
        isSelf = TextUtils.equals(UserManager.getInstance().getUid(), userId);

        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.mkz_activity_user_home);

        headerBackground = (ImageView) findViewById(R.id.header_background);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        paddedView = findViewById(R.id.padded_view);
        contentLayout = (LinearLayout) findViewById(R.id.loading_content);
        titleLayout = findViewById(R.id.title_layout);
        toolbarView = findViewById(R.id.toolbar_view);

        titleLayout.setOnClickListener(this);
        titleBarView = findViewById(R.id.top_title_layout);

        RelativeLayout identityLayout = (RelativeLayout) findViewById(R.id.author_identity);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Created once here; setupTabs reuses and refills this same list.
        fragments = new ArrayList<>();

        // setupStatusBarPadding needs the views from bindTitleViews, and updateStatusIcon runs
        // before loading, using whatever user info UserManager already holds.
        setupScrollListener();
        bindTitleViews();
        setupStatusBarPadding();
        bindProfileViews();
        updateStatusIcon();
        loadUserData();

        // Follow changes made anywhere in the app arrive here. For another user's page, only
        // events about the displayed user adjust the fans count, by one per event: for example, 10
        // becomes 11 on a follow and 9 on an unfollow.
        FollowEvents.observeFollowChanges()
                .compose(bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserFollower>() {
                    @Override
                    public void call(final UserFollower follower) {
                        // On the viewer's own page, the follow count is read back from
                        // UserManager's relation info. needsReload then schedules a full reload
                        // on the next onResume.
                        if (isSelf) {
                            if (followCountText != null) {
                                needsReload = true;
                                followCount = UserManager.getInstance().getRelationInfo().getFollowCount();
                                followCountText.setText("" + followCount);
                            }
                        } else {
                            if (TextUtils.equals(follower.getUid(), userId)) {
                                if (fansCountText != null) {
                                    fansCount += follower.isFollow() ? 1 : -1;
                                    fansCountText.setText("" + fansCount);
                                }
                            }
                        }
                    }
                });

        // Reacts to two UserManager event codes: 1 reloads the page quietly, and 3 refreshes the
        // own-page info. updateStatusIcon runs at once, before that request returns, so it first
        // reflects the cached info.
        UserManager.getInstance().getEventSubject()
                .compose(bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                            reloadUserData();
                        } else if (integer == 3) {
                            refreshUserInfo();
                            updateStatusIcon();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        // Records a separate page-view event for the viewer's own page and for other users' pages.
        if (isSelf) {
            MobclickAgent.onEvent(this, "myPersonalHome");
        } else {
            MobclickAgent.onEvent(this, "personalHome");
        }

        // The back buttons on the error and loading screens both go through onBackPressed, so the
        // result code handling applies there too.
        findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_progress_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the start of onCreate.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Any of the listed message codes reloads the tab counts with
     * the current isAuthor; other codes and null messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null) {
            if (bean.getCode() == 37
                    || bean.getCode() == 38
                    || bean.getCode() == 33
                    || bean.getCode() == 34
                    || bean.getCode() == 36
                    || bean.getCode() == 27
                    || bean.getCode() == 29
                    || bean.getCode() == 31
                    || bean.getCode() == 32
                    || bean.getCode() == 39) {
                loadTabCounts(isAuthor);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one follow change leads to one reload however
        // many times the activity resumes.
        if (needsReload) {
            needsReload = false;
            reloadUserData();
        }
    }

    /**
     * Pager adapter over the activity's shared fragment list, holding the same reference that
     * setupTabs refills.
     */
    private class HomeTabAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        HomeTabAdapter(FragmentManager fm, List<Fragment> items) {
            super(fm);
            this.fragments = items;
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages instead of failing on size().
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Left empty, so nothing is done when a page moves out of the pager's kept range and the
         * base class's removal step is skipped.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Picks three count requests: the signed-in variants with the login account on the viewer's
     * own page, and the public variants otherwise. It zips them with the cached comicCount for the
     * works tab. Example: comicCount 5 and counts 2, 7 and 3 give works 5, books 2, shakes 7 and
     * events 3. If any request fails, the tabs keep the unknown-count placeholder.
     */
    private void loadTabCounts(final boolean isAuthor) {
        Observable<CountResult> ds1;
        final Observable<CountResult> ds2, ds3;
        if (isSelf) {
            ds1 = ComicApiClient.getInstance(UserHomeActivity.this)
                    .getMessageUnreadCount(userId, UserManager.getLoginAccount());
            ds2 = MainApiClient.getApi().getCreateCount(userId, UserManager.getLoginAccount());
            ds3 = MomentApiClient.getMomentApi().getUserTimelineCount(userId, UserManager.getLoginAccount());

        } else {
            ds1 = ComicApiClient.getInstance(UserHomeActivity.this)
                    .getBookCollectCount(userId);
            ds2 = MainApiClient.getApi().getPersonCreateCount(userId);
            ds3 = MomentApiClient.getMomentApi().getTimelineCount(userId);
        }
        Observable.zip(ds1, ds2, ds3, new Func3<CountResult, CountResult, CountResult, UserHomeTabCount>() {
            @Override
            public UserHomeTabCount call(CountResult tab1, CountResult tab2, CountResult tab3) {
                UserHomeTabCount tabCount = new UserHomeTabCount();
                // comicCount must already hold the author-info value, which is why author pages
                // call setupTabs only after that request.
                tabCount.setTabWorksCount(comicCount);
                tabCount.setTabBooksCount(tab1.getCount());
                tabCount.setTabShakesCount(tab2.getCount());
                tabCount.setTabEventsCount(tab3.getCount());
                return tabCount;
            }
        }).compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserHomeTabCount>() {
                    @Override
                    public void call(UserHomeTabCount tabCount) {
                        updateTabCounts(isAuthor, tabCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Rebuilds the fragment list. Authors get works, books, shakes and events (four pages), and
     * others get books, shakes and events (three). avatarUrl and isIdentity are read here, so the
     * bind methods must run first.
     */
    private void setupTabs(boolean isAuthor) {
        fragments.clear();
        if (isAuthor) {
            AuthorComicListFragment tab1 = AuthorComicListFragment.newInstance(userId);
            UserBookListFragment tab2 = UserBookListFragment.newInstance(userId);
            UserShakeListFragment tab3 = UserShakeListFragment.newInstance(userId);
            UserHomeEventListFragment tab4 = UserHomeEventListFragment.newInstance(userId, avatarUrl, isIdentity);
            fragments.add(tab1);
            fragments.add(tab2);
            fragments.add(tab3);
            fragments.add(tab4);
        } else {
            UserBookListFragment tab1 = UserBookListFragment.newInstance(userId);
            UserShakeListFragment tab2 = UserShakeListFragment.newInstance(userId);
            UserHomeEventListFragment tab3 = UserHomeEventListFragment.newInstance(userId, avatarUrl, isIdentity);
            fragments.add(tab1);
            fragments.add(tab2);
            fragments.add(tab3);
        }
        setupViewPager(isAuthor);
    }

    /**
     * Attaches a new adapter, picks the start page and builds the tabs, then fetches the counts.
     * tab_index "1" selects the shakes page (position 2 for authors, 1 for others), and "2"
     * selects the events page (3 or 2), so the same URI value lands on the same list in both
     * layouts.
     */
    private void setupViewPager(boolean isAuthor) {
        pagerAdapter = new HomeTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        if ("2".equals(initialTab)) {
            if (isAuthor) {
                currentTab = 3;
            } else {
                currentTab = 2;
            }
        } else if ("1".equals(initialTab)) {
            if (isAuthor) {
                currentTab = 2;
            } else {
                currentTab = 1;
            }
        }
        // Each tab view is inflated with an unknown-count placeholder and stored in the field for
        // its list, using the page count to know whether position 0 is works or books.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.mkz_layout_user_home_tab, container, false);
                TextView tv = (TextView) view.findViewById(R.id.tab_tv);
                // Only the tab matching currentTab starts in bold.
                tv.getPaint().setFakeBoldText(currentTab == position);
                if (viewPager.getAdapter().getCount() == 4) {
                    if (position == 0) {
                        worksTabText = tv;
                        worksTabText.setText(getString(R.string.mkz_works_count, getString(R.string.mkz_unkown_count)));
                    } else if (position == 1) {
                        booksTabText = tv;
                        booksTabText.setText(getString(R.string.mkz_books_count, getString(R.string.mkz_unkown_count)));
                    } else if (position == 2) {
                        shakesTabText = tv;
                        shakesTabText.setText(getString(R.string.mkz_shakes_count, getString(R.string.mkz_unkown_count)));
                    } else if (position == 3) {
                        eventsTabText = tv;
                        eventsTabText.setText(getString(R.string.mkz_events_count, getString(R.string.mkz_unkown_count)));
                    }
                } else if (viewPager.getAdapter().getCount() == 3) {
                    if (position == 0) {
                        booksTabText = tv;
                        booksTabText.setText(getString(R.string.mkz_books_count, getString(R.string.mkz_unkown_count)));
                    } else if (position == 1) {
                        shakesTabText = tv;
                        shakesTabText.setText(getString(R.string.mkz_shakes_count, getString(R.string.mkz_unkown_count)));
                    } else if (position == 2) {
                        eventsTabText = tv;
                        eventsTabText.setText(getString(R.string.mkz_events_count, getString(R.string.mkz_unkown_count)));
                    }
                }
                return view;
            }
        });
        // On each page change, every tab in the current layout is unbolded and then only the
        // selected one is made bold, with the same 4-page and 3-page position mapping as the tab
        // provider.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if (viewPager.getAdapter().getCount() == 4) {
                    worksTabText.getPaint().setFakeBoldText(false);
                    booksTabText.getPaint().setFakeBoldText(false);
                    shakesTabText.getPaint().setFakeBoldText(false);
                    eventsTabText.getPaint().setFakeBoldText(false);
                    if (position == 0) {
                        worksTabText.getPaint().setFakeBoldText(true);
                    } else if (position == 1) {
                        booksTabText.getPaint().setFakeBoldText(true);
                    } else if (position == 2) {
                        shakesTabText.getPaint().setFakeBoldText(true);
                    } else if (position == 3) {
                        eventsTabText.getPaint().setFakeBoldText(true);
                    }
                } else if (viewPager.getAdapter().getCount() == 3) {
                    booksTabText.getPaint().setFakeBoldText(false);
                    shakesTabText.getPaint().setFakeBoldText(false);
                    eventsTabText.getPaint().setFakeBoldText(false);
                    if (position == 0) {
                        booksTabText.getPaint().setFakeBoldText(true);
                    } else if (position == 1) {
                        shakesTabText.getPaint().setFakeBoldText(true);
                    } else if (position == 2) {
                        eventsTabText.getPaint().setFakeBoldText(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setViewPager builds the tab views through the provider above, which assigns the tab text
        // fields, so loadTabCounts is called only after it.
        tabLayout.setViewPager(viewPager);
        // Applies the page chosen from initialTab or kept from the last selection.
        viewPager.setCurrentItem(currentTab);

        loadTabCounts(isAuthor);
    }

    /**
     * Sets otherUserInfo's follow flag and styles both buttons to match: grey with "followed" text
     * and no icon, or orange with the follow icon and text.
     */
    private void updateFollowState(boolean hasFollow) {
        otherUserInfo.setIsFollow(hasFollow);
        if (hasFollow) {
            //已关注
            followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_white);
            followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_white);
            followTextTop.setTextColor(ContextCompat.getColor(this, R.color.mkz_gray7));
            followTextTop.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextTop.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followTextTop.setText(R.string.mkz_followed);
            followTextTop.setTextSize(14);

            followTextBottom.setTextColor(ContextCompat.getColor(this, R.color.mkz_gray7));
            followTextBottom.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followTextBottom.setText(R.string.mkz_followed);
            followTextBottom.setTextSize(14);
        } else {
            followTextTop.setTextColor(ContextCompat.getColor(this, R.color.mkz_color_ff620e));
            followTextTop.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextTop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
            followTextTop.setText(R.string.mkz_follow);
            followTextTop.setTextSize(14);

            followTextBottom.setTextColor(ContextCompat.getColor(this, R.color.mkz_color_ff620e));
            followTextBottom.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
            followTextBottom.setText(R.string.mkz_follow);
            followTextBottom.setTextSize(14);

            followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
            followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
        }
    }

    /**
     * Builds the URI intent that onCreate parses: uid and is_author as query parameters, with an
     * explicit component so only this activity receives it.
     */
    public static Intent createIntent(String uid, boolean isAuthor) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("user");
        builder.withParam("uid", uid);
        builder.withParam("is_author", Boolean.valueOf(isAuthor));
        Intent intent = builder.build();
        intent.setPackage("com.solmetec.mkz");
        intent.setComponent(new ComponentName("com.solmetec.mkz", UserHomeActivity.class.getName()));
        return intent;
    }

    @Override
    public void onTabScrolled(int first, int second) {
    }

    @Override
    public boolean shouldHandleFragments() {
        return true;
    }

    /**
     * The works tab is written only for authors because worksTabText exists only in the four-tab
     * layout.
     */
    private void updateTabCounts(boolean isAuthor, UserHomeTabCount tabCount) {
        if (isAuthor) {
            worksTabText.setText(getString(R.string.mkz_works_count, "" + tabCount.getTabWorksCount()));
        }
        booksTabText.setText(getString(R.string.mkz_books_count, "" + tabCount.getTabBooksCount()));
        shakesTabText.setText(getString(R.string.mkz_shakes_count, "" + tabCount.getTabShakesCount()));
        eventsTabText.setText(getString(R.string.mkz_events_count, "" + tabCount.getTabEventsCount()));
    }

    /**
     * Fetches author info, stores comicCount and isIdentity, then binds counts and profile and
     * rebuilds tabs. When silent is true, as for reloads, the loading and error views are left
     * alone, and a failure changes nothing on screen.
     */
    private void loadSelfAuthorInfo(final UserInfo userInfo, final boolean silent) {
        ComicApiClient.getInstance(UserHomeActivity.this)
                .getAuthorInfo(userId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthorInfo>() {
                    @Override
                    public void call(AuthorInfo authorInfo) {
                        comicCount = authorInfo.getComic_count();
                        isIdentity = authorInfo.isIdentity();

                        refreshRelationCounts();
                        bindUserInfo(userInfo);

                        setupTabs(isAuthor);

                        if (!silent) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.VISIBLE);
                            findViewById(R.id.loading_error).setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!silent) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.GONE);
                            findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Binds another user's name, avatar, VIP mark and identity badge, and stores the info for the
     * follow logic.
     */
    private void bindOtherUserInfo(final OtherUserInfo otherInfo) {
        otherUserInfo = otherInfo;

        titleText.setText(otherInfo.getUsername());
        nicknameText.setText(otherInfo.getNickname());
        avatarUrl = otherInfo.getAvatar();
        String avatar_pendant = otherInfo.getAvatar_pendant();
        // With no pendant, the avatar goes first with the author-flag and default drawables; with
        // a pendant, the pendant goes first, with different drawables and size arguments.
        if(StringUtils2.isEmpty(otherInfo.getAvatar_pendant())){
            avatarPendant.setAvatar(avatarUrl, avatar_pendant, R.drawable.mkz_shape_me_author_flag, R.drawable.mkz_mine_default_avatar, 66, 76);
        } else {
            avatarPendant.setAvatar(otherInfo.getAvatar_pendant(), avatarUrl, R.drawable.mkz_mine_default_avatar, R.drawable.mkz_shape_circle_bg_trans, 82, 70);
        }

        // The black-gold VIP mark wins over the other VIP mark; with neither, the end drawable is
        // cleared so a previous bind's icon does not remain.
        if (otherInfo.isBlackGoldVip()) {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
        } else if (otherInfo.isPtGoldVip()) {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
        } else {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // isIdentity comes from the author-info request, so on a non-author page it stays false
        // and the badge is hidden.
        if (isIdentity) {
            identityBadge.setVisibility(View.VISIBLE);
        } else {
            identityBadge.setVisibility(View.GONE);
        }
    }

    private void loadOtherAuthorInfo(final OtherUserInfo otherInfo, final boolean silent) {
        ComicApiClient.getInstance(UserHomeActivity.this)
                .getAuthorInfo(userId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthorInfo>() {
                    @Override
                    public void call(AuthorInfo authorInfo) {
                        comicCount = authorInfo.getComic_count();
                        isIdentity = authorInfo.isIdentity();

                        bindOtherUserInfo(otherInfo);
                        bindOtherUserCounts(otherInfo);
                        setupTabs(otherInfo.isAuthor());

                        if (!silent) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.VISIBLE);
                            findViewById(R.id.loading_error).setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!silent) {
                            findViewById(R.id.mkz_loading).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.GONE);
                            findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Shows the other user's follow and fan counts and stores them as the base for later
     * adjustments. Logged-out viewers get the orange follow style at once; logged-in viewers get
     * it from loadFollowers, which checks their following list.
     */
    private void bindOtherUserCounts(final OtherUserInfo otherInfo) {

        followCount = otherInfo.getAttentionsCount();
        fansCount = otherInfo.getFansCount();

        fansCountText.setText(String.valueOf(otherInfo.getFansCount()));
        followCountText.setText(String.valueOf(otherInfo.getAttentionsCount()));

        final String uid = UserManager.getInstance().getUid();
        final String sign = UserManager.getInstance().getSign();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sign)) {

            followTextTop.setTextColor(ContextCompat.getColor(this, R.color.mkz_color_ff620e));
            followTextTop.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextTop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
            followTextTop.setText(R.string.mkz_follow);
            followTextTop.setTextSize(14);

            followTextBottom.setTextColor(ContextCompat.getColor(this, R.color.mkz_color_ff620e));
            followTextBottom.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
            followTextBottom.setText(R.string.mkz_follow);
            followTextBottom.setTextSize(14);

            followButtonTop.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
            followButtonBottom.setBackgroundResource(R.drawable.shape_round_stroke_ff620e);
        } else {
            loadFollowers(uid, sign);
        }
    }

    /**
     * Opens the follow or fans list for the displayed userId; tab selects which list.
     */
    private void openRelationList(int tab, boolean isSelf) {
        startActivity(UserRelationActivity.createIntent(this, tab, isSelf, userId));
    }

    /**
     * Binds the viewer's own profile. The username line is hidden when the name is null, and the
     * VIP mark comes from UserManager's fund info, with each check guarded against that info being
     * absent.
     */
    private void bindUserInfo(UserInfo userInfo) {
        titleText.setText(userInfo.getNickname());
        nicknameText.setText(userInfo.getNickname());
        if (userInfo.getUsername() != null) {
            usernameText.setText(getString(R.string.mkz_user_name1, userInfo.getUsername()));
        } else {
            usernameText.setVisibility(View.GONE);
        }

        // Stored for setupTabs, which passes it to the event list fragment.
        avatarUrl = userInfo.getAvatar();
        String avatar_pendant = userInfo.getAvatar_pendant();
        if(StringUtils2.isEmpty(userInfo.getAvatar_pendant())){
            avatarPendant.setAvatar(avatarUrl, avatar_pendant, R.drawable.mkz_shape_me_author_flag, R.drawable.mkz_mine_default_avatar, 66, 76);
        } else {
            avatarPendant.setAvatar(userInfo.getAvatar_pendant(), avatarUrl, R.drawable.mkz_mine_default_avatar, R.drawable.mkz_shape_circle_bg_trans, 82, 70);
        }

        StringBuilder sb = new StringBuilder();
        String district = userInfo.getCityName();
        // A city that is empty or only whitespace is skipped.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(district.trim())) {
            sb.append(StringUtils.removeWhitespace(district));
        }

        if (UserManager.getInstance().getFundInfo() != null && UserManager.getInstance().getFundInfo().isBlackGoldVip()) {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
        } else if (UserManager.getInstance().getFundInfo() != null && UserManager.getInstance().getFundInfo().isPtGoldVip()) {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
        } else {
            nicknameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5));
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Shows the badge only when the last author-info response marked the user as identified.
        identityBadge.setVisibility(isIdentity ? View.VISIBLE : View.GONE);
    }
}
