/*
 * Bound service that triggers the app-wide timeout check once per second on the main thread. A
 * timer thread posts message 1 each second, and the Handler, created on the service's thread, runs
 * the check when the message arrives. onDestroy cancels the timer, so no more messages are posted.
 */
package com.solmetec.mkz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solmetec.mkz.manager.AppStatsManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒检测一次超时
 */
public class CheckTimeOutService extends Service {

    private final Timer timer = new Timer();
    private TimerTask timeoutTask;
    //每秒在主线程处理一次消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // There is no break, but this is the only case, so control simply falls
                    // through to the super call.
                    AppStatsManager.getInstance().checkTimeOut();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new CheckTimeOutBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                // Posting the message instead of calling the check directly moves the work off the
                // Timer thread onto the Handler's looper.
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timeoutTask,1000,1000);
    }

    public class CheckTimeOutBinder extends Binder {
        public CheckTimeOutService getService(){
            return CheckTimeOutService.this;
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


}
