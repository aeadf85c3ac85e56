/*
 * Sends analytics events for login, comic clicks and reads, adverts, focus, picture and story
 * clicks, searches and section actions to a remote API obtained from ShakeApiHolder. Each public
 * method adds fields such as event_id, event_name or usersex to a parameter map, then subscribes
 * to the returned Observable on the io scheduler and discards the result apart from debug logging.
 * Login and comic-read events go through the private sendEvent, which picks the endpoint from a
 * string key. A single instance is created lazily through a holder class and shared by all
 * callers.
 */
package com.umeng.app.pro;

import android.util.Log;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventReporter {


    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
     * giving lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static EventReporter INSTANCE = new EventReporter();
    }


    public static EventReporter getInstance() {
        return EventReporter.SingletonHolder.INSTANCE;
    }

    private EventReporter() {
        // During the holder's own initialisation INSTANCE is still null, so the first construction
        // passes; any later construction, for example through reflection, throws.
        if (SingletonHolder.INSTANCE != null) {
            throw new IllegalStateException();
        }
    }

    /**
     * 上报登录事件
     */
    public void reportLogin(Map clickParams) {
        // The caller's map is modified in place, so it still holds these keys after the call
        // returns.
        clickParams.put("event_id", "003");
        clickParams.put("event_name", "User_Login");
        clickParams.put("screen_name", "登录页面");
        sendEvent("login", clickParams);
    }

    /**
     * 上报漫画点击事件
     * @param clickParams 点击时的参数
     */
    public void reportComicClick(HashMap<String,Object> clickParams) {
        // usersex is derived from the parity of the app version code: versionCode 10 gives (10 +
        // 1) % 2 = 1, versionCode 11 gives 0.
        clickParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        clickParams.put("event_id", "201");
        clickParams.put("event_name", "Comic_Click");
        // remote_addr goes through StringUtils2.putIfNotEmpty rather than a direct put, so the key
        // is set only when that helper accepts the value.
        StringUtils2.putIfNotEmpty(clickParams,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        Log.e("banner",clickParams.toString());
        LogUtils.debug("postBjLookEvent","reportBjClickEvent clickParams::: "+clickParams.toString());
        // Fire-and-forget: the request runs on the io scheduler, onSuccess does nothing, and
        // nothing is observed on the main thread because no UI is touched.
        ShakeApiHolder.getApi().comicClick(clickParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    /**
     * 上报漫画阅读事件
     * @param clickParams 阅读时的参数
     */
    public void reportComicRead(Map<String,Object>  clickParams) {
        clickParams.put("event_id", "202");
        clickParams.put("event_name", "Comic_Read");
        sendEvent("comicread", clickParams);
    }

    /**
     * 上报广告信息
     * @param clickParams 点击时的参数
     */
    public void reportAdvertInfo(HashMap<String,Object> clickParams) {
        // Unlike the click reports, this one adds no remote_addr and logs nothing before sending.
        clickParams.put("event_id", "701");
        clickParams.put("event_name", "Adverment_Info");
        clickParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        ShakeApiHolder.getApi().advertInfo(clickParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    public void reportFocusClick(HashMap clickParams) {
        clickParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        clickParams.put("event_id", "502");
        clickParams.put("event_name", "Focus_Click");
        StringUtils2.putIfNotEmpty(clickParams,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        LogUtils.debug("postBjLookEvent","reportBjClickEvent clickParams::: "+clickParams.toString());
        ShakeApiHolder.getApi().focusClick(clickParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }
    public void reportPictureClick(HashMap<String,Object> clickParams) {
        clickParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        clickParams.put("event_id", "302");
        clickParams.put("event_name", "Picture_Click");
        StringUtils2.putIfNotEmpty(clickParams,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        ShakeApiHolder.getApi().pictureClick(clickParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    public void reportStoryClick(HashMap clickParams) {
        clickParams.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        clickParams.put("event_id", "402");
        clickParams.put("event_name", "Story_Click");
        StringUtils2.putIfNotEmpty(clickParams,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        LogUtils.debug("postBjLookEvent","reportBjClickEvent clickParams::: "+clickParams.toString());
        ShakeApiHolder.getApi().storyClick(clickParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }







    /**
     * 上报搜索事件
     * @param searchContent 搜索内容
     */
    public void reportComicSearch(String extra,String searchContent,String section_type,String cid,String cname) {
        // Builds a fresh map from the arguments, so unlike the other reports no caller-owned map
        // is mutated.
        HashMap<String,Object> clickSearch = new HashMap<>();
        clickSearch.put("event_id", "204");
        clickSearch.put("event_name", "Comic_Search");
        clickSearch.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        clickSearch.put("screen_name", "漫画搜索页");
        clickSearch.put("content", searchContent);
        clickSearch.put("section_type", section_type);
        clickSearch.put("cid", cid);
        clickSearch.put("cname", cname);
        ShakeApiHolder.getApi().searchComic(clickSearch)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }





    /**
     * 上报用户行为
     */
    public void reportUserAction(HashMap clickSearch) {
        // Only usersex and remote_addr are added here; any event identifiers come from the
        // caller's map.
        clickSearch.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        StringUtils2.putIfNotEmpty(clickSearch,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        ShakeApiHolder.getApi().sectionClick(clickSearch)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    /**
     * 上报用户访问
     */
    public void reportUserVisit(HashMap clickSearch) {
        // Adds the same fields as reportUserAction but sends them to the sectionExposure endpoint
        // instead of sectionClick.
        clickSearch.put("usersex", (DeviceInfo.versionCode + 1) % 2);
        StringUtils2.putIfNotEmpty(clickSearch,"remote_addr", FormatUtils.emptyText(BaseApplication.getInstance()));
        ShakeApiHolder.getApi().sectionExposure(clickSearch)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    /**
     * 日志上传
     */
    private void sendEvent(String event, Map<String, Object> clickParams) {
        // Shared path for login and comic-read events: picks the endpoint by the event key,
        // subscribes on io, and in debug builds logs the response code and message.
        LogUtils.debug("bjevent data = " + clickParams.toString());
        Observable<BaseResult> observable = null;
        // Only the keys login, comicread and register map to an endpoint; reportLogin and
        // reportComicRead pass the first two.
        if ("login".equals(event)) {
            observable = ShakeApiHolder.getApi().userLogin(clickParams);
        }else if("comicread".equals(event)){
            observable = ShakeApiHolder.getApi().comicRead(clickParams);
        }else if("register".equals(event)){
            observable = ShakeApiHolder.getApi().userRegister(clickParams);
        }
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult resp) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("resp.code=%s", resp.getCode()));
                            LogUtils.debug(String.format("resp.msg=%s", resp.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    // An explicit error action is supplied because RxJava 1 throws
                    // OnErrorNotImplementedException when a subscription without one fails; errors
                    // are otherwise dropped here.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
