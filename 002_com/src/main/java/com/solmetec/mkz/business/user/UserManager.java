/*
 * Keeps the signed-in account's profile, funds, ticket counts, rights, third-party bindings and
 * relation info in one process-wide instance, and mirrors them into the private "account"
 * SharedPreferences so restoreFromPrefs can rebuild memory after a restart. Refresh methods call
 * ComicApiClient on the io or computation scheduler and deliver on the main thread. They then pass
 * the results to the save and set methods, which update the in-memory objects and write
 * preferences with apply(). State changes are announced as integer codes on eventSubject, and some
 * are also posted as EventBusMsgBean messages. logout wipes the preferences and replaces the
 * in-memory objects, while signOffCleanup also clears reading records and shelves. A separate
 * visitor uid and sign, with their own VIP fields, are kept alongside the signed-in account.
 */
package com.solmetec.mkz.business.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.ReadHistoryStore;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.functions.Func5;
import com.umeng.app.pro.CommentLikeCache;
import rx.functions.FuncN;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.WelfareTaskManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.base.bean.RightBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ThemeBean;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.main.bookshelf.BookshelfFragment;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.push.PushManager2;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.utils.SkinManager;
import com.solmetec.mkz.novel.bookshelf.NovelBookShelfFragment;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public final class UserManager extends com.solmetec.library.utils.UserManager {

    // emits numeric codes for user state changes
    private final PublishSubject<Integer> eventSubject;

    public boolean ratingSubmitted;

    public boolean ready;

    /**
     * Holds the rights from the last saveRights or restoreFromPrefs, and computeVipDiscount scans
     * it for rights id "106". saveRights clears and refills this list in place, while
     * restoreFromPrefs replaces it with a new list parsed by Gson.
     */
    private List<RightBean> rightList;

    /**
     * saveThirdPartBind fills this object in place through copyTo, and logout replaces it with a
     * fresh object, so a reference taken from getThirdPartBindInfo before logout keeps the old
     * account's data.
     */
    private UserThridPartBindInfo thirdPartBindInfo;

    /**
     * saveRelationInfo fills this object in place, and logout swaps it for a new empty one.
     */
    private UserRelationInfo relationInfo;

    /**
     * Lives only in memory, and logout sets it back to null.
     */
    private ReadTicketListResult readTicketList;

    /**
     * logout unsubscribes it when it is set and still active.
     */
    private Subscription subscription;

    // The month tickets as last stored; the 元宝 balance is lastSyncTime, which the gift sheets read as balance.
    private long cachedTicket;

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and the
     * JVM's class-initialisation lock makes that happen once even when several threads call
     * getInstance together.
     */
    private static class SingletonHolder {
        static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Seeds the user, fund, binding and relation objects and the rights list with empty values, so
     * the getters, the copyTo targets and the setters in restoreFromPrefs never meet null before
     * real data arrives.
     */
    private UserManager() {
        this.eventSubject = PublishSubject.create();
        this.ratingSubmitted = false;
        this.ready = false;
        rightList = new ArrayList<>();
        currentUser = new UserInfo();
        fundInfo = new UserFundInfo();
        thirdPartBindInfo = new UserThridPartBindInfo();
        relationInfo = new UserRelationInfo();
    }

    /**
     * Reads back the rights catalogue that saveVipRights stored as JSON under
     * "key_all_user_privilage". It returns a new empty list when context is null, when the key is
     * missing or empty, or when the JSON is malformed, because the parse error is caught and the
     * empty default is kept.
     */
    public List<VipRightBean> loadVipRights(Context context) {
        List<VipRightBean> rightsList = new ArrayList<>();
        if (context != null) {
            Gson gson = new Gson();
            SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
            String rightsListJson = preferences.getString("key_all_user_privilage", "");
            try {
                if (StringUtils2.isNotEmpty(rightsListJson)) {
                    rightsList = gson.fromJson(rightsListJson, new TypeToken<List<VipRightBean>>() {
                    }.getType());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return rightsList;
    }

    /**
     * Finds rights id "106" and turns its percentage value into a fraction rounded up to one
     * decimal. For example, value "85" gives 85 * 0.01f, about 0.85, which ROUND_UP makes 0.9, and
     * "72" becomes 0.8. Without that right it returns the current vipDiscount unchanged. A
     * non-numeric value makes Float.parseFloat throw NumberFormatException to the caller.
     */
    public float computeVipDiscount() {
        if (ListUtils.isNotEmpty(rightList)) {
            for (int i = 0; i < rightList.size(); i++) {
                RightBean bean = rightList.get(i);
                if ("106".equals(bean.getRights_id())) {
                    return new BigDecimal(Float.parseFloat(bean.getValue()) * 0.01f).setScale(1, BigDecimal.ROUND_UP).floatValue();
                }
            }
        }
        return vipDiscount;
    }


    /**
     * Rebuilds in-memory state from the "account" preferences, using the keys the save methods
     * write, so it has to run before anything reads the getters after process start. Missing keys
     * fall back to null, "", "0" or 0, which leaves a user who never logged in with an empty uid.
     */
    public void restoreFromPrefs(final Context context) {
        // Once installed, a change notification triggers refreshFundInfo. The anonymous listener
        // keeps a reference to the passed context for as long as it stays installed.
        changeListener = new OnChangedListener() {

            @Override
            public void onChanged() {
                refreshFundInfo(context);
            }
        };
        final SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        guestName = UserManager.getLoginTypeName();
        UserManager.userId = preferences.getString("uid", "");
        UserManager.openId = preferences.getString("sign", null);
        String mobile = preferences.getString("mobile", null);
        UserManager.currentUser.setMobile(mobile);
        String username = preferences.getString("username", null);
        UserManager.currentUser.setUsername(username);
        String nickname = preferences.getString("nickname", null);
        UserManager.currentUser.setNickname(nickname);
        String canModifyUserName = preferences.getString("username_x", null);
        UserManager.currentUser.setCanModifyName(canModifyUserName);
        // sessionToken is loaded from the "avatar" key and also becomes the user's avatar, which
        // matches saveAccountInfo setting sessionToken from info.getAvatar().
        UserManager.sessionToken = preferences.getString("avatar", null);
        UserManager.currentUser.setAvatar(sessionToken);
        // channelId is loaded from "avatar_pendant" and copied into the user's pendant.
        UserManager.channelId = preferences.getString("avatar_pendant", null);
        UserManager.currentUser.setAvatar_pendant(channelId);
        String sex = preferences.getString("sex", null);
        UserManager.currentUser.setSex(sex);
        String qq = preferences.getString("qq", null);
        String citycode = preferences.getString("citycode", null);
        UserManager.currentUser.setCitycode(citycode);
        String cityName = preferences.getString("city_name", null);
        UserManager.currentUser.setCityName(cityName);
        String birthday = preferences.getString("birthday", null);
        UserManager.currentUser.setBirthday(birthday);
        long registTime = preferences.getLong("register_time", 0);
        String desc = preferences.getString("description", null);
        String signdType = preferences.getString("signd_type", null);
        currentUser.setSignd_type(signdType);
        String isFirstVip = preferences.getString("is_first_vip", "");
        currentUser.setIs_first_vip(isFirstVip);
        String isFirstSignPay = preferences.getString("is_first_sign_pay", "");
        currentUser.setIs_first_sign_pay(isFirstSignPay);
        // is_young defaults to "0", the same value logout puts on its fresh UserInfo.
        currentUser.setIs_young(preferences.getString("is_young", "0"));
        thirdPartBindInfo.setEmail(preferences.getString("email", null));
        // The binding flags default to "0". saveThirdPartBind writes them as "1" or "0" from its
        // boolean getters.
        thirdPartBindInfo.setQqBindStatus(preferences.getString("qq_bind", "0"));
        thirdPartBindInfo.setWechatBindStatus(preferences.getString("wechat_bind", "0"));
        thirdPartBindInfo.setWeiboBindStatus(preferences.getString("weibo_bind", "0"));
        currentUser.setPasswordX(preferences.getString("password_x", "0"));
        thirdPartBindInfo.setQqNickname(preferences.getString("qq_name", null));
        thirdPartBindInfo.setWechatNickname(preferences.getString("wechat_name", null));
        thirdPartBindInfo.setWeiboNickname(preferences.getString("weibo_name", null));
        // Ticket counts use getInt/putInt and balances use getLong/putLong. Reading a key with a
        // type other than the one it was written with makes SharedPreferences throw
        // ClassCastException, so the setters and this method must keep the same types.
        fundInfo.setGold(preferences.getLong("gold", 0l));
        fundInfo.setReadTicketCount(preferences.getInt("readTicket", 0));
        // This key's spelling matches setDiscountTicketCount, and changing one without the other
        // loses the stored count on restart.
        fundInfo.setDiscountTicketCount(preferences.getInt("discounTicket", 0));
        fundInfo.setLimitTicketCount(preferences.getInt("limitTicket", 0));
        fundInfo.setPurifyTicketCount(preferences.getInt("purifyTicket", 0));
        fundInfo.setAdvanceTicketCount(preferences.getInt("advanceTicket", 0));
        long ticket = preferences.getLong("ticket", 0l);
        fundInfo.setTicket(ticket);
        long integral = preferences.getLong("integral", 0l);
        fundInfo.setIntegral(integral);
        long integral_expire = preferences.getLong("integral_expire", 0l);
        fundInfo.setIntegral_expire(integral_expire);
        fundInfo.setVipType(preferences.getString("vip_type", "0"));
        String isVip = preferences.getString("is_vip", "0");
        fundInfo.setIsVip(isVip);
        // isInitialized mirrors the restored VIP flag, and saveFundInfo and logout keep it in step
        // afterwards.
        isInitialized = fundInfo.isVip();
        long vipEndTime = preferences.getLong("vip_end_time", 0l);
        long vipBaronTime = preferences.getLong("vip_baron_time", 0l);
        long vipViscountTime = preferences.getLong("vip_viscount_time", 0l);
        fundInfo.setVipEndTime(vipEndTime);
        fundInfo.setVipBaronTime(vipBaronTime);
        fundInfo.setVipViscountTime(vipViscountTime);
        long read_card_end_time = preferences.getLong("read_card_end_time", 0l);
        fundInfo.setRead_card_end_time(read_card_end_time);
        long diamond = preferences.getLong("diamond", 0l);
        fundInfo.setDiamond(diamond);
        long honour_time_knight = preferences.getLong("honour_time_knight", 0l);
        fundInfo.setHonour_time_knight(honour_time_knight);
        long honour_time_duke = preferences.getLong("honour_time_duke", 0l);
        fundInfo.setHonour_time_duke(honour_time_duke);
        long honour_time_king = preferences.getLong("honour_time_king", 0l);
        fundInfo.setHonour_time_king(honour_time_king);
        long lucky = preferences.getLong("lucky", 0l);
        fundInfo.setLucky(lucky);

        // Rebuilds the purify-use record from the five keys savePurifyUse writes, with the same
        // defaults: id "0", empty strings and a zero time.
        PurifyUseBean purifyUseBean = new PurifyUseBean();
        purifyUseBean.setPurify_id(preferences.getString("purify_id", "0"));
        purifyUseBean.setTitle(preferences.getString("purify_title", ""));
        purifyUseBean.setUse_time(preferences.getLong("purify_use_time", 0));
        purifyUseBean.setPurify_type(preferences.getString("purify_type", ""));
        purifyUseBean.setInfo(preferences.getString("purify_info", ""));
        fundInfo.setPurifyUseBean(purifyUseBean);

        // These are the same three assignments that end saveFundInfo, so cachedTicket,
        // lastSyncTime and balance start equal to the restored ticket and gold.
        cachedTicket = fundInfo.getTicket();
        lastSyncTime = fundInfo.getGold();
        balance = lastSyncTime;
        // The visitor uid and sign are read through SpDataUtils, where saveVisitorAccount writes
        // them. The visitor VIP fields below come from the "account" preferences, which logout
        // clears.
        UserManager.nickname = SpDataUtils.get("visitorUid", "");
        UserManager.mobile = SpDataUtils.get("visitorSign", "");
        vipLevel = preferences.getString("visitorIsVip", "");
        lastLoginTime = preferences.getLong("visitorVipEndTime", 0);
        vipType = preferences.getString("visitorVipType", "0");
        ptVipExpireTime = preferences.getLong("visitorVipPtGoldEndTime", 0);
        blackGoldVipExpireTime = preferences.getLong("visitorVipBlackGoldEndTime", 0);
        Gson gson = new Gson();
        // Rights are restored only when the "interests" JSON exists, and then computeVipDiscount
        // derives the discount from them. Otherwise vipDiscount keeps its current value.
        String colletNovelJson = preferences.getString("interests", "");
        if (StringUtils2.isNotEmpty(colletNovelJson)) {
            rightList = gson.fromJson(colletNovelJson, new TypeToken<List<RightBean>>() {
            }.getType());
            vipDiscount = computeVipDiscount();
        }
    }


    /**
     * Returns the app to a signed-out state. The related managers are reset first, then the
     * preferences are cleared and the in-memory objects replaced. Only after that are listeners
     * told, through code 2 and EventBus codes 42 and 79, so anything they read already sees empty
     * state. Push alias and tags, WebView session cookies and the purify-ad state are cleared
     * after that.
     */
    public void logout(Context context) {
        favoriteComics.clear();
        ratingSubmitted = false;
        WelfareTaskManager.getInstance().setTask208Status((String) null);
        WelfareTaskManager.getInstance().onTaskIndexChanged(0);
        WelfareTaskManager.getInstance().onTaskCountChanged(0);
        NovelDataManager.getInstance().clearChapters();
        NovelDataManager.getInstance().clearUserData();
        NovelDataManager.getInstance().setAdTaskStatus("");
        NovelDataManager.getInstance().setReadCount(0);
        NovelDataManager.getInstance().setTotalCount(0);
        setReadTicketList(null);

        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        // clear() drops every key in "account", including the visitor VIP keys written by
        // refreshVisitorVip, while the matching in-memory visitor fields stay set.
        preferences.edit().clear().apply();

        CommentLikeCache.getInstance().clearCache();
        discountFetched = false;
        // Resetting discountFetched lets refreshVipDiscount mark the discount as fetched again for
        // the next account.
        vipDiscount = 0;
        userId = "";
        openId = "";
        sessionToken = "";
        // Fresh objects are created instead of clearing in place, so objects handed out earlier by
        // getUserInfo, getThirdPartBindInfo or getRelationInfo keep the old account's data.
        currentUser = new UserInfo();
        currentUser.setIs_young("0");
        fundInfo = new UserFundInfo();
        isInitialized = false;
        thirdPartBindInfo = new UserThridPartBindInfo();
        relationInfo = new UserRelationInfo();
        eventSubject.onNext(2);
        EventBus.getDefault().post(new EventBusMsgBean(42));
        EventBus.getDefault().post(new EventBusMsgBean(79));
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        PushManager2.onLogout();
        PushTagManager.getInstance(context).clearAliasAndTags();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Before API 21, session cookies are removed through the older CookieSyncManager path.
        // From API 21 on, removeSessionCookies and flush are used, and flush writes the change to
        // storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }
        RecordUserBehavior.getInstance().reportUserInfo();
        // 清除净化广告数据
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(2);
        msgBean.setMsg("退出登录，取消净化广告");
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Reads the field directly instead of going through getFundInfo, which would build a copy on
     * every call.
     */
    public boolean isVip() {
        return fundInfo != null && fundInfo.isVip();
    }

    /**
     * Typed as Observable, so callers see only the subscribe side of the subject.
     */
    public Observable<Integer> getEventSubject() {
        return eventSubject;
    }

    /**
     * Nothing else in this class emits code 8, so it is sent only when a caller invokes this
     * method.
     */
    public void notifyUserInfoChanged() {
        eventSubject.onNext(8);
    }

    /**
     * Code 11 goes out before RecommendTabFragment is told that the login state is true.
     */
    public void notifyRecommendRefresh() {
        eventSubject.onNext(11);
        RecommendTabFragment.publishLoginState(true);
    }

    /**
     * Emits the same code 3 that the refresh methods send after storing data.
     */
    public void notifyDataUpdated() {
        eventSubject.onNext(3);
    }

    /**
     * Fetches the profile for the stored uid and sign. On success it saves the profile, emits 3
     * and then checks whether the user's theme needs downloading. A request error emits -3 and
     * leaves the stored profile as it was.
     */
    public void refreshUserInfo(final Context context) {
        ComicApiClient.getInstance(context).getUserInfo(
                UserManager.userId,
                UserManager.openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        eventSubject.onNext(-3);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        saveUserInfo(context, userInfo);
                        eventSubject.onNext(3);
                        loadTheme(context);
                    }
                });
    }

    /**
     * Downloads the user's theme only when the user's theme id and themeName are both non-empty
     * and differ. For example, themeName "0" with theme id "12" triggers the fetch, but an empty
     * themeName skips it. The skin comes from the list the server returns for "104", matched by
     * theme id, and the loop stops at the first match.
     */
    private void loadTheme(final Context context) {
        if (currentUser != null) {
            if ((StringUtils2.isNotEmpty(currentUser.getTheme_id())) && StringUtils2.isNotEmpty(themeName) && !themeName.equals(currentUser.getTheme_id())) {
                ComicApiClient.getInstance(context)
                        .getThemes("104")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<ThemeBean>>() {
                            @Override
                            protected void onSuccess(List<ThemeBean> result) {
                                if (ListUtils.isNotEmpty(result)) {
                                    for (ThemeBean bean : result) {
                                        // Each returned bean needs a non-null theme id, because
                                        // equals is called on it.
                                        if (bean.getTheme_id().equals(currentUser.getTheme_id())) {
                                            SkinManager.downloadSkin(context, bean.getTheme_id(), bean.getLink(), null);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }


    /**
     * Saves the latest funds and, only on success, chains refreshVipRights, so a successful fund
     * refresh ends with a rights refresh and its code 3. An error emits -3 and skips the rights
     * call.
     */
    public void refreshFundInfo(final Context context) {
        ComicApiClient.getInstance(context).getFundsInfo(
                UserManager.userId,
                UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseUserFundInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        eventSubject.onNext(-3);
                    }

                    @Override
                    public void onNext(BaseUserFundInfo info) {
                        saveFundInfo(context, info);
                        refreshVipRights(context);
                    }
                });
    }

    /**
     * Replaces the stored rights and discount only when the server returns a non-empty list, but
     * emits 3 either way. Request errors are swallowed, so listeners get no code for them.
     */
    public void refreshVipRights(final Context context) {
        ComicApiClient.getInstance(context).getUserRights(
                UserManager.userId,
                UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RightBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<RightBean> rightBeanList) {
                        if (ListUtils.isNotEmpty(rightBeanList)) {
                            saveRights(context, rightBeanList);
                            vipDiscount = computeVipDiscount();
                        }
                        eventSubject.onNext(3);
                    }
                });
    }

    /**
     * Makes the same request as refreshVipRights, but returns at once when nobody is logged in,
     * sets discountFetched after a non-empty list and emits nothing on eventSubject. The
     * computeVipDiscount call after saveRights yields the value saveRights has already set.
     */
    public void refreshVipDiscount(final Context context) {
        if (!UserManager.isLogin()) {
            return;
        }
        ComicApiClient.getInstance(context).getUserRights(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RightBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<RightBean> rightBeanList) {
                        if (ListUtils.isNotEmpty(rightBeanList)) {
                            saveRights(context, rightBeanList);
                            vipDiscount = computeVipDiscount();
                            discountFetched = true;
                            LogUtils.debug("UserManager", "getUserVipDiscount  VIP_DISCOUNT=" + vipDiscount);
                        }
                    }
                });
    }

    /**
     * vipDiscount holds a fraction such as 0.9, so multiplying by 10 gives about 9 for the display
     * text.
     */
    public String getDiscountText() {
        return DecimalUtils.formatFloat(UserManager.vipDiscount * 10);
    }


    /**
     * The client is built from the application instance, while the count goes into the preferences
     * of the passed context. Errors are swallowed and no code is emitted for them.
     */
    public void refreshAdvanceTicket(final Context context) {
        ComicApiClient.getInstance(BaseApplication.getInstance()).getCharmCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CountResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CountResult info) {
                setAdvanceTicketCount(context, info.getCount());
                eventSubject.onNext(3);
            }
        });
    }

    /**
     * Only onSuccess is overridden, so failures are left to ApiSubscriber and no code is emitted
     * here for them.
     */
    public void refreshPurifyTicket(final Context context) {
        ComicApiClient.getInstance(context).getCreateCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CountResult>() {
                    @Override
                    protected void onSuccess(CountResult result) {
                        setPurifyTicketCount(context, result.getCount());
                        eventSubject.onNext(3);
                    }
                });
    }

    /**
     * Stores the purify-use record and emits 10, a code separate from the 3 that the count
     * refreshes use.
     */
    public void refreshPurifyUse(final Context context) {
        ComicApiClient.getInstance(context).getPurifyUseInfo(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PurifyUseBean>() {
                    @Override
                    protected void onSuccess(PurifyUseBean result) {
                        savePurifyUse(context, result);
                        eventSubject.onNext(10);
                    }
                });
    }

    /**
     * getReadCardCount feeds the discount ticket count, not the read ticket count, and
     * refreshTicketCounts and refreshAll use the same pairing.
     */
    public void refreshDiscountTicket(final Context context) {
        ComicApiClient.getInstance(context).getReadCardCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReadTicketCountResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReadTicketCountResult info) {
                setDiscountTicketCount(context, info.getCount());
                eventSubject.onNext(3);
            }
        });
    }

    /**
     * getPurifyCardCount feeds the limit ticket count, here as well as in refreshTicketCounts and
     * refreshAll.
     */
    public void refreshLimitTicket(final Context context) {
        ComicApiClient.getInstance(context).getPurifyCardCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReadTicketCountResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReadTicketCountResult info) {
                setLimitTicketCount(context, info.getCount());
                eventSubject.onNext(3);
            }
        });
    }

    /**
     * getCouponCount feeds the read ticket count, the pairing refreshTicketCounts and refreshAll
     * also use.
     */
    public void refreshReadTicket(final Context context) {
        ComicApiClient.getInstance(context).getCouponCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReadTicketCountResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReadTicketCountResult info) {
                setReadTicketCount(context, info.getCount());
                eventSubject.onNext(3);
            }
        });
    }

    /**
     * Fetches all five counts in parallel and zips them, so nothing is saved until every request
     * has succeeded. If any one fails, the zip errors, the empty onError swallows it and none of
     * the five counts changes.
     */
    public void refreshTicketCounts(final Context context) {
        Observable<ReadTicketCountResult> readTicket = ComicApiClient.getInstance(context).getCouponCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<ReadTicketCountResult> discountTicket = ComicApiClient.getInstance(context).getReadCardCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<ReadTicketCountResult> limitTicket = ComicApiClient.getInstance(context).getPurifyCardCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<CountResult> purifyTicket = ComicApiClient.getInstance(context).getCreateCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<CountResult> advanceTicket = ComicApiClient.getInstance(context).getCharmCount(UserManager.userId, UserManager.openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The zip function runs once with one result from each source and saves all five before
        // returning their sum. For example, counts 2, 1, 0, 3 and 4 give 10, but onNext ignores
        // the sum and only emits 9.
        Observable.zip(readTicket, discountTicket, limitTicket, purifyTicket, advanceTicket, new Func5<ReadTicketCountResult, ReadTicketCountResult, ReadTicketCountResult, CountResult, CountResult, Integer>() {
            @Override
            public Integer call(ReadTicketCountResult readTicketCountResult, ReadTicketCountResult discountTicketCountResult, ReadTicketCountResult limitTicketCountResult, CountResult purifyTicketCountResult, CountResult advanceTicketCountResult) {
                setReadTicketCount(context, readTicketCountResult.getCount());
                setDiscountTicketCount(context, discountTicketCountResult.getCount());
                setLimitTicketCount(context, limitTicketCountResult.getCount());
                setPurifyTicketCount(context, purifyTicketCountResult.getCount());
                setAdvanceTicketCount(context, advanceTicketCountResult.getCount());
                return readTicketCountResult.getCount() + discountTicketCountResult.getCount() +
                        limitTicketCountResult.getCount() + purifyTicketCountResult.getCount() +
                        advanceTicketCountResult.getCount();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer count) {
                eventSubject.onNext(9);
            }
        });
    }

    /**
     * Kept only in memory and cleared by logout; no request in this class fills it.
     */
    public ReadTicketListResult getReadTicketList() {
        return readTicketList;
    }

    public void setReadTicketList(ReadTicketListResult readTicketList) {
        this.readTicketList = readTicketList;
    }

    /**
     * Subtracts delta from the cached read ticket count and persists the result through the
     * application context, so 3 tickets with delta 1 leaves 2. No server call is made, and code 7
     * follows the write.
     */
    public void consumeReadTicket(int delta) {
        setReadTicketCount(BaseApplication.getInstance(), fundInfo.getReadTicketCount() - delta);
        eventSubject.onNext(7);
    }

    /**
     * Full refresh: it returns at once when userId is empty, otherwise it starts eleven requests
     * and zips them, so the combining function runs once with all results in the array order
     * below. If any single request errors, nothing is saved and -3 is emitted. Otherwise code 3 is
     * emitted after the function returns, even when that function logged out.
     */
    public void refreshAll(final Context context) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        Observable<List<RightBean>> vipDiscountOb = ComicApiClient.getInstance(context).getUserRights(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<UserInfo> userInfoOb = ComicApiClient.getInstance(context).getUserInfo(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        final Observable<BaseUserFundInfo> fundInfoOb = ComicApiClient.getInstance(context).getFundsInfo(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<UserThridPartBindInfo> thridPartOb = ComicApiClient.getInstance(context).getOauthInfo(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<UserRelationInfo> relationOb = ComicApiClient.getInstance(context).getUserRelation(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<ReadTicketCountResult> readTicketOb = ComicApiClient.getInstance(context).getCouponCount(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<ReadTicketCountResult> discountTicketOb = ComicApiClient.getInstance(context).getReadCardCount(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<ReadTicketCountResult> readcardTotalOb = ComicApiClient.getInstance(context).getPurifyCardCount(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<CountResult> advanceTicketOb = ComicApiClient.getInstance(context).getCharmCount(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<CountResult> purifyTicketOb = ComicApiClient.getInstance(context).getCreateCount(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<PurifyUseBean> purifyUseOb = ComicApiClient.getInstance(context).getPurifyUseInfo(userId, openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The position in this array is the index read from args below: 0 user info, 1 rights, 2
        // funds, 3 bindings, 4 relation, 5 to 9 the counts, and 10 purify use. Reordering the
        // array without changing those indices would send results to the wrong setters.
        @SuppressWarnings("unchecked")
        Observable<Object> allOb = Observable.zip(new Observable[]{userInfoOb, vipDiscountOb, fundInfoOb, thridPartOb, relationOb,
                readTicketOb, discountTicketOb, readcardTotalOb, advanceTicketOb, purifyTicketOb, purifyUseOb}, new FuncN<Object>() {

                    @Override
                    public Object call(Object... args) {
                        // A response whose isSuccess is false is treated as a lost session: logout
                        // runs and the remaining results are dropped.
                        if (args[0] instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) args[0];
                            if (userInfo.isSuccess()) {
                                saveUserInfo(context, userInfo);
                                loadTheme(context);
                            } else {
                                logout(context);
                                return null;
                            }
                        }

                        // Rights are saved even when the list is empty, which clears the cached
                        // rights, because unlike refreshVipRights there is no emptiness check
                        // here.
                        if (args[1] instanceof List) {
                            List<RightBean> rightBeanList = (List<RightBean>) args[1];
                            saveRights(context, rightBeanList);
                        }

                        // Counts, purify use, bindings and relation are applied only after a
                        // successful funds response. A failed funds response logs out and then
                        // falls through to the final return instead of returning early.
                        if (args[2] instanceof BaseUserFundInfo) {
                            BaseUserFundInfo userFundInfo = (BaseUserFundInfo) args[2];
                            if (userFundInfo.isSuccess()) {
                                saveFundInfo(context, userFundInfo);
                                if (args[5] instanceof ReadTicketCountResult) {
                                    ReadTicketCountResult ticket = (ReadTicketCountResult) args[5];
                                    setReadTicketCount(context, ticket.getCount());
                                }
                                if (args[6] instanceof ReadTicketCountResult) {
                                    ReadTicketCountResult ticket = (ReadTicketCountResult) args[6];
                                    setDiscountTicketCount(context, ticket.getCount());
                                }
                                if (args[7] instanceof ReadTicketCountResult) {
                                    ReadTicketCountResult ticket = (ReadTicketCountResult) args[7];
                                    setLimitTicketCount(context, ticket.getCount());
                                }

                                if (args[8] instanceof CountResult) {
                                    CountResult count = (CountResult) args[8];
                                    setAdvanceTicketCount(context, count.getCount());
                                }
                                if (args[9] instanceof CountResult) {
                                    CountResult count = (CountResult) args[9];
                                    setPurifyTicketCount(context, count.getCount());
                                }

                                // After saving the record, it posts EventBus code 1 with the bean
                                // when the record is available, or code 2 otherwise, so ad-purify
                                // listeners switch on or off.
                                if (args[10] instanceof PurifyUseBean) {
                                    PurifyUseBean purifyUseBean = (PurifyUseBean) args[10];
                                    savePurifyUse(context, purifyUseBean);
                                    // 设置净化广告状态
                                    EventBusMsgBean msgBean = new EventBusMsgBean();
                                    if (purifyUseBean != null && purifyUseBean.isAvailable()) {
                                        msgBean.setCode(1);
                                        msgBean.setMsg("更新用户所信息，净化广告");
                                        msgBean.setMsgBean(purifyUseBean);
                                    } else {
                                        msgBean.setCode(2);
                                        msgBean.setMsg("更新用户所信息，取消净化广告");
                                    }
                                    EventBus.getDefault().post(msgBean);
                                }

                                // A failed bindings or relation response logs out after the counts
                                // above were already written, and logout's clear() then removes
                                // those counts as well.
                                if (args[3] instanceof UserThridPartBindInfo) {
                                    UserThridPartBindInfo info = (UserThridPartBindInfo) args[3];
                                    if (info.isSuccess()) {
                                        saveThirdPartBind(context, info);
                                    } else {
                                        logout(context);
                                        return null;
                                    }
                                }

                                if (args[4] instanceof UserRelationInfo) {
                                    UserRelationInfo info = (UserRelationInfo) args[4];
                                    if (info.isSuccess()) {
                                        saveRelationInfo(info);
                                    } else {
                                        logout(context);
                                        return null;
                                    }
                                }
                            } else {
                                logout(context);
                            }
                        }
                        return null;
                    }
                }

        );

        // Subscribing here starts all eleven requests, and onNext fires once, after the zip
        // function has run.
        allOb.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                eventSubject.onNext(-3);
            }

            @Override
            public void onNext(Object object) {
                eventSubject.onNext(3);
            }
        });
    }


    public void onAdvanceCountChanged(Context context, int count) {
    }

    /**
     * Stores a fresh login: it puts the uid, sign and the profile fields carried by AccountInfo
     * into memory and preferences, then emits 1, posts EventBus codes 42 and 78, and registers the
     * push login and alias. A null info returns without any change. Nickname, city and the other
     * profile fields are left for saveUserInfo to fill.
     */
    public void saveAccountInfo(Context context, AccountInfo info) {
        if (info == null) {
            return;
        }

        userId = info.getUid();
        openId = info.getSign();
        // sessionToken takes the avatar value, the same pairing restoreFromPrefs uses when it
        // reads the "avatar" key.
        sessionToken = info.getAvatar();
        currentUser.setUsername(info.getUsername());
        currentUser.setAvatar(info.getAvatar());
        currentUser.setBirthday(info.getBirthday());
        currentUser.setMobile(info.getMobile());
        currentUser.setSex(info.getSex());
        currentUser.setIs_first_vip(info.getIs_first_vip());
        currentUser.setIs_first_sign_pay(info.getIs_first_sign_pay());

        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("uid", info.getUid())
                .putString("username", info.getUsername())
                .putString("mobile", info.getMobile())
                .putString("avatar", info.getAvatar())
                .putString("birthday", info.getBirthday())
                .putString("sex", info.getSex())
                .putString("sign", info.getSign())
                .putString("is_first_vip", info.getIs_first_vip())
                .putString("is_first_sign_pay", info.getIs_first_sign_pay())
                .apply();
        eventSubject.onNext(1);
        EventBus.getDefault().post(new EventBusMsgBean(42));
        EventBus.getDefault().post(new EventBusMsgBean(78));
        PushManager2.onLogin();
        PushTagManager.getInstance(context).setAlias();
    }

    /**
     * Records the visitor identity in the nickname and mobile fields and in SpDataUtils. It then
     * fetches the visitor's VIP status with notifyError false, so a request failure emits -3.
     */
    public void saveVisitorAccount(Context context, AccountInfo info) {
        if (info == null) {
            return;
        }

        nickname = info.getUid();
        mobile = info.getSign();
        SpDataUtils.putAsync("visitorUid", info.getUid());
        SpDataUtils.putAsync("visitorSign", info.getSign());
        refreshVisitorVip(context, false);
    }

    /** The visitor account's uid, used for requests made without a signed-in user. */
    public String getGuestUid() {
        return SpDataUtils.get("visitorUid", "");
    }

    /**
     * Reads SpDataUtils on each call instead of the in-memory field that saveVisitorAccount also
     * sets.
     */
    public String getGuestSign() {
        return SpDataUtils.get("visitorSign", "");
    }

    /**
     * Updates the existing currentUser through copyTo instead of replacing it, then persists the
     * fields that restoreFromPrefs reads back. "status" is written here but is not restored on
     * start.
     */
    public void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        userInfo.copyTo(currentUser);

        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("mobile", userInfo.getMobile())
                .putString("username", userInfo.getUsername())
                .putString("username_x", userInfo.getCanModifyUserName())
                .putString("nickname", userInfo.getNickname())
                .putString("avatar", userInfo.getAvatar())
                .putString("avatar_pendant", userInfo.getAvatar_pendant())
                .putString("sex", userInfo.getSex())
                .putString("citycode", userInfo.getCitycode())
                .putString("city_name", userInfo.getCityName())
                .putString("birthday", userInfo.getBirthday())
                .putString("is_first_vip", userInfo.getIs_first_vip())
                .putString("is_first_sign_pay", userInfo.getIs_first_sign_pay())
                .putString("signd_type", userInfo.getSignd_type())
                .putString("status", userInfo.getStatus())
                .putString("is_young", userInfo.getIs_young())
                .apply();
        RecordUserBehavior.getInstance().reportUserInfo();
    }

    /**
     * Static shortcut: logged in means the singleton's uid is non-empty, so a visitor with only a
     * visitor uid counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getInstance().getUid());
    }

    /**
     * Same check as isLogin, but made on the field directly instead of through getInstance and
     * getUid.
     */
    public boolean isUidEmpty() {
        return TextUtils.isEmpty(userId);
    }

    /**
     * Returns the live object, not a copy as getFundInfo does. Because logout replaces it, a
     * reference kept across logout goes stale.
     */
    public UserInfo getUserInfo() {
        return currentUser;
    }

    /**
     * Copies into thirdPartBindInfo in place, then saves the bind flags as "1" or "0" from
     * isQqBind and its siblings, the form restoreFromPrefs reads back.
     */
    public void saveThirdPartBind(Context context, UserThridPartBindInfo userThridPartBindInfo) {
        if (userThridPartBindInfo == null) {
            return;
        }

        userThridPartBindInfo.copyTo(thirdPartBindInfo);

        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("email", userThridPartBindInfo.getEmail())
                .putString("qq_bind", userThridPartBindInfo.isQqBind() ? "1" : "0")
                .putString("wechat_bind", userThridPartBindInfo.isWechatBind() ? "1" : "0")
                .putString("weibo_bind", userThridPartBindInfo.isWeiboBind() ? "1" : "0")
                .putString("qq_name", userThridPartBindInfo.getQqNickname())
                .putString("wechat_name", userThridPartBindInfo.getWechatNickname())
                .putString("weibo_name", userThridPartBindInfo.getWeiboNickname())
                .apply();
    }

    /**
     * Compares the incoming funds with the current ones before copyTo overwrites them, so each
     * flag reflects a real change. It then persists the values, stores the purify record if there
     * is one, emits one code per changed value, and finally syncs the cached ticket, gold and VIP
     * fields. For example, gold going from 100 to 120 with nothing else changed emits 4 and posts
     * EventBus 45 only.
     */
    private void saveFundInfo(Context context, BaseUserFundInfo info) {
        if (info == null) {
            return;
        }

        // vipChanged is true when either the VIP end time or the VIP flag differs. Each
        // getFundInfo call here builds a fresh copy to compare against.
        boolean vipChanged = getFundInfo().getVipEndTime() == info.getVipEndTime()
                && getFundInfo().isVip() == info.isVip() ? false : true;
        boolean goldChanged = getFundInfo().getGold() != info.getGold();
        boolean ticketChanged = getFundInfo().getTicket() != info.getTicket();
        boolean integralChanged = getFundInfo().getIntegral() != info.getIntegral();
        boolean discountChanged = getFundInfo().getTicket() != info.getTicket();
        boolean diamondChanged = getFundInfo().getDiamond() != info.getDiamond();
        boolean honourKnightChanged = getFundInfo().getHonour_time_knight() != info.getHonour_time_knight();
        boolean honourDukeChanged = getFundInfo().getHonour_time_duke() != info.getHonour_time_duke();
        boolean honourKingChanged = getFundInfo().getHonour_time_king() != info.getHonour_time_king();
        boolean luckyChanged = getFundInfo().getLucky() != info.getLucky();


        // From this line on, fundInfo holds the new values, which is why all the comparisons above
        // must stay before it.
        info.copyTo(fundInfo);

        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putLong("gold", info.getGold())
                .putLong("ticket", info.getTicket())
                .putString("is_vip", info.getIsVip())
                .putString("vip_type", info.getVipType())
                .putLong("vip_end_time", info.getVipEndTime())
                .putLong("vip_baron_time", info.getVipBaronTime())
                .putLong("vip_viscount_time", info.getVipViscountTime())
                .putLong("integral", info.getIntegral())
                .putLong("integral_expire", info.getIntegral_expire())
                .putLong("read_card_end_time", info.getRead_card_end_time())
                .putLong("diamond", info.getDiamond())
                .putLong("honour_time_knight", info.getHonour_time_knight())
                .putLong("honour_time_duke", info.getHonour_time_duke())
                .putLong("honour_time_king", info.getHonour_time_king())
                .putLong("lucky", info.getLucky())
                .apply();

        // A null purify record leaves the stored one untouched instead of resetting it.
        if (info.getPurifyUseBean() != null) {
            savePurifyUse(context, info.getPurifyUseBean());
        }

        if (goldChanged) {
            eventSubject.onNext(4);
            EventBus.getDefault().post(new EventBusMsgBean(45));
        }

        if (ticketChanged) {
            eventSubject.onNext(5);
        }

        if (vipChanged) {
            eventSubject.onNext(6);
        }

        if (integralChanged) {
            eventSubject.onNext(14);
        }

        if (discountChanged) {
            EventBus.getDefault().post(new EventBusMsgBean(82));
        }

        if (diamondChanged) {
            eventSubject.onNext(15);
        }

        if (honourKnightChanged) {
            eventSubject.onNext(16);
        }

        if (honourDukeChanged) {
            eventSubject.onNext(17);
        }

        if (honourKingChanged) {
            eventSubject.onNext(18);
        }

        if (luckyChanged) {
            eventSubject.onNext(19);
        }

        // These assignments run after the events, so a listener handling 4 or 5 still sees the
        // previous cachedTicket and lastSyncTime.
        cachedTicket = info.getTicket();
        lastSyncTime = info.getGold();
        balance = lastSyncTime;
        isInitialized = info.isVip();
    }

    /**
     * Returns a copy, so changes made by callers do not reach the cached state; the setters are
     * the way to change it. Each call allocates a new object.
     */
    public UserFundInfo getFundInfo() {
        UserFundInfo info = new UserFundInfo();
        fundInfo.copyTo(info);

        return info;
    }

    public List<RightBean> getRightList() {
        return rightList;
    }

    /**
     * The parameter shadows the field, which is why this.relationInfo is spelled out as the copy
     * target.
     */
    private void saveRelationInfo(UserRelationInfo relationInfo) {
        if (relationInfo == null) {
            return;
        }
        relationInfo.copyTo((this.relationInfo));
    }

    public UserRelationInfo getRelationInfo() {
        return relationInfo;
    }

    public UserThridPartBindInfo getThirdPartBindInfo() {
        return thirdPartBindInfo;
    }

    /**
     * Empty after logout, and also empty after restoreFromPrefs when no uid was stored, since the
     * default is "".
     */
    public String getUid() {
        return userId;
    }

    /**
     * Null after restoreFromPrefs when no sign was stored, but "" after logout.
     */
    public String getSign() {
        return openId;
    }

    /**
     * Changes only the sign, in memory and under the "sign" key, and leaves the uid and other
     * fields as they are.
     */
    public void setSign(Context context, String sign) {
        openId = sign;
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("sign", sign)
                .apply();
    }

    /**
     * Writes gold and emits 4, but unlike saveFundInfo it leaves lastSyncTime and balance
     * unchanged and posts no EventBus 45.
     */
    public void setGold(Context context, long gold) {
        fundInfo.setGold(gold);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putLong("gold", gold)
                .apply();
        eventSubject.onNext(4);
    }

    /**
     * The count setters update memory and preferences but emit no code, so callers such as the
     * refresh methods emit 3 themselves.
     */
    public void setReadTicketCount(Context context, int count) {
        fundInfo.setReadTicketCount(count);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putInt("readTicket", count)
                .apply();
    }

    public void setDiscountTicketCount(Context context, int count) {
        fundInfo.setDiscountTicketCount(count);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putInt("discounTicket", count)
                .apply();
    }

    public void setLimitTicketCount(Context context, int count) {
        fundInfo.setLimitTicketCount(count);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putInt("limitTicket", count)
                .apply();
    }

    public void setPurifyTicketCount(Context context, int count) {
        fundInfo.setPurifyTicketCount(count);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putInt("purifyTicket", count)
                .apply();
    }

    public void setAdvanceTicketCount(Context context, int count) {
        fundInfo.setAdvanceTicketCount(count);
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit()
                .putInt("advanceTicket", count)
                .apply();
    }

    /**
     * Normalises the record before storing it: a null bean or an empty field becomes id "0" or an
     * empty string, and a missing or non-positive use time is stored as 0. The cached fund info
     * gets a new bean with these values instead of the caller's object.
     */
    public void savePurifyUse(Context context, PurifyUseBean purifyUse) {
        String purifyId = "0";
        if (purifyUse != null && !TextUtils.isEmpty(purifyUse.getPurify_id())) {
            purifyId = purifyUse.getPurify_id();
        }

        String title = "";
        if (purifyUse != null && !TextUtils.isEmpty(purifyUse.getTitle())) {
            title = purifyUse.getTitle();
        }

        String purifyType = "";
        if (purifyUse != null && !TextUtils.isEmpty(purifyUse.getPurify_type())) {
            purifyType = purifyUse.getPurify_type();
        }

        String purifyInfo = "";
        if (purifyUse != null && !TextUtils.isEmpty(purifyUse.getInfo())) {
            purifyInfo = purifyUse.getInfo();
        }

        long useTime = 0;
        if (purifyUse != null && purifyUse.getUse_time() > 0) {
            useTime = purifyUse.getUse_time();
        }

        PurifyUseBean purifyUseBean = new PurifyUseBean();
        purifyUseBean.setPurify_id(purifyId);
        purifyUseBean.setTitle(title);
        purifyUseBean.setPurify_type(purifyType);
        purifyUseBean.setInfo(purifyInfo);
        purifyUseBean.setUse_time(useTime);
        fundInfo.setPurifyUseBean(purifyUseBean);
        // Each key is written through its own editor and apply call, so the five values are
        // separate commits.
        context.getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("purify_id", purifyId).apply();
        context.getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("purify_title", title).apply();
        context.getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putLong("purify_use_time", useTime).apply();
        context.getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("purify_type", purifyType).apply();
        context.getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("purify_info", purifyInfo).apply();
    }


    /**
     * Goes through getFundInfo, so each call copies the whole fund object.
     */
    public long getGold2() {
        return getInstance().getFundInfo().getGold();
    }

    /**
     * Returns 0 when nobody is logged in, even if a count is still cached from an earlier session.
     */
    public int getReadTicketCount2() {
        UserFundInfo info = getInstance().getFundInfo();
        if (info == null) {
            return 0;
        }
        if (!UserManager.isLogin()) {
            return 0;
        }
        return info.getReadTicketCount();
    }


    /**
     * Stores the full rights catalogue as JSON for loadVipRights. An empty list or a null context
     * is ignored, so the previously stored catalogue stays.
     */
    public void saveVipRights(Context context, List<VipRightBean> vipRightBeenList) {
        if (ListUtils.isEmpty(vipRightBeenList) || context == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            String gjson = gson.toJson(vipRightBeenList);
            SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
            preferences.edit()
                    .putString("key_all_user_privilage", gjson)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the rights catalogue and saves it. For right "106" it passes the baron and viscount
     * values divided by ten to onVipDiscountChanged and setVipDiscount, so "9" and "8.5" become
     * 0.9 and 0.85. A value that fails to parse is skipped by the empty catch, and request errors
     * are ignored.
     */
    public void fetchVipRights(final Context context) {
        ComicApiClient.getInstance(context).getVipRights()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VipRightBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<VipRightBean> vipRightBeanList) {
                if (ListUtils.isNotEmpty(vipRightBeanList)) {
                    saveVipRights(context, vipRightBeanList);
                    for (VipRightBean bean : vipRightBeanList) {
                        if ("106".equals(bean.getRights_id())) {
                            try {
                                onVipDiscountChanged(Float.parseFloat(bean.getBaron()) / 10.0F);
                                setVipDiscount(Float.parseFloat(bean.getViscount()) / 10.0F);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces rightList in place, so its reference stays stable, recomputes vipDiscount, and
     * stores the list as JSON under "interests" for restoreFromPrefs. rightBeanList must not be
     * null, because addAll throws on null.
     */
    public void saveRights(Context context, List<RightBean> rightBeanList) {
        rightList.clear();
        rightList.addAll(rightBeanList);
        vipDiscount = computeVipDiscount();

        Gson gson = new Gson();
        String jsonInterests = gson.toJson(rightBeanList);
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("interests", jsonInterests)
                .apply();
    }

    /**
     * Adding appends a bean with only the id set and does not check for duplicates. Removing drops
     * only the first bean with that id and needs a non-null comicId.
     */
    public void updateFavoriteComic(String comicId, boolean isAdd) {
        if (isAdd) {
            ComicBean comicBean = new ComicBean();
            comicBean.setComicId(comicId);
            getInstance().getFavoriteComics().add(comicBean);
        } else {
            for (int i = 0; i < getInstance().getFavoriteComics().size(); i++) {
                if (comicId.equals(getInstance().getFavoriteComics().get(i).getComicId())) {
                    getInstance().getFavoriteComics().remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Fetches funds for the visitor uid and sign held in nickname and mobile, and keeps only the
     * VIP flag, type and end times. On error, notifyError true emits 3 through notifyDataUpdated
     * and false emits -3. The end time goes to lastLoginTime, the viscount time to
     * blackGoldVipExpireTime and the baron time to ptVipExpireTime, under the keys
     * restoreFromPrefs reads.
     */
    public void refreshVisitorVip(final Context context, final boolean notifyError) {
        ComicApiClient.getInstance(context).getFundsInfo(nickname, mobile)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseUserFundInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (notifyError) {
                    getInstance().notifyDataUpdated();
                } else {
                    eventSubject.onNext(-3);
                }
            }

            @Override
            public void onNext(BaseUserFundInfo rechargeVipInfoBean) {
                vipLevel = rechargeVipInfoBean.getIsVip();
                lastLoginTime = rechargeVipInfoBean.getVipEndTime();
                vipType = rechargeVipInfoBean.getVipType();
                blackGoldVipExpireTime = rechargeVipInfoBean.getVipViscountTime();
                ptVipExpireTime = rechargeVipInfoBean.getVipBaronTime();
                SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
                preferences.edit()
                        .putString("visitorIsVip", rechargeVipInfoBean.getIsVip())
                        .putLong("visitorVipEndTime", rechargeVipInfoBean.getVipEndTime())
                        .putLong("visitorVipBlackGoldEndTime", rechargeVipInfoBean.getVipViscountTime())
                        .putLong("visitorVipPtGoldEndTime", rechargeVipInfoBean.getVipBaronTime())
                        .putString("visitorVipType", rechargeVipInfoBean.getVipType())
                        .apply();
                eventSubject.onNext(3);
            }
        });
    }

    /**
     * Full sign-off: it clears the bookshelf before logout and the follower, read-history and
     * record stores after it, resets both shelves, shows the success toast, and resets login_type
     * and the theme. recordFlagExtra runs after logout has cleared userId, so it receives an empty
     * uid.
     */
    public void signOffCleanup(Context context) {
        BookshelfManager.getInstance().clearRecords();
        getInstance().logout(context);
        FollowerCache.getInstance().clearUids();
        ReadConfig.clearReadHistory(context);
        ReadHistoryStore.clearHistory(context);
        ReadRecordManager.getInstance().clearRecords();
        BookshelfFragment.publishState(false);
        NovelBookShelfFragment.notifyBookShelfChanged(false);
        MobclickAgent.onProfileSignOff();
        DialogUtils.showToastMessage(context,
                context.getString(com.aliyun.svideo.common.R.string.mkz_loginout_success), false);
        RecordUserBehavior.getInstance().recordFlagExtra(getInstance().getUid(), true);
        SpDataUtils.putAsync("login_type", 0);
        setTheme("0");
    }
}
