/*
 * Task center screen: users who are not logged in are sent to login, and everyone else gets three
 * task fragments (daily, new-user, top) in a ViewPager under a tab indicator. Each fragment
 * reports its scroll total through onScrolled. The value is stored per tab, so switching tabs
 * restores that tab's title bar alpha. onResume reloads every task list through the welfare task
 * manager at most once per five seconds, and a successful load refreshes all three fragments. A
 * share from the new-user tab starts OAuth for WeChat, QQ or Weibo. The profile is then fetched on
 * a background task, turned into a bind payload and posted to the server. On success the local
 * bind info is updated and the tasks are reloaded.
 */
package com.solmetec.mkz.business.user.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.ChapterAdListener;
import com.umeng.app.pro.HttpClientUtil;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.StyleFactory;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.UmengTaskTracker;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.WelfareTaskManager;
import rx.functions.Action1;
import com.umeng.app.pro.RxActivityTask;
import com.umeng.app.pro.ChapterAdLoader;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.WeChatBean;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：任务中心
 */
public class MyTaskCenterActivity extends BaseRxActivity implements ChapterAdListener, MkzTaskFragment.ScrollListener {
    /**
     * Page 0, and also the source of the completion and sign-in flags that onBackPressed returns
     * to the caller.
     */
    public MkzTaskFragment dailyFragment;
    public MkzTaskFragment newUserFragment;
    public MkzTaskFragment topFragment;
    private FrameLayout barLayout;
    public ViewPager viewPager;
    private TaskPagerAdapter pagerAdapter;
    MkzPageIndicatorLayout1 tabLayout;
    private UMShareAPI shareApi;
    ChapterAdLoader adPresenter;
    private ImageView shopButton;
    private ImageView backButton;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last total scroll distance reported by each tab's fragment. It is kept so that
     * updateTitleBarAlpha can restore the right bar color when that tab is selected again.
     */
    private int dailyScrollHeight ;
    private int newUserScrollHeight ;
    private int topScrollHeight ;
    /**
     * Progress dialog created in onPrepareAdView; within this class only onAdFailed dismisses it.
     */
    Dialog loadingDialog;
    /**
     * Time of the last onResume-triggered load. It starts at 0, so the first resume always passes
     * the five-second check.
     */
    private long lastRequestTime;

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");//模块ID
        recordLookBean.setPage("5");//页面ID
        return recordLookBean;
    }

    @Override
    public void onPrepareAdView() {
        // Shows a progress dialog while the task-record ad is prepared; a failed load is the path
        // that removes it here.
        loadingDialog = DialogUtils.showProgressDialog(this, "", false, null);
    }

    @Override
    public void onAdFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so the OAuth flow started in authorize can
        // deliver its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Returns the daily tab's all-completed and signed-today flags to the caller as the extras
        // isallfinish and issign.
        Intent intent = new Intent();
        intent.putExtra("isallfinish", dailyFragment.isAllCompleted());
        intent.putExtra("issign", dailyFragment.isSignedToday());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who is not logged in is sent to login and the activity finishes before any view,
        // fragment or loader field is assigned.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            setContentView(R.layout.mkz_activity_task_center);
            barLayout = (FrameLayout) findViewById(R.id.barLayout);
            // Ad loader for the task-record type; its callbacks come back to this activity through
            // the ChapterAdListener methods.
            adPresenter = new ChapterAdLoader(new RxActivityTask(this, ReadAdController.TYPE_TASK_RECORD), this, ReadAdController.TYPE_TASK_RECORD);
            shareApi = UMShareAPI.get(this);
            // The creation and list order fix the page indices 0, 1 and 2 that onPageSelected,
            // onScrolled and getCurrentTabName rely on. The tab titles below are added in the same
            // order.
            dailyFragment = MkzTaskFragment.newInstance(MkzTaskFragment.TYPE_DAILY);
            newUserFragment = MkzTaskFragment.newInstance(MkzTaskFragment.TYPE_NEW_USER);
            topFragment = MkzTaskFragment.newInstance(MkzTaskFragment.TYPE_READ);
            dailyFragment.setScrollListener(this);
            newUserFragment.setScrollListener(this);
            topFragment.setScrollListener(this);
            fragments.add(dailyFragment);
            fragments.add(newUserFragment);
            fragments.add(topFragment);
            tabLayout = (MkzPageIndicatorLayout1) findViewById(R.id.tab_layout);
            backButton = (ImageView) findViewById(R.id.back_tv);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            shopButton = (ImageView) findViewById(R.id.integral_shop_entrance_btn);
            shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported first. The shop then opens only for a logged-in user;
                    // otherwise the login screen starts.
                    UmengTaskTracker.getInstance().trackTaskClick(shopButton, "\u901b\u79ef\u5206\u5546\u57ce", "");

                    if (UserManager.getInstance().isLogin()) {
                        toIntegralShop();
                    } else {
                        toLogin();
                    }
                }
            });
            viewPager = (ViewPager) findViewById(R.id.mkz_task_pager);
            viewPager.setPageMargin(DisplayUtils.dpToPx(15.0F));
            pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.addTab(getString(R.string.mkz_daily_task));
            tabLayout.addTab(getString(R.string.mkz_new_user_task));
            tabLayout.addTab(getString(R.string.mkz_top_task));


            // The intent extra type picks the starting tab: novice gives 1, top gives 2, and
            // anything else, including a missing extra, gives 0.
            String type2 = getIntent().getStringExtra("type");
            int mPosition=0;
            if ("novice".equals(type2)) {
                mPosition=1;
            } else if ("top".equals(type2)) {
                mPosition=2;
            }

            tabLayout.setViewPager(viewPager,mPosition);
            tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the new-user tab reloads its list on selection. Every tab then recolors
                    // the bar from its own stored scroll height, so a tab scrolled to 0 shows a
                    // fully transparent bar.
                    if (position == 1) {
                        newUserFragment.refreshTasks();
                    }
                    switch (position) {
                        case 0:
                            updateTitleBarAlpha(dailyScrollHeight);
                            UmengTaskTracker.getInstance().trackTaskClick(tabLayout.getTabView(0), "\u65e5\u5e38", "");
                            break;
                        case 1:
                            UmengTaskTracker.getInstance().trackTaskClick(tabLayout.getTabView(1), "\u65b0\u624b", "");
                            updateTitleBarAlpha(newUserScrollHeight);
                            break;
                        case 2:
                            UmengTaskTracker.getInstance().trackTaskClick(tabLayout.getTabView(2), "\u6f2b\u753b\u8fbe\u4eba", "");
                            updateTitleBarAlpha(topScrollHeight);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Share requests from the new-user tab lead into the OAuth bind flow in authorize.
            newUserFragment.setShareListener(new MkzTaskFragment.ShareListener() {
                @Override
                public void onShare(SHARE_MEDIA media) {
                    authorize(media);
                }
            });
            // Ad preload runs once at creation, before any task action can request a video.
            preload();
            // The daily tab action needs network; without it, only a toast is shown. With network,
            // it builds a JSON body with uid, app id and app version and asks the loader for a
            // video ad.
            dailyFragment.setTaskActionListener(new MkzTaskFragment.TaskActionListener() {
                @Override
                public void onTaskAction() {
                    if (!NetworkUtils.isAvailable(MyTaskCenterActivity.this)) {
                        DialogUtils.showToastMessage(MyTaskCenterActivity.this, getResources().getString(R.string.no_available_network_prompt_toast), false);
                        return;
                    }

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("uid", UserManager.getInstance().getUid());
                        jo.put("app_id", "104");
                        jo.put("app_version",  com.solmetec.library.base.DeviceInfo.versionName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = jo.toString();
                    adPresenter.loadAdByType(1, jsonStr, 2, com.solmetec.library.ad.factory.adload.AdEventReporter.VIDEO_TYPE);
                }
            });

            // Visible only after a failed load (see loadTasks); a tap retries the full task load.
            findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadTasks();
                }
            });
            // The error back button is forced visible and pushed down by the status bar height so
            // it is not drawn under the status bar.
            FrameLayout btnError = (FrameLayout) findViewById(R.id.btn_error_back);
            btnError.setVisibility(View.VISIBLE);
            btnError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnError.getLayoutParams();
            params.topMargin = statusHeight;
            btnError.setLayoutParams(params);
            // On Lollipop and later, the bar is sized to the status bar height plus 44dp and
            // padded at the top by the status bar height, so it fills the area behind the
            // transparent status bar. For example, a 72px status bar at 3x density gives 72 + 132
            // = 204px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, statusHeight + DisplayUtils.dpToPx(this, 44.0F));
                barLayout.setLayoutParams(layoutParams);
                barLayout.setPadding(barLayout.getPaddingLeft(), statusHeight, barLayout.getPaddingRight(), barLayout.getPaddingBottom());
                StatusBarUtils.setTransparent(this);
            } else {
                StatusBarUtils.setColor(getResources().getColor(R.color.mkz_transparent), this);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this activity's OAuth requests.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when more than 5000 ms have passed since the last load started here. A
        // resume 3 s after a load is skipped and one 6 s after reloads. Loads from the reload
        // button or after a bind do not reset the timer.
        long curr = System.currentTimeMillis();
        if (curr - lastRequestTime > 5000) {
            LogUtils.debug("请求任务列表");
            loadTasks();
            lastRequestTime = curr;
        }
    }

    public void preload() {
        // VIP users skip the ad preload entirely.
        if (UserManager.getInstance().isVip()) {
            return;
        }
        // Preloads style-2 ads with no callback, so their result is not observed here.
        StyleFactory.createStyle(2).loadAds((ResultCallback) null);
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void toIntegralShop() {
        startActivity(WebViewActivity.createWebIntent("https://m.app.example/shop/integral/?showToolBar=1", getString(R.string.mkz_integral_shop_title)));
    }

    public void loadTasks() {
        // Success shows the content, hides the reload button and refreshes all three fragments. An
        // error hides the content and shows the reload button.
        WelfareTaskManager.getInstance().loadAllTasks(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                findViewById(R.id.reload_btn).setVisibility(View.GONE);
                dailyFragment.refreshTasks();
                topFragment.refreshTasks();
                newUserFragment.refreshTasks();
            }

            @Override
            public void onError(String errorMsg) {
                findViewById(R.id.content).setVisibility(View.GONE);
                findViewById(R.id.reload_btn).setVisibility(View.VISIBLE);
            }
        });
    }

    public void authorize(SHARE_MEDIA media) {
        // Platforms are compared by ordinal. WeChat and QQ require their apps to be installed,
        // checked by package name; any other platform goes straight to OAuth.
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            if (!AppLauncher.isAppInstalled(this, "com.tencent.mm")) {
                DialogUtils.showToastMessage(this, R.string.mkz_wx_not_installed, false);
                return;
            }
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            if (!AppLauncher.isAppInstalled(this, "com.tencent.mobileqq")) {
                DialogUtils.showToastMessage(this, R.string.mkz_qq_not_installed, false);
                return;
            }
        }
        // Only a completed authorization continues to fetchUserInfo; start, error and cancel are
        // ignored without feedback.
        shareApi.doOauthVerify(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                fetchUserInfo(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }


        });
    }
    @Override
    public void onScrolled(int i, int dy, int total, int distance, int colorGradient) {
        switch (i) {
            case 0:
                dailyScrollHeight = total;
                if (viewPager.getCurrentItem() == i)
                    updateTitleBarAlpha(dailyScrollHeight);
                break;
            case 1:
                newUserScrollHeight = total;
                if (viewPager.getCurrentItem() == i)
                    updateTitleBarAlpha(newUserScrollHeight);
                break;
            case 2:
                topScrollHeight = total;
                if (viewPager.getCurrentItem() == i)
                    updateTitleBarAlpha(topScrollHeight);
                break;
        }
    }
    private void updateTitleBarAlpha(int h) {
        int showWihteTitleMinHeight=DisplayUtils.dpToPx(this, 63.0F);
        Log.d("mkz_log", "任务中心tab切换，状态栏变化，当前是：TabName = " + getCurrentTabName() + " ,  滑动距离：totalScrollHeight = " + h +" ,  状态栏显示黄色最小高度 : showWihteTitleMinHeight= "+showWihteTitleMinHeight);
        // 滑动距离换算成 0~255 的透明度
        float gradientVar = (float) h / showWihteTitleMinHeight * 255;
        // Clamps the ratio at 255. With 63dp = 189px, h = 94 gives 94 / 189 × 255 ≈ 126.8, which
        // is cast to 126; h = 300 gives about 404.8 and clamps to 255.
        gradientVar=gradientVar>255?255:gradientVar;
        int gradient=(int)gradientVar;
        // The RGB part is a fixed orange; only the alpha follows the scroll distance.
        int color = Color.argb(gradient, 255, 98, 14);
        barLayout.setBackgroundColor(color);
    }
    private String getCurrentTabName() {
        // Used only for the log line in updateTitleBarAlpha; an index outside 0 to 2 yields an
        // empty name.
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                return getString(R.string.mkz_daily_task);
            case 1:
                return getString(R.string.mkz_new_user_task);
            case 2:
                return getString(R.string.mkz_top_task);
        }
        return "";
    }
    /**
     * Runs the profile request off the main thread. WeChat and QQ use their user-info endpoints
     * with the OAuth access token and openid, and any other platform uses the Weibo user endpoint
     * with access token and uid. onPostExecute turns the result into a bind payload and a
     * nickname, then calls bindThirdParty.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchUserInfo(final SHARE_MEDIA platform, final Map<String, String> data) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                if (platform.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                    return HttpClientUtil.requestHttps("https://api.weixin.qq.com/sns/userinfo?access_token=" + data.get("access_token") + "&openid=" + data.get("openid") + "&lang=zh_CN", "GET", null);
                } else if (platform.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyTaskCenterActivity.this);
                    String url = "https://graph.qq.com/user/get_user_info?access_token=" + data.get("access_token") + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + data.get("openid");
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
                    // Any QQ request exception leaves a null result. onPostExecute then shows
                    // the bind failure message and does not send the bind.
                    return null;
                }
                return HttpClientUtil.httpGet("https://api.weibo.com/2/users/show.json?access_token=" + data.get("access_token") + "&uid=" + data.get("uid"));
            }

            @Override
            protected void onPostExecute(Object result) {
                // Type codes are 202 for WeChat, 102 for QQ and 302 for the rest; bindThirdParty
                // maps them back to task ids.
                int type = 0;
                String param = null;
                String nickName = null;
                if (platform.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                    type = 202;
                    // If the result is not a String, param and nickName stay null and are passed
                    // on to the bind unchanged.
                    if (result instanceof String) {
                        WeChatBean wechatBean = new Gson().fromJson((String) result, WeChatBean.class);
                        if (wechatBean != null) {
                            wechatBean.setAccessToken(data.get("access_token"));
                            wechatBean.setScope(data.get("scope"));
                            // expires_in is normalized to a numeric string. Empty gives "0", and
                            // otherwise it is parsed as an int with 0 as the fallback; for
                            // example, "7200" stays "7200".
                            wechatBean.setExpiresIn(!TextUtils.isEmpty(data.get("expires_in")) ? String.valueOf(ParseUtils.parseIntOrDefault(data.get("expires_in"), 0)) : "0");
                            wechatBean.setRefreshToken(data.get("refresh_token"));
                            param = new Gson().toJson(wechatBean);
                            nickName = wechatBean.getNickname();
                        } else {
                            LogUtils.error("wechatBean == null,result = " + result);
                        }
                    }
                } else if (platform.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    type = 102;
                    if (result instanceof JSONObject) {
                        try {
                            JSONObject obj = (JSONObject) result;
                            // Every OAuth map entry is copied into the profile JSON, overwriting
                            // profile keys with the same name.
                            for (String key : data.keySet()) {
                                obj.put(key, data.get(key));
                            }
                            if (obj.has("nickname")) {
                                nickName = obj.getString("nickname");
                            }
                            param = obj.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A QQ result that is not a JSONObject, including the null from a failed
                        // request, ends here without a bind.
                        DialogUtils.showToastMessage(MyTaskCenterActivity.this, R.string.mkz_user_bind_failure, false);
                        return;
                    }
                } else {
                    type = 302;
                    if (result instanceof String) {
                        try {
                            // For Weibo, the payload starts from the OAuth map and adds openid
                            // from uid. Every profile key is then laid over it, so profile values
                            // win on conflicts. A parse error toasts failure and stops; a
                            // non-String result continues with a null param.
                            JSONObject object = new JSONObject(data);
                            object.put("openid", data.get("uid"));
                            JSONObject tmpObj = new JSONObject((String) result);
                            Iterator<String> iterator = tmpObj.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                object.put(key, tmpObj.get(key));
                            }
                            if (object.has("name")) {
                                nickName = object.getString("name");
                            }
                            param = object.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToastMessage(MyTaskCenterActivity.this, R.string.mkz_user_bind_failure, false);
                            return;
                        }
                    }
                }
                bindThirdParty(platform, type, param, nickName);
            }
        }.execute();
    }

    @Override
    public void onNextAdvert(int position, int key, ChapterPage modifyOverlayPath) {

    }

    public void bindThirdParty(final SHARE_MEDIA platform, final int type, final String data, final String nickname) {
        // Posts the bind with uid, sign, type code and payload. It is tied to the activity
        // lifecycle, with the request on the io scheduler and the result handled on the main
        // thread.
        ComicApiClient.getInstance(this).bindOauth(UserManager.getInstance().getUid(),
                UserManager.getInstance().getSign(),
                type, data).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                // The server message is toasted for every response; local updates run only when
                // the result reports success.
                DialogUtils.showToastMessage(MyTaskCenterActivity.this, baseResult.getMessage(), false);
                if (baseResult.isSuccess()) {
                    UserDailyTasks.TaskType taskType = null;
                    String taskId = "";
                    // Maps the type code to a task type and task id: 302 is Weibo with 108, 202 is
                    // WeChat with 107, and 102 is QQ with 105.
                    if (type == 302) {
                        taskType = UserDailyTasks.TaskType.WB;
                        taskId = "108";
                    } else if (type == 202) {
                        taskType = UserDailyTasks.TaskType.WX;
                        taskId = "107";
                    } else if (type == 102) {
                        taskType = UserDailyTasks.TaskType.QQ;
                        taskId = "105";
                    }
                    AdTaskBean adTaskBean = UserDailyTasks.getUserDailyTask(MyTaskCenterActivity.this, taskId);
                    // The new-user task status is checked when no cached task exists for that id
                    // or its status is 0.
                    if (null == adTaskBean || adTaskBean.getStatus() == 0) {
                        UserDailyTasks.checkNewUserTaskStatus(MyTaskCenterActivity.this, taskType);
                    }
                    UserThridPartBindInfo userThridPartBindInfo = UserManager.getInstance().getThirdPartBindInfo();
                    // Marks the bound platform with status "1" and its nickname. Any platform
                    // other than WeChat or QQ is recorded as Weibo.
                    if (platform.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                        userThridPartBindInfo.setWechatNickname(nickname);
                        userThridPartBindInfo.setWechatBindStatus("1");
                    } else if (platform.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                        userThridPartBindInfo.setQqNickname(nickname);
                        userThridPartBindInfo.setQqBindStatus("1");
                    } else {
                        userThridPartBindInfo.setWeiboNickname(nickname);
                        userThridPartBindInfo.setWeiboBindStatus("1");
                    }
                    // Reloads tasks after 500 ms on a timer bound to the activity lifecycle. The
                    // bind info save below runs at once, before this reload.
                    rx.Observable.timer(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            loadTasks();
                        }
                    });
                    UserManager.getInstance().saveThirdPartBind(MyTaskCenterActivity.this, userThridPartBindInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error in the bind request only shows the failure toast; no bind info is
                // changed.
                DialogUtils.showToastMessage(MyTaskCenterActivity.this, R.string.mkz_user_bind_failure, false);
            }
        });
    }

    /**
     * Serves the fragment list built in onCreate. POSITION_NONE makes every data change rebuild
     * the pages, and the empty destroyItem skips the base removal, so pages stay attached after
     * being scrolled away.
     */
    class TaskPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public TaskPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
