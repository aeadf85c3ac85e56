/*
 * Counts reading time in 2-second steps and stores one running total per user per day as a JSON
 * list through SpDataUtils, under a key chosen by isNovel. startTiming starts a CountDownTimer
 * whose ticks, after a short warm-up, add 2 seconds through saveTimeInfo; a tick stops timing once
 * markActive has not refreshed startTime for a minute, and a later markActive restarts it. Every
 * read or write reloads the list from storage first.
 */
package com.umeng.app.pro;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midafen.novel.bean.TaskTimeInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.UserManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * 跟踪阅读时长，按用户和日期保存到本地；
 */
public class ReadTimeTracker {
    CountDownTimer timer;

    /**
     * In seconds; saving only adds to a stored total while it is below maxTime * 12 = 10800.
     */
    private int maxTime = 15 * 60;
    private boolean timeoutDisabled;
    private String logTag = "lost_boy";
    private String taskTimeKey = "task_time";
    private String novelTaskTimeKey = "novel_task_time";
    /**
     * Seconds of elapsed ticks to skip; with 2-second ticks elapsed goes 2, 4, 6, so the third
     * tick is the first to save.
     */
    private int startThreshold = 5;
    private boolean isNovel;

    TaskTimeInfo currentInfo = new TaskTimeInfo();
    ArrayList<TaskTimeInfo> timeInfos = new ArrayList<>();

    /**
     * Only grows, so after the warm-up has passed once, later sessions save from their first tick.
     */
    private int elapsed;
    private long startTime;
    private boolean started = false;
    private boolean paused;

    public ReadTimeTracker(final boolean isNovel) {
        this.isNovel = isNovel;
        // Runs for up to 24 hours with a tick every 2 seconds; onFinish only logs, so ticking ends
        // after a day of continuous timing.
        timer = new CountDownTimer(1000 * 60 * 60 * 24l, 1000 * 2l) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.debug(logTag, "ontick");
                elapsed += 2;
                if ((elapsed) > startThreshold) {
                    LogUtils.debug(logTag, "5秒开始计时");
                    currentInfo.setUid(UserManager.userId);
                    currentInfo.setTime(2);
                    currentInfo.setDate(getToday());
                    saveTimeInfo(currentInfo, false);
                }
                // Idle stop: 60000 ms since the last recorded activity ends timing unless
                // setTimeoutDisabled(true) was called.
                if (System.currentTimeMillis() - startTime >= 1000 * 60 && !timeoutDisabled) {
                    stopTiming();
                }
            }

            @Override
            public void onFinish() {
                LogUtils.debug(logTag, "倒计时1天");
            }
        };
    }

    public void stopTiming() {
        LogUtils.debug(logTag, "停止计时");
        if (timer != null) {
            paused = true;
            started = false;
            timer.cancel();
        }
    }

    public long getReadTime() {
        loadTimeInfos();
        long readTime = 0l;
        for (int i = 0; i < timeInfos.size(); i++) {
            TaskTimeInfo _info = timeInfos.get(i);
            String uid = "";
            if (_info != null) {
                uid = TextUtils.isEmpty(_info.getUid()) ? "" : _info.getUid();
            }
            // Returns the first entry matching the current user and today's date; an entry from an
            // earlier day yields 0.
            if (_info != null && UserManager.userId.equals(uid) && getToday().equals(_info.getDate())) {
                readTime = _info.getTime();
                break;
            }
        }
        LogUtils.debug(logTag, "获取到当前阅读时间" + readTime);
        return readTime;
    }

    public void resetInitTime() {
        TaskTimeInfo info = new TaskTimeInfo();
        info.setUid(UserManager.userId);
        info.setTime(0);
        info.setDate(getToday());
        // isInitTime forces the overwrite branch, so today's stored total becomes 0 even if it
        // already had a value.
        saveTimeInfo(info, true);

        LogUtils.debug(logTag, "setInitTimeAfterPostSuccess");
    }

    public void loadTimeInfos() {
        timeInfos.clear();
        String data = SpDataUtils.get(isNovel ? novelTaskTimeKey : taskTimeKey, "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            Type type = new TypeToken<LinkedList<TaskTimeInfo>>() {
            }.getType();
            LinkedList<TaskTimeInfo> _tmpInfos = gson.fromJson(data, type);
            timeInfos.addAll(_tmpInfos);
        }
    }

    public void startTiming() {
        // Needs a non-empty userId and not already started, so repeated calls while running do
        // nothing.
        if (null != timer && !TextUtils.isEmpty(UserManager.userId) && !started) {
            try {
                timer.cancel();
            } catch (Exception e) {

            }
            timer.start();
            started = true;
            // paused is cleared before markActive so that call records startTime instead of
            // calling startTiming again.
            paused = false;
            markActive(System.currentTimeMillis());
        }
    }

    public void setTimeoutDisabled(boolean timeoutDisabled) {
        this.timeoutDisabled = timeoutDisabled;
    }

    public void saveTimeInfo(TaskTimeInfo info, boolean isInitTime) {
        boolean hasSaved = false;
        loadTimeInfos();

        for (int i = 0; i < timeInfos.size(); i++) {
            TaskTimeInfo _info = timeInfos.get(i);
            // Entries match on uid only, so each user keeps a single entry; an info with an empty
            // uid never matches and is appended.
            if (_info != null && info != null && !(TextUtils.isEmpty(info.getUid()))
                    && info.getUid().equals(_info.getUid())) {
                if (info.getDate().equals(timeInfos.get(i).getDate())
                        && !isInitTime) {
                    // The cap is checked before adding, so a total can pass it by one step, e.g.
                    // 10799 + 2 = 10801.
                    if (timeInfos.get(i).getTime() < maxTime * 12) {
                        timeInfos.get(i).setTime(
                                timeInfos.get(i).getTime() + info.getTime());
                    }
                } else {
                    // Reached for a new day or an init reset: the date and time are replaced
                    // rather than summed.
                    timeInfos.get(i).setDate(info.getDate());
                    timeInfos.get(i).setTime(info.getTime());
                }
                hasSaved = true;
                break;
            }
        }
        if (!hasSaved) {
            timeInfos.add(info);
        }
        Gson gson = new Gson();
        String data = gson.toJson(timeInfos);
        LogUtils.debug(logTag, "用户数据 = " + data);
        SpDataUtils.putAsync(isNovel ? novelTaskTimeKey : taskTimeKey, data);
    }

    public String getToday() {
        // Date text uses the default time zone; a change of day makes the next save start a fresh
        // total.
        String date = new SimpleDateFormat("yyyy-MM-dd")
                .format(Calendar.getInstance().getTime());
        return date;
    }

    /**
     * 记录最近一次用户操作的时间；计时已停止时重新开始计时；
     *
     * @param time 用户操作的时间（毫秒）
     */
    public void markActive(long time) {
        if (paused) {
            startTiming();
        } else {
            startTime = time;
        }
    }
}
