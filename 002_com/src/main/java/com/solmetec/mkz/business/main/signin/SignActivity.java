/*
 * Runs a daily sign-in screen. On creation it takes the streak and signed flag from the intent, or
 * fetches them from the server, then loads the award table, claims today's normal reward and fills
 * advert banners and a short daily task list. The continuityCount, isSigned, signType and
 * awardList fields are shared state: the award fetch stores awardList, and both claim methods read
 * it with continuityCount to pick the award row shown in the result dialog. The sign button plays
 * a rewarded video whose completion, reported through onNextAdvert, claims an extra reward that
 * succeeds only after the normal claim has set isSigned.
 */
package com.solmetec.mkz.business.main.signin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.midafen.novel.bean.RecomNovelTaskBean;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.ChapterAdListener;
import com.umeng.app.pro.HttpClientUtil;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.StyleFactory;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.WelfareTaskManager;
import rx.functions.Action1;
import com.umeng.app.pro.RxActivityTask;
import com.umeng.app.pro.ChapterAdLoader;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.bean.SignAwardListBean;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.auth.WeChatBean;
import com.solmetec.mkz.bean.task.MkzTaskBean;
import com.solmetec.mkz.bean.task.RecomTask;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.mine.MineFragment;
import com.solmetec.mkz.business.user.account.MyAccountActivity;
import com.solmetec.mkz.business.user.center.UserSettingActivity;
import com.solmetec.mkz.business.user.center.phone.BindPhoneActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Besides its own views, the activity is the callback target for task rows (TaskAdapter), for ad
 * loaders (ChapterAdListener) and for the sign result dialog (SignActionListener), so most entry
 * points below are invoked from those collaborators rather than from this class.
 */
public class SignActivity extends BaseRxActivity implements View.OnClickListener, TaskAdapter.TaskActionListener, ChapterAdListener, SignActionListener {
    /**
     * Streak day number, used as a 1-based index into the award table and capped at 8 wherever it
     * picks a row.
     */
    int continuityCount = 0;
    /**
     * Becomes true once today's normal reward is claimed; claimSignAward skips when it is true,
     * claimMotivateSign skips when it is false.
     */
    boolean isSigned = false;
    /**
     * Taken from the intent with default 1; the value 2 hides the sign button in refreshSignInfo,
     * and it is set to 2 after the extra reward is granted.
     */
    int signType;
    /**
     * Null until loadSignData delivers the award table; both claim methods return early while it
     * is null.
     */
    List<SignAwardListBean> awardList;
    /**
     * Set whenever an ad load starts and returned to the caller as the "is_view_ad" extra when the
     * screen is left.
     */
    boolean hasViewedAd;
    /**
     * Replaced on each onPrepareAdView and dismissed in onAdFailed.
     */
    Dialog loadingDialog;

    private FrameLayout titleBarLayout;
    private ImageView titleBarBackground;
    private ImageView backButton;
    private TextView titleText;
    private ImageView ruleButton;
    private NestedScrollView scrollView;
    private LinearLayout headerLayout;

    private TextView integralText;
    private TextView continuityCountText;
    private RecyclerView awardRecyclerView;
    private SignDayAdapter awardAdapter;
    private LinearLayout signButton;
    private TextView awardHintText;

    private LinearLayout adContainer;
    private RelativeLayout firstAdLayout;
    private TextView firstAdTitle;
    private TextView firstAdSubTitle;
    private ImageView firstAdImage;
    private RelativeLayout secondAdLayout;
    private TextView secondAdTitle;
    private TextView secondAdSubTitle;
    private ImageView secondAdImage;

    private LinearLayout taskLayout;
    private RecyclerView taskRecyclerView;
    private TextView taskButton;
    TaskAdapter taskAdapter;

    /**
     * Built in initView with TYPE_TASK_RECORD, not the TYPE_DEFAULT that onNextAdvert acts on, so
     * ads played through it never trigger the extra sign reward.
     */
    ChapterAdLoader advertLoader;
    /**
     * Obtained in initView and used by startOauth to run OAuth for account binding.
     */
    private UMShareAPI shareApi;



    /***
     * 解析签到奖励信息
     */
    private static String describeAward(Context context, SignAwardListBean.AwardBean bean) {
        // Starts with the raw count; num_type 1, 2 or 3 appends a day, month or year unit, and any
        // other num_type leaves the bare number.
        String result = "" + bean.getNum();
        switch (bean.getNum_type()) {
            case 1:
                result += context.getText(R.string.mkz_day);
                break;
            case 2:
                result += context.getText(R.string.mkz_month);
                break;
            case 3:
                result += context.getText(R.string.mkz_year);
                break;
            default:
                break;
        }

        // Types 1 and 5 append a VIP tier to the count-and-unit built above; types 2, 3, 4, 6 and
        // 8 replace the whole string with the count, an optional sheet unit and the item name,
        // dropping the duration unit. Other types keep the count and unit. Example: num 2 with
        // type 2 gives "2" followed by the sheet unit and the reading-ticket text.
        switch (bean.getType()) {
            case 1://黑金
                result += context.getText(R.string.mkz_black_gold) + "vip";
                break;
            case 2://阅读劵
                result = "" + bean.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang) + context.getText(R.string.mkz_ticket_type_read);
                break;
            case 3://积分
                result = "" + bean.getNum() + context.getText(R.string.mkz_integral);
                break;
            case 4://限免劵
                result = "" + bean.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang) + context.getText(R.string.mkz_ticket_type_limit);
                break;
            case 5://普通会员
                result += context.getText(R.string.mkz_pt_gold) + "vip";
                break;
            case 6://阅读劵
                result = "" + bean.getNum() + context.getText(R.string.mkz_ticket_type_read_chapter);
                break;
            case 8://月票
                result = "" + bean.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang) + context.getText(R.string.mkz_month_ticket);
                break;
        }
        return result;
    }

    private RecomTask randomComicTask() {
        // Picks a random entry from the first page of recommended comics. Callers check
        // hasComicData first, because randomIndex returns 0 for an empty list and get(0) would
        // then throw.
        int index = SignActivity.randomIndex(WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).size());
        return WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).get(index);
    }

    private RecomNovelTaskBean randomNovelTask() {
        // Same as randomComicTask for recommended novels; guarded by hasNovelData.
        int index = SignActivity.randomIndex(WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).size());
        return WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).get(index);
    }

    private List<Advert> filterValidAds(List<Advert> list) {
        // Always returns a new list, empty for null or empty input, holding only adverts whose
        // time window contains now.
        List<Advert> result = new ArrayList<Advert>();
        if (ListUtils.isEmpty(list)) {
            return  result;
        }
        for (Advert advert : list) {
            // isAdOutOfDate parses the start and end times with Long.parseLong, so a non-numeric
            // time throws NumberFormatException out of this loop.
            if (false == isAdOutOfDate(advert)) {
                result.add(advert);
            }
        }
        return result;
    }


    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        // Module and page are sent as string codes "4" and "2".
        recordLookBean.setModule("4");
        recordLookBean.setPage("2");
        return recordLookBean;
    }

    @Override
    public void onTask209() {
        // Without a network the tap only shows a toast and no ad is requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showToastMessage(this,getResources().getString(R.string.no_available_network_prompt_toast),false);
            return;
        }
        // Report payload of uid, fixed app id "104" and the version name, passed to the loader as
        // a JSON string; a JSONException is only printed, so keys after the failing one would be
        // missing.
        JSONObject reportData=new JSONObject();
        try {
            reportData.put("uid",UserManager.getInstance().getUid());
            reportData.put("app_id","104");
            reportData.put("app_version", DeviceInfo.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String advertReportExt = reportData.toString();
        // Set before loading, so even an ad that later fails still reports true when the screen
        // closes.
        hasViewedAd = true;
        // Uses the shared TYPE_TASK_RECORD loader; onAction makes the same call with 3 and a
        // caller-chosen ad type on a fresh loader.
        advertLoader.loadAdByType(1, advertReportExt, 2, AdEventReporter.AD_TYPE_203);
    }

    void loadSignData() {
        // Level string sent with the award request: "2" for super VIP, "1" for VIP, "0" otherwise;
        // super VIP is checked first so it wins when both hold.
        String vipLevel = "0";
        if (AccountUtils.isSuperVip()) {
            vipLevel = "2";
        } else if (AccountUtils.isVip()) {
            vipLevel = "1";
        }
        // zip emits once, only after both requests answer: the award table for the VIP level and
        // the awards already issued to this user. An error in either goes to the empty onError, so
        // no table is shown and no claim is made.
        rx.Observable.zip(ComicApiClient.getInstance(this).getSignAwards(vipLevel).compose(bindToDestroy()),
                  ComicApiClient.getInstance(this).getIssuedSignAwards(UserManager.getInstance().getUid()
                          , UserManager.getInstance().getSign()).compose(bindToDestroy()    )
                ,new Func2<List<SignAwardListBean>,
                        List<SignAwardListBean>,
                        List<SignAwardListBean>>() {

                    @Override
                    public List<SignAwardListBean> call(
                            List<SignAwardListBean> signAwardListBeen,
                            List<SignAwardListBean> signAwardListBeens1) {
                        // Merges only when the issued list has 1 to 8 entries and the table has at
                        // least 8. Each issued entry overwrites sign type, award and motivate
                        // award of the same position. Example: 3 issued entries replace days 1 to
                        // 3 of an 8-day table; otherwise the table is returned unchanged.
                        if(!ListUtils.isEmpty(signAwardListBeens1) && signAwardListBeens1.size() <= 8
                                && !ListUtils.isEmpty(signAwardListBeen) && signAwardListBeen.size() >= 8) {
                            if(ListUtils.isNotEmpty(signAwardListBeens1)) {
                                for(int z = 0; z < signAwardListBeens1.size();z++) {
                                    signAwardListBeen.get(z).setSign_type(signAwardListBeens1.get(z).getSign_type());
                                    signAwardListBeen.get(z).setAward(signAwardListBeens1.get(z).getAward());
                                    signAwardListBeen.get(z).setAward_motivate(signAwardListBeens1.get(z).getAward_motivate());
                                }
                            }
                        }

                        return signAwardListBeen;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SignAwardListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(List<SignAwardListBean> signAwards) {
                        // Order matters: showAwardHint stores awardList, and claimSignAward
                        // returns early while it is null.
                        showAwardHint(signAwards);
                        claimSignAward();
                    }
                });

    }

    public void refreshUserInfo() {
        // Does nothing for a user without a uid.
        if (UserManager.getInstance().isUidEmpty()) {
            return;
        }
        // Starts the style-2 load with no callback, so its outcome is not observed here.
        StyleFactory.createStyle(2).loadAds((ResultCallback) null);
    }

    void readIntentAndInit() {
        if (UserManager.isLogin() == false) {
            RouterUtils.startActivity("xmtj://mkz/login");
            finish();
        }
        // Extras default to a streak of 0, signType 1 and not signed.
        continuityCount = getIntent().getIntExtra("continuityCount", 0);
        signType = getIntent().getIntExtra("signType", 1);
        isSigned = getIntent().getBooleanExtra("isSign", false);
        // While today is unsigned, the count is raised to the day that signing today will reach.
        // Example: 3 consecutive days and not yet signed gives 4. A count fetched by loadSignState
        // replaces this value and is raised the same way.
        if (!isSigned) {
            continuityCount++;
        }
        // With "index" equal to 1 the streak and signed flag are re-fetched by loadSignState,
        // which calls initData when it answers; otherwise initData starts at once with the intent
        // values. Either way results are delivered through the main-thread scheduler after
        // onCreate, by which time initView has created the views.
        int index = RouterUtils.getParam(getIntent(), "index", 0);
        if (index == 1) {
            loadSignState();
        } else {
            initData();
        }
    }

    boolean hasComicData() {
        // True only when the list object, its first page and at least one entry all exist; guards
        // randomComicTask.
        if (WelfareTaskManager.getInstance().getRecomTaskList() != null
                && WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0) != null
                && WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).size() > 0) {
            return true;
        }
        return false;
    }

    boolean hasNovelData() {
        // Same check for the recommended novel list; guards randomNovelTask.
        if (WelfareTaskManager.getInstance().getRecomNovelTaskList() != null
                && WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0) != null
                && WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onTask211Or212() {
        // Opens the fee category of the home screen through the router.
        RouterUtils.startActivity("mkzhan://home?link=app://category/fee/");
    }

    @Override
    public void onTask216Group() {
        // Without novel data the tap does nothing.
        if (hasNovelData()) {
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", randomNovelTask().getStory_id()));
        }
    }

    void refreshSignInfo() {
        // Runs from onCreate and on UserManager event 14; shows the streak and the integral
        // balance.
        continuityCountText.setText(continuityCount + "");
        integralText.setText(UserManager.getInstance().getFundInfo().getIntegral() + "积分");
        // Only hides the button; nothing here shows it again once signType is 2.
        if (signType == 2) {
            signButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTask214() {
        // Checks login first, unlike onTask109, which opens the account screen directly.
        if (UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, MyAccountActivity.class));
        } else {
            RouterUtils.startActivity("xmtj://mkz/login");
        }
    }

    @Override
    public void onTask109() {
        startActivity(new Intent(this, MyAccountActivity.class));
    }

    @Override
    public void onTask213() {
        // Opens this app's own page in a store app as a new task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // Sits inside the try after startActivity, so when no store app exists the rating is
            // not submitted and only the toast appears; it is also skipped once ratingSubmitted is
            // true.
            if (!UserManager.getInstance().ratingSubmitted) {
                MineFragment.submitFeedbackRating();
            }
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToastMessage(this, getString(R.string.mkz_no_install_app_store), false);
        }

    }

    @Override
    public void onOtherTask() {
        // Opens a random recommended comic, or does nothing without data.
        if (hasComicData()) {
            startActivity(ComicDetailActivity.getComicIntent(randomComicTask().getComic_id()));
        }
    }

    @Override
    public void onTask104() {
        startActivity(BindPhoneActivity.newIntent(this));
    }

    @Override
    public void onTask215Group() {
        if (hasNovelData()) {
            // The chapter id is always passed as an empty string, so only the novel id is filled.
            RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                    randomNovelTask().getStory_id(), ""));
        }
    }

    @Override
    public void onTask106Or102() {
        startActivity(new Intent(this, UserSettingActivity.class));
    }

    @Override
    public void onShare(SHARE_MEDIA media) {
        // A share action here starts OAuth for account binding, not a share.
        startOauth(media);
    }

    @Override
    public void onAction(String adType) {
        // A fresh loader per tap, built with TYPE_DEFAULT, the type onNextAdvert acts on, so
        // finishing this video claims the extra reward. It is created before the network check,
        // even when offline.
        ChapterAdLoader signAdLoader = new ChapterAdLoader(new RxActivityTask(this, ReadAdController.TYPE_DEFAULT), this, ReadAdController.TYPE_DEFAULT);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showToastMessage(this,getResources().getString(R.string.no_available_network_prompt_toast),false);
            return;
        }
        JSONObject reportData=new JSONObject();
        try {
            reportData.put("uid",UserManager.getInstance().getUid());
            reportData.put("app_id","104");
            reportData.put("app_version", DeviceInfo.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String advertReportExt = reportData.toString();
        // Recorded before the load, like onTask209.
        hasViewedAd = true;
        signAdLoader.loadAdByType(1, advertReportExt, 3, adType);
    }

    void initData() {
        // Four independent loads: award table and claim, style-3 ads, user info and advert
        // banners.
        loadSignData();
        StyleFactory.createStyle(3).loadAds((ResultCallback) null);
        refreshUserInfo();
        loadAdverts();
    }

    void initView() {
        titleBarLayout = (FrameLayout) findViewById(R.id.mkz_activity_sign_title_bar_layout);
        // The status bar is made transparent in onCreate, so its height is added as top padding to
        // keep the title bar and header below it.
        int paddingTop = StatusBarUtils.getStatusBarHeight(this);
        titleBarLayout.setPadding(0, paddingTop, 0, 0);

        headerLayout = (LinearLayout) findViewById(R.id.mkz_activity_sign_header_layout);
        headerLayout.setPadding(0, paddingTop, 0, 0);
        titleBarBackground = (ImageView) findViewById(R.id.mkz_activity_sign_title_bar_background);
        // Title background height is 44dp plus the status bar height, so it also covers the area
        // behind the status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(44.0F) + paddingTop);
        titleBarBackground.setLayoutParams(layoutParams);
        backButton = (ImageView) findViewById(R.id.mkz_activity_sign_back_button);
        titleText = (TextView) findViewById(R.id.mkz_activity_sign_title_text);
        ruleButton = (ImageView) findViewById(R.id.mkz_activity_sign_rule_button);
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);

        //region ScrollView带透明渐变色的ToolBar
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is 0 at the top, scrollY/50 up to 50 px and 1 beyond. Example: scrollY 25
                // gives 0.5. Title text fades together with the background.
                float alpha = 0;
                if (scrollY == 0) {
                    alpha = 0f;
                } else if (scrollY > 50) {
                    alpha = 1f;
                } else {
                    alpha = (scrollY / 50f);
                }
                titleBarBackground.setAlpha(alpha);
                titleText.setAlpha(alpha);
            }
        });
        //endregion

        //region 签到信息
        integralText = (TextView) findViewById(R.id.mkz_activity_sign_integral_text);
        continuityCountText = (TextView) findViewById(R.id.mkz_activity_sign_continuity_count_text);
        awardRecyclerView = (RecyclerView) findViewById(R.id.mkz_activity_sign_award_recyclerview);
        // The adapter receives continuityCount as it stands when initView runs; showAwardHint
        // later passes it only the list.
        awardAdapter = new SignDayAdapter(new ArrayList<SignAwardListBean>(), this, continuityCount);
        // Four columns, so an 8-day award table fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        awardRecyclerView.setLayoutManager(layoutManager);
        awardRecyclerView.setAdapter(awardAdapter);
        signButton = (LinearLayout) findViewById(R.id.mkz_activity_sign_button);
        signButton.setOnClickListener(this);
        awardHintText = (TextView) findViewById(R.id.mkz_activity_sign_award_hint_text);
        //endregion

        //region 广告区域
        adContainer = (LinearLayout) findViewById(R.id.mkz_activity_sign_ad_container);
        firstAdLayout = (RelativeLayout) findViewById(R.id.mkz_activity_sign_first_ad_layout);
        firstAdTitle = (TextView) findViewById(R.id.mkz_activity_sign_first_ad_title_text);
        firstAdSubTitle = (TextView) findViewById(R.id.mkz_activity_sign_first_ad_sub_title_text);
        firstAdImage = (ImageView) findViewById(R.id.mkz_activity_sign_first_ad_image);
        secondAdLayout = (RelativeLayout) findViewById(R.id.mkz_activity_sign_second_ad_layout);
        secondAdTitle = (TextView) findViewById(R.id.mkz_activity_sign_second_ad_title_text);
        secondAdSubTitle = (TextView) findViewById(R.id.mkz_activity_sign_second_ad_sub_title_text);
        secondAdImage = (ImageView) findViewById(R.id.mkz_activity_sign_second_ad_image);
        // Loader for task ads in onTask209; the sign video uses a separate loader made in
        // onAction.
        advertLoader = new ChapterAdLoader(new RxActivityTask(this, ReadAdController.TYPE_TASK_RECORD)
                , this, ReadAdController.TYPE_TASK_RECORD);

        shareApi = UMShareAPI.get(this);
        //endregion

        //region 任务列表
        taskLayout = (LinearLayout) findViewById(R.id.mkz_activity_sign_task_layout);
        taskRecyclerView = (RecyclerView) findViewById(R.id.mkz_activity_sign_task_recyclerview);
        taskButton = (TextView) findViewById(R.id.mkz_activity_sign_all_tasks_button);
        taskButton.setOnClickListener(this);

        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; filled by showTaskList after loadTaskList, which onResume calls.
        taskAdapter = new TaskAdapter(new ArrayList<MkzTaskBean>(), this);
        taskAdapter.setTaskActionListener(this);
        taskRecyclerView.setAdapter(taskAdapter);
        //endregion
    }

    void bindAdBanners(List<Advert> adverts) {
        // Needs at least two banners still in date; with fewer the whole container is hidden. Only
        // the first two are used, the rest are ignored.
        final List<Advert> banners = filterValidAds(adverts);
        if (!ListUtils.isEmpty(banners) && banners.size() >= 2) {
            //region 第一条广告
            firstAdTitle.setText(banners.get(0).getTitle());
            firstAdSubTitle.setText(banners.get(0).getSub_title());
            // The image URL gets the "!banner-600-x" size suffix; the 16:9 placeholder shows while
            // loading and on error.
            ImageLoader.loadImageWithListener(firstAdImage
                    , ImageQualityUtil.getImageUrl(banners.get(0).getImage(), "!banner-600-x")
                    , R.drawable.mkz_bg_loading_img_16_9
                    , R.drawable.mkz_bg_loading_img_16_9, null, 5);
            // The click reads the final filtered list, so it opens the link of the banner shown in
            // this slot.
            firstAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    RouterUtils.startActivity(banners.get(0).getLink());
                }
            });
            //endregion

            //region 第二条广告
            secondAdTitle.setText(banners.get(1).getTitle());
            secondAdSubTitle.setText(banners.get(1).getSub_title());
            ImageLoader.loadImageWithListener(secondAdImage
                    , ImageQualityUtil.getImageUrl(banners.get(1).getImage(), "!banner-600-x")
                    , R.drawable.mkz_bg_loading_img_16_9
                    , R.drawable.mkz_bg_loading_img_16_9, null, 5);
            // The second slot is made visible explicitly; the first keeps its layout default.
            secondAdLayout.setVisibility(View.VISIBLE);
            secondAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    RouterUtils.startActivity(banners.get(1).getLink());
                }
            });
            //endregion
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    void showAwardHint(List<SignAwardListBean> signAwards) {
        awardList = signAwards;
        awardAdapter.setData(signAwards);
        // Row is min(continuityCount, 8), 1-based. Example: a streak of 10 uses day 8, index 7.
        int day = continuityCount > 8 ? 8 : continuityCount;
        // A day with more than one award item shows a generic gift text; a single item is
        // described through describeAward.
        if (signAwards.get(day - 1).getAward().size() > 1) {
            awardHintText.setText(String.format(getText(R.string.mkz_sign_load_ad).toString()
                    , "一个" + getText(R.string.mkz_sign_award_fd)));
        } else {
            awardHintText.setText(String.format(getText(R.string.mkz_sign_load_ad).toString()
                    , describeAward(this, signAwards.get(day - 1).getAward().get(0))));
        }
    }

    void showTaskList(List<MkzTaskBean> allTasks) {
        // Null or empty hides the task section; it is not shown again here if a later load returns
        // tasks.
        if (ListUtils.isEmpty(allTasks)) {
            taskLayout.setVisibility(View.GONE);
        } else {
            List<MkzTaskBean> sortedTasks = new ArrayList<>();
            // addSortedTasks sorts the given list in place, then copies it without special tasks
            // into sortedTasks.
            addSortedTasks(sortedTasks, allTasks);
            // At most the first three tasks are shown; subList is a view of the local sortedTasks
            // list.
            if (sortedTasks.size() > 3) {
                taskAdapter.setData(sortedTasks.subList(0, 3));
            } else {
                taskAdapter.setData(sortedTasks);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive activity results for the OAuth started in startOauth to
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Both the back button and system back return RESULT_OK with hasViewedAd as "is_view_ad".
        setResult(Activity.RESULT_OK, new Intent().putExtra("is_view_ad", hasViewedAd));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mkz_activity_sign_back_button:
                onBackPressed();
                break;
            case R.id.mkz_activity_sign_rule_button:
                // Opens the integral rule page through the router.
                RouterUtils.startActivity("http://m.comic-site.example/shop/integral/#/rule");
                break;
            case R.id.mkz_activity_sign_all_tasks_button:
                RouterUtils.startActivity("xmtj://mkz/task");
                // Blocks repeated taps briefly so the task screen is not opened twice.
                ViewVisibilityUtils.disableClickTemporarily(taskButton);
                break;
            case R.id.mkz_activity_sign_button:
                // The sign button plays the extra-reward video with ad type AD_TYPE_204.
                onAction(AdEventReporter.AD_TYPE_204);
                break;
            default:
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Keyboard hiding and the transparent status bar are set before super.onCreate and
        // setContentView.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_sign);
        // Event 14 redraws the streak and balance; the subscription ends at DESTROY and its errors
        // are ignored.
        UserManager.getInstance().getEventSubject()
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override public void call(Integer integer) {
                        if (integer == 14)
                            refreshSignInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {

                    }
                });
        // Intent values are read and network loads started first, then views are built and filled
        // from the intent values; network results arrive later on the main thread.
        readIntentAndInit();
        initView();
        refreshSignInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API after the base class has run its destroy handling.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the task list on every resume, so task status is current when returning from
        // other screens.
        loadTaskList();
    }

    /**
     * Only the extra sign reward is handled here. The adType must equal wm.e, the value
     * onAction's loader is built with; advertLoader is built with wm.g instead.
     */
    @Override public void onNextAdvert(int adType, int rewardQty, ChapterPage chapterPage) {
        // 看完签到激励视频后领取额外奖励
        if (adType == ReadAdController.TYPE_DEFAULT) {
            claimMotivateSign();
        }
    }

    @Override
    public void onAdFailed() {
        // The dialog is dismissed only here; success paths leave any open dialog to the ad flow.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onPrepareAdView() {
        // Each prepare shows a new dialog and replaces the previous reference.
        loadingDialog = DialogUtils.showProgressDialog(this, "", false, null);
    }


    /**
     * Claims the reward for watching the sign video. It runs only after awards are loaded and the
     * normal sign-in has succeeded. A refused claim shows the server's message; errors end silently.
     */
    void claimMotivateSign() {
        if (awardList == null) {
            return;
        }
        if (!isSigned) {
            return;
        }

        ComicApiClient.getInstance(this).addMotivateSign(UserManager.getInstance().getSign()
                , UserManager.getInstance().getUid()).compose(this.bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(BaseResult result) {
                        if (!result.isSuccess()) {
                            DialogUtils.showToastMessage(SignActivity.this, result.getMessage(), false);
                            return;
                        }
                        // The result dialog appears one second later in mode 2, the extra-reward
                        // mode; claimSignAward uses mode 1.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // Clamps the streak to 1..8. Example: 0 gives day 1 and 12 gives
                                // day 8.
                                int d = continuityCount <= 0 ? 1 : (continuityCount > 8 ? 8 : continuityCount);
                                DialogHelper.showSignResultDialog(SignActivity.this, SignActivity.this
                                        , awardList.get(d - 1).getAward(), continuityCount, 2);
                            }
                        }, 1000);
                        // Refreshes the balance, hides the sign button and sets signType 2 so
                        // refreshSignInfo keeps it hidden.
                        UserManager.getInstance().refreshFundInfo(SignActivity.this);
                        signButton.setVisibility(View.GONE);
                        signType = 2;
                    }
                });
    }

    /**
     * Claims today's normal sign-in reward once. A refused claim shows the server's message; then, as
     * after an error, isSigned stays false.
     */
    void claimSignAward() {
        if (awardList == null) {
            return;
        }
        if (isSigned) {
            return;
        }
        ComicApiClient.getInstance(this).gainHonourRights(UserManager.getInstance().getUid()
                , UserManager.getInstance().getSign(), "1").compose(this.bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResult>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(BaseResult result) {
                        if (!result.isSuccess()) {
                            DialogUtils.showToastMessage(SignActivity.this, result.getMessage(), false);
                            return;
                        }
                        // Set before anything else on success, which allows claimMotivateSign to
                        // proceed later.
                        isSigned = true;
                        UserManager.getInstance().notifyRecommendRefresh();
                        UserManager.getInstance().refreshFundInfo(SignActivity.this);
                        // Caps the day at 8 and shows the normal reward dialog in mode 1.
                        int d = continuityCount > 8 ? 8 : continuityCount;
                        DialogHelper.showSignResultDialog(SignActivity.this, SignActivity.this
                                , awardList.get(d - 1).getAward(), continuityCount, 1);
                    }
                });
    }

    public void loadSignState() {
        UserManager userManager = UserManager.getInstance();
        // Without a uid nothing is fetched and initData never runs, so no awards are loaded.
        if (userManager.isUidEmpty()) {
            return;
        }
        ComicApiClient.getInstance(this)
                .getSignInfo(userManager.getSign(), userManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SignBean signBean) {
                        SharedPreferences sharedPreferences = PrefsUtils.getDefaultPrefs(SignActivity.this);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Saves the fetch time in milliseconds under "lastMillis" in the default
                        // preferences.
                        edit.putLong("lastMillis", Calendar.getInstance().getTimeInMillis());
                        edit.apply();
                        if (signBean != null && signBean.getStatus() == 1) {
                            isSigned = true;
                        }
                        // Recomputes the streak from the server count with the same +1 rule as in
                        // readIntentAndInit, then starts the remaining loads.
                        continuityCount = signBean.getContinuity_count() + (isSigned ? 0 : 1);
                        initData();
                    }
                });
    }

    void loadTaskList() {
        // On success the manager's daily list is shown; on error null is passed, which hides the
        // task section.
        WelfareTaskManager.getInstance().loadTaskList(new ResultCallback() {
            @Override public void onSuccess(Object data) {
                List<MkzTaskBean> dailyTaskList = WelfareTaskManager.getInstance().getDailyTaskList();
                showTaskList(dailyTaskList);
            }

            @Override public void onError(String errorMessage) {
                showTaskList(null);
            }
        });
    }

    void loadAdverts() {
        // Requests channel adverts with the phone type, app id "104", version name and version
        // code; only onSuccess is handled here.
        ComicApiClient.getInstance(this).getChannelAdverts(DeviceInfo.phoneType, "104", DeviceInfo.versionName, String.valueOf(DeviceInfo.versionCode))
                .compose(this.<List<Advert>>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Advert>>() {
            @Override protected void onSuccess(List<Advert> adverts) {
                bindAdBanners(adverts);
            }
        });
    }

    public void startOauth(SHARE_MEDIA media) {
        // WeChat and QQ need their apps installed, checked by package name; Weibo has no such
        // check. Comparing ordinals is the same as comparing the enum values.
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && !AppLauncher.isAppInstalled(this, "com.tencent.mm")) {
            DialogUtils.showToastMessage(this, R.string.mkz_wx_not_installed, false);
            return;
        }
        if (media.ordinal() == SHARE_MEDIA.QQ.ordinal() && !AppLauncher.isAppInstalled(this, "com.tencent.mobileqq")) {
            DialogUtils.showToastMessage(this, R.string.mkz_qq_not_installed, false);
            return;
        }
        // Only a completed authorization continues; start, error and cancel do nothing.
        shareApi.doOauthVerify(this, media, new UMAuthListener() {
            @Override public void onStart(SHARE_MEDIA share_media) {
            }
            @Override public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                fetchThirdPartyUserInfo(share_media, map);
            }

            @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchThirdPartyUserInfo(final SHARE_MEDIA media, final Map<String, String> params) {
        // Fetches the provider's profile off the main thread with the OAuth tokens, then parses it
        // and binds in onPostExecute on the main thread.
        new AsyncTask<Void, Void, Object>() {
            @Override protected Object doInBackground(Void... params1) {
                if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                    // WeChat profile request built from access_token and openid, with Chinese
                    // language.
                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                            + params.get("access_token") + "&openid=" + params.get("openid") + "&lang=zh_CN";
                    return HttpClientUtil.requestHttps(url, "GET", null);
                } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    // QQ profile request through the Tencent SDK; any of the four caught
                    // exceptions returns null, which onPostExecute turns into a bind-failure
                    // toast.
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SignActivity.this);
                    String url = "https://graph.qq.com/user/get_user_info?access_token=" + params.get("access_token")
                            + "&oauth_consumer_key=" + "YOUR_QQ_APP_ID" + "&openid=" + params.get("openid");
                    try {
                        return tencent.request(url, null, "GET");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.NetworkUnavailableException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.HttpStatusException e) {
                        e.printStackTrace();
                    }
                    return null;
                } else {
                    // Any other provider is treated as Weibo, queried with access_token and uid.
                    return HttpClientUtil.httpGet("https://api.weibo.com/2/users/show.json?access_token=" + params.get("access_token")
                            + "&uid=" + params.get("uid"));
                }
            }

            @Override protected void onPostExecute(Object result) {
                String uniqueDeviceId = null;
                String nickname = null;
                int bindType = 0;
                // bindType is 202 for WeChat, 102 for QQ and 302 for anything else.
                // bindThirdPartyAccount runs unless the QQ or Weibo profile could not be read,
                // which shows the bind failure instead.
                if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && result instanceof String) {
                    bindType = 202;
                    // The profile JSON is parsed, the OAuth token fields are added, and the bean
                    // is written back to JSON as the bind id.
                    Gson gson = new Gson();
                    WeChatBean bean = gson.fromJson((String) result, WeChatBean.class);
                    if (bean != null) {
                        bean.setAccessToken(params.get("access_token"));
                        bean.setScope(params.get("scope"));
                        // An empty expires_in becomes 0; otherwise it is parsed as whole seconds
                        // with 0 as fallback.
                        int expiresIn = TextUtils.isEmpty(params.get("expires_in")) ?
                                0 : ParseUtils.parseSecondsAsInt(params.get("expires_in"), 0);
                        bean.setExpiresIn(String.valueOf(expiresIn));
                        bean.setRefreshToken(params.get("refresh_token"));
                        uniqueDeviceId = new Gson().toJson(bean);
                        nickname = bean.getNickname();
                    } else {
                        LogUtils.error("wechatBean == null,result = " + ((String) result));
                    }
                } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    bindType = 102;
                    if (result instanceof JSONObject) {
                        try {
                            JSONObject ret = (JSONObject) result;
                            // Copies every OAuth parameter into the profile JSON, replacing any
                            // same-named key; the nickname comes from "nickname". An exception
                            // leaves id and nickname null but binding still runs.
                            for (String key : params.keySet()) {
                                ret.put(key, params.get(key));
                            }
                            nickname = ret.has("nickname") ? ret.getString("nickname") : null;
                            uniqueDeviceId = ret.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showToastMessage(SignActivity.this, R.string.mkz_user_bind_failure, false);
                        return;
                    }
                } else {
                    bindType = 302;
                    if (result instanceof String) {
                        try {
                            // Starts from the OAuth parameters, copies uid into openid, then
                            // overlays every profile key; the nickname comes from "name". A parse
                            // error shows the bind failure and stops.
                            JSONObject ret = new JSONObject(params);
                            ret.put("openid", params.get("uid"));
                            JSONObject obj = new JSONObject((String) result);
                            Iterator<String> iterator = obj.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                ret.put(key, obj.get(key));
                            }
                            nickname = ret.has("name") ? ret.getString("name") : null;
                            uniqueDeviceId = ret.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToastMessage(SignActivity.this, R.string.mkz_user_bind_failure, false);
                            return;
                        }
                    }
                }

                bindThirdPartyAccount(media, bindType, uniqueDeviceId, nickname);
            }

        }.execute();
    }

    public void bindThirdPartyAccount(final SHARE_MEDIA media, final int bindType, String uniqueDeviceId, final String nickname) {
        // Sends the bind request. The server message is always shown; success then updates the
        // matching daily task, the stored bind info and the task list.
        ComicApiClient.getInstance(SignActivity.this).bindOauth(UserManager.getInstance().getUid()
                , UserManager.getInstance().getSign(), bindType, uniqueDeviceId)
                .compose(this.<BaseResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        DialogUtils.showToastMessage(SignActivity.this, result.getMessage(), false);
                        if (result.isSuccess()) {
                            UserDailyTasks.TaskType taskType = null;
                            String taskCode = "";
                            // Maps the bind type to a task type and code: 302 to Weibo 108, 202 to
                            // WeChat 107, 102 to QQ 105; any other type leaves a null type and an
                            // empty code.
                            if (bindType == 302) {//微博
                                taskType = UserDailyTasks.TaskType.WB;
                                taskCode = "108";
                            } else if (bindType == 202) {//微信
                                taskType = UserDailyTasks.TaskType.WX;
                                taskCode = "107";
                            } else if (bindType == 102) {//qq
                                taskType = UserDailyTasks.TaskType.QQ;
                                taskCode = "105";
                            }
                            AdTaskBean task = UserDailyTasks.getUserDailyTask(SignActivity.this, taskCode);
                            // The new-user task check runs when the task is missing or still has
                            // status 0.
                            if (task == null || task.getStatus() == 0) {
                                UserDailyTasks.checkNewUserTaskStatus(SignActivity.this, taskType);
                            }
                            UserThridPartBindInfo info = UserManager.getInstance().getThirdPartBindInfo();
                            // Marks the provider as bound with the fetched nickname; the updated
                            // info is saved after the reload is scheduled.
                            if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                                info.setWechatNickname(nickname);
                                info.setWechatBindStatus("1");
                            } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                                info.setQqNickname(nickname);
                                info.setQqBindStatus("1");
                            } else {
                                info.setWeiboNickname(nickname);
                                info.setWeiboBindStatus("1");
                            }

                            // Reloads the task list 500 ms later; the timer is cancelled if the
                            // activity is destroyed first.
                            rx.Observable.timer(500L, TimeUnit.MILLISECONDS).compose(SignActivity.this.<Long>bindToDestroy())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long number) {
                                            loadTaskList();
                                        }
                                    });
                            UserManager.getInstance().saveThirdPartBind(SignActivity.this, info);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request error shows the generic bind-failure toast.
                        DialogUtils.showToastMessage(SignActivity.this, R.string.mkz_user_bind_failure, false);
                    }
                });
    }


    boolean isAdOutOfDate(Advert advert) {
        // Compares in seconds, with both bounds inclusive. Example: start 100, end 200; now 200 is
        // valid, now 201 is out of date.
        long timeMillis = Calendar.getInstance().getTimeInMillis() / 1000L;
        long startTime = Long.parseLong(advert.getStart_time());
        long endTime = Long.parseLong(advert.getEnd_time());
        if (timeMillis < startTime || endTime < timeMillis) {
            return true;
        }
        return false;
    }

    boolean isSpecialTask(MkzTaskBean task) {
        // Tasks with ids -1, -2 or -3 are never listed on this screen.
        return -1 == task.getTask_id() || -2 == task.getTask_id() || -3 == task.getTask_id();
    }

    void addSortedTasks(List<MkzTaskBean> resultTasks, List<MkzTaskBean> tasks) {
        Collections.sort(tasks, new Comparator<MkzTaskBean>() {
            @Override public int compare(MkzTaskBean o1, MkzTaskBean o2) {
                // Ascending status; Collections.sort is stable, so tasks with equal status keep
                // their order. Example: statuses 2, 0, 1 become 0, 1, 2.
                return o1.getStatus() - o2.getStatus();
            }
        });
        for (MkzTaskBean task : tasks) {
            if (!isSpecialTask(task))
                resultTasks.add(task);
        }
    }
    /***
     * 随机数值
     */
    public static int randomIndex(int size) {
        // Returns 0 for zero or negative sizes; otherwise a uniform index from 0 to size - 1.
        if (size > 0) {
            return new Random().nextInt(size);
        } else {
            return 0;
        }
    }

}
