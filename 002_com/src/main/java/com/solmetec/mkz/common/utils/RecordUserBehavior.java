/*
 * Sends user behavior and exposure reports through one lazily created singleton. Methods with
 * bodies wrap their arguments in a report task and hand it to a single-thread executor. Those
 * tasks run one at a time, off the calling thread, in the order they were submitted. The
 * constructor also passes that executor to AnalyticsReporter. Device, carrier and user details are
 * read on the caller's thread before a task is queued.
 */
package com.solmetec.mkz.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.welsara.business.analytics.api.report.ReportConfig;
import com.umeng.app.pro.SubscribeReportTask;
import com.umeng.app.pro.ReportClickRunnable;
import com.umeng.app.pro.CollectReportTask;
import com.umeng.app.pro.MmtjReadEndTask;
import com.umeng.app.pro.MmtjReadStartTask;
import com.umeng.app.pro.MmtjReadReport;
import com.umeng.app.pro.ExposureReportTask;
import com.umeng.app.pro.UserActionReportTask;
import com.umeng.app.pro.ExposureReporter;
import com.umeng.app.pro.MmtjReportTask;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 记录用户行为
 */
public class RecordUserBehavior {

    /**
     * Created when the class loads, so it exists before the singleton's constructor hands it to
     * AnalyticsReporter. Because it has one thread, a later task never starts before an earlier
     * one finishes.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The holder class loads on the first call, so the instance is built lazily. The JVM runs the
     * holder's initializer only once, even under concurrent first calls.
     */
    public static RecordUserBehavior getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static RecordUserBehavior instance = new RecordUserBehavior();
    }

    /**
     * Pairs each event name with its numeric code. For example, ReportEventCrash gives App_Crash
     * and 11 (0x0B).
     */
    public enum RecordTrackEventType {
        ReportEventComicClick("Comic_Click", 0x00),   // >>用户打开漫画行为
        ReportEventUserLogin("User_Login", 0x01),     //用户登陆事件
        ReportEventUserRegister("User_Register", 0x02), // >>用户注册事件
        ReportEventComicCollection("Comic_Collection", 0x03),   //>>用户点击收藏事件
        ReportEventComicReward("Comic_Reward", 0x04),    //>>用户打赏行为
        ReportEventComicGiveGift("Give_Gift", 0x05),   //>>用户点击赠送礼物事件
        ReportEventComicComment("Comic_Comment", 0x06),    //>>用户点击评论事件
        ReportEventComicRead("Comic_Read", 0x07),               //>>用户阅读事件
        ReportEventUserPay("User_Pay", 0x08),       //>>用户付费事件
        ReportEventUserCheckIn("User_CheckIn", 0x09),   //>>用户签到事件

        ReportEventViewSwitch("View_Switch", 0x0A),                      // >>页面切换
        ReportEventCrash("App_Crash", 0x0B),                        // 程序崩溃
        ReportEventBooksMore("Books_More", 0x0C),                       // >>漫画列表页，更多
        ReportEventBooksScrollPage("Scroll_Page", 0x0D),                // >>漫画列表页，滚动
        ReportEventPageLoadTime("Load_Time", 0x0E),                      // >>页面加载时间
        ReportEventScrollCommicExposure("Commic_Exposure", 0x11),//漫画曝光
        ReportEventComicMonthReward("Month_Reward", 0x12),
        ReportEventFindPageClick("FindPage_Click", 0x13),      // >>发现页点击
        ReportEventContentSearch("Content_Search", 0x14),   // >>搜索

        ReportEventKmhUserPay("Kmh_UserPay", 0x15),
        ReportEventCirclesScrollExposure("Circles_Exposure", 0x16),

        ReportEventGlobalData("Global_Data", 0xFF),

        ;
        private final String eventName;
        private final int eventValue;

        RecordTrackEventType(String eventName, int eventValue) {
            this.eventName = eventName;
            this.eventValue = eventValue;
        }

        public String getEventName() {
            return eventName;
        }

        public int getEventValue() {
            return eventValue;
        }
    }

    /**
     * 根据 IMSI 前缀返回运营商编码：1 移动，2 联通，3 电信，其他为 0
     */
    @SuppressLint("MissingPermission")
    public String getCarrierCode() {
        // Any failure inside the try is printed and leaves the result at 0. Examples are a
        // SecurityException from getSubscriberId without phone-state permission, or a null
        // service.
        TelephonyManager telManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String carrierCode = "0";
        try {
            String imsi = telManager.getSubscriberId();
            if (imsi == null || imsi.equals("")) {
                return carrierCode;
            }
            // Example: an IMSI starting with 46002 gives 1, and one matching none of the listed
            // prefixes stays 0.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 中国移动
                carrierCode = "1";
            }else if (imsi.startsWith("46001")) {
                // 中国联通
                carrierCode = "2";
            }else if (imsi.startsWith("46003")) {
                // 中国电信
                carrierCode = "3";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return carrierCode;
    }

    /**
     * The holder's initializer is the normal caller, and it sees a null instance. A second
     * construction, such as through reflection, throws IllegalStateException.
     */
    private RecordUserBehavior() {
        if (InstanceHolder.instance != null) {
            throw new IllegalStateException();
        }
        AnalyticsReporter.getInstance().setExecutor(executor);
    }

    public void reportUserInfo(){
        ReportConfig config = ReportConfig.create();
        // Runs on the caller's thread, not the executor. Sampling is on only when a user id is
        // present, yet an empty id is still set as the account id.
        config.setSampled(Boolean.valueOf(StringUtils2.isNotEmpty(UserManager.getInstance().getUid())));
        config.setAccountId(UserManager.getInstance().getUid());
        AnalyticsReporter.getInstance().mergeConfig(config);//合并配置信息
    }

    /**
     * 上报设备标识和运营商编码
     */
    public void reportDevice() {
        // Device id and carrier code are read on the calling thread. recordUserAction then queues
        // them as its value and id arguments.
        String mIMEI = ReadingUtils.getDeviceId(BaseApplication.getInstance());
        String carrierCode = getCarrierCode();
        getInstance().recordUserAction(mIMEI, carrierCode);
    }

    public void recordCountEvent(String key) {
        // Only the cid is set on the built MmtjData.
        executor.execute(new MmtjReportTask(MmtjData.build().setCid(key)));
    }

    public void recordCountEvent(String id, int count, String value) {
    }

    public void recordEvent(String id, String label, String value) {
    }

    public void recordFlaggedEvent(String id, String label, boolean flag) {
    }

    public void recordResultEvent(String id, boolean flag) {
    }

    public void recordMmtjData(MmtjData obj) {
    }

    public void recordMmtjExtra(MmtjData data) {
    }

    public void recordMmtjStart(MmtjData mmtjData) {
        // Start and end tasks share the one executor, so a start queued before its end also runs
        // before it.
        executor.execute(new MmtjReadStartTask(mmtjData));
    }

    public void recordMmtjEnd(MmtjData ids) {
        executor.execute(new MmtjReadEndTask(ids));
    }

    public void recordUserAction(String value, String id) {
        // The user id and DeviceInfo.channel are read when the task is created. A later login or
        // channel change does not alter a task that is already queued.
        executor.execute(new UserActionReportTask(UserManager.getInstance().getUid(),DeviceInfo.channel,value,id));
    }

    public void recordComicClick(ComicBean comicBean){
        // Copies only the comic id and bhv_data into a new MmtjData and queues it as a click. A
        // null comicBean throws on the caller's thread.
        MmtjData mmtjData = MmtjData.build().setCid(comicBean.getComicId());
        mmtjData.setBhv_data(comicBean.getBhv_data());
        recordMmtjClick(mmtjData);
    }

    public void reportImmediately() {
    }

    public void recordUserIds(List<String> strings, boolean so) {
        // Uses the same task type as recordFlagEvent, but built from a list of ids instead of one.
        executor.execute(new CollectReportTask(strings,so));
    }

    public void recordMmtjClick(MmtjData data) {
        executor.execute(new ReportClickRunnable(data));
    }

    public void recordMmtjWith(MmtjData bean, String key,String value) {
        executor.execute(new MmtjReadReport(bean, key, value));
    }

    public void recordFlagExtra(String id, boolean so) {
        // The flag comes before the id in this task's arguments, the reverse of this method's
        // parameters.
        executor.execute(new SubscribeReportTask(so, id));
    }

    public void recordFlagEvent(String id, boolean so) {
        executor.execute(new CollectReportTask(id, so));

    }

    public void recordPairEvent(String ts, String st) {
    }

    public void recordTripleExtra(String ts, String st, String so) {
    }

    public void recordTripleIds(String ts,String st, String objWithLabel) {
    }

    public void recordExtDatas(List<RecordComicBean> ls) {
        executor.execute(new ExposureReportTask(ls));
    }

    public void recordComicIds(List<ComicBean> comicBeans, List<Integer> extras) {
        executor.execute(new ExposureReporter(comicBeans, extras));
    }

}
