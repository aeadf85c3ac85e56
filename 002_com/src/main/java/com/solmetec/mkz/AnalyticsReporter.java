/*
 * Sends analytics events to three destinations: Umeng through MobclickAgent, the record interface
 * through RecordReporter, and page and exposure events through the API from ShakeApiHolder, which
 * is subscribed on the io scheduler and ignores success. The class holds no state of its own.
 * Shared state lives in BaseApplication's look bean and look record, in SpDataUtils preferences,
 * and in PageIdManager's current page. reportLookEvent is the entry point for page transitions: it
 * moves the shared look bean forward to the destination, then passes the same raw ids to the Umeng
 * path and to reportBjLookEvent, and each of these resolves names with its own lookup. Most record
 * and page methods return early while the "mkz_first_start_new" preference, which defaults to
 * true, is still true. The exposure methods add their fields directly to the caller's map and send
 * that same map.
 */
package com.solmetec.mkz;

import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.ShakeApiHolder;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.RecordCategoryChangeBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.bean.RecordLoginRegisterResultBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.record.RecordResponse;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.PageIdMapper;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AnalyticsReporter {
    /**
     * StringUtils2.buildClickParams fills the map from the bean. The log line runs in every case,
     * but the event is only sent when the id is non-empty, so an empty id is logged and then
     * dropped.
     */
    public static void reportUmengClickEvent(
            UmengClickBean clickBean) {// 上报　　友盟点击事件

        HashMap<String, Object> clickParams = new HashMap<>();
        String eventId = clickBean.getEventId();
        StringUtils2.buildClickParams(clickBean, clickParams);
        LogUtils.debug("ReportUmengRecord", "事件ID:"+eventId+"reportUmengClickEvent clickParams " + clickParams.toString());
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEventObject(BaseApplication.getInstance(), eventId, clickParams);// 友盟点击统计
        }
    }
    /**  页面浏览统计（友盟）
     *
     * @param lookBean
     * @param current_page_activity_id 当前页面所处Activity名称
     * @param goto_page_activity_id 退出后到达的页面所处的Activity名称
     * @param current_page_id 当前页面id，以"final_"开头时用"&"分隔渠道和页面名称
     * @param goto_page_id 退出后到达的页面id
     */
    private static void reportUmengLookEvent(UmengLookBean lookBean, String current_page_activity_id, String goto_page_activity_id, String current_page_id, String goto_page_id) {
        HashMap<String, Object> lastLookParams = new HashMap<>();
        HashMap<String, Object> currentLookParams = new HashMap<>();
        // The page names start as the raw ids. Each one is then replaced, either by a part of a
        // "final_" id or by the PageIdMapper lookup below.
        String lastPageName = current_page_id;
        String currentPageName = goto_page_id;

        // These are the channel names from PageIdMapper. A "final_" id that splits into 2 or 3
        // parts overwrites its channel with the second part.
        String lastChannelName = PageIdMapper.getInstance().channelIdOrDefault(current_page_id, current_page_activity_id);
        String currentChannelName = PageIdMapper.getInstance().channelIdOrDefault(goto_page_id, goto_page_activity_id);

        // Example: "final_&home&banner" splits into ["final_","home","banner"], giving page
        // "banner" and channel "home". "final_&home" gives "home" for both. Any other part count
        // keeps the raw id as the page name and the mapper's channel.
        if (current_page_id.startsWith("final_")){
            String[] split = current_page_id.split("&");
            if (split.length == 2 || split.length == 3){
                lastPageName = split[split.length-1];
                lastChannelName = split[1];
            }
        }else {
            lastPageName = PageIdMapper.getInstance().pageIdOrDefault(current_page_id, current_page_activity_id);
        }

        if (goto_page_id.startsWith("final_")){
            String[] split = goto_page_id.split("&");
            if (split.length == 2 || split.length == 3){
                currentPageName = split[split.length-1];
                currentChannelName = split[1];
            }
        }else {
            currentPageName = PageIdMapper.getInstance().pageIdOrDefault(goto_page_id, goto_page_activity_id);
        }

        // This first branch is empty on purpose, so a matching pair falls through to reporting.
        // Otherwise an empty name on either side, or two equal names, ends the method.
        if (!StringUtils2.isEmpty(lastPageName) &&
                lastPageName.endsWith("com.solmetec.mkz.business.detail.ComicDetailActivity") &&
                lastPageName.equals(currentPageName)) {//漫画详情页面前后相同时也上报
        } else if (StringUtils2.isEmpty(lastPageName) || StringUtils2.isEmpty(currentPageName) || lastPageName.equals(currentPageName)) {
            return;
        }


        // Up to two "common_pv" events go out per transition: one for the page being left (with
        // goto_page_id and duration) and one for the destination (with source_page_id). Each is
        // skipped when its own page is "desktop", so leaving the desktop sends only the
        // destination event.
        if (StringUtils2.isNotEmpty(lastPageName) && !"desktop".equals(lastPageName) && StringUtils2.isNotEmpty(currentPageName)) {
            lastLookParams.put("current_page_id", lastPageName);//当前页面名称
            lastLookParams.put("page_channel", lastChannelName);//渠道名称

            lastLookParams.put("exit_screen", lookBean.getExit_screen());
            lastLookParams.put("goto_page_id", currentPageName);// 退出跳转页面
            // Rounds to one decimal, e.g. 12.34 * 10 = 123.4, which rounds to 123, and 123 / 10f =
            // 12.3.
            lastLookParams.put("view_duration2", Math.round(lookBean.getView_duration() * 10) / 10f);//当前停留时长


            StringUtils2.putIfNotEmpty(lastLookParams, "novel_id", lookBean.getNovel_id());
            StringUtils2.putIfNotEmpty(lastLookParams, "novel_name", lookBean.getNovel_name());
            StringUtils2.putIfNotEmpty(lastLookParams, "sort_name", lookBean.getSort_name());
            StringUtils2.putIfNotEmpty(lastLookParams, "search_keyword", lookBean.getSearch_keyword());
            StringUtils2.putIfNotEmpty(lastLookParams, "comic_id", lookBean.getComic_id());
            StringUtils2.putIfNotEmpty(lastLookParams, "comic_name", lookBean.getComic_name());
            StringUtils2.putIfNotEmpty(lastLookParams, "copyright_type", lookBean.getCopyright_type());
            StringUtils2.putIfNotEmpty(lastLookParams, "uploader_Uname", lookBean.getUploader_Uname());
            StringUtils2.putIfNotEmpty(lastLookParams, "goto_url", lookBean.getGoto_url());
            StringUtils2.putIfNotEmpty(lastLookParams, "login_type", UserManager.getLoginTypeName());

            LogUtils.debug("ReportUmengRecord", "reportUmengLookEvent lastLookParams::: " + lastLookParams.toString());
            MobclickAgent.onEventObject(BaseApplication.getInstance(),
                    "common_pv",
                    lastLookParams);//友盟页面浏览统计
        }
        if (StringUtils2.isNotEmpty(currentPageName) && !"desktop".equals(currentPageName) && StringUtils2.isNotEmpty(lastPageName)) {
            currentLookParams.put("current_page_id", currentPageName);
            currentLookParams.put("page_channel", currentChannelName);//渠道名称

            currentLookParams.put("exit_screen", lookBean.getExit_screen());
            currentLookParams.put("source_page_id", lastPageName);//跳转来源页面id

            StringUtils2.putIfNotEmpty(currentLookParams, "novel_id", lookBean.getNovel_id());
            StringUtils2.putIfNotEmpty(currentLookParams, "novel_name", lookBean.getNovel_name());
            StringUtils2.putIfNotEmpty(currentLookParams, "sort_name", lookBean.getSort_name());
            StringUtils2.putIfNotEmpty(currentLookParams, "search_keyword", lookBean.getSearch_keyword());
            StringUtils2.putIfNotEmpty(currentLookParams, "comic_id", lookBean.getComic_id());
            StringUtils2.putIfNotEmpty(currentLookParams, "comic_name", lookBean.getComic_name());
            StringUtils2.putIfNotEmpty(currentLookParams, "copyright_type", lookBean.getCopyright_type());
            StringUtils2.putIfNotEmpty(currentLookParams, "uploader_Uname", lookBean.getUploader_Uname());
            StringUtils2.putIfNotEmpty(currentLookParams, "goto_url", lookBean.getGoto_url());
            StringUtils2.putIfNotEmpty(currentLookParams, "login_type", UserManager.getLoginTypeName());

            LogUtils.debug("ReportUmengRecord", "reportUmengLookEvent currentLookParams::: " + currentLookParams.toString());
            MobclickAgent.onEventObject(BaseApplication.getInstance(),
                    "common_pv",
                    currentLookParams);//友盟页面浏览统计
        }
    }

    /**
     * Any argument that is not a RecordClickBean, null included, does nothing. All nine fields are
     * put even when a getter returns null, because HashMap accepts null values.
     */
    public static void reportRecordClickEvent(Object object) {//上报　　记录接口　　（点击）
        if (object != null && object instanceof RecordClickBean) {
            RecordClickBean recordClickBean = (RecordClickBean) object;
            //点击上报　　添加参数
            HashMap<String, String> clickParams = new HashMap<>();
            clickParams.put("module", recordClickBean.getModule());// 当前页面模块名称
            clickParams.put("page", recordClickBean.getPage());// 当前页面名称
            clickParams.put("click_content", recordClickBean.getClick_content());// 点击控件名称
            clickParams.put("secondary_page", recordClickBean.getSecondary_page());// 要跳转的页面名称
            clickParams.put("category", recordClickBean.getCategory());
            clickParams.put("category_location", recordClickBean.getCategory_location());
            clickParams.put("main_id", recordClickBean.getMain_id());
            clickParams.put("main_type", recordClickBean.getMain_type());
            clickParams.put("chapter_id", recordClickBean.getChapter_id());

            LogUtils.debug("ReportRecord", "reportRecordClickEvent clickParams " + clickParams.toString());
            RecordReporter.getInstance(BaseApplication.getInstance()).reportNormalClick(clickParams);//上报接口　　记录接口　　（点击）
        }
    }

    /**
     * Writes usersex, event_id, event_name and possibly remote_addr into the caller's map,
     * replacing existing keys, then sends that map. usersex is the parity of versionCode + 1, e.g.
     * 120 gives 1 and 121 gives 0.
     */
    public static void reportStoryExposureEvent(HashMap<String, Object> commonParams) {
        commonParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);

        commonParams.put("event_id", "401");
        commonParams.put("event_name", "Story_Exposure");

        StringUtils2.putIfNotEmpty(commonParams, "remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));

        LogUtils.debug("postBjEvent", "reportBjExposureEvent Story_Exposure params::: " + commonParams.toString());
        // The request runs on the io scheduler and the success result is discarded. The caller
        // does not wait for it.
        ShakeApiHolder.getApi().storyExposure(commonParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {

            }
        });
    }

    /**
     * Same steps as reportStoryExposureEvent but with the picture event id and endpoint. The
     * caller's map is changed in the same way.
     */
    public static void reportPictureExposureEvent(HashMap<String, Object> commonParams) {
        commonParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);

        commonParams.put("event_id", "301");
        commonParams.put("event_name", "Picture_Exposure");

        StringUtils2.putIfNotEmpty(commonParams, "remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));

        LogUtils.debug("postBjEvent", "reportBjExposureEvent Picture_Exposure params::: " + commonParams.toString());
        ShakeApiHolder.getApi().pictureExposure(commonParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {

            }
        });
    }

    /**
     *　页面浏览统计(友盟)
     *
     * @param bean
     */
    public static void reportLookEvent(UmengLookBean bean) {//友盟

        String current_page_activity_id = bean.getCurrent_page_activity_id();
        String goto_page_activity_id = bean.getGoto_page_activity_id();
        String current_page_id = bean.getCurrent_page_id();
        String goto_page_id = bean.getGoto_page_id();

        // The shared bean is moved to the destination before the check below, so the next
        // transition starts from here even when this one sends nothing.
        UmengLookBean newBean = BaseApplication.getLookBean();
        newBean.setCurrent_page_id(bean.getGoto_page_id());
        newBean.setCurrent_page_activity_id(goto_page_activity_id);

        // 这些页面前后页面id相同时也上报
        List<String> eqPageName = new ArrayList<>();
        eqPageName.add("com.solmetec.mkz.business.detail.ComicDetailActivity");
        eqPageName.add("com.solmetec.mkz.business.category.CategoryComicListFragment");
        eqPageName.add("com.midafen.novel.ui.detail.activity.NovelDetailActivity2");
        // Reports when both ids are non-empty and they differ, or when they are equal and the id
        // is in the list. For example, ComicDetailActivity to ComicDetailActivity is reported,
        // while an unlisted page followed by itself is dropped.
        if (!StringUtils2.isEmpty(current_page_id) && !StringUtils2.isEmpty(goto_page_id) && (!current_page_id.equals(goto_page_id) || eqPageName.contains(current_page_id))) {
            reportUmengLookEvent(bean, current_page_activity_id , goto_page_activity_id, current_page_id, goto_page_id);
            reportBjLookEvent(bean,  current_page_activity_id , goto_page_activity_id, current_page_id, goto_page_id);
        }
    }

    /**
     * Same pattern as the other exposure methods. Here the endpoint's subscriber is typed Object
     * rather than BaseResult.
     */
    public static void reportComicExposureEvent(HashMap<String, Object> commonParams) {
        commonParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);

        commonParams.put("event_id", "203");
        commonParams.put("event_name", "Commic_Exposure");

        StringUtils2.putIfNotEmpty(commonParams, "remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));

        LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params::: " + commonParams.toString());
        ShakeApiHolder.getApi().comicExposure(commonParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {

            }
        });
    }

    /**
     * 上报前后台切换及页面跳转
     *
     * @param umengLookBean
     * @param current_page_activity_id 当前页面所处Activity名称
     * @param goto_page_activity_id 退出后到达的页面所处的Activity名称
     * @param current_page_id 当前页面id
     * @param goto_page_id 退出后到达的页面id
     */
    private static void reportBjLookEvent(UmengLookBean umengLookBean, String current_page_activity_id, String goto_page_activity_id, String current_page_id, String goto_page_id) {

        // The preference defaults to true, so nothing is sent until some other code stores false
        // for it.
        if (SpDataUtils.get("mkz_first_start_new", true)) {//第一次启动应用不上报
            return;
        }

        // Names come from PageIdManager, not from the PageIdMapper used by the Umeng path, and
        // "final_" ids are not split here.
        String lastPageName = PageIdManager.getInstance().getPageIdOrDefault(current_page_id, current_page_activity_id);
        String currentPageName = PageIdManager.getInstance().getPageIdOrDefault(goto_page_id, goto_page_activity_id);

        // 漫画和小说详情页前后相同时也上报
        List<String> eqPageNameForId = new ArrayList<>();
        eqPageNameForId.add("漫画详情主页面");
        eqPageNameForId.add("小说详情页面");
        // && binds before ||, so this means (non-empty, listed, equal) or (both non-empty and
        // different). Equal unlisted names, or an empty name, skip everything below.
        if (StringUtils2.isNotEmpty(lastPageName) && eqPageNameForId.contains(lastPageName) && lastPageName.equals(currentPageName) ||
                (!StringUtils2.isEmpty(lastPageName) && !StringUtils2.isEmpty(currentPageName) && !lastPageName.equals(currentPageName))) {

            // PageIdManager's current-page state changes only for qualifying transitions, and it
            // changes before any event is built.
            PageIdManager.getInstance().setPageId(currentPageName);

            PageIdManager.getInstance().clearPageId(lastPageName);

            // An exact "desktop" marks a return from background ("1"). A name that only contains
            // "desktop" gets "0", and lastPageName becomes "desktop", so the Enter_Background and
            // AppViewScreen events below use "desktop" as the page left.
            if (lastPageName.contains("desktop")) {//桌面进入
                HashMap<String, Object> lookParams = new HashMap<>();

                StringUtils2.putIfNotEmpty(lookParams, "remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
                lookParams.put("screen_name", currentPageName);
                lookParams.put("event_id", "001");
                lookParams.put("event_name", "Become_Active");

                if ("desktop".equals(lastPageName)) {
                    lookParams.put("action_from_background", "1");
                } else {
                    lookParams.put("action_from_background", "0");
                    lastPageName = "desktop";
                }

                LogUtils.debug("postBjEvent", "reportBjEvent lookParams::: " + lookParams.toString());
                ShakeApiHolder.getApi().becomeActive(lookParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object data) {

                    }
                });
            }

            // Sends Enter_Background naming the page left. If both names contain "desktop",
            // Become_Active and Enter_Background are both sent.
            if (currentPageName.contains("desktop")) {//桌面退出
                HashMap<String, Object> lookParams = new HashMap<>();

                StringUtils2.putIfNotEmpty(lookParams, "remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
                StringUtils2.putIfNotEmpty(lookParams, "screen_sex", String.valueOf((DeviceInfo.versionCode + 1) % 2));

                lookParams.put("screen_name", lastPageName);
                lookParams.put("event_id", "002");
                lookParams.put("event_name", "Enter_Background");


                LogUtils.debug("postBjEvent", "reportBjEvent lookParams::: " + lookParams.toString());
                ShakeApiHolder.getApi().enterBackground(lookParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object data) {

                    }
                });

            }

            // This check always passes here, because the condition above already required both
            // names to be non-empty and the reassignment to "desktop" keeps them so. AppViewScreen
            // is therefore sent for every qualifying transition.
            if (StringUtils2.isNotEmpty(lastPageName) && StringUtils2.isNotEmpty(currentPageName)) {//上报页面跳转
                HashMap<String, Object> lookParams = new HashMap<>();

                lookParams.put("referrer", lastPageName);
                lookParams.put("screen_name", currentPageName);

                StringUtils2.putIfNotEmpty(lookParams, "cid", umengLookBean.getComic_id());
                StringUtils2.putIfNotEmpty(lookParams, "cname", umengLookBean.getComic_name());
                StringUtils2.putIfNotEmpty(lookParams, "usersex", String.valueOf((DeviceInfo.versionCode + 1) % 2));
                lookParams.put("event_id", "005");
                lookParams.put("event_name", "AppViewScreen");

                LogUtils.debug("postBjLookEvent", "reportBjLookEvent lookParams::: " + lookParams.toString());
                ShakeApiHolder.getApi().appViewScreen(lookParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object data) {

                    }
                });
            }

        }
    }

    /**
     * Same pattern as reportRecordClickEvent: only a RecordLoginRegisterResultBean is reported,
     * and null fields pass through.
     */
    public static void reportLoginRegisterResult(Object object) {//上报　　记录接口　　（登录）
        if (object != null && object instanceof RecordLoginRegisterResultBean) {
            RecordLoginRegisterResultBean recordLoginRegisterResultBean = (RecordLoginRegisterResultBean) object;

            //登录上报　　添加参数
            HashMap<String, String> loginPramas = new HashMap<>();
            loginPramas.put("login_type", recordLoginRegisterResultBean.getLogin_type());
            loginPramas.put("login_status", recordLoginRegisterResultBean.getLogin_status());
            loginPramas.put("fail_reason", recordLoginRegisterResultBean.getFail_reason());

            LogUtils.debug("ReportRecord", "reportLoginRegisterResult loginPramas " + loginPramas.toString());
            RecordReporter.getInstance(BaseApplication.getInstance()).reportLogin(loginPramas);//上报接口　　记录接口　　（登录）
        }
    }

    /**
     * appStartType is always 1. push_type stays "" unless the notification permission differs from
     * the stored value, which defaults to true. Example: stored true and now disabled gives "2"
     * and stores false; the next start, still disabled, gives "" again.
     */
    public static void reportAppStart() {
        try {
            LogUtils.debug("DataOpt", "应用启动");
            if (SpDataUtils.get("mkz_first_start_new", true)) {//第一次启动应用不上报
                return;
            }
            boolean oldPushState = SpDataUtils.get("push_state", true);//本地储存值，通知状态
            int appStartType = 1;
            boolean hasPush = NotificationManagerCompat.from(BaseApplication.getInstance()).areNotificationsEnabled();
            LogUtils.debug("DataOpt", "当前应用通知状态为:" + hasPush);
            String push_type = "";
            if (hasPush != oldPushState) {//2:从开转换为关
                push_type = hasPush ? "1" : "2";
                // The write is asynchronous, so a read made straight away may still see the old
                // value.
                SpDataUtils.putAsync("push_state", hasPush);//缓存通知状态
            }

            RecordReporter.getInstance(BaseApplication.getInstance()).reportAppStart(appStartType + "", push_type);
        } catch (Exception e) {
            LogUtils.debug("上报应用启动事件异常");
        }
    }

    public static void reportRecordLookEvent(RecordLookBean lookBean) {//上报　　记录接口　　（浏览）

        if (SpDataUtils.get("mkz_first_start_new", true)) {//第一次启动应用不上报
            return;
        }
        // Pages whose class name matches NovelReadFragment or ReadActivity go to the reading
        // report. Every other page, or an empty class name, goes to the generic read map below.
        if (StringUtils2.isNotEmpty(lookBean.pageClassName) && (lookBean.pageClassName.equals(NovelReadFragment.class.getName()) || lookBean.pageClassName.equals(ReadActivity.class.getName()))) {

            long end_time = Calendar.getInstance().getTimeInMillis();

            String start_time = lookBean.getStart_time();
            // A missing start time is sent as 0. A non-numeric one makes Long.valueOf throw
            // NumberFormatException, and nothing here catches it.
            long startTime = 0L;
            if (StringUtils2.isNotEmpty(start_time)) {
                startTime = Long.valueOf(start_time);
            }

            RecordReporter.getInstance(BaseApplication.getInstance()).reportComicRead(lookBean.getMain_id(), lookBean.getComicTitle(), String.valueOf(lookBean.getChapter_id()), 0, startTime, end_time, lookBean.getMain_type(), lookBean.getIs_shift())
                    .subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<RecordResponse>() {

                @Override
                protected void onSuccess(RecordResponse data) {

                }
            });

        } else {

            // Every field is put even when it is null. end_time is the current time in
            // milliseconds, sent as a string.
            HashMap<String, String> lookPramas = new HashMap<>();
            lookPramas.put("end_time", Calendar.getInstance().getTimeInMillis() + "");
            lookPramas.put("is_shift", lookBean.getIs_shift());
            lookPramas.put("start_time", lookBean.getStart_time());
            lookPramas.put("module", lookBean.getModule());//当前页面模块名称
            lookPramas.put("page", lookBean.getPage());//当前页面名称
            lookPramas.put("secondary_page", lookBean.getSecondary_page());
            lookPramas.put("main_id", lookBean.getMain_id());
            lookPramas.put("main_type", lookBean.getMain_type());
            lookPramas.put("chapter_id", lookBean.getChapter_id());
            lookPramas.put("url", lookBean.getUrl());
            lookPramas.put("url_title", lookBean.getUrl_title());
            lookPramas.put("from_type", lookBean.getFrom_type());
            lookPramas.put("from_link", lookBean.getFrom_link());

            LogUtils.debug("ReportRecord", "reportRecordLookEvent lookParams " + lookPramas.toString());
            RecordReporter.getInstance(BaseApplication.getInstance()).reportNormalRead(lookPramas);//上报接口　　记录接口　　（浏览）
        }
    }

    /**
     * Unlike the other exposure methods, this one adds no remote_addr.
     */
    public static void reportFocusExposureEvent(HashMap<String,Object> commonParams) {
        commonParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);

        commonParams.put("event_id", "501");
        commonParams.put("event_name", "Focus_Exposure");

        LogUtils.debug("postBjExposureEvent","reportBjExposureEvent Focus_Exposure params::: "+commonParams.toString());
        ShakeApiHolder.getApi().focusExposure(commonParams).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {

            }
        });
    }

    /**
     * Only a RecordCategoryChangeBean is reported, with its removed and added channel values sent
     * as given.
     */
    public static void reportCategoryChannelChange(Object object) {//上报　　记录接口　　（列表选中）
        if (object != null && object instanceof RecordCategoryChangeBean) {
            RecordCategoryChangeBean recordClickBean = (RecordCategoryChangeBean) object;

            //列表变化上报　　添加参数
            HashMap<String, String> channelPramas = new HashMap<>();
            channelPramas.put("minus_channels", recordClickBean.getMinus_channels());
            channelPramas.put("plus_channels", recordClickBean.getPlus_channels());

            LogUtils.debug("ReportRecord", "reportCategoryChannelchange channelPramas " + channelPramas.toString());
            RecordReporter.getInstance(BaseApplication.getInstance()).reportChannels(channelPramas);//上报接口　　记录接口　　（列表选中）
        }
    }

    public static void reportEnterBackground() {//切换后台时上报

        LogUtils.debug("DataOpt", "应用进入后台");
        // The look record is shared through BaseApplication. Setting is_shift here changes it for
        // every later reader.
        RecordLookBean lookBean = BaseApplication.getInstance().getLookRecord();

        if (lookBean != null && lookBean.isRecordLookEvent) {
            lookBean.setIs_shift("0");
            // The first-launch check inside reportRecordLookEvent still applies, so a first launch
            // sends nothing.
            reportRecordLookEvent(lookBean);
        }
    }

    /**
     * Returns the entries of mRecentlyList whose comic id is absent from comicBeanList. Example:
     * recent [A, B, C] against [B] gives [A, C]. Duplicates in the recent list are kept.
     */
    public static List<RecordComicBean> filterLocalOnlyComics(List<RecordComicBean> comicBeanList, List<RecordComicBean> mRecentlyList) {// 取出与资源库相区别的漫画项

        List<RecordComicBean> recordComicBeanList = new ArrayList<>();

        // An empty recent list gives a new empty list. An empty comicBeanList returns
        // mRecentlyList itself, not a copy, so changing the result changes the input.
        if (ListUtils.isEmpty(mRecentlyList)){
            return new ArrayList<>();
        }else if (ListUtils.isEmpty(comicBeanList)){
            return mRecentlyList;
        }

        //通过ID判断属于本地独有
        for (RecordComicBean mRecentlyBean : mRecentlyList) {

            // The match is by comic id only. A null id on a recent entry makes equals throw
            // NullPointerException.
            boolean localUnhas = true;
            for (RecordComicBean bean : comicBeanList) {
                if (mRecentlyBean.getComicId().equals(bean.getComicId())) {
                    localUnhas = false;
                    break;
                }
            }
            if (localUnhas) {
                recordComicBeanList.add(mRecentlyBean);//本地独有
            }
        }

        return recordComicBeanList;
    }

    // 以"final_"开头的来源id只保留"&"分隔后的最后一段
    public static HashMap<String,Object> compoundAdvanceTicket(HashMap<String,Object> advanceTicket){
        // A null map is returned as null. A non-String source_page_id is left untouched.
        if (advanceTicket != null) {

            Object sourcePageObj = advanceTicket.get("source_page_id");

            if (sourcePageObj instanceof String){

                String pageId = (String) sourcePageObj;

                LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket source_page_id = " + pageId);

                // The map is changed in place. Example: "final_&home&banner" becomes "banner". Ids
                // with no "&" or with four or more parts stay as they are.
                if (pageId.startsWith("final_")){
                    String[] split = pageId.split("&");
                    if (split.length == 2 || split.length == 3){
                        advanceTicket.put("source_page_id",split[split.length-1]);
                    }
                }
            }
        }
        return advanceTicket;
    }

}
