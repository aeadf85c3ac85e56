/*
 * Bound service that sends a heartbeat through the app-wide manager every 20 seconds from a timer
 * thread, starting 20 seconds after creation. The binder returns the service instance, and
 * onDestroy cancels the timer to end the heartbeats.
 */
package com.solmetec.mkz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.CommandBuildManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时发送心跳包 每20秒发送一次
 */
public class HeartBeatService extends Service {

    private final Timer timer = new Timer();
    private TimerTask heartBeatTask;

    @Override
    public IBinder onBind(Intent intent) {
        return new HeartBeatBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                // The heartbeat is a command built with type 0 and sent with a null second
                // argument.
                AppStatsManager.getInstance().send(CommandBuildManager.get().startBuild().setCommandType(0).build(), null);
            }
        };
        timer.schedule(heartBeatTask,20000L,20000L);
    }

    public class HeartBeatBinder extends Binder {
        public HeartBeatService getService(){
            return HeartBeatService.this;
        }
    }
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
