/*
 * Renders the reader's status bar with chapter name, page position, network type, clock time and
 * battery level. Construction starts a one-minute clock ticker and registers two broadcast
 * receivers, for connectivity and battery changes, on the given context. Each receiver rewrites
 * its label when it fires. The reader pushes chapter and page data through updateChapterInfo,
 * which skips redraws when nothing has changed. The owner must call unregisterReceivers when the
 * view is discarded to release both receivers and stop the ticker.
 */
package com.solmetec.mkz.business.read.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;

import java.text.SimpleDateFormat;

/**
 * <p>
 * 描述：阅读页面状态栏
 * </p>
 */

public class ReadStatusView extends LinearLayout {
    private TextView chapterView, pageView, networkView, timeView, batteryView;
    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver batteryReceiver;
    private CountDownTimer timeTicker;
    private ProgressBar batteryBar;

    public ReadStatusView(Context context) {
        super(context);
        initView(context);
    }

    public ReadStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Views are looked up before the ticker and receivers start, because their callbacks write to
     * those views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_read_status_view, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        chapterView = findViewById(R.id.chapter);
        pageView = findViewById(R.id.page);
        networkView = findViewById(R.id.network);
        timeView = findViewById(com.umeng.umcrash.R.id.time);
        batteryBar = findViewById(R.id.battery_bar);
        batteryView = findViewById(R.id.battery);
        startTimeUpdate();
        registerNetworkReceiver(context);
        registerBatteryReceiver(context);
    }


    private void registerNetworkReceiver(Context context) {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Example: a type of 4 shows "4G", 1 shows "WIFI", and 0 shows the offline label.
                int network = NetworkUtils.getNetworkType(context);
                // 0 表示无网络，1 表示 WIFI，其余为移动网络代数
                if (network == 0) {
                    networkView.setText("离线");
                } else {
                    networkView.setText(network == 1 ? "WIFI" : network + "G");
                }
            }
        };
        // Registers on the constructor's context; unregisterReceivers later unregisters through
        // getContext(), which is that same context.
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    /**
     * Last values drawn, used to skip identical updates. Because they start at -1, -1 and null, a
     * first call with exactly those values draws nothing.
     */
    private int currentIndex = -1;
    private int totalCount = -1;
    private String chapterName;

    /**
     * Redraws only when the index, total or name differs from the cached values, and the cache is
     * updated before the views are set.
     */
    public synchronized void updateChapterInfo(String chapterName, boolean isFullComic, int totalCount, int currentIndex) {
        if (this.currentIndex == currentIndex
                && this.totalCount == totalCount
                && TextUtils.equals(chapterName, this.chapterName)
                ) {
            return;
        }
        Log.d("DataOpt", "updateChapterInfo" + currentIndex);
        this.chapterName = chapterName;
        this.totalCount = totalCount;
        this.currentIndex = currentIndex;

        // A full comic with a non-numeric name shows the name as is; otherwise the chapter suffix
        // is appended, e.g. "12" becomes "12话".
        if (isFullComic && !StringUtils.isNumeric(chapterName)) {
            chapterView.setText(chapterName);
        } else {
            chapterView.setText(chapterName + "话");
        }
        // Example: index 3 of 20 pages shows "3/20"; the index is shown exactly as passed, with no
        // offset added.
        pageView.setText(currentIndex + "/" + totalCount);
    }

    /**
     * All three steps share one try block, so an exception from an earlier step skips the later
     * ones. Unregistering a receiver that is not registered throws IllegalArgumentException, and
     * that exception is swallowed here.
     */
    public void unregisterReceivers() {
        try {
            getContext().unregisterReceiver(networkReceiver);
            getContext().unregisterReceiver(batteryReceiver);
            if (timeTicker != null) {
                timeTicker.cancel();
            }
        } catch (Exception e) {
        }
    }

    private void startTimeUpdate() {
        final SimpleDateFormat fmt = TimeUtils.createDateFormat("HH:mm");
        // A Long.MAX_VALUE duration means the timer practically never finishes. It ticks every 60
        // s counted from start, not aligned to minute boundaries, and the first tick comes right
        // after start so the clock shows at once.
        timeTicker = new CountDownTimer(Long.MAX_VALUE, 1000 * 60) {

            @Override
            public void onTick(long millisUntilFinished) {
                long current = TimeUtils.getNowMillis();
                timeView.setText(fmt.format(current));
            }

            @Override
            public void onFinish() {
            }
        };
        timeTicker.start();
    }

    private void registerBatteryReceiver(Context context) {
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // The level is scaled to a percentage, e.g. level 45 on scale 50 gives 90. A
                // missing level or a non-positive scale yields -1, which shows as "-1%".
                int progress = level >= 0 && scale > 0 ? (int) (level * 100f / scale) : -1;
                batteryView.setText(progress + "%");
                batteryBar.setProgress(progress);
            }
        };
        // The battery-changed broadcast is sticky, so registering delivers the current level right
        // away without waiting for a change.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
